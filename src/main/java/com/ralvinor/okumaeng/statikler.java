package com.ralvinor.okumaeng;

import android.content.pm.PackageManager;
import android.os.StatFs;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Locale;

/**
 * App-wide constant tables and small helpers: the book catalogue, the search letter encoding,
 * the colour palette, year conversion and storage/download helpers.
 */
public class statikler {

    /**
     * Direction of tarihCevir: hicri (Hijri), rumi (Ottoman fiscal) and miladi (Gregorian) years.
     */
    public enum TarihCevirType {
        HICRI_MILADI,
        HICRI_RUMI,
        RUMI_MILADI,
        RUMI_HICRI,
        MILADI_HICRI,
        MILADI_RUMI
    }

    // Book catalogue, one row per group (shelf). butunKitaplarK holds the display names and
    // butunKitaplarF the file names (books/<name>.and); both rows keep the same order. Groups up
    // to 5 ship in the assets; books of higher groups are external <name>.bnd files that are
    // present only after a download (OkumaBaseActivity.hariciKitapExistMi).
    // 0 main collection, 1 small books, 2 Quran and prayers (the three groups of the all-books
    // search), 3 daily readings (twelve books), 4 Ottoman script (the first group whose first
    // file starts with "os": "osX" is the Ottoman-script edition of "X"), 5 reflections, then
    // the external groups 6 (Ottoman script), 7 and 8. Display names contain no '('.
    public static String[][] butunKitaplarK = {
            {"The Staff of Moses", "The Words", "The Flashes"},
            {"The Four Seasons"},
            {"Prayers for the Day"},
            {"The Little Lamp", "The Orchard", "The River", "The Bread", "The Old Well", "After the Rain",
                    "The Birds", "The Bridge", "The Harvest", "The Clock", "The Road Home", "A Cup of Tea"},
            {"The Little Lamp in Ottoman Script"},
            {"The Night Sky"},
            {"The Four Seasons in Ottoman Script"},
            {"The Letters"},
            {"The Journal"}
    };
    public static String[][] butunKitaplarF = {
            {"enstaffmoses", "enwords", "enflashes"},
            {"enseasons"},
            {"enprayers"},
            {"enlamp", "enorchard", "enriver", "enbread", "enwell", "enrain",
                    "enbirds", "enbridge", "enharvest", "enclock", "enroad", "encup"},
            {"osenlamp"},
            {"enstars"},
            {"osenseasons"},
            {"enletters"},
            {"enjournal"}
    };
    // First and last page number ("#<page>" markers in the book) of each book.
    static int[][] butunKitaplarIlkSayfa = {
            {1, 1, 1},
            {1},
            {1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {1},
            {1},
            {1},
            {1},
            {1}
    };
    static int[][] butunKitaplarSonSayfa = {
            {3, 5, 4},
            {2},
            {1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {1},
            {1},
            {2},
            {2},
            {1}
    };

    // The three groups of the all-books search, in the order of its check boxes.
    static String[] buyuklerFName = butunKitaplarF[0];
    static String[] kucuklerFName = butunKitaplarF[1];
    static String[] kurCevIlmFName = butunKitaplarF[2];

    // Default state of the all-books search check boxes (Latin and Arabic search).
    static boolean[] seciliArrayLatin = {true, true, true};
    static boolean[] seciliArrayArabic = {true, true, true};

    /**
     * File name of a book from its display name, looked up like OkumaBaseActivity.kitapAdiNoDon
     * (which also sets groupNo).
     */
    static String fileNameBul(String kitapAdi) {
        int kitapNo = OkumaBaseActivity.kitapAdiNoDon(kitapAdi);
        return butunKitaplarF[OkumaBaseActivity.groupNo][kitapNo];
    }

    /**
     * Short form of a display name for titles and tiles: a part in parentheses and a leading
     * "The " are dropped, so "The Staff of Moses" gives "Staff of Moses".
     */
    public static String kitapNameKisalt(String kitapAdi) {
        String kisa = kitapAdi;
        int parantez = kisa.indexOf('(');
        if (parantez > 0)
            kisa = kisa.substring(0, parantez);
        kisa = kisa.trim();
        if (kisa.startsWith("The "))
            kisa = kisa.substring(4);
        return kisa;
    }

    // Verse counts of the 114 suras in Mushaf order.
    static int[] ayetNoKuranSirali = {
            7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123, 111, 43, 52, 99, 128, 111, 110, 98, 135,
            112, 78, 118, 64, 77, 227, 93, 88, 69, 60, 34, 30, 73, 54, 45, 83, 182, 88, 75, 85,
            54, 53, 89, 59, 37, 35, 38, 29, 18, 45, 60, 49, 62, 55, 78, 96, 29, 22, 24, 13,
            14, 11, 11, 18, 12, 12, 30, 52, 52, 44, 28, 28, 20, 56, 40, 31, 50, 40, 46, 42,
            29, 19, 36, 25, 22, 17, 19, 26, 30, 20, 15, 21, 11, 8, 8, 19, 5, 8, 8, 11,
            11, 8, 3, 9, 5, 4, 7, 3, 6, 3, 5, 4, 5, 6
    };
    // The same counts in the alphabetical order of the Turkish sura names (the order of the
    // "harf sırası" list): Abese, Âdiyât, Ahkâf, Ahzâb, A'lâ, Alak, Âl-i İmrân, ... Zuhruf, Zümer.
    static int[] ayetNoHarfSirali = {
            42, 11, 35, 73, 19, 19, 200, 69, 206, 3, 286, 20, 8, 22, 37, 28, 11, 11, 59, 165,
            112, 75, 45, 7, 30, 5, 29, 5, 77, 54, 26, 78, 29, 52, 24, 99, 18, 123, 9, 52,
            4, 19, 31, 25, 8, 111, 5, 45, 6, 52, 55, 11, 88, 110, 3, 40, 4, 21, 34, 120,
            7, 44, 98, 38, 36, 22, 56, 30, 85, 118, 13, 11, 50, 20, 128, 6, 3, 46, 40, 62,
            93, 176, 28, 64, 43, 78, 60, 88, 14, 182, 54, 30, 15, 227, 53, 135, 12, 12, 17, 5,
            18, 8, 29, 129, 8, 49, 96, 83, 109, 111, 60, 8, 89, 75
    };

    // Book byte encoding of the letters outside ASCII (textFuncs.toTurkce maps them back). Lower
    // and upper forms sit side by side; ı and İ pair with the ASCII I and i.
    static final String KUCUK_HARFLER = "çğışöüâîûêôà";
    static final String BUYUK_HARFLER = "ÇĞİŞÖÜÂÎÛÊÔÀ";
    static final byte[] KUCUK_HARF_BYTE = {16, 18, 20, 22, 24, 26, 1, 3, 5, 7, 11, 14};
    static final byte[] BUYUK_HARF_BYTE = {17, 19, 21, 23, 25, 27, 2, 4, 6, 8, 12, 15};

    /**
     * Book byte of the upper-case form of a search letter. With africike (Turkish casing) i
     * becomes İ, otherwise I.
     */
    static byte toUpper(char harf, boolean africike) {
        if (harf == 'i')
            return africike ? BUYUK_HARF_BYTE[2] : (byte) 'I';
        if (harf == 'ı')
            return (byte) 'I';
        if (harf >= 'a' && harf <= 'z')
            return (byte) (harf - 32);
        int i = KUCUK_HARFLER.indexOf(harf);
        if (i < 0)
            i = BUYUK_HARFLER.indexOf(harf);
        if (i >= 0)
            return BUYUK_HARF_BYTE[i];
        return (byte) harf;
    }

    /**
     * Book byte of the lower-case form of a search letter; I and İ both give i.
     */
    static byte toLower(char harf) {
        if (harf == 'İ')
            return (byte) 'i';
        if (harf >= 'A' && harf <= 'Z')
            return (byte) (harf + 32);
        int i = BUYUK_HARFLER.indexOf(harf);
        if (i < 0)
            i = KUCUK_HARFLER.indexOf(harf);
        if (i >= 0)
            return KUCUK_HARF_BYTE[i];
        return (byte) harf;
    }

    /**
     * The circumflexed ("takke") variant of a letter and back, lower case: a/â, e/ê, i/ı/î,
     * o/ô, u/û, g/ğ; other letters are plain toLower.
     */
    static byte takkeToLower(char harf) {
        switch (harf) {
            case 'a':
            case 'A':
                return toLower('â');
            case 'e':
            case 'E':
                return toLower('ê');
            case 'i':
            case 'ı':
            case 'I':
            case 'İ':
                return toLower('î');
            case 'o':
            case 'O':
                return toLower('ô');
            case 'u':
            case 'U':
                return toLower('û');
            case 'g':
            case 'G':
                return toLower('ğ');
            case 'â':
            case 'Â':
                return toLower('a');
            case 'ê':
            case 'Ê':
                return toLower('e');
            case 'î':
            case 'Î':
                return toLower('i');
            case 'ô':
            case 'Ô':
                return toLower('o');
            case 'û':
            case 'Û':
                return toLower('u');
            case 'ğ':
            case 'Ğ':
                return toLower('g');
            default:
                return toLower(harf);
        }
    }

    /**
     * Upper-case counterpart of takkeToLower.
     */
    static byte takkeToUpper(char harf) {
        return toUpper(harfDon(takkeToLower(harf)), true);
    }

    /**
     * Second variant for a: a and â give à, and à gives a; other letters as takkeToLower.
     */
    static byte takkeToLowerOzelA(char harf) {
        switch (harf) {
            case 'a':
            case 'A':
            case 'â':
            case 'Â':
                return toLower('à');
            case 'à':
            case 'À':
                return toLower('a');
            default:
                return takkeToLower(harf);
        }
    }

    /**
     * Upper-case counterpart of takkeToLowerOzelA.
     */
    static byte takkeToUpperOzelA(char harf) {
        return toUpper(harfDon(takkeToLowerOzelA(harf)), true);
    }

    // The letter a lower-case book byte stands for.
    private static char harfDon(byte b) {
        for (int i = 0; i < KUCUK_HARF_BYTE.length; i++) {
            if (KUCUK_HARF_BYTE[i] == b)
                return KUCUK_HARFLER.charAt(i);
        }
        return (char) b;
    }

    // Colour palette, 24-bit RGB without alpha (OkumaBaseActivity.indToColor/colorToInd). Day
    // text 0 on background 10, night text 2 or 8 on background 0; 8 is also the footnote colour,
    // 12/17 the Arabic text and 3/13 the vowel marks by day/night.
    static int[] renkRGB = {
            0x000000, 0x404040, 0xFFFFFF, 0xC00000, 0x008000,
            0x0000C0, 0x800080, 0xA05000, 0x808080, 0xFFFF00,
            0xFFF8E7, 0xE0E0E0, 0x000060, 0xFF8080, 0x00C0C0,
            0xFFA500, 0x90EE90, 0xE0E0FF
    };

    /**
     * Converts a year to the year of the other calendar that holds most of its days, which is the
     * one running on its middle day; so each pair converts the same way in both directions.
     * Hijri years follow the arithmetic calendar that begins on 16 July 622 (Julian). A Rumi
     * (Ottoman fiscal) year began on 1 March (Julian) of the Gregorian year rumi + 584, and from
     * 1334 (1918) on 1 January. Examples: Hijri 1256, Rumi 1256 and 1840 go together, as do
     * Hijri 1338, Rumi 1336 and 1920, and Hijri 1445, Rumi 1440 and 2024.
     */
    public static int tarihCevir(int yil, TarihCevirType tip) {
        switch (tip) {
            case HICRI_MILADI:
                return (int) miladiYil(ortaGun(hicriBasi(yil), hicriBasi(yil + 1L)));
            case HICRI_RUMI:
                return (int) rumiYil(ortaGun(hicriBasi(yil), hicriBasi(yil + 1L)));
            case RUMI_MILADI:
                return (int) miladiYil(ortaGun(rumiBasi(yil), rumiBasi(yil + 1L)));
            case RUMI_HICRI:
                return (int) hicriYil(ortaGun(rumiBasi(yil), rumiBasi(yil + 1L)));
            case MILADI_HICRI:
                return (int) hicriYil(ortaGun(miladiBasi(yil), miladiBasi(yil + 1L)));
            case MILADI_RUMI:
                return (int) rumiYil(ortaGun(miladiBasi(yil), miladiBasi(yil + 1L)));
            default:
                return yil;
        }
    }

    private static long ortaGun(long basGun, long sonrakiBasGun) {
        return (basGun + sonrakiBasGun) / 2;
    }

    // First days of the years as Julian day numbers.
    private static long hicriBasi(long hicri) {
        return 1948440L + (hicri - 1) * 354 + (3 + 11 * hicri) / 30;
    }

    private static long miladiBasi(long miladi) {
        long y = miladi - 1;
        return 1721426L + 365 * y + y / 4 - y / 100 + y / 400;
    }

    private static long rumiBasi(long rumi) {
        if (rumi >= 1334) return miladiBasi(rumi + 584);
        // 1 March of the Julian calendar: its 1 January plus 59 days, 60 in a leap year.
        long y = rumi + 583;
        return 1721424L + 365 * y + y / 4 + 59 + ((y + 1) % 4 == 0 ? 1 : 0);
    }

    private static long hicriYil(long gun) {
        long h = (gun - 1948440L) * 30 / 10631 + 1;
        while (hicriBasi(h + 1) <= gun) h++;
        while (hicriBasi(h) > gun) h--;
        return h;
    }

    private static long miladiYil(long gun) {
        long g = (gun - 1721426L) * 400 / 146097 + 1;
        while (miladiBasi(g + 1) <= gun) g++;
        while (miladiBasi(g) > gun) g--;
        return g;
    }

    private static long rumiYil(long gun) {
        long r = miladiYil(gun) - 584;
        if (rumiBasi(r) > gun) r--;
        return r;
    }

    /**
     * Free space on the storage holding path, as text such as "1.5 GB".
     */
    static String FreeMemory(String path) {
        StatFs statFs = new StatFs(path);
        return boyutYaz(statFs.getAvailableBytes());
    }

    /**
     * Total size of the storage holding path, as text such as "32.0 GB".
     */
    static String TotalMemory(String path) {
        StatFs statFs = new StatFs(path);
        return boyutYaz(statFs.getTotalBytes());
    }

    private static String boyutYaz(long bytes) {
        double mb = bytes / (1024.0 * 1024.0);
        if (mb >= 1024)
            return String.format(Locale.US, "%.1f GB", mb / 1024);
        return String.format(Locale.US, "%.0f MB", mb);
    }

    /**
     * Whether a book is stored in two pieces (<name>1 and <name>2). None of the catalogue's books
     * is that large.
     */
    static boolean dosyaBuyukMu(String fileName) {
        return false;
    }

    /**
     * Whether a big book has a third piece (<name>3). None of the catalogue's books is that large.
     */
    static boolean dosyaCokBuyukMu(String fileName) {
        return false;
    }

    /**
     * True when the Google Play services package is installed on the device.
     */
    public static boolean isGoogleServicesAvailable(AppCompatActivity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Base address of the first download mirror for the audio zips. Its own address is not known
    // to the code, so it starts as the address the second mirror uses; it can be changed (for
    // example to a local server) and the change applies to the next look-up.
    public static String sedonaAdres = "https://archive.org/download/ralvinor_zip/";

    // Audio zip file name -> download address on the first mirror (sedonaAdres + path).
    static HashMap<String, String> sedonaHashMap = new HashMap<String, String>() {
        @Override
        public String get(Object key) {
            String yol = super.get(key);
            return yol == null ? null : sedonaAdres + yol;
        }
    };

    static {
        // Each voiced book has fewer than 100 pages, so its audio is one zip, <name>0.zip.
        for (String kitap : new String[]{"enstaffmoses", "enwords", "enflashes"})
            sedonaHashMap.put(kitap + "0.zip", kitap + "0.zip");
    }
}
