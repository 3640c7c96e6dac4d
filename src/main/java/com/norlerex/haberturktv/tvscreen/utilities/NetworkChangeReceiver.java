package com.norlerex.haberturktv.tvscreen.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps networkAvailable in step with every connectivity change; the TV and radio screens poll it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Starts true, so screens treat the network as up until the first broadcast arrives.
     */
    public static boolean networkAvailable = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        networkAvailable = NetworkUtil.getConnectivityStatus(context) != 0;
    }
}
