/*
 * Lists the channel's screen faces: it shows the loading dialog, requests actors_url and, on
 * reply, fills the list with an ActorsRecyclerAdapter titled with the ekran_yuzleri string.
 */
package com.norlerex.haberturktv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.adapter.ActorsRecyclerAdapter;
import com.norlerex.haberturktv.request.ActorsRequest;

/**
 * The channel's screen faces.
 */
public class ActorsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the video list layout for its RecyclerView with id list.
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((MainActivity) getActivity()).createProgressDialog();

        ActorsRequest request = new ActorsRequest();
        request.setSendActorListener(actors -> {
            // The reply can arrive after the fragment has left its activity, and the dismiss and
            // adapter below need a non-null activity.
            if (getActivity() == null) {
                return;
            }
            ((MainActivity) getActivity()).progressDialog.dismiss();
            recyclerView.setAdapter(new ActorsRecyclerAdapter(getActivity(), actors, getString(R.string.ekran_yuzleri)));
        });
        request.ActorsRequest(NorlerexTVApplication.actors_url, getActivity());
        return view;
    }
}
