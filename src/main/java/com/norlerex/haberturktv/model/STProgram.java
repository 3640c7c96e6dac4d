/*
 * Gson maps one program object onto this class, which serves program lists, a program's detail and
 * side-menu sub items, so any one answer may lack most keys. Text fields start as empty strings
 * and the five list fields as empty lists, so a missing key leaves them usable rather than null;
 * the id, both images and the url stay null when absent.
 */
package com.norlerex.haberturktv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Model class that represents a program, an item of a program list or a side-menu sub item; a
 * category hands its sub items on to MainActivity, so it is Serializable.
 */
public class STProgram implements Serializable {

    @SerializedName("program_id")
    private String programId;

    @SerializedName("program_adi")
    private String programName = "";

    @SerializedName("baslik")
    private String title = "";

    @SerializedName("tarih")
    private String tarih = "";

    @SerializedName("resim")
    private String image;

    @SerializedName("resim_ipad")
    private String imageIpad;

    @SerializedName("url")
    private String url;

    /**
     * kunye starts as a new STTag, so getTag returns an object even when the answer has no such
     * key.
     */
    @SerializedName("kunye")
    private STTag tag = new STTag();

    /**
     * The four video lists and the gallery list are public fields, filled straight from their JSON
     * arrays and read directly, not through getters.
     */
    @SerializedName("bolumler")
    public ArrayList<STVideo> episodes = new ArrayList<>();

    @SerializedName("fragmanlar")
    public ArrayList<STVideo> fragments = new ArrayList<>();

    @SerializedName("sahneler")
    public ArrayList<STVideo> scenes = new ArrayList<>();

    @SerializedName("videolar")
    public ArrayList<STVideo> videos = new ArrayList<>();

    @SerializedName("galeriler")
    public ArrayList<STGallery> galleries = new ArrayList<>();

    public String getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getTitle() {
        return title;
    }

    public String getTarih() {
        return tarih;
    }

    public String getImage() {
        return image;
    }

    public String getImageIpad() {
        return imageIpad;
    }

    public String getUrl() {
        return url;
    }

    public STTag getTag() {
        return tag;
    }
}
