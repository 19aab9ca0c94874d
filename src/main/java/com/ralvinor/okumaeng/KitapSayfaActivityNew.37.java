package com.ralvinor.okumaeng;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    static boolean gunduzModu = true;

    public class SampleView extends View {



        /**
         * Builds the back-face outline: a line from p1 toward p2, then either a straight cut along
         * the screen edge or the p2-p4-p5 curve, and, when closeCurve is set, the part of the
         * p7-p8-p9 curve past the point nearest p6. Callers pass closeCurve true only when p8 and
         * p9 are non-null.
         */
        Path edgePathOlustur(PointF p1, PointF p2, PointF p3, PointF p4, PointF p5, PointF p6, PointF p7, PointF p8, PointF p9, boolean closeCurve, int curlIstikamet) {

            PointF backFaceMin = new PointF();
            Path path = new Path();
            path.rewind();
            path.moveTo(p1.x, p1.y);

            // backface başlangıcı p 1 den backface min e

            if (((curlIstikamet == 0 || curlIstikamet == 1) && p2.y < 0) ||
                    ((curlIstikamet == 2 || curlIstikamet == 3) && p2.y > screenH)) {
                // p2 noktasının y si ekran dışında ise çizgiyi doğrudan backface margine kadar çiz
                backFaceMin.y = (curlIstikamet == 0 || curlIstikamet == 1) ? 0 : screenH;
                // Where the line through p1 and p2 meets the horizontal screen edge. p1.y lies
                // strictly inside the screen here while p2.y lies outside, so the divisor is never
                // zero.
                backFaceMin.x = (backFaceMin.y -p2.y) * (p2.x - p1.x) /(p2.y - p1.y) + p2.x;

                path.lineTo(backFaceMin.x, backFaceMin.y);

                // alt köşeden curl çizgisine lineto

                PointF curl_alt_cizgiye_lineto = new PointF();
                curl_alt_cizgiye_lineto.y = (curlIstikamet == 0 || curlIstikamet == 1) ? 0 : screenH;
                // Same intersection for the line through p6 and p3, so the outline follows the
                // fold line down to the edge.
                curl_alt_cizgiye_lineto.x = (curl_alt_cizgiye_lineto.y -p3.y) * (p3.x - p6.x) /(p3.y - p6.y) + p3.x;

                path.lineTo(curl_alt_cizgiye_lineto.x, curl_alt_cizgiye_lineto.y);

                // p6 ya lineto yap
                path.lineTo(p6.x, p6.y);


            } else {


                // p1 den p2 ye lineto,
                path.lineTo(p2.x, p2.y);

                // Quadratic Bezier eğrisi p2, p4, p5 noktalarıyla
                float mesafenXMin = Float.MAX_VALUE;
                boolean kenaraUlasti = false;

                // The curve is sampled in steps of 0.01. Sampling stops at the first point whose x
                // distance to p3 grows, so the curve is only traced up to the point nearest p3 in
                // x.
                for (float t = 0.01f; t < 1; t += 0.01) {

                    PointF pb = calcQuadraticBezier(t, p2, p4, p5);

                    if (((curlIstikamet == 0 || curlIstikamet == 1) && pb.y <= 0) ||
                            ((curlIstikamet == 2 || curlIstikamet == 3) && pb.y >= screenH)) {
                        // backface min noktasını tespit et ve son çizgiyi çiz
                        path.lineTo(pb.x, pb.y);
                        backFaceMin.y = (curlIstikamet == 0 || curlIstikamet == 1) ? 0 : screenH;
                        backFaceMin.x = (backFaceMin.y -p6.y) * (p6.x - p3.x) /(p6.y - p3.y) + p6.x;

                        path.lineTo(backFaceMin.x, backFaceMin.y);
                        path.lineTo(p6.x, p6.y);
                        kenaraUlasti = true;
                        break;
                    } else {
                        path.lineTo(pb.x, pb.y);

                        // p3 ile pb arasındaki mesafe küçülmeye devam ediyor mu
                        if (Math.abs(p3.x - pb.x) < mesafenXMin) {
                            mesafenXMin = Math.abs(p3.x - pb.x);
                        } else {
                            // mesafe büyümeye başladı, döngüden çık
                            break;
                        }
                    }

                }

                // kenara ulaşılmadıysa p6 ya lineto
                if (!kenaraUlasti)
                    path.lineTo(p6.x, p6.y);

            }

            if (closeCurve) {

                boolean generatedCurve2Points = false;
                float mesafenXMin = Float.MAX_VALUE;
                // p6 ya en yakın noktadan sonra curve2 noktaları path e eklenir

                for (float t = 0.1f; t < 1; t += 0.01) {
                    PointF pb2Loop = calcQuadraticBezier(t, p7, p8, p9);
                    if (generatedCurve2Points) {
                        path.lineTo(pb2Loop.x, pb2Loop.y);
                    } else {

                        // p6 ile pb2Loop arasındaki mesafe
                        if (Math.abs(p6.x - pb2Loop.x) < mesafenXMin) {
                            mesafenXMin = Math.abs(p6.x - pb2Loop.x);
                        } else {
                            generatedCurve2Points = true;
                        }
                    }
                }

            }
            return path;
        }

        public int screenW;

        int screenH;

        int minW;
        int now_x;
        int now_y;
        int delta_x;
        int delta_y;
        boolean isCurlingAnim = false;

        // sayfaya kıvrılma kenarındaki gölgelik için
        final float KAYDIR_W;

        Bitmap bm;
        Paint drawPaint;

        final Path myFgPath;
        final Path topMostPath;

        int curlIstikamet;

        private void yeniCurlingDraw(Canvas canvas) {
                if (pageCurlHwAcc)
                    yeniCurlingDrawHWAcc(canvas);
                else
                    yeniCurlingDrawSWLayer(canvas);
        }

        private void yeniCurlingDrawHWAcc(Canvas canvas) {
            canvasaBackGround(canvas);
            canvasaKaliciYaz(canvas, 0);

            // --- DEĞİŞKENLER ---
            // kıvrılan köşe, istikamete göre seçilir
            int startX = (curlIstikamet == 0 || curlIstikamet == 2) ? screenW : 0;
            int startY = (curlIstikamet == 0 || curlIstikamet == 1) ? screenH : 0;

            // walking is the x of the opposite vertical edge (0 or screenW), and walking2 is the y
            // of the opposite horizontal edge.
            int walking = Math.abs(this.screenW - startX);
            int walking2 = Math.abs(this.screenH - startY);

            int pcx = now_x + (((curlIstikamet == 0 || curlIstikamet == 2) ? -delta_x : delta_x));
            int pcy = now_y + (((curlIstikamet == 0 || curlIstikamet == 1) ? delta_y : -delta_y));

            // --- SINIRLANDIRMA ---
            if (pcy < minW * 2) {
                pcy = minW * 2;
            } else if (pcy > this.screenH - minW * 2) {
                pcy = this.screenH - minW * 2;
            }

            if (startY == 0) {
                pcy = Math.max(1, Math.min(this.screenH / 2, pcy));
            } else {
                pcy = Math.max(this.screenH / 2, Math.min(this.screenH - 1, pcy));
            }

            // --- KIVRILMA HESAPLAMALARI ---
            int dx = Math.max(1, Math.abs(pcx - startX));
            int farkY = pcy - startY;
            int dy = Math.max(1, Math.abs(farkY));

            // kıvrım çizgisinin yatay kenarı kestiği nokta
            int kesisimX = (dy * dy / dx + dx) / 2;
            if (startX != 0) {
                kesisimX = startX - kesisimX;
            }

            // kesişim ekran dışına çıktıysa dokunma noktasının x i düzeltilir
            if (kesisimX < 0 || kesisimX > this.screenW) {
                // Geometrik düzeltme
                float yCorr = startY - pcy;
                // Moves pcx so the touch point lies screenW away from the opposite corner
                // (walking, startY), which keeps the fold intersection on screen.
                pcx = Math.abs(walking - (int) Math.sqrt(this.screenW * this.screenW - yCorr * yCorr));
                dx = Math.max(1, Math.abs(pcx - startX));
                dy = Math.max(1, Math.abs(farkY));
                kesisimX = (dy * dy / dx + dx) / 2;
                if (startX != 0) {
                    kesisimX = startX - kesisimX;
                }
            }

            // kıvrım çizgisinin dikey kenarı kestiği nokta
            int kesisimY = (dx * dx / dy + dy) / 2;
            if (startY != 0) {
                kesisimY = startY - kesisimY;
            }

            // --- CONTROL POINT HESAPLAMALARI ---
            float yatayX = pcx - kesisimX;
            float yatayY = farkY;
            // The control offsets are half the distance from the touch point to each intersection,
            // negated for left or top corners so they point into the page.
            float yatayKontrolFark = (float) Math.sqrt(yatayX * yatayX + yatayY * yatayY) / 2.0F;
            if (startX == 0) {
                yatayKontrolFark = -yatayKontrolFark;
            }

            float dikeyX = pcx - startX;
            float dikeyY = pcy - kesisimY;
            float dikeyKontrolFark = (float) Math.sqrt(dikeyX * dikeyX + dikeyY * dikeyY) / 2.0F;
            if (startY == 0) {
                dikeyKontrolFark = -dikeyKontrolFark;
            }

            // --- CURL PATH ÇİZİMİ ---
            myFgPath.rewind();
            PointF p1 = new PointF(pcx, pcy);  // Dokunma noktası

            PointF p2 = new PointF((pcx + startX) / 2, (pcy + kesisimY) / 2);

            PointF p3 = new PointF(startX, kesisimY - dikeyKontrolFark);  // Bitiş noktası

            PointF c1 = new PointF(startX, kesisimY);  // Dikey kenardaki control point

            float altKontrolX = kesisimX - yatayKontrolFark;

            PointF yedekKose = null;
            PointF altKose;
            // The opposite corner stays in the clip outline only while the bottom control point
            // lies within one page width of the corner.
            if (Math.abs(altKontrolX - startX) < this.screenW) {
                altKose = new PointF(walking, startY);
            } else {
                altKose = null;
            }

            PointF p4;
            PointF p5;
            PointF c2;
            // There are three cases: the bottom control point is on screen, only the intersection
            // is on screen, or neither is. In the last case there is no bottom curve, so c2 and p5
            // are null and yedekKose stands in for the shadow corner.
            if (altKontrolX >= 0 && altKontrolX <= this.screenW) {
                p4 = new PointF(altKontrolX, startY);
                p5 = new PointF((pcx + kesisimX) / 2, (pcy + startY) / 2);
                c2 = new PointF(kesisimX, startY);
            } else if (kesisimX >= 0 && kesisimX <= this.screenW) {
                p4 = new PointF(walking, startY);
                p5 = new PointF((pcx + kesisimX) / 2, (pcy + startY) / 2);
                c2 = new PointF(kesisimX, startY);
            } else {
                p4 = new PointF(walking, startY);
                yedekKose = new PointF((pcx + kesisimX) / 2, (pcy + startY) / 2);
                c2 = null;
                p5 = null;
            }

            // kenarY sits 1/8 of the way from the vertical-edge intersection toward the touch
            // point and is pulled by twice the control offset.
            PointF kenarY = new PointF((startX * 7 + pcx) / 8, (kesisimY * 7 + pcy - dikeyKontrolFark * 2.0F) / 8.0F);

            PointF kenarX;
            boolean closeCurve;
            if (altKontrolX >= 0 && altKontrolX <= this.screenW) {
                kenarX = new PointF((kesisimX * 7 + pcx - yatayKontrolFark * 2.0F) / 8.0F, (startY * 7 + pcy) / 8);
                closeCurve = true;
            } else if (kesisimX < 0 || kesisimX > this.screenW) {
                kenarX = new PointF(walking, startY);
                closeCurve = false;
            } else {
                // yatay kenardaki eğrinin en üst noktası bulunur
                topMostPath.rewind();
                topMostPath.moveTo(walking, startY);
                topMostPath.quadTo(kesisimX, startY, (pcx + kesisimX) / 2, (pcy + startY) / 2);
                float[] topPoint = new float[2];
                // topPoint receives the x,y written by findTopPoint and becomes the end of the
                // back-face outline on the horizontal edge.
                findTopPoint(topMostPath, topPoint, kesisimX, startY);
                kenarX = new PointF(topPoint[0], topPoint[1]);
                closeCurve = true;
            }

            // The shadow under the page is skipped while the curl animates.
            if (!isCurlingAnim)
                golgeAltKisim(canvas, altKose, p4, kenarX, p5, c2, p2, kenarY, p3, c1, KAYDIR_W, curlIstikamet);

            myFgPath.moveTo(p1.x, p1.y);
            myFgPath.lineTo(p2.x, p2.y);
            myFgPath.quadTo(c1.x, c1.y, p3.x, p3.y);
            float kenarYPos = startY;
            if (Math.abs(p3.y - kenarYPos) < this.screenH)
                myFgPath.lineTo(startX, walking2);
            myFgPath.lineTo(walking, walking2);
            if (altKose != null)
                myFgPath.lineTo(altKose.x, altKose.y);
            myFgPath.lineTo(p4.x, p4.y);
            if (p5 != null)
                myFgPath.quadTo(c2.x, c2.y, p5.x, p5.y);

            canvas.save();
            // The front page is drawn only inside the region not yet curled away; save and restore
            // must stay paired.
            canvas.clipPath(myFgPath);
            canvas.drawBitmap(bm, 0, 0, drawPaint);
            PointF koseNoktasi = p5 != null ? p5 : yedekKose;
            golgeKoseBas(canvas, koseNoktasi, p1, p2, curlIstikamet);

            canvas.restore();

            // Arka yüz çizimi
            drawPaint.setColor(bm.getPixel(0, 0));

            Path edgePath = edgePathOlustur(p1, p2, kenarY, c1, p3, kenarX, p4, c2, p5, closeCurve, curlIstikamet);
            canvas.drawPath(edgePath, drawPaint);

            // arka yüzün döndürüleceği merkez
            float pcpbacix = (pcx + kesisimX) / 2.0F;
            float pcpbaciy = (pcy + startY) / 2.0F;
            // When neither point is on the horizontal edge, the opposite corner becomes the
            // rotation pivot.
            if ((altKontrolX < 0 || altKontrolX > this.screenW) && (kesisimX < 0 || kesisimX > this.screenW)) {
                pcpbacix = walking;
                pcpbaciy = kenarYPos;
            }

            float pivotFarkX = pcpbacix - pcx;
            float pivotFarkY = pcpbaciy - pcy;
            float uzunlukCurl = (float) Math.sqrt(pivotFarkX * pivotFarkX + pivotFarkY * pivotFarkY);
            // x of the touch point after rotating it onto the horizontal line through the pivot.
            float pcpbaciOnPlaneXPt = pcpbacix - uzunlukCurl;

            double aciSinus = pivotFarkY / uzunlukCurl;
            // asin only covers -90..90 degrees, so 180 minus the angle is used when the pivot is
            // left of the touch point.
            float pcToPbaci_Aci = (float) Math.toDegrees(Math.asin(aciSinus));
            if (pcpbacix < pcx)
                pcToPbaci_Aci = (float) Math.toDegrees(Math.PI - Math.asin(aciSinus));

            canvas.save();
            canvas.clipPath(edgePath);

            // The bitmap is rotated about the pivot, then mirrored about the canvas center. Each
            // corner needs its own offset, and left corners add 180 degrees.
            if (curlIstikamet == 0) {
                canvas.rotate(pcToPbaci_Aci, pcpbacix, pcpbaciy);
                /* Centered view */
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, -pcpbaciOnPlaneXPt, pcpbaciy - this.screenH, drawPaint);
            } else if (curlIstikamet == 2) {
                canvas.rotate(pcToPbaci_Aci, pcpbacix, pcpbaciy);
                /* Centered view */
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, -pcpbaciOnPlaneXPt, pcpbaciy, drawPaint);
            } else if (curlIstikamet == 1) {
                canvas.rotate(pcToPbaci_Aci + 180.0F, pcpbacix, pcpbaciy);
                /* Centered view */
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, this.screenW - pcpbacix - uzunlukCurl, pcpbaciy - this.screenH, drawPaint);
            } else if (curlIstikamet == 3) {
                canvas.rotate(pcToPbaci_Aci + 180.0F, pcpbacix, pcpbaciy);
                /* Centered view */
                canvas.scale(-1, 1, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, this.screenW - pcpbacix - uzunlukCurl, pcpbaciy, drawPaint);
            }
            // A white veil lightens the back face: alpha 160 in day mode, 60 at night.
            if (gunduzModu)
                canvas.drawARGB(160, 255, 255, 255);
            else
                canvas.drawARGB(60, 255, 255, 255);
            canvas.restore();

            // Arka yüzün bitiş kenarı çizimi
            canvas.save();
            canvas.clipPath(edgePath);

            golgeEdgeBas(canvas, KAYDIR_W, kenarX, kenarY, curlIstikamet);

            canvas.restore();

        }
    }


}
