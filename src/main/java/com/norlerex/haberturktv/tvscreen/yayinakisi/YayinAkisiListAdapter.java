/*
 * Feeds a ListView with one row per program of a single Day. Each row shows the start and end
 * times and the program name.
 */
package com.norlerex.haberturktv.tvscreen.yayinakisi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlerex.haberturktv.R;
import com.norlerex.haberturktv.tvscreen.service.models.Day;
import com.norlerex.haberturktv.tvscreen.service.models.Program;

public class YayinAkisiListAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    /**
     * Programs are read from day.getPrograms() on every call, so the count and the row contents
     * follow that list as it is.
     */
    Day day;

    public YayinAkisiListAdapter(Context context,Day day) {
        this.day = day;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return day.getPrograms().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row keeps its old views, so both text fields are overwritten here for every
        // position.
        if (convertView==null) {
            convertView = layoutInflater.inflate(R.layout.yayin_akisi_list_item,null);
        }

        TextView txtTime = convertView.findViewById(R.id.yayin_akisi_list_item_saat_tv);
        TextView txtName = convertView.findViewById(R.id.yayin_akisi_list_item_ad_tv);
        Program program = day.getPrograms().get(position);
        // For example, a start of 21:00 and an end of 22:00 show as "21:00 - 22:00".
        txtTime.setText(program.getBaslama_saati() + " - " + program.getBitis_saati());
        txtName.setText(program.getProgram_adi());


        return convertView;
    }
}
