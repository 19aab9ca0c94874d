package com.ralvinor.okumaeng;

/**
 * Results of the shelf arranging dialogs: the new shelf order, or the new book order inside one
 * shelf.
 */
public interface KitaplikTanzimComm {
    void kitaplikSiralamaDegistir(String rafKey);
    void kitaplikRafIciSiralamaDegistir(String[] siraliKitaplar, int kitaplikListeNo);
}
