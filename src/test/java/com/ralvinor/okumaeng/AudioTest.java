/*
 * Robolectric tests that drive the app's audio features from the user's side: fetching audio zips
 * from a local HTTP server through DownloadManager, playing installed recordings in
 * ForegroundService while the reader turns pages, pausing or stopping that playback, reading a
 * book aloud through TextToSpeech in TtsForegroundService, deleting one book's zip, and moving
 * zips out of the old public folder. setUp grants the notification permission and fixes sesler,
 * the folder every test writes to or checks. tearDown clears the services' static running flags.
 * Services are not started by the framework here: each test takes the intent the app sent and
 * builds the service from it by hand. Work that finishes on other threads is awaited with waitFor,
 * which keeps idling the main looper while it polls.
 */
package com.ralvinor.okumaeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;

import stubserver.AudioStubServer;

/** Recorded audio in step with the page, text-to-speech, and downloading/deleting the audio zips. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioTest {

    /** Our recordings, which the stand-in mirror serves (spoken by espeak-ng, encoded by ffmpeg). */
    private static final File RECORDINGS = new File("stubs/stubserver/audio");

    /**
     * JUnit 4 makes a new test instance for each test method, so this is the application of the
     * current test's run.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Root of the installed audio: each book's zip sits at sesler/<book>/<book>0.zip, the layout
     * install writes and the download, delete and splash tests check.
     */
    private File sesler;

    @Before
    public void setUp() {
        Host.startProviders();
        // The user has allowed notifications (asked for on API 33+ before playing).
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The same folder that downloads end up in and that the splash screen moves old audio
        // into.
        sesler = new File(app.getExternalFilesDir(null), "RNurSesler");
    }

    /** The services' static flags outlive a failed test in the same sandbox (a passing test destroys its services). */
    @After
    public void tearDown() {
        ForegroundService.IS_SERVICE_RUNNING = false;
        TtsForegroundService.IS_TTS_SERVICE_RUNNING = false;
    }

    @Test
    public void downloadsTwoBooksFromTheMirror() throws Exception {
        // The server serves files from RECORDINGS and logs each request line, so the number of
        // GETs can be checked later.
        AudioStubServer server = new AudioStubServer(RECORDINGS);
        // The real mirror address is saved here and restored in finally, so later tests never use
        // a server that has been stopped.
        String mirror = statikler.sedonaAdres;
        statikler.sedonaAdres = server.baseUrl();
        try {
            onWifi();
            DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class)).setup().get();
            ListView books = download.findViewById(R.id.listViewDownloadBooks);
            // The book list adapter is set after the screen is built, so the test polls until it
            // exists before touching rows.
            waitFor(() -> books.getAdapter() != null);
            Host.idle(1);
            // Rows follow downFNames: 0 is the "English Books" heading, 1 enstaffmoses, 2 enwords, 3 enflashes.
            books.getChildAt(1).findViewById(R.id.cb_down_back_item).performClick();
            books.getChildAt(3).findViewById(R.id.cb_down_back_item).performClick();
            // Tapping download turns each checked book into one DownloadManager request.
            download.findViewById(R.id.ib_download).performClick();

            // DownloadManager's part: fetch each enqueued request to its destination, then report it complete.
            Cursor queued = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
            assertEquals(2, queued.getCount());
            // Each queued row is handled as the system would: its file is fetched, then the
            // completion broadcast is sent.
            for (boolean row = queued.moveToFirst(); row; row = queued.moveToNext()) {
                // Opening the request URI sends one GET to the server, so two rows give the two
                // log entries asserted below.
                try (InputStream in = new URL(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI))).openStream()) {
                    // Files.copy without REPLACE_EXISTING throws if the destination already
                    // exists, so each destination must be fresh.
                    Files.copy(in, new File(Uri.parse(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath()).toPath());
                }
                long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
                // The completion broadcast carries the request id; the app's receiver uses it to
                // tell which book finished.
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
                // Idling delivers the broadcast to the receiver before the next row is handled.
                shadowOf(Looper.getMainLooper()).idle();
            }
            File staff = new File(sesler, "enstaffmoses/enstaffmoses0.zip"), flashes = new File(sesler, "enflashes/enflashes0.zip");
            // waitFor polls for both zips, because the completion work is not assumed to end
            // within the single idle above.
            waitFor(() -> staff.exists() && flashes.exists());
            assertEquals(2, server.log.size());
            assertTrue(server.log.toString(), server.log.contains("GET /download/ralvinor_zip/enstaffmoses0.zip"));
            // Equal length shows the zip was stored exactly as served, not cut short.
            assertEquals(new File(RECORDINGS, "enflashes0.zip").length(), flashes.length());
            // The completion notification is looked up by the id it is posted under; its text must
            // be the audio-finished string.
            Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(455);
            assertEquals(app.getString(R.string.sesler_tamamlandi), done.extras.getString(Notification.EXTRA_TEXT));
            // Navigating up from the download screen is expected to finish it.
            Host.up(download);
            assertTrue(download.isFinishing());
        } finally {
            // Restored even when an assertion fails, together with stopping the server.
            statikler.sedonaAdres = mirror;
            server.stop();
        }
    }

    @Test
    public void playsAlongTheIndexAndStopsWhenTheNotificationIsRemoved() throws Exception {
        // The book's audio is already in place, so playback needs no download.
        install("enstaffmoses");
        // The speed preference is stored as a string; "1.25" is expected to come back as a
        // playback speed of 1.25f below.
        app.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE).edit().putString("sesHizi3", "1.25").apply();
        // The player's part: the extracted recording is 2 s long and prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(sesler, "p.m4a").getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // This test taps the book from the shelf shown at launch, so no shelf button comes first.
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses", null);
        assertEquals("1", reader.sw.sayfayiBulInner());

        // With an installed audio zip, the read-aloud button starts ForegroundService instead of
        // text-to-speech.
        reader.findViewById(R.id.bt_sliding_seslendir).performClick();
        // The start intent is only recorded by Robolectric; the service is built from it by hand
        // below.
        Intent start = shadowOf(reader).getNextStartedService();
        assertEquals("com.ralvinor.okuma.foregroundservice.action.startforeground", start.getAction());
        // The intent's data begins with the zip name, then the book title, with fields separated
        // by three underscores.
        assertTrue(start.getDataString(), start.getDataString().startsWith("enstaffmoses.and___The Staff of Moses___"));
        shadowOf(Looper.getMainLooper()).idle();
        // startCommand(0, 1) delivers the start intent with flags 0 and start id 1.
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification playing = shadowOf(nm).getNotification(OkumaBaseActivity.NOTIFICATION_ID.FOREGROUND_SERVICE);
        assertNotNull(playing);
        assertEquals("risale_channel_id_01", playing.getChannelId());
        assertTrue(ForegroundService.IS_MEDIA_PLAYING);
        // Page 1 maps to the first index entry's file, Stf001-1.m4a.
        assertEquals("Stf001-1.m4a", ForegroundService.PLAYING_SOUND_FILE_NAME);
        // The player shadow records the PlaybackParams it was given; the speed must equal the 1.25
        // preference.
        assertEquals(1.25f, ((Host.PlaybackParamsMediaPlayer) Shadow.extract(service.get().playMediaPlayer)).params.getSpeed(), 0f);

        // Page 1's recording ends: the service plays the next index entry (page 2) and the reader turns to it.
        Host.idle(2);
        // 20 frames with 50 ms of looper time each give the reader about 1 s of drawn frames to
        // animate its page turn.
        for (int i = 0; i < 20; i++) {
            Host.frame(reader);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The second index entry, Stf002-1.m4a, is now the one playing.
        assertEquals("Stf002-1.m4a", ForegroundService.PLAYING_SOUND_FILE_NAME);
        assertEquals("2", reader.sw.sayfayiBulInner());
        assertEquals(609, reader.sw.cumleBasiSeslendir);

        // The user removes the notification: its delete intent reaches NotificationBroadcastReceiver.
        Intent removed = shadowOf(playing.deleteIntent).getSavedIntent();
        assertEquals(NotificationBroadcastReceiver.class.getName(), removed.getComponent().getClassName());
        // Sending the delete intent makes the receiver start the service again with the stop
        // action, checked next.
        playing.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("com.ralvinor.okuma.foregroundservice.action.stop", stop.getAction());
        // The stop intent is delivered with start id 2 to the same service instance.
        service.withIntent(stop).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ForegroundService.IS_MEDIA_PLAYING);
        assertNull(shadowOf(nm).getNotification(OkumaBaseActivity.NOTIFICATION_ID.FOREGROUND_SERVICE));
        // After stopping, the service ends itself and its notification is gone.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The reader's calanSwNo is reset to -1 once playback stops.
        assertEquals(-1, reader.calanSwNo);
        service.destroy();
    }

    /** The headset's pause key: the media session passes it on as the pause action, which pauses playback. */
    @Test
    public void mediaPauseKeyPausesPlayback() throws Exception {
        install("enstaffmoses");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(sesler, "p.m4a").getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        KitapSayfaActivityNew reader = openFromShelf("The Staff of Moses", null);
        reader.findViewById(R.id.bt_sliding_seslendir).performClick();
        Intent start = shadowOf(reader).getNextStartedService();
        shadowOf(Looper.getMainLooper()).idle();
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1);
        assertTrue(ForegroundService.IS_MEDIA_PLAYING);

        // The pause action is delivered straight to the running service, as the media session
        // would pass it on.
        service.withIntent(new Intent(app, ForegroundService.class).setAction("com.ralvinor.okuma.foregroundservice.action.pause")).startCommand(0, 2);
        assertFalse(ForegroundService.IS_MEDIA_PLAYING);
        assertFalse(service.get().playMediaPlayer.isPlaying());
        service.destroy();
    }

    @Test
    public void bookWithoutAudioLeadsToTheDownloadScreen() throws Exception {
        // Registered so that a player set up for this path could prepare, though no zip is
        // installed for this book.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(sesler, "p.m4a").getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // "fab3" opens the Main Collection dialog, where The Words is found.
        KitapSayfaActivityNew reader = openFromShelf("The Words", "fab3");
        reader.findViewById(R.id.bt_sliding_seslendir).performClick();
        Intent start = shadowOf(reader).getNextStartedService();
        shadowOf(Looper.getMainLooper()).idle();
        // The service starts, finds no zip for the book and sends the user elsewhere.
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The missing-file toast comes first, then the download screen opens and the service is
        // told to stop its foreground state.
        assertEquals(app.getString(R.string.namaz_vakit_no_dosya), ShadowToast.getTextOfLatestToast());
        assertEquals(DownloadActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.ralvinor.okuma.foregroundservice.action.stopforeground", shadowOf(reader).getNextStartedService().getAction());
        service.destroy();
    }

    @Test
    public void readsAnEnglishBookAloudSentenceBySentence() throws Exception {
        // "04tv" opens the Small Books shelf that holds this book.
        KitapSayfaActivityNew reader = openFromShelf("The Four Seasons", "04tv");
        reader.findViewById(R.id.bt_sliding_seslendir).performClick();

        // The TTS data check is the device's activity; it answers that English voice data is there.
        ShadowActivity.IntentForResult check = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        // CHECK_VOICE_DATA_PASS lets the reader go on to start TtsForegroundService.
        shadowOf(reader).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        Intent start = shadowOf(reader).getNextStartedService();
        assertEquals(TtsForegroundService.class.getName(), start.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();

        // The engine: English is installed, initialisation succeeds; Robolectric's engine reports each utterance done.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        ServiceController<TtsForegroundService> service = Robolectric.buildService(TtsForegroundService.class, start).create().startCommand(0, 1);
        // The most recently created engine is the one the service made in create.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric never fires the init listener itself, so success is reported here by hand.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.ENGLISH, engine.getCurrentLanguage());
        assertTrue(TtsForegroundService.IS_TTS_PLAYING);
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(OkumaBaseActivity.NOTIFICATION_ID.TTS_FOREGROUND_SERVICE));
        // Idling runs the utterance-done callbacks, each of which queues the next sentence until
        // the book ends.
        shadowOf(Looper.getMainLooper()).idle();

        // Sentence after sentence to the end of the book, where reading pauses; the reader has turned to page 2.
        List<String> spoken = engine.getSpokenTextList();
        // The book gives four sentences over its two pages; the list is printed if the count
        // differs.
        assertEquals(spoken.toString(), 4, spoken.size());
        assertTrue(spoken.get(0), spoken.get(0).trim().endsWith("waiting all winter to give the signal."));
        assertTrue(spoken.get(1), spoken.get(1).trim().startsWith("Summer follows with long evenings"));
        assertTrue(spoken.get(3), spoken.get(3).trim().endsWith("the whole year quietly begins again."));
        // After the last sentence the service pauses instead of starting again from the beginning.
        assertFalse(TtsForegroundService.IS_TTS_PLAYING);
        assertEquals("2", reader.sw.sayfayiBulInner());
        service.destroy();
    }

    @Test
    public void deletesOneBooksAudio() throws Exception {
        install("enstaffmoses");
        install("enflashes");
        DownloadActivity download = installedTab();
        ListView installed = download.findViewById(R.id.listViewDownloadBooksYuklu);
        // Both installed books are listed, Flashes(Ab.) second.
        assertEquals(2, installed.getCount());
        assertTrue(String.valueOf(installed.getItemAtPosition(1)), String.valueOf(installed.getItemAtPosition(1)).startsWith("Flashes(Ab.)"));
        // Selecting row 1 marks only enflashes for deletion.
        installed.performItemClick(installed.getChildAt(1), 1, 1);
        download.findViewById(R.id.ib_download_sil).performClick();
        // The positive button answers yes to the delete question.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Deletion ends off the main thread and is reported by a toast, so the test polls for that
        // text.
        waitFor(() -> app.getString(R.string.silme_tamamlandi).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(sesler, "enflashes/enflashes0.zip").exists());
        // The other book's zip must be left in place.
        assertTrue(new File(sesler, "enstaffmoses/enstaffmoses0.zip").exists());
    }

    /** The download screen, turned to its tab of the books whose audio is on the device. */
    private DownloadActivity installedTab() throws InterruptedException {
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class)).setup().get();
        waitFor(() -> ((ListView) download.findViewById(R.id.listViewDownloadBooks)).getAdapter() != null);
        // Tab 1 lists the books whose audio is on the device.
        download.tabLayout.getTabAt(1).select();
        Host.idle(1);
        return download;
    }

    /** Backing out of the delete question (the back key) leaves the delete button usable. */
    @Test
    public void backingOutOfTheDeleteQuestionKeepsTheDeleteButton() throws Exception {
        install("enflashes");
        DownloadActivity download = installedTab();
        ListView installed = download.findViewById(R.id.listViewDownloadBooksYuklu);
        // Row 0 is the only installed book.
        installed.performItemClick(installed.getChildAt(0), 0, 0);
        download.findViewById(R.id.ib_download_sil).performClick();
        // The back key cancels the dialog without pressing either button.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        Host.idle(1);
        assertTrue(download.findViewById(R.id.ib_download_sil).isEnabled());
    }

    @Test
    public void missingVoiceDataOpensTheInstaller() throws Exception {
        KitapSayfaActivityNew reader = openFromShelf("The Four Seasons", "04tv");
        reader.findViewById(R.id.bt_sliding_seslendir).performClick();
        ShadowActivity.IntentForResult check = shadowOf(reader).getNextStartedActivityForResult();
        shadowOf(reader).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA, new Intent());
        // Missing voice data opens the system installer and starts no service.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(reader).getNextStartedActivity().getAction());
        assertNull(shadowOf(reader).getNextStartedService());
    }

    @Test
    public void downloadWithNoBookChosenIsRefused() throws Exception {
        // Wi-Fi is set so that the refusal can only come from the empty selection.
        onWifi();
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class)).setup().get();
        waitFor(() -> ((ListView) download.findViewById(R.id.listViewDownloadBooks)).getAdapter() != null);
        download.findViewById(R.id.ib_download).performClick();
        assertEquals(app.getString(R.string.hicbir_kitap_secilmedi), ShadowToast.getTextOfLatestToast());
        // No DownloadManager request may be enqueued when nothing is chosen.
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void theSplashMovesOldPublicAudioWhereThePlayerReadsIt() throws Exception {
        // The old location is RNurSesler directly under public external storage.
        File old = new File(Environment.getExternalStorageDirectory(), "RNurSesler/enstaffmoses/enstaffmoses0.zip");
        old.getParentFile().mkdirs();
        Files.copy(new File(RECORDINGS, "enstaffmoses0.zip").toPath(), old.toPath());
        // The read permission is what lets the splash screen reach the old folder.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        assertTrue(new File(sesler, "enstaffmoses/enstaffmoses0.zip").exists());
        // The whole old book folder is removed after its zip is moved.
        assertFalse(old.getParentFile().exists());
    }

    /** Puts a book's audio zip where a finished download leaves it. */
    private void install(String book) throws Exception {
        // The same layout a finished download leaves: sesler/<book>/<book>0.zip.
        File zip = new File(sesler, book + "/" + book + "0.zip");
        zip.getParentFile().mkdirs();
        Files.copy(new File(RECORDINGS, book + "0.zip").toPath(), zip.toPath());
    }

    /** The device is on Wi-Fi. */
    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The active network is reported with the Wi-Fi transport.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    /** Lets the code's worker threads finish while the main looper runs what they post. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 tries 10 ms apart, about 10 s; each try idles the main looper so results
        // posted by worker threads get run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false when the tries run out.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Opens the library and taps the book named kName on its shelf, then starts the reader it launched. shelfButton
     * (a tag) is tapped first: "fab3" shows the whole Main Collection in a dialog, "04tv" opens the closed Small Books shelf.
     */
    private static KitapSayfaActivityNew openFromShelf(String kName, String shelfButton) throws Exception {
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        Host.idle(2);
        View shelves = library.getWindow().getDecorView();
        if (shelfButton != null) {
            shelves.findViewWithTag(shelfButton).performClick();
            Host.idle(1);
            // Buttons whose tag starts with "fab" open their books in a dialog, so the search
            // moves to the dialog's views; other tags open the shelf in place.
            if (shelfButton.startsWith("fab")) shelves = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        }
        // Shelf items are tagged with an underscore followed by the book name.
        View book = Host.findTagged(shelves, "_" + kName);
        assertNotNull("no shelf item for " + kName, book);
        book.performClick();
        // Host.follow gives the reader activity the library started when the book was tapped.
        KitapSayfaActivityNew reader = (KitapSayfaActivityNew) Host.follow(library);
        // The display draws frames: the reader's opening cover animation advances only from onDraw.
        Host.frame(reader);
        Host.idle(3);
        Host.frame(reader);
        return reader;
    }
}
