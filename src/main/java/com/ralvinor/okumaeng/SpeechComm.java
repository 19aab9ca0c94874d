/*
 * Single-method callback contract for passing a search word to an implementer.
 */
package com.ralvinor.okumaeng;

public interface SpeechComm{
    void speechAranacakKelime(String aranacakKelime);
}
