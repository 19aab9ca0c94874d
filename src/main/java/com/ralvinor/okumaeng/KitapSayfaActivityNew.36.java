package com.ralvinor.okumaeng;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements
        SplashComm, SpeechComm,
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator,

        AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface
{
    public static class DrawableVars {
        static Drawable prog_mark2;
        static Drawable prog_mark;
        static Drawable kitap_mark2;
        static Drawable kitap_mark;
        static Drawable not_mark;
        static Drawable golgeDrawable, closeDrawable1;
        static Drawable textSelectDrawable;
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSolGece;
        static Drawable ilkAcilisKitapResmi;
    };
    static boolean gunduzModu=true;
    static float metricsDensity;
    Handler handler3 = new Handler();
    int ilkAnimasyonAlpha;
    int ilkAcilis;
    final Runnable rn_ilkAnimasyon;
    /**
     * Page view that picks one drawing mode per frame. The first-open states (ilkAcilis 0 and 1)
     * are checked before zoom, curl and scroll, so they hide every other mode.
     */
    public class SampleView extends View {
        boolean isCurling=false;
        boolean altUstModu=false;
        boolean isFling;
        final float GOLGE_WIDTH;

        boolean vurguVar;
        public String fileName;
        public int now_x_lugat;
        int screenH;
        public int screenW;
        Bitmap bm;
        Drawable bmDrawable;
        Paint drawPaint;
        float scaleFact;
        public int kaydirmaY;
        boolean kaydirmaSuruyor;
        boolean ciftParmak;
        public boolean elleKaydirmaYapiliyor;
        public boolean elleSayfaKaydirildi;
        boolean sayfaSonHareket;
        int now_x;
        Bitmap bm_shadow1,bm_shadow2;

        @Override
        protected void onDraw(Canvas canvas) {
            // First frame only: the cover is drawn as the largest centred square. Then the state
            // moves to 1, and rn_ilkAnimasyon is posted after 100 ms to run the next steps.
            if (ilkAcilis==0) {
                DrawableVars.ilkAcilisKitapResmi = ContextCompat.getDrawable(getApplicationContext(), OkumaBaseActivity.fileNameToResim(fileName, false));
                // For example, with screenW=1080 and screenH=1920, cnt=1080 and the bounds are
                // (0,420,1080,1500). In landscape, the square is centred horizontally instead.
                int cnt = Math.min(screenH, screenW);
                if (cnt == screenW)
                    DrawableVars.ilkAcilisKitapResmi.setBounds(0, (screenH - cnt) / 2, cnt, (screenH + cnt) / 2);
                else
                    DrawableVars.ilkAcilisKitapResmi.setBounds((screenW - cnt) / 2, 0, (screenW + cnt) / 2, cnt);
                DrawableVars.ilkAcilisKitapResmi.setAlpha(ilkAnimasyonAlpha);
                canvas.drawColor(Color.WHITE);
                DrawableVars.ilkAcilisKitapResmi.draw(canvas);
                ilkAcilis = 1;
                handler3.postDelayed(rn_ilkAnimasyon, 100);
            } else if (ilkAcilis == 1) {
                // State 1 redraws the drawable made in state 0, so state 0 must always run first.
                canvas.drawColor(Color.WHITE);
                DrawableVars.ilkAcilisKitapResmi.draw(canvas);
            } else if (ciftParmak) {
                if (this.bm == null) return;
                canvasaBackGround(canvas);
                // The pivot is the top centre, so zooming keeps the top edge fixed and grows
                // equally to both sides.
                canvas.scale(scaleFact, scaleFact, screenW / 2, 0);
                if (drawPaint == null) {
                    drawPaint = new Paint();
                }
                canvas.drawBitmap(this.bm, 0, 0, drawPaint);
            } else if (isCurling) {
                if (bm == null)
                    return;
                canvas.drawColor(Color.WHITE);
                if (drawPaint == null) {
                    drawPaint = new Paint();
                    drawPaint.setAntiAlias(false);
                }
                yeniCurlingDraw(canvas);
            }
            else if (kaydirmaSuruyor && kaydirmaTuru == 1) {//scroll
                if (this.bm == null)
                    return;
                // The old page bitmap fills the view. The new content is drawn only above
                // kaydirmaY, then the clip is restored so the 30 dp shadow below the seam is not
                // clipped.
                canvas.drawBitmap(this.bm, 0, 0, null);
                canvas.save();
                canvas.clipRect(0, 0, screenW, kaydirmaY);
                canvasaBackGround(canvas);
                canvasaKaliciYaz(canvas, 0);
                canvas.restore();
                DrawableVars.golgeDrawable.setBounds(0, kaydirmaY, screenW, (int) (kaydirmaY + 30 * metricsDensity));
                DrawableVars.golgeDrawable.draw(canvas);
            } else {
                canvasaBackGround(canvas);
                // d = now_x - now_x_lugat is the drag offset. The live content is drawn one screen
                // width beside the dragged bitmap. For example, with screenW=1080 and d=300, it is
                // drawn at -780 and bm at 300.
                if (elleSayfaKaydirildi && sayfaAnimasyonNo1 == 3) {//eğer döngüye göre bir sonraki ya da önceki sayfa görüntülenecek ise
                    if ((now_x-now_x_lugat) > 0) {//önceki
                        canvasaKaliciYaz(canvas, now_x - now_x_lugat - screenW);
                    } else {//sonraki
                        canvasaKaliciYaz(canvas, screenW + now_x - now_x_lugat);
                    }
                } else {
                    canvasaKaliciYaz(canvas, 0);
                }
                //yön işareti
                if (OkumaBaseActivity.sayfadaYonIsaretiVar && !altUstModu && !kaydirmaSuruyor && !elleKaydirmaYapiliyor && !elleSayfaKaydirildi && !isFling && !sayfaSonHareket && !vurguVar) {
                    // The marker is 6*cnt1 wide and 10*cnt1 tall. With a short side of 1080,
                    // cnt1=18, which gives a 108x180 px box in a bottom corner. Right-to-left
                    // books get it at the bottom left.
                    int cnt1 = Math.min(screenH, screenW) / 60;
                    if (sagdanSola(fileName)) {
                        Drawable drawable1;
                        if (gunduzModu)
                            drawable1 = DrawableVars.sayfaYonIsaretiDrawableSol;
                        else
                            drawable1 = DrawableVars.sayfaYonIsaretiDrawableSolGece;
                        // The resource fallback is not stored in DrawableVars, so while the cache
                        // is null it is fetched on every draw.
                        if (drawable1 == null) {
                            if (gunduzModu)
                                drawable1 = getResources().getDrawable(R.drawable.kenarlik5_ters);
                            else
                                drawable1 = getResources().getDrawable(R.drawable.kenarlik5_ters_beyaz);
                        }
                        if (drawable1 != null) {
                            drawable1.setBounds(0, screenH - cnt1 * 10, cnt1 * 6, screenH);
                            drawable1.draw(canvas);
                        }
                    } else {
                        Drawable drawable2;
                        if (gunduzModu)
                            drawable2 = DrawableVars.sayfaYonIsaretiDrawableSag;
                        else
                            drawable2 = DrawableVars.sayfaYonIsaretiDrawableSagGece;
                        if (drawable2 == null) {
                            if (gunduzModu)
                                drawable2 = getResources().getDrawable(R.drawable.kenarlik5);
                            else
                                drawable2 = getResources().getDrawable(R.drawable.kenarlik5_beyaz);
                        }
                        if (drawable2 != null) {
                            drawable2.setBounds(screenW - cnt1 * 6, screenH - cnt1 * 10, screenW, screenH);
                            drawable2.draw(canvas);
                        }
                    }
                }
                if (this.elleSayfaKaydirildi) {//elle sayfa kaydırıldığında resmi aktar.
                    if (this.bm == null)
                        return;
                    if (OkumaBaseActivity.sayfaAnimasyonNo1 == 4 && bmDrawable != null) {
                        // Integer maths: alpha falls from 255 toward 55 as |d| reaches screenW.
                        // For example, d=540 and screenW=1080 give 255-100=155.
                        bmDrawable.setAlpha(255 - Math.abs(((now_x - now_x_lugat) * 200) / screenW));
                        bmDrawable.setBounds(this.now_x - now_x_lugat, 0, this.now_x - now_x_lugat + screenW, screenH);
                        bmDrawable.draw(canvas);
                    } else canvas.drawBitmap(this.bm, now_x - now_x_lugat, 0, null);
                }
            }
        }

        /**
         * With meshWidth 1, each row has two vertices of two floats, so vs1 holds 4 floats per
         * row. vs1.length must be a multiple of 4 and at least 8. The shadow bitmaps are decoded
         * once and kept.
         */
        void drawBmpMesh(Canvas canvas, float[] vs1, int i) {
            int enine = 1;
            int boyuna = vs1.length/4-1;
            if (i==0) {
                if (bm_shadow1 == null) bm_shadow1 = BitmapFactory.decodeResource(getResources(), R.drawable.golge3);
                canvas.drawBitmapMesh(bm_shadow1, enine, boyuna, vs1, 0, null, 0, null);
            } else {
                if (bm_shadow2 == null) bm_shadow2 = BitmapFactory.decodeResource(getResources(), R.drawable.golge4);
                canvas.drawBitmapMesh(bm_shadow2, enine, boyuna, vs1, 0, null, 0, null);
            }
        }

        /**
         * The corner number picks the edges. Corners 0 and 1 use the bottom edge (h1=screenH),
         * corners 0 and 2 use the right edge (kc=screenW), and the others use 0. s2 and f2 must
         * differ in both x and y, or the divisions give infinity or NaN.
         */
        void golgeEdgeBas(Canvas canvas, float shadowMargin, PointF s2, PointF f2, int sayfaKoseNo) {
            float[] vs1;
            //s2 ve f2 den geçen doğrunun ekranın yatay (h1) ve dikey (kc) kenarlarıyla kesişimi
            float h1 = 0;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 1) h1 = screenH;
            float x = (h1 - s2.y)*(s2.x-f2.x)/(s2.y - f2.y) + s2.x;
            float kc = 0;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 2) kc = screenW;
            float y = (s2.y - f2.y)*(kc-s2.x)/(s2.x-f2.x) + s2.y;

            float marginX;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 2) marginX = shadowMargin;
            else marginX = -shadowMargin;
            // The margin moves toward the page interior: x is flipped for corners 1 and 3, and y
            // for corners 2 and 3.
            if (sayfaKoseNo != 0 && sayfaKoseNo != 1) shadowMargin = -shadowMargin;

            //gölge genişliğinin eksenlerdeki karşılığı
            double cdeg = Math.atan((s2.y - f2.y)/(s2.x - f2.x));
            // These are the axis spans of a strip GOLGE_WIDTH wide measured perpendicular to the
            // line. At 45° with GOLGE_WIDTH=20, both are about 28.3.
            float golgeX = Math.abs((float) (GOLGE_WIDTH / Math.sin(cdeg)));
            float golgeY = Math.abs((float) (GOLGE_WIDTH / Math.cos(cdeg)));
            if (sayfaKoseNo == 0 || sayfaKoseNo == 2) golgeX = -golgeX;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 1) golgeY = -golgeY;

            float golgeX2 = 0;
            // If the line leaves past the top or bottom by more than the shadow width, its end is
            // clamped there and x is recomputed. The second end then widens horizontally instead
            // of vertically.
            if ((sayfaKoseNo == 0 || sayfaKoseNo == 1) && y < -GOLGE_WIDTH) {//ekranın üst kenarı aşılıyor
                y = -GOLGE_WIDTH;
                kc = f2.x + (y - f2.y)*(f2.x-s2.x)/(f2.y - s2.y);
                golgeX2 = golgeX;
                golgeY = 0;
            } else if ((sayfaKoseNo == 2 || sayfaKoseNo == 3) && y > screenH + GOLGE_WIDTH) {//ekranın alt kenarı aşılıyor
                y = screenH + GOLGE_WIDTH;
                kc = f2.x + (y - f2.y)*(f2.x-s2.x)/(f2.y - s2.y);
                golgeX2 = golgeX;
                golgeY = 0;
            }

            // Two rows of two vertices: row 0 is at the horizontal edge and row 1 at the vertical
            // edge. Within each row, the inner point comes first and the outer one second.
            vs1 = new float[4*2];
            vs1[0] = x + marginX;
            vs1[1] = h1 + shadowMargin;
            vs1[2] = vs1[0] + golgeX;
            vs1[3] = vs1[1];
            vs1[4] = kc + marginX;
            vs1[5] = y + shadowMargin;
            vs1[6] = vs1[4] + golgeX2;
            vs1[7] = vs1[5] + golgeY;

            drawBmpMesh(canvas,vs1,0);
        }
        void golgeKoseBas(Canvas canvas, PointF s0, PointF f0, PointF f2, int sayfaKoseNo) {
            float[] vs1;

                // Both branches build 12 floats, which is 3 mesh rows. Rows run through the
                // horizontal edge, the corner f0 with its offset corner, and the vertical edge.
                if (f0.x != s0.x && f0.y != f2.y) {
                    //s0-f0 kenarı için gölge genişliği
                    double cdeg = Math.atan((f0.x - s0.x)/(s0.y - f0.y));
                    float golge = Math.abs((float) (GOLGE_WIDTH / (Math.cos(cdeg))));
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 2)
                        golge = -golge;
                    float a0, b0;
                    a0 = s0.x + golge;
                    b0 = s0.y;
                    float a1, b1;
                    a1 = f0.x + golge;
                    b1 = f0.y;

                    //f0-f2 kenarı için gölge genişliği
                    double cdeg2 = Math.atan((f2.y - f0.y)/(f2.x - f0.x));
                    float golgeX = Math.abs((float) (GOLGE_WIDTH / Math.sin(cdeg2)));
                    float golgeY = Math.abs((float) (GOLGE_WIDTH / Math.cos(cdeg2)));
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 2) golgeX = -golgeX;
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 1) golgeY = -golgeY;
                    float a2, b2;
                    a2 = f2.x;
                    b2 = f2.y + golgeY;
                    float a3, b3;
                    a3 = f0.x;
                    b3 = f0.y + golgeY;

                    //kaydırılmış iki kenarın kesişim noktası
                    float dy = b1 - b0;
                    float dx = a1 - a0;
                    float dx2 = a3 - a2;
                    float m1 = dy * dx2;
                    float m2 = (b3 - b2) * dx;
                    float rx, ry;
                    rx = (m1 * a1 - a3 * m2 + dx2 * dx * (b3 - b1)) / (m1 - m2);
                    ry = dy * (rx - a1) / dx + b1;

                    //s0-f0 doğrusunun ekranın yatay kenarıyla kesişimi
                    float h0;
                    // The edge lines are extended one shadow width past the screen, so the
                    // shadow's end never shows.
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 1) h0 = screenH + GOLGE_WIDTH;
                    else h0 = -GOLGE_WIDTH;
                    float x0 = (h0 - s0.y) * (s0.x - f0.x) / (s0.y - f0.y) + s0.x;

                    //f0-f2 doğrusunun ekranın dikey kenarıyla kesişimi
                    float kc;
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 2) kc = screenW + GOLGE_WIDTH;
                    else kc = -GOLGE_WIDTH;
                    float y2 = (f2.y - f0.y) * (kc - f2.x) / (f2.x - f0.x) + f2.y;
                    float golgeX2 = 0;
                    if ((sayfaKoseNo == 0 || sayfaKoseNo == 1) && y2 < -GOLGE_WIDTH) {//üst dışında
                        y2 = -GOLGE_WIDTH;
                        kc = (y2 - f2.y) * (f2.x - f0.x) / (f2.y - f0.y) + f2.x;
                        golgeX2 = golgeX;
                        golgeY = 0;
                    } else if ((sayfaKoseNo == 2 || sayfaKoseNo == 3) && y2 > screenH + GOLGE_WIDTH) {//alt dışında
                        y2 = screenH + GOLGE_WIDTH;
                        kc = (y2 - f2.y) * (f2.x - f0.x) / (f2.y - f0.y) + f2.x;
                        golgeX2 = golgeX;
                        golgeY = 0;
                    }

                    vs1 = new float[6 * 2];
                    vs1[0] = x0;
                    vs1[1] = h0;
                    vs1[2] = x0 + golge;
                    vs1[3] = h0;
                    vs1[4] = f0.x;
                    vs1[5] = f0.y;
                    vs1[6] = rx;
                    vs1[7] = ry;
                    vs1[8] = kc;
                    vs1[9] = y2;
                    vs1[10] = kc + golgeX2;
                    vs1[11] = y2 + golgeY;

                } else {
                    float h1 = 0;
                    float m1, m2;
                    float x1;
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 2) {
                        m1 = -GOLGE_WIDTH;
                        x1 = screenW;
                    }
                    else {
                        m1 = GOLGE_WIDTH;
                        x1 = 0;
                    }
                    if (sayfaKoseNo == 0 || sayfaKoseNo == 1) {
                        h1 = screenH;
                        m2 = -GOLGE_WIDTH;
                    } else {
                        m2 = GOLGE_WIDTH;
                    }

                    vs1 = new float[4*3];
                    vs1[0] = f0.x;
                    vs1[1] = h1;
                    vs1[2] = f0.x + m1;
                    vs1[3] = h1;
                    vs1[4] = f0.x;
                    vs1[5] = f0.y;
                    vs1[6] = f0.x + m1;
                    vs1[7] = f0.y + m2;
                    vs1[8] = x1;
                    vs1[9] = f0.y;
                    vs1[10] = x1;
                    vs1[11] = f0.y + m2;
                }


            drawBmpMesh(canvas,vs1,1);
        }

        /**
         * B(t) = (1-t)²p0 + 2(1-t)t·p1 + t²p2. At t=0.5, the weights are 0.25, 0.5 and 0.25. A
         * null p1 or p2 is treated as the origin; p0 must not be null.
         */
        PointF calcQuadraticBezier(float t, PointF p0, PointF p1, PointF p2) {
            float a, b, c;
            if (p1 == null) p1 = new PointF(0,0);
            if (p2 == null) p2 = new PointF(0,0);
            a = (float) Math.pow(1 - t, 2);
            b = 2 * (1 - t) * t;
            c = (float) Math.pow(t, 2);
            PointF p = new PointF();
            p.x =  a * p0.x + b*p1.x + c*p2.x ;
            p.y =  a * p0.y + b*p1.y + c*p2.y ;
            return p;
        }

        /**
         * Builds a polyline of x,y pairs along the page's lower fold, then turns each point into
         * an inner and an outer vertex. s1 is read even when s0 is null, so it must not be null.
         */
        void golgeAltKisim(Canvas canvas, PointF s0, PointF s1, PointF edgePoint1, PointF f1, PointF edgeNormal1, PointF s2, PointF edgePoint2, PointF f2, PointF pAltK2, float shadowMargin, int sayfaKoseNo) {
            float x1, y1, x3, y3;
            float[] vs1;
            List<Float> points = new ArrayList<>();
            if (s0!=null && s1.y < screenH) {
                points.add(s0.x);
                points.add(s0.y);
            }
            //ilk eğri, kenar noktasına yaklaştığı sürece ekleniyor
            float dist_min = Float.MAX_VALUE;
            // Float steps of 0.01 give about 100 samples. The first sample is always added because
            // any distance is below MAX_VALUE. Sampling stops once the y distance to edgePoint1
            // stops shrinking.
            for (float t = 0.0F; t < 1.0F; t = (float) (t + 0.01)) {
                PointF p12;
                p12 = calcQuadraticBezier(t, s1, edgeNormal1, f1);
                if (!(Math.abs(edgePoint1.y - p12.y) < dist_min)) break;
                dist_min = Math.abs(edgePoint1.y - p12.y);
                points.add(p12.x);points.add(p12.y);
            }
            //kenar ekran dışına taşıyorsa ekran sınırında kesiliyor, yoksa ikinci eğri ekleniyor
            if ((sayfaKoseNo == 0 || sayfaKoseNo == 1) && edgePoint2.y < 0) {
                float yaltkenar = -GOLGE_WIDTH;
                points.add((yaltkenar - edgePoint1.y) * (edgePoint1.x - edgePoint2.x) / (edgePoint1.y - edgePoint2.y) + edgePoint1.x);
                points.add(yaltkenar);
            } else if ((sayfaKoseNo == 2 || sayfaKoseNo == 3) && edgePoint2.y > screenH) {
                float yaltkenar = screenH + GOLGE_WIDTH;
                points.add((yaltkenar - edgePoint1.y) * (edgePoint1.x - edgePoint2.x) / (edgePoint1.y - edgePoint2.y) + edgePoint1.x);
                points.add(yaltkenar);
            } else {
                points.add(edgePoint2.x);
                points.add(edgePoint2.y);
                float dist1 = Float.MAX_VALUE;
                boolean egriBulundu = false;
                // Samples are skipped while they approach edgePoint2 in x. From the first one past
                // that point, samples are added until the curve leaves the right or top of the
                // screen.
                for (float t = 0.0F; t < 1.0F; t = (float) (t + 0.01)) {
                    PointF p12;
                    p12 = calcQuadraticBezier(t, s2, pAltK2, f2);
                    if (egriBulundu) {
                        points.add(p12.x);points.add(p12.y);
                        if (p12.x >= screenW || p12.y <= -GOLGE_WIDTH) break;
                    } else if (Math.abs(edgePoint2.x - p12.x) < dist1) {//kenar noktasına en yakın yer aranıyor
                        dist1 = Math.abs(edgePoint2.x - p12.x);
                    } else {
                        points.add(p12.x);points.add(p12.y);
                        egriBulundu = true;
                    }
                }
            }

            if (sayfaKoseNo == 0 || sayfaKoseNo == 2) x1=-shadowMargin;
            else x1 = shadowMargin;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 1) y1 = -shadowMargin;
            else y1 = shadowMargin;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 2) x3 = GOLGE_WIDTH;
            else x3 = -GOLGE_WIDTH;
            if (sayfaKoseNo == 0 || sayfaKoseNo == 1) y3 = GOLGE_WIDTH;
            else y3 = -GOLGE_WIDTH;

            // Each point takes 2 floats and gives 4 floats (two vertices), so the length is
            // points.size()*2. There are always at least the first sample and one edge point, so
            // at least 2 rows.
            vs1 = new float[(int) (points.size() * 2)];
            for (int i = 0,k=0,l=1; i < points.size(); i=i+2) {
                // For a point (px,py), the row is [px+x1, py+y1, px+x1+x3, py+y1+y3].
                vs1[k+i*2] = points.get(i) + x1;
                vs1[l+i*2] = points.get(i+1) + y1;
                vs1[k+i*2+2] = points.get(i) + x3 + x1;
                vs1[l+i*2+2] = points.get(i+1) + y3 + y1;
            }

            drawBmpMesh(canvas,vs1,0);
        }
    }
}
