/*
 * Shows one news item's title, spot text and image. onCreateView takes over the back key, shows
 * the loading dialog and sends a GET to newsDetail_url + newsId. The JSON reply is parsed by Gson
 * into STNews and put into the views; an error only closes the dialog. Both values are static and
 * must be set before the view is created.
 */
package com.norlerex.haberturktv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mopub.volley.Request;
import com.mopub.volley.toolbox.JsonObjectRequest;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.model.STNews;
import com.squareup.picasso.Picasso;

/**
 * Shows a news item. The values are static, as the detail screens come back here with a new
 * instance; the back key returns to the screen that fromPage names.
 */
public class NewsDetailFragment extends Fragment implements MainActivity.BackPressedListener {

    /**
     * Shared by every instance, and the last value set wins; deepLink sets fromPage to null, so
     * back then takes the default action.
     */
    private static String newsId;
    private static String fromPage;

    public void setNewsId(String newsId) {
        NewsDetailFragment.newsId = newsId;
    }

    public void setFromPage(String fromPage) {
        NewsDetailFragment.fromPage = fromPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        final TextView titleTextView = view.findViewById(R.id.TitleTextView);
        final TextView spotTextView = view.findViewById(R.id.SubTitleTextView);
        final ImageView imageView = view.findViewById(R.id.PageImageView);
        final MainActivity activity = (MainActivity) getActivity();
        // Installed here because changeFragment adds no back stack entry, so the back stack
        // listener never runs for this screen.
        activity.setBackPressedListener(this);
        activity.createProgressDialog();

        NorlerexTVApplication.getSingleton().addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
                NorlerexTVApplication.newsDetail_url + newsId, null, response -> {
                    activity.progressDialog.dismiss();
                    // Gson fills STNews fields by name; a field missing from the reply stays null.
                    STNews news = new Gson().fromJson(response.toString(), STNews.class);
                    titleTextView.setText(news.name);
                    spotTextView.setText(news.spot);
                    // The placeholder shows until the image has loaded.
                    Picasso.get().load(news.image).placeholder(R.drawable.placeholder).into(imageView);
                }, error -> activity.progressDialog.dismiss()));
        return view;
    }

    @Override
    public void sendResponse() {
        ((MainActivity) getActivity()).goBackTo(fromPage);
    }
}
