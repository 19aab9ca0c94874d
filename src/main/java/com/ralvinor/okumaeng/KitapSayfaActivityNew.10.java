package com.ralvinor.okumaeng;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.ListViewType;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.SayfaGecisClass;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {

    LinearLayout mainLinearContainer;
    SampleView sw;
    int calanSwNo;
    long playPopupDismiss_t;
    int noOfOpenedWindow = 1;
    Button b_frame1Close;
    ToggleButton multiSayfaTogButton;
    ImageButton multi_sayfaGoster;
    FrameLayout multiKitapAraCizgi;
    FrameLayout mainFrame2;
    LinearLayout ll_frameMain2, ll_frame2TitleBar, ll_frame1TitleBar;
    ImageButton imb_aktifSayfaChange;
    Button b_frame2Close;
    LinearLayout ll_aktifSayfaTitleBarPanel;
    LinearLayout ll_actionBarNormaParca;
    Button bt_aktifSayfaSec1, bt_aktifSayfaSec2;
    boolean windowsSynchMi = false;
    List<SayfaGecisClass> sayfaGecisList;
    SampleView sw1, sw2;
    PopupWindow playMenuPopup, ttsPlayMenuPopup;
    String programAdi;
    MealIndx[] mealIndexes;
    SharedPreferences kitapIsaretler;
    public boolean shortcutFinishKontrol;

    /**
     * A tap arriving within one second of the last popup dismissal does nothing, and the menu is
     * also withheld while media plays for the other page (calanSwNo differs from the active sw).
     */
    void playMenuGoster() {
        if ((System.currentTimeMillis() - playPopupDismiss_t < 1000)) {
        } else if (ForegroundService.IS_MEDIA_PLAYING && (calanSwNo != sw.swNo)) {
        } else {
            playMenuYap();
            playMenuPopup.showAtLocation(mainLinearContainer, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Same guards as playMenuGoster, applied to the text-to-speech popup and
     * TtsForegroundService.IS_TTS_PLAYING.
     */
    void ttsPlayMenuGoster() {
        if (System.currentTimeMillis() - playPopupDismiss_t < 1000) {

        } else if (TtsForegroundService.IS_TTS_PLAYING && calanSwNo != sw.swNo) {

        } else {
            ttsPlayMenuYap();
            ttsPlayMenuPopup.showAtLocation(mainLinearContainer, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Passing 1 makes sw1 the active page; any other value selects sw2. Title texts, selector
     * buttons, close buttons and the arrow icon are recoloured so only the active side is
     * highlighted.
     */
    void aktifSayfaSec(int ff2) {
        if (ff2 == 1) {
            ((TextView) findViewById(R.id.tv_frame1ShStr)).setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            ((TextView) findViewById(R.id.tv_frame1FihristStr)).setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            ((TextView) findViewById(R.id.tv_frame2ShStr)).setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            ((TextView) findViewById(R.id.tv_frame2FihristStr)).setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            bt_aktifSayfaSec1.setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            bt_aktifSayfaSec2.setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            b_frame1Close.setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            b_frame2Close.setTextColor(ContextCompat.getColor(this, R.color.beyaz_trans));
            multi_sayfaGoster.setImageResource(R.drawable.vector_arrow1_beyaz);
            sw = sw1;
        } else {
            ((TextView) findViewById(R.id.tv_frame1ShStr)).setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            ((TextView) findViewById(R.id.tv_frame1FihristStr)).setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            ((TextView) findViewById(R.id.tv_frame2ShStr)).setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            ((TextView) findViewById(R.id.tv_frame2FihristStr)).setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            bt_aktifSayfaSec1.setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            bt_aktifSayfaSec2.setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            b_frame1Close.setTextColor(ContextCompat.getColor(this, R.color.beyaz_trans));
            b_frame2Close.setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            multi_sayfaGoster.setImageResource(R.drawable.vector_arrow2_beyaz);
            sw = sw2;
        }
    }

    void alertVurguKaldirilsinMiDialog() {
        // Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(KitapSayfaActivityNew.this);
        builder.setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_17));
        builder.setIcon(R.drawable.vector_warning);
        builder.setCancelable(true).setPositiveButton(getResources().getString(R.string.evet),
                        (dialog, id) -> {
                            sw.vurguyuKaldir();
                            dialog.cancel();
                        }).
                setNegativeButton(getResources().getString(R.string.hayir), (dialog, id) -> dialog.cancel());
        // Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Each tefekkur checkbox updates its flag at once and redraws both pages, so the effect shows
     * while the dialog is still open. sw2 is null when only one page is open.
     */
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        switch (checkBox.getId()) {
            case R.id.cb_tefekkurIkiNoktaAlert: {
                tefekkurIkiNoktaVar = isChecked;
                sw1.samePage(true);
                if (sw2 != null)
                    sw2.samePage(true);
                break;
            }
            case R.id.cb_tefekkurVirgulAlert: {
                tefekkurVirgulVar = isChecked;
                sw1.samePage(true);
                if (sw2 != null)
                    sw2.samePage(true);
                break;
            }
            case R.id.cb_tefekkurNoktaliVirgulAlert: {
                tefekkurNoktaliVirgulVar = isChecked;
                sw1.samePage(true);
                if (sw2 != null)
                    sw2.samePage(true);
                break;
            }
            case R.id.cb_tefekkurVeAlert: {
                tefekkurVeVar = isChecked;
                sw1.samePage(true);
                if (sw2 != null)
                    sw2.samePage(true);
                break;
            }
        }
    }

    /**
     * The four flags are copied before the dialog opens because the checkboxes change them live.
     * Only the negative button restores the copies; OK and outside-cancel keep whatever is
     * checked.
     */
    void tefekkurDuzenle() {
        boolean vurgu1 = tefekkurVirgulVar;
        boolean vurgu2 = tefekkurIkiNoktaVar;
        boolean vurgu3 = tefekkurNoktaliVirgulVar;
        boolean vurgu4 = tefekkurVeVar;
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the dialog layout
        @SuppressLint("InflateParams") final View formElementsView = inflater.inflate(R.layout.alert_dialog_tefekkur,
                mainLinearContainer, false);
        final CheckBox checkBox1 = formElementsView.findViewById(R.id.cb_tefekkurVirgulAlert);
        final CheckBox checkBox2 = formElementsView.findViewById(R.id.cb_tefekkurNoktaliVirgulAlert);
        final CheckBox checkBox3 = formElementsView.findViewById(R.id.cb_tefekkurIkiNoktaAlert);
        final CheckBox checkBox4 = formElementsView.findViewById(R.id.cb_tefekkurVeAlert);
        checkBox1.setChecked(tefekkurVirgulVar);
        // Books in Arabic format show the Arabic comma, semicolon and conjunction as labels
        // instead of the Latin ones.
        checkBox1.setText(kitapArabiFormatta(sw.fileName) ? "(،)" : "(,)");
        checkBox3.setChecked(tefekkurIkiNoktaVar);
        checkBox2.setChecked(tefekkurNoktaliVirgulVar);
        checkBox2.setText(kitapArabiFormatta(sw.fileName) ? "(؛)" : "(;)");
        checkBox4.setChecked(tefekkurVeVar);
        checkBox4.setText(kitapArabiFormatta(sw.fileName) ? "(و)" : "(ve)");

        checkBox1.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true).setView(formElementsView).
                setPositiveButton(R.string.tamam, (dialog, id) -> dialog.cancel()).
                setNegativeButton(R.string.vazgec, (dialog, id) -> {
                    tefekkurVirgulVar = vurgu1;
                    tefekkurIkiNoktaVar = vurgu2;
                    tefekkurNoktaliVirgulVar = vurgu3;
                    tefekkurVeVar = vurgu4;
                    sw1.samePage(true);
                    if (sw2 != null)
                        sw2.samePage(true);
                    dialog.cancel();
                });

        // Create the alert dialog
        AlertDialog dialog = builder.create();

        // Show the Alert Dialog box
        dialog.show();
    }

    /**
     * kim picks the message and undo action: 0 and 4 report a new mark or highlight, 1 a page jump
     * (i is the page to return to), 2 a moved mark (n pages forward), 3 a deleted mark, 5 a
     * tefekkur selection. For kim 4 no action branch exists, so tapping the button only closes the
     * snackbar.
     */
    void geriAlPopup(int kim, ListViewType lvt, int i, String yeniIsaretAdi, int n,
                     String isaretIsmiOzgun) {
        String msg = "", buttonMsg = "";
        switch (kim) {
            case 0:
                buttonMsg = getString(R.string.duzenle);
                msg = getString(R.string.kitap_sayfa_actitivty_31);
                break;
            case 1:
                buttonMsg = getString(R.string.geri_don);
                msg = lvt.kitap_sh + getString(R.string.e_gidildi);
                break;
            case 2:
                buttonMsg = getString(R.string.qisaret_gerial);
                msg = getString(R.string.isaretin_yeri_degisti) + (n > 0 ? n + getString(R.string.sayfa_ilerlendi) : "");
                break;
            case 3:
                buttonMsg = getString(R.string.qisaret_gerial);
                msg = getString(R.string.qisaret_isaret_silindi);
                break;
            case 4:
                buttonMsg = getString(R.string.duzenle);
                msg = getString(R.string.yeni_vurgu_eklendi);
                break;
            case 5:
                buttonMsg = getString(R.string.duzenle);
                msg = getString(R.string.tefekkur_secildi);
                break;
        }
        Snackbar.make(mainLinearContainer, msg,
                Snackbar.LENGTH_LONG).setAction(buttonMsg, v -> {
            switch (kim) {
                case 0: {
                    dialogTextEntryShow(yeniIsaretAdi, true);
                    break;
                }
                case 1: {
                    sw.doldur_yazi(i, false, false, false);
                    sw.sw_invalidate();
                    Toast.makeText(this, R.string.geri_gelindi, Toast.LENGTH_SHORT).show();
                    break;
                }
                // There is no break, so this falls into case 3. The mark stored under its new key
                // is removed, then the old record in lvt is written back, which puts the mark at
                // its former place. The toast checks kim == 2 for this reason.
                case 2: {
                    SharedPreferences.Editor editor = kitapIsaretler.edit();
                    editor.remove(isaretIsmiOzgun);
                    editor.apply();
                }
                case 3: {
                    {
                        SharedPreferences.Editor editor = kitapIsaretler.edit();
                        // The key is name@tarih. The value holds seven fields joined by '=':
                        // fileName, kName, indxNo, shNo, indexAdi, grupAdi, isaretNickName.
                        editor.putString(lvt.isaretIsmi + "@" + lvt.tarih,
                                lvt.fileName + "=" +//0
                                        lvt.kName + "=" +//1
                                        lvt.indxNo + "=" +
                                        lvt.shNo + "=" +
                                        lvt.indexAdi + "=" +
                                        lvt.grupAdi + "=" +
                                        lvt.isaretNickName);
                        editor.apply();
                        // Marks are reloaded from preferences before the redraw so the restored
                        // mark shows on the current page.
                        sw.kitapIsaretleriCek();
                        sw.samePage(false);
                        Toast.makeText(this, kim == 2 ? getString(R.string.isaretin_yeri_geri_alindi) :
                                getString(R.string.isaret_geri_alindi), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                case 5: {
                    tefekkurDuzenle();
                    break;
                }
            }
        }).setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.chrom_mavi)).
                show();
    }

    /**
     * Reopens a closed second page. If fileNameYeni is null the undo action does nothing. With
     * sekmeNo 1 or less, the reopened book goes into sw1 and the book that was in sw1 moves to sw2
     * at the same page. Otherwise the reopened book goes into sw2.
     */
    void sekmeGeriAlPopup(String /*yeni kitabin ad*/fileNameYeni, String kNameYeni, int sekmeNo/*1 veya 2*/,
                          int yeniKitapListeSiraNo, boolean sesIlerlemeyiAyniAnaEsitle) {
        Snackbar.make(mainLinearContainer, R.string.sekme_kapatildi,
                Snackbar.LENGTH_LONG).setAction(R.string.qisaret_gerial, v -> {
            if (fileNameYeni != null) {
                noOfOpenedWindow = 2;
                sw2 = sampleViewOlustur();
                if (sekmeNo <= 1) {
                    // sw1's book, page, list slot and sentence range are read first, because
                    // basamaklaSonrasiYeniKitapAc replaces them.
                    final String fileNameEski = sw1.fileName;
                    final String kNameEski = sw1.kName;
                    int pIndxInnerAktif = sw1.pIndxInner[0];
                    int listeSiraNoAktif = sw1.sayfaGecisListeSiraNo;
                    int sesBasAktif = sw1.cumleBasiSeslendir;
                    int sesSonuAktif = sw1.cumleSonuSeslendir;
                    sw1.basamaklaSonrasiYeniKitapAc(fileNameYeni, kNameYeni, -1);
                    // A negative list index means the book has no slot in sayfaGecisList, so the
                    // list is left unchanged.
                    if (yeniKitapListeSiraNo >= 0) {
                        sw1.sayfaGecisListeSiraNo = yeniKitapListeSiraNo;
                        sayfaGecisList.set(yeniKitapListeSiraNo, new SayfaGecisClass(sw1.pIndxInner[0], kNameYeni, fileNameYeni));

                    }
                    sw2.basamaklaSonrasiYeniKitapAc(fileNameEski, kNameEski, pIndxInnerAktif);
                    if (listeSiraNoAktif >= 0) {
                        sayfaGecisList.set(listeSiraNoAktif, new SayfaGecisClass(sw2.pIndxInner[0], kNameEski, fileNameEski));
                        sw2.sayfaGecisListeSiraNo = listeSiraNoAktif;
                    }
                    // Playback stays with the book that moved to sw2, so its sentence range goes
                    // with it and calanSwNo becomes 2.
                    if (sesIlerlemeyiAyniAnaEsitle) {
                        sw2.cumleBasiSeslendir = sesBasAktif;
                        sw2.cumleSonuSeslendir = sesSonuAktif;
                        if (windowsSynchMi) {
                            // With synced windows, the playing sentence is mapped to the other
                            // book through its audio page and sequence numbers. The index must be
                            // below length - 1 so the next entry can be read. For example, with
                            // sesKitapYerIndx {0, 40, 95} and index 1, the range becomes 40 to 94.
                            final int cumleIndx = sw2.kitaptaSesinIndexiniBul(sw2.cumleBasiSeslendir);
                            int sesKitapSayfaIndx_ = sw2.sesKitapSahifeNo[cumleIndx];
                            int sesKitapSiraNo_ = sw2.sesKitapSiraNo[cumleIndx];
                            int kitaptaSesinSirasi_ = sw1.kitaptaSesinSirasindanIndxBul(sesKitapSayfaIndx_, sesKitapSiraNo_);
                            if (kitaptaSesinSirasi_ >= 0 && kitaptaSesinSirasi_ < sw1.sesKitapYerIndx.length - 1) {
                                sw1.cumleBasiSeslendir = sw1.sesKitapYerIndx[kitaptaSesinSirasi_];
                                if (kitaptaSesinSirasi_ < sw1.sesKitapYerIndx.length - 1)
                                    sw1.cumleSonuSeslendir = sw1.sesKitapYerIndx[kitaptaSesinSirasi_ + 1] - 1;
                            }
                        } else {
                            // Without sync, sw1 has no matching sentence, so its range is cleared
                            // to -1.
                            sw1.cumleBasiSeslendir = -1;
                            sw1.cumleSonuSeslendir = -1;
                        }
                        calanSwNo = 2;
                    }
                } else {
                    sw2.basamaklaSonrasiYeniKitapAc(fileNameYeni, kNameYeni, -1);
                    if (yeniKitapListeSiraNo >= 0) {
                        sayfaGecisList.set(yeniKitapListeSiraNo, new SayfaGecisClass(sw2.pIndxInner[0], kNameYeni, fileNameYeni));
                        sw2.sayfaGecisListeSiraNo = yeniKitapListeSiraNo;
                    }
                    // sw1 keeps playing here; sync only moves sw2's range to the sentence that
                    // matches sw1's current one.
                    if (windowsSynchMi) {
                        final int cumleIndx = sw1.kitaptaSesinIndexiniBul(sw1.cumleBasiSeslendir);
                        int sesKitapSayfaIndx_ = sw1.sesKitapSahifeNo[cumleIndx];
                        int sesKitapSiraNo_ = sw1.sesKitapSiraNo[cumleIndx];
                        int kitaptaSesinSirasi_ = sw2.kitaptaSesinSirasindanIndxBul(sesKitapSayfaIndx_, sesKitapSiraNo_);
                        if (kitaptaSesinSirasi_ >= 0 && kitaptaSesinSirasi_ < sw2.sesKitapYerIndx.length - 1) {
                            sw2.cumleBasiSeslendir = sw2.sesKitapYerIndx[kitaptaSesinSirasi_];
                            if (kitaptaSesinSirasi_ < sw2.sesKitapYerIndx.length - 1)
                                sw2.cumleSonuSeslendir = sw2.sesKitapYerIndx[kitaptaSesinSirasi_ + 1] - 1;
                        }
                    }
                }
                // The two-page layout is rebuilt: title bars, divider and second frame are shown,
                // and the single-page toggle and normal action bar part are hidden. sw1 is made
                // active again.
                ll_aktifSayfaTitleBarPanel.setVisibility(View.VISIBLE);
                imb_aktifSayfaChange.setVisibility(programAdi == null ? View.VISIBLE : View.INVISIBLE);
                imb_aktifSayfaWinSynchHazirla();
                b_frame1Close.setVisibility(View.VISIBLE);
                aktifSayfaSec(1);
                // Settings, font and background are applied to both views, since either may now
                // hold a different book.
                sw1.uygunSettingsleriAssignEt();
                sw1.font_init();
                sw1.backBitmap = sw1.backDesenAl(sw1.backDesenNo);
                sw2.uygunSettingsleriAssignEt();
                sw2.font_init();
                sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
                ll_frame1TitleBar.setVisibility(View.VISIBLE);
                ll_frame2TitleBar.setVisibility(View.VISIBLE);
                multiKitapAraCizgi.setVisibility(View.VISIBLE);
                ll_frameMain2.setVisibility(View.VISIBLE);
                // The frame is emptied before sw2 is added, so it holds only the new view.
                mainFrame2.removeAllViews();
                mainFrame2.addView(sw2);
                multiSayfaTogButton.setVisibility(View.GONE);
                ll_actionBarNormaParca.setVisibility(View.GONE);
                Toast.makeText(this, R.string.kapatilan_sekme_geri, Toast.LENGTH_SHORT).show();
            }
        }).setActionTextColor(ContextCompat.getColor(this, R.color.chrom_mavi)).show();
    }

    /**
     * Loads the meal index asset for a book. The name is cut at its first '.' only when it ends
     * with ".and". Returns false when the asset cannot be opened or read, and fis is then left
     * null.
     */
    public boolean f_mealIndAc(String fileName_) {
        byte bx[];
        if (fileName_.endsWith(".and"))
            fileName_ = fileName_.substring(0, fileName_.indexOf('.'));
        try {
            fis = getAssets().open("meal/" + fileName_ + "MealIndx.ind");
            int fl = fis.available();
            bx = new byte[fl];
            // A short read only shows a toast. Parsing still goes on over the whole buffer, so
            // unread bytes are decoded as zeros.
            if (fis.read(bx) < fl) {
                Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
            }
            // each record is 10 little-endian bytes: 3 + 2 + 3 + 2
            int say = fl / 10, boxSay = 0;
            mealIndexes = new MealIndx[say];
            for (int i = 0; i < fl; i += 10) {
                int w, x, y, z;
                // Bytes are signed in Java, so each one gets 256 added when negative to become
                // 0..255. For example, bytes 0x01 0x02 0x00 give z = 1 + 256*2 = 513.
                w = bx[i];
                if (w < 0) w += 256;
                x = bx[i + 1];
                if (x < 0) x += 256;
                y = bx[i + 2];
                if (y < 0) y += 256;
                z = w + 256 * x + 65536 * y;
                int a, b;
                a = bx[i + 3];
                if (a < 0) a += 256;
                b = bx[i + 4];
                if (b < 0) b += 256;
                int c, d;
                a += 256 * b;
                c = bx[i + 5];
                if (c < 0) c += 256;
                d = bx[i + 6];
                if (d < 0) d += 256;
                int e = bx[i + 7];
                if (e < 0) e += 256;
                c += 256 * d + 65536 * e;
                d = bx[i + 8];
                if (d < 0) d += 256;
                e = bx[i + 9];
                if (e < 0) e += 256;
                d += 256 * e;
                mealIndexes[boxSay++] = new MealIndx(z, a, c, d);
            }
            fis.close();
            return true;
        } catch (Exception e) {
            fis = null;
            return false;
        }
    }

    /**
     * Returns the first record whose range holds yeriIndx_, with both ends inclusive, or -1 when
     * none does.
     */
    int kitaptaMealIndexiniBul(int yeriIndx_) {
        for (int i = 0; i < mealIndexes.length; i++)
            if (yeriIndx_ >= mealIndexes[i].kitaptaBasIndx &&
                    yeriIndx_ <= mealIndexes[i].kitaptaSonIndx) {
                return i;
            }
        return -1;
    }

    void dosyaYok(boolean indirmeIstegindeBul) {
        if (indirmeIstegindeBul) {
            Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
        }
        // shortcutFinishKontrol is cleared before the download screen starts.
        Intent intent = new Intent(this, DownloadActivity.class);
        shortcutFinishKontrol = false;
        startActivity(intent);
    }
}
