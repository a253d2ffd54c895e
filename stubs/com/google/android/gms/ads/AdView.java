/*
 * Stand-in for Google Mobile Ads' banner (the SDK is not served here): it loads when its unit id
 * is set, and a tap on it reports the click and the leave through its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

import ads.AdScreens;

public class AdView extends TextView {
    private String adUnitId = "";
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdScreens.later(() -> {
            if (adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            AdScreens.style(this, adUnitId, 0xFFFFE082, () -> {
                adListener.onAdClicked();
                adListener.onAdLeftApplication();
            });
            adListener.onAdLoaded();
        });
    }
}
