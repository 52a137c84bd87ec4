/*
 * Decides from two stored counters whether to show a three-button rating dialog, and records the
 * user's answer. init runs once per launch to raise the launch count and stamp the first launch.
 * shouldShow compares that count, and the days since the stamp, against the RateDialogConfig given
 * to configure. configure must come first, since both shouldShow and the buttons read that config.
 * showIfNeeded builds the dialog, and ButtonListener writes the answer back into the same
 * preferences.
 */
package com.dev.studio.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import dev.video.editor.music.collage.R;

/**
 * Asks the user to rate the app once it has been launched often enough or installed long enough. Counts are
 * kept in the "RateThisApp" preferences; rta_opt_out ends the asking for good.
 */
public final class RateDialogHelper {

    static final String PREFS = "RateThisApp";
    static final String INSTALL_DATE = "rta_install_date";
    static final String LAUNCH_TIMES = "rta_launch_times";
    static final String OPT_OUT = "rta_opt_out";
    private static RateDialogConfig config;

    private RateDialogHelper() {
    }

    public static void configure(RateDialogConfig rateDialogConfig) {
        config = rateDialogConfig;
    }

    /** Counts one launch; the first launch also sets the install date. */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A stored 0 means there is no install date yet, so only the first launch writes one and
        // later launches keep it.
        if (prefs.getLong(INSTALL_DATE, 0) == 0) {
            editor.putLong(INSTALL_DATE, System.currentTimeMillis());
        }
        // The install date, when set, and the raised count are written together in one apply.
        editor.putInt(LAUNCH_TIMES, prefs.getInt(LAUNCH_TIMES, 0) + 1).apply();
    }

    public static boolean shouldShow(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // 86400000 ms is one day, and the integer division floors, so 3.5 days since install count
        // as 3.
        long days = (System.currentTimeMillis() - prefs.getLong(INSTALL_DATE, 0)) / 86400000L;
        // Opt-out overrides both thresholds; otherwise either one reaching its limit is enough.
        return !prefs.getBoolean(OPT_OUT, false) && (prefs.getInt(LAUNCH_TIMES, 0) >= config.launchTimes
                || days >= config.installDays);
    }

    public static void showIfNeeded(Activity activity) {
        if (shouldShow(activity)) {
            ButtonListener listener = new ButtonListener(activity);
            new AlertDialog.Builder(activity).setTitle(config.titleRes).setMessage(config.messageRes)
                    .setPositiveButton(R.string.rate_now, listener)
                    .setNeutralButton(R.string.rate_later, listener)
                    .setNegativeButton(R.string.rate_never, listener).show();
        }
    }

    /** Rate opens the store page, later starts the counts anew, never opts out. */
    static final class ButtonListener implements DialogInterface.OnClickListener {
        final Activity activity;

        ButtonListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.storeUrl)));
                editor.putBoolean(OPT_OUT, true);
            } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                // Restarting the install date now and the count at 0 means either threshold must
                // be reached anew from this moment.
                editor.putLong(INSTALL_DATE, System.currentTimeMillis()).putInt(LAUNCH_TIMES, 0);
            } else {
                // Any button other than the positive and neutral ones, which in this dialog is the
                // negative one, opts out just as rating does.
                editor.putBoolean(OPT_OUT, true);
            }
            editor.apply();
        }
    }
}
