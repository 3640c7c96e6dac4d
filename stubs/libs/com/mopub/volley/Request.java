// Stand-in for the MoPub copy of Volley (com.mopub.volley), which no registry serves:
// the request methods hand on to the served com.android.volley.
package com.mopub.volley;

public final class Request {

    public interface Method extends com.android.volley.Request.Method {
    }

    private Request() {
    }
}
