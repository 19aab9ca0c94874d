package com.ralvinor.okumaeng.genel;

/**
 * How a marked range is drawn: filled, underlined, or both.
 */
public enum BoyaAltCiz
{
    HER_IKISDE,
    SADECE_BOYA,
    SADECE_ALT_CIZ
}
