package com.dev.studio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dev.studio.activity.ActMain;
import com.dev.studio.stubs.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the launcher activity under Robolectric, storage permissions
 * granted, the MediaStore stand-in serving the pictures and songs of the folder named by
 * -Dapp.folder. Then it follows -Dapp.steps (comma-separated): an id name clicks that view,
 * name[n] clicks row n of that list, menu:name clicks an options menu item, back presses Back,
 * dialog:yes / dialog:no clicks a button of the dialog on screen, wait:ms lets background work
 * run. Activities the app starts are opened in turn. A PNG of the screen is written after each
 * step to target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private int shot;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        String folder = System.getProperty("app.folder", "");
        if (!folder.isEmpty()) {
            MediaStoreProvider.scan(app.getContentResolver(), new File(folder));
        }
        Activity activity = Robolectric.buildActivity(ActMain.class).setup().get();
        screenshot(activity, "start");
        for (String step : System.getProperty("app.steps", "").split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            activity = run(activity, step);
            screenshot(activity, step);
        }
    }

    private Activity run(Activity activity, String step) throws Exception {
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("wait:")) {
            long end = System.currentTimeMillis() + Long.parseLong(step.substring(5));
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } else if (step.startsWith("menu:")) {
            shadowOf(activity).clickMenuItem(id(step.substring(5)));
        } else if (step.startsWith("dialog:")) {
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(step.endsWith("yes") ? -1 : -2).performClick();
        } else if (step.endsWith("]")) {
            int open = step.indexOf('[');
            View list = find(activity, id(step.substring(0, open)));
            int row = Integer.parseInt(step.substring(open + 1, step.length() - 1));
            View item;
            if (list instanceof RecyclerView) {
                item = ((RecyclerView) list).findViewHolderForAdapterPosition(row).itemView;
            } else {
                item = ((AdapterView) list).getChildAt(row);
            }
            clickable(item).performClick();
        } else {
            find(activity, id(step)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        }
        return activity;
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = clickable(group.getChildAt(i));
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return view;
    }

    private static View find(Activity activity, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    private static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    private void screenshot(Activity activity, String step) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", "screen-" + (shot++) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("step " + step + ": " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
