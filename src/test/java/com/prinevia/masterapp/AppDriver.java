package com.prinevia.masterapp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.launcher.SplashActivity;
import com.prinevia.masterapp.server.GetDailyTaskResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Drives the app as Android would under Robolectric: starts each activity that the app asks
 * for, lets the main looper run while requests to the stand-in backend are on their way, and
 * describes what a screen shows.
 */
public final class AppDriver {
    private AppDriver() {
    }

    public static Backend backend() {
        try {
            return Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * What drives an activity that this class launched through its life cycle.
     */
    public static ActivityController<?> controller(Activity activity) {
        return controllers.get(activity);
    }

    /**
     * Runs the main looper, with its clock moving on, until the condition holds or ten seconds
     * have passed; answers whether it holds.
     */
    public static boolean await(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /**
     * The next activity that the app starts, or null when it starts none in time.
     */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Starts the activity that an intent names, as Android would.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the activity that the app asked for next.
     */
    public static Activity follow() {
        Intent intent = nextStarted();
        assertNotNull("the app started no activity", intent);
        return launch(intent);
    }

    /**
     * Runs what opens or reloads a screen while the backend holds its answers, then sends the app
     * to the background and brings it back, as a user who leaves while the screen loads.
     */
    public static void leaveWhileLoading(Activity activity, Runnable load) {
        synchronized (backend()) {
            load.run();
            controller(activity).pause().stop();
        }
        controller(activity).restart().start().resume();
    }

    public static SplashActivity launchApp() {
        backend();
        return launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /**
     * Signs in from a fresh launch and answers the home screen.
     */
    public static HomeActivity signIn(String email, String code) {
        launchApp();
        Activity login = follow();
        ((TextView) login.findViewById(R.id.et_email)).setText(email);
        ((TextView) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        return (HomeActivity) follow();
    }

    /**
     * Taps a view, then lets the main looper run (a tap is taken once per frame).
     */
    public static void click(View view) {
        view.performClick();
        await(() -> true);
    }

    /**
     * Taps a row of the home screen's drawer.
     */
    public static void clickRow(HomeActivity home, int position) {
        RecyclerView rows = home.findViewById(R.id.recyclerview);
        click(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    public static boolean shows(Activity activity, String text) {
        return describe(activity).contains("\n  " + text + "\n");
    }

    /**
     * The signed-in user's daily task as the server has it now.
     */
    public static GetDailyTaskResponse.DataBean.CHILDASSIGNAPPLISTBean progress() {
        try {
            return MasterApp.getInstance().getApi().getDailyTask().execute().body().getData().getCHILD_ASSIGN_APP_LIST().get(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The activity, its toolbar title and the texts shown, with those of a dialog on top.
     */
    public static String describe(Activity activity) {
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName());
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            screen.append(" | ").append(((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return screen.append("\n  ").append(String.join("\n  ", texts)).append("\n").toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
