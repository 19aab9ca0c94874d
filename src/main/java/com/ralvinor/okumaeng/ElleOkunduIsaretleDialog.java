package com.ralvinor.okumaeng;


public class ElleOkunduIsaretleDialog extends androidx.fragment.app.DialogFragment {
    public static ElleOkunduIsaretleDialog newInstance(androidx.appcompat.app.AppCompatActivity activity, PBilgiClass pbc, android.widget.CheckBox checkBox, boolean yeniDeger) {
        return new ElleOkunduIsaretleDialog();
    }
}
