package com.ralvinor.okumaeng.alerts;

import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaeng.OkumaBaseActivity;

public class AlertTarihDialog extends DialogFragment {
    public static AlertTarihDialog newInstance(OkumaBaseActivity activity, int donusTipi, String text) {
        return new AlertTarihDialog();
    }
}
