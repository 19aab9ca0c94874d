package com.ralvinor.okumaeng;

import android.content.Context;
import android.content.res.AssetManager;
import androidx.appcompat.app.AppCompatActivity;
import com.ralvinor.okumaeng.genel.AramaKelimeType;
import com.ralvinor.okumaeng.genel.Cumle;
import com.ralvinor.okumaeng.genel.WordType;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

// Opening book data from assets or external files, reading and formatting words,
// and preparing Arabic search tables.
public class OkumaBaseActivity extends AppCompatActivity {

    public static InputStream fis;
    static LatArabOsm osmArabTakip;
    static boolean tefekkurIkiNoktaVar;
    static boolean tefekkurNoktaliVirgulVar;
    static boolean tefekkurVeVar;
    static boolean tefekkurVirgulVar;
    // last special marker byte met while reading a word
    static byte wCh;

    // Loads a book (split into up to three pieces for big books) from the assets,
    // or from the external files directory when the asset is missing, and decodes it.
    static byte[] f_connection_ac_inner(Context context, String dosyaAdi) {
        try {
            AssetManager assets = context.getAssets();
            File externalFilesDir = context.getExternalFilesDir(null);
            String absolutePath = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
            String kitapAdi = dosyaAdi.substring(0, dosyaAdi.indexOf('.'));
            byte[] bs;
            if (statikler.dosyaBuyukMu(kitapAdi)) {
                try {
                    fis = assets.open("books/" + kitapAdi + "1.and");
                } catch (IOException e) {
                    fis = null;
                }
                boolean harici1 = false;
                if (fis == null && absolutePath != null) {
                    fis = new FileInputStream(new File(absolutePath + "/" + kitapAdi + "1.bnd"));
                    harici1 = true;
                }
                // Each piece is 6 leading key bytes, the body, and 6 trailing key bytes, so a
                // 1012-byte piece yields a 1000-byte body.
                int len1 = fis != null ? fis.available() - 12 : 0;

                InputStream stream2;
                try {
                    stream2 = assets.open("books/" + kitapAdi + "2.and");
                } catch (IOException e) {
                    stream2 = null;
                }
                boolean harici2 = false;
                if (stream2 == null && absolutePath != null) {
                    stream2 = new FileInputStream(new File(absolutePath + "/" + kitapAdi + "2.bnd"));
                    harici2 = true;
                }
                int len2 = stream2 != null ? stream2.available() - 12 : 0;

                InputStream stream3 = null;
                boolean harici3 = false;
                if (statikler.dosyaCokBuyukMu(kitapAdi)) {
                    try {
                        stream3 = assets.open("books/" + kitapAdi + "3.and");
                    } catch (IOException e) {
                        e.printStackTrace();
                        stream3 = null;
                    }
                    if (stream3 == null && absolutePath != null) {
                        stream3 = new FileInputStream(new File(absolutePath + "/" + kitapAdi + "3.bnd"));
                        harici3 = true;
                    }
                }
                int len3 = stream3 != null ? stream3.available() - 12 : 0;

                // Bodies are laid end to end in one buffer: with len1 = 1000 and len2 = 800, the
                // third piece starts at 1800.
                int ofs3 = len1 + len2;
                bs = new byte[ofs3 + len3];
                byte[] anahtar = new byte[12];
                // The key is split around the body: bytes 0..5 come before it and bytes 6..11
                // after it, so the reads must stay in this order.
                fis.read(anahtar, 0, 6);
                if (harici1) {
                    // The result is reassigned because the helper returns the buffer to keep
                    // using.
                    bs = hariciBuffDoldur(context, fis, kitapAdi + "1", bs, 0);
                } else {
                    fis.read(bs, 0, len1);
                }
                fis.read(anahtar, 6, 6);
                sifreKontrol(bs, len1, 0, anahtar);
                fis.close();
                if (stream2 != null) {
                    stream2.read(anahtar, 0, 6);
                    if (harici2) {
                        bs = hariciBuffDoldur(context, stream2, kitapAdi + "2", bs, len1);
                    } else {
                        stream2.read(bs, len1, len2);
                    }
                    stream2.read(anahtar, 6, 6);
                    sifreKontrol(bs, len2, len1, anahtar);
                    stream2.close();
                }
                if (stream3 != null) {
                    stream3.read(anahtar, 0, 6);
                    if (harici3) {
                        bs = hariciBuffDoldur(context, stream3, kitapAdi + "3", bs, ofs3);
                    } else {
                        stream3.read(bs, ofs3, len3);
                    }
                    stream3.read(anahtar, 6, 6);
                    sifreKontrol(bs, len3, ofs3, anahtar);
                    stream3.close();
                }
            } else {
                try {
                    fis = assets.open("books/" + dosyaAdi);
                } catch (IOException e) {
                    fis = null;
                }
                boolean harici = false;
                if (fis == null) {
                    fis = new FileInputStream(new File(absolutePath + "/" + kitapAdi + ".bnd"));
                    harici = true;
                }
                int len = fis.available() - 12;
                byte[] anahtar = new byte[12];
                fis.read(anahtar, 0, 6);
                byte[] buf = new byte[len];
                if (harici) {
                    bs = hariciBuffDoldur(context, fis, kitapAdi, buf, 0);
                } else {
                    fis.read(buf);
                    bs = buf;
                }
                fis.read(anahtar, 6, 6);
                sifreKontrol(bs, len, 0, anahtar);
                fis.close();
            }
            // Reached only after every piece has been read and checked.
            Cumle.init(3);
            return bs;
        } catch (IOException e) {
            fis = null;
            return null;
        }
    }

    WordType wordCekInner(int[] indx, String searchstring, byte[] buf, boolean lookBackwards) {
        WordType cev = new WordType();
        wCh = 0x00;
        cev.p_indxBas = indx[0];
        StringBuilder sb = new StringBuilder();
        byte b;
        b = byteCek(indx, buf);
        if (b == '%') {
            sb.append(" ");// ayet kelime atlama backslash
            b = byteCek(indx, buf);
        }
        boolean arapSpace = false;
        // A leading run of 0x20 or 0x82 bytes becomes spaces; only the first byte decides whether
        // the run counts as Latin.
        if (b == 0x20 || b == (byte) 0x82) {
            arapSpace = b == 0x20;
            do {
                if (b == (byte) 0x20 || b == (byte) 0x82) {
                    sb.append(" ");
                }
                b = byteCek(indx, buf);
            } while (b == (byte) 0x20 || b == (byte) 0x82);
            wCh = 0x00;
            // A space run ending in a backslash is returned as a word of its own.
            if (b == '\\') {
                sb.append(" ");
                wCh = b;
                cev.p_indxSon = indx[0] - 1;
                cev.latinMi = arapSpace;
                if (arapSpace)
                    cev.wordTextEkle(sb.toString());
                else
                    cev.wordTextEkle(textFuncs.arabiShapedDon(sb));
                return cev;
            }
        }
        /// LATINCE KISIM BASIYOR
        if (b > 0x00) {
            while (b > 0x00 && b != ' ' && !enterMi(b) && b != '\\' && b != '>' && b != '~' && b != (byte) 0x7F) {
                if (b == '{' || b == '}' || b == '<' || b >= 0x1D && b <= 0x1F || b == '|')
                    wCh = b;

                // The book name prefix picks the character mapping; unknown prefixes fall back to
                // Turkish.
                if (searchstring.startsWith("ru")) {
                    sb.append(textFuncs.toRussian(b));
                } else if (searchstring.startsWith("al")) {
                    sb.append(textFuncs.toAlmanca(b));
                } else if (searchstring.startsWith("es")) {
                    sb.append(textFuncs.toIspanyolca(b));
                } else if (searchstring.startsWith("ki_")) {
                    sb.append(textFuncs.toKazak(b));
                } else if (searchstring.startsWith("kz")) {
                    sb.append(textFuncs.toKazak(b));
                } else if (searchstring.startsWith("tc_")) {
                    sb.append(textFuncs.toTacik(b));
                } else if (searchstring.startsWith("ozb_")) {
                    sb.append(textFuncs.toTacik(b));
                } else if (searchstring.startsWith("oz_lat_")) {
                    sb.append(textFuncs.toLatOzbekce(b));
                } else if (searchstring.startsWith("trk_")) {
                    sb.append(textFuncs.toTurkmence(b));
                } else if (searchstring.startsWith("hol_")) {
                    sb.append(textFuncs.toHollandaca(b));
                } else if (searchstring.startsWith("bos_")) {
                    sb.append(textFuncs.toBosnakca(b));
                } else if (searchstring.startsWith("yun_")) {
                    if (b == '_') {
                        // '_' becomes a zero-width non-joiner, and the following byte is mapped as
                        // Turkish.
                        char ch = 0x200C;
                        sb.append(ch);
                        b = byteCek(indx, buf);
                        sb.append(textFuncs.toTurkce(b));
                    } else
                        sb.append(textFuncs.toYunanca(b));
                } else {
                    sb.append(textFuncs.toTurkce(b));
                }
                b = byteCek(indx, buf);
                // With lookBackwards, sentence-ending punctuation followed by a space or marker
                // becomes a line break; commas, semicolons and colons count only when their flag
                // is set.
                if (lookBackwards && (b == '.' || b == '?' || b == '!'
                        || tefekkurVirgulVar && b == ',' || tefekkurNoktaliVirgulVar && b == ';'
                        || tefekkurIkiNoktaVar && b == ':'
                )
                ) {
                    sb.append(textFuncs.toTurkce(b));
                    b = byteCek(indx, buf);
                    if (b == 0x20 || b == '\\' || b == '~' || b == (byte) 0x7F) {
                        if (b != 0x20) wCh = b;
                        b = '\n';
                    }
                }
            }
            // A space directly before a line feed is consumed together with it, giving " \n".
            if (b == (byte) 0x20 && indx[0] < buf.length && buf[indx[0]] == 0x0A) {
                b = byteCek(indx, buf);
                sb.append(' ');
            }
            if (b == 0x0A) {
                sb.append("\n");
            }
            if (b == 0x0D) {
                sb.append("\r");
            }
            if (b == 0x20) {
                // The word "ve" ends a line only when that option is on.
                if (sb.toString().toLowerCase(new Locale("tr")).equals("ve")
                        && lookBackwards && tefekkurVeVar) {
                    sb.append("\n");
                } else {
                    sb.append(" ");
                }
            }
            if (b == '\\' || b == '~' || b == (byte) 0x7F) {//boşluk eklemesi için
                sb.append(" ");
                wCh = b;
            }

            if (b == '>') {
                if (lookBackwards) {
                    if (sb.length() > 0) {

                        char c = sb.charAt(sb.length() - 1);
                        if (c == '.' || c == '?' || c == '!'
                                || tefekkurVirgulVar && c == ','
                                || tefekkurNoktaliVirgulVar && c == ';'
                                || tefekkurIkiNoktaVar && c == ':'
                        ) {
                            sb.append("\n");
                        } else {
                            sb.append(" ");
                        }
                    } else {
                        sb.append(" ");
                    }
                } else {
                    sb.append(" ");
                }
                wCh = '>';
                // Peeks one byte ahead, so the index must stay below the last position.
                if (indx[0] < buf.length - 1 && enterMi(buf[indx[0]])) {
                    b = byteCek(indx, buf);
                    sb.append(buf[indx[0] - 1] == 0x0A ? "\n" : "\r");
                }
            }
            cev.p_indxSon = indx[0] - 1;
            cev.latinMi = true;
            cev.wordTextEkle(sb.toString());
        } else if (b < 0x00) {
            if (!kitapArabiFormatta(searchstring) && sb.toString().equals("   ")) {
                // p_indxSon ends before the byte just read, and indx steps back one so the next
                // call reads that byte again; from indx 10, p_indxSon is 8 and indx becomes 9.
                cev.p_indxSon = indx[0]-- - 2;
                cev.latinMi = true;
                cev.wordTextEkle(sb.toString());
                return cev;
            }
            // Once tracking has become latin, 0xCB no longer switches it to arab.
            if (osmArabTakip != LatArabOsm.latin && b == (byte) 0xCB)
                osmArabTakip = LatArabOsm.arab;
            if (b == (byte) 0xC7 || b == (byte) 0xCB) {//Ç
                wCh = b;
                sb.append('¼');
                b = byteCek(indx, buf);
            }
            if (b == (byte) 0xCF || b == (byte) 0xCD || b == (byte) 0xD0 || b == (byte) 0xD1) {
                wCh = b;
                sb.append(' ');
                b = byteCek(indx, buf);
            }
            boolean latEheh = false;
            while (b < 0x00 && b != (byte) 0x82 && b != 0x20 && !enterMi(b)
                    && b != (byte) 0xCA && b != '\\' && b != '~' && b != (byte) 0x7F
                    && b != (byte) 0xCC && b != (byte) 0xCB && b != (byte) 0xC8
                    && b != (byte) 0xC7 && b != (byte) 0xCE
                    && b != (byte) 0xCF && b != (byte) 0xCD && b != (byte) 0xD0
                    && b != (byte) 0xD1
                    ) {
                sb.append((char) (b + 256));
                if (b == (byte) 0xB8 || b == (byte) 0xB0 || b == (byte) 0xB4 || (tefekkurVirgulVar && b == (byte) 0xB6) || (tefekkurNoktaliVirgulVar && b == (byte) 0xB7) || (tefekkurIkiNoktaVar && b == (byte) 0xB5)) {
                    latEheh = true;
                }
                b = byteCek(indx, buf);
            }
            if (b == (byte) 0xC8 || b == (byte) 0xCE) {//ÈÎ
                wCh = b;
            }
            if (b == (byte) 0xC8 || b == (byte) 0xCC) {//ÈÌ
                sb.append('»');
                b = byteCek(indx, buf);
            }
            if (b == (byte) 0xCE) {//Î secde alanı için
                // The next byte is only peeked at; it is consumed only if it is a space mark or
                // line end.
                byte nb = buf[indx[0]];
                if (nb == (byte) 0x82 || enterMi(nb)) {
                    sb.append('¯');
                    b = byteCek(indx, buf);
                    if (b == (byte) 0x82 && buf[indx[0]] == (byte) 0x82) {
                        sb.append(' ');
                        b = byteCek(indx, buf);
                    }
                } else sb.append(' ');
            }
            //Ayetin sonunun kontrolü
            if (lookBackwards && (latEheh
                    || (sb.toString().equals("\u009d") && tefekkurVeVar)) && !searchstring.startsWith("hizb") && (b == 0x20 || b == (byte) 0x82)) b = 0x0A;
            if (b == 0x0A) {
                // Arabic separators go in front of the word, not after it as in the Latin branch.
                sb.insert(0, "\n");
            }
            if (b == 0x0D) {
                sb.insert(0, "\r");
            }
            if (b == 0x20 || b == (byte) 0x82)
                sb.insert(0, " ");
            if (b == (byte) 0x09) {
                sb.append("\t");
            }
            if (b == '\\' || b == (byte) 0xCA || b == '~' || b == (byte) 0x7F) {
                sb.insert(0, " ");
                wCh = b;
            }
            cev.p_indxSon = indx[0] - 1;
            cev.latinMi = false;
            cev.wordTextEkle(textFuncs.arabiShapedDon(sb));
        }
        return cev;
    }

    static byte byteCek(int[] indx, byte[] buf) {
        byte b = 0;
        if (indx[0] < 0) indx[0] = 0;
        // Past the end it returns 0 without advancing, and 0 ends both the Latin and the Arabic
        // loops; a negative index is clamped to 0 first.
        if (indx[0] < buf.length) b = buf[indx[0]++];
        return b;
    }

    /**
     * Wraps ready text as a one-position Latin word; start and end index are the same.
     */
    WordType wordCekInner(int p_indxBas, String searchstring) {
        WordType cev = new WordType();
        wCh = 0x00;
        cev.p_indxBas = p_indxBas;
        cev.p_indxSon = p_indxBas;
        cev.latinMi = true;
        cev.wordTextEkle(searchstring);
        return cev;
    }

    /**
     * Pads to two digits: 7 gives "07", 12 stays "12".
     */
    static String sifirEkle(int i) {
        return i >= 10 ? i + "" : "0" + i;
    }

    // Builds the search byte variants of the word and fills the skip tables for the search.
    public void arapcaAramaPreProcessing(AramaKelimeType type, int[] skipTable, boolean ignoreSpaceMark,
                                         boolean ignoreMarks, boolean mergeLetterGroup, boolean initWithOne) {
        String kelime = type.getKelime();
        byte[] ara_kelime1 = type.ara_kelime1;
        byte[] ara_kelime2 = type.ara_kelime2;
        byte[] ara_kelime_takke1 = type.ara_kelime_takke1;
        byte[] ara_kelime_takke2 = type.ara_kelime_takke2;
        int len = 0;
        for (int k = 0; k < kelime.length(); k++) {
            char c = kelime.charAt(k);
            // Dropped characters do not advance len, so the four arrays must hold at least
            // kelime.length() entries and lenKelime may be shorter than the word.
            if (c != '\u00af' && c != '\u00c9' && (c != '\u0082' || !ignoreSpaceMark)
                    && (!ignoreMarks || c < '\u00d2' || c > '\u00de')) {
                if (mergeLetterGroup && (c == '\u0083' || c == '\u00a4' || c == '\u00a5' || c == '\u00a6')) {
                    // Every variant array gets a different member of the group (0x83, 0xA4, 0xA5,
                    // 0xA6), so a position matches whichever of the four the text holds.
                    ara_kelime1[len] = -125;
                    ara_kelime2[len] = -92;
                    ara_kelime_takke1[len] = -91;
                    ara_kelime_takke2[len] = -90;
                } else {
                    char charAt = type.getKelime().charAt(k);
                    byte b = (byte) charAt;
                    ara_kelime1[len] = b;
                    if (charAt == '\u009e') {
                        // The second variant swaps 0x9E and 0x9F, so either form matches at this
                        // position.
                        ara_kelime2[len] = -97;
                    } else if (charAt == '\u009f') {
                        ara_kelime2[len] = -98;
                    } else {
                        ara_kelime2[len] = b;
                    }
                    ara_kelime_takke1[len] = b;
                    ara_kelime_takke2[len] = b;
                }
                len++;
            }
        }
        type.lenKelime = len;
        for (int k = 0; k < 256; k++) {
            skipTable[k] = len;
        }
        for (int k = 1; k < len; k++) {
            int onceki = k - 1;
            int atlama = len - k;
            // Horspool-style shift table indexed by the signed byte plus 128, so byte values
            // -128..127 land on 0..255 (byte 0x83 = -125 → slot 3). Each pattern byte except the
            // last gets its distance from the end: with len 4, the first byte shifts 3, the third
            // shifts 1.
            skipTable[ara_kelime1[onceki] + 128] = atlama;
            skipTable[ara_kelime2[onceki] + 128] = atlama;
            skipTable[ara_kelime_takke1[onceki] + 128] = atlama;
            skipTable[ara_kelime_takke2[onceki] + 128] = atlama;
        }
        if (ignoreMarks) {
            // Bytes 0xD2..0xF0 (-46..-16) step by one, so a mark inside the text cannot make the
            // search overshoot a match.
            for (int k = -46; k <= -16; k++) {
                skipTable[k + 128] = 1;
            }
        }
        if (ignoreSpaceMark) {
            // Slot 2 is byte 0x82, the space mark dropped from the pattern above.
            skipTable[2] = 1;
        }
        // Slots 47, 57 and 73 are bytes 0xAF, 0xB9 and 0xC9; a shift of 1 keeps the search from
        // jumping past them. 0xAF and 0xC9 are always dropped from the pattern.
        skipTable[47] = 1;
        skipTable[57] = 1;
        skipTable[73] = 1;
        // Same table again for the search type, built independently of the caller's array.
        for (int k = 0; k < 256; k++) {
            type.skip[k] = len;
        }
        for (int k = 1; k < len; k++) {
            int onceki = k - 1;
            int atlama = len - k;
            type.skip[ara_kelime1[onceki] + 128] = atlama;
            type.skip[ara_kelime2[onceki] + 128] = atlama;
            type.skip[ara_kelime_takke1[onceki] + 128] = atlama;
            type.skip[ara_kelime_takke2[onceki] + 128] = atlama;
        }
        if (ignoreMarks) {
            for (int k = -46; k <= -16; k++) {
                type.skip[k + 128] = 1;
            }
        }
        if (ignoreSpaceMark) {
            type.skip[2] = 1;
        }
        type.skip[47] = 1;
        type.skip[57] = 1;
        type.skip[73] = 1;
        // Same call as after loading a book, but with 1 when requested.
        Cumle.init(initWithOne ? 1 : 3);
    }
}
