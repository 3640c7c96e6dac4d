/*
 * Hosts the main screen: it builds the side menu from the categories the splash screen passed,
 * wires the top bar buttons and swaps screens in R.id.main_fragment. The back key goes through one
 * BackPressedListener slot: detail screens install themselves, goBackTo clears the slot and picks
 * the return screen, and a back stack change reinstalls the listener of the screen it brings back.
 * The activity registers itself with ActivityManager and both schedule managers when created.
 * onDestroy unregisters it only while it is still the registered instance. At start it also
 * fetches the radio link, shows the headlines and opens a pending push deep link.
 */
package com.norlerex.haberturktv;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norlerex.haberturktv.fragment.AllProgramsFragment;
import com.norlerex.haberturktv.fragment.MainPageFragment;
import com.norlerex.haberturktv.fragment.NewsDetailFragment;
import com.norlerex.haberturktv.fragment.SearchFragment;
import com.norlerex.haberturktv.fragment.TvScheduleFragment;
import com.norlerex.haberturktv.helper.ActivityManager;
import com.norlerex.haberturktv.helper.Util;
import com.norlerex.haberturktv.model.Category;
import com.norlerex.haberturktv.model.ListViewItem;
import com.norlerex.haberturktv.request.RadioLinkRequest;
import com.norlerex.haberturktv.residemenu.ResideMenu;
import com.norlerex.haberturktv.residemenu.ResideMenuAdapter;
import com.norlerex.haberturktv.tvscreen.yayinakisi.PageYayinAkisiRadio;
import com.norlerex.haberturktv.tvscreen.yayinakisi.PageYayinAkisiTv;
import com.norlerex.haberturktv.tvscreen.yayinakisi.YayinAkisiManagerRadio;
import com.norlerex.haberturktv.tvscreen.yayinakisi.YayinAkisiManagerTv;

import java.util.ArrayList;

/**
 * The main screen: the top bar, the side menu of the config's categories and the screen in
 * R.id.main_fragment.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Key under which SplashScreenActivity puts the category list; onCreate reads it back as a
     * serialized ArrayList.
     */
    public static final String EXTRA_CATEGORIES = "categories";

    /**
     * Static, so other code reaches the top bar and the menu without an instance; each onCreate
     * points them at the newest activity's views.
     */
    public static RelativeLayout NavigationBarRelativeLayout;
    public static ImageView showtvLogoButtonImageView;
    public static boolean iconWhite = false;
    public static int resideMenuBackgroundColor = Color.LTGRAY;
    public static ResideMenu resideMenu;

    /**
     * Created on first use by createProgressDialog and then reused; the loading screens dismiss it
     * through this field in their reply callbacks.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds one back-key handler at a time; null means the default action, which pops the back
     * stack or finishes when it is empty.
     */
    private BackPressedListener backPressedListener;

    /**
     * Implemented by screens that take over the back key; sendResponse runs instead of the default
     * back action.
     */
    public interface BackPressedListener {
        void sendResponse();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NavigationBarRelativeLayout = findViewById(R.id.NavigationBarRelativeLayout);
        showtvLogoButtonImageView = findViewById(R.id.showtvLogoButtonImageView);
        resideMenu = findViewById(R.id.resideMenu);

        ArrayList<ListViewItem> menuItems = new ArrayList<>();
        // Unchecked cast, as the extra was put as an ArrayList of Category; a missing extra just
        // leaves the menu empty.
        ArrayList<Category> categories = (ArrayList<Category>) getIntent().getSerializableExtra(EXTRA_CATEGORIES);
        if (categories != null) {
            for (Category category : categories) {
                menuItems.add(new ListViewItem(category, ResideMenuAdapter.TYPE_MAIN_ITEM));
            }
        }
        ((ListView) findViewById(R.id.MenuListView)).setAdapter(
                new ResideMenuAdapter(this, R.layout.main_list_item, menuItems, this));

        findViewById(R.id.MenuButton).setOnClickListener(v -> resideMenu.openMenu());
        // Unlike changeFragment, this adds a back stack entry, so goBackTo("SearchFragment") can
        // pop back to the screen under the search.
        findViewById(R.id.SearchButton).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, new SearchFragment()).addToBackStack("SearchFragment").commit());
        findViewById(R.id.TvScheduleButton).setOnClickListener(v -> changeFragment(new TvScheduleFragment()));

        // A screen that the back stack brings back takes the back key again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // Only a screen that implements the interface is reinstalled; for any other screen the
            // previous listener stays in place.
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
            if (shown instanceof BackPressedListener) {
                setBackPressedListener((BackPressedListener) shown);
            }
        });

        ActivityManager.getInstance().setMainActivity(this);
        // Each creation replaces the TV and radio schedule pages with ones bound to this activity.
        YayinAkisiManagerTv.getInstance().setPageYayinAkisi(new PageYayinAkisiTv(this));
        YayinAkisiManagerRadio.getInstance().setPageYayinAkisi(new PageYayinAkisiRadio(this));

        RadioLinkRequest radioLinkRequest = new RadioLinkRequest();
        // The address is only stored when it arrives; nothing on this screen waits for it.
        radioLinkRequest.setSendRadioListener(radioUrl -> Util.saveRadioLink(this, radioUrl));
        radioLinkRequest.RadioLinkRequest(NorlerexTVApplication.radioLink_url, this);

        changeFragment(new MainPageFragment());
        // A non-null category marks a pending deep link; deepLink clears it through
        // resetPushValues, so it is opened once.
        if (ActivityManager.getInstance().getCategory() != null) {
            deepLink(ActivityManager.getInstance().getCategory(), ActivityManager.getInstance().getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Each check compares before clearing, because a newer MainActivity may already have
        // registered itself and clearing blindly would drop it.
        if (ActivityManager.getInstance().getMainActivity() == this) {
            ActivityManager.getInstance().setMainActivity(null);
        }
        if (ActivityManager.getInstance().getCurrentActivity() == this) {
            ActivityManager.getInstance().setCurrentActivity(null);
        }
        super.onDestroy();
    }

    /**
     * Passing null hands the back key back to the default action.
     */
    public void setBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    @Override
    public void onBackPressed() {
        // While a listener is set the default action never runs, so the listener must navigate on
        // its own, as goBackTo does.
        if (backPressedListener != null) {
            backPressedListener.sendResponse();
        } else {
            super.onBackPressed();
        }
    }

    public void changeFragment(Fragment fragment) {
        // No back stack entry is added, so back can't reach the replaced screen; screens that need
        // a way back carry a fromPage instead.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
    }

    /**
     * Leaves a screen for the one that fromPage names, as VideoDetailFragment1.sendResponse does.
     */
    public void goBackTo(String fromPage) {
        // Cleared first so that onBackPressed in the last branch takes the default action instead
        // of calling the same listener again, which would loop.
        setBackPressedListener(null);
        // Example: "TVScheduleFragment" builds a new TvScheduleFragment; list screens such as
        // AllProgramsFragment keep static values, so their new instance shows the same list.
        if ("AllProgramFragment".equals(fromPage)) {
            changeFragment(new AllProgramsFragment());
        } else if ("TVScheduleFragment".equals(fromPage)) {
            changeFragment(new TvScheduleFragment());
        } else if ("SearchFragment".equals(fromPage)) {
            // The search screen was added with addToBackStack, so popping it shows the screen
            // under it.
            getSupportFragmentManager().popBackStack();
            NavigationBarRelativeLayout.setVisibility(View.GONE);
        } else {
            // Any other value, null included, takes the default action: pop the back stack, or
            // finish the activity when it is empty.
            onBackPressed();
        }
    }

    /**
     * Opens a push deep link: "news" opens the news item of that id. The stored link is cleared,
     * so the next start does not open it again.
     */
    public void deepLink(String type, String id) {
        // Cleared before the type is checked, so even an unknown type is used up once.
        ActivityManager.getInstance().resetPushValues();
        if ("news".equals(type)) {
            NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
            newsDetailFragment.setNewsId(id);
            // With a null fromPage its back key ends in goBackTo(null), the default action; with
            // an empty back stack that leaves the activity.
            newsDetailFragment.setFromPage(null);
            changeFragment(newsDetailFragment);
        }
    }

    /**
     * Shows a dialog that the back key can't close, with the animated loading image.
     */
    public void createProgressDialog() {
        // Reused across calls, so the activity has at most one dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // Show comes before setContentView, because the dialog sets up its own content when it is
        // first shown and would replace a layout set earlier.
        progressDialog.show();
        // Only the dismiss calls in the loading screens close it.
        progressDialog.setCancelable(false);
        // Transparent, so only the view_progress layout with its animated image is visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.view_progress);
        ImageView animationImageView = progressDialog.findViewById(R.id.AnimationImageView);
        ((Animatable) animationImageView.getDrawable()).start();
    }
}
