package com.prinevia.masterapp.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevia.masterapp.R;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.server.WalletResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A wallet entry a row: its description, its coins (credits positive, withdrawals negative) and
 * its date.
 */
public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.Holder> {
    private final Context context;
    private final List<WalletResponse.DataBean> items = new ArrayList<>();

    public WalletHistoryAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<WalletResponse.DataBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WalletResponse.DataBean item = items.get(position);
        holder.description.setText(item.getDESCRIPTION());
        double amount = item.getAMOUNT();
        holder.amount.setText((amount < 0 ? "-" : "+") + MasterApp.getInstance().withSuffix(Math.abs(amount)));
        holder.date.setText(item.getDATE());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView description;
        final TextView amount;
        final TextView date;

        Holder(View view) {
            super(view);
            description = view.findViewById(R.id.txt_title);
            amount = view.findViewById(R.id.txt_message);
            date = view.findViewById(R.id.txt_date);
        }
    }
}
