package com.ralvinor.okumaeng;

import android.content.Context;
import android.content.res.AssetManager;
import androidx.appcompat.app.AppCompatActivity;
import com.ralvinor.okumaeng.genel.AramaKelimeType;
import com.ralvinor.okumaeng.genel.TeferruatKelimeYerleri;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OkumaBaseActivity extends AppCompatActivity {
    public static int groupNo = 0;
    AramaKelimeType[] aramaKelimeleriSearch;
    List<TeferruatKelimeYerleri> aramaKelimeleriSearchSonuclar;
    String[] veyaKelimeler;


    public int first_search(byte[] bytes, int[] skips, int start, int end,
                                                 AramaKelimeType ara_kelime, boolean parantezAw, int escMode,
                                                 boolean escDash, boolean transliterasyonMu) {

        int kelimeBulundu = -1;
        boolean bulundu = false;
        int lenKelime = ara_kelime.lenKelime;
        byte[] ara_kelime1 = ara_kelime.ara_kelime1;
        byte[] ara_kelime2 = ara_kelime.ara_kelime2;
        byte[] ara_kelime_takke1 = ara_kelime.ara_kelime_takke1;
        byte[] ara_kelime_takke2 = ara_kelime.ara_kelime_takke2;
        byte[] ara_kelime_2takke1 = ara_kelime.ara_kelime_2takke1;
        byte[] ara_kelime_2takke2 = ara_kelime.ara_kelime_2takke2;

        int sonInd = -1;
        // Horspool-style scan: i is the text index aligned with the last pattern byte, and the
        // skip table is indexed by byte+128 because Java bytes are signed (-128..127), so skips
        // needs 256 entries. The loop ends at the first accepted match.
        for (int i = start + (lenKelime - 1); (i < end) && (!bulundu); i += skips[(int) bytes[i] + 128]) {
            int j = lenKelime;
            int k = i;
            int ekstraSurecharSayacı = 0;
            // Compares backwards. Punctuation, plus '-' when escDash is set and '\'' when
            // parantezAw is set, is stepped over without using a pattern position. Each one is
            // counted so that sonInd still lands on the real last byte.
            while ((j >= 1)) {
                if (escDash && (bytes[k] == '-')) {
                    ekstraSurecharSayacı++;
                    k--;
                } else if ((bytes[k] == '"') ||
                        (bytes[k] == ',') ||
                        (bytes[k] == ';') ||
                        (bytes[k] == '.') ||
                        (bytes[k] == '?') ||
                        (bytes[k] == '!')) {
                    ekstraSurecharSayacı++;
                    k--;
                } else if (((bytes[k] == 0x5c) || //sembol
                        (bytes[k] == '>') || //sembol
                        (bytes[k] == '~') || //sembol
                        (bytes[k] == 127)) //sembol
                        && (ara_kelime1[j - 1] == 32)) {
                    k--;
                    j--;
                } else if ((bytes[k] == ara_kelime1[j - 1]) ||
                        (bytes[k] == ara_kelime2[j - 1]) ||
                        (bytes[k] == ara_kelime_takke1[j - 1]) ||
                        (bytes[k] == ara_kelime_takke2[j - 1]) ||
                        (bytes[k] == ara_kelime_2takke1[j - 1]) ||
                        (bytes[k] == ara_kelime_2takke2[j - 1])) {
                    k--;
                    j--;
                } else if ((j > 0) && parantezAw && (bytes[k] == '\'')) {
                    ekstraSurecharSayacı++;
                    k--;
                } else
                    j = -1;
            }
            if (j == 0) {
                if (transliterasyonMu) {
                    if ((k < 0) || (bytes[k] == '\n')) {
                        kelimeBulundu = k + 1;
                        // sonInd is the index of the last matched byte. For example, with k=9,
                        // lenKelime=3 and one skipped comma, the match is 10..13.
                        sonInd = k + lenKelime + ekstraSurecharSayacı;
                        bulundu = true;
                    }
                } else {
                    if (k < 0) {
                        kelimeBulundu = k + 1;
                        sonInd = k + lenKelime + ekstraSurecharSayacı;
                        bulundu = true;
                    } else {
                        // A match must not follow a letter, a quote or an apostrophe. A quote,
                        // apostrophe or dash is still accepted when the byte before it is not a
                        // letter.
                        if (!(bytes[k] == '\'' ||
                                (bytes[k] == '"') ||
                                char_mi(bytes[k]))) {
                            kelimeBulundu = k + 1;
                            sonInd = k + lenKelime + ekstraSurecharSayacı;
                            bulundu = true;
                        } else if ((bytes[k] == '\'' || bytes[k] == '"' || bytes[k] == '-')
                                && !char_mi(bytes[k - 1])) {
                            kelimeBulundu = k + 1;
                            sonInd = k + lenKelime + ekstraSurecharSayacı;
                            bulundu = true;
                        }
                    }
                }
                // A match rejected here by the trailing-letter test clears bulundu, so the outer
                // loop keeps scanning for a later occurrence.
                if (bulundu) {
                    int tmpIndx = sonInd + 1;
                    if ((lenKelime < bytes.length) && (escMode == 1)) {
                        if (char_mi(bytes[tmpIndx]) || ((bytes[tmpIndx] == '\'') && (tmpIndx + 1 < bytes.length) && char_mi(bytes[tmpIndx + 1]))) {
                            bulundu = false;
                            kelimeBulundu = -1;
                        }
                    } else if (escMode == 2) {
                        if (char_mi2(bytes[tmpIndx])) {
                            bulundu = false;
                            kelimeBulundu = -1;
                        }
                    }
                }
            }

        }

        // The end index is passed back through foundSonIndx, not the return value, so callers must
        // read it before the next search call.
        foundSonIndx = sonInd;
        return kelimeBulundu;
    }


    //arama cümlesindeki kelimeler veya ile verilmişse.
    public int first_searchVeya(byte[] bytes, int[] skips, int end, int start,
                                                 AramaKelimeType[] ara_kelimeler, boolean parantezAw,
                                                 boolean escape_iki_ardi_ardına_char) {

        int kelimeBulundu = -1;
        boolean bulundu = false;
        int _length = veyaKelimeler.length;
        int sonInd = -1;
        int ilgiliAranan = 0;
        // Here `end` is the lower bound and `start` the exclusive upper bound. The bytes at each
        // position j are matched against any character of veyaKelimeler[j-1].
        for (int i = end + (_length - 1); (i < start) && (!bulundu); i += skips[(int) bytes[i] + 128]) {
            int j = _length;
            int k = i;

            while ((j >= 1)) {
                if ((bytes[k] == ',') ||
                        (bytes[k] == '\"') ||
                        (bytes[k] == ';')) {
                    k--;
                } else if (veyaKelimeler[j - 1].indexOf((char) bytes[k]) != -1) {
                    if ((k > 0) && (bytes[k - 1] == '\'') && parantezAw) {
                        k -= 1;
                    }
                    k--;
                    j--;
                } else
                    j = -1;
            }
            if (j == 0) { //ilk kelime bulundu ise.
                if ((k < 0) || !char_mi(bytes[k])) {

                    // After the shared pattern matches at a word start, each alternative is tried
                    // forward from k+1. The first that fits wins, and its index goes to
                    // foundKelimeSira.
                    for (int m = 0; m < ara_kelimeler.length; m++) {
                        j = 0;
                        AramaKelimeType ara_kelime = ara_kelimeler[m];
                        int ekstraChar = 0;
                        boolean hataliKelime = false;
                        while ((j < ara_kelime.lenKelime) && (!hataliKelime)) {
                            if (bytes[k + j + ekstraChar + 1] == '\'' && parantezAw) {
                                ekstraChar++;
                            }
                            if ((bytes[k + j + ekstraChar + 1] == ara_kelime.ara_kelime1[j]) ||
                                    (bytes[k + j + ekstraChar + 1] == ara_kelime.ara_kelime2[j]) ||
                                    (bytes[k + j + ekstraChar + 1] == ara_kelime.ara_kelime_takke1[j]) ||
                                    (bytes[k + j + ekstraChar + 1] == ara_kelime.ara_kelime_takke2[j]) ||
                                    (bytes[k + j + ekstraChar + 1] == ara_kelime.ara_kelime_2takke1[j]) ||
                                    (bytes[k + j + ekstraChar + 1] == ara_kelime.ara_kelime_2takke2[j])) {
                                j++;
                            } else
                                hataliKelime = true;
                        } //while
                        if (j == ara_kelime.lenKelime) {
                            // A rejected alternative does not stop the loop, so a later
                            // alternative can still match at the same place.
                            if (escape_iki_ardi_ardına_char && (ara_kelime.lenKelime + k + ekstraChar + 1 < bytes.length) && char_mi(bytes[ara_kelime.lenKelime + k + +ekstraChar + 1])) {
                                bulundu = false;
                                kelimeBulundu = -1;
                            } else {
                                kelimeBulundu = k + 1;
                                sonInd = k + ara_kelime.lenKelime + ekstraChar;
                                ilgiliAranan = m;
                                bulundu = true;
                                break;
                            }
                        } //if j == kelime.lngth
                    }//for kelimeler
                }
            }

        } //for end'e kadar


        foundSonIndx = sonInd;
        foundKelimeSira = ilgiliAranan;
        return kelimeBulundu;
    }

    /**
     * baslangicMi checks i and i-1 (two spaces, or '%' then a space). Otherwise it checks i and
     * i+1 (a space or '%', then a space).
     */
    boolean paragrafBasiMi(byte[] bytes, int i, boolean baslangicMi) {
        boolean paragrafBasi = false;
        int _length = bytes.length;
        if (baslangicMi) {
            if ((i >= 0) && (bytes[i] == 32)) {
                if ((i - 1 >= 0) && ((bytes[i - 1] == 32) || (bytes[i - 1] == '%')))
                    paragrafBasi = true;
            }
        } else if ((i < _length) && ((bytes[i] == 32) || (bytes[i] == '%'))) {
            if (((i + 1 < _length) && (bytes[i + 1] == 32)))
                paragrafBasi = true;
        }

        return paragrafBasi;

    }

    boolean rangeSonuMu(byte[] bytes, int i, boolean sonakadarMi, boolean satirSonuMuCok, boolean halkaKontrolu) {
        boolean rangeSonu = false;
        byte b = bytes[i];
        // halkaKontrolu takes priority: a paragraph break, '<' or '>' ends the range. Next,
        // satirSonuMuCok limits the end to line breaks.
        if (halkaKontrolu) {
            rangeSonu = ((paragrafBasiMi(bytes, i, !sonakadarMi)) || (b == '>') || (b == '<'));
            return rangeSonu;
        }

        if (satirSonuMuCok) {
            rangeSonu = enterMi(b);
            return rangeSonu;
        }

        rangeSonu = ((b == '?') ||
                (b == '!') ||
                (b == ':')) ||
                (paragrafBasiMi(bytes, i, !sonakadarMi));
        if (rangeSonu)
            return rangeSonu;
        else if ((b == '.')) {
            // A '.' ends a sentence only if it is not part of a run of dots. The neighbour checked
            // is the one in the scan direction.
            if (sonakadarMi) { //currentten sona kadar
                if (bytes[i + 1] != '.') {
                    rangeSonu = true;
                }
            } else if (bytes[i - 1] != '.') { //currentten başa kadar
                rangeSonu = true;
            }
        }
        return rangeSonu;
    }


    private void grupKelimeSifirla(int length) {
        for (int j = 0; j < length; j++) {
            // Only words not yet found are cleared, so placed words keep their offsets.
            if (!aramaKelimeleriSearch[j].bulundu) {
                aramaKelimeleriSearch[j].kelimeIndx = 0;
                aramaKelimeleriSearch[j].extraChar = 0;
                aramaKelimeleriSearch[j].tmpBulundu = false;
            }
        }
    }

    public void initGrup() {
        int _length = aramaKelimeleriSearch.length;
        // Index 0 is skipped because the first search word is located by the caller.
        for (int j = 1; j < _length; j++) {
            aramaKelimeleriSearch[j].bulundu = false;
            aramaKelimeleriSearch[j].tmpBulundu = false;
            aramaKelimeleriSearch[j].extraChar = 0;
            aramaKelimeleriSearch[j].offSet = 0;
        }
        grupKelimeSifirla(_length);
    }

    private boolean hepsiBulundu() {
        boolean hepsi = false;

        int k = 0;

        for (k = 0; k < aramaKelimeleriSearch.length; k++)
            if (!aramaKelimeleriSearch[k].bulundu)
                break;
        hepsi = k == aramaKelimeleriSearch.length;

        return hepsi;
    }


    //verilen index bir kelimenin başlangıcı ise o kelimenin bitişinden sonraki index, değilse -1 döndürülür.
    int indxBosMu(int indx) {
        int _indx = -1;
        for (AramaKelimeType kelime : aramaKelimeleriSearch)
            if (indx == kelime.offSet) {
                // Returns the index after the word's end plus one byte. For example, offSet 10,
                // lenKelime 4 and extraChar 1 give 16.
                _indx = kelime.offSet + kelime.lenKelime + kelime.extraChar + 1;
                break;
            }
        return _indx;
    }

    boolean indxBosMuTeferruat(int indx) {
        boolean bos = true;
        for (int k = 0; k < aramaKelimeleriSearchSonuclar.size(); k++) {
            if (indx == aramaKelimeleriSearchSonuclar.get(k).offset) {
                bos = false;
                break;
            }
        }
        return bos;
    }

    int indx;

    int foundSonIndx, foundKelimeSira;


    boolean cleverSearch(byte[] bytes, int kucuk, int buyuk, boolean parantezAc, boolean escFirst, boolean satirSonuMuCok, boolean gidisGelisMi) {
        int _length = bytes.length;
        // A single search word needs no range. In that case indx, foundSonIndx and
        // aramaKelimeleriSearchSonuclar are left unchanged.
        if (aramaKelimeleriSearch.length == 1) {
            return true;  //tek bir kelimeye göre
        }

        boolean stop_search = false;
        int i = kucuk - 1;
        //aralığın başı geriye doğru aranıyor, {} içi atlanıyor.

        boolean tumparantezelementagirdi = false;
        boolean tumparantezelementazuldu = false;
        while ((i > 0) && (!stop_search)) {
            // Arguments are positional: the parenthesis flag fills rangeSonuMu's satirSonuMuCok,
            // and this method's satirSonuMuCok fills halkaKontrolu. Inside "(...)", only a line
            // end stops the scan.
            stop_search = (!tumparantezelementazuldu) && rangeSonuMu(bytes, i, false, tumparantezelementagirdi, satirSonuMuCok);

            if (stop_search) break;
            if (bytes[i] == ')') tumparantezelementagirdi = true;
            // Going backwards, a '}' suppresses stopping until its '{'. A '{' with no pending '}'
            // means the start lies inside braces, so the scan stops there. Braces are tracked one
            // level deep only.
            if (bytes[i] == '}') tumparantezelementazuldu = true;
            if (bytes[i] == '(') tumparantezelementagirdi = false;
            if (bytes[i] == '{') {
                if (tumparantezelementazuldu) tumparantezelementazuldu = false;
                else break;
            }

            i--;
        }
        if (i < 0) i = 0;
        if (enterMi(bytes[i])) tumparantezelementagirdi = false;
        int j = buyuk + 1;
        tumparantezelementazuldu = false;
        stop_search = false;
        //aralığın sonu ileriye doğru aranıyor.
        while ((j < _length) && (!stop_search)) {
            stop_search = (!tumparantezelementazuldu) && rangeSonuMu(bytes, j, true, tumparantezelementagirdi, satirSonuMuCok);
            if (stop_search) break;
            if (bytes[j] == '(') tumparantezelementagirdi = true;
            if (bytes[j] == '{') tumparantezelementazuldu = true;
            if (bytes[j] == ')') tumparantezelementagirdi = false;
            if (bytes[j] == '}') {
                if (tumparantezelementazuldu) tumparantezelementazuldu = false;
                else break;
            }
            j++;
        }
        if ((j >= bytes.length)) j = bytes.length - 1;

        // Trailing tabs, angle brackets and line breaks are trimmed back off the range end.
        if (satirSonuMuCok) {
            while (true) {
                byte b = bytes[j];
                if ((b == '\t') || (b == '<') || (b == '>') || enterMi(b))
                    j--;
                else
                    break;
            }
        }
        // initGrup leaves word 0 as the caller set it. hepsiBulundu still requires word 0's
        // bulundu to be true.
        initGrup();
        // The end is exclusive, so a match's last byte can be at most j+1 and never past the
        // buffer.
        int minVal = Math.min(_length, j + 2);
        int minVal2 = minVal;

        for (int k = 1; k < aramaKelimeleriSearch.length; k++) //ilk aranandan kurtul.
        {
            int kelimeBulundu = first_search(bytes, aramaKelimeleriSearch[k].skip, i, minVal, aramaKelimeleriSearch[k], parantezAc, escFirst ? 1 : 0, false);

            // A hit that starts where another word is already placed is retried after that word.
            // Words not yet placed have offSet 0, so a hit at index 0 always counts as taken.
            while (kelimeBulundu > -1) {
                int tmpKucuk = indxBosMu(kelimeBulundu);
                if (tmpKucuk < 0) break;
                kelimeBulundu = first_search(bytes, aramaKelimeleriSearch[k].skip, tmpKucuk, minVal, aramaKelimeleriSearch[k], parantezAc, escFirst ? 1 : 0, false);
            }

            if (kelimeBulundu > -1) {
                aramaKelimeleriSearch[k].offSet = kelimeBulundu;

                // This is the number of bytes skipped inside the match. For example, offset 10,
                // foundSonIndx 14 and lenKelime 4 give 14-10-4+1 = 1.
                aramaKelimeleriSearch[k].extraChar = (foundSonIndx - kelimeBulundu) - aramaKelimeleriSearch[k].lenKelime + 1;
                aramaKelimeleriSearch[k].bulundu = true;

            } else {
                // One missing word fails the whole group, so per-word state is reset for the next
                // attempt.
                grupKelimeSifirla(aramaKelimeleriSearch.length);
                break;
            }

        } //for

        boolean bulundu = hepsiBulundu();

        if (bulundu) {

            if (gidisGelisMi) {
                // Collects every occurrence of every word, including word 0, within the range. The
                // stored end is exclusive (foundSonIndx+1), and repeated start offsets are added
                // once.
                aramaKelimeleriSearchSonuclar = new ArrayList<>();

                int currentIndx = i;

                for (AramaKelimeType kelimeType : aramaKelimeleriSearch) {

                    int kelimeBulundu = first_search(bytes, kelimeType.skip, currentIndx, minVal2, kelimeType, parantezAc, escFirst ? 1 : 0, false);

                    while (kelimeBulundu >= 0) {
                        if (indxBosMuTeferruat(kelimeBulundu))
                            aramaKelimeleriSearchSonuclar.add(new TeferruatKelimeYerleri(kelimeBulundu, foundSonIndx + 1));

                        kelimeBulundu = first_search(bytes, kelimeType.skip, foundSonIndx + 1 + 1, minVal2, kelimeType, parantezAc, escFirst ? 1 : 0, false);
                    }

                }

            } else {
                aramaKelimeleriSearchSonuclar = null;
            }
        } else {

            grupKelimeSifirla(aramaKelimeleriSearch.length);

        }

        // foundSonIndx is reused to return the range end whether or not the group matched. indx is
        // updated only on success.
        foundSonIndx = j;
        if (bulundu)
            indx = i;

        return bulundu;
    }


    String sayfaToplam(byte[] bytes, int indx) {
        byte b;
        int toplam = 0;
        b = bytes[indx];
        // Parses consecutive decimal digits. For example, "123" gives "123", and no digits gives
        // "0".
        while ((b >= '0') && (b <= '9')) {
            b -= 48;
            toplam = toplam * 10 + b;
            indx++;
            b = bytes[indx];
        }
        return Integer.toString(toplam);

    }


    String sayfayiBul(byte[] bytes, int kucuk, boolean ayetlerlePaginalanmisMi, int[] ayetSayfaKontrol) {
        String sayfa;
        if (kucuk >= bytes.length) kucuk = bytes.length - 1;
        if (kucuk < 0) kucuk = 0;

        if (ayetlerlePaginalanmisMi) {
            int indx = 0;
            while (indx < ayetSayfaKontrol.length)
                if (ayetSayfaKontrol[indx] < kucuk)
                    indx++;
                else break;
            // The result is the first entry not below kucuk, kept between 4 and the last index.
            // The page is that index on an exact hit, otherwise the one before. For example,
            // entries 100 and 200 at 5 and 6 with kucuk 150 give "5".
            if (indx < 4) indx = 4;
            if (indx >= ayetSayfaKontrol.length) indx = ayetSayfaKontrol.length - 1;
            if (ayetSayfaKontrol[indx] == kucuk)
                sayfa = "" + (indx);
            else
                sayfa = "" + (indx - 1);
        } else {
            if (bytes[kucuk] == '#') {
                sayfa = sayfaToplam(bytes, kucuk + 1);
            } else {
                // Page markers are '#' followed by digits. The nearest one at or before kucuk
                // applies, and none gives "0".
                while ((kucuk >= 0) && (bytes[kucuk] != '#'))
                    kucuk--;
                if (kucuk >= 0) {
                    sayfa = sayfaToplam(bytes, kucuk + 1);
                } else {
                    sayfa = "0";
                }
            }
        }
        return sayfa;
    }


    static void sifreKontrol(byte[] buff, int k, int indx, byte[] sifre) {
        // Reads three consecutive bytes at each of k/5, 2*(k/5), 3*(k/5) and 4*(k/5), offset by
        // indx. For example, k=100 and indx=0 give 20-22, 40-42, 60-62 and 80-82. Any mismatch
        // ends the process.
        if ((bXOR(buff[k / 5 + indx], 170) == sifre[0]) &&
                (bXOR(buff[k / 5 + 1 + indx], 187) == sifre[1]) &&
                (bXOR(buff[k / 5 + 2 + indx], 204) == sifre[2]) &&
                (bXOR(buff[k / 5 * 2 + indx], 170) == sifre[3]) &&
                (bXOR(buff[k / 5 * 2 + 1 + indx], 187) == sifre[4]) &&
                (bXOR(buff[k / 5 * 2 + 2 + indx], 204) == sifre[5]) &&
                (bXOR(buff[k / 5 * 3 + indx], 170) == sifre[6]) &&
                (bXOR(buff[k / 5 * 3 + 1 + indx], 187) == sifre[7]) &&
                (bXOR(buff[k / 5 * 3 + 2 + indx], 204) == sifre[8]) &&
                (bXOR(buff[k / 5 * 4 + indx], 170) == sifre[9]) &&
                (bXOR(buff[k / 5 * 4 + 1 + indx], 187) == sifre[10]) &&
                (bXOR(buff[k / 5 * 4 + 2 + indx], 204) == sifre[11])
        ) ;
        else System.exit(0);

        // After the check passes, the same twelve positions are overwritten with sifre.
        buff[k / 5 + indx] = sifre[0];
        buff[k / 5 + 1 + indx] = sifre[1];
        buff[k / 5 + 2 + indx] = sifre[2];
        buff[k / 5 * 2 + indx] = sifre[3];
        buff[k / 5 * 2 + 1 + indx] = sifre[4];
        buff[k / 5 * 2 + 2 + indx] = sifre[5];
        buff[k / 5 * 3 + indx] = sifre[6];
        buff[k / 5 * 3 + 1 + indx] = sifre[7];
        buff[k / 5 * 3 + 2 + indx] = sifre[8];
        buff[k / 5 * 4 + indx] = sifre[9];
        buff[k / 5 * 4 + 1 + indx] = sifre[10];
        buff[k / 5 * 4 + 2 + indx] = sifre[11];
    }

    boolean hariciKitapExistMi(String kitapAdi) {
        File baseDir = getExternalFilesDir(null);

        return hariciKitapExistMiInner(baseDir, kitapAdi);
    }

    public static boolean hariciKitapExistMiInner(File baseDir, String kitapAdi) {
        int kitapNo = kitapAdiNoDon(kitapAdi);
        String tamIsim = statikler.butunKitaplarF[groupNo][kitapNo];
        // The name lookup runs before this return even for groups up to 5, which always count as
        // present.
        if (groupNo <= 5) return true;
        String baseDirName = null;
        if (baseDir != null) {
            baseDirName = baseDir.getAbsolutePath() + "/";
        }

        // A large book is split into parts 1 and 2, plus part 3 when very large. All parts must
        // exist.
        if (statikler.dosyaBuyukMu(tamIsim)) {
            boolean ilk = new File(baseDirName + tamIsim + "1.bnd").exists();
            boolean ikinci = new File(baseDirName + tamIsim + "2.bnd").exists();
            if (statikler.dosyaCokBuyukMu(tamIsim)) {
                boolean ucuncu = new File(baseDirName + tamIsim + "3.bnd").exists();
                return ilk && ikinci && ucuncu;
            } else {
                return ilk && ikinci;
            }
        } else {
            boolean theFirst = new File(baseDirName + tamIsim + ".bnd").exists();
            return theFirst;
        }


    }

    public static boolean hariciKitapExistMi(Context act, String kitapAdi) {
        File baseDir = act.getExternalFilesDir(null);
        return hariciKitapExistMiInner(baseDir, kitapAdi);
    }

    static byte[] hariciBuffDoldur(Context act, InputStream is, String kitapAdi, byte[] buff, int indx) {
        AssetManager assetManager = act.getAssets();

        try {

            InputStream inputStream = assetManager.open("books/" + kitapAdi + ".prc");


            int size = inputStream.available();

            byte[] buffer = new byte[size];


            inputStream.read(buffer, 0, size);

            int indx2 = 0;

            //her kayıt 3 byte: 2 byte adres id, 1 byte boy
            int[] adres_id = new int[buffer.length / 3];
            int[] adres_boyu = new int[buffer.length / 3];
            int[] adres_sirasi = new int[buffer.length / 3];
            for (int i = 0; i < adres_id.length; i++) {
                int b1 = (buffer[indx2]);
                int b2 = (buffer[indx2 + 1]);
                int star = (buffer[indx2 + 2]);
                indx2 += 3;
                if (b1 < 0) b1 = b1 + 256;
                if (b2 < 0) b2 = b2 + 256;
                if (star < 0) star = star + 256;
                adres_id[i] = b1 + (256 * b2);
                adres_boyu[i] = star;
                // Indexed by id, so every id must be below the record count.
                adres_sirasi[adres_id[i]] = star;
            }

            int adres_loc[] = new int[adres_boyu.length];

            for (int i = 1; i < adres_loc.length; i++) {
                // Prefix sums of lengths in id order give each chunk's target offset. For example,
                // records (id 1, len 5) and (id 0, len 3) give loc[0]=0 and loc[1]=3.
                adres_loc[i] = adres_loc[i - 1] + adres_sirasi[i - 1];
            }

            for (int i = 0; i < adres_id.length; i++) {

                // Chunks are read from `is` in record order but placed by id, which reorders the
                // stream into buff.
                is.read(buff, adres_loc[adres_id[i]] + indx, adres_boyu[i]);
            }

        } catch (IOException e) {
            // On an IOException, buff is returned possibly only partly filled.
            e.printStackTrace();
        }


        return buff;
    }



}
