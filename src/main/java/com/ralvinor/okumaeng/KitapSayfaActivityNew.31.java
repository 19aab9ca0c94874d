package com.ralvinor.okumaeng;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.AramaKelimeType;
import com.ralvinor.okumaeng.genel.Cumle;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.TeferruatKelimeYerleri;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    boolean arabiAramaTamKelime;
    boolean aramaSpinnerInit;

    TeferruatKelimeYerlerAdvanced mKelimeResult;

    boolean aramaVar;


    /**
     * Match positions of the current search, with seciliNo as the selected entry. offsetVer and
     * offsetSonVer throw for an index outside the list.
     */
    private class TeferruatKelimeYerlerAdvanced {

        List<TeferruatKelimeYerleri> results = new ArrayList<>();
        int seciliNo = 0;

        void mustakilKelimeSearchResultEkle(int offset, int offsetSon) {
            results.add(new TeferruatKelimeYerleri(offset, offsetSon));
        }

        int offsetVer(int indx) {
            return results.get(indx).offset;
        }

        int offsetSonVer(int indx) {
            return results.get(indx).offsetSon;
        }
    }


    public class SampleView extends View {
        byte[] buff;
        int fileSize;
        Context context;


        void oncekiniGoster() {
            aramaVar = true;

            boolean onceki = true;
            // A positive first value in ara_kelime1 selects kelimeBul; otherwise arapcaKelimeBul
            // is used with its own option set.
            if (aramaKelimeleriSearch[0].ara_kelime1[0] > 0) {
                // Searches from 0 to just before the current sentence start. In the sonucSon_olsun
                // branch of kelimeBul this selects the last match in that range.
                if (kelimeBul(0, Cumle.cumleBasiSearch - 2, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1, true)) {
                    aramaGoster(true, 20);
                    // During a search across books, kulliTeferruatSira tracks the match index
                    // within the current book and moves back one with each step.
                    if (KulliAramaVars.kulliSonuclari != null)
                        KulliAramaVars.kulliTeferruatSira--;
                    onceki = false;
                } else if (KulliAramaVars.kulliSonuclari != null && KulliAramaVars.kulliKitapSira > 0) {
                    KulliAramaVars.kulliKitapSira--;

                    String data = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
                    // Entries have the form name(count). "Kitap(12)" gives kitapAdi "Kitap", yer
                    // "12" and kulliTeferruatSira 11, the last match in that book.
                    String yer = data.substring(data.indexOf('(') + 1, data.indexOf(')'));
                    String kitapAdi = data.substring(0, data.indexOf('('));
                    String dosyaAdi = statikler.fileNameBul(kitapAdi) + ".and";

                    KulliAramaVars.kulliTeferruatSira = Integer.parseInt(yer) - 1;
                    yeniKitapAc(dosyaAdi, kitapAdi, false, true);
                    aramaSpinnerInit = true;
                    aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
                    // With nothing earlier here and no earlier book, the message is shown and the
                    // search runs forward from the current sentence start instead.
                    kelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1, true);
                    aramaGoster(true, 20);
                    onceki = false;
                }
            } else {
                if (KitapSayfaActivityNew.this.arapcaKelimeBul(aramaKelimeleriSearch, aramaKelimeleriSearch[0].skip, 0, Cumle.cumleBasiSearch - 2, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1, arabiAramaTamKelime, true)) {
                    aramaGoster(true, 20);
                    if (KulliAramaVars.kulliSonuclari != null)
                        KulliAramaVars.kulliTeferruatSira--;
                    onceki = false;
                } else if (KulliAramaVars.kulliSonuclari != null && KulliAramaVars.kulliKitapSira > 0) {
                    KulliAramaVars.kulliKitapSira--;

                    String data = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
                    String yer = data.substring(data.indexOf('(') + 1, data.indexOf(')'));
                    String kitapAdi = data.substring(0, data.indexOf('('));
                    String dosyaAdi = statikler.fileNameBul(kitapAdi) + ".and";

                    KulliAramaVars.kulliTeferruatSira = Integer.parseInt(yer) - 1;
                    yeniKitapAc(dosyaAdi, kitapAdi, false, true);
                    aramaSpinnerInit = true;
                    arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
                    // Unlike the call in the first branch, this one passes false for
                    // sonucSon_olsun.
                    arapcaKelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1, arabiAramaTamKelime, false);
                    aramaGoster(true, 20);
                    onceki = false;
                }
            }
            // onceki stays true only when a different book was opened.
            aramaYerSayisiniTazele(onceki);
        }

        boolean osmToLatKelimeBul(AramaKelimeType[] aramaKelimeleri, int[] skip, int baslangic, int bitis,
                                  float oran) {
            List<Integer> results = new ArrayList<>();
            int indexPre = baslangic;
            // indexPre > 0 doubles as the found test, so a match at offset 0 is dropped. The loop
            // stops after the first match ending past bitis, and that match is still kept.
            do {
                foundSonIndx = -1;
                indexPre =
                        first_search(buff, skip, indexPre, bitis, aramaKelimeleri[0], true, 1, false);
                if (indexPre > 0) {
                    results.add(indexPre);
                    indexPre = foundSonIndx;
                }
            } while (indexPre > 0 && foundSonIndx <= bitis);
            if (results.size() == 0)
                return false;
            else if (results.size() == 1)
                return kelimeBul(baslangic, bitis, 0, true, true, false, false, false);
            else {
                // Picks the match whose relative position (offset - baslangic) / (bitis -
                // baslangic) is closest to oran, on the assumption that the distances fall and
                // then rise. Example: range 0..1000, oran 0.5, matches at 100, 480 and 900 give
                // 0.4, 0.02 and 0.4; the loop breaks at 900 and index - 1 selects 480.
                float gerbirkelYerSonuc = bitis - baslangic;
                int index = 0;
                float onceki = 1.0f;
                // the closest match to the given ratio is the one before the distance starts growing again
                do {
                    float sonuc = (float) (results.get(index) - baslangic);
                    float benimbulum = (float) Math.abs(sonuc / gerbirkelYerSonuc - oran);
                    if (benimbulum > onceki)
                        break;
                    index++;
                    if (index >= results.size())
                        break;
                    onceki = benimbulum;
                }
                while (true);
                // index - 1 is the match just before the one where the distance grew, or the last
                // match when the loop ran off the end. It is passed to kelimeBul as the zero-based
                // match number to stop at.
                return kelimeBul(baslangic, bitis, index - 1, true, true, false, false, false);
            }
        }

        void mustakilResultsDoldur(boolean kesmeAra, boolean tamKelime) {
            mKelimeResult = new TeferruatKelimeYerlerAdvanced();
            foundSonIndx = -1;
            int offset = 0;
            if (aramaKelimeleriSearch.length == 1) {
                offset = first_search(buff, aramaKelimeleriSearch[0].skip, 0, buff.length, aramaKelimeleriSearch[0], kesmeAra, tamKelime ? 1 : 0, false);
                while (offset > -1) {
                    // The stored end is foundSonIndx + 1, one past the last matched byte. The next
                    // search starts there, so matches never overlap.
                    mKelimeResult.mustakilKelimeSearchResultEkle(offset, foundSonIndx + 1);
                    offset = first_search(buff, aramaKelimeleriSearch[0].skip, foundSonIndx + 1, buff.length, aramaKelimeleriSearch[0], kesmeAra, tamKelime ? 1 : 0, false);
                }
            } else {
                for (AramaKelimeType item : aramaKelimeleriSearch) {
                    offset = first_search(buff, item.skip, 0, buff.length, item, kesmeAra, tamKelime ? 1 : 0, false);
                    while (offset > -1) {
                        mKelimeResult.mustakilKelimeSearchResultEkle(offset, foundSonIndx + 1);
                        offset = first_search(buff, item.skip, foundSonIndx + 1, buff.length, item, kesmeAra, tamKelime ? 1 : 0, false);
                    }
                }
                // Each word's matches are appended in turn, so they are sorted by start offset to
                // interleave them. Equal offsets keep their order because the sort is stable.
                Collections.sort(mKelimeResult.results, (yerleri, t1) -> {
                    if (yerleri.offset == t1.offset)
                        return 0;
                    else if (yerleri.offset > t1.offset)
                        return 1;
                    else
                        return -1;
                });
            }
        }

        void mustakilResultsDoldurArapca(boolean kesmeAra, boolean tamKelime, boolean vav) {
            mKelimeResult = new TeferruatKelimeYerlerAdvanced();
            foundSonIndx = -1;
            int offset = 0;
            // Only the first search word is used here.
            offset = arapca_first_search(buff, aramaKelimeleriSearch[0].skip, 0, buff.length, aramaKelimeleriSearch[0], kesmeAra, tamKelime, vav);
            while (offset > -1) {
                mKelimeResult.mustakilKelimeSearchResultEkle(offset, foundSonIndx + 1);
                offset = arapca_first_search(buff, aramaKelimeleriSearch[0].skip, foundSonIndx + 1, buff.length, aramaKelimeleriSearch[0], kesmeAra, tamKelime, vav);
            }
        }

        /**
         * Searches from baslangicSeviyesi to fileSize.
         */
        boolean kelimeBul(int baslangicSeviyesi, int seciliNo, boolean kesmeAra, boolean tamSozcuk, boolean vav, boolean for_or_and, boolean sonucSon_olsun) {
            return kelimeBul(baslangicSeviyesi, fileSize, seciliNo, kesmeAra, tamSozcuk, vav, for_or_and, sonucSon_olsun);
        }

        boolean kelimeBul(int baslangic, int bitis, int seciliNo, boolean kesmeAra, boolean tamSozcuk, boolean vav, boolean for_or_and, boolean sonucSon_olsun) {
            int search2Offset;
            int indexPre;
            int toplam = 0;
            int sayac = 0;
            foundKelimeSira = 0;
            // The options are stored in KulliAramaVars so that oncekiniGoster reuses them on the
            // next step.
            KulliAramaVars.kesmeChecked1 = kesmeAra;
            KulliAramaVars.tamKelimeChecked1 = tamSozcuk;
            foundSonIndx = -1;
            // With several words and no OR mode, each hit of the first word counts only if
            // cleverSearch accepts it.
            if (aramaKelimeleriSearch.length > 1 && !for_or_and) {//ara + birlestir
                indexPre = baslangic;
                // A bitis below the buffer length means a bounded range: every match in it is
                // counted, and any hit passes. Otherwise the loop stops as soon as match number
                // seciliNo (zero-based) has passed cleverSearch.
                if (bitis < (buff.length)) {
                    do {
                        search2Offset = first_search(buff, skipSearch, indexPre, bitis, aramaKelimeleriSearch[0], kesmeAra, tamSozcuk ? 1 : 0, false);
                        if (search2Offset > -1) {
                            aramaKelimeleriSearch[0].offSet = search2Offset;
                            // extraChar counts the matched characters beyond the word length.
                            // Offset 100, foundSonIndx 106 and lenKelime 5 give 7 characters and
                            // extraChar 2.
                            aramaKelimeleriSearch[0].extraChar = (foundSonIndx - search2Offset) - aramaKelimeleriSearch[0].lenKelime + 1;
                            aramaKelimeleriSearch[0].bulundu = true;
                            if (cleverSearch(buff, search2Offset, foundSonIndx, kesmeAra, tamSozcuk, vav, sonucSon_olsun))
                                sayac++;
                        }
                        indexPre = foundSonIndx;
                    } while (indexPre > 0);
                    if (sayac > 0)
                        return true;
                    else
                        return false;
                } else {
                    do {
                        search2Offset = first_search(buff, skipSearch, indexPre, bitis, aramaKelimeleriSearch[0], kesmeAra, tamSozcuk ? 1 : 0, false);
                        if (search2Offset > -1) {
                            aramaKelimeleriSearch[0].offSet = search2Offset;
                            aramaKelimeleriSearch[0].extraChar = (foundSonIndx - search2Offset) - aramaKelimeleriSearch[0].lenKelime + 1;
                            aramaKelimeleriSearch[0].bulundu = true;
                            if (cleverSearch(buff, search2Offset, foundSonIndx, kesmeAra, tamSozcuk, vav, sonucSon_olsun))
                                sayac++;
                        }
                        indexPre = foundSonIndx;
                    } while (sayac <= seciliNo && indexPre > 0);
                    if (sayac > seciliNo)//seciliNo'dan buyuk demek.
                        return true;
                    else
                        return false;
                }
            }
            else if (sonucSon_olsun) {
                // The list is built only when mKelimeResult is null. It then covers the whole
                // buffer and is reused by later calls until the field is cleared.
                if (mKelimeResult == null)
                    mustakilResultsDoldur(kesmeAra, tamSozcuk);
                if (mKelimeResult.results.size() == 0)
                    return false;
                else if (baslangic > mKelimeResult.offsetVer(mKelimeResult.results.size() - 1))
                    return false;
                else if (bitis < mKelimeResult.offsetVer(0))
                    return false;
                else {
                    mKelimeResult.seciliNo = 0;
                    // A positive seciliNo takes priority over the range bounds and is stored as
                    // given.
                    if (seciliNo > 0) {
                        mKelimeResult.seciliNo = seciliNo;
                        return true;
                    } else if (baslangic > 0) {
                        int mSeciliNo = 0;
                        // Advances to the first match whose offset is at or after baslangic.
                        while (mSeciliNo < mKelimeResult.results.size() && baslangic > mKelimeResult.offsetVer(mSeciliNo))
                            mSeciliNo++;
                        if (mSeciliNo < mKelimeResult.results.size()) {
                            mKelimeResult.seciliNo = mSeciliNo;
                            return true;
                        }
                    } else if (bitis < buff.length) {
                        //ikisi de olmamış demek. sondan saymaya baslamis demek.
                        int mSeciliNo = mKelimeResult.results.size() - 1;
                        // Walks back to the last match whose offset is at or before bitis; a
                        // backward search with baslangic 0 reaches this branch.
                        while (mSeciliNo >= 0 && bitis < mKelimeResult.offsetVer(mSeciliNo))
                            mSeciliNo--;
                        if (mSeciliNo >= 0) {
                            mKelimeResult.seciliNo = mSeciliNo;
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            }
            else {
                if (!for_or_and) {
                    indexPre = baslangic;
                    do {
                        search2Offset = first_search(buff, skipSearch, indexPre, bitis, aramaKelimeleriSearch[0], kesmeAra, tamSozcuk ? 1 : 0, false);
                        if (search2Offset > -1) {
                            aramaKelimeleriSearch[0].offSet = search2Offset;
                            aramaKelimeleriSearch[0].extraChar = (foundSonIndx - search2Offset) - aramaKelimeleriSearch[0].lenKelime + 1;
                            aramaKelimeleriSearch[0].bulundu = true;
                            if (cleverSearch(buff, search2Offset, foundSonIndx, kesmeAra, tamSozcuk, vav, false))
                                sayac++;
                        }
                        indexPre = foundSonIndx;
                    } while (sayac <= seciliNo && indexPre > 0);
                } else {
                    indexPre = baslangic;
                    do {
                        // OR mode: first_searchVeya matches any search word and sets
                        // foundKelimeSira to the one it found, so offset and extraChar are written
                        // to that word.
                        search2Offset = first_searchVeya(buff, skipSearch, indexPre, bitis, aramaKelimeleriSearch, kesmeAra, tamSozcuk);
                        if (search2Offset > -1) {
                            aramaKelimeleriSearch[foundKelimeSira].offSet = search2Offset;
                            aramaKelimeleriSearch[foundKelimeSira].extraChar = (foundSonIndx - search2Offset) - aramaKelimeleriSearch[foundKelimeSira].lenKelime + 1;
                            sayac++;
                        }
                        indexPre = foundSonIndx + 1;
                    } while (sayac <= seciliNo && indexPre > 0);
                }
                // indx takes the offset of the last match counted; outside OR mode foundKelimeSira
                // stays 0.
                indx = aramaKelimeleriSearch[foundKelimeSira].offSet;
                if (sayac > seciliNo)
                    return true;
                else
                    return false;
            }
            // toplam is never changed, so reaching here, when no match fits the bounds, returns
            // false.
            return toplam > 0;
        }

        boolean latToOsmKelimeAra(AramaKelimeType[] aramaKelimeleri, int[] skip, int baslangic, int bitis,
                                  float oran) {
            List<Integer> results = new ArrayList<>();
            int indexPre = baslangic;
            do {
                foundSonIndx = -1;
                // The first pass uses tamKelime true; the loop below repeats the search with false
                // only when this pass finds nothing.
                indexPre = arapca_first_search(buff, skip, indexPre, bitis, aramaKelimeleri[0], false, true, true);
                if (indexPre > 0) {
                    results.add(indexPre);
                    indexPre = foundSonIndx;
                }
            } while (indexPre > 0 && foundSonIndx <= bitis);
            if (results.size() == 0) {
                foundSonIndx = -1;
                indexPre = baslangic;
                do {
                    foundSonIndx = -1;
                    indexPre =
                            arapca_first_search(buff, skip, indexPre, bitis, aramaKelimeleri[0], false, false, true);
                    if (indexPre > 0) {
                        results.add(indexPre);
                        indexPre = foundSonIndx;
                    }
                } while (indexPre > 0 && foundSonIndx <= bitis);
            }

            if (results.size() == 0)
                return false;
            else if (results.size() == 1)
                return KitapSayfaActivityNew.this.arapcaKelimeBul(aramaKelimeleri, skip, baslangic, bitis, 0, false, false, true, false);
            else {
                // Same closest-ratio pick as in osmToLatKelimeBul.
                float gerbirkelYerSonuc = bitis - baslangic;
                int index = 0;
                float onceki = 1.0f;
                // the closest match to the given ratio is the one before the distance starts growing again
                do {
                    float sonuc = (float) (results.get(index) - baslangic);
                    float benimbulum = Math.abs(sonuc / gerbirkelYerSonuc - oran);
                    if (benimbulum > onceki)
                        break;
                    index++;
                    if (index >= results.size())
                        break;
                    onceki = benimbulum;
                }
                while (true);
                return KitapSayfaActivityNew.this.arapcaKelimeBul(aramaKelimeleri, skip, baslangic, bitis, index - 1, false, true, true, false);
            }
        }

        /**
         * Searches the current words from baslangic to fileSize.
         */
        boolean arapcaKelimeBul(int baslangic, int seciliNo, boolean bosluklarlaAyrilmis2, boolean kelimeBasi2, boolean tamKelime2, boolean sonucSon_olsun) {
            return KitapSayfaActivityNew.this.arapcaKelimeBul(aramaKelimeleriSearch, skipSearch, baslangic, fileSize, seciliNo, bosluklarlaAyrilmis2, kelimeBasi2, tamKelime2, sonucSon_olsun);
        }

    }
}
