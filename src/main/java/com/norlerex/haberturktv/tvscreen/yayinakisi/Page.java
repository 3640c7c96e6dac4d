/*
 * Gives each schedule page two full-size layers: a content container that subclasses fill through
 * getPageContainer, and an overlay with a centred spinner. The overlay starts hidden, and
 * showProgress and closeProgress switch its visibility while the content stays in place.
 */
package com.norlerex.haberturktv.tvscreen.yayinakisi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class Page extends RelativeLayout {


    private RelativeLayout container;
    private RelativeLayout progressLayout;
    /**
     * Must be set before addProgress runs, because the spinner and its size are built from this
     * activity.
     */
    Activity activity;

    public Page(Activity activity) {
        super(activity);
        this.activity = activity;

        container = new RelativeLayout(activity);
        progressLayout = new RelativeLayout(activity);

        // Order matters: progressLayout is added after container, so it draws above the content
        // when shown.
        addWithFill(container);
        addWithFill(progressLayout);

        addProgress();

    }

    public Activity getPageActivity() {
        return activity;
    }

    public RelativeLayout getPageContainer() {
        return container;
    }

    private void addWithFill(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, params);
    }

    private void addProgress() {
        ProgressBar progressBar = new ProgressBar(activity);
        float scale = activity.getResources().getDisplayMetrics().density;
        // Converts 50dp to pixels and truncates the result. For example, a density of 2.0 gives a
        // spinner of 100 by 100 pixels.
        int dpAsPixels = (int) (scale * 50.0f);
        LayoutParams params = new LayoutParams(dpAsPixels, dpAsPixels);
        params.addRule(CENTER_IN_PARENT);
        progressLayout.addView(progressBar, params);
        closeProgress();
    }

    public void showProgress() {
        progressLayout.setVisibility(VISIBLE);
    }

    public void closeProgress() {
        progressLayout.setVisibility(GONE);
    }

}
