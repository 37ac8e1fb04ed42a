package com.brabevel.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the program's start under Robolectric the way a device does: the manifest's launcher
 * activity, the permission screen it asks through (answered as granted), and the screens each
 * one opens after its delays, with the main looper idled while the back-end stand-in answers.
 * Activities are found by the names in the intents, as the system finds them.
 */
final class StartRun {

    /** How long a screen is given to open the next one (the splash and the ad wait 3 s each). */
    private static final Duration SCREEN_WAIT = Duration.ofSeconds(8);

    /** The app's permission screen, which the start asks through. */
    private static final String PERMISSIONS_SCREEN = "com.brabevel.mall.PermissionsActivity";

    private StartRun() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The manifest's launcher intent (action MAIN, category LAUNCHER). */
    static Intent launcherIntent() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return intent;
    }

    /** Creates, starts and resumes the activity an intent names. */
    static Activity open(Intent intent) {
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
    static List<Activity> start() {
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
    static boolean waitFor(BooleanSupplier condition, Duration limit) {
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
    static void settle() {
        waitFor(() -> false, Duration.ofMillis(1000));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person sees on the screen: every shown TextView (buttons too) with text, in layout order. */
    static List<String> visibleTexts(Activity screen) {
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
}
