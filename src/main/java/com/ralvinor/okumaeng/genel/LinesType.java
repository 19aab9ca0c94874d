package com.ralvinor.okumaeng.genel;

import android.graphics.Bitmap;

import com.ralvinor.okumaeng.LatArabOsm;

import java.util.ArrayList;
import java.util.List;

/**
 * One laid-out line of a page. It covers the book bytes satirBasIndx..satirSonIndx (both
 * inclusive) and holds its words in drawing order, left to right. The height is the tallest
 * font spacing of its words (satirGenisligiSade) plus the line spacing (satirGenisligi).
 */
public class LinesType
{
    public int satirBasIndx;
    public int satirSonIndx;
    public List<WordType> words = new ArrayList<>();
    public StringBuilder lineTextBuilder = new StringBuilder();
    public String lineTextStr = "";
    public int paintType;
    public int satirArasi;
    public int paragArasi;
    public int satirGenisligi;
    public int satirGenisligiSade;
    public int lineUstY;
    public int basX;
    public int totalLength;
    public int totalTrimmedLength;
    public float scaleX = 1.0f;
    public TextIndent satirIndent;
    public LatArabOsm latArabOsm;
    public boolean formatKarisik;
    public Bitmap satirBmp;
    public boolean resimVar;
    public boolean notVar;
    public boolean kitapIsaretVar;
    public boolean programBasIsaretVar;
    public boolean programSonIsaretVar;
    public boolean sayfaSonuIsaretiVar;
    public boolean hasiyeVar;
    public ArrayList<HasiyeType> hasiyelerBasSon = new ArrayList<>();

    /**
     * paintType starts as the format of the line before, and satirArasi / paragArasi are the
     * spacing added under a line and under a paragraph.
     */
    public LinesType(int satirBasIndx, int paintType, int satirArasi, int paragArasi)
    {
        this.satirBasIndx = satirBasIndx;
        this.satirSonIndx = satirBasIndx;
        this.paintType = paintType;
        this.satirArasi = satirArasi;
        this.paragArasi = paragArasi;
    }

    /**
     * Adds a word at the right end (left-to-right text) with its full text.
     */
    public void wordEkle(WordType word)
    {
        olcuEkle(word);
        words.add(word);
        lineTextBuilder.append(word.wordText);
    }

    /**
     * Adds a right-to-left word: it goes to the left end of the line, and only its trimmed text is
     * kept in the line text.
     */
    public void trimmedWordEkle(WordType word)
    {
        olcuEkle(word);
        words.add(0, word);
        lineTextBuilder.insert(0, word.trimmedWordText);
    }

    private void olcuEkle(WordType word)
    {
        int spacing = word.paintClass.fontSpacing;
        if (words.size() > 0 && spacing != satirGenisligiSade)
            formatKarisik = true;
        if (spacing > satirGenisligiSade)
            satirGenisligiSade = spacing;
        satirGenisligi = satirGenisligiSade + satirArasi;
        // the new word ends the line, so only its trailing spaces are left out
        totalTrimmedLength = totalLength + word.wordTrimmedLen;
        totalLength += word.wordLen;
        satirSonIndx = word.p_indxSon;
        latArabOsm = word.latArabOsm;
    }

    public WordType getLastWord()
    {
        return words.size() > 0 ? words.get(words.size() - 1) : null;
    }
}
