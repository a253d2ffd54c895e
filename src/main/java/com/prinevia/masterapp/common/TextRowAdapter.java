/*
 * Keeps a list of items that only grows and inflates the same row layout for each one; subclasses
 * decide in bind which text of an item goes into each of the three views. A holder looks up its
 * three views once and reuses them when it is recycled.
 */
package com.prinevia.masterapp.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevia.masterapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows each show three texts of an item: a title, a message and a date.
 */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.Holder> {
    private final Context context;
    private final List<T> items = new ArrayList<>();

    protected TextRowAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the items already shown and then redraws the whole list.
     */
    public void addItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Called on every bind, recycled rows included, so an implementation should set all three
     * views each time.
     */
    protected abstract void bind(T item, TextView title, TextView message, TextView date);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind(items.get(position), holder.title, holder.message, holder.date);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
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
