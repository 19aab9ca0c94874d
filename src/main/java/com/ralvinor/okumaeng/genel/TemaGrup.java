/*
 * Three theme groups, each with a fixed integer value from 0 to 2 returned by getVal.
 */
package com.ralvinor.okumaeng.genel;

public enum TemaGrup
{
    LATIN_TEMA(0),
    EVRAD_TEMA(1),
    OSM_ARB_TEMA(2);

    private final int val;
    TemaGrup(int val)
    {
        this.val=val;
    }
    public int getVal() {
        return val;
    }
}
