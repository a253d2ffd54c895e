/*
 * Stand-in helper shared by the Google Mobile Ads and Audience Network stand-ins in stubs/ (neither
 * SDK is served here). An ad is a plain coloured text naming its unit; a tap on it is a real click.
 */
package ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class AdScreens {
    private AdScreens() {
    }

    /**
     * Ads load asynchronously, as the real SDKs do: listeners set right after a load still hear it.
     */
    public static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void style(TextView view, String unitId, int color, Runnable onClick) {
        view.setText("Ad " + unitId);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> onClick.run());
    }

    /**
     * Shows a full-screen ad. A tap reports onClick and closes it; closing reports onClosed.
     */
    public static void showFullScreen(Context context, String unitId, int color, Runnable onClick, DialogInterface.OnDismissListener onClosed) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        style(view, unitId, color, () -> {
            onClick.run();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(onClosed);
        dialog.show();
    }
}
