package com.norlerex.haberturktv.tvscreen.service.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of a TV or radio schedule; the name is the date as dd/MM/yyyy.
 */
public class Day {

    /**
     * name comes from "tarih" and defaults to empty. programs defaults to an empty list when the
     * key is missing.
     */
    @SerializedName("tarih")
    private String name = "";

    @SerializedName("programlar")
    private List<Program> programs = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<Program> getPrograms() {
        return programs;
    }
}
