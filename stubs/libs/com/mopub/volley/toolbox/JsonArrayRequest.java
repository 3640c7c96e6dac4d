// Stand-in for the MoPub copy of Volley (com.mopub.volley), which no registry serves:
// hands the request on to the served com.android.volley.
package com.mopub.volley.toolbox;

import com.mopub.volley.Response;

import org.json.JSONArray;

public class JsonArrayRequest extends com.android.volley.toolbox.JsonArrayRequest {

    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(url, listener, Response.handOn(errorListener));
    }
}
