/*
 * Growable list of Vurgular entries, with append, size and lookup, and removal of every entry
 * whose mealMi is set.
 */
package com.ralvinor.okumaeng;

import java.util.ArrayList;

public class VurgularList {

    ArrayList<Vurgular> vurgularList = new ArrayList<>();

    VurgularList() {
    }

    public void vurguEkle(Vurgular vr) {
        this.vurgularList.add(vr);
    }

    int getSize() {
        return vurgularList.size();
    }

    /**
     * An index at or past the end returns a new default Vurgular instead of throwing.
     */
    Vurgular vurguAl(int say) {
        if (say < vurgularList.size()) {
            return this.vurgularList.get(say);
        } else {
            return new Vurgular();
        }
    }

    public void deleteMealler() {
        int size = vurgularList.size();
        // Walks backward so that a removal never shifts an index still to be visited.
        for (int i = size - 1; i >= 0; i--) {
            if (vurgularList.get(i).mealMi) vurgularList.remove(i);
        }
    }
}
