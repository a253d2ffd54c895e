/*
 * Stand-in for Audience Network's interstitial (the SDK's chain does not resolve here): it loads
 * when its placement id is set, shows as a full-screen view, and a tap reports the click.
 */
package com.facebook.ads;

import android.content.Context;

import ads.AdScreens;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId == null ? "" : placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdScreens.later(() -> {
            loaded = !placementId.isEmpty();
            if (loaded) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, new AdError("No fill"));
            }
        });
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AdScreens.showFullScreen(context, placementId, 0xFF90CAF9, () -> adListener.onAdClicked(this),
                dialog -> adListener.onInterstitialDismissed(this));
        adListener.onInterstitialDisplayed(this);
        adListener.onLoggingImpression(this);
        return true;
    }
}
