/*
 * Gson maps a video's detail answer onto this class. The title, o_gezio, web URL, hit and
 * description fall back to empty strings when their keys are missing, while source stays null.
 */
package com.norlerex.haberturktv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Model class that represents a video's detail page.
 */
public class STVideoDetail {

    @SerializedName("baslik")
    private String videoTitle = "";

    @SerializedName("kaynak")
    private String source;

    @SerializedName("o_gezio")
    private String oGezio = "";

    @SerializedName("web_url")
    private String webUrl = "";

    @SerializedName("hit")
    private String videoHit = "";

    @SerializedName("aciklama")
    private String desc = "";

    /**
     * Filled by VideoDetailRequest from the "diger_partlar" array, not by Gson.
     */
    private ArrayList<STVideo> otherParts = new ArrayList<>();

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getSource() {
        return source;
    }

    public String getoGezio() {
        return oGezio;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Returns the raw string of the "hit" key, or "" when the answer lacks it.
     */
    public String getvideoHit() {
        return videoHit;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<STVideo> getOtherParts() {
        return otherParts;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show here
     * too; passing null makes getOtherParts return null.
     */
    public void setOtherParts(ArrayList<STVideo> otherParts) {
        this.otherParts = otherParts;
    }
}
