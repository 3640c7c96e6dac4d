/*
 * Shows the program list of one category and type loaded from allPrograms_url. The setters write
 * static fields, so they must run before the view is created. The last values set stay in force
 * for later instances, such as the one goBackTo("AllProgramFragment") builds without calling any
 * setter.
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
import com.norlerex.haberturktv.adapter.ProgramAllAdapter;
import com.norlerex.haberturktv.request.AllProgramRequest;

/**
 * The list of a side-menu sub item. The values are static, as the detail screens come back here
 * with a new instance.
 */
public class AllProgramsFragment extends Fragment {

    /**
     * Shared by every instance, and each keeps the last value set.
     */
    private static String category;
    private static String type;
    private static String pageTitle;

    public void setCategory(String category) {
        AllProgramsFragment.category = category;
    }

    public void setType(String type) {
        AllProgramsFragment.type = type;
    }

    public void setPageTitle(String pageTitle) {
        AllProgramsFragment.pageTitle = pageTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((MainActivity) getActivity()).createProgressDialog();

        AllProgramRequest request = new AllProgramRequest();
        request.setSendAllProgramListener(programs -> {
            // The fragment may be detached when the reply comes, and the dismiss and adapter below
            // need the activity.
            if (getActivity() == null) {
                return;
            }
            ((MainActivity) getActivity()).progressDialog.dismiss();
            recyclerView.setAdapter(new ProgramAllAdapter(getActivity(), programs, pageTitle, category));
        });
        // Example: category "a" and type "b" request allPrograms_url + "a/b".
        request.AllProgramRequest(NorlerexTVApplication.allPrograms_url + category + "/" + type, getActivity());
        return view;
    }
}
