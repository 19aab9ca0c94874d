package com.ralvinor.okumaeng;

import androidx.appcompat.app.AppCompatActivity;
import com.ralvinor.okumaeng.genel.AramaKelimeType;
import com.ralvinor.okumaeng.genel.Cumle;
import com.ralvinor.okumaeng.genel.TeferruatKelimeYerleri;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OkumaBaseActivity extends AppCompatActivity {
    AramaKelimeType[] aramaKelimeleriSearch;
    String[] veyaKelimeler;
    AramaKelimeType[] aramaKelimeleriLugat;
    List<TeferruatKelimeYerleri> aramaKelimeleriSearchSonuclar;

    /**
     * bir kelimenin osmanlica karsiliklarini bulur
     *
     * @param kelime      : aranacak kelime
     * @param lugat_moddu : lugat modunda true gelir
     */
    List<String> osmKelimeleriBul(String kelime, boolean lugat_moddu) {
        List<String> sonuclar = new ArrayList<>();
        // Null or empty input returns an empty list.
        if (kelime == null || kelime.length() == 0) {
            return sonuclar;
        }
        int[] skip = new int[256];
        List<String> sysArray;

        // A leading digit sends every character of the word through the same offset. The result is
        // reversed before shaping, and no lookup is done.
        if (kelime.charAt(0) >= '0' && kelime.charAt(0) <= '9') {
            StringBuilder str = new StringBuilder();
            for (int xi = 0; xi < kelime.length(); xi++) {
                str.append(String.valueOf((char) (kelime.charAt(xi) + 0x8d)));
            }
            sonuclar.add(textFuncs.arabiShapedDon(str.reverse()));
            return sonuclar;

        }
        // Lower-cased with the Turkish locale, so "VE" also matches.
        if (kelime.toLowerCase(new Locale("tr")).equals("ve")) {
            sonuclar.add(textFuncs.arabiShapedDon(new StringBuilder("" + (char) (0x9d))));
            return sonuclar;
        }
        // Only lower-case 'o', 'u' and 'ü' give a result. Any other single character returns an
        // empty list.
        if (kelime.length() == 1) {
            char bulHarf = kelime.charAt(0);
            switch (bulHarf) {
                case 'o':
                    sonuclar.add(textFuncs.arabiShapedDon(new StringBuilder("" + (char) 0x83 + (char) (0x9d))));
                    break;
                case 'u':
                case 'ü':
                    sonuclar.add(textFuncs.arabiShapedDon(new StringBuilder("" + (char) (0x9d))));
                    break;
                default:
                    // sonuclar bos gelecek
                    break;
            }
            return sonuclar;

        }
        // Replaced on every call. The one entry is set up again by each aramaPreProcessing below.
        aramaKelimeleriLugat = new AramaKelimeType[1];
        aramaKelimeleriLugat[0] = new AramaKelimeType();
        aramaKelimeleriLugat[0].setKelime(kelime);

        // Lugat mode makes one pass. Results are copied in order without duplicates.
        if (lugat_moddu) {
            aramaPreProcessing(aramaKelimeleriLugat[0], skip, true, true, false, true, false, false, true);

            sysArray = osmKelimeleriBulInner(skip, true, 0, false, true);
            if (sysArray.size() > 0) {
                for (String s : sysArray) {
                    if (!sonuclar.contains(s)) {
                        sonuclar.add(s);
                    }
                }
            }
        } else {
            // once teferruatsiz tam degerleri aratalim
            aramaPreProcessing(aramaKelimeleriLugat[0], skip, false, false, false, false, false, false, false);

            // Each later pass runs only if the earlier ones found nothing, and its list replaces
            // sonuclar as returned. The order is: exact match, then the soft ending (only for a
            // hard last letter), then apostrophe/takke/ending variants with argument 2, then the
            // same with 0.
            sonuclar = osmKelimeleriBulInner(skip, false, 2, false, false);
            if (sonuclar.size() == 0) {
                // son harf sert sessiz ise yumusak karsiligi ile de aranacak
                if (sonHarfSertSessizMi(kelime)) {
                    aramaPreProcessing(aramaKelimeleriLugat[0], skip, false, false, false, true, false, false, false);
                    sonuclar = osmKelimeleriBulInner(skip, false, 2, false, false);

                }
            }
            if (sonuclar.size() == 0) {
                aramaPreProcessing(aramaKelimeleriLugat[0], skip, true, true, false, true, false, false, false);
                sonuclar = osmKelimeleriBulInner(skip, true, 2, false, false);
            }
            if (sonuclar.size() == 0) {
                // Same preparation as the previous step. Only the third argument differs.
                aramaPreProcessing(aramaKelimeleriLugat[0], skip, true, true, false, true, false, false, false);
                sonuclar = osmKelimeleriBulInner(skip, true, 0, false, false);
            }
        }
        // The hyphen-free retry runs only when nothing was found and at least two characters
        // remain.
        if (sonuclar.size() == 0) {
            // bulunamadiysa tireleri silip tekrar arariz
            String ara_kelime1x = kelime.replace("-", "");
            if (ara_kelime1x.length() > 1) {

                // This changes the shared entry, so aramaKelimeleriLugat[0] keeps the hyphen-free
                // word after the method returns.
                aramaKelimeleriLugat[0].setKelime(ara_kelime1x);
                if (lugat_moddu) {
                    aramaPreProcessing(aramaKelimeleriLugat[0], skip, true, true, false, true, false, false, false);
                    // sonuclar is empty here, so the contains check only removes repeats within
                    // sysArray.
                    sysArray = osmKelimeleriBulInner(skip, true, 0, true, true);
                    if (sysArray.size() > 0) {
                        for (String s : sysArray) {
                            if (!sonuclar.contains(s)) {
                                sonuclar.add(s);
                            }
                        }
                    }
                } else {
                    aramaPreProcessing(aramaKelimeleriLugat[0], skip, false, false, false, true, false, false, false);
                    sonuclar = osmKelimeleriBulInner(skip, false, 2, true, false);
                    if (sonuclar.size() == 0) {
                        aramaPreProcessing(aramaKelimeleriLugat[0], skip, true, true, false, true, false, false, false);
                        sonuclar = osmKelimeleriBulInner(skip, true, 2, true, false);
                    }
                    if (sonuclar.size() == 0) {
                        aramaPreProcessing(aramaKelimeleriLugat[0], skip, true, true, false, true, false, false, false);
                        sonuclar = osmKelimeleriBulInner(skip, true, 0, true, false);
                    }
                }
            }
        }
        return (sonuclar);
    }

    /**
     * arama metnini kelimelere ayirip aramaKelimeleriSearch dizisini hazirlar
     *
     * @param birkelimevarmi : true ise tum metin tek kelime sayilir
     */
    void akilliAramaSearch(String ara_string, boolean birkelimevarmi) {
        List<String> aramaKelimeleriSearchKelimeleri = new ArrayList<>();
        String[] kelimeler;
        // Stays null when no word survives the filtering, so callers must check for null.
        aramaKelimeleriSearch = null;
        if (birkelimevarmi) {
            kelimeler = new String[1];
            kelimeler[0] = ara_string;
        } else {
            // Consecutive spaces give empty pieces, which the length filter drops.
            kelimeler = ara_string.split(" ");
        }

        for (int j_no = 0; j_no < kelimeler.length; j_no++) {
            String eklenecekKelime = kelimeler[j_no].trim();
            if (eklenecekKelime.length() > 1) {
                // At most one leading '-' or '(' and one trailing '-' or ')' are removed. Pieces
                // of one character are never added: "-a" becomes "a" and is dropped, "(ab)"
                // becomes "ab".
                if (eklenecekKelime.startsWith("-") || eklenecekKelime.startsWith("(")) {
                    eklenecekKelime = eklenecekKelime.substring(1);
                }
            }
            if (eklenecekKelime.length() > 1) {
                if (eklenecekKelime.endsWith("-") || eklenecekKelime.endsWith(")")) {
                    eklenecekKelime = eklenecekKelime.substring(0, eklenecekKelime.length() - 1);
                }
            }
            if (eklenecekKelime.length() > 1) {
                aramaKelimeleriSearchKelimeleri.add(eklenecekKelime);
            }
        }
        if (aramaKelimeleriSearchKelimeleri.size() > 0) {
            aramaKelimeleriSearch = new AramaKelimeType[aramaKelimeleriSearchKelimeleri.size()];
            for (int i = 0; i < aramaKelimeleriSearchKelimeleri.size(); i++) {
                aramaKelimeleriSearch[i] = new AramaKelimeType();
                aramaKelimeleriSearch[i].setKelime(aramaKelimeleriSearchKelimeleri.get(i));
                // orj_sira keeps the typed order, since aramaPreProcessing later reorders the
                // array by length.
                aramaKelimeleriSearch[i].orj_sira = i;
            }
        }
    }

    /**
     * kelimedeki ilk harfin sade kucuk halini dondurur, harf yoksa "j"
     */
    String check_istimalHarfBul(String kelime) {
        int addii = 0;

        // Looks for the first character accepted by harfMi. If there is none, the result is "j".
        while (addii < kelime.length()) {
            if (harfMi(kelime.charAt(addii)))
                break;
            addii++;
        }
        if (addii >= kelime.length()) {
            return ("j");
        }
        char bulHarf = kelime.charAt(addii);
        switch (bulHarf) {
            case 'ı':
            case 'İ':
            case 'I':
            case 'i':
                return ("i");
            case 'Ç':
            case 'ç':
                return ("c");
            case 'ü':
            case 'Ü':
            case 'û':
            case 'Û':
                return ("u");
            case 'Â':
            case 'â':
                return ("a");
            case 'Ê':
            case 'ê':
                return ("e");
            case 'Ô':
            case 'Ö':
            case 'ô':
            case 'ö':
                return ("o");
            case 'Î':
            case 'î':
                return ("i");
            case 'ğ':
            case 'Ğ':
                return ("g");
            case 'ş':
            case 'Ş':
                return ("s");
            default:
                // Letters outside Latin and the listed Turkish forms also give "j".
                if ((bulHarf >= 'a' && bulHarf <= 'z') || (bulHarf >= 'A' && bulHarf <= 'Z')) {
                    return (String.valueOf((char) Character
                            .toLowerCase(bulHarf)));
                }
                return ("j");

        }
    }

    private void preProcess(AramaKelimeType[] predizi, boolean kesmeAra, boolean takkeAra, boolean kesmeTakkeAra, boolean sonTakkeAra, boolean d_d, boolean africike) {
        for (AramaKelimeType apredizi : predizi) {
            int i_search, ai;
            // kesme haric harfleri kucuk/buyuk ve takkeli halleriyle dizilere yazalim
            for (ai = 0, i_search = 0; i_search < apredizi
                    .getKelime().length(); i_search++, ai++) {
                // An apostrophe is dropped only when kesmeAra is set; otherwise it is kept as an
                // ordinary character.
                if (!((apredizi.getKelime().charAt(i_search) == '\'') && kesmeAra)) {

                    // With d_d, both plain rows hold the upper-case form.
                    if (d_d) {
                        apredizi.ara_kelime1[ai] = statikler
                                .toUpper(apredizi.getKelime().charAt(i_search), africike);

                    } else {
                        apredizi.ara_kelime1[ai] = statikler
                                .toLower(apredizi.getKelime().charAt(i_search));
                    }
                    apredizi.ara_kelime2[ai] = statikler
                            .toUpper(apredizi.getKelime().charAt(i_search), africike);

                    if (takkeAra) {
                        apredizi.ara_kelime_takke1[ai] = statikler
                                .takkeToLower(apredizi.getKelime().charAt(
                                        i_search));
                        apredizi.ara_kelime_takke2[ai] = statikler
                                .takkeToUpper(apredizi.getKelime().charAt(
                                        i_search));
                        apredizi.ara_kelime_2takke1[ai] = statikler
                                .takkeToLowerOzelA(apredizi.getKelime()
                                        .charAt(i_search));
                        apredizi.ara_kelime_2takke2[ai] = statikler
                                .takkeToUpperOzelA(apredizi.getKelime()
                                        .charAt(i_search));
                    } else {
                        // Without takkeAra, the takke rows copy the plain rows. Comparisons
                        // against them still see the plain letters, and the skip table stays the
                        // same.
                        if (d_d) {
                            apredizi.ara_kelime_takke1[ai] = statikler
                                    .toUpper(apredizi.getKelime().charAt(
                                            i_search), africike);
                            apredizi.ara_kelime_2takke1[ai] = statikler
                                    .toUpper(apredizi.getKelime().charAt(
                                            i_search), africike);

                        } else {
                            apredizi.ara_kelime_takke1[ai] = statikler
                                    .toLower(apredizi.getKelime().charAt(
                                            i_search));
                            apredizi.ara_kelime_2takke1[ai] = statikler
                                    .toLower(apredizi.getKelime().charAt(
                                            i_search));
                        }
                        apredizi.ara_kelime_takke2[ai] = statikler.toUpper(apredizi.getKelime()
                                .charAt(i_search), africike);
                        apredizi.ara_kelime_2takke2[ai] = statikler.toUpper(apredizi.getKelime()
                                .charAt(i_search), africike);

                    }

                } else {
                    // Undoes the loop's ai++, so a skipped apostrophe leaves no gap and later
                    // letters move left. With kesmeAra, "o'nu" fills three slots and lenKelime
                    // becomes 3.
                    ai--;
                }
            }
            apredizi.lenKelime = ai;
        }

        if (kesmeTakkeAra) {
            // kelime icindeki harflerin sert/yumusak karsiliklarini takke dizilerine yazalim
            for (AramaKelimeType apredizi : predizi) {
                // The first and last letters are left out; the last one is handled by sonTakkeAra.
                // Words of two letters or fewer are not changed.
                for (int xf = 1; xf < apredizi.lenKelime - 1; xf++) {
                    switch (apredizi.ara_kelime1[xf]) {
                        case 98:
                            apredizi.ara_kelime_takke1[xf] = 112;//b->p
                            apredizi.ara_kelime_takke2[xf] = 80;//B->P
                            break;
                        case 112:
                            apredizi.ara_kelime_takke1[xf] = 98;//p->b
                            apredizi.ara_kelime_takke2[xf] = 66;//P->B
                            break;
                        case 99:
                            apredizi.ara_kelime_takke1[xf] = 16;
                            apredizi.ara_kelime_takke2[xf] = 17;
                            break;
                        case 16:
                            apredizi.ara_kelime_takke1[xf] = 99;
                            apredizi.ara_kelime_takke2[xf] = 67;
                            break;
                        case 100:
                            apredizi.ara_kelime_takke1[xf] = 116;//d->t
                            apredizi.ara_kelime_takke2[xf] = 84;//D->T
                            break;
                        case 116:
                            apredizi.ara_kelime_takke1[xf] = 100;//t->d
                            apredizi.ara_kelime_takke2[xf] = 68;//T->D
                            break;
                    }
                }
            }
        }

        if (sonTakkeAra) {
            // son harf ve sondan ikinci harf icin sert/yumusak karsiliklar
            for (AramaKelimeType apredizi : predizi) {

                // Switches on the upper-case row, so both takke rows are set together. An empty
                // word gives index -1 here.
                switch (apredizi.ara_kelime2[apredizi.lenKelime - 1]) {
                    case 17:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 99;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 67;
                        break;
                    case 19:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 107;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 75;
                        break;
                    case 75:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 18;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 19;
                        break;
                    case 80:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 98;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 66;
                        break;
                    case 84:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 100;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 68;
                        break;
                    case 66:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 112;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 80;
                        break;
                    case 67:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 16;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 17;
                        break;
                    case 68:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 116;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 84;
                        break;
                }

                // In the second-to-last letter check, a word starting with '#' needs lenKelime of
                // at least 6, and any other word needs at least 5. Shorter words only get the
                // last-letter replacement.
                int sondanIkinci = apredizi.lenKelime - 2;
                int llenKelime;
                if (apredizi.getKelime().startsWith("#")) {
                    llenKelime = apredizi.lenKelime - 3;
                } else {
                    llenKelime = sondanIkinci;
                }
                if (llenKelime > 2) {
                    switch (apredizi.ara_kelime2[sondanIkinci]) {
                        case 17:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 99;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 67;
                            break;
                        case 19:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 107;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 75;
                            break;
                        case 75:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 18;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 19;
                            break;
                        case 80:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 98;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 66;
                            break;
                        case 84:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 100;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 68;
                            break;
                        case 66:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 112;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 80;
                            break;
                        case 67:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 16;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 17;
                            break;
                        case 68:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 116;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 84;
                            break;
                    }
                }
            }
        }
        // Each word also gets its own table in apredizi.skip, built by the same rule from its own
        // length.
        for (AramaKelimeType apredizi : predizi) {

            for (int xx = 0; xx < 256; xx++) {
                apredizi.skip[xx] = apredizi.lenKelime;
            }
            // son harf haric
            for (int xx = 1; xx < apredizi.lenKelime; xx++) {
                // The table is indexed by character value plus 128, so values from -128 to 127
                // land on slots 0 to 255. As in a Horspool bad-character table, each character
                // except the last gets the distance from its last occurrence to the word's end.
                // For a word of length 4, positions 0, 1 and 2 get shifts 3, 2 and 1; the last
                // character keeps the default of 4.
                apredizi.skip[apredizi.ara_kelime1[xx - 1] + 128] = apredizi.lenKelime - xx;
                apredizi.skip[apredizi.ara_kelime2[xx - 1] + 128] = apredizi.lenKelime - xx;
                if (takkeAra) {
                    apredizi.skip[apredizi.ara_kelime_takke1[xx - 1] + 128] = apredizi.lenKelime - xx;
                    apredizi.skip[apredizi.ara_kelime_takke2[xx - 1] + 128] = apredizi.lenKelime - xx;
                    apredizi.skip[apredizi.ara_kelime_2takke1[xx - 1] + 128] = apredizi.lenKelime - xx;
                    apredizi.skip[apredizi.ara_kelime_2takke2[xx - 1] + 128] = apredizi.lenKelime - xx;
                }

            }
            if (kesmeAra) {
                apredizi.skip[(int) '\'' + 128] = 1;
            }
            // bu karakterlerde bir adim atlanir
            apredizi.skip[(int) '¬'] = 1;
            apredizi.skip[(int) '¢'] = 1;
            apredizi.skip[(int) '»'] = 1;
            apredizi.skip[(int) '®'] = 1;
            apredizi.skip[(int) 'º'] = 1;
            apredizi.skip[(int) '¿'] = 1;
            apredizi.skip[(int) '¡'] = 1;
            apredizi.skip[(int) '¼'] = 1;
            apredizi.skip[(int) '¾'] = 1;

        }

    }

    /**
     * aranacak kelimeleri ve atlama dizisini hazirlar
     *
     * @param predizi      :bulunacak kelime
     * @param skip         :aranan string icin atlama dizisi
     * @param kesmeAra     :kesme ' atlanacak mi
     * @param takkeAra     :takkeli harfler de aranacak mi
     * @param kesmeTakkeAra:kelime icindeki sert/yumusak karsiliklar aranacak mi
     * @param sonTakkeAra  :son harflerin sert/yumusak karsiliklari aranacak mi
     * @param lugat_moddu  :true ise kelimeler siralanmaz
     */
    public void aramaPreProcessing(AramaKelimeType predizi, int[] skip, boolean kesmeAra, boolean takkeAra, boolean kesmeTakkeAra, boolean sonTakkeAra, boolean d_d, boolean africike, boolean lugat_moddu) {
        aramaPreProcessing(new AramaKelimeType[]{predizi}, skip, kesmeAra, takkeAra, kesmeTakkeAra, sonTakkeAra, d_d, africike, lugat_moddu);

    }

    public void aramaPreProcessing(AramaKelimeType[] predizi, int[] skip, boolean kesmeAra, boolean takkeAra, boolean kesmeTakkeAra, boolean sonTakkeAra, boolean d_d, boolean africike, boolean lugat_moddu) {
        // Earlier search results are cleared before the tables are rebuilt.
        aramaKelimeleriSearchSonuclar = null;
        if (!lugat_moddu) {
            // diziyi uzundan kisaya siralayalim
            for (int xx2 = 0; xx2 < predizi.length - 1; xx2++) {
                for (int xx = xx2 + 1; xx < predizi.length; xx++) {
                    if (predizi[xx].lenKelime > predizi[xx2].lenKelime) {
                        AramaKelimeType swap = predizi[xx2];
                        predizi[xx2] = predizi[xx];
                        predizi[xx] = swap;
                    }
                }
            }
        }
        preProcess(predizi, kesmeAra, takkeAra, kesmeTakkeAra, sonTakkeAra, d_d, africike);

        for (int xx = 0; xx < 256; xx++) {
            // The shared table is built from predizi[0] only. Outside lugat mode that is the
            // longest word after the sort; in lugat mode it is whatever came first. predizi must
            // not be empty.
            skip[xx] = predizi[0].lenKelime;
        }
        // son harf haric
        for (int xx = 1; xx < predizi[0].lenKelime; xx++) {
            skip[predizi[0].ara_kelime1[xx - 1] + 128] = predizi[0].lenKelime - xx;
            skip[predizi[0].ara_kelime2[xx - 1] + 128] = predizi[0].lenKelime - xx;
            if (takkeAra) {
                skip[predizi[0].ara_kelime_takke1[xx - 1] + 128] = predizi[0].lenKelime - xx;
                skip[predizi[0].ara_kelime_takke2[xx - 1] + 128] = predizi[0].lenKelime - xx;
                skip[predizi[0].ara_kelime_2takke1[xx - 1] + 128] = predizi[0].lenKelime - xx;
                skip[predizi[0].ara_kelime_2takke2[xx - 1] + 128] = predizi[0].lenKelime - xx;
            }

        }
        if (kesmeAra) {
            skip[(int) '\'' + 128] = 1;
        }
        // bu karakterlerde bir adim atlanir
        skip[(int) '¬'] = 1;
        skip[(int) '¢'] = 1;
        skip[(int) '»'] = 1;
        skip[(int) '®'] = 1;
        skip[(int) 'º'] = 1;
        skip[(int) '¿'] = 1;
        skip[(int) '¡'] = 1;
        skip[(int) '¼'] = 1;
        skip[(int) '¾'] = 1;
        if (lugat_moddu) {
            Cumle.init(1);

        } else
            Cumle.init(3);
    }


    // Veya ile arama
    public void aramaPreProcessingVeya(AramaKelimeType[] predizi, int[] skip, boolean kesmeAra, boolean takkeAra, boolean kesmeTakkeAra, boolean sonTakkeAra) {

        preProcess(predizi, kesmeAra, takkeAra, kesmeTakkeAra, sonTakkeAra, false, true);
        // atlama dizisi en kisa kelime uzunluguna gore kurulur
        int lenKelime = predizi[0].lenKelime;
        int ancor = 0;
        for (int search_time = 1; search_time < predizi.length; search_time++) {

            if (predizi[search_time].lenKelime < lenKelime) {
                lenKelime = predizi[search_time].lenKelime;
                ancor = search_time;
            }
        }
        // Moves the shortest word to the front. lenKelime already holds its length.
        if (ancor != 0) {
            // en kisa kelime basa alinir
            AramaKelimeType swap = predizi[0];
            predizi[0] = predizi[ancor];
            predizi[ancor] = swap;
        }
        for (int xx = 0; xx < 256; xx++) {
            skip[xx] = lenKelime;
        }
        for (AramaKelimeType ahepsi : predizi) {
            for (int xx = 1; xx < lenKelime; xx++) {
                if (skip[(int)
                        ahepsi.ara_kelime1[xx - 1] + 128] > lenKelime - xx) {
                    skip[ahepsi.ara_kelime1[xx - 1] + 128] = lenKelime - xx;
                }
                if (skip[(int)
                        ahepsi.ara_kelime2[xx - 1] + 128] > lenKelime - xx)
                    skip[ahepsi.ara_kelime2[xx - 1] + 128] = lenKelime - xx;

                if (skip[(int)
                        ahepsi.ara_kelime_takke1[xx - 1] + 128] > lenKelime - xx)
                    skip[ahepsi.ara_kelime_takke1[xx - 1] + 128] = lenKelime - xx;
                if (skip[(int)
                        ahepsi.ara_kelime_takke2[xx - 1] + 128] > lenKelime - xx)
                    skip[ahepsi.ara_kelime_takke2[xx - 1] + 128] = lenKelime - xx;
            }

        }
        if (kesmeAra) {
            skip[(int) '\'' + 128] = 1;
        }
        // bu karakterlerde bir adim atlanir
        skip[(int) '¬'] = 1;
        skip[(int) '¢'] = 1;
        skip[(int) '»'] = 1;

        // Each entry holds four characters per word for that position: plain lower, plain upper,
        // takke1 and takke2. With three words, every entry is 12 characters long.
        veyaKelimeler = new String[lenKelime];
        for (int xx = 0; xx < lenKelime; xx++) {
            StringBuilder leGren = new StringBuilder();
            for (AramaKelimeType ahepsi : predizi) {
                leGren.append(String.valueOf((char) ahepsi.ara_kelime1[xx])).append((char) ahepsi.ara_kelime2[xx]).append((char) ahepsi.ara_kelime_takke1[xx]).append((char) ahepsi.ara_kelime_takke2[xx]);
            }
            veyaKelimeler[xx] = leGren.toString();
        }
        Cumle.init(3);
    }

    public boolean char_mi2(byte b1) {
        boolean donduruculen = char_mi(b1) || b1 == '\'' || b1 == '"' ||
                b1 == '-' || b1 >= 131;
        return (donduruculen);
    }
    public boolean char_mi3(byte b1) {
        boolean donduruculen = char_mi(b1) || b1 == '\'' || b1 == '"' ||
                b1 == '-' || b1< 0  && b1 >=-125 ;
        return (donduruculen);
    }


    private boolean kelimeBasiMi(byte[] cata, int j_no) {
        // geriye dogru, atlanacak baytlari gec
        for (; j_no >= 0; j_no--) {
            byte lcjr = cata[j_no];
            // Walks back over bytes equal to -81 or from -46 to -1, and stops at any non-negative
            // byte or other negative byte.
            if (lcjr >= 0 || lcjr != -81 && lcjr < -46) {
                break;
            }
        }
        // Reaching index 0 counts as a word start, whatever that byte holds.
        if (j_no <= 0) {
            return true;
        }
        byte lcjr = cata[j_no];
        // A word start needs the preceding byte to be -126, -83, non-negative, or from -80 down to
        // -47.
        return lcjr == -126 || lcjr == -83 || lcjr > -81;
    }

    private boolean kelimeSonuMu(byte[] cata, int kt_con) {
        // ileriye dogru, atlanacak baytlari gec
        for (; kt_con < cata.length; kt_con++) {
            byte lcJr = cata[kt_con];
            // Same skip rule as kelimeBasiMi, applied forward.
            if (lcJr >= 0 || lcJr != -81 && lcJr < -46) {
                break;
            }
        }
        // Running off the end of the buffer counts as a word end.
        if (kt_con >= cata.length) {
            return true;
        }
        byte lcJr = cata[kt_con];
        return lcJr == -126 || lcJr == -83 || lcJr > -81;
    }

    public int first_search(byte[] cata, int skip[], int lastsearch,
                          int j_no, AramaKelimeType parcalanacak, boolean zkesmeAra,
                          int aksanlimo, boolean vakumhi) {
        // Same as the full overload with its last flag set to false.
        return first_search(cata, skip, lastsearch, j_no, parcalanacak, zkesmeAra, aksanlimo, vakumhi, false);
    }

}
