/*
 * Supplies one pager page per Day, titled with the day name, each holding a ListView bound through
 * YayinAkisiListAdapter. Inflated pages are cached by position in pages. When the pager destroys a
 * page, it is only removed from the container, and it is reused with its list intact when that
 * position is requested again.
 */
package com.norlerex.haberturktv.tvscreen.yayinakisi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;

import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.tvscreen.service.models.Day;

import java.util.HashMap;
import java.util.List;

public class YayinAkisiPagerAdapter extends PagerAdapter {

    List<Day> days;
    LayoutInflater layoutInflater;
    HashMap<Integer,View> pages = new HashMap<>();
    Context context;

    public YayinAkisiPagerAdapter(Context context,List<Day> days) {
        this.days = days;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so reference identity is
        // the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View pageView;
        if (pages.containsKey(position)) {
            pageView = pages.get(position);
        } else {
            pageView = layoutInflater.inflate(R.layout.yayin_akisi_page_item,null);
            ListView listView = pageView.findViewById(R.id.yayin_akisi_page_item_listview);
            listView.setAdapter(new YayinAkisiListAdapter(context,days.get(position)));
            pages.put(position,pageView);
        }
        // A cached view is added again here, so destroyItem must have detached it first. Adding a
        // view that already has a parent throws.
        container.addView(pageView,0);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return days.get(position).getName();
    }
}
