/*
 * Shows a dialog that hosts a NotlarKitaptaFragment for the note name notUniqueName in its
 * fl_notlarSecPanel frame, plus a button that closes the dialog. The name comes from newInstance
 * and is read back from the arguments when the field is empty.
 */
package com.ralvinor.okumaeng.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaeng.NotlarKitaptaFragment;
import com.ralvinor.okumaeng.R;

public class AlertNotlarAcDialog extends DialogFragment {
    private String notUniqueName;

    /**
     * notUniqueName is held in a field and also kept in the arguments Bundle.
     */
    public static AlertNotlarAcDialog newInstance(String notUniqueName_) {
        AlertNotlarAcDialog dialog = new AlertNotlarAcDialog();
        dialog.notUniqueName = notUniqueName_;
        Bundle args = new Bundle();
        args.putString("notUniqueName", notUniqueName_);
        dialog.setArguments(args);
            return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alert_dialog_notes_sec, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null)
            getDialog().setTitle(R.string.not_sec);

        Button bt_alertNotVazgec = view.findViewById(R.id.bt_alertNotVazgec);
        bt_alertNotVazgec.setOnClickListener(v1 -> dismiss());

        // The field is empty after the fragment manager re-creates the dialog with its no-argument
        // constructor.
        if (notUniqueName == null && getArguments() != null)
            notUniqueName = getArguments().getString("notUniqueName");
        NotlarKitaptaFragment notlarKitaptaFragment = new NotlarKitaptaFragment(notUniqueName, null, 2);
        // replace, not add, removes any child already in the panel, such as one restored after
        // re-creation, so only one stays.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_notlarSecPanel, notlarKitaptaFragment).commit();
    }
}
