package com.norlerex.haberturktv.tvscreen.service.models;

/**
 * One slot of a day's schedule; times are HH:mm.
 */
public class Program {

    private String baslama_saati = "";
    private String bitis_saati = "";
    private String program_adi = "";

    public String getBaslama_saati() {
        return baslama_saati;
    }

    public String getBitis_saati() {
        return bitis_saati;
    }

    public String getProgram_adi() {
        return program_adi;
    }
}
