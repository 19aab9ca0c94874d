/*
 * Lets the user build an ordered list of books for a program. The left ListView offers every book
 * the program type allows, and a child drag-sort list fragment holds the chosen books in order.
 * Tapping an unchosen book appends it to the chosen list, and the two buttons fill or empty that
 * list. Each change calls listeleriTanzimEt, so chosen rows turn red and lose their add action.
 * The current selection is read back from the child fragment's adapter through listeyiAl.
 * Confirming joins the names with ", " and hands them to the hosting activity through
 * ProgramCommunicator.
 */
package com.ralvinor.okumaeng.alerts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mobeta.android.dslv.DSLVFragment;
import com.ralvinor.okumaeng.PBilgiClass;
import com.ralvinor.okumaeng.ProgramCommunicator;
import com.ralvinor.okumaeng.R;
import com.ralvinor.okumaeng.statikler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class AlertProgramKitapTanzim extends DialogFragment {

    private ProgramCommunicator pcomm;
    private ListView lv_kitaplar;
    /**
     * Books chosen when the dialog was opened, in order, or null when none were given. They seed
     * the child list and stand in for it until it has an adapter. They are not kept in the
     * arguments, so this is null after recreation.
     */
    private String[] kitaps;
    private DSLVFragment dslvFragment;
    private ArrayAdapter<String> lv_adapt1;
    private PBilgiClass.ProgramTuru programNo;

    /**
     * Set only by newInstance, so null means the system re-created the fragment; onCreateView uses
     * that to reload context and programNo.
     */
    private Context context;

    /**
     * Caches the two views of a recycled row so getView does not look them up again.
     */
    static class ViewHolder {
        TextView tv_programKitapAdi;
        ImageButton imb_programPut;
    }

    public static AlertProgramKitapTanzim newInstance(Context context, String kitaps, PBilgiClass.ProgramTuru programNo) {
        AlertProgramKitapTanzim frag = new AlertProgramKitapTanzim();
        frag.context = context;
        frag.programNo = programNo;
        // The placeholder text shown when no book is chosen maps to null; any other text is split
        // back into names, e.g. "A, B" gives {"A", "B"}.
        if (kitaps.equals(context.getResources().getString(R.string.kitap_secin))) frag.kitaps = null;
        else
            frag.kitaps = kitaps.split(", ");
        // Only programNo survives recreation through the arguments; context and kitaps live only
        // in fields.
        Bundle args = new Bundle();
        args.putSerializable("programNo", programNo);
        frag.setArguments(args);
        return frag;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.alert_program_kitap_sec, container);
        if (getDialog() != null) getDialog().setTitle(R.string.program_kitap_tanzim);
        pcomm = (ProgramCommunicator) getActivity();
        // A dialog restored after recreation keeps only its arguments and its list.
        if (context == null) {
            context = requireContext();
            programNo = (PBilgiClass.ProgramTuru) requireArguments().getSerializable("programNo");
        }
        lv_kitaplar = view.findViewById(R.id.lv_kitaplarFavoriSec);
        // Runs before the child fragment exists, so listeyiAl returns null here and the red marks
        // come from kitaps.
        listeleriTanzimEt();

        Button btn_hepsiSec = view.findViewById(R.id.btn_hepsiSec);
        btn_hepsiSec.setOnClickListener(view1 -> {
            ArrayList<String> stringList = listeyiAl();
            if (stringList == null) return;
            // Appends, in table order, each book of the chosen row not already present, keeping
            // the user's existing order in front. Nothing happens if the child list is not ready
            // yet.
            if (programNo == PBilgiClass.ProgramTuru.KULLIYAT_TAKIP) {
                String[][] butunKitaplarK = statikler.butunKitaplarK;
                for (String kitapo : butunKitaplarK[0]) {
                    if (!stringList.contains(kitapo)) {
                        stringList.add(kitapo);
                    }
                }
            } else {
                for (String kitapo : statikler.butunKitaplarK[2]) {
                    if (!stringList.contains(kitapo)) stringList.add(kitapo);
                }
            }
            // The list is handed over first and the no-argument overload is called after it, the
            // same pair used by every edit in this dialog.
            dslvFragment.setListAdapter(stringList);
            dslvFragment.setListAdapter();
            // Rebuilds the left list so the newly added books show as chosen.
            listeleriTanzimEt();
        });


        Button btn_hicbiriSec = view.findViewById(R.id.btn_hicbiriSec);
        // Replaces the whole selection with an empty list.
        btn_hicbiriSec.setOnClickListener(v -> {
            ArrayList<String> stringList = new ArrayList<>();
            dslvFragment.setListAdapter(stringList);
            dslvFragment.setListAdapter();
            listeleriTanzimEt();
        });

        ImageButton imb_tamam = view.findViewById(R.id.imb_prg_kitap_sec_ok);
        imb_tamam.setOnClickListener(v -> {
            ArrayList<String> stringList = listeyiAl();
            // Without the child list there is nothing to return, so the dialog stays open.
            if (stringList == null) return;
            // An empty selection sends nothing and just closes, so the activity keeps its previous
            // books.
            if (stringList.size() > 0) {
                // Example: ["A", "B"] builds "A, B, ", and the two deletions below leave "A, B",
                // the form newInstance splits again.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < stringList.size(); i++) {
                    sb.append(stringList.get(i)).append(", ");
                }
                //Son iki karakter olan , ve space'i yokediyoruz.
                sb.deleteCharAt(sb.length() - 1);
                sb.deleteCharAt(sb.length() - 1);
                pcomm.kitaplarDegisti(sb.toString());
            }
            dismiss();
        });

        ImageButton imb_iptal = view.findViewById(R.id.imb_prg_kitap_sec_iptal);
        imb_iptal.setOnClickListener(v -> dismiss());

        // A fresh child fragment is added on first creation. After recreation, the one the child
        // FragmentManager restored is found by the same tag, so dslvFragment points to the live
        // instance.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fr_dragDropKitapListesi, getNewDslvFragment(), "dslvTag")
                    .commit();
        } else
            dslvFragment = (DSLVFragment) getChildFragmentManager().findFragmentByTag("dslvTag");

        return view;
    }

    private Fragment getNewDslvFragment() {
        // Assigned to the field before the transaction commits, so listeyiAl can reach it while
        // its adapter may not be set up yet.
        dslvFragment = DSLVFragment.newInstance(0, 0);
        dslvFragment.removeMode = 0;
        dslvFragment.removeEnabled = true;
        dslvFragment.dragStartMode = 0;
        dslvFragment.sortEnabled = true;
        dslvFragment.dragEnabled = true;

        ArrayList<String> stringList = new ArrayList<>();

        // Seeds the drag list from kitaps, keeping their given order.
        if (kitaps != null) Collections.addAll(stringList, kitaps);

        dslvFragment.setListAdapter(stringList);

        // Re-colours the left list now that dslvFragment is set.
        listeleriTanzimEt();

        return dslvFragment;
    }

    /**
     * Builds a new adapter for the left list on every call. The chosen set is captured once as
     * kayitliKitaplar_final, so row colours stay as they are until the next call rebuilds them.
     */
    private void kitapListeAdapterHazirla() {
        ArrayList<String> kayitliKitaplar = listeyiAl();
        if (kayitliKitaplar == null) {
            kayitliKitaplar = new ArrayList<>();
            if (kitaps != null) Collections.addAll(kayitliKitaplar, kitaps);
        }
        final ArrayList<String> kayitliKitaplar_final = kayitliKitaplar;

        lv_adapt1 = new ArrayAdapter<String>(context, R.layout.spinner_item) {

            @NonNull
            @Override
            public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

                ViewHolder holder;

                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.program_kitaplar_back_item, parent, false);

                    holder = new ViewHolder();
                    holder.tv_programKitapAdi = convertView.findViewById(R.id.tv_programKitapAdi);
                    holder.imb_programPut = convertView.findViewById(R.id.imb_programPut);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String loadedBitmap = getItem(position);
                if (loadedBitmap != null) {
                    holder.tv_programKitapAdi.setText(loadedBitmap);

                    // A chosen book is shown red, with its add button hidden and both click
                    // listeners cleared. A recycled row would otherwise keep the listener of the
                    // book it showed before.
                    if (kayitliKitaplar_final.contains(loadedBitmap)) {
                        holder.tv_programKitapAdi.setTextColor(Color.RED);
                        holder.imb_programPut.setVisibility(View.INVISIBLE);
                        holder.tv_programKitapAdi.setOnClickListener(null);
                        holder.imb_programPut.setOnClickListener(null);
                    } else {
                        holder.tv_programKitapAdi.setTextColor(Color.BLACK);
                        holder.imb_programPut.setVisibility(View.VISIBLE);

                        // The row's position is captured, and kitapPut reads the name back from
                        // lv_adapt1 at click time.
                        holder.imb_programPut.setOnClickListener(v -> kitapPut(position));

                        holder.tv_programKitapAdi.setOnClickListener(v -> kitapPut(position));

                    }
                }
                return convertView;
            }
        };

        lv_adapt1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        lv_kitaplar.setAdapter(lv_adapt1);
        lv_adapt1.clear();
        // Finds the first row of butunKitaplarF whose first name starts with "os". The index is
        // then used on butunKitaplarK, so both tables are taken to line up row by row.
        int kullCevSayfaIndex = -1;
        for (int i = 0; i < statikler.butunKitaplarF.length; i++) {
            if (statikler.butunKitaplarF[i][0].startsWith("os")) {
                kullCevSayfaIndex = i;
                break;
            }
        }
        // KULLIYAT_TAKIP offers every row except the one found above, or all rows when none
        // matched. Other program types offer only that row, which needs such a row to exist.
        if (programNo == PBilgiClass.ProgramTuru.KULLIYAT_TAKIP) {
            for (int i = 0; i < statikler.butunKitaplarK.length; i++) {
                if (i != kullCevSayfaIndex) {
                    for (String dosyaIsmi : statikler.butunKitaplarK[i]) {
                        lv_adapt1.add(dosyaIsmi);
                    }
                }
            }
        } else {
            for (String dosyaIsmi : statikler.butunKitaplarK[kullCevSayfaIndex]) {
                lv_adapt1.add(dosyaIsmi);
            }
        }

    }

    /**
     * Copies the child adapter's items into a new list, so callers can change it before passing it
     * back. Returns null while the child fragment or its adapter is missing; a null item throws.
     */
    private ArrayList<String> listeyiAl() {
        if (dslvFragment == null) return null;
        ArrayAdapter<String> adapter = dslvFragment.getAdapter();
        if (adapter == null) return null;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            list.add(Objects.requireNonNull(adapter.getItem(i)).toString());
        }
        return list;
    }

    /**
     * Appends the tapped book at the end of the chosen list, then refreshes both lists. Duplicates
     * do not come from here, since chosen rows have no click listener.
     */
    private void kitapPut(int position) {
        String selectedFromList = lv_adapt1.getItem(position);
        ArrayList<String> kayitliKitaplar = listeyiAl();
        kayitliKitaplar.add(selectedFromList);
        dslvFragment.setListAdapter(kayitliKitaplar);
        dslvFragment.setListAdapter();
        dslvFragment.listAdapterEnSonSelect();
        listeleriTanzimEt();
    }

    public void listeleriTanzimEt() {
        // The first visible row is saved and restored around the rebuild, which installs a new
        // adapter, so the user's scroll place is kept.
        int sPosition = lv_kitaplar.getFirstVisiblePosition();
        kitapListeAdapterHazirla();
        lv_kitaplar.setSelection(sPosition);
    }

}
