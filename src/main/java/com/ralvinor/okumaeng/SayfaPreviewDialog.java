/*
 * Builds a two-button page preview dialog. newInstance puts the page number and text both in
 * fields and in the argument Bundle, and onCreateDialog rereads them from the arguments, so they
 * outlive a recreated fragment. The callback cannot go in a Bundle, so it is looked up again when
 * missing.
 */
package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Shows the text of a page; choosing OK opens that page through SayfaPrevComm.
 */
public class SayfaPreviewDialog extends DialogFragment {

    public interface SayfaPrevComm {
        void yeniSayfaAc(int sayfaNo);
    }

    SayfaPrevComm sayfaPrevComm;
    int sayfaNo;
    String sayfaMetni;

    public static SayfaPreviewDialog newInstance(SayfaPrevComm sayfaPrevComm, int sayfaNo, String sayfaMetni) {
        SayfaPreviewDialog dialog = new SayfaPreviewDialog();
        dialog.sayfaPrevComm = sayfaPrevComm;
        dialog.sayfaNo = sayfaNo;
        dialog.sayfaMetni = sayfaMetni;
        Bundle args = new Bundle();
        args.putInt("sayfaNo", sayfaNo);
        args.putString("sayfaMetni", sayfaMetni);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments win over the fields, because a recreated instance no longer holds the
        // fields.
        Bundle args = getArguments();
        if (args != null) {
            sayfaNo = args.getInt("sayfaNo");
            sayfaMetni = args.getString("sayfaMetni");
        }
        // After recreation this field is null. The parent fragment is tried before the activity,
        // and if neither implements SayfaPrevComm, OK only closes the dialog.
        if (sayfaPrevComm == null) {
            if (getParentFragment() instanceof SayfaPrevComm) {
                sayfaPrevComm = (SayfaPrevComm) getParentFragment();
            } else if (getActivity() instanceof SayfaPrevComm) {
                sayfaPrevComm = (SayfaPrevComm) getActivity();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(sayfaMetni)
                .setPositiveButton(R.string.tamam, (dialog, which) -> {
                    if (sayfaPrevComm != null) {
                        sayfaPrevComm.yeniSayfaAc(sayfaNo);
                    }
                })
                .setNegativeButton(R.string.vazgec, (dialog, which) -> dismiss());
        return builder.create();
    }
}
