/*
 * Plain record of a range: start and end positions, an RGB color value and four flags. Both
 * constructors set boyamaVarMi true and altCizgi false; the empty one zeroes the range and the
 * color.
 */
package com.ralvinor.okumaeng;

public class Vurgular {
  int kitapBoyamaBas;
  int kitapBoyamaSon;
  int renkRGB;
  boolean dersNotuMu = false;
  boolean mealMi = false;
  boolean boyamaVarMi = true;
  boolean altCizgi = false;

  Vurgular() {
    renkRGB = 0;
    kitapBoyamaSon = 0;
    kitapBoyamaBas = 0;
    boyamaVarMi = true;
    altCizgi = false;
  }

  Vurgular(int bas, int son, int color, boolean dn, boolean ml) {
    kitapBoyamaBas = bas;
    kitapBoyamaSon = son;
    renkRGB = color;
    dersNotuMu = dn;
    mealMi = ml;
    boyamaVarMi = true;
    altCizgi = false;
  }
}
