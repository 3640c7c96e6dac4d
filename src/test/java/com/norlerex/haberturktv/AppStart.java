/*
 * Drives one full start of the app in Robolectric, then saves the main screen as a PNG and prints
 * the headline texts and side-menu texts to standard output. Native graphics mode makes the decor
 * view draw real pixels into the bitmap.
 */
package com.norlerex.haberturktv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.norlerex.haberturktv.fragment.MainPageFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Starts the app the way the phone does (README: the start command): launcher, menu config,
 * main screen. Prints what the main screen shows and saves it as target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHarness {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        shown(main, MainPageFragment.class);
        settle();
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window
        // and not only the fragment.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ListView headlines = main.findViewById(R.id.main_fragment).findViewById(android.R.id.list);
        Set<String> shownTexts = new LinkedHashSet<>();
        // Only rows in view have child views, so each row is selected and the list settled in
        // turn. The LinkedHashSet drops texts read twice across these scrolls and keeps them in
        // first-seen order.
        for (int row = 0; row < headlines.getCount(); row++) {
            headlines.setSelection(row);
            settle();
            shownTexts.addAll(texts(headlines));
        }
        System.out.println("Main screen: " + shownTexts);
        // The side menu's items are read only after tapping Menü opens it.
        tap(main, "Menü");
        System.out.println("Side menu: " + texts(main.findViewById(R.id.MenuListView)));
        System.out.println("Screenshot: target/main-screen.png");
    }
}
