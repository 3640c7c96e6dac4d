/*
 * Builds the radio schedule screen. init inflates the tab-and-pager layout into the inherited
 * container and calls load, which shows the progress overlay and asks ApiManager for the day list
 * asynchronously. On success the days feed a YayinAkisiPagerAdapter, the tabs are linked to the
 * pager and today's tab is selected. The adapter field also serves as the loaded flag: checkData
 * reloads only while it is null, and getPlayingProgramName reads its days.
 */
package com.norlerex.haberturktv.tvscreen.yayinakisi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.tvscreen.service.ApiManager;
import com.norlerex.haberturktv.tvscreen.service.ApiResponse;
import com.norlerex.haberturktv.tvscreen.service.models.Day;
import com.norlerex.haberturktv.tvscreen.service.models.Program;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PageYayinAkisiRadio extends Page {

    TabLayout tabLayout;
    ViewPager viewPager;
    YayinAkisiPagerAdapter adapter;

    /**
     * A day counts as today only if its name equals the current date written exactly as
     * dd/MM/yyyy.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat hourDateFormat = new SimpleDateFormat("HH:mm");

    public PageYayinAkisiRadio(Activity activity) {
        super(activity);
        init();
    }

    private void init() {
        View pageView = LayoutInflater.from(getPageActivity()).inflate(R.layout.yayin_akisi_page,null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayout = pageView.findViewById(R.id.yayin_akisi_tab_layout);
        viewPager = pageView.findViewById(R.id.yayin_akisi_viewpager);
        // Keeps up to ten pages on each side of the current one attached, so neighbouring day
        // lists are not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(10);
        getPageContainer().addView(pageView,params);
        load();
    }

    private void load() {
        showProgress();
        ApiManager.getInstance().getYayinAkisiRadio(new ApiResponse.GetYayinAkisiListener() {
            @Override
            public void onSuccess(List<Day> result) {
                // The adapter is assigned only here. After a failure it stays null, which lets
                // checkData retry.
                adapter = new YayinAkisiPagerAdapter(getPageActivity(),result);
                viewPager.setAdapter(adapter);
                // selectToday must run after this call, because it selects tabs by index and they
                // exist only once the pager is linked.
                tabLayout.setupWithViewPager(viewPager);
                selectToday();
                closeProgress();
            }

            @Override
            public void onFailure(String message) {
                closeProgress();
            }
        });
    }

    public void checkData() {
        if (adapter==null) {
            load();
        }
    }


    private void selectToday() {

        List<Day> days = adapter.days;
        String today = simpleDateFormat.format(new Date());

        // If no day name matches, the current tab selection is left unchanged.
        for (int i=0 ; i<days.size() ; i++) {
            Day day = days.get(i);
            if (day.getName().equals(today)) {
                tabLayout.getTabAt(i).select();
                break;
            }
        }
    }


    public String getPlayingProgramName() {

        // Until a load succeeds, adapter is null. The resulting exception from adapter.days is
        // caught, and the method returns an empty string.
        try {
            List<Day> days = adapter.days;
            Date dateNow = new Date();
            String today = simpleDateFormat.format(dateNow);

            for (int i=0 ; i<days.size() ; i++) {
                Day day = days.get(i);
                if (day.getName().equals(today)) {
                    String hour = hourDateFormat.format(dateNow);
                    for (Program program : day.getPrograms()) {
                        String baslangic = program.getBaslama_saati();
                        String bitis = program.getBitis_saati();
                        String current;

                        // a program running past midnight is compared on a 24+ hour scale
                        if (baslangic.startsWith("23") && bitis.startsWith("00")) {
                            // For example, in a 23:30-00:15 slot at 00:05, current becomes 24:05
                            // and bitis becomes 24:15. Then 23:30 <= 24:05 < 24:15, so the slot
                            // matches.
                            current = hour.replaceFirst("^00", "24");
                            bitis = bitis.replaceFirst("^00", "24");
                        } else {
                            current = hour;
                        }

                        // String comparison orders times correctly because HH:mm is zero-padded
                        // and fixed-width, so 09:45 sorts before 10:00. The range is half-open, so
                        // at an end time the following slot matches instead. The first matching
                        // program in list order wins.
                        if (current.compareTo(baslangic) >= 0 && current.compareTo(bitis) < 0) {
                            return program.getProgram_adi();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
