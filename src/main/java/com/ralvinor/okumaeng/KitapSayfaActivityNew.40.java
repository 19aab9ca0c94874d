package com.ralvinor.okumaeng;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import com.sohtree.slidinguppanel.SlidingUpPanelLayout;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.TemaGrup;

/**
 * Reading screen. It handles page turns, scrolling, the slide-up shortcut menu and the dialog
 * callbacks it implements.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity implements
        SplashComm, SpeechComm,
        View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    private SlidingUpPanelLayout mLayout;

    /**
     * Static, so the day/night choice is shared by every instance and is kept while the process
     * lives.
     */
    static boolean gunduzModu = true;

    SeslendirmeTakipClassNew takipClassNew;
    DersNotData dersNotClass;
    LinearLayout mainLinearContainer;
    SharedPreferences mOkumaSettings;
    SampleView sw;

    ImageView slidingMenuHideCollapse;
    Button bt_sliderMenuTamEkran;
    View vw_sliderMenuUstBar;
    View vw_sliderCizgi, vw_sliderMenuAltParca;

    Button bt_sliderMenuTefekkur;
    Button bt_sliderMenuGeceGunduz;
    Button bt_sliderMenuSeslendir;
    int barHeight;

    /**
     * Built when the activity is constructed, so runnables posted to it run on that thread's
     * looper.
     */
    Handler handler3 = new Handler();
    Handler handler;

    public class SampleView extends View {

        public String fileName;
        int mOldMovementx;
        int screenH;
        public int screenW;
        public int now_x_lugat, now_y_lugat;
        int now_x, now_y;

        int arabSize, latinSize, osmSize;
        byte[] buff;

        public boolean elleSayfaKaydirildi;
        boolean isCurling = false;
        boolean curlingSoldanSagaNow = true;
        boolean curlingSoldanSagaInit = true;
        boolean sagdanSolaIlk;
        boolean sagdanSolaMove;
        int curlIstikamet;
        int curlingOldX = 0;
        public int kaydirmaY;
        boolean altUstModu = false;
        LinesTypeListe lines2;

        LugatBas lugatBas = new LugatBas();
        final Runnable rn3;

        // font büyüklüklerini kitabın tema grubuna göre kaydeder
        void fontBuyukluguKaydet() {
            // A group other than LATIN_TEMA or EVRAD_TEMA, including a null group, falls into the
            // last branch. The static fields update at once for the running session, while apply()
            // writes the preferences in the background.
            SharedPreferences.Editor editor = mOkumaSettings.edit();
            TemaGrup grup = OkumaBaseActivity.temaGrupNoAl(fileName);
            if (grup == TemaGrup.LATIN_TEMA) {
                OkumaBaseActivity.latinSize1 = latinSize;
                OkumaBaseActivity.arabSize1 = arabSize;
                editor.putInt("latinSize", latinSize);
                editor.putInt("arabSize", arabSize);
            } else if (grup == TemaGrup.EVRAD_TEMA) {
                OkumaBaseActivity.latinSize2 = latinSize;
                OkumaBaseActivity.arabSize2 = arabSize;
                editor.putInt("latinSize2", latinSize);
                editor.putInt("arabSize2", arabSize);
            } else {
                OkumaBaseActivity.osmSize1 = osmSize;
                OkumaBaseActivity.arabSize3 = arabSize;
                editor.putInt("latinSize3", osmSize);
                editor.putInt("arabSize3", arabSize);
            }
            editor.apply();
        }

        /**
         * Only acts while altUstModu is set. serbest 0 means the user released a drag, 1 means
         * start from the top visible line, and any other value means start from the next line.
         * Values 0 and other need lines2 to hold at least two lines.
         */
        void sayfaModunaGec(int serbest) {
            if (altUstModu) {
                if (serbest == 0) {  //yukarı çekmek cancel etmek gibi birşey.
                    if (Math.abs(kaydirmaY) > ((lines2.getMadde(0).satirGenisligi * 2) / 3))  //eğer yukarı çekmemiz satır seviyesini geçmişse başla alt sayfadan
                        doldur_yazi(lines2.getMadde(1).satirBasIndx, false, false, false);
                    else   //başla anlık üst sayfadan
                        doldur_yazi(lines2.getMadde(0).satirBasIndx, false, false, false);
                } else if (serbest == 1)  //normal once, baslangici ekranda en ustteki olmali
                    doldur_yazi(lines2.getMadde(0).satirBasIndx, false, false, false);
                else    //küçük hareket, once ekranda alttakinin basi gelmeli
                    doldur_yazi(lines2.getMadde(1).satirBasIndx, false, false, false);

                // Reset before redrawing so the refilled page is drawn without the leftover scroll
                // offset.
                kaydirmaY = 0;
                sw_invalidate();
                altUstModu = false;
            }
        }


        void elleKaydirHareketTamamla(float popVx) {
            // At the very first line of the book, or when the last shown line ends on the final
            // byte of buff and at most 3 lines remain, a fling would run past the text. So the
            // page is snapped back in place instead.
            if ((lines2.getMadde(0).satirBasIndx == 0) ||
                    ((lines2.getSonMadde().satirSonIndx + 1 == buff.length) && (lines2.getSize() <= 3))
                    ) {
                //sayfanin duzgun bitmesi icin bunu yapiyorum.
                kaydirmaY = 0;
                samePage(false);
                altUstModu = false;
            } else {
                // The running scroll is stopped first so the new fling does not fight an
                // unfinished one.
                scrollerForceFinished();
                flingerStart((int) popVx);
            }
        }
        void nextPageGecisYap() {
            // Scroll mode is left first so the page is rebuilt from its top line before the
            // transition starts.
            sayfaModunaGec(1);
            if (takipClassNew != null) takipClassNew.sesTakibiYap=false;
            // Modes 1 and 3 or higher slide, mode 2 curls, and any other value changes the page
            // with no animation.
            if ((OkumaBaseActivity.sayfaAnimasyonNo1 == 1) || (OkumaBaseActivity.sayfaAnimasyonNo1 >= 3)) {
                now_x_lugat = now_x + 2;
                sagdanSolaIlk = true;
                sagdanSolaMove = true;
                // The sound and the animation runnable start only when a next page exists. The
                // lookup state is cleared either way.
                if (nextPageKaydirmali()) {
                    elleSayfaKaydirildi = true;
                    sayfaSesiCikar();
                    handler3.post(rn3);
                }
                lugatBas.hepsiniSifirla();
            } else if (OkumaBaseActivity.sayfaAnimasyonNo1 == 2) {
                curlingSoldanSagaNow = false;
                curlingSoldanSagaInit = false;
                if (nextPageCurling()) {
                    isCurling = true;
                    rn4RunnableBaslat();
                }
                lugatBas.hepsiniSifirla();
            } else nextPage();
        }
        void prevPageGecisYap() {
            sayfaModunaGec(1);
            if (takipClassNew != null) takipClassNew.sesTakibiYap=false;
            if ((OkumaBaseActivity.sayfaAnimasyonNo1 == 1) || (OkumaBaseActivity.sayfaAnimasyonNo1 >= 3)) {
                now_x_lugat = now_x - 2;
                sagdanSolaIlk = false;
                sagdanSolaMove = false;
                // Mirror of nextPageGecisYap: the offset is subtracted and the curl runs left to
                // right.
                if (previousPageKaydirmali()) {
                    elleSayfaKaydirildi = true;
                    sayfaSesiCikar();
                    handler3.post(rn3);
                }
                lugatBas.hepsiniSifirla();
            } else if (OkumaBaseActivity.sayfaAnimasyonNo1 == 2) {
                curlingSoldanSagaNow = true;
                curlingSoldanSagaInit = true;
                if (prevPageCurling()) {
                    isCurling = true;
                    rn4RunnableBaslat();
                }
                lugatBas.hepsiniSifirla();
            } else previousPage();
        }
        void tuslarlaGecisIcinInit(boolean nextPageGidis) {
            if (nextPageGidis) {
                // Simulates a touch near an edge so key-driven paging reuses the touch logic. With
                // screenW 1080, next page uses x = 972 and previous page uses x = 108.
                now_x = (int) ((screenW * 9) / 10);  //sağ tarafta olduğu için sonradan sağdansolamove=true yapıyor.
            } else {
                now_x = (int) ((screenW) / 10);  //sol tarafta olduğu için sonradan sağdansolamove=false yapıyor.
            }
            // Five pixels above the bottom. For any screenH of 10 or more this is in the lower
            // half, so only directions 0 and 1 are chosen below.
            now_y = screenH - 5;
            now_x_lugat = now_x;
            now_y_lugat = now_y;
            mOldMovementx = now_x;

            if (now_x >= (int) (screenW / 2)) {
                if (now_y >= (int) screenH / 2) {
                    curlIstikamet = 0;  //aşağı sola
                } else {
                    curlIstikamet = 2;  // yukarı sola
                }
                curlingSoldanSagaNow = false;   //nextPage geçişi varsayımıyla
                curlingSoldanSagaInit = false;
            } else {
                if (now_y >= (int) screenH / 2) {
                    curlIstikamet = 1;  //aşağı sağa
                } else {
                    curlIstikamet = 3;  //yukarı sağa
                }
                curlingSoldanSagaNow = true;    //previouspage geçişi varsayımıyla
                curlingSoldanSagaInit = true;
            }
            curlingOldX = now_x;

            // sagdanSolaMove follows only the side that was touched. sagdanSolaIlk is also flipped
            // by sagdanSola(fileName), so the direction of the first page turn depends on the
            // book.
            if (now_x > (screenW >> 1)) {
                sagdanSolaIlk = (!sagdanSola(fileName));
                sagdanSolaMove = true;
            } else {
                sagdanSolaIlk = (sagdanSola(fileName));
                sagdanSolaMove = false;
            }
        }



    }

    public static class DrawableVars {
        static Drawable golgeDrawable;
        static Drawable ilkAcilisKitapResmi;
        static Drawable kitap_mark;
        static Drawable kitap_mark2;
        static Drawable not_mark;
        static Drawable prog_mark;
        static Drawable prog_mark2;
        static Drawable textSelectDrawable;
        static Drawable closeDrawable1;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSolGece;
        static Drawable sayfaYonIsaretiDrawableSagGece;
    }


    private class sonBasariliKitapType {
        public String sonBaskName;
        public String sonBasFileName;
        public int sonBasIndx;

        sonBasariliKitapType(int sonBasIndx, String sonBasFileName, String sonBaskName) {
            this.sonBasIndx = sonBasIndx;
            this.sonBasFileName = sonBasFileName;
            this.sonBaskName = sonBaskName;

        }
    }

    /**
     * Five shortcut buttons in the slide-up panel. Each slot holds an action number in
     * actionArray, and noOfHits counts how often each action is used.
     */
    private class QMenuClass implements View.OnClickListener, View.OnLongClickListener {
        ImageButton imgButtons[];
        final int NO_OF_BUTTONS = 5;
        String[] ilkCommnds;
        /**
         * Index n is the icon for action n in qMenuButonaBasildi, for example 1 is full screen and
         * 16 is the date tool. Adding an action needs an entry at the same position.
         */
        int[] imgIdsGunduz = {
                R.drawable.ic_crop_free,
                R.drawable.circle_full_screen,
                R.drawable.circle_tefekkur,
                R.drawable.circle_gece_gunduz,
                R.drawable.circle_mehaz_topla,
                R.drawable.circle_full_arama,
                R.drawable.circle_sh_git,
                R.drawable.circle_fihrist,
                R.drawable.circle_yeni_kitap,
                R.drawable.circle_isaretler,
                R.drawable.circle_kaydir,
                R.drawable.circle_seslendir,
                R.drawable.circle_ayarlar,
                R.drawable.circle_gecmis,
                R.drawable.circle_notlar,
                R.drawable.circle_lugat,
                R.drawable.circle_tarih_cevir
        };

        int noOfHits[];
        int actionArray[];
        final int STATIC_ASSIGN = 100000;

        QMenuClass() {

            String[] temp_array = getResources().getStringArray(R.array.alt_slider_menu);
            ilkCommnds = temp_array;
            // Action numbers stored in actionArray index this array, so each one must be below the
            // length of alt_slider_menu.
            noOfHits = new int[temp_array.length];
            actionArray = new int[NO_OF_BUTTONS];

            imgButtons = new ImageButton[NO_OF_BUTTONS];
            imgButtons[0] = (ImageButton) findViewById(R.id.imb_sliding_kisayol1);
            imgButtons[1] = (ImageButton) findViewById(R.id.imb_sliding_kisayol2);
            imgButtons[2] = (ImageButton) findViewById(R.id.imb_sliding_kisayol3);
            imgButtons[3] = (ImageButton) findViewById(R.id.imb_sliding_kisayol4);
            imgButtons[4] = (ImageButton) findViewById(R.id.imb_sliding_kisayol5);

            for (int i = 0; i < imgButtons.length; i++) {
                imgButtons[i].setOnClickListener(this);
                imgButtons[i].setOnLongClickListener(this);
                // The tag is the slot number as a string, 0 to 4, and is used to find the slot in
                // actionArray.
                imgButtons[i].setTag(i + "");

            }
            // Runs last because geceGunduzAyari reads the activity's slider views and mLayout,
            // which must already be set.
            initButtons();
            geceGunduzAyari();
        }

        /**
         * Each press adds 10 to a count, so this is true once any assigned shortcut has been used
         * at least once. Slot value 0 is never counted.
         */
        boolean menuKullanildiMi() {
            for (int i : actionArray) {
                if (noOfHits[i] >= 10) return true;
            }
            return false;
        }

        void qMenuButonaBasildi(int tag_no) {

            int no = actionArray[tag_no];
            // Slot value 0 is an empty slot and is never counted.
            if (no > 0) noOfHits[no] += 10;

            boolean hideMenu = true;
            switch (actionArray[tag_no]) {
                case 1:// TAMEKRAN
                    tamEkranYap();
                    break;
                case 2:// TEFEKKUR
                    tefeffurAcKapa();
                    break;
                case 3:// GECEGUNDUZ
                    geceGunduz();
                    geceModu();
                    break;
                case 4:// MEHAZTOPLA
                    KitapSayfaActivityNew ksan;
                    dersNotClass = new DersNotData(ksan = KitapSayfaActivityNew.this, ksan.sw, false, gunduzModu, mainLinearContainer);
                    break;
                case 5:// ARAMA
                    hideMenu = false;
                    KulliAramaVars.aramaKitaptaMiYapildi = true;
                    aramaEkraniniAc("", false, 0, false);
                    break;
                case 6:// SAYFAGIT
                    qLugatSayfayaGitDialogGoster();
                    break;
                case 7:// FIHRIST
                    qLugatFihristMenuDialogGoster(true, false, 0, false, false);
                    break;
                case 8:// YENIKITAP_ACILISI
                    qLugatFihristMenuDialogGoster(false, false, 2, false, false);
                    break;
                case 9:// KITAPISARETLERI
                    hideMenu = false;
                    kitapIsaretleriniAc("", sw.lines2.getMadde(0).satirBasIndx, 1);
                    break;
                case 10:// KAYDIR
                    sw.kaydirmaBasla();
                    break;
                case 11:// SESLENDIR
                    seslendir();
                    break;
                case 12:// AYARLAR
                    hideMenu = false;
                    ekranSettingsleriniKaydet();
                    ekranAyarMenuGoster();
                    break;
                case 13:// GECMIS
                    qLugatGecmisMenuDialogGoster();
                    break;
                case 14:// NOTLAR
                    hideMenu = false;
                    notlariAc(null, 1);
                    break;
                // An empty slot opens the shortcut picker. The panel is left as it is, because the
                // check below skips value 0.
                case 0:
                    kisaYolSecDialog(tag_no);
                    break;
                case 16:
                    tarihGoster();
                    break;
            }
            if (actionArray[tag_no] != 0) {
                cancelSliderHandler();
                // Actions that open their own screen set hideMenu to false, and the panel is then
                // collapsed without the scroll motion.
                if (hideMenu) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else
                    mLayout.setPanelStateWithoutScroll(SlidingUpPanelLayout.PanelState.COLLAPSED);

            }
        }

        /**
         * Drops every pending callback on the panel's handler and puts the anchor back to the
         * default used when the menu fits.
         */
        void cancelSliderHandler() {

            if (mLayout.handler != null) {
                mLayout.handler.removeCallbacksAndMessages(null);
                mLayout.setAnchorPoint(0.14f, 1.00f);
            }
        }

        void sliderMenuSettings() {

            float slideHeaderH = getResources().getDimension(R.dimen.slider_menu_h_total);

            // In full screen the whole device height is available; otherwise the bar height is
            // taken off.
            float maxh = (OkumaBaseActivity.deviceHeight - (tamEkran ? 0 : barHeight));

            if (slideHeaderH < maxh) {
                mLayout.setAnchorPoint(0.14f, 1.00f);
            } else {
                // When the menu is taller than the space, the anchor shows only its first part.
                // With a first part of 300 and maxh 1500, the anchor is 0.2.
                float anchor = (getResources().getDimension(R.dimen.slider_menu_ilk_part_h) * 1.0f / maxh) * 1.0f;
                mLayout.setAnchorPoint(anchor, 1.00f);
            }
        }

        void geceGunduzAyari() {

            int butonTextColor;
            int[] imgIds;
            int ayracArkaRenk;
            if (gunduzModu) {
                butonTextColor = getResources().getColor(R.color.gri_android);
                imgIds = imgIdsGunduz;
                ayracArkaRenk = R.color.beyaz_android_trans;
                vw_sliderCizgi.setBackgroundResource(R.color.gri_acik_solid);
            } else {
                butonTextColor = getResources().getColor(R.color.beyaz_android_trans);
                imgIds = imgIdsGunduz;
                ayracArkaRenk = R.color.siyah_appcompat_dark_actionbar_trans;
                vw_sliderCizgi.setBackgroundResource(R.color.gri80_solid);
            }

            // The collapse/expand icon is chosen from the panel state at the time of the call, so
            // this must run again after the state changes.
            if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                slidingMenuHideCollapse.setImageResource(R.drawable.vector_expand2);
            } else
                slidingMenuHideCollapse.setImageResource(R.drawable.vector_collapse2);

            vw_sliderMenuAltParca.setBackgroundResource(ayracArkaRenk);
            vw_sliderMenuUstBar.setBackgroundResource(ayracArkaRenk);

            butonlariDuzenle();

            // Each button takes the icon at its action number in imgIds, from 1 to 16.
            bt_sliderMenuTamEkran.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[1], 0, 0);
            bt_sliderMenuTamEkran.setTextColor(butonTextColor);
            bt_sliderMenuTefekkur.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[2], 0, 0);
            bt_sliderMenuTefekkur.setTextColor(butonTextColor);
            bt_sliderMenuGeceGunduz.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[3], 0, 0);
            bt_sliderMenuGeceGunduz.setTextColor(butonTextColor);

            Button bt_mehaz_topla_menu = (Button) findViewById(R.id.bt_sliding_mehaz_topla);
            bt_mehaz_topla_menu.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[4], 0, 0);
            bt_mehaz_topla_menu.setTextColor(butonTextColor);
            Button bt_arama = (Button) findViewById(R.id.bt_sliding_arama);
            bt_arama.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[5], 0, 0);
            bt_arama.setTextColor(butonTextColor);

            Button bt_sayfa_git_menu = (Button) findViewById(R.id.bt_sliding_sayfagit);
            bt_sayfa_git_menu.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[6], 0, 0);
            bt_sayfa_git_menu.setTextColor(butonTextColor);
            Button bt_fihrist_menu = (Button) findViewById(R.id.bt_sliding_fihrist);
            bt_fihrist_menu.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[7], 0, 0);
            bt_fihrist_menu.setTextColor(butonTextColor);
            Button bt_kitap_ac_menu = (Button) findViewById(R.id.bt_sliding_kitap_ac);
            bt_kitap_ac_menu.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[8], 0, 0);
            bt_kitap_ac_menu.setTextColor(butonTextColor);

            Button bt_kitap_isaretleri_menu = (Button) findViewById(R.id.bt_sliding_kisaretler);
            bt_kitap_isaretleri_menu.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[9], 0, 0);
            bt_kitap_isaretleri_menu.setTextColor(butonTextColor);
            Button bt_kaydir_menu = (Button) findViewById(R.id.bt_sliding_kaydir);
            bt_kaydir_menu.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[10], 0, 0);
            bt_kaydir_menu.setTextColor(butonTextColor);

            bt_sliderMenuSeslendir.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[11], 0, 0);
            bt_sliderMenuSeslendir.setTextColor(butonTextColor);
            Button bt_ayarlar = (Button) findViewById(R.id.bt_sliding_ayarlar);
            bt_ayarlar.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[12], 0, 0);
            bt_ayarlar.setTextColor(butonTextColor);
            Button bt_gecmis = (Button) findViewById(R.id.bt_sliding_gecmis);
            bt_gecmis.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[13], 0, 0);
            bt_gecmis.setTextColor(butonTextColor);
            Button bt_notlar = (Button) findViewById(R.id.bt_sliding_notlar);
            bt_notlar.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[14], 0, 0);
            bt_notlar.setTextColor(butonTextColor);

            Button bt_tarihcevir = (Button) findViewById(R.id.bt_sliding_tarihcevir);
            bt_tarihcevir.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[16], 0, 0);
            bt_tarihcevir.setTextColor(butonTextColor);
        }

    }
}
