/*
 * Sets up app-wide state when the process starts: it keeps itself as a static singleton and builds
 * every API address by appending a path to the api_base_url string resource. Screens and requests
 * read the static address fields and send their Volley requests through addToRequestQueue, which
 * creates one shared queue on first use. The address fields are null until onCreate has run.
 */
package com.norlerex.haberturktv;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one request queue and the API addresses, all built from the api_base_url
 * setting.
 */
public class NorlerexTVApplication extends Application {

    public static String mapiUserName = "YOUR_USERNAME";
    public static String mapiPassword = "YOUR_PASSWORD";

    /**
     * Paths are appended with no separator, so the base string must end with its own separator;
     * addresses that end in "/" take an id or type after them, as newsDetail_url + newsId does.
     */
    public static String config_url;
    public static String manset_url;
    public static String radioLink_url;
    public static String tvUrl_url;
    public static String yayinAkisiTv_url;
    public static String yayinAkisiRadio_url;
    public static String yayin_akisi_url;
    public static String program_url;
    public static String programVideos_url;
    public static String allPrograms_url;
    public static String actors_url;
    public static String videoNews_url;
    public static String videoDetailUrl;
    public static String newsDetail_url;
    public static String gallery_url;
    public static String photonews_url;
    public static String search_url;
    public static String vast_url;

    private static NorlerexTVApplication singleton;
    private RequestQueue requestQueue;

    /**
     * Null until onCreate has run.
     */
    public static NorlerexTVApplication getSingleton() {
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getSingleton works for any request sent after the
        // Application is created.
        singleton = this;
        String base = getString(R.string.api_base_url);
        config_url = base + "config";
        manset_url = base + "manset";
        radioLink_url = base + "radyo/link";
        tvUrl_url = base + "tv/yayin";
        yayinAkisiTv_url = base + "tv/yayinakisi";
        yayinAkisiRadio_url = base + "radyo/yayinakisi";
        yayin_akisi_url = base + "yayinakisi";
        program_url = base + "program/";
        programVideos_url = base + "program_videolar/";
        allPrograms_url = base + "programlar/";
        actors_url = base + "ekranyuzleri";
        videoNews_url = base + "videohaber/";
        videoDetailUrl = base + "video/";
        newsDetail_url = base + "haber/";
        gallery_url = base + "galeri/";
        photonews_url = base + "fotohaber/";
        search_url = base + "arama/";
        vast_url = base + "vast";
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Created on the first request and then reused, so every request shares one queue bound to
        // the application context.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }
}
