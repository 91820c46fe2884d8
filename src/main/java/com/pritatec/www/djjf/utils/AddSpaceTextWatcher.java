package com.pritatec.www.djjf.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits of an EditText with spaces while the user types, and limits the text
 * (spaces included) to maxLength. Callers strip the spaces before sending the value.
 */
public class AddSpaceTextWatcher implements TextWatcher {

    /**
     * Where the spaces go: bank card 4-4-4-4..., mobile 3-4-4, ID card 6-8-4.
     */
    public enum SpaceType {
        bankCardNumberType(new int[]{4, 4, 4, 4, 4}),
        mobilePhoneNumberType(new int[]{3, 4, 4}),
        IDCardNumberType(new int[]{6, 8, 4});

        private final int[] groups;

        SpaceType(int[] groups) {
            this.groups = groups;
        }
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.bankCardNumberType;
    private boolean formatting;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
        // Regroups any text that is already there.
        afterTextChanged(editText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting || s == null) {
            return;
        }
        String current = s.toString();
        String formatted = format(current.replace(" ", ""));
        if (formatted.equals(current)) {
            return;
        }
        // Keeps the cursor after the same number of non-space characters.
        int cursor = editText.getSelectionEnd();
        int charsBefore = 0;
        for (int i = 0; i < Math.min(cursor, current.length()); i++) {
            if (current.charAt(i) != ' ') {
                charsBefore++;
            }
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        int pos = 0;
        int seen = 0;
        while (pos < s.length() && seen < charsBefore) {
            if (s.charAt(pos) != ' ') {
                seen++;
            }
            pos++;
        }
        editText.setSelection(Math.min(pos, editText.length()));
    }

    private String format(String raw) {
        StringBuilder sb = new StringBuilder();
        int group = 0;
        int inGroup = 0;
        int[] groups = spaceType.groups;
        for (int i = 0; i < raw.length(); i++) {
            // Past the listed groups the last size repeats.
            int size = groups[Math.min(group, groups.length - 1)];
            if (inGroup == size) {
                sb.append(' ');
                group++;
                inGroup = 0;
            }
            sb.append(raw.charAt(i));
            inGroup++;
        }
        return sb.toString();
    }
}
