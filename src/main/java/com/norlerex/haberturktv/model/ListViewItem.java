/*
 * Pairs a Category with an int row type and an optional drawable. getText and setText pass
 * straight through to the wrapped category's name, so categoryMenu must not be null when either is
 * called.
 */
package com.norlerex.haberturktv.model;

public class ListViewItem {
    public Category categoryMenu;

    public int type;

    public int drawable;

    /**
     * With this constructor, drawable keeps the int default of 0.
     */
    public ListViewItem(Category category, int type) {
        this.categoryMenu = category;
        this.type = type;
    }

    public ListViewItem(Category category, int type, int drawable) {
        this.categoryMenu = category;
        this.type = type;
        this.drawable = drawable;
    }

    public String getText() {
        return categoryMenu.getName();
    }

    public void setText(String text) {
        categoryMenu.setName(text);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
