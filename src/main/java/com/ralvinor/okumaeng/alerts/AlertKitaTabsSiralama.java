/*
 * Lets the user reorder stored page entries by dragging their book names, then rewrites the
 * entries in the new order. onCreateView reads entries from the OkumaMultiShared3 preferences, and
 * getNewDslvFragment gives each entry a unique label in siralamaIsmi and shows the labels. The OK
 * button maps the dragged labels back to entries, rewrites the preferences and calls the host's
 * tabsSiralamaDegisti. The host activity must implement TabsSiralamaCom.
 */
package com.ralvinor.okumaeng.alerts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mobeta.android.dslv.DSLVFragment;
import com.ralvinor.okumaeng.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AlertKitaTabsSiralama extends DialogFragment {
    private Context context;
    private ArrayList<String> kitapsList;
    private DSLVFragment f;
    private TabsSiralamaCom tabsSiralamaCom;
    private SharedPreferences mOkumaMultiPagesShared;
    private ArrayList<Sayfalar> sayfalarList;

    /**
     * The context is kept only in a field, not in the arguments.
     */
    public static AlertKitaTabsSiralama newInstance(Context context) {
        AlertKitaTabsSiralama dialog = new AlertKitaTabsSiralama();
        dialog.context = context;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.alert_kitaplik_tanzim, container);
        if (getDialog() != null)
            getDialog().setTitle(R.string.program_kitap_tanzim);

        tabsSiralamaCom = (TabsSiralamaCom) getActivity();
        // A dialog restored after recreation is made without newInstance's context.
        if (context == null) context = requireContext();

        kitapsList = new ArrayList<>();
        mOkumaMultiPagesShared = context.getSharedPreferences("OkumaMultiShared3", Context.MODE_PRIVATE);
        // Keys are "0", "1" and so on, read until the first missing or empty value, so a gap ends
        // the list; each value must split on "___" into at least three parts, the first an
        // integer.
        int i = 0;
        String Values = mOkumaMultiPagesShared.getString(String.valueOf(i), "");
        sayfalarList = new ArrayList<>();
        while (!Values.equals("")){
            assert Values != null;
            String[] s = Values.split("___");
            sayfalarList.add(new Sayfalar(Integer.parseInt(s[0]), s[1], s[2]));
            Values = mOkumaMultiPagesShared.getString(String.valueOf(++i), "");
        }
        ImageButton imageButton = v.findViewById(R.id.imb_kitaplik_tanzim_ok);
        imageButton.setOnClickListener(v1 -> {
            ArrayList<String> arrayList = listeyiAl();
            // Starting from a copy keeps every slot filled even if a label finds no match; labels
            // are unique, so each entry is placed once.
            List<Sayfalar> yeniSayfalar = new ArrayList<>(sayfalarList);
            // listeyiAl returns null when the drag list is not set up, and requireNonNull then
            // throws.
            for (int j=0; j < Objects.requireNonNull(arrayList).size(); j++){
                for (int k = 0; k < sayfalarList.size(); k++){
                    if (arrayList.get(j).equals(sayfalarList.get(k).siralamaIsmi)){
                        yeniSayfalar.set(j, sayfalarList.get(k));
                        break;
                    }
                }
            }
            SharedPreferences.Editor ed = mOkumaMultiPagesShared.edit();
            // Clearing first drops every key in this file; then keys "0" to n-1 are written in the
            // dragged order, in the same "pIndx___kName___fName" form they were read in.
            ed.clear();
            ed.apply();
            for (int j=0; j < yeniSayfalar.size(); j++){
                String str = String.format(Locale.getDefault(), "%d___%s___%s", yeniSayfalar.get(j).pIndx, yeniSayfalar.get(j).kName, yeniSayfalar.get(j).fName);
                ed.putString(String.format(Locale.getDefault(), "%d", j), str);
            }
            ed.apply();
            // The host is told only after the new order is applied.
            tabsSiralamaCom.tabsSiralamaDegisti();
            dismiss();
        });
        ImageButton imageButton1 = v.findViewById(R.id.imb_kitaplik_tanzim_iptal);
        imageButton1.setOnClickListener(v1 -> dismiss());

        if (savedInstanceState == null)
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fr_dragDropKitaplik, getNewDslvFragment(), "dslvTag").commit();
        else {
            // The rows are named as before; the list shown is the restored one.
            getNewDslvFragment();
            // The fragment made by the call above is never added; f is pointed at the restored
            // child so listeyiAl reads its order.
            f = (DSLVFragment) getChildFragmentManager().findFragmentByTag("dslvTag");
        }

        return v;
    }

    /**
     * Builds the drag list with reordering on and removal off, so rows can be moved but not
     * removed.
     */
    private Fragment getNewDslvFragment() {
        f = DSLVFragment.newInstance(0, 0);
        f.removeMode = -1;
        f.removeEnabled = false;
        f.dragStartMode = 0;
        f.sortEnabled = true;
        f.dragEnabled = true;

        // kitapsList is created fresh in onCreateView, so it is filled once per view.
        for (Sayfalar sayfa : sayfalarList){
            kitapsList.add(sayfa.kName);
        }
        // Same-named books get a running number so each list entry is unique
        int i;
        // Example: "A", "B", "A", "A" becomes "A (1)", "B", "A (2)", "A (3)"; later passes compare
        // the suffixed names and find no more matches.
        for (i = 0; i < kitapsList.size() - 1; i++){
            int say = 2;
            int j;
            for (j = i + 1; j < kitapsList.size(); j++){
                if (kitapsList.get(i).equals(kitapsList.get(j))){
                    kitapsList.set(j, kitapsList.get(j) + " (" + say++ + ")");
                }
            }
            if (say > 2){
                kitapsList.set(i, kitapsList.get(i) + " (1)");
            }
        }
        // Labels line up with sayfalarList by position, and the OK handler uses them to find each
        // entry.
        for (i = 0; i < kitapsList.size(); i++){
            sayfalarList.get(i).siralamaIsmi = kitapsList.get(i);
        }
        f.setListAdapter(kitapsList);

        return f;
    }

    /**
     * Copies the current order from the drag list's adapter, or returns null if the fragment or
     * its adapter is missing.
     */
    private ArrayList<String> listeyiAl() {
        if (f == null) {
            return null;
        }
        ArrayAdapter<String> adapter = f.getAdapter();
        if (adapter == null)
            return null;
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i=0; i < adapter.getCount(); i++){
            arrayList.add(Objects.requireNonNull(adapter.getItem(i)).toString());
        }
        return arrayList;
    }
    /**
     * Holds one stored entry; siralamaIsmi is its unique label on screen.
     */
    static class Sayfalar{
        String kName, fName, siralamaIsmi;
        int pIndx;
        Sayfalar(int pIndx_, String kName_, String fName_){
            kName = kName_; fName = fName_; pIndx = pIndx_;
        }
    }
    public interface TabsSiralamaCom{
        void tabsSiralamaDegisti();
    }
}
