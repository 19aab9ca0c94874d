package com.ralvinor.okumaeng.genel;

/**
 * Horizontal pixel span of a footnote marker on a line.
 */
public class HasiyeType
{
    public int hasiyeBasX;
    public int hasiyeSonX;
    public HasiyeType(int hasiyeBasX, int hasiyeSonX)
    {
        this.hasiyeBasX = hasiyeBasX;
        this.hasiyeSonX = hasiyeSonX;
    }
}
