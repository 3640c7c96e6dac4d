/*
 * Starts the given activity class from the calling activity with a plain explicit intent, with no
 * extras or flags.
 */
package com.norlerex.haberturktv.tvscreen.utilities;

import android.app.Activity;
import android.content.Intent;

public class UtilityActivity {

    public static void startActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }
}
