/*
 * Manages the downloadable audio files of each book and shows them on two ViewPager2 pages: a
 * download list and a delete list. anaPathTesbit picks a root folder on internal or removable
 * storage. listeDoldur then scans each book folder against its audio index in assets and computes
 * how much of the book is present. onCreate first reloads the DownloadManager ids kept in prefs,
 * and mevcutSesOrani skips any zip whose id is still running or pending. Lists are built on a
 * worker thread by listeTesbit() and handed to the visible fragments on the main thread, while
 * listeTesbit(int) patches one book's rows in place through listeSatirNo. Backup and restore go
 * through the folder picker and SesTasiSilClass, and f_sesIndAc refills the shared
 * sesKitapSahifeNo arrays that each caller reads right after.
 */
package com.ralvinor.okumaeng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaeng.alerts.AlertProgressViewDialog;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadActivity extends OkumaBaseActivity implements DownloadComm {

    /**
     * Tag for every Log.d call made through this class, except downNameDegistir, which logs under
     * its own tag.
     */
    static String LOG_STR = "aab_okuma_download";

    @SuppressWarnings("FieldCanBeLocal")

    TabLayout tabLayout;
    ViewPager2 vp;
    ViewPagerAdapter2 viewPagerAdapter;
    DownloadIndirFragment downloadIndirFragment;
    DownloadSilFragment downloadSilFragment;

    RadioButton rdDahili, rdHarici;

    /**
     * Root File object made from sesAnaPathStr each time anaPathTesbit runs, so it follows the
     * chosen storage.
     */
    File anaDirectoryReadWrite;
    public String sesAnaPathStr = null;
    public int sdKartNo; //0: dahili    1: harici
    public String dahiliPath, hariciPath;
    /**
     * Set to 0 on the worker thread before listeDoldur, set to 1 there on any exception, and read
     * afterwards on the main thread to choose between filling the pages and showing an error
     * toast.
     */
    int hataVar;
    /**
     * One entry per 6-byte record of the last index parsed by f_sesIndAc; both arrays are replaced
     * by every call, so readers must call f_sesIndAc (directly or through f_sesIndEnterNo) just
     * before reading.
     */
    int[] sesKitapSahifeNo;
    int[] sesKitapSiraNo;

    /**
     * Preference file read once in onCreate: key "1" holds download ids and key "2" holds the
     * matching "kitapNo-sesNo" strings, both joined with AYRAC.
     */
    final String PREFS = "DownloadIndirPrefs";
    final String AYRAC = "____";
    SharedPreferences mOkumaSettings;

    ActivityResultLauncher<Intent> activityResultRequest1, activityResultRequest2;
    /**
     * Parallel lists: index k of downloadingFiles is a DownloadManager id and index k of
     * downloadingFilesSiraNo is its "kitapNo-sesNo" key.
     */
    List<Long> downloadingFiles = new ArrayList<>();
    List<String> downloadingFilesSiraNo = new ArrayList<>();

    AlertProgressViewDialog alertProgressViewDialog;

    /**
     * Request tags that pick the launcher in downKlasorSesleriYedektenGeriAlInner1 and the branch
     * in activityResult: 88 restores from a folder, 99 backs up to one.
     */
    int OPEN_DIR_TREE1 = 88, OPEN_DIR_TREE2 = 99;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.download_main);

        // Both launchers are registered here in onCreate, as AndroidX requires registration before
        // the activity is started; each one forwards its result with its own tag.
        activityResultRequest1 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> activityResult(result, OPEN_DIR_TREE1));
        activityResultRequest2 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> activityResult(result, OPEN_DIR_TREE2));

        Button btKlasorSesleriEkle = findViewById(R.id.btDwnKlasorSesleriEkle);
        btKlasorSesleriEkle.setOnClickListener(v -> downKlasorSesleriYedektenGeriAl());
        Button btKlasorSesleriYedekle = findViewById(R.id.btDwnKlasorSesleriYedekle);
        btKlasorSesleriYedekle.setOnClickListener(v -> downKlasorSesleriYedekle());

        View llSesYedekle = findViewById(R.id.ll_sesYedekle);
        llSesYedekle.setVisibility(View.VISIBLE);

        tabLayout = findViewById(R.id.download_tab_layout);
        vp = findViewById(R.id.vp_dowload_main);



        //create actionbar and display them
        if (getSupportActionBar() != null) {
            // Enable the Up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TabLayout.Tab okuTab = tabLayout.newTab().setText(R.string.ses_indir2), sesIndirTab = tabLayout.newTab().setText(R.string.sesleri_sil);
        tabLayout.addTab(okuTab);
        tabLayout.addTab(sesIndirTab);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        alertProgressViewDialog = AlertProgressViewDialog.newInstance(DownloadActivity.this, false);

        // Stored storage choice; onPause writes sdKartNo back under the same key.
        mOkumaSettings = this.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        sdKartNo = mOkumaSettings.getInt("sdKartNo", 0);

        File dirDahili = this.getExternalFilesDir(null);
        if (dirDahili != null)
            dahiliPath = dirDahili.getPath();
        hariciPath = null;
        rdDahili = findViewById(R.id.radioDahiliSD);
        // sesAnaPathStr stays null until izinVarsaDevamEt runs anaPathTesbit, so the setChecked
        // calls below change no path and start no scan. Once it is set, sdKartNo follows rdDahili:
        // checked gives 0 and unchecked gives 1, then the root is reset and the lists are rebuilt.
        rdDahili.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (sesAnaPathStr != null) {
                if (isChecked)
                    sdKartNo = 0;
                else
                    sdKartNo = 1;
                anaPathTesbit(sdKartNo);
                listeTesbit();
            }
        });
        rdHarici = findViewById(R.id.radioHariciSD);
        StringBuilder drButtonStr = new StringBuilder();
        if (Environment.isExternalStorageRemovable())
            drButtonStr.append(getString(R.string.harici_sd));
        else
            drButtonStr.append(getString(R.string.dahili_sd));
        // Label shows free space, then "/", the total text and total space of the app's primary
        // external files folder.
        drButtonStr.append(statikler.FreeMemory(dahiliPath)).append("/").append(getString(R.string.toplam)).append(statikler.TotalMemory(dahiliPath)).append(")");
        rdDahili.setText(drButtonStr.toString());

        // Index 0 of getExternalFilesDirs is the primary volume and later entries are secondary
        // volumes, which are null when not mounted. With no usable second entry the removable
        // button is hidden and the choice falls back to 0, even if 1 was stored.
        File[] dirs = getExternalFilesDirs(null);
        if (dirs.length > 1 && dirs[1] != null) {
            hariciPath = dirs[1].getAbsolutePath();
            rdHarici.setText(getString(R.string.harici_sd) + statikler.FreeMemory(hariciPath) + "/" + getString(R.string.toplam) + statikler.TotalMemory(hariciPath) + ")");
        } else {
            rdHarici.setVisibility(View.GONE);
            sdKartNo = 0;
        }
        if (sdKartNo == 1 && rdHarici.getVisibility() != View.GONE) {
            rdHarici.setChecked(true);
        } else {
            rdDahili.setChecked(true);
        }

        Log.d(LOG_STR, "2. dahiliPath: " + dahiliPath);
        // Rebuilds the list of downloads still in progress from the two saved strings; the pairs
        // are kept only when both strings split into the same number of parts, so ids and keys
        // stay aligned.
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String dfno1 = prefs.getString("1", null), sirano1 = prefs.getString("2", null);
        if (dfno1 != null && sirano1 != null) {
            String[] dfnoArr = dfno1.split(AYRAC), sira1Arr = sirano1.split(AYRAC);
            if (dfnoArr.length > 0 && dfnoArr.length == sira1Arr.length) {

                List<Long> downloadingFilesTemp = new ArrayList<>();
                List<String> downloadingFilesSiraNoTemp = new ArrayList<>();
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query dmQuery = new DownloadManager.Query();
                if (downloadManager != null) {
                    for (int i = 0; i < dfnoArr.length; i++) {
                        long dfno = Long.parseLong(dfnoArr[i]);
                        dmQuery.setFilterById(dfno);
                        Cursor downloadingFile = downloadManager.query(dmQuery);
                        // Each id is queried alone. Only RUNNING or PENDING rows are kept, so
                        // finished, failed, paused or removed downloads drop out, and their zips
                        // can be renamed and counted again.
                        if (downloadingFile.moveToFirst()) {
                            int columnIndex = downloadingFile.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            if (columnIndex >= 0) {
                                int statu = downloadingFile.getInt(columnIndex);
                                if (statu == DownloadManager.STATUS_RUNNING || statu == DownloadManager.STATUS_PENDING) {
                                    downloadingFilesTemp.add(dfno);
                                    downloadingFilesSiraNoTemp.add(sira1Arr[i]);
                                }
                            }
                        }
                        downloadingFile.close();
                    }
                }
                // The temporary lists replace the fields only after all ids are checked; if the
                // query loop does not run, both fields become empty lists.
                downloadingFiles = downloadingFilesTemp;
                downloadingFilesSiraNo = downloadingFilesSiraNoTemp;
            }
        }
        // The saved ids are cleared once read, so each saved set is used by a single onCreate.
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();

        izinVarsaDevamEt();
    }

    /**
     * Sets the root path and only then attaches the adapter, so the fragments created afterwards
     * work with a known folder. The page callback and the tab listener keep the pager and the tabs
     * in step in both directions.
     */
    void izinVarsaDevamEt() {
        Log.d(LOG_STR, "3. dahiliPath: " + dahiliPath);
        anaPathTesbit(this.sdKartNo);

        viewPagerAdapter = new ViewPagerAdapter2(this);
        vp.setAdapter(viewPagerAdapter);
        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Lists every real book (entries other than the "__" separators) that has an audio index. Each
     * book's total is its group count, which gorunenNameVer uses as the denominator.
     */
    List<SesDosyaFileNames> tumSesDosyalariDoldur() {
        List<SesDosyaFileNames> tumSesDosyalariliste = new ArrayList<>();
        for (int i = 0; i < downFNames.length; i++) {
            if (!downFNames[i].equals("__")) {
                if (f_sesIndEnterNo(downFNames[i]) == null || sesKitapSahifeNo == null || sesKitapSahifeNo.length == 0)
                    continue;
                // f_sesIndEnterNo fills the shared sesKitapSahifeNo array, so it must run before the
                // last page is read. A last page of 456 gives 456 / 100 + 1 = 5 groups.
                int dSon = (sesKitapSahifeNo[sesKitapSahifeNo.length - 1] / 100) + 1;
                tumSesDosyalariliste.add(new SesDosyaFileNames(downFNames[i], downKNames[i], dSon));
            }
        }

        return tumSesDosyalariliste;
    }

    /**
     * Confirms, then opens the folder picker with the restore tag; the result arrives in
     * activityResult.
     */
    void downKlasorSesleriYedektenGeriAl() {
        new AlertDialog.Builder(this)
                .setTitle("Ses dosyaları uygulamaya eklenecek. Seslerin bulunduğu klasörü seçin.")
                .setMessage("Not: Ses dosyaları daha önce yedeklenmiş veya telefona kopyalanmış olmalı.")
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam), (dialog, id) -> {
                    downKlasorSesleriYedektenGeriAlInner1(OPEN_DIR_TREE1);
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.vazgec), (dialog, id) -> dialog.cancel()).create().show();
    }

    /**
     * Backup is offered only when at least one book has some audio present, because the choices
     * come from downSilList.
     */
    void downKlasorSesleriYedekle() {
        if (downSilList == null || downSilList.size() == 0) {
            Toast.makeText(this, "Hiç ses dosyası yok.", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Yedekleme için bir klasör seçin veya yeni oluşturun.")
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam), (dialog, id) -> {
                    downKlasorSesleriYedektenGeriAlInner1(OPEN_DIR_TREE2);
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.vazgec), (dialog, id) -> dialog.cancel()).create().show();
    }

    /**
     * Sends a tree-pick intent through the launcher that matches the tag; any other value uses the
     * backup launcher.
     */
    void downKlasorSesleriYedektenGeriAlInner1(int tree) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (tree == OPEN_DIR_TREE1)
            activityResultRequest1.launch(intent);
        else
            activityResultRequest2.launch(intent);
    }

    /**
     * For the restore tag it keeps read access to the picked folder and matches its zips to books,
     * sorted by kName. It then lists the matches with every box ticked and passes the files of the
     * ticked books on for restore; with no match no dialog appears. For the backup tag it ticks
     * every row of downSilList and passes the ticked books' folder names to the backup routine.
     */
    private void activityResult(ActivityResult result, int treeSwitch) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();

        if (resultCode == Activity.RESULT_OK) {
            if (treeSwitch == OPEN_DIR_TREE1) {
                if (data != null && data.getData() != null) {
                    getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    DocumentFile klasor = DocumentFile.fromTreeUri(this, data.getData());
                    List<SesDosyaFileNames> bulunanSesDosyalar = sesDosyaCheck(klasor.listFiles());
                    if (bulunanSesDosyalar.size() > 0) {
                        // Sorting keeps the dialog order and the list order identical, so checkbox
                        // index which maps straight to bulunanSesDosyalar.get(which).
                        Collections.sort(bulunanSesDosyalar, (o1, o2) -> (o1.kName.compareTo(o2.kName)));

                        String[] bulunanlarStrArr = new String[bulunanSesDosyalar.size()];
                        boolean[] bulunanSecili = new boolean[bulunanSesDosyalar.size()];
                        for (int i = 0; i < bulunanSesDosyalar.size(); i++) {
                            bulunanlarStrArr[i] = bulunanSesDosyalar.get(i).gorunenNameVer();
                            bulunanSecili[i] = true;
                        }

                        new AlertDialog.Builder(this)
                                .setTitle("Geri Alınacak dosyaları seçin.")
                                .setMultiChoiceItems(bulunanlarStrArr, bulunanSecili, (dialog, which, isChecked) -> bulunanSecili[which] = isChecked)
                                .setPositiveButton(R.string.tamam, (dialog, which) -> {
                                    List<DocumentFile> yedektenGeriAlListesi = new ArrayList<>();
                                    for (int j = 0; j < bulunanSesDosyalar.size(); j++) {
                                        if (bulunanSecili[j])
                                            yedektenGeriAlListesi.addAll(bulunanSesDosyalar.get(j).sesDosyalari);
                                    }
                                    downKlasorSesleriYedektenGeriAlInner2(yedektenGeriAlListesi);
                                    dialog.cancel();
                                })
                                .setNegativeButton(R.string.vazgec, (dialog, which) -> dialog.cancel()).create().show();
                    }
                } else
                    Toast.makeText(this, "Hiç dosya yok!", Toast.LENGTH_SHORT).show();
            } else if (treeSwitch == OPEN_DIR_TREE2) {
                if (data != null && data.getData() != null) {
                    getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    DocumentFile yedekKlasor = DocumentFile.fromTreeUri(this, data.getData());
                    // Every book starts ticked; unticking removes it from the backup set.
                    boolean[] yedeklenmeyeceklerSecili2 = new boolean[downSilList.size()];
                    Arrays.fill(yedeklenmeyeceklerSecili2, true);
                    String[] yedeklenecekler = new String[downSilList.size()];
                    String[] yedeklenecekler2 = downSilList.toArray(yedeklenecekler);
                    new AlertDialog.Builder(this)
                            .setTitle("Yedeklenecek dosyaları seçin.")
                            .setMultiChoiceItems(yedeklenecekler2, yedeklenmeyeceklerSecili2, (dialog, which, isChecked) -> yedeklenmeyeceklerSecili2[which] = isChecked)
                            .setPositiveButton(R.string.tamam, (dialog, which) -> {
                                List<String> sesDosyasiYedekleme2 = new ArrayList<>();
                                for (int j = 0; j < yedeklenecekler2.length; j++) {
                                    if (yedeklenmeyeceklerSecili2[j])
                                        sesDosyasiYedekleme2.add(downSilFNamesList.get(j));
                                }
                                downKlasorSesleriYedekle(sesDosyasiYedekleme2, yedekKlasor);
                                dialog.cancel();
                            })
                            .setNegativeButton(R.string.vazgec, (dialog, which) -> dialog.cancel()).create().show();

                }
            }
        }
    }

    /**
     * Hands the picked restore files, with the current root path, to SesTasiSilClass using mode 2.
     */
    void downKlasorSesleriYedektenGeriAlInner2(List<DocumentFile> gelenKlasor) {
        new SesTasiSilClass(this, 2, gelenKlasor, sesAnaPathStr);
    }

    void downKlasorSesleriYedekle(List<String> sesDosyasiYedekleme, DocumentFile yedekKlasor) {
        // Hands the chosen folder names, the current root path and the backup folder to
        // SesTasiSilClass using mode 5.
        new SesTasiSilClass(this, 5, sesAnaPathStr, sesDosyasiYedekleme, yedekKlasor);
    }

    /**
     * The path ends with "/" so callers can append a book folder name directly. mkdir creates only
     * the last level, which works because the app files folder above it already exists.
     */
    void anaPathTesbit(int sdKartNo) {
        if (sdKartNo == 0)
            sesAnaPathStr = dahiliPath + "/RNurSesler/";
        else
            sesAnaPathStr = hariciPath + "/RNurSesler/";
        anaDirectoryReadWrite = new File(sesAnaPathStr);
        makeDirectoryIfNecessary(anaDirectoryReadWrite);
    }

    /**
     * The mkdir result is only logged; callers go on either way.
     */
    void makeDirectoryIfNecessary(File file) {
        if (!file.exists()) {
            boolean bol = file.mkdir();
            System.out.println(bol);
            Log.d(LOG_STR, "5. makeDirectoryIfNecessary: " + bol);
        }
    }

    /**
     * Writes .nomedia markers into the root and every book folder, then saves the storage choice
     * for the next onCreate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sesDosyalariniGizle();
        SharedPreferences.Editor editor = mOkumaSettings.edit();
        editor.putInt("sdKartNo", sdKartNo);
        editor.apply();
    }

    /**
     * path must end with "/"; an existing marker is left as it is and a failed create is only
     * printed.
     */
    void klasordeGizle(String path) {
        File tmpFile = new File(path + ".nomedia");
        if (!tmpFile.exists()) {
            try {
                tmpFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Covers the root and each non-separator book folder under the current sesAnaPathStr.
     */
    void sesDosyalariniGizle() {
        klasordeGizle(sesAnaPathStr);
        for (String downFName : downFNames) {
            if (!downFName.equals("__"))
                klasordeGizle(sesAnaPathStr + downFName + "/");
        }
    }


    /**
     * Only the Up button acts (it closes the screen), yet every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return true;
    }

    List<String> downBooksHepsiList, downBooksHepsiFNamesList, downBooksHepsiKNamesList,
            downSilList, downSilFNamesList, downSilKNamesList;
    // The row of downBooksHepsiList that each book of downFNames got in listeDoldur.
    int[] listeSatirNo;

    /**
     * Shows a progress dialog, runs listeDoldur on a new single worker thread, then posts back to
     * the main looper to hide the dialog and fill whichever page is visible. shutdown lets the
     * queued task finish and only stops new tasks.
     */
    @Override
    public void listeTesbit() {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());

        alertProgressViewDialog.ShowProgressDialog(getString(R.string.ses_kontrol));
        alertProgressViewDialog.setText(getString(R.string.ses_dosyalari_taraniyor));
        executor.execute(() -> {
            hataVar = 0;
            listeDoldur();
            handler.post(() -> {
                if (alertProgressViewDialog != null) {
                    alertProgressViewDialog.HideProgressDialog();
                    if (hataVar == 0) {
                        if (downloadIndirFragment != null && downloadIndirFragment.isVisible())
                            downloadIndirFragment.listeAdapterDoldur(downBooksHepsiList, downBooksHepsiFNamesList, downBooksHepsiKNamesList);
                        if (downloadSilFragment != null && downloadSilFragment.isVisible())
                            downloadSilFragment.listeAdapterDoldur(downSilList, downSilFNamesList, downSilKNamesList);
                    } else
                        Toast.makeText(DownloadActivity.this, "Hata oluştu!", Toast.LENGTH_LONG).show();
                }
            });
        });
        executor.shutdown();
    }

    /**
     * bookId has the book index before the first "-"; for example "3-7" updates book 3, which is
     * the same form as the keys in downloadingFilesSiraNo.
     */
    @Override
    public boolean listeTesbit(String bookId) {
        String[] bookIdInfo = bookId.split("-");
        return listeTesbit(Integer.parseInt(bookIdInfo[0]));
    }

    /**
     * Rescans one book after listeDoldur has built the lists and listeSatirNo. It rewrites the
     * book's label, blanks its names once it reaches 100% so it is no longer offered for download,
     * and adds the book to the delete lists or updates it there. The return value is true only
     * when the book became complete.
     */
    @Override
    public boolean listeTesbit(int i) {
        boolean listeDeEksilme = false;
        String fName = downFNames[i];
        List<Integer> sesIndDosyasi = f_sesIndEnterNo(fName);
        if (sesIndDosyasi != null) {
            File path2 = new File(sesAnaPathStr + fName + "/");
            int mevcutYuzde = mevcutSesOrani(i, path2);
            // With sesSizes 120, a present share of 0 gives "K (120Mb)" and 40 gives "K (120Mb %40
            // " followed by the yuklu string.
            String newName = downKNames[i] + " (" + sesSizes[i] + "Mb" + (mevcutYuzde > 0 ? " %" + mevcutYuzde + " " + getResources().getString(R.string.yuklu) : ")");
            int satir = listeSatirNo[i];
            downBooksHepsiList.set(satir, newName);
            if (mevcutYuzde == 100) {
                downBooksHepsiFNamesList.set(satir, "");
                downBooksHepsiKNamesList.set(satir, "");
                listeDeEksilme = true;
            }
            if (mevcutYuzde > 0) {
                int downSilIndex = downSilFNamesList.indexOf(fName);
                if (downSilIndex < 0) {
                    downSilList.add(newName);
                    downSilFNamesList.add(fName);
                    downSilKNamesList.add(downKNames[i]);
                } else {
                    downSilList.set(downSilIndex, newName);
                }
            }
            if (downloadIndirFragment != null)
                downloadIndirFragment.listeAdapterRefresh(downBooksHepsiList, downBooksHepsiFNamesList, downBooksHepsiKNamesList);
            if (downloadSilFragment != null && downloadSilFragment.isVisible())
                downloadSilFragment.listeAdapterDoldur(downSilList, downSilFNamesList, downSilKNamesList);
        }
        return listeDeEksilme;
    }

    @Override
    public void downloadSilDoldur() {
        if (downloadSilFragment != null)
            downloadSilFragment.listeAdapterDoldur(downSilList, downSilFNamesList, downSilKNamesList);
    }

    @Override
    public void downloadIndirDoldur() {
        if (downloadIndirFragment != null)
            downloadIndirFragment.listeAdapterDoldur(downBooksHepsiList, downBooksHepsiFNamesList, downBooksHepsiKNamesList);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Restored pages are not passed through createFragment, so keep the references here.
        if (fragment instanceof DownloadIndirFragment)
            downloadIndirFragment = (DownloadIndirFragment) fragment;
        else if (fragment instanceof DownloadSilFragment)
            downloadSilFragment = (DownloadSilFragment) fragment;
    }

    /**
     * The fields are nulled first and reassigned only after the whole loop succeeds, so an
     * exception leaves them null, sets hataVar and closes the screen. Separator rows keep their
     * "__" name and an empty kName. Books without an index get no row, and their listeSatirNo
     * entry stays 0. Complete books keep a row with blank names. It runs on the worker thread, and
     * mevcutSesOrani may move files while it works.
     */
    void listeDoldur() {
        downBooksHepsiKNamesList = null;
        downBooksHepsiFNamesList = null;
        downBooksHepsiList = null;
        downSilKNamesList = null;
        downSilFNamesList = null;
        downSilList = null;
        try {
            List<String> temp1 = new ArrayList<>();
            List<String> temp2 = new ArrayList<>();
            List<String> temp3 = new ArrayList<>();
            List<String> temp4 = new ArrayList<>();
            List<String> temp5 = new ArrayList<>();
            List<String> temp6 = new ArrayList<>();
            int[] satirNo = new int[downFNames.length];
            for (int i = 0; i < downFNames.length; i++) {
                String fName = downFNames[i];
                if (fName.equals("__")) {
                    satirNo[i] = temp1.size();
                    temp1.add(downKNames[i]);
                    temp2.add(fName);
                    temp3.add("");
                } else {

                    File path2 = new File(sesAnaPathStr + fName + "/");
                    if (!path2.exists())
                        path2.mkdir();
                    int mevcutYuzde = mevcutSesOrani(i, path2);

                    if (mevcutYuzde >= 0) { //indx dosyasinda ses dosyasi tanimli
                        String newName = downKNames[i] + " (" + sesSizes[i] + "Mb" + (mevcutYuzde > 0 ? " %" + mevcutYuzde + " " + getResources().getString(R.string.yuklu) : ")");
                        satirNo[i] = temp1.size();
                        temp1.add(newName);
                        if (mevcutYuzde < 100) {
                            temp2.add(fName);
                            temp3.add(downKNames[i]);
                        } else {
                            temp2.add("");
                            temp3.add("");
                        }

                        if (mevcutYuzde > 0) {
                            temp4.add(newName);
                            temp5.add(fName);
                            temp6.add(downKNames[i]);
                        }
                    }
                }
            }
            downBooksHepsiList = temp1;
            downBooksHepsiFNamesList = temp2;
            downBooksHepsiKNamesList = temp3;
            downSilList = temp4;
            downSilFNamesList = temp5;
            downSilKNamesList = temp6;
            listeSatirNo = satirNo;

        } catch (Exception ex) {
            hataVar = 1;
            finish();
        }
    }

    /**
     * Returns false when "kitapNo-sesNo" is among the downloads still running, so a zip being
     * written is not counted as present.
     */
    boolean sesDosyasiDownloadListesindeYokMu(int kitapNo, int sesNo) {
        String kitabinSesDownListItemNo = kitapNo + "-" + sesNo;
        for (String sesDownBul : downloadingFilesSiraNo) {
            if (sesDownBul.equals(kitabinSesDownListItemNo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * While any restored download is still active no file is moved. Otherwise a file named
     * "download" + fName in the app's Downloads folder is moved into path2. If that fails while
     * the removable button is checked, a plain rename into the internal copy of the same path is
     * tried.
     */
    void downNameDegistir(String path2, String fName) {
        if (downloadingFiles != null && downloadingFiles.size() != 0) {
            Log.d("abc", fName + "  download devam ediyor. Not renamed.");
            return;
        }
        File downDir = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downDir == null) return;
        File srFile = new File(downDir.getPath() + "/download" + fName);
        if (srFile.exists()) {
            boolean success = true;
            try {
                moveFile(srFile, new File(path2 + fName));
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
            //hariciSDIcinHatali rename girisimleri
            if (!success && ((RadioButton) findViewById(R.id.radioHariciSD)).isChecked()) {
                // harici yol, dahili yol altindaki ayni "/RNurSesler..." kismina cevrilir
                int strIndex = path2.indexOf("/RNurSesler");
                // For example, "/ext/files/RNurSesler/abc/" yields "/RNurSesler/abc/", so p2
                // becomes dahiliPath + "/RNurSesler/abc/".
                String sesPath = path2.substring(strIndex);
                String p2 = dahiliPath + sesPath;

                success = (srFile.renameTo(new File(p2 + fName)));
            }
            Log.d("abc", fName + "  renamed. Sonuc: " + success);
        }
    }

    /**
     * Returns -1 when the book has no index, otherwise the integer percentage of its audio
     * present. For each hundred-page group j, a finished zip fName + j + ".zip" counts the whole
     * group; otherwise each loose file matching the group prefix and extension counts as one.
     * Example: groups [50, 30], group 0 zipped and 6 loose files for group 1, gives 56 * 100 / 80
     * = 70.
     */
    int mevcutSesOrani(int i, File path2) {
        String fName = downFNames[i];
        List<Integer> sesIndDosyasi = f_sesIndEnterNo(fName);
        if (sesIndDosyasi == null)
            return -1;
        int sesSay = 0, sesiTopSay = 0;
        for (int j = 0; j < sesIndDosyasi.size(); j++) {
            // The move is tried first, so a download that just finished is counted in this same
            // pass.
            downNameDegistir(path2.getAbsolutePath() + "/", fName + j + ".zip");

            File downFile = new File(path2.getAbsolutePath() + "/" + fName + j + ".zip");
            if (downFile.exists() && sesDosyasiDownloadListesindeYokMu(i, j) && zipKontrol(downFile)) {
                sesSay += sesIndDosyasi.get(j);
            } else {
                String denemeSesDowPrefiks = OkumaBaseActivity.sesDosyasiBaslik(fName);
                String downloadExtention = sesDosyasiExtensionVer(fName);
                // For "ortak_" books the prefix digit is always 9, matching the single 900+ group
                // built in f_sesIndEnterNo.
                File[] path2Length2 = path2.listFiles(new DirFilter(denemeSesDowPrefiks + (fName.startsWith("ortak_") ? "9" : String.valueOf(j)), downloadExtention));
                int h3 = (path2Length2 != null ? path2Length2.length : 0);
                sesSay += h3;
            }

            sesiTopSay += sesIndDosyasi.get(j);
        }
        int yuzde = (sesSay * 100) / sesiTopSay;
        // Rounds a tiny share up, so 1 of 200 shows as 1 instead of 0 and the book still counts as
        // partly present.
        if (yuzde == 0 && sesSay > 0)
            yuzde = 1;
        return yuzde;
    }

    /**
     * Maps fName to an index asset, opens it only to test that it exists, then parses it through
     * f_sesIndAc and counts pages per hundred. Pages must be ascending. Pages [1, 5, 20, 105, 110,
     * 230] give [3, 2, 1]; a middle group that closes with a count of 1 is stored as 0. "ortak_"
     * books count only pages of 900 and up, as one group.
     */
    List<Integer> f_sesIndEnterNo(String fName) {
        //mesnevi, mesnevi1, kurankerim, ... olacak.
        String inpFName;
        if (fName.startsWith("kuranbicer") || fName.startsWith("kurantemel"))
            inpFName = "kuran";
        else
            inpFName = fName;
        int eyhaniPay = 0;
        // Plain "sozler" names stop counting at the first page above 690 inside the current group;
        // "sozler_h_vakfi" uses the "sozler" index with no such cut.
        if (fName.startsWith("sozler")) {
            if (!fName.startsWith("sozler_h_vakfi"))
                eyhaniPay = 1;
            else {
                eyhaniPay = 0;
                inpFName = "sozler";
            }
        }

        if (fName.startsWith("mesnevi"))
            inpFName = "mesnevi";
        if (fName.startsWith("mektubat"))
            inpFName = "mektubat";
        try {
            AssetManager assetManager = this.getAssets();  //indexler
            try {
                fis = assetManager.open("sesIndx/" + inpFName + "SesIndx.ind");
            } catch (IOException ex) {
                fis = null;
                return null;
            }
            fis.close();
            List<Integer> sesSayiList = new ArrayList<>();
            f_sesIndAc(inpFName);
            int sesSayisi;
            int a = 1;
            if (!inpFName.startsWith("ortak_")) {
                sesSayisi = 0;
                for (int kitapNo : sesKitapSahifeNo) {
                    if (kitapNo < (a * 100)) {
                        if (eyhaniPay == 1 && kitapNo > 690)
                            break;
                        sesSayisi++;
                    } else {
                        sesSayiList.add(sesSayisi > 1 ? sesSayisi : 0);
                        a++;
                        sesSayisi = 1;
                    }
                }
            } else {
                sesSayisi = 0;
                for (int kitapNo : sesKitapSahifeNo) {
                    if (kitapNo >= 900)
                        sesSayisi++;
                }
            }
            sesSayiList.add(sesSayisi);
            return sesSayiList;
        } catch (IOException ex) {
            fis = null;
            Toast.makeText(this, "Indx Bulunamadı", Toast.LENGTH_LONG).show();
        }
        return null;
    }

    /**
     * Reads the whole asset into memory and splits it into 6-byte records. Bytes 3 and 4 form an
     * unsigned little-endian page number, so 200 and 1 give 200 + 1 * 256 = 456. Byte 5 is stored
     * signed as the order number, and bytes 0 to 2 are skipped. A short read only shows a toast
     * and parsing goes on.
     */
    public void f_sesIndAc(String fName) {
        //mesnevi, mesnevi1, kurankerim, ... olacak.
        String inpFName = "kuran";
        // The name is mapped again by prefix: kuran, sozler and mesnevi names share one index, and
        // any other name uses its own.
        if (!fName.startsWith("kuran")) {
            inpFName = "sozler";
            if (!fName.startsWith("sozler")) {
                inpFName = "mesnevi";
                if (!fName.startsWith("mesnevi"))
                    inpFName = fName;
            }
        }
        try {
            AssetManager assetManager = this.getAssets();
            try {
                fis = assetManager.open("sesIndx/" + inpFName + "SesIndx.ind");
            } catch (IOException ex) {
                fis = null;
                return;
            }
            int size = fis.available();
            byte[] b = new byte[size];
            int readSize = fis.read(b);

            if (readSize < size) {
                Toast.makeText(this, "Dosya eksik", Toast.LENGTH_SHORT).show();
            }

            sesKitapSahifeNo = new int[size / 6];
            sesKitapSiraNo = new int[size / 6];
            int i = 0, j = 0;
            while (i < size) {
                int k = b[i + 3];
                if (k < 0)
                    k += 256;
                int l = b[i + 4];
                if (l < 0)
                    l += 256;
                sesKitapSahifeNo[j] = k + l * 256;
                sesKitapSiraNo[j] = b[i + 5];
                j++;
                i += 6;
            }
            fis.close();
        } catch (IOException ex) {
            fis = null;
            Toast.makeText(this, "Indx Bulunamadı", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Strips ".zip" and, unless the name has "emirdag", one trailing digit, then compares the
     * result with each book's folder name. "sozler3.zip" matches "sozler" and "kitap12.zip"
     * becomes "kitap1". Only books with at least one matching file are returned.
     */
    List<SesDosyaFileNames> sesDosyaCheck(DocumentFile[] sesDosyalari) {
        List<SesDosyaFileNames> tumSesDosyalar = tumSesDosyalariDoldur();

        for (DocumentFile sesDosyasi : sesDosyalari) {
            String dosyaAdi = sesDosyasi.getName();
            if (dosyaAdi != null && dosyaAdi.endsWith(".zip") && dosyaAdi.length() > 8) {
                int cikartmaSayi = dosyaAdi.length() - 5;
                // dosya adindan uzanti ve sondaki sira rakamlari atilarak kitap adi bulunur
                String h3 = dosyaAdi.substring(0, cikartmaSayi);
                if (!h3.contains("emirdag") && Character.isDigit(h3.charAt(h3.length() - 1)))
                    h3 = h3.substring(0, h3.length() - 1);
                for (int j = 0; j < tumSesDosyalar.size(); j++) {
                    if (h3.equals(tumSesDosyalar.get(j).fName)) {
                        tumSesDosyalar.get(j).mevcut++;
                        tumSesDosyalar.get(j).sesDosyalari.add(sesDosyasi);
                        break;
                    }
                }
            }
        }
        List<SesDosyaFileNames> sesDosyaFileNamesList = new ArrayList<>();
        for (SesDosyaFileNames sesDosyaSonuc : tumSesDosyalar) {
            if (sesDosyaSonuc.mevcut > 0)
                sesDosyaFileNamesList.add(sesDosyaSonuc);
        }
        return sesDosyaFileNamesList;
    }

    /**
     * Builds the two pages and keeps references to them, page 0 for downloads and page 1 for
     * deletion, for the DownloadComm callbacks.
     */
    private class ViewPagerAdapter2 extends FragmentStateAdapter {

        public ViewPagerAdapter2(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0)
                return (downloadIndirFragment = new DownloadIndirFragment());
            else
                return (downloadSilFragment = new DownloadSilFragment());
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }


    /**
     * Restore candidate for one book: toplam is its hundred-page group count, mevcut counts the
     * matching zips found in the picked folder, and sesDosyalari holds those files.
     */
    static class SesDosyaFileNames {
        String fName, kName;
        private final int toplam;
        private int mevcut;
        public List<DocumentFile> sesDosyalari;

        public SesDosyaFileNames(String fName, String kName, int toplam) {
            this.fName = fName;
            this.kName = kName;
            this.toplam = toplam;
            sesDosyalari = new ArrayList<>();
        }

        /**
         * Integer share of zips found; 3 of 5 shows "%60".
         */
        public String gorunenNameVer() {
            int yuzde = mevcut * 100 / toplam;
            return kName + " (%" + yuzde + " mevcud)";
        }
    }

    /**
     * Accepts files by name prefix and suffix, with either one pair or two pairs where a match on
     * either pair is enough.
     */
    static class DirFilter implements FileFilter {
        String bas1, bas2, son1, son2;

        DirFilter(String bas, String son) {
            bas1 = bas;
            bas2 = null;
            son1 = son;
            son2 = null;
        }

        DirFilter(String bas1, String bas2, String son1, String son2) {
            this.bas1 = bas1;
            this.bas2 = bas2;
            this.son1 = son1;
            this.son2 = son2;
        }

        @Override
        public boolean accept(File sesDosyasi) {
            if (son2 == null)
                return (sesDosyasi.getName().startsWith(bas1) && sesDosyasi.getName().endsWith(son1));
            else {
                return (sesDosyasi.getName().startsWith(bas1) && sesDosyasi.getName().endsWith(son1))
                        || (sesDosyasi.getName().startsWith(bas2) && sesDosyasi.getName().endsWith(son2));
            }
        }
    }

}
