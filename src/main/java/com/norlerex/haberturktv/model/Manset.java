package com.norlerex.haberturktv.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class that represents a headline; tipID says what it opens (1 program, 2 news, 3 video,
 * 4 gallery, 9 photo news) and url holds its type and id.
 */
public class Manset {

    /**
     * tipID, title and subTitle default to empty when the JSON leaves them out. image and url can
     * be null.
     */
    @SerializedName("tip_id")
    private String tipID = "";

    @SerializedName("baslik")
    private String title = "";

    @SerializedName("spot")
    private String subTitle = "";

    @SerializedName("resim")
    private String image;

    @SerializedName("url")
    private String url;

    /**
     * tipID is a string, so compare it with "1" and the like, not with numbers.
     */
    public String getTipID() {
        return tipID;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
