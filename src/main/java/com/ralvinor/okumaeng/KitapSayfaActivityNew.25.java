package com.ralvinor.okumaeng;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.LineWordNo;
import com.ralvinor.okumaeng.genel.Notlar;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.VurguType;
import com.ralvinor.okumaeng.genel.WordType;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm
    , SpeechComm
    , View.OnClickListener
    , AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener
    , DosyaSecCommunicator
    , CompoundButton.OnCheckedChangeListener
    , AlertFihristDialog.FihristComm
    , SayfaPreviewDialog.SayfaPrevComm
    , AlertKitaTabsSiralama.TabsSiralamaCom
    , NotlarCommunicator
    , AlertIsaretlerDialog.AlertIsaretlerDialogInterface
    , AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface
    , AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface
    , DersNotData.DersNotDataInterface
    , SayacClass.SayacInterface {


    SampleView sw1;
    SampleView sw2;

    SharedPreferences kitapBoyama;
    PopupWindow playMenuPopup;
    public byte[] bQuickLugat;

    public class SampleView extends View {

        String kName;
        int now_x;
        int now_y;

        int vurgu1_pIndx;
        int vurgu2_pIndx;

        int[] pIndxInner = new int[1];

        int envarRnkSozler;

        int swNo;
        LugatBas lugatBas = new LugatBas();

        public QLugatClass qLugatClass;
        int cumleBasiSeslendir;
        int cumleSonuSeslendir;

        LinesTypeListe lines2;
        public String fileName;
        byte[] buff;
        int fileSize;
        int[] rnkSayfaIndx;

        NotlarList kitapNotlarList;

        /**
         * Looks up the tapped word in the quick dictionary, first with up to two following words
         * and then with up to two preceding ones, and sets the paint range (lugatBas) to the
         * phrase found. A word shorter than two characters opens the popup with no result.
         */
        void lugataBakLatinKelime(String wrd) {

            if (wrd.length() >= 2) {
                String lgtStr = wrd;
                // These copies move forward as words are appended, while lugatBas keeps pointing
                // at the tapped word for the painting steps below.
                int satirNo = lugatBas.lugat_satir_no;//şimdiki satirNo'yu sakla
                int kelimeNo = lugatBas.lugat_kelime_no;//şimdiki kelimeNo'yu sakla
                List<WordType> list1 = lines2.getMadde(lugatBas.lugat_satir_no).words;
                // Only extend when the word ends in a letter, so punctuation closes the phrase,
                // and not when it is the last word of a line that ends in a line break.
                if (list1.get(lugatBas.lugat_kelime_no).tabsizTrimmedWordText.length() > 0
                        && Character.isLetter(list1.get(lugatBas.lugat_kelime_no).tabsizTrimmedWordText
                        .charAt(list1.get(lugatBas.lugat_kelime_no).tabsizTrimmedWordText.length() - 1))
                        && !(lugatBas.lugat_kelime_no == list1.size() - 1
                        && sonHarfEnterMi(lines2.getMadde(lugatBas.lugat_satir_no).lineTextStr))) {//son harf <cr> ise?
                    if (list1.size() > lugatBas.lugat_kelime_no + 1) {
                        lgtStr = lgtStr + " " + lugatStringYap(list1.get(lugatBas.lugat_kelime_no + 1).tabsizTrimmedWordText, lugatBas.lugat_satir_no);
                        kelimeNo += 1;
                    } else {
                        if (lines2.getSize() > lugatBas.lugat_satir_no + 1) {
                            lgtStr = lgtStr + " " + lugatStringYap(lines2.getMadde(lugatBas.lugat_satir_no + 1).words.get(0).tabsizTrimmedWordText,lugatBas.lugat_satir_no + 1);
                            satirNo += 1;
                            kelimeNo = 0;
                        }
                    }
                    // If nothing was appended, these indices still name the tapped word, so this
                    // second step appends nothing either.
                    List<WordType> list2 = lines2.getMadde(satirNo).words;
                    if (list2.get(kelimeNo).tabsizTrimmedWordText.length() > 0
                            && Character.isLetter(list2.get(kelimeNo).tabsizTrimmedWordText
                            .charAt(list2.get(kelimeNo).tabsizTrimmedWordText.length() - 1))
                            && !(kelimeNo == list2.size() - 1
                            && (sonHarfEnterMi(lines2.getMadde(satirNo).lineTextStr)))) {//son harf <cr> ise?

                        if (list2.size() > kelimeNo + 1) {
                            lgtStr = lgtStr + " " + lugatStringYap(list2.get(kelimeNo + 1).tabsizTrimmedWordText, satirNo);
                        } else {
                            if (lines2.getSize() > satirNo + 1) {
                                lgtStr = lgtStr + " " + lugatStringYap(lines2.getMadde(satirNo + 1).words.get(0).tabsizTrimmedWordText,satirNo + 1);
                            }
                        }
                    }
                }
                if (lgtStr.length() <= 0) return;

                String liste1;
                liste1 = qLugatGoster(lgtStr, false);
                // The result is read as "phrase:..."; the words before ':' give the match length.
                // Example: a match "take off" has 2 words, so the end of the paint range moves one
                // word past the tapped word.
                if (!liste1.equals("")) {//bulunan ifadenin kelime sayısına göre boyama sonunu ayarla
                    lugatBas.lugatBoyaSonSatirNo = lugatBas.lugat_satir_no;
                    String liste2 = liste1.substring(0, liste1.indexOf(':'));//şimdiki kelimeyi atamaya çalışıyoruz
                    if (liste2.contains(" ")) {
                        String[] lstArray;
                        lstArray = liste2.split(" ");
                        int tempSatirNo = lugatBas.lugat_satir_no;
                        int tempKelimeNo = lugatBas.lugat_kelime_no + 1;
                        for (int i = 1; i < lstArray.length; i++) {
                            if (lines2.getMadde(tempSatirNo).words.size() > tempKelimeNo) {
                                lugatBas.lugat_boyama_x2 = lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).draw_x +
                                        lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).wordTrimmedLen;
                                lugatBas.lugatSonPindx = lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).p_indxSon;
                                tempKelimeNo++;
                            } else {
                                if (lines2.getSize() > tempSatirNo) {
                                    tempSatirNo++;
                                    lugatBas.lugatBoyaSonSatirNo = tempSatirNo;
                                    lugatBas.lugat_boyama_x2 = lines2.getMadde(tempSatirNo).words.get(0).draw_x +
                                            lines2.getMadde(tempSatirNo).words.get(0).wordTrimmedLen;
                                    lugatBas.lugat_boyama_y2 = lines2.getMadde(tempSatirNo).satirGenisligiSade;
                                    lugatBas.lugatSonPindx = lines2.getMadde(tempSatirNo).words.get(0).p_indxSon;
                                    // Word 0 of the new line was just used, so the next step
                                    // starts at word 1.
                                    tempKelimeNo = 1;
                                } else {
                                    lugatBas.lugatBoyaSonSatirNo = tempSatirNo;
                                    lugatBas.lugat_boyama_x2 = lines2.getMadde(tempSatirNo).words.get(lines2.getMadde(tempSatirNo).words.size() - 1).draw_x +
                                            lines2.getMadde(tempSatirNo).words.get(lines2.getMadde(tempSatirNo).words.size() - 1).wordTrimmedLen;
                                    lugatBas.lugat_boyama_y2 = lines2.getMadde(tempSatirNo).satirGenisligiSade;
                                    lugatBas.lugatSonPindx = lines2.getMadde(tempSatirNo).getLastWord().p_indxSon;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Backward search: l0 collects up to two preceding words in front of the tapped
                // word. It stops at the start of the book, at a previous line ending in a line
                // break, or at a word not ending in a letter.
                String l0 = wrd;
                String l1 = "";
                satirNo = lugatBas.lugat_satir_no;
                kelimeNo = lugatBas.lugat_kelime_no;
                List<WordType> list2;
                if (kelimeNo > 0) {
                    list2 = lines2.getMadde(satirNo).words;
                    kelimeNo = kelimeNo - 1;
                } else {
                    if (satirNo > 0) {
                        satirNo = satirNo - 1;
                        if (sonHarfEnterMi(lines2.getMadde(satirNo).lineTextStr)) {
                            list2 = null;
                        } else {
                            list2 = lines2.getMadde(satirNo).words;
                            kelimeNo = list2.size() - 1;
                        }
                    } else {
                        list2 = null;
                    }
                }
                if (list2 != null
                        && list2.get(kelimeNo).tabsizTrimmedWordText.length() > 0
                        && Character.isLetter(list2.get(kelimeNo).tabsizTrimmedWordText
                        .charAt(list2.get(kelimeNo).tabsizTrimmedWordText.length() - 1))) {

                    if (Character.isLetter(list2.get(kelimeNo).tabsizTrimmedWordText.charAt(0)))
                        l1 = list2.get(kelimeNo).tabsizTrimmedWordText;
                    else {
                        //baştaki harf olmayan karakteri at
                        String str = list2.get(kelimeNo).tabsizTrimmedWordText;
                        l1 = str.substring(1);
                    }

                    l0 = l1 + " " + l0;

                    if (kelimeNo > 0) {
                        kelimeNo = kelimeNo - 1;
                    } else {
                        if (satirNo > 0) {
                            satirNo = satirNo - 1;
                            if (sonHarfEnterMi(lines2.getMadde(satirNo).lineTextStr)) {
                                list2 = null;
                            } else {
                                list2 = lines2.getMadde(satirNo).words;
                                kelimeNo = list2.size() - 1;
                            }
                        } else {
                            list2 = null;
                        }
                    }
                    if (list2 != null
                            && list2.get(kelimeNo).tabsizTrimmedWordText.length() > 0
                            && Character.isLetter(list2.get(kelimeNo).tabsizTrimmedWordText
                            .charAt(list2.get(kelimeNo).tabsizTrimmedWordText.length() - 1))) {

                        if (Character.isLetter(list2.get(kelimeNo).tabsizTrimmedWordText.charAt(0)))
                            l1 = list2.get(kelimeNo).tabsizTrimmedWordText;
                        else {
                            //baştaki harf olmayan karakteri at
                            String str = list2.get(kelimeNo).tabsizTrimmedWordText;
                            l1 = str.substring(1);
                        }
                        l0 = l1 + " " + l0;
                    }
                }
                String liste2 = "";//şimdiki kelimeyi atamaya çalışıyoruz

                if (l0.contains(" ")) {
                    boolean bulundu = false;
                    // With three words, the last word is cut to its first two letters
                    // (lastIndexOf(' ') + 3 keeps the space and two characters). Example: "put up
                    // with" becomes "put up wi". If that finds nothing, the first word is dropped
                    // and the two-word search runs.
                    if (l0.indexOf(' ') != l0.lastIndexOf(' ')) {//en az üç kelime var
                        String l0Kisa = l0.substring(0, Math.min(l0.lastIndexOf(' ') + 3, l0.length()));
                        // If quickLugatDosyaAc fails, no search runs and liste2 stays empty.
                        if (quickLugatDosyaAc(l0.charAt(0))) {
                            liste2 = quickLugatBul(l0Kisa, false,true,false);
                            if (liste2.length() > 0) {
                                bulundu = true;
                            } else {
                                l0 = l0.substring(l0.indexOf(' ')+1);
                            }
                        }
                    }
                    if (!bulundu && quickLugatDosyaAc(l0.charAt(0))) {
                        liste2 = quickLugatBul(l0, true,false, false);
                        //Sonuç yoksa, ilk boşluktan sonra en az iki harf kalana dek sondan harf kırparak tekrar ara
                        int tempInt1 = l0.indexOf(' ');
                        while (l0.length() > tempInt1 + 2) {
                            if (liste2.length() == 0) {
                                l0 = l0.substring(0, l0.length() - 1);
                                liste2 = quickLugatBul(l0, true,true, false);
                            } else {
                                break;
                            }
                        }
                    }
                }
                // l0 may have lost its first word at the three-word step, so its word count
                // matches the phrase that was found. Each extra word moves the paint start one
                // word back.
                if (!liste2.equals("")) {//bulunan ifadenin kelime sayısına göre boyama başını ayarla
                    String liste3 = l0;//şimdiki kelimeyi atamaya çalışıyoruz
                    if (liste3.contains(" ")) {
                        String[] lstArray;
                        lstArray = liste3.split(" ");
                        int tempSatirNo = lugatBas.lugat_satir_no;
                        // Start one word before the tapped word. Crossing a line updates
                        // lugatBoyaBasSatirNo, and on the first line the start stops at basX.
                        int tempKelimeNo = lugatBas.lugat_kelime_no - 1;
                        for (int i = 1; i < lstArray.length; i++) {
                            if (tempKelimeNo >= 0) {
                                lugatBas.lugat_boyama_x1 = lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).draw_x;
                                lugatBas.lugatBasPindx = lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).p_indxBas;
                                tempKelimeNo--;
                            } else {
                                if (tempSatirNo > 0) {
                                    tempSatirNo = tempSatirNo - 1;
                                    tempKelimeNo = lines2.getMadde(tempSatirNo).words.size() - 1;
                                    lugatBas.lugatBoyaBasSatirNo = tempSatirNo;
                                    lugatBas.lugat_boyama_x1 = lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).draw_x;
                                    lugatBas.lugatBasPindx = lines2.getMadde(tempSatirNo).words.get(tempKelimeNo).p_indxBas;
                                    tempKelimeNo--;
                                } else {
                                    lugatBas.lugatBoyaBasSatirNo = tempSatirNo;
                                    lugatBas.lugat_boyama_x1 = lines2.getMadde(tempSatirNo).basX;
                                    lugatBas.lugatBasPindx = lines2.getMadde(tempSatirNo).words.get(0).p_indxBas;
                                    break;
                                }
                            }
                        }
                    }
                }

                // The forward and backward results are shown together, one per line.
                if (liste1.length() > 0) {
                    liste1 =liste1 + "\n" + liste2;
                } else {
                    liste1 = liste2;
                }

                // The quick-dictionary bytes are released once both searches are done. System.gc()
                // is only a request.
                bQuickLugat = null;System.gc();
                qLugatClass.qLugatPopupGoster(wrd, liste1, 1,false);
            } else {
                qLugatClass.qLugatPopupGoster(wrd, "", 1,false);
            }
        }

        /**
         * A null edNot creates a note covering vurgu1_pIndx..vurgu2_pIndx, with page and index
         * name taken from the tapped line. Otherwise only the alias and text of the given note
         * change. In both cases notes are reloaded and the same page is redrawn.
         */
        void notEkle(String nAlias, String nMetin, Notlar edNot) {
            if(edNot == null) {//yeni not ekleme
                Notlar ef = new Notlar();
                ef.kitapBoyamaBas = vurgu1_pIndx;//başlangıç
                ef.kitapBoyamaSon = vurgu2_pIndx;//bitis
                ef.fName = fileName;
                ef.kName = kName;
                ef.shNo = sayfayiBul(buff, lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx, envarRnkSozler > 0, rnkSayfaIndx);
                ef.fihristName = fihristAl(lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx);

                kitapNotlarList.yeniNotEkle(nAlias, nMetin, ef);
            } else {
                edNot.notAlias = nAlias;
                edNot.notMetin = nMetin;
                kitapNotlarList.eskiNotuGuncelle(edNot);
            }
            kitapNotlariCek();
            samePage(false, true);

            Toast.makeText(KitapSayfaActivityNew.this, getResources().getString(R.string.notlar_actitivty_12), Toast.LENGTH_LONG).show();
        }


        /**
         * Returns the positions in sayfaVurgulari of every highlight whose inclusive range
         * vurguBas..vurguSon holds iInd, in list order. It returns null, not an empty array, when
         * none match.
         */
        int[] basiliYerdekiVurguNoInner(int iInd) {
            ArrayList<Integer> vInts = new ArrayList<>();
            int vuNo = 0;
            for(VurguType vType : lines2.sayfaVurgulari){
                if(iInd >= vType.vurguBas && iInd <= vType.vurguSon)
                    vInts.add(vuNo);
                vuNo += 1;
            }

            if(vInts.size() > 0) {
                int ix=0;
                int[] vInts2 = new int[vInts.size()];
                for (int rw : vInts) {
                    vInts2[ix] = rw;
                    ix += 1;
                }
                return vInts2;
            } else {
                return null;
            }
        }

        /**
         * Basılan yerdeki kelimeyi kapsayan vurguların sayfaVurgulari içindeki sıra numaralarını döndürür; yoksa null
         * @return int[]
         */

        int[] basiliYerdekiVurguNo() {
            LineWordNo l1 = pixelsToLineWord(now_x, now_y);
            // Uses the middle byte of the tapped word. Example: p_indxBas 100 and p_indxSon 110
            // give 105.
            return basiliYerdekiVurguNoInner((l1.wrd.p_indxSon + l1.wrd.p_indxBas) / 2);
        }


        /**
         * Removes only the first highlight found. Its preference key has the form fileName + "@" +
         * vurguBas. Selection mode ends even when nothing was removed.
         */
        void vurguyuKaldir() {
            int[] vrgNo = basiliYerdekiVurguNo();
            if(vrgNo != null) {
                SharedPreferences.Editor edtr = kitapBoyama.edit();
                edtr.remove(fileName + "@" + lines2.sayfaVurgulari.get(vrgNo[0]).vurguBas);
                edtr.apply();
                boyamalariCek();
                samePage(false);
            }
            secimModuBitti();
        }


        /**
         * Vurgulanan metni ya da lugata baktırılan kelimeyi bsBuilder'a yazar.
         * Metnin latin olup olmadığını döndürür.
         */
        boolean secimMetniniCek(StringBuilder bsBuilder) {
            // The script of the first word decides the mode; later words of the other script are
            // skipped. Non-Latin words are turned into Unicode.
            boolean modLatdirKelime = true;

            //Önce vurguya göre denenecek
            if(vurgu1_pIndx > 0) {
                if(vurgu2_pIndx > 0) {
                    pIndxInner[0] = vurgu1_pIndx;
                    // The loop ends at fileSize, at vurgu2_pIndx or on an empty word. wordCekInner
                    // reads from pIndxInner[0].
                    while (pIndxInner[0] < fileSize && pIndxInner[0] < vurgu2_pIndx) {
                        String wrd = wordCekInner(pIndxInner, fileName, buff, false).wordText;
                        if (wrd.equals("")) break;
                        if (bsBuilder.length() == 0) modLatdirKelime = latinMiBul(wrd);
                        if (latinMiBul(wrd)) {
                            if (modLatdirKelime) bsBuilder.append(wrd);
                        } else {
                            if (!modLatdirKelime) bsBuilder.append(textFuncs.nurFontToUnicode(wrd));
                        }
                    }
                }
            } else {
                //Belirli bir vurgu yapılmamış ise sadece lugata baktırılmak istenen kelime bildirilmiş ise
                if(lugatBas.lugat_kelime_no >= 0
                        && lines2.getMadde(lugatBas.lugat_satir_no).words.size() > lugatBas.lugat_kelime_no){
                    String wrd = lines2.getMadde(lugatBas.lugat_satir_no).words.get(lugatBas.lugat_kelime_no).trimmedWordText;
                    bsBuilder.append(wrd);
                    return latinMiBul(wrd);
                }
            }

            String[] strAry = bsBuilder.toString().split(" ");
            // Example: 8 words are rebuilt as all 8 with a trailing space; 12 words keep the first
            // 10.
            if(strAry.length > 7){//uzun seçimi ilk kelimelerle sınırla
                bsBuilder.delete(0,bsBuilder.length());
                for(int i = 0; i < 10 && i < strAry.length; i++){
                    bsBuilder.append(strAry[i]);
                    bsBuilder.append(" ");
                }
            }
            return modLatdirKelime;
        }

        /**
         * Counts marker bytes from the index start found by fihristBul and returns 5 past the
         * position where the count reaches ayetNo - 1. Example: ayetNo 3 returns 5 past the second
         * marker. It returns 0 if the buffer ends first.
         */
        int ayeteGit(int kitapBasIndx,boolean sureMi,char dilBylm, int ayetNo) {
            int iInd = fihristBul(kitapBasIndx,dilBylm,sureMi);
            int aSayisi = 0;

            for(int i = iInd; i < buff.length; i++){
                if(buff[i] == -68) aSayisi += 1;//ayet başı
                if(aSayisi == ayetNo -1){
                    return i + 5;
                }
            }

            return 0;
        }

        /** Aradaki ayet sayısını döndürür */
        int aradakiAyetSayisi(int bas, int son) {
            int result = 0;

            while(son >= 0 && son > bas){
                if(buff[son] == -68)result += 1;//ayet başı
                son -= 1;
            }

            return result;
        }

        /** Ses çalınırken sesi çalınan kısmı sayfada belli etmekle görevli. */
        void seslendirmeBoyamaYerAyarla(int relativeIndx) {

            // The page is redisplayed when the play popup is showing or the spoken sentence lies
            // partly outside this page's byte range. Otherwise it is only repainted, and only if
            // sesTakipBoya is set.
            if(!sesTakipYok && ((playMenuPopup != null && playMenuPopup.isShowing())
                    || (cumleBasiSeslendir < lines2.getMadde(0).satirBasIndx)
                    || (cumleSonuSeslendir > lines2.getSonMadde().satirSonIndx))){
                satiraGoreDisplayEtInner(relativeIndx);
            } else {
                if(sesTakipBoya) sw_invalidate();
            }

        }

        /** sıradaki ilk ayetin sonlanma indexini döndürür. Yoksa -1 */
        int satirdaAyetSonuIndBul(int sBasIndx, int sonIndx){
            int result = -1;
            if(buff != null) {
                //Önce ayet başını, sonra ayet sonunu ara
                int i = sBasIndx;
                while (i < sonIndx){
                    if(buff[i] == -68) break;//ayet başı
                    i += 1;
                }
                while (i < sonIndx){
                    if(buff[i] == -69) break;//ayet sonu
                    i += 1;
                }
                // i == sonIndx means the range ran out, and that check keeps buff[i] from being
                // read there.
                if(i != sonIndx && buff[i] == -69){
                    if(i != sonIndx - 2) result = i;
                }
            }
            return result;
        }


        /** İki görünümden daha çok karakter içeren sayfanın karakter sayısının üç katını döndürür. */
        int maxCharNoHesapla() {
            int result = lines2.getSonMadde().satirSonIndx - lines2.getMadde(0).satirBasIndx;
            SampleView sw;
            if(swNo == 1) sw = sw2;
            else sw = sw1;
            if(sw != null){
                int result2 = sw.lines2.getSonMadde().satirSonIndx - sw.lines2.getMadde(0).satirBasIndx;
                if(result2 > result) result = result2 * 3;
                else result = result * 3;
            } else {
                result = result * 3;
            }
            return result;
        }
    }

}
