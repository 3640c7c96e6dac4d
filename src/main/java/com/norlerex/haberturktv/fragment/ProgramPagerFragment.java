/*
 * Builds the program page's tabs from the static program: a VideoListFragment for each non-empty
 * video list, a StoryAndTagFragment when the tag check passes and a GalleriesFragment when there
 * are galleries. The pages go into a ViewPager through a FragmentStatePagerAdapter on the child
 * fragment manager. The selected page is kept in the static currentPage, so a later instance opens
 * on the same tab. The back key goes to MainActivity.goBackTo with the stored fromPage.
 */
package com.norlerex.haberturktv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.adapter.GalleryAdapter;
import com.norlerex.haberturktv.model.STProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the current program: one video list per non-empty list, the credits when there are
 * any, and the galleries. The program, the screen to go back to and the page shown are static, as
 * the video detail screens come back here with a new instance.
 */
public class ProgramPagerFragment extends Fragment implements MainActivity.BackPressedListener {

    /**
     * Index i labels videoLists[i] in onCreateView, so both arrays must keep the same order and
     * length.
     */
    private static final String[] VIDEO_LIST_KEYS = {"BÖLÜMLER", "FRAGMANLAR", "SAHNELER", "VİDEOLAR"};

    /**
     * Public and static: the pager reads it when built and writes it on every page change, and
     * ProgramFragment resets it to 0 through setCurrentItem.
     */
    public static int currentPage;
    private static STProgram program;
    private static String fromPage;

    public void setProgram(STProgram program) {
        ProgramPagerFragment.program = program;
    }

    public void setFromPage(String fromPage) {
        ProgramPagerFragment.fromPage = fromPage;
    }

    public void setCurrentItem(int currentItem) {
        currentPage = currentItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_pager, container, false);

        final List<Fragment> pages = new ArrayList<>();
        // Only emptiness is checked here; each page gets the whole program.
        List<?>[] videoLists = {program.episodes, program.fragments, program.scenes, program.videos};
        // Example: empty episodes and scenes with non-empty fragments and videos give two pages
        // keyed by the second and fourth key, so page indices need not match list indices.
        for (int i = 0; i < videoLists.length; i++) {
            if (!videoLists[i].isEmpty()) {
                pages.add(new VideoListFragment(VIDEO_LIST_KEYS[i], program));
            }
        }
        if (program.getTag().tagCheck()) {
            StoryAndTagFragment storyAndTagFragment = new StoryAndTagFragment();
            storyAndTagFragment.setProgram(program);
            pages.add(storyAndTagFragment);
        }
        if (!program.galleries.isEmpty()) {
            GalleriesFragment galleriesFragment = new GalleriesFragment();
            galleriesFragment.setProgram(program);
            pages.add(galleriesFragment);
        }

        ViewPager viewPager = view.findViewById(R.id.ProgramViewPager);
        // Child manager, as the pages live inside this fragment; with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and getItem
        // returns the instances built above instead of new ones.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // Set before the listener is added, so restoring the page doesn't pass through
        // onPageSelected; ViewPager clamps an index past the last page.
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each swipe updates the shared page, so the next instance opens where the user
                // left off.
                currentPage = position;
            }
        });

        ((MainActivity) getActivity()).setBackPressedListener(this);
        return view;
    }

    @Override
    public void sendResponse() {
        ((MainActivity) getActivity()).goBackTo(fromPage);
    }

    /**
     * The program's galleries; a row opens its gallery.
     */
    public static class GalleriesFragment extends ProgramDetailPageBaseFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_video_list, container, false);
            // A new random pick each time the view is created, so the background can change when
            // the pager rebuilds this page.
            view.findViewById(R.id.BackgroundLinearLayout).setBackgroundResource(getRandomBackground(getActivity()));
            RecyclerView recyclerView = view.findViewById(R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // getProgram is set by the pager when it builds the page; the base class's text color
            // and icon flag go to the adapter for its rows.
            recyclerView.setAdapter(new GalleryAdapter(getActivity(), getProgram().galleries,
                    getProgram().getProgramName(), selectedTextColor, iconWhite));
            return view;
        }
    }
}
