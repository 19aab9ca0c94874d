package com.ralvinor.okumaeng;

import com.ralvinor.okumaeng.genel.WordType;

/**
 * The word pressed for a dictionary look-up: its byte range, line and word number, the box to
 * paint and the text to look up.
 */
public class LugatBas
{
    public int lugatBasPindx;
    public int lugatSonPindx;
    public int lugat_satir_no;
    public int lugat_kelime_no;
    public int lugatBoyaBasSatirNo;
    public int lugatBoyaSonSatirNo;
    public int lugat_boyama_x1;
    public int lugat_boyama_y1;
    public int lugat_boyama_x2;
    public int lugat_boyama_y2;
    public String lugat_boyama_kelime;
    public boolean latinMi;
    public boolean lugatiBoya;
    public WordType wrd;

    public LugatBas()
    {
        hepsiniSifirla();
    }

    public void hepsiniSifirla()
    {
        lugatBasPindx = 0;
        lugatSonPindx = 0;
        lugat_satir_no = 0;
        lugat_kelime_no = 0;
        lugatBoyaBasSatirNo = 0;
        lugatBoyaSonSatirNo = 0;
        lugat_boyama_x1 = 0;
        lugat_boyama_y1 = 0;
        lugat_boyama_x2 = 0;
        lugat_boyama_y2 = 0;
        lugat_boyama_kelime = "";
        latinMi = false;
        lugatiBoya = false;
        wrd = null;
    }
}
