/*
 * Drives the app's entry screens under Robolectric: the splash forwarding to the library, a
 * title-only launch checked against a file in external storage, a tap on a shelf entry, a
 * title-bar button, and Back in the library's list mode. Each test builds activities directly and
 * reads what they started from the shadow's started-activity queue, so the assertions look at the
 * intent and not at a running reader. Host supplies provider startup, main-looper idling in place
 * of passing time, and tagged-view lookup.
 */
package com.ralvinor.okumaeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start (splash, then library) and browsing the library to open a book. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Before
    public void setUp() {
        // Providers must exist before any activity is built, because some tests here build the
        // library straight through Robolectric and not through Host.library.
        Host.startProviders();
    }

    @Test
    public void splashOpensTheLibrary() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Advancing the main looper five seconds lets work the splash posts with a delay run
        // before its started intent is read.
        Host.idle(5);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(KitapSecMainActivity.class.getName(), next.getComponent().getClassName());
        // The launcher path gives the library shortcutIslemNo 0; the -1 default makes a missing
        // extra fail instead of passing as 0.
        assertEquals(0, next.getIntExtra("shortcutIslemNo", -1));
        assertTrue(splash.isFinishing());
        // The false default makes this fail if the splash never wrote splashCagirdi to OkumaPrefs.
        assertTrue(splash.getSharedPreferences("OkumaPrefs", 0).getBoolean("splashCagirdi", false));
    }

    /** Lesson notes opened from the drawer take a title-bar slot of their own; a tap on that button leaves the library standing. */
    @Test
    public void theTitleBarButtonThatLessonNotesTakeCanBeTapped() {
        KitapSecMainActivity library = Host.library();
        // One second of idling lets the title bar change after the drawer tap, before its first
        // option button is read.
        library.findViewById(R.id.ll_drw_dersler).performClick();
        Host.idle(1);
        View button = library.findViewById(R.id.imb_title_bar_opts1);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Host.idle(1);
        // Only checks that the tap did not close the library; what the button does is not
        // asserted.
        assertFalse(library.isFinishing());
    }

    @Test
    public void tapOnABookStartsTheReaderWithThatBook() throws Exception {
        // Built without Host.library, so only one second passes; the providers come from setUp.
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        Host.idle(1);
        // Tags read "<position>_<name>", so the leading underscore makes the suffix match the
        // whole name after the separator.
        View book = Host.findTagged(library.getWindow().getDecorView(), "_The Staff of Moses");
        assertNotNull("the book is on its shelf", book);
        book.performClick();
        Intent reader = shadowOf(library).getNextStartedActivity();
        assertEquals(KitapSayfaActivityNew.class.getName(), reader.getComponent().getClassName());
        // The reader gets the book's file name with the .and extension as fName and its title as
        // kName.
        assertEquals("enstaffmoses.and", reader.getStringExtra("fName"));
        assertEquals("The Staff of Moses", reader.getStringExtra("kName"));
    }

    @Test
    public void aBookWhoseExternalFileIsAbsentIsNotOpened() throws Exception {
        // An intent carrying only raflarActionKname names the book by its title, with no launcher
        // action.
        Intent fromWidget = new Intent().putExtra("raflarActionKname", "The Letters");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, fromWidget).setup().get();
        // With no enletters.bnd in external files the splash starts nothing and only shows the
        // title followed by mevcud değil.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("The Letters mevcud değil", ShadowToast.getTextOfLatestToast());

        File dir = splash.getExternalFilesDir(null);
        // The file holds a single byte and the second launch passes with it, so its content is not
        // what decides.
        Files.write(new File(dir, "enletters.bnd").toPath(), new byte[] {0});
        splash = Robolectric.buildActivity(SplashActivity.class, fromWidget).setup().get();
        Intent reader = shadowOf(splash).getNextStartedActivity();
        // The reader is still handed the .and name although the file written ends in .bnd.
        assertEquals("enletters.and", reader.getStringExtra("fName"));
    }

    @Test
    public void inListViewBackGoesFromABooksShelfToTheShelvesAndFromThereAsksToLeave() {
        // Set before the library is built, so Back at the top level asks before leaving.
        RuntimeEnvironment.getApplication().getSharedPreferences("OkumaPrefs", 0).edit().putBoolean("cikistaSor", true).apply();
        KitapSecMainActivity library = Host.library();
        // List mode shows the shelves, the first row being Reading programmes.
        library.findViewById(R.id.rb_rafSecListe).performClick();
        Host.idle(1);
        ListView list = library.kitapSecListeFragment.listView;
        View back = library.findViewById(R.id.imb_kitapSecTeferruat);
        KeyEvent backKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // Main Collection's books, with the back button; it goes back to the shelves.
        list.performItemClick(null, 3, 3);
        // Position 3 opened a shelf whose first book is The Staff of Moses; the back button shows
        // only inside a shelf.
        assertEquals("The Staff of Moses", list.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals("Reading programmes", list.getAdapter().getItem(0));
        assertEquals(View.GONE, back.getVisibility());

        // So does Back; Back at the shelves asks, and yes leaves.
        list.performItemClick(null, 3, 3);
        // onKeyDown is called directly with a Back key-down, testing the activity's own handling
        // without window dispatch.
        library.onKeyDown(KeyEvent.KEYCODE_BACK, backKey);
        assertEquals("Reading programmes", list.getAdapter().getItem(0));
        assertEquals(View.GONE, back.getVisibility());
        // Back at the shelf level, with cikistaSor set, shows a dialog instead of finishing.
        library.onKeyDown(KeyEvent.KEYCODE_BACK, backKey);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler finish the activity before the check.
        Host.idle(1);
        assertTrue(library.isFinishing());
    }
}
