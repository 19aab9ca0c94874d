/*
 * Opens a reading program from a widget tap or a notification action and sends it to the right
 * screen or dialog. onCreate takes the program name and an action code either from an intent
 * action string or from the actionNo and prgName extras, then calls programBilgiVer, programAc or
 * okunduIsaretle. Each path builds a fresh PBilgiClass for the program name and shows
 * ProgramBaslamadiDialog while the program is not yet computed. Otherwise programAc,
 * programSecildi and kitapAc decide whether to open the page where reading stopped
 * (direkKalinanYeriAc), open the program's expected position (programdakiYeriAc), or ask with
 * ProgramDegisikDialog. Both openers end in raftanKitapAcInner, which starts KitapSayfaActivityNew
 * and finishes this activity. The overridden callbacks let the dialogs shown here call back, and
 * dialogDismissed refreshes the program widget list and finishes.
 */
package com.ralvinor.okumaeng;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class ProgramWidgetSecildiActivity extends AppCompatActivity implements SplashComm,ProgramDegisikCommunicator {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // start animasyon için dialog
        setContentView(R.layout.bekleyiniz);
        setTitle(getString(R.string.aciliyor));
        //
        if (savedInstanceState != null) return;
        // A non-null action marks the notification path: it holds the program name and a code
        // joined by "___", so "P___200" opens program P and any other code sends P to the
        // read-marking dialog.
        String iicerik = getIntent().getAction();
        if(iicerik != null) {
            // ___ olarak parçalayıp değerleri almamız gerekiyor

            String[] ppIsmi = iicerik.split("___");

            // Only the exact code "200" opens the program; every other code goes to
            // okunduIsaretle.
            if(ppIsmi[1].equals("200")) programAc(ppIsmi[0]);
            else okunduIsaretle(ppIsmi[0]);

            // bildirimleri temizle
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has posted, not only the one that was
            // tapped.
            if(mNotificationManager != null) mNotificationManager.cancelAll();

        } else {
           // widgettan alınan bilgilerle ilgilenelim
            int actionNo = getIntent().getIntExtra("actionNo",-1);
            String gidilcekPrgAdi = getIntent().getStringExtra("prgName");
            switch (actionNo){
                case 100: {
                    programBilgiVer(gidilcekPrgAdi);
                    break;
                }
                case 200:{
                    programAc(gidilcekPrgAdi);
                    break;
                }
                case 300:
                    okunduIsaretle(gidilcekPrgAdi);
                    break;
            }
        }
    }

    /**
     * Shows the program's info dialog, or ProgramBaslamadiDialog when PBilgiClass reports that the
     * program has not been computed yet.
     */
    void programBilgiVer(@NonNull String gidilcekPrgAdi) {
        PBilgiClass pbc = new PBilgiClass(getBaseContext(),gidilcekPrgAdi);
        if (!pbc.programHesaplandi) {
            FragmentManager fm = getSupportFragmentManager();
            ProgramBaslamadiDialog.newInstance(pbc).show(fm,"prgram_baslamadi");
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProgramBilgiDialog.newInstance(pbc).show(fragmentManager, "program_dialog");
        }
    }

    /**
     * Dialog callback that reloads the program by name and opens the page where reading last
     * stopped.
     */
    @Override
    public void prgDirekKalinanYeriAc(String gidilcekPrgAdi_){
        PBilgiClass pbc = new PBilgiClass(getBaseContext(),gidilcekPrgAdi_);
        direkKalinanYeriAc(pbc);
    }

    /**
     * Uses the saved current book index, page and enter count as the target position.
     */
    public void direkKalinanYeriAc(PBilgiClass pbc){
        direkKalinanYeriAc(pbc, pbc._currKitap_pIndx,pbc._currSayfaNo,pbc._currSayfaEnterSay);
    }

    /**
     * Opens the stopped-at book at the given page and passes the program's expected start bounds
     * only when this book is the expected start book. It passes the end bounds only when this book
     * is the expected end book; otherwise the bound stays "-1" with enter count 0.
     */
    public void direkKalinanYeriAc(PBilgiClass pbc, int gidilcekKitapIndis, int gidilcekSayfaNo, int gidilcekSayfaEnterSay){
        String gidilecekKitapName = pbc.currentKitapName;

        // groupNo is a static shared with OkumaBaseActivity, and it must be set before
        // kitapAdiNoDon and the butunKitaplarF lookup because both index by it.
        OkumaBaseActivity.groupNo = 0; // sadece bizimkiler için kurdum - workingGrp olayına gerek yok
        int unitNo = OkumaBaseActivity.kitapAdiNoDon(gidilecekKitapName);
        String secilenKitapK = statikler.butunKitaplarF[OkumaBaseActivity.groupNo][unitNo];
        // saydırıyoruz
        pbc.listedekiKitapNoyuGuncelle(gidilecekKitapName);
        pbc.verileriYazInner();
        int shBasStr=-1;
        int shBasStrEnterSay=0;
        int shSonStr=-1;
        int shSonStrEnterSay=0;

        // Worked case: when the start and end book are both this book, both bounds are filled;
        // when this book is only the end book, shBasStr stays "-1" and only the end bound is sent.
        if(gidilecekKitapName.equals(pbc.olmasiGerekenBasKitapName)) {
            shBasStr = pbc.olmasiGerekenBasSayfaNo;
            shBasStrEnterSay = pbc.olmasiGerekenBasSayfaNoEnterSay;
            // ama bunun sonu kaymış olabilir unutulma
            if(gidilecekKitapName.equals(pbc.olmasiGerekenSonKitapName)) { // basIndx=sonIndx
                shSonStr = pbc.olmasiGerekenSonSayfaNo;
                shSonStrEnterSay = pbc.olmasiGerekenSonSayfaNoEnterSay;
            }
        } else {
            if(gidilecekKitapName.equals(pbc.olmasiGerekenSonKitapName)) {
                shSonStr = pbc.olmasiGerekenSonSayfaNo;
                shSonStrEnterSay = pbc.olmasiGerekenSonSayfaNoEnterSay;
            }
        }
        // Unlike programdakiYeriAc, this passes action 5, the caller's book index, and the
        // stopped-at page and enter count as the target.
        raftanKitapAcInner(secilenKitapK,gidilecekKitapName,5,String.valueOf(shBasStr),shBasStrEnterSay,pbc.programName,gidilcekKitapIndis,String.valueOf(shSonStr),shSonStrEnterSay,String.valueOf(gidilcekSayfaNo),gidilcekSayfaEnterSay);
    }

    @Override
    public void prgProgramdakiYeriAc(String gidilcekPrgAdi_){
        PBilgiClass pbc = new PBilgiClass(getBaseContext(),gidilcekPrgAdi_);
        programdakiYeriAc(pbc,pbc.olmasiGerekenBasKitapName);
    }

    /**
     * Opens the given book at the program's expected position with action 6 and book index -1. The
     * target page is the start page when this is the start book, otherwise "-1" with enter count
     * 0.
     */
    void programdakiYeriAc(PBilgiClass pbc, String gidilecekKitapName){ //kitap sec
        OkumaBaseActivity.groupNo = 0; // sadece bizimkiler için kurdum - workingGrp olayına gerek yok
        int unitNo = OkumaBaseActivity.kitapAdiNoDon(gidilecekKitapName);
        String secilenKitapK = statikler.butunKitaplarF[OkumaBaseActivity.groupNo][unitNo];
        // saydırıyoruz
        pbc.listedekiKitapNoyuGuncelle(gidilecekKitapName);
        pbc.verileriYazInner();
        int shBasStr=-1;
        int shBasStrEnterSay=0;
        int shSonStr=-1;
        int shSonStrEnterSay=0;
        if(gidilecekKitapName.equals(pbc.olmasiGerekenBasKitapName)) {
            shBasStr = pbc.olmasiGerekenBasSayfaNo;
            shBasStrEnterSay = pbc.olmasiGerekenBasSayfaNoEnterSay;
        }
        // The two checks are independent, so a program that starts and ends in the same book gets
        // both bounds.
        if(gidilecekKitapName.equals(pbc.olmasiGerekenSonKitapName)) {
            shSonStr = pbc.olmasiGerekenSonSayfaNo;
            shSonStrEnterSay = pbc.olmasiGerekenSonSayfaNoEnterSay;
        }
        raftanKitapAcInner(secilenKitapK,gidilecekKitapName,6,String.valueOf(shBasStr),shBasStrEnterSay,pbc.programName,-1,String.valueOf(shSonStr),shSonStrEnterSay,String.valueOf(shBasStr),shBasStrEnterSay);
    }


    /**
     * Routing order: a program not yet computed shows ProgramBaslamadiDialog, and a finished one
     * shows ProgramBitmisDialog. One marked _okundu shows ProgramOkunduDialog; otherwise
     * programSecildi is called with index 0, which hits its default branch and so reaches kitapAc.
     */
    void programAc(String gidilcekPrgAdi_){
        PBilgiClass pbc = new PBilgiClass(getBaseContext(),gidilcekPrgAdi_);

        if (!pbc.programHesaplandi) {
            FragmentManager fm = getSupportFragmentManager();
            ProgramBaslamadiDialog.newInstance(pbc).show(fm,"prgram_baslamadi");
        } else {
            if (pbc.programBitti) {
                FragmentManager fm = getSupportFragmentManager();
                ProgramBitmisDialog.newInstance(getBaseContext(),gidilcekPrgAdi_).show(fm,"alert_dialog_listview");
            } else {
                /*
                program çalışıyor diye düşünüyoruz buraya gelince
                 */
                if (pbc._okundu) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    ProgramOkunduDialog.newInstance(gidilcekPrgAdi_).show(fragmentManager, "alert_dialog_listview");
                } else {
                    programSecildi(gidilcekPrgAdi_,0);
                }
            }
        }
    }

    /**
     * Compares the saved reading position with the program's expected range and either opens a
     * position directly or asks the user to go back or forward.
     */
    void kitapAc(String gidilcekPrgAdi_){
        PBilgiClass pbc = new PBilgiClass(getBaseContext(),gidilcekPrgAdi_);

        if (!pbc.programHesaplandi) {
            FragmentManager fm = getSupportFragmentManager();
            ProgramBaslamadiDialog.newInstance(pbc).show(fm,"prgram_baslamadi");
        } else {
            // iki durum var tek kitapnamli ve bolunmuş kitaplar

            // sorulacak durumlar
            // currentKitap = basKitap ise
            // ya ekran sonu currenttan yukarda
            // ya currentta
            if(pbc.olmasiGerekenBasKitapName.equals(pbc.olmasiGerekenSonKitapName)) { // tek kitap

                if (pbc.currentKitapName.equals(pbc.olmasiGerekenBasKitapName)) {
                    // A screen counts as inside the range when its last page reaches the expected
                    // start and its first page is not past the expected end. With an expected
                    // range of 10–20, a screen of 8–12 opens directly, a screen ending at 9 asks
                    // to go back, and a screen starting at 21 asks to go forward.
                    if (pbc._currSayfaNoEkranSonu >= pbc.olmasiGerekenBasSayfaNo && pbc._currSayfaNo <= pbc.olmasiGerekenSonSayfaNo) {
                        direkKalinanYeriAc(pbc);
                    } else {
                        if (pbc._currSayfaNoEkranSonu < pbc.olmasiGerekenBasSayfaNo) { // ekran sonu olması gerekenden gerideyse
                            // geriye dönmek gerekiyor
                            ProgramDegisikDialog.newInstance(gidilcekPrgAdi_, getString(R.string.kitap_sec_son_kalinan_geri)).show(getSupportFragmentManager(), "alert");
                        } else { // ileri gitmemiz gerekiyor
                            ProgramDegisikDialog.newInstance(gidilcekPrgAdi_, getString(R.string.kitap_sec_son_kalinan_ileri)).show(getSupportFragmentManager(), "alert");
                        }
                    }
                } else if (pbc.currentKitapName.equals(pbc.oncekiKitapName)) { // önceki kitapta kalınmış
                    // When reading stopped in the previous book and its screen has not reached
                    // that book's last page, the reader is sent back. If that page was reached and
                    // the program starts on this book's first page, the program's start opens; any
                    // other case also asks to go back.
                    if (pbc._currSayfaNoEkranSonu < OkumaBaseActivity.butunKitaplarSonSayfaVer(pbc.oncekiKitapName)) {
                        ProgramDegisikDialog.newInstance(gidilcekPrgAdi_, getString(R.string.kitap_sec_son_kalinan_geri)).show(getSupportFragmentManager(), "alert");
                    } else if (pbc.olmasiGerekenBasSayfaNo == OkumaBaseActivity.butunKitaplarIlkSayfaVer(pbc.olmasiGerekenBasKitapName)) {
                        // önceki kitap bitmiş, program bu kitabın başından başlıyor
                        programdakiYeriAc(pbc,pbc.olmasiGerekenBasKitapName);
                    } else {
                        ProgramDegisikDialog.newInstance(gidilcekPrgAdi_, getString(R.string.kitap_sec_son_kalinan_geri)).show(getSupportFragmentManager(), "alert");
                    }
                } else { // bu verinin sağlıklı olmama durumudur ama yine de ne yapacağız.
                    ProgramDegisikDialog.newInstance(gidilcekPrgAdi_, getString(R.string.kitap_sec_son_kalinan_geri)).show(getSupportFragmentManager(), "alert");
                }
            } else {
                // Program split over a start book and an end book: only a stopped-at book equal to
                // one of them is handled here.
                if (pbc.currentKitapName.equals(pbc.olmasiGerekenBasKitapName) || pbc.currentKitapName.equals(pbc.olmasiGerekenSonKitapName)) {

                    if (pbc.currentKitapName.equals(pbc.olmasiGerekenBasKitapName)) { // ilk kitap
                        // Worked case: if the start book ends at page 300 and the screen ends at
                        // 300, the >= test holds and the end book opens at its program position
                        // instead of the stopped page.
                        if (pbc._currSayfaNoEkranSonu >= OkumaBaseActivity.butunKitaplarSonSayfaVer(pbc.currentKitapName)) {
                            // ekran sonu kitabın sonunu geçtiyse sonraki kitaba geçilir
                            programdakiYeriAc(pbc,pbc.olmasiGerekenSonKitapName);
                        } else {
                            if (pbc._currSayfaNoEkranSonu >= pbc.olmasiGerekenBasSayfaNo) {
                                direkKalinanYeriAc(pbc);
                            } else { // geri alınıyormuş
                                ProgramDegisikDialog.newInstance(gidilcekPrgAdi_, getString(R.string.kitap_sec_son_kalinan_geri)).show(getSupportFragmentManager(), "alert");
                            }
                        }
                    } else { // son kitap
                        // In the end book only the screen's first page is checked against the
                        // expected end page; past it the reader is asked to go forward.
                        if (pbc._currSayfaNo <= pbc.olmasiGerekenSonSayfaNo) {
                            direkKalinanYeriAc(pbc);
                        } else {
                            ProgramDegisikDialog.newInstance(gidilcekPrgAdi_, getString(R.string.kitap_sec_son_kalinan_ileri)).show(getSupportFragmentManager(), "alert");
                        }
                    }
                } else { // buraya gelmemesi gerekiyor
                    ProgramDegisikDialog.newInstance(gidilcekPrgAdi_, getString(R.string.kitap_sec_son_kalinan_geri)).show(getSupportFragmentManager(), "alert");
                }
            }
        }
    }

    /**
     * Page values travel as Strings, and ".and" is appended to the file name from butunKitaplarF.
     * The action number and kulliMi false are also stored under SayfaListedenCagrildiKontrol
     * before the book screen is started and this activity finishes.
     */
    void raftanKitapAcInner(String secilenKitap_f_, String secilenKitapK_, int intentRef_, String shBasStr, int shBasStrEnterSAy, String ppIsmi, int gidilecekKitapIndis, @Nullable String shSonStr, int shSonStrEnterSay, @Nullable String gidilecekShNo, int gidilecekShNoEnterSay){
        Intent nexIntent = new Intent(this,KitapSayfaActivityNew.class);
        nexIntent.putExtra("kulliMi",false);
        nexIntent.putExtra("indNo",gidilecekKitapIndis);
        nexIntent.putExtra("fName",(secilenKitap_f_) + ".and");
        nexIntent.putExtra("kName",secilenKitapK_);
        nexIntent.putExtra("gidilecekShNo",gidilecekShNo);
        nexIntent.putExtra("gidilecekShNoEnterSayisi",gidilecekShNoEnterSay);
        nexIntent.putExtra("shBasStr",shBasStr);
        nexIntent.putExtra("shBasStrEnterSayisi",shBasStrEnterSAy);
        nexIntent.putExtra("shSonStr",shSonStr);
        nexIntent.putExtra("shSonStrEnterSayisi",shSonStrEnterSay);
        nexIntent.putExtra("actionNo",intentRef_);
        nexIntent.putExtra("programAdi",ppIsmi);
        // shortcutCagirdi
        nexIntent.putExtra("shortcutCagirdi",true);

        // shared yaz
        SharedPreferences spref =getSharedPreferences("SayfaListedenCagrildiKontrol",0);
        SharedPreferences.Editor editor=spref.edit();
        editor.putInt("OkumaListeKontrolActionNo",intentRef_);
        editor.putBoolean("OkumaListeKontrolKulliMi",false);
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // the values are already set when startActivity runs.
        editor.apply();

        startActivity(nexIntent);
        finish(); // bu activity öldürüyoruz
    }

    /**
     * Passes !_okundu, the opposite of the program's current read state, to the mark-read dialog.
     */
    void okunduIsaretle(String gidilcekPrgAdi_){
        FragmentManager fragmentManager = getSupportFragmentManager();
        PBilgiClass pbc = new PBilgiClass(getBaseContext(),gidilcekPrgAdi_);
        ElleOkunduIsaretleDialog.newInstance(this,pbc,null, !pbc._okundu).show(fragmentManager, "program_dialog");
    }

    /**
     * Index 1 opens the stopped-at page, 2 opens the program's start book, and any other value (0
     * from programAc) lets kitapAc decide. Before routing, the ProgramVecizeWidget list is told to
     * reload its data.
     */
    @Override
    public void programSecildi(String gidilcekPrgAdi_, int gidilecekKitapIndis){
        PBilgiClass pbc = new PBilgiClass(getBaseContext(),gidilcekPrgAdi_);

        if (!pbc.programHesaplandi) {
            FragmentManager fm = getSupportFragmentManager();
            ProgramBaslamadiDialog.newInstance(pbc).show(fm,"prgram_baslamadi");
        } else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
            ComponentName thisWidget2 = new ComponentName(getBaseContext(), ProgramVecizeWidget.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget2);
            // Makes every ProgramVecizeWidget instance refetch its list rows from its factory.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_program_widget);

            switch (gidilecekKitapIndis) {
                default: {
                    kitapAc(gidilcekPrgAdi_);
                    break;
                }
                case 1: {
                    direkKalinanYeriAc(pbc);
                    break;
                }
                case 2: {
                    programdakiYeriAc(pbc,pbc.olmasiGerekenBasKitapName);
                    break;
                }
            }
        }
    }

    /**
     * Runs when a dialog is dismissed; it refreshes the program widget list and then finishes,
     * since this activity shows nothing but the waiting layout.
     */
    @Override
    public void dialogDismissed() {
        // burada widget için güncelleme yapmak gerekiyor
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        ComponentName thisWidget = new ComponentName(getApplicationContext(), ProgramVecizeWidget.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_program_widget);
        finish();
    }
    /**
     * Left empty, so this call does nothing in this activity.
     */
    @Override
    public void prgProgramRafOlustur(){
    }
}
