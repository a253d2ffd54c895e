package com.prinevia.masterapp.ad_manager.callbacks;

/**
 * Told by AdManager when an ad has taken the user out of the app.
 */
public interface AdCallbacks {
    void onAdLeftApplication();
}
