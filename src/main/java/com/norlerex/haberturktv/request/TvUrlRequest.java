/*
 * Fetches a live stream address: a GET request carrying HTTP Basic credentials from the
 * application object is put on the application's shared Volley queue, and the "streamUrl" field of
 * the JSON reply goes to the registered SendTvUrlListener. Callers set the listener first and then
 * call TvUrlRequest. On a network error, MainActivity's progress dialog is dismissed and
 * MainActivity is started again instead.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.mopub.volley.AuthFailureError;
import com.mopub.volley.Request;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TvUrlRequest extends BaseRequest {

    private SendTvUrlListener sendTVUrlListener;
    public interface SendTvUrlListener {
        void sendResponse(String response);
    }

    public void setSendTvUrlListener(SendTvUrlListener receiver) { this.sendTVUrlListener = receiver; }

    /**
     * Declared void, so this is an ordinary method and not a constructor. It is called on an
     * instance and returns at once, and the result arrives later on the listener.
     */
    public void TvUrlRequest(String url, final Activity activity){

        JsonObjectRequest tvUrlServiceRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // Stays empty when the reply lacks "streamUrl" or it cannot be read as a
                        // string, so the listener then receives "" rather than no call.
                        String tvUrl = "";

                        try {
                            tvUrl = response.getString("streamUrl");
                        }catch (Exception e){ }

                        sendTVUrlListener.sendResponse(tvUrl);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The cast requires activity to be a MainActivity. When no progress dialog
                        // is set nothing happens, and the listener is never called on errors.
                        if(((MainActivity)activity).progressDialog != null){
                            ((MainActivity)activity).progressDialog.dismiss();
                            activity.startActivity(new Intent(activity, MainActivity.class));
                        }
                    }
                }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                Map<String, String> headers = new HashMap<>();


                // For user "user" and password "pass" this gives "user:pass", which encodes to
                // "dXNlcjpwYXNz".
                String creds = String.format("%s:%s", NorlerexTVApplication.mapiUserName, NorlerexTVApplication.mapiPassword);


                // NO_WRAP keeps the encoded text on one line, as a header value must be.
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);

                headers.put("Authorization", auth);

                return headers;
            }
        };

        // Queued unconditionally, with no netControl check before it.
        NorlerexTVApplication.getSingleton().addToRequestQueue(tvUrlServiceRequest);

    }
}
