/*
 * Checks the side menu: category rows expand and collapse their sub-menus, sub-items open a
 * program list, and the other rows start an activity or swap the main fragment. After each choice
 * the drawer must be closed, and the chosen sub-item keeps the highlight color when the menu opens
 * again. Rows are found by text, so those below the first screen are scrolled into view with
 * setSelection before a tap.
 */
package com.norlerex.haberturktv;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;

import com.norlerex.haberturktv.fragment.ActorsFragment;
import com.norlerex.haberturktv.fragment.AllProgramsFragment;
import com.norlerex.haberturktv.fragment.InfoFragment;
import com.norlerex.haberturktv.fragment.MainPageFragment;
import com.norlerex.haberturktv.tvscreen.RadioActivity;
import com.norlerex.haberturktv.tvscreen.TvActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SideMenuTest extends AppHarness {

    @Test
    public void subItemOpensItsListAndStaysHighlighted() {
        MainActivity main = startApp();
        tap(main, "Menü");
        tap(menu(main), "Haberler");
        // Gündem is in the list only after Haberler has expanded it, so the two taps must come in
        // this order.
        tap(menu(main), "Gündem");

        assertFalse(MainActivity.resideMenu.isDrawerOpen(GravityCompat.START));
        AllProgramsFragment list = shown(main, AllProgramsFragment.class);
        pump(() -> texts(list.getView()).contains("Köprüde yeni düzenleme"));
        assertEquals("Gündem", texts(list.getView()).get(0));
        // The path is built from the category and the sub-item, with the ü of Gündem written as u.
        assertTrue(apiserver.ApiServer.requests().contains("/programlar/haberler/gundem"));
        tap(main, "Menü");
        // Reopening the menu shows the chosen sub-item still painted in the menu's highlight
        // color.
        assertEquals(MainActivity.resideMenuBackgroundColor, background(withText(menu(main), "Gündem")));
    }

    @Test
    public void rowsWithoutSubMenuOpenTheirScreens() {
        MainActivity main = startApp();
        // Each pair is a row text and the activity class its tap must start; the row text also
        // serves as the assertion message.
        String[][] activities = {{"Yayın Akışı", TvActivity.class.getName()}, {"Canlı Yayın", TvActivity.class.getName()},
                {"Radyo", RadioActivity.class.getName()}};
        for (String[] row : activities) {
            tap(main, "Menü");
            tap(menu(main), row[0]);
            assertEquals(row[0], row[1], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        tap(main, "Menü");
        menu(main).setSelection(8);
        tap(menu(main), "Ekran Yüzleri");
        shown(main, ActorsFragment.class);
        tap(main, "Menü");
        menu(main).setSelection(8);
        tap(menu(main), "İletişim");
        shown(main, InfoFragment.class);
        tap(main, "Menü");
        // Scrolls back to position 0 so Ana Sayfa, at the top, is laid out again after the list
        // moved down.
        menu(main).setSelection(0);
        tap(menu(main), "Ana Sayfa");
        shown(main, MainPageFragment.class);
        assertFalse(MainActivity.resideMenu.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void categoryRowsToggleOneSubMenuAtATime() {
        MainActivity main = startApp();
        tap(main, "Menü");
        tap(menu(main), "Haberler");
        assertTrue(texts(menu(main)).contains("Ekonomi"));
        assertEquals(R.drawable.down_icon_siyah, icon(main, "Haberler"));

        // Opening a second category closes the first one's sub-items.
        tap(menu(main), "Programlar");
        assertFalse(texts(menu(main)).contains("Ekonomi"));
        assertTrue(texts(menu(main)).contains("Diziler"));

        // Tapping an open category again collapses it, and its arrow goes back to the closed icon.
        tap(menu(main), "Programlar");
        assertFalse(texts(menu(main)).contains("Diziler"));
        assertEquals(R.drawable.back_icon_siyah, icon(main, "Programlar"));
    }

    private static ListView menu(MainActivity main) {
        return main.findViewById(R.id.MenuListView);
    }

    private static int icon(MainActivity main, String row) {
        // The row text's parent holds the arrow image, so the icon is looked up beside the text.
        View rowView = (View) withText(menu(main), row).getParent();
        ImageView icon = rowView.findViewById(R.id.imageView);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Assumes a plain color background, since any other drawable fails the cast.
     */
    private static int background(View view) {
        return ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor();
    }
}
