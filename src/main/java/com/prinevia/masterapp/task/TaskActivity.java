/*
 * Loads the daily task on create and shows the current level's done and target counts, switching
 * viewAnimator to child 1 on success or to child 2 with a message on any error. While open it
 * takes over AdManager's callbacks and keeps the previous holder in replacedAdCallbacks; those are
 * restored only in finishWith. onAdLeftApplication and onResume work as a pair: the first stamps
 * the time, and the second reports the seconds away through AdManager.completeTask. Back cancels
 * the first request and fetches the task again before finishing.
 */
package com.prinevia.masterapp.task;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinevia.masterapp.R;
import com.prinevia.masterapp.ad_manager.AdManager;
import com.prinevia.masterapp.ad_manager.callbacks.AdCallbacks;
import com.prinevia.masterapp.app.BaseActivity;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.server.GetDailyTaskResponse;
import com.prinevia.masterapp.utils.CenterTitleToolbar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays the current task level: shows its counts and, unless the impressions are done, a
 * full-screen ad. An ad that takes the user away is timed and reported on return. Back hands the
 * fresh daily task to ApplicationsFragment as "object" with "code" 0, or "code" 1234 when it
 * cannot be fetched, and hands the ad callbacks back to the screen that had them.
 */
public class TaskActivity extends BaseActivity implements AdCallbacks {
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_impression)
    TextView txtImpression;
    @BindView(R.id.txt_click)
    TextView txtClick;
    @BindView(R.id.txt_download)
    TextView txtDownload;
    @BindView(R.id.txt_error)
    TextView txtError;

    /**
     * The first request, kept so that back can cancel it.
     */
    private Call<GetDailyTaskResponse> call;
    /**
     * Set by onAdLeftApplication and cleared by the next onResume, so each leave produces one
     * report.
     */
    private boolean isAdLeftApplication;
    private long timeWhenLeftApplication;
    /**
     * Whatever AdManager held before this screen; setAdCallbacks returns it, and finishWith puts
     * it back.
     */
    private AdCallbacks replacedAdCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The title is the level name from the starting intent's "level" extra.
        getSupportActionBar().setTitle(getIntent().getStringExtra("level"));
        // Must come before loadAd so that events from the ad reach this activity.
        replacedAdCallbacks = AdManager.getInstance().setAdCallbacks(this);
        // A missing extra reads as false, so the ad loads unless the caller marks the impressions
        // complete.
        if (!getIntent().getBooleanExtra("imp_complete", false)) {
            loadAd();
        }
        // The counts request runs whether or not an ad is loaded.
        ApiCall();
    }

    /**
     * Same switches as the task card: both ad flags, "1" for Google, and a non-empty id.
     */
    private void loadAd() {
        if (MasterApp.getInstance().isLoadAds() && MasterApp.getInstance().isLoadFullScreenAd()) {
            // isGoogleAds returns a string, and any value other than "1" takes the FB branch.
            if (MasterApp.getInstance().isGoogleAds().equals("1")) {
                if (!MasterApp.getInstance().getFullScreenAdId().isEmpty()) {
                    AdManager.getInstance().createGoogleAd(this);
                }
            } else if (!MasterApp.getInstance().getFBFullScreenAdId().isEmpty()) {
                AdManager.getInstance().createFBAd(this);
            }
        }
    }

    private void ApiCall() {
        call = MasterApp.getInstance().getApi().getDailyTask();
        call.enqueue(new Callback<GetDailyTaskResponse>() {
            @Override
            public void onResponse(Call<GetDailyTaskResponse> call, Response<GetDailyTaskResponse> response) {
                // The catch turns any failure while reading the body into the generic error, for
                // example a null body or an empty app list making get(0) throw.
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            // Only the first app entry is shown.
                            setValues(response.body().getData().getCHILD_ASSIGN_APP_LIST().get(0));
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
            public void onFailure(Call<GetDailyTaskResponse> call, Throwable t) {
                // Cancelling also ends in onFailure, and this check keeps back's cancel from
                // showing the no-internet error.
                if (!call.isCanceled()) {
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.no_internet));
                }
            }
        });
    }

    /**
     * The current level is the first without a result; after the last one the last stays shown.
     */
    private void setValues(GetDailyTaskResponse.DataBean.CHILDASSIGNAPPLISTBean bean) {
        // Example: with 2 CURRENT_MESSAGE entries and 3 CLICK targets, level is min(2, 2) = 2;
        // with 3 entries it is still min(3, 2) = 2, so the index never passes CLICK's last. A null
        // CURRENT_MESSAGE gives level 0.
        int level = Math.min(bean.getCURRENT_MESSAGE() == null ? 0 : bean.getCURRENT_MESSAGE().size(), bean.getCLICK().size() - 1);
        setCount(txtImpression, R.string.impressions, bean.getCOMPLETE_IMPRESSION(), bean.getIMPRESSION(), level);
        setCount(txtClick, R.string.clicks, bean.getCOMPLETE_CLICK(), bean.getCLICK(), level);
        setCount(txtDownload, R.string.downloads, bean.getCOMPLETE_DOWNLOAD(), bean.getDOWNLOAD(), level);
    }

    private void setCount(TextView view, int label, List<Integer> done, List<Integer> total, int level) {
        // task_counts takes the label, the done count and the target. A list shorter than level +
        // 1 makes get throw, which onResponse's catch shows as the generic error.
        view.setText(getString(R.string.task_counts, getString(label), done.get(level), total.get(level)));
    }

    @Override
    public void onAdLeftApplication() {
        isAdLeftApplication = true;
        // Wall-clock time, compared in onResume against the time of return.
        timeWhenLeftApplication = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whole seconds away after an ad took the user out of the app, reported once per leave.
        if (isAdLeftApplication) {
            isAdLeftApplication = false;
            // The int cast applies to the millisecond difference before the division. Example:
            // leaving at 10,000 ms and returning at 47,500 ms gives 37,500 ms, which reports 37
            // seconds.
            AdManager.getInstance().completeTask((int) (System.currentTimeMillis() - timeWhenLeftApplication) / 1000);
        }
    }

    @Override
    public void onBackPressed() {
        if (call != null) {
            // Cancelled so that the first request cannot update the views while the screen closes.
            call.cancel();
        }
        // A fresh request rather than the cancelled one; the screen stays open until it answers,
        // so back takes effect only after the network replies.
        MasterApp.getInstance().getApi().getDailyTask().enqueue(new Callback<GetDailyTaskResponse>() {
            @Override
            public void onResponse(Call<GetDailyTaskResponse> call, Response<GetDailyTaskResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                    // The response is Parcelable, so it travels in the intent as its JSON through
                    // writeToParcel.
                    finishWith(new Intent().putExtra("code", 0).putExtra("object", response.body()));
                } else {
                    // A non-successful reply, a missing body or a false status all give code 1234,
                    // the same as a network failure.
                    finishWith(new Intent().putExtra("code", 1234));
                }
            }

            @Override
            public void onFailure(Call<GetDailyTaskResponse> call, Throwable t) {
                finishWith(new Intent().putExtra("code", 1234));
            }
        });
    }

    private void finishWith(Intent data) {
        // Restored before finishing so the previous screen receives ad events again.
        AdManager.getInstance().setAdCallbacks(replacedAdCallbacks);
        // Both outcomes use RESULT_OK; the caller tells them apart by "code".
        setResult(RESULT_OK, data);
        finish();
        // Called after finish so that the exit uses these animations.
        overridePendingTransition(R.anim.enter, R.anim.leave);
    }
}
