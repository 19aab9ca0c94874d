package com.ralvinor.okumaeng;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.ralvinor.okumaeng.alerts.AlertSpeechIlkKelimelerDialog;
import com.ralvinor.okumaeng.genel.AramaKelimeType;
import com.ralvinor.okumaeng.genel.LinesType;
import com.ralvinor.okumaeng.genel.TextIndent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

public class OkumaBaseActivity extends AppCompatActivity
{
    public static InputStream fis;
    static boolean sagdanSolaVar;
    AramaKelimeType[] aramaKelimeleriSearch;
    /**
     * Sized 256, one slot for each unsigned byte value, and reused by every search from this
     * activity.
     */
    int[] skipSearch = new int[256];

    /**
     * Indices 0-31 must stay in step with backDesenArkaRenkAl and backDesenKucukImageAl. Any other
     * index returns null.
     */
    Bitmap backDesenBitmapResourceAl(int indis)
    {
        switch (indis){
            case 0:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back01a);
            case 1:
                return BitmapFactory.decodeResource(getResources(), R.drawable.nurris_back);
            case 2:
                return BitmapFactory.decodeResource(getResources(), R.drawable.naguba_back);
            case 3:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back3);
            case 4:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back4);
            case 5:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back5);
            case 6:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back6);
            case 7:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back7);
            case 8:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back8);
            case 9:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back9);
            case 10:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back11);
            case 11:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back2);
            case 12:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_1);
            case 13:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_2);
            case 14:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_3);
            case 15:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_4);
            case 16:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_5);
            case 17:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_6);
            case 18:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_7);
            case 19:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_8);
            case 20:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_9);
            case 21:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_10);
            case 22:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_11);
            case 23:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_12);
            case 24:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_13);
            case 25:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_14);
            case 26:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_15);
            case 27:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_16);
            case 28:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_17);
            case 29:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_18);
            case 30:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_19);
            case 31:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_20);
        }
        return null;
    }
    /**
     * An index outside 0-31 falls back to white.
     */
    int backDesenArkaRenkAl(int indis)
    {
        switch (indis){
            case 0:
                return Color.rgb(240,232,209);
            case 1:
                return Color.rgb(245,243,225);
            case 2:
                return Color.rgb(239,198,144);
            case 3:
                return Color.rgb(194,156,81);
            case 4:
                return Color.rgb(174,189,222);
            case 5:
                return Color.rgb(221,221,221);
            case 6:
                return Color.rgb(244,239,217);
            case 7:
                return Color.rgb(232,218,209);
            case 8:
                return Color.rgb(182,225,255);
            case 9:
                return Color.rgb(254,255,189);
            case 10:
                return Color.rgb(251,234,206);
            case 11:
                return Color.rgb(255,254,211);
            case 12:
                return Color.rgb(238,239,233);
            case 13:
                return Color.rgb(206,206,206);
            case 14:
                return Color.rgb(231,231,229);
            case 15:
                return Color.rgb(252,252,252);
            case 16:
                return Color.rgb(226,227,209);
            case 17:
                return Color.rgb(247,251,192);
            case 18:
                return Color.rgb(250,251,253);
            case 19:
                return Color.rgb(155,204,219);
            case 20:
                return Color.rgb(229,229,229);
            case 21:
                return Color.rgb(223,215,204);
            case 22:
                return Color.rgb(189,170,189);
            case 23:
                return Color.rgb(255,255,255);
            case 24:
                return Color.rgb(249,248,244);
            case 25:
                return Color.rgb(222,222,222);
            case 26:
                return Color.rgb(247,236,216);
            case 27:
                return Color.rgb(87,75,61);
            case 28:
                return Color.rgb(245,242,233);
            case 29:
                return Color.rgb(92,85,77);
            case 30:
                return Color.rgb(229,225,196);
            case 31:
                return Color.rgb(160,158,135);
        }
        return Color.rgb(255,255,255);
    }
    /**
     * Always false unless the static sagdanSolaVar flag is set, whatever the file name is.
     */
    static boolean sagdanSola(String fileNameFull) {
        if (sagdanSolaVar) {
            return sagdanSolaBul(fileNameFull);
        } else {
            return false;
        }
    }
    static boolean sagdanSolaBul(String fileNameFull) {
        return fileNameFull.startsWith("os") || fileNameFull.startsWith("ar")
                || fileNameFull.startsWith("frs_")
                || fileNameFull.startsWith("kuran")
                || fileNameFull.startsWith("hizb")
                || fileNameFull.startsWith("cevsen")
                || fileNameFull.startsWith("tesbihat")
                || fileNameFull.startsWith("celcelutiye");
    }

    /**
     * Every dialog shown here uses the same fragment tag.
     */
    void dialogFragmentGoster(DialogFragment df) {
        FragmentManager fm = getSupportFragmentManager();
        String tag_quick_tarih_cevirme = "quick_tarih_cevirme_dialog";
        df.setRetainInstance(true);
        df.show(fm, tag_quick_tarih_cevirme);
    }

    /**
     * Checks for a speech recognizer first, so startActivityForResult is not called when none is
     * installed. Asks for up to 10 Turkish results, and id comes back as the request code.
     */
    void speechYap(String s, int id) {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            Toast.makeText(this, R.string.kitap_sec_activity_1,
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    s
            );
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "tr_TR");
            startActivityForResult(intent, id);
        }
    }

    /**
     * Loads the whole asset chosen by the word's first letter and searches it for the word. A
     * missing asset means "not found" with no message. A read error shows a toast and also returns
     * false.
     */
    boolean kelimeMevcud(AramaKelimeType aramaKelimeleriSearch, int[] skipSearch) {
        boolean sonuc = false;
        byte[] baytlar1 = null;
        try {
            AssetManager assetManager = getAssets();
            String kelimeIlkHarf = check_istimalHarfBul(aramaKelimeleriSearch.getKelime());
            try {
                // Stored in the shared static field, so every instance and caller sees the last
                // stream opened here.
                fis = assetManager.open("check/check_" + kelimeIlkHarf + ".and");
            } catch (IOException e) {
                fis = null;
            }
            if (fis != null) {
                baytlar1 = new byte[fis.available()];
                fis.read(baytlar1);
                fis.close();
            }
        } catch (IOException e) {
            fis = null;
            Toast.makeText(this, R.string.kulli_arama_actitivty_11,
                    Toast.LENGTH_LONG).show();
            return false;
        }
        if (baytlar1 != null) {
            int k_index = first_search(baytlar1, skipSearch,
                    0, baytlar1.length, aramaKelimeleriSearch, true,
                    0, false);

            if (k_index >= 0) sonuc = true;
        }
        return sonuc;
    }

    /**
     * Builds one candidate phrase per recognizer result from its words longer than 2 characters
     * that appear in the check assets. Identical phrases are listed once. The dialog opens even if
     * no phrase survives, but not when there are no results at all.
     */
    void speechKelimeleriListele(ArrayList<String> matches) {
        if (matches == null || matches.size() == 0) return;
        List<String> sonuc = new ArrayList<>();
        for (int i = 0; i < matches.size(); i++) {
            String[] arkaParca = matches.get(i).split(" ");
            StringBuilder ilkKelimeler = new StringBuilder();
            for (String arkaKelime : arkaParca) {
                if (arkaKelime.length() <= 2) continue;
                // Replaces the aramaKelimeleriSearch field; only its first entry is checked, and a
                // null result skips the word.
                akilliAramaSearch(arkaKelime, false);
                if (aramaKelimeleriSearch == null)
                    continue;
                aramaPreProcessing(aramaKelimeleriSearch, skipSearch,
                        true, true, true, true,
                        false, false, false);
                if (kelimeMevcud(aramaKelimeleriSearch[0], skipSearch)) {
                    if (ilkKelimeler.length() > 0) ilkKelimeler.append(" ");
                    ilkKelimeler.append(aramaKelimeleriSearch[0].getKelime());
                }
            }
            if (ilkKelimeler.length() > 0) {
                if (!sonuc.contains(ilkKelimeler.toString())) {
                    sonuc.add(ilkKelimeler.toString());
                }
            }
        }
        AlertSpeechIlkKelimelerDialog altDiyalog = AlertSpeechIlkKelimelerDialog.newInstance(this, sonuc);
        altDiyalog.setRetainInstance(true);
        altDiyalog.show(getSupportFragmentManager(), "alert_dialog_listview");
    }

    /**
     * Types 2, 3 and 7 always center. Type 6 centers only when sadeceOrta is true. Type 10 forces
     * left and type 4 forces right; all other types keep the given indent.
     */
    public static TextIndent satirIndentBul(LinesType lineType, TextIndent textIndent, boolean sadeceOrta) {
        TextIndent indent;
        if (lineType.paintType == 3
                || lineType.paintType == 2
                || lineType.paintType == 7
                || (lineType.paintType == 6 && sadeceOrta)
        ) {
            indent = TextIndent.CENTER;
        } else if (lineType.paintType == 10) {
            indent = TextIndent.LEFT;
        } else if (lineType.paintType == 4) {
            indent = TextIndent.RIGHT;
        } else {
            indent = textIndent;
        }
        return indent;
    }
    /**
     * Returns false when the system service or the active network is null.
     */
    public static boolean isInternetConnectionActive(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A line ends at either LF or CR, so CRLF and bare CR text both count.
     */
    public static boolean sonHarfEnterMi(String burayaKadarKelime) {
        return burayaKadarKelime.endsWith("\n") || burayaKadarKelime.endsWith("\r");
    }

    public static boolean ilkHarfEnterMi(String sonrakiSatir) {
        return sonrakiSatir.startsWith("\n") || sonrakiSatir.startsWith("\r");
    }

    /**
     * Moves a tree recursively into kalacaklarFile. A file that already exists at the target is
     * kept, and the source copy is deleted instead. Each source folder is deleted after its
     * contents, so the delete only succeeds if everything in it was moved.
     */
    void dosyalariTasi(File asillari, File kalacaklarFile) {
        if (!kalacaklarFile.exists()) {
            kalacaklarFile.mkdir();
        }
        File[] files = asillari.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    File ynKalacaklarFile = new File(kalacaklarFile.getAbsolutePath()
                            + "/" + file.getName());
                    dosyalariTasi(file, ynKalacaklarFile);
                    file.delete();
                } else {
                    File kalacak = new File(kalacaklarFile.getAbsolutePath() + "/" + file.getName());
                    if (!kalacak.exists())
                        file.renameTo(kalacak);
                    else {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Works only on API 23 and above with read permission granted. Mode 1 moves the whole
     * RNurOkuma folder. Any other value moves only the RNurSesler subfolders whose names start
     * with "en".
     */
    void dosyalariPrivateAlanaYedekle(int okumaPhonozik) {
        // public folder ve alt dizinlerini private folder ta kaydedilmiş yere taşı.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                String externalDir = Environment.getExternalStorageDirectory().getPath();
                File yeniImportYeri = getExternalFilesDir(null);
                if (yeniImportYeri == null) {
                    return;
                }
                String internalDir = yeniImportYeri.getPath();
                String ekOkulatexko;
                String ekPhonozik;
                if (okumaPhonozik == 1) {
                    ekOkulatexko = "/RNurOkuma";
                    File asillarFile = new File(externalDir + ekOkulatexko);
                    if (!asillarFile.exists()) return;
                    dosyalariTasi(asillarFile, new File(internalDir + ekOkulatexko));
                    asillarFile.delete();
                } else {
                    ekPhonozik = "/RNurSesler";
                    File asillarFile = new File(externalDir + ekPhonozik);
                    if (!asillarFile.exists()) return;
                    for (File file : asillarFile.listFiles()) {
                        if (file.getName().startsWith("en")) {
                            dosyalariTasi(file, new File(internalDir + "/RnurSesler/"
                                    + file.getName()));
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * The source is deleted only after transferTo returns, so an exception while opening or
     * copying keeps the original.
     */
    public static void moveFile(File sourceFile, File destFile) throws IOException {
        try (FileChannel inChannel = new FileInputStream(sourceFile).getChannel();
             FileChannel outChannel = new FileOutputStream(destFile).getChannel()) {
            inChannel.transferTo(0, inChannel.size(), outChannel);
            sourceFile.delete();
        }
    }

    /**
     * Returns true only if the copy opens as a zip. A copy that fails this check is deleted, so no
     * damaged zip stays at destFile.
     */
    public static boolean copyZipFile(File sourceFile, File destFile) {
        try {
            FileChannel inChannel = new FileInputStream(sourceFile).getChannel();
            FileChannel outChannel = new FileOutputStream(destFile).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("abx", sourceFile.getName() + " - 1.hata");
            return false;
        }
        boolean sagSonuc = zipKontrol(destFile);
        if (sagSonuc) {
            Log.d("abx", sourceFile.getName() + " - 2. OK");
        } else {
            Log.d("abx", sourceFile.getName() + " - 3.hata");
            destFile.delete();
        }
        return sagSonuc;
    }

    /**
     * Reads up to 4096 bytes per call into the 8192-byte buffer. Any exception deletes the partial
     * destination and returns false.
     */
    static boolean kopyalaFromDocumentFileToZip(Context context, DocumentFile sourceDF, File destFile) {
        //document file
        try {
            InputStream in = context.getContentResolver().openInputStream(sourceDF.getUri());
            FileOutputStream fos = new FileOutputStream(destFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf, 0, 4096)) != -1)
                bos.write(buf, 0, len);
            bos.flush();
            bos.close();
            fos.close();
            in.close();
            boolean sagSonuc = zipKontrol(destFile);
            Log.d("abx1",destFile.getName()+" - zip sağlam="+sagSonuc);
            return sagSonuc;
        } catch (Exception e) {
            e.printStackTrace();
            destFile.delete();
            Log.d("abx1",destFile.getName()+" - 3. hata");
            return false;
        }
    }
    /**
     * Opening the archive is the check. A file that does not open as a zip is deleted as a side
     * effect, and a missing file returns false.
     */
    static boolean zipKontrol(File zipFile) {
        if (zipFile.exists()) {
            try {
                ZipFile zf = new ZipFile(zipFile);
                int girdiSayisi = zf.size();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                zipFile.delete();
                Log.d("aabbc", "zip silindi.");
            }
        } else {
            return false;
        }
        return false;
    }
    public static void scheduleAlarms(Context context, boolean varOlanlariIptalEt) {
        SharedPreferences preferences = context.getSharedPreferences("GunlukProgramPrefs2",
                Context.MODE_PRIVATE);
        String okumaProgramKitaplar = preferences.getString("OkumaProgramKitaplar2", "");
        String[] split = okumaProgramKitaplar.split(" ");
        // An empty preference splits to a single empty string, which this check skips. The widget
        // update alarm below is still set even when no programs are stored.
        if (!split[0].equals(""))
            for (String programIsmi : split) {
                if (varOlanlariIptalEt) {
                    PollReceiverCancelAlarm(context, programIsmi);
                }
                PollReceiverAlarmKur(context, programIsmi);
                Log.d("abc", "Alarm kur çağrıldı");
            }
        ProgramVecizeWidget.programWidgetUpdateAlarmKur(context);
    }

    static void PollReceiverAlarmKur(Context context, String programName) {
        Calendar calendar = Calendar.getInstance();
        int gunInt = PBilgiClass.dateToGunBasedInt(calendar);
        PBilgiClass pBilgiClass = new PBilgiClass(context, programName);
        // A program with _uyariGoster equal to 1 gets no work scheduled, and any earlier work for
        // it is left as it is.
        if (pBilgiClass._uyariGoster == 1) return;

        if (pBilgiClass._baslangicTarihiGunBased <= gunInt) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Compares minutes since midnight. An alarm set for exactly the current minute counts
            // as passed: at 08:30 with an alarm of 08:30, 510 <= 510, so it moves to tomorrow.
            if (pBilgiClass._uyariSaat * 60 + pBilgiClass._uyariMin
                    <= (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE))) {
                //alarm saati geçmiş, yarına kur
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        } else {
            //program başlamadı. Program başladığında ayarlanacak.
            long ms = (long) pBilgiClass._baslangicTarihiGunBased * 24 * 3600 * 1000
                    + PBilgiClass.baseTimeVerMsec();
            Date dt = new Date(ms);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.YEAR, cal.get(Calendar.YEAR));
            calendar.set(Calendar.DATE, cal.get(Calendar.DATE));
            calendar.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        }
        calendar.set(Calendar.HOUR_OF_DAY, pBilgiClass._uyariSaat);
        calendar.set(Calendar.MINUTE, pBilgiClass._uyariMin);
        calendar.set(Calendar.SECOND, 0);
        // Becomes the initial delay and is also passed to the worker as "milisec"; the hour,
        // minute and second are set after the date, so the delay ends on a whole minute.
        long milliseconds = calendar.getTimeInMillis() - System.currentTimeMillis();

        Data data1 = new Data.Builder()
                .putLong("milisec", milliseconds)
                .putString("prgName", programName)
                .build();
        OneTimeWorkRequest widgetProgramTransfer =
                new OneTimeWorkRequest.Builder(WidgetWorkerProgramIkaz.class)
                        .setInputData(data1)
                        .setInitialDelay(milliseconds, TimeUnit.MILLISECONDS)
                        .addTag(programName + "_worker")
                        .build();

        // A unique name with REPLACE keeps at most one pending reminder per program, so calling
        // this again reschedules it instead of adding a second one.
        WorkManager.getInstance(context)
                .beginUniqueWork(
                        programName + "_worker",
                        ExistingWorkPolicy.REPLACE,
                        widgetProgramTransfer
                )
                .enqueue();

    }

    static void PollReceiverCancelAlarm(Context context, String programName) {
        // Uses the same unique name as PollReceiverAlarmKur, so only that program's pending
        // reminder is cancelled.
        WorkManager.getInstance(context).cancelUniqueWork(programName + "_worker");
    }

    // decode byte
    static byte bXOR(byte degeri, int mod) {
        int spayedValue;
        if (degeri <= 0) {
            spayedValue = degeri + 256;
        } else {
            spayedValue = (int) degeri;
        }
        spayedValue = spayedValue ^ mod;
        return (byte) spayedValue;
    }

    /**
     * Indices 0-2 and 12-31 use the same drawable as the full-size version. An index outside 0-31
     * returns 0.
     */
    static int backDesenKucukImageAl(int indis) {
        switch (indis) {
            case 0:
                return R.drawable.back01a;
            case 1:
                return R.drawable.nurris_back;
            case 2:
                return R.drawable.naguba_back;
            case 3:
                return R.drawable.back3_k;
            case 4:
                return R.drawable.back4_k;
            case 5:
                return R.drawable.back5_k;
            case 6:
                return R.drawable.back6_k;
            case 7:
                return R.drawable.back7_k;
            case 8:
                return R.drawable.back8_k;
            case 9:
                return R.drawable.back9_k;
            case 10:
                return R.drawable.back11_k;
            case 11:
                return R.drawable.back2_k;
            case 12:
                return R.drawable.back100_1;
            case 13:
                return R.drawable.back100_2;
            case 14:
                return R.drawable.back100_3;
            case 15:
                return R.drawable.back100_4;
            case 16:
                return R.drawable.back100_5;
            case 17:
                return R.drawable.back100_6;
            case 18:
                return R.drawable.back100_7;
            case 19:
                return R.drawable.back100_8;
            case 20:
                return R.drawable.back100_9;
            case 21:
                return R.drawable.back100_10;
            case 22:
                return R.drawable.back100_11;
            case 23:
                return R.drawable.back100_12;
            case 24:
                return R.drawable.back100_13;
            case 25:
                return R.drawable.back100_14;
            case 26:
                return R.drawable.back100_15;
            case 27:
                return R.drawable.back100_16;
            case 28:
                return R.drawable.back100_17;
            case 29:
                return R.drawable.back100_18;
            case 30:
                return R.drawable.back100_19;
            case 31:
                return R.drawable.back100_20;
        }
        return 0;
    }

    /**
     * Counts ASCII letters and the control bytes 1-8, 11, 12 and 14-29 as word characters. The
     * bytes 0, 9, 10 and 13, digits, punctuation, space and all negative bytes do not count.
     */
    private boolean char_mi(byte val) {
        if ((val >= 97 && val <= 122) || (val >= 65 && val <= 90)
                || (val >= 1 && val <= 8)
                || val == 11 || val == 12 ||
                (val >= 14 && val <= 29)) {
            return true;
        } else {
            return false;
        }
    }
    static boolean enterMi(byte b) {
        if (b == (byte) 10 || b == (byte) 13) {
            return true;
        } else return false;
    }
}
