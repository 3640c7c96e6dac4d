/*
 * Picture record that Gson fills from the annotated JSON keys, with order read as an int. webUrl
 * has no annotation, so Gson matches it by its own field name, and it stays empty otherwise.
 * oGezio has a getter but no setter.
 */
package com.norlerex.haberturktv.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class that represents a picture for the gallery program
 */
public class STPicture {

    @SerializedName("image")
    private String image;

    @SerializedName("text")
    private String text;

    @SerializedName("o_gezio")
    private String oGezio;

    @SerializedName("sira_no")
    private int order;

    public String webUrl = "";

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getImage() {
        return image;
    }

    public String getoGezio() {
        return oGezio;
    }

    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
}
