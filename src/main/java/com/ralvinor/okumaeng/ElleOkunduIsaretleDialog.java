package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

/**
 * Asks before a program's current part is marked read (or not read) by hand. On yes the program
 * saves the change through PBilgiClass.okunduElleDegisti and the shelf's check box, when there is
 * one, takes the new value; on no everything stays as it was. The host must implement SplashComm:
 * it is told on every dismissal (ProgramWidgetSecildiActivity finishes then).
 */
public class ElleOkunduIsaretleDialog extends DialogFragment {
    PBilgiClass pbc;
    CheckBox checkBox;
    boolean yeniDeger;
    private SplashComm comm;

    public static ElleOkunduIsaretleDialog newInstance(AppCompatActivity activity, PBilgiClass pbc, CheckBox checkBox, boolean yeniDeger) {
        ElleOkunduIsaretleDialog dialog = new ElleOkunduIsaretleDialog();
        dialog.pbc = pbc;
        dialog.checkBox = checkBox;
        dialog.yeniDeger = yeniDeger;
        Bundle args = new Bundle();
        args.putString("programName", pbc.programName);
        args.putBoolean("yeniDeger", yeniDeger);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        comm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (pbc == null) {
            pbc = new PBilgiClass(getActivity(), getArguments().getString("programName"));
            yeniDeger = getArguments().getBoolean("yeniDeger");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(pbc._programAdi)
               .setMessage(yeniDeger ? R.string.elle_okundu_soru : R.string.elle_okunmadi_soru)
               .setPositiveButton(R.string.evet, (dialogInterface, i) -> {
                   pbc.okunduElleDegisti(yeniDeger);
                   if (checkBox != null) checkBox.setChecked(yeniDeger);
                   dismiss();
               })
               .setNegativeButton(R.string.hayir, (dialogInterface, i) -> dismiss());
        comm = (SplashComm) getActivity();
        return builder.create();
    }
}
