/*
 * Loads a list of videos. A plain GET with no extra headers returns a JSON array whose entries
 * Gson maps to STVideo objects, and the list goes to the registered SendVideoNewsListener. The
 * request is queued only when netControl accepts the activity, and the listener must be set
 * beforehand.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.model.STVideo;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;

public class VideoNewsRequest extends BaseRequest {

    private SendVideoNewsListener sendVideoNewsListener;
    public interface SendVideoNewsListener {
        void sendResponse(ArrayList<STVideo> videos);
    }

    public void setSendVideoNewsListener(SendVideoNewsListener receiver) { this.sendVideoNewsListener = receiver; }

    public void VideoNewsRequest(String url, final Activity activity){

        // Built with just the URL, Volley's JsonArrayRequest issues a GET.
        JsonArrayRequest videoNewsRequest = new JsonArrayRequest
                (url, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {

                        // Created before parsing so the listener always gets a list. If the second
                        // of three entries fails, it holds only the first.
                        ArrayList<STVideo> videos = new ArrayList<STVideo>();

                        try {

                            Gson gson = new Gson();
                            for (int i = 0; i < response.length(); i++){
                                videos.add(gson.fromJson(response.getString(i), STVideo.class));
                             }

                        }catch (Exception e){

                        }

                        sendVideoNewsListener.sendResponse(videos);

                    }
                }, new Response.ErrorListener() {

                    // Errors are ignored here, so on failure the listener is never called and the
                    // caller gets no signal.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        if(netControl(activity))
            NorlerexTVApplication.getSingleton().addToRequestQueue(videoNewsRequest);

    }
}
