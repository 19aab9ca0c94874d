/*
 * Keeps a two-level store of study notes in a private SharedPreferences file and shows it in a
 * PopupWindow: a list of named groups, and inside an opened group a list of entries that each
 * point at a range of book text. The preference "OkumaDersSeciliName" decides the level. When it
 * is empty, hesapla loads group names from "OkumaDersAnaList"; otherwise it loads the entries
 * stored under that group's own key. Each edit writes the serialized list back and then calls
 * dersNotPopupListeDoldur, which reruns hesapla and rebuilds the ListView from the shared data
 * array. With a page view, entries open and highlight text in it directly; without one, opening is
 * handed to the host activity through DersNotDataInterface.
 */
package com.ralvinor.okumaeng;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralvinor.okumaeng.alerts.DersNotTanzimComm;

import java.util.Arrays;
import java.util.Locale;

/**
 * Handles the clicks of the popup's buttons itself, and receives edited or reordered rows back
 * through tamamlandi.
 */
public class DersNotData implements View.OnClickListener, DersNotTanzimComm {

    private final AppCompatActivity activity;
    /**
     * Page view of the open book. When null, the popup stands alone, nearly full screen and
     * focusable, and opening an entry is passed to the host activity.
     */
    KitapSayfaActivityNew.SampleView sw;
    PopupWindow dersNotPopup;
    View dersNotPopupView;
    private TextView tvDersNot,tvDersnotMesaj;
    private ImageButton imb_listeyeDon,imb_siralama,imb_dosyayaYaz;
    private View cv_dersNotGenis,cv_dersNotDar;
    ImageButton imbOncekiMehaz,imbSonrakiMehaz;
    View img_ekle_var;
    /**
     * Private preferences file "OkumaDersNotlar2". Each group name is also used as a key in it, so
     * group names share the key space with the fixed "OkumaDers..." keys.
     */
    SharedPreferences sh;
    /**
     * name is the opened group, or "" at group-list level; enSonSecilenName is the group that new
     * entries go to. hesapla reloads both from preferences.
     */
    String name,enSonSecilenName;
    //_@@@@@_ iki satırı ayırır
    //_@@@_ bir satırdaki verileri ayırır
    //data[i][0] madde könusunu
    //data[i][1] madde açıklamayı ekliyor
    //data[i][2] seçilen metnin başlangıç bilgisi
    //data[i][3] seçilen metnin bitiş bilgisi
    String[][] data;
    /**
     * Index of the highlighted entry row, or -1 for none. The previous/next arrows move it and
     * keep it within 0..data.length-1.
     */
    int selectedNo = -1;
    ViewGroup mainLinearContainer;
    /**
     * genisMi records whether the popup is in its wide form; dersNotPopupGenisle and
     * dersNotPopupDaralt set it. gunduzModu picks the day or night layouts for both the popup and
     * its rows.
     */
    boolean genisMi, gunduzModu;

    private FloatingActionButton fab;
    private final DersNotDataInterface dersNotDataInterface;

    /**
     * Callbacks the host activity must provide. The constructor casts the activity to this type,
     * so a host that lacks it fails with ClassCastException at construction.
     */
    interface DersNotDataInterface{
        void dersNotDataInterfaceKitapAc(String kitapAdi, int kName);
        /**
         * Mode codes sent by onClick: 0 for the show/hide button, 1 for sorting, 2 for save, and 3
         * for the FAB while a group is open.
         */
        void dersNotDataInterfaceAction(int Mode);
    }

    /**
     * Builds and shows the popup at once in its wide form. When secili is true, it then shrinks it
     * to the small, vertically centered square without previous/next arrows.
     */
    DersNotData(AppCompatActivity activity, KitapSayfaActivityNew.SampleView sw, boolean secili, boolean gunduz, ViewGroup mainContainer) {
        this.activity = activity;
        this.sw = sw;
        gunduzModu = gunduz;
        mainLinearContainer=mainContainer;

        dersNotDataInterface= (DersNotDataInterface) activity;

        sh = activity.getSharedPreferences("OkumaDersNotlar2", Context.MODE_PRIVATE);

        dersNotPopupGoster();
        genisMi = true;
        if (secili) {
            dersNotPopupDaralt(false);
        }
    }

    /**
     * Reloads name, enSonSecilenName and data from preferences, then sets the header, the message
     * and button visibility for the current level. It writes to views found by dersNotPopupGoster,
     * so it may only run after that inflation. An empty store gives a single row whose first field
     * is "", and later code treats that as "no content".
     */
    void hesapla() {
        name = sh.getString("OkumaDersSeciliName", "");
        //Grupların en sondan secilenlerini kaydetmek amaçlı
        enSonSecilenName =sh.getString("OkumaDersEnSonSeciliName", "");

        String[] s;
        if (name != null && !name.equals("")) {
            String sdata = sh.getString(name, "");
            if (!sdata.equals(""))
                s = sdata.split("_@@@@@_");
            else
                s=null;
            // A missing or blank group yields one row of four empty strings, so the checks on
            // data[0][0] below see "" rather than null.
            if (s == null || s[0].equals("")) {
                data = new String[1][4];
                Arrays.fill(data[0], "");
            } else {
                data = new String[s.length][4];
                for (int i = 0; i < s.length; i++) {
                    // If a record splits into fewer than four parts, the remaining slots of that
                    // row stay null.
                    String[] f = s[i].split("_@@@_");
                    System.arraycopy(f, 0, data[i], 0, f.length);
                }
            }
            imb_listeyeDon.setVisibility(View.VISIBLE);
            tvDersNot.setText(name);
            // Beside a page, the FAB is hidden inside an open group. Standalone, it stays visible,
            // and the message depends on whether the group has any entries yet.
            if (sw!=null) {
                tvDersnotMesaj.setText(R.string.drs_topla_mesaj1);
                fab.hide();
            }
            else {
                tvDersnotMesaj.setText(data[0][0].equals("") ? R.string.drs_topla_mesaj2_1 : R.string.drs_topla_mesaj2_2);
                fab.show();
            }
            // The save button appears only when the open group holds at least one entry.
            imb_dosyayaYaz.setVisibility(data[0][0].equals("") ? View.GONE : View.VISIBLE);
        } else {

            String str = sh.getString("OkumaDersAnaList", "");
            if (!str.equals("")) {
                // At group level only column 0 is filled; columns 1 to 3 stay null, so they are
                // read only while a group is open.
                String[] g = str.split("_@@@_");
                data = new String[g.length][4];
                for (int i = 0; i < g.length; i++)
                    data[i][0] = g[i];
            } else {
                data = new String[1][4];
                data[0][0] = "";
            }
            imb_listeyeDon.setVisibility(View.GONE);
            fab.show();
            tvDersNot.setText(R.string.gruplar);
            tvDersnotMesaj.setText(str.equals("")?"<"+activity.getString(R.string.yeni_grup_olusturun)+">":"<"+activity.getString(R.string.bir_grup_seci_olusturun)+">");
            imb_dosyayaYaz.setVisibility(View.GONE);
        }
        // Sorting is offered only when there is more than one row.
        imb_siralama.setVisibility(data.length>1?View.VISIBLE:View.GONE);
    }

    /**
     * Steps selectedNo one entry back or forward and opens it; at either end it stays put and
     * shows a toast. From -1, forward opens entry 0, while back only shows the first-entry toast.
     */
    private void yerAcMaddeSecOncekiSonraki(boolean onceki){
        if (onceki){
            if (selectedNo>0) {
                selectedNo--;
                yerAcMaddeSec(selectedNo);
            } else Toast.makeText(activity, activity.getString(R.string.ilk_mehaz), Toast.LENGTH_SHORT).show();
        }
        else {
            if (selectedNo < data.length-1) {
                selectedNo++;
                yerAcMaddeSec(selectedNo);
            } else Toast.makeText(activity, activity.getString(R.string.son_mehaz), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Takes the book name from the entry heading: the text before the last '-' that precedes the
     * first '(', or before the last '-' when there is no '(' after index 0. For example, "Kitap -
     * 12 (Bolum)" gives "Kitap". With a page view, it switches book if needed, highlights offsets
     * data[2]..data[3] and shows the page; otherwise it passes the name and row to the host.
     */
    private void yerAcMaddeSec(int yerNo) {

        String larga = data[yerNo][0];
        String kName;
        int kNo1 = larga.indexOf("(");
        if(kNo1>0)
            kName = larga.substring(0, larga.lastIndexOf("-", kNo1)).trim();
        else
            kName = larga.substring(0, larga.lastIndexOf("-")).trim();
        if (sw != null) {
            if (!kName.equals(sw.kName)) {
                // The book number comes from OkumaBaseActivity.kitapAdiNoDon. The file name comes
                // from statikler.butunKitaplarF, indexed by OkumaBaseActivity.groupNo and that
                // number, with ".and" appended. The book opens at the entry's start offset.
                int kNo=OkumaBaseActivity.kitapAdiNoDon(kName);
                String f = statikler.butunKitaplarF[OkumaBaseActivity.groupNo][kNo] + ".and";
                sw.yeniKitapAc(f, kName, true, true, false, Integer.parseInt(data[yerNo][2]));
            }
            sw.kitapVurgularList.vurguEkle(new Vurgular(Integer.parseInt(data[yerNo][2]),Integer.parseInt(data[yerNo][3]),sw.latinRGB,true,false));
            // Starts the page 20 characters before the highlight. For example, start 150 gives
            // 130, while start 12 gives -8, which is clamped to 0.
            int ilk=Integer.parseInt(data[yerNo][2])-20;
            if (ilk<0)ilk=0;
            sw.doldur_yazi(ilk, true, false,false);
            sw.sw_invalidate();
        } else
            dersNotDataInterface.dersNotDataInterfaceKitapAc(kName,yerNo);

    }

    /**
     * Row tap handler for both levels; rows with an empty heading do nothing. At group level, it
     * stores the group as both opened and last chosen and rebuilds the popup, so hesapla loads its
     * entries. At entry level, it opens the entry and shrinks the popup to the bottom bar with
     * arrows.
     */
    public void yerAc(int no) {

        String larga = data[no][0];
        if (larga.length() > 0) {
            if (name.equals("")) {
                SharedPreferences.Editor seciliEditor = sh.edit();
                seciliEditor.putString("OkumaDersSeciliName", larga);
                seciliEditor.putString("OkumaDersEnSonSeciliName", larga);
                seciliEditor.apply();
                dersNotPopupGoster();
                selectedNo=-1;
            } else {
                yerAcMaddeSec(no);
                dersNotPopupDaralt(true);
                // Set after opening, so the arrows continue from this row.
                selectedNo=no;
            }
        }
    }

    /**
     * Inflates a fresh popup view, replaces any popup already shown, rewires every button and
     * fills the list, so it also serves as a full reset after a level change. Beside a page, the
     * popup is half the device width and full height, not focusable, and shown with x equal to the
     * device width. Standalone, it fills the screen minus a dp_12 margin on each side and is
     * focusable.
     */
    void dersNotPopupGoster() {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dersNotPopupView = layoutInflater.inflate(gunduzModu ? R.layout.dersnot_popup2:R.layout.dersnot_popup_gece,mainLinearContainer, false);
        // Each call creates a new PopupWindow, so the old one is dismissed to keep only one on
        // screen.
        if (dersNotPopup != null)
            dersNotPopup.dismiss();
        // The margin is truncated to whole pixels and applied on both sides, so the width and
        // height each shrink by twice its value.
        float m = (int) activity.getResources().getDimension(R.dimen.dp_12);
        if (sw!=null)
            dersNotPopup = new PopupWindow(dersNotPopupView, OkumaBaseActivity.deviceWidht / 2, OkumaBaseActivity.deviceHeight);
        else
            dersNotPopup = new PopupWindow(dersNotPopupView, OkumaBaseActivity.deviceWidht - Math.round(m)*2, OkumaBaseActivity.deviceHeight - Math.round(m)*2);

        dersNotPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        fab = dersNotPopupView.findViewById(R.id.fab_dersnot_popup);
        fab.setOnClickListener(this);

        cv_dersNotGenis = dersNotPopupView.findViewById(R.id.cv_dersnot_genis);
        cv_dersNotDar = dersNotPopupView.findViewById(R.id.cv_dersnot_dar);
        img_ekle_var = dersNotPopupView.findViewById(R.id.img_dersnot_ekle_var);
        imb_listeyeDon = dersNotPopupView.findViewById(R.id.imb_dersnot_listeye_don);
        imb_listeyeDon.setOnClickListener(this);
        imb_siralama = dersNotPopupView.findViewById(R.id.imb_dersnot_siralama);
        imb_siralama.setOnClickListener(this);
        imb_dosyayaYaz = dersNotPopupView.findViewById(R.id.imb_dersnot_save);
        imb_dosyayaYaz.setOnClickListener(this);

        tvDersNot = dersNotPopupView.findViewById(R.id.tv_dersnot_baslik);
        tvDersnotMesaj=dersNotPopupView.findViewById(R.id.tv_dersnot_mesaj);

        imbOncekiMehaz=dersNotPopupView.findViewById(R.id.imb_dersnot_onceki_mehaz);
        imbOncekiMehaz.setOnClickListener(this);
        imbSonrakiMehaz=dersNotPopupView.findViewById(R.id.imb_dersnot_sonraki_mehaz);
        imbSonrakiMehaz.setOnClickListener(this);

        // Must come after the findViewById calls, because hesapla, reached through here, writes to
        // those views.
        dersNotPopupListeDoldur();

        dersNotPopup.setOutsideTouchable(false);
        if (sw!=null) {
            dersNotPopup.setFocusable(false);
            dersNotPopup.setAnimationStyle(R.style.ders_not_popup_anim);
            dersNotPopup.showAtLocation(mainLinearContainer, Gravity.START | Gravity.TOP, OkumaBaseActivity.deviceWidht, 0);
        }
        else {
            dersNotPopup.setFocusable(true);
            dersNotPopup.setAnimationStyle(R.style.fade_in_out_anim);
            dersNotPopup.showAtLocation(mainLinearContainer, Gravity.NO_GRAVITY, Math.round(m), Math.round(m));

        }
        dersNotPopupView.findViewById(R.id.imb_dersnot_show_gizle).setOnClickListener(this);
        dersNotPopupView.findViewById(R.id.imb_dersnot_popup_kapat).setOnClickListener(this);
    }

    /**
     * Shows a one-line text dialog whose purpose depends on deger: 0 new group name, 1 add note, 2
     * edit note, 3 rename group; satir is the row for 1 to 3. Notes are prefilled from column 1
     * and group names from column 0. The text is selected, so typing replaces it.
     */
    private void isimYazDialog(int deger, final int satir) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.edit_view, mainLinearContainer, false);

        final EditText editText = dialogView.findViewById(R.id.ed_edit_view2);

        switch (deger) {
            case 1:
            case 2:
                editText.setText(data[satir][1]);
                break;
            case 3:
                editText.setText(data[satir][0]);
                break;
        }
        editText.selectAll();

        String msg;
        int message;
        String msgTitle;
        switch (deger) {
            case 0:
                msg = activity.getString(R.string.not_ekle_isim_gir);
                msgTitle = activity.getString(R.string.alert_dialog_isaret_yeni_grup);
                message = R.string.not_ekle_isim_gir;
                break;
            case 1:
                msg = activity.getString(R.string.not_yaz);
                msgTitle = activity.getString(R.string.not_yaz);
                message = R.string.not_yazilmadi;
                break;
            case 2:
                msg = activity.getString(R.string.not_yaz);
                msgTitle = activity.getString(R.string.notu_duzenle);
                message = R.string.not_yazilmadi;
                break;
            case 3:
                msg = activity.getString(R.string.alert_dialog_text_entry_notlar_baslik);
                msgTitle = activity.getString(R.string.grup_adini_degistirin);
                message = R.string.isim_yazilmadi;
                break;
            default:
                msg = activity.getString(R.string.not_ekle_isim_gir);
                msgTitle = activity.getString(R.string.not_ekle_isim_gir);
                message = R.string.not_ekle_isim_gir;
        }

        editText.setHint(msg);

        final int message2 = message;
        AlertDialog myAlertDialog = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .setTitle(msgTitle)
                .setPositiveButton(R.string.tamam, (dialog, which) -> {


                    String textentry = editText.getText().toString().trim();
                    // Only names must be non-empty. For notes, empty text is accepted and clears
                    // the note.
                    if (deger!=1&&deger!=2&&textentry.length() == 0)
                        Toast.makeText(activity, message2, Toast.LENGTH_SHORT).show();
                    else {
                        // notes may be empty, so only capitalize when there is text
                        String textEntryborm = textentry.isEmpty() ? textentry : textentry.toUpperCase(new Locale("TR")).charAt(0) + textentry.substring(1);

                        switch (deger) {
                            case 0:
                                listeyeDersEkle(textEntryborm);
                                break;
                            case 1:
                            case 2:
                                maddeyeNotEkle(satir,textentry);
                                break;
                            case 3:
                                listDersAdiDegisti(satir, textEntryborm);
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.vazgec, null)
                .create();
        // Asks for the keyboard to appear with the dialog. The dialog window can be null, hence
        // the check.
        if (myAlertDialog.getWindow() != null)
            myAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (editText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        myAlertDialog.show();
    }

    void dersNotPopupGenisle() {
        dersNotPopupGenisle(false);
    }

    /**
     * Refills the list first, then restores the tall half-width form at x equal to the device
     * width. With enSonSecili, the last row becomes selected and shows the add-note button. The
     * FAB shows only at group level.
     */
    void dersNotPopupGenisle(boolean enSonSecili) {
        dersNotPopupListeDoldur(enSonSecili);
        dersNotPopup.update(OkumaBaseActivity.deviceWidht, 0, OkumaBaseActivity.deviceWidht / 2, OkumaBaseActivity.deviceHeight);
        genisMi = true;
        cv_dersNotGenis.setVisibility(View.VISIBLE);
        cv_dersNotDar.setVisibility(View.GONE);

        if (name.equals(""))
            fab.show();
        else
            fab.hide();

    }

    /**
     * Collapses the popup to a small bar sized from 60 dp. With liste_asamasi_degil, used after an
     * entry is opened, it is three bars wide and one tall at the bottom edge, with previous/next
     * arrows. Otherwise it is a single square centered vertically; for example, density 2 gives
     * 120 px, which on a 1920 px tall device puts it at y = 900.
     */
    void dersNotPopupDaralt(boolean liste_asamasi_degil) {
        int ekranBarGenisligi = (int) (KitapSayfaActivityNew.metricsDensity * 60);
        int poposisyonXY=(OkumaBaseActivity.deviceHeight - ekranBarGenisligi)/2;
        if (liste_asamasi_degil)
            dersNotPopup.update(OkumaBaseActivity.deviceWidht, OkumaBaseActivity.deviceHeight - ekranBarGenisligi, ekranBarGenisligi * 3, ekranBarGenisligi);
        else
            dersNotPopup.update(OkumaBaseActivity.deviceWidht, poposisyonXY, ekranBarGenisligi , ekranBarGenisligi);
        genisMi = false;
        cv_dersNotGenis.setVisibility(View.GONE);
        cv_dersNotDar.setVisibility(View.VISIBLE);

        fab.hide();
        img_ekle_var.setVisibility(View.GONE);

        imbSonrakiMehaz.setVisibility(liste_asamasi_degil?View.VISIBLE:View.GONE);
        imbOncekiMehaz.setVisibility(liste_asamasi_degil?View.VISIBLE:View.GONE);
    }

    /**
     * Edit action from the long-press menu: it edits an entry's note inside a group, or renames
     * the group at group level.
     */
    private void maddeDuzenle(int satir) {
        if (!name.equals("")) {
            isimYazDialog(2, satir);
        } else {
            isimYazDialog(3, satir);
        }
    }

    private void maddeyeNotEkle(int no, String notEkle) {
        data[no][1] = notEkle;
        StringBuilder s=new StringBuilder();


        SharedPreferences.Editor editor = sh.edit();
        for (String[] datum : data) {
            if (s.length()>0)
                s.append("_@@@@@_");
            s.append(datum[0]);
            s.append("_@@@_");
            s.append(datum[1]);
            s.append("_@@@_");
            s.append(datum[2]);
            s.append("_@@@_");
            s.append(datum[3]);
        }
        editor.putString(name, s.toString());
        editor.apply();

        Toast.makeText(activity, "Yeni mehaz eklendi", Toast.LENGTH_SHORT).show();

        dersNotPopupListeDoldur();
    }

    /**
     * Appends an entry for a text selection, given as decimal start and end offsets. If no group
     * is open, it first picks a target: a new "<Grup1>" when no group exists, the last-chosen
     * group if it is still listed, or else the first group. It reads from sw, so it needs a page
     * view.
     */
    void dersNotPopupListeMaddeEkle(String madde, String secilenMetinBas, String secilenMetinSon) {
       if (name.equals("")) {
           // Since name is empty, data holds group names here, and a blank first row means there
           // are no groups.
           if (data[0][0].equals("")) {
               // listeyeDersEkle refreshes while "OkumaDersSeciliName" is still empty, so that
               // refresh reloads the group list; name is then set by hand below.
               listeyeDersEkle("<Grup1>");
               SharedPreferences.Editor seciliEditor = sh.edit();
               seciliEditor.putString("OkumaDersSeciliName", "<Grup1>");
               seciliEditor.putString("OkumaDersEnSonSeciliName", "<Grup1>");
               seciliEditor.apply();
               enSonSecilenName = "<Grup1>";
               name = "<Grup1>";
           }
           else {
               boolean bulunduMu = false;
               if (!enSonSecilenName.equals("")) {
                   for (String[] datum : data) {
                       if (datum[0].equals(enSonSecilenName)) {
                           bulunduMu = true;
                           break;
                       }
                    }
                   if (bulunduMu) {
                       SharedPreferences.Editor seciliEditor = sh.edit();
                       seciliEditor.putString("OkumaDersSeciliName", enSonSecilenName);
                       seciliEditor.apply();
                       name = enSonSecilenName;
                   }
               }
               if (!bulunduMu) {
                   SharedPreferences.Editor seciliEditor = sh.edit();
                   seciliEditor.putString("OkumaDersSeciliName", data[0][0]);
                   seciliEditor.putString("OkumaDersEnSonSeciliName", data[0][0]);
                   seciliEditor.apply();
                   enSonSecilenName=name = data[0][0];
               }
           }
       }
        // The note column starts as the text that kopyaMetniCek copies over the selected range,
        // followed by "...". Adding or editing a note through maddeyeNotEkle replaces it.
        String s=sw.kopyaMetniCek(Integer.parseInt(secilenMetinBas),Integer.parseInt(secilenMetinSon),3)+"...";
        String dersSon = sh.getString(name, "");
        SharedPreferences.Editor dersEditor = sh.edit();
        // Appends to the group's value read fresh from preferences, not to data, which may still
        // hold group names at this point.
        if (dersSon.equals(""))
            dersEditor.putString(name, madde+"_@@@_"+s+"_@@@_"+secilenMetinBas+"_@@@_"+secilenMetinSon);
        else
            dersEditor.putString(name, dersSon + "_@@@@@_" + madde+"_@@@_"+s+"_@@@_"+secilenMetinBas+"_@@@_"+secilenMetinSon);
        dersEditor.apply();

        // Reloads the page highlights, adds one for the new range and redraws. The row selection
        // is then cleared.
        sw.boyamalariCek();
        sw.kitapVurgularList.vurguEkle(new Vurgular(Integer.parseInt(secilenMetinBas),Integer.parseInt(secilenMetinSon),sw.latinRGB,true,false));
        sw.samePage(false,true);

        selectedNo=-1;
    }

    /**
     * Appends a group name to "OkumaDersAnaList" and makes it the last-chosen group. A name
     * already listed is appended again, and both rows then use the same preference key.
     */
    private void listeyeDersEkle(String options) {
        String ders = sh.getString("OkumaDersAnaList", "");
        SharedPreferences.Editor dersEditor = sh.edit();
        if (ders.equals(""))
            dersEditor.putString("OkumaDersAnaList", options);
        else
            dersEditor.putString("OkumaDersAnaList", ders + "_@@@_" + options);

        dersEditor.putString("OkumaDersEnSonSeciliName", options);

        dersEditor.apply();

        dersNotPopupListeDoldur();
    }


    /**
     * Renames group satir: it reads the entries under the old key, rewrites the name list from
     * data, removes the old key and stores the entries under the new one. The last-chosen pointer
     * follows the rename, and the in-memory enSonSecilenName catches up when the refresh reruns
     * hesapla.
     */
    private void listDersAdiDegisti(int satir, String degisenIsim) {

        String etiketeskiIsim = data[satir][0];
        String icerik = sh.getString(etiketeskiIsim, "");

        data[satir][0] = degisenIsim;
        StringBuilder s= new StringBuilder();


        for (String[] datum : data) {
            if (s.length()>0)
                s.append("_@@@_");
            s.append(datum[0]);
        }
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("OkumaDersAnaList", s.toString());
        editor.remove(etiketeskiIsim);
        editor.putString(degisenIsim, icerik);

        if (enSonSecilenName.equals(etiketeskiIsim))
            editor.putString("OkumaDersEnSonSeciliName",degisenIsim);


        editor.apply();

        dersNotPopupListeDoldur();
    }

    /**
     * Deletes row satir by rewriting the list without it. Inside a group, the remaining entries
     * are saved under the group key. Deleting the only entry leaves an empty value, which hesapla
     * turns into a single blank row.
     */
    private void dersNotPopupListeMaddeSil(int satir) {
        StringBuilder s= new StringBuilder();
        SharedPreferences.Editor editor = sh.edit();
        if (!name.equals("")) {
            for (int j = 0; j < data.length; j++) {
                if (j != satir) {
                    if (s.length()>0)
                        s.append("_@@@@@_");
                    s.append(data[j][0]);
                    s.append("_@@@_");
                    s.append(data[j][1]);
                    s.append("_@@@_");
                    s.append(data[j][2]);
                    s.append("_@@@_");
                    s.append(data[j][3]);
                }
            }
            editor.putString(name, s.toString());
        } else {
            // If the deleted group was the last chosen, the pointer moves to the first group, to
            // the second when the first is deleted, or to "" when none remain. For example, with
            // groups A, B, C and A chosen, deleting A points it at B.
            if (data[satir][0].equals(enSonSecilenName)){
                if (satir>0)
                    editor.putString("OkumaDersEnSonSeciliName", data[0][0]);
                else {
                    if (data.length>1)
                        editor.putString("OkumaDersEnSonSeciliName", data[1][0]);
                    else editor.putString("OkumaDersEnSonSeciliName", "");
                }
            }
            for (int j = 0; j < data.length; j++) {
                if (j != satir) {
                    if (s.length()>0)
                        s.append("_@@@_");
                    s.append(data[j][0]);
                }
            }
            editor.putString("OkumaDersAnaList", s.toString());
            // Drops the group's stored entries along with its name.
            editor.remove(data[satir][0]);
        }
        editor.apply();

        selectedNo=-1;

        dersNotPopupListeDoldur();
    }

    private void dersNotPopupListeDoldur() {
        dersNotPopupListeDoldur(false);
    }

    /**
     * Reloads data and rebinds the list. The adapter's own array holds only nulls and supplies
     * just the row count; getView reads data directly. Does nothing before the popup view exists.
     */
    private void dersNotPopupListeDoldur(boolean en_son_secili) {

        if (dersNotPopupView != null) {
            hesapla();
            final ListView lv_dersler = dersNotPopupView.findViewById(R.id.lv_ders_not_ekle);
            String[] stringArray = new String[data.length];
            lv_dersler.setAdapter(new DersNotListAdapter(activity, android.R.layout.simple_list_item_1, stringArray, en_son_secili));
            // With en_son_secili, the newest row becomes selected. The scroll is posted so that it
            // runs after the list has laid out the new adapter.
            if (en_son_secili)
                selectedNo=data.length-1;
            if (selectedNo>=0)
                lv_dersler.post(() -> lv_dersler.smoothScrollToPosition(selectedNo));
        }
    }
    /**
     * Closes the popup. Beside a page, it also reloads highlights with boyamalariCek and redraws
     * the same page.
     */
    void dersNotKapat(){
        dersNotPopup.dismiss();
        if (sw!=null) {
            sw.boyamalariCek();
            sw.samePage(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes every popup button; buttons whose behavior belongs to the host are passed on as
        // mode codes.
        switch (v.getId()) {
            case R.id.fab_dersnot_popup:
                // At group level the FAB asks for a new group name. Inside a group, it is handed
                // to the host as mode 3.
                if (name==null||name.equals(""))
                    isimYazDialog(0, 0);
                else
                    dersNotDataInterface.dersNotDataInterfaceAction(3);
                break;
            case R.id.imb_dersnot_siralama:
                dersNotDataInterface.dersNotDataInterfaceAction(1);
                break;
            case R.id.imb_dersnot_save:
                dersNotDataInterface.dersNotDataInterfaceAction(2);
                break;
            case R.id.imb_dersnot_show_gizle:
                dersNotDataInterface.dersNotDataInterfaceAction(0);
                break;
            case R.id.imb_dersnot_popup_kapat:
                dersNotKapat();
                break;
            // Back to the group list: clears the opened group and rebuilds the popup, which then
            // rereads preferences at group level.
            case R.id.imb_dersnot_listeye_don:
                SharedPreferences.Editor seciliEditor = sh.edit();
                seciliEditor.putString("OkumaDersSeciliName", "");
                seciliEditor.apply();
                dersNotPopupGoster();
                break;
            case R.id.imb_dersnot_onceki_mehaz:
                yerAcMaddeSecOncekiSonraki(true);
                break;
            case R.id.imb_dersnot_sonraki_mehaz:
                yerAcMaddeSecOncekiSonraki(false);
                break;
        }
    }

    /**
     * Takes rows handed back through DersNotTanzimComm, replaces data with them and saves them in
     * the current level's format: four-field entries under the group key, or names only into
     * "OkumaDersAnaList". A null argument is ignored.
     */
    @Override
    public void tamamlandi(String[][] data0) {
        if (data0!=null){
            data=data0;
            StringBuilder s= new StringBuilder();
            SharedPreferences.Editor editor = sh.edit();
            if (!name.equals("")) {
                for (String[] datum : data) {
                    if (s.length()>0)
                        s.append("_@@@@@_");
                    s.append(datum[0]);
                    s.append("_@@@_");
                    s.append(datum[1]);
                    s.append("_@@@_");
                    s.append(datum[2]);
                    s.append("_@@@_");
                    s.append(datum[3]);
                }
                editor.putString(name, s.toString());
            } else {
                for (String[] datum : data) {
                    if (s.length()>0)
                        s.append("_@@@_");
                    s.append(datum[0]);
                }
                editor.putString("OkumaDersAnaList", s.toString());
            }
            editor.apply();

            dersNotPopupListeDoldur();
        }
    }

    // Listeleri doldurma bölmü
    class DersNotListAdapter extends ArrayAdapter<String> {
        /**
         * When true, the last entry row shows the add-note button.
         */
        boolean enSonSecili;

        DersNotListAdapter(AppCompatActivity activity, int xx, String[] strings, boolean en_son_secili) {
            super(activity, xx, strings);
            enSonSecili = en_son_secili;
        }

        @NonNull
        @Override
        public View getView(final int satir, View convertView, @NonNull ViewGroup parent) {
            DersNotViewHolder viewHolder; // view lookup cache stored in tag

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(gunduzModu ? R.layout.ders_not_item : R.layout.ders_not_item_gece, parent, false);
                viewHolder = new DersNotViewHolder();
                viewHolder.tv_mehaz =  convertView.findViewById(R.id.tv_dersNotMehaz);
                viewHolder.tv_teferruat =  convertView.findViewById(R.id.tv_dersNotTeferruat);
                viewHolder.ll_dersnot = convertView.findViewById(R.id.ll_dersnot_item);
                viewHolder.imb = convertView.findViewById(R.id.imb_dersnotitem);
                viewHolder.rb = convertView.findViewById(R.id.rb_dersnot_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DersNotViewHolder) convertView.getTag();
            }


            final String mehaz=data[satir][0];
            if (name.equals("")) {
                viewHolder.tv_mehaz.setText(mehaz);
                viewHolder.tv_mehaz.setTextSize(20);
                viewHolder.tv_teferruat.setVisibility(View.GONE);

                viewHolder.rb.setVisibility(mehaz.equals("")?View.GONE:View.VISIBLE);
                viewHolder.rb.setChecked(mehaz.equals(enSonSecilenName));

                viewHolder.rb.setOnClickListener(v -> yerAc(satir));
            } else {
                // From the first '(' onward, the heading is drawn at 80% size; for "Kitap - 12
                // (Bolum)" that part is "(Bolum)". A '(' at index 0 leaves the text plain.
                int belirtecNo=mehaz.indexOf('(');
                viewHolder.tv_mehaz.setTextSize(14);
                if(belirtecNo>0){
                    Spannable str = new SpannableString(mehaz);
                    str.setSpan(new RelativeSizeSpan(0.8f),belirtecNo,mehaz.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.tv_mehaz.setText(str, TextView.BufferType.SPANNABLE);
                }else
                    viewHolder.tv_mehaz.setText(mehaz);
                viewHolder.tv_teferruat.setVisibility(View.VISIBLE);
                viewHolder.tv_teferruat.setText(data[satir][1]);
                viewHolder.rb.setVisibility(View.GONE);
                if (enSonSecili&&(satir==data.length-1)){
                    viewHolder.imb.setVisibility(View.VISIBLE);
                    viewHolder.imb.setOnClickListener(v -> isimYazDialog(1, satir));
                } else
                    viewHolder.imb.setVisibility(View.GONE);

                 // Colors and backgrounds are set in both branches because a recycled view keeps
                 // the previous row's styling.
                 if (selectedNo==satir){
                     viewHolder.tv_mehaz.setTextColor(ContextCompat.getColor(activity, R.color.kirmizi_youtube));
                     viewHolder.ll_dersnot.setBackgroundResource(gunduzModu?R.color.gri80_rengi:R.color.beyaz_trans3);
                 }
                 else{
                     viewHolder.tv_mehaz.setTextColor(ContextCompat.getColor(activity, gunduzModu?R.color.siyah:R.color.beyaz_android));
                     viewHolder.ll_dersnot.setBackgroundResource(R.drawable.custom_bar_background);
                 }
            }


            // Empty placeholder rows get no tap or long-press handlers.
            if (!data[satir][0].equals("")) {
                viewHolder.ll_dersnot.setOnClickListener(v -> yerAc(satir));
                viewHolder.ll_dersnot.setOnLongClickListener(v -> {

                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    // The long-press menu maps choice index 0 to open, 1 to delete and 2 to edit.
                    // Group level uses R.array.ac, and entry level uses R.array.git_sil_duzenle.
                    alert.setItems(activity.getResources().getStringArray(name.equals("") ? R.array.ac : R.array.git_sil_duzenle), (dialog, which) -> {
                        switch (which) {
                            case 0:
                                yerAc(satir);
                                break;
                            case 1:
                                dersNotPopupListeMaddeSil(satir);
                                break;
                            case 2:
                                maddeDuzenle(satir);
                                break;
                        } }).show();
                    return true;
                });
            }
            return convertView;
        }
    }

    /**
     * Caches a row's child views, so recycled rows skip findViewById.
     */
    static class DersNotViewHolder {
        TextView tv_mehaz;
        TextView tv_teferruat;
        LinearLayout ll_dersnot;
        ImageButton imb;
        RadioButton rb;
    }
}
