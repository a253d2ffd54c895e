/*
 * Stand-in for Google Mobile Ads' interstitial (the SDK is not served here): it loads when its
 * unit id is set, shows as a full-screen view, and a tap reports the click and the leave.
 */
package com.google.android.gms.ads;

import android.content.Context;

import ads.AdScreens;

public class InterstitialAd {
    private final Context context;
    private String adUnitId = "";
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdScreens.later(() -> {
            loaded = !adUnitId.isEmpty();
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdScreens.showFullScreen(context, adUnitId, 0xFFFFE082, () -> {
            adListener.onAdClicked();
            adListener.onAdLeftApplication();
        }, dialog -> adListener.onAdClosed());
        adListener.onAdOpened();
    }
}
