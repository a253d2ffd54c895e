/*
 * Shows the user's team count, optionally first loading a full-screen interstitial from either the
 * Google or the Facebook ad SDK, and then requesting the count from the server. A ViewAnimator
 * switches from its initial child to child 1 with the count, or to child 2 with an error message.
 * The pending request is kept in a field so that onDestroy can cancel it. If the user leaves the app
 * through an ad, the time they left is stored, and onResume later passes the whole seconds elapsed
 * to AdManager.completeTask.
 */
package com.prinevia.masterapp.my_team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.prinevia.masterapp.server.GetTeamCount;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamFragment extends Fragment {

    /**
     * Child 0 stays visible until a result arrives; the callbacks below only ever switch to child
     * 1 (txtCount) or child 2 (txtError).
     */
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.txt_error)
    TextView txtError;

    /**
     * Holds the most recent request so onDestroy can cancel it; it is null until ApiCall first runs.
     */
    private Call<GetTeamCount> call;

    /**
     * Set by the ad listeners when an ad takes the user out of the app, and read in onResume.
     */
    private boolean isAdLeftApplication;
    /**
     * Wall-clock milliseconds at the moment the user left through an ad; it stays 0 until that
     * happens.
     */
    private long timeWhenLeftApplication;

    public MyTeamFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my_team, container, false);
        // Binds the annotated fields to this layout; they must be bound before ApiCall's callbacks
        // touch them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.network));

        // Ads are requested only when both app-wide flags allow them. A value of "1" from
        // isGoogleAds picks the Google SDK and any other value picks Facebook, and in either case
        // an empty unit id skips the ad.
        if (MasterApp.getInstance().isLoadAds()) {

            if (MasterApp.getInstance().isLoadFullScreenAd()) {
                if (MasterApp.getInstance().isGoogleAds().equals("1")){
                    if (!MasterApp.getInstance().getFullScreenAdId().isEmpty()) {
                        AdMob();
                    }
                }else {
                    if (!MasterApp.getInstance().getFBFullScreenAdId().isEmpty()) {
                        AudienceNetwork();
                    }
                }

            }
        }
        // The count request is issued whichever ad branch ran or was skipped.
        ApiCall();
    }

    /**
     * Starts the count request asynchronously; Retrofit on Android delivers the callbacks on the
     * main thread, so they can update views directly.
     */
    private void ApiCall() {
        call = MasterApp.getInstance().getApi().getTeamCount();
        call.enqueue(new Callback<GetTeamCount>() {
            @Override
            public void onResponse(Call<GetTeamCount> call, Response<GetTeamCount> response) {
                // Any exception here, such as a null body on a successful response, falls through
                // to the generic something_wrong message on child 2.
                try {
                    if (response.isSuccessful()) {
                        // A successful HTTP response can still carry status false, in which case
                        // the server's own message is shown instead of the count.
                        if (response.body().isStatus()) {
                            txtCount.setText(String.valueOf(response.body().getData()));
                            viewAnimator.setDisplayedChild(1);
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
            public void onFailure(Call<GetTeamCount> call, Throwable t) {
                // Cancelling in onDestroy also reaches onFailure, and skipping cancelled calls keeps
                // the no_internet message off a closed screen.
                if (!call.isCanceled()) {
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.no_internet));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where onDestroy runs before ApiCall has assigned a call.
        if (call != null) {
            call.cancel();
        }
    }
    /**
     * Asks AdManager to build the Google interstitial for the host activity, then shows it as soon
     * as it loads; if AdManager returns null, no listener is attached and nothing is shown.
     */
    private void AdMob() {
        AdManager.getInstance().createGoogleAd(getActivity());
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
                    // Records that an ad took the user out of the app and when, so onResume can
                    // measure the time spent away.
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
     * Same flow for the Facebook interstitial: AdManager builds it, and the listener shows it on
     * load and logs any load error.
     */
    private void AudienceNetwork() {
        AdManager.getInstance().createFBAd(getActivity());
        final com.facebook.ads.InterstitialAd interstitialAdFacebook =AdManager.getInstance().getFBAd();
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
                    // For this SDK a click counts as leaving the app, which feeds the same
                    // onResume timing as the Google listener.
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

        // Whole seconds since the ad took the user away, truncated by integer division; for
        // example, leaving at 10000 ms and returning at 25500 ms gives 15500 / 1000 = 15.
        int timeToSend = (int) (System.currentTimeMillis() - timeWhenLeftApplication) / 1000;
        // completeTask is called only after an ad listener has set the flag.
        if (isAdLeftApplication) {
            isAdLeftApplication = false;
            AdManager.getInstance().completeTask(timeToSend);
        }
    }
}
