/*
 * Callback contract through which a dialog reports dismissal; SplashActivity finishes in response.
 */
package com.ralvinor.okumaeng;

public interface SplashComm {
    void dialogDismissed();
}
