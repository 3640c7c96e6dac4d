/*
 * Pairs a registration in onCreate with its removal in onDestroy; the filter is
 * CONNECTIVITY_ACTION, so connectivity changes reach NetworkChangeReceiver, which updates its
 * static networkAvailable flag.
 */
package com.norlerex.haberturktv.tvscreen;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.norlerex.haberturktv.tvscreen.utilities.NetworkChangeReceiver;

/**
 * Base of the live TV and radio screens: keeps NetworkChangeReceiver registered while the screen
 * lives.
 */
public class BaseActivity extends Activity {

    private final NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // A subclass that overrides onCreate or onDestroy must call super, or the receiver is
        // never registered or never released.
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }
}
