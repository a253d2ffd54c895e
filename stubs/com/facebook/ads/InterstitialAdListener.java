/* Stand-in for Audience Network's InterstitialAdListener (the SDK's chain does not resolve here). */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
