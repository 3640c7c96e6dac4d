/*
 * Backs a ListView of SearchResult rows, where type 6 rows are section headers and all other rows
 * are results with an image. A holder stored in each row's tag keeps the view lookups across
 * recycling. Tapping a type 0 row adds a VideoDetailFragment1 and a type 1 row adds a
 * NewsDetailFragment on top of main_fragment, with the transaction pushed onto the back stack. The
 * holder also implements AnimateViewHolder, with slide-and-fade callbacks.
 */
package com.norlerex.haberturktv.adapter;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.fragment.NewsDetailFragment;
import com.norlerex.haberturktv.fragment.VideoDetailFragment1;
import com.norlerex.haberturktv.model.SearchResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class SearchListAdapter extends ArrayAdapter<SearchResult> {

    private Context mContext;

    /**
     * The resource id goes to ArrayAdapter, but getView inflates row_search_list itself.
     */
    public SearchListAdapter(Context context, int resource, ArrayList<SearchResult> objects) {
        super(context, resource, objects);

        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Delegates to ArrayAdapter, so the count is the size of the backing list.
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mainViewHolder = null;
        // Views are inflated and looked up only when no recycled view is passed in; a reused view
        // gets its holder back through getTag. Inflating with a null parent means the row root's
        // layout parameters from XML are not applied.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_search_list, null);
            ViewHolder viewHolder = new ViewHolder(convertView);

            viewHolder.SectionContentRelativeLayout = convertView.findViewById(R.id.SectionContentRelativeLayout);
            viewHolder.sectionHeaderLinearLayout = convertView.findViewById(R.id.SectionHeaderLinearLayout);
            viewHolder.SearchListTextBackGroundLinearLayout = convertView.findViewById(R.id.SearchListTextBackGroundLinearLayout);
            viewHolder.SectionHeaderTextView = convertView.findViewById(R.id.SectionHeaderTextView);
            viewHolder.RowImageView = convertView.findViewById(R.id.RowImageView);
            viewHolder.RowTextView = convertView.findViewById(R.id.RowTextView);
            viewHolder.TypeIconImageView = convertView.findViewById(R.id.TypeIconImageView);

            convertView.setTag(viewHolder);
        }

        mainViewHolder = (ViewHolder) convertView.getTag();

        // SectionHeader
        if (getItem(position).type == 6) {
            mainViewHolder.SectionContentRelativeLayout.setVisibility(View.GONE);
            mainViewHolder.sectionHeaderLinearLayout.setVisibility(View.VISIBLE);

            String headerText = getItem(position).rowTitle + " | kategorisinde";
            mainViewHolder.SectionHeaderTextView.setText(headerText);
        } else {
            mainViewHolder.SectionContentRelativeLayout.setVisibility(View.VISIBLE);
            mainViewHolder.sectionHeaderLinearLayout.setVisibility(View.GONE);

            // Set Image
            Picasso.get().load(getItem(position).rowImageUrl).into(mainViewHolder.RowImageView);
        }

        // RowTextView is set for headers as well as results, and the checks below decide whether
        // it stays visible.
        mainViewHolder.SearchListTextBackGroundLinearLayout.setVisibility(View.VISIBLE);
        mainViewHolder.RowTextView.setText(getItem(position).rowTitle);
        mainViewHolder.RowTextView.setVisibility(View.VISIBLE);

        // A null or empty rowTitle hides the text. Both cases are tested, because calling equals
        // on null would throw.
        if (getItem(position).rowTitle == null) {
            mainViewHolder.RowTextView.setVisibility(View.GONE);
        } else if (getItem(position).rowTitle.equals("")) {
            mainViewHolder.RowTextView.setVisibility(View.GONE);
        }else{
            mainViewHolder.RowTextView.setVisibility(View.VISIBLE);
        }

        mainViewHolder.TypeIconImageView.setVisibility(View.VISIBLE);

        // Only type 0 rows show the play icon. Every other type explicitly hides it, so a recycled
        // video row does not keep its icon.
        if (getItem(position).type == 0) {
            mainViewHolder.TypeIconImageView.setImageResource(R.drawable.play_icon_search);
        }else {
            mainViewHolder.TypeIconImageView.setVisibility(View.GONE);
        }

        // A new listener is attached on every getView and captures this position. Types other than
        // 0 and 1, including type 6 headers, map to status -1 and no case handles it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int status = 0;

                FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                switch (getItem(position).type) {
                    case 0:
                        status = 0;
                        break;
                    case 1:
                        status = 1;
                        break;
                    default:
                        status = -1;
                        break;
                }

                switch (status) {
                    case 0:
                        // The static navigation bar on MainActivity is made visible before the
                        // detail page is shown.
                        MainActivity.NavigationBarRelativeLayout.setVisibility(View.VISIBLE);

                        VideoDetailFragment1 videoDetailFragment = new VideoDetailFragment1();

                        videoDetailFragment.setProgramId(getItem(position).id);

                        videoDetailFragment.setVideoUrl(NorlerexTVApplication.videoDetailUrl + getItem(position).id);

                        videoDetailFragment.setFromPage("SearchFragment");

                        // add keeps the search fragment underneath the detail page. The random
                        // suffix gives each back-stack entry its own name, so Back pops just this
                        // page.
                        fragmentTransaction.add(R.id.main_fragment, videoDetailFragment).addToBackStack("VideoDetailFragment1" + new Random().nextInt());
                        fragmentTransaction.commit();

                        break;
                    case 1:
                        MainActivity.NavigationBarRelativeLayout.setVisibility(View.VISIBLE);

                        NewsDetailFragment detailNewsFragment = new NewsDetailFragment();
                        detailNewsFragment.setNewsId(getItem(position).id);
                        detailNewsFragment.setFromPage("SearchFragment");

                        fragmentTransaction.add(R.id.main_fragment, detailNewsFragment).addToBackStack("NewsDetailFragment" + new Random().nextInt());
                        fragmentTransaction.commit();
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views for ListView reuse. It extends RecyclerView.ViewHolder because
     * AnimateViewHolder callbacks take that type.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {

        RelativeLayout SectionContentRelativeLayout;
        LinearLayout sectionHeaderLinearLayout;
        LinearLayout SearchListTextBackGroundLinearLayout;
        TextView SectionHeaderTextView;
        ImageView RowImageView;
        TextView RowTextView;
        ImageView TypeIconImageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            // The add animation starts 30% of the row's height above its place and fully
            // transparent; a 200 px row starts at -60 px.
            holder.itemView.setTranslationY(-itemView.getHeight() * 0.3f);
            holder.itemView.setAlpha(0);
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // The row slides back to 0 and fades in over 300 ms, and the supplied listener is told
            // when the animation ends.
            itemView.animate().translationY(0).alpha(1)
                    .setDuration(300).setListener(listener).start();
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // Removal reverses the add animation: the row moves up by 30% of its height and fades
            // out over 300 ms.
            itemView.animate().translationY(-itemView.getHeight() * 0.3f).alpha(0)
                    .setDuration(300).setListener(listener).start();
        }
    }

    public  interface  ChangeFragmentListener {
        void changeFragment(Fragment fragment);
    }
}
