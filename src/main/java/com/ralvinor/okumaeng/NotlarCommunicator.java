/*
 * Callbacks the host activity provides; NotlarKitaptaFragment casts its activity to this type and
 * calls both notSecildi forms.
 */
package com.ralvinor.okumaeng;

import com.ralvinor.okumaeng.genel.Notlar;

public interface NotlarCommunicator {
    void notSecildi(int showTuru, String fName, String kName, int kitapBoyamaBas);

    void notSecildi(Notlar notlar);

    void notlariGuncelle(String notAlias, String notMetin, Notlar notlar);

    void notlarinHepsiniYenile();
}
