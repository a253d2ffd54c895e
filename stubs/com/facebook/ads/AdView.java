/*
 * Stand-in for Audience Network's banner (the SDK's chain does not resolve here): it loads when
 * its placement id is set, and a tap on it reports the click through its listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

import ads.AdScreens;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId == null ? "" : placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdScreens.later(() -> {
            if (placementId.isEmpty()) {
                adListener.onError(this, new AdError("No fill"));
                return;
            }
            AdScreens.style(this, placementId, 0xFF90CAF9, () -> adListener.onAdClicked(this));
            adListener.onAdLoaded(this);
            adListener.onLoggingImpression(this);
        });
    }
}
