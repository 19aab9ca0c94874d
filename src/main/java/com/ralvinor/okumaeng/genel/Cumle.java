package com.ralvinor.okumaeng.genel;

/**
 * Byte range around the current search hit; the next search goes on from cumleSonuSearch.
 */
public class Cumle
{
    public static int cumleBasiSearch;
    public static int cumleSonuSearch;
    static int initNo;

    // 1 in dictionary mode, 3 otherwise
    public static void init(int no)
    {
        initNo = no;
    }
}
