/*
 * Keeps one shared instance that builds Google Mobile Ads and Audience Network banners and
 * interstitials from ad unit ids read out of MasterApp's stored keywords. Each banner loader
 * empties the given container and adds a new ad view, and it hides the container with its overlay
 * if loading fails. Interstitials are kept in fields so a screen can fetch them, and each one
 * sends an impression call to the server when it opens or logs an impression. Clicks and leaving
 * the app go to whichever AdCallbacks was set last, and completeTask sends the time away together
 * with the packages that are not in the launch list.
 */
package com.prinevia.masterapp.ad_manager;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prinevia.masterapp.ad_manager.callbacks.AdCallbacks;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.server.AppModel;
import com.prinevia.masterapp.server.GetDailyTaskResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the banners and the full-screen ads with the ids from the keywords, reports each
 * full-screen impression and the time spent away after an ad click to the server, and tells the
 * registered AdCallbacks when an ad takes the user out of the app.
 */
public class AdManager {
    /**
     * Created lazily by getInstance, so every caller shares the same callbacks and the same
     * last-created interstitials.
     */
    private static AdManager instance;
    /**
     * Holds one listener at a time; while it is null, click and leave events are dropped.
     */
    private AdCallbacks adCallbacks;
    /**
     * Replaced on every createGoogleAd call, so getGoogleAd returns the most recent interstitial,
     * or null before the first call.
     */
    private InterstitialAd googleAd;
    private com.facebook.ads.InterstitialAd fbAd;

    /**
     * The answers are the updated daily task, which the screens fetch for themselves.
     */
    private final Callback<GetDailyTaskResponse> ignoreAnswer = new Callback<GetDailyTaskResponse>() {
        @Override
        public void onResponse(Call<GetDailyTaskResponse> call, Response<GetDailyTaskResponse> response) {
        }

        @Override
        public void onFailure(Call<GetDailyTaskResponse> call, Throwable t) {
        }
    };

    /**
     * synchronized keeps two threads from each building an instance on the first call.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Answers the callbacks that this replaces, for a screen to hand back when it closes.
     */
    public AdCallbacks setAdCallbacks(AdCallbacks adCallbacks) {
        // Passing null clears the listener; the returned value may also be null when none was set.
        AdCallbacks replaced = this.adCallbacks;
        this.adCallbacks = adCallbacks;
        return replaced;
    }

    private void onAdLeftApplication() {
        if (adCallbacks != null) {
            adCallbacks.onAdLeftApplication();
        }
    }

    /**
     * The id is read at call time, so each banner uses whatever keywords were saved last.
     */
    public void LoadGoogleTopBannerAd(Activity activity, RelativeLayout transparentView, RelativeLayout adContainer) {
        loadGoogleBanner(activity, MasterApp.getInstance().getTopBannerAdId(), transparentView, adContainer);
    }

    public void LoadGoogleBottomBannerAd(Activity activity, RelativeLayout transparentView, RelativeLayout adContainer) {
        loadGoogleBanner(activity, MasterApp.getInstance().getBottomBannerAdId(), transparentView, adContainer);
    }

    public void LoadFBTopBannerAd(Activity activity, RelativeLayout transparentView, RelativeLayout adContainer) {
        loadFBBanner(activity, MasterApp.getInstance().getTopFBBannerAdId(), transparentView, adContainer);
    }

    public void LoadFBBottomBannerAd(Activity activity, RelativeLayout transparentView, RelativeLayout adContainer) {
        loadFBBanner(activity, MasterApp.getInstance().getBottomFBBannerAdId(), transparentView, adContainer);
    }

    /**
     * A banner that fails to load takes its slot away: the container and its overlay are hidden.
     */
    private void hideSlot(RelativeLayout transparentView, RelativeLayout adContainer) {
        transparentView.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh standard-size banner on every call instead of reusing an earlier one.
     */
    private void loadGoogleBanner(Activity activity, String adId, final RelativeLayout transparentView, final RelativeLayout adContainer) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                hideSlot(transparentView, adContainer);
            }

            @Override
            public void onAdLeftApplication() {
                AdManager.this.onAdLeftApplication();
            }
        });
        // The container is emptied first so that repeated loads into the same slot keep at most
        // one banner in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Loading starts only after the view is attached and its listener set, so a failure can
        // still find the slot to hide.
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void loadFBBanner(Activity activity, String adId, final RelativeLayout transparentView, final RelativeLayout adContainer) {
        // The Audience Network banner takes its placement id and its 50dp-high size in the
        // constructor instead of through setters.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, adId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                hideSlot(transparentView, adContainer);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // For this network a click is what gets forwarded as leaving the app.
                onAdLeftApplication();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * The interstitial shows itself once loaded; a screen may set its own listener instead.
     */
    public void createGoogleAd(Activity activity) {
        // The new interstitial replaces the one in googleAd before loading starts, so a screen
        // that calls getGoogleAd right after can swap in its own listener before the ad loads.
        final InterstitialAd ad = new InterstitialAd(activity);
        googleAd = ad;
        ad.setAdUnitId(MasterApp.getInstance().getFullScreenAdId());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown as soon as it loads, so calling createGoogleAd is enough to put the ad on
                // screen unless a screen has replaced this listener.
                ad.show();
            }

            @Override
            public void onAdOpened() {
                // Opening the ad, not loading it, is what counts as an impression for the server.
                reportImpression();
            }

            @Override
            public void onAdLeftApplication() {
                AdManager.this.onAdLeftApplication();
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getGoogleAd() {
        return googleAd;
    }

    public void createFBAd(Activity activity) {
        // Follows the same flow as createGoogleAd, except that the placement id goes into the
        // constructor and the impression is reported from the ad's own logging callback.
        final com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(activity, MasterApp.getInstance().getFBFullScreenAdId());
        fbAd = ad;
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            // Load errors are ignored, so a failed interstitial simply never appears.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad loaded) {
                // Shows the captured interstitial rather than the callback's parameter; both refer
                // to the same ad.
                ad.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                onAdLeftApplication();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                reportImpression();
            }
        });
        ad.loadAd();
    }

    public com.facebook.ads.InterstitialAd getFBAd() {
        return fbAd;
    }

    private void reportImpression() {
        // Goes through the shared API, so the request carries the stored token, and its reply goes
        // to ignoreAnswer.
        MasterApp.getInstance().getApi().impression().enqueue(ignoreAnswer);
    }

    /**
     * Reports the seconds spent away after an ad click, with the packages installed since launch.
     */
    public void completeTask(int seconds) {
        // Package names from the launch snapshot in MasterApp; any package not among them counts
        // as newly installed. Example: a launch list of a and b on a device that now has a, b and
        // c sends only c.
        List<String> known = new ArrayList<>();
        for (AppModel app : MasterApp.getInstance().getInstalledApps()) {
            known.add(app.getAppPackage());
        }
        List<String> installed = new ArrayList<>();
        // Flag 0 asks for the installed applications with no extra metadata.
        for (ApplicationInfo info : MasterApp.getInstance().getPackageManager().getInstalledApplications(0)) {
            if (!known.contains(info.packageName)) {
                installed.add(info.packageName);
            }
        }
        // The list can be empty when nothing new was installed; the call is still sent with the
        // seconds.
        MasterApp.getInstance().getApi().completeTask(seconds, installed).enqueue(ignoreAnswer);
    }
}
