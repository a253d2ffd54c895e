package com.prinevia.masterapp.server;

import android.support.v4.app.Fragment;

/**
 * A drawer row: a header shows only its title; other rows open their fragment or do an action.
 */
public class GetHomeModel {
    private final String title;
    private final int icon;
    private final boolean selected;
    private final boolean header;
    private final Fragment fragment;

    public GetHomeModel(String title, int icon, boolean selected, boolean header, Fragment fragment) {
        this.title = title;
        this.icon = icon;
        this.selected = selected;
        this.header = header;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHeader() {
        return header;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
