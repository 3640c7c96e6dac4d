/*
 * Handles Netmera push events, and only the open event does any work. When a push with a deep link
 * is opened, the link's authority becomes the type and the first path segment becomes the id. Only
 * type "news" is stored in ActivityManager; any other type resets the push values there. The link
 * then goes to the main activity, or to the splash screen when no activity is current.
 */
package com.norlerex.haberturktv.netmera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.SplashScreenActivity;
import com.norlerex.haberturktv.helper.ActivityManager;
import com.netmera.NetmeraPushBroadcastReceiver;
import com.netmera.NetmeraPushObject;

public class CustomNetmeraPushBroadcastReceiver extends NetmeraPushBroadcastReceiver {

    /**
     * These values live on the receiver instance. A later link whose path has no second segment
     * keeps the id left from an earlier call.
     */
    private String deeplinkType;
    private String id;

    @Override
    protected void onPushReceive(Context context,
                                 Bundle notification,
                                 NetmeraPushObject messageData) {

         messageData.getPushStyle();
         try {
             messageData.getPushType();
         }catch (Exception e){
         }
    }

    @Override
    protected void onPushOpen(Context context,
                              Bundle notification,
                              NetmeraPushObject messageData) {

        // Without a message, a deep link or an authority, opening the push does nothing. This
        // guard also means type is never null in the switch below.
        if (messageData != null && messageData.getDeepLink() != null && messageData.getDeepLink().getAuthority() != null)
            openDeepLink(messageData.getDeepLink().getPath(), context, messageData.getDeepLink().getAuthority());
    }

    private void openDeepLink(String url, final Context context, final String type) {
        // An empty path resets the stored push values and returns without any navigation.
        if (url == null || url.equals("")) {
            ActivityManager.getInstance().resetPushValues();
            return;
        }
        // A path starts with "/", so index 0 is "" and the id sits at index 1: "/123" splits to
        // ["", "123"]. Without a second element ("/" splits to []), id is not reassigned.
        String[] params = url.split("/");
        this.deeplinkType = type;
        if (params.length > 1)
            this.id = params[1];

        // Example: authority "news" with path "/123" stores category "news" and id "123".
        // Authority "video" with "/5" resets the values, yet still reaches deepLink("video", "5")
        // below when an activity is current.
        switch (type) {
            case "news":
                ActivityManager.getInstance().setCategory(type);
                ActivityManager.getInstance().setId(id);
                break;

            default:
                ActivityManager.getInstance().resetPushValues();
        }

        // With no tracked activity, the splash screen is started and the link is not passed on
        // directly, so only what was stored in ActivityManager remains.
        if (ActivityManager.getInstance().getCurrentActivity() == null)
            context.startActivity(new Intent(context, SplashScreenActivity.class));
        else if (ActivityManager.getInstance().getCurrentActivity() instanceof MainActivity) {
            MainActivity mainActivity = ActivityManager.getInstance().getMainActivity();
            mainActivity.deepLink(deeplinkType, id);
        } else {
            // When some other activity is current, keepOnlyMain is called first, then the main
            // activity gets the link as in the branch above.
            ActivityManager.getInstance().keepOnlyMain();
            MainActivity mainActivity = ActivityManager.getInstance().getMainActivity();
            mainActivity.deepLink(deeplinkType, id);
        }
    }

    @Override
    protected void onPushButtonClicked(Context context,
                                       Bundle notification,
                                       NetmeraPushObject messageData) {
    }

    @Override
    protected void onPushDismiss(Context context,
                                 Bundle notification,
                                 NetmeraPushObject messageData) {
    }

    @Override
    protected void onPushRegister(Context context,
                                  String senderId,
                                  String gateway) {
    }
}
