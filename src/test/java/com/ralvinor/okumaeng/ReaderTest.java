package com.ralvinor.okumaeng;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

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

    /** Opens the library and taps the book named kName on its shelf, then starts the reader it launched. */
    private static KitapSayfaActivityNew openFromShelf(String kName) throws Exception {
        Host.startProviders();
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        Host.idle(2);
        View book = findTagged(library.getWindow().getDecorView(), "_" + kName);
        assertNotNull("no shelf item for " + kName, book);
        book.performClick();
        return (KitapSayfaActivityNew) Host.follow(library);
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

    @Test
    public void opensAndDraws() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        frame(reader);
        Host.idle(3);
        frame(reader);
        Host.screenshot(reader, "3-reader");
    }
}
