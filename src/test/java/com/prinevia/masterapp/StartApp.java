package com.prinevia.masterapp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the app on its host, Robolectric, against the
 * stand-in backend, and prints each screen it reaches up to the first that waits for the user.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity screen = AppDriver.launchApp();
        while (true) {
            Intent next = AppDriver.nextStarted();
            System.out.println(AppDriver.describe(screen));
            if (next == null) {
                return;
            }
            screen = AppDriver.launch(next);
        }
    }
}
