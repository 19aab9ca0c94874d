package com.ralvinor.okumaeng.alerts;

/**
 * Result of AlertDersNotTanzim: the re-ordered table, or null.
 */
public interface DersNotTanzimComm {
    void tamamlandi(String[][] data0);
}
