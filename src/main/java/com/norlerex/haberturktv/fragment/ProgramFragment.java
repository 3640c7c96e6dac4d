/*
 * A loading step between a list and a program's pages: it shows the dialog and requests
 * program_url + type + "/" + programId. On reply it replaces itself with a ProgramPagerFragment on
 * its first page, passing on the same fromPage. Unlike the other screens its values are instance
 * fields, so the setters must be called on the instance that is shown, before its view is created.
 */
package com.norlerex.haberturktv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.request.ProgramRequest;

/**
 * Loads a program and shows it in ProgramPagerFragment; fromPage names the screen that the back
 * key returns to.
 */
public class ProgramFragment extends Fragment {

    private String type;
    private String programId;
    private String fromPage;

    public void setType(String type) {
        this.type = type;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only so the container has a view while the request runs; nothing in it is
        // filled.
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        ((MainActivity) getActivity()).createProgressDialog();

        ProgramRequest request = new ProgramRequest();
        request.setSendProgramListener(program -> {
            if (getActivity() == null) {
                return;
            }
            ((MainActivity) getActivity()).progressDialog.dismiss();
            ProgramPagerFragment programPagerFragment = new ProgramPagerFragment();
            programPagerFragment.setProgram(program);
            programPagerFragment.setFromPage(fromPage);
            // Always page 0, overriding the static page that the pager kept from an earlier
            // program.
            programPagerFragment.setCurrentItem(0);
            ((MainActivity) getActivity()).changeFragment(programPagerFragment);
        });
        // Example: type "a" and programId "7" request program_url + "a/7".
        request.ProgramRequest(NorlerexTVApplication.program_url + type + "/" + programId, getActivity());
        return view;
    }
}
