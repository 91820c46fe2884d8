/*
 * Mutable holder that pairs a text label, which starts as null, with a selected flag that starts
 * as false.
 */
package com.pritatec.www.djjf.utils;

public class FlaggedText {
    private String label;
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
