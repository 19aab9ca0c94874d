package com.ralvinor.okumaeng;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;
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
import com.ralvinor.okumaeng.genel.TeferruatKelimeYerleri;
import com.ralvinor.okumaeng.genel.VurguType;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements
        SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {

    int osmLatSecimVarInt =0;
    boolean closeDrawVar;
    int drawWidth;
    boolean seslendirmeSecimVar = false;
    float metricsXDpi;


    /**
     * Shared across all instances; closeDrawable1 is filled in lazily on first use while drawing.
     */
    public static class DrawableVars {
        static Drawable kitap_mark;
        static Drawable kitap_mark2;
        static Drawable prog_mark;
        static Drawable prog_mark2;
        static Drawable golgeDrawable;
        static Drawable closeDrawable1;
        static Drawable not_mark;
        static Drawable textSelectDrawable;
        static Drawable ilkAcilisKitapResmi;

        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable sayfaYonIsaretiDrawableSolGece;

    }
    TeferruatKelimeYerlerAdvanced mKelimeResult;

    public class SampleView extends View  {

        public PaintClass[] latinPaints = new PaintClass[10];
        int ustYTemel = 0;
        CumleSec cumleSec = new CumleSec();

        LugatBas lugatBas = new LugatBas( );


        int screenH;
        int vurguSatirNo1, vurguX1, vurguSatirNo2, vurguX2;
        int vurgu1_pIndx, vurgu2_pIndx;
        int basOkX,basOkY,sonOkX,sonOkY;

        boolean vurguVar;
        public String fileName;
        int ustYLast;
        boolean kaydirmaSuruyor;
        public int kaydirmaY;
        int cumleBasiSeslendir, cumleSonuSeslendir;

        boolean basmaBoyamaVar;
        int basmaBoyama_x1, basmaBoyama_y1, basmaBoyama_x2, basmaBoyama_y2;
        Paint boyamaSeffafPaint;
        Paint  boyamaSolidPaint;

        int canvasNowY;

        public int screenW;


        int now_y;

        LinesTypeListe lines2;

        /**
         * Draws a page at the fixed ustYTemel origin, with no scroll offset, horizontal shift or
         * selection handles.
         */
        void canvasaYazTmpSayfa(LinesTypeListe tmpLines, Canvas canvas, int serh, String fileName ) {
            // sayfanin üst başlığı
            int cizimUstY = ustYTemel;

            if (tmpLines.sayfaVurgulari != null) {

                for (VurguType vurgu : tmpLines.sayfaVurgulari) {
                    Paint renkPaint = new Paint();
                    renkPaint.setColor(vurgu.vurguRGB);
                    canvasRenklendirSecim(canvas, vurgu.vurguBas, vurgu.vurguSon, false, renkPaint, cizimUstY,vurgu.boyaAltCiz ,vurgu.dersNotMu);
                }
            }

            if (seslendirmeSecimVar)
                if (cumleBasiSeslendir>=0)
                canvasRenklendirSecim(canvas, cumleBasiSeslendir,cumleSonuSeslendir, false, boyamaSeffafPaint, cizimUstY, BoyaAltCiz.SADECE_BOYA, false);



            for (LinesType line : tmpLines.lines) {

                drawableBoya(canvas, line,cizimUstY);
                if (line.satirBmp != null) {
                    // Picture lines start at their own basX; other bitmap lines start at x 0.
                    if (line.resimVar)
                        canvas.drawBitmap(line.satirBmp, line.basX, cizimUstY + line.lineUstY, null);
                    else
                        canvas.drawBitmap(line.satirBmp, 0, cizimUstY + line.lineUstY, null);
                } else {

                    canvasaYazSatirInner(canvas, line, fileName, cizimUstY + line.lineUstY);
                }

            }
            // When serh is 1 or more, two-pixel vertical borders go down both edges, at x 0-1 and
            // screenW-1 to screenW.
            if (serh >= 1) {
                canvas.drawLine(0, 0, 0, screenH, latinPaints[0].paint);
                canvas.drawLine(1, 0, 1, screenH, latinPaints[0].paint);
                canvas.drawLine(screenW, 0, screenW, screenH, latinPaints[0].paint);
                canvas.drawLine(screenW - 1, 0, screenW - 1, screenH, latinPaints[0].paint);

            }



        }


        /**
         * hareketliX shifts only the bitmap lines sideways; lines drawn by canvasaYazSatirInner
         * get no horizontal shift.
         */
        void canvasaKaliciYaz(Canvas canvas, int hareketliX) {

            // The pressed-area rectangle is drawn for one pass only, since the flag is cleared
            // right after. It goes first so everything else lands on top.
            if (basmaBoyamaVar) {
                //off boyama (kaldırma)
                RectF rectf = new RectF(basmaBoyama_x1,
                        basmaBoyama_y1,
                        basmaBoyama_x2,
                        basmaBoyama_y2);
                canvas.drawRoundRect(rectf, 20, 20, boyamaSolidPaint);
                basmaBoyamaVar = false;
            }




            if (lines2 != null && lines2.getSize() > 0) {

                int cizimUstY = ustYTemel + kaydirmaY;

                // While scrolling, type 0 uses kaydirmaY alone as the origin; any other type
                // ignores the offset and keeps the page at ustYTemel.
                if (kaydirmaSuruyor) {
                    if (kaydirmaTuru == 0)
                        cizimUstY = kaydirmaY;
                    else {
                        cizimUstY = ustYTemel;
                    }
                }


                // Keeps the origin actually used for this frame.
                ustYLast = cizimUstY;


                // Highlights are painted before the lines, so the text is drawn over them.
                if (lines2.sayfaVurgulari.size() > 0) {

                    for (VurguType vurgu : lines2.sayfaVurgulari) {
                        Paint renkPaint = new Paint();
                        // A stored colour of 1 means "use the current theme colour" from
                        // renkBelirle3, not the literal value.
                        if (vurgu.vurguRGB != 1)
                            renkPaint.setColor(vurgu.vurguRGB);
                        else renkPaint.setColor(renkBelirle3(false));
                        canvasRenklendirSecim(canvas, vurgu.vurguBas, vurgu.vurguSon, false, renkPaint, cizimUstY,vurgu.boyaAltCiz ,vurgu.dersNotMu);
                    }
                }
                boolean ilkOkVar=true,ikinciOkVar=true;
                if (vurguVar) {
                        // A handle whose line is off this page gets no arrow, its Y stays 0 and
                        // its index keeps the previous value.
                        ilkOkVar = (vurguSatirNo1 >= 0 && vurguSatirNo1 < lines2.getSize());
                        ikinciOkVar = (vurguSatirNo2 >= 0 && vurguSatirNo2 < lines2.getSize());

                        basOkX = vurguX1;
                        sonOkX = vurguX2;
                        basOkY = 0;
                        if (ilkOkVar) {
                            // Arrow top sits 3/4 of the line's plain height below the line top.
                            // lineUstY 100, height 40, origin 20 gives 150.
                            basOkY = lines2.lines.get(vurguSatirNo1).lineUstY +
                                    lines2.getMadde(vurguSatirNo1).satirGenisligiSade * 3 / 4 + cizimUstY;
                            LineWordNo xLine = lineNo_X_pixel_ToLineWord(vurguSatirNo1, vurguX1);
                            vurgu1_pIndx = xLine.wrd.p_indxBas;
                        }

                        sonOkY = 0;
                        if (ikinciOkVar) {
                            sonOkY = lines2.lines.get(vurguSatirNo2).lineUstY +
                                    lines2.getMadde(vurguSatirNo2).satirGenisligiSade * 3 / 4 + cizimUstY;
                            LineWordNo xLine = lineNo_X_pixel_ToLineWord(vurguSatirNo2, vurguX2);
                            vurgu2_pIndx = xLine.wrd.p_indxSon;
                        }
                        canvasRenklendirSecim(canvas, vurgu1_pIndx, vurgu2_pIndx, false, boyamaSolidPaint, cizimUstY, BoyaAltCiz.SADECE_BOYA, false);

                }
                if (lugatBas.lugatiBoya) {
                    canvasRenklendirKelimeler(canvas, lugatBas.lugatBasPindx, lugatBas.lugatSonPindx, false, boyamaSeffafPaint,cizimUstY,false,false);
                }
                // Mode 1 paints the selection word by word; mode 2 paints it as one range. 0 means
                // no selection.
                if (osmLatSecimVarInt == 1 && cumleSec.secimVar()) {
                    canvasRenklendirKelimeler(canvas, cumleSec, boyamaSeffafPaint,cizimUstY,false,false);
                }
                if (osmLatSecimVarInt == 2 && cumleSec.secimVar()) {
                    canvasRenklendirSecim(canvas, cumleSec, boyamaSeffafPaint,cizimUstY, BoyaAltCiz.SADECE_BOYA,false);
                }


                if (mKelimeResult != null ) {
                    Paint renkPaint = new Paint();
                    renkPaint.setColor(renkBelirle3(false));
                    // Safe because the page is known to hold at least one line here.
                    int ilkSatirBasIndx=lines2.getMadde(0).satirBasIndx;
                    int sonSatirSonIndx=lines2.getSonMadde().satirSonIndx;

                    // Assumes results are sorted by offset: skip hits before the page's first
                    // index, then paint until an offset passes the last index.
                    int i=0;
                    while (i < mKelimeResult.results.size() && mKelimeResult.offsetVer(i)< ilkSatirBasIndx) {
                        i++;
                    }
                    int j=i;
                    while (j < mKelimeResult.results.size() && mKelimeResult.offsetVer(j)<=sonSatirSonIndx) {
                        // The selected hit is painted twice, the theme colour first and then red
                        // with the last flag set, so it stands out from the others.
                        if (j==mKelimeResult.seciliNo){
                                renkPaint.setColor(renkBelirle3(false));
                                canvasRenklendirKelimeler(canvas, mKelimeResult.offsetVer(j), mKelimeResult.offsetSonVer(j), false, renkPaint,cizimUstY,true,false);
                                renkPaint.setColor(Color.RED);
                                canvasRenklendirKelimeler(canvas, mKelimeResult.offsetVer(j), mKelimeResult.offsetSonVer(j), false, renkPaint,cizimUstY,true,true);
                           }else {
                                renkPaint.setColor(renkBelirle3(false));
                                canvasRenklendirKelimeler(canvas, mKelimeResult.offsetVer(j), mKelimeResult.offsetSonVer(j), false, renkPaint,cizimUstY,true,false);
                          }
                        j++;
                    }
                }




                    if (aramaKelimeleriSearchSonuclar!=null ) {
                        Paint renkPaint = new Paint();
                        int ilkSatirBasIndx=lines2.getMadde(0).satirBasIndx;
                        int sonSatirSonIndx=lines2.getSonMadde().satirSonIndx;
                        for (TeferruatKelimeYerleri kelimeYer:aramaKelimeleriSearchSonuclar){
                            // Only hits lying wholly inside the page are painted; a hit crossing a
                            // page boundary is skipped on both pages.
                            if (kelimeYer.offset>=ilkSatirBasIndx && kelimeYer.offsetSon<=sonSatirSonIndx)
                            {
                                renkPaint.setColor(Color.YELLOW);
                                canvasRenklendirKelimeler(canvas, kelimeYer.offset, kelimeYer.offsetSon, false, renkPaint,cizimUstY,true,false);
                                renkPaint.setColor(Color.RED);
                                canvasRenklendirKelimeler(canvas, kelimeYer.offset, kelimeYer.offsetSon, false, renkPaint,cizimUstY,true,true);
                                }
                            }
                        }
                
                
                if (seslendirmeSecimVar)
                    if (cumleBasiSeslendir>=0)
                         canvasRenklendirSecim(canvas, cumleBasiSeslendir,cumleSonuSeslendir, false, boyamaSeffafPaint, cizimUstY, BoyaAltCiz.SADECE_BOYA, false);

                if (osmLatSecimVarInt>0 && closeDrawVar) {//0 ise yok demektir.
                    // Loaded once into the shared static and reused on later draws; alpha 150 of
                    // 255 makes it translucent.
                    if (DrawableVars.closeDrawable1 == null){
                        DrawableVars.closeDrawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vector_cancel);
                        if (DrawableVars.closeDrawable1 !=null)
                            DrawableVars.closeDrawable1.setAlpha(150);
                    }
                    // Close icon is a 4*drawWidth square, drawWidth in from the right and
                    // 7*drawWidth up from the bottom. On 1080x1920, drawWidth is 60 and the bounds
                    // are (780, 1260, 1020, 1500).
                    drawWidth=Math.min(screenW,screenH)/18;
                    DrawableVars.closeDrawable1.setBounds(screenW - drawWidth*5, screenH - drawWidth*11, screenW - drawWidth, screenH - drawWidth*7);

                    DrawableVars.closeDrawable1.draw(canvas);
                }


                canvasNowY = now_y;
                for (LinesType line : lines2.lines) {
                    drawableBoya(canvas, line,cizimUstY);
                    if (line.satirBmp != null) {
                        if (line.resimVar)
                            canvas.drawBitmap(line.satirBmp, line.basX + hareketliX, cizimUstY + line.lineUstY, null);
                        else
                            canvas.drawBitmap(line.satirBmp, hareketliX, cizimUstY + line.lineUstY, null);
                    } else
                        canvasaYazSatirInner(canvas, line, fileName,cizimUstY + line.lineUstY);


                }

                if (vurguVar) {

                    // Arrow size is 5 mm in pixels, since metricsXDpi / 25.4 is pixels per
                    // millimetre. At 320 dpi, 5*320/25.4 rounds to 63 px.
                    int okBoyutu=Math.round(5*metricsXDpi /25.4f);

                    if (ilkOkVar) {
                        DrawableVars.textSelectDrawable.setBounds(basOkX - okBoyutu / 2, basOkY, basOkX + okBoyutu / 2, basOkY + okBoyutu);
                        DrawableVars.textSelectDrawable.draw(canvas);
                    }

                    if (ikinciOkVar) {
                        DrawableVars.textSelectDrawable.setBounds(sonOkX - okBoyutu / 2, sonOkY, sonOkX + okBoyutu / 2, sonOkY + okBoyutu);
                        DrawableVars.textSelectDrawable.draw(canvas);
                    }
                }
            }
        }



        void vurguAyarla() {
            // Returns only when both handles are off; if just one is negative, the range checks
            // below skip that side and leave its x and index unchanged.
            if (vurguSatirNo1 < 0 && vurguSatirNo2 < 0) return;
            //aynı satirdaysa
            if (vurguSatirNo1 == vurguSatirNo2) {
                LineWordNo xLine1,xLine2;
                xLine1 = lineNo_X_pixel_ToLineWord(vurguSatirNo1, vurguX1);
                xLine2 = lineNo_X_pixel_ToLineWord(vurguSatirNo2, vurguX2);
                if (!xLine1.wrd.latinMi  && !xLine2.wrd.latinMi){
                    //ilk kelimenin basindaysa sayma degil de sonradanmi
                    boolean gecerliBas = true;
                    for (int j = xLine1.wordNo+1; j < xLine1.wordNo; j++) {
                        if (xLine1.satir.words.get(j).latinMi)
                            gecerliBas = false;
                    }
                    // For two non-Latin ends on one line, the ends cross: the first handle takes
                    // its word's start x and that word's end index, the second handle takes its
                    // word's end x and that word's start index. This branch returns before the
                    // per-handle snapping below.
                    if (gecerliBas) {
                        vurguX1 = xLine1.wrd.draw_x ;
                        vurgu2_pIndx = xLine1.wrd.p_indxSon;
                        vurguX2 = xLine2.wrd.draw_x + xLine2.wrd.wordTrimmedLen ;
                        vurgu1_pIndx = xLine2.wrd.p_indxBas;
                        sw_invalidate();
                        return;
                    }
                }
            }

            if (vurguSatirNo1 >= 0 &&  vurguSatirNo1<lines2.getSize()) {
                LineWordNo xLine1;
                xLine1 = lineNo_X_pixel_ToLineWord(vurguSatirNo1, vurguX1);
                // A Latin word snaps the first handle to the word's left edge; a non-Latin word
                // snaps it to the right edge (draw_x + wordTrimmedLen). The second handle below
                // does the opposite.
                if (xLine1.wrd.latinMi) vurguX1 = xLine1.wrd.draw_x;
                else
                    vurguX1 = xLine1.wrd.draw_x + xLine1.wrd.wordTrimmedLen ;
                vurgu1_pIndx = xLine1.wrd.p_indxBas;
            }
            if (vurguSatirNo2 >= 0 && vurguSatirNo2<lines2.getSize()) {
                LineWordNo xLine2;
                xLine2 = lineNo_X_pixel_ToLineWord(vurguSatirNo2, vurguX2);
                if (xLine2.wrd.latinMi)
                    vurguX2 = xLine2.wrd.draw_x + xLine2.wrd.wordTrimmedLen ;
                else vurguX2 = xLine2.wrd.draw_x ;
                vurgu2_pIndx = xLine2.wrd.p_indxSon;
            }

            sw_invalidate();
        }

        /**
         * Returns 0, screenH/3 or 2*screenH/3 depending on where the two arrows sit. With screenH
         * 900: arrows at 100 and 700 give 300; at 100 and 400 give 600; at 400 and 500 give 600; a
         * first arrow at 700 gives 0.
         */
        int bolgeFarkiBul() {
            int basmaYeri = 0;
            if (basOkY < screenH / 3) {
                if (sonOkY >= 2 * screenH / 3) {
                    basmaYeri = 1;
                } else basmaYeri = 2;
            } else if (basOkY < 2 * screenH / 3 && sonOkY < 2 * screenH / 3) {
                basmaYeri = 2;
            }
            return basmaYeri * screenH / 3;
        }
    }
}
