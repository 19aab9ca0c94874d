/*
 * Robolectric tests that follow reading programmes from creation to reading, through the library's
 * shelf, reminders and the home-screen widget. Each test either makes a programme through
 * YeniProgramActivity or writes one directly with programme(), which also stores its key as the
 * shelf's programme, and then checks the reader intents, dialogs or saved PBilgiClass fields.
 * waiting() finds a unique work's enqueued spec and worker() builds that spec's worker, so the
 * test can run a reminder or the widget's refresh at once instead of at its scheduled time.
 * rotated() recreates ProgramWidgetSecildiActivity with its dialog showing, so restored dialogs
 * can be checked. Each UI action is followed by Host.idle(1) before its results are asserted.
 */
package com.ralvinor.okumaeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkInfo;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import java.util.Calendar;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading programmes, their reminders and the programme widget. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammesTest {
    /**
     * The Robolectric application, shared by the helpers for preferences, WorkManager, services
     * and notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with Host's providers started.
        Host.startProviders();
    }

    /** Writes a programme as YeniProgramActivity does and puts it on the shelf; its start is daysAgo days back. */
    private String programme(String name, PBilgiClass.ProgramTuru type, String books, int daysAgo) {
        // Fills the same fields the form would and saves them with verileriYazInner. The key is
        // "prg@" plus the name's hash, so two programmes with the same name in one test would
        // share a key.
        PBilgiClass p = new PBilgiClass(app);
        p.programName = "prg@" + name.hashCode();
        p._programTuru = type.getVal();
        p._programAdi = name;
        p._kitapListesiStr = books;
        // The start day counts back from today: daysAgo 2 gives a start two days ago, and daysAgo
        // -1 gives a start tomorrow, which is not started yet.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -daysAgo);
        // The displayed start string is fixed and does not follow daysAgo. Only
        // _baslangicTarihiGunBased carries the real start, and the not-started dialog test expects
        // this fixed string in its message.
        p._baslangicTarihi = "01:01:2000";
        p._baslangicTarihiGunBased = PBilgiClass.dateToGunBasedInt(start);
        p._currSayfaNo = p._currSayfaNoEkranSonu = 1;
        // Reading starts on page 1, and the last day marked read is set to the start day itself.
        p._okundu_isaretlendi_gunBased = p._baslangicTarihiGunBased;
        p._uyariSaat = 8;
        p.verileriYazInner();
        // Storing the key under OkumaProgramKitaplar2 makes this the programme the library's shelf
        // shows.
        app.getSharedPreferences("GunlukProgramPrefs2", 0).edit().putString("OkumaProgramKitaplar2", p.programName).apply();
        return p.programName;
    }

    /** The library with its programme shelf opened by a tap on the shelf's title (it starts closed). */
    private KitapSecMainActivity library() {
        // setup() runs the activity through create, start and resume before the shelf's title is
        // looked up.
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        Host.idle(1);
        // The title's tag is the shelf's gallery number, padded to two digits, followed by "tv".
        // For example, gallery number 3 gives "03tv".
        String title = String.format("%02dtv", library.kitapSecFragment2.programGalleryNo());
        library.getWindow().getDecorView().findViewWithTag(title).performClick();
        Host.idle(1);
        return library;
    }

    /** A list that holds one applied row, as the widget host's list does, with the list's click template as its tag. */
    private class HostList extends ListView {
        /**
         * The row must have an AdapterView parent that carries the click template, or a fill-in
         * click on the row has no template to fill.
         */
        HostList(Object template, View row) {
            super(app);
            setTag(template);
            // addViewInLayout attaches the row as child 0 without asking for a new layout pass.
            addViewInLayout(row, 0, generateDefaultLayoutParams());
        }
    }

    /** The spec of the unique work that waits for its time. */
    private WorkSpec waiting(String uniqueName) throws Exception {
        // Only a spec in the ENQUEUED state is returned, and null is returned when the unique work
        // has none.
        WorkManagerImpl work = WorkManagerImpl.getInstance(app);
        // get() blocks until WorkManager's future gives the infos for this unique name.
        for (WorkInfo info : work.getWorkInfosForUniqueWork(uniqueName).get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED)
                return Executors.newSingleThreadExecutor().submit(() -> work.getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString())).get();
        }
        // Each test expects a spec here, so a null at this point makes the caller fail when it
        // reads the spec.
        return null;
    }

    /** The worker that WorkManager builds for the spec when its time comes. */
    private Worker worker(WorkSpec spec) {
        // The parameters reuse the spec's id and input data, with no tags, run attempt 0 and
        // generation 0. Runnable::run as the background executor means any background step runs
        // inline on the test's thread.
        WorkerParameters params = new WorkerParameters(UUID.fromString(spec.id), spec.input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, WorkManagerImpl.getInstance(app).getWorkTaskExecutor(),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        // The default factory creates the class named in the spec by reflection. The cast assumes
        // a synchronous Worker, so the test can call doWork directly.
        return (Worker) WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, spec.workerClassName, params);
    }

    private static void click(View root, int id) {
        // performClick returns true only when a click listener is attached, so a button with no
        // listener fails here.
        assertTrue(root.findViewById(id).performClick());
        Host.idle(1);
    }

    private static AlertDialog latestDialog() {
        // This is the last dialog shown anywhere in the test. The cast fails if that dialog is not
        // an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertReaderOpened(Intent reader, String book, int actionNo, String key) {
        // The reader's file name is the book's code plus ".and", for example "enwords" gives
        // "enwords.and". A missing actionNo reads as 0.
        assertEquals(KitapSayfaActivityNew.class.getName(), reader.getComponent().getClassName());
        assertEquals(book + ".and", reader.getStringExtra("fName"));
        assertEquals(actionNo, reader.getIntExtra("actionNo", 0));
        assertEquals(key, reader.getStringExtra("programAdi"));
    }

    /**
     * This test builds a programme through the form, then checks that the library saves it and
     * opens today's pages. The form is started from the library's "ekle2" view for a result, and
     * that result is fed back by hand.
     */
    @Test
    public void createProgrammeAndOpenTodaysPortionFromTheLibrary() {
        KitapSecMainActivity library = library();
        assertTrue(library.getWindow().getDecorView().findViewWithTag("ekle2").performClick());
        Intent toForm = shadowOf(library).getNextStartedActivityForResult().intent;
        YeniProgramActivity form = Robolectric.buildActivity(YeniProgramActivity.class, toForm).setup().get();
        View root = form.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.et_yprg_adi)).setText("Words every day");

        click(root, R.id.btn_yprg_kitaplar);
        DialogFragment books = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("program_kitap_tanzim");
        View booksRoot = books.getDialog().getWindow().getDecorView();
        ListView all = booksRoot.findViewById(R.id.lv_kitaplarFavoriSec);
        // Only the rows the list has already laid out are searched, so "The Words" must be among
        // the visible children.
        for (int i = 0; i < all.getChildCount(); i++) {
            TextView row = all.getChildAt(i).findViewById(R.id.tv_programKitapAdi);
            if (row.getText().toString().equals("The Words")) row.performClick();
        }
        Host.idle(1);
        click(booksRoot, R.id.imb_prg_kitap_sec_ok);
        assertEquals("The Words", ((TextView) root.findViewById(R.id.tv_yprg_kitaplar)).getText().toString());

        click(root, R.id.btn_yprg_kaydet);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        String key = result.getStringExtra("prgName");
        assertTrue(key.startsWith("prg@"));
        // The library saves the new programme as its shelf programme only after it receives the
        // form's result.
        shadowOf(library).receiveResult(toForm, Activity.RESULT_OK, result);
        Host.idle(1);
        assertEquals(key, library.getSharedPreferences("GunlukProgramPrefs2", 0).getString("OkumaProgramKitaplar2", ""));
        PBilgiClass saved = new PBilgiClass(library, key);
        assertEquals("Words every day", saved._programAdi);
        assertEquals("The Words", saved._kitapListesiStr);

        // Today is the first day: 5 pages a day, pages 1-5 of The Words, opened where reading stands.
        assertTrue(library.getWindow().getDecorView().findViewWithTag("prg_" + key).performClick());
        Intent reader = shadowOf(library).getNextStartedActivityForResult().intent;
        // Today is the start day, so the reader opens at pages "1" to "5".
        assertReaderOpened(reader, "enwords", 5, key);
        assertEquals("1", reader.getStringExtra("shBasStr"));
        assertEquals("5", reader.getStringExtra("shSonStr"));
    }

    /**
     * Ticking the box alone does not mark the programme read. The box stays unchecked until the
     * confirmation dialog's positive button is pressed.
     */
    @Test
    public void markTodaysPartReadByHandOnTheShelf() {
        String key = programme("Flashes", PBilgiClass.ProgramTuru.KULLIYAT_TAKIP, "The Flashes", 0);
        KitapSecMainActivity library = library();
        View card = library.getWindow().getDecorView().findViewWithTag("prg_" + key);
        CheckBox box = card.findViewById(R.id.cb_program_check);
        assertFalse(box.isChecked());
        box.performClick();
        Host.idle(1);
        assertFalse(box.isChecked());
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        assertTrue(box.isChecked());
        PBilgiClass after = new PBilgiClass(library, key);
        assertTrue(after._okundu);
        // The Flashes has 4 pages, so the day's 5 pages end the book: the place moves to its last page.
        assertEquals(4, after._currSayfaNo);

        // A read programme's tap offers the last place.
        card.performClick();
        Host.idle(1);
        AlertDialog read = latestDialog();
        assertEquals(library.getString(R.string.prg_okunmus), shadowOf(read).getTitle().toString());
        read.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        // Tapping a programme already marked read opens the same book under the same key, after
        // the confirmation in the "prg_okunmus" dialog.
        assertReaderOpened(shadowOf(library).getNextStartedActivityForResult().intent, "enflashes", 5, key);
    }

    /**
     * Runs the reminder worker at once and follows its notification to the screen where the
     * programme is marked read.
     */
    @Test
    public void reminderWorkerPostsTheNotificationWhoseButtonMarksRead() throws Exception {
        String key = programme("Staff", PBilgiClass.ProgramTuru.KULLIYAT_TAKIP, "The Staff of Moses", 0);
        // No reminder work exists until the library's onResume has run, so waiting() must come
        // after this line.
        library(); // onResume schedules the reminders
        Worker worker = worker(waiting(key + "_worker"));
        assertTrue(worker instanceof WidgetWorkerProgramIkaz);
        assertEquals(ListenableWorker.Result.success(), worker.doWork());

        // The notification is posted with the programme key as its tag and PRG_ALARM_ID as its id.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(key, OkumaBaseActivity.NOTIFICATION_ID.PRG_ALARM_ID);
        assertNotNull(notification);
        assertEquals(key + "___200", shadowOf(notification.contentIntent).getSavedIntent().getAction());
        // Applying the RemoteViews inflates the notification's layout, so its texts and button can
        // be read and clicked like ordinary views.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Staff", ((TextView) shown.findViewById(R.id.tv_prog_notif_prg_adi)).getText().toString());
        // On the start day the notification shows the book name followed by "-1".
        assertEquals("The Staff of Moses-1", ((TextView) shown.findViewById(R.id.tv_prog_notif_kitap_adi)).getText().toString());
        shown.findViewById(R.id.bt_program_notif_okundu).performClick();
        Intent button = shadowOf(app).getNextStartedActivity();
        // The notification's button gives the key plus "___500", while its body gives the key plus
        // "___200".
        assertEquals(key + "___500", button.getAction());

        // The button's intent itself opens ProgramWidgetSecildiActivity. Pressing the dialog's
        // positive button sets _okundu and finishes the screen.
        ProgramWidgetSecildiActivity secildi = Robolectric.buildActivity(ProgramWidgetSecildiActivity.class, button).setup().get();
        Host.idle(1);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        assertTrue(new PBilgiClass(app, key)._okundu);
        assertTrue(secildi.isFinishing());
    }

    /**
     * Checks that the widget's list shows the programme, and that tapping a row starts the
     * programme screen.
     */
    @Test
    public void widgetListsProgrammesAndARowTapReachesTheProgramme() throws Exception {
        String key = programme("Words", PBilgiClass.ProgramTuru.KULLIYAT_TAKIP, "The Words", 0);
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(ProgramVecizeWidget.class, R.layout.program_widget);
        // Just creating the widget enqueues the "program_vecize_worker" unique work.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManagerImpl.getInstance(app).getWorkInfosForUniqueWork("program_vecize_worker").get().get(0).getState());

        RemoteViewsService service = Robolectric.setupService(ListWidgetService.class);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        factory.onCreate();
        // The count is 1 because programme() put exactly this one programme on the shelf.
        assertEquals(1, factory.getCount());
        RemoteViews row = factory.getViewAt(0);
        View shown = row.apply(app, new FrameLayout(app));
        assertEquals("Words", ((TextView) shown.findViewById(R.id.tv_prg_widget_adi)).getText().toString());
        // On the start day the place reads "The Words 1-5", the same pages 1 to 5 the library
        // opens.
        assertEquals("The Words 1-5", ((TextView) shown.findViewById(R.id.tv_prg_widget_yer)).getText().toString());

        // The host shows the row in the widget's list, whose tag is the SEC_ACTION template; a tap sends the template
        // filled in with the row's intent.
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        // Marking the row as a collection child makes its fill-in click go through the parent
        // list's template instead of firing on its own.
        row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        View hosted = row.apply(app, new FrameLayout(app));
        new HostList(widget.findViewById(R.id.lv_program_widget).getTag(), hosted);
        assertTrue(hosted.findViewById(R.id.tv_prg_widget_okundu).performClick());
        Host.idle(1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ProgramWidgetSecildiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(key, started.getStringExtra("prgName"));
        // A row tap carries the key as "prgName" and 300 as "actionNo", the same action that
        // rotated(key, 300) uses for the mark-read question.
        assertEquals(300, started.getIntExtra("actionNo", 0));
    }

    /**
     * Running the widget's worker enqueues a new run of the same unique work for 00:01. The new
     * run has a different id from the one that just ran.
     */
    @Test
    public void theWidgetsDailyRefreshSetsTheNextDaysRun() throws Exception {
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(ProgramVecizeWidget.class, R.layout.program_widget);
        WorkSpec today = waiting("program_vecize_worker");
        assertEquals(ListenableWorker.Result.success(), worker(today).doWork());
        WorkSpec next = waiting("program_vecize_worker");
        assertNotEquals(today.id, next.id);
        Calendar at = Calendar.getInstance();
        // calculateNextRunTime gives the new spec's planned time in milliseconds, read here in
        // local time.
        at.setTimeInMillis(next.calculateNextRunTime());
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(1, at.get(Calendar.MINUTE));
    }

    /**
     * The books are set straight through kitaplarDegisti, so the empty name is the only thing the
     * form can refuse.
     */
    @Test
    public void anEmptyNameIsRefusedWithTheFormsMessage() {
        YeniProgramActivity form = Robolectric.buildActivity(YeniProgramActivity.class).setup().get();
        form.kitaplarDegisti("The Words");
        click(form.getWindow().getDecorView(), R.id.btn_yprg_kaydet);
        // The refusal shows yprg_ad_bos as a toast, and the form stays open.
        assertEquals(form.getString(R.string.yprg_ad_bos), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * A programme that starts tomorrow (daysAgo -1) must not open a reader from the list view.
     */
    @Test
    public void aProgrammeStartingTomorrowIsNotOpenedFromTheLibrarysList() {
        programme("Later", PBilgiClass.ProgramTuru.KULLIYAT_TAKIP, "The Words", -1);
        KitapSecMainActivity library = library();
        library.rb_liste1.performClick(); // the drawer's switch to the list view
        Host.idle(1);
        ListView list = (ListView) library.kitapSecListeFragment.getView();
        // The list is clicked first at PROGRAM_NO and then at position 0, and the test expects the
        // kitap_sec_activity_6 dialog with no reader started.
        list.performItemClick(null, KitapSecMainActivity.PROGRAM_NO, 0);
        list.performItemClick(null, 0, 0);
        Host.idle(1);
        assertEquals(library.getString(R.string.kitap_sec_activity_6), shadowOf(latestDialog()).getTitle().toString());
        assertNull(shadowOf(library).getNextStartedActivityForResult());
    }

    /**
     * Checks that a place behind the plan asks first, and that choosing the plan opens the planned
     * pages.
     */
    @Test
    public void aPlaceBehindThePlanAsksAndThePlannedPlaceOpens() {
        // Started two days ago at 5 pages a day over books of 5, 4 and 3 pages: today is pages 2-3 of the
        // third book, while the place is still on page 1 of the first.
        String key = programme("Behind", PBilgiClass.ProgramTuru.KULLIYAT_TAKIP, "The Words_The Flashes_The Staff of Moses", 2);
        // The third day covers pages 11-15 of the programme. Books of 5 and 4 pages use up pages
        // 1-9, so pages 10-12 are the third book and 13-15 fall past its end, which is why the
        // reader is sent to page "2" of that book.
        KitapSecMainActivity library = library();
        library.getWindow().getDecorView().findViewWithTag("prg_" + key).performClick();
        Host.idle(1);
        AlertDialog ask = latestDialog();
        assertEquals(library.getString(R.string.kitap_sec_son_kalinan_geri), shadowOf(ask).getTitle().toString());
        // The positive button of this dialog is the last place, and the negative button is the
        // planned place.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // the planned place
        Host.idle(1);
        Intent reader = shadowOf(library).getNextStartedActivityForResult().intent;
        assertReaderOpened(reader, "enstaffmoses", 6, key);
        assertEquals("2", reader.getStringExtra("gidilecekShNo"));
    }

    /**
     * With an HHAKAIK_TAKIP programme begun 28 days ago, the shelf tap shows the prg_bitmis
     * dialog. Item 1 clears programBitti and opens the reader.
     */
    @Test
    public void aFinishedProgrammeOnTheShelfRestartsFromItsFinishedDialog() {
        String key = programme("Plan", PBilgiClass.ProgramTuru.HHAKAIK_TAKIP, "The Little Lamp in Ottoman Script", 28);
        KitapSecMainActivity library = library();
        library.getWindow().getDecorView().findViewWithTag("prg_" + key).performClick();
        Host.idle(1);
        AlertDialog finished = latestDialog();
        assertEquals(library.getString(R.string.prg_bitmis), shadowOf(finished).getTitle().toString());
        finished.getListView().performItemClick(null, 1, 1); // start again from the beginning
        Host.idle(1);
        assertFalse(new PBilgiClass(app, key).programBitti);
        assertReaderOpened(shadowOf(library).getNextStartedActivityForResult().intent, "osenlamp", 5, key);
    }

    @Test
    public void aFinishedPlanProgrammeRestartsFromItsFinishedDialog() {
        // 4 weeks of daily lines (hhakaik/hh_h4.txt) started 28 days ago: the plan is over.
        String key = programme("Plan", PBilgiClass.ProgramTuru.HHAKAIK_TAKIP, "The Little Lamp in Ottoman Script", 28);
        PBilgiClass plan = new PBilgiClass(app, key);
        // The plan has 28 daily entries and started 28 days ago, so it is counted as finished.
        assertEquals(28, plan.hHakaikProgramDatas.length);
        assertTrue(plan.programBitti);
        Intent open = new Intent(app, ProgramWidgetSecildiActivity.class).putExtra("prgName", key).putExtra("actionNo", 200);
        ProgramWidgetSecildiActivity secildi = Robolectric.buildActivity(ProgramWidgetSecildiActivity.class, open).setup().get();
        Host.idle(1);
        latestDialog().getListView().performItemClick(null, 1, 1); // start again from the beginning
        Host.idle(1);
        PBilgiClass again = new PBilgiClass(app, key);
        assertFalse(again.programBitti);
        // Restarting moves the start day to today, so the plan begins again from its first day.
        assertEquals(PBilgiClass.dateToGunBasedInt(Calendar.getInstance()), again._baslangicTarihiGunBased);
        assertReaderOpened(shadowOf(secildi).getNextStartedActivity(), "osenlamp", 5, key);
    }

    /** The programme screen opened from the widget, with the given action, then rotated with its dialog showing. */
    private ProgramWidgetSecildiActivity rotated(String key, int actionNo) {
        // The caller's actionNo decides which dialog the screen shows before the rotation.
        Intent open = new Intent(app, ProgramWidgetSecildiActivity.class).putExtra("prgName", key).putExtra("actionNo", actionNo);
        ActivityController<ProgramWidgetSecildiActivity> screen = Robolectric.buildActivity(ProgramWidgetSecildiActivity.class, open).setup();
        Host.idle(1);
        screen.recreate();
        Host.idle(1);
        // After recreate the fragment manager holds exactly one fragment, so a second copy of the
        // dialog would make this count two.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        return screen.get();
    }

    /** The form's book dialog, turned with the device while open, still lists the books and hands back the one picked. */
    @Test
    public void theFormsBookDialogPicksABookAfterARotation() {
        ActivityController<YeniProgramActivity> form = Robolectric.buildActivity(YeniProgramActivity.class).setup();
        click(form.get().getWindow().getDecorView(), R.id.btn_yprg_kitaplar);
        form.recreate();
        Host.idle(1);
        View booksRoot = ((DialogFragment) form.get().getSupportFragmentManager().findFragmentByTag("program_kitap_tanzim")).requireView();
        ListView all = booksRoot.findViewById(R.id.lv_kitaplarFavoriSec);
        for (int i = 0; i < all.getChildCount(); i++) {
            TextView row = all.getChildAt(i).findViewById(R.id.tv_programKitapAdi);
            if (row.getText().toString().equals("The Words")) row.performClick();
        }
        click(booksRoot, R.id.imb_prg_kitap_sec_ok);
        assertEquals("The Words", ((TextView) form.get().findViewById(R.id.tv_yprg_kitaplar)).getText().toString());
    }

    /**
     * After a rotation, the not-started dialog still shows the stored display string, not a date
     * worked out from the day-based start.
     */
    @Test
    public void aNotStartedProgrammesDialogShowsItsDateAfterARotation() {
        String key = programme("Later", PBilgiClass.ProgramTuru.KULLIYAT_TAKIP, "The Words", -1);
        rotated(key, 200);
        assertEquals("01:01:2000 " + app.getString(R.string.program_baslayacak_ins), shadowOf(latestDialog()).getMessage().toString());
    }

    /**
     * Checks that the finished dialog, restored after a rotation, still restarts the plan and
     * opens the reader.
     */
    @Test
    public void aFinishedProgrammesDialogRestartsItAfterARotation() {
        String key = programme("Plan", PBilgiClass.ProgramTuru.HHAKAIK_TAKIP, "The Little Lamp in Ottoman Script", 28);
        ProgramWidgetSecildiActivity secildi = rotated(key, 200);
        latestDialog().getListView().performItemClick(null, 1, 1); // start again from the beginning
        Host.idle(1);
        assertFalse(new PBilgiClass(app, key).programBitti);
        assertReaderOpened(shadowOf(secildi).getNextStartedActivity(), "osenlamp", 5, key);
    }

    @Test
    public void aReadProgrammesDialogOpensTheLastPlaceAfterARotation() {
        String key = programme("Flashes", PBilgiClass.ProgramTuru.KULLIYAT_TAKIP, "The Flashes", 0);
        // okunduElleDegisti(true) marks the programme read directly, without going through the
        // shelf's checkbox.
        new PBilgiClass(app, key).okunduElleDegisti(true);
        ProgramWidgetSecildiActivity secildi = rotated(key, 200);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        assertReaderOpened(shadowOf(secildi).getNextStartedActivity(), "enflashes", 5, key);
    }

    /**
     * With action 300, the positive button of the restored question marks the programme read and
     * finishes the screen.
     */
    @Test
    public void theMarkReadQuestionMarksTheProgrammeAfterARotation() {
        String key = programme("Staff", PBilgiClass.ProgramTuru.KULLIYAT_TAKIP, "The Staff of Moses", 0);
        ProgramWidgetSecildiActivity secildi = rotated(key, 300);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        assertTrue(new PBilgiClass(app, key)._okundu);
        assertTrue(secildi.isFinishing());
    }
}
