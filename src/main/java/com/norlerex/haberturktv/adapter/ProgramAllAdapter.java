/*
 * Shows a list of STProgram items in a RecyclerView behind two leading rows: row 0 shows the title
 * text and row 1 shows nothing, so each later adapter position p reads data element p - 2. Tapping
 * a data row hands its STProgram to openPerformEvent. That method chooses a destination from the
 * category string given to the constructor and passes the new fragment to changeFragment, which
 * puts it into main_fragment. The Context must be a FragmentActivity, because changeFragment casts
 * it to reach the support fragment manager.
 */
package com.norlerex.haberturktv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.norlerex.haberturktv.GalleryActivity;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.fragment.NewsDetailFragment;
import com.norlerex.haberturktv.fragment.ProgramFragment;
import com.norlerex.haberturktv.fragment.VideoDetailFragment1;
import com.norlerex.haberturktv.model.STProgram;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProgramAllAdapter extends RecyclerView.Adapter<ProgramAllAdapter.ViewHolder> {
    private Context mContext;
    private List<STProgram> mDataSet;
    /**
     * The constructor overwrites this value. Only "haberler", "programlar" and "video" lead
     * anywhere in openPerformEvent; any other category makes taps do nothing.
     */
    private String mCategory = "";
    private String mTitle;

    public ProgramAllAdapter(Context context, List<STProgram> dataset, String title, String category) {
        mContext = context;
        mDataSet = dataset;
        mCategory = category;
        mTitle = title;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_program_all, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The listener captures the position from this bind and opens element position - 2, so
        // adapter position 5 opens data element 3.
        viewHolder.SingleSectionRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPerformEvent(mDataSet.get(position-2));
            }
        });

        // Holders are recycled between header and data rows, so every branch sets both
        // visibilities explicitly; otherwise a reused row could keep the wrong section showing.
        if (position == 0){
            viewHolder.SingleSectionRelativeLayout.setVisibility(View.GONE);

            viewHolder.TitleLinearLayout.setVisibility(View.VISIBLE);

            viewHolder.TitleTextView.setText(mTitle);
        } else if (position == 1){
            viewHolder.SingleSectionRelativeLayout.setVisibility(View.GONE);

            viewHolder.TitleLinearLayout.setVisibility(View.GONE);
        } else {

            viewHolder.SingleSectionRelativeLayout.setVisibility(View.VISIBLE);

            viewHolder.TitleLinearLayout.setVisibility(View.GONE);

            // The placeholder drawable shows until Picasso finishes loading the program image.
            Picasso.get().load(mDataSet.get(position-2).getImage()).placeholder(R.drawable.placeholder).into(viewHolder.ProgramImageView);

            // The title is preferred, and the program name is used only when the title is the
            // empty string.
            if (!mDataSet.get(position-2).getTitle().equals("")) {
                viewHolder.ProgramTitleTextView.setText(mDataSet.get(position - 2).getTitle());
            } else {
                viewHolder.ProgramTitleTextView.setText(mDataSet.get(position-2).getProgramName());
            }
            // The subtitle always shows getTarih, whichever text was chosen for the title.
            viewHolder.ProgramSubTitleTextView.setText(mDataSet.get(position - 2).getTarih());
        }
    }

    /**
     * Two extra rows are counted for the headers, so 3 programs give 5 rows; with a null dataset
     * the count is 0 and the header rows are not shown either.
     */
    @Override
    public int getItemCount() {
        if (mDataSet != null){
            return mDataSet.size() + 2;
        }else{
            return 0;
        }
    }

    /**
     * Maps the category to a status code (haberler 0, programlar 1, video 2, otherwise -1) and
     * then branches on that code; -1 falls to the empty default.
     */
    private void openPerformEvent(STProgram program){
        int status = -1;

        switch (mCategory){
            case "haberler":
                status = 0;
                break;
            case "programlar":
                status = 1;
                break;
            case "video":
                status = 2;
                break;
            default:
                break;
        }

        switch (status){
            case 0:
                // The URL is split on "/", so for a path such as /news/photonews/42 the parts are
                // "", "news", "photonews", "42": index 2 is the kind of item and index 3 its id.
                if(program.getUrl().split("/")[2].equals("photonews")){
                    // Photo news leaves the fragment flow and starts GalleryActivity with the id
                    // segment and the application's photonews URL.
                    Intent intent = new Intent(mContext, GalleryActivity.class);
                    intent.putExtra("GalleryId", program.getUrl().split("/")[3]);
                    intent.putExtra("GalleryURL", NorlerexTVApplication.photonews_url);
                    mContext.startActivity(intent);

                }else {
                    // Any other news item opens a NewsDetailFragment keyed by the same id segment.
                    NewsDetailFragment newsDetailFragment = new NewsDetailFragment();

                    newsDetailFragment.setNewsId(program.getUrl().split("/")[3]);

                    newsDetailFragment.setFromPage("AllProgramFragment");

                    changeFragment(newsDetailFragment);
                }
                break;
            case 1:

                // Programs use getProgramId directly rather than a URL segment.
                ProgramFragment programFragment = new ProgramFragment();

                programFragment.setProgramId(program.getProgramId());

                programFragment.setFromPage("AllProgramFragment");

                changeFragment(programFragment);

                break;
            case 2:

                VideoDetailFragment1 videoDetailFragment = new VideoDetailFragment1();

                // Video items use URL segment 3 as the id and also append it to videoDetailUrl to
                // build the video URL.
                videoDetailFragment.setProgramId(program.getUrl().split("/")[3]);

                videoDetailFragment.setVideoImageUrl(program.getImage());

                videoDetailFragment.setFromPage("AllProgramFragment");

                videoDetailFragment.setVideoUrl(NorlerexTVApplication.videoDetailUrl + program.getUrl().split("/")[3]);

                changeFragment(videoDetailFragment);

                break;
            default:
                break;
        }
    }

    /**
     * The transaction uses replace without addToBackStack, so the Back button cannot reverse it.
     * The cast throws a ClassCastException if mContext is not a FragmentActivity.
     */
    private void changeFragment(Fragment newFragment){
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment, newFragment);
        fragmentTransaction.commit();
    }

    private void openPerformEvent(String programId, String type){
        ProgramFragment programFragment = new ProgramFragment();

        programFragment.setType(type);

        programFragment.setProgramId(programId);

        programFragment.setFromPage("AllProgramFragment");

    }

    /**
     * Looks up the row_program_all views once per inflated row so that binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView TitleTextView, ProgramTitleTextView, ProgramSubTitleTextView;
        LinearLayout TitleLinearLayout;
        RelativeLayout SingleSectionRelativeLayout;
        ImageView ProgramImageView;

        public ViewHolder(View v) {
            super(v);

            TitleTextView = v.findViewById(R.id.TitleTextView);
            ProgramTitleTextView = v.findViewById(R.id.ProgramTitleTextView);
            ProgramSubTitleTextView = v.findViewById(R.id.ProgramSubTitleTextView);
            TitleLinearLayout = v.findViewById(R.id.TitleLinearLayout);
            SingleSectionRelativeLayout = v.findViewById(R.id.SingleSectionRelativeLayout);
            ProgramImageView = v.findViewById(R.id.ProgramImageView);
        }
    }
}
