package com.ralvinor.okumaeng;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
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
import com.ralvinor.okumaeng.genel.GecmisType;
import com.ralvinor.okumaeng.genel.PaintClass;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.SayfaGecisClass;
import com.ralvinor.okumaeng.genel.TemaGrup;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm
		, SpeechComm, View.OnClickListener
		, AdapterView.OnItemSelectedListener
		, SeekBar.OnSeekBarChangeListener
		, DosyaSecCommunicator
		, CompoundButton.OnCheckedChangeListener
		, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm
		, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator
		, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface
		, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface
		, SayacClass.SayacInterface {

    SharedPreferences mOkumaSettings;
    String programAdi;
    List<SayfaGecisClass> sayfaGecisList;
    TeferruatKelimeYerlerAdvanced mKelimeResult;
    boolean aramaVar;
    int osmLatSecimVarInt = 0;
    int latAramaType;
    boolean arabiAramaTamKelime;
    int indNo;

    public class SampleView extends View {
        public String fileName;
        String kName;
        LinesTypeListe lines2;
        byte[] buff;
        List<GecmisType> gecmisArrayList;
        Context context;
        int[] pIndxInner = new int[1];
        public PaintClass[] latinPaints = new PaintClass[10]
                , arabPaints = new PaintClass[7], osmPaints = new PaintClass[7];
        final Long DELTA_T;
        int screenH;
        int swNo;
        int sayfaGecisListeSiraNo;

        /**
         * With istatistik set, this only selects an entry in mKelimeResult and reports whether one
         * applies. Otherwise it searches buff directly and reports whether hit number
         * seciliMaddeNo was reached.
         */
        boolean arapcaKelimeBul(AramaKelimeType[] aramaKelimeleri, int[] indx, int bitisIndx, int lengthT, int seciliMaddeNo
                , boolean cbBosluklar, boolean cbKelimeBaslangici, boolean cbTamKelime, boolean istatistik) {
            KulliAramaVars.boslukChecked1 = cbBosluklar;
            KulliAramaVars.kelimeBasChecked1 = cbKelimeBaslangici;
            arabiAramaTamKelime = cbTamKelime;
            foundSonIndx = -1;
            if(istatistik) {
                // sonuçlar mKelimeResult üzerinden seçilir
                if(mKelimeResult == null) {
                    // Results are built here and reused by later calls while mKelimeResult stays
                    // set.
                    mustakilResultsDoldurArapca(cbBosluklar, cbKelimeBaslangici, cbTamKelime);
                }
                if(mKelimeResult.results.size() == 0) return false;
                // No result lies at or after bitisIndx.
                if(bitisIndx > mKelimeResult.offsetVer(mKelimeResult.results.size()-1)) {
                    return false;
                }
                // No result lies at or before lengthT.
                if(lengthT < mKelimeResult.offsetVer(0)) {
                    return false;
                }
                mKelimeResult.seciliNo = 0;
                // An explicit item number wins over both positions. When no branch finds a match,
                // seciliNo stays 0, the first result.
                if(seciliMaddeNo > 0) {
                    mKelimeResult.seciliNo = seciliMaddeNo;
                } else if(bitisIndx > 0) {
                    // bitisIndx'ten sonraki ilk sonuç
                    int seciliNo = 0;
                    while(seciliNo < mKelimeResult.results.size()) {
                        if(bitisIndx > mKelimeResult.offsetVer(seciliNo)) {
                            seciliNo++;
                        } else {
                            break;
                        }
                    }
                    if(seciliNo < mKelimeResult.results.size()) {
                        mKelimeResult.seciliNo = seciliNo;
                    }
                } else if(lengthT < buff.length) {
                    // lengthT'den önceki son sonuç
                    int seciliNo = mKelimeResult.results.size()-1;
                    while(seciliNo >= 0) {
                        if(lengthT < mKelimeResult.offsetVer(seciliNo)) {
                            seciliNo--;
                        } else {
                            break;
                        }
                    }
                    if(seciliNo >= 0) {
                        mKelimeResult.seciliNo = seciliNo;
                    }
                }
                return true;
            } else {
                int kelimeBulSayisi = 0;
                do {
                    int idr = KitapSayfaActivityNew.this.arapca_first_search(buff, indx, bitisIndx, lengthT, aramaKelimeleri[0]
                            , cbBosluklar, cbKelimeBaslangici, cbTamKelime);
                    if(idr > -1) {
                        aramaKelimeleri[0].offSet = idr;
                        // extraChar counts the matched characters beyond lenKelime, so offSet +
                        // extraChar + lenKelime is one past foundSonIndx. For example, idr 100,
                        // foundSonIndx 106 and lenKelime 5 give extraChar 2 and an end of 107.
                        aramaKelimeleri[0].extraChar = (foundSonIndx - idr - aramaKelimeleri[0].lenKelime) + 1;
                        aramaKelimeleri[0].bulundu = true;
                        kelimeBulSayisi++;
                    }
                    // The next pass starts at the end of this hit, so the passes walk forward
                    // through buff.
                    bitisIndx = foundSonIndx;
                    // seciliMaddeNo is zero-based: 0 stops after the first hit and 2 after the
                    // third. A foundSonIndx of zero or less ends the loop early, and the method
                    // then returns false.
                    if(kelimeBulSayisi > seciliMaddeNo || bitisIndx <= 0) {
                        break;
                    }
                } while (true);
                // The outer indx takes the offset of the word at foundKelimeSira.
                KitapSayfaActivityNew.this.indx = aramaKelimeleri[foundKelimeSira].offSet;
                return kelimeBulSayisi > seciliMaddeNo;
            }
        }

        void aramaGoster(boolean aramaDisplay, int negYon) {
            aramaGoster(aramaDisplay, true, negYon);
        }

        void aramaGoster(boolean aramaDisplay, boolean cokBeklemez, int negYon) {
            int cumleBasi;
            if(KulliAramaVars.herhangiBirKelime1) {
                if(mKelimeResult != null) {
                    cumleBasi = Cumle.cumleBasiSearch = mKelimeResult.offsetVer(mKelimeResult.seciliNo);
                    Cumle.cumleSonuSearch = mKelimeResult.offsetSonVer(mKelimeResult.seciliNo);
                } else {
                    cumleBasi = Cumle.cumleBasiSearch = aramaKelimeleriSearch[foundKelimeSira].offSet;
                    Cumle.cumleSonuSearch = aramaKelimeleriSearch[foundKelimeSira].offSet + aramaKelimeleriSearch[foundKelimeSira].extraChar + aramaKelimeleriSearch[foundKelimeSira].lenKelime;
                }
            } else {
                if(aramaKelimeleriSearch.length == 1) {
                    if(mKelimeResult != null) {
                        cumleBasi = Cumle.cumleBasiSearch = mKelimeResult.offsetVer(mKelimeResult.seciliNo);
                        Cumle.cumleSonuSearch = mKelimeResult.offsetSonVer(mKelimeResult.seciliNo);
                    } else {
                        cumleBasi = Cumle.cumleBasiSearch = aramaKelimeleriSearch[0].offSet;
                        Cumle.cumleSonuSearch = aramaKelimeleriSearch[0].offSet + aramaKelimeleriSearch[0].extraChar + aramaKelimeleriSearch[0].lenKelime;
                    }
                } else {
                    // birden çok kelime: en küçük başlangıç ve en büyük bitiş
                    if(aramaKelimeleriSearchSonuclar != null) {
                        cumleBasi = aramaKelimeleriSearchSonuclar.get(0).offset;
                        for(int i=1; i < aramaKelimeleriSearchSonuclar.size(); i++) {
                            if(aramaKelimeleriSearchSonuclar.get(i).offset < cumleBasi) {
                                cumleBasi = aramaKelimeleriSearchSonuclar.get(i).offset;
                            }
                        }
                        Cumle.cumleBasiSearch = cumleBasi;
                        Cumle.cumleSonuSearch = aramaKelimeleriSearchSonuclar.get(0).offsetSon;
                        for(int i=1; i < aramaKelimeleriSearchSonuclar.size(); i++) {
                            if(aramaKelimeleriSearchSonuclar.get(i).offsetSon > Cumle.cumleSonuSearch) {
                                Cumle.cumleSonuSearch = aramaKelimeleriSearchSonuclar.get(i).offsetSon;
                            }
                        }
                    } else {
                        cumleBasi = aramaKelimeleriSearch[0].offSet;
                        for(int i=1; i < aramaKelimeleriSearch.length; i++) {
                            if(aramaKelimeleriSearch[i].offSet < cumleBasi) {
                                cumleBasi = aramaKelimeleriSearch[i].offSet;
                            }
                        }
                        Cumle.cumleBasiSearch = cumleBasi;
                        // Each word's end is offSet + extraChar + lenKelime, the same one-past-end
                        // rule used for single-word hits.
                        Cumle.cumleSonuSearch = aramaKelimeleriSearch[0].offSet + aramaKelimeleriSearch[0].extraChar + aramaKelimeleriSearch[0].lenKelime;
                        for(int i=1; i < aramaKelimeleriSearch.length; i++) {
                            if(aramaKelimeleriSearch[i].offSet + aramaKelimeleriSearch[i].extraChar + aramaKelimeleriSearch[i].lenKelime > Cumle.cumleSonuSearch) {
                                Cumle.cumleSonuSearch = aramaKelimeleriSearch[i].offSet + aramaKelimeleriSearch[i].extraChar + aramaKelimeleriSearch[i].lenKelime;
                            }
                        }
                    }
                }
            }
            aramaGoster_sonKisim(cumleBasi, aramaDisplay, cokBeklemez, negYon);
        }

        void aramaGoster_sonKisim(int cumleBasi, boolean aramaDisplay, boolean cokBeklemez, int negYon) {
            int pIndxInner = KitapSayfaActivityNew.this.teferruatBasBul(buff, cumleBasi, negYon);
            if(aramaDisplay) {
                // The highlight runs 50 ms later on this Handler's thread, after the position
                // below has been applied.
                new Handler().postDelayed(() -> KitapSayfaActivityNew.this.aramaVarGoster(true, cokBeklemez), 50);
            } else {
                osmLatSecimVarInt = 1;
            }
            // While screenH is 0, the start index is only stored in pIndxInner[0]. Otherwise the
            // page is laid out at once from the next index.
            if(screenH == 0) {
                this.pIndxInner[0] = pIndxInner;
            } else {
                satiraGoreDisplayEtInner(pIndxInner + 1);
            }
        }

        void aramaBasla(String src, int negYon) {
            akilliAramaSearch(src, latAramaType == 2);
            // A null word array means the query gave nothing to search, so the not-found message
            // is shown and the method returns.
            if(aramaKelimeleriSearch == null) {
                Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
                return;
            }
            // In herhangiBirKelime1 mode with more than one word, preprocessing goes through
            // aramaPreProcessingVeya. A single word uses aramaPreProcessing in either mode.
            if(KulliAramaVars.herhangiBirKelime1 && aramaKelimeleriSearch.length != 1) {
                aramaPreProcessingVeya(aramaKelimeleriSearch, skipSearch, KulliAramaVars.kesmeChecked1
                        , KulliAramaVars.takkeChecked1, KulliAramaVars.benzerHarfChecked1, KulliAramaVars.sertSessizChecked1);
            } else {
                aramaPreProcessing(aramaKelimeleriSearch, skipSearch, KulliAramaVars.kesmeChecked1
                        , KulliAramaVars.takkeChecked1, KulliAramaVars.benzerHarfChecked1, KulliAramaVars.sertSessizChecked1, false, false, false);
            }
            if(kelimeBul(0, negYon, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1
                    , KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1, true)) {
                aramaGoster(true, 20);
            } else {
                Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
            }
        }

        void arapcaAramaBasla(String src, int negYon) {
            aramaKelimeleriSearch = new AramaKelimeType[1];
            aramaKelimeleriSearch[0] = new AramaKelimeType();
            aramaKelimeleriSearch[0].setKelime(src);
            arapcaAramaPreProcessing(aramaKelimeleriSearch[0], skipSearch
                    , KulliAramaVars.boslukChecked1, true, true, false);
            if(arapcaKelimeBul(0, negYon, KulliAramaVars.boslukChecked1
                    , KulliAramaVars.kelimeBasChecked1, arabiAramaTamKelime, true)) {
                aramaGoster(true, 20);
            } else {
                Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
            }
        }

        void sayfaGecisListesiGuncelle() {
            // An out-of-range sayfaGecisListeSiraNo leaves the list unchanged.
            if(sayfaGecisListeSiraNo >= 0 && sayfaGecisListeSiraNo < sayfaGecisList.size()) {
                SayfaGecisClass sgc = new SayfaGecisClass(lines2.getMadde(0).satirBasIndx, kName, fileName);
                sgc.aktifMi = true;
                // The entry is marked as a program tab only on tab 1 and only when programAdi is
                // set.
                sgc.programSekmesiMi = (swNo == 1 && programAdi != null);
                sayfaGecisList.set(sayfaGecisListeSiraNo, sgc);
            }
        }

        /**
         * Only the position under fileName is stored, without the shelf and history updates done
         * by acikKitabiKaydet.
         */
        void sadeceAcikYeriKaydet(int pIndx) {
            SharedPreferences.Editor mSettingsEditor;
            mSettingsEditor = mOkumaSettings.edit();
            mSettingsEditor.putLong(fileName, pIndx);
            mSettingsEditor.apply();
        }

        void acikKitabiKaydet() {
            SharedPreferences.Editor mSettingsEditor;
            mSettingsEditor = mOkumaSettings.edit();
            mSettingsEditor.putLong(fileName, pIndxInner[0]);
            if(programAdi != null) {
                if(swNo <= 1) { // yalnızca 0 ve 1. sekmeler kaydedilir
                    mSettingsEditor.putLong(programAdi, pIndxInner[0]);
                }
            }
            mSettingsEditor.apply();
            {
                // üst raf listesi: bu kitap başa alınır, en çok 12 kitap tutulur
                String ff = fileName.substring(0, fileName.indexOf('.'));
                String tmp;
                SharedPreferences mSettingsU = getSharedPreferences("OkumaUstRaf", 0);
                String ustr = mSettingsU.getString("UstRafKitaplar", "");
                StringBuilder neWust = new StringBuilder();
                // While a search is active, the shelf order is left unchanged.
                if(aramaVar) {
                    // hiç yapma
                } else {
                    if(ustr == null || ustr.equals("")) {
                        neWust.append(ff);
                    } else {
                        String[] bol = ustr.split(" ");
                        int indx = 0;
                        while(indx < bol.length) {
                            if(bol[indx].equals(ff)) break;
                            indx++;
                        }
                        if(indx < bol.length) {
                            // Earlier entries shift down one slot over the found one, and this
                            // book goes to the front. For example, "a b c" opened at c becomes "c
                            // a b".
                            while(indx > 0) {
                                bol[indx] = bol[indx-1];
                                indx--;
                            }
                            bol[indx] = ff;
                            for(String u : bol) {
                                neWust.append(u).append(" ");
                            }
                        } else {
                            // A new book goes first and at most 11 old ones follow, so the list
                            // never exceeds 12. With 12 already stored, the last one is dropped.
                            int kmax = 12;
                            if (bol.length < 12) kmax = bol.length + 1;
                            neWust.append(ff).append(" ");
                            for(int k=0; k < (kmax-1); k++) {
                                neWust.append(bol[k]).append(" ");
                            }
                        }
                    }
                    tmp = neWust.toString().trim();
                    SharedPreferences.Editor yazu = mSettingsU.edit();
                    yazu.putString("UstRafKitaplar", tmp);
                    yazu.apply();
                }
            }
            gecmisKaydetNew();
        }   // acikKitabıKaydet

        void gecmisKaydetNew() {
            // A first-line start at or past the end of the buffer is reported, and nothing is
            // recorded.
            if(lines2.getMadde(0).satirBasIndx >= buff.length) {
                Toast.makeText(context, getString(R.string.gecmiste_sorun) + " Kitap= " + kName + "  - bufflen= " + buff.length, Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferences mSettings = getSharedPreferences("GecmisListesi", 0);
            SharedPreferences.Editor mSettingsEditor;
            // History is read from storage only on the first call. Later calls work on the
            // in-memory list.
            if(gecmisArrayList == null) {
                // kayıtlar: anahtar = zaman, değer = dosya@indeks@fihrist
                Map<String, ?> allEntries = mSettings.getAll();
                gecmisArrayList = new ArrayList<>();
                if(allEntries.size() > 0) {
                    for(String key : allEntries.keySet()) {
                        // Every key must parse as a long and every value must hold at least three
                        // '@'-separated parts, or loading throws.
                        long z = Long.parseLong(key);
                        String Value = (String) allEntries.get(key);
                        if(Value != null) {
                            String[] vl = Value.split("@");
                            gecmisArrayList.add(new GecmisType(getContext(), z, Integer.parseInt(vl[1]), vl[0], vl[2]));
                        }
                    }
                }
            }
            int ind0 = lines2.getMadde(0).satirBasIndx;
            long timeNow = Calendar.getInstance().getTimeInMillis();
            long miliniYonunaGit = Long.MAX_VALUE;
            int geciciInt = -1;
            int adet = 0;
            boolean bellekGuncellendi = false;
            for(int i=0; i < gecmisArrayList.size(); i++) {
                if(gecmisArrayList.get(i).fName.equals(fileName)) {
                    adet++;
                    if(gecmisArrayList.get(i).timeInMillis < miliniYonunaGit) {
                        miliniYonunaGit = gecmisArrayList.get(i).timeInMillis;
                        geciciInt = i;
                    }
                    // Revisiting the same start index refreshes that entry's time instead of
                    // adding a duplicate.
                    if(gecmisArrayList.get(i).indNo == ind0) {
                        bellekGuncellendi = true;
                        gecmisArrayList.get(i).timeInMillis = timeNow;
                    }
                } else {
                    // liste 50'yi aşınca başka kitapların eski kayıtları atılır
                    if(gecmisArrayList.size() > 50 && (timeNow - gecmisArrayList.get(i).timeInMillis) > DELTA_T) {
                        // Only other books' entries are pruned, and only while the list holds more
                        // than 50 and the entry is older than DELTA_T. i-- keeps the element that
                        // shifted into slot i from being skipped.
                        gecmisArrayList.remove(i);
                        i--; // sonra otomatik artacak
                        continue;
                    }
                }
            }
            // When this book has 15 or more entries, only its single oldest entry is dropped.
            if(adet >= 15 && geciciInt >= 0) gecmisArrayList.remove(geciciInt);
            if(bellekGuncellendi == false) {
                gecmisArrayList.add(new GecmisType(getContext(), Calendar.getInstance().getTimeInMillis(), ind0, fileName, sayfayiBulInner() + " " + fihristAl()));
            }
            mSettingsEditor = mSettings.edit();
            // The stored set is cleared and then rewritten in full, so pruned entries also leave
            // storage.
            mSettingsEditor.clear();
            mSettingsEditor.apply();
            for(GecmisType gz : gecmisArrayList) {
                mSettingsEditor.putString(String.valueOf(gz.timeInMillis), gz.fName + "@" + gz.indNo + "@" + gz.fihrist);
            }
            mSettingsEditor.apply();
        }

        int satirArasiHesapla(int katSayi) {
            int spacing = 100;
            if (temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA) {
                // Spacing is a quarter of the font spacing times katSayi: a font spacing of 40
                // with katSayi 3 gives 30. If the theme's first paint is missing, 100 is returned.
                if(latinPaints[0].paint != null) spacing = (int) ((float) latinPaints[0].paint.getFontSpacing() / 4 * katSayi);
            } else if (temaGrupNoAl(fileName) == TemaGrup.EVRAD_TEMA) {
                if(arabPaints[0].paint != null) spacing = (int) ((float) arabPaints[0].paint.getFontSpacing() / 4 * katSayi);
            } else {
                if(osmPaints[0].paint != null) spacing = (int) ((float) osmPaints[0].paint.getFontSpacing() / 4 * katSayi);
            }
            return spacing;
        }

        int paragArasiHesapla(int normalPara) {
            // In tefekkurModu, normalPara is ignored and the multiplier is fixed at 4 for the
            // Latin theme and 3 otherwise.
            if (tefekkurModu) {
                if (temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA) {
                    return satirArasiHesapla(4);
                } else {
                    return satirArasiHesapla(3);
                }
            } else {
                return satirArasiHesapla(normalPara);
            }
        }

    }
}
