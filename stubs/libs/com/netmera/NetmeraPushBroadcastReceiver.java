// Stand-in for the Netmera push SDK's receiver (com.netmera), which no registry serves: it turns a
// push broadcast, named by its action, into the callback that the app overrides.
package com.netmera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class NetmeraPushBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.netmera.push.intent.RECEIVE";
    public static final String ACTION_OPEN = "com.netmera.push.intent.OPEN";
    public static final String ACTION_DISMISS = "com.netmera.push.intent.DISMISS";
    public static final String ACTION_BUTTON = "com.netmera.push.intent.BUTTON";
    public static final String ACTION_REGISTER = "com.netmera.push.intent.REGISTER";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        NetmeraPushObject push = new NetmeraPushObject(extras);
        switch (String.valueOf(intent.getAction())) {
            case ACTION_RECEIVE: onPushReceive(context, extras, push); break;
            case ACTION_OPEN: onPushOpen(context, extras, push); break;
            case ACTION_DISMISS: onPushDismiss(context, extras, push); break;
            case ACTION_BUTTON: onPushButtonClicked(context, extras, push); break;
            case ACTION_REGISTER: onPushRegister(context, extras.getString("senderId"), extras.getString("gateway")); break;
            default: break;
        }
    }

    protected abstract void onPushReceive(Context context, Bundle notification, NetmeraPushObject messageData);

    protected abstract void onPushOpen(Context context, Bundle notification, NetmeraPushObject messageData);

    protected abstract void onPushButtonClicked(Context context, Bundle notification, NetmeraPushObject messageData);

    protected abstract void onPushDismiss(Context context, Bundle notification, NetmeraPushObject messageData);

    protected abstract void onPushRegister(Context context, String senderId, String gateway);
}
