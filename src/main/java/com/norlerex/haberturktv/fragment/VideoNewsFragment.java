/*
 * Lists the video news of one numeric type from videoNews_url + newsType through
 * VideoNewsListAdapter, titled with the stored pageTitle. The back key is taken over only when
 * fromPage is set. The values are static and must be set before the view is created. No loading
 * dialog is shown; the list appears when the reply arrives.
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
import com.norlerex.haberturktv.adapter.VideoNewsListAdapter;
import com.norlerex.haberturktv.request.VideoNewsRequest;

/**
 * A list of video news. The values are static, so a new instance shows the same list; with a
 * fromPage the back key returns to that screen.
 */
public class VideoNewsFragment extends Fragment implements MainActivity.BackPressedListener {

    /**
     * 0 until set, giving videoNews_url + "0".
     */
    private static int newsType;
    /**
     * Empty text until setPageTitle runs, so the title starts blank.
     */
    private static String pageTitle = "";
    private static String fromPage;

    public void setNewsType(int newsType) {
        VideoNewsFragment.newsType = newsType;
    }

    public void setPageTitle(String pageTitle) {
        VideoNewsFragment.pageTitle = pageTitle;
    }

    public void setFromPage(String fromPage) {
        VideoNewsFragment.fromPage = fromPage;
    }

    public String getFromPage() {
        return fromPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With a null fromPage sendResponse is never installed here, so the back key keeps
        // whatever handling it already had.
        if (fromPage != null) {
            ((MainActivity) getActivity()).setBackPressedListener(this);
        }

        VideoNewsRequest request = new VideoNewsRequest();
        request.setSendVideoNewsListener(videos -> {
            // A detached fragment drops the reply, since the adapter needs the activity as its
            // context.
            if (getActivity() != null) {
                recyclerView.setAdapter(new VideoNewsListAdapter(getActivity(), videos, "VIDEO_HABER", pageTitle, "", false));
            }
        });
        // Example: newsType 3 requests videoNews_url + "3".
        request.VideoNewsRequest(NorlerexTVApplication.videoNews_url + newsType, getActivity());
        return view;
    }

    @Override
    public void sendResponse() {
        ((MainActivity) getActivity()).goBackTo(fromPage);
    }
}
