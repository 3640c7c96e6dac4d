/*
 * Drives the TV schedule screen through the app harness against canned API answers. One test ties
 * the day pager to the calendar and to the day headers. The other reads each row's title with the
 * line after it, then follows rows into the program pager and back.
 */
package com.norlerex.haberturktv;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import apiserver.ApiServer;
import com.norlerex.haberturktv.fragment.ProgramPagerFragment;
import com.norlerex.haberturktv.fragment.TvScheduleFragment;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScheduleTest extends AppHarness {

    /**
     * Monday first, in the same order as the pager pages, so SPECIALS[i] is the title expected on
     * page i.
     */
    private static final String[] SPECIALS = {"Pazartesi Sineması", "Salı Dizisi", "Çarşamba Belgeseli", "Perşembe Sporu",
            "Cuma Eğlencesi", "Cumartesi Çocuk", "Pazar Klasikleri"};

    /**
     * Resource ids carry a 1-based day suffix, so pager index 2 maps to ids such as DayTextView3.
     */
    private static View dayView(View schedule, String name, int day) {
        return schedule.findViewById(schedule.getResources().getIdentifier(name + day, "id", "com.norlerex.haberturktv"));
    }

    /**
     * Only the header for index + 1 may show its select icon and white text; each other day needs
     * a hidden icon and black text.
     */
    private static void assertHighlighted(View schedule, int index) {
        for (int day = 1; day <= 7; day++) {
            boolean selected = day == index + 1;
            assertEquals(selected ? View.VISIBLE : View.INVISIBLE, dayView(schedule, "DaySelectIconImageView", day).getVisibility());
            assertEquals(selected ? Color.WHITE : Color.BLACK, ((TextView) dayView(schedule, "DayTextView", day)).getCurrentTextColor());
        }
    }

    @Test
    public void weekScheduleOpensOnTodayWithOnePagePerDayInDateOrder() {
        MainActivity main = startApp();
        tap(main, "Yayın Akışı");
        View schedule = shown(main, TvScheduleFragment.class).getView();
        ViewPager pager = schedule.findViewById(R.id.TvScheduleViewPager);
        pump(() -> pager.getAdapter() != null);
        // Maps Calendar's Sunday-first 1..7 to a Monday-first 0..6: Monday gives (2 + 5) % 7 = 0,
        // Sunday gives (1 + 5) % 7 = 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(today, pager.getCurrentItem());
        assertHighlighted(schedule, today);

        // Three days ahead, wrapping: from Saturday (5) this is (5 + 3) % 7 = 1, Tuesday, whose
        // header id ends in 2.
        int other = (today + 3) % 7;
        dayView(schedule, "DayBackGroundImageView", other + 1).performClick();
        pump(() -> texts(pager).contains(SPECIALS[other]));
        assertEquals(other, pager.getCurrentItem());
        assertHighlighted(schedule, other);
    }

    @Test
    public void rowsShowStartAndStateAndOpenTheirProgram() {
        MainActivity main = startApp();
        tap(main, "Yayın Akışı");
        View schedule = shown(main, TvScheduleFragment.class).getView();
        pump(() -> texts(schedule).contains("Gece Haberleri"));
        List<String> rows = texts(schedule);
        // A new-episode row puts its state after the start time, and a plain row shows the time
        // alone.
        assertEquals("20:00 - Yeni Bölüm", rows.get(rows.indexOf("Sahil Kasabası") + 1));
        assertEquals("23:00", rows.get(rows.indexOf("Gece Haberleri") + 1));

        tap(schedule, "Sahil Kasabası");
        pump(() -> texts(shown(main, ProgramPagerFragment.class).getView()).contains("Sahil Kasabası | Bölümler"));
        assertTrue(ApiServer.requests().contains("/program/dizi/12"));
        main.onBackPressed();

        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Today's page is the one shown first, so its special can be tapped without paging; only
        // the " | " of a pager heading is checked.
        tap(shown(main, TvScheduleFragment.class).getView(), SPECIALS[today]);
        pump(() -> texts(shown(main, ProgramPagerFragment.class).getView()).stream().anyMatch(text -> text.contains(" | ")));
    }
}
