/*
 * Measures on-screen widths of words drawn with Android paints and stores the results on a
 * per-word record. wordTextEkle is called first: it derives the trimmed and mark-stripped text
 * forms from the raw word. wordLenYerlestir then measures those texts with the view's paint for
 * this word. The static measuring helpers share a per-paint width cache (fontArray), where a slot
 * value of 0 means the width has not been measured yet. paintNoAta sets the paint index that
 * wordLenYerlestir uses.
 */
package com.ralvinor.okumaeng.genel;

import com.ralvinor.okumaeng.KitapSayfaActivityNew;
import com.ralvinor.okumaeng.LatArabOsm;

public class WordType {
    public int p_indxBas;
    public int p_indxSon;
    public boolean latinMi;
    public LatArabOsm latArabOsm;
    public int draw_x;
    /**
     * wordLen is measured from wordText with line breaks turned into spaces, and wordTrimmedLen
     * from trimmedWordText; both are filled by wordLenYerlestir.
     */
    public int wordLen;
    public int wordTrimmedLen;
    /**
     * Set only when wordLenYerlestir meets a brace or marker case; otherwise it keeps its previous
     * value.
     */
    public int hasiyeBasSonWordLen;
    public int ustY;
    public String arabiHarekesizTrimmedWordText;
    public String tabsizTrimmedWordText;
    public String trimmedWordText;
    public String wordText;
    public PaintClass paintClass;
    /**
     * paintNoVirtual keeps the index exactly as passed to paintNoAta, while paintNoReal is the
     * index used to pick a paint, with 10 mapped to 0.
     */
    int paintNoVirtual;
    public int paintNoReal;
    // drops the vowel-mark characters, keeping the listed exceptions
    String harekesizDon(String s) {
        // Characters are kept in their original order; everything in 0xc864..0xcb20 is dropped
        // except 0xc86f, 0xc870 and 0xc896..0xc8a5.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '\uc864' || s.charAt(i) > '\ucb20'
                    || s.charAt(i) == '\uc86f' || s.charAt(i) == '\uc870'
                    || (s.charAt(i) >= '\uc896' && s.charAt(i)<= '\uc8a5') )
                sb.append(s.charAt(i));
        }
        return sb.toString();
    }
    /**
     * latinMi must be set before this call, because it changes which space rules apply and whether
     * the stripped Arabic form is built.
     */
    public void wordTextEkle(String s) {
        tabsizTrimmedWordText = s.trim();
        this.wordText = s;
        // The first matching rule wins, so leading spaces take priority over trailing ones. For
        // example, "ab    " (four trailing spaces) becomes "ab   ", while "  ab   " keeps its two
        // leading spaces and loses the trailing ones.
        if(this.wordText.startsWith("   "))
            trimmedWordText = "   " + s.trim();
        else if(this.wordText.startsWith("  "))
            trimmedWordText =  "  " + s.trim();
        else if(latinMi  && this.wordText.startsWith(" "))
            trimmedWordText =  " " + s.trim();
        else if(this.wordText.endsWith("    "))
            trimmedWordText =  s.trim() + "   ";
        else if(this.wordText.endsWith("   "))
            trimmedWordText =  s.trim() + "   ";
        else if(this.wordText.endsWith("  "))
            trimmedWordText =  s.trim() + "  ";
        else if(!latinMi && (this.wordText.endsWith(" \n") || this.wordText.endsWith( " \r")))
            trimmedWordText =  s.trim() + " ";
        else
            trimmedWordText =  s.trim();
        // For Latin words arabiHarekesizTrimmedWordText is not touched and may hold an older
        // value.
        if (!latinMi)
            arabiHarekesizTrimmedWordText = harekesizDon(trimmedWordText);
    }
    /**
     * Sums the width of each character from start up to end, with end clamped to the text length.
     * With kucukPaintMi false the cached widths are used at their stored size and no scaling is
     * applied.
     */
    public static int textMeasureNewArab(String text, int start, int end, PaintClass paintClass, boolean kucukPaintMi, int pref) {
        float result = 0;
        int len = text.length();
        if (end > len) end = len;
        int startChar ;
        for (startChar = start; startChar < end; startChar++)
            result += textMeasureNewArabSingleChar(text.charAt(startChar), paintClass, kucukPaintMi, pref);
        // Example: a cached total of 40 at pref 20, drawn at text size 30, gives 40 × 30 / 20 =
        // 60.
        if(kucukPaintMi) // widths were cached at the reference size, scale them to the current one
            result = result * (paintClass.paint.getTextSize() / pref);
        return Math.round(result);
    }
    static double textMeasureNewArabSingleChar(char ch, PaintClass paintClass, boolean kucukPaintMi, int pref) {
        float result;
        int charIndx;
        if (ch >= 0xc864 && ch <= 0xc8a5)           // marks take no width
            return 0;
        if(paintClass.fontArray==null) {
            result = paintClass.paint.measureText(String.valueOf(ch));
        }
        else {
            charIndx = tradoArrayCharIndxConvers(ch);
            // Slots beyond the cache, and unmapped characters (slot 0), are measured every time
            // and never stored.
            if(charIndx< paintClass.fontArray.length && (charIndx != 0 || ch == 0)) {
                // A stored 0 means not yet measured, so a character that really measures 0 wide is
                // measured again on every call. An entry keeps whatever size it was first measured
                // at.
                if(paintClass.fontArray[charIndx]== 0) {
                    if(kucukPaintMi) {  // measure at the reference size
                        float textSizeVirtual=paintClass.paint.getTextSize();
                        // The caller's text size is restored right after measuring, so the paint
                        // is left as it was found.
                        paintClass.paint.setTextSize(pref);
                        paintClass.fontArray[charIndx] = paintClass.paint.measureText(String.valueOf(ch));
                        paintClass.paint.setTextSize(textSizeVirtual);
                    }
                    else {
                        paintClass.fontArray[charIndx] = paintClass.paint.measureText(String.valueOf(ch));
                    }
                }
                result = paintClass.fontArray[charIndx];
            }
            else {
                result = paintClass.paint.measureText(String.valueOf(ch));
            }
        }
        return result;
    }
    static int arabTextMeasure2(String text, int start, int end, PaintClass paintClass, boolean kucukPaintMi, int pref) {
        return textMeasureNewArab(text, start, end, paintClass, kucukPaintMi, pref);
    }
    public static int arabTextMeasure2(String s, PaintClass paintClass, boolean kucukPaintMi, int pref) {
        return arabTextMeasure2(s, 0, s.length(), paintClass, kucukPaintMi, pref);
    }
    public static int textMeasureNew(String text, PaintClass p, int pref) {
        return textMeasureNew(text, 0, text.length(), p, pref);
    }
    /**
     * Cached entries hold widths at the reference size pref. Characters past the cache are
     * measured at the current size and converted to pref, so the caller's final scaling treats
     * both kinds alike.
     */
    static double textMeasureNewSingleChar(char ch, PaintClass paintClass, int pref) {
        if (paintClass.fontArray == null) {
            return 0;
        }
        float result;
        if(ch < paintClass.fontArray.length) {
            if(paintClass.fontArray[ch]== 0) {  // cache the width measured at the reference size
                float textSizeVirtual=paintClass.paint.getTextSize();
                paintClass.paint.setTextSize(pref);
                paintClass.fontArray[ch] = paintClass.paint.measureText(String.valueOf(ch));
                paintClass.paint.setTextSize(textSizeVirtual);
            }
            result = paintClass.fontArray[ch];
        }
        else
            result = paintClass.paint.measureText(String.valueOf(ch)) * pref / paintClass.paint.getTextSize();
        return result;
    }
    public static int textMeasureNew(String text, int start, int end, PaintClass paintClass, int pref) {
        int len = text.length();
        if (end > len) end = len;
        int i;
        // Without a cache the whole range is measured in one call at the current size, and no pref
        // scaling applies.
        if(paintClass.fontArray == null){
            return Math.round(paintClass.paint.measureText(text, start, end));
        }
        float result = 0;
        for (i = start; i < end; i++)
            result += textMeasureNewSingleChar(text.charAt(i), paintClass, pref);
        // Example: cached widths summing to 50 at pref 20, with current size 10, give 50 × 10 / 20
        // = 25.
        return Math.round(result * (paintClass.paint.getTextSize() / pref));
    }
    public void wordLenYerlestir(KitapSayfaActivityNew.SampleView sv) {
        String wordTex = wordText;
        // Line breaks are replaced by spaces only for the wordLen measure; trimmedWordText is
        // measured as stored.
        if (wordTex.contains("\n")) wordTex = wordTex.replaceAll("\n", " ");
        if (wordTex.contains("\r")) wordTex = wordTex.replaceAll("\r", " ");
        if (latinMi) {
            paintClass = sv.latinPaints[paintNoReal];
            // The text size of the first Latin paint is the reference size for every Latin cache
            // entry.
            wordLen = textMeasureNew(wordTex, paintClass, (int) sv.latinPaints[0].paint.getTextSize());
            wordTrimmedLen = textMeasureNew(trimmedWordText, paintClass, (int) sv.latinPaints[0].paint.getTextSize());
            // In effect this runs whenever the word contains either brace. The measured part is
            // the text up to the first space, or the whole word if it has no space.
            if (wordTex.length() > 0 && wordTex.contains("{") || wordTex.contains("}") ) {
                int ilkBosIndx = wordTex.indexOf(" ");
                String haniyeBas = ilkBosIndx >= 0 ? wordTex.substring(0, ilkBosIndx) : wordTex;
                hasiyeBasSonWordLen = textMeasureNew(haniyeBas, paintClass, (int) sv.latinPaints[0].paint.getTextSize());
            }
        } else {
            // Both Arabic and Osmanlı widths use osmPaints[0]'s size as pref. Because kucukPaintMi
            // is false, pref does not change the result here.
            paintClass = latArabOsm == LatArabOsm.arab ? sv.arabPaints[paintNoReal] : sv.osmPaints[paintNoReal];
            wordLen = arabTextMeasure2(wordTex, paintClass, false, (int) sv.osmPaints[0].paint.getTextSize());
            wordTrimmedLen = arabTextMeasure2(trimmedWordText, paintClass, false, (int) sv.osmPaints[0].paint.getTextSize());
            // Only paints numbered 11 or 51 take this branch, and either marker character sets the
            // value to the full trimmed width.
            if (wordTex.length() > 0 && (paintClass.paintNo == 11 || paintClass.paintNo == 51)) {
                if (wordTex.contains("\uc85f")) {
                    hasiyeBasSonWordLen = wordTrimmedLen;
                } else if (wordTex.contains("\uc85d")) {
                    hasiyeBasSonWordLen = wordTrimmedLen;
                }
            }
        }
    }
    // maps a character to its slot in the font width cache, 0 when it has none
    static int tradoArrayCharIndxConvers(char input) {
        // Characters matching no listed range stay at 0; their widths are not cached in slot 0.
        int result = 0;
        // Branches are tested in order, so single values listed before an overlapping range win.
        // For example, 0xcb66 is matched as slot 494 before the 0xcb65..0xcc34 range is tested.
        // The lowest branch is an identity map: 'a' (97) goes to slot 97.
        if (input <= (char) 122)
            result = input;
        else if (input == 0x00ad)
            result = 123;
        else if (input == 0x0131)
            result = 124;
        else if (input == 0xc392 || input == 0xc393)
            result = input - 49941;
        else if (input == 0xc427 || input == 0xc428)
            result = input - 50088;
        else if (input >= 0xc739 && input <= 0xc8a5)
            result = input - 50872;
        else if (input == 0xcb66)
            result = 494;
        else if (input == 0xcb6a)
            result = 495;
        else if (input == 0xcb80)
            result = 496;
        else if (input == 0xcbfe)
            result = 497;
        else if (input == 0xcc0c)
            result = 498;
        else if (input >= 0xce1b && input <= 0xce20)
            result = input - 52264;
        else if (input >= 0xbfad && input <= 0xc077)
            result = input - 48564;
        else if (input >= 0xc395 && input <= 0xc3b2)
            result = input - 49361;
        else if (input >= 0xc42f && input <= 0xc671)
            result = input - 49485;
        else if (input >= 0xc972 && input <= 0xca35)
            result = input - 50253;
        else if (input >= 0xcb65 && input <= 0xcc34)
            result = input - 50556;
        else if (input >= 0xcf4d && input <= 0xd264)
            result = input - 51348;
        else if (input >= 0xd335 && input <= 0xd3ff)
            result = input - 51556;
        else if (input >= 0xd71d && input <= 0xd7e7)
            result = input - 52353;
        return result;
    }
    /**
     * The given value is kept as paintNoVirtual, and paintNoReal differs from it only when the
     * value is 10.
     */
    public void paintNoAta(int i) {
        paintNoVirtual = i;
        paintNoReal = i == 10 ? 0 : i;
    }
    public int paintNoVer() {
        return paintNoReal;
    }
}
