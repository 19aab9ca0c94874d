package com.ralvinor.okumaeng;

/**
 * Text helpers between book bytes and displayed text.
 *
 * Latin-script books store one character per byte: ASCII as itself, the letters listed in
 * statikler.KUCUK_HARFLER/BUYUK_HARFLER in bytes below 32 (the same bytes the search builds with
 * statikler.toLower/toUpper), and the layout markers '<', '|' and 0x1D-0x1F, which take no room
 * on the page and become a zero-width space (one character per byte is kept, so text positions
 * still match byte positions).
 *
 * Arabic-script text arrives as chars byte+256 in the private encoding of the Nur fonts. That
 * encoding is not part of this code: the Nur-font helpers pass text through unchanged, and
 * nurFontToUnicode only turns each such char back into the byte it came from.
 */
public class textFuncs {

    private static final char SIFIR_GENISLIK = '\u200B';

    /**
     * The character a Latin book byte stands for.
     */
    static char toTurkce(byte b) {
        if (b == '<' || b == '|' || (b >= 0x1D && b <= 0x1F))
            return SIFIR_GENISLIK;
        for (int i = 0; i < statikler.KUCUK_HARF_BYTE.length; i++) {
            if (statikler.KUCUK_HARF_BYTE[i] == b)
                return statikler.KUCUK_HARFLER.charAt(i);
            if (statikler.BUYUK_HARF_BYTE[i] == b)
                return statikler.BUYUK_HARFLER.charAt(i);
        }
        return (char) (b & 0xFF);
    }

    // No book of the following languages ships; their bytes are read with the same Latin table.

    static char toRussian(byte b) {
        return toTurkce(b);
    }

    static char toAlmanca(byte b) {
        return toTurkce(b);
    }

    static char toIspanyolca(byte b) {
        return toTurkce(b);
    }

    static char toKazak(byte b) {
        return toTurkce(b);
    }

    static char toTacik(byte b) {
        return toTurkce(b);
    }

    static char toLatOzbekce(byte b) {
        return toTurkce(b);
    }

    static char toTurkmence(byte b) {
        return toTurkce(b);
    }

    static char toHollandaca(byte b) {
        return toTurkce(b);
    }

    static char toBosnakca(byte b) {
        return toTurkce(b);
    }

    static char toYunanca(byte b) {
        return toTurkce(b);
    }

    static String arabiShapedDon(StringBuilder yazi) {
        return yazi.toString();
    }

    static String arabiShapedByteDon(StringBuilder yazi, boolean ayir) {
        return yazi.toString();
    }

    static String arabiShapedByteDonArapcaArama(StringBuilder yazi) {
        return yazi.toString();
    }

    /**
     * Chars byte+256 (256..383 for bytes 0..127) become the byte's own character; the others
     * (128..255 for the negative bytes, and ordinary text) stay as they are.
     */
    static String nurFontToUnicode(String yazi) {
        StringBuilder sb = new StringBuilder(yazi.length());
        for (int i = 0; i < yazi.length(); i++) {
            char c = yazi.charAt(i);
            sb.append(c >= 256 && c < 384 ? (char) (c - 256) : c);
        }
        return sb.toString();
    }

    static String nurFontToUnicode(String yazi, boolean harekeli) {
        return nurFontToUnicode(yazi);
    }

    static String nurFontToAutoUnicode(String yazi) {
        return nurFontToUnicode(yazi);
    }

    static String nurFontToAutoUnicode(String yazi, boolean harekeli) {
        return nurFontToUnicode(yazi);
    }

    static String unicodeToNurFontStr(String yazi) {
        return yazi;
    }

    static String nesihAyari(String yazi, boolean osmanlica) {
        return yazi;
    }

    static String rikaAyari(String yazi) {
        return yazi;
    }

    /**
     * The stand-alone form of a letter, for the search keyboard buttons.
     */
    static String mustakilVer(char harf) {
        return String.valueOf(harf);
    }

    /**
     * The key of the dictionary file that holds words starting with harf: the letter itself,
     * lower-cased so that both cases find the same file.
     */
    static String istimalHarfBul(char harf, boolean arabiMi) {
        return String.valueOf(Character.toLowerCase(harf));
    }
}
