/*
 * Holds two strings that are set at construction.
 */
package com.ralvinor.okumaeng;

class WidgetItem {
  String text1;
  String text2;

  WidgetItem(String t1, String t2) {
    text1 = t1;
    text2 = t2;
  }
}
