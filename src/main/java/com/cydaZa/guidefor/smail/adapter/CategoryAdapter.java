/*
 * Backs the category RecyclerView with one mixed list in which each GuideEntry becomes a text row
 * and each NativeExpressAdView becomes an ad row. getItemViewType picks the row kind by the item's
 * class, onCreateViewHolder builds a matching view and wires the click listener, and
 * onBindViewHolder fills it. The caller owns the list and the listener, and the adapter keeps a
 * reference to the caller's list rather than a copy.
 */
package com.cydaZa.guidefor.smail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydaZa.guidefor.smail.grid.GuideEntry;
import com.google.android.gms.ads.NativeExpressAdView;
import com.smail.vermintide.R;

import java.util.ArrayList;

/**
 * The category list: GuideEntry rows show the category name, NativeExpressAdView rows hold the ad
 * view itself.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_AD = 1;

    private Context context;
    private ArrayList<Object> items;
    private ItemClickListener clickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public CategoryAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof NativeExpressAdView ? TYPE_AD : TYPE_CATEGORY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows get an empty FrameLayout as a container, since the ad view itself sits in the
        // list and is moved into whichever container binds it.
        View view = viewType == TYPE_AD
                ? new FrameLayout(context)
                : LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Ad rows are clickable too, and the position is read at click time, so it
                    // follows any later inserts and removals.
                    clickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof NativeExpressAdView) {
            NativeExpressAdView adView = (NativeExpressAdView) item;
            ViewGroup container = (ViewGroup) holder.itemView;
            container.removeAllViews();
            // A view can have only one parent, so the ad is taken out of any container that bound
            // it earlier; without this, addView throws.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(((GuideEntry) item).getName());
        }
    }
}
