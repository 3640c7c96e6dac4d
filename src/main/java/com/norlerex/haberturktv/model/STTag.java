/*
 * Serializable production credits for a program, filled by Gson from four annotated keys and
 * exposed through plain getters and setters. tagCheck reports whether any credit holds text, so
 * callers can tell an empty tag from a filled one.
 */
package com.norlerex.haberturktv.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class that represents a tag for the program
 */
public class STTag implements java.io.Serializable {

    @SerializedName("yapim")
    private String production;

    @SerializedName("yapimci")
    private String producer;

    @SerializedName("yonetmen")
    private String director;

    @SerializedName("senaryo")
    private String script;

    public void setProduction(String production) {
        this.production = production;
    }

    public String getProduction() {
        return production;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    /**
     * Tests the fields in the order production, producer, director, script and stops at the first
     * one that is non-null and not "". All null or empty gives false. Production "" with director
     * "X" gives true. Whitespace alone counts as text.
     */
    public boolean tagCheck() {
        boolean check = false;
        if(production != null && !production.equals("")) {
            check = true;
        }else if(producer != null && !producer.equals("")) {
            check = true;
        }else if(director != null && !director.equals("")) {
            check = true;
        }else if(script != null && !script.equals("")) {
            check = true;
        }
        return check;
    }
}
