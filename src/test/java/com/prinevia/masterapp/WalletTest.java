/*
 * Robolectric tests of the money side of the app: withdrawal, wallet history, the referral
 * network, the notifications list, short coin amounts and push messages. Coins are earned by
 * calling the API directly in earnLevel, without playing a level on screen, and the screens are
 * then reloaded and checked through AppDriver's text description. Several reloads run inside
 * leaveWhileLoading, so the reply arrives while the screen is stopped. The push test starts the
 * messaging service with a plain Intent and inspects the notification that it posts.
 */
package com.prinevia.masterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.fcm.FirebaseMessagingService;
import com.prinevia.masterapp.notification.NotificationActivity;
import com.prinevia.masterapp.server.Api;
import com.prinevia.masterapp.wallet.WalletHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

/**
 * Withdraw, wallet history, team, notifications and push.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WalletTest {
    /**
     * Does the current level's ad work as the server counts it: impressions, a long enough click
     * and, where the level asks, a new package.
     */
    private static void earnLevel(int impressions, String... packages) throws IOException {
        // Calls the API that the app itself uses, so the counts land on the signed-in user's task
        // just as they would from a played level.
        Api api = MasterApp.getInstance().getApi();
        for (int i = 0; i < impressions; i++) {
            api.impression().execute();
        }
        // The package list reports newly installed apps, which is what the second level asks for.
        api.completeTask(31, Arrays.asList(packages)).execute();
    }

    private static void withdraw(HomeActivity home, String number) {
        ((TextView) home.findViewById(R.id.et_mobile_no)).setText(number);
        AppDriver.click(home.findViewById(R.id.btn_withdraw));
    }

    @Test
    public void withdrawChecksTheNumberAndBalance() throws IOException {
        HomeActivity home = AppDriver.signIn("withdraw@example.com", "");
        AppDriver.clickRow(home, 2);
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, "Current Coins - 0")));
        assertTrue(AppDriver.shows(home, "Minimum amount for withdraw is 100"));
        // Validation order: an empty number is refused first, then a number that is not ten
        // digits, and only a valid number reaches the balance check.
        withdraw(home, "");
        assertEquals("Please enter Mobile No.", ShadowToast.getTextOfLatestToast());
        withdraw(home, "987654321");
        assertEquals("Please enter valid Mobile No.", ShadowToast.getTextOfLatestToast());
        withdraw(home, "9876543210");
        assertEquals("Your current balance is less than withdrawable amount.", ShadowToast.getTextOfLatestToast());

        // Level one earns 100 coins from two impressions, and level two earns 150 coins from one
        // impression plus a new package, which makes 250.
        earnLevel(2);
        earnLevel(1, "com.example.game");
        // Reopened from another screen: a row leaves its own screen, when shown, as it is. The
        // user leaves the app while the balance, then the withdrawal, is on its way.
        AppDriver.clickRow(home, 4);
        // Opening another row first makes the withdraw row build its screen anew, so it loads the
        // updated balance.
        AppDriver.leaveWhileLoading(home, () -> AppDriver.clickRow(home, 2));
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, "Current Coins - 250")));
        AppDriver.leaveWhileLoading(home, () -> withdraw(home, "9876543210"));
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, "Current Coins - 0")));
        assertEquals("250 coins are on their way to 9876543210.", ShadowToast.getTextOfLatestToast());
        // A successful withdrawal sends the whole balance, reports it in a toast and clears the
        // number field.
        assertEquals("", ((TextView) home.findViewById(R.id.et_mobile_no)).getText().toString());

        AppDriver.clickRow(home, 3);
        // describe joins the texts shown with a newline and two spaces, so this checks that a
        // label is shown right before its amount.
        assertTrue(AppDriver.await(() -> AppDriver.describe(home).contains(
                "Withdrawal to 9876543210\n  -250\n")));
        assertTrue(AppDriver.describe(home).contains("Task - 2 completed\n  +150\n"));
        assertTrue(AppDriver.describe(home).contains("Task - 1 completed\n  +100\n"));
    }

    @Test
    public void historyStartsEmptyAndRefreshes() throws IOException {
        HomeActivity home = AppDriver.signIn("history@example.com", "");
        AppDriver.clickRow(home, 3);
        // A new account has no history, so the list shows its nothing_here text.
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, home.getString(R.string.nothing_here))));
        earnLevel(2);
        AppDriver.leaveWhileLoading(home, ((WalletHistoryFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame))::onRefresh);
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, "Task - 1 completed")));
    }

    @Test
    public void networkCountsTheUsersWhoJoinedWithTheCode() {
        HomeActivity owner = AppDriver.signIn("owner@example.com", "");
        String code = ((TextView) owner.findViewById(R.id.txt_code)).getText().toString();
        MasterApp.getInstance().logout();
        // Signing in with the owner's code makes the friend join the owner's network.
        AppDriver.signIn("friend@example.com", code);
        MasterApp.getInstance().logout();
        HomeActivity again = AppDriver.signIn("owner@example.com", "");
        // The count is loaded while the user is away and must still show one member once the
        // screen is back.
        AppDriver.leaveWhileLoading(again, () -> AppDriver.clickRow(again, 4));
        assertTrue(AppDriver.await(() -> ((TextView) again.findViewById(R.id.txt_count)).getText().toString().equals("1")));
    }

    @Test
    public void notificationsListNewestFirstAndLeadHome() throws IOException {
        AppDriver.signIn("news@example.com", "");
        // A launch with a saved session opens the notifications screen, which already lists the
        // welcome message.
        AppDriver.launchApp();
        NotificationActivity notifications = (NotificationActivity) AppDriver.follow();
        assertTrue(AppDriver.await(() -> AppDriver.shows(notifications, "Welcome")));
        earnLevel(2);
        AppDriver.leaveWhileLoading(notifications, notifications::onRefresh);
        assertTrue(AppDriver.await(() -> AppDriver.shows(notifications, "Task - 1 completed")));
        String screen = AppDriver.describe(notifications);
        // describe lists texts in view order, so the newer notification must come before the
        // welcome message.
        assertTrue(screen.indexOf("Task - 1 completed") < screen.indexOf("Welcome"));
        AppDriver.click(notifications.findViewById(R.id.btn_go_back));
        assertEquals(HomeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        MasterApp.getInstance().logout();
        notifications.onRefresh();
        // A refresh after sign-out shows a prompt to sign in again instead of the list.
        assertTrue(AppDriver.await(() -> AppDriver.shows(notifications, "Please sign in again.")));
    }

    @Test
    public void coinsShowInShortForm() {
        // Amounts below 1000 stay as they are, 1200 becomes 1.2k and 2500000 becomes 2.5M.
        assertEquals("950", MasterApp.getInstance().withSuffix(950));
        assertEquals("1.2k", MasterApp.getInstance().withSuffix(1200));
        assertEquals("2.5M", MasterApp.getInstance().withSuffix(2500000));
    }

    @Test
    public void pushPostsANotificationThatOpensNotifications() {
        // The service is started with a plain Intent carrying the push's title, body and a string
        // flag.
        Intent message = new Intent().putExtra("title", "Coins").putExtra("body", "You earned 100 coins.").putExtra("my_key", "true");
        Robolectric.buildService(FirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) MasterApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("Coins", shadowOf(posted).getContentTitle());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        // The flag arrives in the push as the string true, but the tap intent carries it as the
        // boolean that HomeActivity checks to hand over to notifications.
        assertTrue(tap.getBooleanExtra("my_key", false));
    }
}
