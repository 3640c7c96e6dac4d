// Stand-in for the MoPub copy of Volley (com.mopub.volley), which no registry serves:
// the listeners that the app's requests implement, handed on to com.android.volley.
package com.mopub.volley;

public final class Response {

    public interface Listener<T> extends com.android.volley.Response.Listener<T> {
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    /** Hands a com.android.volley error on to the app's listener as a com.mopub.volley error. */
    public static com.android.volley.Response.ErrorListener handOn(final ErrorListener listener) {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // The app gets a new wrapper; Volley's own error is reached only through getCause.
                listener.onErrorResponse(new VolleyError(error));
            }
        };
    }

    private Response() {
    }
}
