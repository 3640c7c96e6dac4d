/*
 * Tests how push-open broadcasts carrying a norlerextv deep link reach the app. openPush sends the
 * push library's open action to this package with the link, then runs the main looper so the
 * receiver acts at once. The pending link's id and category sit in the ActivityManager singleton.
 * When the app is not running, the link waits there until MainActivity starts, and the tests check
 * that the category is null once the link is used or rejected.
 */
package com.norlerex.haberturktv;

import android.content.Intent;

import com.netmera.NetmeraPushBroadcastReceiver;
import com.norlerex.haberturktv.fragment.MainPageFragment;
import com.norlerex.haberturktv.fragment.NewsDetailFragment;
import com.norlerex.haberturktv.helper.ActivityManager;
import com.norlerex.haberturktv.tvscreen.TvActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppHarness {

    private static void openPush(String deepLink) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(NetmeraPushBroadcastReceiver.ACTION_OPEN)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("deeplink", deepLink));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void assertNews(MainActivity main, String text) {
        NewsDetailFragment news = shown(main, NewsDetailFragment.class);
        pump(() -> texts(news.getView()).contains(text));
    }

    @Test
    public void pushOpensTheNewsThroughTheLauncherWhenTheAppIsNotRunning() {
        openPush("norlerextv://news/41");
        // With no activity running, the push starts SplashScreenActivity and stores id 41; the
        // news opens only after startApp brings up MainActivity.
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("41", ActivityManager.getInstance().getId());

        MainActivity main = startApp();
        assertNews(main, "Borsa güne rekorla başladı.");
        // Once the news is shown, the pending category is null.
        assertNull(ActivityManager.getInstance().getCategory());
    }

    @Test
    public void pushOpensTheNewsOnTheMainScreenInFrontOrBehindAnotherScreen() {
        MainActivity main = startApp();
        openPush("norlerextv://news/42");
        assertNews(main, "Köprüde şerit düzenlemesi yapıldı.");
        // Starting the app again lands on the main page, not on the earlier news.
        main = startApp();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof MainPageFragment);

        TvActivity tv = Robolectric.buildActivity(TvActivity.class).setup().get();
        openPush("norlerextv://news/43");
        // With TvActivity in front, the push finishes it and opens news 43 on the main activity
        // behind it.
        assertTrue(tv.isFinishing());
        assertNews(main, "Hafta sonu kar bekleniyor.");
    }

    @Test
    public void otherTypesAndEmptyPathsOpenNothingAndClearThePendingLink() {
        MainActivity main = startApp();
        shown(main, MainPageFragment.class);
        // A pending news link is planted before the unsupported push, which must clear it.
        ActivityManager.getInstance().setCategory("news");
        ActivityManager.getInstance().setId("41");
        // video is not a handled type, so the category is cleared and the main page stays in
        // place.
        openPush("norlerextv://video/109");
        assertNull(ActivityManager.getInstance().getCategory());
        settle();
        shown(main, MainPageFragment.class);

        ActivityManager.getInstance().setCategory("news");
        // A news link with no id in its path clears the pending link as well.
        openPush("norlerextv://news");
        assertNull(ActivityManager.getInstance().getCategory());
        settle();
        shown(main, MainPageFragment.class);

        // A path that ends in a slash with no id opens nothing either.
        openPush("norlerextv://video/");
        settle();
        shown(main, MainPageFragment.class);
    }
}
