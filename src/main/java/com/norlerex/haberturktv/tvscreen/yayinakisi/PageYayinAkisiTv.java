/*
 * Builds the TV schedule screen in the same way as the radio page, except that it requests
 * getYayinAkisiTv. The constructor inflates the layout and starts an asynchronous load behind the
 * progress overlay. The success callback installs the pager adapter, links the tabs and jumps to
 * today's tab, and both outcomes hide the overlay. A null adapter means no data yet: checkData
 * reloads in that case, and getPlayingProgramName falls back to an empty string.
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

public class PageYayinAkisiTv extends Page {

    TabLayout tabLayout;
    ViewPager viewPager;
    YayinAkisiPagerAdapter adapter;

    /**
     * Both formatters use the device's default time zone. The day list must therefore name days
     * and times in that same local clock for the matches below to hold.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat hourDateFormat = new SimpleDateFormat("HH:mm");

    public PageYayinAkisiTv(Activity activity) {
        super(activity);
        init();
    }

    private void init() {
        View pageView = LayoutInflater.from(getPageActivity()).inflate(R.layout.yayin_akisi_page,null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayout = pageView.findViewById(R.id.yayin_akisi_tab_layout);
        viewPager = pageView.findViewById(R.id.yayin_akisi_viewpager);
        // Allows ten pages on each side of the visible one to stay attached, so the cached day
        // lists survive swiping.
        viewPager.setOffscreenPageLimit(10);

        getPageContainer().addView(pageView,params);
        load();
    }

    private void load() {
        showProgress();
        ApiManager.getInstance().getYayinAkisiTv(new ApiResponse.GetYayinAkisiListener() {
            @Override
            public void onSuccess(List<Day> result) {
                // Assigning the adapter only on success keeps it null after a failure, so a later
                // checkData call fetches again.
                adapter = new YayinAkisiPagerAdapter(getPageActivity(),result);
                viewPager.setAdapter(adapter);
                // Creates one tab per page from getPageTitle, which is why the tab index used in
                // selectToday matches the index in the day list.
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


    /**
     * This method is public but reads adapter.days directly, so it must only be called after a
     * successful load. The only call shown is in onSuccess.
     */
    public void selectToday() {

        List<Day> days = adapter.days;
        String today = simpleDateFormat.format(new Date());

        for (int i=0 ; i<days.size() ; i++) {
            Day day = days.get(i);
            if (day.getName().equals(today)) {
                tabLayout.getTabAt(i).select();
                break;
            }
        }
    }


    public String getPlayingProgramName() {

        try {
            List<Day> days = adapter.days;
            Date dateNow = new Date();
            String today = simpleDateFormat.format(dateNow);

            // Only the day whose name is today's date is searched. A program listed under the
            // previous day that runs past midnight is not seen here.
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
                            // A slot crossing midnight, e.g. 23:00-00:30, is compared with the
                            // hour "00" turned into "24", so 00:15 becomes 24:15 and falls inside.
                            current = hour.replaceFirst("^00", "24");
                            bitis = bitis.replaceFirst("^00", "24");
                        } else {
                            current = hour;
                        }

                        // Times are compared as zero-padded HH:mm strings over a half-open range.
                        // For example, at 14:00 a 13:00-14:00 slot is skipped and a 14:00-15:00
                        // slot matches.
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
