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
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the launcher activity under Robolectric, storage permissions
 * granted (not with -Dapp.permissions=denied), the MediaStore stand-in serving the pictures and
 * songs of the folder named by -Dapp.folder. Then it follows -Dapp.steps (comma-separated): an id
 * name clicks that view, name[n] scrolls row n of that list into view and clicks it,
 * child:name[n] clicks child n of that view group, tab:name=n taps tab n of that TabLayout,
 * touch:name=x/y touches that view (down, then up) at fractions x and y of its width and height,
 * drag:name[a]=b long-presses row a of that list and drags it onto row b, type:name=text types
 * text into that field and confirms it (type:=text into the dialog's field),
 * menu:name clicks an options menu item, back presses Back,
 * dialog:yes / dialog:no / dialog:later clicks a button of the dialog on screen, dialog[n] clicks
 * row n of its list, wait:ms lets background work run. A name stands for the view with that id
 * that is shown. Activities and services the app starts are started in turn; a finished screen is
 * destroyed and hands its result back to the one below; a service started again while it is alive
 * gets the start in the same instance, which is destroyed once it stopped itself for its last
 * start. A PNG of the screen is written after each step to target/screen-N.png; the step's line
 * tells a toast shown and the permissions a screen asked for during it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostVideoView.class)
public class StartApp {

    private int shot;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!"denied".equals(System.getProperty("app.permissions"))) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // The host's media player plays each file for its real length, as ffmpeg reads it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                (int) FileUtils.getDuration(ReflectionHelpers.<String>getField(source, "dataSource")), 0));
        String folder = System.getProperty("app.folder", "");
        if (!folder.isEmpty()) {
            MediaStoreProvider.scan(app.getContentResolver(), new File(folder));
        }
        screens.push(Robolectric.buildActivity(ActMain.class).setup());
        screenshot(top(), "start", told(0));
        for (String step : System.getProperty("app.steps", "").split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            int toasts = ShadowToast.shownToastCount();
            run(top(), step);
            follow(app);
            screenshot(top(), step, told(toasts));
        }
    }

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** What each screen's opener asked for its result, for the screens started for one. */
    private final Map<Activity, Intent> requests = new IdentityHashMap<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** The last start id each alive service was given. */
    private final Map<Service, Integer> startIds = new IdentityHashMap<>();
    private final Set<Object> asked = Collections.newSetFromMap(new IdentityHashMap<>());

    private Activity top() {
        return screens.peek().get();
    }

    /** The toast shown since there were that many, and the permissions asked for since the last step. */
    private String told(int toasts) {
        StringBuilder line = new StringBuilder();
        if (ShadowToast.shownToastCount() > toasts) {
            line.append(" toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        for (ActivityController<? extends Activity> screen : screens) {
            PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
            if (request != null && asked.add(request)) {
                line.append(" asked: ").append(String.join(",", request.requestedPermissions));
            }
        }
        return line.toString();
    }

    /**
     * Starts the services the step asked for and opens the activities it started (pausing the
     * one below, as a device does). Then each finished screen is destroyed and leaves the stack,
     * handing the one below the result it asked for; the one it uncovers resumes.
     */
    private void follow(Application app) throws Exception {
        startServices(app);
        Intent next;
        while ((next = shadowOf(top()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            IntentForResult forResult = shadowOf(top()).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(next)) {
                shadowOf(top()).getNextStartedActivityForResult();
            } else {
                forResult = null;
            }
            screens.peek().pause();
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, next).setup();
            screens.peek().stop();
            screens.push(opened);
            if (forResult != null) {
                requests.put(opened.get(), forResult.intent);
            }
            startServices(app);
        }
        for (ActivityController<? extends Activity> done = finished(); done != null; done = finished()) {
            boolean wasTop = done == screens.peek();
            List<ActivityController<? extends Activity>> stack = new ArrayList<>(screens);
            ActivityController<? extends Activity> below = stack.get(stack.indexOf(done) + 1);
            screens.remove(done);
            (wasTop ? done.pause().stop() : done).destroy();
            Intent request = requests.remove(done.get());
            if (request != null) {
                shadowOf(below.get()).receiveResult(request, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            }
            if (wasTop) {
                below.restart().resume();
            }
        }
        startServices(app);
    }

    /** The topmost screen that has finished, but never the last one. */
    private ActivityController<? extends Activity> finished() {
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen != screens.peekLast() && screen.get().isFinishing()) {
                return screen;
            }
        }
        return null;
    }

    /**
     * Starts the services asked for, as on a device: a start of a service that is alive goes to
     * that instance with the next start id. One that stopped itself is destroyed, by stopSelf()
     * or by stopSelf(id) for its last start id.
     */
    private void startServices(Application app) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> running = alive(type);
            if (running == null) {
                running = Robolectric.buildService(type, service).create();
                services.add(running);
            }
            running.withIntent(service).startCommand(0, startIds.merge(running.get(), 1, Integer::sum));
        }
        for (Iterator<ServiceController<? extends Service>> it = services.iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> running = it.next();
            ShadowService shadow = shadowOf(running.get());
            if (shadow.isStoppedBySelf() && (shadow.getStopSelfId() == 0 || shadow.getStopSelfId() == startIds.get(running.get()))) {
                it.remove();
                startIds.remove(running.get());
                running.destroy();
            }
        }
    }

    /** The instance of that service that is alive, if one is. */
    private ServiceController<? extends Service> alive(Class<? extends Service> type) {
        for (ServiceController<? extends Service> running : services) {
            if (running.get().getClass() == type) {
                return running;
            }
        }
        return null;
    }

    private void run(Activity activity, String step) throws Exception {
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("wait:")) {
            long end = System.currentTimeMillis() + Long.parseLong(step.substring(5));
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                startServices(activity.getApplication());
            }
        } else if (step.startsWith("type:")) {
            int equals = step.indexOf('=');
            TextView field = equals == 5 ? firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class)
                    : (TextView) find(activity, id(step.substring(5, equals)));
            field.setText(step.substring(equals + 1));
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else if (step.startsWith("menu:")) {
            shadowOf(activity).clickMenuItem(id(step.substring(5)));
        } else if (step.startsWith("tab:")) {
            int equals = step.indexOf('=');
            ViewGroup tabs = (ViewGroup) ((ViewGroup) find(activity, id(step.substring(4, equals)))).getChildAt(0);
            tabs.getChildAt(Integer.parseInt(step.substring(equals + 1))).performClick();
        } else if (step.startsWith("child:")) {
            int open = step.indexOf('[');
            ViewGroup group = (ViewGroup) find(activity, id(step.substring(6, open)));
            group.getChildAt(Integer.parseInt(step.substring(open + 1, step.length() - 1))).performClick();
        } else if (step.startsWith("touch:")) {
            int equals = step.indexOf('='), slash = step.indexOf('/');
            View view = find(activity, id(step.substring(6, equals)));
            float[] at = point(view, Float.parseFloat(step.substring(equals + 1, slash)), Float.parseFloat(step.substring(slash + 1)));
            touch(view, MotionEvent.ACTION_DOWN, at);
            touch(view, MotionEvent.ACTION_UP, at);
        } else if (step.startsWith("drag:")) {
            int open = step.indexOf('['), equals = step.indexOf('=');
            View list = find(activity, id(step.substring(5, open)));
            View source = row(list, Integer.parseInt(step.substring(open + 1, equals - 1)));
            View target = row(list, Integer.parseInt(step.substring(equals + 1)));
            float[] from = point(source, 0.5f, 0.5f);
            // The finger stops a little past the target's middle, as it does to pass it.
            float[] to = point(target, 0.5f + Math.signum(target.getLeft() - source.getLeft()) / 4,
                    0.5f + Math.signum(target.getTop() - source.getTop()) / 4);
            touch(list, MotionEvent.ACTION_DOWN, from);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
            for (int i = 1; i <= 20; i++) {
                touch(list, MotionEvent.ACTION_MOVE, new float[]{from[0] + (to[0] - from[0]) * i / 20, from[1] + (to[1] - from[1]) * i / 20});
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            touch(list, MotionEvent.ACTION_UP, to);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        } else if (step.startsWith("dialog[")) {
            View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            View list = firstOf(window, RecyclerView.class);
            tapRow(list != null ? list : firstOf(window, AdapterView.class), Integer.parseInt(step.substring(7, step.length() - 1)));
        } else if (step.startsWith("dialog:")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            int button = step.endsWith("yes") ? DialogInterface.BUTTON_POSITIVE
                    : step.endsWith("later") ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_NEGATIVE;
            if (dialog instanceof android.app.AlertDialog) {
                ((android.app.AlertDialog) dialog).getButton(button).performClick();
            } else {
                ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
            }
        } else if (step.endsWith("]")) {
            int open = step.indexOf('[');
            tapRow(find(activity, id(step.substring(0, open))), Integer.parseInt(step.substring(open + 1, step.length() - 1)));
        } else {
            find(activity, id(step)).performClick();
        }
    }

    /** Scrolls row n of the list into view and taps it. */
    private static void tapRow(View list, int n) {
        View item = row(list, n);
        if (list instanceof AdapterView) {
            ((AdapterView) list).performItemClick(item, n, ((AdapterView) list).getItemIdAtPosition(n));
        } else {
            clickable(item).performClick();
        }
    }

    /** Row n of a RecyclerView or AdapterView, scrolled into view and laid out. */
    private static View row(View list, int n) {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(n);
        } else {
            ((AdapterView) list).setSelection(n);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView;
        }
        return ((AdapterView) list).getChildAt(n - ((AdapterView) list).getFirstVisiblePosition());
    }

    /** The point at fractions x and y of the view, in its window. */
    private static float[] point(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + x * view.getWidth(), at[1] + y * view.getHeight()};
    }

    /** A finger's event at a point of the view's window, dispatched from the window's root. */
    private static void touch(View view, int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) view).getChildAt(i), type);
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

    /** The view with that id that is shown, in the dialog on screen first; else the first with it. */
    private static View find(Activity activity, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? shown(dialog.getWindow().getDecorView(), id) : null;
        view = view != null ? view : shown(activity.getWindow().getDecorView(), id);
        return view != null ? view : activity.findViewById(id);
    }

    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    private void screenshot(Activity activity, String step, String told) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // Animations are drawn as they stand on the main looper's clock, as a device's frame is.
        ReflectionHelpers.setField(ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", "screen-" + (shot++) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("step " + step + ": " + activity.getClass().getSimpleName() + " -> " + file + told);
    }
}
