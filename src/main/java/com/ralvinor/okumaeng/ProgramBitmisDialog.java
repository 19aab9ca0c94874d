/*
 * Shows a list dialog for one program and passes the chosen action to the hosting activity through
 * ProgramDegisikCommunicator. newInstance stores the program name both in fields and in the
 * argument bundle. When the fields are missing, onCreateDialog rebuilds them from the bundle, then
 * builds the items and takes the activity as the communicator that onDismiss later notifies.
 */
package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ProgramBitmisDialog extends DialogFragment {

    private ProgramDegisikCommunicator prgDegisikComm;
    String programName;
    PBilgiClass pBilgi;
    Context context;

    public static ProgramBitmisDialog newInstance(Context context, String programName) {
        ProgramBitmisDialog p = new ProgramBitmisDialog();
        p.programName = programName;
        p.context = context;
        p.pBilgi = new PBilgiClass(context,programName);
        Bundle args = new Bundle();
        args.putString("programName", programName);
        p.setArguments(args);
        return p;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // prgDegisikComm is assigned only in onCreateDialog, by casting the activity, so this call
        // expects the dialog to have been created and the activity to implement
        // ProgramDegisikCommunicator.
        prgDegisikComm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null pBilgi marks a fragment the system recreated rather than one made by newInstance,
        // since the PBilgiClass object lives only in a field; the saved argument then supplies the
        // name and the activity stands in for the lost context.
        if (pBilgi == null) {
            programName = getArguments().getString("programName");
            context = getActivity();
            pBilgi = new PBilgiClass(context, programName);
        }
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder bilmemne = new AlertDialog.Builder(getActivity());
        bilmemne.setTitle(R.string.prg_bitmis)
                .setItems(getResources().getStringArray(R.array.prg_bitmis), (dialog, which) -> {
                    if (which == 0) {
                        prgDegisikComm.prgDirekKalinanYeriAc(programName);
                    } else if (which == 1) { //Programı başlangıçtan tekrar oluştur
                        // Item 1 resets, reloads and recomputes the program on the PBilgiClass
                        // object before the activity rebuilds its shelf and selects the program
                        // with actionNo 0; item 0 only opens the last position.
                        pBilgi.programiYenidenBaslat();
                        pBilgi.fieldDoldur();  // ilk başta bütün verileri al.
                        pBilgi.yerHesapla();

                        prgDegisikComm.prgProgramRafOlustur();
                        prgDegisikComm.programSecildi(programName, 0);
                    } else if (which == 2) { // Defterden sil
                        SharedPreferences OkumaProgramPref= context.getSharedPreferences("GunlukProgramPrefs2", Context.MODE_PRIVATE);
                        String[] stokKitaplar=OkumaProgramPref.getString("OkumaProgramKitaplar2","").split(" ");
                        StringBuilder tmp= new StringBuilder();
                        SharedPreferences.Editor e=OkumaProgramPref.edit();
                        // The stored value is program names joined by single spaces, and a missing
                        // key splits into one empty element. With one element, the whole
                        // preference file is cleared, not just this key. Otherwise every entry
                        // equal to programName is dropped, e.g. "A B C" minus "B" builds "A C ",
                        // which trim turns into "A C".
                        if (stokKitaplar.length==1){ //Kalan ögeler sadece bu program ise, tüm prefleri boşalt
                            e.clear();
                        }else { // defteri bul, programı, tmp adlı stringe ekle,
                            for(int i=0;i<stokKitaplar.length;i++){  // silinmek istenen bracket indeksini buluyoruz.
                                if (!programName.equals(stokKitaplar[i])) { // Farklı ise tekrar tmp'ye koy
                                    tmp.append(stokKitaplar[i]).append(" ");
                                }
                            }
                            e.putString("OkumaProgramKitaplar2",tmp.toString().trim());
                        }
                        e.apply();
                        prgDegisikComm.prgProgramRafOlustur();
                    }
                    dismiss();
                });
        prgDegisikComm= (ProgramDegisikCommunicator) getActivity();
        return bilmemne.create();
    }
}
