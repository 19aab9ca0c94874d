package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaeng.alerts.AlertDersNotTanzim;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertNotlarAcDialog;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.LinkType;
import com.ralvinor.okumaeng.genel.ListViewType;
import com.ralvinor.okumaeng.genel.Notlar;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.util.List;

public class KitapSayfaActivityNew
        extends OkumaBaseActivity
        implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface
{
    SampleView sw;

    AlertNotlarAcDialog alertNotlarAcDialog;
    Notlar seciliNotlar;
    PopupWindow secimPopupWindow;
    static float metricsDensity;
    DersNotData dersNotClass;
    int osmLatSecimVarInt;
    int sayfaModu;

    public void notSecildi(Notlar notlar) {
        this.alertNotlarAcDialog.dismiss();

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Bağlantı İsmi:");

        String savedLink;

        EditText input = new EditText(this);

        if (this.seciliNotlar != null) {

            // Each side uses its alias, or "kName-shNo" when the alias is empty. For example,
            // notes "abc"/"12" and alias "x" give "abc-12<->x".
            savedLink = (this.seciliNotlar.notAlias.equals("") ? this.seciliNotlar.kName + "-" + this.seciliNotlar.shNo : this.seciliNotlar.notAlias) + "<->" + (notlar.notAlias
                    .equals("") ? notlar.kName + "-" + notlar.shNo : notlar.notAlias);

            input.setText(savedLink);

            input.selectAll();

        }

        alert.setView(input);

        alert.setPositiveButton(R.string.tamam, (dialog, which) -> {
            Toast.makeText(this, input.getText().toString(), Toast.LENGTH_SHORT).show();

            NotlarList notlarList = new NotlarList(this, null, KitapSayfaActivityNew.this.sw);

            // The link is stored on both notes, each pointing at the other's unique name, so it
            // can be followed from either side.
            notlarList.notunLinkleriniGuncelle(this.seciliNotlar.notUniqueName, new LinkType(input.getText()
                    .toString(), notlar.notUniqueName));

            notlarList.notunLinkleriniGuncelle(notlar.notUniqueName, new LinkType(input.getText()
                    .toString(), this.seciliNotlar.notUniqueName));

            // Reload the book's notes before reopening the popup so it shows the new link.
            sw.kitapNotlariCek();

            notMetinPopupGoster(this.seciliNotlar.notUniqueName);
            dialog.cancel();
        });

        alert.setNegativeButton(R.string.vazgec, (dialog, which) -> dialog.cancel());
        AlertDialog alertDialog = alert.create();

        // Basılmadan soft keyboard otomatik açılsın
        Window window = alertDialog.getWindow();
        if (window != null)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        input.requestFocus();

        alertDialog.show();

    }


    public void notlariGuncelle(String kadro, String notID, Notlar seciliNot) {
        sw.notlariSayfadaGuncelle(kadro, notID, seciliNot);
    }

    public void notlarinHepsiniYenile() {
        sw.kitapNotlariCek();
        sw.samePage(false);
    }

    public void alertIsaretlerDialogInterfaceAction(int action, int adet, ListViewType isaretRow) {
        switch (action) {
            case 0:
                sw.lugatBas.lugat_satir_no = adet;
                break;
            case 1:
                geriAlPopup(0, null, 0, sw.yeniIsaretKaydet(), 0, null);
                break;
            case 2:
                kitapIsaretleriniAc("", sw.lines2.getMadde(adet).satirBasIndx, 1);
                break;
            case 3:
                kitapIsaretiniDegistir2(isaretRow.isaretIsmi + "@" + isaretRow.tarih, isaretRow.indxNo, isaretRow.grupAdi, isaretRow.isaretNickName);
                break;
            case 4:
                aramaVarGoster(false);
                osmLatSecimVarInt = 0;
                aramaKelimeleriLugat = null;
                aramaKelimeleriSearch = null;
                sayfaModu = 0;
                sw.sw_invalidate();
                break;
            case 5:
                int indx0 = sw.lines2.getMadde(adet).satirBasIndx;
                String yeniIsaretYolu = kitapIsaretiniDegistir2(isaretRow.isaretIsmi + "@" + isaretRow.tarih, indx0, isaretRow.grupAdi, isaretRow.isaretNickName);
                int sayfaNo = Integer.parseInt(isaretRow.shNo);
                int sayfaNoB = Integer.parseInt(isaretEntrySplit(yeniIsaretYolu)[3]);
                // The page offset is only used when both pages are positive and the new one is
                // later. For example, 10 and 13 give 3; otherwise it is 0.
                geriAlPopup(2, isaretRow, 0, isaretRow.isaretIsmi, (sayfaNo > 0 && sayfaNoB > sayfaNo) ? sayfaNoB - sayfaNo : 0, yeniIsaretYolu);
                break;
            case 6:
                // Capture the current top line before redrawing at the bookmark, so undo can
                // return to it.
                int indx01 = sw.lines2.getMadde(0).satirBasIndx;
                sw.doldur_yazi(isaretRow.indxNo, false, false, false);
                sw.sw_invalidate();
                geriAlPopup(1, isaretRow, indx01, isaretRow.isaretIsmi, 0, null);
                break;
            case 7:
                String normalName = isaretRow.isaretIsmi + "@" + isaretRow.tarih;
                kitapIsaretiniSil(normalName);
                break;
        }
    }

    public void alertSayfayaGitDialogInterfaceAction(int action, int kitapSayfaNo) {
        switch (action) {
            case 0:
                // Same reset as action 4 of the bookmarks dialog: the search display, selection
                // mode and page mode are cleared, then the view is redrawn.
                aramaVarGoster(false);
                osmLatSecimVarInt = 0;
                aramaKelimeleriLugat = null;
                aramaKelimeleriSearch = null;
                sayfaModu = 0;
                sw.sw_invalidate();
                break;
            case 1:
                geceModu();
                break;
            case 2:
                sw.sayfayaGit(0, kitapSayfaNo, true);
                geceModu();
                break;
            case 3:
                // sayfayiBulInner must return a numeric string, or parseInt throws
                // NumberFormatException.
                sw.sayfayaGit(4, Integer.parseInt(sw.sayfayiBulInner()), false);
                break;
            case 4:
                sw.sayfayaGit(3, Integer.parseInt(sw.sayfayiBulInner()), false);
                break;
            case 5:
                sw.sayfayaGit(1, 0, false);
                geceModu();
                break;
            case 6:
                sw.sayfayaGit(2, 0, false);
                geceModu();
                break;
        }
    }

    public void alertSpeechKelimelerDialogInterfaceAction(List<Integer> searchIndexList, int indx) {
        sw.kelimeBul(searchIndexList.get(indx), 0, true, false, false, false, false);
        // A single-element result list for the current book, with the size in parentheses.
        // kulliTeferruatSira marks the chosen hit.
        KulliAramaVars.kulliSonuclari = new String[1];
        KulliAramaVars.kulliSonuclari[0] = sw.kName + "(" + searchIndexList.size() + ")";
        KulliAramaVars.kulliKitapSira = 0;
        KulliAramaVars.kulliTeferruatSira = indx;
        sw.aramaGoster(true, false, 20);
    }

    public void dersNotDataInterfaceAction(int action) {
        switch (action) {
            case 2:
                String dn = dersNotSave(dersNotClass, this);
                dersNotuKopyala(dn, 0);
                break;
            case 1:
                // Reordering is offered only when there is more than one entry. The selection is
                // then reset to -1.
                if (dersNotClass.data.length > 1) {
                    AlertDersNotTanzim alertDersNotTanzim = AlertDersNotTanzim.newInstance(dersNotClass, dersNotClass.data);
                    alertDersNotTanzim.show(getSupportFragmentManager(), "");
                    dersNotClass.selectedNo = -1;
                }
                break;
            case 0:
                // 60 dp in pixels; with density 2.0 the limit is 120 px. A taller popup is
                // collapsed instead of expanded or extended.
                int dersNotPopupMaks = (int) (KitapSayfaActivityNew.metricsDensity * 60);
                if (dersNotClass.dersNotPopup.getHeight() > dersNotPopupMaks) {
                    dersNotClass.dersNotPopupDaralt(false);
                } else {
                    // An active selection is appended as a list item (page, index text and both
                    // offsets) before expanding. Without one, the popup is just expanded.
                    if (KitapSayfaActivityNew.this.secimPopupWindow == null || !sw.vurguVar) {
                        dersNotClass.dersNotPopupGenisle();
                    } else {
                        dersNotClass.dersNotPopupListeMaddeEkle(sw.kName + "-" + sayfayiBul(sw.buff, sw.vurgu1_pIndx, sw.envarRnkSozler > 0, sw.rnkSayfaIndx) + " " + sw.fihristAl(sw.vurgu1_pIndx), String.valueOf(sw.vurgu1_pIndx), String.valueOf(sw.vurgu2_pIndx));
                        dersNotClass.dersNotPopupGenisle(true);
                        secimModuBitti();
                    }
                }
                break;
        }

    }

    public int sayacInterfaceIlkPindxTesbit(int lugatModu) {


        // Mode 7 never searches and always reports "not found".
        if (lugatModu == 7)
            return -1;

        String lugatArama = "#" + lugatModu + "\n";
        akilliAramaSearch(lugatArama, true);
        aramaPreProcessing(aramaKelimeleriSearch, skipSearch, false, false, false, false, false, true, false);

        // -1 from the search is passed back unchanged as "not found".
        int pIndx2 = first_search(sw.buff, skipSearch, 0, sw.fileSize, aramaKelimeleriSearch[0], false, 0, false);
        // Clear the search terms so this lookup does not stay behind as the activity's active
        // search.
        aramaKelimeleriSearch = null;


        if (pIndx2 != -1) {

            // Start scanning 8 characters past the match start, so the first loop ends at the
            // first '\n' from that point. These loops assume a '\n' occurs before the end of
            // sw.buff.
            pIndx2 += 8;

            // Bulunan başlık satırının sonuna git
            while (sw.buff[pIndx2] != '\n')
                pIndx2++;

            int pIndx0 = pIndx2 + 1;

            // Sonraki satırı da atla
            while (sw.buff[pIndx0] != '\n')
                pIndx0++;

            // This is the start of the second line after the heading line. The first loop found
            // the heading's end and the second skipped one more line.
            pIndx2 = pIndx0 + 1;

            // For mode 134 the result moves down one further line, to the start of the third line
            // after the heading.
            if (lugatModu == 134) {
                // Bu modda bir satır daha atlanır
                while (sw.buff[pIndx2] != '\n')
                    pIndx2++;
                pIndx2++;
            }
            return pIndx2;
        } else {
            return -1;
        }
    }

    public void sayacInterfaceAction(int satirNo) {
        sw.doldur_yazi(satirNo, false, false, false);
        sw.invalidate();
    }

    /**
     * Only a prefix match on the book name, so any name beginning with one of these is treated as
     * voiced.
     */
    boolean seslendirmeVarMi(String kName) {
        return (kName.startsWith("enstaffmoses") || kName.startsWith("enwords") || kName.startsWith("enflashes"));
    }
}
