package com.prinevia.masterapp.app;

import com.prinevia.masterapp.BuildConfig;

/**
 * Values shared across the app.
 */
public final class AppConstants {
    /**
     * Name of the notification channel that pushed messages are posted on.
     */
    public static final String CHANNEL_NAME = BuildConfig.CHANNEL_NAME;

    private AppConstants() {
    }
}
