package com.prinevia.masterapp.common;

/**
 * Lets a screen switch the dashboard to another tab.
 */
public interface TabChangeCallbacks {
    void onChangeTab(int tabNumber);
}
