package com.norlerex.haberturktv.residemenu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The side menu: a drawer that holds the menu's ListView beside the screen's content.
 */
public class ResideMenu extends DrawerLayout {

    public ResideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openMenu() {
        // The menu sits at the start edge, and false opens it without the slide animation.
        openDrawer(GravityCompat.START, false);
    }

    public void closeMenu() {
        closeDrawer(GravityCompat.START, false);
    }
}
