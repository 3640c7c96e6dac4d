package com.norlerex.haberturktv.tvscreen.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UtilityTelephone {

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Activity activity, String number) {
        // fromParts encodes the number, so characters such as # reach the dialer as typed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }
}
