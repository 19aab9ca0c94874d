/*
 * Offers, for a program already read, to open its last reading position or to close. The program
 * name comes from the argument bundle, with the field as fallback. The hosting activity gets both
 * the open request and the notice of dismissal.
 */
package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ProgramOkunduDialog extends DialogFragment {
    /**
     * Okunmuş programa tıklandığında
     * son kaldığın yeri açmayı önerir.
     */
    String programName;
    private ProgramDegisikCommunicator programDegisikComm;

    public static ProgramOkunduDialog newInstance(String title) {
        ProgramOkunduDialog p=new ProgramOkunduDialog();
        p.programName=title;
        Bundle args=new Bundle();
        args.putString("programName", title);
        p.setArguments(args);
        return p;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Relies on onCreateDialog having already set programDegisikComm from the activity.
        programDegisikComm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Passing programName as the default keeps the value set by newInstance when the
            // bundle lacks the key.
            programName = getArguments().getString("programName", programName);
        }
        AlertDialog.Builder oku = new AlertDialog.Builder(getActivity());
        oku
                .setTitle(R.string.prg_okunmus)
                .setPositiveButton(R.string.prg_kaldigim_yer, (dialog, id) -> {
                    // Only this button calls the activity, and a null activity is skipped; the
                    // other button just dismisses.
                    ProgramDegisikCommunicator communicator = (ProgramDegisikCommunicator) getActivity();
                    if (communicator !=null) {
                        communicator.prgDirekKalinanYeriAc(programName);
                    }
                    dismiss();
                })
                .setNegativeButton(R.string.tamam, (dialog, id) ->
                    // User cancelled the dialog
                    dismiss());
        programDegisikComm=(ProgramDegisikCommunicator) getActivity();
        return oku.create();
    }
}
