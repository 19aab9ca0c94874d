package com.ralvinor.okumaeng;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.BaseFontArray;
import com.ralvinor.okumaeng.genel.PaintClass;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.TemaGrup;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {
    SharedPreferences mOkumaSettings;

    /**
     * Typefaces held here are static, so every SampleView shares them and each font_init call
     * replaces them for all views.
     */
    static class TypefaceVars {
        static Typeface latinLivaNur;
        static Typeface trado;
        static Typeface tradoItalic;
        static Typeface trado_degis;
        static Typeface trado_hareke_bold;
        static Typeface trado_hareke_normal;
    }

    /**
     * Draws the book page. font_init builds the typefaces, paints and glyph width tables that the
     * paint arrays index by text type.
     */
    public class SampleView extends View {
        Context context;
        Typeface times, timesItalic, timesBold, timesBoldItalic;
        Typeface tradoBold, tradoBoldItalic;
        Typeface osmanFont, osmanBold, osmanItalic, osmanBoldItalic;

        int osmanlicaFontNo2;
        Paint sayfaArasiPaint;
        PaintClass harekePaintArNormal, harekePaintArHasiye;
        PaintClass esmaPaint;
        public PaintClass[] latinPaints = new PaintClass[10];
        public PaintClass[] arabPaints = new PaintClass[7];
        public PaintClass[] osmPaints = new PaintClass[7];
        PaintClass[] harekePaintOsm = new PaintClass[7];
        BaseFontArray latinBaseFont, osmBaseFont, arabBaseFont;
        float[] latinFont0, latinFont1, latinFont2, latinFont3, latinFont4, latinFont5, latinFont6, latinFont7, latinFont8;
        float[] arabArray0, arabArray1, arabArray2, arabArray3, arabArray4, arabArray5, arabArray6;
        float[] osmArray0, osmArray1, osmArray2, osmArray3, osmArray4, osmArray5, osmArray6;
        int fontNo, fileSize;
        int latinStyle, latinSize, latinRGB;         // Latin stil
        int arabStyle, arabSize, arabRGB;           // Arapça stil
        int osmSize;           // Osmanlica
        int hasiyeStyle, hasiyeRGB;      //hasiyeler
        int harekeRGB;
        byte[] buff;
        public String fileName;
        String kName;
        int[] pIndxInner = new int[1];
        Paint boyamaSolidPaint, boyamaSeffafPaint;

        /**
         * Reads fontNo, latinStyle, latinSize, arabStyle, hasiyeStyle, the colours and fileName,
         * so those must be set first. The width tables are keyed by latinSize and osmSize, so
         * osmSize has to be computed before the osmanlica tables are built.
         */
        void font_init() {
            AssetManager assets = context.getAssets();
            // Cases 0 to 8 choose the Latin family. Any other fontNo leaves times and its variants
            // as they were, which is null on a first call.
            switch (fontNo) {
                case 0:
                    times = Typeface.createFromAsset(assets, "fonts/TIMES.TTF");
                    timesItalic = Typeface.createFromAsset(assets, "fonts/TIMESI.TTF");
                    timesBold = Typeface.createFromAsset(assets, "fonts/TIMESBD.TTF");
                    timesBoldItalic = Typeface.createFromAsset(assets, "fonts/TIMESBI.TTF");
                    break;
                case 1:
                    times = Typeface.SERIF;
                    timesBold = Typeface.create(times, Typeface.BOLD);
                    timesItalic = Typeface.create(times, Typeface.ITALIC);
                    timesBoldItalic = Typeface.create(times, Typeface.BOLD_ITALIC);
                    break;
                case 2:
                    times = Typeface.createFromAsset(assets, "fonts/ARIAL.TTF");
                    timesItalic = Typeface.createFromAsset(assets, "fonts/ARIALI.TTF");
                    timesBold = Typeface.createFromAsset(assets, "fonts/ARIALBD.TTF");
                    timesBoldItalic = Typeface.createFromAsset(assets, "fonts/ARIALBI.TTF");
                    break;
                case 3:
                    times = Typeface.createFromAsset(assets, "fonts/verdana.ttf");
                    timesItalic = Typeface.createFromAsset(assets, "fonts/verdanai.ttf");
                    timesBold = Typeface.createFromAsset(assets, "fonts/verdanab.ttf");
                    timesBoldItalic = Typeface.createFromAsset(assets, "fonts/verdanaz.ttf");
                    break;
                case 4:
                    times = Typeface.createFromAsset(assets, "fonts/MTCORSVA.TTF");
                    timesItalic = Typeface.createFromAsset(assets, "fonts/MTCORSVA.TTF");
                    timesBold = Typeface.createFromAsset(assets, "fonts/MTCORSVA.TTF");
                    timesBoldItalic = Typeface.createFromAsset(assets, "fonts/MTCORSVA.TTF");
                    break;
                case 5:
                    times = Typeface.createFromAsset(assets, "fonts/souvenir2.ttf");
                    timesItalic = Typeface.createFromAsset(assets, "fonts/souveniri2.ttf");
                    timesBold = Typeface.createFromAsset(assets, "fonts/souvenirbd2.ttf");
                    timesBoldItalic = Typeface.createFromAsset(assets, "fonts/souvenirbi2.ttf");
                    break;
                case 6:
                    times = Typeface.SANS_SERIF;
                    timesBold = Typeface.create(times, Typeface.BOLD);
                    timesItalic = Typeface.create(times, Typeface.ITALIC);
                    timesBoldItalic = Typeface.create(times, Typeface.BOLD_ITALIC);
                    break;
                case 7:
                    times = Typeface.create("sans-serif-light", Typeface.NORMAL);
                    timesBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
                    timesItalic = Typeface.create("sans-serif-light", Typeface.ITALIC);
                    timesBoldItalic = Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC);
                    break;
                case 8:
                    times = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
                    timesBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
                    timesItalic = Typeface.create("sans-serif-condensed", Typeface.ITALIC);
                    timesBoldItalic = Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC);
                    break;
                default:
                    break;
            }
            TypefaceVars.latinLivaNur = Typeface.createFromAsset(assets, "fonts/livanur.ttf");
            TypefaceVars.trado = Typeface.createFromAsset(assets, "fonts/nurAndroidHareke.ttf");
            TypefaceVars.trado_hareke_normal = Typeface.createFromAsset(assets, "fonts/nurAndroidHarekeBos.ttf");
            TypefaceVars.trado_hareke_bold = Typeface.createFromAsset(assets, "fonts/nurAndroidBHarekeBos.ttf");
            TypefaceVars.trado_degis = Typeface.createFromAsset(context.getAssets(), "fonts/TRADONUR.ttf");
            // In the Latin theme with a normal or italic Arabic style, the bold Arabic face reuses
            // the regular one, so no separate bold asset is loaded.
            if (temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA && (arabStyle == Typeface.NORMAL || arabStyle == Typeface.ITALIC))
                tradoBold = TypefaceVars.trado;
            else
                tradoBold = Typeface.createFromAsset(assets, "fonts/nurAndroidBHareke.ttf");
            // No italic Arabic face is loaded. Italic variants alias the upright ones.
            TypefaceVars.tradoItalic = TypefaceVars.trado;
            tradoBoldItalic = tradoBold;
            // These file name prefixes always use osmanlica font 0, whatever the setting was.
            if (fileName.startsWith("ostefekkurname") || fileName.startsWith("ar") || fileName.startsWith("frs_"))
                osmanlicaFontNo2 = 0;
            // Only 0 and 1 are handled. Any other value leaves the osmanlica faces and osmSize
            // unchanged.
            if (osmanlicaFontNo2 == 0) {
                osmanFont = Typeface.createFromAsset(assets, "fonts/nurAndroidHareke.ttf");
                osmanBold = Typeface.createFromAsset(assets, "fonts/nurAndroidBHareke.ttf");
                osmanItalic = osmanFont;
                osmanBoldItalic = osmanBold;
                // Integer arithmetic, so odd sizes round down. For example, latinSize 17 gives 25.
                osmSize = latinSize * 3 / 2;
            } else if (osmanlicaFontNo2 == 1) {
                osmanFont = Typeface.createFromAsset(assets, "fonts/nurAndroidMumtaz2.ttf");
                osmanBold = Typeface.createFromAsset(assets, "fonts/nurAndroidBHareke.ttf");
                osmanItalic = osmanFont;
                osmanBoldItalic = osmanBold;
                osmSize = latinSize * 3 / 2;
            }
            sayfaArasiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            sayfaArasiPaint.setTypeface(styleAyarla(latinStyle, 0));
            sayfaArasiPaint.setColor(latinRGB);
            // The alpha is set after setColor because setColor also replaces the alpha. 100 of 255
            // makes the page separator text faint.
            sayfaArasiPaint.setAlpha(100);


            latinPaints[0] = new PaintClass(0, styleAyarla(latinStyle, 0), latinSize, latinRGB);
            latinPaints[1] = new PaintClass(1, styleAyarla(hasiyeStyle, 0), latinSize, hasiyeRGB);
            // Styles 0 and 1 (normal, bold) take the upright bold face; 2 and 3 take bold italic.
            // The 1.2 factor turns size 20 into 24.
            latinPaints[2] = new PaintClass(2, latinStyle <= 1 ? timesBold : timesBoldItalic, latinSize * 1.2f, latinRGB);
            latinPaints[3] = new PaintClass(3, styleAyarla(latinStyle, 0), latinSize, latinRGB);
            latinPaints[4] = new PaintClass(4, styleAyarla(latinStyle, 0), latinSize, latinRGB);
            // When the book has bold text, this type is drawn bold; otherwise it follows the
            // reader's Latin style.
            latinPaints[5] = new PaintClass(5, kitaptaBoldVar ? (latinStyle <= 1 ? timesBold : timesBoldItalic) : styleAyarla(latinStyle, 0), latinSize, latinRGB);
            latinPaints[8] = new PaintClass(5, kitaptaBoldVar ? timesItalic : styleAyarla(latinStyle, 0), latinSize, latinRGB);
            latinPaints[9] = new PaintClass(5, kitaptaBoldVar ? timesBoldItalic : styleAyarla(latinStyle, 0), latinSize, latinRGB);
            // For these prefixes, type 6 is drawn in the reader's style but enlarged. For all
            // other files it is drawn bold at normal size. With latinSize 20 the enlarged size is
            // 30.
            boolean metinBold = fileName.startsWith("ortak_") || fileName.startsWith("en") || fileName.startsWith("al");
            latinPaints[6] = new PaintClass(6, (metinBold) ? styleAyarla(latinStyle, 0) : timesBold, latinSize * (metinBold ? 1.5f : 1), latinRGB);
            // Drawn 2.5 times larger, so size 20 gives 50. It gets no width table.
            latinPaints[7] = new PaintClass(7, TypefaceVars.latinLivaNur, latinSize * 2.5f, latinRGB);
            // Latin width tables are not built for the osmanlica/arabic theme, and every Latin
            // paint then has a null table.
            if (temaGrupNoAl(fileName) != TemaGrup.OSM_ARB_TEMA) {
                latinFont0 = initFontArray(latinStyle);
                latinFont1 = initFontArray(hasiyeStyle);
                // The style argument is a Typeface constant: 1 is bold, 2 italic, 3 bold italic.
                // It mirrors the bold face picked for latinPaints[2] and [5].
                latinFont2 = initFontArray(latinStyle <= 1 ? 1 : 3);
                latinFont3 = latinFont0;
                latinFont4 = latinFont0;
                latinFont5 = initFontArray(latinStyle <= 1 ? 1 : 3);
                latinFont6 = initFontArray(metinBold ? latinStyle : 1);
                // Tables 7 and 8 match the italic and bold italic faces used by latinPaints[8] and
                // [9].
                latinFont7 = initFontArray(2);
                latinFont8 = initFontArray(3);
            } else {
                latinFont0 = null;
                latinFont1 = null;
                latinFont2 = null;
                latinFont3 = null;
                latinFont4 = null;
                latinFont5 = null;
                latinFont6 = null;
                latinFont7 = null;
                latinFont8 = null;
            }
            latinPaints[0].fontArray = latinFont0;
            latinPaints[1].fontArray = latinFont1;
            latinPaints[2].fontArray = latinFont2;
            latinPaints[3].fontArray = latinFont3;
            latinPaints[4].fontArray = latinFont4;
            latinPaints[5].fontArray = latinFont5;
            latinPaints[6].fontArray = latinFont6;
            latinPaints[7].fontArray = null;
            latinPaints[8].fontArray = latinFont7;
            latinPaints[9].fontArray = latinFont8;

            // Kur'an Type
            arabPaints[0] = new PaintClass(10, styleAyarla(arabStyle, 1), arabSize, arabRGB);
            arabPaints[1] = new PaintClass(11, styleAyarla(hasiyeStyle, 1), arabSize, hasiyeRGB);
            arabPaints[2] = new PaintClass(12, arabStyle <= 1 ? tradoBold : tradoBoldItalic, arabSize, arabRGB);
            arabPaints[3] = new PaintClass(13, styleAyarla(arabStyle, 1), arabSize, arabRGB);
            arabPaints[4] = new PaintClass(14, styleAyarla(arabStyle, 1), arabSize, arabRGB);
            arabPaints[5] = new PaintClass(15, arabStyle <= 1 ? tradoBold : tradoBoldItalic, arabSize, arabRGB);
            arabPaints[6] = new PaintClass(16, tradoBold, arabSize, arabRGB);
            // hareke osmanlica
            harekePaintOsm[0] = new PaintClass(20, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[1] = new PaintClass(21, harekeTypeBul(hasiyeStyle), osmSize, hasiyeRGB);
            harekePaintOsm[2] = new PaintClass(22, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[3] = new PaintClass(23, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[4] = new PaintClass(24, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[5] = new PaintClass(25, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[6] = new PaintClass(26, harekeTypeBul(latinStyle), osmSize, latinRGB);
            // hareke kuran
            harekePaintArNormal = new PaintClass(30, harekeTypeBulArab(arabStyle), arabSize, harekeRGB);
            harekePaintArHasiye = new PaintClass(30, harekeTypeBulArab(arabStyle), arabSize, hasiyeRGB);
            // Esma
            esmaPaint = new PaintClass(40, styleAyarla(arabStyle, 1), arabSize, latinRGB);
            // Osmanlica Type
            osmPaints[0] = new PaintClass(50, styleAyarla(latinStyle, 2), osmSize, latinRGB);
            osmPaints[1] = new PaintClass(51, styleAyarla(hasiyeStyle, 2), osmSize, hasiyeRGB);
            osmPaints[2] = new PaintClass(52, arabStyle <= 1 ? osmanBold : osmanBoldItalic, osmSize, latinRGB);
            osmPaints[3] = new PaintClass(53, styleAyarla(latinStyle, 2), osmSize, latinRGB);
            osmPaints[4] = new PaintClass(54, styleAyarla(latinStyle, 2), osmSize, latinRGB);
            osmPaints[5] = new PaintClass(55, arabStyle <= 1 ? osmanBold : osmanBoldItalic, osmSize, latinRGB);
            osmPaints[6] = new PaintClass(56, osmanBold, osmSize, latinRGB);

            // Types 0, 3 and 4 share one Arabic width table, so a width stored through one is seen
            // by all three.
            arabArray0 = initFontArrayArab(arabStyle);
            arabArray3 = arabArray0;
            arabArray4 = arabArray0;
            // arabArray1 and arabArray2 are only assigned in this theme. Elsewhere they keep their
            // earlier values, which are null on a first call.
            if (temaGrupNoAl(fileName) == TemaGrup.OSM_ARB_TEMA) {
                arabArray1 = initFontArrayArab(hasiyeStyle);
                arabArray2 = initFontArrayArab(1);
                arabArray5 = arabArray2;
                arabArray6 = arabArray2;

            } else {
                arabArray5 = arabArray0;
                arabArray6 = arabArray0;
            }
            arabPaints[0].fontArray = arabArray0;
            arabPaints[1].fontArray = arabArray1;
            arabPaints[2].fontArray = arabArray2;
            arabPaints[3].fontArray = arabArray3;
            arabPaints[4].fontArray = arabArray4;
            arabPaints[5].fontArray = arabArray5;
            arabPaints[6].fontArray = arabArray6;

            // The osmanlica hareke paints reuse the Arabic width tables, not the osmanlica ones.
            harekePaintOsm[0].fontArray = arabArray0;
            harekePaintOsm[1].fontArray = arabArray1;
            harekePaintOsm[2].fontArray = arabArray2;
            harekePaintOsm[3].fontArray = arabArray3;
            harekePaintOsm[4].fontArray = arabArray4;
            harekePaintOsm[5].fontArray = arabArray5;
            harekePaintOsm[6].fontArray = arabArray6;
            harekePaintArNormal.fontArray = arabArray0;
            harekePaintArHasiye.fontArray = arabArray0;
            esmaPaint.fontArray = arabArray0;
            // Osmanlica width tables are only built in the osmanlica/arabic theme. Otherwise
            // osmPaints get whatever osmArray fields already hold.
            if (temaGrupNoAl(fileName) == TemaGrup.OSM_ARB_TEMA) {
                osmArray0 = initOsmFontArray(latinStyle);
                osmArray1 = initOsmFontArray(hasiyeStyle);
                osmArray2 = initOsmFontArray(1);
                osmArray3 = osmArray0;
                osmArray4 = osmArray0;
                osmArray5 = osmArray2;
                osmArray6 = initOsmFontArray(1);
            }
            osmPaints[0].fontArray = osmArray0;
            osmPaints[1].fontArray = osmArray1;
            osmPaints[2].fontArray = osmArray2;
            osmPaints[3].fontArray = osmArray3;
            osmPaints[4].fontArray = osmArray4;
            osmPaints[5].fontArray = osmArray5;
            osmPaints[6].fontArray = osmArray6;

            boyamaSolidPaint = new Paint();
            // Solid and translucent paints for coloured marking. The translucent one is yellow at
            // alpha 50 of 255.
            boyamaSolidPaint.setColor(renkBelirle3(false));
            boyamaSeffafPaint = new Paint();
            boyamaSeffafPaint.setColor(Color.YELLOW);
            boyamaSeffafPaint.setAlpha(50);
            // Runs last, after every paint and width table is in place.
            prevLinesTypeListeOlustur();
        }

        /**
         * Reuses the Latin base while fontNo and latinSize are unchanged. A change builds a new
         * base with four fresh zeroed tables. Arrays handed out earlier keep pointing at the old
         * tables.
         */
        BaseFontArray initBaseArray(int fontNo) {
            if (latinBaseFont == null || (latinBaseFont.fontNo != fontNo || latinBaseFont.fontSize != latinSize)) {
                latinBaseFont = new BaseFontArray(fontNo, latinSize);
                latinBaseFont.fontNormal = initFontArraySifirla();
                latinBaseFont.fontBold = initFontArraySifirla();
                latinBaseFont.fontItalic = initFontArraySifirla();
                latinBaseFont.fontBoldItalic = initFontArraySifirla();
            }
            return latinBaseFont;
        }

        /**
         * Returns a new table of 1212 zeros. Each style gets its own table.
         */
        float[] initFontArraySifirla() {
            float[] fontArray = new float[1212];
            for (int s = 0; s < fontArray.length; s++)
                fontArray[s] = 0;
            return fontArray;
        }

        /**
         * Despite its name, the argument is any Typeface style constant (0 to 3), and it selects a
         * table from the shared Latin base.
         */
        float[] initFontArray(int arabStyle) {
            return initBaseArray(fontNo).getArray(arabStyle);
        }

        /**
         * The Arabic base is keyed only by arabSize, not by fontNo. Italic shares the normal table
         * and bold italic shares the bold table, so only two tables exist.
         */
        BaseFontArray initArabBaseArray() {
            if (arabBaseFont == null || arabBaseFont.fontSize != arabSize) {
                arabBaseFont = new BaseFontArray(arabSize);
                arabBaseFont.fontNormal = initFontArrayArabSifirla();
                arabBaseFont.fontBold = initFontArrayArabSifirla();
                arabBaseFont.fontItalic = arabBaseFont.fontNormal;
                arabBaseFont.fontBoldItalic = arabBaseFont.fontBold;
            }
            return arabBaseFont;
        }

        /**
         * Returns a new table of 510 zeros.
         */
        float[] initFontArrayArabSifirla() {
            float[] fontArray = new float[510];
            for (int s = 0; s < fontArray.length; s++)
                fontArray[s] = 0;
            return fontArray;
        }

        float[] initFontArrayArab(int arabStyle) {
            return initArabBaseArray().getArray(arabStyle);
        }

        /**
         * Keyed by the osmanlica font number and osmSize. As with Arabic, italic variants share
         * the normal and bold tables.
         */
        BaseFontArray initOsmBaseArray(int fontNo) {
            if (osmBaseFont == null || osmBaseFont.fontNo != fontNo || osmBaseFont.fontSize != osmSize) {
                osmBaseFont = new BaseFontArray(fontNo, osmSize);
                osmBaseFont.fontNormal = initOsmFontArraySifirla();
                osmBaseFont.fontBold = initOsmFontArraySifirla();
                osmBaseFont.fontItalic = osmBaseFont.fontNormal;
                osmBaseFont.fontBoldItalic = osmBaseFont.fontBold;
            }
            return osmBaseFont;
        }

        /**
         * Returns a new table of 2930 zeros.
         */
        float[] initOsmFontArraySifirla() {
            float[] fontArray = new float[2930];
            for (int s = 0; s < fontArray.length; s++)
                fontArray[s] = 0;
            return fontArray;
        }

        float[] initOsmFontArray(int osmanStyle) {
            return initOsmBaseArray(osmanlicaFontNo2).getArray(osmanStyle);
        }

        /**
         * Fills the page from saved state. The file name, book name and page index default to "",
         * "" and 0 when nothing is stored.
         */
        void linesDoldur() {
            mOkumaSettings = getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
            fileName = mOkumaSettings.getString("Filename", "");
            kName = mOkumaSettings.getString("kName", "");
            pIndxInner[0] = mOkumaSettings.getInt("p_indx", 0);
            // Settings are read after the file name is known and before the file is opened,
            // because the text fill depends on both.
            settingsleriAl2();
            f_connection_ac();
            // Starts filling text at the stored page index. pIndxInner is a one-element holder for
            // that index.
            doldur_yazi(pIndxInner[0], false, false, false);
        }

        /**
         * A null buffer leaves fileSize at its previous value.
         */
        void f_connection_ac() {
            buff = f_connection_ac_inner(getContext(), fileName);
            if (buff != null)
                fileSize = buff.length;
        }
    }
}
