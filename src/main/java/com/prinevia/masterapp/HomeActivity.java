/*
 * Hosts the main screen: a navigation drawer whose rows come from getList, a content frame that
 * starts with an ApplicationsFragment and is swapped by LoadFragment or LoadFragmentWithPayLoad,
 * and top and bottom banner slots filled by loadAds. onCreate binds the views before anything
 * reads them, then loads ads, wires the drawer toggle, builds the drawer and routes the launch
 * intent through onNewIntent. Most public helpers close the drawer before they act. When an ad
 * reports that the user left the app, the leave time is kept and the whole seconds spent away are
 * handed to AdManager on the next resume.
 */
package com.prinevia.masterapp;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.prinevia.masterapp.ad_manager.AdManager;
import com.prinevia.masterapp.ad_manager.callbacks.AdCallbacks;
import com.prinevia.masterapp.app.BaseActivity;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.applications.ApplicationsFragment;
import com.prinevia.masterapp.common.NavigationAdapter;
import com.prinevia.masterapp.contact.ContactFragment;
import com.prinevia.masterapp.help.HelpFragment;
import com.prinevia.masterapp.login.LoginActivity;
import com.prinevia.masterapp.my_earning.MyEarningsFragment;
import com.prinevia.masterapp.my_team.MyTeamFragment;
import com.prinevia.masterapp.notification.NotificationActivity;
import com.prinevia.masterapp.server.GetHomeModel;
import com.prinevia.masterapp.share.ShareFragment;
import com.prinevia.masterapp.utils.CenterTitleToolbar;
import com.prinevia.masterapp.wallet.WalletHistoryFragment;
import com.prinevia.masterapp.withdraw.WithDrawFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements AdCallbacks {
    private static final long DELAY_TIME = 200;
    private static final int RC_SIGN_IN = 101;
    /**
     * Bottom banner container; loadAds hands it, together with transparentView, to the bottom
     * banner loaders.
     */
    @BindView(R.id.adMobView)
    RelativeLayout adMobView;
    /**
     * Top counterpart of adMobView, paired with transparentViewTop.
     */
    @BindView(R.id.adMobViewTop)
    RelativeLayout adMobViewTop;
    private NavigationAdapter adapter;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.frame)
    LinearLayout frame;
    /**
     * Set by onAdLeftApplication and cleared by onResume, so each leave is reported at most once.
     */
    private boolean isAdLeftApplication;
    SlidingMenu menu;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Wall-clock milliseconds of the last leave; it is read only in onResume.
     */
    private long timeWhenLeftApplication;
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.transparentView)
    RelativeLayout transparentView;
    @BindView(R.id.transparentViewTop)
    RelativeLayout transparentViewTop;
    @BindView(R.id.txt_code)
    TextView txtCode;
    /**
     * Shows the amount passed to setWalletAmount.
     */
    @BindView(R.id.txt_coin)
    TextView txtCoin;
    @BindView(R.id.txt_email)
    TextView txtEmail;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run before loadAds and Init, which read the bound views; until then every @BindView
        // field is null.
        ButterKnife.bind(this);
        loadAds();
        // The toggle ties the drawer to the toolbar's navigation button, and syncState sets the
        // icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawer, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawer.addDrawerListener(toggle);
        toggle.syncState();
        Init();
        // Sends the launch intent through the same path as later intents, so a notification launch
        // goes straight on to NotificationActivity.
        onNewIntent(getIntent());
    }

    private void Init() {
        this.toolbar.setNavigationIcon(R.drawable.ic_menu);
        setSupportActionBar(this.toolbar);
        // Email and code are filled in only when both the credentials and their data exist;
        // otherwise the labels keep their layout text.
        if (!(MasterApp.getInstance().getCredentials() == null || MasterApp.getInstance().getCredentials().getData() == null)) {
            this.txtEmail.setText(MasterApp.getInstance().getCredentials().getData().getEMAILID());
            this.txtCode.setText(MasterApp.getInstance().getCredentials().getData().getUNIQUE_KEY());
        }
        this.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerview.setNestedScrollingEnabled(false);
        this.adapter = new NavigationAdapter(this);
        this.recyclerview.setAdapter(this.adapter);
        // The adapter receives the rows in the order getList builds them.
        this.adapter.addItem(getList());
        // Uses add rather than replace and skips the back stack, so this first fragment is the
        // base that back presses return to.
        addHomeFragment();
    }

    private List<GetHomeModel> getList() {
        // Rows built with icon 0, the fourth flag true and no fragment (wallet history, share and
        // rate, connect with us) carry only a label. Rate us, telegram, youtube and logout also
        // have no fragment to load.
        List<GetHomeModel> beans = new ArrayList<>();
        // Only this first row passes true as its third flag.
        beans.add(new GetHomeModel(getString(R.string.task), R.drawable.ic_task, true, false, new ApplicationsFragment()));
        beans.add(new GetHomeModel(getString(R.string.wallet_history), 0, false, true, null));
        beans.add(new GetHomeModel(getString(R.string.wallet), R.drawable.ic_wallet, false, false, new WithDrawFragment()));
        beans.add(new GetHomeModel(getString(R.string.history), R.drawable.ic_history, false, false, new WalletHistoryFragment()));
        beans.add(new GetHomeModel(getString(R.string.network), R.drawable.ic_team, false, false, new MyTeamFragment()));
        beans.add(new GetHomeModel(getString(R.string.earning), R.drawable.ic_refer, false, false, new MyEarningsFragment()));
        beans.add(new GetHomeModel(getString(R.string.share_rate), 0, false, true, null));
        beans.add(new GetHomeModel(getString(R.string.share), R.drawable.ic_share, false, false, new ShareFragment()));
        beans.add(new GetHomeModel(getString(R.string.rate_us), R.drawable.ic_rate, false, false, null));
        beans.add(new GetHomeModel(getString(R.string.help), R.drawable.ic_faq, false, false, new HelpFragment()));
        beans.add(new GetHomeModel(getString(R.string.connect_with_us), 0, false, true, null));
        beans.add(new GetHomeModel(getString(R.string.telegram), R.drawable.telegram, false, false, null));
        beans.add(new GetHomeModel(getString(R.string.youtube), R.drawable.youtube, false, false, null));
        beans.add(new GetHomeModel(getString(R.string.contact_us), R.drawable.ic_contactus, false, false, new ContactFragment()));
        beans.add(new GetHomeModel(getString(R.string.logout), R.drawable.ic_log_out, false, false, null));
        return beans;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation button opens the drawer, but the item still goes to super, and its result
        // is what gets returned.
        if (item.getItemId() == android.R.id.home) {
            this.drawer.openDrawer(GravityCompat.START);
        }
        return super.onOptionsItemSelected(item);
    }

    private void addHomeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.frame, new ApplicationsFragment());
        ft.commit();
    }

    public void LoadFragment(Fragment fragment) {
        // The drawer is closed before the swap so the new fragment is visible at once.
        if (this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawer(GravityCompat.START);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace plus addToBackStack(null) means a back press pops to the fragment shown before,
        // once onBackPressed has found the drawer closed.
        ft.replace(R.id.frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void LoadFragmentWithPayLoad(Fragment fragment, int tabCount) {
        Bundle bundle = new Bundle();
        // The count is stored under the key "object", which the receiving fragment must read.
        // setArguments replaces any earlier bundle on that fragment. Unlike LoadFragment, this
        // path leaves the drawer as it is.
        bundle.putInt("object", tabCount);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void rate() {
        if (this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawer(GravityCompat.START);
        }
        // Targets the store page of this app's own package. When no app handles the market scheme,
        // startActivity throws ActivityNotFoundException, which is shown as a toast.
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " No application found to perform this action", Toast.LENGTH_LONG).show();
        }
    }

    public void setToolbarTitle(String title) {
        // getSupportActionBar is non-null only after Init has called setSupportActionBar, so
        // callers must wait until onCreate has run.
        getSupportActionBar().setTitle(title);
    }

    public void setWalletAmount(double value) {
        // Guards calls made before ButterKnife.bind has set the field; such calls are dropped
        // without effect.
        if (this.txtCoin != null) {
            this.txtCoin.setText(MasterApp.getInstance().withSuffix(value));
        }
    }

    public void showLogoutDialog() {
        if (this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawer(GravityCompat.START);
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Logout?");
        alertDialog.setMessage("Are you sure to Logout?");
        // On Yes, the session is cleared before this screen closes and login opens.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MasterApp.getInstance().logout();
                HomeActivity.this.finish();
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without extras are ignored, and a missing my_key extra reads as false.
        if (intent.getExtras() != null) {
            boolean isNotification = intent.getBooleanExtra("my_key", false);
            Log.e("isNotification", "" + isNotification);
            if (isNotification) {
                startActivity(new Intent(this, NotificationActivity.class));
                // finish follows the start so this screen leaves the back stack.
                // overridePendingTransition, called after finish, sets the animation for that
                // switch.
                finish();
                overridePendingTransition(R.anim.enter, R.anim.leave);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; only once it is closed does back pop a
        // fragment or close the activity.
        if (this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public void openYoutube() {
        if (this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawer(GravityCompat.START);
        }
        // A null or empty link does nothing beyond closing the drawer.
        if (MasterApp.getInstance().getYoutubeLink() != null && !MasterApp.getInstance().getYoutubeLink().isEmpty()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MasterApp.getInstance().getYoutubeLink())));
            } catch (Exception e) {
                // Any failure to open the link falls back to the app's store listing.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube")));
            }
        }
    }

    public void openTelegram() {
        if (this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawer(GravityCompat.START);
        }
        // Same rules as openYoutube: nothing opens when the link is null or empty, and the store
        // listing is the fallback.
        if (MasterApp.getInstance().getTelegramLink() != null && !MasterApp.getInstance().getTelegramLink().isEmpty()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MasterApp.getInstance().getTelegramLink())));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger")));
            }
        }
    }

    private void loadAds() {
        // Callbacks are registered even when ads are off.
        AdManager.getInstance().setAdCallbacks(this);
        if (MasterApp.getInstance().isLoadAds()) {
            // Only the exact string "1" selects Google banners. Any other value uses the FB ids.
            // Each slot is hidden on its own when its id is null or empty.
            if (MasterApp.getInstance().isGoogleAds().equals("1")) {
                if (MasterApp.getInstance().getBottomBannerAdId() == null || MasterApp.getInstance().getBottomBannerAdId().isEmpty()) {
                    this.transparentView.setVisibility(View.GONE);
                } else {
                    AdManager.getInstance().LoadGoogleBottomBannerAd(this, this.transparentView, this.adMobView);
                }
                if (MasterApp.getInstance().getTopBannerAdId() == null || MasterApp.getInstance().getTopBannerAdId().isEmpty()) {
                    this.transparentViewTop.setVisibility(View.GONE);
                    // Both returns skip the hide-all block below, so that block runs only when
                    // isLoadAds is false.
                    return;
                } else {
                    AdManager.getInstance().LoadGoogleTopBannerAd(this, this.transparentViewTop, this.adMobViewTop);
                    return;
                }
            }
            if (MasterApp.getInstance().getBottomFBBannerAdId() == null || MasterApp.getInstance().getBottomFBBannerAdId().isEmpty()) {
                this.transparentView.setVisibility(View.GONE);
            } else {
                AdManager.getInstance().LoadFBBottomBannerAd(this, this.transparentView, this.adMobView);
            }
            if (MasterApp.getInstance().getTopFBBannerAdId() == null || MasterApp.getInstance().getTopFBBannerAdId().isEmpty()) {
                this.transparentViewTop.setVisibility(View.GONE);
                return;
            } else {
                AdManager.getInstance().LoadFBTopBannerAd(this, this.transparentViewTop, this.adMobViewTop);
                return;
            }
        }
        // With ads off, all four containers are hidden so no empty space remains.
        this.transparentViewTop.setVisibility(View.GONE);
        this.transparentView.setVisibility(View.GONE);
        this.adMobView.setVisibility(View.GONE);
        this.adMobViewTop.setVisibility(View.GONE);
    }

    /**
     * Reached through AdCallbacks; records that an ad took the user out of the app and the time
     * this happened.
     */
    public void onAdLeftApplication() {
        this.isAdLeftApplication = true;
        this.timeWhenLeftApplication = System.currentTimeMillis();
    }

    public void onResume() {
        super.onResume();
        // The cast applies to the millisecond difference, and integer division then gives whole
        // seconds: a leave 45,300 ms earlier gives 45. The value is computed on every resume but
        // used only after a leave.
        int timeToSend = (int) (System.currentTimeMillis() - this.timeWhenLeftApplication) / 1000;
        if (this.isAdLeftApplication) {
            // The flag is cleared before reporting, so one leave yields one completeTask call.
            this.isAdLeftApplication = false;
            AdManager.getInstance().completeTask(timeToSend);
        }
    }
}
