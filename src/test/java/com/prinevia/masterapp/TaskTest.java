/*
 * Robolectric tests of the daily task card and its levels, checked against the server's own count
 * by calling AppDriver.progress after each step. A level is played by playLevel, which taps start
 * on the card, builds the TaskActivity from the intent the app started, taps the newest
 * full-screen ad and then keeps the screen stopped while the main looper's clock moves on by the
 * given seconds. finishLevel then presses back and hands the result to home by hand, since
 * Robolectric delivers no activity results. The ad keywords are changed in place by some tests,
 * and restoreKeywords turns both back on after every test.
 */
package com.prinevia.masterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.applications.ApplicationsFragment;
import com.prinevia.masterapp.task.TaskActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The task card, the task level and the ads that count toward it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    private final JsonObject keywords = AppDriver.backend().keywords();

    @After
    public void restoreKeywords() {
        // Both ad keywords are switched back on after every test, so a test that turns ads off or
        // moves to the other network leaves no trace.
        keywords.addProperty("KLoadAds", "1");
        keywords.addProperty("KGoogleAds", "1");
    }

    /**
     * Taps the full-screen ad shown last, once it shows.
     */
    private static void clickFullScreenAd(Dialog before) {
        // Waiting for a dialog other than the one seen before the tap keeps the card's own
        // full-screen ad from being taken for the level's ad.
        assertTrue(AppDriver.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The ad dialog's content holds the ad view as its first child; tapping it is the click
        // the server counts.
        content.getChildAt(0).performClick();
    }

    /**
     * Away from the app for the given time, then back.
     */
    private static void away(ActivityController<?> screen, int seconds) {
        screen.pause().stop();
        // The looper's clock moves on by the full time while the screen is stopped, so on resume
        // the app measures that long an absence without the test waiting for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        screen.restart().start().resume();
    }

    /**
     * Starts the level from the card, clicks its ad and stays away for the given time.
     */
    private static ActivityController<TaskActivity> playLevel(HomeActivity home, int seconds) {
        Dialog before = ShadowDialog.getLatestDialog();
        AppDriver.click(home.findViewById(R.id.btn_start));
        Intent intent = AppDriver.nextStarted();
        // Built here, not through AppDriver.launch, so the caller keeps the typed controller that
        // away and finishLevel need.
        ActivityController<TaskActivity> task = Robolectric.buildActivity(TaskActivity.class, intent).setup();
        clickFullScreenAd(before);
        away(task, seconds);
        return task;
    }

    /**
     * Back from the level hands the daily task to the card, which redraws.
     */
    private static void finishLevel(HomeActivity home, ActivityController<TaskActivity> task) {
        task.get().onBackPressed();
        assertTrue(AppDriver.await(() -> task.get().isFinishing()));
        // Robolectric delivers no activity result on its own, so the task screen's result intent
        // is passed to home's onActivityResult with the request intent that started it.
        shadowOf(home).receiveResult(task.getIntent(), Activity.RESULT_OK, shadowOf(task.get()).getResultIntent());
    }

    @Test
    public void levelsCompleteAndPayCoins() {
        HomeActivity home = AppDriver.signIn("levels@example.com", "");
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, "Task - 1")));
        // The card's own full-screen ad makes the first impression, the level's the second.
        ActivityController<TaskActivity> task = playLevel(home, 31);
        assertTrue(AppDriver.await(() -> AppDriver.progress().getCURRENT_MESSAGE().size() == 1));
        finishLevel(home, task);
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, "Task - 2")));
        // Completing level one pays 100 coins.
        assertEquals("100.0", MasterApp.getInstance().getAmount());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        // Level two wants a newly installed package, so one is added to the package manager before
        // the level is played.
        shadowOf(home.getPackageManager()).installPackage(game);
        task = playLevel(home, 31);
        assertTrue(AppDriver.await(() -> AppDriver.progress().getCURRENT_MESSAGE().size() == 2));
        finishLevel(home, task);
        Button start = home.findViewById(R.id.btn_start);
        // With both levels done, the button becomes a disabled Tasks Completed, and the balance
        // has grown by another 150 coins to 250.
        assertTrue(AppDriver.await(() -> start.getText().toString().equals("Tasks Completed")));
        assertFalse(start.isEnabled());
        assertEquals("250.0", MasterApp.getInstance().getAmount());
    }

    @Test
    public void clickBackTooSoonDoesNotCountButALaterHomeAdDoes() throws InterruptedException {
        HomeActivity home = AppDriver.signIn("soon@example.com", "");
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, "Task - 1")));
        // Five seconds away is too short, so the level's click must not count even though both
        // impressions do.
        ActivityController<TaskActivity> task = playLevel(home, 5);
        AppDriver.await(() -> AppDriver.progress().getCOMPLETE_IMPRESSION().get(0) == 2);
        // A short real sleep gives a late click request time to reach the server, so the zero
        // check below would catch it.
        Thread.sleep(500);
        assertEquals(0, (int) AppDriver.progress().getCOMPLETE_CLICK().get(0));
        finishLevel(home, task);
        // Nothing has counted, so the card stays on level one.
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, "Task - 1")));

        // With the task screen closed, a home-screen banner tap is timed there and counts; a
        // later leave with no ad tapped counts nothing.
        ((ViewGroup) home.findViewById(R.id.adMobView)).getChildAt(0).performClick();
        // A banner tap timed by the home screen itself counts once the user has been away for 40
        // seconds.
        away(AppDriver.controller(home), 40);
        assertTrue(AppDriver.await(() -> AppDriver.progress().getCURRENT_MESSAGE().size() == 1));
        away(AppDriver.controller(home), 40);
        Thread.sleep(500);
        // Index 1 is the click count for the second level, which stays zero because nothing was
        // tapped before this second absence.
        assertEquals(0, (int) AppDriver.progress().getCOMPLETE_CLICK().get(1));
        // The card's refresh runs while the backend holds its answer and the user is away, and the
        // card must still move on to level two when the user is back.
        AppDriver.leaveWhileLoading(home, ((ApplicationsFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame))::onRefresh);
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, "Task - 2")));
    }

    @Test
    public void bannersFollowTheKeywordsAndTimeTheUserAway() {
        HomeActivity home = AppDriver.signIn("google@example.com", "");
        ViewGroup bottom = home.findViewById(R.id.adMobView);
        // With Google ads switched on, the bottom banner is a Google AdView, and both banners show
        // their ad texts.
        assertTrue(bottom.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, "Ad google-bottom-banner")));
        assertTrue(AppDriver.shows(home, "Ad google-top-banner"));

        bottom.getChildAt(0).performClick();
        away(AppDriver.controller(home), 40);
        // A click on the banner followed by 40 seconds away counts as the first level's click.
        assertTrue(AppDriver.await(() -> AppDriver.progress().getCOMPLETE_CLICK().get(0) == 1));

        // With Google ads switched off, the next signed-in home screen puts up a Facebook AdView
        // instead.
        keywords.addProperty("KGoogleAds", "0");
        MasterApp.getInstance().logout();
        HomeActivity facebook = AppDriver.signIn("facebook@example.com", "");
        assertTrue(((ViewGroup) facebook.findViewById(R.id.adMobView)).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(AppDriver.await(() -> AppDriver.shows(facebook, "Ad fb-bottom-banner")));
    }

    @Test
    public void adsOffShowNoAdViews() {
        // With ads switched off, neither banner area is shown and no full-screen ad dialog appears
        // at all.
        keywords.addProperty("KLoadAds", "0");
        HomeActivity home = AppDriver.signIn("noads@example.com", "");
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, "Task - 1")));
        assertEquals(View.GONE, home.findViewById(R.id.adMobView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.transparentViewTop).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signedOutCardShowsItsErrorText() {
        HomeActivity home = AppDriver.signIn("stale@example.com", "");
        // After sign-out, a reload of the card cannot fetch the task and shows the nothing_here
        // text in its place.
        MasterApp.getInstance().logout();
        home.LoadFragment(new com.prinevia.masterapp.applications.ApplicationsFragment());
        assertTrue(AppDriver.await(() -> AppDriver.shows(home, home.getString(R.string.nothing_here))));
    }
}
