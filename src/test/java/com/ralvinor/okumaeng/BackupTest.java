/*
 * Drives the library screen's backup dialog under Robolectric and checks, through the app's shared
 * preferences and files, that a backup taken with one set of values brings them back after they
 * have been changed. Each test opens the library, writes known values with setValues, opens the
 * dialog, takes or imports a backup, overwrites the values, restores through the checkbox choice
 * and compares with assertValues. The dialog's view is held in a field between openBackupDialog
 * and click, so the dialog must be opened before any of its buttons is clicked. The Drive test
 * swaps the static Drive root URL for a local stub server while a shadow hands out access tokens,
 * so Drive traffic stays on that stub.
 */
package com.ralvinor.okumaeng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ralvinor.okumaeng.alerts.AlertYedekleDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.DriveStubServer;

/** Back up and restore the user's data through the library's backup dialog, locally, by import and through Drive. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackupTest.ShadowGoogleAuthUtil.class)
public class BackupTest {
    /**
     * Play services' token service, which Robolectric has not (GoogleAuthUtil.getToken throws
     * GooglePlayServicesNotAvailableException there): it hands a token for the account that the
     * sign-in result named, and none without one.
     */
    @Implements(GoogleAuthUtil.class)
    public static class ShadowGoogleAuthUtil {
        /**
         * Replaces the static token call for every test in the class, since the class's Config
         * names this shadow.
         */
        @Implementation
        protected static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
            // A null account name, as when no sign-in result named an account, fails like a real
            // auth error instead of returning a token.
            if (accountName == null) throw new GoogleAuthException("no account signed in");
            return "token-" + accountName;
        }
    }

    /**
     * Key of the single bookmark these tests write and read in the "OkumaIsarets4" preferences.
     */
    private static final String BOOKMARK = "The Words@5:3:2024 [10:15]";
    private static final String BOOKMARK_VALUE = "enwords=The Words=120=2=Contents=No group=";

    /**
     * Set by openLibrary; every helper below reads from it, so openLibrary must run first in each
     * test.
     */
    private KitapSecMainActivity library;
    /**
     * Root view of the backup dialog fragment, set by openBackupDialog and read by click.
     */
    private View dialogView;

    @Test
    public void localBackupIsSharedAndRestoredWithTheNotesTree() throws Exception {
        openLibrary();
        File note = new File(library.getExternalFilesDir(null), "RNurOkuma/Notes/first.txt");
        note.getParentFile().mkdirs();
        Files.write(note.toPath(), "a note".getBytes(StandardCharsets.UTF_8));
        // 31, false and the bookmark are the values a restore must bring back.
        setValues(31, false, BOOKMARK_VALUE);
        openBackupDialog();

        click(R.id.bt_sdKartaYedekle);
        File zip = new File(library.getExternalFilesDir(null), "OkumaEngBackup/OkumaEngBackup.zip");
        List<String> entries = new ArrayList<>();
        try (ZipFile z = new ZipFile(zip)) {
            z.stream().forEach(e -> entries.add(e.getName()));
        }
        // The zip must hold both PrefYedek entries and the note under Notes/, the path it had
        // below RNurOkuma; the entry list is the failure message, so a failure shows what was
        // written.
        assertTrue(entries.toString(), entries.contains("PrefYedek0.txt") && entries.contains("PrefYedek2.txt") && entries.contains("Notes/first.txt"));

        // The message offers to share the zip: a chooser for an ACTION_SEND of the FileProvider's content Uri.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Lets the button's work start the chooser before the started activity is read.
        idle();
        // The started activity is the chooser, so the ACTION_SEND intent is read from its
        // EXTRA_INTENT.
        Intent send = shadowOf(library).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The zip is shared as a content Uri under the provider's files path, not as a file Uri.
        assertEquals("content://com.ralvinor.okuma.provider/files/OkumaEngBackup/OkumaEngBackup.zip", shared.toString());

        // Changing to 12, true and no bookmark, and removing the note, makes each restored part
        // visible by its own value coming back.
        setValues(12, true, null);
        note.delete();
        click(R.id.bt_sdKarttanGeriAl);
        // Ticking all three boxes restores the settings, the bookmarks and the notes tree
        // together.
        chooseAndConfirm(R.id.checkBoxAyarYedek, R.id.checkBoxIsaretYedek, R.id.cb_yedekKarttakiNotlar);

        assertValues(31, false, BOOKMARK_VALUE);
        assertEquals("a note", new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8));
        assertEquals(library.getString(R.string.geri_alma_basarili), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importedBackupIsRestoredInPart() throws Exception {
        openLibrary();
        setValues(27, false, BOOKMARK_VALUE);
        openBackupDialog();
        click(R.id.bt_sdKartaYedekle);
        // The backup made on "another device": moved out to a place the system picker shows.
        File picked = new File(library.getCacheDir(), "picked.zip");
        // Moving rather than copying leaves no backup in the app's own folder, so the restore can
        // only use what the import puts there.
        Files.move(new File(library.getExternalFilesDir(null), "OkumaEngBackup/OkumaEngBackup.zip").toPath(), picked.toPath());
        setValues(12, true, null);

        importThroughPicker(Uri.fromFile(picked));
        // The import must report success before the restore choice opens.
        assertEquals("Yedekleme Dosyası başarıyla eklendi.", ShadowToast.getTextOfLatestToast());
        // The restore choice opens by itself; the user keeps the settings and leaves the bookmarks out.
        chooseAndConfirm(R.id.checkBoxAyarYedek);

        // The settings box was ticked, so 27 and false come back; the bookmarks box was not, so
        // the bookmark removed by setValues stays absent.
        assertValues(27, false, null);
    }

    @Test
    public void driveBackupReplacesTheOlderOneAndIsRestored() throws Exception {
        // A local HTTP server playing the Drive API; the finally below stops it and resets the
        // URL.
        DriveStubServer drive = new DriveStubServer();
        try {
            // ROOT_URL is static, so the stub's address holds for every Drive call until the
            // finally resets it.
            DriveServiceHelper.ROOT_URL = drive.rootUrl();
            // A file with the backup's own name already on Drive, so the test can see the upload
            // replace it.
            drive.put("OkumaEngBackup.zip", "application/zip", "an older backup".getBytes(StandardCharsets.UTF_8));
            openLibrary();
            // The Drive panel shows only where Play services are installed: the device's part.
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            // Registers a package under the Play services name so the app's check for it succeeds
            // under Robolectric.
            shadowOf(library.getPackageManager()).installPackage(gms);
            setValues(31, false, BOOKMARK_VALUE);
            openBackupDialog();
            assertEquals(View.VISIBLE, dialogView.findViewById(R.id.ll_gDriveYedeklePanel).getVisibility());

            click(R.id.bt_gDriveYedekle);
            // The backup button starts a sign-in for a result first; signIn answers it with this
            // account, which ShadowGoogleAuthUtil turns into a token.
            signIn("reader@example.com");
            // The upload runs off the main thread, so the toast is polled for up to 30 s.
            waitUntil(() -> "Yedekleme başarılı".equals(ShadowToast.getTextOfLatestToast()));
            List<DriveStubServer.DriveFile> files = drive.files();
            // Exactly one file remains, named like the local zip and byte-equal to it.
            assertEquals(1, files.size());
            assertEquals("OkumaEngBackup.zip", files.get(0).name);
            File zip = new File(library.getExternalFilesDir(null), "OkumaEngBackup/OkumaEngBackup.zip");
            assertArrayEquals(Files.readAllBytes(zip.toPath()), files.get(0).content);
            // The log holds a DELETE of f1, so the earlier file was removed and not kept beside
            // the new one.
            assertTrue(drive.log.toString(), drive.log.contains("DELETE /drive/v3/files/f1"));

            setValues(12, true, null);
            // With the local zip deleted, the restore can only succeed from the downloaded copy;
            // the GET with alt=media checked below confirms the download.
            zip.delete();
            click(R.id.bt_gDrivedanGeriAl);
            // The download also runs off the main thread, so the restore choice is awaited before
            // any box is ticked.
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            chooseAndConfirm(R.id.checkBoxAyarYedek, R.id.checkBoxIsaretYedek);
            assertValues(31, false, BOOKMARK_VALUE);
            assertTrue(drive.log.toString(), drive.log.contains("GET /drive/v3/files/" + files.get(0).id + "?alt=media"));
        } finally {
            drive.stop();
            // Puts the library's default back so later tests in the same JVM do not call the
            // stopped stub.
            DriveServiceHelper.ROOT_URL = com.google.api.services.drive.Drive.DEFAULT_ROOT_URL;
        }
    }

    @Test
    public void aFileThatIsNotAZipIsNotImportedAndTheRestoreFails() throws Exception {
        openLibrary();
        setValues(12, true, null);
        File picked = new File(library.getCacheDir(), "notes.zip");
        // A file named .zip whose content is plain text.
        Files.write(picked.toPath(), "plain text, not an archive".getBytes(StandardCharsets.UTF_8));
        openBackupDialog();

        importThroughPicker(Uri.fromFile(picked));
        // A picked file that is not an archive must leave no backup file in the app's folder.
        assertFalse(new File(library.getExternalFilesDir(null), "OkumaEngBackup/OkumaEngBackup.zip").exists());
        click(R.id.bt_sdKarttanGeriAl);
        // With no backup file present, restoring the settings has nothing to read.
        chooseAndConfirm(R.id.checkBoxAyarYedek);

        assertEquals("Geri Alma Başarısız oldu!", ShadowToast.getTextOfLatestToast());
        // The failed restore changes nothing: 12, true and no bookmark stay as setValues left
        // them.
        assertValues(12, true, null);
    }

    @Test
    public void aZipWritingOutsideTheNotesFolderIsRefused() throws Exception {
        openLibrary();
        File picked = new File(library.getCacheDir(), "other.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(picked))) {
            // The only entry's name climbs one folder above wherever it would be unpacked.
            z.putNextEntry(new ZipEntry("../outside.txt"));
            z.write("x".getBytes(StandardCharsets.UTF_8));
        }
        openBackupDialog();

        importThroughPicker(Uri.fromFile(picked));
        // Only the notes restore is chosen; it is the part that must refuse this entry.
        chooseAndConfirm(R.id.cb_yedekKarttakiNotlar);

        assertEquals("Güvenlik hatası", ShadowToast.getTextOfLatestToast());
        // No outside.txt may appear at the root of the external files folder.
        assertFalse(new File(library.getExternalFilesDir(null), "outside.txt").exists());
    }

    private void openLibrary() {
        Host.startProviders();
        // setup runs create, start and resume, so the library is on screen before the drawer is
        // touched.
        library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        Host.idle(1);
    }

    /** The drawer's backup item, as the user taps it. */
    private void openBackupDialog() {
        // The backup item sits inside the drawer's first menu panel; clicking it works without
        // opening the drawer.
        library.findViewById(R.id.vw_drawerLayoutMenuPanel1).findViewById(R.id.ll_drw_yedekleAyarlari).performClick();
        idle();
        // The dialog is found by fragment tag; the instanceof check fails the test if that tag
        // belongs to another dialog.
        DialogFragment dialog = (DialogFragment) library.getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog");
        assertTrue(dialog instanceof AlertYedekleDialog);
        dialogView = dialog.getView();
    }

    private void click(int id) {
        dialogView.findViewById(id).performClick();
        // Idling after each click makes the dialogs and toasts it posts exist before the next
        // assertion.
        idle();
    }

    /** Ticks the given boxes of the restore choice and presses OK. */
    private void chooseAndConfirm(int... boxes) {
        // Takes the newest alert dialog as the restore choice; any dialog opened later would be
        // used instead.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // performClick toggles a box, so the arguments name the boxes to tick from their shown
        // state; boxes not named keep it.
        for (int box : boxes) choice.findViewById(box).performClick();
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The import button, its note's OK, then the system picker handing back the chosen document. */
    private void importThroughPicker(Uri document) {
        click(R.id.bt_sdKarttanImport);
        // The import shows a note first; only its OK starts the picker.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("application/zip", picker.intent.getType());
        // Hands the document back as the picker's result, with read permission, through the
        // activity's onActivityResult.
        shadowOf(library).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(document).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        idle();
    }

    /**
     * Plays the sign-in screen: it returns the account the way Play services' sign-in activity does, under the
     * extra "googleSignInAccount" that GoogleSignIn.getSignedInAccountFromIntent reads (the extra's name is not
     * public API; the account is made with the public GoogleSignInAccount.fromAccount).
     */
    private void signIn(String email) {
        // Idles first so any sign-in launch posted to the main looper has been made before it is
        // read.
        idle();
        ShadowActivity.IntentForResult request = shadowOf(library).getNextStartedActivityForResult();
        assertNotNull(request);
        // fromAccount builds the account locally from a name and type, with no Play services call.
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account(email, "com.google"));
        shadowOf(library).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        idle();
    }

    private void setValues(int latinSize, boolean backDesenMi, String bookmark) {
        // commit writes synchronously, so the values are stored before the dialog reads them.
        library.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE).edit()
                .putInt("latinSize", latinSize).putBoolean("backDesenMi2", backDesenMi).commit();
        SharedPreferences.Editor isaretler = library.getSharedPreferences("OkumaIsarets4", Context.MODE_PRIVATE).edit();
        (bookmark == null ? isaretler.remove(BOOKMARK) : isaretler.putString(BOOKMARK, bookmark)).commit();
    }

    private void assertValues(int latinSize, boolean backDesenMi, String bookmark) {
        SharedPreferences prefs = library.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        // The default 0 is none of the tests' values, so a missing key fails.
        assertEquals(latinSize, prefs.getInt("latinSize", 0));
        // The default is the opposite of the expected value, so a missing key fails instead of
        // passing on the default.
        assertEquals(backDesenMi, prefs.getBoolean("backDesenMi2", !backDesenMi));
        assertEquals(bookmark, library.getSharedPreferences("OkumaIsarets4", Context.MODE_PRIVATE).getString(BOOKMARK, null));
    }

    private static void idle() {
        // Runs every task already due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drive calls run on the helper's executor and report on the main looper: idle it until the condition holds (30 s at most). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 100 ms, idling after each so results the executor posts back get
        // delivered.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        // Checks the condition once more, so a success in the last round still passes and a
        // timeout fails with this message.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
