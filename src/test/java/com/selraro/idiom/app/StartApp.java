/*
 * Drives the app in simulated time. run loops in 100 ms steps; follow keeps a stack of activity
 * controllers in step with the activities started and finished; a screen is printed once the top
 * activity and its open dialogs have stayed the same for SETTLE_MS. The run stops when the stack
 * empties, after LIMIT_MS of simulated time, or when a printed screen stays unchanged for
 * QUIET_MS. The printed flag is shared by run, follow and print, so that a screen is printed once,
 * and also before a new activity covers it.
 */
package com.selraro.idiom.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.idiom.app.base.SplashAct;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * README's Start command, not a test (surefire's default includes leave it out): starts the game
 * server's stand-in, then MyApplication and SplashAct as the launcher does, grants each runtime
 * permission request as a user allowing it, runs the main looper, follows each started activity,
 * and for each screen prints the activity, its visible texts and open dialogs and writes a PNG
 * under target/screens/. The view ids of -Dstart.taps (comma separated) are tapped in order, each
 * once it is on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The system's permission request and its extras (PackageManager's hidden names). */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS",
            PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
            PERMISSIONS_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /**
     * Simulated milliseconds: STEP_MS per loop round, SETTLE_MS that a screen must hold before it
     * is printed, QUIET_MS without change after printing before the run ends, and LIMIT_MS for the
     * whole run, which is 1800 rounds.
     */
    private static final long STEP_MS = 100, SETTLE_MS = 500, QUIET_MS = 8000, LIMIT_MS = 180000;

    /**
     * Controllers of the live activities in back-stack order; the top is the one on show.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Resolved against the working directory.
     */
    private final File dir = new File("target/screens");
    /**
     * Counts printed screens; the count also prefixes each PNG name with two digits.
     */
    private int shots;
    /** Whether the screen on show has been printed. */
    private boolean printed;

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start();
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        // Ids are trimmed and blanks dropped; for example " btn_a,,btn_b" gives [btn_a, btn_b].
        LinkedList<String> taps = new LinkedList<>();
        for (String id : System.getProperty("start.taps", "").split(",")) {
            if (!id.trim().isEmpty()) {
                taps.add(id.trim());
            }
        }
        dir.mkdirs();
        // Removes old PNGs so the folder holds only this run's screens.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashAct.class);
        // setup takes the activity through create, start and resume, with the same intent a
        // launcher tap would give it.
        stack.push(Robolectric.buildActivity(SplashAct.class, launcher).setup());
        List<Object> screen = null;
        long now = 0, changed = 0;
        while (now < LIMIT_MS && !stack.isEmpty()) {
            // Advances the looper's clock by one step; the real sleep gives background threads
            // such as OkHttp's time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Thread.sleep(10);
            now += STEP_MS;
            follow();
            if (stack.isEmpty()) {
                break;
            }
            Activity top = stack.peek().get();
            // A screen is the top activity followed by its open dialogs, so a dialog opening or
            // closing counts as a change on the same activity.
            List<Object> key = new ArrayList<>();
            key.add(top);
            key.addAll(dialogs());
            // Any change restarts the settle clock and marks the new screen unprinted.
            if (!key.equals(screen)) {
                screen = key;
                changed = now;
                printed = false;
            } else if (!printed && now - changed >= SETTLE_MS) {
                print(top);
                // A tap is tried only right after print, so the screen before each tap is always
                // saved; resetting screen to null makes the next round count as a change, so the
                // result is printed again.
                if (!taps.isEmpty() && tap(top, taps.peek())) {
                    taps.pop();
                    changed = now;
                    printed = false;
                    screen = null;
                }
            } else if (printed && now - changed >= QUIET_MS) {
                break;
            }
        }
        if (!taps.isEmpty()) {
            System.out.println("not tapped (never on screen): " + taps);
        }
    }

    /** Takes in each activity started, and goes back past each one that finished. */
    private void follow() throws Exception {
        Intent next;
        // Drains every activity start queued since the last round.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Permission requests are answered at once and never pushed.
            if (PERMISSIONS.equals(next.getAction())) {
                allow(stack.peek().get(), next);
                continue;
            }
            // An intent without a component names no class to build, so it is only logged.
            if (next.getComponent() == null) {
                System.out.println("started outside the app: " + next);
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // A covered screen that was never printed is printed first, so short-lived screens
                // still get a PNG.
                if (!stack.isEmpty() && !printed) {
                    print(stack.peek().get());
                }
                // A finishing activity is left resumed; the loop below pops and destroys it.
                if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
                    stack.peek().pause().stop();
                }
                printed = false;
                stack.push(Robolectric.buildActivity(type, next).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("no such activity: " + next);
            }
        }
        boolean wentBack = false;
        // Pops every finishing activity from the top down, taking each through pause, stop and
        // destroy.
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            wentBack = true;
        }
        if (wentBack && !stack.isEmpty()) {
            // Only the uncovered activity is restarted and resumed, once, however many were
            // popped.
            stack.peek().restart().resume();
        }
    }

    /** Hands the activity what the system's permission screen returns when the user allows all. */
    private static void allow(Activity activity, Intent request) {
        String[] permissions = request.getStringArrayExtra(PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Granting in the application's shadow makes later permission checks agree with the result
        // delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        System.out.println("permissions allowed (" + shadowOf(activity).getLastRequestedPermission().requestCode + "): "
                + Arrays.toString(permissions));
        // The reply has the shape of the system's: the names, and one PERMISSION_GRANTED for each
        // name.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSIONS_NAMES, permissions).putExtra(PERMISSIONS_RESULTS, results));
    }

    private static List<Dialog> dialogs() {
        List<Dialog> open = new ArrayList<>();
        // getShownDialogs keeps every dialog ever shown, so isShowing filters out the dismissed
        // ones.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                open.add(d);
            }
        }
        return open;
    }

    /** Prints the screen: the activity, its texts, the open dialogs, and a PNG of them. */
    private void print(Activity activity) throws Exception {
        printed = true;
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + (++shots) + ": " + activity.getClass().getName());
        System.out.println("   texts: " + texts(root, new ArrayList<String>()));
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw render
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog d : dialogs()) {
            View dv = d.getWindow().getDecorView();
            System.out.println("   dialog " + d.getClass().getName() + ": " + texts(dv, new ArrayList<String>()));
            canvas.save();
            // Each dialog is drawn centred over the activity; for example a 600×400 dialog on a
            // 1080×1920 root is drawn at (240, 760).
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        // For example "03-HomeAct.png" for the third screen printed.
        File png = new File(dir, String.format("%02d-%s.png", shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   png: " + png.getPath());
    }

    private static List<String> texts(View view, List<String> out) {
        // Hidden views and their whole subtrees are skipped.
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text stays on its print line.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the view of that id on the top dialog or else the activity, if it is shown. */
    private static boolean tap(Activity activity, String name) {
        // Looks the name up as an id in the app's package; 0 means no such id, and nothing is
        // tapped.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        List<View> roots = new ArrayList<>();
        List<Dialog> open = dialogs();
        // Newest dialog first and the activity last, so a dialog wins when it and the activity
        // both hold the id.
        for (int i = open.size() - 1; i >= 0; i--) {
            roots.add(open.get(i).getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            View target = id == 0 ? null : root.findViewById(id);
            // The view must be shown, not merely present in the hierarchy.
            if (target != null && target.isShown()) {
                System.out.println("tap " + name);
                target.performClick();
                return true;
            }
        }
        return false;
    }
}
