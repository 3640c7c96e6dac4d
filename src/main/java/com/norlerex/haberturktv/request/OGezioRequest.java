package com.norlerex.haberturktv.request;

import android.util.Log;

import com.mopub.volley.Request;
import com.mopub.volley.toolbox.JsonObjectRequest;
import com.norlerex.haberturktv.NorlerexTVApplication;

/**
 * Sends the viewing hit of a video part to its o_gezio URL.
 */
public class OGezioRequest extends BaseRequest {

    /**
     * The answer must be a JSON object, or the error branch runs.
     */
    public static void oGezioRequest(final String url) {
        // The answer is only logged. A failed hit is not retried.
        NorlerexTVApplication.getSingleton().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null,
                response -> Log.d("OGezio", "hit sent: " + url),
                error -> Log.w("OGezio", "hit failed: " + url)));
    }
}
