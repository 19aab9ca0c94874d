package com.ralvinor.okumaeng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertIsikKontrolDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertNotlarAcDialog;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.alerts.AlertTarihDialog;
import com.ralvinor.okumaeng.genel.LinkType;
import com.ralvinor.okumaeng.genel.Notlar;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.TemaGrup;

/**
 * Reading screen for a book page drawn by sw. It also receives the results of its dialogs through
 * the implemented interfaces.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm,
        View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {

    Dialog ekranAyarDialog;

    /**
     * Static, so every instance shares one day/night state. It chooses which colour keys are read
     * and written.
     */
    static boolean gunduzModu = true;


    LinearLayout mainLinearContainer;
    ToggleButton multiSayfaTogButton;
    static float metricsDensity;
    ContentResolver cResolver; // isik
    Window window;
    SampleView sw;
    boolean windowsSynchMi = false;
    SharedPreferences mOkumaSettings;

    PopupWindow kitapNotPopup;

    Notlar seciliNotlar;
    AlertNotlarAcDialog alertNotlarAcDialog;
    /**
     * Screen position of the last note popup, reused when a note is reopened by name.
     */
    int kitapNotPopupEnSonX, kitapNotPopupEnSonY;
    int kaydirmaPixel;
    int kaydirmaZaman;



    void oncekiKitabaGeriDon() {

        Toast.makeText(this, getResources().getString(R.string.kitap_sayfa_onceki_no_kelime), Toast.LENGTH_SHORT).show();
        String tempFileName2 = "";
        // Toggles the "os" prefix: "osX" opens "X" and "X" opens "osX". The index is looked up
        // again for the new name within the same groupNo.
        if (sw.fileName.startsWith("os")) {
            tempFileName2 = sw.fileName.substring(2);
        } else tempFileName2 = "os" + sw.fileName;
        int indx8 = fileNoDon(tempFileName2);
        sw.yeniKitapAc(tempFileName2, statikler.butunKitaplarK[groupNo][indx8], false, true);
        multiSayfaTogButton.setVisibility(View.VISIBLE);
    }

    String tarihiCek(String tarihSinir) {
        StringBuilder tarih = new StringBuilder();
        int i = 0;
        // Collects only the leading digits and stops at the first non-digit. Input that starts
        // with a non-digit, or is empty, gives "". Example: "12ab" gives "12".
        while ((i < tarihSinir.length()) && (tarihSinir.charAt(i) >= '0') && (tarihSinir.charAt(i) <= '9')) {
            tarih.append(tarihSinir.charAt(i));
            i += 1;
        }
        return tarih.toString();
    }


    void isikAyarInner(final ToggleButton tg, final SeekBar tsb2) {
        cResolver = getContentResolver();
        window = getWindow();
        // The progress is set before the seek bar listener is attached, so this does not go
        // through the minimum clamp or switch off automatic mode.
        tsb2.setProgress(brightness);

        tg.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tsb2.setEnabled(!isChecked);

            if (!isChecked)
                brightnessMode = 0; //0==Manuel;
            else
                brightnessMode = 1; //1==Otomatik;
            parlaklikAyariYap((isChecked?255:brightness),brightnessMode);
            SharedPreferences.Editor editor = mOkumaSettings.edit();
            editor.putInt("brightnessMode28", brightnessMode);
            editor.apply();
        });
        // The listener is attached first, so this setChecked runs it when the state changes,
        // applying and saving the stored mode. An unchanged state runs nothing.
        tg.setChecked(brightnessMode!=0);
        tsb2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isChecked) {
                // Unchecking also runs the toggle listener above, which re-enables the bar, sets
                // manual mode and saves it. It applies the old brightness, because brightness is
                // updated only after this.
                if (tg.isChecked()) {
                    tg.setChecked(false);
                    brightnessMode = 0;
                }
                if (progress >= brightnessMinimum) {
                    brightness = progress;
                } else {
                    // Setting the progress here calls onProgressChanged again with the minimum,
                    // which then passes the check, so the value never stays below
                    // brightnessMinimum.
                    seekBar.setProgress(brightnessMinimum);
                    brightness = brightnessMinimum;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The warning appears once. The flag is saved as false, and this code never sets
                // it back to true.
                if (brightness == brightnessMinimum && brightnessMinimumIkazVar) {

                    FragmentManager fm = getSupportFragmentManager();
                    AlertIsikKontrolDialog alertDialog = new AlertIsikKontrolDialog();
                    alertDialog.show(fm, "alert_dialog_isik_kontrol");
                    brightnessMinimumIkazVar = false;
                    SharedPreferences.Editor editor = mOkumaSettings.edit();
                    editor.putBoolean("brightnessMinimumIkaz2", false);
                    editor.apply();
                }
                // Brightness is applied and saved only when the touch ends, not on every progress
                // step.
                parlaklikAyariYap(brightness, brightnessMode);
                SharedPreferences.Editor editor = mOkumaSettings.edit();
                editor.putInt("brightnessLevel28", brightness);
                editor.putInt("brightnessMode28", brightnessMode);
                editor.apply();
            }
        });
    }

    void tarihGoster() {
        tarihGoster(0, "");
    }

    void tarihGoster(int _donusTipi, String _editTextIlkIcerik) {
        FragmentManager fm = getSupportFragmentManager();
        AlertTarihDialog alertDialog = AlertTarihDialog.newInstance(this, _donusTipi, _editTextIlkIcerik);
        // The dialog fragment is retained across configuration changes.
        alertDialog.setRetainInstance(true);
        alertDialog.show(fm, "quick_tarih_cevirme_dialog");
    }

    void notMetinPopupGoster(String notPMie) {
        // Reopening by name reuses the last popup position stored below.
        int notIndx = sw.kitapNotlarList.notuIsimdenBul(notPMie);
        notMetinPopupGoster(sw.kitapNotlarList.notlarList.get(notIndx), kitapNotPopupEnSonX, kitapNotPopupEnSonY);
    }

    void notMetinPopupGoster(final Notlar not, int x, final int y) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View kitapNotView = layoutInflater.inflate(R.layout.kitap_not_popup, mainLinearContainer, false);
        // Only one note popup is open at a time. seciliNotlar is set again only by the link add
        // button.
        if (kitapNotPopup != null) kitapNotPopup.dismiss();
        seciliNotlar = null;
        kitapNotPopupEnSonX = x;
        kitapNotPopupEnSonY = y;
        // _size is 100 dp in pixels, and the popup is 200x300 dp. Example: density 2 gives _size
        // 200 and a 400x600 px popup.
        int _size = (int) (100 * metricsDensity);
        kitapNotPopup = new PopupWindow(kitapNotView, _size * 2, _size * 3);
        kitapNotPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView baslik_tv = kitapNotView.findViewById(R.id.tv_kitapnot_dar_baslik);
        TextView metin_tv = kitapNotView.findViewById(R.id.tv_kitapnot_dar_metin);
        TextView tarih_tv = kitapNotView.findViewById(R.id.tv_kitapNot_tarih);
        baslik_tv.setText(not.notAlias);
        tarih_tv.setText(not.notTarihGoster);
        metin_tv.setText(not.notMetin);
        TextView link_tv = kitapNotView.findViewById(R.id.tv_kitapNot_links);

        // Her baglanti "n. ad" olarak yazilir ve tiklanabilir yapilir
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = 0, sayi = 1;
        if (not.links != null && not.links.size() > 0) {
            for (final LinkType l : not.links) {
                // The span covers "n. " plus the name but not the trailing "\n\n", so the next
                // start skips 2 characters. Example: sayi 1, name "Ali" gives end 0+3+3=6, span
                // [0,6) over "1. Ali", next start 8. From 10 on, the prefix "10. " is 4
                // characters.
                int end = start + l.baglantiName.length() + (String.valueOf(sayi) + ". ").length();
                ssb.append(sayi + ". ").append(l.baglantiName).append("\n\n");
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        baglantiLinkiSecildi(not.kitapBoyamaBas, l.baglantiNoteUniqueName);
                    }
                }, start, end, 0);
                start = end + 2;
                sayi += 1;
            }
        } else
            ssb.append("<Bağlantı Yok>");

        link_tv.setMovementMethod(LinkMovementMethod.getInstance());
        link_tv.setText(ssb);
        kitapNotView.findViewById(R.id.imb_kitapNot_kapat).setOnClickListener(v -> kitapNotPopup.dismiss());
        ImageButton menuImbutton = kitapNotView.findViewById(R.id.imb_kitapNot_menu);
        menuImbutton.setOnClickListener(v -> sayfaNotMenuClick(not, menuImbutton));
        kitapNotView.findViewById(R.id.bt_kitapNot_linkEkle).setOnClickListener(v -> {
            seciliNotlar = not;
            alertNotlarAcDialog = AlertNotlarAcDialog.newInstance(not.notUniqueName);
            alertNotlarAcDialog.setRetainInstance(true);
            alertNotlarAcDialog.show(getSupportFragmentManager(), "alert_dialog_yes_no");
        });


        kitapNotPopup.setOutsideTouchable(false);
        kitapNotPopup.setFocusable(true);

        // A tap in the left half pins the popup to the left edge, otherwise to the right edge
        // (screenW - 2*_size). Either way its top is 150 dp above y.
        if (x < sw.screenW / 2) {
            kitapNotPopup.setAnimationStyle(R.style.dialogAnim);
            kitapNotPopup.showAtLocation(mainLinearContainer, Gravity.START | Gravity.TOP, 0, (int) (y - 1.5 * _size));
        } else {
            kitapNotPopup.setAnimationStyle(R.style.dialogAnim2);
            kitapNotPopup.showAtLocation(mainLinearContainer, Gravity.START | Gravity.TOP, sw.screenW - (_size * 2), (int) (y - 1.5 * _size));
        }
    }

    void baglantiLinkiSecildi(int kitapBasNo, String notAdi) {
        Notlar ilkNot = sw.kitapNotlarList.prefsdenNotuCek(notAdi);
        SampleView sw2 = ikinciKitabaGecisYap(ilkNot.fName, kitapBasNo, sw.swNo);
        // The page index and doldur_yazi use the same kitapBoyamaBas - 4 start, so both agree on
        // the page shown.
        sw2.pIndxInner[0] = ilkNot.kitapBoyamaBas - 4;
        sw2.doldur_yazi(ilkNot.kitapBoyamaBas - 4, true, false, false);
        windowsSynchMi = false;
        sw2.sw_invalidate();
        yeniTabdaKitabaGec(sw2, false);
        kitapNotPopup.dismiss();
    }

    void sayfaNotMenuClick(final Notlar not, ImageButton imb) {
        // If the popup menu cannot be built, any exception falls back to a plain list dialog whose
        // positions map to the same actions.
        try {
            PopupMenu popup = new PopupMenu(this, imb);
            popup.getMenuInflater().inflate(R.menu.kitap_not_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                sayfaMenuClickInner(item.getItemId(), not);
                return true;
            });
            popup.show();
        } catch (Exception e) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setTitle("");
            builder2.setItems(R.array.duzenle_notlar_sil, (dialogInterface, i1) -> sayfaMenuClickInner(i1, not));
            AlertDialog smallTabMenu = builder2.create();
            smallTabMenu.show();
        }
    }

    // itemId: menu oge kimligi ya da yedek listedeki sira (0 duzenle, 1 git, 2 sil)
    void sayfaMenuClickInner(int itemId, final Notlar not) {
        // Menu ids and the fallback list positions 0, 1 and 2 share one switch, so the order of
        // R.array.duzenle_notlar_sil must stay edit, go, delete. Any other value does nothing.
        switch (itemId) {
            case R.id.kitap_not_menu_git:
            case 1:
                notlariAc(not, 1);
                kitapNotPopup.dismiss();
                break;
            case R.id.kitap_not_menu_duzenle:
            case 0:
                sw.kitapNotlarList.qNotMenuGoster(not, this, mainLinearContainer, null);
                kitapNotPopup.dismiss();
                break;
            case R.id.kitap_not_menu_sil:
            case 2:
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
                aBuilder.setTitle(R.string.notlar_actitivty_7);
                aBuilder.setIcon(R.drawable.vector_warning).setCancelable(true)
                        .setPositiveButton(getResources().getString(R.string.sil), (dialog1, id1) -> {
                            // The note is deleted only after confirmation, and the popup is closed
                            // first.
                            kitapNotPopup.dismiss();
                            sw.kitapNotlarList.eskiNotuSil(not.notUniqueName);
                            dialog1.cancel();
                        })
                        .setNegativeButton(getResources().getString(R.string.vazgec), (dialog1, id12) -> dialog1.cancel());
                AlertDialog alert = aBuilder.create();
                alert.show();
                break;
        }

    }

    /**
     * Settings are saved under separate key sets per theme group: "2" suffixes for EVRAD, "3" for
     * OSM_ARB and no suffix for LATIN.
     */
    void ekranAyarlariniKaydet() {

        // Ayarlar, dosyanin tema grubuna gore ayri anahtarlarla kaydedilir

        TemaGrup temaGrup = temaGrupNoAl(sw.fileName);
        SharedPreferences.Editor editor = mOkumaSettings.edit();
        switch (temaGrup) {
            case EVRAD_TEMA:
                editor.putInt("latinSize2", sw.latinSize);
                editor.putInt("arabSize2", sw.arabSize);
                editor.putInt("interSatir2", sw.interSatir);
                editor.putInt("interParag2", sw.interParag);
                editor.putInt("leftX_dp2", sw.leftX_dp);
                editor.putInt("rightX_dp2", sw.rightX_dp);
                editor.putInt("ustY3_dp2", sw.ustYTemel_dp);
                // Colours and background are kept apart for day and night mode. Night keys add
                // "_GECE" to the day key.
                if (gunduzModu) {
                    editor.putInt("backDesenNo22", sw.backDesenNo);
                    editor.putBoolean("backDesenMi22", sw.backDesenMi);
                    editor.putInt("arabColorRGB2", sw.arabRGB);
                    editor.putInt("harekeColorRGB22", sw.harekeRGB);
                    editor.putInt("latinColorRGB2", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB2", sw.hasiyeRGB);
                    editor.putInt("backColorRGB2", sw.backRGB);
                } else {
                    editor.putInt("backDesenNo22_GECE", sw.backDesenNo);
                    editor.putBoolean("backDesenMi22_GECE", sw.backDesenMi);
                    editor.putInt("arabColorRGB2_GECE", sw.arabRGB);
                    editor.putInt("harekeColorRGB22_GECE", sw.harekeRGB);
                    editor.putInt("latinColorRGB2_GECE", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB2_GECE", sw.hasiyeRGB);
                    editor.putInt("backColorRGB2_GECE", sw.backRGB);
                }
                // The indent is stored through textIndentDon. Reset builds it back with
                // textIndentTersDon.
                editor.putInt("latinIndent2", textIndentDon(sw.latinIndent));
                editor.putInt("fontNo52", sw.fontNo);
                editor.putInt("latinStyle2", sw.latinStyle);
                editor.putInt("arabStyle2", sw.arabStyle);
                editor.putInt("hasiyeStyle2", sw.hasiyeStyle);
                break;
            case OSM_ARB_TEMA:
                // In this group osmSize is stored under the "latinSize3" key.
                editor.putInt("latinSize3", sw.osmSize);
                editor.putInt("arabSize3", sw.arabSize);
                editor.putInt("interSatir3", sw.interSatir);
                editor.putInt("interParag3", sw.interParag);
                editor.putInt("leftX_dp3", sw.leftX_dp);
                editor.putInt("rightX_dp3", sw.rightX_dp);
                editor.putInt("ustY3_dp3", sw.ustYTemel_dp);
                if (gunduzModu) {
                    editor.putInt("backDesenNo23", sw.backDesenNo);
                    editor.putBoolean("backDesenMi23", sw.backDesenMi);
                    editor.putInt("arabColorRGB3", sw.arabRGB);
                    editor.putInt("harekeColorRGB23", sw.harekeRGB);
                    editor.putInt("latinColorRGB3", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB3", sw.hasiyeRGB);
                    editor.putInt("backColorRGB3", sw.backRGB);
                } else {
                    editor.putInt("backDesenNo23_GECE", sw.backDesenNo);
                    editor.putBoolean("backDesenMi23_GECE", sw.backDesenMi);
                    editor.putInt("arabColorRGB3_GECE", sw.arabRGB);
                    editor.putInt("harekeColorRGB23_GECE", sw.harekeRGB);
                    editor.putInt("latinColorRGB3_GECE", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB3_GECE", sw.hasiyeRGB);
                    editor.putInt("backColorRGB3_GECE", sw.backRGB);
                }
                editor.putInt("latinIndent3", textIndentDon(sw.latinIndent));
                // For these file prefixes the font number is not written, so the stored "fontNo53"
                // keeps its earlier value.
                if (sw.fileName.startsWith("ostefekkurname") || sw.fileName.startsWith("ar") || sw.fileName.startsWith("frs_"))
                    ;
                else
                    editor.putInt("fontNo53", sw.osmanlicaFontNo2);
                editor.putInt("latinStyle3", sw.latinStyle);
                editor.putInt("arabStyle3", sw.arabStyle);
                editor.putInt("hasiyeStyle3", sw.hasiyeStyle);
                break;
            case LATIN_TEMA:
                editor.putInt("latinSize", sw.latinSize);
                editor.putInt("arabSize", sw.arabSize);
                editor.putInt("interSatir", sw.interSatir);
                editor.putInt("interParag", sw.interParag);
                editor.putInt("leftX_dp", sw.leftX_dp);
                editor.putInt("rightX_dp", sw.rightX_dp);
                editor.putInt("ustY3_dp", sw.ustYTemel_dp);
                if (gunduzModu) {
                    editor.putInt("backDesenNo2", sw.backDesenNo);
                    editor.putBoolean("backDesenMi2", sw.backDesenMi);
                    editor.putInt("arabColorRGB", sw.arabRGB);
                    editor.putInt("harekeColorRGB2", sw.harekeRGB);
                    editor.putInt("latinColorRGB", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB", sw.hasiyeRGB);
                    editor.putInt("backColorRGB", sw.backRGB);
                } else {
                    editor.putInt("backDesenNo2_GECE", sw.backDesenNo);
                    editor.putBoolean("backDesenMi2_GECE", sw.backDesenMi);
                    editor.putInt("arabColorRGB_GECE", sw.arabRGB);
                    editor.putInt("harekeColorRGB2_GECE", sw.harekeRGB);
                    editor.putInt("latinColorRGB_GECE", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB_GECE", sw.hasiyeRGB);
                    editor.putInt("backColorRGB_GECE", sw.backRGB);
                }
                editor.putInt("latinIndent", textIndentDon(sw.latinIndent));
                editor.putInt("fontNo5", sw.fontNo);
                editor.putInt("latinStyle", sw.latinStyle);
                editor.putInt("arabStyle", sw.arabStyle);
                editor.putInt("hasiyeStyle", sw.hasiyeStyle);
                break;
        }
        // These keys are shared by every theme group.
        editor.putInt("kaydirZaman", kaydirmaZaman);
        editor.putInt("kaydirPixel", kaydirmaPixel);
        editor.putBoolean("gunduzModu", gunduzModu);
        editor.putBoolean("tamEkran", tamEkran);
        editor.apply();
        // apply() updates the in-memory preferences at once, so the reload sees the values just
        // written.
        settingsleriAl2();
    }

    @SuppressWarnings("deprecation")
    void ekranAyarReset() {

        // Sizes are stored twice: *_dp in dp and the plain field in pixels (dp * density).
        // Example: density 2 gives osmSize 70 and leftX 10. Both forms must be changed together.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (temaGrupNoAl(sw.fileName) == TemaGrup.OSM_ARB_TEMA) {
            sw.osmSize = (int) (35 * dm.density);
            sw.leftX_dp = 5;
            sw.leftX = (int) (5 * dm.density);
            sw.rightX_dp = 5;
            sw.rightX = (int) (5 * dm.density);
            sw.latinIndent = textIndentTersDon(1);
            sw.fontNo = 0;
        } else {
            sw.latinSize = (int) (20 * dm.density);
            sw.leftX = (int) (5 * dm.density);
            sw.leftX_dp = 5;
            sw.rightX = (int) (5 * dm.density);
            sw.rightX_dp = 5;
            sw.latinIndent = textIndentTersDon(0);
            sw.fontNo = 5;
        }
        sw.arabSize = (int) (35 * dm.density);

        sw.interSatir = 0;

        sw.interParag = 1;

        sw.ustYTemel = (int) (5 * dm.density);
        sw.ustYTemel_dp = 5;

        sw.backDesenNo = 0;

        sw.backDesenMi = gunduzModu;

        // Day and night get different colour indices, and the hasiye colour is the same in both.
        sw.arabRGB = indToColor(gunduzModu ? 12 : 17);
        sw.harekeRGB = indToColor(gunduzModu ? 3 : 13);
        sw.latinRGB = indToColor(gunduzModu ? 0 : 8);
        sw.hasiyeRGB = indToColor(8);
        sw.backRGB = indToColor(gunduzModu ? 10 : 0);

        sw.latinStyle = 0;
        sw.arabStyle = 0;
        sw.hasiyeStyle = 2;
        // Saving comes first, so the reload sees the reset values before the fonts are rebuilt and
        // the page is redrawn.
        ekranAyarlariniKaydet();

        sw.font_init();
        sw.samePage(true);

        Toast.makeText(this, getResources().getString(R.string.kitap_sayfa_actitivty_3), Toast.LENGTH_SHORT).show();
    }

    void ayarlarResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_4));
        builder.setIcon(R.drawable.vector_warning).setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam), (dialog, id) -> {
                    // The settings dialog is closed before the reset, so ekranAyarDialog must
                    // already be shown.
                    ekranAyarDialog.dismiss();
                    ekranAyarReset();
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.iptal), (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }


}
