/*
 * Runs the search screen: the keyboard's search action sends the typed key, and the answer fills a
 * list of news and video rows. The view holds two panels, the search form and the results panel.
 * Every path that changes one also changes the other: a finished search shows results, while the
 * close button, the activity's back press or an empty answer bring the form back. While the screen
 * is up it locks orientation, hides the activity's navigation bar and registers itself as the
 * back-press listener. Leaving through the close button, the logo or a back press undoes the last
 * two before asking the activity to go back.
 */
package com.norlerex.haberturktv.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.adapter.MainPageListAdapter;
import com.norlerex.haberturktv.adapter.MansetAdapter;
import com.norlerex.haberturktv.adapter.SearchListAdapter;
import com.norlerex.haberturktv.helper.Util;
import com.norlerex.haberturktv.model.STNews;
import com.norlerex.haberturktv.model.STVideo;
import com.norlerex.haberturktv.model.SearchResult;
import com.norlerex.haberturktv.parallaxed.ParallaxListView;
import com.norlerex.haberturktv.request.SearchRequest;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements MainActivity.BackPressedListener {


    public interface ChangeFragmentListener {
        void changeFragment(Fragment fragment);
    }


    MainPageListAdapter adapter;
    ParallaxListView listView;

    EditText searchEditext;
    ImageView SearchLogoImageView;
    LinearLayout BackGroundLinearLayout;
    RelativeLayout SearchRelativeLayout;
    LinearLayout ResultLinearLayout;

    private TextView ResultTextView;
    private Button CloseButton;


    /**
     * news and videos hold the latest answer; setSearchResultList calls size() on both, so the
     * request must deliver non-null lists.
     */
    ArrayList<STNews> news;
    ArrayList<STVideo> videos;

    /**
     * One list object for the fragment's lifetime: each new SearchListAdapter is given it, and it
     * is then cleared and refilled in place, so rows from one search never mix with the next.
     */
    ArrayList<SearchResult> searchResults = new ArrayList<>();

    MansetAdapter mansetAdapter;

    /**
     * Reset to true at the start of every search and cleared by setSearchResultList as soon as
     * either result list has an entry; still true afterwards means the answer was empty.
     */
    boolean noResult = true;

    /**
     * Static, so the value outlives this instance and is shared by all instances: performSearch
     * first stores the raw key, then replaces it with the transliterated, encoded form, and the
     * back-press exit resets it.
     */
    private static String mSearchKey="";




    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        final View view = inflater.inflate(R.layout.fragment_search, container, false);




        BackGroundLinearLayout = view.findViewById(R.id.BackGroundLinearLayout);


        CloseButton = view.findViewById(R.id.CloseButton);

        ResultTextView = view.findViewById(R.id.ResultTextView);


        // None of the exit paths in this class restore the orientation locked here.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        MainActivity.NavigationBarRelativeLayout.setVisibility(View.GONE);

        listView = view.findViewById(R.id.SearchListView);
        searchEditext = view.findViewById(R.id.SearchEditText);
        SearchLogoImageView = view.findViewById(R.id.SearchLogoImageView);
        ResultLinearLayout = view.findViewById(R.id.ResultLinearLayout);
        SearchRelativeLayout = view.findViewById(R.id.SearchRelativeLayout);

        ((MainActivity) getActivity()).setBackPressedListener(SearchFragment.this);

        searchEditext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a search, and returning true consumes
                // it; other actions such as done or next fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(searchEditext.getText().toString());
                    return true;
                }
                return false;
            }
        });

        CloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button works in two stages: from the results panel it only returns to
                // the search form, and from the form it leaves the screen.
                if(ResultLinearLayout.getVisibility() == View.VISIBLE){


                    ResultTextView.setText("");
                    ResultLinearLayout.setVisibility(View.GONE);
                    SearchRelativeLayout.setVisibility(View.VISIBLE);
                }else{


                    // The navigation bar is shown again and this fragment unregistered before
                    // onBackPressed, so the back press goes out with no listener set.
                    MainActivity.NavigationBarRelativeLayout.setVisibility(View.VISIBLE);
                    ((MainActivity) getActivity()).setBackPressedListener(null);
                    getActivity().onBackPressed();
                }

            }
        });



        // The logo always leaves the screen, skipping the close button's first stage.
        SearchLogoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.NavigationBarRelativeLayout.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).setBackPressedListener(null);
                getActivity().onBackPressed();
            }
        });

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onDestroyView() {
        // getActivity() is null once the fragment is detached; the keyboard is hidden from the
        // search field's window before the view goes away.
        if (getActivity() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputManager != null) {
                inputManager.hideSoftInputFromWindow(searchEditext.getWindowToken(), 0);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    private void performSearch(String aKey)
    {
        // Reset before the length check, so even a key that is too short leaves the flag true.
        noResult = true;
        setsearchKey(aKey);

        // Keys of zero or one character do nothing beyond storing the key: no header text, no
        // progress dialog and no request.
        if(aKey.length() > 1){

            // Besides labelling the results, this header text is what onResume checks to decide
            // which panel to bring back.
            ResultTextView.setText("\"" + aKey + "\"" + " için arama sonuçları");

        ((MainActivity) getActivity()).createProgressDialog();

        // Replace Turkish characters, then percent-encode the key for the search URL
        String tempKey = aKey;
        // Only lowercase forms are mapped, so "Ş" or "İ" reach the URL percent-encoded; "çiğ köfte"
        // becomes "cig%20kofte".
        tempKey = tempKey.replace("ş", "s");
        tempKey = tempKey.replace("ğ", "g");
        tempKey = tempKey.replace("ç", "c");
        tempKey = tempKey.replace("ü", "u");
        tempKey = tempKey.replace("ı", "i");
        tempKey = Uri.encode(tempKey);
        // mSearchKey now holds the encoded key, replacing the raw one stored by setsearchKey
        // above.
        mSearchKey = tempKey;

        SearchRequest request = new SearchRequest();
        // The encoded key is appended directly to the configured search URL.
        request.searchRequest(NorlerexTVApplication.search_url+tempKey, getActivity());
        request.setSendSearchListener(new SearchRequest.SendSearchListener() {

            @Override
            public void sendResponse(ArrayList<STVideo> videos, ArrayList<STNews> news) {
                // The screen may have been left before the answer came; then there is nothing to
                // show it on.
                if (getActivity() == null)
                    return;
                // The keyboard is hidden from whatever view holds focus now, which need not be the
                // search field.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                SearchFragment.this.videos = videos;
                SearchFragment.this.news = news;
                // The adapter gets the shared searchResults list, which setSearchResultList clears
                // and refills right after, on the same list object.
                listView.setAdapter(new SearchListAdapter(getActivity(), R.layout.row_search_list, searchResults));

                SearchRelativeLayout.setVisibility(View.GONE);
                ResultLinearLayout.setVisibility(View.VISIBLE);

                ((MainActivity) getActivity()).progressDialog.dismiss();

                // Must run after the fields above are assigned, since it reads this.news and
                // this.videos.
                setSearchResultList();
            }
        });
    }
    }

    /**
     * Flattens the answer into one list of rows, news first: a header row of type 6 before each
     * non-empty group, news rows as type 1 and video rows as type 0. With 2 news and 1 video the
     * list becomes header, news, news, header, video, five rows. With both lists empty it stays
     * empty and noResult stays true, so the form comes back with a no-result dialog.
     */
    private void setSearchResultList() {

        searchResults.clear();
        if (news.size() > 0) {
            noResult = false;
            searchResults.add(new SearchResult("Haberler", 6));

        }
        for (STNews mNews : news) {

            SearchResult searchItem = new SearchResult();
            searchItem.rowTitle = mNews.name;
            searchItem.rowImageUrl = mNews.image;
            searchItem.type = 1;
            searchItem.id = mNews.newsId;
            searchResults.add(searchItem);
        }
        if (videos.size() > 0) {
            noResult = false;
            searchResults.add(new SearchResult("Videolar", 6));

        }
        for (STVideo mVideo : videos) {

            SearchResult searchItem = new SearchResult();
            searchItem.rowTitle = mVideo.getTitle();
            searchItem.rowImageUrl = mVideo.getImage();
            searchItem.type = 0;
            searchItem.id = mVideo.getVideoId();
            searchResults.add(searchItem);


        }if(noResult){

            ResultTextView.setText("");
            SearchRelativeLayout.setVisibility(View.VISIBLE);
            ResultLinearLayout.setVisibility(View.GONE);

            Util.showDialog(getActivity(), "Sonuç bulunamadı");
        }

    }




    /**
     * Back-press handler called through MainActivity, with the same two stages as the close
     * button; only this path also clears mSearchKey. Any exception, such as one from a null
     * activity in the casts, is caught and ignored, and the press then does nothing.
     */
    @Override
    public void sendResponse() {
        try{
        if(ResultLinearLayout.getVisibility() == View.VISIBLE){


            ResultTextView.setText("");
            ResultLinearLayout.setVisibility(View.GONE);
            SearchRelativeLayout.setVisibility(View.VISIBLE);
        }else {

            mSearchKey="";
            MainActivity.NavigationBarRelativeLayout.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).setBackPressedListener(null);
            getActivity().onBackPressed();
        }}catch (Exception e){

        }
    }

    /**
     * Writes the static field, so the value is seen by every instance.
     */
    public void setsearchKey(String searchKey) {
        mSearchKey = searchKey;
    }


    @Override
    public void onResume() {
        // On return to this screen, a header that is not empty means a search result was showing,
        // so the results panel is restored rather than the form.
        if(!ResultTextView.getText().equals("")){
            ResultLinearLayout.setVisibility(View.VISIBLE);
            SearchRelativeLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }


}
