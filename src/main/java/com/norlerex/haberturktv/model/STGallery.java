/*
 * Gson fills one gallery entry from the JSON keys in the annotations; a missing baslik leaves the
 * title as an empty string, while the id and image stay null.
 */
package com.norlerex.haberturktv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class that represents a gallery of a program.
 */
public class STGallery implements Serializable {

    @SerializedName("galeri_id")
    private String galleryId;

    @SerializedName("baslik")
    private String title = "";

    @SerializedName("resim")
    private String image;

    public String getGalleryId() {
        return galleryId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
