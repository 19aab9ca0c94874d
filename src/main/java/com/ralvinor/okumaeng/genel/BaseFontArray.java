package com.ralvinor.okumaeng.genel;

import android.graphics.Typeface;

/**
 * Cached character widths of one font at one size, one table per Typeface style. The tables are
 * set by the caller.
 */
public class BaseFontArray
{
    public int fontNo;
    public int fontSize;
    public float[] fontNormal;
    public float[] fontBold;
    public float[] fontItalic;
    public float[] fontBoldItalic;
    public BaseFontArray(int fontSize)
    {
        this.fontSize = fontSize;
    }
    public BaseFontArray(int fontNo, int fontSize)
    {
        this.fontNo = fontNo;
        this.fontSize = fontSize;
    }
    public float[] getArray(int style)
    {
        switch (style)
        {
            case Typeface.BOLD:
                return fontBold;
            case Typeface.ITALIC:
                return fontItalic;
            case Typeface.BOLD_ITALIC:
                return fontBoldItalic;
            default:
                return fontNormal;
        }
    }
}
