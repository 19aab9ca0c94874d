/*
 * Shows a one-button alert saying the reading program will start on its start date. Every
 * dismissal is reported to the hosting activity through SplashComm. The date is carried in the
 * arguments, while pBilgi is set only on the instance.
 */
package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class ProgramBaslamadiDialog extends DialogFragment {
    private static final String ARG_BASLANGIC_TARIHI = "baslangicTarihi";
    PBilgiClass pBilgi;
    SplashComm comm;

    /**
     * pBilgi is set directly on the instance; the start date it shows is also kept in the
     * arguments so a recreated instance can still show it.
     */
    public static ProgramBaslamadiDialog newInstance(PBilgiClass passedPrg){

        ProgramBaslamadiDialog pbd =new ProgramBaslamadiDialog();
        pbd.pBilgi = passedPrg;
        Bundle args = new Bundle();
        // String.valueOf turns a null start date into the text "null" rather than throwing.
        args.putString(ARG_BASLANGIC_TARIHI, String.valueOf(passedPrg._baslangicTarihi));
        pbd.setArguments(args);
        return pbd;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // comm is assigned in onCreateDialog, so the host activity must implement SplashComm or
        // that cast throws.
        comm.dialogDismissed();

        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setTitle(R.string.kitap_sec_activity_6)
                .setMessage(getArguments().getString(ARG_BASLANGIC_TARIHI) + " " + getString(R.string.program_baslayacak_ins))
                .setPositiveButton(R.string.tamam,(dialogInterface, i) -> dismiss());
        comm = (SplashComm) getActivity();
        return builder.create();
    }
}
