package com.ralvinor.okumaeng;

import android.os.Bundle;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * The search screen opened from the reading screen. Its "back to the results" button sends the
 * held results with teferruataGit, and the screen then shows the hits of the book being read
 * rather than the list of books.
 */
public class AramaActivity2 extends AramaActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SlidingPaneLayout slidingLayout = findViewById(R.id.sliding_pane_layout);
        if (getIntent().getBooleanExtra("teferruataGit", false) && kulliSonuclari != null && slidingLayout != null)
            slidingLayout.openPane();
    }
}
