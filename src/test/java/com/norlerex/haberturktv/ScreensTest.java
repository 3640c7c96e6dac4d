/*
 * Covers the menu screens that are not program lists, the contact page's links, and network
 * answers that arrive after the activity was recreated. Menu rows below the first screenful are
 * reached by moving the list selection before tapping them by text.
 */
package com.norlerex.haberturktv;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norlerex.haberturktv.fragment.ActorsFragment;
import com.norlerex.haberturktv.fragment.InfoFragment;
import com.norlerex.haberturktv.fragment.TvScheduleFragment;
import com.norlerex.haberturktv.fragment.VideoNewsFragment;
import com.norlerex.haberturktv.tvscreen.SocialNetworkManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppHarness {

    /**
     * Selecting position 8, the last of the menu's nine entries, brings the lower rows into view
     * so tap can find them by text.
     */
    private static void openFromMenu(MainActivity main, String row) {
        tap(main, "Menü");
        ListView menu = main.findViewById(R.id.MenuListView);
        menu.setSelection(8);
        tap(menu, row);
    }

    @Test
    public void screenFacesShowNameHandleAndPhoto() {
        MainActivity main = startApp();
        openFromMenu(main, "Ekran Yüzleri");
        ActorsFragment actors = shown(main, ActorsFragment.class);
        pump(() -> texts(actors.getView()).contains("Zeynep Aydın"));
        assertTrue(texts(actors.getView()).containsAll(java.util.Arrays.asList("Ekran Yüzleri", "@zeynepaydin", "Can Yıldız")));
        // The photo is checked on the third row only, and it loads after the row text, hence the
        // wait.
        ImageView photo = ((RecyclerView) actors.getView().findViewById(R.id.list)).getChildAt(2).findViewById(R.id.PlayerCircularImageView);
        pump(() -> photo.getDrawable() != null);
    }

    @Test
    public void contactPageOpensTheChannelPagesInTheBrowser() {
        MainActivity main = startApp();
        openFromMenu(main, "İletişim");
        InfoFragment info = shown(main, InfoFragment.class);
        tap(info.getView(), "Twitter");
        Intent twitter = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals(SocialNetworkManager.twitterUrl, twitter.getDataString());
        tap(info.getView(), "Facebook");
        assertEquals(SocialNetworkManager.facebookUrl, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void screensWhoseAnswerComesAfterTheAppIsRecreatedShowNothing() {
        // The second slider page holds the day's video entry tapped below.
        ViewPager slider = startApp().findViewById(R.id.viewPager);
        slider.setCurrentItem(1);
        // Each step starts a request and recreates the activity before the answer arrives, and the
        // next step takes the new activity from mainController; with no assertions, the test
        // checks only that these late answers do not crash the app.
        recreateBeforeTheAnswer(() -> tap(slider, "Günün videosu: Boğaz'da sabah"));
        MainActivity main = recreateBeforeTheAnswer(() -> tap(mainController.get(), "Yayın Akışı"));

        // The video news list is reached without recreation, so only the tap on its row races the
        // recreation.
        tap(main, "Yayın Akışı");
        tap(shown(main, TvScheduleFragment.class).getView(), "Show Haber Ana Bülten");
        VideoNewsFragment news = shown(main, VideoNewsFragment.class);
        recreateBeforeTheAnswer(() -> tap(news.getView(), "Video Haber: Boğaz'da sabah"));
        recreateBeforeTheAnswer(() -> SearchTest.search(mainController.get(), "kar"));
    }
}
