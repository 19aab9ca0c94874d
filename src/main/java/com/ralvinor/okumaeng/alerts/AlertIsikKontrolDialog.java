/*
 * Shows a warning dialog from alert_dialog_isik_kontrol3, titled with min_isik_ikaz, with one
 * wired button.
 */
package com.ralvinor.okumaeng.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaeng.R;

public class AlertIsikKontrolDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.alert_dialog_isik_kontrol3, container);
        if (getDialog() != null){
            getDialog().setTitle(getResources().getString(R.string.min_isik_ikaz));
        }

        Button buttonAlertDialogIsikKontrolEvet = v.findViewById(R.id.buttonAlertDialogIsikKontrolEvet3);
        // The button only closes the dialog; nothing is passed back to the host.
        buttonAlertDialogIsikKontrolEvet.setOnClickListener(v1 -> dismiss());

        return v;
    }
}
