/*
 * Exercises notes and lessons end to end under Robolectric with native graphics: page notes
 * written from a reader selection into OkumaKitapNotes, file notes and folders under RNurOkuma in
 * external storage, moving them through a dialog fragment (also across recreation), links between
 * page notes, highlights in OkumaKitapBoyama checked by drawn pixels, copy and share, and
 * two-entry lessons in OkumaDersNotlar2. The private helpers wrap steps the tests repeat:
 * following the last started activity with its controller, reading list rows by their name view,
 * clicking rows and dialog items, and long-pressing positions given as fractions of the page.
 * Almost every UI step is followed by one second of looper idling so posted work settles before
 * the next assertion.
 */
package com.ralvinor.okumaeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesTest {


    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File notesRoot() {
        // Notes live in RNurOkuma under the app's external files directory; tests create and read
        // files here directly.
        return new File(app().getExternalFilesDir(null), "RNurOkuma");
    }

    /** Starts the activity that from started last, keeping its controller (for pause/resume) and the started intent. */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type, List<Intent> started) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // can be followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Kept so a test can later hand a result back with receiveResult, which matches the result
        // to this intent.
        if (started != null) started.add(next);
        // setup takes the activity through create, start, post-create, resume and visible; the
        // controller is returned so tests can later pause, resume or recreate it.
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        Host.idle(1);
        return c;
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh from the adapter with no view to reuse, so this reads
            // what the adapter would show even for rows the list has not laid out.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.resimli_item_isim)).getText().toString());
        }
        return names;
    }

    private static void clickRow(ListView list, String name) {
        // indexOf takes the first row with that name; -1 fails the assertion with the current rows
        // in the message.
        int i = rows(list).indexOf(name);
        assertTrue(name + " not in " + rows(list), i >= 0);
        // performItemClick runs the list's item click listener with position and id both set to
        // the index.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Host.idle(1);
    }

    private static void longPressRow(ListView list, String name) {
        int i = rows(list).indexOf(name);
        assertTrue(name + " not in " + rows(list), i >= 0);
        // The list's long-click listener is called directly with the row's view and its index as
        // position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
        Host.idle(1);
    }

    private static void chooseItem(String item) {
        AlertDialog d = latestDialog();
        ListView items = d.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items match on their toString text, so callers pass the shown label, usually read
            // from the app's string resources.
            if (items.getAdapter().getItem(i).toString().equals(item)) {
                // clickOnItem fires the dialog's item listener at that index, as a tap on the row
                // would.
                shadowOf(d).clickOnItem(i);
                Host.idle(1);
                return;
            }
        }
        // Reached only when no item matched; the message names the missing label.
        fail(item + " not offered");
    }

    private static void typeAndOk(String text) {
        // Works on whichever AlertDialog was shown last, which must be a name dialog holding
        // ed_edit_view2.
        AlertDialog d = latestDialog();
        ((EditText) d.findViewById(R.id.ed_edit_view2)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(1);
    }

    private static Bitmap draw(View v) {
        // Needs a laid-out view: a zero width or height makes createBitmap throw, whereas
        // Host.frame clamps both to at least 1.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Opens "The Words" from the library as its shelf does; the display draws the opening frames. */
    private static KitapSayfaActivityNew reader(KitapSecMainActivity library) throws Exception {
        // Calls the library's shelf entry point directly, then follows the reader it started.
        library.raftanKitabAc("enwords", "The Words", 0, "");
        KitapSayfaActivityNew reader = (KitapSayfaActivityNew) Host.follow(library);
        // The cover animation moves only on draw, so a frame is drawn, three seconds pass, and a
        // second frame draws what that time advanced.
        Host.frame(reader);
        Host.idle(3);
        Host.frame(reader);
        return reader;
    }

    /** A finger held on the page at (x, y) of its size until the word under it is selected; returns the selection popup. */
    private static View longPress(KitapSayfaActivityNew reader, float x, float y) throws InterruptedException {
        // x and y are fractions of sw's size, so 0.3 on a page 1000 pixels wide presses at 300.
        View page = reader.sw;
        Host.longPress(page, page.getWidth() * x, page.getHeight() * y);
        // A press that hit no word leaves secimPopupWindow null or hidden, which fails here
        // instead of later at a missing button.
        assertTrue("no selection", reader.secimPopupWindow != null && reader.secimPopupWindow.isShowing());
        return reader.secimPopupWindow.getContentView();
    }

    /** A touch on the page; while the lesson list is open wide, the reader takes it to fold the list away. */
    private static void touch(KitapSayfaActivityNew reader) {
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN at (10, 10) with no matching up; the page is expected not to report
        // it handled.
        assertFalse(reader.sw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        Host.idle(1);
    }

    private static void click(View v, int id) {
        // findViewById searches v and all its children, so a popup's content view or a window's
        // decor view both serve.
        v.findViewById(id).performClick();
        Host.idle(1);
    }

    @Test
    public void notesScreenWritesFileNoteMovesItAndOpensPageNotePlace() throws Exception {
        KitapSecMainActivity library = Host.library();
        // a page note: select a word in the reader, Note; OK with name and text emptied gets the dialog's own error
        KitapSayfaActivityNew reader = reader(library);
        // A long press at 30% across and down selects a word; the popup's note button opens the
        // page-note dialog.
        click(longPress(reader, 0.3f, 0.3f), R.id.buttonQLugatNotEkle);
        AlertDialog noteDialog = latestDialog();
        EditText noteName = noteDialog.findViewById(R.id.editTextNotIsmi);
        // The proposed name is the book title plus a running number, -1 for the first note of The
        // Words.
        assertEquals("The Words-1", noteName.getText().toString());
        noteName.setText("");
        noteDialog.findViewById(R.id.imb_normetin_ok).performClick();
        // An empty name is refused on the dialog itself: the error string sits on the name's
        // TextInputLayout.
        assertEquals(reader.getString(R.string.notlar_actitivty_13),
                ((TextInputLayout) noteDialog.findViewById(R.id.t_input_isim_not)).getError().toString());
        // OkumaKitapNotes still empty shows the refused OK stored nothing.
        assertTrue(app().getSharedPreferences("OkumaKitapNotes", Context.MODE_PRIVATE).getAll().isEmpty());
        noteName.setText("Seed note");
        ((EditText) noteDialog.findViewById(R.id.editTextNotMetin)).setText("About the seed");
        noteDialog.findViewById(R.id.imb_normetin_ok).performClick();
        // Exactly one note exists, so the first stored value is the seed note; its fields are
        // joined by =.
        String stored = (String) app().getSharedPreferences("OkumaKitapNotes", Context.MODE_PRIVATE).getAll().values().iterator().next();
        assertTrue(stored, stored.startsWith("enwords.and=The Words="));
        // The third field is the note's start index, e.g. enwords.and=The Words=1234=... gives
        // 1234, later expected back as indNo.
        int noteStart = Integer.parseInt(stored.split("=")[2]);
        reader.finish();

        library.findViewById(R.id.ll_drw_Notlar).performClick();
        List<Intent> started = new ArrayList<>();
        // The started intent is kept for receiveResult at the end of the test.
        ActivityController<NotlarNewActivity> notesC = follow(library, NotlarNewActivity.class, started);
        NotlarNewActivity notes = notesC.get();
        ListView files = notes.findViewById(R.id.lv_fileSystem);
        assertEquals("RNurOkuma", ((TextView) notes.findViewById(R.id.tv_fileSystemRoot)).getText().toString());

        // + -> new folder "Lessons", then into it and + -> new note
        notes.findViewById(R.id.fab_newFolderNote).performClick();
        // Labels come from resources, so the choice follows the app's own wording for a new
        // folder.
        chooseItem(notes.getString(R.string.dosya_yeni_klasor));
        typeAndOk("Lessons");
        // Tapping the folder row enters it, so the next + creates the note inside Lessons.
        clickRow(files, "Lessons");
        notes.findViewById(R.id.fab_newFolderNote).performClick();
        chooseItem(notes.getString(R.string.dosya_yeni_not));
        ActivityController<NotYazActivity> editorC = follow(notes, NotYazActivity.class, null);
        NotYazActivity editor = editorC.get();
        ((EditText) editor.findViewById(R.id.ed_notYazIsim)).setText("plan");
        ((EditText) editor.findViewById(R.id.ed_notYazMetin)).setText("Read the second word again");
        editor.findViewById(R.id.imb_notYazOk).performClick();
        assertTrue(editor.isFinishing());
        File plan = new File(notesRoot(), "Lessons/plan");
        // The editor writes the body as UTF-8 to a file named after the note, with no extension.
        assertEquals("Read the second word again", new String(Files.readAllBytes(plan.toPath()), StandardCharsets.UTF_8));
        // The list is only checked after a pause and resume of the notes screen, when it shows the
        // up row and the new file.
        notesC.pause().resume();
        assertEquals(List.of("..", "plan"), rows(files));

        // long press -> Move -> the folder dialog at the root -> OK moves it there
        longPressRow(files, "plan");
        // The move chooser is a dialog fragment found through the f0 fragment's child manager
        // under notlar_kartta_fragment.
        chooseItem(notes.getString(R.string.dosya_tasi));
        androidx.fragment.app.DialogFragment move = (androidx.fragment.app.DialogFragment) notes.getSupportFragmentManager()
                .findFragmentByTag("f0").getChildFragmentManager().findFragmentByTag("notlar_kartta_fragment");
        View moveView = move.requireView();
        // The chooser's bottom panel with OK is showing and it starts at the root, where Lessons
        // is the only entry.
        assertEquals(View.VISIBLE, moveView.findViewById(R.id.ll_fileSystemAltPanel).getVisibility());
        assertEquals(List.of("Lessons"), rows(moveView.findViewById(R.id.lv_fileSystem)));
        // OK with no folder entered moves the note to the root being shown.
        moveView.findViewById(R.id.imb_fileSystemOk).performClick();
        Host.idle(1);
        assertFalse(plan.exists());
        assertTrue(new File(notesRoot(), "plan").exists());
        // The screen still shows Lessons, which now holds only the up row.
        assertEquals(List.of(".."), rows(files));
        clickRow(files, "..");
        assertEquals(List.of("Lessons", "plan"), rows(files));

        // the other tab lists the page note; Go hands its place back and the library opens the reader there
        ((TabLayout) notes.findViewById(R.id.notlar_new_tab_layout)).getTabAt(1).select();
        Host.idle(1);
        ListView pageNotes = notes.findViewById(android.R.id.list);
        // Tab 1 lists page notes; the seed note is the only one.
        assertEquals(1, pageNotes.getAdapter().getCount());
        View row = pageNotes.getAdapter().getView(0, null, pageNotes);
        assertEquals("Seed note", ((TextView) row.findViewById(R.id.textViewNotlar1)).getText().toString());
        // The row's ll_notlarBack opens a choice dialog that offers Go.
        row.findViewById(R.id.ll_notlarBack).performClick();
        chooseItem("Go");
        assertTrue(notes.isFinishing());
        // Go finishes the notes screen with RESULT_OK and actType 19 in its result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(notes).getResultCode());
        Intent result = shadowOf(notes).getResultIntent();
        assertEquals(19, result.getIntExtra("actType", 0));
        // The result is delivered against the intent kept by follow, as the system would hand it
        // to the library.
        shadowOf(library).receiveResult(started.get(0), Activity.RESULT_OK, result);
        Host.idle(1);
        Intent opened = shadowOf(library).getNextStartedActivity();
        assertEquals(KitapSayfaActivityNew.class.getName(), opened.getComponent().getClassName());
        assertEquals("enwords.and", opened.getStringExtra("fName"));
        // The library reopens enwords.and at the stored note start, passed as indNo.
        assertEquals(noteStart, opened.getIntExtra("indNo", -1));
    }

    /** With the list filtered to one book, a tap on a note's link opens the linked note of another book. */
    @Test
    public void linkInAFilteredNotesListOpensTheLinkedNote() throws Exception {
        // Both notes share these trailing fields, so they differ only in book, start index, text
        // and final field.
        String tail = "=_=_=_=40=-256=true=false=01:01:2026 (10:00)=2026:01:0110:00=";
        // commit writes synchronously, so both notes and the link from nots1 to nots2 exist before
        // the library is built.
        app().getSharedPreferences("OkumaKitapNotes", Context.MODE_PRIVATE).edit()
                .putString("nots1", "enwords.and=The Words=10=1=Intro=About words" + tail + "Words")
                .putString("nots2", "enflashes.and=The Flashes=30=1=Intro=About lamps" + tail + "Lamps")
                .putString("nots1_links_", "Lamps" + NotlarList.NOTLAR_AYRAC + "nots2").commit();
        KitapSecMainActivity library = Host.library();
        library.findViewById(R.id.ll_drw_Notlar).performClick();
        NotlarNewActivity notes = follow(library, NotlarNewActivity.class, null).get();
        ((TabLayout) notes.findViewById(R.id.notlar_new_tab_layout)).getTabAt(1).select();
        Host.idle(1);
        Spinner filter = notes.findViewById(R.id.sp_notlarKitaptaFiltre);
        // With Host.DeviceSpinner, setSelection reaches the listener after the next layout, which
        // the following idle lets run.
        filter.setSelection(((ArrayAdapter<String>) filter.getAdapter()).getPosition("The Words"));
        Host.idle(1);
        ListView pageNotes = notes.findViewById(android.R.id.list);
        // Only the note of The Words remains after filtering.
        assertEquals(1, pageNotes.getAdapter().getCount());
        TextView links = pageNotes.getAdapter().getView(0, null, pageNotes).findViewById(R.id.tv_notlarLinks);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0].onClick(links);
        assertTrue(notes.isFinishing());
        Intent result = shadowOf(notes).getResultIntent();
        assertEquals(19, result.getIntExtra("actType", 0));
        assertEquals("enflashes.and", result.getStringExtra("fName"));
        // The linked note is in The Flashes at 30, its third field; this result uses indxNo where
        // the library's reader intent uses indNo.
        assertEquals(30, result.getIntExtra("indxNo", -1));
    }

    /** The action bar's Up leaves the notes screen with the code's result, actType 22. */
    @Test
    public void upLeavesTheNotesScreenWithItsResult() throws Exception {
        KitapSecMainActivity library = Host.library();
        library.findViewById(R.id.ll_drw_Notlar).performClick();
        NotlarNewActivity notes = follow(library, NotlarNewActivity.class, null).get();
        // Host.up asserts the bar shows Up before clicking its navigation button.
        Host.up(notes);
        assertTrue(notes.isFinishing());
        assertEquals(22, shadowOf(notes).getResultIntent().getIntExtra("actType", 0));
    }

    /** Rotated with the move dialog open after both pages were shown, the notes screen comes back and the move goes through. */
    @Test
    public void noteMovesWhenTheNotesScreenIsRecreatedDuringTheMove() throws Exception {
        KitapSecMainActivity library = Host.library();
        // Files are made directly under RNurOkuma, so the screen opens at a root holding Lessons
        // and plan.
        new File(notesRoot(), "Lessons").mkdirs();
        Files.write(new File(notesRoot(), "plan").toPath(), "Read".getBytes(StandardCharsets.UTF_8));
        library.findViewById(R.id.ll_drw_Notlar).performClick();
        ActivityController<NotlarNewActivity> notesC = follow(library, NotlarNewActivity.class, null);
        TabLayout tabs = notesC.get().findViewById(R.id.notlar_new_tab_layout);
        // Visiting the page-notes tab and coming back creates that page too, so both pages' state
        // goes through the recreation.
        tabs.getTabAt(1).select();
        Host.idle(1);
        tabs.getTabAt(0).select();
        Host.idle(1);
        longPressRow(notesC.get().findViewById(R.id.lv_fileSystem), "plan");
        chooseItem(notesC.get().getString(R.string.dosya_tasi));
        // recreate destroys and rebuilds the activity with saved state, as a rotation does; the
        // move dialog is found again afterwards, not reopened.
        notesC.recreate();
        Host.idle(1);
        // Looked up on notesC.get(), the recreated activity, since the old instance's fragment
        // managers are gone.
        androidx.fragment.app.DialogFragment move = (androidx.fragment.app.DialogFragment) notesC.get().getSupportFragmentManager()
                .findFragmentByTag("f0").getChildFragmentManager().findFragmentByTag("notlar_kartta_fragment");
        clickRow(move.requireView().findViewById(R.id.lv_fileSystem), "Lessons");
        move.requireView().findViewById(R.id.imb_fileSystemOk).performClick();
        Host.idle(1);
        assertTrue(new File(notesRoot(), "Lessons/plan").exists());
        // The dialog is removed once the move is done.
        assertFalse(move.isAdded());
    }

    @Test
    public void selectionIsHighlightedDrawnRemovedCopiedAndSavedToANote() throws Exception {
        KitapSecMainActivity library = Host.library();
        KitapSayfaActivityNew reader = reader(library);
        // Captured before highlighting, so only pixels the highlight changed are counted.
        Bitmap before = draw(reader.sw);
        View popup = longPress(reader, 0.3f, 0.3f);
        click(popup, R.id.buttonQLugatSecim);
        click(popup, R.id.bt_secimVurgu);
        int colour = reader.getColor(R.color.keep_sari);
        // Keyed by book file and selection start, e.g. enwords.and@120 when vurgu1_pIndx is 120.
        String key = "enwords.and@" + reader.sw.vurgu1_pIndx;
        // The value is the end index, the colour, false, true and four empty fields, joined by @.
        assertEquals(reader.sw.vurgu2_pIndx + "@" + colour + "@false@true@@@@",
                app().getSharedPreferences("OkumaKitapBoyama", Context.MODE_PRIVATE).getString(key, null));
        // A fresh frame lets the page draw the stored highlight before capture.
        Host.frame(reader);
        Bitmap after = draw(reader.sw);
        int painted = 0;
        // Counts pixels that became exactly keep_sari; more than 100 shows an area was painted,
        // not a stray pixel.
        for (int x = 0; x < after.getWidth(); x++)
            for (int y = 0; y < after.getHeight(); y++)
                if (after.getPixel(x, y) == colour && before.getPixel(x, y) != colour) painted++;
        assertTrue("highlight pixels: " + painted, painted > 100);

        // the highlighted word offers removal; Yes clears it
        popup = longPress(reader, 0.3f, 0.3f);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.buttonQLugatVurguKaldir).getVisibility());
        click(popup, R.id.buttonQLugatVurguKaldir);
        // Removal asks first; the positive button deletes the stored key.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        assertFalse(app().getSharedPreferences("OkumaKitapBoyama", Context.MODE_PRIVATE).contains(key));

        popup = longPress(reader, 0.3f, 0.3f);
        click(popup, R.id.buttonQLugatSecim);
        click(popup, R.id.bt_secimCopy);
        // trim drops spacing around the copied text, which must not be empty.
        String word = ((ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString().trim();
        assertFalse(word.isEmpty());
        popup = longPress(reader, 0.3f, 0.3f);
        click(popup, R.id.buttonQLugatSecim);
        click(popup, R.id.bt_secimPaylas);
        // The started activity carries the ACTION_SEND intent in EXTRA_INTENT, the way a chooser
        // intent wraps it.
        Intent share = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text begins with the copied word; more may follow it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(word));

        // to a note: no default note file yet, so the folder list opens; + -> New note -> the editor holds the selection and its source
        popup = longPress(reader, 0.3f, 0.3f);
        click(popup, R.id.buttonQLugatSecim);
        click(popup, R.id.bt_dersCopyAc);
        // The folder chooser is the reader's first fragment; it appears because no default note
        // file is set yet.
        androidx.fragment.app.DialogFragment chooser = (androidx.fragment.app.DialogFragment) reader.getSupportFragmentManager().getFragments().get(0);
        click(chooser.requireView(), R.id.fab_newFolderNote);
        chooseItem(reader.getString(R.string.dosya_yeni_not));
        ActivityController<NotYazActivity> editorC = follow(reader, NotYazActivity.class, null);
        NotYazActivity editor = editorC.get();
        ((EditText) editor.findViewById(R.id.ed_notYazIsim)).setText("quotes");
        click(editor.getWindow().getDecorView(), R.id.imb_notYazOk);
        String note = new String(Files.readAllBytes(new File(notesRoot(), "quotes").toPath()), StandardCharsets.UTF_8);
        // The saved note starts with the selected text and names the book as its source.
        assertTrue(note, note.startsWith(word) && note.contains("The Words"));
    }

    @Test
    public void lessonOfTwoEntriesIsSteppedThroughAndOpenedFromTheLibrary() throws Exception {
        KitapSecMainActivity library = Host.library();
        KitapSayfaActivityNew reader = reader(library);
        // Turns on gathering selections into a lesson; the touch before each long press folds the
        // opened list away.
        click(reader.getWindow().getDecorView(), R.id.bt_sliding_mehaz_topla);
        touch(reader);
        // Adds the first selection; vurgu1_pIndx holds its start index.
        click(longPress(reader, 0.3f, 0.3f), R.id.bt_secimEkle);
        int first = reader.sw.vurgu1_pIndx;
        touch(reader);
        // The second selection is at 60% down, so its start index differs.
        click(longPress(reader, 0.3f, 0.6f), R.id.bt_secimEkle);
        int second = reader.sw.vurgu1_pIndx;
        assertNotEquals(first, second);
        // OkumaDersAnaList holds one group, <Grup1>, whose value splits on _@@@@@_ into two
        // entries.
        assertEquals("<Grup1>", lessons("OkumaDersAnaList"));
        assertEquals(2, lessons("<Grup1>").split("_@@@@@_").length);

        DersNotData lesson = reader.dersNotClass;
        ListView entries = lesson.dersNotPopupView.findViewById(R.id.lv_ders_not_ekle);
        assertEquals(2, entries.getAdapter().getCount());
        // Tapping entry 0 sets selectedNo to 0.
        click(entries.getAdapter().getView(0, null, entries), R.id.ll_dersnot_item);
        assertEquals(0, lesson.selectedNo);
        click(lesson.dersNotPopupView, R.id.imb_dersnot_onceki_mehaz);
        // Previous at the first entry only shows the ilk_mehaz toast and stays.
        assertEquals(reader.getString(R.string.ilk_mehaz), ShadowToast.getTextOfLatestToast());
        click(lesson.dersNotPopupView, R.id.imb_dersnot_sonraki_mehaz);
        assertEquals(1, lesson.selectedNo);
        // Stepping to entry 1 highlights the second selection on the page.
        assertTrue(reader.sw.kitapVurgularList.vurgularList.stream().anyMatch(v -> v.kitapBoyamaBas == second));
        click(lesson.dersNotPopupView, R.id.imb_dersnot_sonraki_mehaz);
        // Next at the last entry only shows son_mehaz.
        assertEquals(reader.getString(R.string.son_mehaz), ShadowToast.getTextOfLatestToast());
        lesson.dersNotKapat();
        reader.finish();

        // the library's drawer: Lessons -> the group -> its second entry opens the reader there
        click(library.getWindow().getDecorView(), R.id.ll_drw_dersler);
        // The library keeps its own DersNotData, separate from the reader's.
        DersNotData fromLibrary = library.dersNotClass;
        ListView groups = fromLibrary.dersNotPopupView.findViewById(R.id.lv_ders_not_ekle);
        // Row 0 is the group; tapping it refills the same list view with the group's entries.
        click(groups.getAdapter().getView(0, null, groups), R.id.ll_dersnot_item);
        ListView items = fromLibrary.dersNotPopupView.findViewById(R.id.lv_ders_not_ekle);
        assertEquals(2, items.getAdapter().getCount());
        click(items.getAdapter().getView(1, null, items), R.id.ll_dersnot_item);
        Intent opened = shadowOf(library).getNextStartedActivity();
        assertEquals(KitapSayfaActivityNew.class.getName(), opened.getComponent().getClassName());
        // actionNo 100 with indNo 1 opens the reader at the second entry, counted from 0.
        assertEquals(100, opened.getIntExtra("actionNo", 0));
        assertEquals(1, opened.getIntExtra("indNo", -1));
    }

    /**
     * Reads from OkumaDersNotlar2 with an empty default, so a missing key fails as a string
     * mismatch and not as a null.
     */
    private static String lessons(String key) {
        return app().getSharedPreferences("OkumaDersNotlar2", Context.MODE_PRIVATE).getString(key, "");
    }
}
