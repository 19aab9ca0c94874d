package com.ralvinor.okumaeng.genel;

/**
 * A selected byte range of the page. The no-argument form selects nothing.
 */
public class CumleSec
{
    public int cumleBasiSec;
    public int cumleSonuSec;
    public boolean altDashedCizgi;
    public CumleSec()
    {
    }
    public CumleSec(int cumleBasiSec, int cumleSonuSec, boolean altDashedCizgi)
    {
        this.cumleBasiSec = cumleBasiSec;
        this.cumleSonuSec = cumleSonuSec;
        this.altDashedCizgi = altDashedCizgi;
    }
    public boolean secimVar()
    {
        return cumleSonuSec > cumleBasiSec;
    }
}
