/*
 * Exercises the search screen: short keys, the request path built from the key, and the order and
 * look of the result rows. It also checks how back steps out of an opened item, then the results,
 * then the search screen itself. While the results layout is visible the main navigation bar is
 * hidden, and the bar returns with the main page.
 */
package com.norlerex.haberturktv;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import apiserver.ApiServer;
import com.norlerex.haberturktv.fragment.MainPageFragment;
import com.norlerex.haberturktv.fragment.NewsDetailFragment;
import com.norlerex.haberturktv.fragment.SearchFragment;
import com.norlerex.haberturktv.fragment.VideoDetailFragment1;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppHarness {

    /**
     * Submits the key through the keyboard's search action, as a user would, and returns without
     * waiting for the answer; ScreensTest also calls it on a recreated activity.
     */
    static SearchFragment search(MainActivity main, String key) {
        tap(main, "Ara");
        SearchFragment search = shown(main, SearchFragment.class);
        EditText box = search.getView().findViewById(R.id.SearchEditText);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    private static View results(SearchFragment search) {
        return search.getView().findViewById(R.id.ResultLinearLayout);
    }

    @Test
    public void searchListsNewsThenVideosAndBackClosesResultsThenSearch() {
        MainActivity main = startApp();
        SearchFragment search = search(main, "şehirde kar");
        pump(() -> results(search).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, MainActivity.NavigationBarRelativeLayout.getVisibility());
        // The key's ş is sent as s and its space as %20, so "şehirde kar" becomes sehirde%20kar in
        // the path.
        assertTrue(ApiServer.requests().contains("/arama/sehirde%20kar"));
        // With no news match, only the video heading and its row follow the title line.
        assertEquals(Arrays.asList("\"şehirde kar\" için arama sonuçları", "Videolar | kategorisinde", "Şehirde kar"),
                texts(results(search)));

        // The first back only hides the results and shows the search box again; the second back
        // leaves the search screen.
        main.onBackPressed();
        assertEquals(View.GONE, results(search).getVisibility());
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.SearchRelativeLayout).getVisibility());
        main.onBackPressed();
        shown(main, MainPageFragment.class);
        assertEquals(View.VISIBLE, MainActivity.NavigationBarRelativeLayout.getVisibility());
    }

    @Test
    public void newsRowsComeFirstAndVideoRowsCarryThePlayIcon() {
        MainActivity main = startApp();
        SearchFragment search = search(main, "kar");
        pump(() -> results(search).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("\"kar\" için arama sonuçları", "Haberler | kategorisinde", "Hafta sonu kar yağışı bekleniyor",
                "Videolar | kategorisinde", "Şehirde kar"), texts(results(search)));
        // Children 0 and 2 are the two headings, so child 1 is the news row and child 3 is the
        // video row.
        ListView rows = search.getView().findViewById(R.id.SearchListView);
        // News rows hide the type icon, and video rows show the play icon, checked by the resource
        // it was created from.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.TypeIconImageView).getVisibility());
        assertEquals(R.drawable.play_icon_search,
                shadowOf(((android.widget.ImageView) rows.getChildAt(3).findViewById(R.id.TypeIconImageView)).getDrawable()).getCreatedFromResId());

        tap(rows, "Hafta sonu kar yağışı bekleniyor");
        NewsDetailFragment news = shown(main, NewsDetailFragment.class);
        pump(() -> texts(news.getView()).contains("Hafta sonu kar bekleniyor."));
        main.onBackPressed();
        // Back from a detail returns to the same SearchFragment instance with its results still
        // open, not to a fresh search.
        pump(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) == search);
        assertEquals(View.VISIBLE, results(search).getVisibility());
    }

    @Test
    public void videoRowOpensOverTheResultsAndBackReturnsToThem() {
        MainActivity main = startApp();
        SearchFragment search = search(main, "kar");
        tap(results(search), "Şehirde kar");
        VideoDetailFragment1 video = shown(main, VideoDetailFragment1.class);
        pump(() -> texts(video.getView()).contains("Şehirde kar"));

        main.onBackPressed();
        pump(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) == search);
        assertEquals(View.VISIBLE, results(search).getVisibility());
        main.onBackPressed();
        assertEquals(View.GONE, results(search).getVisibility());
        // Once the results are closed, "Kapat" leaves the search screen and brings back the main
        // page and the navigation bar.
        tap(search.getView(), "Kapat");
        shown(main, MainPageFragment.class);
        assertEquals(View.VISIBLE, MainActivity.NavigationBarRelativeLayout.getVisibility());
    }

    @Test
    public void shortKeysSearchNothingAndNoResultSaysSo() {
        MainActivity main = startApp();
        // A one-letter key sends no request starting with /arama, and the results stay hidden.
        SearchFragment search = search(main, "k");
        settle();
        assertFalse(ApiServer.requests().stream().anyMatch(r -> r.startsWith("/arama")));
        assertEquals(View.GONE, results(search).getVisibility());

        EditText box = search.getView().findViewById(R.id.SearchEditText);
        box.setText("zeytin");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A key with no match shows an alert with this message and leaves the search box in place.
        pump(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Sonuç bulunamadı".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.SearchRelativeLayout).getVisibility());
        assertEquals(View.GONE, results(search).getVisibility());
    }
}
