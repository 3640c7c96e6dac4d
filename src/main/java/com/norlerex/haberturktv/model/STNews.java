/*
 * News record that Gson fills from the annotated keys; every field except newsId starts empty
 * rather than null.
 */
package com.norlerex.haberturktv.model;

import com.google.gson.annotations.SerializedName;

public class STNews {

    @SerializedName("haber_id")
    public String newsId;

    @SerializedName("baslik")
    public String name= "";

    @SerializedName("spot")
    public String spot = "";

    @SerializedName("photo")
    public String image = "";

    @SerializedName("url")
    public String url = "";
}
