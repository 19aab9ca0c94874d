/*
 * Backs up the app's SharedPreferences files and its RNurOkuma folder into one zip under the
 * external files directory, and restores from that zip, from separate RNurOkumaPreferences files,
 * or from Google Drive. A backup turns each preference file into key/value text lines
 * (yazilacakString), writes them as PrefYedekN.txt entries next to the folder tree, and for Drive
 * then signs in, finds or creates the Drive file and uploads the zip. Every restore first goes
 * through geriAlSonDialog, whose checkboxes fill cb_geriAlSecili, and then hands parsed lines per
 * part to geriAlDuzenleKaydet, which writes them back with types chosen by part number. A finished
 * restore notifies the host activity through YedeklemeInterface and dismisses the dialog.
 */
package com.ralvinor.okumaeng.alerts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.ralvinor.okumaeng.DriveServiceHelper;
import com.ralvinor.okumaeng.OkumaBaseActivity;
import com.ralvinor.okumaeng.R;
import com.ralvinor.okumaeng.StackWidgetProvider;
import com.ralvinor.okumaeng.VecizeWidget;
import com.ralvinor.okumaeng.statikler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class AlertYedekleDialog extends DialogFragment {
    /**
     * Prefix of the zip entries that carry preference text: stringsAsZipFile writes PrefYedek0.txt
     * to PrefYedek8.txt, and unzipFiles recognises these entries by this prefix.
     */
    private static final String PREFS_YEDEK = "PrefYedek";
    private ImageButton imbOK;
    private LinearLayout ll_container;
    private ProgressBar pb;
    /**
     * Restore choices filled by geriAlSonDialog's OK button. Index i does not always select part
     * i: index 0 selects part 0, 1 part 2, 2 part 3, 3 part 1, and 4 to 8 their own part. It is
     * null until that dialog runs, so every restore path has to pass through geriAlSonDialog
     * first.
     */
    private boolean[] cb_geriAlSecili;
    private boolean cb_geriAlKarttakiNotlar; // geri dönülünce okuma/notlar/maddeler de geri döndürülecek
    private YedeklemeInterface yedeklemeInterface; // yedekleme alma biterken geri dondurme islemi yapar
    /**
     * External files directory path. Every backup and restore location is built by appending a
     * folder string from resources, or /RNurOkuma/, to it.
     */
    private String anaPath;
    private String BACKUP_FILE_NAME_ZIP;
    private String BACKUP_FILE_NAME_GDRIVE_ESKI;

    private Button btSdKartaExport;
    private TextView tvSDSonTaih;

    // google drive
    private final int GDRIVE_READ = 10;
    private final int GDRIVE_WRITE = 20;
    /**
     * Holds GDRIVE_READ or GDRIVE_WRITE. It is set before sign-in so that the asynchronous chain
     * ending in fileIdBulInner knows whether to upload or download.
     */
    private int gDriveReadWrite; // her iki isleme ortak kullaniliyor
    private DriveServiceHelper mDriveServiceHelper = null; //connection to Drive
    /**
     * Once set, the id is kept for later presses on this dialog. A second Drive backup therefore
     * skips the deletion in fileIdBul and overwrites this same file.
     */
    private String mOpenFileIdZip; // en son kaydedilen yedek dosya ID'si
    private String mOpenFileIdEski; // eski biçimli yedek dosya ID'si
    /**
     * Separator between entries in the older single-text Drive backup. keyValueKontrol removes it
     * from values so that it only ever marks an entry boundary.
     */
    private final String SPLT_STR1 = "-_-_-";
    /**
     * Separator between key and value on each backup line. geriAlDuzenleKaydet splits at its first
     * occurrence and skips its 3 characters to reach the value.
     */
    private final String MADDE_STR = "__ ";
    private AppCompatActivity activity;

    /**
     * Use this instead of the constructor, because it stores the activity and the external files
     * path that the dialog's methods depend on.
     */
    public static AlertYedekleDialog newInstance(AppCompatActivity activity) {

        AlertYedekleDialog dialog = new AlertYedekleDialog();
        dialog.activity = activity;
        // getExternalFilesDir returns null when shared storage is unavailable; anaPath then stays
        // null until onViewCreated tries again.
        File alınacakYer = activity.getExternalFilesDir(null);
        if (alınacakYer != null)
            dialog.anaPath = alınacakYer.getPath();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The names are read here because onViewCreated runs after this method and calls
        // enSonYedeklemeYaz, which needs BACKUP_FILE_NAME_ZIP.
        BACKUP_FILE_NAME_ZIP = getResources().getString(R.string.ayarlar_yedek_filename_zip);
        BACKUP_FILE_NAME_GDRIVE_ESKI = getResources().getString(R.string.ayarlar_yedek_filename_eski);
        return inflater.inflate(R.layout.yedekle_dialog, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            getDialog().setTitle(getResources().getString(R.string.alert_yedekle_dialog));
        }
        // Throws ClassCastException unless the host activity implements YedeklemeInterface, which
        // the restore and import paths call.
        yedeklemeInterface = (YedeklemeInterface) getActivity();
        // The dialog is retained, so after recreation it may hold the old activity, and after a
        // process restore no activity or path at all.
        activity = (AppCompatActivity) requireActivity();
        if (anaPath == null && activity.getExternalFilesDir(null) != null)
            anaPath = activity.getExternalFilesDir(null).getPath();
        view.findViewById(R.id.bt_sdKartaYedekle).setOnClickListener(v -> sdKartaYedekle(false));
        view.findViewById(R.id.bt_sdKarttanGeriAl).setOnClickListener(v -> geriAlSonDialog(0, null));
        btSdKartaExport = view.findViewById(R.id.bt_sdKartaPaylas);
        btSdKartaExport.setOnClickListener(v -> sdKartaShare());

        view.findViewById(R.id.bt_sdKarttanImport).setOnClickListener(v -> sdKarttanImport());

        ll_container = view.findViewById(R.id.ll_yedekle);
        view.findViewById(R.id.bt_gDriveYedekle).setOnClickListener(v -> {
            // A Drive backup first writes the local zip through sdKartaYedekle(true), which then
            // continues into gDriveYedekle to upload that same file.
            if (OkumaBaseActivity.isInternetConnectionActive(activity))
                sdKartaYedekle(true);
            else
                showMessage("İnternet kapalı!");
        });
        // google play servisleri kullanılabilir değilse google drive ile ilgili alanı gizle
        view.findViewById(R.id.ll_gDriveYedeklePanel).setVisibility(statikler.isGoogleServicesAvailable(activity) ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.bt_gDrivedanGeriAl).setOnClickListener(v -> {
            if (OkumaBaseActivity.isInternetConnectionActive(activity))
                gDriveGeriAl();
            else
                showMessage("İnternet kapalı!");
        });
        imbOK = view.findViewById(R.id.imb_yedekleOK);
        imbOK.setOnClickListener(v -> dismiss());
        pb = view.findViewById(R.id.pb_yedekleme);
        tvSDSonTaih = view.findViewById(R.id.tv_yedeklemeSonSdYedekleme);
        // Shows when the local backup was written and enables sharing if the zip exists.
        enSonYedeklemeYaz();
    }

    /**
     * Checks the backup folder for the zip and shows its last-modified time in dd/MM/yyyy HH:mm
     * form with a Turkish locale. Without the zip, it only reports whether files starting with
     * RNurOkumaPreferences exist. It ends with gizleGoster(true), which is how the OK button comes
     * back after sdKartaYedekle.
     */
    @SuppressLint("SetTextI18n")
    public void enSonYedeklemeYaz() {
        File file = new File(anaPath + getString(R.string.rnurokuma_yedek_klasor));
        String enSonYedekTarihMesaj;
        if (file.exists()) {
            File fYedek = new File(anaPath + getString(R.string.rnurokuma_yedek_klasor), BACKUP_FILE_NAME_ZIP);
            if (fYedek.exists()) {
                SimpleDateFormat yedekleme_tarih_zaman = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("tr"));
                enSonYedekTarihMesaj = "En son yedekleme: " + yedekleme_tarih_zaman.format(fYedek.lastModified());
                // The share button is only enabled here and never disabled, so its starting state
                // comes from the layout.
                btSdKartaExport.setEnabled(true);
            } else {
                // These are the separate per-part files that SDkarttanGeriAlEskiler can restore;
                // here only their presence is reported.
                File[] files = file.listFiles((dir, name) -> name.startsWith("RNurOkumaPreferences"));
                if (files.length > 0)
                    enSonYedekTarihMesaj = "Eski Yedekleme dosyaları var.";
                else
                    enSonYedekTarihMesaj = "Yedekleme dosyası bulunamadı!";
            }

        } else
            enSonYedekTarihMesaj = "Yedekleme dosyası bulunamadı!";

        tvSDSonTaih.setText(enSonYedekTarihMesaj);
        gizleGoster(true);

    }

    // #################################
    // #############  GOOGLE DRIVE
    // #################################
    ActivityResultLauncher<Intent> activityResultInputRequest = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::activityResult);

    /**
     * Receives the result from the launcher above. That launcher is registered as a field, so
     * registration happens at construction, as the Activity Result API requires before the
     * fragment starts. Only RESULT_OK continues to handleSignInResult.
     */
    private void activityResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK)
            handleSignInResult(result.getData());
    }

    /**
     * Starts the upload chain. Without a Drive helper it signs in first, and handleSignInResult
     * continues to fileIdBul; with a helper it queries at once.
     */
    private void gDriveYedekle() { // BU METOD; driveya yedekle düğmesine basılınca çalışıyor
        gizleGoster(false);
        gDriveReadWrite = GDRIVE_WRITE;
        if (mDriveServiceHelper == null)
            requestSignIn(); //once Signin oluyoruz ve sonra file id belirleyip gdriveya kaydediyoruz
        else
            fileIdBul();
    }

    /**
     * Same chain as gDriveYedekle, with the mode set to reading so that fileIdBulInner downloads
     * instead of uploading.
     */
    private void gDriveGeriAl() { // BU METOD; gdrive_dan geri al düğmesine basılınca çalışıyor drivedan yedek geri yükleniyor.
        gizleGoster(false);
        gDriveReadWrite = GDRIVE_READ;
        if (mDriveServiceHelper == null)
            requestSignIn(); //once Signin oluyoruz ve sonra file id belirleyip gdrivedan okuyoruz
        else
            fileIdBul();
    }

    @SuppressWarnings("deprecation")
    private void requestSignIn() {
        Log.d("zzz", "Requesting sign-in");

        // The DRIVE_FILE scope limits Drive access to files the app created or was given, rather
        // than the whole Drive.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
        GoogleSignInClient client = GoogleSignIn.getClient(activity, signInOptions);
        // The result returns through activityResult and then handleSignInResult.
        activityResultInputRequest.launch(client.getSignInIntent());
    }

    private void handleSignInResult(Intent result) {
        // On success, builds a Drive client for the signed-in account and continues the pending
        // read or write through fileIdBul. On failure it only logs.
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    Log.d("zzz", "Signed in as " + googleAccount.getEmail());

                    // Use the authenticated account to sign in to the Drive service.
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    getContext(), Collections.singleton(DriveScopes.DRIVE_FILE));
                    // The credential requests the same DRIVE_FILE scope as the sign-in and is
                    // bound to the account that just signed in.
                    credential.setSelectedAccount(googleAccount.getAccount());
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setApplicationName("Drive API Migration")
                                    .setRootUrl(DriveServiceHelper.ROOT_URL)
                                    .build();

                    // Keeping the helper lets later presses skip sign-in and go straight to
                    // fileIdBul.
                    mDriveServiceHelper = new DriveServiceHelper(googleDriveService);
                    fileIdBul();
                })
                .addOnFailureListener(exception -> Log.e("zzz", "Unable to sign in.", exception));
    }

    /**
     * Reached for a write only when no Drive backup id is known. It creates a Drive file with the
     * zip's name, remembers its id, and uploads into it.
     */
    private void createFile() {
        if (mDriveServiceHelper != null) {
            Log.d("zzz", "Creating a file.");

            mDriveServiceHelper.createFile(BACKUP_FILE_NAME_ZIP)
                    .addOnSuccessListener(fileId -> {
                        mOpenFileIdZip = fileId;
                        saveFile(fileId);
                    })
                    .addOnFailureListener(exception -> {
                        Log.e("zzz", "Couldn't create file.", exception);
                        showMessage("Dosya Oluşturulamadı.");
                    });
        }
    }

    /**
     * yedekleme dosyasını drive dan geri almak için indiriliyor ve zipden açılıyor
     */
    private void downloadFile(String fileId) {
        // Deletes any local zip first so the downloaded copy replaces it. On success it opens the
        // restore choice dialog in mode 2, which unpacks this zip.
        if (mDriveServiceHelper != null) {
            Log.d("zzz", "Reading file " + fileId);

            //once okuma klasorunu olustur
            File okumaKlasor = new File(anaPath + getResources().getString(R.string.yedekleme_klasor));
            if (!okumaKlasor.exists())
                okumaKlasor.mkdir();
            File fZip = new File(anaPath + getResources().getString(R.string.yedekleme_klasor), BACKUP_FILE_NAME_ZIP);
            if (fZip.exists())
                //noinspection ResultOfMethodCallIgnored
                fZip.delete();
            // The download writes straight into fZip, the same path that ziptenGeriAl opens
            // afterwards.
            mDriveServiceHelper.downloadFile(fZip, fileId)
                    .addOnSuccessListener(nothing -> geriAlSonDialog(2, null))
                    .addOnFailureListener(exception -> {
                        Log.e("zzz", "Couldn't read file.", exception);
                        showMessage("Dosya okunamadı!");
                    });
        }
    }

    /**
     * Reads the older text-format Drive backup. Its content goes to geriAlSonDialog in mode 1 and
     * is then parsed by dropbox_gDrive_danGeriAl.
     */
    private void readFileEski(String fileId) {
        if (mDriveServiceHelper != null) {
            Log.d("zzz", "Reading file " + fileId);

            mDriveServiceHelper.readFileEski(fileId)
                    .addOnSuccessListener(nameAndContent -> {
                        // Only the content half of the pair is used; null content counts as a
                        // failed restore.
                        String content = nameAndContent.second;
                        if (content != null)
                            geriAlSonDialog(1, content);
                        else
                            showMessage("Geri Alma Başarısız oldu!");
                    })
                    .addOnFailureListener(exception -> Log.e("zzz", "Couldn't read file.", exception));
        }
    }

    /**
     * Uploads the local zip written by sdKartaYedekle into the Drive file with the given id. If
     * the zip is missing, nothing is sent.
     */
    private void saveFile(String fileId) {
        if (mDriveServiceHelper != null && fileId != null) {
            File fYedek = new File(anaPath + getResources().getString(R.string.yedekleme_klasor), BACKUP_FILE_NAME_ZIP);
            if (!fYedek.exists()) {
                showMessage("Yedekleme dosyası bulunamadı.");
                return;
            }
            // The whole zip is read into one array sized by the file length and passed to the
            // helper as the upload body. An IOException is only printed.
            int size = (int) fYedek.length();
            byte[] imageInByte = new byte[size];
            try {
                InputStream instream = new FileInputStream(fYedek);
                instream.read(imageInByte, 0, size);
                instream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String yedekAdi = BACKUP_FILE_NAME_ZIP;
            // The Drive file keeps the zip's name, which is what fileIdBul matches on the next
            // query.
            mDriveServiceHelper.saveFile(fileId, yedekAdi, imageInByte)
                    .addOnSuccessListener(nothing -> showMessage("Yedekleme başarılı"))
                    .addOnFailureListener(exception -> {
                        Log.e("zzz", "Unable to save file via REST.", exception);
                        showMessage("Yedekleme başarısız oldu.");
                    });
        }
    }

    /**
     * Chooses the action from gDriveReadWrite and the ids found by fileIdBul. A write goes to the
     * known zip id or creates a new file. A read prefers the zip, then the older text file, and
     * otherwise reports that no backup exists.
     */
    private void fileIdBulInner() {
        Log.d("zzz", "file id= ");
        if (gDriveReadWrite == GDRIVE_WRITE) {
            if (mOpenFileIdZip != null)
                saveFile(mOpenFileIdZip);
            else
                createFile();
        } else if (gDriveReadWrite == GDRIVE_READ) {
            if (mOpenFileIdZip != null)
                downloadFile(mOpenFileIdZip);
            else if (mOpenFileIdEski != null)
                readFileEski(mOpenFileIdEski);
            else
                showMessage("Yedek Dosyası Bulunamadı!");
        }
        // This runs right after the asynchronous Drive call starts, so the OK button returns
        // before the upload or download finishes.
        gizleGoster(true);
    }

    /**
     * Lists the Drive files and sets mOpenFileIdZip and mOpenFileIdEski, then hands over to
     * fileIdBulInner. If there is no helper, nothing happens.
     */
    private void fileIdBul() {
        if (mDriveServiceHelper != null) {
            Log.d("zzz", "Querying for ");

            mDriveServiceHelper.queryFiles()
                    .addOnSuccessListener(fileList -> {
                        long maxEskiTime = 0;
                        String eskiFileId = null; // yedek dosyalar içinde en yeni tarihli olan bulunacak
                        mOpenFileIdEski = null;
                        for (com.google.api.services.drive.model.File file : fileList.getFiles()) {
                            if (file.getName().equals(BACKUP_FILE_NAME_ZIP)) {
                                // With no remembered zip id, a write deletes every Drive file with
                                // the zip's name, so createFile leaves a single copy. A read
                                // instead keeps the file with the newest modified time. For
                                // example, two matches modified at 100 and 200 select the one at
                                // 200.
                                if (mOpenFileIdZip == null) // henüz bir yedek dosya ID'si yoksa
                                    if (gDriveReadWrite == GDRIVE_WRITE) // yedek kaydetme
                                        mDriveServiceHelper.deleteFolderFile(file.getId());
                                    else {
                                        DateTime aDate = file.getModifiedTime();
                                        if (aDate != null) {
                                            if (aDate.getValue() > maxEskiTime) {
                                                maxEskiTime = aDate.getValue();
                                                eskiFileId = file.getId();
                                            }
                                        }
                                    }
                            }
                            // For the older text backup, the first match in the listing wins; the
                            // id was reset to null at the start of this query.
                            if (file.getName().equals(BACKUP_FILE_NAME_GDRIVE_ESKI))
                                if (mOpenFileIdEski == null)
                                    mOpenFileIdEski = file.getId();
                        }
                        // Only a read can fill eskiFileId, so a write never changes mOpenFileIdZip
                        // here.
                        if (eskiFileId != null)
                            mOpenFileIdZip = eskiFileId;

                        fileIdBulInner();
                    });
        }
    }

    private void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    private void showMessage(int msgId) {
        showMessage(activity.getResources().getString(msgId));
    }

    /**
     * Replaces every entry separator and key/value separator inside a value with a space,
     * repeating until none remain, so a value can never split an entry when read back. replaceAll
     * takes a regex, and neither separator contains regex metacharacters.
     */
    private String keyValueKontrol(String str) {

        while (str.contains(SPLT_STR1))
            str = str.replaceAll(SPLT_STR1, " ");

        while (str.contains(MADDE_STR))
            str = str.replaceAll(MADDE_STR, " ");
        return str;
    }

    /**
     * Turns one preference file into lines of key, MADDE_STR and value joined by newlines. count
     * selects the slice: 0 takes OkumaPrefs keys not ending in .and, 1 only those ending in .and,
     * and 2 or more every key, so OkumaPrefs is stored as two parts. Null values, and values that
     * are empty after cleaning, are skipped, and the result is trimmed.
     */
    private String yazilacakString(String prefName, int count) {
        SharedPreferences sharedPref = activity.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        Map<String, ?> allEntries = sharedPref.getAll();
        StringBuilder dropboxYedekGDrive = new StringBuilder();
        for (Map.Entry<String, ?> seciliDegiskenList : allEntries.entrySet()) {
            if (seciliDegiskenList.getValue() != null) {
                String nameKey = seciliDegiskenList.getKey();
                if ((count == 0 && !nameKey.endsWith(".and")) ||
                        (count == 1 && nameKey.endsWith(".and")) ||
                        (count >= 2)) {
                    String keyValue = keyValueKontrol(seciliDegiskenList.getValue().toString());
                    if (keyValue.equals(""))
                        continue;

                    // Without this, a value's line breaks would split it into separate entries
                    // when the restore splits the part text by newline.
                    if (count == 2 || count == 3 || count == 4 || count == 8) {
                        // çok satırlı değerlerde satır sonları \r ile saklanıyor
                        keyValue = keyValue.replaceAll("\n", "\r");
                    }
                    // For example, key kName with value abc becomes the line kName__ abc.
                    dropboxYedekGDrive.append(seciliDegiskenList.getKey()).append(MADDE_STR).append(keyValue).append("\n");
                }
            }
        }
        return dropboxYedekGDrive.toString().trim();
    }

    /**
     * Adds every file under dir to the zip with names relative to the first call, recursing into
     * folders with basePath extended by the folder name and a slash. For example, dir/notes/a.txt
     * becomes notes/a.txt. A missing or unlistable folder adds nothing. An IOException stops the
     * rest of that folder level and is only printed.
     */
    private static void zipSubDirectory(String basePath, File dir, ZipOutputStream zip) {
        // get a listing of the directory content
        File[] dirList = dir.listFiles();
        byte[] readBuffer;
        int bytesIn;
        if (dirList == null)
            return;
        try {
            for (File file : dirList) {
                if (!file.isDirectory()) {
                    // we reached to a file, put it in the zip File.
                    FileInputStream fis = new FileInputStream(file);
                    readBuffer = new byte[4096];
                    // create a new zip entry
                    ZipEntry entry = new ZipEntry(basePath + file.getName());
                    //add the entry to the zip file
                    zip.putNextEntry(entry);
                    // read returns -1 at end of file, so the loop copies in 4096-byte chunks until
                    // then.
                    while ((bytesIn = fis.read(readBuffer)) > 0) {
                        zip.write(readBuffer, 0, bytesIn);
                    }
                    // close the zip entry
                    zip.closeEntry();
                    fis.close();
                } else {
                    // we reached to a folder, zip it
                    String tempBase = basePath + file.getName() + "/";

                    // create the directory
                    ZipEntry entry = new ZipEntry(tempBase);
                    // Folder entries end in a slash, which is how ZipEntry.isDirectory tells them
                    // apart when unzipFiles rebuilds the tree.
                    zip.putNextEntry(entry);
                    // call this method recursively on current directory
                    zipSubDirectory(tempBase, file, zip);
                    // close the zip entry
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each non-empty part i as the UTF-8 entry PrefYedek<i>.txt. An empty part gets no
     * entry, so a later zip restore leaves that preference file untouched. Entries are not closed
     * explicitly, because the next putNextEntry, or closing the stream, closes the current one.
     */
    private static void stringsAsZipFile(ZipOutputStream zos, String[] prefFileMaddeleri) throws IOException {
        for (int i = 0; i < prefFileMaddeleri.length; i++) {
            if (prefFileMaddeleri[i].length() > 0) {
                zos.putNextEntry(new ZipEntry(PREFS_YEDEK + i + ".txt"));
                byte[] bytesMadde = prefFileMaddeleri[i].getBytes(StandardCharsets.UTF_8);
                zos.write(bytesMadde, 0, bytesMadde.length);
            }
        }
    }

    /**
     * true shows the OK button and hides the progress bar; false does the reverse. Long operations
     * call it with false when they start.
     */
    private void gizleGoster(boolean gizle) {
        if (gizle) {
            imbOK.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        } else {
            imbOK.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shares the local zip through a FileProvider content URI. The authority must match the
     * provider declared for the app, and the read grant flag lets the receiving app open the file.
     * If the zip is absent, nothing happens.
     */
    private void sdKartaShare() {
        File fZip = new File(anaPath + getResources().getString(R.string.yedekleme_klasor), BACKUP_FILE_NAME_ZIP);
        if (fZip.exists()) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("application/zip");
            // getUriForFile(Context context, String authority, File file)
            Uri uri = FileProvider.getUriForFile(activity, "com.ralvinor.okuma.provider", fZip);
            sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Yedekleme dosyasını paylaş...");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sharingIntent, "Yedekleme Dosyasını Paylaş."));
        }
    }

    /**
     * Only asks for confirmation; choosing and importing the file is left to the host activity
     * through yedeklemeDosyasiImportAction.
     */
    private void sdKarttanImport() {
        AlertDialog ad = new AlertDialog.Builder(activity)
                .setTitle("Yedekleme dosyası uygulamaya eklenecek. \"RNurOkumaYedek.zip\" dosyasını seçin.")
                .setMessage("Not: \"RNurOkumaYedek.zip\" cihazda bulunuyor olmalı.")
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam),
                        (dialog, which) -> yedeklemeInterface.yedeklemeDosyasiImportAction())
                .setNegativeButton(getResources().getString(R.string.vazgec),
                        (dialog, which) -> dialog.cancel()).create();
        ad.show();
    }


    /**
     * Builds the local zip in the backup folder: nine preference parts, then the RNurOkuma folder
     * tree. With selectYedekSonrasi true it continues to the Drive upload; otherwise it shows a
     * finished dialog with a share option. An IOException is only printed, and neither step
     * follows.
     */
    private void sdKartaYedekle(boolean selectYedekSonrasi) { // sd karta yedek alıyor
        gizleGoster(false);
        String mainAppDir = anaPath;
        File dYedek = new File(anaPath + getResources().getString(R.string.yedekleme_klasor));
        if (!dYedek.exists())
            dYedek.mkdir();
        File fZip = new File(dYedek, BACKUP_FILE_NAME_ZIP);
        // OkumaPrefs appears twice because parts 0 and 1 hold its non-.and and .and keys. The
        // position in this array is the part number used in entry names and on restore.
        String[] prefsNames_and = {"OkumaPrefs", "OkumaPrefs", "OkumaIsarets4", "WidgetPrefs",
                "OkumaKitapNotes", "OkumaKitapBoyama", "OkumaSabitRaf3", "GunlukProgramPrefs2", "OkumaDersNotlar2"};
        String[] prefFileMaddeleri = new String[9];
        for (int i = 0; i < prefsNames_and.length; i++) {
            prefFileMaddeleri[i] = yazilacakString(prefsNames_and[i], i);
            prefsNames_and[i] = prefsNames_and[i] + i;
        }
        try {
            // Opening the FileOutputStream overwrites any previous zip.
            ZipOutputStream zipFile = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(fZip)));

            // PrefYedek0.txt ... dosyalarını ziple içine ekle
            stringsAsZipFile(zipFile, prefFileMaddeleri);

            // RNurOkuma içindeki tüm dosyaları/klasörlerini ziple içine ekle
            zipSubDirectory("", new File(mainAppDir + "/RNurOkuma/"), zipFile);
            zipFile.close();  // sonunda bildirime gerek yok. enSonTarihYazilacak

            // yedekleme dosyaları varsa silelim (önceki tarzda) RNurOkumaPreferences
            File[] matchingFiles = dYedek.listFiles((dir, name) -> name.startsWith("RNurOkumaPreferences"));
            // The RNurOkumaPreferences files are removed once the new zip exists, so the date text
            // and the local restore see only the zip.
            for (File file : matchingFiles)
                file.delete();

            // Refreshes the date text and brings the OK button back before the Drive step or the
            // finished dialog.
            enSonYedeklemeYaz();
            if (selectYedekSonrasi)
                gDriveYedekle();
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("-Yaptığınız değişiklikler \"RNurOkumaYedek.zip\" dosyasına yedeklendi.")
                        .setNeutralButton("Paylaş", (dialog, which) -> sdKartaShare())
                        .setPositiveButton(R.string.tamam, null);
                builder.create().show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Local restore. It uses the zip when present and otherwise the separate RNurOkumaPreferences
     * files; a missing backup folder ends with a message.
     */
    private void sdKarttanGeriAlAll() {
        gizleGoster(false);

        // yedekleme klasörü yoksa dosya da yok demektir.
        File dYedek = new File(anaPath + getResources().getString(R.string.yedekleme_klasor));
        if (!dYedek.exists()) { // yedekleme dosyalarının bulunduğu klasor
            showMessage(R.string.yedekle_actitivty_2);
            return;
        }

        boolean zipVar = ziptenGeriAl(); // unzipFiles reports the zip's outcome (done or failed) itself
        boolean sonuc = zipVar || SDkarttanGeriAlEskiler(); // sonuc true ise bir işlem yapılmıştır.
        gizleGoster(true);
        // When the zip was found, unzipFiles has already either finished the dialog or shown its
        // failure message, so nothing more happens here.
        if (zipVar)
            return;
        if (sonuc)
            yedeklemeAlmaBitti();
        else
            showMessage("Geri Alma Başarısız oldu!");
    }

    /**
     * @return true: zipli dosyadan geri alma başarılı oldu anlamına gelmemektedir.
     * Yalnızca zip dosyasının bulunduğunu gösterir.
     */
    private boolean ziptenGeriAl() {
        // The path is plain concatenation, so it names the file that sdKartaYedekle writes only
        // when the folder string ends with a separator.
        String fileZip = anaPath + getResources().getString(R.string.yedekleme_klasor) + BACKUP_FILE_NAME_ZIP;
        File f = new File(fileZip);
        if (!f.exists())
            return false;
        else
            unzipFiles(f, anaPath + "/RNurOkuma/");
        return true;
    }

    /**
     * Reads the entries in order. PrefYedek entries are decoded as UTF-8 text, split by newline
     * and restored into their preference file if that part was ticked. Any other entry is written
     * to disk only when the card-notes box was ticked. Any exception logs, shows a failure toast
     * and skips yedeklemeAlmaBitti; a complete pass ends by calling it.
     */
    private void unzipFiles(File zipFile, String targetDirectory) {
        ZipInputStream zis;
        byte[] buffer = new byte[8192];
        try {
            if (!targetDirectory.endsWith(File.separator))
                targetDirectory += File.separator;
            File dir = new File(targetDirectory);
            // mkdirs creates RNurOkuma and any missing parents before the first entry is written.
            if (!dir.isDirectory())
                // noinspection ResultOfMethodCallIgnored
                dir.mkdirs();

            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile), 8192));
            try {
                ZipEntry ze;

                while ((ze = zis.getNextEntry()) != null) {
                    String path = ze.getName();
                    File unzipFile = new File(targetDirectory, path);

                    // arşiv girdisi hedef klasörün dışına yazamasın
                    if (!unzipFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        Toast.makeText(getContext(), "Güvenlik hatası", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Only the entry name chooses the branch, and PrefYedek entries are never
                    // written to disk.
                    if (path.startsWith("PrefYedek")) {
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            int cnt = zis.read(buffer, 0, 8192);
                            if (cnt == -1)
                                break;
                            String buffer1 = new String(buffer, 0, cnt, StandardCharsets.UTF_8);
                            sb.append(buffer1);
                        }
                        // closeEntry moves the stream past this entry before parsing, whatever the
                        // restore below does.
                        zis.closeEntry();

                        // "PrefYedekN.txt" adındaki N rakamı
                        int prefsSayisi = ze.getName().length();
                        char prefsSay = ze.getName().charAt(prefsSayisi - 5);
                        int prefsCount = prefsSay - '0';
                        String[] duzenlenecekSatirlar = sb.toString().split("\n");
                        // Parts and checkboxes are not matched one to one: part 1 uses index 3,
                        // and parts 2 and 3 use indexes 1 and 2.
                        switch (prefsCount) {
                            case 0: // Okuma/OkumaPrefs.xml
                                if (cb_geriAlSecili[0])
                                    geriAlDuzenleKaydet("OkumaPrefs", 0, duzenlenecekSatirlar);
                                break;
                            case 1: // OkumaPrefs.xml (.and ile biten anahtarlar)
                                if (cb_geriAlSecili[3])
                                    geriAlDuzenleKaydet("OkumaPrefs", 1, duzenlenecekSatirlar);
                                break;
                            case 2: // OkumaIsarets4.xml
                                if (cb_geriAlSecili[1])
                                    geriAlDuzenleKaydet("OkumaIsarets4", 2, duzenlenecekSatirlar);
                                break;
                            case 3: // widget vecizeler // WidgetPrefs.xml
                                if (cb_geriAlSecili[2])
                                    geriAlDuzenleKaydet("WidgetPrefs", 3, duzenlenecekSatirlar);
                                break;
                            case 4: // notlar // OkumaKitapNotes.xml
                                if (cb_geriAlSecili[4])
                                    geriAlDuzenleKaydet("OkumaKitapNotes", 4, duzenlenecekSatirlar);
                                break;
                            case 5: // boyamalar/vurgular // OkumaKitapBoyama.xml
                                if (cb_geriAlSecili[5])
                                    geriAlDuzenleKaydet("OkumaKitapBoyama", 5, duzenlenecekSatirlar);
                                break;
                            case 6: // sabit kitaplar // OkumaSabitRaf3.xml
                                if (cb_geriAlSecili[6])
                                    geriAlDuzenleKaydet("OkumaSabitRaf3", 6, duzenlenecekSatirlar);
                                break;
                            case 7: // GunlukProgramPrefs2.xml
                                if (cb_geriAlSecili[7])
                                    geriAlDuzenleKaydet("GunlukProgramPrefs2", 7, duzenlenecekSatirlar);
                                break;
                            case 8: // OkumaDersNotlar2.xml
                                if (cb_geriAlSecili[8])
                                    geriAlDuzenleKaydet("OkumaDersNotlar2", 8, duzenlenecekSatirlar);
                                break;
                        }
                    } else if (cb_geriAlKarttakiNotlar) {
                        // targetDirectory already ends in a separator, so the entry name is
                        // appended as stored, for example RNurOkuma/notes/a.txt.
                        String filename = targetDirectory + ze.getName();
                        File file2 = new File(filename);
                        // A directory entry only creates its folder. A file entry first creates
                        // its parent folders, because its folder may have no entry of its own or
                        // may come later.
                        if (ze.isDirectory()) {
                            if (!file2.isDirectory())
                                // noinspection ResultOfMethodCallIgnored
                                file2.mkdirs();
                        } else {
                            File parentDir = file2.getParentFile();
                            if (parentDir != null && !parentDir.isDirectory()) {
                                // noinspection ResultOfMethodCallIgnored
                                parentDir.mkdirs();
                            }
                            // false means overwrite, so an existing file at the same path is
                            // replaced.
                            FileOutputStream fos = new FileOutputStream(file2, false);
                            BufferedOutputStream dest = new BufferedOutputStream(fos, 8192);
                            try {
                                int count2;
                                while ((count2 = zis.read(buffer, 0, 8192)) != -1)
                                    dest.write(buffer, 0, count2);
                                zis.closeEntry();
                            } finally {
                                dest.flush();
                                dest.close();
                            }
                        }
                    }
                }
            } finally {
                zis.close();
            }

        } catch (Exception e) {
            Log.e("zzz", "Unzip exception", e);
            showMessage("Geri Alma Başarısız oldu!");
            return;
        }
        yedeklemeAlmaBitti();
    }

    /**
     * Parses the older single-text backup, in which parts follow one another, each preceded by a
     * header name. Each part runs up to the next header, and entries inside it are split by
     * SPLT_STR1. Each step adds the header's length to find where a part starts: 11 for
     * OkumaPrefs1, 13 for OkumaIsarets4, 15 for OkumaKitapNotes, 16 for OkumaKitapBoyama, 14 for
     * OkumaSabitRaf3, 19 for GunlukProgramPrefs2.
     */
    private void dropbox_gDrive_danGeriAl(String yedekDropGDrive) {
        // her bölüm, tercih dosyası adından (ör. "OkumaPrefs1", "OkumaIsarets4") hemen sonra başlıyor
        int indexPref1 = 11;
        // The text is expected to start with an 11-character header. For example, that header
        // followed by a__ 1-_-_-b__ true and then OkumaPrefs1 gives part 0 as a__ 1 and b__ true.
        // Every header up to OkumaSabitRaf3 must be present; a missing one makes indexOf return
        // -1, and substring then throws.
        int indexPref2Ad = yedekDropGDrive.indexOf("OkumaPrefs1", indexPref1);
        if (cb_geriAlSecili[0])
            geriAlDuzenleKaydet("OkumaPrefs"
                    , 0, yedekDropGDrive.substring(indexPref1, indexPref2Ad).split(SPLT_STR1));

        int indexPref2 = indexPref2Ad + 11;
        int indexOkumaIsaretAd = yedekDropGDrive.indexOf("OkumaIsarets4", indexPref2);
        if (cb_geriAlSecili[3])
            geriAlDuzenleKaydet("OkumaPrefs"
                    , 1, yedekDropGDrive.substring(indexPref2, indexOkumaIsaretAd).split(SPLT_STR1));

        int indexOkumaIsaret = indexOkumaIsaretAd + 13;
        int indexWidgetPrefsAd = yedekDropGDrive.indexOf("WidgetPrefs", indexOkumaIsaret);
        if (cb_geriAlSecili[1])
            geriAlDuzenleKaydet("OkumaIsarets4"
                    , 2, yedekDropGDrive.substring(indexOkumaIsaret, indexWidgetPrefsAd).split(SPLT_STR1));

        int indexWidgetPrefs = indexWidgetPrefsAd + 11;
        int indexOkumaKitapNotesAd = yedekDropGDrive.indexOf("OkumaKitapNotes", indexWidgetPrefs);
        // Parts 3 and 4 also turn _-_-_ into newlines before they are split into entries.
        if (cb_geriAlSecili[2])
            geriAlDuzenleKaydet("WidgetPrefs"
                    , 3, yedekDropGDrive.substring(indexWidgetPrefs, indexOkumaKitapNotesAd).replaceAll("_-_-_", "\n").split(SPLT_STR1));

        int indexOkumaKitapNotes = indexOkumaKitapNotesAd + 15;
        int indexOkumaKitapBoyamaAd = yedekDropGDrive.indexOf("OkumaKitapBoyama", indexOkumaKitapNotes);
        if (cb_geriAlSecili[4])
            geriAlDuzenleKaydet("OkumaKitapNotes"
                    , 4, yedekDropGDrive.substring(indexOkumaKitapNotes, indexOkumaKitapBoyamaAd).replaceAll("_-_-_", "\n").split(SPLT_STR1));

        int indexOkumaKitapBoyama = indexOkumaKitapBoyamaAd + 16;
        int indexOkumaSabitRafAd = yedekDropGDrive.indexOf("OkumaSabitRaf3", indexOkumaKitapBoyama);
        if (cb_geriAlSecili[5])
            geriAlDuzenleKaydet("OkumaKitapBoyama"
                    , 5, yedekDropGDrive.substring(indexOkumaKitapBoyama, indexOkumaSabitRafAd).split(SPLT_STR1));

        int indexOkumaSabitRaf = indexOkumaSabitRafAd + 14;
        int indexGunlukProgramAd = yedekDropGDrive.indexOf("GunlukProgramPrefs2", indexOkumaSabitRaf);
        // The last two headers are optional. Without GunlukProgramPrefs2, the OkumaSabitRaf3 part
        // runs to the end of the text and parts 7 and 8 are skipped.
        int indexSonSabitRaf = indexGunlukProgramAd < 0 ? yedekDropGDrive.length() : indexGunlukProgramAd;
        if (cb_geriAlSecili[6])
            geriAlDuzenleKaydet("OkumaSabitRaf3"
                    , 6, yedekDropGDrive.substring(indexOkumaSabitRaf, indexSonSabitRaf).split(SPLT_STR1));

        if (indexGunlukProgramAd >= 0) {
            int indexGunlukProgram = indexGunlukProgramAd + 19;
            int indexOkumaDersNotlarAd = yedekDropGDrive.indexOf("OkumaDersNotlar2", indexGunlukProgram);
            int indexSonGunlukProgram = indexOkumaDersNotlarAd < 0 ? yedekDropGDrive.length() : indexOkumaDersNotlarAd;
            if (cb_geriAlSecili[7])
                geriAlDuzenleKaydet("GunlukProgramPrefs2"
                        , 7, yedekDropGDrive.substring(indexGunlukProgram, indexSonGunlukProgram).split(SPLT_STR1));

            if (indexOkumaDersNotlarAd >= 0) {
                int indexOkumaDersNotlar = indexOkumaDersNotlarAd + 16;
                if (cb_geriAlSecili[8])
                    geriAlDuzenleKaydet("OkumaDersNotlar2"
                            , 8, yedekDropGDrive.substring(indexOkumaDersNotlar, yedekDropGDrive.length()).split(SPLT_STR1));
            }
        }

        // Reached only if no substring call threw; it then closes the dialog like the other
        // restore paths.
        yedeklemeAlmaBitti();
    }

    // dialoğu kapat
    private void yedeklemeAlmaBitti() {
        yedeklemeInterface.yedeklemeAction();
        dismiss();
    }

    /**
     * Restores from RNurOkumaPreferences0 to RNurOkumaPreferences8 in the backup folder. It
     * returns false when no such file exists, and otherwise true even if some parts are missing;
     * geriAlDuzenleKaydet reports those one by one.
     */
    private boolean SDkarttanGeriAlEskiler() {

        String prefsYedekYeri = anaPath + getResources().getString(R.string.yedekleme_klasor);
        File prefsYedekFolder = new File(prefsYedekYeri);

        // önce eski yedek dosyaları var mı diye bakıyoruz
        String[] prefsPathList = prefsYedekFolder.list((dir, name) -> name.startsWith("RNurOkumaPreferences"));
        if (prefsPathList.length == 0)
            return false;

        if (cb_geriAlSecili[0])
            geriAlDuzenleKaydet("OkumaPrefs", 0, prefSDFileMaddeleriAl(prefsYedekFolder, 0));
        if (cb_geriAlSecili[3])
            geriAlDuzenleKaydet("OkumaPrefs", 1, prefSDFileMaddeleriAl(prefsYedekFolder, 1));
        if (cb_geriAlSecili[1])
            geriAlDuzenleKaydet("OkumaIsarets4", 2, prefSDFileMaddeleriAl(prefsYedekFolder, 2));
        if (cb_geriAlSecili[2])
            geriAlDuzenleKaydet("WidgetPrefs", 3, prefSDFileMaddeleriAl(prefsYedekFolder, 3));
        if (cb_geriAlSecili[4])
            geriAlDuzenleKaydet("OkumaKitapNotes", 4, prefSDFileMaddeleriAl(prefsYedekFolder, 4));
        if (cb_geriAlSecili[5])
            geriAlDuzenleKaydet("OkumaKitapBoyama", 5, prefSDFileMaddeleriAl(prefsYedekFolder, 5));
        if (cb_geriAlSecili[6])
            geriAlDuzenleKaydet("OkumaSabitRaf3", 6, prefSDFileMaddeleriAl(prefsYedekFolder, 6));
        if (cb_geriAlSecili[7])
            geriAlDuzenleKaydet("GunlukProgramPrefs2", 7, prefSDFileMaddeleriAl(prefsYedekFolder, 7));
        if (cb_geriAlSecili[8])
            geriAlDuzenleKaydet("OkumaDersNotlar2", 8, prefSDFileMaddeleriAl(prefsYedekFolder, 8));

        return true;
    }

    /**
     * Asks which parts to restore, then runs the restore selected by deger: 0 uses the local
     * backup folder, 2 the zip just downloaded from Drive, and anything else the older Drive text
     * in yedekStr. The selection array is recreated on every call before the dialog shows.
     */
    public void geriAlSonDialog(int deger, String yedekStr) {
        @SuppressLint("InflateParams") final View alertView = getLayoutInflater().inflate(R.layout.yedekle_ayarlar, ll_container, false);
        // Ten slots, of which indexes 0 to 8 are filled below.
        cb_geriAlSecili = new boolean[10]; // bize ait ayarlar

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.ayarlar_hangi_yedekler);
        builder.setView(alertView)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam),
                        (dialog, id) -> {
                            cb_geriAlSecili[0] = ((CheckBox) alertView.findViewById(R.id.checkBoxAyarYedek)).isChecked();
                            cb_geriAlSecili[1] = ((CheckBox) alertView.findViewById(R.id.checkBoxIsaretYedek)).isChecked();
                            cb_geriAlSecili[2] = ((CheckBox) alertView.findViewById(R.id.checkBoxVecizeYedek)).isChecked();
                            cb_geriAlSecili[3] = ((CheckBox) alertView.findViewById(R.id.checkBoxKitabSonYedek)).isChecked();
                            cb_geriAlSecili[4] = ((CheckBox) alertView.findViewById(R.id.checkBoxNotlarYedek)).isChecked();
                            cb_geriAlSecili[5] = ((CheckBox) alertView.findViewById(R.id.checkBoxVurgularYedek)).isChecked();
                            cb_geriAlSecili[6] = ((CheckBox) alertView.findViewById(R.id.checkBoxSabitKitaplarYedek)).isChecked();
                            cb_geriAlSecili[7] = ((CheckBox) alertView.findViewById(R.id.checkBoxProgrmalarYedek)).isChecked();
                            cb_geriAlSecili[8] = ((CheckBox) alertView.findViewById(R.id.checkBoxMehazToplaYedek)).isChecked();
                            cb_geriAlKarttakiNotlar = ((CheckBox) alertView.findViewById(R.id.cb_yedekKarttakiNotlar)).isChecked();

                            // Mode 2 calls ziptenGeriAl directly, so unlike mode 0 it never falls
                            // back to the separate preference files.
                            if (deger == 0)
                                sdKarttanGeriAlAll();
                            else if (deger == 2) // drive'dan indirilen zip dosyasından geri alma
                                ziptenGeriAl();
                            else if (yedekStr != null)
                                dropbox_gDrive_danGeriAl(yedekStr);

                            dialog.cancel();
                        }).setNegativeButton(getResources().getString(R.string.vazgec),
                (dialog, id) -> dialog.cancel());
        builder.create().show();
    }

    /**
     * Reads RNurOkumaPreferences<countPrefs> whole, sized by available(), decodes it with the
     * platform default charset and splits it into lines. A missing file, empty content or any
     * exception returns null, which geriAlDuzenleKaydet turns into a message for that part. A
     * short read only shows a message and still returns what was read.
     */
    private String[] prefSDFileMaddeleriAl(File sdCardPref, int countPrefs) {
        File file = new File(sdCardPref, "RNurOkumaPreferences" + countPrefs);
        if (file.exists()) {
            FileInputStream fis;
            try {
                fis = new FileInputStream(file);
                int size = fis.available();
                byte[] buffer = new byte[size];
                if (fis.read(buffer, 0, size) < size) {
                    showMessage(R.string.namaz_vakit_no_dosya);
                }
                String yedek_str = new String(buffer);

                fis.close();
                if (yedek_str.equals("")) {
                    return null;
                } else {
                    return yedek_str.split("\n");
                }
            } catch (Exception ex) {
                return null;
            }

        } else
            return null;
    }

    /**
     * Writes parsed lines back into prefName with a type chosen by part. Part 0 stores true/false
     * as booleans, a fixed set of keys as strings, and anything else as an int with a string
     * fallback. Part 1 stores longs. Part 3 stores booleans, WidgetVecize/WidgetMehaz keys as
     * strings with \r turned back into newlines, and everything else as ints. The other parts
     * store strings. Keys missing from the backup are left as they are.
     */
    private void geriAlDuzenleKaydet(String prefName
            , int countPrefs, String[] maddeler) {

        if (maddeler != null) {
            boolean weatherProgrammaOrWidgetChanged = false;
            // Opens the same file name that yazilacakString read during backup, so the values
            // return to where they came from.
            SharedPreferences sharedPref = activity.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            for (String madde : maddeler) { // hata olabilir. onu ayrıca önemsemiyorum.
                // Lines shorter than 3 characters or without MADDE_STR are not entries, such as
                // the blank lines that splitting can leave.
                if (madde.length() < 3)
                    continue;
                if (!madde.contains(MADDE_STR))
                    continue;
                // For example, the line kName__ abc gives key kName and value abc, which starts 3
                // characters after the separator.
                String key = madde.substring(0, madde.indexOf(MADDE_STR));
                String value = madde.substring(madde.indexOf(MADDE_STR) + 3);

                if (countPrefs == 0) {
                    if (value.equals("true") || value.equals("false"))
                        editor.putBoolean(key, Boolean.parseBoolean(value));
                    else if (key.equals("Filename") || key.equals("kName") || key.equals("kitaplikRafSirasi41")
                            || key.equals("kisaretGrups2") || key.equals("sorguKodu4") || key.equals("kopyaSecimStr") || key.equals("defaultDosya"))
                        editor.putString(key, value);
                    else {
                        try { // mümkünse integer değer alalım int
                            editor.putInt(key, Integer.parseInt(value));
                        } catch (Exception ex) {
                            editor.putString(key, value);
                        }
                    }
                } else if (countPrefs == 1) // OkumaPrefs (.and)
                    editor.putLong(key, Long.parseLong(value));
                else if (countPrefs == 2) // OkumaIsarets4
                    editor.putString(key, value);
                else if (countPrefs == 3) { // WidgetPrefs
                    // Any entry in the widget part marks the widgets for a refresh after the loop.
                    weatherProgrammaOrWidgetChanged = true;
                    // Unlike part 0, parts 1 and 3 have no fallback. A value that is not a boolean
                    // or a named string key must parse as a number, or the exception reaches the
                    // caller; inside unzipFiles that counts as a failed restore.
                    if (value.equals("true") || value.equals("false"))
                        editor.putBoolean(key, Boolean.parseBoolean(value));
                    else if (key.startsWith("WidgetVecize") || key.startsWith("WidgetMehaz"))
                        editor.putString(key, value.replaceAll("\r", "\n"));
                    else
                        editor.putInt(key, Integer.parseInt(value));
                } else if (countPrefs == 4) // (OkumaKitapNotes)
                    editor.putString(key, value.replaceAll("\r", "\n"));
                else if (countPrefs == 5) // (OkumaKitapBoyama)
                    editor.putString(key, value);
                else if (countPrefs == 6) // (OkumaSabitRaf)
                    editor.putString(key, value);
                else if (countPrefs == 7)  // (GunlukProgramPrefs)
                    editor.putString(key, value);
                else if (countPrefs == 8) // (OkumaDersNotlar)
                    editor.putString(key, value.replaceAll("\r", "\n"));

                // commit writes synchronously after every entry, so earlier entries stay saved if
                // a later one throws.
                editor.commit();
            }

            // Refreshes widgets so restored widget settings show at once. VecizeWidget's onUpdate
            // runs directly for its placed widgets, and the stack widget's list is told that its
            // data changed.
            if (weatherProgrammaOrWidgetChanged) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getContext());

                // Vecize Widget
                ComponentName w2dActivity = new ComponentName(activity, VecizeWidget.class);
                int[] appWidgetIdsStack = appWidgetManager.getAppWidgetIds(w2dActivity);
                if (appWidgetIdsStack.length > 0)
                    new VecizeWidget().onUpdate(getContext(), appWidgetManager, appWidgetIdsStack);

                // Stack widget
                ComponentName nActivity = new ComponentName(activity, StackWidgetProvider.class);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(nActivity);
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.stack_view);
            }
        } else {
            // A null part means its source was missing or empty; parts 7 and 8 share one message.
            switch (countPrefs) {
                case 0:
                    showMessage(R.string.yedekle_actitivty_4);
                    break;
                case 1:
                    showMessage(R.string.yedekle_actitivty_5);
                    break;
                case 2:
                    showMessage(R.string.yedekle_actitivty_6);
                    break;
                case 3:
                    showMessage(R.string.yedekle_actitivty_7);
                    break;
                case 4:
                    showMessage(R.string.yedekle_actitivty_8);
                    break;
                case 5:
                    showMessage(R.string.yedekle_actitivty_9);
                    break;
                case 6:
                    showMessage(R.string.yedekle_actitivty_11);
                    break;
                case 7:
                case 8:
                    showMessage(R.string.yedekle_actitivty_12);
                    break;
            }
        }

    }

    /**
     * Implemented by the host activity. yedeklemeAction is called after restored data is written,
     * and yedeklemeDosyasiImportAction when the user confirms importing a zip.
     */
    public interface YedeklemeInterface {
        void yedeklemeAction();

        void yedeklemeDosyasiImportAction();
    }

}
