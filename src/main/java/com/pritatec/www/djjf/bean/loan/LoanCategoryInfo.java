package com.pritatec.www.djjf.bean.loan;

/**
 * A loan category on the loan start page; icon is a drawable resource id.
 */
public class LoanCategoryInfo {
    private int categoryId;
    private int icon;
    private String category;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
