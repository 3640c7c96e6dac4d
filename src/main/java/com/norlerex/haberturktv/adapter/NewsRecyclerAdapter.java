/*
 * Supplies a RecyclerView with one row_news row per Manset in the given list, and no rows when the
 * list is null. Each holder looks up its title, subtitle and circle-button views once, when its
 * row is inflated, and onBindViewHolder writes nothing into them.
 */
package com.norlerex.haberturktv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.model.Manset;

import java.util.List;

public class NewsRecyclerAdapter extends RecyclerView.Adapter<NewsRecyclerAdapter.ViewHolder> {

	private Context mContext;
	private List<Manset> mDataSet;

	public NewsRecyclerAdapter(Context mContext, List<Manset> mDataSet) {

		this.mContext = mContext;
		this.mDataSet = mDataSet;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		TextView RowTitleTextView, RowSubTitleTextView;

		ImageView CircleButtonImageView;

		public ViewHolder(View itemView) {
			super(itemView);

			RowTitleTextView = itemView.findViewById(R.id.RowTitleTextView);
			RowSubTitleTextView = itemView.findViewById(R.id.RowSubTitleTextView);

			CircleButtonImageView = itemView.findViewById(R.id.CircleButtonImageView);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false because the RecyclerView adds the row to the parent itself; the
		// parent is passed only so that the layout parameters resolve.
		final View v = LayoutInflater.from(mContext).inflate(R.layout.row_news, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no holder is ever requested for it.
		return mDataSet != null ? mDataSet.size() : 0;
	}
}
