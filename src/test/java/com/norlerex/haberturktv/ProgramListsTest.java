/*
 * Covers lists opened from the side menu's categories, shown in AllProgramsFragment: a news list,
 * a series list and a video list. Each test opens a list with openList, taps a row to reach its
 * detail screen, and presses back to check that the list is shown again with its content.
 */
package com.norlerex.haberturktv;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlerex.haberturktv.fragment.AllProgramsFragment;
import com.norlerex.haberturktv.fragment.NewsDetailFragment;
import com.norlerex.haberturktv.fragment.ProgramPagerFragment;
import com.norlerex.haberturktv.fragment.VideoDetailFragment1;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProgramListsTest extends AppHarness {

    /**
     * Taps the Menü button, then the category and then the item under it, so both texts must be
     * present in the menu list at the moment they are tapped.
     */
    private static AllProgramsFragment openList(MainActivity main, String category, String item) {
        tap(main, "Menü");
        ListView menu = main.findViewById(R.id.MenuListView);
        tap(menu, category);
        tap(menu, item);
        AllProgramsFragment list = shown(main, AllProgramsFragment.class);
        // More than two RecyclerView children means rows beyond the title and spacer are laid out,
        // so the list's data has arrived.
        pump(() -> ((RecyclerView) list.getView().findViewById(R.id.list)).getChildCount() > 2);
        return list;
    }

    @Test
    public void newsListShowsTitleSpacerAndRowsAndOpensTheNews() {
        MainActivity main = startApp();
        AllProgramsFragment list = openList(main, "Haberler", "Gündem");
        // the photo news has no title, so its program name shows
        assertEquals(Arrays.asList("Gündem", "Köprüde yeni düzenleme", "12.12.2026", "Kar yağışı kareleri", "12.12.2026"),
                texts(list.getView()));
        RecyclerView rows = list.getView().findViewById(R.id.list);
        // Child 1 is the spacer row, with both its title block and its single section hidden.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.TitleLinearLayout).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.SingleSectionRelativeLayout).getVisibility());

        tap(list.getView(), "Köprüde yeni düzenleme");
        NewsDetailFragment news = shown(main, NewsDetailFragment.class);
        pump(() -> texts(news.getView()).contains("Köprüde şerit düzenlemesi yapıldı."));
        // After back, the shown list is looked up again rather than reusing list, and its rows are
        // awaited.
        main.onBackPressed();
        AllProgramsFragment again = shown(main, AllProgramsFragment.class);
        pump(() -> texts(again.getView()).contains("Köprüde yeni düzenleme"));

        tap(again.getView(), "Kar yağışı kareleri");
        // Photo news in this list open gallery 32 with photonews_url, the same target as from the
        // main screen.
        HeadlinesTest.assertGallery(shadowOf(main).getNextStartedActivity(), NorlerexTVApplication.photonews_url, "32");
    }

    @Test
    public void programAndVideoListsOpenTheirDetailsAndComeBack() {
        MainActivity main = startApp();
        AllProgramsFragment programs = openList(main, "Programlar", "Diziler");
        tap(programs.getView(), "Sahil Kasabası");
        pump(() -> texts(shown(main, ProgramPagerFragment.class).getView()).contains("Sahil Kasabası | Bölümler"));

        main.onBackPressed();
        AllProgramsFragment back = shown(main, AllProgramsFragment.class);
        // Diziler is the list's title, so finding it shows the series list is back.
        pump(() -> texts(back.getView()).contains("Diziler"));

        AllProgramsFragment videos = openList(main, "Video", "Son Videolar");
        tap(videos.getView(), "Boğaz'da sabah");
        VideoDetailFragment1 detail = shown(main, VideoDetailFragment1.class);
        pump(() -> texts(detail.getView()).contains("Boğaz'da sabah"));
        main.onBackPressed();
        AllProgramsFragment again = shown(main, AllProgramsFragment.class);
        pump(() -> texts(again.getView()).contains("Son Videolar"));
    }
}
