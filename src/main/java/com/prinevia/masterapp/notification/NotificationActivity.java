/*
 * Lists the user's notifications in a swipe-to-refresh RecyclerView, loading them from the server
 * on creation and again on every pull-down. Results drive a ViewAnimator that moves from its
 * initial child to child 1 with the list, or to child 2 with an error text, and the refresh
 * spinner stops once a response is delivered. The current request is stored in a field so onDestroy
 * can cancel it, and cancelled calls are ignored in the failure path. Helpers for the Google and
 * Facebook interstitials, plus the AdCallbacks hook, record when an ad takes the user out of the
 * app, so onResume can report the seconds spent away to AdManager.
 */
package com.prinevia.masterapp.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.ad_manager.AdManager;
import com.prinevia.masterapp.ad_manager.callbacks.AdCallbacks;
import com.prinevia.masterapp.app.BaseActivity;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.notification.adapter.NotificationAdapter;
import com.prinevia.masterapp.server.GetNotificationResponse;
import com.prinevia.masterapp.utils.CenterTitleToolbar;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own pull-to-refresh listener and also the AdCallbacks receiver for ad-leave
 * events.
 */
public class NotificationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,AdCallbacks {

    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private NotificationAdapter adapter;
    /**
     * Each refresh overwrites this field, so onDestroy only ever cancels the most recent request.
     */
    private Call<GetNotificationResponse> call;

    /**
     * Set by every ad-leave path (both SDK listeners and the AdCallbacks method) and checked in
     * onResume.
     */
    private boolean isAdLeftApplication;
    /**
     * Milliseconds at the latest ad leave; 0 until one happens.
     */
    private long timeWhenLeftApplication;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notification);
        // Binding must come before setSupportActionBar and Init, because both use the bound views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that was just installed, so it is not null here.
        getSupportActionBar().setTitle(getString(R.string.notifications));


        Init();
    }

    /**
     * Sets up the list once before the first request: a vertical layout with dividers, and nested
     * scrolling turned off so the list does not take part in nested scrolling with a parent.
     */
    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        ApiCall();
    }

    /**
     * Used both for the first load and for every pull-to-refresh, and each run replaces the stored
     * call with a new one.
     */
    private void ApiCall() {
        call = MasterApp.getInstance().getApi().getNotifications();
        call.enqueue(new retrofit2.Callback<GetNotificationResponse>() {
            @Override
            public void onResponse(Call<GetNotificationResponse> call, Response<GetNotificationResponse> response) {
                // Stops the refresh spinner for every delivered response, before any branch that
                // could throw.
                swipe.setRefreshing(false);
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            // A true status with a null or empty list is still treated as an
                            // error; for example, an empty list puts the server's message on child
                            // 2.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                // A new adapter is built for each non-empty result, so a refresh
                                // replaces the list rather than appending to the old items.
                                adapter = new NotificationAdapter(NotificationActivity.this);
                                recyclerView.setAdapter(adapter);
                                adapter.addItems(response.body().getData());

                                viewAnimator.setDisplayedChild(1);
                            } else {
                                viewAnimator.setDisplayedChild(2);
                                txtError.setText(response.body().getMessage());
                            }
                        } else {
                            viewAnimator.setDisplayedChild(2);
                            txtError.setText(response.body().getMessage());
                        }
                    } else {
                        viewAnimator.setDisplayedChild(2);
                        txtError.setText(getString(R.string.server_error));
                    }
                } catch (Exception e) {
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.something_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetNotificationResponse> call, Throwable t) {
                // Cancelling in onDestroy also lands here, and skipping cancelled calls avoids an
                // error screen for a closed activity.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.no_internet));
                    swipe.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Pull-to-refresh simply reissues the same request, and the displayed child stays as it is
     * until the new response arrives.
     */
    @Override
    public void onRefresh() {
        ApiCall();
    }

    /**
     * Opens HomeActivity with the custom enter and leave animations; finish is not called here.
     */
    @OnClick(R.id.btn_go_back)
    public void onViewClicked() {
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.leave);
    }

    /**
     * Builds the Google interstitial through AdManager with this activity and shows it as soon as
     * it loads; if AdManager returns null, no listener is attached.
     */
    private void AdMob() {
        AdManager.getInstance().createGoogleAd(this);
        final InterstitialAd mInterstitialAd = AdManager.getInstance().getGoogleAd();

        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInterstitialAd.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLeftApplication() {
                    // Marks that the ad took the user out of the app and when, for use in
                    // onResume.
                    isAdLeftApplication = true;
                    timeWhenLeftApplication = System.currentTimeMillis();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClicked() {

                }
            });
        }
    }

    /**
     * Facebook variant: AdManager builds the ad, and the listener shows it on load and logs load
     * errors under the "full screen Error" tag.
     */
    private void AudienceNetwork() {
        AdManager.getInstance().createFBAd(this);
        final com.facebook.ads.InterstitialAd interstitialAdFacebook = AdManager.getInstance().getFBAd();

        if (interstitialAdFacebook != null) {
            interstitialAdFacebook.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("full screen Error", "" + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAdFacebook.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Clicks on this SDK's ad count as leaving the app, matching the Google
                    // listener's onAdLeftApplication.
                    isAdLeftApplication = true;
                    timeWhenLeftApplication = System.currentTimeMillis();
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }

    /**
     * Entry point for AdCallbacks; it records the same flag and time as the listeners, so every ad
     * path feeds onResume in the same way.
     */
    @Override
    public void onAdLeftApplication() {
        isAdLeftApplication = true;
        timeWhenLeftApplication = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Whole seconds away, truncated; for example, leaving at 40000 ms and resuming at 52900 ms
        // gives 12900 / 1000 = 12.
        int timeToSend = (int) (System.currentTimeMillis() - timeWhenLeftApplication) / 1000;
        // The time is reported to AdManager only after some ad path has set the flag.
        if (isAdLeftApplication) {
            isAdLeftApplication = false;
            AdManager.getInstance().completeTask(timeToSend);
        }
    }
}
