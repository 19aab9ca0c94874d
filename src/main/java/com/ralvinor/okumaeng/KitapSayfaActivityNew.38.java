package com.ralvinor.okumaeng;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
                                                    SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
                                                    AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
                                                    AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
                                                    AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
                                                    DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    /**
     * This field is static, so every instance shares it. It selects the overlay strength on the
     * flap.
     */
    static boolean gunduzModu = true;
    int drawWidth;
    PopupWindow secimPopupWindow;
    SeslendirmeTakipClassNew takipClassNew;
    boolean lugataBasKaldirildi;
    Handler handler2;
    final Runnable rn2;

    public class SampleView extends View {

        LinesTypeListe lines2;
        LugatBas lugatBas=new LugatBas();

        public int screenW;
        int screenH;
        int minW;

        boolean enBasEnSon;
        public int now_x_lugat;

        Bitmap bm;
        Paint drawPaint;

        private final Paint myEdgePaint;
        final Path myFgPath;
        final Path topMostPath;
        Path myQuadPath1;
        Path myQuadPath2;

        public int kaydirmaY;
        boolean altUstModu=false;
        int now_y;
        int now_x;
        int delta_y=0;

        int delta_x=0;
        int mOldMovementx;

        int curlIstikamet;

        boolean isCurling = false;
        boolean isCurlingAnim = false;
        int animasyonFirstSayfaBasIndx = -1;
        public boolean elleSayfaKaydirildi;

        public QLugatClass qLugatClass;

        boolean curlingSoldanSagaNow=true;
        boolean curlingSoldanSagaInit=true;

        Path sayfaGolgePath;

        private void yeniCurlingDrawSWLayer(Canvas canvas) {

            canvasaBackGround(canvas);
            canvasaKaliciYaz(canvas, 0);

            int x = 0;
            int y = 0;

            // curlIstikamet picks the lifted corner (x, y): 0 is bottom-right, 1 bottom-left, 2
            // top-right and 3 top-left. (oldX, oldY) below is the diagonally opposite corner.
            if (curlIstikamet == 0 || curlIstikamet == 2) {
                x = screenW;
            }
            if (curlIstikamet == 0 || curlIstikamet == 1) {
                y = screenH;
            }

            int oldX = Math.abs(screenW - x);
            int oldY = Math.abs(screenH - y);

            int toX = now_x + (curlIstikamet == 0 || curlIstikamet == 2 ? -delta_x : delta_x);
            int toY = now_y + (curlIstikamet == 0 || curlIstikamet == 1 ? delta_y : -delta_y);

            // The dragged point stays at least 2·minW from the top and bottom. On a screen shorter
            // than 4·minW the first branch wins, so toY ends up past the second limit.
            if(toY<minW*2)toY=minW*2;
            else if (toY > screenH - minW * 2) toY = screenH-minW*2;

            int oldX3;
            int oldY3 = 0;

            // oldY3 is limited to the half of the screen that holds the lifted corner's edge, and
            // it never equals y.
            if (y == 0) {
                oldY3 = Math.max(1, Math.min(screenH/ 2, toY));
            } else {
                oldY3 = Math.max(screenH / 2, Math.min(screenH - 1, toY));
            }

            // Both distances are kept at least 1 because each one is used as a divisor below.
            int f1 = Math.max(1, Math.abs(toX - x));
            int f2 = Math.max(1, Math.abs(oldY3 - y));

            // Gives the distance from the corner, along its horizontal edge, to where the fold
            // crosses that edge. The fold is the perpendicular bisector between the corner and the
            // dragged point (toX, oldY3), so it meets the edge at (f1² + f2²) / (2·f1). With f1 =
            // 400 and f2 = 200 that is (400 + 100) / 2 = 250. Integer division truncates each
            // term.
            oldX3 = (f1 + f2 * f2 / f1) / 2;
            if (x != 0) {
                oldX3 = x - oldX3;
            }

            // A crossing outside 0..screenW would put the fold beyond the far edge. In that case
            // the dragged point is pulled onto the circle of radius screenW around (oldX, y), so
            // the flap is never longer than the page, and both crossings are recomputed.
            if (oldX3 < 0 || oldX3 > screenW) {

                float dy = y - oldY3;
                toX = Math.abs(oldX - (int) Math.sqrt(screenW * screenW - dy * dy));
                f1 = Math.max(1, Math.abs(toX - x));
                f2 = Math.max(1, Math.abs(oldY3 - y));
                oldX3 = (f1 + f2 * f2 / f1) / 2;
                if (x != 0) {
                    oldX3 = x - oldX3;
                }
            }

            // Gives the same bisector's crossing on the vertical edge through the corner, (f2 +
            // f1²/f2) / 2. With f1 = 400 and f2 = 200 it is (200 + 800) / 2 = 500. It is measured
            // from the corner and made absolute below when y is not 0.
            int oldY2 = (f2 + f1 * f1 / f2) / 2;
            if (y != 0) {
                oldY2 = y - oldY2;
            }


            // top bend radius
            float r1 = (float) Math.sqrt((toX - oldX3) * (float) (toX - oldX3) + (float) (oldY3 - y) * (float) (oldY3 - y)) / 2;

            // r1 and r2 are signed so that subtracting them always moves away from the corner
            // along its edge. They set where the rounded fold curves start.
            if (x == 0) r1 = -r1;
            // side bend radius
            float r2 = (float) Math.sqrt((toX - x) * (float) (toX - x) + (float) (oldY3 - oldY2) * (float) (oldY3 - oldY2)) / 2;

            if (y == 0) {
                r2 = -r2;
            }

            // fill style
            myEdgePaint.setStyle(Paint.Style.FILL);

            // shadow layer
            myEdgePaint.setShadowLayer(50, 0, 0, 0xC0000000);



            // myFgPath outlines the part of the current page that still lies flat. The edge
            // shadows are drawn first, and the bitmap clipped to this path is painted over them,
            // so only the shadow outside the fold stays visible.
            myFgPath.rewind();
            myFgPath.moveTo(toX, oldY3);
            myFgPath.lineTo((toX + x) / 2, (oldY3 + oldY2) / 2);
            myFgPath.quadTo(x, oldY2, x, oldY2 - r2);

            // The corner (x, oldY) is included only while the end of the side curve lies within
            // the page height.
            if (Math.abs(oldY2 - r2 - y) < screenH) {
                myFgPath.lineTo(x, oldY);
            }

            myFgPath.lineTo(oldX, oldY);

            if (Math.abs(oldX3 - r1 - x) < screenW) {
                myFgPath.lineTo(oldX, y);
            }

            if (myQuadPath1 == null) {
                myQuadPath1 = new Path();
                myQuadPath2 = new Path();
            }
            if (oldX3 - r1 >= 0 && oldX3 - r1 <= screenW) {



                myFgPath.lineTo(oldX3 - r1, y);
                myFgPath.quadTo(oldX3, y, (toX + oldX3) / 2, (oldY3 + y) / 2);


                myQuadPath1.rewind();
                myQuadPath1.moveTo(oldX3 - r1, y);
                myQuadPath1.quadTo(oldX3, y, (toX + oldX3) / 2, (oldY3 + y) / 2);

                canvas.drawPath(myQuadPath1, myEdgePaint);


            } else if (oldX3 >= 0 && oldX3 <= screenW) {

                myFgPath.lineTo(oldX, y);
                myFgPath.quadTo(oldX3, y, (toX + oldX3) / 2, (oldY3 + y) / 2);

                myQuadPath1.rewind();
                myQuadPath1.moveTo(oldX, y);
                myQuadPath1.quadTo(oldX3, y, (toX + oldX3) / 2, (oldY3 + y) / 2);

                canvas.drawPath(myQuadPath1, myEdgePaint);

            } else {
                myFgPath.lineTo(oldX, y);
            }

            myQuadPath2.rewind();
            myQuadPath2.moveTo((toX + x) / 2, (oldY3 + oldY2) / 2);
            myQuadPath2.quadTo(x, oldY2, x, oldY2 - r2);

            canvas.drawPath(myQuadPath2, myEdgePaint);



            canvas.save();
            // top part of bitmap and background color image
            canvas.clipPath(myFgPath);
            // top part of bitmap
            canvas.drawBitmap(bm, 0, 0, drawPaint);


            canvas.restore();

            //Kitap yapraklarının arkasındaki renge ayarlama
            myEdgePaint.setColor(bm.getPixel(0, 0));


            float tmpf1=0;
            float tmpf2=0;




            Path curlPath = new Path();
            float[] point = new float[2];

            float si = 0;
            float co = 0;

            curlPath.rewind();
            curlPath.moveTo(toX, oldY3);
            curlPath.lineTo((toX + x) / 2, (oldY3 + oldY2) / 2);
            curlPath.quadTo((toX + x * 3) / 4, (oldY3 + oldY2 * 3) / 4, (toX + x * 7) / 8, (oldY3 + oldY2 * 7 - 2 * r2) / 8);
            if (oldX3 - r1 >= 0 && oldX3 - r1 <= screenW) {
                curlPath.lineTo((toX + oldX3 * 7 - 2 * r1) / 8, (oldY3 + y * 7) / 8);
                curlPath.quadTo((toX + oldX3 * 3) / 4, (oldY3 + y * 3) / 4, (toX + oldX3) / 2, (oldY3 + y) / 2);
            } else if (oldX3 >= 0 && oldX3 <= screenW) {
                topMostPath.rewind();
                topMostPath.moveTo(oldX, y);
                topMostPath.quadTo(oldX3, y, (toX + oldX3) / 2, (oldY3 + y) / 2);

                // This is used when the top curve would start off screen but its control point is
                // on it. point is reused for the shadow path below.
                findTopPoint(topMostPath, point, oldX3, y);

                curlPath.lineTo(point[0], point[1]);
                curlPath.quadTo((toX + oldX3 * 3) / 4, (oldY3 + y * 3) / 4, (toX + oldX3) / 2, (oldY3 + y) / 2);
            } else {
                curlPath.lineTo(oldX, y);
            }

            // While animating, the flap back is filled with the page colour and no shadow layer.
            // drawPaint keeps that colour afterwards.
            if (isCurlingAnim) {
                drawPaint.setColor(bm.getPixel(0, 0));
                canvas.drawPath(curlPath, drawPaint);
            } else {
                canvas.drawPath(curlPath, myEdgePaint);
            }

            float gx = 0;
            float gy = 0;

            // The pivot is the end of the top fold curve, and the mirrored bitmap is rotated
            // around it to form the back of the flap.
            gx = (toX + oldX3) / 2f;
            gy = (oldY3 + y) / 2f;


            // When both possible starts of the top curve lie off screen, the pivot falls back to
            // the far point (oldX, y) on the lifted edge.
            if ((oldX3 - r1 < 0 || oldX3 - r1 > screenW) && (oldX3 < 0 || oldX3 > screenW)) {
                gx = oldX;
                gy = y;
            }


            tmpf1 = gx - toX;
            tmpf2 = gy - oldY3;

            float hp = (float) Math.sqrt(tmpf1 * tmpf1 + tmpf2 * tmpf2);
            float hp2 = gx - hp;
            si = tmpf2 / hp;
            co = (float) Math.toDegrees(Math.asin(si));
            // asin only returns -90..90 degrees, so a pivot left of the dragged point needs the
            // supplementary angle.
            if (gx < toX) {
                co = (float) Math.toDegrees(Math.PI - Math.asin(si));
            }

            // image clip region is the lower part of page
            canvas.save();
            canvas.clipPath(curlPath);

            // change matrix mode.  curling page will be 3d effect
            if (curlIstikamet == 0) {
                canvas.rotate(co, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);

                canvas.drawBitmap(bm, -hp2, gy - screenH, drawPaint);

            } else if (curlIstikamet == 2) {
                canvas.rotate(co, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);

                canvas.drawBitmap(bm, -hp2, gy, drawPaint);

            } else if (curlIstikamet == 1) {
                canvas.rotate(co + 180, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);

                canvas.drawBitmap(bm, screenW - gx - hp, gy - screenH, drawPaint);

            } else if (curlIstikamet == 3) {
                canvas.rotate(co + 180, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);

                canvas.drawBitmap(bm, screenW - gx - hp, gy, drawPaint);

            }

            // the back side of the turned page is drawn lighter
            if (gunduzModu) {
                canvas.drawARGB(0xA0, 0xFF, 0xFF, 0xFF);
            } else {
                canvas.drawARGB(60, 0xFF, 0xFF, 0xFF);
            }

            canvas.restore();


            //shadow on background.  simple implementation


                if (sayfaGolgePath == null) {
                    sayfaGolgePath = new Path();
                }

                sayfaGolgePath.rewind();

                sayfaGolgePath.moveTo((toX + x * 7) / 8, (oldY3 + oldY2 * 7 - 2 * r2) / 8);
                if (oldX3 - r1 >= 0 && oldX3 - r1 <= screenW) {
                    sayfaGolgePath.lineTo((toX + oldX3 * 7 - 2 * r1) / 8, (oldY3 + y * 7) / 8);
                } else if (oldX3 >= 0 && oldX3 <= screenW) {
                    sayfaGolgePath.lineTo(point[0], point[1]);
                } else {
                    sayfaGolgePath.lineTo(oldX, y);
                }

                sayfaGolgePath.lineTo(x, y);

            // The flap shadow is offset 10 px away from the lifted corner's vertical edge.
            if(curlIstikamet==0||curlIstikamet==2) {
                myEdgePaint.setShadowLayer(30, -10, 0, 0xC0000000);
            } else {
                myEdgePaint.setShadowLayer(30, 10, 0, 0xC0000000);
            }

            // This clip is not wrapped in save/restore, so it stays on the canvas after the method
            // returns.
            canvas.clipPath(curlPath);
            canvas.drawPath(sayfaGolgePath, myEdgePaint);

        }

        // walks along the path while the distance to (oldX3, y) keeps shrinking and stores the last closer point
        void findTopPoint(Path path, float[] hpoint, int oldX3, int y) {
            PathMeasure pm = new PathMeasure(path, false);
            float length = pm.getLength();
            float[] pos = new float[2];
            float[] tan = new float[2];

            float tmpDistance2 = 0;
            float distPointToDpoint = screenH;
            float xx = 0;
            float yy = 0;

            for (int step = 0; step < length; step++) {

                pm.getPosTan(step, pos, tan);

                tmpDistance2 = (float) Math.sqrt((pos[0] - oldX3) * (pos[0] - oldX3) + (pos[1] - y) * (pos[1] - y));

                // The walk stops at the first step that is not closer. If the first sample is
                // already no closer than screenH, (0, 0) is stored. If the distance keeps
                // shrinking to the end of the path, hpoint is left unchanged.
                if (!(tmpDistance2 < distPointToDpoint)) {
                    hpoint[0] = xx;
                    hpoint[1] = yy;
                    return;
                }
                distPointToDpoint = tmpDistance2;
                xx = pos[0];
                yy = pos[1];
            }
        }


        int basmaBoyama_x1;
        int basmaBoyama_x2;
        int basmaBoyama_y1;
        int basmaBoyama_y2;
        boolean basmaBoyamaVar;

        /**
         * Highlights columns x1..x2 across the lookup row's current vertical span.
         */
        void basmaBoyama(int x1, int x2) {
            basmaBoyamaVar=true;
            basmaBoyama_x1 = x1;
            basmaBoyama_x2 = x2;
            basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
            basmaBoyama_y2 = lugatBas.lugat_boyama_y2;

            sw_invalidate();

        }

        boolean sagdanSolaIlk;
        /**
         * Sets the highlight rectangle for a touch region code and always raises basmaBoyamaVar. A
         * code with no case keeps the previous rectangle.
         */
        void basmaBoyama(int sayfaAnimasyonNo1) {
            basmaBoyamaVar=true;
            switch (sayfaAnimasyonNo1){
                case 30:
                    int minEn=Math.min(screenH,screenW);
                    basmaBoyama_x1 = 0;
                    basmaBoyama_x2 = minEn / 4+5;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
                    break;
                case 31:
                    int minEn2=Math.min(screenH,screenW);
                    basmaBoyama_x1 = screenW-minEn2 / 4+5;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
                    break;
                case 32:
                    // Builds a square of side at least screenH/10, centred on the lookup row. For
                    // a row spanning 500..560 on a 1920 px screen the side is 192, so the box
                    // spans 434..626.
                    int minEn3=Math.max(lugatBas.lugat_boyama_y2-lugatBas.lugat_boyama_y1, screenH/10);
                    basmaBoyama_x1 = 0;
                    basmaBoyama_x2 = minEn3;
                    basmaBoyama_y1 = (lugatBas.lugat_boyama_y2+lugatBas.lugat_boyama_y1-minEn3)/2;
                    basmaBoyama_y2 = (lugatBas.lugat_boyama_y2+lugatBas.lugat_boyama_y1+minEn3)/2;

                    break;
                case 33:
                    int minEn4=Math.max(lugatBas.lugat_boyama_y2-lugatBas.lugat_boyama_y1, screenH/10);
                    basmaBoyama_x1 = screenW-minEn4;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1 = (lugatBas.lugat_boyama_y2+lugatBas.lugat_boyama_y1-minEn4)/2;
                    basmaBoyama_y2 = (lugatBas.lugat_boyama_y2+lugatBas.lugat_boyama_y1+minEn4)/2;
                    break;
                // Builds a box 6 drawWidth wide at the right edge, lying between 12 and 6
                // drawWidth above the bottom.
                case 3:
                    basmaBoyama_x1 = screenW - drawWidth*6;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1= screenH - drawWidth*12;
                    basmaBoyama_y2= screenH - drawWidth*6;
                    break;
                case 60:
                    // Runs from 20 px left of basX to 20 px past screenW - basX, with 10 px added
                    // above and below. lugat_satir_no must be a valid index into lines2.
                    basmaBoyama_x1 = lines2.getMadde(lugatBas.lugat_satir_no).basX-20;
                    basmaBoyama_x2 = screenW - lines2.getMadde(lugatBas.lugat_satir_no).basX+20;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1-10;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2+10;

                    break;
                case 53://en sol dikey
                    minEn2=Math.min(screenH,screenW);
                    basmaBoyama_x1 = 0;
                    basmaBoyama_x2 = minEn2 / 4+5;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
                    break;
                case 54://en sağ dikey
                    minEn2=Math.min(screenH,screenW);
                    basmaBoyama_x1 = screenW-minEn2 / 4+5;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
                    break;
                case 100://en sol alt köşe
                    int basmaBoyamaYsol= bolgeFarkiBul();
                    basmaBoyama_x1 = 0;
                    basmaBoyama_x2 = drawWidth*6;
                    basmaBoyama_y1= basmaBoyamaYsol;
                    basmaBoyama_y2= basmaBoyamaYsol+drawWidth*6;
                    break;
                case 101://en sağ alt köşe
                    int basmaBoyamaYsag= bolgeFarkiBul();
                    basmaBoyama_x1 = screenW - drawWidth*6;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1= basmaBoyamaYsag;
                    basmaBoyama_y2= basmaBoyamaYsag+drawWidth*6;
                    break;
            }

            sw_invalidate();

        }


        /**
         * Starts a page change from a horizontal swipe. It clears lookup state and popups, stops
         * speech follow and realigns a vertically scrolled page, then begins either a curl or a
         * sliding change.
         */
        void sagSolKaydir() {
            lugataBasKaldirildi=true;
            lugatBas.hepsiniSifirla();
            if (qLugatClass.popUpIsShowing()) qLugatClass.dismissPopup();
            if(secimPopupWindow!=null && secimPopupWindow.isShowing()) secimPopupWindow.dismiss();
            if(takipClassNew!=null) takipClassNew.sesTakibiYap=false;


            // Leaving vertical mode snaps the page to a whole line. With satirGenisligi 60 the
            // limit is 40, and passing it requires a second entry in lines2.
            if (altUstModu) {
                if (Math.abs(kaydirmaY) > (lines2.getMadde(0).satirGenisligi * 2)/3) { //ilk satırın 2/3'ünden fazlası kaydırılmışsa sonraki satırdan başla
                    doldur_yazi(lines2.getMadde(1).satirBasIndx, false, false, false);
                } else {
                    doldur_yazi(lines2.getMadde(0).satirBasIndx, false, false, false);
                } //if (Math.abs(kaydirmaY) > lines2.getMadde(0).satirGenisligi*2/3
                sw_invalidate();
                altUstModu=false;
            }

            // Cancels any pending rn2 so it cannot run during the page change.
            handler2.removeCallbacks(rn2);

            // This is read only after the snap above.
            animasyonFirstSayfaBasIndx=lines2.getMadde(0).satirBasIndx;

            // In curl mode the right corners (0, 2) turn to the next page and the left corners to
            // the previous one. When there is no such page, enBasEnSon is set instead of starting
            // a curl.
            if(sayfaAnimasyonNo1==2){
                if (curlIstikamet == 0 || curlIstikamet == 2) {
                    curlingSoldanSagaNow=false;
                    curlingSoldanSagaInit=false;
                    if(nextPageCurling()){
                        isCurling =true;
                    } else {
                        enBasEnSon = true;
                    } //if(nextPageCurling
                } else {
                    curlingSoldanSagaNow=true;
                    curlingSoldanSagaInit=true;
                    if(prevPageCurling()){
                        isCurling =true;
                    } else {
                        enBasEnSon=true;
                    } //if(prevPageCurling
                } //if (curlIstikamet == 0 || curlIstikamet == 2)

            } else {
                // A touch left of the reference x means a right-to-left swipe, which moves
                // forward. The reference is then placed 2 px from the current touch and copied to
                // mOldMovementx.
                if(now_x<now_x_lugat){
                    now_x_lugat=now_x+2;
                    sagdanSolaIlk=true;
                    if(nextPageKaydirmali()){
                        elleSayfaKaydirildi=true;
                    } else {
                        enBasEnSon=true;
                    }//if (nextPageKaydirmali())
                } else {
                    now_x_lugat=now_x-2;
                    sagdanSolaIlk=false;
                    if(previousPageKaydirmali()){
                        elleSayfaKaydirildi=true;
                    } else {
                        enBasEnSon=true;
                    }//if (previousPageKaydirmali())
                } //if(now_x<now_x_lugat)
                mOldMovementx=now_x_lugat;
            } //if (sayfaAnimasyonNo1==2)

        }




    }



}
