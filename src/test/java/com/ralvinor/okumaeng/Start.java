/*
 * Launches SplashActivity with the launcher's MAIN/LAUNCHER intent under Robolectric with native
 * graphics, then screenshots up to three screens in turn. Before each screenshot it lets queued
 * work run, and after it moves on to whatever activity Host.follow returns.
 */
package com.ralvinor.okumaeng;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the program as the launcher does and writes a PNG of each screen it reaches to target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Host.startProviders();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ralvinor.okumaeng", SplashActivity.class.getName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The loop stops after screen 3, or sooner once follow gives null. The file names join the
        // screen number and the class, for example 1-SplashActivity.
        for (int screen = 1; activity != null && screen <= 3; screen++) {
            Host.idle(5);
            Host.screenshot(activity, screen + "-" + activity.getClass().getSimpleName());
            activity = Host.follow(activity);
        }
    }
}
