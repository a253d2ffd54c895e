package com.prinevia.masterapp.notification.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevia.masterapp.R;
import com.prinevia.masterapp.server.GetNotificationResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A notification a row: its title, message and date.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    private final Context context;
    private final List<GetNotificationResponse.DataBean> items = new ArrayList<>();

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<GetNotificationResponse.DataBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GetNotificationResponse.DataBean item = items.get(position);
        holder.title.setText(item.getTITLE());
        holder.message.setText(item.getMESSAGE());
        holder.date.setText(item.getDATE());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;
        final TextView date;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_title);
            message = view.findViewById(R.id.txt_message);
            date = view.findViewById(R.id.txt_date);
        }
    }
}
