/*
 * Shows the headlines: it requests manset_url and splits the reply. Up to SLIDER_COUNT items go to
 * MansetAdapter as the slider set and the rest become list rows. The inflated layout's root is
 * itself the ListView.
 */
package com.norlerex.haberturktv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.adapter.MansetAdapter;
import com.norlerex.haberturktv.request.MansetRequest;

import java.util.ArrayList;

/**
 * The headlines: the first ones in the slider row, the rest in the list below it.
 */
public class MainPageFragment extends Fragment {

    /**
     * An upper limit only; a shorter reply gives a smaller slider.
     */
    private static final int SLIDER_COUNT = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView listView = (ListView) inflater.inflate(R.layout.fragment_main_page, container, false);

        MansetRequest request = new MansetRequest();
        request.setSendMansetListener(mansets -> {
            if (getActivity() == null) {
                return;
            }
            // Math.min keeps subList in range: with 2 headlines the slider gets items 0-1 and the
            // list gets none; with 10 the slider gets 0-2 and the list 3-9.
            int sliderCount = Math.min(SLIDER_COUNT, mansets.size());
            // The row items come first and the slider items second; both are copied into new
            // lists, because subList is a view on the reply list.
            listView.setAdapter(new MansetAdapter(getActivity(), R.layout.row_manset,
                    new ArrayList<>(mansets.subList(sliderCount, mansets.size())),
                    new ArrayList<>(mansets.subList(0, sliderCount))));
        });
        request.mansetRequest(NorlerexTVApplication.manset_url, getActivity());
        return listView;
    }
}
