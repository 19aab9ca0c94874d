package com.ralvinor.okumaeng.genel;

/**
 * One word of a search. The byte rows hold the letter variants the search compares against
 * (lower/upper case and the takke variants); they are filled by the pre-processing from the text
 * given to setKelime. skip is the shift table of the search. The other fields hold where the word
 * was found.
 */
public class AramaKelimeType
{
    private String kelime;
    public byte[] ara_kelime1;
    public byte[] ara_kelime2;
    public byte[] ara_kelime_takke1;
    public byte[] ara_kelime_takke2;
    public byte[] ara_kelime_2takke1;
    public byte[] ara_kelime_2takke2;
    public int lenKelime;
    public int[] skip = new int[256];
    public int offSet;
    public int extraChar;
    public boolean bulundu;
    public boolean tmpBulundu;
    public int kelimeIndx;
    public int orj_sira;

    public String getKelime()
    {
        return kelime;
    }

    /**
     * The rows get one slot per character; the pre-processing may use fewer and sets lenKelime.
     */
    public void setKelime(String kelime)
    {
        this.kelime = kelime;
        lenKelime = kelime.length();
        ara_kelime1 = new byte[lenKelime];
        ara_kelime2 = new byte[lenKelime];
        ara_kelime_takke1 = new byte[lenKelime];
        ara_kelime_takke2 = new byte[lenKelime];
        ara_kelime_2takke1 = new byte[lenKelime];
        ara_kelime_2takke2 = new byte[lenKelime];
    }
}
