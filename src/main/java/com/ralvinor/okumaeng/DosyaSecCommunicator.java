/*
 * Reports either a finished selection, given as a path string or as a file plus its directory, or
 * a cancellation.
 */
package com.ralvinor.okumaeng;

import java.io.File;

public interface DosyaSecCommunicator   {
    void secimTamamlandi(String mSecilenDosya);
    void secimTamamlandi(File mSecilenDosya, File mSelectedDir);
    void dialogCancelEt();
}
