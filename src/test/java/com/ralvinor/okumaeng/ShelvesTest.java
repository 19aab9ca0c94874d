package com.ralvinor.okumaeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvinor.okumaeng.alerts.AlertKitaplikIciTanzim;
import com.ralvinor.okumaeng.alerts.AlertKitaplikTanzim;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Shelves (J4) and home-screen shortcuts (J2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp")
public class ShelvesTest {
    Context ctx;

    @Before
    public void setUp() {
        Host.startProviders();
        ctx = RuntimeEnvironment.getApplication();
    }

    @Test
    public void favourites() {
        KitapSecMainActivity lib = kutuphane();
        View root = lib.getWindow().getDecorView();
        tikla(root, "01tv");                          // opens the favourites shelf
        tikla(root, "ekle1");                         // its '+' slot: the book list
        AlertFavoriKitapSecList liste = (AlertFavoriKitapSecList) lib.getSupportFragmentManager().findFragmentByTag("Sec");
        ListView lv = liste.requireView().findViewById(R.id.lv_favoriKitapListe);
        satirSec(lv, "The Words");
        uzunMenu(root, "3_The Staff of Moses", "Add to favourites");
        assertEquals("enstaffmoses enwords", prefs("OkumaSabitRaf3").getString("OkumaSabitKitaplar", null));
        assertEquals(List.of("1_The Staff of Moses", "1_The Words", "ekle1"), raf(root, 1));

        uzunMenu(root, "1_The Words", "Remove from favourites");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        assertEquals("enstaffmoses", prefs("OkumaSabitRaf3").getString("OkumaSabitKitaplar", null));
        assertEquals(List.of("1_The Staff of Moses", "ekle1"), raf(root, 1));
    }

    @Test
    public void reorderShelf() {
        KitapSecMainActivity lib = kutuphane();
        View root = lib.getWindow().getDecorView();
        assertEquals(List.of("3_The Staff of Moses", "3_The Words", "3_The Flashes"), raf(root, 3));
        uzunMenu(root, "3_The Words", "Change the order of books");
        AlertKitaplikIciTanzim tanzim = (AlertKitaplikIciTanzim) lib.getSupportFragmentManager().findFragmentByTag("alert_tanzimDialog");
        ListView lv = tanzim.getChildFragmentManager().findFragmentByTag("dslvTag").requireView().findViewById(android.R.id.list);
        surukle(lv, 0, 2);
        tanzim.requireView().findViewById(R.id.imb_kitaplik_tanzim_ok).performClick();
        Host.idle(1);
        assertEquals("enwords enflashes enstaffmoses", prefs("OkumaAraRaflar").getString("OkumaAraRaflar0", null));
        assertEquals(List.of("3_The Words", "3_The Flashes", "3_The Staff of Moses"), raf(root, 3));
    }

    @Test
    public void reorderShelves() {
        KitapSecMainActivity lib = kutuphane();
        View root = lib.getWindow().getDecorView();
        lib.findViewById(R.id.ll_drw_raf_ayarlar).performClick();      // drawer: "Arrange shelves"
        Host.idle(1);
        AlertKitaplikTanzim tanzim = (AlertKitaplikTanzim) lib.getSupportFragmentManager().findFragmentByTag("alert_tanzimDialog");
        ListView lv = tanzim.getChildFragmentManager().findFragmentByTag("dslvTag").requireView().findViewById(android.R.id.list);
        surukle(lv, 1, 3);                                   // Favourites below Main Collection
        tanzim.requireView().findViewById(R.id.imb_kitaplik_tanzim_ok).performClick();
        Host.idle(1);
        assertEquals("0_2_3_1_4_5_6_7_8_9_10_11", prefs("OkumaPrefs").getString("kitaplikRafSirasi41", null));
        assertEquals("Main Collection", ((TextView) rafKok(root, 2).findViewById(R.id.tv_kitaplik)).getText().toString());
        tikla(root, "02tv");
        assertEquals(List.of("2_The Staff of Moses", "2_The Words", "2_The Flashes"), raf(root, 2));
    }

    @Test
    public void shortcutToABook() throws Exception {
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName(ctx, SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, create).setup().get();
        Intent pick = shadowOf(splash).getNextStartedActivityForResult().intent;
        ListExampleActivity picker = Robolectric.buildActivity(ListExampleActivity.class, pick).setup().get();
        ListView lv = picker.findViewById(R.id.lv_simple);
        satirSec(lv, "A book");
        satirSec(lv, "Main Collection");
        satirSec(lv, "The Flashes");
        assertTrue(picker.isFinishing());
        shadowOf(splash).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        Intent answer = shadowOf(splash).getResultIntent();
        assertEquals("The Flashes", answer.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        Intent shortcut = answer.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
        Intent reader = shadowOf(again).getNextStartedActivity();
        assertEquals(KitapSayfaActivityNew.class.getName(), reader.getComponent().getClassName());
        assertEquals("enflashes.and", reader.getStringExtra("fName"));
        assertEquals("The Flashes", reader.getStringExtra("kName"));
    }

    // ---- helpers: the library as the splash screen starts it, and the views a user touches

    KitapSecMainActivity kutuphane() {
        Intent i = new Intent(ctx, KitapSecMainActivity.class);
        KitapSecMainActivity a = Robolectric.buildActivity(KitapSecMainActivity.class, i).setup().get();
        Host.idle(1);
        return a;
    }

    static void tikla(View root, String tag) {
        root.findViewWithTag(tag).performClick();
        Host.idle(1);
    }

    /** Long-presses the book with this tag and picks the item of the menu that opens. */
    static void uzunMenu(View root, String tag, String item) {
        root.findViewWithTag(tag).performLongClick();
        Host.idle(1);
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        satirSec(menu.getListView(), item);
    }

    static void satirSec(ListView lv, String text) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (text.equals(lv.getAdapter().getItem(i))) {
                shadowOf(lv).performItemClick(i);
                Host.idle(1);
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /** Holds the handle at the right end of row 'from' and carries it down to row 'to'. */
    static void surukle(ListView lv, int from, int to) {
        System.out.println("DSLV children " + lv.getChildCount() + " h=" + lv.getHeight());
        float x = lv.getWidth() - 10;
        View a = lv.getChildAt(from), b = lv.getChildAt(to);
        float y = a.getTop() + a.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (float yy = y; yy <= b.getTop() + b.getHeight() / 2f; yy += a.getHeight() / 4f)
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, yy, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, b.getTop() + b.getHeight() / 2f, 0));
        Host.idle(1);
    }

    SharedPreferences prefs(String name) {
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The shelf at display position pos (title, open/close button and books). */
    static View rafKok(View root, int pos) {
        View p = root.findViewWithTag(String.format("%02dtv", pos));
        while (p.getId() != R.id.ll_kitaplik) p = (View) p.getParent();
        return p;
    }

    /** Tags ("<position>_<book>") of the books shown on the shelf at display position pos. */
    static List<String> raf(View root, int pos) {
        RecyclerView rv = rafKok(root, pos).findViewById(R.id.rv_kitaplik);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) names.add(String.valueOf(rv.getChildAt(i).getTag()));
        return names;
    }
}
