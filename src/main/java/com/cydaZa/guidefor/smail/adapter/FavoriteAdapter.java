/*
 * Adapts a list of GuideRecord rows to list_item views for the ListView screens, showing each
 * record's title.
 */
package com.cydaZa.guidefor.smail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cydaZa.guidefor.smail.grid.GuideRecord;
import com.smail.vermintide.R;

import java.util.List;

/**
 * The article lists: a row shows the article's title.
 */
public class FavoriteAdapter extends ArrayAdapter<GuideRecord> {

    public FavoriteAdapter(Context context, List<GuideRecord> records) {
        super(context, R.layout.list_item, R.id.title, records);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter's own getView writes the item's toString into R.id.title, and the next line
        // overwrites that with the title.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.title)).setText(getItem(position).getTitle());
        return view;
    }
}
