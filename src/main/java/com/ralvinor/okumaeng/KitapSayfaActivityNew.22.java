package com.ralvinor.okumaeng;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.TemaGrup;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    /**
     * Chooses between day and night drawables and layouts throughout the page.
     */
    static boolean gunduzModu = true;

    int kaydirmaPixel;
    int kaydirmaZaman;

    TextView kaydirmaCurrHizText;
    LinearLayout mainLinearContainer;

    PopupWindow kaydirmaPopupWindow;
    PopupWindow secimPopupWindow;
    ImageButton kaydirmaDurBasla;
    ImageButton kaydirmaGizle;
    SeekBar kaydirmaHizAyar;
    static float metricsDensity;

    int noOfOpenedWindow = 1; // Pencerenin kaç açık olduğunu sayar

    Locale locale;

    SampleView sw;

    SharedPreferences mOkumaSettings;

    Handler handler;
    Runnable rn_kaydirPopupDismiss;

    /**
     * Typefaces shared statically by all pages.
     */
    static class TypefaceVars {

        static Typeface trado_degis;
        static Typeface trado;
        static Typeface tradoItalic;
        static Typeface latinLivaNur;
        static Typeface trado_hareke_bold;
        static Typeface trado_hareke_normal;

    }

    /**
     * Drawables shared statically by all pages.
     */
    public static class DrawableVars {
        static Drawable golgeDrawable;
        static Drawable kitap_mark;
        static Drawable kitap_mark2;
        static Drawable prog_mark;
        static Drawable prog_mark2;
        static Drawable not_mark;

        static Drawable textSelectDrawable;

        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSolGece;

        static Drawable ilkAcilisKitapResmi;
        static Drawable closeDrawable1;
    }

    public class SampleView extends View {
        public int screenW;
        int screenH;
        public int kaydirmaY;
        int vurguSatirNo1, vurguSatirNo2;
        int basOkY, sonOkY;
        boolean kaydirmaSuruyor; // Kaydırma devam ediyor mu
        public String fileName;  // dosya adi
        final Runnable rn; // Kaydirma islemi
        /**
         * Also selects the horizontal offset of the scroll popup in landscape.
         */
        int swNo; // Hangi sayfa canvası olduğunu belirtir. Sol sayfa 1, sag sayfa 2
        Typeface times, tradoBold, osmanBold, timesItalic, osmanFont, timesBold, osmanItalic, timesBoldItalic, tradoBoldItalic, osmanBoldItalic;

        int isaretNo, isaretNoEski;
        LinesTypeListe lines2;

        Button bt_secimPopupVurguKaldir, bt_secimAramaYap, bt_secimVurgula;

        void popupSecimMenuGoster(boolean lands) {
            secimPopupGosterGizle(lands ? 1 : 2);
            int vurguIsaretiRenk;

            vurguIsaretiRenk = mOkumaSettings.getInt("vurguRenkRGB4", 1);
            if (vurguIsaretiRenk == 1) // Varsayılan değer; renk temaya göre belirlenir
                vurguIsaretiRenk = renkBelirle3(false);

            // The decoded resource bitmap is copied as mutable ARGB_8888 because setPixels below
            // needs a mutable bitmap.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), (gunduzModu ? R.drawable.highlight_metin_r : R.drawable.highlight_metin_r_beyaz)).copy(Bitmap.Config.ARGB_8888, true);
            int pixels1[] = new int[(int) (bmp.getHeight() * bmp.getWidth())];

            bmp.getPixels(pixels1, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            int dd;

            // Kırmızı pikseller vurgu rengiyle değiştirilir
            for (int c3 = 0; c3 < bmp.getHeight() * bmp.getWidth(); c3++) {
                dd = pixels1[c3] & 0x00FFFFFF;
                if (dd == 0x00FF0000) {
                    pixels1[c3] = vurguIsaretiRenk;
                }
            }

            bmp.setPixels(pixels1, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            BitmapDrawable bd = new BitmapDrawable(getResources(), bmp);
            bt_secimVurgula.setCompoundDrawablesWithIntrinsicBounds(null, bd, null, null);


            int vurgulari[] = basiliYerdekiVurguNo();
            // A single highlight under the touch can only be removed when it is not a meal
            // highlight; two or more always show the remove button.
            if (vurgulari != null && (vurgulari.length > 1 || !lines2.sayfaVurgulari.get(vurgulari[0]).mealMi)) {
                bt_secimPopupVurguKaldir.setVisibility(View.VISIBLE);
            } else {
                bt_secimPopupVurguKaldir.setVisibility(View.GONE);
            }
            bt_secimAramaYap.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getApplicationContext(), (gunduzModu ? R.drawable.vector_search : R.drawable.vector_searh_beyaz)), null, null);
            bt_secimAramaYap.setText(R.string.dialog_qlugat_ara);


            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int selectedItemOffsetY;
            PopupWindow tmpPopupWindow = secimPopupWindow;
            // The popup is read into a local once. If it is null, the buttons have still been
            // updated above but nothing is shown.
            if( tmpPopupWindow == null )
                return;

            int[] pos0 = new int[2];
            getLocationOnScreen(pos0);

            final int altpanelHeight = (int) getResources().getDimension(R.dimen.altpanelHeight);

            if (lands) {
                tmpPopupWindow.setWidth(screenW);
                // In landscape the popup spans the page width and sits one bottom-panel height
                // above the view's bottom edge, in screen coordinates.
                tmpPopupWindow.showAtLocation(SampleView.this, android.view.Gravity.NO_GRAVITY, 0, screenH + pos0[1] - (altpanelHeight));
            } else {
                int altpanelYukseklik = (int) getResources().getDimension(R.dimen.altpanelHeight);
                int popupYuksekligi;
                Log.d("aqw", "isaret:" + isaretNo + "  eskiIsaret:" + isaretNoEski + "  vurguSatirNo1:" + vurguSatirNo1 + "  vurguSatirNo2:" + vurguSatirNo2);

                // With one word selected, the popup goes 1.5 panel heights above the word's line
                // if that stays on screen. Otherwise it goes under the start handle, and is pushed
                // under the end handle if the two would overlap.
                if (isaretNoEski <= 1) { // sadece 1 kelime secilmisse
                    selectedItemOffsetY = kaydirmaY + lines2.getMadde(vurguSatirNo1).lineUstY;
                    if (selectedItemOffsetY + pos0[1] >= altpanelYukseklik * 3 / 2) {
                        selectedItemOffsetY -= altpanelYukseklik * 3 / 2;
                    } else {
                        selectedItemOffsetY = basOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + (altpanelYukseklik / 2);
                        popupYuksekligi = altpanelYukseklik;

                        // Pop-up penceresi secim sonu isaretiyle cakisirsa isaretin altina alinir
                        if ((selectedItemOffsetY <= sonOkY && (selectedItemOffsetY + popupYuksekligi) >= sonOkY) || (selectedItemOffsetY >= sonOkY && (selectedItemOffsetY) <= sonOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight()))
                            selectedItemOffsetY = sonOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + (altpanelYukseklik / 2);
                    }
                } else { // birden fazla kelime secilmiş, direkt copun altindan basla
                    // With several words selected, the popup goes under the end handle. If that
                    // runs past the bottom of the view, it moves above the last selected line, and
                    // above the first line if it would cover the start handle.
                    selectedItemOffsetY = sonOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + (altpanelYukseklik / 2);
                    if ((selectedItemOffsetY + altpanelYukseklik) > screenH) {
                        popupYuksekligi = altpanelYukseklik;
                        selectedItemOffsetY = kaydirmaY + lines2.getMadde(vurguSatirNo2).lineUstY - (altpanelYukseklik * 3 / 2);

                        if ((selectedItemOffsetY <= basOkY && (selectedItemOffsetY + popupYuksekligi) >= basOkY) || (selectedItemOffsetY >= basOkY && (selectedItemOffsetY) <= basOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight()))
                            selectedItemOffsetY = kaydirmaY + lines2.getMadde(vurguSatirNo1).lineUstY - (altpanelYukseklik * 3 / 2);
                    }
                }

                int selectedItemOffsetX = (int) (480 * metrics.density); // Pencere genisligi en fazla 480dp
                if (selectedItemOffsetX > screenW)
                    selectedItemOffsetX = screenW;
                tmpPopupWindow.setWidth(selectedItemOffsetX);
                // The width is capped at 480dp and at the page width, and the popup is centred
                // horizontally.
                tmpPopupWindow.showAtLocation(SampleView.this, android.view.Gravity.NO_GRAVITY, (screenW - selectedItemOffsetX) / 2, selectedItemOffsetY + pos0[1]);
            }
        }

        // Kaydirma dialogunu gosterir
        void kaydirmaDialog(boolean dur) {
            // Returning here also skips re-inflating the layout, so button and seekbar references
            // from the open popup stay valid.
            if (kaydirmaPopupWindow != null && kaydirmaPopupWindow.isShowing()) // Zaten açıksa yapacak bir şey yok
                return;

            // The slider panel is hidden while the scroll popup is open and brought back by the
            // dismiss listener.
            sliderPanelShowHideActual(false);
            // The popup is square-limited to the smaller side of the container.
            int dialogBoyutu = Math.min(mainLinearContainer.getWidth(), mainLinearContainer.getHeight());

            View popupEU = ((LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(gunduzModu ? R.layout.kaydirma_dialog : R.layout.kaydirma_dialog_gece, mainLinearContainer, false);
            kaydirmaPopupWindow = new PopupWindow(popupEU, dialogBoyutu, (int) getResources().getDimension(R.dimen.altpanelKAydirmaHeight));
            // A background drawable is set so the popup can be dismissed by touches outside it.
            kaydirmaPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            kaydirmaPopupWindow.setOnDismissListener(() -> sliderPanelShowHideActual(true));

            ImageButton btKaydirmaIptal = popupEU.findViewById(R.id.imageButtonKaydirmaIptal);
            btKaydirmaIptal.setOnClickListener(KitapSayfaActivityNew.this);

            kaydirmaDurBasla = popupEU.findViewById(R.id.imageButtonKaydirmaDevamDur);
            kaydirmaDurBasla.setOnClickListener(KitapSayfaActivityNew.this);

            kaydirmaGizle = popupEU.findViewById(R.id.imageButtonGizle);
            kaydirmaGizle.setOnClickListener(KitapSayfaActivityNew.this);

            kaydirmaCurrHizText = popupEU.findViewById(R.id.textViewKaydirmaPanelHiz);
            kaydirmaHizAyar = popupEU.findViewById(R.id.seekBarKaydirmaHiz);
            kaydirmaHizAyar.setMax(100);
            kaydirmaHizAyar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // The pending auto-dismiss is cancelled when dragging starts and re-armed on
                // release, so the popup never closes mid-drag.
                public void onStopTrackingTouch(SeekBar seekBar) { // Kaydirma suruyorsa 10 saniye sonra popup pencereyi gizler
                    if (kaydirmaSuruyor)
                        handler.postDelayed(rn_kaydirPopupDismiss, 10000);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                    handler.removeCallbacks(rn_kaydirPopupDismiss);
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress 0..100 is doubled and shifted to deger 1..201. Below 100 a step of
                    // 6 down to 2 pixels is used with a delay of 10..29; from 100 up the step is 1
                    // pixel and the delay grows from 11 to 111. For example, progress 0 gives 6 px
                    // / 11, progress 49 gives 2 px / 29, and progress 100 gives 1 px / 111.
                    int hiz = (int) (seekBar.getProgress() * 2.0f);
                    int deger = hiz + 1;
                    if (deger >= 100) {
                        kaydirmaPixel = 1;
                        kaydirmaZaman = hiz - 89;
                    } else {
                        kaydirmaPixel = 6 - (deger / 20);
                        kaydirmaZaman = (deger % 20) + 10;
                    }
                    // The label shows 100 - progress, so the displayed value falls as the seekbar
                    // moves right.
                    kaydirmaCurrHizText.setText(String.format(locale, "%d", 100 - progress));
                }
            });

            // Mevcut kaydirma ayarindan seekbar konumu hesaplanir
            int defaultHizDeger = (int) ((kaydirmaPixel > 1 ? (5 - (kaydirmaPixel - 1)) * 20 + (kaydirmaZaman - 10) : kaydirmaZaman + 90) / 2.0f);
            kaydirmaHizAyar.setProgress(defaultHizDeger);

            int noktaAyirOffset = 0;
            // In landscape the right-hand page (swNo 2) is shifted by one page width.
            if (getResources().getBoolean(R.bool.lands) && swNo == 2)
                noktaAyirOffset = screenW;

            // A single page, or the second of two pages, anchors the popup to the bottom.
            // Otherwise it is placed 48dp below this view's height.
            if (noOfOpenedWindow == 1 || (noOfOpenedWindow == 2 && sw.swNo == 2)) {
                kaydirmaPopupWindow.showAtLocation(SampleView.this, Gravity.BOTTOM, noktaAyirOffset + (screenW - dialogBoyutu) / 2, 0);
            } else
                kaydirmaPopupWindow.showAtLocation(SampleView.this, Gravity.NO_GRAVITY, noktaAyirOffset + (screenW - dialogBoyutu) / 2, (int) (screenH + (48 * metricsDensity)));

            // Opened in stopped state: the scroll runnable is removed, the play icon is shown, and
            // the hide button is made invisible.
            if (dur) {
                kaydirmaSuruyor = false;
                handler.removeCallbacks(rn);
                kaydirmaDurBasla.setImageResource(gunduzModu ? R.drawable.vector_play : R.drawable.vector_play_beyaz);
                kaydirmaGizle.setVisibility(View.INVISIBLE);
                if (kaydirmaTuru == 1)
                    samePage(false);
            } else {
                kaydirmaDurBasla.setImageResource(gunduzModu ? R.drawable.vector_pause : R.drawable.vector_pause_beyaz);
                kaydirmaGizle.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Styles 0 and 2 use the normal hareke face; all others use bold.
         */
        Typeface harekeTypeBul(int tur) {
            Typeface hareke_font = TypefaceVars.trado_hareke_bold;
            if (tur == 0 || tur == 2)
                hareke_font = TypefaceVars.trado_hareke_normal;
            return hareke_font;
        }

        Typeface harekeTypeBulArab(int tur) {
            Typeface hareke_font;
            hareke_font = TypefaceVars.trado_hareke_bold;
            // Latin-theme files always get the normal hareke face, whatever the style.
            if (temaGrupNoAl(this.fileName) == TemaGrup.LATIN_TEMA || tur == 0 || tur == 2)
                hareke_font = TypefaceVars.trado_hareke_normal;
            return hareke_font;
        }

        /**
         * fontKind 0, 1 and 2 select the times, trado and osman families. Style 4 is treated as
         * bold.
         */
        Typeface styleAyarla(int fontStyle, int fontKind) {
            switch (fontStyle) {
                case 0: // normal
                    if (fontKind == 0) {
                        return times;
                    } else if (fontKind == 1) {
                        return TypefaceVars.trado;
                    } else if (fontKind == 2) {
                        return osmanFont;
                    }
                    break;

                case 1: // kalın
                case 4:
                    if (fontKind == 0) {
                        return timesBold;
                    } else if (fontKind == 1) {
                        return tradoBold;
                    } else if (fontKind == 2) {
                        return osmanBold;
                    }
                    break;

                case 2: // italik
                    if (fontKind == 0) {
                        return timesItalic;
                    } else if (fontKind == 1) {
                        return TypefaceVars.tradoItalic;
                    } else if (fontKind == 2) {
                        return osmanItalic;
                    }
                    break;

                case 3: // kalın italik
                    if (fontKind == 0) {
                        return timesBoldItalic;
                    } else if (fontKind == 1) {
                        return tradoBoldItalic;
                    } else if (fontKind == 2) {
                        return osmanBoldItalic;
                    }
                    break;
            }

            // An unknown style falls back to the regular face of the family. An unknown kind falls
            // back to times.
            if (fontKind == 1) {
                return TypefaceVars.trado;
            } else if (fontKind == 2) {
                return osmanFont;
            }


            return times;
        }

    }

}
