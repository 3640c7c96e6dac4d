/*
 * Shows MainPageListItem titles in a ListView using row_mainpage_list rows. Each row's background
 * takes one of five category colors in a repeating cycle by position. The view-holder pattern
 * reuses recycled rows and skips repeated view lookups.
 */
package com.norlerex.haberturktv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.model.MainPageListItem;

import java.util.List;

public class MainPageListAdapter extends ArrayAdapter<MainPageListItem> {
    public MainPageListAdapter(Context context, int resource, List<MainPageListItem> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        final ViewHolder holder;

        // A row is inflated only when the ListView has no recycled view to offer. Its holder is
        // stored as the view's tag so that later reuse can fetch it back.
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so the layout root's own layout_ attributes
            // are not applied.
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.row_mainpage_list,
                    null);

            holder.mainRowLinearLayout = rowView.findViewById(R.id.MainRowLinearLayout);
            holder.titleTextView = rowView.findViewById(R.id.titleTextView);
            rowView.setTag(holder);
        } else {
            // A recycled view always carries the holder tag set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        MainPageListItem rowItem = getItem(position);
        holder.titleTextView.setText(rowItem.title);

        // The background repeats every five rows: position 7 gives 7 % 5 = 2, the finans color.
        // Since positions are never negative, every row matches one of the five branches, and each
        // bind overwrites the color left on a recycled view.
        if ((position % 5) == 0) {
            holder.mainRowLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.color_dunya));
        } else if ((position % 5) == 1) {
            holder.mainRowLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.color_ekonomi));
        } else if ((position % 5) == 2) {
            holder.mainRowLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.color_finans));
        } else if ((position % 5) == 3) {
            holder.mainRowLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.color_gundem));
        } else if ((position % 5) == 4) {
            holder.mainRowLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.color_magazin));
        }

        return rowView;
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    private static class ViewHolder {
        TextView titleTextView;
        LinearLayout mainRowLinearLayout;
    }
}
