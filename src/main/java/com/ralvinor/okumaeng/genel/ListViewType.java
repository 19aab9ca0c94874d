/*
 * Row data for a list of marks: stores its constructor values as they are and derives kitap_sh as
 * kName + " - " + shNo, for example "X" and "12" give "X - 12".
 */
package com.ralvinor.okumaeng.genel;

public class ListViewType
{
    public String kitap_sh;
    public int grupNo;
    public String grupAdi;
    public String isaretIsmi;
    public String kName;
    public String shNo;
    public String fileName;
    public String indexAdi;
    public int indxNo;
    public String isaretNickName;
    public String tarih;


    public ListViewType(String isaretIsmi, String tarih, String kName,String shNo,String fileName,
                        String indexAdi, String grupAdi,int grupNo,int indxNo,
                        String isaretNickName)
    {
        this.isaretIsmi = isaretIsmi;
        this.kName = kName;
        this.shNo = shNo;
        this.kitap_sh=kName+" - "+shNo;
        this.grupAdi=grupAdi;
        this.tarih=tarih;
        this.grupNo=grupNo;
        this.indexAdi=indexAdi;
        this.indxNo=indxNo;
        this.isaretNickName=isaretNickName;
        this.fileName=fileName;
    }
}
