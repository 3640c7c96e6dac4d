/*
 * Gson maps one video entry onto this class. The two titles and o_gezio start as empty strings, so
 * a missing key reads as "" rather than null; the id, image and source have no default and stay
 * null when their keys are absent.
 */
package com.norlerex.haberturktv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class that represents a video; VideoItem keeps a list of them, so it is Serializable.
 */
public class STVideo implements Serializable {

    @SerializedName("video_id")
    private String videoId;

    @SerializedName("baslik")
    private String title = "";

    @SerializedName("baslik2")
    private String title2 = "";

    @SerializedName("resim")
    private String image;

    @SerializedName("kaynak")
    private String source;

    @SerializedName("o_gezio")
    private String oGezio = "";

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getImage() {
        return image;
    }

    public String getSource() {
        return source;
    }

    public String getoGezio() {
        return oGezio;
    }
}
