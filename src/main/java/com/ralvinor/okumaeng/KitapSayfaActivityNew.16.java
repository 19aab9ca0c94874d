package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.SayfaGecisClass;
import com.ralvinor.okumaeng.genel.TemaGrup;
import java.util.List;

/**
 * Reading screen that shows one book view or two side by side (sw1, sw2). sw always points at the
 * view that menu actions act on. It also handles night mode, scrolling and the notification
 * permission needed before audio or TTS starts.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm,SpeechComm , View.OnClickListener
        , AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm,SayfaPreviewDialog.SayfaPrevComm,AlertKitaTabsSiralama.TabsSiralamaCom,NotlarCommunicator,AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {
    SampleView sw;
    SampleView sw1;
    SampleView sw2;
    int noOfOpenedWindow = 1;

    int izinSira;
    int izinVarsaDevamEtCalissin;

    ToggleButton multiSayfaTogButton;

    LinearLayout ll_aktifSayfaTitleBarPanel,ll_actionBarNormaParca;
    FrameLayout mainFrame2,multiKitapAraCizgi;
    LinearLayout ll_frameMain2, ll_frame1TitleBar, ll_frame2TitleBar;
    ImageButton imbMenuButton, kaydirmaDurBasla, kaydirmaGizle, imb_aktifSayfaChange;
    Button b_frame1Close,bt_sliderMenuTefekkur,bt_sliderMenuGeceGunduz;

    QMenuClass qMenuClass;
    LinearLayout cokluKitapTabPanel;
    TabLayout cokluKitapTabLayout;
    static boolean gunduzModu=true;

    String programAdi;

    Runnable rn_kaydirPopupDismiss;
    Handler handler;
    List<SayfaGecisClass> sayfaGecisList;

    /**
     * Opens the two-pane layout. sayfaGecisListeSiraNo goes to sw1, and sw2 takes the first other
     * entry marked aktifMi. The caller must have marked one, or secondIndx stays -1;
     * secondKitapSec always marks one.
     */
    void ciftEkranOlustur( int sayfaGecisListeSiraNo){
        imbMenuButton.setVisibility(View.VISIBLE);
        noOfOpenedWindow=2;
        sw1.sayfaGecisListeSiraNo=sayfaGecisListeSiraNo;

        int secondIndx=-1;
        for (int i=0;i<sayfaGecisList.size();i++){
            if (sayfaGecisList.get(i).aktifMi){
                if (i!=sayfaGecisListeSiraNo){
                    secondIndx=i;
                    break;
                }
            }
        }
        // sw2 is built and attached only once. Later calls reuse it and just reopen a book in it.
        if (sw2==null) {
            sw2 = sampleViewOlustur();
            mainFrame2.removeAllViews();
            mainFrame2.addView(sw2);
        }
        sw2.sayfaGecisListeSiraNo=secondIndx;

        sw2.basamaklaSonrasiYeniKitapAc(sayfaGecisList.get(secondIndx).fName,sayfaGecisList.get(secondIndx).kName,sayfaGecisList.get(secondIndx).pIndx);

        sw2.uygunSettingsleriAssignEt();
        sw2.font_init();
        sw2.backBitmap=sw2.backDesenAl(sw2.backDesenNo);

        ll_frame1TitleBar.setVisibility(View.VISIBLE);
        ll_frame2TitleBar.setVisibility(View.VISIBLE);
        multiKitapAraCizgi.setVisibility(View.VISIBLE);
        ll_frameMain2.setVisibility(View.VISIBLE);
        ll_aktifSayfaTitleBarPanel.setVisibility(View.VISIBLE);
        ll_actionBarNormaParca.setVisibility(View.GONE);
        multiSayfaTogButton.setVisibility(View.GONE);
        cokluKitapTabPanel.setVisibility(View.GONE);
        multiSayfaTogButton.setChecked(false);

        // The program tab must stay in sw1 and in list slot 0. If sw2 got it, the two views trade
        // books. sw1's values are saved first because sw1 is reopened with sw2's book next.
        if (sayfaGecisList.get(sw2.sayfaGecisListeSiraNo).programSekmesiMi){
            // sw2 program sekmesini gösteriyor; sw1 ile içerikler yer değiştirilir
            String t_fileName=sw1.fileName;
            String t_kName=sw1.kName;
            int t_pIndx = sw1.pIndxInner[0];
            int t_sw2SayfaGecisListeSiraNo=sw2.sayfaGecisListeSiraNo;
            int t_sw1SayfaGecisListeSiraNo=sw1.sayfaGecisListeSiraNo;
            sw1.basamaklaSonrasiYeniKitapAc(sw2.fileName,sw2.kName,sw2.pIndxInner[0]);
            sw1.sayfaGecisListeSiraNo=0;
            // Slot 0 is rewritten only when the program tab came from another slot. If it was
            // already slot 0, the list stays as it is and sw2 takes sw1's old index.
            if (t_sw2SayfaGecisListeSiraNo != 0){
                sayfaGecisList.set(0,new SayfaGecisClass(sw1.pIndxInner[0],sw2.kName,sw2.fileName));
            }
            sayfaGecisList.get(0).programSekmesiMi=true;

            sw2.basamaklaSonrasiYeniKitapAc(t_fileName,t_kName,t_pIndx);

            if (t_sw2SayfaGecisListeSiraNo != 0){
                sw2.sayfaGecisListeSiraNo=t_sw2SayfaGecisListeSiraNo;
                sayfaGecisList.set(t_sw2SayfaGecisListeSiraNo,new SayfaGecisClass(t_pIndx,t_kName,t_fileName));
                sayfaGecisList.get(t_sw2SayfaGecisListeSiraNo).programSekmesiMi=false;
            }else{
                sw2.sayfaGecisListeSiraNo=t_sw1SayfaGecisListeSiraNo;
            }
            sw=sw1;
            imb_aktifSayfaChange.setVisibility(View.INVISIBLE);
            imb_aktifSayfaWinSynchHazirla();
            // After a swap the first pane shows the program tab, so it gets no close button.
            b_frame1Close.setVisibility(View.GONE);
        } else {
            imb_aktifSayfaChange.setVisibility((programAdi==null)?View.VISIBLE:View.INVISIBLE);
            imb_aktifSayfaWinSynchHazirla();
            b_frame1Close.setVisibility((programAdi==null)?View.VISIBLE:View.INVISIBLE);
        }
        aktifSayfaSec(1);
    }

    void secondKitapSec(){
        int aktifSayfa=cokluKitapTabLayout.getSelectedTabPosition();
        // The chooser lists every tab except the selected one. With one entry it has no items.
        String[] tablar=new String[(sayfaGecisList.size()-1)];
        int indx=0;

        for (int i=0;i<tablar.length;i++){
            if (indx==aktifSayfa){
                indx+=1;
            }
            tablar[i]=sayfaGecisList.get(indx).gorunenKName;
            indx+=1;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(KitapSayfaActivityNew.this);
        alert.setTitle(R.string.ikinci_kitabi_sec).setCancelable(true)
                .setItems(tablar, (dialogInterface, i) -> {
                    //listeyi deactive yap
                    for (SayfaGecisClass s:sayfaGecisList){
                        s.aktifMi=false;
                    }
                    //aktifSekmeAktif
                    sayfaGecisList.get(aktifSayfa).aktifMi=true;
                    // Maps the dialog position back to a list index by skipping the selected tab.
                    // With 4 entries and aktifSayfa=1 the items are entries 0, 2 and 3, so item 1
                    // maps to entry 2.
                    if (i>=aktifSayfa){
                        i=i+1;
                    }
                    sayfaGecisList.get(i).aktifMi=true;

                    ciftEkranOlustur(aktifSayfa);
                    dialogInterface.dismiss();
                });
        AlertDialog aDialog=alert.create();

        aDialog.show();
    }

    void geceGunduz(){
        gunduzModu=!gunduzModu;
        bt_sliderMenuGeceGunduz.setTypeface(gunduzModu?Typeface.DEFAULT:Typeface.DEFAULT_BOLD);

        // The current view's sizes are stored into the fields for its theme group before both
        // views reload their settings.
        TemaGrup temaGrup=temaGrupNoAl(sw.fileName);
        if (temaGrup==TemaGrup.LATIN_TEMA){
            latinSize1=sw.latinSize;
            arabSize1=sw.arabSize;
        }else if (temaGrup==TemaGrup.EVRAD_TEMA){
            latinSize2=sw.latinSize;
            arabSize2=sw.arabSize;
        }else{
            // Integer math, so a latinSize of 20 gives 30 and 15 gives 22.
            osmSize1=sw.latinSize*3/2;
            arabSize3=sw.arabSize;
        }
        if (gunduzModu) {
            // 1024 is View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN. Night mode adds
            // SYSTEM_UI_FLAG_LOW_PROFILE (1), which makes 1025.
            sw.setSystemUiVisibility(1024);
        } else {
            sw.setSystemUiVisibility(1025);
        }
        sw1.uygunSettingsleriAssignEt();
        sw1.font_init();
        sw1.backBitmap = sw1.backDesenAl(sw1.backDesenNo);
        sw1.samePage(true);
        if (sw2!=null){
            sw2.uygunSettingsleriAssignEt();
            sw2.font_init();
            sw2.backBitmap=sw2.backDesenAl(sw2.backDesenNo);
            sw2.samePage(true);
        }

        if (qMenuClass!=null){qMenuClass.geceGunduzAyari();}
    }

    void seslendir(){
        if (seslendirmeVarMi(sw.fileName)){
            checkAndRequestPermissionsForNotification(1);
        }else if (latinYabanciDilMi(sw.fileName)) {
            checkAndRequestPermissionsForNotification(2);
        }else{
            Toast.makeText(this,R.string.kitap_sec_activity_8,Toast.LENGTH_SHORT).show();
        }
    }

//------ bildirim izninin alınması, android 13 ve sonrası için ---------------------
    void checkAndRequestPermissionsForNotification(int quest) {
        // The permission callback does not carry quest, so it is kept here until the result
        // arrives. Quest 0 opens the download screen, 1 starts recorded audio and 2 starts TTS.
        izinSira=quest;
        String mesaj=(quest==0)
                ? "'Ses Dosyalarını Yönet' Sayfası Açılacak. Bildirimleri Göstermek için izin gerekli."
                : "Okuma Yaparken Bildirim Ekranını Göstermek için izin gerekli.";
        // Below Android 13 no runtime request is needed, so the action runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13 ve üzeri
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // İzin yoksa iste
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.POST_NOTIFICATIONS)) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.izin_talebi)
                            .setMessage(mesaj)
                            .setPositiveButton(R.string.izin_ver, (dialog, which) -> ActivityCompat.requestPermissions(this,
                                    new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 2))
                            .setNegativeButton(R.string.reddet, (dialog, which) -> Toast.makeText(this, "İzin verilmedi.", Toast.LENGTH_LONG).show())
                            .show();
                } else {
                    // Request code 2 must match the check in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 2);
                }
            } else {
                // İzin zaten verilmiş
                izinVarsaDevamEt(quest);
            }
        } else {
            // Android 12 ve altı
            izinVarsaDevamEt(quest);
        }
    }

    void izinVarsaDevamEt(int quest){
        switch (quest){
            case 0:startActivity(new Intent(this,DownloadActivity.class));break;
            case 1: startStopSes2();break;
            case 2: ttsInit();break;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A granted request is run here rather than inside the permission callback. After it runs
        // the value is set to -1, which means nothing is pending.
        if (izinVarsaDevamEtCalissin>=0){
            izinVarsaDevamEt(izinVarsaDevamEtCalissin);
            izinVarsaDevamEtCalissin=-1;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                izinVarsaDevamEtCalissin=izinSira;
            } else {
                // Any denial sends the user to this app's system settings page and closes the
                // activity.
                permissionSettingScreen();
            }
        }
    }
    private void permissionSettingScreen(){
        String toastMsg="Enable All permissions, Click On Permission";
        Toast.makeText(this,toastMsg,Toast.LENGTH_LONG).show();
        Intent i = new Intent();
        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.fromParts("package", this.getPackageName(), null));
        startActivity(i);
        finish();
    }

//-----------------------------------
    void tefeffurAcKapa(){
        tefekkurModu=!tefekkurModu;
        bt_sliderMenuTefekkur.setTypeface(tefekkurModu?Typeface.DEFAULT_BOLD:Typeface.DEFAULT);
        // Both views redraw their current page with the new mode.
        sw1.samePage(false);
        if (sw2!=null){sw2.samePage(false);}

        geceModu();
        if (tefekkurModu){geriAlPopup(5,null,0,null,0,null);}else{Toast.makeText(this,R.string.tefekkur_kaldirildi,Toast.LENGTH_SHORT).show();}
    }

    void kaydirmaPauseResume(){
        if(sw.kaydirmaSuruyor){
            sw.kaydirmaSuruyor=false;
            // Pausing removes the queued scroll step and any pending dismissal of the controls.
            handler.removeCallbacks(sw.rn);
            kaydirmaDurBasla.setImageResource(gunduzModu?R.drawable.vector_play:R.drawable.vector_play_beyaz);
            kaydirmaGizle.setVisibility(View.INVISIBLE);
            if (kaydirmaTuru==1){sw.samePage(false);}
            handler.removeCallbacks(rn_kaydirPopupDismiss);
        }else{
            sw.kaydirmaSuruyor=true;
            if (kaydirmaTuru==1){
                // tekrar başa al
                if (sw.kaydirmaY<0){
                    sw.elleKaydirmaYapiliyor = false;
                    sw.kaydirmaY=0;
                    sw.doldur_yazi(sw.lines2.getMadde(0).satirBasIndx,false,false,false);
                }
            }
            handler.post(sw.rn);
            kaydirmaDurBasla.setImageResource(gunduzModu?R.drawable.vector_pause:R.drawable.vector_pause_beyaz);
            kaydirmaGizle.setVisibility(View.VISIBLE);
            // The old dismissal is removed first so only one stays queued. The controls then hide
            // 2.5 s after resuming.
            handler.removeCallbacks(rn_kaydirPopupDismiss);
            handler.postDelayed(rn_kaydirPopupDismiss,2500);
        }
    }

}
