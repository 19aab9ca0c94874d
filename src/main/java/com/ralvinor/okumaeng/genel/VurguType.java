/*
 * A highlight range with colour, list number, kind flags and a paint-or-underline mode set through
 * boyaAltCizAta.
 */
package com.ralvinor.okumaeng.genel;

public class VurguType
{
    public int vurguBas;
    public int vurguSon;
    public int vurguRGB;
    public int vurguListeNo;
    public boolean mealMi;
    public boolean notMu;
    public boolean dersNotMu;
    public BoyaAltCiz boyaAltCiz;


    /**
     * Both true gives HER_IKISDE, and painting alone gives SADECE_BOYA. When isBoya is false the
     * result is SADECE_ALT_CIZ whatever isAltCiz is, so (false, false) also gives SADECE_ALT_CIZ.
     */
    public void boyaAltCizAta(boolean isBoya,boolean isAltCiz)
    {
        if(isBoya)
        {
            if(isAltCiz)
            {
                boyaAltCiz=BoyaAltCiz.HER_IKISDE;
            }
            else
            {
                boyaAltCiz=BoyaAltCiz.SADECE_BOYA;
            }
        }
        else
        {
            boyaAltCiz=BoyaAltCiz.SADECE_ALT_CIZ;
        }
    }

}
