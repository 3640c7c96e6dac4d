// Stand-in for the MoPub copy of Volley (com.mopub.volley), which no registry serves:
// the error that getHeaders may throw, the one of the served com.android.volley.
package com.mopub.volley;

public class AuthFailureError extends com.android.volley.AuthFailureError {
}
