/*
 * Contact page: its two buttons open the Twitter and Facebook addresses from SocialNetworkManager
 * with an ACTION_VIEW intent, so the system picks the app that shows them.
 */
package com.norlerex.haberturktv.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.tvscreen.SocialNetworkManager;

/**
 * The contact page: opens the channel's pages in the browser.
 */
public class InfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        view.findViewById(R.id.TwitterButton).setOnClickListener(v -> open(SocialNetworkManager.twitterUrl));
        view.findViewById(R.id.FacebookButton).setOnClickListener(v -> open(SocialNetworkManager.facebookUrl));
        return view;
    }

    private void open(String url) {
        // Uri.parse doesn't check the address; the system resolves it to an app when the activity
        // starts.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
