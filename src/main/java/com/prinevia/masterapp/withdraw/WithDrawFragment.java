/*
 * Lets the user withdraw wallet coins to a 10-character mobile number. onActivityCreated may set
 * up an interstitial ad, then ApiCall loads the current balance and the minimum withdrawal into
 * both the labels and the currentAmount/minimumAmount fields. The withdraw button runs
 * onViewClicked, which checks the number and the balance before withDrawApiCall posts the request.
 * A successful reply refreshes the same labels and fields and pushes the new balance to MasterApp
 * and HomeActivity. The ad listeners share a departure flag and timestamp with onResume, which
 * reports the time spent away to AdManager.
 */
package com.prinevia.masterapp.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.prinevia.masterapp.BuildConfig;
import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.ad_manager.AdManager;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.server.PayTMParams;
import com.prinevia.masterapp.server.PaytmResponse;
import com.prinevia.masterapp.server.WithdrawResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithDrawFragment extends Fragment {

    @BindView(R.id.txt_current_balance)
    TextView txtCurrentBalance;
    @BindView(R.id.et_mobile_no)
    EditText etMobileNo;
    @BindView(R.id.btn_withdraw)
    TextView btnWithdraw;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.rl_progress)
    RelativeLayout progress;
    @BindView(R.id.txt_minimum_amount)
    TextView txtMinimumAmount;
    /**
     * The balance-loading request started by ApiCall.
     */
    private Call<WithdrawResponse> call;
    /**
     * Set when the user leaves the app through an ad. onResume clears it after reporting the
     * departure once.
     */
    private boolean isAdLeftApplication;
    /**
     * Millis of that departure. It is 0 until an ad sets it.
     */
    private long timeWhenLeftApplication;
    /**
     * Kept apart from `call` so onDestroy can cancel both the balance load and a pending withdrawal.
     */
    private Call<PaytmResponse> payTMCall;
    /**
     * Both come from the server, first in ApiCall and again after each successful withdrawal.
     * Until then both are 0; the button shows only once they are loaded.
     */
    private double currentAmount;
    private double minimumAmount;

    public WithDrawFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        // Also wires the withdraw button's click to onViewClicked through the binding class.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.wallet));
        // Both flags must be on for any interstitial. isGoogleAds returning "1" picks AdMob and
        // any other value picks Audience Network. An empty id for the chosen network skips the ad.
        if (MasterApp.getInstance().isLoadAds() && MasterApp.getInstance().isLoadFullScreenAd()) {
            if (MasterApp.getInstance().isGoogleAds().equals("1")) {
                if (!MasterApp.getInstance().getFullScreenAdId().isEmpty())
                    AdMob();
            } else {
                if (!MasterApp.getInstance().getFBFullScreenAdId().isEmpty())
                    AudienceNetwork();
            }
        }
        // Loads the balance and the minimum. The ad, if any, shows independently once it loads.
        ApiCall();

    }


    private void ApiCall() {
        call = MasterApp.getInstance().getApi().withdraw();
        call.enqueue(new Callback<WithdrawResponse>() {
            @Override
            public void onResponse(Call<WithdrawResponse> call, Response<WithdrawResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            WithdrawResponse.DataBean withdrawResponse = response.body().getData();
                            // A null data object changes nothing: the displayed child and both
                            // amounts stay as they were.
                            if (withdrawResponse != null) {
                                // withSuffix formats the balance for display only. The raw value
                                // is kept in currentAmount for the comparison in onViewClicked.
                                txtCurrentBalance.setText("Current Coins - " + MasterApp.getInstance().withSuffix(withdrawResponse.getCURRENT_AMOUNT()));
                                txtMinimumAmount.setText("Minimum amount for withdraw is " + withdrawResponse.getEXPENSES_PRICE());
                                currentAmount = withdrawResponse.getCURRENT_AMOUNT();
                                minimumAmount = withdrawResponse.getEXPENSES_PRICE();
                                // Child 1 is the loaded form. Child 2, used by every failure
                                // branch, is the error text.
                                viewAnimator.setDisplayedChild(1);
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
            public void onFailure(Call<WithdrawResponse> call, Throwable t) {
                // Cancelled calls come from onDestroy and leave the view as it is.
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
        // Cancelling either call makes its onFailure see isCanceled and leave the views alone.
        if (call != null)
            call.cancel();
        if (payTMCall != null)
            payTMCall.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @OnClick(R.id.btn_withdraw)
    public void onViewClicked() {
        // The checks run in order, and only the first failing one shows a toast: empty number,
        // then any length other than 10 characters, then balance. For example, "98765" fails the
        // length check. A valid number with balance 150 and minimum 100 goes on to
        // withDrawApiCall, while a balance of 80 gets the long toast.
        if (etMobileNo.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter Mobile No.", Toast.LENGTH_SHORT).show();
        } else if (etMobileNo.getText().toString().length() != 10) {
            Toast.makeText(getActivity(), "Please enter valid Mobile No.", Toast.LENGTH_SHORT).show();
        } else if (currentAmount >= minimumAmount) {
            withDrawApiCall();
        } else {
            Toast.makeText(getActivity(), "Your current balance is less than withdrawable amount.", Toast.LENGTH_LONG).show();

        }
    }


    private void withDrawApiCall() {
        // Shows the progress overlay. Every response and every non-cancelled failure hides it
        // again.
        progress.setVisibility(View.VISIBLE);
        PayTMParams payTMParams = new PayTMParams();
        payTMParams.setPaytmNo(etMobileNo.getText().toString());
        // The SKU name is taken from BuildConfig, so it is fixed at build time.
        payTMParams.setSkuName(BuildConfig.SKU_NAME);
        // Overwrites payTMCall, so onDestroy cancels only the latest withdrawal request.
        payTMCall = MasterApp.getInstance().getApi().withdrawPayTM(payTMParams);
        payTMCall.enqueue(new Callback<PaytmResponse>() {
            @Override
            public void onResponse(Call<PaytmResponse> call, Response<PaytmResponse> response) {
                progress.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            // The server's message is shown as a toast on both success and
                            // status-false replies.
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            PaytmResponse.DataBean responseData = response.body().getData();
                            // The new balance and minimum arrive with the reply. They update the
                            // labels, the shared MasterApp amount, the activity's wallet display
                            // and the local fields that the next onViewClicked compares.
                            if (responseData != null) {
                                txtCurrentBalance.setText("Current Coins - " + MasterApp.getInstance().withSuffix(responseData.getCURRENT_AMOUNT()));
                                // Clears the number, so a repeat withdrawal needs it entered
                                // again.
                                etMobileNo.getText().clear();
                                txtMinimumAmount.setText("Minimum amount for withdraw is " + responseData.getEXPENSES_PRICE());
                                MasterApp.getInstance().setAmount(String.valueOf(responseData.getCURRENT_AMOUNT()));
                                // The activity may be gone when the reply arrives; the
                                // HomeActivity update is skipped then.
                                if (getActivity() != null)
                                    ((HomeActivity) getActivity()).setWalletAmount(responseData.getCURRENT_AMOUNT());
                                currentAmount = responseData.getCURRENT_AMOUNT();
                                minimumAmount = responseData.getEXPENSES_PRICE();

                            }
                        } else {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<PaytmResponse> call, Throwable t) {
                // The overlay is hidden and the message shown only for calls not cancelled in
                // onDestroy.
                if (!call.isCanceled()) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void AdMob() {
        AdManager.getInstance().createGoogleAd(getActivity());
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
                    // Load and show errors are only logged, and the screen carries on without the
                    // ad.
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
        // Gives whole seconds away, truncated: leaving at 20000 ms and resuming at 21999 ms gives
        // 1999 / 1000 = 1. The value is computed on every resume but sent only when an ad
        // departure is pending.
        int timeToSend = (int) (System.currentTimeMillis() - timeWhenLeftApplication) / 1000;
        if (isAdLeftApplication) {
            // The flag is cleared before reporting, so each departure is reported once.
            isAdLeftApplication = false;
            AdManager.getInstance().completeTask(timeToSend);
        }
    }

}
