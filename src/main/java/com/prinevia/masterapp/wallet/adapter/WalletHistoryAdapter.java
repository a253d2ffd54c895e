/*
 * Fills one wallet row for TextRowAdapter's bind callback. The sign is chosen here, and withSuffix
 * receives only the magnitude.
 */
package com.prinevia.masterapp.wallet.adapter;

import android.content.Context;
import android.widget.TextView;

import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.common.TextRowAdapter;
import com.prinevia.masterapp.server.WalletResponse;

/**
 * A wallet entry a row: its description, its coins (credits positive, withdrawals negative) and
 * its date.
 */
public class WalletHistoryAdapter extends TextRowAdapter<WalletResponse.DataBean> {
    public WalletHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(WalletResponse.DataBean item, TextView description, TextView coins, TextView date) {
        description.setText(item.getDESCRIPTION());
        double amount = item.getAMOUNT();
        // Example: -150 shows "-" followed by withSuffix(150), and 150 shows "+"; zero is not
        // below 0, so it gets "+".
        coins.setText((amount < 0 ? "-" : "+") + MasterApp.getInstance().withSuffix(Math.abs(amount)));
        date.setText(item.getDATE());
    }
}
