/*
 * Runs one of four file jobs on a single background thread while a progress dialog is shown,
 * chosen by actNo: 0 deletes and 1 moves the matching audio files of the checked folders, 2 copies
 * DocumentFile backups back into folders, and 5 copies zips into a DocumentFile backup folder.
 * Each constructor stores its inputs and then calls construct, which starts the work at once.
 * doInBackground records a result code in hataVar and calls progressUpdate, which forwards a
 * Message to the dialog. After the work ends, postExecute runs on the main thread, turns the code
 * into a toast, refreshes the activity and releases the screen-on flag.
 */
package com.ralvinor.okumaeng;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.ralvinor.okumaeng.alerts.AlertProgressViewDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SesTasiSilClass {
    /**
     * Result code read by postExecute: actNo*10 on success, or a negative code whose units digit
     * is 2 on failure.
     */
    int actNo,hataVar=0;
    /**
     * Parallel to isChecked by index; dosyaFList entries are used as folder names under
     * sesAnaPathStr, and dosyaKList is only stored.
     */
    List<String> dosyaFList, dosyaKList;
    boolean[] isChecked;
    String sesAnaPathStr,tasimaPath, prgMsj;
    List<String> yedeklenecekFiles;
    /**
     * For actNo 2 these are the backups to restore; for actNo 5 they list the backup folder's
     * current contents so existing names are not copied again.
     */
    List<DocumentFile> mevcutFiles;
    DownloadActivity downloadActivity;
    AlertProgressViewDialog alertProgressViewDialog;
    /**
     * Rebuilt for each folder, so progressUpdate's fileNo indexes the files of the folder being
     * processed.
     */
    List<String> progressFileNames;
    DocumentFile documentFile;
    int BUFFER_SIZE=4096;
    ExecutorService executor;
    Handler handler2;

    /**
     * Every constructor calls this last, because it starts the background task immediately and
     * that task reads the fields they set. The screen stays on until postExecute clears the flag.
     */
    private void construct(DownloadActivity downloadActivity, int actNo) {
        this.downloadActivity = downloadActivity;
        this.actNo = actNo;

        downloadActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String prgBslk="Siliniyor...";
        if(actNo==2) prgBslk="Yedekler Geri Alınıyor...";
        else if(actNo==5) prgBslk="Ses Dosyaları Yedekleniyor...";
        else if(actNo==1) prgBslk="Taşınıyor";

        prgMsj = " taşınıyor.";
        if (actNo == 0) prgMsj = " siliniyor.";
        else if (actNo == 5) prgMsj = " yedekleniyor.";
        else if (actNo == 2) prgMsj = " yedek geri alınıyor.";

        // Success code is actNo*10; failures become negative codes in doInBackground
        hataVar=actNo*10;

        alertProgressViewDialog = AlertProgressViewDialog.newInstance(downloadActivity,true);
        alertProgressViewDialog.ShowProgressDialog(prgBslk);

        executor = Executors.newSingleThreadExecutor();
        handler2 = new Handler(Looper.getMainLooper());

        // The executor has one thread, so doInBackground runs once and postExecute is posted to
        // the main looper only after it returns, with the code it left in hataVar.
        executor.execute(() -> {
            //Background work here
            doInBackground();
            handler2.post(() -> {
                //UI Thread work here
                postExecute(hataVar);
            });
        });
    }

    public SesTasiSilClass(DownloadActivity downloadActivity, int actNo, String sesAnaPathStr,
                           List<String> dosyaFList, List<String> dosyaKList, boolean[] isChecked, String tasimaPath) {
        this.sesAnaPathStr = sesAnaPathStr;
        this.dosyaFList = dosyaFList;
        this.dosyaKList = dosyaKList;
        this.isChecked = isChecked;
        this.tasimaPath = tasimaPath;

        construct(downloadActivity, actNo);
    }

    public SesTasiSilClass(DownloadActivity downloadActivity, int actNo, List<DocumentFile> mevcutFiles, String tasimaPath) {
        this.downloadActivity=downloadActivity;
        this.mevcutFiles = mevcutFiles;
        this.tasimaPath = tasimaPath;

        construct(downloadActivity, actNo);
    }

    public SesTasiSilClass(DownloadActivity downloadActivity, int actNo, String sesAnaPathStr, List<String> yedeklenecekFiles, DocumentFile documentFile) {
        this.downloadActivity=downloadActivity;
        this.sesAnaPathStr = sesAnaPathStr;
        this.documentFile = documentFile;
        this.yedeklenecekFiles = yedeklenecekFiles;
        // Snapshot of the backup folder taken before copying starts; files created during the run
        // are not added to it.
        this.mevcutFiles = Arrays.asList(documentFile.listFiles());

        construct(downloadActivity, actNo);
    }

    /**
     * Always returns null; the outcome travels only through hataVar. Any exception is caught at
     * the end and turned into that job's failure code.
     */
    protected String doInBackground() {
        try {
            if (actNo == 0 || actNo == 1) {
                // The progress maximum is the number of folders, and the progress value passed
                // below is the folder index i, not the file index.
                alertProgressViewDialog.setMax(isChecked.length);
                for (int i = 0; i < isChecked.length; i++) {
                    if (isChecked[i]) {
                        // The folder is first listed with the four-argument filter that includes
                        // "zip". Only if that finds nothing is it listed again with the
                        // three-argument filter.
                        File[] files = (new File(sesAnaPathStr + dosyaFList.get(i) + "/"))
                                .listFiles(new DownloadActivity.DirFilter(OkumaBaseActivity.sesDosyasiBaslik(dosyaFList.get(i)),dosyaFList.get(i),OkumaBaseActivity.sesDosyasiExtensionVer(dosyaFList.get(i)),"zip"));

                        // listFiles gives null when the path is not a readable directory; this
                        // returns early with the failure code, so the remaining entries are
                        // skipped and the failure is reported.
                        if (files == null) { hataVar = -2 - actNo * 10; return null; }
                        if(files.length == 0) {
                            files = (new File(sesAnaPathStr + dosyaFList.get(i) + "/"))
                                    .listFiles(new DownloadActivity.DirFilter(OkumaBaseActivity.sesDosyasiBaslik(dosyaFList.get(i)),OkumaBaseActivity.sesDosyasiExtensionVer(dosyaFList.get(i))));
                        }
                        if (files == null) { hataVar = -2 - actNo * 10; return null; }

                        progressFileNames = new ArrayList<>();
                        for(File file : files)progressFileNames.add(file.getName());

                        if (files.length > 0) {
                            if (actNo == 0) {
                                for (int b = 0; b < files.length; b++) {
                                    // A failed delete records -2 but the loop goes on with the
                                    // remaining files.
                                    if (!files[b].delete()) hataVar = -2;
                                    progressUpdate(b, i);
                                }
                            } else if (actNo == 1) {
                                for (int b = 0; b < files.length; b++) {
                                    String kn = files[b].getName();
                                    String kitapKlasor = tasimaPath + "/RNurSesler/" + dosyaFList.get(i) + "/" + kn;

                                    File file = new File(kitapKlasor);
                                    // The source is deleted only after a successful copy; a failed
                                    // copy keeps the original and sets the failure code.
                                    if (OkumaBaseActivity.copyZipFile(files[b], file)) files[b].delete();
                                    else hataVar = -12;
                                    progressUpdate(b, i);
                                }
                            }
                        }
                    }
                }
            } else if (actNo == 2) {
                progressFileNames= new ArrayList<>();
                for (DocumentFile file : mevcutFiles) progressFileNames.add(file.getName());
                alertProgressViewDialog.setMax(progressFileNames.size());
                alertProgressViewDialog.setProgress(0);

                int b=0;
                for (DocumentFile file : mevcutFiles) {
                    String kn = file.getName();
                    // Cuts the last five characters of the backup name and, unless the rest
                    // contains "emirdag", also drops a trailing digit. For example "book01.zip"
                    // becomes "book0" and then "book", so the file goes to tasimaPath +
                    // "book/book01.zip".
                    kn = kn.substring(0,kn.length()-5);
                    if(kn.contains("emirdag")==false && Character.isDigit(kn.charAt(kn.length()-1))) kn = kn.substring(0, kn.length()-1);
                    String kitapKlasor = tasimaPath + kn + "/" + file.getName();
                    // A backup whose target already exists is skipped but still counted in the
                    // progress. The first failed copy stops the whole restore with -22.
                    if(new File(kitapKlasor).exists()==false) {
                        if (kopyalaFromDocumentFileToZip(file, new File(kitapKlasor)) == false) {
                            hataVar = -22;
                            return null;
                        }
                    }
                    progressUpdate(b, b);
                    b+=1;
                }
            }else if(actNo==5){
                for(int i=0; i<yedeklenecekFiles.size(); i++) {
                    File[] files = (new File(sesAnaPathStr + yedeklenecekFiles.get(i) + "/"))
                            .listFiles(new DownloadActivity.DirFilter(OkumaBaseActivity.sesDosyasiBaslik(yedeklenecekFiles.get(i)), yedeklenecekFiles.get(i), OkumaBaseActivity.sesDosyasiExtensionVer(yedeklenecekFiles.get(i)), "zip"));

                    if (files == null) { hataVar = -52; return null; }
                    if (files.length == 0) {
                        files = (new File(sesAnaPathStr + yedeklenecekFiles.get(i) + "/"))
                                .listFiles(new DownloadActivity.DirFilter(OkumaBaseActivity.sesDosyasiBaslik(yedeklenecekFiles.get(i)), OkumaBaseActivity.sesDosyasiExtensionVer(yedeklenecekFiles.get(i))));
                    }
                    if (files == null) { hataVar = -52; return null; }

                    if (files.length > 0) {
                        progressFileNames = new ArrayList<>();
                        for(File file : files)progressFileNames.add(file.getName());
                        alertProgressViewDialog.setMax(progressFileNames.size());

                        for (int b = 0; b < files.length; b++) {
                            // Only names missing from the backup folder are copied. The first
                            // failed copy ends the job with -52, so later files and folders are
                            // not processed.
                            if (isDosyaExist(files[b].getName()) == false) {
                                if (zipDosyaKopyalaToDocumentFile(files[b]) == false) {
                                    hataVar = -52;
                                    return null;
                                }
                            }
                            progressUpdate(b, b);
                        }
                    }
                }

            }
        } catch (Exception e) {
            hataVar = -2 - actNo * 10;
            if (actNo == 1)hataVar = -12;

        }
        return null;
    }

    /**
     * Matches on the exact file name against the snapshot taken in the constructor.
     */
    boolean isDosyaExist(String fName){
        for (DocumentFile file : mevcutFiles) {
            if (file.getName().equals(fName)) return true;
        }
        return false;
    }

    /**
     * Creates an application/zip document in the backup folder, copies the file into it in
     * 4096-byte chunks and then checks the copy. Returns true only when the copy can be opened as
     * a zip with at least one entry. Otherwise the new document is deleted and false is returned.
     */
    boolean zipDosyaKopyalaToDocumentFile(File zipFile){
        DocumentFile newFile = documentFile.createFile("application/zip", zipFile.getName());

        try {
            try (OutputStream outputStream = downloadActivity.getContentResolver().openOutputStream(newFile.getUri());
                 BufferedOutputStream out = new BufferedOutputStream(outputStream);
                 FileInputStream in2 = new FileInputStream(zipFile)) {
                byte[] data2 = new byte[BUFFER_SIZE];
                int count2;
                while ((count2 = in2.read(data2, 0, BUFFER_SIZE)) != -1) out.write(data2, 0, count2);
                out.flush();
                out.close();
            }

            // Verify the copy is a readable zip; delete it otherwise
            InputStream isFile = downloadActivity.getContentResolver().openInputStream(newFile.getUri());
            ZipInputStream zipInputStream = new ZipInputStream(isFile);
            ZipEntry innerEntry = zipInputStream.getNextEntry();
            zipInputStream.close();
            if(isFile!=null) isFile.close();
            if(innerEntry==null){
                Log.d("abx2",newFile.getName() + " - 1. hata");
                newFile.delete();
            }else{
                Log.d("abx2",newFile.getName() + " - 2. OK");
                return true;
            }

        } catch (Exception ignore) {
            ignore.printStackTrace();
            Log.d("abx2",newFile.getName() + " - 3. hata");
            newFile.delete();
        }

        return false;
    }

    boolean kopyalaFromDocumentFileToZip(DocumentFile sourceFile,File destFile){
        return OkumaBaseActivity.kopyalaFromDocumentFileToZip(downloadActivity, sourceFile, destFile);
    }

    /**
     * The text is the file name plus an action suffix chosen from actNo in the same way as in
     * construct. The progress value is passed as given, so callers decide whether it is a folder
     * or file index.
     */
    protected void progressUpdate(int fileNo,int progress) {
        String prgMsj;
        if(actNo==0) prgMsj = " siliniyor.";
        else if(actNo==5) prgMsj = " yedekleniyor.";
        else if(actNo==2) prgMsj = " yedek geri alınıyor.";
        else prgMsj = " taşınıyor.";

        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("val0", progressFileNames.get(fileNo) + prgMsj);
        b.putInt("val1", progress);
        msg.setData(b);
        alertProgressViewDialog.sendMessage2(msg);
    }



    /**
     * Runs on the main thread. It re-enables the move and delete buttons when that fragment
     * exists, and reloads the activity's list before it reports the result.
     */
    protected void postExecute(int hataVar) {
        if(downloadActivity.downloadSilFragment!=null){
            downloadActivity.downloadSilFragment.tasiButton.setEnabled(true);
            downloadActivity.downloadSilFragment.silButton.setEnabled(true);
        }
        downloadActivity.listeTesbit();
        if(alertProgressViewDialog!=null) {
            alertProgressViewDialog.HideProgressDialog();

            String msajMetin=downloadActivity.getString(R.string.silme_tamamlandi);
            // Unlisted codes keep the deletion-complete text; that is how actNo 0 success, code 0,
            // is shown.
            switch (hataVar){
                case -2:
                case 2:msajMetin=downloadActivity.getString(R.string.silme_yapilamadi);break;
                case -12:
                case 12:msajMetin=downloadActivity.getString(R.string.tasima_yapilamadi);break;
                case -22:
                case 22:msajMetin=downloadActivity.getString(R.string.gerial_yapilamadi);break;
                case -52:
                case 52:msajMetin=downloadActivity.getString(R.string.yedekleme_yapilamadi);break;
                case 10:msajMetin=downloadActivity.getString(R.string.tasima_tamamlandi);break;
                case 20:msajMetin=downloadActivity.getString(R.string.gerial_tamamlandi);break;
                case 50:msajMetin=downloadActivity.getString(R.string.yedekleme_tamamlandi);break;
            }
            Toast.makeText(downloadActivity,msajMetin,Toast.LENGTH_SHORT).show();
        }

        // Refreshes the free and total space label of whichever storage radio button is selected,
        // since the job changed its contents.
        if(downloadActivity.rdDahili.isChecked()) downloadActivity.rdDahili.setText(downloadActivity.getString(R.string.dahili_sd) + statikler.FreeMemory(downloadActivity.dahiliPath) + "/" + downloadActivity.getString(R.string.toplam) + statikler.TotalMemory(downloadActivity.dahiliPath) + ")");
        else downloadActivity.rdHarici.setText(downloadActivity.getString(R.string.harici_sd) + statikler.FreeMemory(downloadActivity.hariciPath) + "/" + downloadActivity.getString(R.string.toplam) + statikler.TotalMemory(downloadActivity.hariciPath) + ")");

        downloadActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


}
