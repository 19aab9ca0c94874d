package com.ralvinor.okumaeng;

/**
 * Declares download callbacks, with listeTesbit overloaded for no argument, a String or an int.
 */
public interface DownloadComm {
    void downloadIndirDoldur();
    void downloadSilDoldur();
    void listeTesbit();
    boolean listeTesbit(String indirilen);
    boolean listeTesbit(int turu);
}
