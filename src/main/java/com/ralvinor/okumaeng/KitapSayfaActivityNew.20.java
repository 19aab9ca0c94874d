package com.ralvinor.okumaeng;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.ListViewType;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.TemaGrup;
import com.ralvinor.okumaeng.genel.TextIndent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,AlertFihristDialog.FihristComm,SayfaPreviewDialog.SayfaPrevComm,AlertKitaTabsSiralama.TabsSiralamaCom,NotlarCommunicator,AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,DersNotData.DersNotDataInterface,SayacClass.SayacInterface  {

    static float metricsDensity;
    /**
     * This is static, so day or night mode is shared by all instances and starts in day mode.
     */
    static boolean gunduzModu = true;
    LinearLayout mainLinearContainer;

    SharedPreferences mOkumaSettings;
    SharedPreferences kitapIsaretler;
    SharedPreferences kitapBoyama;

    List<String> isaretGruplari;
    String[] isaretGrups;
    int[] vurguRenks;
    ImageButton[] imbsVurguRenkSec;

    DersNotData dersNotClass;

    public class SampleView extends View {
        public String fileName;
        public TextIndent latinIndent;
        public int leftX;
        public int rightX;
        public int screenW;
        int ustYTemel = 0;
        int arabSize,latinSize,fontNo,osmanlicaFontNo2,osmSize;
        int arabStyle;
        int latinStyle;
        int hasiyeStyle;
        int interSatir;
        int interParag;
        int leftX_dp;
        int rightX_dp;
        int ustYTemel_dp=0;
        int arabRGB,harekeRGB,latinRGB,hasiyeRGB,backRGB;
        int backDesenNo;
        boolean backDesenMi;
        List<ListViewType> f_tafsilatType;
        Map<String,?> isarets;
        VurgularList kitapVurgularList;
        NotlarList kitapNotlarList;
        Context context;
        PopupWindow vurguRenkSecPopupWindow;

        /**
         * Copies the settings of this file's theme group into the view's fields. A null fileName,
         * or a group other than these three, leaves every field as it was.
         */
        void uygunSettingsleriAssignEt() {
            TemaGrup grup;
            if (fileName == null) {
                return;
            }
            grup = temaGrupNoAl(fileName);
            if (grup == TemaGrup.LATIN_TEMA) {
                latinSize = latinSize1;
                arabSize = arabSize1;
                interSatir = satirArasi1;
                interParag = paragArasi1;
                leftX_dp = satirBasi1;
                rightX_dp = satirSonu1;
                ustYTemel_dp = enUst1;
                // The dp settings are converted to pixels and truncated. For example, 15 dp at
                // density 2.75 is 41.25, stored as 41.
                rightX = (int) (satirSonu1 * metricsDensity);
                leftX = (int) (satirBasi1 * metricsDensity);
                ustYTemel = (int) (enUst1 * metricsDensity);

                if (gunduzModu) {
                    arabRGB = arabRGB1;
                    harekeRGB = harekeRGB1;
                    latinRGB = latinRGB1;
                    hasiyeRGB = hasiyeRGB1;
                    backRGB = backRGB1;
                    backDesenNo = backDesenNo1;
                    backDesenMi = backDesenMi1;
                } else {
                    arabRGB = arabRGB1Gece;
                    harekeRGB = harekeRGB1Gece;
                    latinRGB = latinRGB1Gece;
                    hasiyeRGB = hasiyeRGB1Gece;
                    backRGB = backRGB1Gece;
                    backDesenNo = backDesenNo1Gece;
                    backDesenMi = backDesenMi1Gece;
                }

                latinIndent = textIndentTersDon(hizalama1);
                fontNo = fontNo1;
                latinStyle = latinStyle1;
                arabStyle = arabStyle1;
                hasiyeStyle = hasiyeStyle1;

            } else if (grup == TemaGrup.EVRAD_TEMA) {
                latinSize = latinSize2;
                arabSize = arabSize2;
                interSatir = satirArasi2;
                interParag = paragArasi2;
                leftX_dp = satirBasi2;
                rightX_dp = satirSonu2;
                ustYTemel_dp = enUst2;
                leftX = (int) (satirBasi2 * metricsDensity);
                rightX = (int) (satirSonu2 * metricsDensity);
                ustYTemel = (int) (enUst2 * metricsDensity);

                if (gunduzModu) {
                    arabRGB = arabRGB2;
                    harekeRGB = harekeRGB2;
                    latinRGB = latinRGB2;
                    hasiyeRGB = hasiyeRGB2;
                    backRGB = backRGB2;
                    backDesenNo = backDesenNo2;
                    backDesenMi = backDesenMi2;
                } else {
                    arabRGB = arabRGB2Gece;
                    harekeRGB = harekeRGB2Gece;
                    latinRGB = latinRGB2Gece;
                    hasiyeRGB = hasiyeRGB2Gece;
                    backRGB = backRGB2Gece;
                    backDesenNo = backDesenNo2Gece;
                    backDesenMi = backDesenMi2Gece;
                }

                latinIndent = textIndentTersDon(hizalama2);
                fontNo = fontNo2;
                latinStyle = latinStyle2;
                arabStyle = arabStyle2;
                hasiyeStyle = hasiyeStyle2;

            } else if (grup == TemaGrup.OSM_ARB_TEMA) {
                osmSize = osmSize1;
                // Integer division truncates: osmSize 30 gives 20, and osmSize 31 also gives 20
                // (62 / 3).
                latinSize = osmSize * 2 / 3;
                arabSize = arabSize3;
                interSatir = satirArasi3;
                interParag = paragArasi3;
                leftX_dp = satirBasi3;
                rightX_dp = satirSonu3;
                ustYTemel_dp = enUst3;
                leftX = (int) (satirBasi3 * metricsDensity);
                rightX = (int) (satirSonu3 * metricsDensity);
                ustYTemel = (int) (enUst3 * metricsDensity);

                if (gunduzModu) {
                    arabRGB = arabRGB3;
                    harekeRGB = harekeRGB3;
                    latinRGB = latinRGB3;
                    hasiyeRGB = hasiyeRGB3;
                    backRGB = backRGB3;
                    backDesenNo = backDesenNo3;
                    backDesenMi = backDesenMi3;
                } else {
                    arabRGB = arabRGB3Gece;
                    harekeRGB = harekeRGB3Gece;
                    latinRGB = latinRGB3Gece;
                    hasiyeRGB = hasiyeRGB3Gece;
                    backRGB = backRGB3Gece;
                    backDesenNo = backDesenNo3Gece;
                    backDesenMi = backDesenMi3Gece;
                }

                latinIndent = textIndentTersDon(osmHizalama);

                fontNo = fontNo1;
                osmanlicaFontNo2 = osmanlicaFontNo1;
                // Files with these prefixes always use the first Ottoman font only. That makes
                // osmanlicaFontNo2 0, which then selects latinStyle3 and hasiyeStyle3.
                if (fileName.startsWith("ostefekkurname") || fileName.startsWith("ar") || fileName.startsWith("frs_")) {
                    osmanlicaFontNo2 = 0;
                }

                arabStyle = arabStyle3;

                // With a second Ottoman font set, the Latin and margin-note styles drop to 0
                // instead of the theme's styles.
                if (osmanlicaFontNo2 == 0) {
                    latinStyle = latinStyle3;
                    hasiyeStyle = hasiyeStyle3;
                } else {
                    latinStyle = 0;
                    hasiyeStyle = 0;
                }
            }
        }

        Bitmap backDesenAl(int desenNo) {
            // Returns null when the background pattern is off, so callers must handle null.
            if (backDesenMi) return backDesenBitmapResourceAl(desenNo);
            else return null;
        }

        /**
         * Rebuilds f_tafsilatType from every entry in "OkumaIsarets4" whose first field equals
         * fileName. Each key must contain '@', because indexOf returns -1 otherwise and
         * substring(0, -1) throws.
         */
        void kitapIsaretleriCek() {
            kitapIsaretler = getSharedPreferences("OkumaIsarets4", Context.MODE_PRIVATE);
            isarets = kitapIsaretler.getAll();
            Set<String> keys = isarets.keySet();
            Iterator<String> iterator = keys.iterator();
            f_tafsilatType = new ArrayList<ListViewType>();

            String tmpS = mOkumaSettings.getString("kisaretGrups2", "");
            isaretGruplari = new ArrayList<String>();
            // A missing or empty setting gives no user groups, so isaretGrups holds only the
            // default label.
            if (tmpS != null && !tmpS.equals("")) {
                String[] tmpSs = tmpS.split("&");
                Collections.addAll(isaretGruplari, tmpSs);
            }

            // Slot 0 always holds the default group label, so user groups are shifted up by one.
            // That shift is why the group index below adds 1.
            isaretGrups = new String[isaretGruplari.size() + 1];
            isaretGrups[0] = getResources().getString(R.string.kitap_isaret_tabbed_activity_14);
            for (int i = 0; i < isaretGruplari.size(); i++) {
                isaretGrups[i + 1] = isaretGruplari.get(i);
            }

            while (iterator.hasNext()) {
                String key = iterator.next();
                int atinx_ind = key.indexOf('@');
                String key_liste_no = key.substring(0, atinx_ind);
                String key_num = key.substring(atinx_ind + 1);
                String[] vals = isaretEntrySplit(key);

                if (!vals[0].equals(fileName)) continue;

                // A non-empty vals[6] replaces the stored key as the value used for ordering, and
                // it is also passed to the item.
                if (!vals[6].equals("")){
                    key = vals[6];
                }
                // The position is found before the insert, so f_tafsilatType stays ordered as
                // listeSiraliEkle defines it.
                int insertAt = listeSiraliEkle(f_tafsilatType, key);

                ListViewType isar_tmp = new ListViewType(
                        key_liste_no,
                        key_num,
                        vals[1], vals[3], vals[0], vals[4],
                        vals[5], isaretGruplari.indexOf(vals[5]) + 1, Integer.parseInt(vals[2]),vals[6]
                );
                f_tafsilatType.add(insertAt, isar_tmp);
            }
        }

        void kitapNotlariCek() {
            kitapNotlarList=new NotlarList(KitapSayfaActivityNew.this,fileName,this);
        }

    /**
     * Reads highlights for this file from "OkumaKitapBoyama". Keys are "fileName@start" and values
     * are "end@rgb@underline@[fill]@...". A malformed entry throws and is caught below, which ends
     * the loop. Entries added before it stay in the list, and the ones after it are not read.
     */
    void boyamalariCek() {
            kitapBoyama = getSharedPreferences("OkumaKitapBoyama", Context.MODE_PRIVATE);
            Map<String, ?> vurgus = kitapBoyama.getAll();
            String val,key;
            Set<String> keys = vurgus.keySet();
            Iterator<String> iterator = keys.iterator();
            int fln_an,lsAts,lsAte,lsAtBasiV ,lsAtSonuV;
            kitapVurgularList=new VurgularList(); try {
                while (iterator.hasNext()) {
                    key = iterator.next();
                    fln_an = key.indexOf('@');
                    String fln = key.substring(0, fln_an);
                    if (!fln.equals(fileName)) continue;
                    Vurgular vurgular = new Vurgular();
                    vurgular.kitapBoyamaBas = Integer.parseInt(key.substring(fln_an + 1));
                    val = (String) vurgus.get(key);

                    lsAts = val.indexOf('@');
                    vurgular.kitapBoyamaSon = Integer.parseInt(val.substring(0, lsAts));
                    lsAte = val.indexOf('@', lsAts + 1);
                    vurgular.renkRGB = Integer.parseInt(val.substring(lsAts + 1, lsAte));
                    lsAtBasiV = lsAte + 1;
                    lsAtSonuV = val.indexOf('@', lsAtBasiV);
                    vurgular.altCizgi = Boolean.parseBoolean(val.substring(lsAtBasiV, lsAtSonuV));
                    // An empty fill field (two '@' in a row) means the fill is the opposite of the
                    // underline flag. When the field is present but both flags are false, the fill
                    // is forced on so the highlight stays visible. For example "120@-256@false@@"
                    // gives fill only, and "120@-256@true@false@" gives underline only.
                    if (val.charAt(lsAtSonuV + 1) == '@') {
                        vurgular.boyamaVarMi = !vurgular.altCizgi;
                    } else {
                        lsAtBasiV = lsAtSonuV + 1;
                        lsAtSonuV = val.indexOf('@', lsAtBasiV);
                        vurgular.boyamaVarMi = Boolean.parseBoolean(val.substring(lsAtBasiV, lsAtSonuV));
                        if(!vurgular.altCizgi && !vurgular.boyamaVarMi){
                            vurgular.boyamaVarMi=true;
                        }
                    }

                    kitapVurgularList.vurguEkle(vurgular);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns "name@date" for the first mark, in list order, whose indxNo lies in [basInt,
         * sonInt], both ends inclusive. Returns "" when none match.
         */
        String isaretIsminiAl(int basInt, int sonInt ) {
            String xx = "";
            for(int i=0;i<f_tafsilatType.size();i++){
                if (f_tafsilatType.get(i).indxNo >= basInt && f_tafsilatType.get(i).indxNo <= sonInt){
                    xx = f_tafsilatType.get(i).isaretIsmi+"@"+f_tafsilatType.get(i).tarih;
                    return xx;
                }
            }
            return "";
        }


        /**
         * Builds a new color picker popup and replaces any earlier one.
         */
        void vurguRenkSecDialog(){
            LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.vurgu_sec_dialog, mainLinearContainer,false);  // inflating popup layout

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The old window is dismissed first; otherwise it would stay on screen with no
            // reference left to close it.
            if(vurguRenkSecPopupWindow !=null){
                if(vurguRenkSecPopupWindow.isShowing())
                    vurguRenkSecPopupWindow.dismiss();
            }

            vurguRenkSecPopupWindow = new PopupWindow(popupView);
            vurguRenkSecPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent)));
            // Outside-touchable and focusable together let a tap outside the popup close it, which
            // runs the dismiss listener.
            vurguRenkSecPopupWindow.setOutsideTouchable(true);
            vurguRenkSecPopupWindow.setFocusable(true);
            vurguRenkSecPopupWindow.setOnDismissListener(() -> {
                vurguRenkSecPopupWindow.dismiss();
                if(dersNotClass!=null) dersNotClass.img_ekle_var.setVisibility(View.GONE);
                // Every dismissal hides the add-image button and shows the slider panel again.
                sliderPanelShowHideActual(true);
            }
            );
            vurguRenkSecPopupWindow.setAnimationStyle(R.style.fade_in_out_anim);

            // The width is 480 dp capped at the view width. For example, density 2 gives 960 px,
            // which is cut to 720 on a 720 px wide view.
            int w = (int)(metrics.density*480);
            if(w>screenW) w = screenW;

            vurguRenkSecPopupWindow.setWidth(w);
            vurguRenkSecPopupWindow.setHeight((int)getResources().getDimension(R.dimen.altpanelHeight));

            // The layout holds seven color buttons, so vurguRenks needs at least seven entries.
            imbsVurguRenkSec = new ImageButton[7];
            imbsVurguRenkSec[0] = popupView.findViewById(R.id.imbVurguRenkSec1);
            imbsVurguRenkSec[1] = popupView.findViewById(R.id.imbVurguRenkSec2);
            imbsVurguRenkSec[2] = popupView.findViewById(R.id.imbVurguRenkSec3);
            imbsVurguRenkSec[3] = popupView.findViewById(R.id.imbVurguRenkSec4);
            imbsVurguRenkSec[4] = popupView.findViewById(R.id.imbVurguRenkSec5);
            imbsVurguRenkSec[5] = popupView.findViewById(R.id.imbVurguRenkSec6);
            imbsVurguRenkSec[6] = popupView.findViewById(R.id.imbVurguRenkSec7);

            // When nothing is saved, the default color is keep_sari.
            int vurguRGB = mOkumaSettings.getInt("vurguRenkRGB4", ContextCompat.getColor(KitapSayfaActivityNew.this, R.color.keep_sari));
            boolean vurguAltCizgiVar = mOkumaSettings.getBoolean("vurguAltCizgiVar2", false);

            for(int i=0;i<imbsVurguRenkSec.length;i++){
                imbsVurguRenkSec[i].setOnClickListener(KitapSayfaActivityNew.this);
                ((GradientDrawable) imbsVurguRenkSec[i].getBackground()).setColor(vurguRenks[i]);
                // Only the button whose color equals the saved color shows the check mark.
                imbsVurguRenkSec[i].setImageDrawable(vurguRenks[i] == vurguRGB ? ContextCompat.getDrawable(context,R.drawable.vector_accept_gri_kucuk) : null);
            }
            ImageButton vurgAltCizgi = popupView.findViewById(R.id.imbVurguRenkSecUnderline);
            vurgAltCizgi.setOnClickListener(KitapSayfaActivityNew.this);
            vurgAltCizgi.setBackgroundDrawable(vurguAltCizgiVar ? ContextCompat.getDrawable(context, R.drawable.vector_koyu):null);
        }

        /**
         * The popup is built only on first use. Later calls just show the existing window at the
         * given position.
         */
        void popupVurguRenkSecMenuGoster(final int rectLeft, final int rectTop) {
            if(vurguRenkSecPopupWindow==null)
                vurguRenkSecDialog();
            vurguRenkSecPopupWindow.showAtLocation(this,Gravity.NO_GRAVITY,rectLeft,rectTop);
        }
    }
}
