/*
 * Single-method callback interface; implementers receive listItemSilindi calls.
 */
package com.ralvinor.okumaeng;

public interface DragDropComm {
    void listItemSilindi();
}
