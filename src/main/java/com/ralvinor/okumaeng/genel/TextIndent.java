/*
 * The four alignments that lineSonIslemler switches on when placing a line's words.
 */
package com.ralvinor.okumaeng.genel;

public enum TextIndent
{
    LEFT,
    CENTER,
    RIGHT,
    JUSTIFY
}
