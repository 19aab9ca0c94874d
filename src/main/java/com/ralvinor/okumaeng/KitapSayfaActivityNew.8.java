package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.SayfaGecisClass;
import java.util.List;
import java.util.Locale;

/**
 * Reading screen for a book: hosts one view, or two in split screen, tabs of open books, the
 * screen settings sliders and the verse and sura repeat counts.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    SampleView sw, sw1, sw2;
    Dialog ekranAyarDialog;
    SharedPreferences mOkumaSettings;
    AlertFihristDialog alertFihristDialog, alertGecmisGoster;
    AlertIsaretlerDialog isaretDialog;

    LinearLayout mainLinearContainer;
    TabLayout cokluKitapTabLayout;
    Locale locale;

    boolean ayetSureTekrarAyarlarIlk;

    int tabListenerActive, enSonAcikSekmeNo;
    TextView tv_playRepeat1, tv_playRepeat2;
    List<SayfaGecisClass> sayfaGecisList;

    boolean playRepeatVar;

    /**
     * Static, so every instance shares it; it starts in day mode and is passed to the dialogs.
     */
    static boolean gunduzModu = true;
    static float metricsDensity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (ekranAyarDialog != null) {
            if (seekBar.getId() == R.id.SeekBarArabSize) {
                TextView arabSizetv = ekranAyarDialog.findViewById(R.id.TextViewArabSize);
                // The label adds the minimum so that progress 0 shows the smallest size; it shows
                // unscaled units, while the stored size is also multiplied by density.
                arabSizetv.setText(String.format(locale, "%s = %d", getResources().getString(R.string.genel_ayarlar_activity_buyukluk), progress + getResources().getInteger(R.integer.min_arab_size)));

            } else if (seekBar.getId() == R.id.SeekBarLatinSize) {
                TextView latinsizetv = ekranAyarDialog.findViewById(R.id.TextViewLatinSize);
                // For Arabic-format books the Latin bar counts from the Arabic minimum, as
                // onStopTrackingTouch does.
                latinsizetv.setText(String.format(locale, "%s = %d", getResources().getString(R.string.genel_ayarlar_activity_buyukluk), progress + (kitapArabiFormatta(sw.fileName) ? getResources().getInteger(R.integer.min_arab_size) : getResources().getInteger(R.integer.min_lat_size))));

            } else if (seekBar.getId() == R.id.SeekBarSatirBasi) {
                TextView tv_lineLeft = ekranAyarDialog.findViewById(R.id.TextViewSatirBas);
                tv_lineLeft.setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_1), progress));

            } else if (seekBar.getId() == R.id.SeekBarSatirSonu) {
                TextView tv_lineRight = ekranAyarDialog.findViewById(R.id.TextViewSatirSon);
                tv_lineRight.setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_2), progress));

            } else if (seekBar.getId() == R.id.SeekBarUstMesafe) {
                TextView tv_Top = ekranAyarDialog.findViewById(R.id.TextViewEnUst);
                tv_Top.setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_3), progress));

            }
        }
    }

    /**
     * Settings are applied only when the thumb is released; onProgressChanged only refreshes the
     * labels, so the page is not laid out again on every step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // the other view of a split screen follows the same settings when it shares the theme group
        SampleView sd = null;
        // sw is whichever of sw1 and sw2 is active, and sd becomes the other one.
        if (sw2 != null && temaGrupNoAl(sw1.fileName) == temaGrupNoAl(sw.fileName))
            sd = (sw == sw1 ? sw2 : sw1);

        if (seekBar.getId() == R.id.SeekBarArabSize) { //seekbar degerini ayarla
            // Pixel size is (progress + minimum) * density, truncated; progress 10, minimum 20 and
            // density 2.0 give 60 px.
            sw.arabSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_arab_size)) * metricsDensity);
            sw.font_init();
            sw.samePage(false);
            if (sd != null) {
                sd.arabSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_arab_size)) * metricsDensity);
                sd.font_init();
                sd.samePage(false);
            }
        } else if (seekBar.getId() == R.id.SeekBarSatirBasi) {
            // The dp value is kept next to its pixel form; 15 dp at density 2.75 gives 41 px after
            // truncation.
            sw.leftX_dp = seekBar.getProgress();
            sw.leftX = (int) (sw.leftX_dp * metricsDensity);
            sw.samePage(false);
            if (sd != null) {
                sd.leftX_dp = seekBar.getProgress();
                sd.leftX = (int) (sd.leftX_dp * metricsDensity);
                sd.samePage(false);
            }
        } else if (seekBar.getId() == R.id.SeekBarSatirSonu) {
            sw.rightX_dp = seekBar.getProgress();
            sw.rightX = (int) (sw.rightX_dp * metricsDensity);
            sw.samePage(false);
            if (sd != null) {
                sd.rightX_dp = seekBar.getProgress();
                sd.rightX = (int) (sd.rightX_dp * metricsDensity);
                sd.samePage(false);
            }
        } else if (seekBar.getId() == R.id.SeekBarUstMesafe) {
            sw.ustYTemel_dp = seekBar.getProgress();
            sw.ustYTemel = (int) (sw.ustYTemel_dp * metricsDensity);
            sw.samePage(false);
            if (sd != null) {
                sd.ustYTemel_dp = seekBar.getProgress();
                sd.ustYTemel = (int) (sd.ustYTemel_dp * metricsDensity);
                sd.samePage(false);
            }
        } else if (seekBar.getId() == R.id.SeekBarLatinSize) {
            if (kitapArabiFormatta(sw.fileName)) {
                sw.osmSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_arab_size)) * metricsDensity);
                // Multiplying before dividing keeps more precision: an osmSize of 60 gives 40, and
                // 61 also gives 40.
                sw.latinSize = sw.osmSize * 2 / 3;
            } else {
                sw.latinSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_lat_size)) * metricsDensity);
            }
            sw.font_init();
            sw.samePage(false);
            if (sd != null) {
                // Each view checks its own file's format, so the two views can size Latin text
                // differently from the same progress.
                if (kitapArabiFormatta(sd.fileName)) {
                    sd.osmSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_arab_size)) * metricsDensity);
                    sd.latinSize = sd.osmSize * 2 / 3;
                } else {
                    sd.latinSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_lat_size)) * metricsDensity);
                }
                sd.font_init();
                sd.samePage(false);
            }
        }
    }

    void tabLayoutSetOnLongClick() {
        // Child 0 of the TabLayout is the strip holding the tab views. Listeners are bound by
        // index, so this is rerun after every tab add or remove.
        LinearLayout tabStrip = ((LinearLayout) cokluKitapTabLayout.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            final int finalI = i;
            tabStrip.getChildAt(i).setOnLongClickListener(v -> {
                tabLayoutAyarMenuGoster(finalI);
                // Returning false leaves the long click unconsumed.
                return false;
            });
        }
    }

    void tabLayoutAyarMenuGoster(int pos) {
        // The tab menu is offered only when more than one book is open.
        if (cokluKitapTabLayout.getTabCount() > 1) {
            final String silinecekTabAdi = sayfaGecisList.get(pos).gorunenKName;

            String[] sekmeAyarSecenekleri = getResources().getStringArray(R.array.sekme_sil_kaldir);
            sekmeAyarSecenekleri[0] = silinecekTabAdi + " " + sekmeAyarSecenekleri[0];

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.acik_kitaplar)
                    .setCancelable(true)
                    .setItems(sekmeAyarSecenekleri, (dialog, which) -> {
                        switch (which) {
                            case 0:
                                //tek sekme kaldir
                                tabListenerActive = 1;
                                cokluKitapTabLayout.removeTabAt(pos);
                                // Tab positions and sayfaGecisList positions stay aligned, so both
                                // are removed at the same index.
                                sayfaGecisList.remove(pos);
                                multiButtonTextGuncelle();
                                TabLayout.Tab tab = cokluKitapTabLayout.getTabAt(0);
                                if (tab != null)
                                    tab.select();
                                // After removal the first tab's book is reopened at its saved page
                                // index, and its list position is recorded as 0.
                                SayfaGecisClass sgc = sayfaGecisList.get(0);
                                sw.yeniKitapAc(sgc.fName, sgc.kName, true, true, false, sgc.pIndx);
                                sw.sayfaGecisListeSiraNo = 0;
                                tabLayoutSetOnLongClick();
                                Toast.makeText(this, silinecekTabAdi + " " + getString(R.string.kaldirildi), Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                //hepsini kaldir
                                for (int i = cokluKitapTabLayout.getTabCount() - 1; i >= 0; i--) {
                                    TabLayout.Tab sil = cokluKitapTabLayout.getTabAt(i);
                                    if (sil != null && !sil.isSelected())
                                        cokluKitapTabLayout.removeTabAt(i);
                                }
                                sayfaGecisList.clear();
                                cokluEkranButtonDuzenle();
                                tabLayoutSetOnLongClick();
                                Toast.makeText(this, getString(R.string.hepsi_kaldirildi), Toast.LENGTH_SHORT).show();
                                break;
                            case 2: //ciftekran yap
                                sayfaGecisList.get(pos).aktifMi = true;
                                // With exactly two books the split screen opens directly, with
                                // more the user picks the second book, and with fewer it is
                                // refused.
                                if (sayfaGecisList.size() == 2)
                                    ciftEkranOlustur(pos);
                                else if (sayfaGecisList.size() > 2) {
                                    secondKitapSec();
                                } else
                                    Toast.makeText(this, getString(R.string.cift_sekme_yapilamaz), Toast.LENGTH_SHORT).show();
                                break;
                            case 3: //sekmeleri tasi
                                // The list is saved before the sort dialog; tabsSiralamaDegisti
                                // reloads it and then rebuilds the tabs.
                                gecisListKaydet();
                                AlertKitaTabsSiralama.newInstance(this).show(getSupportFragmentManager(), "");
                                break;
                        }
                        dialog.dismiss();
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void tabsSiralamaDegisti() {
        gecisListeAc();
        gecisListSiralamaSonrasiTabGuncelleme();
    }

    @Override
    public void cokluEkran_treeFihristtenYerAc(String ksAdi) {
        // The file name is looked up in row groupNo of the book table, so groupNo is reset first.
        groupNo = 0;
        int sNo = kitapAdiNoDon(ksAdi);
        String fName = statikler.butunKitaplarF[groupNo][sNo] + ".and";
        // The last position is stored as a long under the file name; a book never opened starts at
        // 0.
        int progress = (int) mOkumaSettings.getLong(fName, 0);
        cokluEkran_treeFihristtenYerAc(fName, ksAdi, progress);
    }

    @Override
    public void treeFihristtenYeniKitapAc(String ksAdi) {
        groupNo = 0;
        int sNo = kitapAdiNoDon(ksAdi);
        String fName = statikler.butunKitaplarF[groupNo][sNo] + ".and";
        int progress = (int) mOkumaSettings.getLong(fName, 0);
        if (alertFihristDialog != null)
            alertFihristDialog.dismiss();
        sw.yeniKitapAc(fName, ksAdi, true, true, true, progress);
    }

    void cokluEkran_treeFihristtenYerAc(String fName, String gorunenKName, int progress) {
        if (alertFihristDialog != null)
            alertFihristDialog.dismiss();
        sayfaGecisList.add(new SayfaGecisClass(progress, gorunenKName, fName));
        cokluKitapTabLayout.addTab(cokluKitapTabLayout.newTab().setText(sayfaGecisList.get(sayfaGecisList.size() - 1).gorunenKName));
        tabLayoutSetOnLongClick();
        TabLayout.Tab tab = cokluKitapTabLayout.getTabAt(sayfaGecisList.size());
        if (tab != null)
            tab.select();
        multiButtonTextGuncelle();
    }

    @Override
    public void treeFihristtenYerAc(int pIndx, char gKitap, boolean gelenAyetNo, int yeniSure) {
        sw.gecmisKaydetNew();
        // While the view has no height yet, only the target index is stored and nothing is drawn;
        // Kuran files with a non-zero index go through the verse picker instead.
        if (sw.screenH == 0) {
            sw.pIndxInner[0] = sw.fihristBul(pIndx, gKitap, gelenAyetNo);
        } else if (sw.fileName.startsWith("kuran") && pIndx != 0)
            menuAyetSor(pIndx, gelenAyetNo, gKitap);
        else {
            sw.doldur_yazi(sw.fihristBul(pIndx, gKitap, gelenAyetNo), true, false, false);
            sw.sw_invalidate();
        }
        alertFihristDialog.dismiss();
        // This value is handed to the next index dialog as its starting tab.
        enSonAcikSekmeNo = yeniSure;
    }

    void menuAyetSor(int sureNo, boolean gelenAyetNo, char gKitap) {
        // A sura number past the verse-count table, or gKitap '&', skips the verse picker and
        // jumps straight to the index entry.
        if (sureNo > statikler.ayetNoKuranSirali.length || gKitap == '&') {
            sw.doldur_yazi(sw.fihristBul(sureNo, gKitap, gelenAyetNo), true, false, false);
            sw.sw_invalidate();
            return;
        }
        CharSequence[] ayetListe;
        // sureNo is 1-based, hence the index sureNo - 1; gelenAyetNo picks which verse-count table
        // sizes the list, and the array length equals that verse count.
        if (gelenAyetNo)
            ayetListe = new CharSequence[statikler.ayetNoHarfSirali[sureNo - 1]];
        else
            ayetListe = new CharSequence[statikler.ayetNoKuranSirali[sureNo - 1]];

        // Item 0 means the start and the rest are labelled from 2, so item i stands for verse i +
        // 1; with a count of 7 the list reads start, 2 to 7, and the tap handler passes which + 1.
        ayetListe[0] = getString(R.string.en_basi);
        int j;
        for (int i = 1; i < ayetListe.length; i++) {
            j = i + 1;
            ayetListe[i] = j + getString(R.string.nokta_ayet);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setIcon(R.drawable.vector_warning)
                .setTitle(R.string.kacinci_ayet).setCancelable(true)
                .setItems(ayetListe, (dialog, which) -> {
                    int sd;
                    sd = sw.ayeteGit(sureNo, gelenAyetNo, gKitap, which + 1);
                    sw.doldur_yazi(sd, true, false, false);
                    sw.sw_invalidate();
                });
        AlertDialog alert = builder.create();
        if (alert.getWindow() != null) {
            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alert.show();
    }

    void qLugatFihristMenuDialogGoster(boolean isKIM, boolean isiReplace, int isiReplaceKurAlan,
                                       boolean sadeceKullanilanlar, boolean notlar) {
        alertFihristDialog = AlertFihristDialog.newInstance(sw.fileName, isKIM, isiReplace,
                isiReplaceKurAlan, enSonAcikSekmeNo, sadeceKullanilanlar, notlar, gunduzModu);
        alertFihristDialog.show(getSupportFragmentManager(), "");
    }

    void qLugatGecmisMenuDialogGoster() {
        alertGecmisGoster = AlertFihristDialog.newInstanceGecmis(sw.fileName, sw.kName, gunduzModu);
        alertGecmisGoster.show(getSupportFragmentManager(), "");
    }

    void qIsaretlerDialogGoster(int requestCode) {
        FragmentManager fm = getSupportFragmentManager();
        isaretDialog = new AlertIsaretlerDialog(requestCode, sw.f_tafsilatType);
        // Keeps the dialog fragment across configuration changes.
        isaretDialog.setRetainInstance(true);
        isaretDialog.show(fm, "quick_isaretler_dialog");
    }

    void qLugatSayfayaGitDialogGoster() {
        FragmentManager fm = getSupportFragmentManager();
        AlertSayfayaGitDialog sayfayaGitDialog = new AlertSayfayaGitDialog();
        sayfayaGitDialog.setRetainInstance(true);
        sayfayaGitDialog.show(fm, "quick_sayfayagit_dialog");
    }

    void playMenuRepeatTextViews(boolean gosterVeyaGizle) {
        if (gosterVeyaGizle) {
            tv_playRepeat1.setVisibility(View.VISIBLE);
            tv_playRepeat2.setVisibility(View.VISIBLE);
            SharedPreferences mPrefs = this.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
            int ayettekrar = mPrefs.getInt("playRepeatAyetNoStr2", 2);
            int suretekrar = mPrefs.getInt("playRepeatSuraNoStr2", 1);
            // Counts above 10 show as "..."; defaults are 2 for the verse and 1 for the sura.
            tv_playRepeat2.setText(ayettekrar > 10 ? "..." : "" + ayettekrar);
            tv_playRepeat1.setText(suretekrar > 10 ? "..." : "" + suretekrar);
        } else {
            tv_playRepeat1.setVisibility(View.GONE);
            tv_playRepeat2.setVisibility(View.GONE);
        }
    }

    void ayetSureTekrarAyarlar() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.repeat_ayet_sure_sec, mainLinearContainer, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(convertView)
                .setCancelable(true);

        SharedPreferences mPrefs = this.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        int ayettekrar = mPrefs.getInt("playRepeatAyetNoStr2", 2);
        int suretekrar = mPrefs.getInt("playRepeatSuraNoStr2", 1);
        ayetSureTekrarAyarlarIlk = true;

        Button bt_ayetTekrar = convertView.findViewById(R.id.bt_ayetTekrarSayisi);
        Button bt_sureTekrar = convertView.findViewById(R.id.bt_sureTekrarSayisi);
        bt_ayetTekrar.setText(ayettekrar > 10 ? "..." : "" + ayettekrar);
        bt_sureTekrar.setText(suretekrar > 10 ? "..." : "" + suretekrar);

        // "..." stands for unlimited repeats and is stored as 1000
        bt_ayetTekrar.setOnClickListener(v -> {
            String yeni = bt_ayetTekrar.getText().toString();
            // Each tap cycles 1, 2, 3, 4, 5, "...", then back to 1, so only 1 to 5 or 1000 are
            // ever stored from here.
            yeni = (yeni.equals("...") ? "1" : (yeni.equals("5") ? "..." : "" + (Integer.parseInt(yeni) + 1)));
            bt_ayetTekrar.setText(yeni);
            // On the first tap after opening, raising this count above 1 resets the other count to
            // 1, so the two counts do not both start above 1.
            if (ayetSureTekrarAyarlarIlk && !yeni.equals("1")) {
                bt_sureTekrar.setText("1");
                tv_playRepeat1.setText("1");
            }
            ayetSureTekrarAyarlarIlk = false;

            SharedPreferences.Editor editor = mPrefs.edit();
            String ayet = bt_ayetTekrar.getText().toString();
            editor.putInt("playRepeatAyetNoStr2", ayet.equals("...") ? 1000 : Integer.parseInt(ayet));
            String sure = bt_sureTekrar.getText().toString();
            editor.putInt("playRepeatSuraNoStr2", sure.equals("...") ? 1000 : Integer.parseInt(sure));
            editor.apply();
            // Every change is sent to the foreground service, with the repeat_var or repeat_yok
            // action depending on playRepeatVar.
            Intent i = new Intent(this, ForegroundService.class);
            i.setAction(playRepeatVar ? "com.ralvinor.okuma.foregroundservice.action.repeat_var" : "com.ralvinor.okuma.foregroundservice.action.repeat_yok");
            startForegroundServiceCompat(i);
            tv_playRepeat1.setText(sure);
            tv_playRepeat2.setText(ayet);
        });
        bt_sureTekrar.setOnClickListener(v -> {
            String ayet = bt_ayetTekrar.getText().toString();
            // After the first tap, the sura count cannot change while the verse count is
            // unlimited.
            if (!ayetSureTekrarAyarlarIlk && ayet.equals("...")) {
                Toast.makeText(this, getString(R.string.ayet_sonsuz_secilmis), Toast.LENGTH_SHORT).show();
                return;
            }

            String yeni = bt_sureTekrar.getText().toString();
            yeni = (yeni.equals("...") ? "1" : (yeni.equals("5") ? "..." : "" + (Integer.parseInt(yeni) + 1)));
            bt_sureTekrar.setText(yeni);
            if (ayetSureTekrarAyarlarIlk && !yeni.equals("1")) {
                bt_ayetTekrar.setText("1");
                tv_playRepeat2.setText("1");
            }
            ayetSureTekrarAyarlarIlk = false;

            SharedPreferences.Editor editor = mPrefs.edit();
            ayet = bt_ayetTekrar.getText().toString();
            editor.putInt("playRepeatAyetNoStr2", ayet.equals("...") ? 1000 : Integer.parseInt(ayet));
            String sure = bt_sureTekrar.getText().toString();
            editor.putInt("playRepeatSuraNoStr2", sure.equals("...") ? 1000 : Integer.parseInt(sure));
            editor.apply();
            Intent i = new Intent(this, ForegroundService.class);
            i.setAction(playRepeatVar ? "com.ralvinor.okuma.foregroundservice.action.repeat_var" : "com.ralvinor.okuma.foregroundservice.action.repeat_yok");
            startForegroundServiceCompat(i);
            tv_playRepeat1.setText(sure);
            tv_playRepeat2.setText(ayet);
        });

        builder.create().show();
    }
}
