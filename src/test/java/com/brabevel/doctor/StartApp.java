/*
 * Runs the app's start twice as a program and prints what each start shows; it asserts nothing.
 * launch goes through StartRun.start, prints the chain of screens, the last screen's class and its
 * visible texts, and returns that last screen. Between the two launches the guide's skip button is
 * tapped if it is shown, so the second launch sees the app as already opened. Calls the server
 * could not answer are listed at the end, and the server is stopped in finally even when a launch
 * throws.
 */
package com.brabevel.doctor;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.BackendServer;

/**
 * Starts the program: `mvn -q test -Dtest=StartApp` (the default test run skips this class, its
 * name matching none of surefire's test patterns). It starts the back-end stand-in as the app's
 * http proxy, launches the manifest's launcher activity under Robolectric, runs the splash through
 * to the screen it opens and prints that screen's activity and visible texts; then, the first-run
 * guide left with its skip button as a person would, a second launch runs through to the main
 * screen and prints it the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        BackendServer.useAsProxy();
        try {
            Activity first = launch("First launch");
            View skip = first.findViewById(R.id.skip_btn);
            // The skip button is only on the first-run guide; when the first launch stayed on
            // another screen, nothing is tapped.
            if (skip != null && skip.isShown()) {
                skip.performClick();
                StartRun.idle();
            }
            launch("Second launch");
            List<String> unknown = BackendServer.unknown();
            if (!unknown.isEmpty()) {
                System.out.println("Back-end calls the stand-in does not answer yet: " + unknown);
            }
        } finally {
            BackendServer.stop();
        }
    }

    private static Activity launch(String title) {
        List<Activity> screens = StartRun.start();
        Activity shown = screens.get(screens.size() - 1);
        StringBuilder path = new StringBuilder();
        for (Activity screen : screens) {
            // Puts an arrow only between names, since the builder is empty before the first one,
            // so three screens print as A -> B -> C.
            path.append(path.length() == 0 ? "" : " -> ").append(screen.getClass().getSimpleName());
        }
        System.out.println(title + ": " + path);
        System.out.println("Screen: " + shown.getClass().getName());
        for (String text : StartRun.visibleTexts(shown)) {
            System.out.println("  " + text);
        }
        return shown;
    }
}
