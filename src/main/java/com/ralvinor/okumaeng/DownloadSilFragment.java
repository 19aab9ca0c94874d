/*
 * Shows the rows given by the activity as a multiple-choice list and, after a yes/no dialog, hands
 * the checked rows to SesTasiSilClass in delete mode (0) or move mode (1). Buttons are wired in
 * onViewStateRestored, and the activity supplies list data through DownloadComm, which calls
 * listeAdapterDoldur. Checked positions are snapshotted into isChecked before the dialog opens,
 * and the positive button passes that snapshot, silFList and silKList on.
 */
package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

public class DownloadSilFragment extends Fragment {
    DownloadComm downloadComm;
    private DownloadActivity parentActivity;
    private List<String> silFList;
    private List<String> silKList;
    private boolean[] isChecked;
    private ListView lv;
    private ArrayAdapter<String> lv_adapt;
    public ImageButton silButton;
    public ImageButton tasiButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.download_f2, container, false);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        parentActivity = (DownloadActivity) getActivity();
        downloadComm = (DownloadComm) getActivity();

        // Buttons are looked up on the activity rather than the fragment view, and the move button
        // is shown exactly when rdHarici is.
        silButton = parentActivity.findViewById(R.id.ib_download_sil);
        silButton.setOnClickListener((View v) -> silmeyeTasimayaBasla(0));
        tasiButton = parentActivity.findViewById(R.id.ib_download_tasi);
        tasiButton.setOnClickListener((View v) -> silmeyeTasimayaBasla(1));
        tasiButton.setVisibility(parentActivity.rdHarici.getVisibility());
        downloadComm.downloadSilDoldur();
    }

    @Override
    public void onResume() {
        super.onResume();
        downloadComm.downloadSilDoldur();
    }


    /**
     * Keeps silFList and silKList for the dialog, while downList only feeds the adapter; adapter
     * errors are printed, and an empty list hides both buttons.
     */
    void listeAdapterDoldur(List<String> downList, List<String> silFList, List<String> silKList) {
        if (downList != null) {

            this.silFList = silFList;
            this.silKList = silKList;

            silButton.setEnabled(true);

            try {
                lv = parentActivity.findViewById(R.id.listViewDownloadBooksYuklu);
                lv.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                lv_adapt = new ArrayAdapter<>(parentActivity, android.R.layout.simple_list_item_multiple_choice, downList);
                lv.setAdapter(lv_adapt);
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView tv = parentActivity.findViewById(R.id.tv_download_f2);
            if (lv_adapt.isEmpty()) {
                tv.setText(R.string.hicbir_ses_yuklu_degil);
                silButton.setVisibility(View.INVISIBLE);
                tasiButton.setVisibility(View.INVISIBLE);

            } else {
                tv.setText(R.string.silinebilir_ses_listesi);
                silButton.setVisibility(View.VISIBLE);
                tasiButton.setVisibility(parentActivity.rdHarici.getVisibility());
            }
        }
    }

    private void silmeyeTasimayaBasla(int modeC) {
        // Copies the list's checked positions into a fresh array sized to the list, so the dialog
        // acts on this snapshot.
        isChecked = new boolean[lv.getCount()];
        int isaretSayisi = 0;
        for (int i = 0; i < lv.getCount(); i++) {
            if (lv.isItemChecked(i)) {
                isChecked[i] = true;
                isaretSayisi++;
            } else {
                isChecked[i] = false;
            }
        }
        if (isaretSayisi == 0) {
            Toast.makeText(getActivity(), R.string.hicbir_kitap_secilmedi, Toast.LENGTH_SHORT).show();
            return;
        }


        // Both buttons stay disabled while the dialog is open; only the negative button or
        // cancelling enables them again, and the positive path leaves them disabled.
        silButton.setEnabled(false);
        tasiButton.setEnabled(false);
        alertYesNoDialog(modeC);
    }

    private void alertYesNoDialog(int modeC) {
        String dialogMessage = getString(R.string.secili_sesler_silinsin_mi);
        if (modeC == 1) {
            // sdKartNo 0 picks the harici message and hariciPath as target; any other value picks
            // dahili.
            if (parentActivity.sdKartNo == 0)
                dialogMessage = getString(R.string.secili_sesler_tasinsin_mi_harici);
            else dialogMessage = getString(R.string.secili_sesler_tasinsin_mi_dahili);
        }


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set title
        alertDialogBuilder.setTitle(dialogMessage);

        // set dialog message
        alertDialogBuilder.setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.evet), (DialogInterface dialog, int id) -> {
                    if (modeC == 0 || modeC == 1) {
                        new SesTasiSilClass(parentActivity, modeC, parentActivity.sesAnaPathStr, silFList, silKList, isChecked, (parentActivity.sdKartNo == 0) ? parentActivity.hariciPath : parentActivity.dahiliPath);
                    } else {
                        dialog.cancel();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.vazgec), (DialogInterface dialog, int id) -> {
                    tasiButton.setEnabled(true);
                    silButton.setEnabled(true);
                    // cancel() also fires the cancel listener below, so the buttons are simply
                    // enabled twice.
                    dialog.cancel();
                })
                .setOnCancelListener((DialogInterface dialog) -> {
                    tasiButton.setEnabled(true);
                    silButton.setEnabled(true);
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}
