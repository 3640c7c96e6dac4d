/*
 * Groups the listener types ApiManager calls back with one onSuccess or one onFailure per request,
 * failures carrying a message string; NetworkChangeListener takes a connectivity flag.
 */
package com.norlerex.haberturktv.tvscreen.service;

import com.norlerex.haberturktv.tvscreen.service.models.Day;

import java.util.List;

/**
 * Callbacks of the live TV and radio screens' API calls.
 */
public class ApiResponse {

    public interface GetTVStreamUrlListener {
        void onSuccess(String url);

        void onFailure(String message);
    }

    public interface GetYayinAkisiListener {
        void onSuccess(List<Day> result);

        void onFailure(String message);
    }

    public interface NetworkChangeListener {
        void onChangeStatus(boolean isConnected);
    }
}
