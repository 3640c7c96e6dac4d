/*
 * Lists one program's videos of a chosen type in a two-column grid and loads further pages as the
 * user scrolls. The constructor picks the video list and display name from the program by type
 * key, and setVideos, setType and setDisplayName can set them instead. Each load-more increments
 * currentPage, requests the program's videos for that type and page, and appends them to the list
 * the adapter holds. An empty page stops further loading.
 */
package com.norlerex.haberturktv.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.adapter.VideoListAdapter;
import com.norlerex.haberturktv.helper.EndlessRecyclerOnScrollListener;
import com.norlerex.haberturktv.model.STProgram;
import com.norlerex.haberturktv.model.STVideo;
import com.norlerex.haberturktv.request.ProgramRequest;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

public class VideoListFragment extends ProgramDetailPageBaseFragment {

    private RecyclerView videoListRecyclerView;
    public VideoListFragment(){
    }
    VideoListAdapter adapter;
    private String typeKey;

    ArrayList<STVideo> videos = new ArrayList<>();

    /**
     * Field initializers, including displayName and mSwipe declared below, run before this body,
     * so the values set here are kept. For an unknown key the list stays empty, mSwipe false and
     * displayName empty.
     */
    public VideoListFragment(String typeKey, STProgram program){
        this.typeKey = typeKey;

        setProgram(program);
        switch (typeKey){
            case "SAHNELER":
                mSwipe = true;
                // videos now refers to the program's own list, so pages appended later also land
                // in that list.
                videos = getProgram().scenes;
                displayName = "Sahneler";
            break;
            case "FRAGMANLAR":
                mSwipe = true;
                videos = getProgram().fragments;
                displayName = "Fragmanlar";
            break;
            case "BÖLÜMLER":
                mSwipe = true;
                videos = getProgram().episodes;
                displayName = "Bölümler";
            break;
            case "VİDEOLAR":
                mSwipe = true;
                videos = getProgram().videos;
                displayName = "VİDEOLAR";
            break;
            default:break;
        }
    }

    public void setType(String type){
        this.typeKey = type;
    }
    private String displayName = "";
    public void setDisplayName(String displayName){
        this.displayName = displayName;
    }

    public void setVideos (ArrayList<STVideo> videos){
        this.videos = videos;
    }

    private boolean mSwipe = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);

        // Paging restarts from page 1 whenever the view is created again.
        currentPage = 1;

        videoListRecyclerView = view.findViewById(R.id.list);

        view.findViewById(R.id.BackgroundLinearLayout).setBackgroundResource(getRandomBackground(getActivity()));

        // Only the parts listing swaps the header logo. typeKey is null in a fragment that is
        // recreated without the constructor or setType.
        if("BÖLÜMLER_PARTLAR".equals(typeKey)){
            MainActivity.showtvLogoButtonImageView.setImageResource(showLogoResource);
        }

        setRecyclerView();

        return view;
    }

    private void setRecyclerView(){

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        videoListRecyclerView.setLayoutManager(gridLayoutManager);

        // The adapter holds the same videos list that request appends to. It gets the program's
        // name when a program is set, and mTitle otherwise.
        adapter = new VideoListAdapter(getActivity(),
                videos,
                typeKey,
                getProgram() != null ? getProgram().getProgramName() : mTitle,
                displayName,
                selectedTextColor,
                mSwipe,
                iconWhite);

        SlideInBottomAnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(adapter);
        animationAdapter.setDuration(500);

        videoListRecyclerView.setAdapter(animationAdapter);
        adapter.notifyDataSetChanged();

        // The page number passed in is ignored; the fragment's own currentPage counter is used
        // instead.
        videoListRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                currentPage++;
                request();
            }
        });
    }

    private int currentPage = 1;

    private void request(){

        ((MainActivity) getActivity()).createProgressDialog();

        ProgramRequest programRequest = new ProgramRequest();
        programRequest.setSendProgramLoadMoreListener(new ProgramRequest.SendProgramLoadMoreListener() {
            @Override
            public void sendResponse(ArrayList<STVideo> newVideos) {
                if (getActivity() != null) {
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                }

                // A page with videos is appended; an empty page ends the paging.
                if (newVideos.size() > 0) {
                    videos.addAll(newVideos);
                    adapter.notifyDataSetChanged();
                } else {
                    // Removes the endless-scroll listener, so no further page is asked for.
                    videoListRecyclerView.clearOnScrollListeners();
                }
            }
        });
        // The type key is URL-encoded because keys such as "BÖLÜMLER" contain non-ASCII letters.
        // On the second page this ends in "?tur=<encoded key>&sayfa=2".
        programRequest.ProgramRequest(NorlerexTVApplication.programVideos_url + getProgram().getProgramId()
                + "?tur=" + Uri.encode(typeKey) + "&sayfa=" + currentPage, getActivity());

    }

    /**
     * Fallback name passed to the adapter when no program is set.
     */
    private String mTitle = "";

    public void setTitle(String title){
        this.mTitle = title;
    }

}
