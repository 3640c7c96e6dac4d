package com.norlerex.haberturktv.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.norlerex.haberturktv.VideoPlayerActivity;
import com.norlerex.haberturktv.nvideoplayer.VideoItem;
import com.norlerex.haberturktv.tvscreen.utilities.NetworkUtil;

public class Util {

    /**
     * Every value of the app is kept in the private "norlerex" preferences file.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("norlerex", Context.MODE_PRIVATE);
    }

    public static boolean isInternetAvailable(Context context) {
        // Any connection type counts. Only status 0 means offline.
        return NetworkUtil.getConnectivityStatus(context) != 0;
    }

    /**
     * Tells the user that there is no connection.
     */
    public static void showDialog(Context context) {
        showDialog(context, "İnternet bağlantınızı kontrol ediniz");
    }

    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("Uyarı")
                .setMessage(message)
                .setPositiveButton("Tamam", null)
                .show();
    }

    public static void saveMenuJson(Context context, String json) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        preferences(context).edit().putString("menuJson", json).apply();
    }

    public static void saveRadioLink(Context context, String radioLink) {
        preferences(context).edit().putString("radioLink", radioLink).apply();
    }

    /**
     * The radio link that MainActivity stored, or null before it is stored.
     */
    public static String getRadioLink(Context context) {
        return preferences(context).getString("radioLink", null);
    }

    public static void share(Activity activity, String text) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // createChooser lets the user pick the target app each time.
        activity.startActivity(Intent.createChooser(share, ""));
    }

    /**
     * Shares straight to the app of packageName when it is installed, else through the chooser.
     */
    public static void shareOnApp(Activity activity, String title, String url, String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, url)
                .setPackage(packageName);
        // resolveActivity returns null when no installed app of that package accepts plain-text
        // ACTION_SEND.
        if (share.resolveActivity(activity.getPackageManager()) == null) {
            // The package is cleared first, so the chooser lists every app that can share, not
            // only the missing one.
            share = Intent.createChooser(share.setPackage(null), title);
        }
        activity.startActivity(share);
    }

    /**
     * Stand-in for the audience-measurement hit: no such service is reachable here, so the hit is
     * only logged.
     */
    public static void gemiusIntent(Context context, String identifier) {
        Log.i("Gemius", "hit " + identifier + " from " + context.getClass().getSimpleName());
    }

    /**
     * Opens the video player screen for the item.
     */
    public static void OpenPlayer(Context context, VideoItem videoItem) {
        // The item travels as an intent extra, so everything VideoItem holds must be serializable.
        context.startActivity(new Intent(context, VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.EXTRA_VIDEO_ITEM, videoItem));
    }
}
