package com.ralvinor.okumaeng;

/**
 * Options and position of the all-books search while the reading screen steps through its hits.
 * The values come in through Intent extras; KitapSecMainActivity keeps its own copy of the options
 * (aramaVars) and hands them over the same way.
 */
public class KulliAramaVars
{
    // result rows of the search, each "bookName(count)"
    public static String[] kulliSonuclari;
    public static String kulliAramaKelime;
    // row of kulliSonuclari being read, and hit number inside that book
    public static int kulliKitapSira;
    public static int kulliTeferruatSira;
    public static int kulliLatinArabOsmMi;
    public static boolean aramaKitaptaMiYapildi;
    public static boolean takkeChecked1 = true;
    public static boolean kesmeChecked1 = true;
    public static boolean sertSessizChecked1 = true;
    public static boolean benzerHarfChecked1 = true;
    public static boolean tamKelimeChecked1;
    public static boolean boslukChecked1 = true;
    public static boolean kelimeBasChecked1;
    public static boolean paragrafAramaVar1;
    public static boolean herhangiBirKelime1;
}
