/*
 * Launches the app and checks the menu built from the config answer and the main page content,
 * then checks an unreadable config.
 */
package com.norlerex.haberturktv;

import android.widget.ListView;

import apiserver.ApiServer;
import com.norlerex.haberturktv.fragment.MainPageFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppHarness {

    @Test
    public void launcherLoadsTheMenuConfigAndShowsTheMainScreen() {
        MainActivity main = startApp();

        tap(main, "Menü");
        ListView menu = main.findViewById(R.id.MenuListView);
        // The adapter holds nine entries, and the first seven row texts are read back before any
        // scrolling.
        assertEquals(9, menu.getAdapter().getCount());
        assertEquals("[Ana Sayfa, Haberler, Programlar, Video, Yayın Akışı, Canlı Yayın, Radyo]", texts(menu).toString());

        shown(main, MainPageFragment.class);
        List<String> screen = texts(main.findViewById(R.id.main_fragment));
        assertTrue(screen.toString(), screen.contains("Sahil Kasabası yeni bölümüyle"));
        assertTrue(screen.toString(), screen.contains("Piyasalar güne yükselişle başladı"));
    }

    @Test
    public void aMenuConfigThatCannotBeReadGivesNoPartOfTheMenu() {
        // Setting subMenu to a plain string on the third category before startApp reads the data
        // makes the config unreadable; the whole menu is dropped, not just that row, while the
        // main page still opens.
        ApiServer.data().getAsJsonArray("categories").get(2).getAsJsonObject().addProperty("subMenu", "Diziler");
        MainActivity main = startApp();
        assertEquals(0, ((ListView) main.findViewById(R.id.MenuListView)).getAdapter().getCount());
        shown(main, MainPageFragment.class);
    }
}
