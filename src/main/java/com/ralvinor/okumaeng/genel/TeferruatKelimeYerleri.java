/*
 * Holds a start and end offset pair for a word position.
 */
package com.ralvinor.okumaeng.genel;

public class TeferruatKelimeYerleri
{
    public int offset;
    public int offsetSon;
    public TeferruatKelimeYerleri(int offset,int offsetSon)
    {
        this.offset=offset;
        this.offsetSon=offsetSon;
    }
}
