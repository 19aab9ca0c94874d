package com.ralvinor.okumaeng;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import com.ralvinor.okumaeng.alerts.AlertDosyaKlasorSecDialog;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.AramaKelimeType;
import com.ralvinor.okumaeng.genel.Notlar;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    static boolean gunduzModu = true;
    ActivityResultLauncher<Intent> activityResultInputRequest;
    AlertDosyaKlasorSecDialog alertDosyaSecDialog;
    int calanSwNo;
    DersNotData dersNotClass;
    String dersNotuMetin;
    SharedPreferences kitapIsaretler;
    boolean landsNavBarSagda;
    int latAramaTypeDepo;
    LinearLayout ll_frame1TitleBar;
    LinearLayout ll_frame2TitleBar;
    SharedPreferences mOkumaSettings;
    PBilgiClass pBilgi;
    String programAdi;
    int programBugunBasIndx;
    int programBugunSonIndx;
    QMenuClass qMenuClass;
    public boolean shortcutFinishKontrol;
    SampleView sw;
    /**
     * Starts at 1. The value 2 means split view, where both frame title bars exist.
     */
    int noOfOpenedWindow = 1;
    int latAramaType;

    void latinAramaEkraniniAc(String aramaKelime, boolean teferruataGit, boolean tamKelime) {
        Intent intent = new Intent(this, AramaActivity2.class);
        intent.putExtra("kesmeChecked", KulliAramaVars.kesmeChecked1);
        intent.putExtra("takkeChecked", KulliAramaVars.takkeChecked1);
        intent.putExtra("sertSessizChecked", KulliAramaVars.sertSessizChecked1);
        intent.putExtra("benzerHarfChecked", KulliAramaVars.benzerHarfChecked1);
        intent.putExtra("tamKelimeChecked", tamKelime);
        intent.putExtra("aramaKelime", aramaKelime);
        intent.putExtra("aramaTypeOzel", latAramaType);
        intent.putExtra("aramaTypeDepo", latAramaTypeDepo);
        intent.putExtra("kulliMi", false);
        intent.putExtra("teferruataGit", teferruataGit);
        intent.putExtra("aramaLatinArapOsm", 0);
        intent.putExtra("aramaKitaptaMiYapildi", KulliAramaVars.aramaKitaptaMiYapildi);
        intent.putExtra("kitaptaAramaVar", true);
        intent.putExtra("kulliSonuclari", KulliAramaVars.kulliSonuclari);
        intent.putExtra("kulliKitapSira", KulliAramaVars.kulliKitapSira);
        intent.putExtra("kulliTeferruatSira", KulliAramaVars.kulliTeferruatSira);
        // The file name must contain a '.'; without one, indexOf returns -1 and substring throws.
        // Only the part before the first dot is sent, so "a.b.txt" becomes "a".
        intent.putExtra("fileName", sw.fileName.substring(0, sw.fileName.indexOf('.')));
        intent.putExtra("kName", sw.kName);
        // This replaces the true stored under the same key earlier, so the search screen gets only
        // this value.
        intent.putExtra("kitaptaAramaVar", !kitapArabiFormatta(sw.fileName));
        intent.putExtra("yerIndx", sw.lines2.getMadde(0).satirBasIndx);
        intent.putExtra("swNo", sw.swNo);
        DersNotData dersNotClass = this.dersNotClass;
        // True only when a lesson-note popup exists and is showing.
        intent.putExtra("mehazSecAktif", dersNotClass != null && dersNotClass.dersNotPopup.isShowing());
        // The Latin screen sets this key and the Arabic screen sets OkumaKulliKontrolVarArab.
        SharedPreferences.Editor editor = getSharedPreferences("OkumaKulliKontrol", MODE_PRIVATE).edit();
        editor.putBoolean("OkumaKulliKontrolVar", true);
        editor.apply();
        // Cleared before every child screen started from this class.
        shortcutFinishKontrol = false;
        activityResultInputRequest.launch(intent);
    }

    void arabiAramaEkraniniAc(String aramaKelime, boolean teferruataGit, int aramaLatinArapOsm) {
        Intent intent = new Intent(this, AramaActivity2.class);
        intent.putExtra("boslukChecked", KulliAramaVars.boslukChecked1);
        intent.putExtra("kelimeBasChecked", KulliAramaVars.kelimeBasChecked1);
        intent.putExtra("aramaKelime", aramaKelime);
        intent.putExtra("kulliMi", false);
        intent.putExtra("teferruataGit", teferruataGit);
        intent.putExtra("aramaLatinArapOsm", aramaLatinArapOsm);
        intent.putExtra("kulliSonuclari", KulliAramaVars.kulliSonuclari);
        intent.putExtra("kulliKitapSira", KulliAramaVars.kulliKitapSira);
        intent.putExtra("kulliTeferruatSira", KulliAramaVars.kulliTeferruatSira);
        intent.putExtra("aramaKitaptaMiYapildi", KulliAramaVars.aramaKitaptaMiYapildi);
        intent.putExtra("kitaptaAramaVar", true);
        intent.putExtra("fileName", sw.fileName.substring(0, sw.fileName.indexOf('.')));
        intent.putExtra("kName", sw.kName);
        intent.putExtra("kitaptaArandi", true);
        intent.putExtra("yerIndx", sw.lines2.getMadde(0).satirBasIndx);
        intent.putExtra("swNo", sw.swNo);
        DersNotData dersNotClass = this.dersNotClass;
        intent.putExtra("mehazSecAktif", dersNotClass != null && dersNotClass.dersNotPopup.isShowing());
        SharedPreferences.Editor editor = getSharedPreferences("OkumaKulliKontrol", MODE_PRIVATE).edit();
        editor.putBoolean("OkumaKulliKontrolVarArab", true);
        editor.apply();
        shortcutFinishKontrol = false;
        activityResultInputRequest.launch(intent);
    }

    // Cycles between normal view, full screen and (in split mode) hidden title bars.
    void tamEkranYap() {
        ActionBar supportActionBar = getSupportActionBar();
        // Each call moves one step. First the action bar and system UI are hidden. In split view
        // the next call hides both title bars. The call after that restores everything.
        if (supportActionBar != null && supportActionBar.isShowing()) {
            supportActionBar.hide();
            // In landscape with the navigation bar on the right, system UI is shown instead of
            // hidden.
            if (getResources().getBoolean(R.bool.lands) && landsNavBarSagda) {
                showSystemUI(true);
            } else {
                hideSystemUI();
            }
            tamEkran = true;
        } else if (noOfOpenedWindow == 2 && ll_frame1TitleBar.getVisibility() == View.VISIBLE) {
            ll_frame1TitleBar.setVisibility(View.GONE);
            ll_frame2TitleBar.setVisibility(View.GONE);
        } else {
            if (supportActionBar != null) {
                supportActionBar.show();
            }
            // Depends on the static day-mode flag, which is shared by every instance.
            showSystemUI(!gunduzModu);
            tamEkran = false;
            if (noOfOpenedWindow == 2) {
                ll_frame1TitleBar.setVisibility(View.VISIBLE);
                ll_frame2TitleBar.setVisibility(View.VISIBLE);
            }
        }
        QMenuClass qMenuClass = this.qMenuClass;
        if (qMenuClass != null) {
            qMenuClass.sliderMenuSettings();
        }
    }

    void kitapIsaretiniSil(String isaretAdi) {
        SharedPreferences.Editor editor = kitapIsaretler.edit();
        editor.remove(isaretAdi);
        editor.apply();
        // Reloads the bookmarks and redraws the page so the removed mark disappears.
        sw.kitapIsaretleriCek();
        sw.samePage(false);
    }

    // Re-saves the bookmark under a key stamped with the current date and time; returns the new key.
    String kitapIsaretiniDegistir2(String isaretAdi, int indxNo, String ekBilgi1, String ekBilgi2) {
        SharedPreferences.Editor editor = kitapIsaretler.edit();
        // The old key is removed only if the loaded bookmarks know it. If it gets the same minute
        // stamp, the put below writes over it again.
        if (sw.isarets.containsKey(isaretAdi)) {
            editor.remove(isaretAdi);
            editor.apply();
        }
        // isaretAdi must contain '@'. The title before it is kept and the old date part is
        // dropped.
        String isaretBasligi = isaretAdi.substring(0, isaretAdi.indexOf('@'));
        Calendar takvim = Calendar.getInstance();
        int gun = takvim.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so March (2) is written as 3. The day is written as is, so
        // the 5th gives "Title@5:3:…".
        int ay = takvim.get(Calendar.MONTH);
        int yil = takvim.get(Calendar.YEAR);
        int saat = takvim.get(Calendar.HOUR_OF_DAY);
        int dakika = takvim.get(Calendar.MINUTE);
        String yeniIsaretAdi = isaretBasligi + "@" + gun + ":" + (ay + 1) + ":" + yil + " [" + sifirEkle(saat) + ":"
                + sifirEkle(dakika) + "]";
        String sayfaNo = sayfayiBul(sw.buff, indxNo, sw.envarRnkSozler > 0, sw.rnkSayfaIndx);
        String fihrist = sw.fihristAl(indxNo);
        // The stored value has seven '='-separated fields in this order: file, book name, index,
        // page, index title and the two extras.
        editor.putString(yeniIsaretAdi, sw.fileName + "=" + sw.kName + "=" + indxNo + "=" + sayfaNo + "=" + fihrist
                + "=" + ekBilgi1 + "=" + ekBilgi2);
        editor.apply();
        sw.kitapIsaretleriCek();
        sw.samePage(false);
        return yeniIsaretAdi;
    }

    void kitapIsaretleriAc() {
        // An empty name, index -1 and action 0 open the list with no target bookmark.
        kitapIsaretleriniAc("", -1, 0);
    }

    void kitapIsaretleriniAc(String isaretAdi, int indxNo, int actionNo) {
        Intent intent = new Intent(this, KitapIsaretTabbedActivity.class);
        intent.putExtra("fName", sw.fileName);
        intent.putExtra("kName", sw.kName);
        intent.putExtra("indxNo", indxNo);
        intent.putExtra("sayfaNo", sw.sayfayiBulInner());
        intent.putExtra("fihristAdi", sw.fihristAl());
        intent.putExtra("isaretAdi", isaretAdi);
        intent.putExtra("actionNo", actionNo);
        intent.putExtra("swNo", sw.swNo);
        shortcutFinishKontrol = false;
        activityResultInputRequest.launch(intent);
    }

    void notlariAc(Notlar notlar, int showTuru) {
        Intent intent = new Intent(this, NotlarNewActivity.class);
        intent.putExtra("kName", sw.kName);
        intent.putExtra("swNo", sw.swNo);
        intent.putExtra("showTuru", showTuru);
        if (notlar != null) {
            intent.putExtra("notUniqueName", notlar.notUniqueName);
        }
        shortcutFinishKontrol = false;
        activityResultInputRequest.launch(intent);
    }

    void dersNotuKopyala(String dersNotuMetin, int secim) {
        this.dersNotuMetin = dersNotuMetin;
        // Choice 1 skips the chooser when the saved default file exists. Any other case falls
        // through to the chooser.
        if (secim == 1) {
            String defaultDosya = mOkumaSettings.getString("defaultDosya", "");
            if (new File(defaultDosya).exists()) {
                secimiNotaKopyala(2);
                return;
            }
        }
        secimiNotaKopyala(1);
    }

    // 1, 1000 and 1001 open the file/folder chooser; 2 uses the default file directly.
    void secimiNotaKopyala(int secim) {
        boolean dosyaSecimi = true;
        // Values 1, 1000 and 1001 open the chooser and 2 uses the saved default. Any other value
        // does nothing.
        if (secim != 1 && secim != 1000 && secim != 1001) {
            if (secim == 2) {
                secimTamamlandi(mOkumaSettings.getString("defaultDosya", ""));
            }
        } else {
            dialogFragmentGoster(alertDosyaSecDialog = AlertDosyaKlasorSecDialog.newInstance(this,
                    secim == 1001 ? 1 : 0, secim == 1001 ? false : dosyaSecimi));
        }
    }

    @Override
    public void secimTamamlandi(String pathName) {
        // This holds the last chooser created, if any, and closes it before the note editor opens.
        AlertDosyaKlasorSecDialog alertDosyaSecDialog = this.alertDosyaSecDialog;
        if (alertDosyaSecDialog != null) {
            alertDosyaSecDialog.dismiss();
        }
        Intent intent = new Intent(this, NotYazActivity.class);
        intent.putExtra("metin", dersNotuMetin);
        intent.putExtra("pathName", pathName);
        startActivity(intent);
        shortcutFinishKontrol = false;
    }

    @Override
    public void speechAranacakKelime(String metin) {
        speechKelimeleriniAra(metin);
    }

    // Adds the smallest offset of the found words and a "no. page section" line to the result lists.
    void listeyeEkle(AramaKelimeType[] types, int siraNo, List<Integer> offSetler, List<String> satirlar) {
        StringBuilder builder = new StringBuilder();
        // types must not be empty, because element 0 is read unchecked. For offsets 120, 85 and
        // 300 the result is 85.
        int offSet = types[0].offSet;
        int length = types.length;
        boolean rnkVar = true;
        if (length > 1) {
            for (int i = 1; i < types.length; i++) {
                if (types[i].offSet < offSet) {
                    offSet = types[i].offSet;
                }
            }
        }
        offSetler.add(Integer.valueOf(offSet));
        // rnkVar is always true here, so the rnk page lookup is used exactly when envarRnkSozler
        // is above zero.
        String sayfaNo = sayfayiBul(sw.buff, offSet, sw.envarRnkSozler <= 0 ? false : rnkVar, sw.rnkSayfaIndx);
        builder.insert(0, siraNo + getString(R.string.nokta_sahife_no) + sayfaNo + " " + sw.fihristAl(offSet));
        satirlar.add(builder.toString());
    }

    void speechKelimeleriniAra(String kulliAramaKelime) {
        // A voice search cancels an active reading-tracking program and tells the user.
        if (programAdi != null) {
            pBilgi = null;
            programAdi = null;
            Toast.makeText(this, R.string.okuma_takip_iptal, Toast.LENGTH_LONG).show();
        }
        List<Integer> offSetler = new ArrayList<>();
        ArrayList<String> satirlar = new ArrayList<>();
        akilliAramaSearch(kulliAramaKelime, false);
        if (aramaKelimeleriSearch != null) {
            aramaPreProcessing(aramaKelimeleriSearch, skipSearch, true, true, true, true, false, true, false);
            boolean kelimeBul = sw.kelimeBul(0, 0, true, false, false, false, false);
            int siraNo = 1;
            // Each new search starts one past the end of the previous match, so a match is never
            // counted twice. siraNo counts from 1.
            while (kelimeBul) {
                listeyeEkle(aramaKelimeleriSearch, siraNo, offSetler, satirlar);
                kelimeBul = sw.kelimeBul(foundSonIndx + 1, 0, true, false, false, false, false);
                siraNo++;
            }
        }
        if (offSetler.size() == 1) {
            // With a single hit, the search runs again at its offset so that match is current
            // before it is shown. The shared search state is set to a one-book result list
            // "kName(1)".
            sw.kelimeBul(offSetler.get(0).intValue(), 0, true, false, false, false, false);
            KulliAramaVars.kulliSonuclari = new String[]{sw.kName + "(1)"};
            KulliAramaVars.kulliTeferruatSira = 0;
            KulliAramaVars.kulliAramaKelime = kulliAramaKelime;
            KulliAramaVars.kulliKitapSira = 0;
            KulliAramaVars.kulliLatinArabOsmMi = 0;
            sw.aramaGoster(true, false, 20);
        } else if (offSetler.size() > 1) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            AlertSpeechKelimelerDialog dialog = new AlertSpeechKelimelerDialog(satirlar, offSetler);
            // Retained so the list survives configuration changes.
            dialog.setRetainInstance(true);
            dialog.show(supportFragmentManager, "alert_dialog_listview");
        } else {
            Toast.makeText(this, R.string.kulli_arama_actitivty_10, Toast.LENGTH_SHORT).show();
        }
    }

    void ttsStartService() {
        // Records which view started the speech.
        calanSwNo = sw.swNo;
        Intent intent = new Intent(this, TtsForegroundService.class);
        intent.setAction("com.ralvinor.okuma.foregroundservice.action.startforeground");
        // The data URI joins its fields with "___": file, book name, first line index, program
        // name (or the text "null") and today's start and end indexes. For example:
        // "a.txt___Book___120___null___0___0".
        StringBuilder builder = new StringBuilder().append(sw.fileName).append("___").append(sw.kName).append("___")
                .append(sw.lines2.getMadde(0).satirBasIndx).append("___");
        String programAdi = this.programAdi;
        intent.setData(Uri.parse(builder.append(programAdi == null ? "null" : programAdi).append("___")
                .append(programBugunBasIndx).append("___").append(programBugunSonIndx).toString()));
        // The receiver is registered before the service starts.
        ttsReceiverKaydet();
        startForegroundServiceCompat(intent);
    }
}
