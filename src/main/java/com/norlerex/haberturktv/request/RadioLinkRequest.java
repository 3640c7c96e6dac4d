/*
 * Asks the server for the radio stream address and passes one string to a SendRadioListener. That
 * string is the radioUrl field of the response, or the radio_link string resource when that field
 * cannot be read. The listener must be set before RadioLinkRequest is called, and the activity
 * must be a MainActivity because the error path casts it.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;
import android.content.Intent;

import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.R;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class RadioLinkRequest extends BaseRequest{
    private SendRadioListener sendRadioListener;

    public void setSendRadioListener(SendRadioListener sendRadioListener) {
        this.sendRadioListener = sendRadioListener;
    }

    public void RadioLinkRequest(String path, final Activity activity){
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.mopub.volley.Request.Method.GET, path,
                null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The resource value is loaded first as the fallback, so a response
                        // without radioUrl still yields the resource value rather than nothing.
                        String radioUrl = activity.getString(R.string.radio_link);
                        try {
                            radioUrl = response.getString("radioUrl");
                        } catch (Exception e) {}

                        sendRadioListener.sendResponse(radioUrl);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error no address is sent; the progress dialog, if any, is dismissed
                // and MainActivity is restarted.
                if (((MainActivity)activity).progressDialog != null) {
                    ((MainActivity)activity).progressDialog.dismiss();
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
        if(netControl(activity))
        {
            NorlerexTVApplication.getSingleton().addToRequestQueue(jsonObjReq);
        }

    }

    public interface SendRadioListener{
        void sendResponse(String radioUrl);
    }
}
