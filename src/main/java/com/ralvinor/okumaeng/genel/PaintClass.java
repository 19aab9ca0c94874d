/*
 * Wraps an anti-aliased Paint set up with the given typeface, size and colour, together with a few
 * font metrics read from it once at construction.
 */
package com.ralvinor.okumaeng.genel;

import android.graphics.Paint;
import android.graphics.Typeface;

public class PaintClass
{
    public Paint paint;
    public float[] fontArray;
    public float ascent;
    int paintNo;
    public int fontSpacing;
    public PaintClass(int no, Typeface typeface, float fontSize, int color)
    {
        paintNo=no;
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(fontSize);
        paint.setColor(color);
        // Truncated to int; LinesTypeListe compares it with the line's satirGenisligiSade to
        // centre smaller fonts vertically.
        fontSpacing=(int)paint.getFontSpacing();

        // Paint.ascent() is negative above the baseline, so it is negated to give a positive
        // height.
        ascent=paint.ascent() * -1;
    }

}
