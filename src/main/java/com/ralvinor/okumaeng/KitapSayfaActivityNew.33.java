package com.ralvinor.okumaeng;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.BoyaAltCiz;
import com.ralvinor.okumaeng.genel.CumleSec;
import com.ralvinor.okumaeng.genel.LineWordNo;
import com.ralvinor.okumaeng.genel.LinesType;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.io.IOException;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface
        , AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {
    SampleView sw;

    YandexWebOku yandexWebOk;
    boolean landsNavBarSagda = false;
    boolean aramaVar;
    int osmLatSecimVarInt;
    int ihtiyatActionNo;

    /**
     * Shared by all instances and loaded lazily on first use, so each drawable is created only
     * once per process.
     */
    public static class DrawableVars {
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSolGece;
        static Drawable closeDrawable1;

        static Drawable golgeDrawable;
        static Drawable ilkAcilisKitapResmi;
        static Drawable kitap_mark;
        static Drawable prog_mark;
        static Drawable not_mark;
        static Drawable textSelectDrawable;
        static Drawable kitap_mark2;
        static Drawable prog_mark2;
    }

    public class SampleView extends View {
        boolean altUstModu = false;
        int landScapeMode = 0;
        int[] pIndxInner = new int[1];
        int ustYTemel = 0;

        LugatBas lugatBas = new LugatBas();
        int fileSize;
        public String fileName;
        int minW;
        LinesTypeListe lines2, prevLines;

        int ilkSatir_y;

        byte[] buff;
        boolean isFling, enSonSayfaModuMu;
        int kaydirmaYonu;
        public int kaydirmaY;

        public QLugatClass qLugatClass;
        boolean backDesenMi;
        int backDesenNo;
        Bitmap backBitmap, bm;
        int backRGB;
        int[] gecisIndxPos;
        int[] gecisIndxSira;
        public int screenW;
        int screenH;
        private int mCurlSpeedSlip;
//Fling için

        private Scroller scroller;
        private int lastY;

        void lugataBak() {
            if (lugatBas.latinMi)
                if (latinDigitMi(lugatBas.lugat_boyama_kelime))
                    qLugatClass.qLugatPopupGoster(lugatBas.lugat_boyama_kelime, "", 2, false);
                else
                    lugataBakLatinKelime(lugatBas.lugat_boyama_kelime);
            else if (arabicDigitMi(lugatBas.lugat_boyama_kelime))
                qLugatClass.qLugatPopupGoster(arabLatinTarih(lugatBas.lugat_boyama_kelime), "", 2, false);
            else {
                if (fileName.startsWith("ar") || fileName.startsWith("frs_")) {
                    // Mode 1 opens the popup empty, and the web translation fills it afterwards.
                    qLugatClass.qLugatPopupGoster("", "", 1, true);
                    String pageCumle = textFuncs.nurFontToAutoUnicode(lugatBas.lugat_boyama_kelime, false);
                    // Created on first use and reused by later lookups.
                    if (yandexWebOk == null)
                        yandexWebOk = new YandexWebOku(KitapSayfaActivityNew.this, sw);
                    yandexWebOk.ceviriYap(langDon(fileName), pageCumle);
                }
            }
            // Search and selection state is cleared after every lookup, whichever branch ran.
            aramaVar = false;
            osmLatSecimVarInt = 0;
            aramaKelimeleriLugat = null;
            sw_invalidate();
        }

        void sw_invalidate() {
            // Hardware rendering is tried first and the view drops to a software layer if
            // invalidate throws.
            if (sw.getLayerType() != View.LAYER_TYPE_HARDWARE)
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            try {
                invalidate();
            } catch (UnsupportedOperationException e) {
                //The spec for Canvas#drawBitmapMesh() and Canvas#drawVertices() says that they are not supported
                // in a hardware-accelerated Canvas, so view will have to be rendered in software to use this
                // function.
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                invalidate();
            }
        }

        void sw_invalidate_curling() {
            // When curl hardware acceleration is off, the software layer is forced before drawing.
            if (pageCurlHwAcc) {
                if (sw.getLayerType() != View.LAYER_TYPE_HARDWARE)
                    setLayerType(View.LAYER_TYPE_HARDWARE, null);
                try {
                    invalidate();
                } catch (UnsupportedOperationException e) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } else {
                if (sw.getLayerType() != View.LAYER_TYPE_SOFTWARE)
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                invalidate();
            }
        }

        void canvasaBackGround(Canvas canvas) {
            if (backDesenMi && (backBitmap != null)) {
                // Patterns 3 to 11 are stretched over the whole screen. Any other pattern is
                // tiled.
                if (backDesenNo > 2 && backDesenNo < 12) {
                    Drawable dr = new BitmapDrawable(getResources(), backBitmap);
                    dr.setBounds(0, 0, screenW, screenH);
                    dr.draw(canvas);
                } else {
                    // karodan oluşan desen var onu çiz.
                    int karoW = backBitmap.getWidth();
                    int karoH = backBitmap.getHeight();
                    // One extra tile covers the remainder. Example: width 1080 with 256-px tiles
                    // gives 5 tiles, 1280 px.
                    int adet_w = screenW / karoW + 1;
                    int adet_h = screenH / karoH + 1;
                    for (int h = 0; h < adet_h; h++) {
                        for (int w = 0; w < adet_w; w++) {
                            canvas.drawBitmap(backBitmap, w * karoW, h * karoH, null);
                        }
                    }
                }
            } else
                canvas.drawColor(backRGB);
        }

        int gecis_pIndx_to_gecisSira(int pIndx) {
            // Stops at length - 1 so that i + 1 stays in range. The closing entry at fileSize
            // bounds the last real section, and an index before the first position or at or past
            // fileSize gives -1.
            for (int i = 0; i < gecisIndxPos.length - 1; i++)
                if (pIndx >= gecisIndxPos[i] && pIndx < gecisIndxPos[i + 1])
                    return i;
            return -1; //Eğer bulamazsa -1 döndürür.
        }

        int gecis_siraKodu_to_gecisSira(int siraKodu) {
            // A linear search that can also match the closing entry added after the loaded
            // records.
            for (int i = 0; i < gecisIndxSira.length; i++)
                if (siraKodu == gecisIndxSira[i])
                    return i;
            return -1; //Eğer bulamazsa -1 döndürür.
        }

        public int gecisDeltaBolgeHesabi(int gecisSira) {
            int curIndx = gecisIndxPos[gecisSira];
            // The last slot has no following start, so it is measured up to fileSize - 1.
            int nextIndx = (gecisSira == gecisIndxPos.length - 1) ? (fileSize - 1) : (gecisIndxPos[gecisSira + 1]);

            int delta = nextIndx - curIndx;
            if (yabanciDilMi(fileName)) {
                // '{' ile başlayıp '(' ile devam etmeyen bölümler '}' karakterine kadar sayılmaz.
                while (curIndx < nextIndx - 1) {
                    // 123 is '{', 40 is '(' and 125 is '}'.
                    if (buff[curIndx] == 123 && buff[curIndx + 1] != 40) {
                        int atlanan = 0;
                        while (curIndx <= nextIndx && buff[curIndx] != 125) {
                            curIndx++;
                            atlanan++;
                        }
                        delta = delta - atlanan;
                    }
                    curIndx++;
                }

            }
            return delta;
        }

        public void f_gecisIndAc() {
            String basename;
            if (fileName.endsWith(".and"))
                basename = fileName.substring(0, fileName.indexOf(".and"));
            else
                basename = fileName;
            int i;
            try {
                AssetManager assets = getAssets();
                try {
                    fis = assets.open("gecisIndx/" + (basename) + "GecisIndx" + ".ind");
                } catch (IOException e) {
                    fis = null;
                    return;
                }
                int dSize = fis.available(); //dosya boyutu.
                byte[] Data = new byte[dSize];
                int okunan = fis.read(Data);
                if (okunan < dSize)
                    Toast.makeText(KitapSayfaActivityNew.this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                // One slot more than the record count holds the closing entry written after the
                // loop: sequence code one past the last, position fileSize.
                gecisIndxSira = new int[dSize / 5 + 1];
                gecisIndxPos = new int[dSize / 5 + 1];
                int j = 0;
                // Each record is 5 bytes: a 3-byte little-endian position and a 2-byte
                // little-endian sequence code. Java bytes are signed, so each byte gets 256 added
                // when negative (-16 becomes 240). Example: bytes 16, 39, 0 give position 16 +
                // 39*256 = 10000.
                for (i = 0; i < dSize; i = i + 5) {  //her kayıt 5 byte: 3 byte konum, 2 byte sıra kodu.
                    int d0, d1;
                    d0 = Data[i];
                    if (d0 < 0) d0 = d0 + 256;
                    d1 = Data[i + 1];
                    if (d1 < 0) d1 = d1 + 256;
                    int d2 = Data[i + 2];
                    if (d2 < 0) d2 = d2 + 256;

                    gecisIndxPos[j] = d0 + (d1 * 256) + (d2 * 65536);
                    d0 = Data[i + 3];
                    if (d0 < 0) d0 = d0 + 256;
                    d1 = Data[i + 4];
                    if (d1 < 0) d1 = d1 + 256;
                    gecisIndxSira[j++] = d0 + (d1 * 256);
                }
                int enSonIndx = gecisIndxSira[j - 1];
                gecisIndxSira[j] = enSonIndx + 1;
                gecisIndxPos[j] = fileSize;

                fis.close();
            } catch (IOException e) {
                fis = null;
                Toast.makeText(KitapSayfaActivityNew.this, "Indx Bulunamad\u0131", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            screenW = w;
            screenH = h;
            // Example: on a 1080x1920 view, minW is 36 and mCurlSpeedSlip is min(154, 274) = 154.
            minW = Math.min(h, w) / 30;
            mCurlSpeedSlip = Math.min(w / 7, h / 7);

            super.onSizeChanged(w, h, oldw, oldh);
            // 0 means not yet set; it then becomes 1 for the landscape resource value and 2
            // otherwise.
            if (landScapeMode == 0)
                // Landcape moda ;; 1, aksi durumda ;; 2
                landScapeMode = getResources().getBoolean(R.bool.lands) ? 1 : 2;
            else if (getSupportActionBar() != null && !getSupportActionBar().isShowing()
                    //Action bar yok ise. Eğer Landscape varsayılan moddan farklı ise...
                    && landsNavBarSagda
                    && ((this.getResources().getBoolean(R.bool.lands) && (this.landScapeMode == 2)) ||
                    (!(this.getResources().getBoolean(R.bool.lands)) && (this.landScapeMode == 1)))) {
                // The orientation no longer matches the stored mode while the action bar is hidden
                // and the nav bar is on the right. The layout is redone for full screen and this
                // pass ends without refilling the page.
                landScapeMode = getResources().getBoolean(R.bool.lands) ? 1 : 2;
                landPortTamEkranAyarla();
                return;
            }
            // Keeps the start index of the first visible line before the lines are discarded, so
            // the refill after the size change starts from the same text.
            if (lines2 != null && lines2.getSize() > 0)
                pIndxInner[0] = lines2.getMadde(0).satirBasIndx;

            // Popup positions depend on the old size, so the popup is closed and the word marking
            // is cleared.
            if (qLugatClass.popUpIsShowing()) {
                qLugatClass.dismissPopup();
                lugatBas.hepsiniSifirla();
            }
            if (bm != null) {
                bm.recycle();
                bm = null;
            }
            eskiLinesYokEt(prevLines);
            eskiLinesYokEt(lines2);
            System.gc();
            // Passes true only while ihtiyatActionNo is 0. Setting it to -1 afterwards makes later
            // size changes pass false.
            ilkSayfaDoldur(ihtiyatActionNo == 0);
            ihtiyatActionNo = -1;
        }

        void flingerYapManuallyCalculate(int endY) {
            scrollerForceFinished();
            // The velocity sign is opposite to endY. The stop point itself comes from endY.
            flingerStart(endY > 0 ? -5000 : 5000, endY);
        }

        void flingerStart(int velocity, int finalY) {
            // The fling is limited to 5 times the larger screen side in either direction. X never
            // moves because its velocity is 0.
            int maxFling = 5 * Math.max(screenH, screenW);
            scroller = new Scroller(KitapSayfaActivityNew.this);
            scroller.fling(0, 0, 0, velocity, 0, 10, -maxFling, maxFling);
            // A nonzero finalY fixes where the fling stops and switches to the mode that snaps to
            // a full first line at the end.
            if (finalY != 0) scroller.setFinalY(finalY);
            enSonSayfaModuMu = (finalY != 0);
            // lastY is reset because each fling starts at 0, and computeScroll measures steps from
            // lastY.
            lastY = 0;
            isFling = true;
            ViewCompat.postInvalidateOnAnimation(this);
        }

        void flingerStart(int velocity) {
            flingerStart(velocity, 0);
        }

        void scrollerForceFinished() {
            if (scroller != null && !scroller.isFinished()) scroller.forceFinished(true);
        }

        @Override
        public void computeScroll() {
            super.computeScroll();
            if (isFling) {
                boolean more = scroller.computeScrollOffset();
                int newY = scroller.getCurrY();
                // Positive diffY moves toward the following lines and negative toward the
                // preceding ones. lastY only advances on a nonzero step.
                int diffY = (lastY - newY);
                if (scroller.isFinished()) {
                    isFling = false;
                    altUstModu = true;
                    // A normal fling ends here without a final step. An end-page fling takes one
                    // more step after snapping to the first full line.
                    if (!enSonSayfaModuMu)
                        return;
                    else {
                        altUstModu = false;
                        samePageInnerIlkTamSatir();//Burası çok önemli.
                    }
                }
                if (diffY != 0) lastY = newY;
                flingYap(diffY);
                if (more) {
                    ViewCompat.postInvalidateOnAnimation(this);
                } else
                    isFling = false;
            }
        }

        void flingYap(int diffY) {
            //diffY -> + ise Asagi
            if (diffY < 0) {
                flingPrevs(diffY);
                sw_invalidate();
                kaydirmaYonu = 1;
            } else {
                flingNexts(diffY);
                sw_invalidate();
                kaydirmaYonu = 2;
            }
        }

        void flingPrevs(int diffY) {
            // While the offset stays within the current lines, only kaydirmaY shifts and the page
            // is redrawn from the same first line. Otherwise the preceding lines ending just
            // before that first line are loaded.
            if ((-this.kaydirmaY) + diffY > 0) {
                kaydirmaY -= diffY;
                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, true);
            } else
                kaydirmaY = getPrevLines(-diffY, lines2.getMadde(0).satirBasIndx - 1);
        }

        void flingNexts(int diffY) {
            // Same idea going forward: below ilkSatir_y the current lines are only shifted, and
            // past it the view advances by whole lines.
            if (diffY - kaydirmaY < ilkSatir_y) {
                kaydirmaY -= diffY;
                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, true);
            } else {
                kaydirmaY = nextSatirKaydir(diffY - kaydirmaY - ilkSatir_y + ustYTemel);

            }
        }

        void drawableBoya(Canvas canvas, LinesType madde, int trnsY) {
            int screenBoyut = Math.min(screenW, screenH);
            // Marks are centered vertically on the middle of the line.
            int transZ = madde.lineUstY + trnsY + madde.satirGenisligi / 2;
            if (madde.kitapIsaretVar) {
                if (DrawableVars.kitap_mark == null) {
                    DrawableVars.kitap_mark = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vector_mark);
                    DrawableVars.kitap_mark2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vector_mark_ters);
                }
                // Right-to-left text puts the mark on the right edge using the mirrored drawable.
                // The bookmark is a quarter of the shorter side wide and one sixteenth tall.
                if (sagdanSola(fileName)) {
                    DrawableVars.kitap_mark2.setBounds(screenW - screenBoyut / 4, transZ - screenBoyut / 32, screenW, transZ + screenBoyut / 32);
                    DrawableVars.kitap_mark2.draw(canvas);
                } else {
                    DrawableVars.kitap_mark.setBounds(0, transZ - screenBoyut / 32, screenBoyut / 4, transZ + screenBoyut / 32);
                    DrawableVars.kitap_mark.draw(canvas);
                }
            }
            if (madde.notVar) {
                if (DrawableVars.not_mark == null)
                    DrawableVars.not_mark = ContextCompat.getDrawable(getContext(), R.drawable.blog_post_edit);
                if (sagdanSola(fileName)) {
                    DrawableVars.not_mark.setBounds(screenW - screenBoyut / 7, transZ - screenBoyut / 14, screenW, transZ + screenBoyut / 14);
                    DrawableVars.not_mark.draw(canvas);
                } else {
                    DrawableVars.not_mark.setBounds(0, transZ - screenBoyut / 14, screenBoyut / 7, transZ + screenBoyut / 14);
                    DrawableVars.not_mark.draw(canvas);
                }
            }
            if (madde.programBasIsaretVar || madde.programSonIsaretVar) {
                if (DrawableVars.prog_mark == null) {
                    DrawableVars.prog_mark = ContextCompat.getDrawable(getContext(), R.drawable.vector_mark_sari);//sari
                    DrawableVars.prog_mark2 = ContextCompat.getDrawable(getContext(), R.drawable.vector_mark_sari_ters);//sari
                }
                // The mirrored, right-edge mark is used for a start mark in right-to-left text or
                // an end mark in left-to-right text.
                boolean programBasiKoyalim =
                        (sagdanSola(fileName) && madde.programBasIsaretVar) || (!sagdanSola(fileName) && madde.programSonIsaretVar);
                if (programBasiKoyalim) {
                    DrawableVars.prog_mark2.setBounds(screenW - screenBoyut / 4, transZ - screenBoyut / 32, screenW, transZ + screenBoyut / 32);
                    DrawableVars.prog_mark2.draw(canvas);
                } else {
                    DrawableVars.prog_mark.setBounds(0, transZ - screenBoyut / 32, screenBoyut / 4, transZ + screenBoyut / 32);
                    DrawableVars.prog_mark.draw(canvas);
                }
            }
        }

        /**
         * Bu index'in nerede olduğunu bulmakta yarar var...
         *
         * @return LineWordNo
         */
        LineWordNo indxToLineWord(int indx) {
            int satirNo = 0, wordNo = 0;
            for (int j = 0; j < lines2.getSize(); j++)
                if (indx >= lines2.getMadde(j).satirBasIndx && indx <= lines2.getMadde(j).satirSonIndx) {
                    satirNo = j;
                    break;
                }
            if (satirNo < lines2.getSize()) {
                LinesType aktifSatir = lines2.getMadde(satirNo);
                for (int w = 0; w < aktifSatir.words.size(); w++)
                    if ((indx >= aktifSatir.words.get(w).p_indxBas && indx <= aktifSatir.words.get(w).p_indxSon)) {
                        wordNo = w;
                        break;
                    }
            }
            return new LineWordNo(satirNo, lines2.getMadde(satirNo),
                    wordNo, lines2.getMadde(satirNo).words.get(wordNo));
        }

        LineWordNo lineNo_X_pixel_ToLineWord(int lineNo, float x) {
            //x deki pixla göre word bulur.
            int lastWordNo = 0;
            if (lineNo < lines2.getSize()) {
                LinesType aktifSatir = lines2.getMadde(lineNo);

                // An x at or past the last word's start picks the last word. An x before the first
                // word, or a line number out of range, falls back to index 0.
                if ((aktifSatir.getLastWord() != null) && (x >= aktifSatir.getLastWord().draw_x))
                    lastWordNo = aktifSatir.words.size() - 1;
                else
                    for (int i = 0; i < aktifSatir.words.size() - 1; i++) {
                        if (x >= aktifSatir.words.get(i).draw_x && x < aktifSatir.words.get(i + 1).draw_x) {
                            lastWordNo = i;
                            break;
                        }
                    }
            } else {
                lineNo = 0;
            }
            return new LineWordNo(lineNo, lines2.getMadde(lineNo),
                    lastWordNo, lines2.getMadde(lineNo).words.get(lastWordNo));
        }

        int y_pixelToLineNo(float y) {
            // Screen y is converted to line coordinates by removing the scroll offset and the top
            // margin. A y below every line maps to the last line.
            float f_ypos = y - (kaydirmaY + ustYTemel);
            int min = -1;
            for (int i = 0; i < lines2.getSize(); i++)
                if (f_ypos >= lines2.getMadde(i).lineUstY && f_ypos <= lines2.getMadde(i).lineUstY + lines2.getMadde(i).satirGenisligi) {
                    min = i;
                    break;
                }
            if (min == -1) min = lines2.getSize() - 1;
            return min;
        }

        LineWordNo pixelsToLineWord(float x, float y) {
            return lineNo_X_pixel_ToLineWord(y_pixelToLineNo(y), x);
        }

        void canvasRenklendirSecim(final Canvas canvas, final CumleSec cumleSecArama, final Paint mTextPaint, final int c,
                                   final BoyaAltCiz boyaAltCiz, final boolean canvasEcCall) {
            canvasRenklendirSecim(canvas, cumleSecArama.cumleBasiSec, cumleSecArama.cumleSonuSec, cumleSecArama.altDashedCizgi, mTextPaint, c, boyaAltCiz, canvasEcCall);
        }
    }


}
