/*
 * Two ways to start an activity: from a view's context, growing out of that view, or plainly from
 * a given context.
 */
package com.dev.studio.util;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Starts screens.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /** Starts the screen, growing it out of the tapped view. */
    public static void startActivity(View view, Intent intent) {
        // The scale-up starts at the view's top-left corner (0, 0) with the view's full width and
        // height.
        view.getContext().startActivity(intent, ActivityOptions.makeScaleUpAnimation(view, 0, 0,
                view.getWidth(), view.getHeight()).toBundle());
    }

    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
