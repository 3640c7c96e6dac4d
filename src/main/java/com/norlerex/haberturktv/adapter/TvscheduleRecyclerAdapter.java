/*
 * Binds TVSchedule entries to rows that show an image, a name, and the start time with an optional
 * state. Tapping a row routes through openPerformEvent: a name containing "Show Haber" opens a
 * VideoNewsFragment with news type 0, and any other name opens a ProgramFragment built from the
 * entry's id and URL. Either fragment replaces main_fragment without a back-stack entry. The
 * Context must be a FragmentActivity for the fragment manager cast.
 */
package com.norlerex.haberturktv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.fragment.ProgramFragment;
import com.norlerex.haberturktv.fragment.VideoNewsFragment;
import com.norlerex.haberturktv.model.TVSchedule;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TvscheduleRecyclerAdapter extends RecyclerView.Adapter<TvscheduleRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<TVSchedule> mDataSet;

    public TvscheduleRecyclerAdapter(Context context, List<TVSchedule> dataset) {
        mContext = context;
        mDataSet = dataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_tvschedule, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The placeholder drawable shows while the image loads and stays there if the load fails.
        Picasso.get().load(mDataSet.get(position).getImage()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(viewHolder.RowImageView);

        viewHolder.RowTitleTextView.setText(mDataSet.get(position).getName());

        // The state is appended only when it is not empty: a start time of 20:00 with state X
        // gives "20:00 - X", and an empty state gives just "20:00".
        if (!mDataSet.get(position).getState().equals("")) {
            viewHolder.RowSubTitleTextView.setText(mDataSet.get(position).getStartTime() + " - " + mDataSet.get(position).getState());
        } else {
            viewHolder.RowSubTitleTextView.setText(mDataSet.get(position).getStartTime());
        }

        // The listener captures this bind's position and reads the entry again when the row is
        // tapped.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Segment index 2 of the URL split on "/" is passed as the type, so a path such as
                // /a/b/c gives "b".
                openPerformEvent(mDataSet.get(position).getId(), mDataSet.get(position).getUrl().split("/")[2], mDataSet.get(position).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null dataset yields an empty list rather than an exception.
        if (mDataSet != null){
            return mDataSet.size();
        }else{
            return 0;
        }
    }

    private void openPerformEvent(String programId, String type, String programName){
        // The match is a case-sensitive substring test on the schedule name.
        if(programName.contains("Show Haber")){
            VideoNewsFragment videoNewsFragment = new VideoNewsFragment();

            videoNewsFragment.setNewsType(0);

            videoNewsFragment.setPageTitle("Show Haber");

            videoNewsFragment.setFromPage("TVScheduleFragment");

            FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace without addToBackStack means Back does not return to the schedule through
            // this transaction.
            fragmentTransaction.replace(R.id.main_fragment, videoNewsFragment);
            fragmentTransaction.commit();
        }else {
            FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ProgramFragment programFragment = new ProgramFragment();

            programFragment.setType(type);

            programFragment.setProgramId(programId);

            programFragment.setFromPage("TVScheduleFragment");

            fragmentTransaction.replace(R.id.main_fragment, programFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Looks up the row_tvschedule views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView RowTitleTextView, RowSubTitleTextView;
        ImageView RowImageView, CircleButtonImageView;

        public ViewHolder(View v) {
            super(v);

            RowTitleTextView = v.findViewById(R.id.RowTitleTextView);
            RowSubTitleTextView = v.findViewById(R.id.RowSubTitleTextView);
            CircleButtonImageView = v.findViewById(R.id.CircleButtonImageView);
            RowImageView = v.findViewById(R.id.RowImageView);
        }
    }
}
