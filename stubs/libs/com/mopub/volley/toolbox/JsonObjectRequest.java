// Stand-in for the MoPub copy of Volley (com.mopub.volley), which no registry serves:
// hands the request on to the served com.android.volley.
package com.mopub.volley.toolbox;

import com.mopub.volley.Response;

import org.json.JSONObject;

public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, Response.handOn(errorListener));
    }
}
