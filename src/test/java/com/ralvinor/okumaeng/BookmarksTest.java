/*
 * Exercises bookmarks across the reader, the library and the bookmarks screen, reading the stored
 * marks straight from the "OkumaIsarets4" preferences, where each key maps to a value of
 * "="-separated fields; the assertions read field 2 as the text index, field 3 as the page, field
 * 5 as the group and the last as the name. Robolectric starts no activity on its own, so follow
 * builds whichever activity was last started from its intent and giveResult hands a finished one's
 * result back to its launcher; the tests chain these to walk library, reader and screen in order.
 * Helpers find views by tag or id and press dialog items by their text, and each action is
 * followed by idling so dialogs and snackbars exist before they are read.
 */
package com.ralvinor.okumaeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvinor.okumaeng.genel.ListViewType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** Bookmarks added in the reader, listed by group, opened, renamed, deleted and moved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarksTest {


    /**
     * Depth-first, root first and children in index order; returns the first view the predicate
     * accepts, or null if none does.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Starts the activity that `from` started last (the system's part), returning it; its intent stays readable via getIntent(). */
    private static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is followed once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // The class comes from the intent's component, so the intent must name an explicit
        // activity; passing the same intent keeps it readable through getIntent.
        Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Host.frame(a);
        Host.idle(3);
        Host.frame(a);
        return a;
    }

    /** The system handing a finished activity's result back to the activity that launched it. */
    private static void giveResult(Activity to, Activity finished) {
        // Only a finished activity has a final result, so this fails if it is still running; the
        // code and data passed on are what it set before finishing.
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Host.idle(1);
    }

    private static KitapSayfaActivityNew openStaffOfMoses(KitapSecMainActivity library) throws Exception {
        // A tag match alone could hit a view without a click listener, so both are required;
        // clicking the match opens that book.
        find(library.getWindow().getDecorView(), v -> String.valueOf(v.getTag()).endsWith("_The Staff of Moses") && v.hasOnClickListeners()).performClick();
        return (KitapSayfaActivityNew) follow(library);
    }

    private static Map<String, ?> marks(Context c) {
        return c.getSharedPreferences("OkumaIsarets4", Context.MODE_PRIVATE).getAll();
    }

    /**
     * Matches on the value's ending, the name field; the first match in map order wins, so names
     * are unique within each test, and no match gives null.
     */
    private static String keyWithName(Context c, String name) {
        for (Map.Entry<String, ?> e : marks(c).entrySet()) {
            if (((String) e.getValue()).endsWith("=" + name)) return e.getKey();
        }
        return null;
    }

    /** The reader's selection-menu item 10: the marks dialog of the top row, whose "New bookmark" button saves a mark there. */
    private static String addMarkHere(KitapSayfaActivityNew reader) {
        // The keys before saving; the new mark is the one key not in this set.
        Set<String> before = marks(reader).keySet();
        reader.qIsaretlerDialogGoster(0);
        Host.idle(1);
        reader.isaretDialog.getDialog().findViewById(R.id.buttonIsaretlerDialogYeniIsaret).performClick();
        Host.idle(1);
        // The first key missing from the earlier set is the mark just saved; none means nothing
        // was stored.
        for (String k : marks(reader).keySet()) if (!before.contains(k)) return k;
        fail("no mark saved");
        return null;
    }

    /** The snackbar's "Edit" after a new mark: the reader's mark dialog (name, group). */
    private static AlertDialog editFromSnackbar(KitapSayfaActivityNew reader) {
        // The snackbar's action view is found by the material library's id, and only a visible one
        // counts.
        View edit = find(reader.getWindow().getDecorView(), v -> v.getId() == com.google.android.material.R.id.snackbar_action && v.getVisibility() == View.VISIBLE);
        assertNotNull("no snackbar action", edit);
        edit.performClick();
        Host.idle(1);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void clickDialogItem(String text) {
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Compares each adapter item's toString with the text, so callers pass localised
            // labels read from resources.
            if (text.equals(items.getAdapter().getItem(i).toString())) {
                // Builds a fresh row for position i and hands it, with id i, to the list's item
                // click listener.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                Host.idle(1);
                return;
            }
        }
        fail("no item " + text);
    }

    @Test
    public void marksAddedInTheReaderOpenFromTheLibraryAndTheLibraryOffersToMoveOne() throws Exception {
        KitapSecMainActivity library = Host.library();
        KitapSayfaActivityNew reader = openStaffOfMoses(library);

        // Mark 1 on page 1, named "First" in the mark dialog.
        addMarkHere(reader);
        AlertDialog edit = editFromSnackbar(reader);
        ((EditText) edit.findViewById(R.id.username_edit2)).setText("First");
        // Saving writes the name into the mark's last field, which keyWithName reads.
        edit.findViewById(R.id.bt_kisaretKaydet).performClick();

        // Mark 2 on page 3, named "Second", in a new group "Study".
        reader.sayfayaGitCagir(3);
        Host.frame(reader);
        assertEquals("3", reader.sw.sayfayiBulInner());
        addMarkHere(reader);
        edit = editFromSnackbar(reader);
        edit.findViewById(R.id.buttonAlertDialogIsaretNewGrup).performClick();
        AlertDialog newGroup = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) newGroup.findViewById(R.id.username_edit2)).setText("Study");
        newGroup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        Spinner group = edit.findViewById(R.id.spinnerAlertDialogGrupIsmi);
        // Position 0 is the one entry shown before any group is made (the empty-group test finds a
        // count of 1); position 1 is the new "Study".
        group.setSelection(1);
        ((EditText) edit.findViewById(R.id.username_edit2)).setText("Second");
        edit.findViewById(R.id.bt_kisaretKaydet).performClick();

        // User-made group names are stored under "kisaretGrups2"; "Study" is the only one here.
        assertEquals("Study", library.getSharedPreferences("OkumaPrefs", 0).getString("kisaretGrups2", ""));
        String first = keyWithName(library, "First"), second = keyWithName(library, "Second");
        assertNotNull(first);
        assertNotNull(second);
        String[] secondFields = ((String) marks(library).get(second)).split("=");
        // Field 5 holds the group and field 3 the page.
        assertEquals("Study", secondFields[5]);
        assertEquals("3", secondFields[3]);
        // Field 2 is the text index; on page 3 it must lie past 30, the margin within which the
        // library offers no move, as theLibraryOffersNoMoveWithin30OfTheMark shows.
        int secondIndx = Integer.parseInt(secondFields[2]);
        assertTrue(secondIndx > 30);

        // The reader goes back to the library, whose drawer opens the bookmarks screen.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        giveResult(library, reader);
        library.findViewById(R.id.ll_drw_kIsaretler).performClick();
        KitapIsaretTabbedActivity screen = (KitapIsaretTabbedActivity) follow(library);
        // One tab per group: the default one plus "Study".
        assertEquals(2, screen.tabLayout.getTabCount());
        assertEquals("Study", screen.tabLayout.getTabAt(1).getText().toString());
        assertEquals(1, screen.lv.getAdapter().getCount());   // "First" in General
        screen.tabLayout.getTabAt(1).select();
        ListView lv = screen.lv;
        Host.idle(1);
        Host.screenshot(screen, "bookmarks");
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Second", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // Clicking the row finishes the screen with the mark as its result, and the library
        // answers by opening the reader.
        lv.performItemClick(row, 0, 0);
        giveResult(library, screen);

        // The library opens the reader at the second mark.
        reader = (KitapSayfaActivityNew) follow(library);
        // The reader is started with the mark's text index and its key.
        assertEquals(secondIndx, reader.getIntent().getIntExtra("indNo", -1));
        assertEquals(second, reader.getIntent().getStringExtra("isaretName"));
        assertEquals("3", reader.sw.sayfayiBulInner());

        // Reading goes back to page 1; on leaving, the library offers to move the mark there.
        reader.sayfayaGitCagir(1);
        Host.frame(reader);
        // Text index of the first line shown on page 1, where the mark is to move.
        int page1 = reader.sw.lines2.getMadde(0).satirBasIndx;
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        giveResult(library, reader);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        // The offer's message is the mark's name followed by the question string.
        assertEquals("Second" + library.getString(R.string.isaretinin_yeri_degissin_mi), shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        String moved = keyWithName(library, "Second");
        // Only the part of the key before '@' is kept across the move; the rest is rewritten,
        // which is why the moved mark is found by name.
        assertEquals(second.substring(0, second.indexOf('@')), moved.substring(0, moved.indexOf('@')));
        // The moved mark's text index is now that of page 1's first line.
        assertEquals(String.valueOf(page1), ((String) marks(library).get(moved)).split("=")[2]);
    }

    /** The intent the library's drawer item builds. */
    private static Intent libraryIntent() {
        // Empty file and book names with index 0 and actionNo 2, against the 1 that a screen
        // started from the reader carries.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KitapIsaretTabbedActivity.class);
        i.putExtra("fName", "");
        i.putExtra("kName", "");
        i.putExtra("indxNo", 0);
        i.putExtra("actionNo", 2);
        return i;
    }

    private static void longPress(ListView lv, int position) {
        View row = lv.getAdapter().getView(position, null, lv);
        // Calls the long-click listener directly with a freshly built row, as a long touch would.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, position, position);
        Host.idle(1);
    }

    @Test
    public void aMarkRenamedAndOneDeletedInTheScreen() {
        Host.startProviders();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("OkumaIsarets4", Context.MODE_PRIVATE);
        // Two marks in "General", written before the screen starts so it lists both.
        prefs.edit().putString("_1@1:12:2026 [10:00]", "enstaffmoses.and=The Staff of Moses=146=1==General=")
                .putString("_2@2:12:2026 [10:00]", "enwords.and=The Words=300=2==General=").apply();
        // The screen is built straight from the intent, without going through the library.
        KitapIsaretTabbedActivity screen = Robolectric.buildActivity(KitapIsaretTabbedActivity.class, libraryIntent()).setup().get();
        ListView lv = screen.lv;
        assertEquals(2, lv.getAdapter().getCount());
        // Rows are ordered by key; row 0 is "_1".
        longPress(lv, 0);
        clickDialogItem(screen.getString(R.string.kisaret_yeniden_adlandir));
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.username_edit2)).setText("Rod = staff\n");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        assertEquals("enstaffmoses.and=The Staff of Moses=146=1==General=Rod   staff", prefs.getString("_1@1:12:2026 [10:00]", null));

        // The rename may change row order, so the Words mark's row is found by its file name.
        int wordsRow = ((ListViewType) lv.getAdapter().getItem(0)).fileName.equals("enwords.and") ? 0 : 1;
        longPress(lv, wordsRow);
        // Item 2 of R.array.degistir_git_sil removes the mark from the preferences and from the
        // list.
        clickDialogItem(screen.getResources().getStringArray(R.array.degistir_git_sil)[2]);
        assertFalse(prefs.contains("_2@2:12:2026 [10:00]"));
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void theReadersQuickMenuListMovesAMarkToTheCurrentPlace() throws Exception {
        KitapSecMainActivity library = Host.library();
        KitapSayfaActivityNew reader = openStaffOfMoses(library);
        String key = addMarkHere(reader);
        reader.sayfayaGitCagir(3);
        Host.frame(reader);
        // Text index of the first line on page 3, where the mark should end up.
        int here = reader.sw.lines2.getMadde(0).satirBasIndx;

        reader.findViewById(R.id.bt_sliding_kisaretler).performClick();
        KitapIsaretTabbedActivity screen = (KitapIsaretTabbedActivity) follow(reader);
        // The screen opened from the reader carries actionNo 1, where the library's drawer passes
        // 2.
        assertEquals(1, screen.getIntent().getIntExtra("actionNo", 0));
        Host.screenshot(screen, "bookmarks-from-reader");
        longPress(screen.lv, 0);
        // Item 0 of that array moves the only mark to where the reader stands; the screen finishes
        // and its result goes back to the reader.
        clickDialogItem(screen.getResources().getStringArray(R.array.degistir_git_sil)[0]);
        giveResult(reader, screen);

        String moved = null;
        // The key's part before '@' survives the move, so it identifies the moved mark.
        for (String k : marks(reader).keySet()) if (k.startsWith(key.substring(0, key.indexOf('@')))) moved = k;
        String[] fields = ((String) marks(reader).get(moved)).split("=");
        // Still exactly one mark, so it was moved and not copied; its index and page now match
        // page 3.
        assertEquals(1, marks(reader).size());
        assertEquals(String.valueOf(here), fields[2]);
        assertEquals("3", fields[3]);
    }

    @Test
    public void anEmptyGroupNameIsNotSaved() throws Exception {
        KitapSayfaActivityNew reader = openStaffOfMoses(Host.library());
        addMarkHere(reader);
        AlertDialog edit = editFromSnackbar(reader);
        edit.findViewById(R.id.buttonAlertDialogIsaretNewGrup).performClick();
        AlertDialog newGroup = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) newGroup.findViewById(R.id.username_edit2)).setText(" \n ");
        newGroup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        // No group is stored and the spinner still has its single entry.
        assertEquals("", reader.getSharedPreferences("OkumaPrefs", 0).getString("kisaretGrups2", ""));
        assertEquals(1, ((Spinner) edit.findViewById(R.id.spinnerAlertDialogGrupIsmi)).getCount());
    }

    @Test
    public void theLibraryOffersNoMoveWithin30OfTheMark() {
        KitapSecMainActivity library = Host.library();
        // One mark at text index 146 on page 1, named "Rod".
        library.getSharedPreferences("OkumaIsarets4", Context.MODE_PRIVATE).edit()
                .putString("_1@1:12:2026 [10:00]", "enstaffmoses.and=The Staff of Moses=146=1==General=Rod").apply();
        library.findViewById(R.id.ll_drw_kIsaretler).performClick();
        // The screen the drawer started; its intent serves as the request that the reader's result
        // answers.
        Intent started = shadowOf(library).getNextStartedActivity();
        // What the reader returns on leaving when it was opened at that mark and stopped 30 further on.
        Intent back = new Intent().putExtra("actType", 1).putExtra("fName", "enstaffmoses.and").putExtra("kName", "The Staff of Moses")
                .putExtra("isaretName", "_1@1:12:2026 [10:00]").putExtra("isaretName_pIndx", 176)
                .putExtra("isaretName_shNo", "1").putExtra("isaretName_fihristName", "");
        // 176 is 146 + 30: a stop exactly 30 past the mark gets no offer and leaves the stored
        // value untouched.
        shadowOf(library).receiveResult(started, Activity.RESULT_OK, back);
        Host.idle(1);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // Either no dialog was made or the latest one is not showing.
        assertTrue(offer == null || !offer.isShowing());
        assertEquals("enstaffmoses.and=The Staff of Moses=146=1==General=Rod",
                library.getSharedPreferences("OkumaIsarets4", Context.MODE_PRIVATE).getString("_1@1:12:2026 [10:00]", null));

        // One further on, it asks.
        library.findViewById(R.id.ll_drw_kIsaretler).performClick();
        started = shadowOf(library).getNextStartedActivity();
        // 177 is 31 past 146, one over the margin, so the library asks; putExtra replaces the
        // earlier index on the same intent.
        shadowOf(library).receiveResult(started, Activity.RESULT_OK, back.putExtra("isaretName_pIndx", 177));
        Host.idle(1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theBookmarksShortcutOpensTheBookmarksScreenAndNoLibrary() {
        Host.startProviders();
        // The splash is started with the bookmarks shortcut's action and routes by it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent("android.intent.action.KISARETLER")).setup().get();
        Host.idle(5);
        assertTrue(splash.isFinishing());
        assertEquals(KitapIsaretTabbedActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second poll finds nothing, so only the bookmarks screen was started and no library as
        // well.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
