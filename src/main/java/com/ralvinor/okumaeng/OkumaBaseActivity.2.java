package com.ralvinor.okumaeng;
import android.content.res.AssetManager;
import android.graphics.Color;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ralvinor.okumaeng.alerts.AlertAboutDialog;
import com.ralvinor.okumaeng.genel.AramaKelimeType;
import com.ralvinor.okumaeng.genel.TextIndent;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OkumaBaseActivity extends AppCompatActivity {

    /**
     * Static, so every activity instance shares the last opened asset stream.
     */
    public static InputStream fis;
    AramaKelimeType[] aramaKelimeleriLugat;
    byte[] bOsmYazilis;
    int foundKelimeSira;
    int foundSonIndx;
    int foundSonIndxOsm;
    int foundSonIndxOsm_inner;

    /**
     * Rebuilds an opaque color from the 24-bit RGB palette entry at ind.
     */
    public static int indToColor(int ind) {
        return Color.argb(0xFF, (statikler.renkRGB[ind] >> 16) & 0xff, (statikler.renkRGB[ind] >> 8) & 0xff, statikler.renkRGB[ind] & 0xff);
    }

    static int colorToInd(int intColor) {
        // Palette entries carry no alpha. Adding 1 << 24 to an opaque color wraps its alpha byte
        // to 0, e.g. 0xFF112233 becomes 0x00112233. A color not in the palette maps to index 0,
        // the same as the first entry.
        int arrColor = intColor + (1 << 24);
        for (int i = 0; i < statikler.renkRGB.length; i++) {
            if (statikler.renkRGB[i] == arrColor) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Any value other than RIGHT, CENTER or JUSTIFY maps to 0; a null argument throws in the
     * switch.
     */
    int textIndentDon(TextIndent textIndent) {
        switch (textIndent) {
            case RIGHT:
                return 1;
            case CENTER:
                return 2;
            case JUSTIFY:
                return 3;
        }

        return 0;
    }

    protected void showAboutDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        AlertAboutDialog alertDialog = new AlertAboutDialog();
        alertDialog.setRetainInstance(true);
        alertDialog.show(fragmentManager, "alert_dialog_about2");
    }

    /**
     * Walks back from sayac past entries that start with fihristBaslik followed by a tab. It
     * returns the first other entry trimmed, or "" when none is left. sayac must be below the
     * array length.
     */
    public String oncekiniFihristVer(String[] sFihristArr, int sayac, String fihristBaslik) {
        //eğer önceki öğe başlık değil de içerik ise, onun da önceki öğesine bakar
        while (sayac >= 0) {
            if (sFihristArr[sayac].startsWith(fihristBaslik + "\t") ||
                    sFihristArr[sayac].startsWith(fihristBaslik + "\t\t") ||
                    sFihristArr[sayac].startsWith(fihristBaslik + "\t\t\t") ||
                    sFihristArr[sayac].startsWith(fihristBaslik + "\t\t\t\t")) {
                sayac--;
            } else {
                break;
            }
        }

        return (sayac >= 0) ? sFihristArr[sayac].trim() : "";
    }

    /**
     * Same walk as oncekiniFihristVer, but entries are marked by fihristBaslik followed by two
     * spaces.
     */
    public String oncekiniFihristVerBosluklu(String[] sFihristArr, int sayac, String fihristBaslik) {
        //eğer önceki öğe başlık değil de içerik ise, onun da önceki öğesine bakar
        while (sayac >= 0) {
            if (sFihristArr[sayac].startsWith(fihristBaslik + "  ") ||
                    sFihristArr[sayac].startsWith(fihristBaslik + "    ") ||
                    sFihristArr[sayac].startsWith(fihristBaslik + "      ") ||
                    sFihristArr[sayac].startsWith(fihristBaslik + "        ")) {
                sayac--;
            } else {
                break;
            }
        }

        return (sayac >= 0) ? sFihristArr[sayac].trim() : "";
    }


    static String sesDosyasiExtensionVer(String k) {
        return ((k.startsWith("kuran") || k.contains("barla") || k.contains("asamusa") || k.contains("emirdag") || k.contains("kastamonu")) ? ".m4a" : ".dat");
    }

    static String sesDosyasiBaslik(String k) {
        // The "os" prefix is dropped before matching, so "osX" and "X" get the same code.
        if (k.startsWith("os")) k = k.substring(2);

        // Order matters: specific prefixes such as "ortak_emirdag2" and "kurantemel" must be
        // tested before the broader "ortak_" and "kuran".
        if ((k.startsWith("sualar") || (k.startsWith("ortak_sualar")))) {
            return "";
        } else if ((k.startsWith("emirdag2") || (k.startsWith("ortak_emirdag2")))) {
            return "Em";
        } else if (k.startsWith("mesnevi")) {
            return "Ms";
        } else if (k.startsWith("isarat")) {
            return "I";
        } else if (k.startsWith("stgayb")) {
            return "ST";
        } else if (k.startsWith("munazarat")) {
            return "Mnz";
        } else if (k.startsWith("konferans")) {
            return "Ko";
        } else if (k.startsWith("hanimreh")) {
            return "Hn";
        } else if (k.startsWith("sunuhat")) {
            return "STI";
        } else if (k.startsWith("nurilkka")) {
            return "Nik";
        } else if (k.startsWith("nurcesme")) {
            return "Nc";
        } else if (k.startsWith("muhakemat")) {
            return "Mu";
        } else if (k.startsWith("asamusa")) {
            return "As";
        } else if (k.startsWith("ksozler")) {
            return "Ks";
        } else if (k.startsWith("hasir")) {
            return "Hsr";
        } else if (k.startsWith("zerre")) {
            return "Ene";
        } else if (k.startsWith("munacat")) {
            return "Mun";
        } else if (k.startsWith("hastalar")) {
            return "Hst";
        } else if (k.startsWith("ihlas")) {
            return "Ih";
        } else if (k.startsWith("meyve")) {
            return "Myv";
        } else if (k.startsWith("ayetkubra")) {
            return "Akb";
        } else if (k.startsWith("tabiat")) {
            return "Tb";
        } else if (k.startsWith("tesbihat")) {
            return "Ts";
        } else if (k.startsWith("kurantemel")) {
            return "Kt";
        } else if (k.startsWith("hizbulhakaik")) {
            return "Hh";
        } else if (k.startsWith("celcelutiye")) {
            return "Cc";
        } else if (k.startsWith("ortak_kastamonu")) {
            return "K";
        } else if (k.startsWith("ortak_barla")) {
            return "B";
        } else if (k.startsWith("ortak_emirdag1")) {
            return "E";
        } else if (k.startsWith("kurantemel")) {
            return "Kt";
        } else if (k.startsWith("kuran")) {
            return "Kr";
        } else if (k.startsWith("arkelimat")) {
            return "AK";
        } else if (k.startsWith("armektubat")) {
            return "AM";
        } else if (k.startsWith("arlemaat")) {
            return "AL";
        } else if (k.startsWith("arsuaat")) {
            return "AS";
        } else if (k.startsWith("arisarat")) {
            return "Ai";
        } else if (k.startsWith("armelahik")) {
            return "Ah";
        } else if (k.startsWith("armesnevi")) {
            return "Av";
        } else if (k.startsWith("arsaykal")) {
            return "Ay";
        } else if (k.startsWith("arsiret")) {
            return "Sz";
        } else if (k.startsWith("ar_tarihce")) {
            return "ATh";
        } else if (k.startsWith("enstaffmoses")) {
            return "Stf";
        } else if (k.startsWith("enflashes")) {
            return "Enf";
        } else if (k.startsWith("enwords")) {
            return "Wrd";
        } else if (k.startsWith("ortak_")) {
            // Uses the first letter after "ortak_", and a k equal to "ortak_" throws. Uppercasing
            // follows the default locale, so under a Turkish locale 'i' becomes 'İ'.
            return k.toUpperCase(Locale.getDefault()).substring(6, 7);
        } else {
            // An empty k throws here.
            return k.toUpperCase(Locale.getDefault()).substring(0, 1);
        }
    }

    /**
     * Pads to three digits: 7 gives "007" and 42 gives "042"; 100 and above are unchanged.
     */
    static String basaSifirEkleYuzluk(int i) {
        if (i >= 100) {
            return Integer.toString(i);
        } else if (i >= 10) {
            return "0" + i;
        } else {
            return "00" + i;
        }
    }

    /**
     * basaOkucuEkle forces the .m4a extension. Example: k "mesnevi", i 7, harf 3 and false give
     * "Ms007-3.dat".
     */
    static String calanDosyaName(String k, int i, int harf, boolean basaOkucuEkle) {
        String sDosyaNo;
        if (basaOkucuEkle) {
            sDosyaNo = ".m4a";
        } else {
            sDosyaNo = sesDosyasiExtensionVer(k);
        }

        String sFolder = basaSifirEkleYuzluk(i);

        return sesDosyasiBaslik(k) + sFolder + "-" + harf + sDosyaNo;
    }

    public static boolean kitapArabiFormatta(String k) {
        return (k.startsWith("os") || k.startsWith("ar") || k.startsWith("frs_"));
    }

    /**
     * A run of negative bytes is shaped and converted as one unit; non-negative bytes are
     * converted one at a time. Reading stops at iSondu or the buffer end, whichever comes first.
     */
    String mealdenLatinKelimeyiAl(byte[] tmp, int iTmp, int iSondu) {
        StringBuilder sbArapca = new StringBuilder();
        StringBuilder sbLatin = new StringBuilder();

        while(iTmp < tmp.length && iTmp < iSondu) {
            if(tmp[iTmp] < 0) {
                sbArapca.setLength(0);
                while(iTmp < tmp.length && iTmp < iSondu && (tmp[iTmp] < 0)) {
                    sbArapca.append((char) (tmp[iTmp++] + 256));
                }
                sbLatin.append(textFuncs.nurFontToAutoUnicode(textFuncs.arabiShapedDon(sbArapca)));
            } else {
                sbLatin.append(textFuncs.toTurkce(tmp[iTmp++]));
            }
        }

        return sbLatin.toString();
    }

    /**
     * Reads from the given index up to the next line break or the buffer end. The parameter hides
     * the field, which is left unchanged. Turkish lowercasing turns 'I' into 'ı'.
     */
    String latinKelimeyiAl(byte[] bPuf, int foundSonIndx, boolean kucukHarf) {
        StringBuilder sbTmp = new StringBuilder();

        while (foundSonIndx < bPuf.length && !enterMi(bPuf[foundSonIndx])) {
            sbTmp.append(textFuncs.toTurkce(bPuf[foundSonIndx++]));
        }

        if (kucukHarf) {
            return sbTmp.toString().toLowerCase(new Locale("TR"));
        }

        return sbTmp.toString();
    }

    /**
     * Index lines hold Arabic-script bytes, a tab, then the Latin spelling up to a line feed. This
     * walks back from iFound to the line start. It returns the shaped Arabic part alone, or
     * "latin<TAB>arabic" when bLatinceGetir is set.
     */
    String osmKelimeyiAl(byte[] bPuf, int iFound, boolean bLatinceGetir) {
        StringBuilder sbTmp = new StringBuilder();
        int iBasi = iFound;

        while (iBasi > 0 && !enterMi(bPuf[iBasi])) {
            iBasi--;
        }


        // The back-walk stops either on a line break or at index 0. Only in the first case is the
        // start moved forward past the break.
        if(enterMi(bPuf[iBasi])) {
            iBasi++;
        }
        while (iBasi < bPuf.length && bPuf[iBasi] != 9) {
            // Adding 256 maps the negative bytes of this field to chars 128..255.
            sbTmp.append((char) (bPuf[iBasi++] + 256));
        }

        if (bLatinceGetir) {
            StringBuilder sbLatin = new StringBuilder();
            // Step over the tab that ended the Arabic part.
            iBasi++;

            while(iBasi < bPuf.length && bPuf[iBasi] != 10) {
                sbLatin.append(textFuncs.toTurkce(bPuf[iBasi++]));
            }

            return sbLatin.toString() + "\t" + textFuncs.arabiShapedDon(sbTmp);
        }
        else {
            return textFuncs.arabiShapedDon(sbTmp);
        }
    }

    /**
     * Loads the whole asset osmIndx/<name>.and into bOsmYazilis; if it cannot be opened,
     * bOsmYazilis stays null.
     */
    void osmIndxFileAl(String sIndxFileOsm) {
        bOsmYazilis = null;
        int iLen;

        try {
            AssetManager assetManager = getAssets();
            try {
                fis = assetManager.open("osmIndx/" + sIndxFileOsm + ".and");
            } catch (IOException ignored) {
                fis = null;
            }

            if (fis != null) {
                iLen = fis.available();

                bOsmYazilis = new byte[iLen];
                fis.read(bOsmYazilis, 0, iLen);

                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first matched byte, or -1 when nothing matches before endIndex. A
     * byte matches if it equals the same position in any of the four pattern variants. The local
     * foundSonIndx hides the field of that name; only foundSonIndxOsm and foundSonIndxOsm_inner
     * change here, and both are reset to 0 first.
     */
    public int osmKelimeSearch(byte[] pbOrijinal, int[] skip, int startIndex,
                           int endIndex, AramaKelimeType aramaKelimeType, boolean bTamKelime, boolean bBosluksuz) {
        int lenKelime = aramaKelimeType.lenKelime;
        byte[] bKelime1 = aramaKelimeType.ara_kelime1;
        byte[] bKelime2 = aramaKelimeType.ara_kelime2;
        byte[] bKelime3 = aramaKelimeType.ara_kelime_takke1;
        byte[] bKelime4 = aramaKelimeType.ara_kelime_takke2;

        int j, foundOrjinalIndex = 0, foundKelimeIndex = -1, foundSonIndx = -1;
        // i points at the last byte of the first window. Matching runs backward from there,
        // starting with the last pattern byte.
        int i = lenKelime + startIndex - 1;
        int bulunan = 0;
        int farkliKarakterSayisi;
        foundSonIndxOsm_inner = 0;
        foundSonIndxOsm = 0;

        while (i < endIndex && bulunan == 0) {
            j = lenKelime;
            foundOrjinalIndex = i;
            farkliKarakterSayisi = 0;

            while (j >= 1) {
                // negatif indekste karşılaştırma yapılmaz, sadece geri gidilir
                if (foundOrjinalIndex >= 0 &&
                        pbOrijinal[foundOrjinalIndex] != bKelime1[j - 1] &&
                        pbOrijinal[foundOrjinalIndex] != bKelime2[j - 1] &&
                        pbOrijinal[foundOrjinalIndex] != bKelime3[j - 1] &&
                        pbOrijinal[foundOrjinalIndex] != bKelime4[j - 1]) {
                    break;
                }

                // Bytes of -81 between pattern bytes are stepped over and counted, so they neither
                // break a match nor shift the end index. At j == 1 nothing left of the first
                // pattern byte is skipped.
                while (j > 1 && foundOrjinalIndex >= 1 && (pbOrijinal[foundOrjinalIndex - 1] == -81))
                {
                    foundOrjinalIndex--;
                    farkliKarakterSayisi++;
                }

                if (bBosluksuz) {
                    // In gapless mode this also steps over -126, -81 and any negative byte from
                    // -46 to -1 other than -35. A -35, or any other value below -46, stops the
                    // skipping, and the next comparison decides.
                    while (j > 1 && foundOrjinalIndex >= 1 && (pbOrijinal[foundOrjinalIndex - 1] < 0)) {
                        if (pbOrijinal[foundOrjinalIndex - 1] == -126 ||
                                pbOrijinal[foundOrjinalIndex - 1] == -81)
                        {
                            // bu karakterler atlanır
                        } else if (pbOrijinal[foundOrjinalIndex - 1] == -35 ||
                                pbOrijinal[foundOrjinalIndex - 1] < -46) {
                            break;
                        }

                        foundOrjinalIndex--;
                        farkliKarakterSayisi++;
                    }
                }

                foundOrjinalIndex--;
                j--;
            }


            if (j == 0) {
                // foundOrjinalIndex now sits one before the first matched byte, so this gives the
                // last matched byte. Example: a match starting at 10 with lenKelime 3 and one
                // skipped byte gives 9 + 3 + 1 = 13.
                foundSonIndx = foundOrjinalIndex + lenKelime + farkliKarakterSayisi;
                foundSonIndxOsm_inner = foundSonIndxOsm = foundSonIndx;

                if (bTamKelime) {
                    // For a whole-word match, the match must start the buffer or follow a line
                    // break. It must also be followed by a tab or -126, optionally after a single
                    // -81.
                    if (foundOrjinalIndex == -1 || enterMi(pbOrijinal[foundOrjinalIndex])) {
                        if (pbOrijinal[foundSonIndxOsm + 1] == 9 ||
                                pbOrijinal[foundSonIndxOsm + 1] == -126 ||
                                (pbOrijinal[foundSonIndxOsm + 1] == -81 && (pbOrijinal[foundSonIndxOsm + 2] == 9 ||
                                        pbOrijinal[foundSonIndxOsm + 2] == -126))) {
                            foundKelimeIndex = foundOrjinalIndex + 1;
                            // son indeks, tab karakterinin hemen öncesine kadar ilerletilir
                            while (pbOrijinal[foundSonIndxOsm + 1] != 9) {
                                foundSonIndxOsm++;
                            }
                            bulunan = 1;
                        }
                    }
                } else {
                    foundKelimeIndex = foundOrjinalIndex + 1;
                    bulunan = 1;
                }
            }

            // Horspool-style shift: the byte at the window end picks the step. Adding 128 maps
            // bytes -128..127 to 0..255, so skip needs 256 entries.
            i += skip[pbOrijinal[i] + 128];
        }

        return foundKelimeIndex;
    }

    List<String> osmLatinceYazilisiInner(String kelime, boolean xlns_html, boolean bSureZikzakPosition, boolean bOrtaKapatGirildiInner, boolean bNioKirik, boolean bAlBorderMi) {
        return new ArrayList<>();
    }
String arapTrim(String arapca) {
    return arapTrim(new StringBuilder(arapca));
}

    /**
     * Strips char 130 and spaces from both ends, changing the passed builder in place; null gives
     * "".
     */
    String arapTrim(StringBuilder sbArapca) {

        if (sbArapca == null) {
            return "";
        }

        while (sbArapca.length() > 0 && ((sbArapca.charAt(0) == 130) || sbArapca.charAt(0) == 32)) {
            sbArapca.deleteCharAt(0);
        }

        while (sbArapca.length() > 0 && (sbArapca.charAt(sbArapca.length() - 1) == 130 || sbArapca.charAt(sbArapca.length() - 1) == 32)) {
            sbArapca.deleteCharAt(sbArapca.length() - 1);
        }

        return sbArapca.toString();
    }


    /**
     * Maps the first letter, lowercased with Turkish rules, to index file suffixes. Any other
     * letter gives null, and an empty k throws.
     */
    String[] indxFileNamesVer(String k) {
        String[] s0;

        switch (k.toLowerCase(new Locale("TR")).charAt(0)) {
            case 'a':
                s0 = new String[]{"02", "020", "021", "022", "21"};
                break;
            case 'b':
                s0 = new String[]{"03"};
                break;
            case 'c':
                s0 = new String[]{"07", "24"};
                break;
            case 'ç':
                s0 = new String[]{"07", "08"};
                break;
            case 'd':
                s0 = new String[]{"05", "11", "18", "19"};
                break;
            case 'e':
                s0 = new String[]{"02", "020", "021"};
                break;
            case 'f':
                s0 = new String[]{"23"};
                break;
            case 'g':
                s0 = new String[]{"22", "25", "26"};
                break;
            case 'h':
                s0 = new String[]{"09", "10", "30"};
                break;
            case 'ı':
                s0 = new String[]{"02", "022", "21"};
                break;
            case 'i':
                s0 = new String[]{"02", "022", "21"};
                break;
            case 'j':
                s0 = new String[]{"14"};
                break;
            case 'k':
                s0 = new String[]{"22", "23", "24", "25"};
                break;
            case 'l':
                s0 = new String[]{"27"};
                break;
            case 'm':
                s0 = new String[]{"28", "29"};
                break;
            case 'n':
                s0 = new String[]{"02", "29"};
                break;
            case 'o':
                s0 = new String[]{"02", "21"};
                break;
            case 'ö':
                s0 = new String[]{"01", "02", "21"};
                break;
            case 'p':
                s0 = new String[]{"03", "04"};
                break;
            case 'r':
                s0 = new String[]{"13"};
                break;
            case 's':
                s0 = new String[]{"06", "15", "16", "17"};
                break;
            case 'ş':
                s0 = new String[]{"16"};
                break;
            case 't':
                s0 = new String[]{"05", "11", "19"};
                break;
            case 'u':
                s0 = new String[]{"02", "021", "21"};
                break;
            case 'ü':
                s0 = new String[]{"01", "02", "021", "21"};
                break;
            case 'v':
            case 'w':
                s0 = new String[]{"02", "31"};
                break;
            case 'y':
                s0 = new String[]{"32"};
                break;
            case 'z':
                s0 = new String[]{"12", "14", "18", "20"};
                break;
            case 'â':
                s0 = new String[]{"02", "020", "021", "022", "21"};
                break;
            case 'û':
                s0 = new String[]{"02"};
                break;
            case 'î':
                s0 = new String[]{"02", "022", "21"};
                break;
            default:
                s0 = null;
        }

        return (s0);
    }

    List<String> osmKelimeleriBulInner(int[] skip, boolean bTamKelime, int aramaModu, boolean bBosluksuz, boolean listAlternatif) {
        List<String> listResult = new ArrayList<>();

        // The first search word picks the index files by its first letter. An unmapped letter
        // yields null and so an empty result.
        String[] indxLst = indxFileNamesVer(aramaKelimeleriLugat[0].getKelime());

        if (indxLst != null) {


            byte[] bOsmIndx = null;
            int iLen;
            String sIndxFile;

            for (String s : indxLst) {
                iLen = 0;

                try {
                    AssetManager assetManager = getAssets();
                    sIndxFile = "osmIndx/osm_indx_" + s;
                    try {
                        fis = assetManager.open(sIndxFile + ".and");
                    } catch (IOException ignored) {
                        fis = null;
                    }

                    if (fis != null) {
                        iLen = fis.available();

                        bOsmIndx = new byte[iLen];
                        fis.read(bOsmIndx, 0, iLen);

                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bOsmIndx != null) {
                    foundKelimeSira = 0;
                    foundSonIndx = -1;
                    int startIndex = 0;

                    do {
                        startIndex = first_search(bOsmIndx, skip, startIndex, iLen,
                                aramaKelimeleriLugat[0], bTamKelime, aramaModu, bBosluksuz);

                        if (startIndex > -1) {
                            // aramaModu sıfır değilse kelime satır başında/tab sonrasında başlayıp satır sonunda bitmeli
                            if (aramaModu == 0 || ((startIndex == 0 || bOsmIndx[startIndex - 1] == '\t') &&
                                    (foundSonIndx == bOsmIndx.length || enterMi(bOsmIndx[foundSonIndx + 1])))) {
                                aramaKelimeleriLugat[0].offSet = startIndex;
                                // extraChar counts the bytes inside the match beyond the pattern
                                // length. Example: startIndex 10, foundSonIndx 13 and lenKelime 3
                                // give 13 - 10 - 3 + 1 = 1.
                                aramaKelimeleriLugat[0].extraChar = foundSonIndx - startIndex - aramaKelimeleriLugat[0].lenKelime + 1;
                                aramaKelimeleriLugat[0].bulundu = true;

                                String sTmp = osmKelimeyiAl(bOsmIndx, startIndex, listAlternatif);
                                // Each entry is added once, even when several index files contain
                                // it.
                                if (!listResult.contains(sTmp)) {
                                    listResult.add(sTmp);
                                }
                            }

                            // The next search resumes from the end of this match. The loop ends
                            // when nothing more is found or the resume index is not positive.
                            startIndex = foundSonIndx;
                        }

                    } while (startIndex > 0);
                }
            }

        }

        return listResult;
    }


    boolean yabanciDilMi(String sFileName) {

        return sFileName.startsWith("ar") || sFileName.startsWith("frs_") || latinYabanciDilMi(sFileName);
    }

    boolean latinYabanciDilMi(String sFileName) {

        return sFileName.startsWith("en") || sFileName.startsWith("al") || sFileName.startsWith("ru_");
    }

    /**
     * "al" maps to the German code "de"; unmatched prefixes give null.
     */
    String langDon(String dictName) {
        if (dictName.startsWith("en")) {
            return "en";
        } else if (dictName.startsWith("al")) {
            return "de";
        } else if (dictName.startsWith("ru_")) {
            return "ru";
        } else if (dictName.startsWith("ar")) {
            return "ar";
        } else if (dictName.startsWith("frs_")) {
            return "fa";
        }

        return null;

    }

    /**
     * Latin entries starting with "#" give "". Otherwise only letters, digits, apostrophes and
     * hyphens are kept. They are lowercased with English rules for foreign Latin dictionaries and
     * Turkish rules otherwise.
     */
    String lugatStringYapInner(String dictName, String lugatString) {
        if (latinMiBul(lugatString)) {
            if (lugatString.startsWith("#")) {
                return ("");
            }

            StringBuilder sbBufferX = new StringBuilder();
            for (int i = 0; i < lugatString.length(); i++) {
                if (Character.isLetter(lugatString.charAt(i)) || lugatString.charAt(i) == '\'' ||
                        lugatString.charAt(i) == '-' || Character.isDigit(lugatString.charAt(i))) {
                    sbBufferX.append(lugatString.charAt(i));
                }
            }

            Locale locale = new Locale((latinYabanciDilMi(dictName)) ? "en" : "tr");
            lugatString = sbBufferX.toString().toLowerCase(locale);

            // A trailing apostrophe is removed only when a leading one was.
            if(lugatString.length() > 0 && lugatString.startsWith("'")) {
                lugatString = lugatString.substring(1);

                if(lugatString.length() > 0 && lugatString.endsWith("'")) {
                    lugatString = lugatString.substring(0, lugatString.length() - 1);
                }
            }

            if(lugatString.length() >0 ) {
                // A leading digit with a hyphen keeps the part before the first hyphen, e.g.
                // "12-3" gives "12". A leading hyphen is dropped once, so "-ler" gives "ler".
                if (Character.isDigit(lugatString.charAt(0)) && lugatString.contains("-")) {
                    return (lugatString.substring(0, lugatString.indexOf("-")));
                } else if (lugatString.charAt(0) == '-') {
                    return (lugatString.substring(1));

                } else {
                    return lugatString;
                }
            } else {
                return "";
            }
        } else {
            // Non-Latin entries lose parentheses and three specific characters, then are reversed
            // and trimmed.
            StringBuilder sbBufferX = new StringBuilder();
            for (int i = 0; i < lugatString.length(); i++) {
                if (lugatString.charAt(i) != '\uc84d' && lugatString.charAt(i) != '(' && lugatString.charAt(i) != ')' &&
                        lugatString.charAt(i) != '\uc85d' && lugatString.charAt(i) != '\uc85f'
                ) {
                    sbBufferX.append(lugatString.charAt(i));
                }
            }

            return (sbBufferX.reverse().toString().trim());
        }

    }

    /**
     * Only lowercase letters match; null or empty gives false.
     */
    boolean sonHarfSertSessizMi(String sNe) {
        if (sNe == null || sNe.length() == 0) {
            return false;
        } else {
            return (sNe.charAt(sNe.length() - 1) == 'b' || sNe.charAt(sNe.length() - 1) == 'p' ||
                    sNe.charAt(sNe.length() - 1) == 'd' || sNe.charAt(sNe.length() - 1) == 't' ||
                    sNe.charAt(sNe.length() - 1) == 'ğ' || sNe.charAt(sNe.length() - 1) == 'k' ||
                    sNe.charAt(sNe.length() - 1) == 'ç' || sNe.charAt(sNe.length() - 1) == 'c');
        }
    }

}
