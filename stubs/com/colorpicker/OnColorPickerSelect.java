// Stand-in for the colour picker library the app was built with; only the members the app calls.
package com.colorpicker;

/** Told how the colour picker dialog was closed. */
public interface OnColorPickerSelect {
    /** The user pressed OK; secilenRenk is the colour shown in the preview. */
    void onOk(ColorPickerDialogFragment dialogFragment, int secilenRenk);

    /** The user pressed Cancel or closed the dialog with back or a tap outside. */
    void onCancel(ColorPickerDialogFragment dialogFragment);
}
