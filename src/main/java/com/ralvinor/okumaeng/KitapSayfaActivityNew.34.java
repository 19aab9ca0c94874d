package com.ralvinor.okumaeng;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import androidx.core.content.res.ResourcesCompat;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.BoyaAltCiz;
import com.ralvinor.okumaeng.genel.CumleSec;
import com.ralvinor.okumaeng.genel.LineWordNo;
import com.ralvinor.okumaeng.genel.LinesType;
import com.ralvinor.okumaeng.genel.PaintClass;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.WordType;

/**
 * Page activity; it is itself the listener for the controls and dialogs in the implements list.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity implements
        SplashComm,SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator,
         AlertIsaretlerDialog.AlertIsaretlerDialogInterface,AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {
    /**
     * Pixel scale: the underline rectangles are metricsDensity tall, the dashed line is
     * 6*metricsDensity tall, and it sets how many hasiye strokes are drawn.
     */
    static float metricsDensity;
    /**
     * When true, Latin words on lines whose text starts with "#" are not drawn.
     */
    boolean sayfaNoGizle;
    /**
     * Enables the separator lines drawn at words containing "#" in canvasaYazSatirInner.
     */
    boolean sayfaArasiCizgi;

    /**
     * View that draws the page: text lines, selections, highlights and separator lines.
     */
    public class SampleView extends View {
        public int screenW;
        public PaintClass[] latinPaints = new PaintClass[10];
        public PaintClass[] osmPaints = new PaintClass[7];
        /**
         * Indexed by satir.paintType for the harakat layer of non-arab, non-osmanlica words.
         */
        PaintClass[] harekePaintOsm = new PaintClass[7];
        PaintClass harekePaintArNormal;
        PaintClass harekePaintArHasiye;
        PaintClass esmaPaint;
        /**
         * Zero or positive decides which "#" words get a separator line.
         */
        int envarRnkSozler;

        /**
         * Used both for separator lines and for the underline rectangles under highlights.
         */
        Paint sayfaArasiPaint;
        Paint boyamaSeffafPaint;

        /**
         * Lines of the current page; every range check reads getMadde(0) and getSonMadde(), so the
         * list must not be empty.
         */
        LinesTypeListe lines2;

        /**
         * Highlights secimBas..secimSon (both inclusive text indexes); boyaSekli picks fill,
         * underline or both, and notlarboyama replaces both with a boyamaSeffafPaint fill.
         */
        void canvasRenklendirSecim(Canvas canvas, int secimBas, int secimSon,
                                   boolean altDashedCizgi, Paint paint, int topAlanYL, BoyaAltCiz boyaSekli,
                                   boolean notlarboyama) {

            Point drawBas=new Point();
            Point drawSon=new Point();
            LineWordNo indx1,indx2;
            int i;
            int bb,bs;
            int yukseklik;

            // Range lies wholly before or after this page: nothing to draw.
            if (secimSon < lines2.getMadde(0).satirBasIndx
                    || secimBas > lines2.getSonMadde().satirSonIndx)
                return;

            // Clamps both ends to the page so indxToLineWord gets a visible index; page 1200..1850
            // and selection 1100..1300 start at 1200.
            i = secimBas >= lines2.getMadde(0).satirBasIndx ? secimBas : lines2.getMadde(0).satirBasIndx;
            indx1 = indxToLineWord(i);
            i = secimSon <= lines2.getSonMadde().satirSonIndx ? secimSon : lines2.getSonMadde().satirSonIndx;
            indx2 = indxToLineWord(i);

            // Selection inside one line of non-Latin words: one rectangle from the leftmost to the rightmost word
            if (indx1.lineNo == indx2.lineNo) {
                if (!indx1.wrd.latinMi && !indx2.wrd.latinMi) {
                    // One Latin word between the two ends falls through to the per-word loop
                    // below.
                    boolean coklu = true;
                    for (i = indx1.wordNo + 1; i < indx2.wordNo; i++) {
                        if (indx1.satir.words.get(i).latinMi) coklu = false;
                    }
                    if (coklu) {
                        // Right-to-left order means either end may be the leftmost; e.g. bb=300,
                        // bs=120 spans 120 to 300 plus the width of the indx1 word.
                        bb = indx1.wrd.draw_x;
                        bs = indx2.wrd.draw_x;
                        drawBas.set(bb < bs ? bb : bs, indx1.satir.lineUstY);
                        yukseklik = indx1.satir.satirGenisligiSade;
                        drawSon.set(bb < bs ? bs + indx2.wrd.wordTrimmedLen :
                                bb + indx1.wrd.wordTrimmedLen, indx1.satir.lineUstY + yukseklik);
                        // yukseklik now holds the underline bottom in canvas coordinates.
                        yukseklik = drawSon.y + topAlanYL;
                        // Notes mode ignores boyaSekli and draws only the transparent fill.
                        if (notlarboyama) {
                            canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x,
                                    drawSon.y + topAlanYL, boyamaSeffafPaint);
                            return;
                        }
                        if (boyaSekli == BoyaAltCiz.HER_IKISDE || boyaSekli == BoyaAltCiz.SADECE_BOYA) {
                            canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x,
                                    drawSon.y + topAlanYL, paint);
                        }
                        if (boyaSekli == BoyaAltCiz.HER_IKISDE || boyaSekli == BoyaAltCiz.SADECE_ALT_CIZ) {
                            canvas.drawRect(drawBas.x, yukseklik - metricsDensity, drawSon.x, yukseklik, sayfaArasiPaint);
                        }
                        return;
                    }
                }
            }

            for (i = indx1.lineNo; i <= indx2.lineNo; i++) {
                if (i != indx1.lineNo && i != indx2.lineNo) {
                    drawBas.set(lines2.getMadde(i).basX, lines2.getMadde(i).lineUstY);
                    drawSon.set(lines2.getMadde(i).basX + lines2.getMadde(i).totalTrimmedLength, lines2.getMadde(i).lineUstY +
                            lines2.getMadde(i).satirGenisligi);
                    // Underline bottom uses satirGenisligiSade, while the filled box uses
                    // satirGenisligi.
                    yukseklik = lines2.getMadde(i).lineUstY + lines2.getMadde(i).satirGenisligiSade+topAlanYL;
                    if (notlarboyama) {
                        canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x,
                                drawSon.y + topAlanYL, boyamaSeffafPaint);
                    } else if (!lines2.getMadde(i).lineTextStr.contains("#")) {
                        if (boyaSekli == BoyaAltCiz.HER_IKISDE || boyaSekli == BoyaAltCiz.SADECE_BOYA) {
                            canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x,
                                    drawSon.y + topAlanYL, paint);
                        }
                        if (boyaSekli == BoyaAltCiz.HER_IKISDE || boyaSekli == BoyaAltCiz.SADECE_ALT_CIZ) {
                            canvas.drawRect(drawBas.x, yukseklik - metricsDensity, drawSon.x, yukseklik, sayfaArasiPaint);
                        }
                        if (altDashedCizgi) {
                            // Bounds are centered on the box bottom; density 2 and bottom 100 give
                            // 94..106.
                            Drawable bg = ResourcesCompat.getDrawable(getResources(), R.drawable.dashed_line, null);
                            if (bg != null) {
                                bg.setBounds(drawBas.x, (int)(drawSon.y-3*metricsDensity + topAlanYL), drawSon.x,
                                        (int)(drawSon.y+3*metricsDensity + topAlanYL));
                                bg.draw(canvas);
                            }
                        }
                    }
                } else {
                    LinesType satir = lines2.getMadde(i);
                    for (int j = 0; j < satir.words.size(); j++) {
                        WordType w = satir.words.get(j);
                        // Only words whose start index is in range are drawn, so a word in which
                        // the selection begins part-way gets no box.
                        if (w.p_indxBas >= secimBas && w.p_indxBas <= secimSon) {
                            bb = satir.lineUstY;
                            // Only the last selected line stops at satirGenisligiSade; earlier
                            // lines use satirGenisligi.
                            bs = i == indx2.lineNo ? satir.satirGenisligiSade : satir.satirGenisligi;
                            yukseklik = bb + bs;

                            drawBas.set(w.draw_x, bb);
                            // When the next word is selected too, the box reaches its draw_x so
                            // the gap between words is covered.
                            if (j < satir.words.size() - 1) {
                                if (satir.words.get(j + 1).p_indxBas >= secimBas && satir.words.get(j + 1).p_indxBas <= secimSon) {
                                    drawSon.set(satir.words.get(j + 1).draw_x, yukseklik);
                                } else drawSon.set(w.draw_x + w.wordTrimmedLen, yukseklik);
                            } else drawSon.set(w.draw_x + w.wordTrimmedLen, yukseklik);
                            yukseklik = satir.lineUstY + satir.satirGenisligiSade+topAlanYL;
                            if (notlarboyama) {
                                canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x,
                                        drawSon.y + topAlanYL, boyamaSeffafPaint);
                                // Skips the "#" check, so notes highlighting covers "#" words as
                                // well.
                                continue;
                            }
                            if (w.wordText.contains("#"))
                                continue;
                            if(boyaSekli==BoyaAltCiz.HER_IKISDE||boyaSekli==BoyaAltCiz.SADECE_BOYA)
                                canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x,
                                        drawSon.y + topAlanYL, paint);
                            if(boyaSekli==BoyaAltCiz.HER_IKISDE||boyaSekli==BoyaAltCiz.SADECE_ALT_CIZ)
                                canvas.drawRect(drawBas.x, yukseklik - metricsDensity, drawSon.x,
                                    yukseklik, sayfaArasiPaint);
                            if(altDashedCizgi) {
                                Drawable bg = ResourcesCompat.getDrawable(getResources(), R.drawable.dashed_line, null);
                                if (bg != null) {
                                    bg.setBounds(drawBas.x, (int) (drawSon.y - 3 * metricsDensity + topAlanYL),
                                            drawSon.x, (int) (drawSon.y + 3 * metricsDensity + topAlanYL));
                                    bg.draw(canvas);
                                }
                            }
                        }
                    }
                }
            }
        }

        void canvasRenklendirKelimeler(Canvas canvas, CumleSec cumleBilgisi, Paint paint, int topAlanYL, boolean digerleriboyamamak,boolean serly) {
            canvasRenklendirKelimeler(canvas, cumleBilgisi.cumleBasiSec, cumleBilgisi.cumleSonuSec,
                    cumleBilgisi.altDashedCizgi, paint, topAlanYL, digerleriboyamamak,serly);
        }

        /**
         * Draws indxbas..indxson with partial-word precision; serly draws outlines,
         * digerleriboyamamak rounds corners with radius 5.
         */
        void canvasRenklendirKelimeler(Canvas canvas, int indxbas, int indxson,
                                       boolean altDashedCizgi, Paint paint, int topAlanYL, boolean digerleriboyamamak,boolean serly) {

            if (indxson < lines2.getMadde(0).satirBasIndx
                    || indxbas > lines2.getSonMadde().satirSonIndx)
                return;
            LinesType satir;
            int bb,bs,yukseklik;
            WordType w;
            Point drawBas = new Point();
            Point drawSon = new Point();

            // The style stays set on the caller's paint after return.
            if(serly) paint.setStyle(Paint.Style.STROKE);
            else paint.setStyle(Paint.Style.FILL);

            int i = indxbas >= lines2.getMadde(0).satirBasIndx ? indxbas : lines2.getMadde(0).satirBasIndx;
            LineWordNo indx1 = indxToLineWord(i);
            i = indxson <= lines2.getSonMadde().satirSonIndx ? indxson : lines2.getSonMadde().satirSonIndx;
            LineWordNo indx2 = indxToLineWord(i);

            for (i = indx1.lineNo; i <= indx2.lineNo; i++) {
                if (i != indx1.lineNo && i != indx2.lineNo) {
                    drawBas.set(lines2.getMadde(i).basX, lines2.getMadde(i).lineUstY);
                    drawSon.set(lines2.getMadde(i).basX + lines2.getMadde(i).totalTrimmedLength, lines2.getMadde(i).lineUstY +
                            lines2.getMadde(i).satirGenisligi);
                    if (digerleriboyamamak) {
                        canvas.drawRoundRect(new RectF(drawBas.x, drawBas.y + topAlanYL,
                                        drawSon.x, drawSon.y + topAlanYL), 5f, 5f, paint);
                    } else
                        canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x, drawSon.y + topAlanYL, paint);
                } else {
                    satir = lines2.getMadde(i);
                    for (int j = 0; j < satir.words.size(); j++) {
                        w = satir.words.get(j);

                        // True when pb <= indxbas < ps or pb < indxson <= ps, with pb and ps the
                        // word's p_indxBas and p_indxSon.
                        if (!(indxbas < w.p_indxBas || indxbas >= w.p_indxSon) ||
                             !(indxson <= w.p_indxBas || indxson > w.p_indxSon))  {

                            bb = satir.lineUstY;
                            bs = i == indx2.lineNo ? satir.satirGenisligiSade : satir.satirGenisligi;
                            yukseklik = bb + bs;

                            // Latin widths are measured from wordText at latinPaints[0]'s text
                            // size; word at 1000 with indxbas 1003 starts after the width of 3
                            // chars.
                            if (w.latinMi) {
                                if (indxbas <= w.p_indxBas) {
                                    drawBas.set(w.draw_x , bb);
                                } else drawBas.set(w.draw_x + WordType.textMeasureNew(w.wordText,
                                                0, indxbas-w.p_indxBas,
                                            w.paintClass,(int)latinPaints[0].paint.getTextSize()), bb);

                                // Selection reaching the word end extends to the next word's
                                // draw_x if that word starts in range.
                                if (indxson >= w.p_indxSon) {
                                    if (j < satir.words.size() - 1) {
                                        if (satir.words.get(j + 1).p_indxBas >= indxbas && satir.words.get(j + 1).p_indxBas <= indxson) {
                                            drawSon.set(satir.words.get(j + 1).draw_x, yukseklik);
                                        } else drawSon.set(w.draw_x + w.wordTrimmedLen, yukseklik);
                                    } else
                                        drawSon.set(w.draw_x + w.wordTrimmedLen, yukseklik);
                                } else
                                    drawSon.set(w.draw_x + WordType.textMeasureNew(w.wordText,
                                            0, indxson-w.p_indxBas,
                                            w.paintClass, (int)latinPaints[0].paint.getTextSize()), yukseklik);
                            } else {
                                // Right-to-left text: the selection start sets the right edge, the end sets the left edge
                                if (indxbas <= w.p_indxBas) {
                                    if (j < satir.words.size() - 1) {
                                        if (satir.words.get(j + 1).p_indxBas >= indxbas && satir.words.get(j + 1).p_indxBas <= indxson) {
                                            drawSon.set(satir.words.get(j + 1).draw_x, yukseklik);
                                        } else drawSon.set(w.draw_x + w.wordTrimmedLen, yukseklik);
                                    } else
                                        drawSon.set(w.draw_x + w.wordTrimmedLen, yukseklik);
                                } else {
                                    // Width of the first p_indxSon-indxbas chars of
                                    // trimmedWordText; word 500..506 with indxbas 502 measures 4
                                    // chars.
                                    drawSon.set(w.draw_x + WordType.textMeasureNewArab(w.trimmedWordText,
                                            0, w.p_indxSon-indxbas, w.paintClass,false,
                                            (int)osmPaints[0].paint.getTextSize()), yukseklik);
                                }

                                // Same from the other end; indxson 504 in a word ending at 506
                                // offsets the left edge by 2 chars.
                                if (indxson >= w.p_indxSon) {
                                    drawBas.set(w.draw_x, bb);
                                } else
                                    drawBas.set(w.draw_x + WordType.textMeasureNewArab(w.trimmedWordText,
                                            0, w.p_indxSon-indxson, w.paintClass,false,
                                            (int)osmPaints[0].paint.getTextSize()), bb);
                            }
                            if (digerleriboyamamak) {
                                canvas.drawRoundRect(new RectF(drawBas.x, drawBas.y + topAlanYL,
                                                drawSon.x, drawSon.y + topAlanYL), 5f, 5f, paint);
                            } else
                                canvas.drawRect(drawBas.x, drawBas.y + topAlanYL, drawSon.x, drawSon.y + topAlanYL, paint);
                            if (altDashedCizgi) {
                                Drawable bg = ResourcesCompat.getDrawable(getResources(), R.drawable.dashed_line, null);
                                if (bg != null) {
                                    bg.setBounds(drawBas.x, (int) (drawSon.y - 3 * metricsDensity + topAlanYL),
                                            drawSon.x, (int) (drawSon.y + 3 * metricsDensity + topAlanYL));
                                    bg.draw(canvas);
                                }
                            }

                        }
                    }
                }
            }

        }

        // Draws the space-separated parts, the second (and with four or more parts also the third) with esmaPaint
        void esmaYaz(Canvas mcanvas, WordType w, float y, String trimmedWordText) {

            // isimler[1] is read unconditionally, so the text needs at least one space; parts
            // after the fourth are not drawn.
            String[] isimler = trimmedWordText.split(" ");

            float toplamwidth = w.draw_x;

            mcanvas.drawText(isimler[0], toplamwidth, y, w.paintClass.paint);
            // Every advance is measured with the word's paint plus one space, even after a part
            // drawn with esmaPaint.
            toplamwidth += WordType.arabTextMeasure2(isimler[0] + " ", w.paintClass,false,0);
            mcanvas.drawText(isimler[1], toplamwidth, y, esmaPaint.paint);
            if(isimler.length==3) {
                toplamwidth += WordType.arabTextMeasure2(isimler[1] + " ", w.paintClass,false,0);
                mcanvas.drawText(isimler[2], toplamwidth, y, w.paintClass.paint);
            }
            else if(isimler.length>3){
                toplamwidth += WordType.arabTextMeasure2(isimler[1] + " ", w.paintClass,false,0);
                mcanvas.drawText(isimler[2], toplamwidth, y, esmaPaint.paint);
                toplamwidth += WordType.arabTextMeasure2(isimler[2] + " ", w.paintClass,false,0);
                mcanvas.drawText(isimler[3], toplamwidth, y, w.paintClass.paint);
            }

        }

        // Text from each marker char 51293 through the next char 51295 is drawn with esmaPaint
        void ayetleriRenklendir(Canvas c, WordType w, float y) {
            float toplamwidth;

            // Works on the harakat-free text, which is drawn over the harakat layer.
            String trimmedWordText = w.arabiHarekesizTrimmedWordText;
            int bas = 0;

            int aye1 = trimmedWordText.indexOf((char) 51293);
            toplamwidth = w.draw_x;
            float yyy=y;

            // Each segment advances by the width of the paint it was drawn with.
            while (aye1 >= 0) {
                String yaz = trimmedWordText.substring(bas, aye1);
                c.drawText(yaz, toplamwidth, yyy, w.paintClass.paint);
                toplamwidth += WordType.arabTextMeasure2(yaz, w.paintClass,false, 0);

                // One past the closing char, so the closing char is part of the colored segment;
                // every opening char needs a later closing char.
                bas = trimmedWordText.indexOf((char) 51295, aye1 + 1) + 1;
                yaz = trimmedWordText.substring(aye1, bas);
                c.drawText(yaz, toplamwidth, yyy, esmaPaint.paint);
                toplamwidth += WordType.arabTextMeasure2(yaz, esmaPaint,false, 0);
                aye1 = trimmedWordText.indexOf((char) 51293, bas);
            }
            // Text after the last closing char is drawn plain.
            if (bas < trimmedWordText.length()) {
                String yaz = trimmedWordText.substring(bas);
                c.drawText(yaz, toplamwidth, yyy, w.paintClass.paint);
            }
        }

        /**
         * Draws one line's words, then its separator lines; word baselines are ustY + topAlanY +
         * ascent.
         */
        void canvasaYazSatirInner(Canvas c, LinesType satir, String bkName, int topAlanY) {
            for (WordType wrd : satir.words) {
                if (wrd.latinMi) {
                    if (!sayfaNoGizle || !satir.lineTextStr.startsWith("#")) {
                        // Paints are shared between words, so scaleX is reset to 1.0 right after
                        // drawing.
                        if (satir.scaleX!=1.0f) {
                                wrd.paintClass.paint.setTextScaleX(satir.scaleX);
                            c.drawText(wrd.trimmedWordText, wrd.draw_x, wrd.ustY + topAlanY + wrd.paintClass.ascent, wrd.paintClass.paint);
                            wrd.paintClass.paint.setTextScaleX(1.0f);
                        }
                        else
                            c.drawText(wrd.trimmedWordText, wrd.draw_x, wrd.ustY + topAlanY + wrd.paintClass.ascent, wrd.paintClass.paint);
                    }
                } else {
                    // Osmanlica words are drawn once with their own paint; the others get two
                    // passes.
                    if (wrd.latArabOsm == LatArabOsm.osmanlica) {
                        c.drawText(wrd.trimmedWordText,
                                wrd.draw_x, wrd.ustY + topAlanY + wrd.paintClass.ascent,
                                wrd.paintClass.paint);
                    } else {
                        // Harakat layer first, then the plain text on top of it
                        c.drawText(wrd.trimmedWordText,
                                wrd.draw_x, wrd.ustY + topAlanY + wrd.paintClass.ascent,
                                wrd.latArabOsm == LatArabOsm.arab ?
                                        (wrd.paintNoVer()==1 ? harekePaintArHasiye : harekePaintArNormal).paint
                                        : harekePaintOsm[satir.paintType].paint);
                        if((bkName.equals("kuran.and")||bkName.startsWith("hizbkuran"))&&wrd.arabiHarekesizTrimmedWordText.contains("\uc85f"))
                            ayetleriRenklendir(c,wrd,wrd.ustY + topAlanY + wrd.paintClass.ascent);
                        else if((bkName.startsWith("tesbihat")|| bkName.startsWith("hizbulhakaik")) &&wrd.arabiHarekesizTrimmedWordText.contains("\uc73a"))
                            esmaYaz(c,wrd, wrd.ustY + topAlanY + wrd.paintClass.ascent,wrd.arabiHarekesizTrimmedWordText.replaceAll("\uc73a", " ").replaceAll("\uc73b", " "));
                        else
                            c.drawText(wrd.arabiHarekesizTrimmedWordText,
                                    wrd.draw_x, wrd.ustY + topAlanY + wrd.paintClass.ascent,wrd.paintClass.paint);
                    }
                }

                // The braceless else below belongs to the contains("#") test: words without "#"
                // draw only when envarRnkSozler > 0, sayfaNoGizle1 holds and rnkSayfaBasiMi is
                // positive.
                if(sayfaArasiCizgi)
                if(wrd.wordText.contains("#")) {
                    if(wrd.wordText.startsWith("#")) {
                        if(envarRnkSozler ==0)
                            c.drawLine(0, topAlanY, screenW, topAlanY, sayfaArasiPaint);
                    }
                    else if(envarRnkSozler >0)
                        c.drawLine(0, topAlanY, screenW, topAlanY, sayfaArasiPaint);
                }
                else if(envarRnkSozler >0 && sayfaNoGizle1)
                    if(rnkSayfaBasiMi(wrd.p_indxBas)>0)
                        c.drawLine(0, topAlanY, screenW, topAlanY, sayfaArasiPaint);

                if(wrd.hasiyeBasSonWordLen >0){
                    for(int hizalamFark =0;hizalamFark<metricsDensity;hizalamFark++) {
                        if(metricsDensity>1) {
                            c.drawLine(wrd.draw_x, wrd.ustY + topAlanY + wrd.paintClass.paint.getFontSpacing() - 2-hizalamFark, wrd.draw_x + wrd.hasiyeBasSonWordLen,
                                    wrd.ustY + topAlanY + wrd.paintClass.paint.getFontSpacing() - 2-hizalamFark,  wrd.paintClass.paint);
                        }
                    }
                }
            }
            // lineUstY is not added here; the line sits satirGenisligiSade below topAlanY.
            if (satirArasiCizgi)
                c.drawLine(0, satir.satirGenisligiSade + topAlanY, screenW, satir.satirGenisligiSade + topAlanY, sayfaArasiPaint);
        }

    }

}
