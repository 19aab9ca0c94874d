package com.ralvinor.okumaeng.genel;

/**
 * A word found on the page: its line number and line, its word number and the word.
 */
public class LineWordNo
{
    public int lineNo;
    public LinesType satir;
    public int wordNo;
    public WordType wrd;
    public LineWordNo(int lineNo, LinesType satir, int wordNo, WordType wrd)
    {
        this.lineNo = lineNo;
        this.satir = satir;
        this.wordNo = wordNo;
        this.wrd = wrd;
    }
}
