/*
 * Feeds the home GridView from a caller-owned list of GridItem, producing one grid_item view per
 * tile with its drawable looked up by name and its label.
 */
package com.cydaZa.guidefor.smail.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smail.vermintide.R;

import java.util.List;

/**
 * Shows each GridItem of the home grid as its drawable above its label.
 */
public class GridAdapter extends BaseAdapter {
    private Context context;
    private List<GridItem> items;

    public GridAdapter(Context context, List<GridItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GridItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's own id is returned instead of the position, so click handlers get the id the
        // GridItem was built with.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The GridView may pass back a used view, so both image and label are set on every call,
        // not only after inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        GridItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.image)).setImageResource(
                context.getResources().getIdentifier(item.getImage(), "drawable", context.getPackageName()));
        ((TextView) convertView.findViewById(R.id.label)).setText(item.getLabel());
        return convertView;
    }
}
