// Stand-in for the MoPub copy of Volley (com.mopub.volley), which no registry serves:
// wraps the error that the served com.android.volley reports.
package com.mopub.volley;

public class VolleyError extends Exception {

    /**
     * Unlike Volley's error, networkResponse is not copied from the cause.
     */
    public VolleyError(Throwable cause) {
        super(cause);
    }
}
