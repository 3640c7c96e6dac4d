/*
 * Gson maps one entry of the TV week schedule onto this class. The name, start time and state
 * start as empty strings, so a missing key shows as "", while the id, image and url stay null when
 * absent.
 */
package com.norlerex.haberturktv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class that represents a program of the TV week schedule.
 */
public class TVSchedule implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("ad")
    private String name = "";

    @SerializedName("resim")
    private String image;

    /**
     * startTime and state keep the answer's raw strings; nothing here parses or checks them.
     */
    @SerializedName("baslangic")
    private String startTime = "";

    @SerializedName("durum")
    private String state = "";

    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }
}
