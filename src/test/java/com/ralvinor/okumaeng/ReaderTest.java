package com.ralvinor.okumaeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The reader (jobs J10, J11): opened from the library's shelf, driven through its own controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ReaderTest.NullTextToast.class)
public class ReaderTest {

    /** The device's Toast.makeText accepts null text (the reader makes its reusable toast that way); Robolectric's shadow does not. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    private Activity library;
    private ActivityController<KitapSayfaActivityNew> readerCtl;

    /** Starts the program as the launcher does and follows the splash to the library. */
    @Before
    public void startLibrary() throws Exception {
        Host.startProviders();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ralvinor.okumaeng", SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Host.idle(5);
        library = Host.follow(splash);
        Host.idle(2);
    }

    /** Taps the book named kName on the library's shelf, starts the reader it launched and lets its opening cover fade out. */
    private KitapSayfaActivityNew openFromShelf(String kName) {
        View book = findTagged(library.getWindow().getDecorView(), "_" + kName);
        assertNotNull("no shelf item for " + kName, book);
        book.performClick();
        Intent started = shadowOf(library).getNextStartedActivity();
        assertEquals(KitapSayfaActivityNew.class.getName(), started.getComponent().getClassName());
        readerCtl = Robolectric.buildActivity(KitapSayfaActivityNew.class, started).setup();
        KitapSayfaActivityNew reader = readerCtl.get();
        frame(reader);
        Host.idle(3);
        frame(reader);
        return reader;
    }

    /** The display drawing one frame: the reader's opening cover animation advances only from onDraw. */
    private static void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    private static View findTagged(View v, String suffix) {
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

    /** A finger going down at x0, moving to x1 and lifting, on the middle line of the page view. x0 == x1 is a tap. */
    private static void touch(View page, float x0, float x1) {
        float y = page.getHeight() * 0.5f;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 4 && x0 != x1; i++)
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y, 0));
        Host.idle(3);
    }

    private static String title(KitapSayfaActivityNew reader) {
        return ((TextView) reader.findViewById(R.id.textViewKitapTitle)).getText().toString();
    }

    private static int top(KitapSayfaActivityNew reader) {
        return reader.sw.lines2.getMadde(0).satirBasIndx;
    }

    /** The dialog fragment of the given type that the reader is showing. */
    private static <T extends DialogFragment> T shown(KitapSayfaActivityNew reader, Class<T> type) {
        Host.idle(1);
        for (Fragment f : reader.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        fail("no " + type.getSimpleName() + " shown");
        return null;
    }

    /** The row of a contents/history list whose text reads text. */
    private static View row(ListView list, String text) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.textViewFihristItem);
            if (tv != null && tv.getText().toString().equals(text)) return list.getChildAt(i);
        }
        fail("no row " + text);
        return null;
    }

    private static void goToPage(KitapSayfaActivityNew reader, String number) {
        reader.findViewById(R.id.bt_sliding_sayfagit).performClick();
        AlertSayfayaGitDialog goTo = shown(reader, AlertSayfayaGitDialog.class);
        ((EditText) goTo.getDialog().findViewById(R.id.EditTextFihristSayfayaGit)).setText(number);
        goTo.getDialog().findViewById(R.id.ButtonSayfayaGit).performClick();
        Host.idle(1);
    }

    @Test
    public void opensFromShelfTurnsPagesByTapAndSwipe() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        Host.screenshot(reader, "3-reader");
        assertEquals("The Staff of Moses - 1/3", title(reader));
        assertEquals(0, top(reader));
        View page = reader.sw;
        int w = page.getWidth();

        touch(page, w * 0.9f, w * 0.9f);
        int second = top(reader);
        assertTrue(second > 0);
        touch(page, w * 0.1f, w * 0.1f);
        assertEquals(0, top(reader));

        touch(page, w * 0.8f, w * 0.2f);
        assertEquals(second, top(reader));
        touch(page, w * 0.2f, w * 0.8f);
        assertEquals(0, top(reader));
    }

    @Test
    public void contentsEntryOpensItsPlace() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        reader.findViewById(R.id.bt_sliding_fihrist).performClick();
        AlertFihristDialog contents = shown(reader, AlertFihristDialog.class);
        ListView list = contents.getDialog().findViewById(R.id.lv_simple);
        row(list, "The Second Staff: On Gratitude").findViewById(R.id.ll_fihristGit).performClick();
        Host.idle(1);
        assertFalse(contents.isAdded());
        assertEquals("The Staff of Moses - 2/3", title(reader));
        assertTrue(reader.sw.lines2.getMadde(0).lineTextStr, reader.sw.lines2.getMadde(0).lineTextStr.contains("The Second Staff"));
    }

    @Test
    public void pageNumberOpensItsPageAndOneOutsideTheBookIsRefused() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        goToPage(reader, "3");
        assertEquals("The Staff of Moses - 3/3", title(reader));
        assertEquals("3" + reader.getString(R.string.kitap_sayfa_actitivty_23), ShadowToast.getTextOfLatestToast());
        int third = top(reader);

        goToPage(reader, "9");
        assertEquals(reader.getString(R.string.kitap_sayfa_actitivty_22), ShadowToast.getTextOfLatestToast());
        assertEquals(third, top(reader));
    }

    @Test
    public void reopeningTheBookReturnsToTheSavedPlace() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        goToPage(reader, "2");
        int place = top(reader);
        assertTrue(place > 0);
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
        readerCtl.pause().stop().destroy();

        SharedPreferences prefs = library.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        assertEquals(place, prefs.getLong("enstaffmoses.and", -1));
        assertEquals("enstaffmoses.and", prefs.getString("Filename", ""));
        assertEquals("The Staff of Moses", prefs.getString("kName", ""));
        assertEquals("enstaffmoses", library.getSharedPreferences("OkumaUstRaf", Context.MODE_PRIVATE).getString("UstRafKitaplar", ""));

        reader = openFromShelf("The Staff of Moses");
        assertEquals(place, top(reader));
        assertEquals("The Staff of Moses - 2/3", title(reader));
    }
}
