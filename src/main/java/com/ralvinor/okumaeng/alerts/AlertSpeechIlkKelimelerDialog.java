package com.ralvinor.okumaeng.alerts;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaeng.R;
import com.ralvinor.okumaeng.SpeechComm;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of words. Tapping one passes it to the host's SpeechComm and closes the dialog.
 */
public class AlertSpeechIlkKelimelerDialog extends DialogFragment {

    private Context context;
    private List<String> kelimeler;

    /**
     * context and kelimeler are kept in fields, and a copy of kelimeler in the arguments for a
     * dialog the system re-creates. The adapter shows the caller's list itself rather than a copy
     * made here.
     */
    public static AlertSpeechIlkKelimelerDialog newInstance(Context context, List<String> kelimeler) {
        AlertSpeechIlkKelimelerDialog frag = new AlertSpeechIlkKelimelerDialog();
        frag.context = context;
        frag.kelimeler = kelimeler;
        Bundle args = new Bundle();
        args.putStringArrayList("kelimeler", new ArrayList<>(kelimeler));
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_dialog_listview, container);

        if (getDialog() != null)
            getDialog().setTitle(getResources().getString(R.string.kitap_sayfa_speech_bulunan_kelimeler));

        ListView listViewAlertDialogListview = view.findViewById(R.id.listViewAlertDialogListview);

        // The dialog is retained, so after recreation it may hold the old activity, and after a
        // process restore only its arguments.
        context = requireContext();
        if (kelimeler == null) kelimeler = requireArguments().getStringArrayList("kelimeler");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, kelimeler);

        listViewAlertDialogListview.setOnItemClickListener((parent, view1, position, id) -> {
            SpeechComm speechComm = (SpeechComm) getActivity();
            // If the fragment is no longer attached there is no activity, and the tap only closes
            // the dialog.
            if (speechComm != null) {
                speechComm.speechAranacakKelime(kelimeler.get(position));
            }
            dismiss();
        });

        listViewAlertDialogListview.setAdapter(adapter);

        return view;
    }


}
