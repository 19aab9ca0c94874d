package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.sohtree.slidinguppanel.SlidingUpPanelLayout;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.CumleSec;
import com.ralvinor.okumaeng.genel.LineWordNo;
import com.ralvinor.okumaeng.genel.LinesType;
import com.ralvinor.okumaeng.genel.Notlar;
import com.ralvinor.okumaeng.genel.SayacClass;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface{

    static float metricsDensity;
    boolean closeDrawVar;
    DersNotData dersNotClass;
    int doubleTapTimeOut;
    int drawWidth;
    boolean landsNavBarSagda;
    private SlidingUpPanelLayout mLayout;
    LinearLayout mainLinearContainer;
    int maxFlingSpeed;
    PBilgiClass pBilgi;
    boolean secimModu;
    PopupWindow secimPopupWindow;
    ImageView slidingMenuHideCollapse;
    SeslendirmeTakipClassNew takipClassNew;
    int touchSlop;
    Handler handler3 = new Handler();
    int osmLatSecimVarInt;
    boolean dipNotGizle;
    int sayfaModu;
    int ilkAcilis;
    SampleView sw1, sw2;
    boolean lugataBasildi;
    boolean lugataBasKaldirildi;
    Handler handler2;
    final Runnable rn2;

    public class SampleView extends View {
        public String fileName;
        public int first_y, screenW, now_x_lugat, now_y_lugat, kaydirmaY;

        public QLugatClass qLugatClass;
        int now_x = 0;
        int now_y = 0;
        private long lugatLastClick;

        int isaretNo, isaretNoEski, vurguX1, vurguY1, vurguX2, vurguY2, vurgu1_pIndx, vurgu2_pIndx, vurguSatirNo1, vurguSatirNo2, okPixelFarki, basOkX, sonOkX, basOkY, sonOkY;
        boolean vurguVar, kaydirmaSuruyor, lugatKelimeBoyamaVar, hasiyeAcKapaBasildi, butonaBasildi;
        NotlarList kitapNotlarList;
        int osmSize, arabSize, latinSize, screenH, upDownIstikamet = 0, minW, swNo, butonaBasildiSatirNo;
        int kaydirmaYonu;
        public boolean elleKaydirmaYapiliyor, elleSayfaKaydirildi;
        boolean sagdanSolaIlk, sagdanSolaMove, isCurling=false, flingerStopped, enBasEnSon, speakIptalEdildi, touchLock=false;
        int curlIstikamet;
        VelocityTracker vt;
        double ilkDist, oldDist, latinArabScale;
        float scaleFact;
        int mOldMovementx;

        boolean ciftParmakKilidi=false, ciftParmak, ucuncuParmak;
        boolean curlingSoldanSagaNow=true, curlingSoldanSagaInit=true;
        int curlingOldX=0;
        LugatBas lugatBas= new LugatBas();

        VurgularList kitapVurgularList;
        LinesTypeListe lines2;
        boolean isFling;
        int delta_x=0, delta_y=0, formatTaraInnerIndx;
        CumleSec cumleSec = new CumleSec();
        boolean altUstModu = false;
        byte buff[];
        float first_down_x, first_down_y;
        Handler doubleHandler = new Handler();
        boolean doubleTapYapildi = false;
        long gecenTime;
        final Runnable rn3;

        /**
         * Starts a manual vertical scroll. It cancels a pending rn2, closes the word popup and
         * turns off sesTakibiYap before the scroll offset is set up.
         */
        void altUstKaydir(){
            lugataBasKaldirildi = true;
            lugatBas.hepsiniSifirla();
            handler2.removeCallbacks(rn2);
            if (qLugatClass.popUpIsShowing()) qLugatClass.dismissPopup();
            elleKaydirmaYapiliyor = true;
            now_y_lugat = now_y;
            upDownIstikamet = 0;
            if(takipClassNew!=null) takipClassNew.sesTakibiYap = false;
            duzeltmeHesapla();
            elleSatirInit();
        }

        /**
         * Marks a margin or button press and cancels any pending rn2, so the press is not taken as
         * a word lookup.
         */
        void butonaBasildiTrueYap(){
            butonaBasildi = true;
            lugataBasKaldirildi = true;
            lugatBas.hepsiniSifirla();
            handler2.removeCallbacks(rn2);
        }

        /**
         * A handle above the first shown line maps to -1, and one below the last shown line maps
         * to getSize(). Both mean off-screen.
         */
        void oklarinSatirNoBul(){
            if(vurgu1_pIndx < lines2.getMadde(0).satirBasIndx) vurguSatirNo1 = -1;
            else if(vurgu1_pIndx > lines2.getSonMadde().satirSonIndx) vurguSatirNo1 = lines2.getSize();
            else vurguSatirNo1 = indxToLineWord(vurgu1_pIndx).lineNo;

            if(vurgu2_pIndx < lines2.getMadde(0).satirBasIndx) vurguSatirNo2 = -1;
            else if(vurgu2_pIndx > lines2.getSonMadde().satirSonIndx) vurguSatirNo2 = lines2.getSize();
            else vurguSatirNo2 = indxToLineWord(vurgu2_pIndx).lineNo;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false does not consume the down, so the rest of this gesture is not
            // delivered to the view.
            if (ilkAcilis < 2 || touchLock) {
                return false;
            }

            // 60 dp converted to px. At density 2.0 this is 120 px.
            final int Y_GIZLE_LIMIT = (int) (60 * metricsDensity);
            if(dersNotClass !=null && dersNotClass.dersNotPopup!=null && dersNotClass.dersNotPopup.isShowing() && dersNotClass.dersNotPopup.getHeight() > Y_GIZLE_LIMIT) {
                // With no group chosen and more than one data entry, the popup stays expanded and
                // a hint is shown. Either way the touch is not consumed.
                if(dersNotClass.enSonSecilenName.equals("") && dersNotClass.data.length > 1) {
                    Toast.makeText(KitapSayfaActivityNew.this, getString(R.string.bir_grup_secin), Toast.LENGTH_SHORT).show();
                }else{
                    dersNotClass.dersNotPopupDaralt(false);
                }
                return false;
            }

            // While a selection has no highlight, any touch ends selection mode.
            if(secimModu && !vurguVar) {secimModuBitti(); return false;}

            final int aksiyon = event.getAction();

            now_x = (int) event.getX();
            now_y = (int) event.getY();

            // touch outside the view: finish any running scroll or page turn
            if (now_y < 0 || now_y > screenH || now_x < 0 || now_x > screenW){
                lugatBas.hepsiniSifirla();

                // Only a move that leaves the view finishes a scroll or page turn here. Other
                // actions outside the view just reset the press state.
                if (aksiyon == MotionEvent.ACTION_MOVE){
                    if(!isCurling && !elleSayfaKaydirildi) {
                        if(this.elleKaydirmaYapiliyor){
                            this.elleKaydirmaYapiliyor = false;
                            lugatBas.hepsiniSifirla();
                            if (vt == null) { vt = VelocityTracker.obtain(); }
                            vt.addMovement(event);
                            // The velocity is in px per second, capped at maxFlingSpeed.
                            vt.computeCurrentVelocity(1000, maxFlingSpeed);
                            // kaydirmaYonu is 2 after an upward direction (upDownIstikamet 1),
                            // otherwise 1.
                            kaydirmaYonu = upDownIstikamet == 1?2:1;
                            elleKaydirHareketTamamla(vt.getYVelocity());
                            // The tracker is recycled and nulled, so the next gesture obtains a
                            // fresh one.
                            vt.recycle();
                            vt = null;
                        }
                    } else {
                        sayfaSesiCikar();
                        if(isCurling) rn4RunnableBaslat();
                        else handler3.post(rn3);
                    }
                }

                lugataBasKaldirildi = true;
                handler2.removeCallbacks(rn2);
                // A zero gecenTime makes the next down's time difference huge, so it cannot count
                // as the second tap of a double tap.
                gecenTime = 0;
                return false;
            }

            if (getSupportActionBar() != null && !getSupportActionBar().isShowing()) {
                // && binds tighter than ||. The top 10 px are always ignored while the action bar
                // is hidden. The bottom 10 px are ignored only when the lands resource is false,
                // or when it is true and the navigation bar is not on the right.
                if (now_y < 10 || now_y > screenH -10 && (!getResources().getBoolean(R.bool.lands) || getResources().getBoolean(R.bool.lands) && !landsNavBarSagda)) {
                    return false;
                }
            }

            if(kaydirmaSuruyor) {
                kaydirmaDialog(true);
                return false;
            }

            // drawWidth is 1/18 of the shorter side. For example 1080x1920 gives 60.
            drawWidth = Math.min(screenW, screenH)/18;

            //secim mod
            if (!vurguVar && !butonaBasildi && ((aksiyon & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN)) {
                aktifSayfaSec(swNo);
                if(elleSayfaKaydirildi || isCurling || elleKaydirmaYapiliyor){return true;
                }else if (altUstModu) {
                    sayfaModunaGec(0);
                    handler2.removeCallbacks(rn2); ciftParmakKilidi = true;
                    return true;
                } else if (event.getPointerCount() == 2) {
                    // The pinch distance is the larger of the vertical and horizontal finger gaps,
                    // not the straight-line distance. ilkDist stays fixed as the reference for
                    // scaleFact.
                    oldDist = ilkDist = Math.max(Math.abs(event.getY(0) - event.getY(1)),
                            Math.abs(event.getX(0) - event.getX(1)));
                    // The ratio is saved before scaling so the other size can be derived
                    // afterwards. For example arab 40 and latin 20 give 2.0.
                    latinArabScale = (float)arabSize/latinSize;
                    ciftParmakBmpDoldur();
                    lugataBasKaldirildi = true;
                    lugatBas.hepsiniSifirla();
                    handler2.removeCallbacks(rn2); ciftParmak = true;
                }
                return true;
            }

            if (aksiyon == MotionEvent.ACTION_DOWN) {
                // While the panel is expanded or anchored, downs are consumed but not handled.
                if(mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN)return true;

                butonaBasildi = false;
                // -1 marks that no move has been seen yet in this gesture.
                first_down_x = first_down_y = -1;
                aktifSayfaSec(swNo);

                if(ciftParmakKilidi) return true;

                if(vurguVar){
                    // The hit box of a handle is btnSize + 5 px either side of its x, and from 5
                    // px above its y to 2*btnSize + 5 px below (14/7 = 2). With btnSize 72 that is
                    // x ±77 and y from -5 to +149.
                    int btnSize = Math.min(screenW, screenH)/15;
                    isaretNo = 0;
                    if (now_x >= basOkX - btnSize - 5 && now_x <= basOkX + btnSize + 5) {
                        if (now_y >= basOkY - 5 && now_y <= (basOkY + btnSize*14/7 + 5)) {
                            isaretNo = 1;
                            // Keeps the offset between the finger and the handle top, so the
                            // handle does not jump to the finger during the drag.
                            okPixelFarki = now_y - basOkY;
                        }
                    }

                    // The start handle is tested first, so it wins where the two hit boxes
                    // overlap.
                    if (isaretNo == 0 && now_x >= sonOkX - btnSize - 5 && now_x <= sonOkX + btnSize + 5) {
                        if (now_y >= sonOkY - 5 && now_y <= (sonOkY + btnSize*14/7 + 5)) {
                            isaretNo = 2;
                            okPixelFarki = now_y - sonOkY;
                        }
                    }
                    if (qLugatClass.popUpIsShowing()) qLugatClass.dismissPopup();

                    // A touch away from both handles restarts the rn2 post, with the press flags
                    // reset.
                    if(isaretNo ==0){
                        handler2.removeCallbacks(rn2);
                        lugataBasildi = true;
                        lugataBasKaldirildi = false;
                        lugatBas.hepsiniSifirla();
                        handler2.post(rn2);
                    }

                    return true;
                }

                enBasEnSon = false;
                long timeDif = event.getEventTime() - gecenTime;
                // A double tap is a second down within doubleTapTimeOut, in the middle third
                // horizontally and above the bottom quarter.
                if(timeDif <= doubleTapTimeOut &&
                        now_x >= screenW/3 && now_x <= screenW*2/3
                        && now_y<(screenH*3)/4) {

                    // Downs closer than 50 ms to the previous one are dropped without updating
                    // gecenTime, so they neither start nor end a double tap.
                    if(timeDif < 50) return false;
                    // This second down within doubleTapTimeOut cancels the single-tap
                    // rnDoubleTouch that ACTION_UP delayed by doubleTapTimeOut + 15, so a double
                    // tap never also runs the single-tap action.
                    doubleHandler.removeCallbacks(rnDoubleTouch);
                    doubleTapYapildi = true;
                    tamEkranYap();
                    return false;
                } else{
                    doubleTapYapildi = false;

                    gecenTime =event.getEventTime()  ;
                    // first_y is stored relative to the current kaydirmaY offset.
                    first_y = (int)(event.getY() - kaydirmaY);
                    lugataBasildi =true;
                    mOldMovementx = now_x_lugat = now_x;
                    now_y_lugat = now_y;

                    if (vt == null) {
                        vt = VelocityTracker.obtain();
                    } else {
                        vt.clear();
                    }
                    vt.addMovement(event);
                    lugataBasKaldirildi = false;
                    //sağdan sayfa çevirme
                    {
                        // curlIstikamet encodes the quadrant of the down: 0 bottom-right, 2
                        // top-right, 1 bottom-left, 3 top-left.
                        curlingOldX = now_x;
                        if (now_x >= screenW / 2) {
                            if(now_y >= screenH / 2){
                                curlIstikamet = 0;
                            }else{
                                curlIstikamet = 2;
                            }
                            curlingSoldanSagaNow = false;
                            curlingSoldanSagaInit = false;
                        }else{
                            if(now_y >= screenH / 2){
                                curlIstikamet = 1;
                            }else{
                                curlIstikamet = 3;
                            }
                            curlingSoldanSagaNow = true;
                            curlingSoldanSagaInit = true;
                        }

                        // The curl offsets are used only when the touch is more than 5*minW from
                        // both top and bottom. delta_y is the gap to the nearer edge minus 2*minW.
                        // For example screenH 2000, minW 20 and y 300 give delta_x 40 and delta_y
                        // 260.
                        if (now_y < screenH - (minW * 5) && now_y > (minW * 5)) {
                            delta_x = minW * 2;
                            delta_y = now_y < screenH / 2 ? now_y - (minW * 2) : screenH - now_y - (minW * 2);
                        } else {
                            delta_y = delta_x = 0;
                        }

                    }

                    // A down on the right half inverts the book's sagdanSola value for
                    // sagdanSolaIlk.
                    if(mOldMovementx > (screenW >> 1)){
                        sagdanSolaIlk = !sagdanSola(fileName);
                        sagdanSolaMove = true;
                    }else{
                        sagdanSolaIlk = sagdanSola(fileName);
                        sagdanSolaMove = false;
                    }

                    handler2.removeCallbacks(rn2);
                    if(!isFling){
                        long e_click = System.currentTimeMillis();
                        // rn2 is posted at most once per 300 ms of wall-clock time, and never
                        // while a fling is running.
                        if((e_click - lugatLastClick) > 300) {
                            lugatLastClick = e_click;
                            handler2.post(rn2);
                        }
                    }

                    flingerStopped = false;
                    // A down during a fling only stops the scroller. flingerStopped makes the
                    // matching ACTION_UP return before any tap action.
                    if (isFling) {
                        scrollerForceFinished();
                        flingerStopped = true;
                    }

                    // This hit box, the right 6*drawWidth and between 12 and 6 drawWidth above the
                    // bottom, is tested again at ACTION_UP. The action runs only if the finger
                    // also lifts inside it.
                    if (osmLatSecimVarInt > 0 && closeDrawVar) {
                        if (now_x > screenW - 6 * drawWidth && now_y > (screenH - 12 * drawWidth) && now_y < (screenH - 6 * drawWidth)) {
                            basmaBoyama(3);
                            butonaBasildiTrueYap();
                            return true;
                        }
                    } else if(sayfaModu!=1 && sayfaModu!=2) {
                        // Each branch stores the row in butonaBasildiSatirNo and sets sayfaModu to
                        // 3, and ACTION_UP opens the item for that row. The margin side is
                        // mirrored for right-to-left books, and the order decides which item wins
                        // when a row has several.
                        if(now_x<= Math.min(screenW, screenH)/4 +5 && lines2.getMadde(boyaSatirNoBul(now_y)).kitapIsaretVar && !sagdanSola(fileName)) {
                            basmaBoyama(30); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y);sayfaModu = 3; return true;
                        }else if(lines2.getMadde(boyaSatirNoBul(now_y)).resimVar && now_x>screenW/5  && now_x < screenW*4/5) {
                            basmaBoyama(60); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y); sayfaModu = 3; return true;
                        }else if(now_x >= screenW - Math.min(screenW, screenH)/4+5 && lines2.getMadde(boyaSatirNoBul(now_y)).kitapIsaretVar && sagdanSola(fileName)) {
                            basmaBoyama(31); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y); sayfaModu = 3;return true;
                        }else if(now_x<= Math.min(screenW, screenH)/4 +5 && lines2.getMadde(boyaSatirNoBul(now_y)).notVar && !sagdanSola(fileName)) {
                            basmaBoyama(32); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y); sayfaModu = 3;return true;
                        }else if(now_x >= screenW - Math.min(screenW, screenH)/4 +5 && lines2.getMadde(boyaSatirNoBul(now_y)).notVar && sagdanSola(fileName)) {
                            basmaBoyama(33); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y); sayfaModu = 3;return true;
                        }else if(now_x<= Math.min(screenW, screenH)/4 +5 &&
                                ((lines2.getMadde(boyaSatirNoBul(now_y)).programBasIsaretVar && !sagdanSola(fileName))
                                        || (lines2.getMadde(boyaSatirNoBul(now_y)).programSonIsaretVar && sagdanSola(fileName)))) {
                            basmaBoyama(53); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y); sayfaModu = 3;return true;
                        }else if(now_x >= screenW - Math.min(screenW, screenH)/4 +5 &&
                                ((lines2.getMadde(boyaSatirNoBul(now_y)).programBasIsaretVar && sagdanSola(fileName))
                                        || (lines2.getMadde(boyaSatirNoBul(now_y)).programSonIsaretVar && !sagdanSola(fileName)))) {
                            basmaBoyama(54); butonaBasildiTrueYap();
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y); sayfaModu = 3;return true;
                        }else if(lines2.getMadde(boyaSatirNoBul(now_y)).hasiyeVar) { //hasiye için
                            butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                            LinesType satirKlas = lines2.getMadde(butonaBasildiSatirNo);
                            for (int i = 0; i < satirKlas.hasiyelerBasSon.size(); i++) {
                                if (now_x >= satirKlas.hasiyelerBasSon.get(i).hasiyeBasX && now_x <= satirKlas.hasiyelerBasSon.get(i).hasiyeSonX) {
                                    basmaBoyama(satirKlas.hasiyelerBasSon.get(i).hasiyeBasX, satirKlas.hasiyelerBasSon.get(i).hasiyeSonX); butonaBasildi = true;
                                    sayfaModu = 133; return true;
                                }
                            }
                        }
                    } else {
                        if (now_x > screenW - 6 * drawWidth && now_y < 6 * drawWidth) {
                            basmaBoyama(6);butonaBasildiTrueYap(); return true;
                        }
                    }
                }
            }

            if (aksiyon == MotionEvent.ACTION_MOVE) {
                if(ciftParmakKilidi) return true;

                // Moves are swallowed while the selection popup is shown with its share button
                // gone.
                if (secimPopupWindow != null && secimPopupWindow.isShowing() && secimPopupWindow.getContentView().findViewById(R.id.bt_secimPaylas).getVisibility() == View.GONE) {
                    return true;
                }else{
                    if(mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                        handler2.removeCallbacks(rn2);
                        return true;
                    }
                }

                if(!butonaBasildi && vurguVar){
                    int newSatir = y_pixelToLineNo(now_y - okPixelFarki);
                    boolean vurguyaDegdiler = false;
                    if (isaretNo == 1) {
                        // Dragging the start handle past the end handle swaps their roles and
                        // data, so handle 1 always stays before handle 2 in reading order.
                        // isaretNo then follows the finger to the other handle.
                        if (newSatir > vurguSatirNo2 || (newSatir == vurguSatirNo2 && now_x > vurguX2)){ //işaretler yer değiştiriyor
                            isaretNo = 2; vurguX1 = vurguX2; vurguY1 = vurguY2; vurguSatirNo1 = vurguSatirNo2;
                            vurguX2 = now_x; vurguY2 = now_y-okPixelFarki; vurguSatirNo2 = newSatir; vurguyaDegdiler=true;
                            sw_invalidate();
                        }
                    } else if (isaretNo == 2) {
                        if (newSatir < vurguSatirNo1 || (newSatir == vurguSatirNo1 && now_x < vurguX1)){ //işaretler yer değiştiriyor
                            isaretNo = 1; vurguX2 = vurguX1; vurguY2 = vurguY1; vurguSatirNo2 = vurguSatirNo1;
                            vurguX1 = now_x; vurguY1 = now_y-okPixelFarki; vurguSatirNo1 = newSatir; vurguyaDegdiler=true;
                            sw_invalidate();
                        }
                    }

                    // isaretNo is still nonzero after a swap, so a handle drag always returns here
                    // after moving the handle to the finger, less the grab offset.
                    if (isaretNo == 1) {
                        vurguX1 = now_x; vurguY1 = now_y-okPixelFarki; vurguSatirNo1=pixelsToLineWord(vurguX1,vurguY1).lineNo;
                        sw_invalidate();
                        return true;

                    } else if (isaretNo == 2) {
                        vurguX2 = now_x; vurguY2 = now_y-okPixelFarki; vurguSatirNo2=pixelsToLineWord(vurguX2,vurguY2).lineNo;
                        sw_invalidate();
                        return true;
                    }else if(vurguyaDegdiler) {
                        return true;
                    }

                    // With no handle grabbed, a drag scrolls the page. Vertical scrolling starts
                    // only after the finger moves more than touchSlop from the first move.
                    if (!qLugatClass.popUpIsShowing()){
                        if(!elleSayfaKaydirildi && elleKaydirmaYapiliyor) {
                            kaydirma_yap(false);
                            oklarinSatirNoBul();
                        } else {
                            if (first_down_y == -1) {
                                first_down_y = event.getY();
                            } else if (Math.abs(first_down_y - event.getY()) > touchSlop) {
                                altUstKaydir();
                            }
                        }
                        return true;
                    }
                }
                //lugat bas kontrolü
                if(touchLock || speakIptalEdildi || (this.lugatBas.lugatBoyaBasSatirNo >= 0 && event.getEventTime() - gecenTime >= uzunBasisSureVer()))
                    return true;

                if(elleSayfaKaydirildi){
                    // The slide direction is recomputed on every move from the previous x.
                    sagdanSolaMove = now_x < mOldMovementx;
                    mOldMovementx = now_x;
                    sw_invalidate();
                    return true;
                }else if(ciftParmak){
                    if (event.getPointerCount() > 1){
                        double newDist = Math.max(Math.abs(event.getY(0) - event.getY(1)),
                                Math.abs(event.getX(0) - event.getX(1)));

                        // The pinch updates only after the gap changes by more than 10 px. Scales
                        // outside 0.2 to 5 leave oldDist unchanged and are not drawn.
                        if(Math.abs(newDist) > 10 && Math.abs(newDist - oldDist) > 10){
                            scaleFact = (float)(oldDist / ilkDist);
                            if(scaleFact<=5 && scaleFact>=.2){
                                sw_invalidate();
                                oldDist = newDist;
                            }
                        }

                        // A third finger makes the release open the page preview when the scale is
                        // at most 0.5, instead of resizing the fonts.
                        if (event.getPointerCount() > 2) {
                            ucuncuParmak = true;
                        }
                    }

                    return true;
                }else if(isCurling){
                    curlingSoldanSagaNow = now_x > curlingOldX;
                    curlingOldX = now_x;
                    mOldMovementx = now_x;
                    sw_invalidate_curling();

                    return true;
                }

                if (vt == null) {
                    vt = VelocityTracker.obtain();
                }
                vt.addMovement(event);

                // Scroll to follow the motion event
                if(!elleSayfaKaydirildi && this.elleKaydirmaYapiliyor){
                    kaydirma_yap(true);
                }else {
                    final float xDiff, yDiff;
                    // The first move only records the start point. Direction is judged from the
                    // second move on.
                    if (first_down_x == -1) {
                        first_down_x = event.getX();
                        first_down_y = event.getY();

                        return false;
                    } else {
                        xDiff = Math.abs(first_down_x - event.getX());
                        yDiff = Math.abs(first_down_y - event.getY());
                    }

                    // In altUstModu only vertical movement counts, and 3/4 of touchSlop is enough
                    // to start the scroll.
                    if (altUstModu && yDiff > touchSlop * 3 / 4) {
                        altUstKaydir();

                        if (butonaBasildi) {
                            butonaBasildi = false;
                            sayfaModu = 0;
                            sw_invalidate();
                        }

                        return false;
                    } else if (!altUstModu && (yDiff > touchSlop || xDiff > touchSlop)) {
                        // One axis must exceed the other threefold to pick a direction at once.
                        // For example yDiff 40 and xDiff 10 scrolls vertically. Ambiguous moves
                        // are consumed until 250 ms after the down, and then the larger axis wins.
                        if (yDiff > xDiff * 3) {
                            altUstKaydir();
                        } else if (xDiff > yDiff * 3) {
                            sagSolKaydir();
                        } else {
                            long timeDif = event.getEventTime() - gecenTime;
                            if (timeDif > 250) {
                                if (yDiff > xDiff) {
                                    altUstKaydir();
                                } else {
                                    sagSolKaydir();
                                }

                            } else {
                                return true;
                            }
                        }

                        // Starting a scroll cancels a pending button press and its highlight.
                        if (butonaBasildi) {
                            butonaBasildi = false;
                            sayfaModu = 0;
                            sw_invalidate();
                        }

                        return false;
                    }
                }
            }

            if(aksiyon == MotionEvent.ACTION_UP) {
                handler2.removeCallbacks(rn2);

                // A tap in the middle third, within the panel's first part plus twice its
                // transparent area from the bottom, acts as a click on slidingMenuHideCollapse
                // while the panel is anchored.
                if(mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED && now_x >= screenW/3 && now_x <= screenW*2/3 && now_y >= screenH - getResources().getDimension(R.dimen.slider_menu_ilk_part_h2) - getResources().getDimension(R.dimen.slider_menu_transp_area_h) * 2){
                    slidingMenuHideCollapse.performClick(); return true;
                }

                if(mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    return true;
                }

                if(ciftParmakKilidi) { ciftParmakKilidi = false; return true; }

                if(vurguVar) {
                    // The assignment inside the condition keeps the released handle number in
                    // isaretNoEski before isaretNo is cleared.
                    if((isaretNoEski = isaretNo)!=0){
                        vurguAyarla(); isaretNo = 0;
                        popupSecimMenuGoster(false);
                    }else if(elleKaydirmaYapiliyor){
                        elleKaydirmaYapiliyor = false;
                        lugatBas.hepsiniSifirla();
                        kaydirmaYonu = upDownIstikamet == 1?2:1;
                        popupSecimMenuGoster(false);
                    }else if(!qLugatClass.bosStringDurumunuVer() && !qLugatClass.popUpIsShowing()){
                        secimModuBitti();
                    }
                    gecenTime = 0;
                    return true;
                }

                if(ciftParmak){
                    if(ucuncuParmak && scaleFact<=.5){
                        sayfaPreviewAc();
                        ucuncuParmak=false;
                        return true;
                    }

                    // For Arabic-format books and these file prefixes, arabSize drives the resize
                    // and latinSize follows by the saved ratio. For example arab 40 at scale 1.5
                    // becomes 60, and latin becomes 60 / 2.0 = 30. Other books scale latinSize and
                    // derive arabSize.
                    if(kitapArabiFormatta(fileName) || fileName.startsWith("kuran") || fileName.startsWith("cevsen") || fileName.startsWith("hizbul")){
                        arabSize = (int) (arabSize * scaleFact);
                        osmSize = (int) (osmSize * scaleFact);
                        latinSize = (int) Math.round(arabSize/latinArabScale);
                    }else{
                        latinSize = (int) (latinSize * scaleFact);
                        arabSize = (int) Math.round(latinSize*latinArabScale);
                    }

                    // The limits are integer resources in dp times density. Clamping happens after
                    // both sizes are derived, so a clamped size can break the saved ratio.
                    int sizeMax = (int) (getResources().getInteger(R.integer.max_arab_size) * metricsDensity);
                    int sizeMaxLatin = (int) (getResources().getInteger(R.integer.max_lat_size) * metricsDensity);

                    int sizeMin = (int) (getResources().getInteger(R.integer.min_arab_size) * metricsDensity);
                    int sizeMinLatin = (int) (getResources().getInteger(R.integer.min_lat_size) * metricsDensity);

                    if(arabSize>sizeMax) arabSize=sizeMax;
                    if(osmSize>sizeMax) osmSize=sizeMax;
                    if(latinSize>sizeMaxLatin) latinSize=sizeMaxLatin;

                    if(arabSize<sizeMin) arabSize=sizeMin;
                    if(osmSize<sizeMin) osmSize=sizeMin;
                    if(latinSize<sizeMinLatin) latinSize=sizeMinLatin;

                    font_init();
                    fontBuyukluguKaydet();

                    samePage(true);
                    gecenTime = 0;
                    // The other page view takes the same settings and reflows. swNo 0 or 1 pairs
                    // with sw2, and swNo 2 pairs with sw1.
                    SampleView oteki = null;
                    if(swNo <= 1 && sw2!=null){
                        oteki = sw2;
                    }else if(swNo == 2){
                        oteki = sw1;
                    }

                    if(oteki != null){
                        oteki.uygunSettingsleriAssignEt();
                        oteki.font_init();
                        oteki.samePage(true);
                    }
                    ciftParmak = false;
                    ucuncuParmak = false;
                    return true;
                }

                if(speakIptalEdildi){
                    speakIptalEdildi = false;
                    gecenTime = 0;
                    return true;
                }

                if(enBasEnSon){
                    enBasEnSon = false;
                    gecenTime = 0;
                    return true;
                }

                if(this.elleKaydirmaYapiliyor){
                    this.elleKaydirmaYapiliyor = false;
                    lugatBas.hepsiniSifirla();
                    if (vt == null) { vt = VelocityTracker.obtain(); }
                    vt.addMovement(event);
                    vt.computeCurrentVelocity(1000, maxFlingSpeed);
                    kaydirmaYonu = upDownIstikamet == 1?2:1;
                    // The release velocity decides how the manual scroll is completed.
                    elleKaydirHareketTamamla(vt.getYVelocity());
                    vt.recycle();
                    vt = null;
                    gecenTime = 0;
                    return true;
                }

                if (vt != null) {
                    vt.recycle();
                    vt = null;
                }

                if(elleSayfaKaydirildi){
                    lugatBas.hepsiniSifirla();
                    sayfaSesiCikar();
                    handler3.post(rn3);
                    gecenTime = 0;
                    return true;
                }

                if(isCurling){
                    lugatBas.hepsiniSifirla();
                    rn4RunnableBaslat();
                    gecenTime = 0;
                    return true;
                }

                lugataBasKaldirildi = true;
                handler2.removeCallbacks(rn2);

                // After a long press on a word, the release only clears the press state.
                if(lugatBas.lugatBoyaBasSatirNo >= 0) {
                    if(this.lugatKelimeBoyamaVar) {this.lugatKelimeBoyamaVar = false; gecenTime = 0; return true;}

                    long timeDif = event.getEventTime() - gecenTime;
                    if(timeDif >= uzunBasisSureVer()) {
                        lugatBas.hepsiniSifirla();
                        sayfaModu =0;gecenTime = 0;return true;
                    }
                }

                if(osmLatSecimVarInt >0 && butonaBasildi) {
                    butonaBasildi = false;
                    if(now_x > screenW - 6*drawWidth && now_y > screenH - 12*drawWidth && now_y < screenH - 6*drawWidth){
                        osmLatSecimVarInt = 0;
                        aramaKelimeleriSearch = null;
                        aramaKelimeleriLugat = null;

                        cumleSec = new CumleSec();
                        // Only one service is notified, and the media service takes precedence
                        // over TTS.
                        if(ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                            Intent intent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                            intent.setAction("com.ralvinor.okuma.foregroundservice.action.broadcastver");
                            startForegroundServiceCompat(intent);
                        }else if(TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING){
                            Intent intent = new Intent(KitapSayfaActivityNew.this, TtsForegroundService.class);
                            intent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.broadcastver");
                            startForegroundServiceCompat(intent);
                        }

                        if(kitapVurgularList !=null)kitapVurgularList.deleteMealler();
                        samePage(false);
                        gecenTime = 0;

                        // The other page view drops its sentence choice and meal highlights too,
                        // so both pages redraw the same way.
                        SampleView sw = (swNo == 1)?sw2:sw1;
                        if(sw!=null){
                            sw.cumleSec = new CumleSec();
                            if(sw.kitapVurgularList !=null)sw.kitapVurgularList.deleteMealler();
                            sw.samePage(false);
                        }

                        return true;
                    }
                }else if(sayfaModu >0 && butonaBasildi){
                    butonaBasildi = false;

                    // 133 is the marker set at ACTION_DOWN for a touch on a hasiye range.
                    if(sayfaModu == 133){
                        sayfaModu = 0;
                        LineWordNo lNo = pixelsToLineWord(now_x, now_y);
                        if(lNo.wrd.wordText.contains("{") || lNo.wrd.wordText.contains("\uc85f")) {
                            if(lNo.wrd.wordText.contains("[*]") || lNo.wrd.wordText.contains("\uc740\uc860\uc741")) dipNotGizle = !dipNotGizle;
                            else hasiyeGizle= !hasiyeGizle;

                        } else if(formatTara(lNo.wrd.p_indxBas) == 1 && formatTaraInnerIndx>0) {
                            hasiyeAcKapaBasildi = true;
                            // The byte after formatTaraInnerIndx decides between toggling
                            // dipNotGizle and hasiyeGizle, so formatTaraInnerIndx + 1 must lie
                            // inside buff.
                            if(buff[formatTaraInnerIndx+1] == '[' || buff[formatTaraInnerIndx+1] == (byte)0xfa)
                                dipNotGizle= !dipNotGizle;
                            else hasiyeGizle = !hasiyeGizle;

                        }

                        samePage(false);
                        if(sw2!=null) {if(swNo <= 1) sw2.samePage(false); else sw1.samePage(false);}
                        return true;
                    }else if(sayfaModu > 2 || !(now_x > screenW - 6*drawWidth && now_y < 6*drawWidth)) {
                        if(sayfaModu != 1){
                            butonaBasildi = false;
                            int satirNo = this.butonaBasildiSatirNo;
                            if(lines2.getMadde(satirNo).kitapIsaretVar) {
                                dialogTextEntryShow(isaretIsminiAl(lines2.getMadde(satirNo).satirBasIndx, lines2.getMadde(satirNo).satirSonIndx), false);

                            } else if(lines2.getMadde(satirNo).notVar) {
                                Notlar not = kitapNotlarList.notAl(fileName, lines2.getMadde(satirNo).satirBasIndx, lines2.getMadde(satirNo).satirSonIndx);
                                notMetinPopupGoster(not, (int)event.getRawX(), (int)event.getRawY());
                            } else if(lines2.getMadde(satirNo).resimVar) {
                                String sayfaNo = sayfayiBul(buff, lines2.getMadde(satirNo).satirBasIndx,false, null);

                                LayoutInflater inflater = LayoutInflater.from(KitapSayfaActivityNew.this);
                                View fileView = inflater.inflate(R.layout.img_view, mainLinearContainer, false);
                                ImageView resim = fileView.findViewById(R.id.imv_resimGoster);

                                int indxBas = lines2.getMadde(satirNo).satirBasIndx-3;
                                // sayfaNo must hold only digits, because parseInt throws
                                // NumberFormatException otherwise.
                                int sayfaInt = Integer.parseInt(sayfaNo);
                                resim.setImageBitmap(tarihceResimVerInner(sayfaInt, indxBas));

                                AlertDialog fileDialog = new AlertDialog.Builder(KitapSayfaActivityNew.this)
                                        .setView(fileView).create();

                                if(fileDialog.getWindow()!=null){fileDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);}
                                fileDialog.show();

                            } else {
                                String pno = pBilgi._programAdi;
                                if(lines2.getMadde(satirNo).programBasIsaretVar) pno += getString(R.string.prg_baslangic_notasi);
                                else pno += getString(R.string.prg_bitis_noktasi);
                                new AlertDialog.Builder(KitapSayfaActivityNew.this).setTitle("").setMessage(pno).show();
                            }
                            sayfaModu = 0;
                            sw_invalidate();
                        }

                        gecenTime = 0;
                        return true;
                    }else{
                        sayfaModu = 0;
                        sw_invalidate();
                        gecenTime = 0;
                        return true;
                    }
                }

                if (flingerStopped){
                    doubleTapYapildi = false;
                    return true;
                }else if(altUstModu) {
                    sayfaModunaGec(0);

                    if(ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                        playMenuGoster();
                    }else{
                        if(TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
                            ttsPlayMenuGoster();
                        }
                    }

                }else if (now_x < screenW * 7/10 && now_x > screenW * 3/10){
                    if (now_y<screenH/4) {
                        sayfaModunaGec(2);
                        gecenTime = 0;

                        if(mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }else {
                            previousSatir();
                        }
                    }else if (now_y>=screenH * 2/3){
                        doubleHandler.post(rnDoubleTouch);
                    }else {
                        doubleHandler.postDelayed(rnDoubleTouch, doubleTapTimeOut + 15);
                    }

                }else {
                    if(mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }else if(OkumaBaseActivity.sayfaDokununcaDegissin){
                        if(now_x >= screenW * 7/10){
                            nextPageGecisYap();
                        }else if(now_x <= screenW * 3/10){
                            prevPageGecisYap();
                        }
                    }
                }
            }

            return true;
        }

    }
}
