/*
 * Fetches the config from config_url and, when the category list arrives, starts MainActivity with
 * it under EXTRA_CATEGORIES. The listener is set before the request is sent.
 */
package com.norlerex.haberturktv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norlerex.haberturktv.request.ConfigRequest;

/**
 * Shows the logo while the side-menu config loads, then opens MainActivity with its categories.
 */
public class SplashScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ConfigRequest request = new ConfigRequest();
        request.setSendCategoryListener(categories -> {
            // finish removes the splash screen, so the back key on the main screen doesn't return
            // to it.
            startActivity(new Intent(this, MainActivity.class).putExtra(MainActivity.EXTRA_CATEGORIES, categories));
            finish();
        });
        request.ConfigRequest(NorlerexTVApplication.config_url, this);
    }
}
