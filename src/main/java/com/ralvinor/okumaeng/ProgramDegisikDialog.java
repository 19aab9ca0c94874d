/*
 * Asks which place in a program to open, using the given message as the title, with two buttons
 * that call different communicator methods with the program name. Both values are reread from the
 * argument bundle on every creation, so they survive recreation of the fragment.
 */
package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ProgramDegisikDialog extends DialogFragment {
    String programAdi;
    String mesaj;

    private ProgramDegisikCommunicator prgDegisikComm;

    public static ProgramDegisikDialog newInstance(String programAdi, String msg){
        ProgramDegisikDialog p=new ProgramDegisikDialog();
        p.programAdi=programAdi;
        p.mesaj=msg;
        Bundle args=new Bundle();
        args.putString("programAdi", programAdi);
        args.putString("mesaj", msg);
        p.setArguments(args);
        return p;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        prgDegisikComm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        programAdi = getArguments().getString("programAdi");
        mesaj = getArguments().getString("mesaj");
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder bilmemne = new AlertDialog.Builder(getActivity());
        bilmemne.setTitle(mesaj)
                .setMessage(R.string.prg_acilacak_yer_sec)

                .setPositiveButton(R.string.prg_son_kalinan, (dialog, id) -> {
                    // The activity is looked up only when the button is pressed and is skipped if
                    // null, since the fragment may already be detached; dismiss runs either way.
                    ProgramDegisikCommunicator a1 = (ProgramDegisikCommunicator) getActivity();
                    if (a1!=null) {
                        a1.prgDirekKalinanYeriAc(programAdi);
                    }
                    dismiss();
                })

                .setNegativeButton(R.string.prg_programdaki, (dialog, id) -> {
                    // The negative button calls prgProgramdakiYeriAc instead, with the same null
                    // check.
                    ProgramDegisikCommunicator a12 = (ProgramDegisikCommunicator) getActivity();
                    if (a12!=null) {
                        a12.prgProgramdakiYeriAc(programAdi);
                    }
                    dismiss();
                });
        // This field serves only onDismiss, and the cast requires the activity to implement
        // ProgramDegisikCommunicator.
        prgDegisikComm=(ProgramDegisikCommunicator) getActivity();
        return bilmemne.create();
    }
}
