package com.ralvinor.okumaeng;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;

public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {

    public class SampleView extends View {

    int elleAltUStIlkDeltaY,duzeltme;
    byte[] buff;
    LugatBas lugatBas = new LugatBas();
    public String fileName;
    public int now_y_lugat,oncekiUstY;
    int atanSatirNo; //atama sırasında sayacı tutacak
    LinesTypeListe  prevLines;
    int formatTaraInnerIndx;
    int ustYTemel = 0;
        LinesTypeListe lines2;
    int elleAltUstIlkSatirNo; //alt ve üst basa göre bulunan satir

    int upDownIstikamet=0; /*0: ilk kaydırma, 1: yukarı kaydırma, 2: aşağı kaydırma*/
    public int kaydirmaY ;
    int now_y;
    int duzeltmeAyar;
    int fileSize;
    int ilkSatir_y;
    int interSatir;

        /**
         * Returns the index just past the hedefEnter-th line end (ayet end for files named
         * "kuran..."), or buff.length if there are fewer. With ampersandeKadar on such files it
         * returns the first '&' instead.
         */
        int sayfadaEnterSay(int indx, int hedefEnter, boolean ampersandeKadar) {
            int entEnter=0;
            final boolean isKuran = this.fileName.startsWith("kuran");
            if(isKuran && ampersandeKadar) {
                while(indx<buff.length && buff[indx]!='&')//&
                    indx++;
            }else {
                while (indx < buff.length && entEnter < hedefEnter) {
                    if(isKuran) {
                        if (buff[indx] == (byte) 0xBC)//kuran'da ayet sonu işareti
                            entEnter++;
                    }else if (enterMi(buff[indx])) {
                        entEnter++;
                    }
                    indx++;
                }
            }
            return indx;
        }
    /**
     * Records the line under now_y and how far below that line's on-screen top the touch lies.
     * kaydirma_yap holds that offset constant while dragging.
     */
    void duzeltmeHesapla() {
        elleAltUstIlkSatirNo=y_pixelToLineNo(now_y);
        elleAltUStIlkDeltaY=now_y-(lines2.getMadde(elleAltUstIlkSatirNo).lineUstY+kaydirmaY);
        duzeltme=0;
        duzeltmeAyar=0;
    }
    /**
     * deltaY < 0 (finger moved up) takes lines off the top with nextSatirKaydir; deltaY > 0
     * prepends earlier lines with getPrevLines. upDownIstikamet remembers the last direction, so
     * the first move after a reversal is handled without the early-trigger threshold.
     */
    void kaydirma_yap(boolean duzeltmeyeGoreBasla){
        int deltaY=now_y-this.now_y_lugat-duzeltme;
        if(deltaY<0){//yukarı
            // Nothing is left to scroll in when there are no lines, or when at most three remain
            // and the last one already reaches the end of the file.
            if(lines2.getSize()==0  || (lines2.getSize()<=3 && lines2.getSonMadde().satirSonIndx+1>=fileSize))
                return;

            deltaY*=-1;
            if(upDownIstikamet==0) //ilk kaydırma
            {
                atanSatirNo=0;
                if(deltaY>=ilkSatir_y-ustYTemel)//çok erken tetiklenmesin
                    nextSatirKaydir(deltaY-ilkSatir_y); //aşağı satir atla ve değerlerini oluştur
                // Lines removed from the top shift indices down. This keeps elleAltUstIlkSatirNo
                // on the same line the finger grabbed.
                elleAltUstIlkSatirNo-=atanSatirNo;
                // Later deltas are measured from this point, so kaydirmaY restarts from
                // oncekiUstY.
                now_y_lugat=now_y;
                if(duzeltmeyeGoreBasla){
                    int astKesimeFarki=now_y-oncekiUstY-lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                    duzeltmeAyar=elleAltUStIlkDeltaY-astKesimeFarki;
                }
            } else if(upDownIstikamet==2){
                nextSatirKaydir(deltaY-ilkSatir_y);
                elleAltUstIlkSatirNo-=atanSatirNo;
                now_y_lugat=now_y;
            }else {
                if(deltaY>=ilkSatir_y-ustYTemel) {//çok erken tetiklenmesin
                    nextSatirKaydir(deltaY - ilkSatir_y); //aşağı satir atla ve değerlerini oluştur
                    elleAltUstIlkSatirNo-=atanSatirNo;
                    now_y_lugat=now_y;
                }
            }
            kaydirmaY=oncekiUstY+now_y-now_y_lugat;
            if(duzeltmeyeGoreBasla){
                int astKesimeFarki=now_y-kaydirmaY-lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                // duzeltme keeps the finger's offset inside the grabbed line equal to the offset
                // recorded by duzeltmeHesapla.
                duzeltme=elleAltUStIlkDeltaY-astKesimeFarki-duzeltmeAyar;
                kaydirmaY=kaydirmaY-duzeltme;
            }
            upDownIstikamet=1;
            sw_invalidate();
        } else if(deltaY>0 ){//aşşa
            if(upDownIstikamet==0) //ilk kaydırma
            {
                getPrevLines(deltaY - ilkSatir_y, lines2.getMadde(0).satirBasIndx - 1); //önceki satırları getir
                // Lines inserted at index 0 push the grabbed line's index up by the same count.
                elleAltUstIlkSatirNo+=atanSatirNo;
                now_y_lugat=now_y;
                if(duzeltmeyeGoreBasla){
                    int astKesimeFarki=now_y+ilkSatir_y-ustYTemel-oncekiUstY-lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                    duzeltmeAyar=elleAltUStIlkDeltaY-astKesimeFarki;
                }
            }else if(upDownIstikamet==1)
            {
                getPrevLines(deltaY-ilkSatir_y,lines2.getMadde(0).satirBasIndx-1);

                elleAltUstIlkSatirNo+=atanSatirNo;
                now_y_lugat=now_y;
            }
            else
            {
                // satirBasIndx 0 means the first line already starts the file, so there is nothing
                // earlier to prepend.
                if(deltaY>=ilkSatir_y-ustYTemel && lines2.getMadde(0).satirBasIndx>0) //çok erken tetiklenmesin
                {
                    getPrevLines(deltaY-ilkSatir_y,lines2.getMadde(0).satirBasIndx-1);
                    elleAltUstIlkSatirNo+=atanSatirNo;
                    now_y_lugat=now_y;
                }
            }
            kaydirmaY=now_y-now_y_lugat-ilkSatir_y+ustYTemel+oncekiUstY;
            if(duzeltmeyeGoreBasla){
                int astKesimeFarki=now_y-kaydirmaY-lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                duzeltme=elleAltUStIlkDeltaY-astKesimeFarki-duzeltmeAyar;
                kaydirmaY=kaydirmaY-duzeltme;
            }
            upDownIstikamet=2;
            sw_invalidate();
        }else //eşit olma durumu
            kaydirmaY=oncekiUstY;
    }

    /**
     * Walks back from indx to the nearest format marker and returns its style code, leaving the
     * marker's position in formatTaraInnerIndx. 0 means plain text, or that fileSize and buff
     * disagree, in which case a toast is shown.
     */
    int formatTara(int indx) {
        int sonAttan = -1;
        formatTaraInnerIndx = sonAttan;
        if (fileSize != buff.length) {
            Toast.makeText(getApplicationContext(), R.string.format_tara_hata, Toast.LENGTH_LONG).show();
            return 0;
        }
        boolean devamEt = true;
        int maxIndx = fileSize;
        if (indx >= maxIndx)
            indx = maxIndx - 1;
        int sonIndx = indx; //taramanın başladığı konum
        // Ordinary newlines do not end the scan; it steps past them and keeps going. It stops only
        // at another marker, or at a newline whose next two bytes are space+space or '%'+space.
        while (indx > 0 && devamEt) {
            // geriye doğru en yakın format işaretini ya da satır sonunu bul
            while (indx > 0) {
                byte ch = buff[indx];
                if (ch == '\n' || ch == '#' || ch == '{'
                        || ch == '}' || ch == '<' || ch == '>' || ch == (byte) 199
                        || ch == (byte) 200 || ch == (byte) 206 || ch == (byte) 207
                        || ch == (byte) 209 || ch == (byte) 208 || ch == (byte) 205
                        || ch == '\u001D' || ch == '\u001E'
                        || ch == '\u001F' || ch == '|' || ch == '\\'
                        || ch == (byte) 202 || ch == '~' || ch == '\u007F') {
                    break;
                }
                indx--;
            }
            if (buff[indx] == '\n') {
                if (indx < buff.length - 3 && (buff[indx + 1] == ' ' || buff[indx + 1] == '%') && buff[indx + 2] == ' ') {
                    int j = indx - 1;
                    while (j > 0) {
                        byte ch = buff[j];
                        if (ch == '#' || ch == '{' || ch == '}') {
                            break;
                        }
                        j--;
                    }
                    // A space-led line ends the style of a preceding '#' or '}', but not of an
                    // open '{', so the scan continues in that case.
                    if (buff[j] != '{') {
                        formatTaraInnerIndx = j;
                        return 0;
                    }
                }
                indx--;
            } else
                devamEt = false;
        }
        if (buff[indx] == '{' || buff[indx] == (byte) 199) {
            formatTaraInnerIndx = indx;
            return 1;
        } else if (buff[indx] == '<' || buff[indx] == (byte) 205) {
            formatTaraInnerIndx = indx;
            return 2;
        } else if (buff[indx] == '\u001D') {
            formatTaraInnerIndx = indx;
            return 6;
        } else if (buff[indx] == (byte) 207) {
            formatTaraInnerIndx = indx;
            return 5;
        }else if (buff[indx] == (byte) 208 || buff[indx] == '\u001E') {
            formatTaraInnerIndx = indx;
            return 3;
        }else if (buff[indx] == 31) {
            formatTaraInnerIndx = indx;
            return 4;
        }else if (buff[indx] == (byte) 209) {
            formatTaraInnerIndx = indx;
            return 10;
        } else if (buff[indx] == (byte) 202 || buff[indx] == '~') {
            formatTaraInnerIndx = indx;
            return examineForBold(indx + 1, sonIndx, buff[indx]);
        } else if (buff[indx] == '|') {
            formatTaraInnerIndx = indx;
            return 7;
        } else if (buff[indx] == '\\' || buff[indx] == (byte) 202 || buff[indx] == '\u007F') {
            formatTaraInnerIndx = indx;
            return examineForBold(indx + 1, sonIndx, buff[indx]);
        } else if (buff[indx] == '#') {
            int i = indx + 1;
            // Finds the end of the '#' line. If the following line starts with a space, the text
            // is plain.
            while (!enterMi(buff[i]))
                i++;
            if (buff[i + 1] == ' ') {
                formatTaraInnerIndx = i + 1;
                return 0;
            } else {
                while (indx > 0) {
                    byte ch = buff[indx];
                    if (ch == '{' || ch == '}' || ch == '<' || ch == '>'
                            || ch == (byte) 199 || ch == (byte) 200 || ch == (byte) 205 || ch == (byte) 204
                            || ch == (byte) 209 || ch == (byte) 208 || ch == (byte) 207
                            || ch == (byte) 206 || ch == (byte) 203
                            || ch == '\u001D' || ch == '\u001E' || ch == '\u001F' || ch == '\\' || ch == (byte) 202 || ch == '~' || ch == '\u007F') {
                        break;
                    } else if (enterMi(ch)) {
                        int j = indx + 1;
                        if (buff[j] == '#') {
                            while (!enterMi(buff[j]))
                                j++;
                        }
                        if (buff[j] == ' ') {
                            formatTaraInnerIndx = j;
                            return 0;
                        }
                    }
                    indx--;
                }
                if (buff[indx] == '\\' || buff[indx] == (byte) 202 || buff[indx] == '~' || buff[indx] == '\u007F') {
                    formatTaraInnerIndx = indx;
                    return examineForBold(indx + 1, sonIndx, buff[indx]);
                }
                formatTaraInnerIndx = indx;
            }
        } else
            formatTaraInnerIndx = indx;

        return 0;
    }

    /**
     * Scans back to the nearest marker. Only byte 203 selects arab; any other marker, or reaching
     * index 0, gives osmanlica.
     */
    LatArabOsm osmArabFormatTara(int indx) { //en yakın format işaretine göre arapça ya da osmanlıca
        if (indx >= buff.length)
            indx = buff.length - 1;
        while (indx > 0) {
            byte ch = buff[indx];
            if (ch == '#' || ch == '{'
                    || ch == '}' || ch == '<' || ch == '>' || ch == (byte) 199
                    || ch == (byte) 200 || ch == (byte) 205 || ch == (byte) 204
                    || ch == (byte) 209 || ch == (byte) 208 || ch == (byte) 207
                    || ch == (byte) 206 || ch == (byte) 203
                    || ch == '\u001D' || ch == '\u001E'
                    || ch == '\u001F' || ch == '|' || ch == '\\'
                    || ch == (byte) 202 || ch == '~' || ch == '\u007F') {
                break;
            }
            indx--;
        }
        if (buff[indx] == (byte) 203)
            return LatArabOsm.arab;
        else
            return LatArabOsm.osmanlica;
    }
    /**
     * Returns a single space when there is no word or satirNo is beyond the loaded lines.
     */
    String lugatStringYap(String ilkIsim, int satirNo) {
        if (ilkIsim != null && ilkIsim.length() > 0 && satirNo < lines2.getSize())
        {
            return lugatStringYapInner(fileName, ilkIsim);
        }
        return " ";
    }
        /**
         * Returns 0 when a newline followed by a space or byte 130 lies between the marker and
         * sonIndx, so the marker's style does not carry over into that new line. Otherwise '~'
         * gives 9, 0x7F gives 8, and anything else gives 5.
         */
        int examineForBold(int indx, int sonIndx, byte ch_) {
        if ((buff[sonIndx] == ' ' || buff[sonIndx] == (byte) 130) && enterMi(buff[sonIndx - 1]))
            return 0;
        while (indx<sonIndx-1) {
            if(enterMi(buff[indx]) && (buff[indx+1]==' ' || buff[indx+1]==(byte)130))
                return 0;
            indx++;
        }
        if (ch_ == (byte) 202)
            return 5;
        else if (ch_ == '\\')
            return 5;
        else if (ch_ == '~')
            return 9;
        else if (ch_ == '\u007F')
            return 8;
        return 5;
    }
    /**
     * Moves lines scrolled fully off the top into prevLines and relays out from the first visible
     * line. Example: heights 40,40,40 and kaydirmaY -90 give indx 2, oncekiUstY 120-40-90 = -10,
     * and two lines moved.
     */
    void elleSatirInit(){
        int abs_ = Math.abs(kaydirmaY);
        prevLinesTypeListeOlustur();

        if(abs_ > lines2.getMadde(0).satirGenisligi){
            int indx = 0;
            int satbas_y = 0;
            while(indx<lines2.getSize() && satbas_y<abs_){
                satbas_y+=lines2.getMadde(indx).satirGenisligi;
                indx++;
            }
            indx--;
            oncekiUstY = satbas_y - lines2.getMadde(indx).satirGenisligi - abs_;
            for(int i=0; i<indx; i++){
                prevLines.addMadde(lines2.getMadde(0));
                lines2.removeMaddeSade(0);
            }
        }else {
            oncekiUstY = kaydirmaY;
        }
        doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true,false);
    }
    /**
     * Prepends earlier lines until their heights cover kalanY. atanSatirNo counts them for the
     * caller's index fix. The return value is the negative overshoot kalanY+kaydirmaY, or 0.
     */
    int getPrevLines(int kalanY, int sonIndx) {
        atanSatirNo = 0;
        // önceki satırlar mevcut ilk satıra bitişik değilse listeyi yeniden oluştur
        if (prevLines == null || (prevLines.getSize() > 0
                && prevLines.getSonMadde().satirSonIndx != lines2.getMadde(0).satirBasIndx - 1)) {
            prevLinesTypeListeOlustur();
        }
        if (prevLines.getSize() == 0)
            prewLinesDoldur(prevLines, sonIndx);
        if (prevLines.getSize() == 0)
            return 0;
        // The last entry of prevLines is the one nearest the current top, so it is taken first.
        do {
            lines2.addMadde(0, prevLines.getSonMadde());
            atanSatirNo++;
            prevLines.removeMaddeSade(prevLines.getSize() - 1);
            kalanY -= lines2.getMadde(0).satirGenisligi;
            if (kalanY > 0 && prevLines.getSize() == 0)
                prewLinesDoldur(prevLines, lines2.getMadde(0).satirBasIndx - 1);
        } while (kalanY > 0 && prevLines.getSize() > 0);
        linesTipleri(lines2, true);
        KitapSayfaActivityNew.this.sayfaSetTitle(this);
        ilkSatir_y = lines2.getMadde(0).satirGenisligi + ustYTemel;
        int fark = kalanY + kaydirmaY;
        return fark < 0 ? fark : 0;
    }
    /**
     * Adds line heights from the scrolled top until event_y is passed. lugat_boyama_y1/y2 become
     * that line's top and its bottom minus line spacing, for highlighting.
     */
    int boyaSatirNoBul(float event_y){
        int satir_bas_y = kaydirmaY+ustYTemel;
        lugatBas.lugat_boyama_y1 = satir_bas_y;

        int satirAdedi=0;
        int interHesap = satirArasiHesapla(interSatir);
        while (satir_bas_y < event_y && satirAdedi < lines2.getSize()) {
            lugatBas.lugat_boyama_y1 = satir_bas_y;

            satir_bas_y += lines2.getMadde(satirAdedi).satirGenisligi;

            satirAdedi++;
        }
        if (satirAdedi > 0) {
            lugatBas.lugat_boyama_y2 = satir_bas_y-interHesap;
            lugatBas.lugat_satir_no = satirAdedi - 1;
            return satirAdedi-1;
        } else {
            lugatBas.lugat_boyama_y2 = lines2.getMadde(0).satirGenisligiSade;
            lugatBas.lugat_satir_no = 0;
        }
        return 0;
    }
        /**
         * Takes the word at kelime_no+1, falling back to the first word of the line above. It is
         * empty if it starts or ends with a line end, and is returned reversed.
         */
        String osmOncekiKelimeAl() {
            String ilkIsim="";
            if (lugatBas.lugat_kelime_no < lines2.getMadde(lugatBas.lugat_satir_no).words.size()-1)
                ilkIsim = lines2.getMadde(lugatBas.lugat_satir_no).words.get(lugatBas.lugat_kelime_no+1).trimmedWordText;
            else if (lugatBas.lugat_satir_no > 0)
                ilkIsim = lines2.getMadde(lugatBas.lugat_satir_no-1).words.get(0).trimmedWordText;
            if(ilkHarfEnterMi(ilkIsim) || sonHarfEnterMi(ilkIsim))
                ilkIsim="";
            return new StringBuilder(ilkIsim).reverse().toString();
        }
        /**
         * Mirror of osmOncekiKelimeAl using kelime_no-1, with the last word of the next line as
         * the fallback.
         */
        String osmSonrakiKelimeAl() {
            String ilkIsim="";
            if(lugatBas.lugat_kelime_no>0 && lugatBas.lugat_kelime_no <= lines2.getMadde(lugatBas.lugat_satir_no).words.size())
                ilkIsim = lines2.getMadde(lugatBas.lugat_satir_no).words.get(lugatBas.lugat_kelime_no-1).trimmedWordText;
            else if (lugatBas.lugat_satir_no<lines2.getSize()-1)
                ilkIsim = lines2.getMadde(lugatBas.lugat_satir_no+1).words.get(lines2.getMadde(lugatBas.lugat_satir_no+1).words.size()-1).trimmedWordText;
            if(ilkHarfEnterMi(ilkIsim) || sonHarfEnterMi(ilkIsim))
                ilkIsim="";
            return new StringBuilder(ilkIsim).reverse().toString();
        }

    }

}
