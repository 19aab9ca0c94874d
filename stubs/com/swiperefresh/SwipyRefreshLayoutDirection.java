// Stand-in for the two-direction pull-to-refresh library the app was built with; only the members the app calls.
package com.swiperefresh;

/** The edge the user pulled at: TOP when the list was at its start, BOTTOM when at its end. */
public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM
}
