package com.ralvinor.okumaeng;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.AramaKelimeType;
import com.ralvinor.okumaeng.genel.Cumle;
import com.ralvinor.okumaeng.genel.CumleSec;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.SayfaGecisClass;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm,
        SpeechComm,
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {

    Locale locale;
    TextView arananYerSayisiTextView;

    String programAdi;

    boolean kulliMi;
    int osmLatSecimVarInt;
    boolean aramaVar;

    public byte[] bQuickLugat;
    int qlugatFileSize;

    int noOfOpenedWindow = 1;
    SampleView sw1;
    SampleView sw2;
    boolean windowsSynchMi = false;

    SharedPreferences mOkumaSettings;

    LinearLayout mainAramaAltPanel;
    View mainAramaAltPanelCizgi;

    TeferruatKelimeYerlerAdvanced mKelimeResult;

    SampleView sw;

    PopupWindow secimPopupWindow;

    boolean secimModu;

    TabLayout cokluKitapTabLayout;
    LinearLayout cokluKitapTabPanel;
    FrameLayout multiKitapAraCizgi;
    ToggleButton multiSayfaTogButton;

    List<SayfaGecisClass> sayfaGecisList;

    ImageButton imb_aktifSayfaWinSynch,
            imb_aktifSayfaChange,
            imbMenuButton;

    LinearLayout ll_frame1TitleBar, ll_frame2TitleBar, ll_frameMain2,
            ll_actionBarNormaParca, ll_aktifSayfaTitleBarPanel;
    FrameLayout mainFrame2;
    Button b_frame1Close;

    ImageButton aramaButtonGeri;
    Spinner arananKitaplarSpinner;
    boolean aramaSpinnerInit;

    /**
     * An empty fileName changes nothing and returns null. Otherwise both views free their bitmaps
     * and old lines and save their open book before the new one is opened.
     */
    SampleView ikinciKitabaGecisYap(String fileName, int pointer, int wNo) {
        SampleView sTemp = null;
        if (!fileName.equals("")) {
            if (sw1.bm != null) {
                sw1.bm.recycle();
                sw1.bm = null;
            }
            sw1.eskiLinesYokEt(sw1.prevLines);
            if (sw2 != null) {
                if (sw2.bm != null) {
                    sw2.bm.recycle();
                    sw2.bm = null;
                }
                sw2.eskiLinesYokEt(sw2.prevLines);
            }
            sw1.acikKitabiKaydet();
            if (sw2 != null)
                sw2.acikKitabiKaydet();

            int kNo = fileNoDon(fileName);
            String ktName = statikler.butunKitaplarK[groupNo][kNo];

            // With one window open, sw2 is created and the screen is split. noOfOpenedWindow
            // becomes 2 only after sw2 is fully set up, so later calls take the else branch.
            if (noOfOpenedWindow <= 1) {
                sw1.doldur_yazi(pointer, true, false, false);
                sw2 = sampleViewOlustur();

                sw2.basamaklaSonrasiYeniKitapAc(fileName, ktName, -1);

                // Only the first entry with the same fName is used. If none matches, the index
                // stays as sw2 left it.
                for (int i = 0; i < sayfaGecisList.size(); i++) {
                    if (sayfaGecisList.get(i).fName.equals(fileName)) {
                        sw2.sayfaGecisListeSiraNo = i;
                        break;
                    }
                }

                ll_frame1TitleBar.setVisibility(View.VISIBLE);
                ll_frame2TitleBar.setVisibility(View.VISIBLE);
                multiKitapAraCizgi.setVisibility(View.VISIBLE);
                ll_frameMain2.setVisibility(View.VISIBLE);
                mainFrame2.removeAllViews();
                mainFrame2.addView(sw2);

                ll_aktifSayfaTitleBarPanel.setVisibility(View.VISIBLE);
                imb_aktifSayfaChange.setVisibility(programAdi == null ? View.VISIBLE : View.INVISIBLE);
                imb_aktifSayfaWinSynchHazirla();
                b_frame1Close.setVisibility(View.VISIBLE);
                ll_actionBarNormaParca.setVisibility(View.GONE);

                aktifSayfaSec(1);
                sw2.uygunSettingsleriAssignEt();
                sw2.font_init();
                sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
                noOfOpenedWindow = 2;
                sTemp = sw2;
            } else {
                sTemp = sw1;
                // wNo 1 targets sw2; any other value targets sw1. The book is reopened only if it
                // differs.
                if (wNo == 1) {
                    sTemp = sw2;
                }
                if (!sTemp.fileName.equals(fileName))
                    sTemp.basamaklaSonrasiYeniKitapAc(fileName, ktName, -1);
            }
            // In every non-empty case the multi-page tabs are hidden and their toggle unchecked.
            multiSayfaTogButton.setVisibility(View.GONE);
            cokluKitapTabPanel.setVisibility(View.GONE);
            multiSayfaTogButton.setChecked(false);
        }
        return sTemp;
    }

    void yeniTabdaKitabaGec(SampleView sampleView, boolean multipleSayfa) {
        sampleView.cumleSec = new CumleSec(Cumle.cumleBasiSearch, Cumle.cumleSonuSearch, true);
        sampleView.linesTipleri(sampleView.lines2, false);
        if (multipleSayfa) {
            windowsSynchMi = true;
            imb_aktifSayfaWinSynchHazirla();
        } else {
            imb_aktifSayfaWinSynch.setVisibility(View.INVISIBLE);
            windowsSynchMi = false;
        }
        sampleView.sayfaGecisListeSiraNo = -1;
        // No break here, so with duplicate kName entries the last one wins, unlike the fName
        // search above.
        for (int i = 0; i < sayfaGecisList.size(); i++) {
            if (sayfaGecisList.get(i).kName.equals(sampleView.kName)) {
                sampleView.sayfaGecisListeSiraNo = i;
            }
        }
        if (sampleView.sayfaGecisListeSiraNo == -1) {
            sayfaGecisList.add(new SayfaGecisClass(sampleView.cumleSec.cumleBasiSec,
                    sampleView.kName,
                    sampleView.fileName));
            sampleView.sayfaGecisListeSiraNo = sayfaGecisList.size() - 1;
            // A tab is added only when the tab bar already has tabs. An empty bar gets no tab,
            // though the list entry is still added.
            if (cokluKitapTabLayout.getTabCount() > 0) {
                cokluKitapTabLayout.addTab(cokluKitapTabLayout.newTab().setText(sayfaGecisList.get(sayfaGecisList.size() - 1).gorunenKName));
                tabLayoutSetOnLongClick();
            }
        } else {
            // Existing entry: only its stored position is moved to the current sentence start.
            sayfaGecisList.get(sampleView.sayfaGecisListeSiraNo).pIndx = sampleView.cumleSec.cumleBasiSec;
        }
    }

    /**
     * Checks that a hit in sw.buff matches a whole entry in bOsm. Both sides are walked outward
     * from the hit, skipping bytes for which harekeMi is true. Going back, the entry must reach
     * the start of bOsm or an enterMi byte. Going forward, it must reach the end of bOsm or byte
     * value 9. Otherwise the method returns false.
     */
    boolean birebirMatch(int arananPIndx, int arananPIndxSon, int strtPIndxOsm, int endPIndxOsm, byte[] bOsm) {
        int arananPIndx1 = arananPIndx - 1;
        int strtPIndxOsm1 = strtPIndxOsm - 1;

        while (arananPIndx1 >= 0 && harekeMi(sw.buff[arananPIndx1]))
            arananPIndx1--;
        while (strtPIndxOsm1 >= 0 && harekeMi(bOsm[strtPIndxOsm1]))
            strtPIndxOsm1--;
        // Equal bytes are consumed pairwise. After each step, both cursors skip harekeMi bytes
        // again, so those bytes never break a match.
        while (arananPIndx1 >= 0 && strtPIndxOsm1 >= 0 && sw.buff[arananPIndx1] == bOsm[strtPIndxOsm1]) {
            arananPIndx1--;
            while (arananPIndx1 >= 0 && harekeMi(sw.buff[arananPIndx1]))
                arananPIndx1--;
            strtPIndxOsm1--;
            while (strtPIndxOsm1 >= 0 && harekeMi(bOsm[strtPIndxOsm1]))
                strtPIndxOsm1--;
        } // arama kelimesinin basina dogru diger hecelere bakalim mi?
        while (strtPIndxOsm1 >= 0 && harekeMi(bOsm[strtPIndxOsm1]))
            strtPIndxOsm1--;
        if (strtPIndxOsm1 >= 0) {
            if (!enterMi(bOsm[strtPIndxOsm1]))
                return false;
        }
        arananPIndx1 = arananPIndx1 + 1;
        while (arananPIndx1 < sw.buff.length && (sw.buff[arananPIndx1] > 0 || (sw.buff[arananPIndx1] > -80 && sw.buff[arananPIndx1] < -56)))
            arananPIndx1++;
        strtPIndxOsm1 = endPIndxOsm + 1;
        while (arananPIndxSon < sw.buff.length && harekeMi(sw.buff[arananPIndxSon]))
            arananPIndxSon++;
        while (strtPIndxOsm1 < bOsm.length && harekeMi(bOsm[strtPIndxOsm1]))
            strtPIndxOsm1++;
        while (arananPIndxSon < sw.buff.length && strtPIndxOsm1 < bOsm.length && sw.buff[arananPIndxSon] == bOsm[strtPIndxOsm1]) {
            strtPIndxOsm1++;
            arananPIndxSon++;
            while (arananPIndxSon < sw.buff.length && harekeMi(sw.buff[arananPIndxSon]))
                arananPIndxSon++;
            while (strtPIndxOsm1 < bOsm.length && harekeMi(bOsm[strtPIndxOsm1]))
                strtPIndxOsm1++;
        } // arama kelimesinin sonuna dogru diger hecelere bakalim mi?
        while (strtPIndxOsm1 < bOsm.length && harekeMi(bOsm[strtPIndxOsm1]))
            strtPIndxOsm1++;
        if (strtPIndxOsm1 < bOsm.length) {
            if (bOsm[strtPIndxOsm1] != (byte) 9)
                return false;
        }

        // Last entry byte before the terminator; this is bOsm.length - 1 when the scan ran to the
        // end of bOsm. It is only set on a true result.
        foundSonIndxOsm = strtPIndxOsm1 - 1;

        while (--arananPIndxSon >= 0 && (sw.buff[arananPIndx1] > 0 || (sw.buff[arananPIndx1] > -80 && sw.buff[arananPIndx1] < -56))) ;
        return true;
    }

    /**
     * Collects words from startIndx until '{', an empty word, the end of lugat, or a word whose
     * first or last character passes the enter checks. It uses and overwrites sw.pIndxInner[0] as
     * the cursor.
     */
    String qLugatKelimeyiAl(byte[] lugat, int startIndx, boolean latinGoster) {
        sw.pIndxInner[0] = startIndx;
        String ret = "";
        StringBuilder retSB = new StringBuilder();
        String tmpWordTxt = "";

        boolean latinDevam = latinGoster;
        boolean devam = true;
        while (sw.pIndxInner[0] < lugat.length && devam) {
            if (lugat[sw.pIndxInner[0]] == '{') {
                break;
            }
            // With latinGoster set, words are read with the book's own fileName until one ends in
            // ':'. After that they are read as "trk_turkmen".
            if (latinDevam) {
                tmpWordTxt = wordCekInner(sw.pIndxInner, sw.fileName, lugat, false).wordText;
                if (tmpWordTxt.trim().endsWith(":")) {
                    latinDevam = false;
                }
            } else {
                tmpWordTxt = wordCekInner(sw.pIndxInner, latinGoster ? "trk_turkmen" : sw.fileName, lugat, false).wordText;
            }
            if (tmpWordTxt.equals(""))
                break;
            if (latinMiBul(tmpWordTxt)) {
                retSB.append(tmpWordTxt);
            } else {
                // Non-Latin words are converted to Unicode, one leading space is dropped, and a
                // single space separates them.
                String uniWordTxt = textFuncs.nurFontToUnicode(tmpWordTxt);

                if (uniWordTxt.startsWith(" ")) {
                    uniWordTxt = uniWordTxt.substring(1);
                }
                retSB.append(uniWordTxt);
                retSB.append(" ");
            }
            if (ilkHarfEnterMi(tmpWordTxt) || sonHarfEnterMi(tmpWordTxt)) {
                devam = false;
            }
        }
        ret = retSB.toString();
        return ret;
    }

    boolean quickLugatDosyaAc(char chx) {
        String harfNo;
        if (sw.fileName.startsWith("en")) {
            harfNo = textFuncs.istimalHarfBul(chx, false);
            try {
                AssetManager am = this.getAssets();
                try {
                    fis = am.open("englugat/englugat" + harfNo + ".lge");
                } catch (IOException ignored) {
                    fis = null;
                }
                if (fis != null) {
                    // available() is taken as the whole asset size. A short read only shows a
                    // toast; the partial buffer is still used and the method still returns true.
                    qlugatFileSize = fis.available();
                    bQuickLugat = new byte[qlugatFileSize];
                    int okuFonk;
                    okuFonk = fis.read(bQuickLugat, 0, qlugatFileSize);
                    if (okuFonk < qlugatFileSize) {
                        Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                    }
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            harfNo = textFuncs.istimalHarfBul(chx, true);
            try {
                AssetManager am = this.getAssets();
                try {
                    fis = am.open("qlugat/qLugat" + harfNo + ".lgq");
                } catch (IOException ignored) {
                    fis = null;
                }
                if (fis != null) {
                    qlugatFileSize = fis.available();
                    bQuickLugat = new byte[qlugatFileSize];
                    int okuFonk;
                    okuFonk = fis.read(bQuickLugat, 0, qlugatFileSize);
                    if (okuFonk < qlugatFileSize) {
                        Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                    }
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return (fis != null);
    }

    /**
     * The lookup key is "#word:" when addWSpace is set, else "#word". With boslukIleSonlanan set,
     * the search runs first with that preprocessing flag off, then again with it on. The result
     * text starts one byte after the hit. Returns "" when neither search finds anything. This
     * replaces aramaKelimeleriLugat on every call.
     */
    String quickLugatBul(String arananKelime, boolean addWSpace, boolean boslukIleSonlanan, boolean latinGoster) {
        aramaKelimeleriLugat = new AramaKelimeType[1];
        aramaKelimeleriLugat[0] = new AramaKelimeType();

        if (addWSpace) {
            aramaKelimeleriLugat[0].setKelime(
                    "#" + arananKelime + ":");
        } else {
            aramaKelimeleriLugat[0].setKelime(
                    "#" + arananKelime);
        }

        String ret;
        if (boslukIleSonlanan) {
            aramaPreProcessing(aramaKelimeleriLugat[0], skipLugat, false, false, false, false,
                    true, !sw.fileName.startsWith("en"), true);
            // Searches the whole loaded dictionary, 0..qlugatFileSize, so bQuickLugat must already
            // hold the file for the current first letter.
            int foundPIndx = first_search(bQuickLugat, skipLugat, 0,
                    qlugatFileSize,
                    aramaKelimeleriLugat[0], false, 0, false);
            if (foundPIndx >= 0) {
                ret = qLugatKelimeyiAl(bQuickLugat, foundPIndx + 1, latinGoster);
                return ret;
            }
        }
        aramaPreProcessing(aramaKelimeleriLugat[0], skipLugat, false, false, false, boslukIleSonlanan,
                true, !sw.fileName.startsWith("en"), true);
        int foundPIndx = first_search(bQuickLugat, skipLugat, 0,
                qlugatFileSize,
                aramaKelimeleriLugat[0], false, 0, false);
        if (foundPIndx >= 0) {
            ret = qLugatKelimeyiAl(bQuickLugat, foundPIndx + 1, latinGoster);
            return ret;
        }
        return "";
    }

    String arabLatinTarih(String str2) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < str2.length(); i++) {
            // 51048..51057 stand for the digits '0'..'9'
            if (str2.charAt(i) >= 51048 && str2.charAt(i) <= 51057) {
                // 51050 - 51000 = 50, which is '2'. Characters outside the range are dropped, and
                // the result is reversed, so "1","2" in input order yields "21".
                ret.append((char) (str2.charAt(i) - 51000));
            }
        }
        return ret.reverse().toString();
    }

    void aramaBarSpinnerDegisti(int seciliKitapSiraNo) {
        // onNothingSelected passes -1, which is ignored.
        if (seciliKitapSiraNo >= 0) {
            KulliAramaVars.kulliKitapSira = seciliKitapSiraNo;
            KulliAramaVars.kulliTeferruatSira = 0;
            String kitapAdi = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
            // The book name is everything before the first '(', so every entry must contain one.
            kitapAdi = kitapAdi.substring(0, kitapAdi.indexOf('('));
            String fileName2 = statikler.fileNameBul(kitapAdi) + ".and";
            sw.yeniKitapAc(fileName2, kitapAdi, false, true);
            // aramaBasla is used when the first byte of the first search word is positive;
            // otherwise arapcaAramaBasla.
            if (aramaKelimeleriSearch[0].ara_kelime1[0] > 0) {
                sw.aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
            } else {
                sw.arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
            }
            aramaYerSayisiniTazele(false);
        }
    }

    void aramaYerSayisiniTazele(boolean kitapDegistir) {
        if (kitapDegistir) {
            arananKitaplarSpinner.setSelection(KulliAramaVars.kulliKitapSira);
        }
        if (KulliAramaVars.kulliSonuclari != null) {
            String strKitap = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
            // Entries have the form "name(count)". The count is the text between the first '(' and
            // the last character. "Kitap(12)" with teferruat index 0 shows "1/12".
            String yerSayisi = strKitap.substring(strKitap.indexOf('(') + 1, strKitap.length() - 1);
            arananYerSayisiTextView.setText(String.format(
                    new Locale("TR"), "%d/%s", KulliAramaVars.kulliTeferruatSira + 1, yerSayisi));
        }
    }

    void aramaVarGoster(boolean aramaGoster) {
        aramaVarGoster(aramaGoster, true);
    }

    void aramaPanelShowHide(boolean aramaPanelShow) {
        if (aramaPanelShow) {
            // The menu button and slider panel are hidden while the search panel shows, and
            // restored when it closes.
            imbMenuButton.setVisibility(View.GONE);
            mainAramaAltPanel.setVisibility(View.VISIBLE);
            mainAramaAltPanelCizgi.setVisibility(View.VISIBLE);
            sliderPanelShowHideActual(false);
        } else {
            mainAramaAltPanel.setVisibility(View.GONE);
            mainAramaAltPanelCizgi.setVisibility(View.GONE);
            imbMenuButton.setVisibility(View.VISIBLE);
            sliderPanelShowHideActual(true);
        }
    }

    void aramaVarGoster(boolean aramaGoster, boolean backButtonShow) {
        // Acts only when the panel's visibility actually changes, so repeated calls do not rebuild
        // the adapter or clear search state twice.
        if (aramaGoster && mainAramaAltPanel.getVisibility() != View.VISIBLE) {
            aramaPanelShowHide(true);
            aramaVar = true;
            // setAdapter/setSelection fire onItemSelected once. This flag swallows that first call
            // so that opening the panel does not reopen the current book.
            aramaSpinnerInit = true;
            aramaButtonGeri.setVisibility(backButtonShow ? View.VISIBLE : View.GONE);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, KulliAramaVars.kulliSonuclari);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            arananKitaplarSpinner.setAdapter(adapter);
            arananKitaplarSpinner.setSelection(KulliAramaVars.kulliKitapSira);

            arananKitaplarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (aramaSpinnerInit) {
                        aramaSpinnerInit = false;
                    } else {
                        aramaBarSpinnerDegisti(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    aramaBarSpinnerDegisti(-1);
                }
            });

            aramaYerSayisiniTazele(false);

        } else if (!aramaGoster && mainAramaAltPanel.getVisibility() != View.GONE) {
            kulliMi = false;
            aramaVar = false;
            aramaKelimeleriSearch = null;
            mKelimeResult = null;
            aramaKelimeleriSearchSonuclar = null;
            aramaPanelShowHide(false);
        }
    }

    String qLugatGoster(String secili, boolean latinGoster) {
        String ret = "";
        boolean lExists = quickLugatDosyaAc(secili.charAt(0));

        if (lExists) {
            ret = qLugatGoster_inner(secili, false, latinGoster);
        }
        return ret;
    }

    /**
     * Tries progressively looser lookups and returns the first non-empty one. With two or more
     * spaces, the text is first cut to three characters after the last space. For "a b cdefg",
     * lastIndexOf is 3, so the cut keeps index 0..6 and gives "a b cde". Then the last word is
     * dropped.
     */
    String qLugatGoster_inner(String secili, boolean latinGoster, boolean baskaDenemeYapma) {
        String ret = "";
        String tmpSecili;
        if (secili.contains(" ")) {
            if (secili.indexOf(' ') != secili.lastIndexOf(' ')) {
                tmpSecili = secili.substring(0, Math.min(secili.lastIndexOf(' ') + 4, secili.length()));
                ret = quickLugatBul(tmpSecili, false, true,
                        latinGoster);
                if (ret.length() > 0)
                    return ret;
                secili = tmpSecili.substring(0, tmpSecili.lastIndexOf(' '));
            }
            if (secili.contains(" ")) {
                ret = quickLugatBul(secili, true, false, latinGoster);
                int lastSpc = secili.indexOf(' ');
                // With one space, characters are trimmed from the end down to two after the space.
                // For "ab cdef", lastSpc is 2 and the loop runs while the length is over 4, so the
                // shortest try is "ab cd".
                while (secili.length() > lastSpc + 2 && ret.length() == 0) {
                    secili = secili.substring(0, secili.length() - 1);
                    ret = quickLugatBul(secili, true, true, latinGoster);
                }
                // If baskaDenemeYapma is set and a phrase was tried, the single-word fallbacks
                // below are skipped.
                if (ret.length() > 0 || baskaDenemeYapma)
                    return ret;
                secili = secili.substring(0, secili.lastIndexOf(' '));
            }
        }
        ret = quickLugatBul(secili, true, false, latinGoster);
        if (ret.length() <= 0) {
            if (secili.length() >= 3) {
                ret = quickLugatBul(secili, true, true, latinGoster);
                if (ret.length() > 0)
                    return ret;
                // The length check above is what keeps a missing hyphen out: -1 from indexOf can
                // never be >= length - 3 once the length is at least 3. A hyphen within the last
                // three characters is cut off, so "duruntu-yu" becomes "duruntu".
                int imlaDegismis = secili.indexOf('-');
                if (imlaDegismis >= secili.length() - 3) {
                    secili = secili.substring(0, imlaDegismis); //duruntu-yu gibi
                    ret = quickLugatBul(secili, true, true, latinGoster);
                    if (ret.length() > 0)
                        return ret;
                }
                if (sw.fileName.startsWith("en") && secili.toLowerCase(new Locale("en")).endsWith("ies")) {
                    // Plural "ies" is retried as "y", e.g. "stories" becomes "story". A miss here
                    // does not change secili, so the trimming below still starts from the "ies"
                    // form.
                    String tmpSecili2 = secili.substring(0, secili.length() - 3) + "y";
                    ret = quickLugatBul(tmpSecili2, true, false, latinGoster);
                }

                // Trims one character at a time but never below four characters.
                while (secili.length() > 4 && ret.length() == 0) {
                    secili = secili.substring(0, secili.length() - 1);
                    ret = quickLugatBul(secili, true, true, latinGoster);
                }
                if (!sw.fileName.startsWith("en")) {
                    // The three-letter prefix is tried only if it is absent from
                    // qlugat3harfler.txt, which is read as UTF-16 and compared after uppercasing
                    // with the activity locale. If the file cannot be read, this try is skipped.
                    if (ret.length() <= 0 && secili.length() == 4) {
                        String secili3 = secili.substring(0, 3);

                        String str2;
                        InputStream fis2 = null;
                        AssetManager am = this.getAssets();
                        try {
                            fis2 = am.open("qlugat/qlugat3harfler.txt");
                            int dosyaBoyutu = fis2.available();
                            byte[] bDosya = new byte[dosyaBoyutu];
                            int okuFonk = fis2.read(bDosya, 0, dosyaBoyutu);
                            if (okuFonk < dosyaBoyutu) {
                                Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                            }
                            str2 = new String(bDosya, "utf-16");
                            fis2.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            str2 = null;
                        }
                        secili3 = secili3.toUpperCase(locale);
                        if (str2 != null) {
                            if (!(str2.contains(secili3))) {
                                ret = quickLugatBul(secili3, true, true, latinGoster);
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    void osmFontSecildi() {
        osmSecildi = true;

        // Settings are saved before fonts are reloaded, so the redraw and later starts use the
        // same font.
        SharedPreferences.Editor editor = mOkumaSettings.edit();
        editor.putBoolean("osmanlicaSecildi", osmSecildi);
        editor.putInt("fontNo53", sw.osmanlicaFontNo2);
        editor.apply();
        sw.uygunSettingsleriAssignEt();
        sw.font_init();
        sw.samePage(true);
    }

    void secimModuBitti() {
        secimModuBitti(true);
    }

    void secimModuBitti(boolean prepareNormalMode) {
        if (secimPopupWindow != null) {
            secimPopupWindow.dismiss();
        }
        if (sw1.qLugatClass.popUpIsShowing()) {
            sw1.qLugatClass.dismissPopup();
        }

        secimModu = false;
        sw1.vurguVar = false;
        sw1.vurguCancelBasildi = false;
        sw1.butonaBasildi = false;

        // With false, the selection and lugat highlights stay, and only popups and highlight flags
        // are cleared.
        if (prepareNormalMode) {
            osmLatSecimVarInt = 0;
            aramaKelimeleriLugat = null;

            sw1.cumleSec = new CumleSec();
            sw1.lugatBas.hepsiniSifirla();
        }

        sw1.sw_invalidate();

        // sw2 is touched only when two windows are open and it has loaded lines.
        if (noOfOpenedWindow == 2 && sw2.lines2.getSize() > 0) {
            sw2.vurguVar = false;
            sw2.vurguCancelBasildi = false;
            sw2.butonaBasildi = false;
            if (sw2.qLugatClass.popUpIsShowing()) {
                sw2.qLugatClass.dismissPopup();
            }
            if (prepareNormalMode) {
                sw2.cumleSec = new CumleSec();
                sw2.lugatBas.hepsiniSifirla();
            }
            sw2.sw_invalidate();
        }
        geceModu();
        sliderPanelShowHideActual(true);
    }

}
