/*
 * Sends GET requests through the application's shared Volley queue and reports each outcome to a
 * listener. getTVUrl reads streamUrl from a JSON object and also stores it in TV_URL for later
 * readers; both schedule calls share getYayinAkisi, which parses a JSON array into a list of Day
 * with Gson. Each request ends in one call, onSuccess or onFailure.
 */
package com.norlerex.haberturktv.tvscreen.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mopub.volley.Request;
import com.mopub.volley.toolbox.JsonArrayRequest;
import com.mopub.volley.toolbox.JsonObjectRequest;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.tvscreen.service.models.Day;

import java.util.List;

/**
 * Fetches the live stream URL and the TV and radio schedules for the live TV and radio screens.
 */
public class ApiManager {

    /**
     * The live stream, set by getTVUrl.
     */
    public static String TV_URL = "";

    private static ApiManager instance;

    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * A network error hands its message through String.valueOf, so a null message arrives as the
     * text "null".
     */
    public void getTVUrl(final ApiResponse.GetTVStreamUrlListener listener) {
        NorlerexTVApplication.getSingleton().addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
                NorlerexTVApplication.tvUrl_url, null, response -> {
                    // optString gives "" for a missing key, so for example {} and {"streamUrl":""}
                    // both end in onFailure, and TV_URL changes only when a non-empty URL comes
                    // back.
                    String url = response.optString("streamUrl");
                    if (url.equals("")) {
                        listener.onFailure("streamUrl missing");
                    } else {
                        TV_URL = url;
                        listener.onSuccess(url);
                    }
                }, error -> listener.onFailure(String.valueOf(error.getMessage()))));
    }

    public void getYayinAkisiTv(ApiResponse.GetYayinAkisiListener listener) {
        getYayinAkisi(NorlerexTVApplication.yayinAkisiTv_url, listener);
    }

    public void getYayinAkisiRadio(ApiResponse.GetYayinAkisiListener listener) {
        getYayinAkisi(NorlerexTVApplication.yayinAkisiRadio_url, listener);
    }

    private void getYayinAkisi(String url, final ApiResponse.GetYayinAkisiListener listener) {
        NorlerexTVApplication.getSingleton().addToRequestQueue(new JsonArrayRequest(url, response -> {
            List<Day> days;
            try {
                // A Gson failure, such as a field of the wrong type, goes to onFailure and
                // returns, so onSuccess never sees a partial result; an empty array reaches
                // onSuccess as an empty list.
                days = new Gson().fromJson(response.toString(), new TypeToken<List<Day>>() { }.getType());
            } catch (Exception e) {
                listener.onFailure(e.getMessage());
                return;
            }
            listener.onSuccess(days);
        }, error -> listener.onFailure(String.valueOf(error.getMessage()))));
    }
}
