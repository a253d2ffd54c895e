/*
 * Fills one notification row for the shared TextRowAdapter, which calls bind with an item and its
 * three text views. Each view gets its field unchanged, with no formatting.
 */
package com.prinevia.masterapp.notification.adapter;

import android.content.Context;
import android.widget.TextView;

import com.prinevia.masterapp.common.TextRowAdapter;
import com.prinevia.masterapp.server.GetNotificationResponse;

/**
 * A notification a row: its title, message and date.
 */
public class NotificationAdapter extends TextRowAdapter<GetNotificationResponse.DataBean> {
    public NotificationAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(GetNotificationResponse.DataBean item, TextView title, TextView message, TextView date) {
        title.setText(item.getTITLE());
        message.setText(item.getMESSAGE());
        // The date string is shown exactly as the server sent it.
        date.setText(item.getDATE());
    }
}
