/*
 * Shows a go-to-page dialog and reports each action to the hosting activity as an action code plus
 * a page number. Code 0 is sent whenever the view is built and code 1 on every dismissal. A typed
 * page is sent as 2, the next and previous buttons as 3 and 4, and two more buttons as 5 and 6.
 * Page number -1 marks actions that carry no page.
 */
package com.ralvinor.okumaeng.alerts;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaeng.R;

@SuppressWarnings({"ConstantConditions"})
public class AlertSayfayaGitDialog extends DialogFragment {

    public interface AlertSayfayaGitDialogInterface {
        void alertSayfayaGitDialogInterfaceAction(int askOF, int sayfa);
    }

    private AlertSayfayaGitDialogInterface alertSayfayaGitDialogInterface;

    // Runs after every close, including the ones the buttons trigger, so the activity gets code 1
    // right after codes 2, 5 and 6.
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(1, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quick_sayfayagit_dialog, container);

        if (getDialog() != null) {
            getDialog().setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_18));
            getDialog().setCanceledOnTouchOutside(true);
        }

        // The cast throws if the hosting activity does not implement the interface.
        alertSayfayaGitDialogInterface = (AlertSayfayaGitDialogInterface) getActivity();

        Button buttonSayfayaGit = view.findViewById(R.id.ButtonSayfayaGit);
        // Empty, non-numeric or out-of-int-range input shows a message and leaves the dialog open.
        // Any int, zero or negative included, is passed on unchecked.
        buttonSayfayaGit.setOnClickListener(v -> {
            int sayfano;
            EditText edittextSFihristSayfayaGit = view.findViewById(R.id.EditTextFihristSayfayaGit);
            try {
                sayfano = Integer.parseInt(edittextSFihristSayfayaGit.getText().toString());
            } catch (NumberFormatException expS) {
                Toast.makeText(getActivity(), getResources().getString(R.string.kitap_sayfa_actitivty_19), Toast.LENGTH_LONG).show();
                return;
            }
            alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(2, sayfano);
            dismiss();
        });

        Button butttonSonrakiKitapSayfa = view.findViewById(R.id.ButtonSonrakiKitapSayfa);
        // Unlike the other buttons, next and previous do not dismiss the dialog.
        butttonSonrakiKitapSayfa.setOnClickListener(v -> alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(3, -1));

        Button butttonOncekiKitapSayfa = view.findViewById(R.id.ButtonOncekiKitapSayfa);
        butttonOncekiKitapSayfa.setOnClickListener(v -> alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(4, -1));

        Button buttonEnBas = view.findViewById(R.id.ButtonEnBas);
        buttonEnBas.setOnClickListener(v -> {
            alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(5, -1);
            dismiss();
        });

        Button buttonEnSon = view.findViewById(R.id.ButtonEnSon);
        buttonEnSon.setOnClickListener(v -> {
            alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(6, -1);
            dismiss();
        });

        EditText edittextFihristSayfayaGit = view.findViewById(R.id.EditTextFihristSayfayaGit);
        // Only the Go key of the soft keyboard submits, with the same parsing as the button.
        // Returning false in every case leaves the event to default handling.
        edittextFihristSayfayaGit.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            int sayfano;
            if (actionId == EditorInfo.IME_ACTION_GO) {
                try {
                    sayfano = Integer.parseInt(edittextFihristSayfayaGit.getText().toString());
                } catch (NumberFormatException expS) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.kitap_sayfa_actitivty_19), Toast.LENGTH_LONG).show();
                    return false;
                }
                alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(2, sayfano);
                dismiss();
            }
            return false;
        });

        // Sent on each view creation, including after recreation, before the user does anything.
        alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(0, -1);
        // Show the soft keyboard when the dialog opens
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return view;
    }

}
