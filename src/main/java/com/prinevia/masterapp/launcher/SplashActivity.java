/*
 * Launch screen that records installed apps, fetches the daily-task keywords, and then either asks
 * for an app update or moves on after a short delay. onCreate stores the label and package name of
 * each installed application in MasterApp, then getKeyWords saves the server keywords. getKeyWords
 * also scans them for the current version, the hard-update flag and an update URL. handleUpdation
 * compares that version with the build's version code and shows a forced or optional update
 * dialog, or continues. Every continuing path goes through startConcernedActivity, which two
 * seconds later opens the notification screen when credentials exist and the login screen
 * otherwise.
 */
package com.prinevia.masterapp.launcher;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.prinevia.masterapp.BuildConfig;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.app.BaseActivity;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.login.LoginActivity;
import com.prinevia.masterapp.notification.NotificationActivity;
import com.prinevia.masterapp.server.AppModel;
import com.prinevia.masterapp.server.GetDailyTaskResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // GET_META_DATA also loads each package's meta-data. The resulting list is stored on
        // MasterApp before the network request starts.
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        List<AppModel> appList = new ArrayList<>();
        for (ApplicationInfo packageInfo : packages) {
            AppModel model = new AppModel();
            // The visible label, as the launcher shows it.
            model.setAppName(packageInfo.loadLabel(getPackageManager()).toString());
            model.setAppPackage(packageInfo.packageName);
            appList.add(model);
        }
        MasterApp.getInstance().setInstalledApps(appList);



        getKeyWords();
    }

    /**
     * A failed HTTP status, a false status or an empty keyword list all go straight to
     * startConcernedActivity. Any exception while reading the body does the same, so the splash
     * moves on after bad data. Only a cancelled call stops without navigating.
     */
    private void getKeyWords() {
        Call<GetDailyTaskResponse> call = MasterApp.getInstance().getApi().getDailyTask();
        call.enqueue(new retrofit2.Callback<GetDailyTaskResponse>() {
            @Override
            public void onResponse(Call<GetDailyTaskResponse> call, Response<GetDailyTaskResponse> response) {
                /*Check If Response successful*/
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            /*Save keywords for later use*/
                            MasterApp.getInstance().saveKeywords(response.body(), response.body().getCode());

                            if (response.body() != null && response.body().getData() != null && response.body().getData().getKEYWORD() != null && response.body().getData().getKEYWORD().size() > 0) {

                                // With these defaults, a response lacking the keywords never
                                // prompts for an update, because 0 cannot exceed a valid
                                // (positive) version code.
                                int currentVersion = 0;
                                int hardUpdate = 0;
                                String newAppURL = null;
                                // Keyword names match ignoring case, and a repeated name keeps its
                                // last value. A non-numeric version or flag value throws, and the
                                // catch below turns that into a normal start.
                                for (GetDailyTaskResponse.DataBean.KEYWORDBean bean : response.body().getData().getKEYWORD()) {
                                    if (bean.getKEYWORD().equalsIgnoreCase("KAndroidCurrentVersion"))
                                        currentVersion = Integer.parseInt(bean.getVALUE());
                                    if (bean.getKEYWORD().equalsIgnoreCase("KAndroidHardUpdate"))
                                        hardUpdate = Integer.parseInt(bean.getVALUE());
                                    if (bean.getKEYWORD().equalsIgnoreCase("KNewApppURL"))
                                        newAppURL = bean.getVALUE();
                                }
                                handleUpdation(currentVersion, hardUpdate, newAppURL);
                            } else {
                                startConcernedActivity();
                            }
                        } else {
                            startConcernedActivity();
                        }
                    } else {
                        startConcernedActivity();

                    }
                } catch (Exception e) {
                    startConcernedActivity();

                }

            }

            @Override
            public void onFailure(Call<GetDailyTaskResponse> call, Throwable t) {
                if (!call.isCanceled())
                    startConcernedActivity();

            }
        });

    }

    /**
     * Prompts whenever currentVersion is above this build's version code (1 here). For example,
     * currentVersion 3 with hardUpdate 1 shows the forced dialog, currentVersion 3 with hardUpdate 0
     * shows the optional one, and currentVersion 1 starts normally.
     */
    private void handleUpdation(int currentVersion, int hardUpdate, String newAppURL) {
        // Only a strictly higher server version prompts. Any hardUpdate value other than 1 falls
        // to the optional dialog.
        if (currentVersion > BuildConfig.VERSION_CODE) {
            if (hardUpdate == 1) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                // Not cancelable, so back presses and outside taps cannot dismiss it; the user
                // must pick one of the two buttons.
                alertDialog.setCancelable(false);
                alertDialog.setTitle("Update App");
                alertDialog.setMessage("You must have to update app to use additional features?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String url = null;
                        // A non-empty server URL is preferred. Otherwise the store page for this
                        // package is opened through the market scheme.
                        if (newAppURL != null && !(newAppURL.isEmpty()))
                            url = newAppURL;
                        else
                            url = "market://details?id=" + getPackageName();
                        Uri uri = Uri.parse(url);
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // If no installed app handles the link, only a toast appears. The dialog
                        // is already dismissed and nothing else moves the user off the splash.
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(SplashActivity.this, " No application found to perform this action", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining a forced update closes the splash instead of continuing into
                        // the app.
                        finish();
                    }
                });
                alertDialog.show();
            } else {
                /*We will have popup with option to user whether opt for update or not*/
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setCancelable(false);
                alertDialog.setTitle("Update App");
                alertDialog.setMessage("Newer Version of the app is available. Do you want to update it now?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes, Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The optional path ignores any server URL and always opens the store page
                        // for this package.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(SplashActivity.this, " No application found to perform this action", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No, Thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining the optional update continues exactly as if no newer version
                        // existed.
                        startConcernedActivity();
                    }
                });
                alertDialog.show();
            }
        } else {
            /*Load Normally*/
            startConcernedActivity();
        }

    }


    private void startConcernedActivity() {
        // With a "my_key" extra, its string value is parsed to a boolean and forwarded to
        // NotificationActivity. A missing or non-"true" value parses as false.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("my_key")) {
                /*Notification pending*/
                final boolean isNotification = Boolean.parseBoolean(getIntent().getStringExtra("my_key"));
                // The 2000 ms delay keeps the splash visible before routing. finish removes the
                // splash from the back stack, and the custom enter and leave animations replace
                // the default transition.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stored credentials choose the target: the notification screen when
                        // present, login otherwise.
                        if (MasterApp.getInstance().getCredentials() != null)
                            startActivity(new Intent(SplashActivity.this, NotificationActivity.class).putExtra("my_key", isNotification));
                        else
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                        overridePendingTransition(R.anim.enter, R.anim.leave);
                    }
                }, 2000);
            } else {
                startHomeActivity();

            }
        } else {
            startHomeActivity();

        }
    }

    /**
     * Same delayed routing as the branch above but without the my_key extra; with credentials it
     * also opens NotificationActivity.
     */
    public void startHomeActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MasterApp.getInstance().getCredentials() != null)
                    startActivity(new Intent(SplashActivity.this, NotificationActivity.class));
                else
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
                overridePendingTransition(R.anim.enter, R.anim.leave);
            }
        }, 2000);
    }
}
