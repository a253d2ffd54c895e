/*
 * Robolectric tests of the way into the app, from SplashActivity through the update check and
 * LoginActivity to the first signed-in screen, driven through AppDriver. Tests change the
 * backend's keyword table in place to trigger the update dialog, and restoreKeywords resets both
 * version keywords after every test. Sign-in is checked both ways: accepted sign-ins open home and
 * are kept for the next launch, refused ones leave the user on login with no credentials stored.
 */
package com.prinevia.masterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.login.LoginActivity;
import com.prinevia.masterapp.notification.NotificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Launch (SplashActivity) and sign-in (LoginActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final JsonObject keywords = AppDriver.backend().keywords();

    @After
    public void restoreKeywords() {
        // Put back after every test because updateDialog changes both keywords and a later launch
        // would otherwise show the update dialog.
        keywords.addProperty("KAndroidCurrentVersion", "1");
        keywords.addProperty("KAndroidHardUpdate", "0");
    }

    @Test
    public void freshLaunchRecordsAppsAndOpensLogin() {
        AppDriver.launchApp();
        assertTrue(AppDriver.follow() instanceof LoginActivity);
        // The splash screen both records the installed packages and takes the Telegram link from
        // the keywords before it moves on to login.
        assertFalse(MasterApp.getInstance().getInstalledApps().isEmpty());
        assertEquals("https://t.me/masterapp", MasterApp.getInstance().getTelegramLink());
    }

    /**
     * Sets the version and hard-update keywords the splash screen compares against, launches, and
     * waits until its dialog has been shown; the hardUpdate argument decides which kind of dialog
     * it is.
     */
    private AlertDialog updateDialog(String hardUpdate) {
        keywords.addProperty("KAndroidCurrentVersion", "3");
        keywords.addProperty("KAndroidHardUpdate", hardUpdate);
        AppDriver.launchApp();
        assertTrue(AppDriver.await(() -> ShadowDialog.getLatestDialog() != null));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpdateOpensTheNewAppUrl() {
        // When the update is forced, the positive button opens the download address with
        // ACTION_VIEW instead of going on into the app.
        updateDialog("1").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent intent = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://masterapp.example/download", intent.getDataString());
    }

    @Test
    public void optionalUpdateCanBeDeclined() {
        // When the update is optional, the negative button skips it, and the launch goes on to
        // login as usual.
        updateDialog("0").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppDriver.follow() instanceof LoginActivity);
    }

    @Test
    public void signInOpensHomeAndIsKeptForTheNextLaunch() {
        HomeActivity first = AppDriver.signIn("first@example.com", "");
        String firstCode = ((TextView) first.findViewById(R.id.txt_code)).getText().toString();
        assertEquals("first@example.com", ((TextView) first.findViewById(R.id.txt_email)).getText().toString());

        // The second user leaves the app while the sign-in is on its way.
        MasterApp.getInstance().logout();
        AppDriver.launchApp();
        Activity login = AppDriver.follow();
        ((TextView) login.findViewById(R.id.et_email)).setText("second@example.com");
        ((TextView) login.findViewById(R.id.et_code)).setText(firstCode);
        // The backend holds its reply until the login screen is paused and stopped, so the answer
        // reaches a stopped activity, and the app must still open home once it is resumed.
        AppDriver.leaveWhileLoading(login, login.findViewById(R.id.btn_login)::performClick);
        HomeActivity second = (HomeActivity) AppDriver.follow();
        assertEquals("second@example.com", ((TextView) second.findViewById(R.id.txt_email)).getText().toString());
        String secondCode = ((TextView) second.findViewById(R.id.txt_code)).getText().toString();
        // Using someone else's invite code must still give the new account its own code, which has
        // to be non-empty and different from the code that was used.
        assertFalse(secondCode.isEmpty() || secondCode.equals(firstCode));

        AppDriver.launchApp();
        // With a saved session, a launch goes straight to the notifications screen and skips
        // login.
        assertTrue(AppDriver.follow() instanceof NotificationActivity);
    }

    @Test
    public void refusedSignInsStayOnLogin() {
        AppDriver.launchApp();
        Activity login = AppDriver.follow();
        // An empty email is refused on the device before any request, with the invalid_email
        // toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.et_email)).setText("new@example.com");
        ((TextView) login.findViewById(R.id.et_code)).setText("NOSUCHCODE");
        // await runs the looper once before its check, so the click happens after the typed texts
        // have settled; its answer is not used.
        AppDriver.await(() -> login.findViewById(R.id.btn_login).performClick());
        assertTrue(AppDriver.await(() -> ShadowToast.getTextOfLatestToast().startsWith("Unknown invite code")));
        assertNull(AppDriver.nextStarted());
        // A refused code must leave no credentials stored, so a later launch still opens login.
        assertNull(MasterApp.getInstance().getCredentials());
    }
}
