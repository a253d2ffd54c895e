/*
 * Holds a growing list of drawer entries and binds each one to a row with an icon and a title.
 * Headers are bound with no icon, dimmed text and no click listener; other rows get their icon and
 * a listener that calls onRowClicked. A row with a fragment opens it through HomeActivity;
 * otherwise its title is compared with string resources to pick rate, Telegram, YouTube or logout,
 * and a title that matches none of them does nothing.
 */
package com.prinevia.masterapp.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.server.GetHomeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's rows. A header shows only its title; a row with a fragment opens it, and the rate,
 * Telegram, YouTube and logout rows call HomeActivity's actions.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.Holder> {
    private final HomeActivity activity;
    /**
     * Entries are only ever appended; nothing here removes them.
     */
    private final List<GetHomeModel> items = new ArrayList<>();

    public NavigationAdapter(HomeActivity activity) {
        this.activity = activity;
    }

    public void addItem(List<GetHomeModel> list) {
        items.addAll(list);
        // Redraws every row, since the added range is not reported on its own.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GetHomeModel item = items.get(position);
        holder.title.setText(item.getTitle());
        // Selection comes from the model, so the highlighted row stays correct when holders are
        // recycled.
        holder.itemView.setSelected(item.isSelected());
        if (item.isHeader()) {
            holder.icon.setVisibility(View.GONE);
            holder.title.setAlpha(0.6f);
            // The listener is cleared because a recycled holder may still carry the click of a
            // normal row.
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(item.getIcon());
        // Alpha is reset because the holder may have shown a dimmed header before.
        holder.title.setAlpha(1f);
        holder.itemView.setOnClickListener(v -> onRowClicked(item));
    }

    private void onRowClicked(GetHomeModel item) {
        String title = item.getTitle();
        // A fragment takes precedence, so an entry that has both a fragment and a matching title
        // only opens the fragment.
        if (item.getFragment() != null) {
            activity.LoadFragment(item.getFragment());
        } else if (title.equals(activity.getString(R.string.rate_us))) {
            activity.rate();
        } else if (title.equals(activity.getString(R.string.telegram))) {
            activity.openTelegram();
        } else if (title.equals(activity.getString(R.string.youtube))) {
            activity.openYoutube();
        } else if (title.equals(activity.getString(R.string.logout))) {
            activity.showLogoutDialog();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_icon);
            title = view.findViewById(R.id.txt_title);
        }
    }
}
