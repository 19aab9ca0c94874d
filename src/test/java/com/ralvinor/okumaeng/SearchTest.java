/*
 * Exercises the search screens, the reader's search bar and the library's voice items under
 * Robolectric. Searches run on a worker thread behind a progress dialog, so each one is followed
 * by waitFor, which polls the main looper until the dialog closes. Activities started for a result
 * are built by followForResult, and their result is handed back by hand with receiveResult.
 * counter reads the static Cumle.cumleBasiSearch as the text index of the current hit and checks
 * it against the shown page. The voice tests register a fake recogniser package and resolve info
 * so the voice items can find one.
 */
package com.ralvinor.okumaeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.ralvinor.okumaeng.genel.Cumle;
import com.ralvinor.okumaeng.genel.LineWordNo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {


    /** Runs the main looper until the condition holds: the search runs on its own thread and posts back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds; each round lets the worker thread
        // progress and then runs whatever it posted to the main looper.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the activity that from started for a result; the request is kept in request[0]. */
    private static <T extends Activity> ActivityController<T> followForResult(Activity from, Class<T> type, Intent[] request) {
        // Robolectric records the request without launching it; the request intent is kept because
        // receiveResult needs it to route the answer back.
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started", r);
        assertEquals(type.getName(), r.intent.getComponent().getClassName());
        request[0] = r.intent;
        return Robolectric.buildActivity(type, r.intent).setup();
    }

    /** Types the word into the Latin search box, taps the search button and waits for the search thread's last message. */
    private static void search(AramaActivityBase screen, String word) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.autoCompleteArama)).setText(word);
        screen.findViewById(R.id.imageButtonAramaBulLatin).performClick();
        // Right after the click, the latest dialog is the search's progress dialog, and its
        // closing marks the search's end.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    private static void showPage(Activity reader) {
        Host.frame(reader);
        Host.idle(3);
        Host.frame(reader);
        Host.idle(1);
    }

    /** The search bar's "hit/hits" text, after checking that the page shown holds the marked hit, the word itself. */
    private static String counter(KitapSayfaActivityNew reader) {
        Host.frame(reader);
        KitapSayfaActivityNew.SampleView page = reader.sw;
        // The hit must fall between the first line's start and the last line's end; the message
        // prints all three indices.
        assertTrue(page.lines2.getMadde(0).satirBasIndx + " " + Cumle.cumleBasiSearch + " " + page.lines2.getSonMadde().satirSonIndx,
                page.lines2.getMadde(0).satirBasIndx <= Cumle.cumleBasiSearch && Cumle.cumleBasiSearch <= page.lines2.getSonMadde().satirSonIndx);
        // Reads 7 bytes, the length of "lantern", one byte per character in ISO-8859-1, and
        // lowercases them so a capitalised hit also matches.
        assertEquals("lantern", new String(page.buff, Cumle.cumleBasiSearch, 7, StandardCharsets.ISO_8859_1).toLowerCase());
        return ((TextView) reader.findViewById(R.id.textViewAramaBarBulunanSayisi)).getText().toString();
    }

    /** From the library: all books, the second hit opens the reader there, the next hit and then the next book. */
    @Test
    public void libraryFindsLanternInTwoBooksAndStepsThroughHits() throws Exception {
        KitapSecMainActivity library = Host.library();
        library.findViewById(R.id.ll_drw_arama).performClick();
        Intent[] req = new Intent[1];
        ActivityController<AramaActivity1> controller = followForResult(library, AramaActivity1.class, req);
        AramaActivity1 screen = controller.get();
        search(screen, "lantern");

        ListView books = screen.findViewById(R.id.kulli_arama_left_pane);
        // Books with hits are listed as name(count), in this order.
        assertEquals(2, books.getAdapter().getCount());
        assertEquals("The Words(3)", books.getAdapter().getItem(0));
        assertEquals("The Flashes(2)", books.getAdapter().getItem(1));
        ListView hits = screen.findViewById(R.id.kulli_arama_teferruat_pane);
        // With the first book selected, the detail pane lists that book's 3 hits.
        assertEquals(3, hits.getAdapter().getCount());
        // Hits are numbered from 1 in bold, so item 1 is hit 2.
        assertTrue(((String) hits.getAdapter().getItem(1)).startsWith("<b>2. The Words=("));

        // Position 1 is the second hit, which returns actType 10, the file and hit index 1 to the
        // library.
        hits.performItemClick(null, 1, 1);
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(10, result.getIntExtra("actType", 0));
        assertEquals("enwords.and", result.getStringExtra("fName"));
        assertEquals(1, result.getIntExtra("teferruatSira", -1));
        // the history is saved as the screen goes
        controller.pause();
        assertEquals("lantern", screen.getSharedPreferences("OkumaLatins", Context.MODE_PRIVATE).getString("latinKelimeler", ""));

        // The library receives the result and starts the reader, which follow then builds.
        shadowOf(library).receiveResult(req[0], Activity.RESULT_OK, result);
        KitapSayfaActivityNew reader = (KitapSayfaActivityNew) Host.follow(library);
        showPage(reader);
        assertEquals("enwords.and", reader.sw.fileName);
        // The reader opens with its search bar shown, on the page holding hit 2 of 3.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.linearLayoutMainAramaAltPanel).getVisibility());
        assertEquals("2/3", counter(reader));
        int second = Cumle.cumleBasiSearch;

        reader.findViewById(R.id.imageButtonAramaSonraki).performClick();
        Host.idle(1);
        assertEquals("3/3", counter(reader));
        // The next hit lies further into the buffer than the previous one.
        assertTrue(Cumle.cumleBasiSearch > second);

        // Next on the last hit of one book moves to the first hit of the next book.
        reader.findViewById(R.id.imageButtonAramaSonraki).performClick();
        Host.idle(1);
        assertEquals("enflashes.and", reader.sw.fileName);
        assertEquals("1/2", counter(reader));
    }

    /** The hits pulled past their end show the next book's, pulled past their start the previous book's. */
    @Test
    public void pullingTheHitsAtTheBottomAndTopShowsTheNextAndPreviousBook() throws Exception {
        KitapSecMainActivity library = Host.library();
        library.findViewById(R.id.ll_drw_arama).performClick();
        // the window draws its frames as a device's does: the pull layout's animations end, and it calls back then
        ShadowView.setUseRealDrawTraversals(true);
        try {
            AramaActivity1 screen = followForResult(library, AramaActivity1.class, new Intent[1]).get();
            search(screen, "lantern");
            ListView books = screen.findViewById(R.id.kulli_arama_left_pane);
            books.performItemClick(null, 0, 0);
            Host.idle(1);
            ListView hits = screen.findViewById(R.id.kulli_arama_teferruat_pane);
            TextView title = screen.findViewById(R.id.TextViewTeferruatliNeticeBaslik);
            SwipyRefreshLayout layout = screen.findViewById(R.id.swipe_kulli_arama);
            // The hits can still scroll down, so the drag must scroll them to their end before it
            // pulls.
            assertTrue(hits.canScrollVertically(1));

            // the drag scrolls the hits to their end, and the rest of it pulls there
            pull(screen, hits, false);
            // Pulling past the end selects the next book, whose list starts with a link back to
            // the previous one, followed by its 2 hits.
            assertEquals(1, books.getCheckedItemPosition());
            assertEquals("Detailed results (The Flashes)", title.getText().toString());
            assertEquals(3, hits.getAdapter().getCount());
            assertEquals(".. The Words(3) ..", hits.getAdapter().getItem(0));
            // The refresh indicator has stopped once the switch is done.
            assertFalse(layout.isRefreshing());

            pull(screen, hits, true);
            assertEquals(0, books.getCheckedItemPosition());
            assertEquals("Detailed results (The Words)", title.getText().toString());
            // Pulling past the start returns to The Words: its 3 hits and then a link to the next
            // book.
            assertEquals(4, hits.getAdapter().getCount());
            assertEquals(".. The Flashes(2) ..", hits.getAdapter().getItem(3));
        } finally {
            // Restored in finally so other tests keep Robolectric's default drawing.
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    /** A finger put on the list near its top (down) or bottom (up) and dragged through the window to its other edge. */
    private static void pull(Activity screen, View list, boolean down) {
        View window = screen.getWindow().getDecorView();
        int[] at = new int[2];
        // Events go to the decor view, so the list's position is taken in window coordinates.
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // Starts 5 px inside the list's edge and ends 5 px from the window's far edge. Example: a
        // list at y 200 with height 1000 pulled up runs from 1195 to 5.
        float from = down ? at[1] + 5 : at[1] + list.getHeight() - 5, to = down ? window.getHeight() - 5 : 5;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves 10 ms apart, then the lift at t + 110.
        for (int i = 1; i <= 10; i++)
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        Host.idle(1);
    }

    /** From the reader: in the open book (the reader's default), the second hit, the next one, and back to the hits. */
    @Test
    public void readerFindsLanternInItsBookAndSteps() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Words");
        // The search button is clicked directly without opening the sliding menu.
        reader.findViewById(R.id.bt_sliding_arama).performClick();
        Intent[] req = new Intent[1];
        AramaActivity2 screen = followForResult(reader, AramaActivity2.class, req).get();
        search(screen, "lantern");
        ListView books = screen.findViewById(R.id.kulli_arama_left_pane);
        // Searching from the reader covers only the open book.
        assertEquals(1, books.getAdapter().getCount());
        assertEquals("The Words(3)", books.getAdapter().getItem(0));
        ListView hits = screen.findViewById(R.id.kulli_arama_teferruat_pane);
        hits.performItemClick(null, 1, 1);
        Intent result = shadowOf(screen).getResultIntent();
        // The result carries aramaKitaptaMiYapildi as true to mark a search made in the book.
        assertTrue(result.getBooleanExtra("aramaKitaptaMiYapildi", false));

        // The result goes back to the same reader, which jumps to the hit without starting a new
        // activity.
        shadowOf(reader).receiveResult(req[0], Activity.RESULT_OK, result);
        Host.idle(1);
        assertEquals("2/3", counter(reader));
        reader.findViewById(R.id.imageButtonAramaSonraki).performClick();
        Host.idle(1);
        assertEquals("3/3", counter(reader));

        // back to the results: the search screen comes again with the hits of the book
        reader.findViewById(R.id.imageButtonAramaGeri).performClick();
        AramaActivity2 again = followForResult(reader, AramaActivity2.class, req).get();
        // The new request carries teferruataGit, and the screen shows the book's 3 hits without
        // another search.
        assertTrue(req[0].getBooleanExtra("teferruataGit", false));
        assertEquals(3, ((ListView) again.findViewById(R.id.kulli_arama_teferruat_pane)).getAdapter().getCount());
        Host.up(again);
        assertTrue(again.isFinishing());
    }

    /** A word no book holds gets the code's answer; a misspelt one gets the word list's suggestion, which a tap puts in the box. */
    @Test
    public void zebraIsNotFoundAndAMisspellingGetsASuggestion() throws Exception {
        KitapSecMainActivity library = Host.library();
        library.findViewById(R.id.ll_drw_arama).performClick();
        AramaActivity1 screen = followForResult(library, AramaActivity1.class, new Intent[1]).get();
        search(screen, "zebra");
        // An unmatched word gets a "Not found" toast, the no-result text and an empty book list.
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewAramaNoNetice).getVisibility());
        assertEquals(0, ((ListView) screen.findViewById(R.id.kulli_arama_left_pane)).getAdapter().getCount());

        // The misspelling gets a suggestion panel with one clickable entry; calling its span's
        // onClick puts the word in the box.
        search(screen, "lanterm");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LinearLayoutTavsiyePanel).getVisibility());
        TextView suggestions = screen.findViewById(R.id.textViewAramaTavsiyeler);
        Spanned text = (Spanned) suggestions.getText();
        assertEquals("Did you mean?\n\n1. word: lantern", text.toString());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(suggestions);
        assertEquals("lantern", ((EditText) screen.findViewById(R.id.autoCompleteArama)).getText().toString());
    }

    /** The Enter key in the search box searches once, as the search button does. */
    @Test
    public void enterKeySearchesTheTypedWord() throws Exception {
        KitapSecMainActivity library = Host.library();
        library.findViewById(R.id.ll_drw_arama).performClick();
        AramaActivity1 screen = followForResult(library, AramaActivity1.class, new Intent[1]).get();
        EditText box = screen.findViewById(R.id.autoCompleteArama);
        box.setText("lantern");
        // A full press, down then up, is dispatched as the keyboard would send it.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        ListView books = screen.findViewById(R.id.kulli_arama_left_pane);
        assertEquals(2, books.getAdapter().getCount());
        assertEquals("The Words(3)", books.getAdapter().getItem(0));
    }

    /** Results of all books to a shared UTF-16 text file, and the selected book's results to a note. */
    @Test
    public void exportsResultsToAFileAndToANote() throws Exception {
        KitapSecMainActivity library = Host.library();
        library.findViewById(R.id.ll_drw_arama).performClick();
        AramaActivity1 screen = followForResult(library, AramaActivity1.class, new Intent[1]).get();
        search(screen, "lantern");

        // Menu item id 3 is the file export; list item 1 in the dialog it opens picks all books.
        assertTrue(Host.bar(screen).getMenu().performIdentifierAction(3, 0));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        // The file is named after the searched word in the app's external Downloads folder and is
        // read as UTF-16.
        File file = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "lantern.txt");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_16);
        // Each book's heading is a tab, the name, a space and a newline; hits are marked in square
        // brackets.
        assertTrue(text.contains("\tThe Words \n"));
        assertTrue(text.contains("\tThe Flashes \n"));
        assertTrue(text.contains("[lantern]"));
        // Sharing goes through a chooser wrapping an ACTION_SEND whose stream is the file's
        // content URI.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.ralvinor.okuma.provider/files/Download/lantern.txt",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Menu item id 7 exports to a note; list item 0 is the selected book, so only The Words
        // appears.
        assertTrue(Host.bar(screen).getMenu().performIdentifierAction(7, 0));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent note = shadowOf(screen).getNextStartedActivity();
        assertEquals(NotYazActivity.class.getName(), note.getComponent().getClassName());
        // The note gets HTML with the word in bold and underline, and a path ending in the folder
        // and the word.
        String html = note.getStringExtra("metin");
        assertTrue(html.contains("The Words"));
        assertFalse(html.contains("The Flashes"));
        assertTrue(html.contains("<b><u>lantern</u></b>"));
        assertTrue(note.getBooleanExtra("html", false));
        assertTrue(note.getStringExtra("pathName").endsWith("/RNurOkuma/lantern"));
        Host.up(screen);
        assertTrue(screen.isFinishing());
    }

    /** The recogniser's words name a book, the list shows it, and a tap opens it. */
    @Test
    public void voiceOpensTheBookItsWordsName() throws Exception {
        KitapSecMainActivity library = Host.library();
        ListView names = speak(library, "open the flashes");
        assertEquals(1, names.getAdapter().getCount());
        assertEquals("The Flashes", names.getAdapter().getItem(0));
        // Tapping the name starts the reader with the book's file name.
        names.performItemClick(null, 0, 0);
        Intent open = shadowOf(library).getNextStartedActivity();
        assertEquals(KitapSayfaActivityNew.class.getName(), open.getComponent().getClassName());
        assertEquals("enflashes.and", open.getStringExtra("fName"));
    }

    /** Each voiced book's own name finds that book, a trailing number its page, and other words no book. */
    @Test
    public void voiceFindsEachNamedBookAndOpensItAtTheSpokenPage() throws Exception {
        KitapSecMainActivity library = Host.library();
        assertEquals("The Staff of Moses", speak(library, "the staff of moses").getAdapter().getItem(0));
        // A trailing number is shown in parentheses after the name, and an unrelated phrase gives
        // no list but a toast.
        assertEquals("The Words (3)", speak(library, "the words 3").getAdapter().getItem(0));
        assertNull(speak(library, "weather tomorrow morning"));
        assertEquals("No book with that name was found", ShadowToast.getTextOfLatestToast());

        ListView names = speak(library, "the flashes 4");
        assertEquals("The Flashes (4)", names.getAdapter().getItem(0));
        names.performItemClick(null, 0, 0);
        // started as a device starts it: what onCreate posts runs before the window's first layout
        ActivityController<KitapSayfaActivityNew> started = Robolectric.buildActivity(KitapSayfaActivityNew.class,
                shadowOf(library).getNextStartedActivity()).create().start().postCreate(null).resume();
        // Queued work from onCreate runs here, before visible() gives the window its first layout.
        shadowOf(Looper.getMainLooper()).idle();
        KitapSayfaActivityNew reader = started.visible().get();
        showPage(reader);
        assertEquals("enflashes.and", reader.sw.fileName);
        // The reader opens on the spoken page, 4.
        assertEquals("4", reader.sw.sayfayiBulInner());
    }

    /** Hands the phrase back as the recogniser would to the drawer's voice item; the list of names shown, or null when none is. */
    private static ListView speak(KitapSecMainActivity library, String phrase) {
        // A list left by an earlier call is dismissed and removed at once, so the lookup after
        // this call finds only a new list.
        Fragment shown = library.getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog");
        if (shown != null) ((DialogFragment) shown).dismiss();
        library.getSupportFragmentManager().executePendingTransactions();
        // The recogniser package is installed and resolved, so the voice item finds a recogniser
        // to start.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(library.getPackageManager()).installPackage(gms);
        addRecogniser(library);

        library.findViewById(R.id.ll_drw_seslendir).performClick();
        // The recogniser request is recorded, not run; one phrase is handed back as its result.
        ShadowActivity.IntentForResult asked = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        shadowOf(library).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrase))));
        Host.idle(1);
        DialogFragment list = (DialogFragment) library.getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog");
        // Null when no list dialog was added, as for a phrase naming no book.
        return list == null ? null : list.getView().findViewById(R.id.listViewAlertDialogListview);
    }

    /** A speech recogniser the device offers, as the voice items look for one. */
    private static void addRecogniser(Activity activity) {
        // A resolve info for ACTION_RECOGNIZE_SPEECH from the same package the voice test
        // installs.
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new ActivityInfo();
        recogniser.activityInfo.packageName = "com.google.android.gms";
        recogniser.activityInfo.name = "Recogniser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
    }

    /** Voice input: the search screen's microphone asks the recogniser, and the word picked from its answer is searched. */
    @Test
    public void searchScreenSearchesASpokenWord() throws Exception {
        KitapSecMainActivity library = Host.library();
        addRecogniser(library);
        library.findViewById(R.id.ll_drw_arama).performClick();
        AramaActivity1 screen = followForResult(library, AramaActivity1.class, new Intent[1]).get();

        screen.findViewById(R.id.imb_kulliAramaSpeech).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("pomegranate"))));
        Host.idle(1);
        // The spoken words are offered in a list; tapping one searches it with the progress dialog
        // as usual.
        DialogFragment list = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("alert_dialog_listview");
        ListView words = list.getView().findViewById(R.id.listViewAlertDialogListview);
        assertEquals("pomegranate", words.getAdapter().getItem(0));
        words.performItemClick(null, 0, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        ListView books = screen.findViewById(R.id.kulli_arama_left_pane);
        assertEquals(1, books.getAdapter().getCount());
        // The spoken word has a single hit, in The Words.
        assertEquals("The Words(1)", books.getAdapter().getItem(0));
    }

    /** A long press on a word of the page shows its entry from the offline dictionary. */
    @Test
    public void longPressedWordShowsItsDictionaryEntry() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Words");
        KitapSayfaActivityNew.SampleView page = reader.sw;
        // In ISO-8859-1 each byte is one character, so this string index is also the buffer index.
        int at = new String(page.buff, StandardCharsets.ISO_8859_1).indexOf("lantern");
        LineWordNo word = page.indxToLineWord(at);
        // 2 px inside the word's left edge and at the middle of its line, shifted by the scroll
        // offset and the page's top base into view coordinates.
        float x = word.wrd.draw_x + 2, y = word.satir.lineUstY + word.satir.satirGenisligi / 2f + page.kaydirmaY + page.ustYTemel;
        // The point maps back to the word, whose trimmed text keeps its trailing full stop.
        assertEquals("lantern.", page.pixelsToLineWord(x, y).wrd.trimmedWordText.trim());
        long now = SystemClock.uptimeMillis();
        // No lift follows, so the finger stays down; the idle runs the queued work that shows the
        // dictionary popup.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        Host.idle(3);

        // The popup is taken as the latest one the application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String entry = ((TextView) popup.getContentView().findViewById(R.id.TextViewQuickLugat)).getText().toString();
        assertTrue(entry, entry.startsWith("LANTERN: a lamp in a case with a handle, carried to give light"));
    }

    private static KitapSayfaActivityNew openFromShelf(String kName) throws Exception {
        KitapSecMainActivity library = Host.library();
        // the shelf shows its first books; it is scrolled until the book's tile is laid out
        View first = Host.findTagged(library.getWindow().getDecorView(), "_The Staff of Moses");
        View shelfView = first;
        while (!(shelfView instanceof RecyclerView)) shelfView = (View) shelfView.getParent();
        RecyclerView shelf = (RecyclerView) shelfView;
        View book = null;
        // Scrolls one position at a time until the wanted tile is laid out and found by its tag.
        for (int i = 0; book == null && i < shelf.getAdapter().getItemCount(); i++) {
            shelf.scrollToPosition(i);
            Host.idle(1);
            book = Host.findTagged(shelf, "_" + kName);
        }
        book.performClick();
        // The click started the reader; follow builds it, and showPage draws it.
        KitapSayfaActivityNew reader = (KitapSayfaActivityNew) Host.follow(library);
        showPage(reader);
        return reader;
    }
}
