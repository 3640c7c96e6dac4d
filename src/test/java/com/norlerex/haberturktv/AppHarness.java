package com.norlerex.haberturktv;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import apiserver.ApiServer;
import com.norlerex.haberturktv.fragment.MainPageFragment;
import com.norlerex.haberturktv.helper.ActivityManager;
import com.norlerex.haberturktv.residemenu.ResideMenuAdapter;
import com.norlerex.haberturktv.tvscreen.utilities.NetworkChangeReceiver;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric against the API server of stubs/, as the phone would, and reads
 * what its screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /** The main screen that startApp started last. */
    public static ActivityController<MainActivity> mainController;

    @Before
    public void startApiServer() throws Exception {
        // Started before each test, so every screen fetches from the local stubs.
        ApiServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Every media source reports a 60000 ms duration and a 10 ms preparation delay, so players
        // prepare without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        // These singletons and statics outlive a test. Clearing them keeps one test's screens,
        // deep link, menu row or network state from leaking into the next.
        ActivityManager.getInstance().setCurrentActivity(null);
        ActivityManager.getInstance().setMainActivity(null);
        ActivityManager.getInstance().resetPushValues();
        ResideMenuAdapter.selectedRowText = "";
        NetworkChangeReceiver.networkAvailable = true;
        // A phone signs every app it installs; Robolectric's own package has no signature.
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo app = packageManager.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_SIGNATURES);
        app.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(packageManager).installPackage(app);
    }

    /** Runs the main thread, frames and answers included, until done holds. */
    public static void pump(BooleanSupplier done) {
        // 15 seconds in all. A condition that never holds fails the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Moves the paused main looper's clock on 20 ms and runs what is due. The short sleep
            // gives the server and network threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets a moment pass on the main thread, for answers that should not come. */
    public static void settle() {
        // 500 ms of real time, run in pump's 20 ms steps.
        long end = System.currentTimeMillis() + 500;
        pump(() -> System.currentTimeMillis() > end);
    }

    /** Launches the app and follows the splash screen to the main screen and its first screen. */
    public static MainActivity startApp() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash finishes itself once it has started the next screen.
        pump(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = mainController.get();
        // Some text in the fragment area means the first screen has loaded its data.
        pump(() -> !texts(main.findViewById(R.id.main_fragment)).isEmpty());
        return main;
    }

    /**
     * Runs open while the API server holds its answers, has the system recreate the main screen,
     * as after a change of settings, and lets the held answers come to the screens left behind.
     */
    public static MainActivity recreateBeforeTheAnswer(Runnable open) {
        // While this lock is held the server does not answer, so the requests open makes are still
        // waiting when the screen is recreated.
        synchronized (ApiServer.class) {
            open.run();
            mainController.recreate();
        }
        // The new main screen loads its own first page. Waiting for its text shows it is up before
        // settle lets the held answers arrive.
        pump(() -> !texts(shown(mainController.get(), MainPageFragment.class).getView()).isEmpty());
        settle();
        return mainController.get();
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped with its whole subtree, so text inside a GONE or INVISIBLE
        // parent is not read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The visible view under root whose text is text. */
    public static TextView withText(View root, String text) {
        // Depth-first, so the first match in layout order wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a view with that text and taps it, or the nearest clickable view holding it. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) {
        pump(() -> withText(root, text) != null);
        View view = withText(root, text);
        // Climbs to the nearest ancestor with a click listener, so a tap on a row's text reaches
        // the row. With none, it ends at the root.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted, so the caller sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown in the main screen's fragment area, once the fragment of that class is. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // A different fragment left in main_fragment makes this time out.
        pump(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
    }
}
