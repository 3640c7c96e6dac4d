/*
 * Shows one day's schedule entries in a two-column grid whose items slide in from the bottom. The
 * entries come from the tvSchedules list, which is also written to the instance state so a
 * recreated page can rebuild the same grid.
 */
package com.norlerex.haberturktv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.adapter.TvscheduleRecyclerAdapter;
import com.norlerex.haberturktv.model.TVSchedule;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

public class TVScheduleItemFragment extends Fragment {


    private RecyclerView tvScheduleRecyclerView;
    private String typeKey;


    private LinearLayout BackGroundLinearLayout;


    /**
     * The framework recreates fragments through this no-argument constructor; a recreated page
     * then gets its list from saved state rather than from the pager.
     */
    public TVScheduleItemFragment() {}


    /**
     * Set directly by TVSchedulePagerAdapter before the view is created; kept in the saved state,
     * so a fragment that is recreated shows it again.
     */
    ArrayList<TVSchedule> tvSchedules = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tvschedule_item, container, false);
        // On recreation the saved list replaces the field's default; the key here must match the
        // one onSaveInstanceState writes.
        if (savedInstanceState != null)
            tvSchedules = (ArrayList<TVSchedule>) savedInstanceState.getSerializable("tvSchedules");


        tvScheduleRecyclerView = view.findViewById(R.id.list);
        // A span count of 2 puts two entries on each row.
        tvScheduleRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        TvscheduleRecyclerAdapter recyclerAdapter = new TvscheduleRecyclerAdapter(getActivity(), tvSchedules);
        // The animation adapter wraps the real one and animates each item over 500 ms as it is
        // bound.
        SlideInBottomAnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(recyclerAdapter);
        animationAdapter.setDuration(500);

        tvScheduleRecyclerView.setAdapter(animationAdapter);

        recyclerAdapter.notifyDataSetChanged();


        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle can hold the list only if every TVSchedule in it is serializable as well.
        outState.putSerializable("tvSchedules", tvSchedules);
    }


}
