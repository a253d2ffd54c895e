/*
 * Registers itself as the static instance in onCreate, so getInstance returns null until the
 * application has been created. Credentials are stored as JSON in the private preferences and
 * reloaded at start, while keywords from a daily-task response are written as plain strings that
 * the getters read with an empty default. The API client is built on first use and reads the
 * current credentials on every request, so signing in or out takes effect without rebuilding it.
 * The coins and the launch list of apps live only in memory.
 */
package com.prinevia.masterapp.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.server.Api;
import com.prinevia.masterapp.server.AppModel;
import com.prinevia.masterapp.server.GetDailyTaskResponse;
import com.prinevia.masterapp.server.LoginResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app-wide state: the server API, the signed-in user's credentials and the keywords
 * (both kept in SharedPreferences so that they survive a restart), the coins and the apps that
 * were installed at launch.
 */
public class MasterApp extends Application {
    private static final String CREDENTIALS = "credentials";
    private static MasterApp instance;
    private SharedPreferences preferences;
    private Api api;
    private LoginResponse credentials;
    /**
     * Kept as text; it starts at "0" until setAmount is called and is not saved.
     */
    private String amount = "0";
    private List<AppModel> installedApps = new ArrayList<>();

    public static MasterApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("master_app", MODE_PRIVATE);
        // With no saved entry getString returns null, and Gson's fromJson gives null for null
        // input, so a fresh install starts signed out.
        credentials = new Gson().fromJson(preferences.getString(CREDENTIALS, null), LoginResponse.class);
    }

    /**
     * Each request carries the signed-in user's token, and callbacks run on the main thread.
     */
    public Api getApi() {
        if (api == null) {
            // The interceptor looks up the credentials for each request instead of capturing them
            // when the client is built.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                LoginResponse user = getCredentials();
                // With no user or no data the header is still sent, with an empty value.
                String token = user == null || user.getData() == null ? "" : user.getData().getTOKEN();
                return chain.proceed(chain.request().newBuilder().header("token", token).build());
            }).build();
            Handler mainThread = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    .baseUrl(getString(R.string.base_url))
                    .client(client)
                    .callbackExecutor(mainThread::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    public LoginResponse getCredentials() {
        return credentials;
    }

    public void setCredentials(LoginResponse credentials) {
        this.credentials = credentials;
        // The field is set before the asynchronous apply, so getCredentials reflects the change at
        // once.
        preferences.edit().putString(CREDENTIALS, new Gson().toJson(credentials)).apply();
    }

    public void logout() {
        credentials = null;
        preferences.edit().remove(CREDENTIALS).apply();
    }

    /**
     * Stores each keyword under its own name; the getters below read them back.
     */
    public void saveKeywords(GetDailyTaskResponse response, int code) {
        // A response without data or keywords leaves the earlier keywords as they were.
        if (response.getData() == null || response.getData().getKEYWORD() == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (GetDailyTaskResponse.DataBean.KEYWORDBean bean : response.getData().getKEYWORD()) {
            // Each keyword's name becomes the preference key, so a later response overwrites the
            // names it sends again and leaves the others with their old values.
            editor.putString(bean.getKEYWORD(), bean.getVALUE());
        }
        editor.apply();
    }

    private String keyword(String name) {
        return preferences.getString(name, "");
    }

    public boolean isLoadAds() {
        // Only the exact text "1" turns ads on; "0", "true" and an absent key all give false.
        return keyword("KLoadAds").equals("1");
    }

    public boolean isLoadFullScreenAd() {
        return keyword("KLoadFullScreenAd").equals("1");
    }

    /**
     * "1" selects Google's ads; any other value Audience Network's.
     */
    public String isGoogleAds() {
        return keyword("KGoogleAds");
    }

    public String getTopBannerAdId() {
        return keyword("KTopBannerAdId");
    }

    public String getBottomBannerAdId() {
        return keyword("KBottomBannerAdId");
    }

    public String getFullScreenAdId() {
        return keyword("KFullScreenAdId");
    }

    public String getTopFBBannerAdId() {
        return keyword("KFBTopBannerAdId");
    }

    public String getBottomFBBannerAdId() {
        return keyword("KFBBottomBannerAdId");
    }

    public String getFBFullScreenAdId() {
        return keyword("KFBFullScreenAdId");
    }

    public String getTelegramLink() {
        return keyword("KTelegramLink");
    }

    public String getYoutubeLink() {
        return keyword("KYoutubeLink");
    }

    public String getContactEmail() {
        return keyword("KContactEmail");
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Short form of a count: 950 stays 950, 1200 gives 1.2k and 2500000 gives 2.5M.
     */
    public String withSuffix(double count) {
        // Below 1000 the value keeps up to two decimals with no trailing zeros, so 7.5 gives 7.5
        // and 12 gives 12.
        if (count < 1000) {
            return new DecimalFormat("#.##").format(count);
        }
        // exp is the largest power of 1000 that fits: for 15300 the log ratio is about 1.39 and
        // the cast makes it 1, so the result is 15.3 with the suffix k at index 0.
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format(Locale.US, "%.1f%c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }

    public List<AppModel> getInstalledApps() {
        return installedApps;
    }

    public void setInstalledApps(List<AppModel> installedApps) {
        // The list reference itself is stored, so later changes the caller makes to it show up in
        // AdManager's comparison.
        this.installedApps = installedApps;
    }
}
