/*
 * Holds a single public, mutable title string, set at construction.
 */
package com.norlerex.haberturktv.model;

public class MainPageListItem {

    public String title;

    public MainPageListItem(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
