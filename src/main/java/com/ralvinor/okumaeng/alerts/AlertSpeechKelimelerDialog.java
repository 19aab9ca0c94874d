package com.ralvinor.okumaeng.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists places. A tap hands the host the whole speechIndexes list together with the tapped row
 * position.
 */
public class AlertSpeechKelimelerDialog extends DialogFragment
{

    public interface AlertSpeechKelimelerDialogInterface {
        public void  alertSpeechKelimelerDialogInterfaceAction(List<Integer> listIntegers, int i);
    }

    private List<String> yerler;
    private List<Integer> speechIndexes;
    private AlertSpeechKelimelerDialogInterface alertSpeechKelimelerDialogInterface;

    public AlertSpeechKelimelerDialog() {
    }

    /**
     * Both lists are stored as given, and copied into the arguments for a dialog the system
     * re-creates. Nothing here checks that they have equal length, even though the tapped position
     * is paired with speechIndexes.
     */
    public AlertSpeechKelimelerDialog(List<String> yerler, List<Integer> speechIndexes) {
        super();
        this.yerler = yerler;
        this.speechIndexes = speechIndexes;
        Bundle args = new Bundle();
        args.putStringArrayList("yerler", new ArrayList<>(yerler));
        args.putIntegerArrayList("speechIndexes", new ArrayList<>(speechIndexes));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.alert_dialog_listview, container);

        if (getDialog() != null) getDialog().setTitle(getResources().getString(R.string.kitap_sayfa_speech_yer_secin));

        // The activity is only known once the fragment is attached
        alertSpeechKelimelerDialogInterface = (AlertSpeechKelimelerDialogInterface) this.getActivity();
        // A dialog restored after the process was ended is made with the empty constructor.
        if (yerler == null) {
            yerler = requireArguments().getStringArrayList("yerler");
            speechIndexes = requireArguments().getIntegerArrayList("speechIndexes");
        }

        ListView listViewAlertDialogListview = view.findViewById(R.id.listViewAlertDialogListview);

        // requireActivity throws IllegalStateException if the fragment is not attached.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, yerler);

        listViewAlertDialogListview.setOnItemClickListener((parent, view1, position, id) ->
        {
            alertSpeechKelimelerDialogInterface.alertSpeechKelimelerDialogInterfaceAction(speechIndexes, position);
            dismiss();
        });

        listViewAlertDialogListview.setAdapter(adapter);

        return view;
    }
}
