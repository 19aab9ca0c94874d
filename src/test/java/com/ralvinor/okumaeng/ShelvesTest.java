/*
 * Exercises the library's shelves and home-screen shortcuts on a wide screen set by the
 * qualifiers. Shelf tests start KitapSecMainActivity directly and then act on tagged views: tags
 * such as "01tv" open a shelf and tags of the form "<position>_<book>" mark books. They pick
 * long-press menu rows, drag rows in the arranging dialog, and then check both the shown shelf and
 * the stored SharedPreferences. Shortcut tests run the launcher's ACTION_CREATE_SHORTCUT round
 * trip through SplashActivity and ListExampleActivity, then relaunch SplashActivity with the
 * returned or pinned intent and check the activity it starts. Most helpers idle the main looper
 * after each touch so that dialogs and fragment commits have happened before the next step.
 */
package com.ralvinor.okumaeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Shelves and home-screen shortcuts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp")
public class ShelvesTest {
    /**
     * Set in setUp before each test; prefs, kutuphane and kisaYolYap all build from it.
     */
    Context ctx;

    @Before
    public void setUp() {
        // Runs before every test, ahead of any activity being built.
        Host.startProviders();
        ctx = RuntimeEnvironment.getApplication();
    }

    @Test
    public void favourites() {
        KitapSecMainActivity lib = kutuphane();
        View root = lib.getWindow().getDecorView();
        // "01tv" is the title tag of the shelf at display position 1, the favourites shelf, in the
        // format rafKok builds from a position.
        tikla(root, "01tv");                          // opens the favourites shelf
        tikla(root, "ekle1");                         // its '+' slot: the book list
        AlertFavoriKitapSecList liste = (AlertFavoriKitapSecList) lib.getSupportFragmentManager().findFragmentByTag("Sec");
        ListView lv = liste.requireView().findViewById(R.id.lv_favoriKitapListe);
        // Picking "The Words" in the list adds it to favourites; the long-press menu on the main
        // shelf then adds a second book, giving the two ids in the stored string.
        satirSec(lv, "The Words");
        uzunMenu(root, "3_The Staff of Moses", "Add to favourites");
        assertEquals("enstaffmoses enwords", prefs("OkumaSabitRaf3").getString("OkumaSabitKitaplar", null));
        // Books on shelf 1 are tagged with prefix "1_" and the '+' slot stays last as "ekle1".
        assertEquals(List.of("1_The Staff of Moses", "1_The Words", "ekle1"), raf(root, 1));

        uzunMenu(root, "1_The Words", "Remove from favourites");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        assertEquals("enstaffmoses", prefs("OkumaSabitRaf3").getString("OkumaSabitKitaplar", null));
        assertEquals(List.of("1_The Staff of Moses", "ekle1"), raf(root, 1));

        uzunMenu(root, "1_The Staff of Moses", "Open with go to page");
        Intent reader = shadowOf(lib).getNextStartedActivity();
        assertEquals("enstaffmoses.and", reader.getStringExtra("fName"));
        assertEquals(2, reader.getIntExtra("actionNo", -1));               // the reader asks for the page
    }

    /** A favourites shelf longer than the screen, scrolled to its end: a long press on its '+' slot opens no menu. */
    @Test
    public void longPressOnTheAddSlotOfALongFavouritesShelf() {
        // The favourites are seeded with every id in statikler.butunKitaplarF[3] plus two more, so
        // that the shelf is longer than the screen before the library starts.
        prefs("OkumaSabitRaf3").edit().putString("OkumaSabitKitaplar", String.join(" ", statikler.butunKitaplarF[3]) + " enwords enflashes").commit();
        KitapSecMainActivity lib = kutuphane();
        View root = lib.getWindow().getDecorView();
        tikla(root, "01tv");
        RecyclerView rv = rafKok(root, 1).findViewById(R.id.rv_kitaplik);
        // Scrolling by the full width of the RecyclerView moves its end, with the '+' slot, into
        // view.
        rv.scrollBy(rv.getWidth(), 0);
        Host.idle(1);
        root.findViewWithTag("ekle1").performLongClick();
        Host.idle(1);
        // getLatestDialog stays null only if no dialog at all was shown in this test, so the long
        // press must open neither a menu nor anything else.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void reorderShelf() {
        KitapSecMainActivity lib = kutuphane();
        View root = lib.getWindow().getDecorView();
        assertEquals(List.of("3_The Staff of Moses", "3_The Words", "3_The Flashes"), raf(root, 3));
        uzunMenu(root, "3_The Words", "Change the order of books");
        // Row 0 is "The Staff of Moses"; carried down to row 2, the others move up, giving words,
        // flashes, staffmoses, which is the stored string and the new shelf order.
        tamam(lib, 0, 2);
        assertEquals("enwords enflashes enstaffmoses", prefs("OkumaAraRaflar").getString("OkumaAraRaflar0", null));
        assertEquals(List.of("3_The Words", "3_The Flashes", "3_The Staff of Moses"), raf(root, 3));
    }

    @Test
    public void reorderShelves() {
        KitapSecMainActivity lib = kutuphane();
        View root = lib.getWindow().getDecorView();
        lib.findViewById(R.id.ll_drw_raf_ayarlar).performClick();      // drawer: "Arrange shelves"
        Host.idle(1);
        tamam(lib, 1, 3);                                   // Favourites below Main Collection
        // Carrying row 1 down to row 3 moves rows 2 and 3 up one place: 0_1_2_3_… becomes
        // 0_2_3_1_… over the twelve shelf positions.
        assertEquals("0_2_3_1_4_5_6_7_8_9_10_11", prefs("OkumaPrefs").getString("kitaplikRafSirasi41", null));
        // The shelf named "Main Collection" now sits at display position 2, so its books carry the
        // "2_" prefix once opened through "02tv".
        assertEquals("Main Collection", ((TextView) rafKok(root, 2).findViewById(R.id.tv_kitaplik)).getText().toString());
        tikla(root, "02tv");
        assertEquals(List.of("2_The Staff of Moses", "2_The Words", "2_The Flashes"), raf(root, 2));
    }

    @Test
    public void shortcutToABook() {
        // The three rows are the picker's levels in order: the kind of shortcut, the shelf, and
        // the book.
        SplashActivity splash = kisaYolYap("A book", "Main Collection", "The Flashes");
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        Intent answer = shadowOf(splash).getResultIntent();
        assertEquals("The Flashes", answer.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        Intent shortcut = answer.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The intent from EXTRA_SHORTCUT_INTENT is what the launcher would fire on a tap, so
        // building SplashActivity with it checks the shortcut end to end.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
        Intent reader = shadowOf(again).getNextStartedActivity();
        assertEquals(KitapSayfaActivityNew.class.getName(), reader.getComponent().getClassName());
        assertEquals("enflashes.and", reader.getStringExtra("fName"));
        assertEquals("The Flashes", reader.getStringExtra("kName"));
    }

    @Test
    public void shortcutFromTheLibrary() {
        KitapSecMainActivity lib = kutuphane();
        uzunMenu(lib.getWindow().getDecorView(), "3_The Words", "Add a home screen shortcut");
        // The long-press menu item pins through ShortcutManager rather than returning an intent,
        // so the test reads it back from getPinnedShortcuts.
        List<ShortcutInfo> pinned = lib.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("The Words", pinned.get(0).getShortLabel().toString());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, pinned.get(0).getIntent()).setup().get();
        Intent reader = shadowOf(splash).getNextStartedActivity();
        assertEquals("enwords.and", reader.getStringExtra("fName"));
        assertEquals("The Words", reader.getStringExtra("kName"));
    }

    /** The other four choices of the picker, and the shelf widget's '+', each reach their screen. */
    @Test
    public void shortcutsToScreens() throws Exception {
        // The three arrays are read in parallel by index: each choice, the activity its shortcut
        // must start, and the expected "ActionNo" extra.
        String[] secim = {"Date converter", "Notes", "Prayer times", "Bookmarks"};
        Class<?>[] ekran = {DialogActivity.class, NotlarNewActivity.class, DialogActivity.class, KitapSecMainActivity.class};
        int[] actionNo = {1, 0, 2, 0};
        for (int i = 0; i < secim.length; i++) {
            Intent shortcut = shadowOf(kisaYolYap(secim[i])).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
            Intent started = shadowOf(splash).getNextStartedActivity();
            // secim[i] is the assertion message, so a failure names the choice.
            assertEquals(secim[i], ekran[i].getName(), started.getComponent().getClassName());
            assertEquals(secim[i], actionNo[i], started.getIntExtra("ActionNo", 0));
            assertTrue(splash.isFinishing());
            // For "Bookmarks" the shortcut only reaches the library, which must then start the
            // bookmarks screen itself.
            if (i == 3) {
                Activity lib = Robolectric.buildActivity(KitapSecMainActivity.class, started).setup().get();
                assertEquals(KitapIsaretTabbedActivity.class.getName(), shadowOf(lib).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // The shelf widget's '+' comes in as this extra; the library it leads to must show the
        // book list fragment tagged "Sec".
        Intent arti = new Intent(ctx, SplashActivity.class).putExtra("raflarActionKname", "+");
        Activity lib = Host.follow(Robolectric.buildActivity(SplashActivity.class, arti).setup().get());
        Host.idle(1);
        assertTrue(((KitapSecMainActivity) lib).getSupportFragmentManager().findFragmentByTag("Sec") instanceof AlertFavoriKitapSecList);
    }

    @Test
    public void pickerCancelledGivesNoShortcut() {
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName(ctx, SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, create).setup().get();
        Intent pick = shadowOf(splash).getNextStartedActivityForResult().intent;
        ListExampleActivity picker = Robolectric.buildActivity(ListExampleActivity.class, pick).setup().get();
        satirSec(picker.findViewById(R.id.lv_simple), "A book");
        // The first back in the picker steps back a level and must not finish it; only the second
        // back finishes it with a cancelled result.
        picker.getOnBackPressedDispatcher().onBackPressed();     // back to the five choices
        assertFalse(picker.isFinishing());
        picker.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(picker.isFinishing());
        // The picker's result is handed to the splash screen by hand, as the system would; a
        // cancelled picker must make the splash screen finish cancelled, with no shortcut intent.
        shadowOf(splash).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(splash).getResultCode());
    }

    /** Both arranging dialogs, turned with the device while open, still hand back the new order. */
    @Test
    public void arrangingSurvivesRotation() {
        // The controller is kept because recreate, which simulates a rotation, needs it; c.get()
        // then returns the new activity instance.
        ActivityController<KitapSecMainActivity> c = Robolectric.buildActivity(KitapSecMainActivity.class, new Intent(ctx, KitapSecMainActivity.class)).setup();
        Host.idle(1);
        uzunMenu(c.get().getWindow().getDecorView(), "3_The Words", "Change the order of books");
        // Recreated while the arranging dialog is open, the restored fragment found by tamam must
        // still write the new order, with the same expected strings as reorderShelf and
        // reorderShelves.
        c.recreate();
        Host.idle(1);
        tamam(c.get(), 0, 2);
        assertEquals("enwords enflashes enstaffmoses", prefs("OkumaAraRaflar").getString("OkumaAraRaflar0", null));

        c.get().findViewById(R.id.ll_drw_raf_ayarlar).performClick();
        Host.idle(1);
        c.recreate();
        Host.idle(1);
        tamam(c.get(), 1, 3);
        assertEquals("0_2_3_1_4_5_6_7_8_9_10_11", prefs("OkumaPrefs").getString("kitaplikRafSirasi41", null));
    }

    /** A shortcut to an external book that is not on the device opens nothing and says so. */
    @Test
    public void shortcutToAMissingBook() {
        Intent shortcut = new Intent(Intent.ACTION_MAIN).setClassName(ctx, SplashActivity.class.getName())
                .putExtra("com.ralvinor.shorcut_islemNo", 14).putExtra("com.ralvinor.shorcut_grupNo", 7)
                .putExtra("com.ralvinor.shorcut_kitapNo", 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
        // SplashActivity starts no activity; the only visible effect is the toast text checked
        // next.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("The Letters mevcud değil", ShadowToast.getTextOfLatestToast());
    }

    /** A stored book order that no longer fits its group (a book more or less) is dropped for the group's own order. */
    @Test
    public void staleShelfOrderIsDropped() {
        // The stored order has two books while the group has three, so it no longer fits.
        prefs("OkumaAraRaflar").edit().putString("OkumaAraRaflar0", "enwords enstaffmoses").commit();
        KitapSecMainActivity lib = kutuphane();
        assertEquals(List.of("3_The Staff of Moses", "3_The Words", "3_The Flashes"), raf(lib.getWindow().getDecorView(), 3));
        // The library rewrites the stored entry, so the stale order does not come back on the next
        // start.
        assertEquals("", prefs("OkumaAraRaflar").getString("OkumaAraRaflar0", null));
    }

    // ---- helpers: the library as the splash screen starts it, and the views a user touches

    KitapSecMainActivity kutuphane() {
        // Built directly rather than through the splash screen, then idled once so the shelves are
        // laid out before tags are looked up.
        Intent i = new Intent(ctx, KitapSecMainActivity.class);
        KitapSecMainActivity a = Robolectric.buildActivity(KitapSecMainActivity.class, i).setup().get();
        Host.idle(1);
        return a;
    }

    /** Asks the splash screen for a shortcut as a launcher does, picks the rows 'secim' and hands back the picker's result. */
    SplashActivity kisaYolYap(String... secim) {
        // Each call runs the full round trip: the splash screen starts the picker for a result,
        // rows are tapped, and the picker's result is passed back.
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName(ctx, SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, create).setup().get();
        Intent pick = shadowOf(splash).getNextStartedActivityForResult().intent;
        ListExampleActivity picker = Robolectric.buildActivity(ListExampleActivity.class, pick).setup().get();
        // Rows are picked in the order given, one per picker level; the picker must have finished
        // after the last one.
        for (String row : secim) satirSec(picker.findViewById(R.id.lv_simple), row);
        assertTrue(picker.isFinishing());
        shadowOf(splash).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return splash;
    }

    static void tikla(View root, String tag) {
        // findViewWithTag returns the first view with an equal tag, or null, which makes
        // performClick throw NullPointerException.
        root.findViewWithTag(tag).performClick();
        Host.idle(1);
    }

    /** Long-presses the book with this tag and picks the item of the menu that opens. */
    static void uzunMenu(View root, String tag, String item) {
        root.findViewWithTag(tag).performLongClick();
        Host.idle(1);
        // The cast assumes the long press opened an AlertDialog; getLatestDialog returns whatever
        // dialog was shown last.
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        satirSec(menu.getListView(), item);
    }

    static void satirSec(ListView lv, String text) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Adapter items are compared with equals against the text, so this works only for
            // adapters whose items are the row strings; no match throws AssertionError.
            if (text.equals(lv.getAdapter().getItem(i))) {
                shadowOf(lv).performItemClick(i);
                Host.idle(1);
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /** In the open arranging dialog, carries row 'from' to row 'to' and confirms. */
    static void tamam(KitapSecMainActivity lib, int from, int to) {
        // Both arranging dialogs share the tag "alert_tanzimDialog", and their draggable list is a
        // child fragment tagged "dslvTag".
        DialogFragment tanzim = (DialogFragment) lib.getSupportFragmentManager().findFragmentByTag("alert_tanzimDialog");
        surukle(tanzim.getChildFragmentManager().findFragmentByTag("dslvTag").requireView().findViewById(android.R.id.list), from, to);
        // The OK button commits the dragged order; without it the drag alone is not checked to be
        // stored.
        tanzim.requireView().findViewById(R.id.imb_kitaplik_tanzim_ok).performClick();
        Host.idle(1);
    }

    /** Holds the handle at the right end of row 'from' and carries it down to row 'to'. */
    static void surukle(ListView lv, int from, int to) {
        // Ten pixels in from the right edge lands on the row's handle.
        float x = lv.getWidth() - 10;
        View a = lv.getChildAt(from), b = lv.getChildAt(to);
        float y = a.getTop() + a.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves are sent in quarter-row steps so the drag passes through every row between; it
        // only works downward, since for to below from the loop sends no moves.
        for (float yy = y; yy <= b.getTop() + b.getHeight() / 2f; yy += a.getHeight() / 4f)
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, yy, 0));
        // The drop is at the centre of row 'to', whatever point the last move reached.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, b.getTop() + b.getHeight() / 2f, 0));
        Host.idle(1);
    }

    SharedPreferences prefs(String name) {
        // Each call opens the named preferences file of the application context, the same files
        // the activities write.
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The shelf at display position pos (title, open/close button and books). */
    static View rafKok(View root, int pos) {
        // The position is padded to two digits, so position 1 gives the tag "01tv"; the parent
        // walk throws NullPointerException if that tag is missing or no ancestor has the id
        // ll_kitaplik.
        View p = root.findViewWithTag(String.format("%02dtv", pos));
        while (p.getId() != R.id.ll_kitaplik) p = (View) p.getParent();
        return p;
    }

    /** Tags ("<position>_<book>") of the books shown on the shelf at display position pos. */
    static List<String> raf(View root, int pos) {
        RecyclerView rv = rafKok(root, pos).findViewById(R.id.rv_kitaplik);
        List<String> names = new ArrayList<>();
        // Only the child views the RecyclerView currently has are read, so books outside the
        // laid-out range are not listed.
        for (int i = 0; i < rv.getChildCount(); i++) names.add(String.valueOf(rv.getChildAt(i).getTag()));
        return names;
    }
}
