package com.ralvinor.okumaeng;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.AramaKelimeType;
import com.ralvinor.okumaeng.genel.LineWordNo;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.util.List;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, SpeechComm, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, SayacClass.SayacInterface, SplashComm,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface {

    public static class DrawableVars {
        static Drawable kitap_mark, kitap_mark2, prog_mark, prog_mark2, not_mark, golgeDrawable, closeDrawable1;
        static Drawable sayfaYonIsaretiDrawableSol, sayfaYonIsaretiDrawableSolGece, sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSagGece, ilkAcilisKitapResmi, textSelectDrawable;
    }

    static boolean gunduzModu = true;

    FrameLayout mainFramesAnaFrame;
    LinearLayout mainLinearContainer;
    SampleView sw;

    int osmLatSecimVarInt;
    int sayfaModu;
    PopupWindow secimPopupWindow;
    Locale locale;

    /**
     * Owns the quick lookup popup shown over a SampleView. Each call to qLugatPopupGoster replaces
     * the previous popup, so at most one instance is showing at a time.
     */
    class QLugatClass {
        private PopupWindow qlugatPopup;
        private View popupView;
        private boolean qLugatBosString;
        private SampleView sw;

        public QLugatClass(SampleView sw) {
            this.sw = sw;
            qlugatPopup = new PopupWindow();
        }

        public void dismissPopup() {
            qlugatPopup.dismiss();
        }

        public boolean popUpIsShowing() {
            return qlugatPopup.isShowing();
        }

        void qLugatPopupGoster(String latLugatString, String latAnlamString, int qLugatTip, boolean yukleniyor) {
            qLugatPopupGoster(latLugatString, latAnlamString, qLugatTip, yukleniyor, null, null);
        }

        @SuppressWarnings("deprecation")
        void qLugatPopupGoster(String latLugatString, String latAnlamString, int qLugatTip, boolean yukleniyor,
                               String enOncekiKelimeString, String oncekiKelimeString) {
            qLugatBosString = false;
            // With nothing loading and both strings empty, no popup is shown. The selection state
            // is cleared instead, and the empty result is flagged so that bosStringDurumunuVer
            // reports it once.
            if (!yukleniyor && latLugatString.equals("") && latAnlamString.equals("")) {
                osmLatSecimVarInt = 0;
                aramaKelimeleriLugat = null;
                sayfaModu = 0;
                qLugatBosString = true;
                sw.sw_invalidate();
                if (secimPopupWindow ==null || !secimPopupWindow.isShowing())
                    sw.isaretle();
                return;
            }
            popupView = ((LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE)).
                    inflate(gunduzModu?R.layout.quick_lugat_dialog2:R.layout.quick_lugat_dialog_gece, mainLinearContainer, false);
            // The old popup must be dismissed before the slider panel is hidden below. Its dismiss
            // listener shows the panel again, so reversing the order would leave the panel visible
            // under the new popup.
            if (qlugatPopup != null) {
                qlugatPopup.dismiss();
            }
            sliderPanelShowHideActual(false);
            qlugatPopup = new PopupWindow(popupView,
                    sw.screenW,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            qlugatPopup.setOutsideTouchable(true);
            final String tarih0 = "";
            // On dismiss the slider panel is restored, the lookup selection and meaning highlights
            // are cleared, and the page is redrawn. A media or TTS service that is playing is then
            // asked to broadcast its state, and night mode is reapplied.
            qlugatPopup.setOnDismissListener(() -> {
                qlugatPopup.dismiss();
                sliderPanelShowHideActual(true);
                sw.lugatBas.hepsiniSifirla();
                if (sw.kitapVurgularList != null) {
                    sw.kitapVurgularList.deleteMealler();
                    sw.samePage(true, true);
                }
                if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                    Intent gonder = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                    gonder.setAction("com.ralvinor.okuma.foregroundservice.action.broadcastver");
                    startForegroundServiceCompat(gonder);
                } else if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
                    Intent gonder = new Intent(KitapSayfaActivityNew.this, TtsForegroundService.class);
                    gonder.setAction("com.ralvinor.okuma.ttsforegroundservice.action.broadcastver");
                    startForegroundServiceCompat(gonder);
                }
                aramaKelimeleriLugat = null;
                geceModu();
            });
            qlugatPopup.setAnimationStyle(R.style.fade_in_out_anim);
            ScrollView mTextScroll = popupView.findViewById(R.id.sw_qLugatText);
            FrameLayout mPBar =  popupView.findViewById(R.id.fl_qLugatPBar);
            mPBar.setVisibility(View.GONE);
            LinearLayout mTarih = popupView.findViewById(R.id.ll_qTarihText);
            // With type 1 and yukleniyor set, only the progress bar is shown. A later call with
            // the result replaces this popup.
            if (qLugatTip == 1) {
                mTarih.setVisibility(View.GONE);
                if (yukleniyor) {
                    mPBar.setVisibility(View.VISIBLE);
                    mTextScroll.setVisibility(View.GONE);
                } else {
                    String latinGoster;
                    String dil;
                    mTextScroll.setVisibility(View.VISIBLE);
                    mPBar.setVisibility(View.GONE);
                        if (latAnlamString != null && latAnlamString.length() > 0) {
                            dil = latAnlamString.trim();
                            latinGoster = latLugatString;
                            qlugatTextViewDoldur(sw.fileName, dil, latinGoster, false);
                        } else {
                            // This array exists only while the lookup runs, because it is set back
                            // to null once the popup is filled.
                            aramaKelimeleriLugat = new AramaKelimeType[1];
                            aramaKelimeleriLugat[0] = new AramaKelimeType();
                            List<String> ss = osmKelimeleriBul(latLugatString, false);
                            if (ss.size() > 0) {
                                // Only the first match is used, and the part after its tab is
                                // converted. For example, "abc\tdef" gives "def". With no tab,
                                // indexOf returns -1 and the whole entry is kept.
                                int comm = ss.get(0).indexOf('\t');
                                dil = ss.get(0).substring(comm + 1);
                                latinGoster = latLugatString + ": " + textFuncs.nurFontToUnicode(dil);
                                qlugatTextViewDoldur(sw.fileName, latinGoster, latLugatString, false);
                            } else {
                                qlugatTextViewDoldur(sw.fileName, latLugatString, latLugatString, false);
                            }
                        }
                }
            } else if (qLugatTip == 2) {
                mTarih.setVisibility(View.VISIBLE);
                mTextScroll.setVisibility(View.GONE);
                final String tarih = tarihiCek(latLugatString);
                final Button mQtButHicri = popupView.findViewById(R.id.buttonQTarihHicri);
                ((Button) popupView.findViewById(R.id.buttonQTarihHicri))
                        .setOnClickListener(v -> {
                            tarihGoster(0, tarih);
                            secimModuBitti();
                        });
                // tarih is either tarih0 or a string Integer.parseInt accepts. Any other value
                // throws NumberFormatException in these three branches.
                if (tarih.equals(tarih0)) {
                    mQtButHicri.setText(getResources().getString(R.string.hicriden_cevir));
                } else {
                    int tarihSayi = Integer.parseInt(tarih);
                    String baslik = getResources().getString(R.string.hicriden_cevir) + ":";
                    int miladi = statikler.tarihCevir(tarihSayi, statikler.TarihCevirType.HICRI_MILADI);
                    int rumi = statikler.tarihCevir(tarihSayi, statikler.TarihCevirType.HICRI_RUMI);
                    String metin = baslik + "\n" + getString(R.string.alert_tarih_dialog_miladi) + ": " + miladi
                            + "\n" + getString(R.string.alert_tarih_dialog_rumi) + ": " + rumi;
                    SpannableString ssTarih = new SpannableString(metin);
                    // Only the heading and its ':' are bold. The two converted years below it keep
                    // the normal style.
                    ssTarih.setSpan(new StyleSpan(Typeface.BOLD), 0, baslik.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mQtButHicri.setText(ssTarih);
                }

                final Button mQtButRumi = popupView.findViewById(R.id.buttonQTarihRumi);
                ((Button) popupView.findViewById(R.id.buttonQTarihRumi))
                        .setOnClickListener(v -> {
                            tarihGoster(1, tarih);
                            secimModuBitti();
                        });
                if (tarih.equals(tarih0)) {
                    mQtButRumi.setText(getResources().getString(R.string.rumiden_cevir));
                } else {
                    int tarihSayi = Integer.parseInt(tarih);
                    String baslik = getResources().getString(R.string.rumiden_cevir) + ":";
                    int miladi = statikler.tarihCevir(tarihSayi, statikler.TarihCevirType.RUMI_MILADI);
                    int hicri = statikler.tarihCevir(tarihSayi, statikler.TarihCevirType.RUMI_HICRI);
                    String metin = baslik + "\n" + getString(R.string.alert_tarih_dialog_miladi) + ": " + miladi
                            + "\n" + getString(R.string.alert_tarih_dialog_hicri) + ": " + hicri;
                    SpannableString ssTarih = new SpannableString(metin);
                    ssTarih.setSpan(new StyleSpan(Typeface.BOLD), 0, baslik.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mQtButRumi.setText(ssTarih);
                }

                final Button mQtButMiladi = popupView.findViewById(R.id.buttonQTarihMiladi);
                ((Button) popupView.findViewById(R.id.buttonQTarihMiladi))
                        .setOnClickListener(v -> {
                            tarihGoster(2, tarih);
                            secimModuBitti();
                        });
                if (tarih.equals(tarih0)) {
                    mQtButMiladi.setText(getResources().getString(R.string.miladiden_cevir));
                } else {
                    int tarihSayi = Integer.parseInt(tarih);
                    String baslik = getResources().getString(R.string.miladiden_cevir) + ":";
                    int hicri = statikler.tarihCevir(tarihSayi, statikler.TarihCevirType.MILADI_HICRI);
                    int rumi = statikler.tarihCevir(tarihSayi, statikler.TarihCevirType.MILADI_RUMI);
                    String metin = baslik + "\n" + getString(R.string.alert_tarih_dialog_hicri) + ": " + hicri
                            + "\n" + getString(R.string.alert_tarih_dialog_rumi) + ": " + rumi;
                    SpannableString ssTarih = new SpannableString(metin);
                    ssTarih.setSpan(new StyleSpan(Typeface.BOLD), 0, baslik.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mQtButMiladi.setText(ssTarih);
                }
                ((TextView)popupView.findViewById(R.id.TextViewQuickTarih)).setText(tarih);
            } else if (qLugatTip == 3) {
                mTarih.setVisibility(View.GONE);
                mTextScroll.setVisibility(View.VISIBLE);
                ((TextView)popupView.findViewById(R.id.TextViewQuickLugat)).setText(latLugatString);
            } else if (qLugatTip == 4) {
                mTarih.setVisibility(View.GONE);
                mTextScroll.setVisibility(View.VISIBLE);
                String str0;
                if (!latAnlamString.equals("")) {
                    mTextScroll.setVisibility(View.VISIBLE);
                    // the word is stored reversed
                    String str1 = new StringBuilder(latLugatString).reverse().toString();
                    // Reversal happens before font conversion. For example, "cba" is converted as
                    // "abc".
                    str1 = textFuncs.nurFontToUnicode(str1, false);
                    str0 = str1 + ": " + latAnlamString;
                    qlugatTextViewDoldur(sw.fileName, str0, latAnlamString, true, enOncekiKelimeString, oncekiKelimeString);
                } else {
                    mTextScroll.setVisibility(View.GONE);
                }
            }
            // Every shown popup ends the selection in the same way as the empty-result path above.
            osmLatSecimVarInt = 0;
            aramaKelimeleriLugat = null;
            sayfaModu = 0;
            sw.sw_invalidate();
            if (secimPopupWindow ==null || !secimPopupWindow.isShowing())
                sw.isaretle();
            // For swNo 2 in landscape the popup's x offset is one screen width. In portrait its y
            // offset starts at half the frame height.
            int popSolUst = 0;
            if (getResources().getBoolean(R.bool.lands))
                if (sw.swNo == 2)
                    popSolUst += sw.screenW;
            int popHor = 0;
            if (!getResources().getBoolean(R.bool.lands))
                if (sw.swNo == 2)
                    popHor = mainFramesAnaFrame.getHeight() / 2;
            LineWordNo b = sw.indxToLineWord(sw.lugatBas.lugatSonPindx);
            // This is the bottom of the line holding the last selected index, after scrolling. For
            // example, lineUstY 100 with satirGenisligi 40 and kaydirmaY -20 gives 120.
            int b1 = b.satir.lineUstY + b.satir.satirGenisligi + sw.kaydirmaY;
            // near the top of the screen the popup is placed below the selected line
            if (b1 < sw.screenH / 3) {
                int[] konum = new int[2];
                sw.getLocationOnScreen(konum);
                // The view's screen top and the selection handle height are added so the popup
                // clears the handle. For example, b1 120 with konum[1] 80 and a 30 px handle adds
                // 230.
                popHor += b1 + (konum[1] + DrawableVars.textSelectDrawable.getIntrinsicHeight());
            }
            // showAtLocation can throw, for example when the window is no longer attached. The
            // exception is only logged, so no popup appears.
            try {
                qlugatPopup.showAtLocation(sw, Gravity.NO_GRAVITY, popSolUst, popHor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @SuppressWarnings("deprecation")
        void qlugatTextViewDoldur(String fileName, String latGiris, String origGiris, boolean arMetin) {
            qlugatTextViewDoldur(fileName, latGiris, origGiris, arMetin, null, null);
        }

        @SuppressWarnings("deprecation")
        void qlugatTextViewDoldur(String fileName, String latGiris, String origGiris, boolean arMetin,
                                  String enOncekiKelimeString, String onceliKelimeString) {
            // Empty input leaves the text view unchanged. This guard also guarantees that
            // substring(0, 1) below has a character to read.
            if (latGiris.equals("")) return;
            TextView mText = popupView.findViewById(R.id.TextViewQuickLugat);
            final int renk = gunduzModu ? R.color.kirmizi_koyu : R.color.keep_turuncu;
            String latin = langDon(fileName);
            Locale locale;
            if (latin == null) locale = new Locale("tr");
            else locale = new Locale(latin);
            // Capitalizing uses the book's language, falling back to Turkish. Under "tr",
            // "istanbul" becomes "İstanbul".
            latGiris = latGiris.substring(0, 1).toUpperCase(locale) + latGiris.substring(1);
            final int turkceBas;
            if ((turkceBas = latGiris.indexOf("Yandex Translator, Google Translator")) < 0) {
                // Each comma-separated word of origGiris is looked up alone, then with
                // onceliKelimeString after it, then with enOncekiKelimeString before it. Only the
                // first word that yields any text is appended.
                if (arMetin) {
                    String[] ss;
                    String str1;
                    ss = origGiris.split(", ");
                    for (String s : ss) {
                        str1 = qLugatGoster(s, false);
                        if (onceliKelimeString!=null) {
                            String str3 = qLugatGoster(s + " " + onceliKelimeString, true);
                            if (str3.length() > 0) {
                                if (str1.length() > 0) str1 += "\n";
                                str1 += str3;
                            }
                        }
                        if (enOncekiKelimeString!=null) {
                            String str3 = qLugatGoster(enOncekiKelimeString + " " + s, true);
                            if (str3.length() > 0) {
                                if (str1.length() > 0) str1 += "\n";
                                str1 += str3;
                            }
                        }
                        if (str1.length() > 0) {
                            latGiris += "\n\n" + str1;
                            break; // tek'de duralim.
                        }
                    }
                }
            }
            int enBas = -1;
            SpannableString ss1 = new SpannableString(latGiris);
            // each line's text up to and including ':' is colored and bold
            do {
                int bas = enBas + 1;
                int ust = latGiris.indexOf(':', bas) + 1;
                if (bas >= 0 && ust > 0 && ust > bas) {
                    ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(sw.getContext(), renk)), bas, ust, 0);
                    ss1.setSpan(new StyleSpan(Typeface.BOLD), bas, ust, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The search restarts six characters after the previous break. A break within five
                // characters of the last one, such as the second '\n' of "\n\n", therefore starts
                // no new range.
                enBas = latGiris.indexOf('\n', enBas + 6);
            } while (enBas >= 0);

            int acikParantez = -1;
            // Each run of characters with code 1500 or above is colored. A run that reaches the
            // end of the text is never closed, so it stays uncolored.
            for (int sayac = 0; sayac < latGiris.length(); sayac++) {
                if (latGiris.charAt(sayac)>=1500 && acikParantez< 0)
                    acikParantez = sayac;
                if (latGiris.charAt(sayac)<1500 && acikParantez >=0) {
                    ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(sw.getContext(), renk)), acikParantez, sayac, 0);
                    acikParantez = -1;
                }
            }

            String finalLatin = latin;
            // When the credit text appears after position 0 and the language is known, the credit
            // is shrunk to 0.7 and aligned opposite. It is then split into two links at its first
            // comma.
            if (turkceBas > 0 && latin != null) {
                int latSonuc = latGiris.indexOf(",", turkceBas);
                if (latSonuc > 0) {
                    RelativeSizeSpan rightTextSize = new RelativeSizeSpan(0.7f);
                    ss1.setSpan(rightTextSize, turkceBas, latGiris.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    AlignmentSpan.Standard alignSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
                    ss1.setSpan(alignSpan, turkceBas, latGiris.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    String aramaKelime = "";
                    // The search word is the text before the first ':'. It stays empty if the ':'
                    // is missing or at position 0.
                    int dnktIndx = latGiris.indexOf(':');
                    if (dnktIndx > 0) {
                        aramaKelime = latGiris.substring(0, dnktIndx);
                    }
                    // Without LinkMovementMethod the ClickableSpans below would not receive taps.
                    mText.setMovementMethod(LinkMovementMethod.getInstance());
                    String finalAraKelime = aramaKelime;
                    ClickableSpan yandexYerle = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            secimModuBitti();
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://ceviri.yandex.com.tr/?lang=" + finalLatin + "-tr&text=" + finalAraKelime));
                            startActivity(browserIntent);
                        }
                    };
                    ss1.setSpan(yandexYerle, turkceBas, latSonuc, 0);
                    ClickableSpan googleYerle = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            secimModuBitti();
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://translate.google.com/#view=home&op=translate&sl=" + finalLatin
                                            + "&tl=tr&text=" + finalAraKelime));
                            startActivity(browserIntent);
                        }
                    };
                    // This skips the ", " after the comma. If the credit starts at turkceBas, the
                    // comma is at turkceBas + 17 and the Google link starts at turkceBas + 19.
                    ss1.setSpan(googleYerle, latSonuc + 2, latGiris.length(), 0);
                }
            }
            mText.setText(ss1, TextView.BufferType.SPANNABLE);

            // Without the credit text, a tap anywhere ends selection mode. With it, the listener
            // is cleared so taps reach only the links.
            if (turkceBas<0) {
                mText.setOnClickListener(view1 -> secimModuBitti());
            } else
                mText.setOnClickListener(null);
        }

        /**
         * This is read-and-clear. It returns true once after an empty-result call, then false
         * until the next empty result.
         */
        boolean bosStringDurumunuVer() {
            boolean bosString = qLugatBosString;
            qLugatBosString = false;
            return bosString;
        }
    }

}
