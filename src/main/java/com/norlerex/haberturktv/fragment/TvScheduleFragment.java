/*
 * Shows the week's broadcast schedule as seven day tabs above a ViewPager. The view is built
 * first, then a request fetches a list holding one inner list per day. When the request answers, a
 * pager adapter creates one TVScheduleItemFragment per day and the pager jumps to currentIndex.
 * That field links the tabs and the delayed answer: setPageControl sets it to today's tab during
 * creation and again whenever a page is selected. Tapping a day's background image moves the
 * pager, and each page change repaints the tabs.
 */
package com.norlerex.haberturktv.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.helper.Util;
import com.norlerex.haberturktv.model.TVSchedule;
import com.norlerex.haberturktv.request.TVScheduleRequest;

import java.util.ArrayList;
import java.util.Calendar;

public class TvScheduleFragment extends Fragment {


    ViewPager TvScheduleViewPager;

    /**
     * Parallel arrays with one slot per tab; initViews fills all four, and slot i belongs to page
     * i, so slot 0 is Monday by the calendar mapping below.
     */
    RelativeLayout[] dayButtons = new RelativeLayout[7];
    ImageView[] daySelectIconImageViews = new ImageView[7];
    ImageView[] dayBackGroundImageViews = new ImageView[7];
    TextView[] dayTextViews = new TextView[7];

    LinearLayout BackGroundLinearLayout;
    LinearLayout TvScheduleBackGroundLinearLayout;

    /**
     * Index of the highlighted day, read when the schedule answer arrives to pick the starting
     * page.
     */
    int currentIndex;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tvschedule, container, false);
        Util.gemiusIntent(getActivity(),"YOUR_GEMIUS_IDENTIFIER");
        BackGroundLinearLayout = view.findViewById(R.id.BackGroundLinearLayout);
        TvScheduleBackGroundLinearLayout = view.findViewById(R.id.TvScheduleBackGroundLinearLayout);
        ((MainActivity) getActivity()).setBackPressedListener(null);
        // Must run before the click loop and setPageControl below, which index these arrays.
        initViews(view);

        TvScheduleViewPager = view.findViewById(R.id.TvScheduleViewPager);


        TVScheduleRequest request = new TVScheduleRequest();
        ((MainActivity)getActivity()).createProgressDialog();
        request.setSendTVScheduleListener(new TVScheduleRequest.SendTVScheduleListener() {
            @Override
            public void sendResponse(ArrayList<ArrayList<TVSchedule>> tvScheduleList) {


                if (getActivity() != null)
                    ((MainActivity) getActivity()).progressDialog.dismiss();
                // A screen left before the answer has no child fragments to page through.
                if (!isAdded())
                    return;
                // The pages are child fragments of this one, so they use the child fragment
                // manager; a new adapter is built for every answer.
                TvScheduleViewPager.setAdapter(new TVSchedulePagerAdapter(getChildFragmentManager(), tvScheduleList));

                // By now currentIndex holds today's page from setPageControl, or whichever page
                // was selected since.
                TvScheduleViewPager.setCurrentItem(currentIndex, true);
            }
        });

        // The listener is registered above before the request starts.
        request.TVScheduleRequest(NorlerexTVApplication.yayin_akisi_url, getActivity());

        for (int i = 0; i < dayBackGroundImageViews.length; i++) {
           // finalI copies the loop index because the anonymous listener can only capture
           // effectively final locals; tapping image i moves the pager to page i.
           final int finalI = i;
           dayBackGroundImageViews[i].setOnClickListener(new View.OnClickListener() {
               @Override
                public void onClick(View view) {
                   TvScheduleViewPager.setCurrentItem(finalI, true);
               }
           });
        }

        TvScheduleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tabs and currentIndex in step with swipes as well as taps.
                setPageControl(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The first argument asks the pager to draw its pages in reverse order while the
        // transformer rotates them.
        TvScheduleViewPager.setPageTransformer(true, new RotateUpTransformer());


        // Map the week day to a page index starting with Monday
       int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
        // Calendar counts Sunday as 1 and Saturday as 7, so after the subtraction Sunday is 0 and
        // becomes page 6, Monday is 1 and becomes page 0, and Saturday is 6 and becomes page 5.
        if (currentDay == 0)
            currentDay = 6;
        else
            currentDay = currentDay - 1;

        setPageControl(currentDay);

        return view;
    }

    /**
     * Highlights one tab and resets the other six. The selected tab shows its select icon, the
     * yayin_akis_gun_icon_siyah background and white text. The rest hide the icon with INVISIBLE,
     * which keeps its layout space, and use the other background with black text. An index outside
     * 0 to 6 only stores currentIndex and highlights no tab.
     */
    private void setPageControl(int index) {
        currentIndex = index;
        for (int i = 0; i < daySelectIconImageViews.length; i++) {
            if (index == i) {
                daySelectIconImageViews[i].setVisibility(View.VISIBLE);
                dayBackGroundImageViews[i].setImageResource(R.drawable.yayin_akis_gun_icon_siyah);
                dayTextViews[i].setTextColor(Color.WHITE);
            } else {
                daySelectIconImageViews[i].setVisibility(View.INVISIBLE);
                dayBackGroundImageViews[i].setImageResource(R.drawable.yayin_akis_gun_icon_beyaz);
                dayTextViews[i].setTextColor(Color.BLACK);
            }
        }
    }

    private void initViews(View view) {
        // Slot i takes the layout views numbered i + 1, so DayButtonRelativeLayout1 fills slot 0,
        // the slot for page 0.
        dayButtons[0] = view.findViewById(R.id.DayButtonRelativeLayout1);
        dayButtons[1] = view.findViewById(R.id.DayButtonRelativeLayout2);
        dayButtons[2] = view.findViewById(R.id.DayButtonRelativeLayout3);
        dayButtons[3] = view.findViewById(R.id.DayButtonRelativeLayout4);
        dayButtons[4] = view.findViewById(R.id.DayButtonRelativeLayout5);
        dayButtons[5] = view.findViewById(R.id.DayButtonRelativeLayout6);
        dayButtons[6] = view.findViewById(R.id.DayButtonRelativeLayout7);

        daySelectIconImageViews[0] = view.findViewById(R.id.DaySelectIconImageView1);
        daySelectIconImageViews[1] = view.findViewById(R.id.DaySelectIconImageView2);
        daySelectIconImageViews[2] = view.findViewById(R.id.DaySelectIconImageView3);
        daySelectIconImageViews[3] = view.findViewById(R.id.DaySelectIconImageView4);
        daySelectIconImageViews[4] = view.findViewById(R.id.DaySelectIconImageView5);
        daySelectIconImageViews[5] = view.findViewById(R.id.DaySelectIconImageView6);
        daySelectIconImageViews[6] = view.findViewById(R.id.DaySelectIconImageView7);

        dayBackGroundImageViews[0] = view.findViewById(R.id.DayBackGroundImageView1);
        dayBackGroundImageViews[1] = view.findViewById(R.id.DayBackGroundImageView2);
        dayBackGroundImageViews[2] = view.findViewById(R.id.DayBackGroundImageView3);
        dayBackGroundImageViews[3] = view.findViewById(R.id.DayBackGroundImageView4);
        dayBackGroundImageViews[4] = view.findViewById(R.id.DayBackGroundImageView5);
        dayBackGroundImageViews[5] = view.findViewById(R.id.DayBackGroundImageView6);
        dayBackGroundImageViews[6] = view.findViewById(R.id.DayBackGroundImageView7);

        dayTextViews[0] = view.findViewById(R.id.DayTextView1);
        dayTextViews[1] = view.findViewById(R.id.DayTextView2);
        dayTextViews[2] = view.findViewById(R.id.DayTextView3);
        dayTextViews[3] = view.findViewById(R.id.DayTextView4);
        dayTextViews[4] = view.findViewById(R.id.DayTextView5);
        dayTextViews[5] = view.findViewById(R.id.DayTextView6);
        dayTextViews[6] = view.findViewById(R.id.DayTextView7);
    }





    /**
     * Builds every day's fragment up front, one per inner list, and passes each its list through
     * the field rather than through arguments. When the FragmentManager restores an earlier page
     * instead of calling getItem, that page takes its list from its own saved state.
     */
    class TVSchedulePagerAdapter extends FragmentPagerAdapter {

        TVScheduleItemFragment[] fragments;

        ArrayList<ArrayList<TVSchedule>> tvScheduleList = new ArrayList<>();

        public TVSchedulePagerAdapter(FragmentManager fm, ArrayList<ArrayList<TVSchedule>> tvScheduleList) {
            super(fm);
            this.tvScheduleList = tvScheduleList;
            // The array has the same length as the list, so getItem and getCount agree; an answer
            // with more than seven days gets pages that no tab can highlight.
            fragments = new TVScheduleItemFragment[tvScheduleList.size()];
            for (int i = 0; i < tvScheduleList.size(); i++) {
                fragments[i] = new TVScheduleItemFragment();
                fragments[i].tvSchedules = tvScheduleList.get(i);
            }

        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return tvScheduleList.size();
        }


    }



}
