/*
 * Pairs a link's display name with the unique name of the note it points to; Notlar builds these
 * from its link string.
 */
package com.ralvinor.okumaeng.genel;

public class LinkType
{
    public String baglantiNoteUniqueName;
    public String baglantiName;
    public LinkType(String baglantiName,String baglantiNoteUniqueName)
    {
        this.baglantiName = baglantiName;
        this.baglantiNoteUniqueName = baglantiNoteUniqueName;
    }

}
