/*
 * Holds one actor record whose string fields Gson fills from a JSON object, each one bound to the
 * key in its @SerializedName annotation rather than to the Java field name. The getters and
 * setters only read and write those fields, with no checks, so a key missing from the JSON leaves
 * its field null.
 */
package com.norlerex.haberturktv.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class that represents a participant in the listed actors in the program.
 */
public class Actor {
    /**
     * Renaming a Java field does not change parsing, but editing an annotation value changes which
     * JSON key fills that field.
     */
    @SerializedName("yazar_id")
    private String yazarId;
    @SerializedName("yazar_ad")
    private String name;
    @SerializedName("yayin_id")
    private String yayinId;
    @SerializedName("image")
    private String image;
    @SerializedName("yazar_soyad")
    private String surName;
    @SerializedName("yazar_unvan")
    private String title;
    /**
     * The mail field is filled from the key eposta_gorunur, not from a key named after the field.
     */
    @SerializedName("eposta_gorunur")
    private String mail;
    @SerializedName("twitter")
    private String twitter;
    @SerializedName("facebook")
    private String facebook;

    public void setYazarId(String yazarId){
        this.yazarId = yazarId;
    }

    public String getYazarId(){
        return yazarId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYayinId() {
        return yayinId;
    }

    public void setYayinId(String yayinId) {
        this.yayinId = yayinId;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }


    public String getSurName() {
        return surName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMail() {
        return mail;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getFacebook() {
        return facebook;
    }
}
