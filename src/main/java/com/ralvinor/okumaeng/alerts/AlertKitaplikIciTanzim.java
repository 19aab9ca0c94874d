/*
 * Lets the user drag the books of one shelf group into a new order and hands the resulting names
 * to the host's kitaplikRafIciSiralamaDegistir with kitaplikGrupNo. The names come from
 * newInstance. The group number is also kept across re-creation through onSaveInstanceState, while
 * the restored drag list keeps its own rows. The host activity must implement KitaplikTanzimComm.
 */
package com.ralvinor.okumaeng.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mobeta.android.dslv.DSLVFragment;
import com.ralvinor.okumaeng.KitaplikTanzimComm;
import com.ralvinor.okumaeng.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class AlertKitaplikIciTanzim extends DialogFragment {
    private KitaplikTanzimComm kitaplikTanzimComm;
    private String[] kitaplar;
    private int kitaplikGrupNo;
    private DSLVFragment f;

    /**
     * Both values are kept in fields only; kitaplar is read once, when the drag list is first
     * built.
     */
    public static AlertKitaplikIciTanzim newInstance(String[] kitaplar_, int kitaplikGrupNo_) {
        AlertKitaplikIciTanzim dialog = new AlertKitaplikIciTanzim();
        dialog.kitaplar = kitaplar_;
        dialog.kitaplikGrupNo = kitaplikGrupNo_;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.alert_kitaplik_tanzim, container);
        if (getDialog() != null)
            getDialog().setTitle(R.string.raf_ic_kitaplar_tanzim);

        kitaplikTanzimComm = (KitaplikTanzimComm) getActivity();

        ImageButton imageButton = v.findViewById(R.id.imb_kitaplik_tanzim_ok);
        imageButton.setOnClickListener(v1 -> {
            // The order is read from the drag list's adapter; listeyiAl gives null when that list
            // is not set up.
            ArrayList<String> arrayList = listeyiAl();
            assert arrayList != null;
            String[] kitapSira = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                kitapSira[i] = arrayList.get(i).toString();
            }
            // The array holds the names in their dragged order, one fewer than kitaplar when the
            // trailing entry was left out.
            kitaplikTanzimComm.kitaplikRafIciSiralamaDegistir(kitapSira, kitaplikGrupNo);
            dismiss();
        });
        ImageButton imageButton1 = v.findViewById(R.id.imb_kitaplik_tanzim_iptal);
        imageButton1.setOnClickListener(v1 -> dismiss());

        if (savedInstanceState == null)
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fr_dragDropKitaplik, getNewDslvFragment(), "dslvTag").commit();
        else {
            // kitaplar is not restored, so getNewDslvFragment must not run here; the existing
            // child fragment keeps the rows.
            f = (DSLVFragment) getChildFragmentManager().findFragmentByTag("dslvTag");
            kitaplikGrupNo = savedInstanceState.getInt("kitaplikGrupNo");
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView's restore branch.
        outState.putInt("kitaplikGrupNo", kitaplikGrupNo);
    }

    private Fragment getNewDslvFragment() {
        f = DSLVFragment.newInstance(0, 0);
        f.removeMode = -1;
        f.removeEnabled = false;
        f.dragStartMode = 0;
        f.sortEnabled = true;
        f.dragEnabled = true;

        ArrayList<String> itemsList = new ArrayList<>();
        Collections.addAll(itemsList, kitaplar);
        // A trailing entry starting with two spaces is not a book and is left out
        if (itemsList.get(itemsList.size() - 1).startsWith("  ")) {
            itemsList.remove(itemsList.size() - 1);
        }
        f.setListAdapter(itemsList);

        return f;
    }

    /**
     * Copies the labels in the order shown, or returns null if the fragment or its adapter is
     * missing.
     */
    private ArrayList<String> listeyiAl() {
        if (f == null) {
            return null;
        }
        ArrayAdapter<String> adapter = f.getAdapter();
        if (adapter == null)
            return null;
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            arrayList.add(Objects.requireNonNull(adapter.getItem(i)).toString());
        }
        return arrayList;
    }
}
