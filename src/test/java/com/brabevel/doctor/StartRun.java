package com.brabevel.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.bean.RspLogin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.backend.BackendServer;

/**
 * Runs the program's start under Robolectric the way a device does: the manifest's launcher
 * activity, the permission screen it asks through (answered as granted), and the screens each
 * one opens after its delays, with the main looper idled while the back-end stand-in answers.
 * Activities are found by the names in the intents, as the system finds them.
 */
public final class StartRun {

    /** How long a screen is given to open the next one (the splash and the ad wait 3 s each). */
    private static final Duration SCREEN_WAIT = Duration.ofSeconds(8);

    /** The app's permission screen, which the start asks through. */
    private static final String PERMISSIONS_SCREEN = "com.brabevel.mall.PermissionsActivity";

    private StartRun() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The manifest's launcher intent (action MAIN, category LAUNCHER). */
    public static Intent launcherIntent() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return intent;
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity open(Intent intent) {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(name + " is not in the build", e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Launches the launcher activity, answers its permission request as granted, and follows the
     * screens that hand on to another and close (the splash, the ad) until one stays; returns the
     * screens in order (the launcher first).
     */
    public static List<Activity> start() {
        // Starts left over from an earlier run are not this run's.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drained
        }
        List<Activity> screens = new ArrayList<>();
        Activity screen = open(launcherIntent());
        screens.add(screen);
        answerPermissionRequest(screen);
        Intent next;
        while ((next = nextStarted(screen)) != null) {
            screen = open(next);
            screens.add(screen);
        }
        return screens;
    }

    /**
     * If the screen asked for permissions through the app's permission screen, opens that screen,
     * grants what it asks for through Robolectric's permission shadow and hands its result back.
     */
    static void answerPermissionRequest(Activity screen) {
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        // Once the permissions are held, the splash may start another screen for a result (the ad).
        if (request == null || !PERMISSIONS_SCREEN.equals(request.intent.getComponent().getClassName())) {
            return;
        }
        shadowOf(screen).getNextStartedActivityForResult();
        // The same start is also in the plain list of started activities.
        shadowOf(screen).getNextStartedActivity();
        Activity permissions = open(request.intent);
        String[] asked = shadowOf(permissions).getLastRequestedPermission() == null
                ? new String[0] : shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        shadowOf(app()).grantPermissions(asked);
        if (!permissions.isFinishing()) {
            int[] granted = new int[asked.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            permissions.onRequestPermissionsResult(shadowOf(permissions).getLastRequestedPermission().requestCode,
                    asked, granted);
        }
        idle();
        shadowOf(screen).receiveResult(request.intent, shadowOf(permissions).getResultCode(),
                shadowOf(permissions).getResultIntent());
        idle();
    }

    /**
     * Waits (idling the looper and moving its clock on) for the screen to start another and close;
     * null if it stays.
     */
    static Intent nextStarted(Activity screen) {
        if (!waitFor(() -> screen.isFinishing() && shadowOf(screen).peekNextStartedActivity() != null, SCREEN_WAIT)) {
            return null;
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Idles the main looper, moving its clock on 100 ms at a time while real time passes for the
     * network, until the condition holds or the clock has moved on by the limit.
     */
    public static boolean waitFor(BooleanSupplier condition, Duration limit) {
        for (long passed = 0; passed <= limit.toMillis(); passed += 100) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idle();
        return condition.getAsBoolean();
    }

    /** Lets the back-end answers that have arrived be handled, for about a second of real time. */
    public static void settle() {
        waitFor(() -> false, Duration.ofMillis(1000));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person sees on the screen: every shown TextView (buttons too) with text, in layout order. */
    public static List<String> visibleTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Starts the back-end stand-in (if not yet) and sends the app's requests to it. */
    public static void backend() {
        BackendServer.start();
        BackendServer.useAsProxy();
    }

    /** Signs the stand-in's seeded user (10001) in the way a login leaves the app. */
    public static void signIn() {
        RspLogin login = new RspLogin();
        login.setId("10001");
        login.setEcUserId(10001);
        login.setToken("token-u10001");
        AppUtil.rspLogin = login;
    }

    /**
     * Signs out, ends the app's requests still on their way and stops the back-end stand-in, which
     * starts again from its seed.
     */
    public static void reset() {
        AppUtil.rspLogin = null;
        if (JKApplication.getInstance() != null) {
            endRequests(JKApplication.getRequestQueue());
            endRequests(JKApplication.getFileRequestQueue());
        }
        if (BrabeVelSdk.getInstance() != null) {
            endRequests(BrabeVelSdk.getInstance().getRequestQueue());
        }
        BackendServer.stop();
    }

    /** How many of the queue's requests whose address holds the text are not yet answered and handled. */
    public static int unanswered(RequestQueue queue, String address) {
        int[] left = new int[1];
        queue.cancelAll(request -> {
            if (request.getUrl().contains(address)) {
                left[0]++;
            }
            return false;
        });
        return left[0];
    }

    /**
     * Cancels what a request queue still holds and idles the looper until each request has ended.
     * The queues outlive a test, and Volley holds a request back while another to the same address
     * is on its way: one whose end was never handled (its answer left in the looper when the test
     * ended) would hold back every later request to that address in the next tests.
     */
    private static void endRequests(RequestQueue queue) {
        queue.cancelAll(request -> true);
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        do {
            idle();
            if (unanswered(queue, "") == 0) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.nanoTime() < end);
    }

    /**
     * Waits up to ten seconds of the app's clock for the condition, then, with the clock held, up to
     * fifteen seconds of real time in all for answers still on their way from the stand-in.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        if (waitFor(condition, Duration.ofSeconds(10))) {
            return true;
        }
        while (System.nanoTime() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Waits up to ten seconds of the app's clock for a non-null value; null if none came. */
    public static <T> T waitForValue(Supplier<T> found) {
        Object[] value = new Object[1];
        waitFor(() -> (value[0] = found.get()) != null);
        @SuppressWarnings("unchecked")
        T result = (T) value[0];
        return result;
    }

    /** The first shown TextView under root whose text is text (or, when containing, holds it). */
    public static TextView findText(View root, String text, boolean containing) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView) {
            String shown = String.valueOf(((TextView) root).getText());
            if (containing ? shown.contains(text) : shown.equals(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text, containing);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView findText(Activity screen, String text) {
        return findText(screen.getWindow().getDecorView(), text, false);
    }

    /** Waits for the screen to show the text (exactly, or held in a longer text). */
    public static boolean waitForText(Activity screen, String text, boolean containing) {
        return waitFor(() -> findText(screen.getWindow().getDecorView(), text, containing) != null);
    }

    /** Clicks the text as a person does: on the nearest view around it that takes clicks. */
    public static void clickText(Activity screen, String text) {
        View view = waitForValue(() -> findText(screen, text));
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + visibleTexts(screen));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The row of a list or grid that shows the text (null while none does). */
    public static View rowOf(Activity screen, String text) {
        View row = findText(screen, text);
        while (row != null && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the item of a list or grid that shows the text, once it shows, as a person does. */
    public static void clickItem(Activity screen, String text) {
        View view = waitForValue(() -> rowOf(screen, text));
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + visibleTexts(screen));
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Opens the screen that from started (waiting for it), checking that it is of the given type. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        if (!waitFor(() -> shadowOf(from).peekNextStartedActivity() != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return type.cast(open(intent));
    }
}
