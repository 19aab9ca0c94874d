package com.ralvinor.okumaeng;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.LinesType;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.util.Iterator;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {
    SeslendirmeTakipClassNew takipClassNew;

    /**
     * Line indexes such as satirBasIndx and satirSonIndx are byte offsets into buff. lines2 holds
     * the laid-out page, and prevLines holds lines above it that have been scrolled off or laid
     * out backwards.
     */
    public class SampleView extends View {
        public String fileName;
        int screenH;
        LinesTypeListe prevLines;
        int atanSatirNo;
        int fileSize;
        byte[] buff;
        public int kaydirmaY;
        int ustYTemel = 0;
        int[] pIndxInner = new int[1];
        LinesTypeListe lines2;
        public int screenW;
        Bitmap bm;
        Drawable bmDrawable;

        /**
         * Returns the y distance from the page top to the line holding pIndx. It is negative above
         * the page and zero or positive on or below it. A result of 0 is also returned when pIndx
         * is out of reach, and callers treat 0 as not reachable.
         */
        int getYFromPIndx(int pIndx) {
            int yForRet = 0;
            if (lines2 == null || lines2.getSize() == 0) return 0;
            if (pIndx < lines2.getMadde(0).satirBasIndx) {

                int maxSatir = 0;

                // previous lines no longer end right before the page: rebuild them
                if (prevLines.getSize() > 0 && prevLines.getSonMadde().satirSonIndx != lines2.getMadde(0).satirBasIndx - 1) {
                    if (prevLines == null || prevLines.getSize() > 0 && prevLines.getSonMadde().satirSonIndx != lines2.getMadde(0).satirBasIndx - 1)
                        prevLinesTypeListeOlustur();
                }

                if (prevLines.getSize() == 0) prewLinesDoldur(prevLines, lines2.getMadde(0).satirBasIndx - 1);

                LinesTypeListe prevLines1;
                maxSatir = maxCharNoHesapla();

                // extend backwards until pIndx is covered or the range gets too long
                while ((prevLines.getMadde(0).satirBasIndx > 0) && (prevLines.getMadde(0).satirBasIndx > pIndx)) {
                    // Caps backward layout at maxCharNoHesapla() bytes so that a far-away pIndx
                    // cannot lay out the whole file.
                    if (prevLines.getSonMadde().satirSonIndx - prevLines.getMadde(0).satirBasIndx >= maxSatir)
                        break;
                    prevLines1 = new LinesTypeListe(this);
                    prewLinesDoldur(prevLines1, prevLines.getMadde(0).satirBasIndx - 1);

                    // Prepending keeps prevLines in file order, so index 0 stays the earliest
                    // line.
                    prevLines.lines.addAll(0, prevLines1.lines);
                }

                if (prevLines.getMadde(0).satirBasIndx > pIndx) return 0;

                int i = 0;
                while (true) {
                    if (i >= prevLines.getSize()) break;
                    if (pIndx <= prevLines.getMadde(i).satirSonIndx) break;
                    i++;
                }

                if (i >= prevLines.getSize()) return 0;

                // Sums the heights from pIndx's line through the last prev line. With heights 30,
                // 30, 30 and pIndx in the second line this gives 60, and the method returns -60.
                while (i < prevLines.getSize()) {
                    yForRet = yForRet + prevLines.getMadde(i).satirGenisligi;
                    i++;
                }

                return -yForRet;


            } else {
                // A copy is made so that appending the lines after the page leaves lines2
                // unchanged.
                LinesTypeListe prevLines1 = new LinesTypeListe(this);
                prevLines1.lines.addAll(lines2.lines);

                int maxSatir = maxCharNoHesapla();
                // Looks ahead only when pIndx lies less than maxSatir bytes past the page end.
                if (pIndx > lines2.getSonMadde().satirSonIndx && pIndx - lines2.getSonMadde().satirSonIndx < maxSatir) {
                    LinesTypeListe linesTypeListe1 = new LinesTypeListe(this);
                    doldur_yazi_inner(buff, lines2.getSonMadde().satirSonIndx + 1, lines2.getSonMadde().satirSonIndx + maxSatir, linesTypeListe1, false, false, true, 0, fileName);
                    if (linesTypeListe1.getSonMadde().satirSonIndx < pIndx) return 0;
                    prevLines1.lines.addAll(linesTypeListe1.lines);
                }
                int yPoz = 0;
                // yPoz is the total height of all lines before the one that holds pIndx.
                for (LinesType linesType : prevLines1.lines) {
                    if (pIndx >= linesType.satirBasIndx && pIndx <= linesType.satirSonIndx)
                        return yPoz;
                    yPoz = yPoz + linesType.satirGenisligi;
                }
                return 0;
            }

        }

        void satiraGoreDisplayEtInner(int index) {
            int y = getYFromPIndx(index);
            // scroll when the position is reachable, otherwise lay the page out from it
            if (y != 0) {
                flingerYapManuallyCalculate(-y);
            } else {
                doldur_yazi(index, true, false, false);
                sw_invalidate();
            }
        }

        void samePage(boolean keepScroll) {
            samePage(keepScroll, false);
        }

        void samePage(boolean keepScroll, boolean flag) {
            if (lines2 == null) linesDoldur();
            if (lines2.getSize() > 0) {
                doldur_yazi(lines2.getMadde(0).satirBasIndx, keepScroll, false, flag);
            } else {
                doldur_yazi(0, false, false, flag);
            }
            sw_invalidate();
        }

        void samePageInnerIlkTamSatir() {
            if (lines2 == null) linesDoldur();
            if (lines2.getSize() > 0) {
                int kayma = ustYTemel + kaydirmaY;
                // first line that is fully visible after scrolling
                int ilkTamSatir = 0;
                while (true) {
                    if (ilkTamSatir >= lines2.getSize()) {
                        ilkTamSatir = 0;
                        break;
                    }
                    if (lines2.getMadde(ilkTamSatir).lineUstY + kayma >= 0) break;
                    ilkTamSatir++;
                }
                if (ilkTamSatir > 0) {
                    if (prevLines == null) prevLinesTypeListeOlustur();
                    // Lines moved into prevLines are taken out with removeMaddeSade. Lines dropped
                    // for good use removeMaddeRecyle.
                    for (int j = 0; j < ilkTamSatir; j++) {
                        prevLines.addMadde(lines2.getMadde(0));
                        lines2.removeMaddeSade(0);
                    }
                }
                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, false);
            } else {
                doldur_yazi(0, false, false, false);
            }
            sw_invalidate();
        }

        /**
         * For right-to-left files, forward and backward are swapped. The same applies to the other
         * next/previous wrappers.
         */
        boolean nextPageKaydirmali() {
            if (OkumaBaseActivity.sagdanSola(fileName)) return previousPageKaydirmali2();
            return nextPageKaydirmali2();
        }

        void ciftParmakBmpDoldur() {
            // The bitmap is reused while its height matches screenH. A height change recycles it
            // and creates a new one.
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            doldur_yazi5(lines2.getMadde(0).satirBasIndx, lines2.getSonMadde().satirSonIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);
            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);
        }

        boolean nextPageKaydirmali2() {
            if (lines2.getSonMadde().satirSonIndx + 1 >= fileSize) return false;
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            // draw the current page into the bitmap before moving on
            doldur_yazi5(lines2.getMadde(0).satirBasIndx, lines2.getSonMadde().satirSonIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);
            canvasaYazTmpSayfa(lines2, canvas, 2, fileName);
            if (OkumaBaseActivity.sayfaAnimasyonNo1 == 4) {
                bmDrawable = new BitmapDrawable(getResources(), bm);
            }
            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
            nextPageCut();
            sw_invalidate();
            return true;
        }

        boolean nextPageCurling() {
            if (OkumaBaseActivity.sagdanSola(fileName)) return prevPageCurling2();
            return nextPageCurling2();
        }

        boolean nextPageCurling2() {
            if (lines2.getSonMadde().satirSonIndx + 1 >= fileSize) return false;
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            doldur_yazi5(lines2.getMadde(0).satirBasIndx, lines2.getSonMadde().satirSonIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);
            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);
            // No sw_invalidate call here, unlike nextPageKaydirmali2.
            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
            nextPageCut();
            return true;
        }

        void nextPage() {
            if (OkumaBaseActivity.sagdanSola(fileName)) {
                previousPage2();
            } else {
                nextPage2();
            }
        }

        void nextPage2() {
            if (lines2.getSonMadde().satirSonIndx + 1 >= fileSize) return;
            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
            nextPageCut();
            sw_invalidate();
        }

        /**
         * After a backward fill, drops every line above the last line that starts with "#", so the
         * page begins at that marker. If there is no marker, nothing is removed.
         */
        void prevSayfaBasCut() {
            if (!OkumaBaseActivity.sayfaBasCutVar) return;
            if (lines2.getMadde(0).satirBasIndx == 0) return;
            // drop the lines above the last page-start marker
            int basIndx = -1;
            for (int j = lines2.getSize() - 1; j >= 0; j--) {
                if (lines2.getMadde(j).lineTextStr.startsWith("#")) {
                    basIndx = j;
                    break;
                }
            }
            for (int j = 0; j < basIndx; j++) {
                lines2.removeMaddeRecyle(0);
            }
        }

        void nextPageCut() {
            // index of the last line to keep; -1 keeps all
            int kesIndx = -1;
            if (OkumaBaseActivity.sayfaBasCutVar) {
                for (int j = 1; j < lines2.getSize(); j++) {
                    if (lines2.getMadde(j).lineTextStr.startsWith("#")) {
                        kesIndx = j - 1;
                        break;
                    }
                }
            } else {
                for (int j = 2; j < lines2.getSize(); j++) {
                    if (lines2.getMadde(j).sayfaSonuIsaretiVar) {
                        kesIndx = j;
                        break;
                    }
                }
            }
            if (kesIndx >= 0) {
                for (int j = lines2.getSize() - 1; j > kesIndx; j--) {
                    lines2.removeMaddeRecyle(j);
                }
            }
        }

        boolean previousPageKaydirmali() {
            if (OkumaBaseActivity.sagdanSola(fileName)) return nextPageKaydirmali2();
            return previousPageKaydirmali2();
        }

        boolean previousPageKaydirmali2() {
            if (lines2.getMadde(0).satirBasIndx < 0) return false;
            if (lines2.getMadde(0).satirBasIndx <= 0) return false;
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            doldur_yazi5(lines2.getMadde(0).satirBasIndx, lines2.getSonMadde().satirSonIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);
            canvasaYazTmpSayfa(lines2, canvas, 1, fileName);
            if (OkumaBaseActivity.sayfaAnimasyonNo1 == 4) {
                bmDrawable = new BitmapDrawable(getResources(), bm);
            }
            doldur_yazi_prevNew(true, lines2.getMadde(0).satirBasIndx - 1);
            // If the backward fill gave fewer than three lines and started within the first three
            // bytes, the first page is laid out instead.
            if (lines2.getSize() != 0 && (lines2.getSize() >= 3 || lines2.getMadde(0).satirBasIndx > 2)) {
                prevSayfaBasCut();
            } else {
                // too little before this page: start from the first page
                pIndxInner[0] = 0;
                ilkSayfaDoldur(false);
            }
            sw_invalidate();
            return true;
        }

        boolean prevPageCurling() {
            if (OkumaBaseActivity.sagdanSola(fileName)) return nextPageCurling2();
            return prevPageCurling2();
        }

        boolean prevPageCurling2() {
            if (lines2.getMadde(0).satirBasIndx < 0) return false;
            if (lines2.getMadde(0).satirBasIndx <= 0) return false;
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            doldur_yazi5(lines2.getMadde(0).satirBasIndx, lines2.getSonMadde().satirSonIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);
            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);
            doldur_yazi_prevNew(true, lines2.getMadde(0).satirBasIndx - 1);
            if (lines2.getSize() != 0 && (lines2.getSize() >= 3 || lines2.getMadde(0).satirBasIndx > 2)) {
                prevSayfaBasCut();
            } else {
                pIndxInner[0] = 0;
                ilkSayfaDoldur(false);
            }
            return true;
        }

        void previousPage() {
            if (OkumaBaseActivity.sagdanSola(fileName)) {
                nextPage2();
            } else {
                previousPage2();
            }
        }

        void previousPage2() {
            if (lines2.getMadde(0).satirBasIndx < 0) return;
            doldur_yazi_prevNew(true, lines2.getMadde(0).satirBasIndx - 1);
            if (lines2.getSize() != 0 && (lines2.getSize() >= 3 || lines2.getMadde(0).satirBasIndx > 2)) {
                prevSayfaBasCut();
            } else {
                pIndxInner[0] = 0;
                ilkSayfaDoldur(false);
            }
            sw_invalidate();
        }

        void nextPageKaydir() {
            if (lines2.getSonMadde().satirSonIndx + 1 >= fileSize) return;
            if (lines2.getSize() == 0) previousPage();
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);
            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);
            // bm now holds the old page while lines2 holds the next one. No invalidate is done
            // here.
            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
        }

        /**
         * Drops top lines until kaydirma is used up or only one line remains, and returns the
         * leftover offset. The height subtracted each round is that of the new first line. Take
         * kaydirma 50 with heights 30, 30: after two rounds kaydirma is -10 and the method returns
         * 10 - 30 = -20.
         */
        int nextSatirKaydir(int kaydirma) {
            atanSatirNo = 0;
            if (lines2.getSize() == 0) return 0;
            // how many scrolled-off lines are kept in prevLines
            int prevMax = lines2.getSize() / 5 + 1;
            if (lines2.getSonMadde().satirSonIndx + 1 >= fileSize) {
                // end of file: shift by a single line only
                if (lines2.getSize() > 3) {
                    int satirGenisligi;
                    if (prevLines != null) {
                        prevLines.addMadde(lines2.getMadde(0));
                        while (prevLines.getSize() > prevMax) {
                            prevLines.removeMaddeRecyle(0);
                        }
                        satirGenisligi = lines2.getMadde(0).satirGenisligi;
                        kaydirma -= satirGenisligi;
                    } else {
                        satirGenisligi = 0;
                    }
                    lines2.removeMaddeSade(0);
                    atanSatirNo++;
                    // The remaining lines move up by the removed line's height, so their lineUstY
                    // stays relative to the new top.
                    Iterator<LinesType> iterator = lines2.lines.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().lineUstY -= satirGenisligi;
                    }
                    return -kaydirma - satirGenisligi;
                }
                return 0;
            }
            int satirGenisligi;
            do {
                if (prevLines != null) {
                    prevLines.addMadde(lines2.getMadde(0));
                    while (prevLines.getSize() > prevMax) {
                        prevLines.removeMaddeRecyle(0);
                    }
                }
                lines2.removeMaddeSade(0);
                atanSatirNo++;
                satirGenisligi = lines2.getMadde(0).satirGenisligi;
                kaydirma -= satirGenisligi;
            } while (lines2.getSize() > 1 && kaydirma > 0);
            doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, false);
            return -kaydirma - satirGenisligi;
        }

        void previousSatir() {
            if (lines2.getMadde(0).satirBasIndx <= 0) return;
            if (KitapSayfaActivityNew.this.takipClassNew != null) {
                KitapSayfaActivityNew.this.takipClassNew.sesTakibiYap = false;
            }
            doldur_yazi_prevNew(false, lines2.getMadde(0).satirBasIndx - 1);
            sw_invalidate();
        }

        // moves pIndx to the start of the laid-out line containing it
        int duzgun_p_indx_bul(int pIndx) {
            // An index past the buffer falls back to the start of the file.
            if (pIndx >= buff.length) pIndx = 0;
            // An index that already follows a line break is a line start as it is.
            if (pIndx == 0 || pIndx > 0 && OkumaBaseActivity.enterMi(buff[pIndx - 1])) return pIndx;
            pIndxInner[0] = pIndx;
            KitapSayfaActivityNew.this.wordCekInner(pIndxInner, fileName, buff, OkumaBaseActivity.tefekkurModu);
            // The index left by wordCekInner is used as the end of the layout range.
            int kelimeSonu = pIndxInner[0];
            int satirBas = pIndx;
            // Scans back from pIndx to the previous line break, or to -1 at the start of the file.
            for (; satirBas >= 0 && !OkumaBaseActivity.enterMi(buff[satirBas]); satirBas--) {}
            if (satirBas != kelimeSonu - 1) satirBas++;
            if (satirBas < 0) satirBas = 0;
            LinesTypeListe liste = new LinesTypeListe(this);
            // Lays out from the paragraph start up to kelimeSonu and returns where the last line
            // begins. If the layout is empty, kelimeSonu itself is returned.
            doldur_yazi_inner(buff, satirBas, kelimeSonu, liste, false, false, true, 0, fileName);
            if (liste.getSize() > 0) return liste.getSonMadde().satirBasIndx;
            return kelimeSonu;
        }

        // lays out the paragraph that ends at sonIndx
        void prewLinesDoldur(LinesTypeListe liste, int sonIndx) {
            // The scan starts before sonIndx, so a line break at sonIndx belongs to this
            // paragraph. If the byte just before sonIndx is a break, the range starts on that
            // break.
            int basIndx = sonIndx - 1;
            for (; basIndx >= 0 && !OkumaBaseActivity.enterMi(buff[basIndx]); basIndx--) {}
            if (basIndx != sonIndx - 1) basIndx++;
            if (basIndx < 0) basIndx = 0;
            doldur_yazi_inner(buff, basIndx, sonIndx, liste, false, false, true, 0, fileName);
        }

        // fills liste backwards from sonIndx until the screen height is used up
        void doldur_yazi_prewNew_inner(LinesTypeListe liste, int sonIndx) {
            int ustY = ustYTemel;
            boolean devam = true;
            int altY = 0;
            LinesTypeListe parca;
            // Each pass lays out the paragraph before the previous one and continues from one byte
            // before its first line.
            for (; sonIndx >= 0 && devam; sonIndx = parca.getMadde(0).satirBasIndx - 1) {
                parca = new LinesTypeListe(this);
                prewLinesDoldur(parca, sonIndx);
                int minGenislik = Integer.MAX_VALUE;
                // Takes lines bottom-up and prepends each line whose bottom still fits within
                // screenH.
                for (int j = parca.getSize() - 1; devam && j >= 0 && altY < screenH; j--) {
                    altY = parca.getMadde(j).satirGenisligiSade + ustY;
                    ustY += parca.getMadde(j).satirGenisligi;
                    if (parca.getMadde(j).satirGenisligi < minGenislik) {
                        minGenislik = parca.getMadde(j).satirGenisligi;
                    }
                    if (altY <= screenH) {
                        liste.addMadde(0, parca.getMadde(j));
                        // Stops once the space left is smaller than the smallest line height seen
                        // in this paragraph.
                        if (screenH - ustY >= minGenislik) continue;
                    }
                    devam = false;
                }
            }
            linesTipleri(liste, true);
        }
    }
}
