package com.ralvinor.okumaeng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.appcompat.app.AppCompatActivity;
import com.ralvinor.okumaeng.genel.AramaKelimeType;
import com.ralvinor.okumaeng.genel.ListViewType;
import com.ralvinor.okumaeng.genel.TeferruatKelimeYerleri;
import java.text.Collator;
import java.util.List;
import java.util.Locale;

public class OkumaBaseActivity extends AppCompatActivity {
    /**
     * This field is shared by every instance, and the name lookups below overwrite it.
     */
    public static int groupNo = 0;
    public static boolean tefekkurModu;

    AramaKelimeType[] aramaKelimeleriSearch;
    List<TeferruatKelimeYerleri> aramaKelimeleriSearchSonuclar;
    /**
     * This is valid only after arapca_first_search has returned a non-negative offset.
     */
    int foundSonIndx;
    /**
     * Returns the start offset of the first match in [start, fin), or -1 when there is none. On
     * success, foundSonIndx holds the index of the match's last byte, counting any skipped extra
     * bytes.
     */
    public int arapca_first_search(byte[] byte_data, int[] harekeler, int start, int fin, AramaKelimeType aramaKelime, boolean addAlifLam, boolean gecerliStrtDrm, boolean gecerliEndDrm) {
        int j;
        int kelime_len = aramaKelime.lenKelime;
        byte[] ara_kelime1 = aramaKelime.ara_kelime1;
        byte[] ara_kelime2 = aramaKelime.ara_kelime2;
        byte[] ara_kelime_takke1 = aramaKelime.ara_kelime_takke1;
        byte[] ara_kelime_takke2 = aramaKelime.ara_kelime_takke2;
        boolean bulundu = false;
        int offSet = -1, ek_char_say, off_set_bak;
        foundSonIndx = 0;
        // The step for each candidate end position comes from harekeler indexed by the signed byte
        // plus 128, which maps -128..127 onto 0..255. The candidate is the last byte a match would
        // cover, and the word is compared backwards from there.
        for (int i = start + kelime_len - 1; i < fin && !bulundu; i += harekeler[byte_data[i] + 128] ) {
            ek_char_say = 0;
            boolean stop_search = false;
            off_set_bak = i;
            // match the word backwards, skipping the extra (diacritic) bytes between its letters
            for (j = kelime_len - 1; j >= 0 && !stop_search; ) {
                if ((byte_data[i] == ara_kelime1[j]) || (byte_data[i] == ara_kelime2[j]) || (byte_data[i] == ara_kelime_takke1[j]) || (byte_data[i] == ara_kelime_takke2[j])) {
                    // Negative bytes from the listed set are skipped before the next letter is
                    // compared, and each one is counted in ek_char_say. 0x82 joins the set only
                    // when addAlifLam is true. Skipping stops at j == 0, so nothing before the
                    // first letter is absorbed.
                    while (j > 0 && byte_data[i - 1] < 0x00 && ((addAlifLam && byte_data[i - 1] == (byte) 0x82) || byte_data[i - 1] == (byte) 0xaf || byte_data[i - 1] == (byte) 0xc9 || byte_data[i - 1] == (byte) 0xb9 || (byte_data[i - 1] != (byte) 0xdd && byte_data[i - 1] != (byte) 0xcd && byte_data[i - 1] >= (byte) 0xd2))) {
                        i--;
                        ek_char_say++;
                    }
                    // An 0xdd is skipped when the byte before it is 0x83, even though a lone 0xdd
                    // is excluded from the skip set above.
                    if (i > 1 && byte_data[i - 1] == (byte) 0xdd && byte_data[i - 2] == (byte) 0x83) {
                        i--;
                        ek_char_say++;
                    }
                    i--;
                    j--;
                } else {
                    // -2 marks a mismatch. Only a completed walk leaves j at -1.
                    j = -2;
                    stop_search = true;
                }
            }
            // i < 0 means the match begins at index 0 of the buffer. That counts as a word start
            // without calling kelimeBasiMi.
            if (j == -1 && (!gecerliStrtDrm || i < 0 || kelimeBasiMi(byte_data, i))) {
                offSet = i + 1;
                // The match spans kelime_len letters plus ek_char_say extra bytes. For example, i
                // = 9, kelime_len = 3 and two extras give a span of 10..14.
                foundSonIndx = i + kelime_len + ek_char_say;
                bulundu = true;
            }
            if (bulundu && gecerliEndDrm) {
                // The end check looks at the byte just after the match. If it fails, the hit is
                // discarded and the scan continues.
                if (!kelimeSonuMu(byte_data, foundSonIndx + 1)) {
                    bulundu = false;
                    offSet = -1;
                }
            }
            // The step is taken from the candidate end position, not from where the backward walk
            // stopped.
            i = off_set_bak;
        }
        return offSet;
    }

    /**
     * Returns the index at which eleman keeps the list in Turkish collation order. An equal item
     * is placed before the existing one. The result is listt.size() for an empty list or when
     * eleman sorts last.
     */
    static int listeSiraliEkle(List<ListViewType> listt, String eleman) {
        int indx = 0;
        boolean eklendi = false;
        while (!eklendi && indx < listt.size()) {
            // Turkish lower-casing maps "I" to "ı" and "İ" to "i" before collation.
            String asci_soz_ocrun = eleman.toLowerCase(new Locale("tr", "TR"));
            String asci_frm_ocran = "";
            // An item is compared by its nickname, or by isaretIsmi when the nickname is empty.
            if (listt.get(indx).isaretNickName.equals("")) {
                asci_frm_ocran = listt.get(indx).isaretIsmi.toLowerCase(new Locale("tr", "TR"));
            } else
                asci_frm_ocran = listt.get(indx).isaretNickName.toLowerCase(new Locale("tr", "TR"));
            Collator turkceKiyaslama = Collator.getInstance(new Locale("tr", "TR"));
            if (turkceKiyaslama.compare(asci_soz_ocrun, asci_frm_ocran) <= 0) {
                eklendi = true;
            }
            else {
                indx++;
            }
        }
        return indx;
    }

    static int listeSiraliEkleStr(List<String> listt, String eleman) {
        int indx = 0;
        boolean eklendi = false;
        while (!eklendi && indx < listt.size()) {
            String asci_soz_ocrun = eleman.toLowerCase(new Locale("tr", "TR"));
            String asci_frm_ocran = listt.get(indx).toLowerCase(new Locale("tr", "TR"));
            Collator turkceKiyaslama = Collator.getInstance(new Locale("tr", "TR"));
            if (turkceKiyaslama.compare(asci_soz_ocrun, asci_frm_ocran) <= 0) {
                eklendi = true;
            } else
                indx++;
        }
        return indx;
    }

    /**
     * True when every char is below 0x60e. An empty string also gives true.
     */
    boolean latinMiBul(String fromText) {
        int i = 0;
        while (i < fromText.length() && fromText.charAt(i) < 0x60e) {
            i++;
        }
        return i == fromText.length();
    }

    String kopyaMetniCekHarici(int start, int final_pos, byte[] byte_data, int[] offSet, String file_name_no_ext, int dosya_size, int kopya_buyuklugu) {
        StringBuilder teferruat_sonuc = new StringBuilder();
        // Reversed bounds are swapped, so either order is accepted.
        if (start >= final_pos) {
            int temp = final_pos;
            final_pos = start;
            start = temp;
        }
        offSet[0] = start;
        // For names starting with "al", at most 3000 bytes are read.
        if (file_name_no_ext.startsWith("al")) {
            if ((final_pos - offSet[0]) > 3000) {
                final_pos = offSet[0] + 3000;
            }
        }
        int kopya_buyukl_byte = 0;
        // kopya_buyuklugu limits the number of appended words, not bytes. offSet[0] is advanced by
        // wordCekInner.
        while (offSet[0] < dosya_size && offSet[0] < final_pos && kopya_buyukl_byte < kopya_buyuklugu) {
            WordType wt_h = wordCekInner(offSet, file_name_no_ext, byte_data, tefekkurModu);
            String kelime_h = wt_h.wordText;
            // An empty word ends the loop, so a read that yields nothing cannot repeat forever.
            if (kelime_h.equals("")) {
                break;
            }
            if (!kelime_h.startsWith("#")) {
                if (latinMiBul(kelime_h)) {
                    teferruat_sonuc.append(kelime_h);
                } else {
                    kelime_h = textFuncs.nurFontToUnicode(kelime_h);
                    if (ilkHarfEnterMi(kelime_h)) {
                        // Inner newlines and carriage returns become spaces, and two newlines are
                        // appended. For example, "\nab" becomes " ab\n\n".
                        kelime_h = (kelime_h.replace('\n', ' ') + "\n").replace('\r', ' ') + "\n";
                    }
                    teferruat_sonuc.append(kelime_h);
                }
                kopya_buyukl_byte++;
            } else {
                // A "#" word is not copied. A trailing newline before it is turned into a space.
                if ((teferruat_sonuc.length() > 0) && (sonHarfEnterMi(teferruat_sonuc.toString()))) {
                    teferruat_sonuc.setCharAt(teferruat_sonuc.length() - 1, ' ');
                }
            }
        }
        // The result never contains "<" or ">".
        String sonuc = teferruat_sonuc.toString().replaceAll("<", " ");
        sonuc = sonuc.replaceAll(">", " ");
        return sonuc;
    }

    String dersNotSave(DersNotData dersNotData, Context context) {
        StringBuilder dersNotNetice = new StringBuilder();
        int[] offSet = new int[1];
        byte[] byte_data = null;
        String kitapAdi = "", eskiKitapAdi = "";
        String[] formatliKayitYeri = new String[1];
        String[][] dersNotList = dersNotData.data;
        // Each entry holds a title, a text, a start offset and an end offset, in that order.
        for (String[] dersNot : dersNotList) {
            dersNotNetice.append(dersNot[0]);
            dersNotNetice.append("\n");
            dersNotNetice.append(dersNot[1]);
            dersNotNetice.append("\n");
            int basSatir = Integer.parseInt(dersNot[2]);
            int sonSatir = Integer.parseInt(dersNot[3]);
            int kitapAdiNoktaYeri = dersNot[0].indexOf("(");
            // The book name is the title up to the last "-" before "(". For example, "Sözler - 12
            // (Birinci)" gives "Sözler".
            int lastIndexOf = (kitapAdiNoktaYeri > 0) ? dersNot[0].lastIndexOf("-", kitapAdiNoktaYeri) : dersNot[0].lastIndexOf("-");
            String kitapAdiBulunan = dersNot[0].substring(0, lastIndexOf);
            kitapAdiBulunan = kitapAdiBulunan.trim();
            kitapAdi = kitapAdiBulunan;
            if (!kitapAdi.equals(eskiKitapAdi)) {
                // kitapAdiNoDon sets groupNo, so it must run before the lookup on the next line.
                // The file is reloaded only when the book changes from the previous entry.
                int KitapNoAr = kitapAdiNoDon(kitapAdiBulunan);
                String fileIsmi = statikler.butunKitaplarF[groupNo][KitapNoAr];
                formatliKayitYeri[0] = fileIsmi + ".and";
                byte_data = f_connection_ac_inner(context, formatliKayitYeri[0]);
            }
            if (byte_data != null) {
                // Integer.MAX_VALUE removes the word limit, so the whole range is copied.
                dersNotNetice.append(kopyaMetniCekHarici(basSatir, sonSatir, byte_data, offSet, formatliKayitYeri[0], byte_data.length, Integer.MAX_VALUE));
                dersNotNetice.append("----------\n");
            }
            eskiKitapAdi = kitapAdiBulunan;
        }
        return dersNotNetice.toString();
    }

    boolean seddesizHarekeliMiBul(String fromText) {
        for (int i = 0; i < fromText.length(); i++) {
            // True if any char lies in [0xc864, 0xc86e), with 0xc86a excluded.
            if ((fromText.charAt(i) >= 0xc864) && (fromText.charAt(i) < 0xc86e) && (fromText.charAt(i) != 0xc86a)) {
                return true;
            }
        }
        return false;
    }



    boolean latinDigitMi(String gelenSoz) {
        if (gelenSoz.equals("")) {
            return false;
        }
        int sayac = 0;
        while ((sayac < gelenSoz.length()) && Character.isDigit(gelenSoz.charAt(sayac))) {
            sayac++;
        }
        // True for three or more leading digits, or when the whole string is digits. For example,
        // "12" and "123a" give true, but "12a" gives false.
        return (sayac >= 3) || (sayac == gelenSoz.length());
    }

    boolean arabicDigitMi(String gelenSoz) {
        if (gelenSoz.equals("")) {
            return false;
        }
        for (int i = 0; i < gelenSoz.length(); i++) {
            // True if any char lies in 0xc768..0xc771 inclusive. An empty string gives false.
            if ((gelenSoz.charAt(i) >= 0xc768) && (gelenSoz.charAt(i) <= 0xc771)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the text between the two byte indexes to teferruatNetice, then wraps every search
     * hit in bold-underline tags. With satirTefGoster the range is widened by teferruatBasBul and
     * teferruatSonBul.
     */
    protected void teferruatliNetice(int[] offSet, byte[] byte_data, String fileNameNoExt, StringBuilder teferruatNetice, int kelimeBasIndx, int kelimeSonIndx, boolean satirTefGoster) {
        int ktipSonSayfa = kelimeSonIndx + 1;
        int kelBas = kelimeBasIndx + 1;
        if (satirTefGoster) {
            kelBas = teferruatBasBul(byte_data, kelimeBasIndx, 20);
            ktipSonSayfa = teferruatSonBul(byte_data, kelimeSonIndx);
        }
        offSet[0] = kelBas;
        while ((offSet[0] < ktipSonSayfa)) {
            WordType wt_n = wordCekInner(offSet, fileNameNoExt, byte_data, false );
            String kelime = wt_n.wordText;
            if (kelime.equals("")) {
                break;
            }
            if (latinMiBul(kelime)) {
                teferruatNetice.append(kelime);
            } else {
                String kelime_u = textFuncs.nurFontToUnicode(kelime);
                // A leading space is moved to after the word. For example, " ab" becomes "ab ".
                if (kelime_u.startsWith(" ")) {
                    teferruatNetice.append(kelime_u.substring(1)).append(" ");
                } else if (ilkHarfEnterMi(kelime_u)) {
                    teferruatNetice.append(kelime_u.substring(1)).append("\n");
                } else {
                    teferruatNetice.append(kelime_u);
                }
            }
        }
        // each earlier mark that lies to the left shifts this one by 14 = "<b><u>".length() + "</u></b>".length()
        if (aramaKelimeleriSearchSonuclar != null) {
            for (int i = 0; i < aramaKelimeleriSearchSonuclar.size(); i++) {
                int bundanSolda = 0;
                // Only marks handled earlier (j < i) are already inserted, so only those lying to
                // the left move this one.
                for (int j = 0; j < i; j++) {
                    if (aramaKelimeleriSearchSonuclar.get(i).offset > aramaKelimeleriSearchSonuclar.get(j).offset) {
                        bundanSolda++;
                    }
                }
                teferruatNetice.insert(aramaKelimeleriSearchSonuclar.get(i).offset - kelBas + bundanSolda * 14, "<b><u>");
                // The +6 accounts for this mark's own "<b><u>", which was just inserted before the
                // closing position.
                teferruatNetice.insert(aramaKelimeleriSearchSonuclar.get(i).offsetSon - kelBas + bundanSolda * 14 + 6, "</u></b>");
            }
        } else {
            for (int i = 0; i < aramaKelimeleriSearch.length; i++) {
                int bundanSolda = 0;
                for (int j = 0; j < i; j++) {
                    if (aramaKelimeleriSearch[i].offSet > aramaKelimeleriSearch[j].offSet) {
                        bundanSolda++;
                    }
                }
                teferruatNetice.insert(aramaKelimeleriSearch[i].offSet - kelBas + bundanSolda * 14, "<b><u>");
                teferruatNetice.insert(aramaKelimeleriSearch[i].offSet + aramaKelimeleriSearch[i].lenKelime + aramaKelimeleriSearch[i].extraChar - kelBas + bundanSolda * 14 + 6, "</u></b>");
            }
        }
    }

    public int teferruatBasBul(byte[] byte_data, int offSet, int toplamSatirDegeri) {
        int gBast = 0;
        gBast = offSet - 1;
        // The scan begins toplamSatirDegeri bytes before offSet - 1, clamped at 0. From there it
        // walks back while char_mi3 accepts the byte and it is neither a line end nor a tab. For
        // example, offSet 100 with 20 starts at 79.
        gBast = gBast - toplamSatirDegeri;
        if (gBast < 0) {
            gBast = 0;
        }
        if (gBast > 0) {
            while ((gBast > 0) && !enterMi(byte_data[gBast]) && (byte_data[gBast] != 0x9) && char_mi3(byte_data[gBast])) {
                gBast--;
            }
        }
        return gBast;
    }

    private int teferruatSonBul(byte[] byte_data, int offSet) {
        int gSon = 0;
        gSon = offSet + 20;
        // The end is clamped to length - 1 only when it exceeds the length. When it equals the
        // length it stays there, the loop below is skipped, and the returned value can be
        // byte_data.length.
        gSon = gSon > byte_data.length ? byte_data.length - 1 : gSon;
        if (gSon < byte_data.length && char_mi3(byte_data[gSon])) {
            while (gSon < byte_data.length && char_mi3(byte_data[gSon])) {
                gSon++;
            }
        }
        return gSon;
    }

    protected void teferruatliNetice(int[] offSet, byte[] byte_data, String fileNameNoExt, StringBuilder teferruatNetice, int kelimeBasIndx, int kelimeSonIndx, boolean satirTefGoster, int k) {
        int ktipSonSayfa = kelimeSonIndx + 1;
        int kelBas = kelimeBasIndx + 1;
        if (satirTefGoster) {
            kelBas = teferruatBasBul(byte_data, kelimeBasIndx, 20);
            ktipSonSayfa = teferruatSonBul(byte_data, kelimeSonIndx);
        }
        offSet[0] = kelBas;
        while ((offSet[0] < ktipSonSayfa)) {
            WordType wt_n = wordCekInner(offSet, fileNameNoExt, byte_data, false );
            String kelime = wt_n.wordText;
            if (kelime.equals("")) {
                break;
            }
            if (latinMiBul(kelime)) {
                teferruatNetice.append(kelime);
            } else {
                String kelime_u = textFuncs.nurFontToUnicode(kelime);
                if (kelime_u.startsWith(" ")) {
                    teferruatNetice.append(kelime_u.substring(1)).append(" ");
                } else if (ilkHarfEnterMi(kelime_u)) {
                    teferruatNetice.append(kelime_u.substring(1)).append("\n");
                } else {
                    teferruatNetice.append(kelime_u);
                }
            }
        }
        // This overload marks only entry k, so no shift for other marks is applied.
        teferruatNetice.insert(aramaKelimeleriSearch[k].offSet - kelBas, "<b><u>");
        teferruatNetice.insert(aramaKelimeleriSearch[k].offSet + aramaKelimeleriSearch[k].lenKelime + aramaKelimeleriSearch[k].extraChar - kelBas + 6, "</u></b>");
    }

    /**
     * The ".and" suffix is cut at its first occurrence. As a side effect, groupNo is set to the
     * group in which the name is found.
     */
    public static int fileNoDon(String qfileName) {
        if (qfileName.endsWith(".and")) {
            qfileName = qfileName.substring(0, qfileName.indexOf(".and"));
        }
        for (int i = 0; i < statikler.butunKitaplarF.length; i++) {
            for (int j = 0; j < statikler.butunKitaplarF[i].length; j++) {
                if (statikler.butunKitaplarF[i][j].equals(qfileName)) {
                    groupNo = i;
                    return j;
                }
            }
        }
        // An unknown name returns 0 and leaves groupNo unchanged, which looks the same as the
        // first book.
        return 0;
    }

    static int butunKitaplarIlkSayfaVer(String kitapAdi) {
        // This relies on kitapAdiNoDon having set groupNo first.
        int kitapNo = kitapAdiNoDon(kitapAdi);
        return butunKitaplarIlkSayfaVer(groupNo, kitapNo);
    }

    static int butunKitaplarSonSayfaVer(String kitapAdi) {
        int kitapNo = kitapAdiNoDon(kitapAdi);
        return butunKitaplarSonSayfaVer(groupNo, kitapNo);
    }

    static int butunKitaplarToplamSayfaVer(String kitapAdi) {
        int kitapNo = kitapAdiNoDon(kitapAdi);
        // Pages are counted inclusively. For example, first page 5 and last page 12 give 8.
        return  butunKitaplarSonSayfaVer(groupNo, kitapNo) - butunKitaplarIlkSayfaVer(groupNo, kitapNo) + 1;
    }

    static int butunKitaplarIlkSayfaVer(int gNo, int kNo) {
        return statikler.butunKitaplarIlkSayfa[gNo][kNo];
    }

    static int butunKitaplarSonSayfaVer(int gNo, int kNo) {
        return statikler.butunKitaplarSonSayfa[gNo][kNo];
    }

    /**
     * "Kuran-ı Kerim" is accepted as a spelling of "Kur'an-ı Kerim". Like fileNoDon, this sets
     * groupNo on a hit and returns 0 without changing it on a miss.
     */
    static int kitapAdiNoDon(String kitapAdi) {
        final String KURANI_KERIM = "Kur'an-ı Kerim";
        if (kitapAdi.equals("Kuran-ı Kerim")) {
            kitapAdi = KURANI_KERIM;
        }
        for (int i = 0; i < statikler.butunKitaplarK.length; i++) {
            for (int j = 0; j < statikler.butunKitaplarK[i].length; j++) {
                if (statikler.butunKitaplarK[i][j].equals(kitapAdi)) {
                    groupNo = i;
                    return j;
                }
            }
        }
        return 0;
    }


    static int fileNameToResim(String qfileName, boolean baslangicKapak) {
        if (qfileName.endsWith(".and")) {
            // Everything from the first '.' onward is cut.
            qfileName = qfileName.substring(0, qfileName.indexOf('.'));
        }
        // Resetting to 0 makes an unknown name resolve to group 0 rather than to a group left over
        // from an earlier lookup.
        groupNo = 0;
        int qKitapNo = fileNoDon(qfileName);
        if (baslangicKapak) {
            return kitapResimCek(groupNo, qKitapNo);
        } else
            return kapakResimCek(groupNo, qKitapNo);
    }

    /**
     * Several indexes share one drawable. An index not listed returns null, so callers must handle
     * null.
     */
    Bitmap tarihceResimCek(int resimIndx) {
        switch (resimIndx) {
            case 50:
            case 10067:
            case 50000 + 10000 + 50:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r50);
            case 112:
            case 20145:
            case 10149:
            case 30000 + 1032:
            case 40000 + 188:
            case 50000 + 10000 + 113:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r112);
            case 125:
            case 20105:
            case 10165:
            case 40000 + 138:
            case 30000 + 1034:
            case 50000 + 10000 + 125:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r125);
            case 116:
            case 20126:
            case 10155:
            case 30000 + 1033:
            case 50000 + 10000 + 116:
            case 201142:
            case 401482:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r116);
            case 117:
            case 10156:
            case 201141:
            case 401481:
            case 50000 + 10000 + 117:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r117);
            case 118:
            case 10157:
            case 50000 + 10000 + 118:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r118);
            case 148:
            case 20146:
            case 10195:
            case 40189:
            case 50000 + 10000 + 149:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r148);
            case 153:
            case 20200:
            case 10202:
            case 30000 + 1035:
            case 40000 + 263:
            case 50000 + 10000 + 155:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r153);
            case 167:
            case 10219:
            case 50000 + 10000 + 167:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r167);
            case 170:
            case 10222:
            case 50000 + 10000 + 170:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r170);
            case 171:
            case 10223:
            case 50000 + 10000 + 171:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r171);
            case 214:
            case 10277:
            case 50000 + 10000 + 215:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r214);
            case 322:
            case 10416:
            case 20391:
            case 50000 + 10000 + 326:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r322);
            case 281:
            case 20273:
            case 10363:
            case 40363:
            case 50000 + 10000 + 283:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r281);
            case 321:
            case 20390:
            case 10415:
            case 50000 + 10000 + 325:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r321);
            case 454:
            case 10579:
            case 50000 + 10000 + 459:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r454);
            case 552:
            case 10711:
            case 50000 + 10000 + 557:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r552);
            case 569:
            case 10728:
            case 50000 + 10000 + 575:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r569);
            case 650:
            case 10838:
            case 20641:
            case 40819:
            case 50000 + 10000 + 658:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r650);
            case 677:
            case 10873:
            case 50000 + 10000 + 685:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r677);
            case 679:
            case 10874:
            case 50000 + 10000 + 686:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r679);
            case 683:
            case 10878:
            case 50000 + 10000 + 691:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r683);
            case 684:
            case 10879:
            case 20667:
            case 40852:
            case 50000 + 10000 + 692:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r684);
            case 706:
            case 10908:
            case 30000 + 1038:
            case 50000 + 10000 + 713:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r706);
            case 709:
            case 10911:
            case 30000 + 1039:
            case 50000 + 10000 + 716:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r709);
            case 723:
            case 10930:
            case 20689:
            case 40882:
            case 50000 + 10000 + 730:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r723);
            case 724:
            case 10931:
            case 20688:
            case 40883:
            case 50000 + 10000 + 731:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r724);
            case 714:
            case 10917:
            case 20677:
            case 40867:
            case 50000 + 10000 + 721:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r714);
            case 739:
            case 10952:
            case 20704:
            case 40902:
            case 50000 + 10000 + 747:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r739);
            case 6721:
            case 606791:
            case 108661:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r672_1);
            case 6722:
            case 606792:
            case 108662:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r672_2);
            case 1061:
            case 601071:
            case 101421:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r106_1);
            case 1062:
            case 601072:
            case 101422:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r106_2);
            case 30000 + 1036:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r569_1);
            case 20537:
            case 30000 + 1037:
            case 40000 + 679:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r569_2);
            case 20678:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r_msabir);
            case 0:
                return BitmapFactory.decodeResource(getResources(), R.drawable.iii);
        }
        return null;
    }
}
