/*
 * Declares the calls that an implementing object must provide; it has no logic, so all behaviour
 * lives in the implementer. The methods pass titles, paths, booleans and integer indices, and one
 * passes a CheckBox. Three of them return values: menuOlustur and kitapKNamesCek return String
 * arrays, and imagesCek turns an array of names into an int array.
 */
package com.ralvinor.okumaeng;

import android.widget.CheckBox;

public interface Communicator {
    void kitapSecildi(String title, int i, String path);
    String[] menuOlustur(int menuNo, int siraNo);
    void uzunMenuOlustur(String[] sure_isim, int selectedContent, String kitapismi);
    void cikisYap();
    void silinenKitabinSonIslemleri(String kitapismi);
    void favoriKitapEkleIstegi();
    void actionBaraGeriEkle(boolean b);
    void programBilgiVer(String pismi);
    void programSecildi(String programi, int selectedContent);
    void programOkunduDialogCalistir(String programi);
    void elleOkunduDegistir(String tur, CheckBox checkbox_chapter, boolean value);
    void programBaslamadiDialogCalistir(String programi);
    void programBitmisDialogCalistir(String programi);
    void programEkleIstegi(String programi);
    void favoriKitapEkle(String s);
    void kisayolEkle(int kitap_no, int selectedContent);
    int[] imagesCek(String[] iconNames);
    String[] kitapKNamesCek(int value);
    void respond(int id, boolean reload);
}
