/*
 * Lets the user drag the book groups from kitap_gruplar22 into a new shelf order and sends that
 * order to the host as a short code string. onCreateView loads the saved order from the OkumaPrefs
 * preferences into siralama, and getNewDslvFragment shows the group names in that order. On OK
 * each name becomes its index in the resource array, one character per name, and the string goes
 * to kitaplikSiralamaDegistir. The host activity must implement KitaplikTanzimComm.
 */
package com.ralvinor.okumaeng.alerts;

import android.content.Context;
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
import com.ralvinor.okumaeng.OkumaBaseActivity;
import com.ralvinor.okumaeng.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class AlertKitaplikTanzim extends DialogFragment {
    private KitaplikTanzimComm kitaplikTanzimComm;
    private Context context;
    private String[] kitaps;
    private int[] siralama = new int[OkumaBaseActivity.RAFNO];
    private String ilkSiraStr;
    private DSLVFragment f;
    private ArrayList<String> kitapsList;

    /**
     * The context and the names are kept only in fields.
     */
    public static AlertKitaplikTanzim newInstance(Context context) {
        AlertKitaplikTanzim dialog = new AlertKitaplikTanzim();
        dialog.context = context;
        dialog.kitaps = context.getResources().getStringArray(R.array.kitap_gruplar22);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.alert_kitaplik_tanzim, container);
        if (getDialog() != null)
            getDialog().setTitle(R.string.program_kitap_tanzim);

        kitaplikTanzimComm = (KitaplikTanzimComm) getActivity();
        // Recreated by the fragment manager (e.g. on rotation), newInstance's fields are unset.
        if (context == null) {
            context = requireContext();
            kitaps = context.getResources().getStringArray(R.array.kitap_gruplar22);
        }

        kitapsList = new ArrayList<>();
        // kitapsList keeps the resource order, so a dragged name can be turned back into its
        // index.
        Collections.addAll(kitapsList, kitaps);

        ImageButton imageButton = v.findViewById(R.id.imb_kitaplik_tanzim_ok);
        imageButton.setOnClickListener(v1 -> {
            ArrayList<String> arrayList = listeyiAl();
            StringBuilder data = null;
            if (arrayList.size() > 0) {
                data = new StringBuilder();
                for (int i = 0; i < arrayList.size(); i++) {
                    // indexOf returns the first matching index in resource order.
                    int indx = kitapsList.indexOf(arrayList.get(i).toString());
                    // Indexes from 10 on are written as letters ('A' = 10)
                    if (indx < 10) {
                        data.append(indx);
                    } else {
                        // Example: index 11 becomes 11 + 55 = 66, the character 'B'.
                        indx += 55;
                        data.append((char) indx);
                    }
                }
            }
            // An empty drag list sends back the stored string unchanged.
            kitaplikTanzimComm.kitaplikSiralamaDegistir((data != null) ? data.toString() : ilkSiraStr);
            dismiss();
        });
        ImageButton imageButton1 = v.findViewById(R.id.imb_kitaplik_tanzim_iptal);
        imageButton1.setOnClickListener(v1 -> dismiss());
        // This must be read before the drag list is built, since getNewDslvFragment uses siralama.
        ilkSiraStr = context.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE).getString("kitaplikRafSirasi41", "0123456789AB");
        siralama = new int[OkumaBaseActivity.RAFNO];
        if (!ilkSiraStr.equals("")) {
            String str = ilkSiraStr;
            String[] kitapSira = str.split("_");
            // Each "_"-separated part becomes a group index, and a part that is missing or not a
            // number falls back to its own position; for example, "1_0" gives 1, 0, then 2, 3 and
            // so on.
            for (int i = 0; i < siralama.length; i++) {
                try {
                    siralama[i] = Integer.parseInt(kitapSira[i]);
                } catch (Exception e) {
                    siralama[i] = i;
                }
            }
        } else {
            for (int i = 0; i < siralama.length; i++) {
                siralama[i] = i;
            }
        }

        // The first creation builds the drag list from siralama; after re-creation the restored
        // child keeps the user's current order.
        if (savedInstanceState == null)
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fr_dragDropKitaplik, getNewDslvFragment(), "dslvTag").commit();
        else
            f = (DSLVFragment) getChildFragmentManager().findFragmentByTag("dslvTag");

        return v;
    }

    private Fragment getNewDslvFragment() {
        f = DSLVFragment.newInstance(0, 0);
        f.removeMode = -1;
        f.removeEnabled = false;
        f.dragStartMode = 0;
        f.sortEnabled = true;
        f.dragEnabled = true;

        ArrayList<String> itemList = new ArrayList<>();
        if (kitaps != null) {
            // Each index in siralama must be below kitaps.length, or this throws; one row is shown
            // per siralama entry.
            for (int i : siralama) {
                itemList.add(kitaps[i]);
            }
        }
        f.setListAdapter(itemList);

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
