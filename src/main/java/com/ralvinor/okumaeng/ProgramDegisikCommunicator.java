/*
 * Callbacks that the hosting activity implements so program dialogs can report choices and
 * dismissal.
 */
package com.ralvinor.okumaeng;

public interface ProgramDegisikCommunicator {
    void dialogDismissed();
    void prgProgramdakiYeriAc(String programAdi);
    void prgDirekKalinanYeriAc(String programAdi);
    void prgProgramRafOlustur();
    void programSecildi(String programName, int actionNo);

}
