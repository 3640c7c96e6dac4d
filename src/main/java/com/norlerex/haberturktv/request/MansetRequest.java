/*
 * Requests a JSON array of Manset items and delivers them to a SendMansetListener, which must be
 * set before mansetRequest is called. Network errors are ignored entirely, so the listener hears
 * nothing then, nor when netControl reports no connection.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.model.Manset;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Manşet isteklerini yönetir.
 */
public class MansetRequest extends BaseRequest{
    private SendMansetListener sendMansetListener;
    /**
     * Starts as an empty list and is replaced with a fresh one on each response, so the listener
     * never receives a list that mixes two responses.
     */
    private ArrayList<Manset> mansets = new ArrayList<Manset>();

    public void setSendMansetListener(SendMansetListener sendMansetListener) {
        this.sendMansetListener = sendMansetListener;
    }

    public void mansetRequest(String path,Activity activity){
        JsonArrayRequest jsonObjReq = new JsonArrayRequest(path,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Gson gS = new Gson();
                            mansets = new ArrayList<Manset>();
                            // A failing element ends the loop early, and the listener gets the
                            // items parsed before it; for example, two items when the third is
                            // unreadable.
                            for (int i = 0; i < response.length(); i++) {
                                Manset manset = gS.fromJson(response.getString(i), Manset.class);
                                mansets.add(manset);
                            }

                        } catch (Exception e) { }

                        sendMansetListener.sendResponse(mansets);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) { }
        });
        if(netControl(activity))
        {
            NorlerexTVApplication.getSingleton().addToRequestQueue(jsonObjReq);
        }

    }

    public interface SendMansetListener{
        void sendResponse(ArrayList<Manset> mansets);
    }

}
