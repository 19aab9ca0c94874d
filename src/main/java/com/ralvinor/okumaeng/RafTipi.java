/*
 * Holds the three book names of one widget shelf row; a slot may be "+" or null.
 */
package com.ralvinor.okumaeng;

class RafTipi {
    String kName1;
    String kName2;
    String kName3;
    RafTipi(String kName1_,String kName2_, String kName3_){
        kName1 =kName1_;
        kName2 =kName2_;
        kName3 =kName3_;
    }
}
