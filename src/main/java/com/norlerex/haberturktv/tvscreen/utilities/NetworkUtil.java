/*
 * Turns the active network into an int code; Util and NetworkChangeReceiver only compare it with
 * 0.
 */
package com.norlerex.haberturktv.tvscreen.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 0 when offline, 1 on Wi-Fi, 2 on any other connection.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or one that is not yet connected all count as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
