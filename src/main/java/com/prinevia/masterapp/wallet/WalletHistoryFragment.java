/*
 * Shows the user's wallet history as a list fetched from the server, with pull-to-refresh, and may
 * first show a full-screen interstitial ad. onActivityCreated picks the ad network from MasterApp
 * settings, then Init wires the swipe listener and layout manager and starts ApiCall, which
 * onRefresh also repeats. The request callback switches a ViewAnimator between the list (child 1)
 * and an error text (child 2). The ad listeners and onResume share two fields: leaving the app
 * through an ad records a timestamp, and the next onResume reports the whole seconds spent away to
 * AdManager.
 */
package com.prinevia.masterapp.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.ad_manager.AdManager;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.server.WalletResponse;
import com.prinevia.masterapp.wallet.adapter.WalletHistoryAdapter;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progress;
    private WalletHistoryAdapter adapter;
    /**
     * Holds only the latest request, and this is the one onDestroy cancels.
     */
    private Call<WalletResponse> call;
    /**
     * Set by either ad listener when the user leaves the app through an ad. onResume clears it, so
     * each departure is reported once.
     */
    private boolean isAdLeftApplication;
    /**
     * Wall-clock millis of the last ad departure. It stays 0 until an ad sets it, and onResume
     * measures the time away from it.
     */
    private long timeWhenLeftApplication;

    public WalletHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        // Binds the annotated fields to views in this layout. This runs before onActivityCreated,
        // so Init and the request callbacks find the fields already set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.history));
        // Both flags must be on for any interstitial. isGoogleAds returning "1" picks AdMob and
        // any other value picks Audience Network. An empty ad id for the chosen network skips the
        // ad altogether.
        if (MasterApp.getInstance().isLoadAds() && MasterApp.getInstance().isLoadFullScreenAd()) {
            if (MasterApp.getInstance().isGoogleAds().equals("1")) {
                if (!MasterApp.getInstance().getFullScreenAdId().isEmpty())
                    AdMob();
            } else {
                if (!MasterApp.getInstance().getFBFullScreenAdId().isEmpty())
                    AudienceNetwork();
            }
        }
        // The history request starts whether or not an ad was set up. The ad only shows later from
        // its loaded callback, so it does not delay the request.
        Init();
    }

    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ApiCall();
    }

    private void ApiCall() {
        call = MasterApp.getInstance().getApi().getWalletHistory();
        call.enqueue(new Callback<WalletResponse>() {
            @Override
            public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {
                // Stops the pull-to-refresh spinner on every response path, including the error
                // and exception branches below.
                swipe.setRefreshing(false);
                try {
                    // Any exception in this block, such as a null body on a successful response,
                    // falls through to the generic something_wrong message.
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            // A missing or empty list counts as "nothing here" rather than a
                            // failure, but it is still shown through the error child.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                // A new adapter is made for each successful response, so a refresh
                                // replaces the list instead of adding to the old one.
                                adapter = new WalletHistoryAdapter(getActivity());
                                recyclerView.setAdapter(adapter);
                                adapter.addItems(response.body().getData());
                                viewAnimator.setDisplayedChild(1);
                            } else {
                                txtError.setText(getString(R.string.nothing_here));
                                viewAnimator.setDisplayedChild(2);
                            }
                        } else {
                            // Status false: the server's own message is shown as the error text.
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
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                // Cancelled calls come from onDestroy. Their failure is silent, and the views and
                // refresh spinner are left as they are.
                if (!call.isCanceled()) {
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
        // Cancelling makes Retrofit deliver onFailure with isCanceled true. The callback ignores
        // that case, so no view is touched after the fragment is destroyed.
        if (call != null)
            call.cancel();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onRefresh() {
        // Each swipe starts a fresh request and overwrites call. The spinner is stopped by the
        // response callback or the non-cancelled failure path.
        ApiCall();
    }

    private void AdMob() {
        AdManager.getInstance().createGoogleAd(getActivity());
        // When AdManager returns null, no listener is set and no ad shows.
        final InterstitialAd mInterstitialAd = AdManager.getInstance().getGoogleAd();
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Shows the interstitial as soon as it finishes loading.
                    mInterstitialAd.show();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {

                    // Only a departure from the app is recorded here. Plain clicks, closes and
                    // load failures change no state.
                    isAdLeftApplication = true;
                    timeWhenLeftApplication = System.currentTimeMillis();
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);

                }

                @Override
                public void onAdClosed() {

                }
            });

        }
    }

    /**
     * Audience Network counterpart of AdMob. Here any ad click counts as leaving the app.
     */
    private void AudienceNetwork() {
        AdManager.getInstance().createFBAd(getActivity());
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
                    isAdLeftApplication = true;
                    timeWhenLeftApplication = System.currentTimeMillis();
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives whole seconds since the departure, truncated: leaving at 10000 ms and resuming at
        // 14500 ms gives 4500 / 1000 = 4. The value is computed on every resume but sent only when
        // a departure is pending.
        int timeToSend = (int) (System.currentTimeMillis() - timeWhenLeftApplication) / 1000;
        if (isAdLeftApplication) {
            isAdLeftApplication = false;
            // The flag is cleared before reporting, so a later resume without a new ad departure
            // sends nothing.
            AdManager.getInstance().completeTask(timeToSend);
        }
    }
}
