package com.ralvinor.okumaeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.widget.AbsSpinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.startup.InitializationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/** The host's part that Robolectric leaves to the tests: the app's providers, time passing, following started screens. */
public final class Host {
    private Host() {
    }

    /** Creates the manifest's startup provider, as the system does when the app's process starts (it initialises WorkManager). */
    static void startProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ralvinor.okumaeng.androidx-startup");
    }

    /** The library as the program shows it, with the app's providers started. */
    static KitapSecMainActivity library() {
        startProviders();
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        idle(2);
        return library;
    }

    /**
     * A finger held on the view at (x, y) for three seconds, then lifted. The reader's page starts a long press only
     * 300 ms of wall-clock time after its last touch, as a person's presses are apart, so that much real time passes first.
     */
    static void longPress(View page, float x, float y) throws InterruptedException {
        Thread.sleep(310);
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(3);
        page.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(1);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The screen's action bar, which must show with Up; its menu holds the options menu as the bar offers it. */
    static Toolbar bar(AppCompatActivity screen) {
        ActionBar bar = screen.getSupportActionBar();
        if (bar == null || !bar.isShowing() || (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0)
            throw new AssertionError("no action bar with Up");
        return screen.findViewById(R.id.action_bar);
    }

    /** A tap on the action bar's Up button. */
    static void up(AppCompatActivity screen) {
        Toolbar bar = bar(screen);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i).getContentDescription() == bar.getNavigationContentDescription()) bar.getChildAt(i).performClick();
        idle(1);
    }

    /** Starts the activity that the given activity started last, or returns null when it started none. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** The display drawing one frame: the reader's opening cover animation advances only from onDraw. */
    static void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** The clickable view whose tag ends with suffix (the library tags a book "<position>_<name>"). */
    static View findTagged(View v, String suffix) {
        if (v.getTag() instanceof String && ((String) v.getTag()).endsWith(suffix) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findTagged(g.getChildAt(i), suffix);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The device's Toast.makeText accepts null text (the reader makes its reusable toast that way); Robolectric's
     * shadow does not. Registered for every test in src/test/resources/robolectric.properties.
     */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    /** On the device a spinner reports setSelection to its listener after the next layout; Robolectric's shadow calls it at once. */
    @Implements(AbsSpinner.class)
    public static class DeviceSpinner extends ShadowAbsSpinner {
        @RealObject AbsSpinner real;

        @ForType(AbsSpinner.class)
        interface Original {
            @Direct
            void setSelection(int position);
        }

        @Implementation
        protected void setSelection(int position) {
            Reflector.reflector(Original.class, real).setSelection(position);
        }
    }

    /** The device's player keeps its playback params (the speed); Robolectric's native getPlaybackParams returns null. */
    @Implements(MediaPlayer.class)
    public static class PlaybackParamsMediaPlayer extends ShadowMediaPlayer {
        PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }
}
