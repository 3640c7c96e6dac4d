package com.norlerex.haberturktv.helper;

import android.app.Activity;

import com.norlerex.haberturktv.MainActivity;

/**
 * Knows the activity in front and the live MainActivity, and holds a push deep link until
 * MainActivity opens it.
 */
public class ActivityManager {

    /**
     * Holds the one instance; getInstance creates it on the first call and returns the same one
     * after that.
     */
    private static ActivityManager instance;

    private Activity currentActivity;
    private MainActivity mainActivity;
    /**
     * category and id together form the pending push deep link. Both stay set until
     * resetPushValues clears them.
     */
    private String category;
    private String id;

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Clears the pending deep link, leaving both fields null.
     */
    public void resetPushValues() {
        category = null;
        id = null;
    }

    /**
     * Finishes the activity in front unless it is MainActivity, so MainActivity comes back.
     */
    public void keepOnlyMain() {
        // The check compares references. When no MainActivity is stored, any current activity is
        // finished.
        if (currentActivity != null && currentActivity != mainActivity) {
            currentActivity.finish();
        }
    }
}
