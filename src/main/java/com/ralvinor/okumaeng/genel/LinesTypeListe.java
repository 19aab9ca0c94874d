/*
 * Holds the laid-out lines of one page for a KitapSayfaActivityNew.SampleView and works out where
 * each line and its words sit horizontally. addNewMadde builds a line's text and then runs
 * lineSonIslemler, which reads screen width, margins and file name from the shared SampleView and
 * writes basX, draw_x, scaleX and vertical offsets into the line and its words before appending
 * it. addMadde inserts lines unchanged. The neighbour lookups walk words across line boundaries in
 * the order the words are stored. removeMaddeRecyle frees a line's bitmap before dropping the
 * line.
 */
package com.ralvinor.okumaeng.genel;

import android.graphics.Bitmap;

import com.ralvinor.okumaeng.KitapSayfaActivityNew;
import com.ralvinor.okumaeng.LatArabOsm;
import com.ralvinor.okumaeng.OkumaBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LinesTypeListe
{

    /**
     * Source of screenW, leftX, rightX, latinIndent and fileName for every layout step; lines are
     * placed against its current values at the moment they are added.
     */
    private final KitapSayfaActivityNew.SampleView swInner;
    public final List<LinesType> lines = new ArrayList<>();
    public ArrayList<VurguType> sayfaVurgulari = new ArrayList<>();

    public LinesTypeListe(KitapSayfaActivityNew.SampleView env)
    {
        swInner=env;
    }

    /**
     * An index outside the list returns a new empty LinesType that is not stored, so changes made
     * to it are lost.
     */
    public LinesType getMadde(int maddeNo)
    {
        if(maddeNo <0 || maddeNo>=lines.size())
        {
            return  new LinesType(0,0,0,0);
        }
        return lines.get(maddeNo);
    }

    /**
     * Needs at least one line; on an empty list lines.get(-1) throws.
     */
    public LinesType getSonMadde()
    {
        return lines.get(lines.size()-1);
    }

    private WordType getWord(int maddeNo,int wordNo)
    {
        return lines.get(maddeNo).words.get(wordNo);
    }

    private int getWordsSize(int maddeNo)
    {
        return lines.get(maddeNo).words.size();
    }

    WordType birOncekiWrdVerSagdanSola(int maddeNo,int wordNo)
    {
        WordType wo;
        if(wordNo<getWordsSize(maddeNo)-1)
        {
            wo=getWord(maddeNo,wordNo+1);
        }
        else
        {
            if(maddeNo>0)
            {
                wo=getWord(maddeNo-1,0);
            }
            else
            {
                wo=null;
            }
        }
        return wo;
    }

    /**
     * Mirror of the method above: returns the word at wordNo-1, and from word 0 moves to the last
     * word of line maddeNo+1, or returns null on the last line.
     */
    WordType birSonrakiWrdVerSagdanSola(int maddeNo,int wordNo)
    {
        WordType wo;
        if(wordNo>0)
        {
            wo=getWord(maddeNo,wordNo-1);
        }
        else
        {
            if(maddeNo<getSize()-1)
            {
                wo=getWord(maddeNo+1,getWordsSize(maddeNo+1)-1);
            }
            else
            {
                wo=null;
            }
        }
        return wo;
    }

    public int getSize()
    {
        return lines.size();
    }

    /**
     * Last line whose top is above screenH when the page is drawn from ustY; 0 when there is none.
     */
    public int getSonGorunenMaddeNo(int ustY, int screenH)
    {
        // Stops at the first line whose top reaches screenH, so lines must be in top-to-bottom
        // order. Example: ustY -100, screenH 800, tops 0, 400, 950 give -100 and 300, then 850
        // breaks, result 1.
        int sonNo = 0;
        for (int i = 0; i < lines.size(); i++)
        {
            if (ustY + lines.get(i).lineUstY >= screenH) break;
            sonNo = i;
        }
        return sonNo;
    }

    /**
     * Sets the line start and packs the words one after another by wordLen. Example: basX 20 and
     * lengths 30 and 15 put the words at 20 and 50.
     */
    private void wordBasXDoldur(LinesType linesType,int basX)
    {
        linesType.basX=basX;
        for(WordType word : linesType.words)
        {
            word.draw_x=basX;
            basX+=word.wordLen;
        }
    }
    /**
     * Keeps only the digits and ignores every other character, so "1a2" gives 12 and a string with
     * no digits gives 0.
     */
    private int shStrToInt(String str)
    {
        int hnoInt=0;
        for (int i = 0; i < str.length(); i++) {

            if(str.charAt(i) >= '0' && str.charAt(i) <= '9')
            {
                hnoInt=hnoInt*10 + str.charAt(i)-'0';
            }
        }
        return hnoInt;
    }

    /**
     * Works out the horizontal layout of one line in place and returns the same object.
     */
    private LinesType lineSonIslemler(LinesType mySatir,boolean enterKontrolEt)
    {
        if(mySatir.resimVar)
        {
            // Picture lines are centred by bitmap width, and none of the text rules below apply to
            // them.
            mySatir.basX=(swInner.screenW-mySatir.satirBmp.getWidth())/2;
        }
        else
        {
            // A first word starting with "#" sets both satirGenisligi fields to 1, but only when
            // enterKontrolEt is true; otherwise a newline in the first or last word adds
            // paragArasi.
            if(enterKontrolEt && mySatir.words.get(0).wordText.startsWith("#"))
            {
                mySatir.satirGenisligiSade=1;
                mySatir.satirGenisligi=1;
            }
            else if(mySatir.words.get(0).wordText.contains("\n") || mySatir.words.get(mySatir.words.size()-1).wordText.contains("\n"))
            {
                mySatir.satirGenisligi+=mySatir.paragArasi;
            }

            // The third argument is true for file names starting with "ortak_", "en" or "al".
            mySatir.satirIndent = OkumaBaseActivity.satirIndentBul(mySatir, swInner.latinIndent, (swInner.fileName.startsWith("ortak_") || swInner.fileName.startsWith("en") || swInner.fileName.startsWith("al")));
            if(mySatir.latArabOsm== LatArabOsm.arab)
            {
                mySatir.satirIndent = TextIndent.CENTER;
            }
            // Digits after the '#' in the first word choose the side by parity, mirrored for books
            // in Arabic format. Example: "#3" is odd, giving RIGHT normally and LEFT in Arabic
            // format. This overrides the CENTER set for Arabic lines just above.
            if(mySatir.words.get(0).wordText.contains("#"))
            {
                int hnoInt=0;
                int hIndx;
                hIndx=mySatir.words.get(0).wordText.indexOf('#');
                hnoInt=shStrToInt(mySatir.words.get(0).wordText.substring(hIndx+1).trim());
                if(OkumaBaseActivity.kitapArabiFormatta(swInner.fileName))
                {
                    mySatir.satirIndent = (hnoInt%2==0)? TextIndent.RIGHT : TextIndent.LEFT;
                }
                else
                {
                    mySatir.satirIndent = (hnoInt%2==0)? TextIndent.LEFT : TextIndent.RIGHT;
                }
            }

            // A single word wider than the space left is shrunk, not placed. Example: screenW
            // 1000, basX 40, rightX 20, length 1200 gives scaleX 940/1200, about 0.78. This branch
            // also skips the formatKarisik adjustment below.
            if(mySatir.words.size()==1 && mySatir.basX+mySatir.totalTrimmedLength>swInner.screenW)
            {
                mySatir.scaleX=((swInner.screenW-mySatir.basX-swInner.rightX)/(mySatir.totalTrimmedLength*1.0f));
            }
            else
            {
                switch (mySatir.satirIndent)
                {
                    case LEFT:
                        wordBasXDoldur(mySatir,swInner.leftX);
                        break;

                    case CENTER:
                        // A leading word of two or three spaces is left out of the width being
                        // centred. Word 0 still gets drawX, and the loop starts at word 1, so the
                        // next word starts at that same x. Example: screenW 1000, total 600, blank
                        // word 20 gives drawX (1000-580)/2 = 210.
                        int lenToCenter=mySatir.totalTrimmedLength;
                        int smpIndx=0;
                        if(mySatir.words.get(0).wordText.equals("  ") || mySatir.words.get(0).wordText.equals("   "))
                        {
                            smpIndx=1;
                            lenToCenter-=mySatir.words.get(0).wordLen;
                        }
                        int drawX=(swInner.screenW-lenToCenter)/2;
                        mySatir.basX=drawX;
                        mySatir.words.get(0).draw_x=drawX;
                        for(int i=smpIndx;i<mySatir.words.size();i++)
                        {
                            mySatir.words.get(i).draw_x=drawX;
                            drawX+=mySatir.words.get(i).wordLen;
                        }
                        break;

                    case RIGHT:
                        // Right edge of the last word lands at screenW - rightX.
                        wordBasXDoldur(mySatir, swInner.screenW - mySatir.totalTrimmedLength - swInner.rightX);
                        break;

                    case JUSTIFY:
                        // Lines that begin or end with a newline, and single-word lines, are not
                        // stretched. They go to the right for the OSM_ARB_TEMA group and to the
                        // left otherwise.
                        if(OkumaBaseActivity.sonHarfEnterMi(mySatir.lineTextStr) || mySatir.words.size()==1 || OkumaBaseActivity.ilkHarfEnterMi(mySatir.lineTextStr))
                        {
                            if(OkumaBaseActivity.temaGrupNoAl(swInner.fileName)== TemaGrup.OSM_ARB_TEMA)
                            {
                                wordBasXDoldur(mySatir, swInner.screenW - mySatir.totalTrimmedLength - swInner.rightX);
                            }
                            else
                            {
                                wordBasXDoldur(mySatir, swInner.leftX);
                            }
                        }
                        else
                        {

                            mySatir.basX=swInner.leftX;
                            // A stretched line fills the whole space between the margins, so both
                            // length fields are overwritten with that width.
                            mySatir.totalLength=mySatir.totalTrimmedLength=swInner.screenW-swInner.leftX-swInner.rightX;

                            mySatir.words.get(0).draw_x=swInner.leftX;
                            // the first word is already placed; spacing starts from the next one
                            smpIndx=1;
                            int myXLen=mySatir.words.size();
                            int smpSay=mySatir.words.size()-1;
                            float drawXJustify=mySatir.words.get(0).wordTrimmedLen+swInner.leftX;
                            // A leading blank word keeps its natural width: word 1 follows it
                            // directly, spacing starts at word 2 and there is one fewer gap.
                            if(mySatir.words.get(0).wordText.equals("  ") || mySatir.words.get(0).wordText.equals("   "))
                            {
                                mySatir.words.get(1).draw_x=swInner.leftX+mySatir.words.get(0).wordLen;
                                smpSay--;
                                smpIndx=2;
                                drawXJustify+=(float)mySatir.words.get(1).wordTrimmedLen;
                            }
                            else if(mySatir.words.get(mySatir.words.size()-1).wordText.equals("  ") || mySatir.words.get(mySatir.words.size()-1).wordText.equals("   "))
                            {
                                mySatir.words.get(myXLen-1).draw_x=swInner.screenW-swInner.rightX-mySatir.words.get(myXLen-1).wordLen;
                                smpSay--;
                                myXLen--;
                            }
                            // Sums trimmed widths of all words, blank ones included; the leftover
                            // space is shared equally among the gaps.
                            int wordsOrigLen=0;
                            for(WordType word : mySatir.words)
                            {
                                wordsOrigLen+=word.wordTrimmedLen;
                            }
                            if(smpSay>0)
                            {
                                // Example: screenW 1000, margins 50 and 50, three words of 200,
                                // 300 and 100 give (900-600)/2 = 150. The words are placed at 50,
                                // 400 and 850, and the last one ends at 950.
                                float aralik=(float)(swInner.screenW-swInner.leftX-swInner.rightX-wordsOrigLen)/smpSay;
                                for(int i=smpIndx;i<myXLen;i++)
                                {
                                    drawXJustify+=aralik;
                                    // Positions build up as a float and are rounded for each word,
                                    // so rounding errors do not add up across the line.
                                    mySatir.words.get(i).draw_x= Math.round(drawXJustify);
                                    drawXJustify+= mySatir.words.get(i).wordTrimmedLen;
                                }
                            }

                        }
                        break;
                }

                // In lines that mix fonts, words with smaller font spacing are centred vertically.
                // Example: satirGenisligiSade 60 and fontSpacing 40 give ustY 10.
                if(mySatir.formatKarisik)
                {
                    for(WordType word : mySatir.words)
                    {
                        if(word.paintClass.fontSpacing<mySatir.satirGenisligiSade)
                        {
                            word.ustY=(mySatir.satirGenisligiSade-word.paintClass.fontSpacing)/2;
                        }
                    }
                }
            }
        }

        return mySatir;
    }

    /**
     * lineTextStr must be built before layout, because the JUSTIFY branch reads it to detect
     * newlines.
     */
    public void addNewMadde(LinesType mySatir, boolean enterKontrolEt)
    {
        mySatir.lineTextStr =mySatir.lineTextBuilder.toString();
        lines.add(lineSonIslemler(mySatir,enterKontrolEt) );
    }

    /**
     * Appends without any layout; only lineTextStr is refreshed.
     */
    public void addMadde(LinesType type)
    {
        type.lineTextStr = type.lineTextBuilder.toString();
        lines.add(type);
    }

    /**
     * Inserts at index yeri, shifting later lines down, again without layout.
     */
    public void addMadde(int yeri,LinesType lineType)
    {
        lineType.lineTextStr = lineType.lineTextBuilder.toString();
        lines.add(yeri,lineType);
    }

    /**
     * Recycles the line's bitmap before removing the line, so that bitmap must not be drawn
     * anywhere afterwards.
     */
    public void removeMaddeRecyle(int maddeNo)
    {
        bmpBosaldi(lines.get(maddeNo).satirBmp);
        removeMaddeSade(maddeNo);
    }

    /**
     * Removes the line without touching its bitmap.
     */
    public void removeMaddeSade(int maddeNo)
    {
        lines.remove(maddeNo);
    }
    private void bmpBosaldi(Bitmap bm)
    {
        if(bm!=null)
        {
            bm.recycle();
        }
    }
}
