package com.dev.studio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.studio.activity.ActMain;
import com.dev.studio.stubs.MediaStoreProvider;
import com.videolib.libffmpeg.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the launcher activity under Robolectric, storage permissions
 * granted, the MediaStore stand-in serving the pictures and songs of the folder named by
 * -Dapp.folder. Then it follows -Dapp.steps (comma-separated): an id name clicks that view,
 * name[n] clicks row n of that list, type:name=text types text into that field and confirms it
 * (type:=text into the dialog's field),
 * menu:name clicks an options menu item, back presses Back,
 * dialog:yes / dialog:no clicks a button of the dialog on screen, wait:ms lets background work
 * run. Activities and services the app starts are started in turn, and a finished screen hands
 * its result back to the one below. A PNG of the screen is written after each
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
        // The host's media player plays each file for its real length, as ffmpeg reads it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                (int) FileUtils.getDuration(ReflectionHelpers.<String>getField(source, "dataSource")), 0));
        String folder = System.getProperty("app.folder", "");
        if (!folder.isEmpty()) {
            MediaStoreProvider.scan(app.getContentResolver(), new File(folder));
        }
        screens.push(Robolectric.buildActivity(ActMain.class).setup());
        screenshot(top(), "start");
        for (String step : System.getProperty("app.steps", "").split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            run(top(), step);
            follow(app);
            screenshot(top(), step);
        }
    }

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Deque<Intent> requests = new ArrayDeque<>();

    private Activity top() {
        return screens.peek().get();
    }

    /**
     * Starts the services the step asked for, opens the activity it started (pausing the one
     * below, as a device does), or, when the screen finished, goes back to the one below and
     * hands it the result it asked for.
     */
    private void follow(Application app) throws Exception {
        startServices(app);
        Activity activity = top();
        Intent forResult = shadowOf(activity).peekNextStartedActivityForResult() == null
                ? null : shadowOf(activity).peekNextStartedActivityForResult().intent;
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            requests.push(forResult != null ? forResult : new Intent());
            screens.peek().pause();
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, next).setup();
            screens.peek().stop();
            screens.push(opened);
        } else if (activity.isFinishing() && screens.size() > 1) {
            ActivityController<? extends Activity> done = screens.pop();
            done.pause().stop().destroy();
            Intent request = requests.pop();
            if (request.getComponent() != null) {
                shadowOf(top()).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            screens.peek().restart().resume();
        }
        startServices(app);
    }

    private static void startServices(Application app) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, service).create().startCommand(0, 1);
        }
    }

    private void run(Activity activity, String step) throws Exception {
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("wait:")) {
            long end = System.currentTimeMillis() + Long.parseLong(step.substring(5));
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
        } else if (step.startsWith("type:")) {
            int equals = step.indexOf('=');
            TextView field = equals == 5 ? firstEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    : (TextView) find(activity, id(step.substring(5, equals)));
            field.setText(step.substring(equals + 1));
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else if (step.startsWith("menu:")) {
            shadowOf(activity).clickMenuItem(id(step.substring(5)));
        } else if (step.startsWith("dialog:")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            int button = step.endsWith("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
            if (dialog instanceof android.app.AlertDialog) {
                ((android.app.AlertDialog) dialog).getButton(button).performClick();
            } else {
                ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
            }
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
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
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
