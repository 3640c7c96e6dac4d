package com.norlerex.haberturktv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Model class that represents a side-menu category of the menu config.
 */
public class Category implements Serializable {

    /**
     * Gson fills id and name from the menu JSON. id has no setter.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Filled by ConfigRequest from the "subMenu" array, not by Gson, so it is never null.
     */
    private ArrayList<STProgram> subMenus = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the list itself, so changes made by the caller show in the category.
     */
    public ArrayList<STProgram> getSubMenus() {
        return subMenus;
    }
}
