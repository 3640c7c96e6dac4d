// Stand-in for the Netmera push SDK's message (com.netmera), which no registry serves: reads the
// push's style, type and deep link from the broadcast's extras.
package com.netmera;

import android.net.Uri;
import android.os.Bundle;

public class NetmeraPushObject {

    private final Bundle data;

    public NetmeraPushObject(Bundle data) {
        this.data = data;
    }

    public int getPushStyle() {
        return data.getInt("pushStyle");
    }

    public int getPushType() {
        return data.getInt("pushType");
    }

    public Uri getDeepLink() {
        String link = data.getString("deeplink");
        return link == null ? null : Uri.parse(link);
    }
}
