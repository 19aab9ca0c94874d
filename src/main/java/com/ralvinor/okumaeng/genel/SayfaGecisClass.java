/*
 * Holds one page-switch entry: page index, file name and book name, plus a shortened book name for
 * display and two flags that start false.
 */
package com.ralvinor.okumaeng.genel;

import com.ralvinor.okumaeng.statikler;

public class SayfaGecisClass
{
    public int pIndx;
    public String fName;
    public String kName;
    public String gorunenKName;
    public boolean aktifMi;
    public boolean programSekmesiMi;

    /**
     * Parameter order is book name then file name, stored in kName and fName.
     */
    public SayfaGecisClass(int pIndx, String kitapAdi, String dosyaAdi)
    {
        this.kName=kitapAdi;
        this.fName=dosyaAdi;
        this.pIndx=pIndx;
        this.gorunenKName= statikler.kitapNameKisalt(kitapAdi);
    }
}
