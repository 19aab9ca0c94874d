package com.ralvinor.okumaeng;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.HasiyeType;
import com.ralvinor.okumaeng.genel.LinesType;
import com.ralvinor.okumaeng.genel.ListViewType;
import com.ralvinor.okumaeng.genel.Notlar;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.VurguType;
import com.ralvinor.okumaeng.genel.WordType;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm,
        SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm
        , AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,SayacClass.SayacInterface{

    sonBasariliKitapType sonBasariliKitap;
    private SayacClass sayacClass;

    boolean ilkAcilisBarAyariVar = true;

    LinearLayout mainLinearContainer;

    String programAdi;
    int programBugunBasIndx;
    int programBugunSonIndx;

    boolean dipNotGizle;

    int ilkAcilis;
    public class SampleView extends View
    {
        String kName;
        public String fileName;
        boolean kaydirmaSuruyor;
        List<String> fihristNames;
        List<Integer> fihristIndexes;
        byte[] buff;	// kitap dosyasinin icerigi
        int screenH;

        List<ListViewType> f_tafsilatType;
        public boolean elleKaydirmaYapiliyor;

        boolean isSayfaTakipKaydirma;
        boolean isFling;

        int fileSize;
        int formatTaraInnerIndx;
        boolean hasiyeAcKapaBasildi;
        Context context;
        public int kaydirmaY;
        LinesTypeListe lines2;
        int[] pIndxInner = new int[1];
        int ustYTemel = 0;

        int ilkSatir_y;
        int envarRnkSozler;

        NotlarList kitapNotlarList;
        VurgularList kitapVurgularList;


        void doldur_yazi5(int pIndx,
                          int yToplamInner,
                          boolean pIndxDuzgunle,
                          boolean linesTypeListeVeriHazirlaVar,
                          boolean geriyeSayfaYaz)
        {
            // Nothing is laid out until the view has a height.
            if (screenH > 0)
            {
                // gizli hasiye/dipnot icinde kalan baslangic, hasiyenin basina alinir
                if ((hasiyeGizle)||(dipNotGizle))
                {
                    // Reset so that an index left from an earlier call is never used when
                    // formatTara does not set one.
                    formatTaraInnerIndx = -1;
                    if (formatTara(pIndx) ==1)
                        if(formatTaraInnerIndx>0)
                        {
                            boolean turkceNot=false;
                            // A '[' or -6 byte right after the found position marks a dipnot;
                            // anything else is a hasiye. Only the kind that is currently hidden
                            // moves the start.
                            if ((buff[formatTaraInnerIndx + 1] == '[')
                                    || (buff[formatTaraInnerIndx + 1] == -6))
                                turkceNot = true;
                            if (
                                    (turkceNot && dipNotGizle)||
                                            (!turkceNot && hasiyeGizle)) {
                                // Only right after the hasiye toggle is the start moved 3 more
                                // bytes back. The flag is cleared so this happens once.
                                pIndx = formatTaraInnerIndx - (hasiyeAcKapaBasildi ? 3 : 0);
                                hasiyeAcKapaBasildi = false;
                                // The moved start is forced through duzgun_p_indx_bul, whatever
                                // the caller passed.
                                pIndxDuzgunle = true;
                            }
                        }
                }

                if (pIndxDuzgunle)
                    pIndx = duzgun_p_indx_bul(pIndx);

                // An out-of-range start falls back to the beginning of the book.
                if (pIndx < 0 || pIndx >= fileSize)
                    pIndx = 0;

                // The offset is taken before kaydirmaY is cleared. When paging backwards kaydirmaY
                // is kept.
                int kaydirmaOfset = -kaydirmaY;

                if (!geriyeSayfaYaz)
                    kaydirmaY = 0;

                if (!linesTypeListeVeriHazirlaVar)
                    linesTypeListeOlustur();

                doldur_yazi_inner(buff,
                        pIndx,
                        yToplamInner,
                        lines2,
                        linesTypeListeVeriHazirlaVar,
                        kaydirmaTuru==0 && kaydirmaSuruyor ||
                                elleKaydirmaYapiliyor ||
                                isFling ||
                                isSayfaTakipKaydirma,
                        false
                        , kaydirmaOfset
                        ,fileName
                );
                linesTipleri(lines2,false);
                String yeniSayfaText = sayfayiBulInner();

                // On first opening the title is set empty, then filled in 50 ms later. The flag
                // makes this happen only once.
                if (ilkAcilisBarAyariVar)
                {
                    KitapSayfaActivityNew.this.sayfaSetTitle(this,"","","");
                    new Handler().postDelayed(() -> KitapSayfaActivityNew.this.sayfaSetTitle(this), 50L);
                    ilkAcilisBarAyariVar=false;
                }
                else
                    KitapSayfaActivityNew.this.sayfaSetTitle(this);

                sonBasariliKitap.sonBasFileName = fileName;
                sonBasariliKitap.sonBaskName = kName;
                // The first visible line's start is stored as the last successfully shown
                // position.
                sonBasariliKitap.sonBasIndx = lines2.getMadde(0).satirBasIndx;

                ilkSatir_y = lines2.getMadde(0).satirGenisligi;
                // The base offset is added only when no scroll is in progress.
                if (!kaydirmaSuruyor)
                    ilkSatir_y += ustYTemel;

                // Created once, on the first fill, with the file name of that moment.
                if (sayacClass==null)
                    sayacClass = new SayacClass(KitapSayfaActivityNew.this,fileName,mainLinearContainer,envarRnkSozler,ilkAcilis);
                // The page text must be a plain integer, or parseInt throws.
                sayacClass.sayacPopupGoster(Integer.parseInt(yeniSayfaText));
            }
        }

        void notSayfaSatirNoBul(LinesTypeListe lines2, int notIndx)
        {
            // Only the first line whose inclusive range holds notIndx is marked.
            for (int j = 0; j < lines2.getSize(); j++)
                if ((notIndx >= lines2.getMadde(j).satirBasIndx)
                        && (notIndx <= lines2.getMadde(j).satirSonIndx)) {
                    lines2.getMadde(j).notVar = true;
                    break;
                }
        }

        void linesTipleri(LinesTypeListe lines2, boolean cizgiBakiyorum)
        {
            if (lines2.getSize() == 0) return;

            pIndxInner[0] = lines2.getMadde(0).satirBasIndx;
            int ustCizgiY;
            int yToplamBuyuk;
            // Cut-off height is twice the first line, plus the screen, plus the scroll amount,
            // plus the second line. For example, lines of 40 and 40, screenH 1000 and kaydirmaY
            // -30 give 80+1000+30+40 = 1150.
            ustCizgiY = lines2.getMadde(0).satirGenisligi * 2;
            ustCizgiY += screenH + Math.abs(kaydirmaY);
            if (lines2.getSize() > 1)
                ustCizgiY += lines2.getMadde(1).satirGenisligi;

            int toplam = 0;
            yToplamBuyuk = -1;

            // satirlarin ust y degerleri
            for (int i = 0;
                 i < lines2.getSize();
                 i++)
            {
                lines2.getMadde(i).lineUstY = toplam;
                toplam += lines2.getMadde(i).satirGenisligi;
                if (cizgiBakiyorum&&(toplam > ustCizgiY))
                {
                    yToplamBuyuk = i;
                    break;
                }
            }
            if (cizgiBakiyorum&&(yToplamBuyuk > 0))
                for (int i = lines2.getSize() - 1;
                     i > yToplamBuyuk;
                     i--)
                    lines2.removeMaddeRecyle(i);

            for (LinesType linesX : lines2.lines) {
                linesX.kitapIsaretVar = isaretVarMi(linesX.satirBasIndx, linesX.satirSonIndx);
                // Cleared on every line here, then set again below only from the notes in
                // sayfaVurgulari.
                linesX.notVar = false;

                // hasiye isi
                if ((linesX.lineTextStr.contains("{"))
                        || (linesX.lineTextStr.contains("\uC85F"))
                        || (linesX.lineTextStr.contains("}"))
                        || (linesX.lineTextStr.contains("\uC85D"))
                ) {

                    for (WordType word : linesX.words) {
                        if (word.hasiyeBasSonWordLen > 0)
                            linesX.hasiyelerBasSon.add(
                                    new HasiyeType(word.draw_x, word.draw_x + word.hasiyeBasSonWordLen));
                    }
                }
                linesX.hasiyeVar = linesX.hasiyelerBasSon.size() > 0;

                // program bas/son isaretleri
                linesX.programBasIsaretVar = false;
                linesX.programSonIsaretVar = false;
                // Program marks are checked only when a program is active. Both ends of a line's
                // range are inclusive.
                if (programAdi!=null)
                {
                    if (
                            (programBugunBasIndx >= linesX.satirBasIndx)
                                    && (programBugunBasIndx <= linesX.satirSonIndx)
                    ) linesX.programBasIsaretVar = true;
                    if (
                            (programBugunSonIndx >= linesX.satirBasIndx)
                                    && (programBugunSonIndx <= linesX.satirSonIndx)
                    ) linesX.programSonIsaretVar = true;
                }
            }

            sayfadakiVurgulariNotlariEkle(lines2);

            // notu olan satirlari isaretle
            for (VurguType notMadde : lines2.sayfaVurgulari) {
                if (notMadde.notMu) {
                    if ((notMadde.vurguBas <= lines2.getMadde(0).satirBasIndx)
                            && (notMadde.vurguSon > lines2.getMadde(0).satirBasIndx))
                        lines2.getMadde(0).notVar = true;
                    else if ((notMadde.vurguBas >= lines2.getMadde(0).satirBasIndx)
                            && (notMadde.vurguBas < lines2.getSonMadde().satirSonIndx))
                        notSayfaSatirNoBul(lines2, notMadde.vurguBas);
                }
            }
        }

        String fihristAl() {
            // The heading is looked up for the first visible line.
            return fihristAl(lines2.getMadde(0).satirBasIndx);
        }

        String fihristAl(int pIndx_inner) {
            if (fihristNames == null)
                fihristIndxOlustur();

            // Only the empty first entry exists, so there is no heading to show.
            if (fihristNames.size() <=1)
                return "";

            int fihrIndx=1;

            // Index 0 pairs with the empty first name. The loop stops at the last heading whose
            // start is at or before pIndx_inner, and that heading's name is returned.
            while ((fihrIndx < fihristIndexes.size())
                    && (fihristIndexes.get(fihrIndx) <= pIndx_inner ))
                fihrIndx++;

            String fihrListeni = fihristNames.get(fihrIndx-1);

            if ((fileName.startsWith("kuran"))
                &&(fihrIndx<fihristNames.size()))
            {
                // kuran icin cuz ve hizb numarasi eklenir
                int cuzNo;
                int hizbNo;
                int pIndx = lines2.getMadde(0).satirBasIndx;
                // When the page starts on a '#' or '%' marker, the backward scan starts 10 bytes
                // further on. This lets separators just after the marker be counted too.
                if ((buff[pIndx]=='#') ||
                        (buff[pIndx]=='%'))
                    pIndx += 10;
                int hizbIndx=0;
                while (pIndx>=0)
                    if (buff[pIndx--]=='&') // hizb ayracini bul
                        hizbIndx++;
                // The count includes every '&' from the page start back to byte 0, and two are
                // taken off. For example, 7 separators give hizbIndx 5, which is cüz 2, hizb 2.
                hizbIndx = hizbIndx-2;

                cuzNo = (hizbIndx /4)+1;
                hizbNo = (hizbIndx %4)+1;

                // A count of zero or less is pinned to cüz 1, hizb 1. Java's remainder keeps the
                // sign, so -1 would otherwise give hizb 0.
                if (hizbIndx <=0) {
                    cuzNo = 1;
                    hizbNo = 1;
                }

                fihrListeni +=  " (" + cuzNo+". Cüz-"+hizbNo+". Hizb)";
            }
            return fihrListeni;
        }

        void fihristIndxOlustur() {
            String fileNameF = this.fileName;
            if (this.fileName.equals("kuranmeal2.and"))
                fileNameF = "kuran.and";
            // The last 4 characters are dropped and "F.txt" is added. For example, "kuran.and"
            // becomes "kuranF.txt". kuranmeal2.and uses the same fihrist as kuran.
            fileNameF = fileNameF.substring(0, fileNameF.length() - 4); // uzanti atilir
            fileNameF += "F.txt"; // fihrist
            try {
                InputStream is = context.getAssets().open("books/" + fileNameF);
                int size = is.available();
                byte[] buffer = new byte[size];
                // The file is read in one call sized by available(). A shorter read shows a toast
                // but continues with what was read.
                int readSize = is.read(buffer, 0, size);
                if (readSize < size)
                    Toast.makeText(context, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                String fihrBLO;
                if (fileName.startsWith("os")) {
                    StringBuilder satirText=new StringBuilder();
                    StringBuilder satirlarText=new StringBuilder();
                    // For os files each line is converted through textFuncs and lines are rejoined
                    // with "\r\n", so the split below works as for the other files.
                    for (int ii = 0; ii < buffer.length; ii++) {
                        if (buffer[ii]==(byte)0x0a)
                        {
                            satirlarText.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(satirText)));
                            satirlarText.append("\r\n");
                            satirText = new StringBuilder();
                        }
                        else
                            satirText.append((char)(buffer[ii]+256));
                    }
                    // The last line has no trailing newline, so it is flushed here.
                    satirlarText.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(satirText)));
                    fihrBLO = satirlarText.toString();
                } else {
                    fihrBLO = new String(buffer, "utf-8");
                }
                is.close();

                String[] fihristLetters = fihrBLO.split("\r\n");
                fihristNames = new ArrayList<>();


                if (!fileName.startsWith("os")) {
                    // The deepest indent is tested first because a longer tab prefix also starts
                    // with every shorter one. The first line always gives an empty name, and a
                    // later line with no leading tab adds nothing.
                    for (int ii = 0; ii < fihristLetters.length; ii++) {
                        if (ii == 0)
                            fihristNames.add("");
                        else if (fihristLetters[ii].startsWith("\t\t\t\t\t"))
                            fihristNames.add(
                                    "("
                                            + oncekiniFihristVer(fihristLetters, ii, "\t") + "/"
                                            + oncekiniFihristVer(fihristLetters, ii, "\t\t") + "/"
                                            + oncekiniFihristVer(fihristLetters, ii, "\t\t\t") + "/"
                                            + oncekiniFihristVer(fihristLetters, ii, "\t\t\t\t") + "/"
                                            + fihristLetters[ii].trim()
                                            + ")");
                        else if (fihristLetters[ii].startsWith("\t\t\t\t"))
                            fihristNames.add(
                                    "("
                                            + oncekiniFihristVer(fihristLetters, ii, "\t") + "/"
                                            + oncekiniFihristVer(fihristLetters, ii, "\t\t") + "/"
                                            + oncekiniFihristVer(fihristLetters, ii, "\t\t\t") + "/"
                                            + fihristLetters[ii].trim()
                                            + ")");
                        else if (fihristLetters[ii].startsWith("\t\t\t"))
                            fihristNames.add("("
                                    + oncekiniFihristVer(fihristLetters, ii, "\t") + "/"
                                    + oncekiniFihristVer(fihristLetters, ii, "\t\t") + "/"
                                    + fihristLetters[ii].trim() + ")");
                        else if (fihristLetters[ii].startsWith("\t\t"))
                            fihristNames.add("("
                                    + oncekiniFihristVer(fihristLetters, ii, "\t") + "/"
                                    + fihristLetters[ii].trim() + ")");
                        else if (fihristLetters[ii].startsWith("\t"))
                            fihristNames.add("(" + fihristLetters[ii].trim() + ")");
                    }
                } else {
                    // os dosyalarinda tab yerine bosluk var
                    for (int ii = 0; ii < fihristLetters.length; ii++) {
                        if (ii == 0)
                            fihristNames.add("");
                        else if (fihristLetters[ii].startsWith("          "))
                            fihristNames.add(
                                    "("
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "  ") + "/"
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "    ") + "/"
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "      ") + "/"
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "        ") + "/"
                                            + fihristLetters[ii].trim()
                                            + ")");
                        else if (fihristLetters[ii].startsWith("        "))
                            fihristNames.add(
                                    "("
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "  ") + "/"
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "    ") + "/"
                                            + oncekiniFihristVerBosluklu(fihristLetters, ii, "      ") + "/"
                                            + fihristLetters[ii].trim()
                                            + ")");
                        else if (fihristLetters[ii].startsWith("      "))
                            fihristNames.add("("
                                    + oncekiniFihristVerBosluklu(fihristLetters, ii, "  ") + "/"
                                    + oncekiniFihristVerBosluklu(fihristLetters, ii, "    ") + "/"
                                    + fihristLetters[ii].trim() + ")");
                        else if (fihristLetters[ii].startsWith("    "))
                            fihristNames.add("("
                                    + oncekiniFihristVerBosluklu(fihristLetters, ii, "  ") + "/"
                                    + fihristLetters[ii].trim() + ")");
                        else if (fihristLetters[ii].startsWith("  "))
                            fihristNames.add("(" + fihristLetters[ii].trim() + ")");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // fihrist basliklarinin kitaptaki yerleri
            fihristIndexes = new ArrayList<>();
            // Each '%' is recorded at the first '#' found 5, 4, 3 or 6 bytes back, checked in that
            // order. Otherwise the '%' itself is recorded. A '%' in the first 11 bytes is recorded
            // as 0.
            for (int i = 0; i < fileSize; i++) {
                if (buff[i] == '%') {
                    if (i > 10) {
                        if (buff[i - 5] == '#')
                            fihristIndexes.add(i - 5);
                        else if (buff[i - 4] == '#')
                            fihristIndexes.add(i - 4);
                        else if (buff[i - 3] == '#')
                            fihristIndexes.add(i - 3);
                        else if (buff[i - 6] == '#')
                            fihristIndexes.add(i - 6);
                        else
                            fihristIndexes.add(i);
                    } else
                        fihristIndexes.add(0);
                }
            }
            // Names and indexes are paired by position, so a count mismatch is only reported, not
            // corrected.
            if (fihristNames.size() != fihristIndexes.size())
                Toast.makeText(
                        context,
                        getResources().getString(R.string.kitap_sayfa_actitivty_21),
                        Toast.LENGTH_SHORT).show();
        }

        boolean isaretVarMi(int pIndx_inner,
                            int lineIndxNo) {
            // True when any entry's indxNo lies in the inclusive range. The second argument is the
            // line's end index.
            for (int ii = 0; ii < f_tafsilatType.size(); ii++) {
                if (
                        (f_tafsilatType.get(ii).indxNo >= pIndx_inner)
                                && (f_tafsilatType.get(ii).indxNo <= lineIndxNo)
                )
                    return true;
            }
            return false;
        }

        void sayfadakiVurgulariNotlariEkle(LinesTypeListe lines2) {
            boolean bulunduVurgu=false;
            for (int ii = 0; ii < kitapVurgularList.getSize(); ii++) {
                Vurgular gVurgu = kitapVurgularList.vurguAl(ii);
                int gVrgBas = gVurgu.kitapBoyamaBas;
                int gVrgSon = gVurgu.kitapBoyamaSon;

                int sBasindx = lines2.getMadde(0).satirBasIndx;
                int sSonIndx = lines2.getSonMadde().satirSonIndx;
                // Overlap test: the mark starts before the page and ends after the page start, or
                // it starts in [page start, page end). The same test is used for notes below.
                if (
                        ((gVrgBas < sBasindx)
                                &&
                                (gVrgSon > sBasindx))
                                ||
                                (
                                        (gVrgBas >= sBasindx)
                                                &&
                                                (gVrgBas < sSonIndx)
                                )
                )
                {
                    // bura olmadiklarina ekle
                    bulunduVurgu=false;
                    // Entries with equal start and end are added only once, so repeated redraws do
                    // not stack them. Highlights and notes share this list, so a note with exactly
                    // the range of a highlight is not added.
                    for (VurguType vurgu : lines2.sayfaVurgulari) {
                        if ((vurgu.vurguBas==gVrgBas)
                                &&(vurgu.vurguSon==gVrgSon))
                        {
                            bulunduVurgu=true;
                            break;
                        }
                    }
                    if (!bulunduVurgu)
                    {
                        VurguType asVrgEleman = new VurguType();
                        asVrgEleman.vurguBas = gVurgu.kitapBoyamaBas;
                        asVrgEleman.vurguSon = gVurgu.kitapBoyamaSon;
                        asVrgEleman.vurguRGB = gVurgu.renkRGB;
                        asVrgEleman.boyaAltCizAta(gVurgu.boyamaVarMi,gVurgu.altCizgi);
                        asVrgEleman.dersNotMu = gVurgu.dersNotuMu;
                        asVrgEleman.mealMi = gVurgu.mealMi;
                        // vurguListeNo keeps the index in the source list, and notMu tells which
                        // list that is.
                        asVrgEleman.vurguListeNo = ii;
                        asVrgEleman.notMu = false;
                        lines2.sayfaVurgulari.add(asVrgEleman);
                    }
                }
            }

            for (int ii = 0; ii < kitapNotlarList.getSize(); ii++) {
                Notlar gVurgu = kitapNotlarList.notlarList.get(ii);
                int gVrgBas = gVurgu.kitapBoyamaBas;
                int gVrgSon = gVurgu.kitapBoyamaSon;

                int sBasindx = lines2.getMadde(0).satirBasIndx;
                int sSonIndx = lines2.getSonMadde().satirSonIndx;
                if (
                        ((gVrgBas < sBasindx)
                                &&
                                (gVrgSon > sBasindx))
                                ||
                                (
                                        (gVrgBas >= sBasindx)
                                                &&
                                                (gVrgBas < sSonIndx)
                                )
                )
                {
                    // bura olmadiklarina ekle
                    bulunduVurgu=false;
                    for (VurguType vurgu : lines2.sayfaVurgulari) {
                        if ((vurgu.vurguBas==gVrgBas)
                                &&(vurgu.vurguSon==gVrgSon))
                        {
                            bulunduVurgu=true;
                            break;
                        }
                    }
                    if (!bulunduVurgu)
                    {
                        VurguType asVrgEleman = new VurguType();
                        asVrgEleman.vurguBas = gVurgu.kitapBoyamaBas;
                        asVrgEleman.vurguSon = gVurgu.kitapBoyamaSon;
                        asVrgEleman.vurguRGB = gVurgu.renkRGB;
                        asVrgEleman.boyaAltCizAta(gVurgu.boyamaVarMi,gVurgu.altCizgi);
                        asVrgEleman.dersNotMu = false;
                        asVrgEleman.mealMi = false;
                        asVrgEleman.notMu = true;
                        asVrgEleman.vurguListeNo = ii;
                        lines2.sayfaVurgulari.add(asVrgEleman);
                    }
                }
            }
        }
        void sayfaBasiniBul() {
            while (true) {
                // pIndxInner[0] steps back to the nearest '#' at or before it. If there is none it
                // ends at -1.
                if ((pIndxInner[0] < 0) || (buff[pIndxInner[0]] == '#'))
                    break;
                pIndxInner[0]--;
            }
        }
    }

}
