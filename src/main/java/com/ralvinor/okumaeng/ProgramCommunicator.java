/*
 * Declares a single callback, kitaplarDegisti, taking one String argument.
 */
package com.ralvinor.okumaeng;

public interface ProgramCommunicator {
    void kitaplarDegisti(String string);
}
