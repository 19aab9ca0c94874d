package com.ralvinor.okumaeng;

/**
 * Script of a word or line: Latin letters, Arabic, or Ottoman (Arabic script in the Ottoman fonts).
 */
public enum LatArabOsm
{
    latin,
    arab,
    osmanlica
}
