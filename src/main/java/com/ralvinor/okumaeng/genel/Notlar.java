/*
 * A note record that can be filled field by field or parsed from two delimited strings plus a link
 * list. The parsing constructor reads alias and time parts from the unique name, then reads book,
 * page, index, text and optional styling fields from the note string in a fixed order, and last
 * splits the links into LinkType pairs.
 */
package com.ralvinor.okumaeng.genel;

import java.util.ArrayList;
import java.util.List;

public class Notlar
{
    public String notUniqueName;
    public String notAlias;
    public String notTarihSirala;
    public String notTarihGoster;
    public String notMetin;
    public String fName;
    public String kName;
    public String shNo;
    public String fihristName;
    public int renkRGB;
    public int kitapBoyamaSon;
    public int kitapBoyamaBas;
    public boolean boyamaVarMi;
    public boolean altCizgi;
    public List<LinkType> links;
    /**
     * Defaults for a new note: painting on, no underline, colour 0, empty link list.
     */
    public Notlar(){
        renkRGB=0;
        kitapBoyamaSon=0;
        kitapBoyamaBas=0;
        boyamaVarMi=true;
        altCizgi=false;
        links=new ArrayList<>();
    }

    /**
     * Does not call the no-argument constructor. When the note has no "=_=_=_=" section, renkRGB
     * and kitapBoyamaSon stay 0 and boyamaVarMi and altCizgi stay false.
     */
    public Notlar(String uniqueName, String note, String linkler)
    {
        this.notUniqueName =uniqueName;

        // The alias is the text before the first '@'. An '@' at index 0, or no '@', leaves alias
        // and time fields unset here.
        int atIndx=uniqueName.indexOf('@');
        if(atIndx>0)
        {
            notAlias=uniqueName.substring(0,atIndx);
            atIndx++;
            String tarihCol;
            int nexAt=uniqueName.indexOf('@',atIndx);
            if(nexAt>0)
            {
                tarihCol=uniqueName.substring(atIndx,nexAt);
            }
            else
            {
                tarihCol=uniqueName.substring(atIndx);
            }
            // Needs at least three ':'-separated parts. The first two are padded to two digits, so
            // parts 7, 4 and 123 give display "07:04:123" and sort key "123:04:07".
            String[] tarihler=tarihCol.split(":");
            if(tarihler[0].length()==1)
            {
                tarihler[0]="0"+tarihler[0];
            }
            if(tarihler[1].length()==1)
            {
                tarihler[1]="0"+tarihler[1];
            }
            notTarihGoster =tarihler[0]+":"+tarihler[1]+":"+tarihler[2];
            notTarihSirala=tarihler[2]+":"+tarihler[1]+":"+tarihler[0];
        }

        // The note string holds, in order and separated by '=', fName, kName, the integer
        // kitapBoyamaBas, shNo, fihristName, and then the note text.
        int eqrdx=note.indexOf('=');
        fName=note.substring(0,eqrdx);
        int eqrdx2=note.indexOf('=',eqrdx+1);
        kName=note.substring(eqrdx+1,eqrdx2);
        eqrdx=note.indexOf('=',eqrdx2+1);
        kitapBoyamaBas=Integer.parseInt(note.substring(eqrdx2+1,eqrdx));
        eqrdx2=note.indexOf('=',eqrdx+1);
        shNo=note.substring(eqrdx+1,eqrdx2);
        eqrdx=note.indexOf('=',eqrdx2+1);
        fihristName=note.substring(eqrdx2+1,eqrdx);
        eqrdx2=note.indexOf("=_=_=_=",eqrdx+1);

        // indexOf returns -1 when the marker is missing, and then the rest of the string is the
        // text.
        if(eqrdx2<=0)
        {
            notMetin=note.substring(eqrdx+1);
        }
        else
        {
            notMetin=note.substring(eqrdx+1,eqrdx2);
            // Skips the seven-character marker; after it come kitapBoyamaSon, renkRGB, two
            // booleans, display time, sort time and an optional alias that replaces the one from
            // the unique name.
            eqrdx2=eqrdx2+7;
            // remaining fields are separated by '='
            String[] alanlar=note.substring(eqrdx2).split("=");
            kitapBoyamaSon=Integer.parseInt(alanlar[0]);
            renkRGB=Integer.parseInt(alanlar[1]);
            boyamaVarMi=Boolean.parseBoolean(alanlar[2]);
            altCizgi=Boolean.parseBoolean(alanlar[3]);
            notTarihGoster =alanlar[4];
            notTarihSirala =alanlar[5];
            notAlias=alanlar.length>6 ? alanlar[6] : "";
        }

        linkStringsInit(linkler);
    }
    /**
     * Splits on "=_=_=" and reads the pieces in pairs, name and then unique name, so the count
     * must be even. Null leaves an empty list.
     */
    private void linkStringsInit(String linkAdlari)
    {
        links=new ArrayList<>();

        if(linkAdlari!=null)
        {
            String[] linkStr=linkAdlari.split("=_=_=");
            for(int i=0;i<linkStr.length;i+=2)
            {
                links.add(new LinkType(linkStr[i],linkStr[i+1]));
            }
        }
    }

}
