/*
 * Robolectric tests of the home screen, each starting from a fresh sign-in through AppDriver and
 * then tapping drawer rows by adapter position, checking the toolbar title, the texts shown or the
 * intent the app starts. The backend's keyword table is changed in place by one test, and
 * restoreKeywords puts the Telegram link back after every test so later ones see the value they
 * expect. The tall h1200dp screen matters because clickRow uses findViewHolderForAdapterPosition,
 * which only answers rows that are laid out, and the drawer's rows reach position 14.
 */
package com.prinevia.masterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.home.HomeFragment;
import com.prinevia.masterapp.login.LoginActivity;
import com.prinevia.masterapp.notification.NotificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen: the drawer, its screens and actions, and the dashboard tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomeTest {
    /**
     * The live keyword table the backend answers from; a change here reaches the app on its next
     * keyword request, not at once.
     */
    private final JsonObject keywords = AppDriver.backend().keywords();

    @After
    public void restoreKeywords() {
        keywords.addProperty("KTelegramLink", "https://t.me/masterapp");
    }

    private static String title(HomeActivity home) {
        return home.getSupportActionBar().getTitle().toString();
    }

    /**
     * Each row's screen must set its own title, so this walks the drawer top to bottom and checks
     * the title after every tap.
     */
    @Test
    public void drawerRowsOpenTheirScreens() {
        HomeActivity home = AppDriver.signIn("rows@example.com", "");
        String code = ((TextView) home.findViewById(R.id.txt_code)).getText().toString();
        // Waiting for the task card's text makes sure the first fragment has loaded before its
        // title is checked.
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, "Task - 1")));
        assertEquals("Task", title(home));

        // The index is the adapter position; null marks a row whose title is not checked here: row
        // 1 is a section header, and rows 8, 11, 12 and 14 are the link and logout actions that
        // the other tests cover.
        String[] titles = {"Task", null, "Withdraw", "History", "Network", "Earning", null, "Share", null, "Help", null, null, null, "Contact us"};
        for (int row = 0; row < titles.length; row++) {
            if (titles[row] != null) {
                AppDriver.clickRow(home, row);
                assertEquals(titles[row], title(home));
            }
        }
        // The loop ends on row 13, so the contact screen is the one shown here.
        assertTrue(AppDriver.shows(home, "support@masterapp.example"));
        AppDriver.click(home.findViewById(R.id.btn_send_email));
        assertEquals("mailto:support@masterapp.example", AppDriver.nextStarted().getDataString());
        // A freshly created account has earned nothing, so the earning screen shows a text of
        // exactly 0.
        AppDriver.clickRow(home, 5);
        assertTrue(AppDriver.shows(home, "0"));
        AppDriver.clickRow(home, 7);
        assertTrue(AppDriver.shows(home, code));
        AppDriver.click(home.findViewById(R.id.btn_share));
        // The share button starts a chooser, and the intent to share travels inside it as
        // EXTRA_INTENT; its text must carry this user's invite code.
        Intent invite = AppDriver.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains(code));
        // A section header does nothing.
        AppDriver.clickRow(home, 1);
        assertEquals("Share", title(home));
    }

    @Test
    public void drawerActionsOpenLinks() {
        HomeActivity home = AppDriver.signIn("links@example.com", "");
        // Drains any activity start left queued from sign-in, so each nextStarted below answers
        // the intent of the row just tapped.
        AppDriver.nextStarted();
        AppDriver.clickRow(home, 8);
        assertEquals("market://details?id=" + home.getPackageName(), AppDriver.nextStarted().getDataString());
        AppDriver.clickRow(home, 11);
        assertEquals("https://t.me/masterapp", AppDriver.nextStarted().getDataString());
        AppDriver.clickRow(home, 12);
        assertEquals("https://www.youtube.com/@masterapp", AppDriver.nextStarted().getDataString());

        // Blanking the link and reloading the card fragment makes the app fetch keywords again;
        // the await confirms the empty link has been stored before row 11 is tapped, which must
        // then start nothing, so nextStarted gives up after ten seconds and answers null.
        keywords.addProperty("KTelegramLink", "");
        home.LoadFragment(new com.prinevia.masterapp.applications.ApplicationsFragment());
        assertTrue(AppDriver.await(() -> MasterApp.getInstance().getTelegramLink().isEmpty()));
        AppDriver.clickRow(home, 11);
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void logoutAsksThenEndsTheSession() {
        HomeActivity home = AppDriver.signIn("logout@example.com", "");
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open before back is pressed; back must
        // close it instead of finishing the activity.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // Robolectric draws nothing, so the drawer's slide moves on only when asked to.
        assertTrue(AppDriver.await(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        }));
        assertFalse(home.isFinishing());

        // Row 14 asks for confirmation with an AlertDialog; only the positive button ends the
        // session.
        AppDriver.clickRow(home, 14);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.follow() instanceof LoginActivity);
        assertTrue(home.isFinishing());
        // A new launch must go to login as well, which shows that the sign-in was cleared and not
        // just the home screen closed.
        AppDriver.launchApp();
        assertTrue(AppDriver.follow() instanceof LoginActivity);
    }

    @Test
    public void notificationIntentSkipsHome() {
        AppDriver.signIn("push@example.com", "");
        // Launched with the notification flag on an existing session, HomeActivity must hand over
        // to NotificationActivity and finish itself straight away.
        HomeActivity home = AppDriver.launch(HomeActivity.class, new Intent(MasterApp.getInstance(), HomeActivity.class).putExtra("my_key", true));
        assertEquals(NotificationActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void dashboardOpensOnTheWalletTab() {
        HomeActivity home = AppDriver.signIn("tabs@example.com", "");
        // Payload 2 is the tab index to open; the one-step await lets the main looper run the
        // fragment transaction and the pager setup before the tabs are read.
        home.LoadFragmentWithPayLoad(new HomeFragment(), 2);
        AppDriver.await(() -> true);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Withdraw", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }
}
