/*
 * Drives the reader activity under Robolectric, starting each test from the library reached
 * through the launcher and splash and then acting only through the reader's views, touch events,
 * menus and dialogs. The fields hold the library activity set in setup and the controller of the
 * reader that openFromShelf last built. The helpers build on one another: menu opens a control,
 * shown finds the dialog fragment it put up, and tapRow or enterPage act inside that dialog. Tests
 * then check the page's first line index, the title bar and the values written to
 * SharedPreferences.
 */
package com.ralvinor.okumaeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.colorpicker.ColorPickerDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.mobeta.android.dslv.DSLVFragment;
import com.ralvinor.okumaeng.alerts.AlertIsikKontrolDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reader: opened from the library's shelf, driven through its own controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {


    /**
     * The library reached in setup; openFromShelf taps its shelf and reads the intent it started,
     * and the reopening test reads SharedPreferences through it.
     */
    private Activity library;
    /**
     * Controller of the most recently opened reader, replaced on each openFromShelf call; kept so
     * a test can drive that reader through pause, stop and destroy.
     */
    private ActivityController<KitapSayfaActivityNew> readerCtl;

    /** Starts the program as the launcher does and follows the splash to the library. */
    @Before
    public void startLibrary() throws Exception {
        Host.startProviders();
        // The intent carries MAIN, LAUNCHER and an explicit component, so the splash receives what
        // a home-screen tap would give it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ralvinor.okumaeng", SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash's queued work runs before its started activity is followed, so there is a
        // started intent for follow to read.
        Host.idle(5);
        library = Host.follow(splash);
        Host.idle(2);
    }

    /** Taps the book named kName on the library's shelf, starts the reader it launched and lets its opening cover fade out. */
    private KitapSayfaActivityNew openFromShelf(String kName) {
        // Shelf tiles are tagged with the book name after an underscore, for example "_The Staff
        // of Moses".
        View book = Host.findTagged(library.getWindow().getDecorView(), "_" + kName);
        assertNotNull("no shelf item for " + kName, book);
        book.performClick();
        // Robolectric only records the started intent, so the test checks its component and then
        // builds the reader from that same intent.
        Intent started = shadowOf(library).getNextStartedActivity();
        assertEquals(KitapSayfaActivityNew.class.getName(), started.getComponent().getClassName());
        readerCtl = Robolectric.buildActivity(KitapSayfaActivityNew.class, started).setup();
        KitapSayfaActivityNew reader = readerCtl.get();
        // Drawing, running queued work and drawing again lets the reader lay out, finish the cover
        // fade and then show the page the tests read.
        Host.frame(reader);
        Host.idle(3);
        Host.frame(reader);
        return reader;
    }

    /** A finger going down at (x0, y0), moving to (x1, y1) and lifting on the page view; the same point twice is a tap. */
    private static void drag(View page, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Up to 8 moves, 40 ms apart and evenly spaced; with equal start and end points none is
        // sent, so a tap is just down and up. Example: x0 = 900, x1 = 200 gives x = 550 at i = 4.
        for (int i = 1; i <= 8 && (x0 != x1 || y0 != y1); i++)
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 8, y0 + (y1 - y0) * i / 8, 0));
        // The lift comes at t + 400, after the last move at t + 320.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x1, y1, 0));
        // Lets any page turn or scroll started by the gesture settle before the caller reads the
        // page.
        Host.idle(3);
    }

    /** A tap or a horizontal swipe from x0 to x1 on the middle line of the page view. */
    private static void touch(View page, float x0, float x1) {
        // Only x varies; callers pass fractions of the view's width, for example 0.9 for the right
        // edge and 0.1 for the left.
        drag(page, x0, page.getHeight() * 0.5f, x1, page.getHeight() * 0.5f);
    }

    /**
     * Depth-first search that returns the first SeekBar in child order, or null when there is
     * none; the colour test uses it to reach the picker's first bar.
     */
    private static SeekBar findSeekBar(View v) {
        if (v instanceof SeekBar) return (SeekBar) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SeekBar found = findSeekBar(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /**
     * The title reads "name - page/total", for example "The Staff of Moses - 1/3".
     */
    private static String title(KitapSayfaActivityNew reader) {
        return ((TextView) reader.findViewById(R.id.textViewKitapTitle)).getText().toString();
    }

    /**
     * Start index of the page's first shown line in the book's text, so 0 at the very start of the
     * book and larger further in.
     */
    private static int top(KitapSayfaActivityNew reader) {
        return reader.sw.lines2.getMadde(0).satirBasIndx;
    }

    /** The dialog fragment of the given type that the reader is showing. */
    private static <T extends DialogFragment> T shown(KitapSayfaActivityNew reader, Class<T> type) {
        // Idling first attaches a dialog fragment committed by the preceding click; fail throws,
        // so the null return is only there to satisfy the compiler.
        Host.idle(1);
        for (Fragment f : reader.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        fail("no " + type.getSimpleName() + " shown");
        return null;
    }

    /** Taps the tappable part of the row of a contents, history or book list whose text starts with text. */
    private static void tapRow(DialogFragment dialog, String text) {
        // The contents, history and book list dialogs all use the lv_simple list; populateItems
        // makes the ListView create its rows so getChildAt can reach them.
        ListView list = dialog.getDialog().findViewById(R.id.lv_simple);
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.textViewFihristItem);
            // Prefix matching picks the first row that fits, so history rows that carry extra text
            // after the name can still be matched.
            if (tv.getText().toString().startsWith(text)) {
                list.getChildAt(i).findViewById(R.id.ll_fihristGit).performClick();
                Host.idle(2);
                return;
            }
        }
        fail("no row " + text);
    }

    /** Opens the reader's sliding menu with its title-bar button and taps one of its buttons. */
    private static void menu(KitapSayfaActivityNew reader, int button) {
        reader.findViewById(R.id.imb_title_bar_menu).performClick();
        Host.idle(1);
        reader.findViewById(button).performClick();
        Host.idle(1);
    }

    /** Types text into the open go-to-page dialog and presses its Go button; returns the dialog. */
    private static AlertSayfayaGitDialog enterPage(KitapSayfaActivityNew reader, String text) {
        // Must follow a click that opened the go-to-page dialog; otherwise shown fails.
        AlertSayfayaGitDialog goTo = shown(reader, AlertSayfayaGitDialog.class);
        ((EditText) goTo.getDialog().findViewById(R.id.EditTextFihristSayfayaGit)).setText(text);
        goTo.getDialog().findViewById(R.id.ButtonSayfayaGit).performClick();
        Host.idle(1);
        return goTo;
    }

    private static void goToPage(KitapSayfaActivityNew reader, String number) {
        menu(reader, R.id.bt_sliding_sayfagit);
        enterPage(reader, number);
    }

    private static AlertDialog lastAlert() {
        // Robolectric's most recently shown dialog; the cast expects an AlertDialog, such as the
        // tab menu's item list.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensFromShelfTurnsPagesByTapSwipeAndScroll() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        Host.screenshot(reader, "3-reader");
        // A freshly opened book starts on page 1 of 3 at text index 0.
        assertEquals("The Staff of Moses - 1/3", title(reader));
        assertEquals(0, top(reader));
        View page = reader.sw;
        int w = page.getWidth();

        // A tap near the right edge moves forward a page, and one near the left edge moves back to
        // index 0.
        touch(page, w * 0.9f, w * 0.9f);
        int second = top(reader);
        assertTrue(second > 0);
        touch(page, w * 0.1f, w * 0.1f);
        assertEquals(0, top(reader));

        // A right-to-left swipe reaches the same page a right tap does, and a left-to-right swipe
        // returns to the start.
        touch(page, w * 0.8f, w * 0.2f);
        assertEquals(second, top(reader));
        touch(page, w * 0.2f, w * 0.8f);
        assertEquals(0, top(reader));

        // a drag upwards scrolls the text line by line
        drag(page, w * 0.5f, page.getHeight() * 0.7f, w * 0.5f, page.getHeight() * 0.3f);
        // A drag of 40 % of the height scrolls by less than a page, so the first line lands
        // between the start and the second page.
        assertTrue(top(reader) > 0 && top(reader) < second);
    }

    @Test
    public void contentsEntryOpensItsPlace() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        menu(reader, R.id.bt_sliding_fihrist);
        AlertFihristDialog contents = shown(reader, AlertFihristDialog.class);
        tapRow(contents, "The Second Staff: On Gratitude");
        // Tapping a row also closes the contents dialog, so its fragment is no longer added.
        assertFalse(contents.isAdded());
        assertEquals("The Staff of Moses - 2/3", title(reader));
        // The contents entry opens with its heading as the first line shown.
        assertTrue(reader.sw.lines2.getMadde(0).lineTextStr.contains("The Second Staff"));
    }

    @Test
    public void pageNumberOpensItsPageAndWrongNumbersGetTheCodesAnswer() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        goToPage(reader, "3");
        assertEquals("The Staff of Moses - 3/3", title(reader));
        // The confirmation toast is the page number followed by the text of string resource
        // kitap_sayfa_actitivty_22's neighbour kitap_sayfa_actitivty_23.
        assertEquals("3" + reader.getString(R.string.kitap_sayfa_actitivty_23), ShadowToast.getTextOfLatestToast());
        int third = top(reader);

        // the quick-menu slot that the go-to-page button has just taken
        reader.findViewById(R.id.imb_sliding_kisayol2).performClick();
        // Page 9 lies past the book's 3 pages; the reader answers with the
        // kitap_sayfa_actitivty_22 toast and stays where it was.
        enterPage(reader, "9");
        assertEquals(reader.getString(R.string.kitap_sayfa_actitivty_22), ShadowToast.getTextOfLatestToast());
        assertEquals(third, top(reader));

        reader.findViewById(R.id.imb_sliding_kisayol2).performClick();
        // Non-numeric text gets the kitap_sayfa_actitivty_19 toast and leaves the dialog open, so
        // the user can type a new number.
        AlertSayfayaGitDialog goTo = enterPage(reader, "three");
        assertEquals(reader.getString(R.string.kitap_sayfa_actitivty_19), ShadowToast.getTextOfLatestToast());
        assertTrue(goTo.getDialog().isShowing());
        assertEquals(third, top(reader));
    }

    @Test
    public void reopeningTheBookReturnsToTheSavedPlace() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        goToPage(reader, "2");
        int place = top(reader);
        assertTrue(place > 0);
        // The back key itself finishes the reader.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
        // The reader is driven through to destroy before the preferences are read.
        readerCtl.pause().stop().destroy();

        // The place is stored as a long under the book's file name, beside the last book's file
        // and display name; OkumaUstRaf holds the file name without ".and".
        SharedPreferences prefs = library.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        assertEquals(place, prefs.getLong("enstaffmoses.and", -1));
        assertEquals("enstaffmoses.and", prefs.getString("Filename", ""));
        assertEquals("The Staff of Moses", prefs.getString("kName", ""));
        assertEquals("enstaffmoses", library.getSharedPreferences("OkumaUstRaf", Context.MODE_PRIVATE).getString("UstRafKitaplar", ""));

        // Opening the same book again starts at the stored index and page.
        reader = openFromShelf("The Staff of Moses");
        assertEquals(place, top(reader));
        assertEquals("The Staff of Moses - 2/3", title(reader));
    }

    @Test
    public void historyListReopensAnEarlierPlace() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        goToPage(reader, "3");
        assertTrue(top(reader) > 0);
        // Going to page 3 writes one history entry: the file name followed by @-separated fields,
        // compared here as a whole string.
        assertEquals("enstaffmoses.and@0@1 ", reader.getSharedPreferences("GecmisListesi", Context.MODE_PRIVATE).getAll().values().iterator().next());

        menu(reader, R.id.bt_sliding_gecmis);
        AlertFihristDialog history = shown(reader, AlertFihristDialog.class);
        // History rows begin with the book name, a dash and the page, so this row is the page-1
        // visit made on opening.
        tapRow(history, "The Staff of Moses-1 (");
        assertFalse(history.isAdded());
        assertEquals(0, top(reader));
    }

    @Test
    public void secondBookOpensInATabTabsReorderAndTwoBooksSplitTheScreen() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        goToPage(reader, "3");
        int third = top(reader);
        // The title bar's multi-screen toggle shows the tab controls; the add button then opens a
        // book list.
        reader.findViewById(R.id.tb_TitleMultiScreen).performClick();
        reader.findViewById(R.id.imb_cokluEkranEkle).performClick();
        AlertFihristDialog books = shown(reader, AlertFihristDialog.class);
        // The same dialog lists collections first and then, after a tap, the books inside the
        // chosen one.
        tapRow(books, "Main Collection");
        tapRow(books, "The Words");
        TabLayout tabs = reader.findViewById(R.id.coklu_ekran_tab_layout);
        assertEquals(2, tabs.getTabCount());

        // Switching tabs swaps the file shown in sw, and each tab keeps its own place, so tab 0
        // returns to the page-3 index.
        tabs.getTabAt(1).view.performClick();
        Host.idle(1);
        assertEquals("enwords.and", reader.sw.fileName);
        assertEquals("The Words - 1/5", title(reader));
        tabs.getTabAt(0).view.performClick();
        Host.idle(1);
        assertEquals("enstaffmoses.and", reader.sw.fileName);
        assertEquals(third, top(reader));

        // reorder: the tab menu's fourth item, then the list's new order is confirmed
        reader.findViewById(R.id.imb_cokluEkranAyar).performClick();
        Host.idle(1);
        // clickOnItem counts from 0, so 3 is the fourth item.
        shadowOf(lastAlert()).clickOnItem(3);
        AlertKitaTabsSiralama order = shown(reader, AlertKitaTabsSiralama.class);
        // Moving The Words from index 1 to 0 directly in the DSLV fragment's adapter stands in for
        // dragging the row.
        ArrayAdapter<String> rows = ((DSLVFragment) order.getChildFragmentManager().findFragmentByTag("dslvTag")).getAdapter();
        String words = rows.getItem(1);
        rows.remove(words);
        rows.insert(words, 0);
        order.getDialog().findViewById(R.id.imb_kitaplik_tanzim_ok).performClick();
        Host.idle(1);
        // Each tab is stored under its position as place___name___file; The Words was never
        // scrolled, so its place is 0.
        SharedPreferences tabPrefs = reader.getSharedPreferences("OkumaMultiShared3", Context.MODE_PRIVATE);
        assertEquals("0___The Words___enwords.and", tabPrefs.getString("0", ""));
        assertEquals(third + "___The Staff of Moses___enstaffmoses.and", tabPrefs.getString("1", ""));
        // Tab labels use the shortened name from statikler.kitapNameKisalt.
        assertEquals(tabs.getTabAt(0).getText(), statikler.kitapNameKisalt("The Words"));

        // split screen: the tab menu's third item with two books open
        reader.findViewById(R.id.imb_cokluEkranAyar).performClick();
        Host.idle(1);
        // Index 2 is the third item, split screen.
        shadowOf(lastAlert()).clickOnItem(2);
        Host.idle(2);
        assertNotNull(reader.sw2);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_frameMain2).getVisibility());
        // The second frame shows a book other than the first's, and its lines are already laid
        // out.
        assertNotEquals(reader.sw1.fileName, reader.sw2.fileName);
        assertTrue(reader.sw2.lines2.getSize() > 0);
    }

    @Test
    public void autoScrollRunsAndItsPopupStopsIt() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        // The menu's auto-scroll button sets kaydirmaSuruyor and starts scrolling.
        menu(reader, R.id.bt_sliding_kaydir);
        assertTrue(reader.sw.kaydirmaSuruyor);
        // Running the queued scroll steps moves the first line down the text.
        Host.idle(20);
        assertTrue(top(reader) > 0);

        View page = reader.sw;
        // A tap in the middle of the page pauses the scroll and shows its control popup.
        touch(page, page.getWidth() / 2f, page.getWidth() / 2f);
        assertFalse(reader.sw.kaydirmaSuruyor);
        assertTrue(reader.kaydirmaPopupWindow.isShowing());
        int stopped = top(reader);
        // The popup's continue button resumes scrolling from where it paused.
        reader.kaydirmaPopupWindow.getContentView().findViewById(R.id.imageButtonKaydirmaDevamDur).performClick();
        Host.idle(10);
        assertTrue(reader.sw.kaydirmaSuruyor);
        assertTrue(top(reader) > stopped);
        // A second tap pauses again, so the cancel button can be tested from the popup.
        touch(page, page.getWidth() / 2f, page.getWidth() / 2f);
        reader.kaydirmaPopupWindow.getContentView().findViewById(R.id.imageButtonKaydirmaIptal).performClick();
        Host.idle(1);
        assertFalse(reader.sw.kaydirmaSuruyor);
        assertFalse(reader.kaydirmaPopupWindow.isShowing());
    }

    @Test
    public void nightModeFullScreenAndScreenSettings() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses");
        // the quick-menu's first slot is night mode until other buttons are used
        reader.findViewById(R.id.imb_sliding_kisayol1).performClick();
        Host.idle(1);
        // gunduzModu false means the first slot switched to night mode; the menu's day/night
        // button switches it back.
        assertFalse(reader.gunduzModu);
        menu(reader, R.id.bt_sliding_gece_gunduz);
        assertTrue(reader.gunduzModu);

        menu(reader, R.id.bt_sliding_tamekran);
        assertTrue(reader.tamEkran);
        // Full screen hides the action bar, and pressing the button again leaves full screen.
        assertFalse(reader.getSupportActionBar().isShowing());
        menu(reader, R.id.bt_sliding_tamekran);
        assertFalse(reader.tamEkran);

        menu(reader, R.id.bt_sliding_ayarlar);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        int size = reader.sw.latinSize;
        SeekBar sizeBar = settings.findViewById(R.id.SeekBarLatinSize);
        // setProgress does not call onStopTrackingTouch, so the reader's handler is called by hand
        // to apply the new size.
        sizeBar.setProgress(sizeBar.getProgress() + 6);
        reader.onStopTrackingTouch(sizeBar);
        assertTrue(reader.sw.latinSize > size);
        SeekBar margin = settings.findViewById(R.id.SeekBarSatirBasi);
        margin.setProgress(30);
        reader.onStopTrackingTouch(margin);
        assertEquals(30, reader.sw.leftX_dp);
        // Tapping a section header opens it, so its spinners and buttons can be reached.
        settings.findViewById(R.id.ll_ekranAyarMenuLatin).performClick();
        Host.idle(1);
        Spinner font = settings.findViewById(R.id.font_name_spinner);
        font.setSelection(1);
        Host.idle(1);
        assertEquals(1, reader.sw.fontNo);
        settings.findViewById(R.id.imb_qAyarLatinFontRenk).performClick();
        AlertDialog picker = (AlertDialog) shown(reader, ColorPickerDialogFragment.class).getDialog();
        // The first seek bar in the picker's view tree is the one the test treats as red.
        SeekBar red = findSeekBar(picker.getWindow().getDecorView());
        red.setProgress(200);
        // The positive button applies the picked colour to the page's Latin text.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        assertEquals(200, Color.red(reader.sw.latinRGB));
        settings.findViewById(R.id.ll_ekranAyarMenuArkaAlan).performClick();
        Host.idle(1);
        Spinner pattern = settings.findViewById(R.id.SpinnerArkaRenk);
        pattern.setSelection(2);
        Host.idle(1);
        assertEquals(2, reader.sw.backDesenNo);

        // brightness pulled to the bottom: clamped to the minimum, warned about once
        SeekBar light = settings.findViewById(R.id.sb_isik_ekran_menu);
        light.setProgress(0);
        // The bar's own registered listener is called, which does the clamping below.
        shadowOf(light).getOnSeekBarChangeListener().onStopTrackingTouch(light);
        assertEquals(20, light.getProgress());
        // Progress 20 maps to a window brightness of 20 / 255, about 0.078.
        assertEquals(20 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        shown(reader, AlertIsikKontrolDialog.class).dismiss();
        Host.idle(1);
        // A second pull to the bottom must not show the warning dialog again.
        light.setProgress(0);
        shadowOf(light).getOnSeekBarChangeListener().onStopTrackingTouch(light);
        Host.idle(1);
        for (Fragment f : reader.getSupportFragmentManager().getFragments())
            assertFalse(f instanceof AlertIsikKontrolDialog);

        // Cancelling the settings dialog leaves the values stored in OkumaPrefs, checked below.
        settings.cancel();
        Host.idle(1);
        Host.frame(reader);
        SharedPreferences prefs = reader.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        assertEquals(reader.sw.latinSize, prefs.getInt("latinSize", 0));
        assertEquals(30, prefs.getInt("leftX_dp", 0));
        assertEquals(20, prefs.getInt("brightnessLevel28", 0));
        assertFalse(prefs.getBoolean("brightnessMinimumIkaz2", true));
    }
}
