/*
 * Lists notes from a NotlarList in a ListFragment, with one spinner choosing the sort order and
 * another filtering by kName. onViewCreated loads the notes, prunes them for showTuru 2 or
 * preselects one for showTuru 1, wires both spinners to mapToAdapter, and builds the first list;
 * every later change also goes through mapToAdapter, which recreates AdaptListAdapter. Tapping a
 * row stores its position in menuSelectedNo and either hands the note to the host activity
 * (showTuru 2) or shows a three-entry dialog. Opening a note or link goes to the activity through
 * NotlarCommunicator.
 */
package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import com.ralvinor.okumaeng.genel.LinkType;
import com.ralvinor.okumaeng.genel.Notlar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NotlarKitaptaFragment extends ListFragment {
    /**
     * The note drawn in bold; set only when showTuru is 1 and notUniqueName is found among the
     * shown notes.
     */
    private Notlar seciliNot;
    /**
     * Position of the last tapped row in currNotlar, read later by the dialog and confirm
     * handlers, so it refers to the list as it was when tapped.
     */
    private int menuSelectedNo;
    NotlarCommunicator comm;
    /**
     * With "Hepsi" selected this is the same list object as kitapNotlarListAna.notlarList, so
     * sorting in mapToAdapter reorders that list too.
     */
    private ArrayList<Notlar> currNotlar;
    private NotlarList kitapNotlarListAna;
    private FragmentActivity fragmentActivityNew;
    private Spinner spSirala, spFiltre;
    /**
     * One label per row, rebuilt each time AdaptListAdapter is constructed.
     */
    private String[] sections;
    String notUniqueName; //showTuru==1 ise, ilk acilista secilsin
    String kName; //varsa filtre listesinin basina eklenir
    int showTuru;
    /**
     * Kept from onCreateView to pass to qNotMenuGoster.
     */
    ViewGroup container;

    public NotlarKitaptaFragment() {
    }

    public NotlarKitaptaFragment(String notUniqueName, String kName, int showTuru) {
        this.notUniqueName = notUniqueName;
        this.kName = kName;
        this.showTuru = showTuru;
        Bundle args = new Bundle();
        args.putString("notUniqueName", notUniqueName);
        args.putString("kName", kName);
        args.putInt("showTuru", showTuru);
        setArguments(args);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A fragment restored after recreation is made without them and finds them here.
        notUniqueName = requireArguments().getString("notUniqueName");
        kName = requireArguments().getString("kName");
        showTuru = requireArguments().getInt("showTuru");
        this.container = container;
        return inflater.inflate(R.layout.notlar_kitapta_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentActivityNew = getActivity();

        kitapNotlarListAna = new NotlarList(fragmentActivityNew, null, null);

        // Removes from the master list every note linked from the named note, and then the named
        // note itself, so neither can be picked from this list.
        if (showTuru == 2 && notUniqueName != null) {
            int onlyFileIndex = kitapNotlarListAna.notuIsimdenBul(notUniqueName);
            Notlar currNot = kitapNotlarListAna.notlarList.get(onlyFileIndex);
            if (currNot.links != null && currNot.links.size() > 0) {
                for (LinkType aLink : currNot.links) {
                    int indexToRemove = kitapNotlarListAna.notuIsimdenBul(aLink.baglantiNoteUniqueName);
                    if (indexToRemove >= 0)
                        kitapNotlarListAna.notlarList.remove(indexToRemove);
                }
            }
            //Kendi notunu da silmek gerekiyor
            onlyFileIndex = kitapNotlarListAna.notuIsimdenBul(notUniqueName);
            // Looked up anew since the removals above shift positions; a negative index means the
            // note is absent and nothing is removed.
            if (onlyFileIndex >= 0)
                kitapNotlarListAna.notlarList.remove(onlyFileIndex);

            kitapNotlarListAna.kNamesDuzenle();
        }
        // The host activity must implement NotlarCommunicator, or this cast throws
        // ClassCastException.
        this.comm = (NotlarCommunicator) fragmentActivityNew;

        spSirala = view.findViewById(R.id.sp_notlarKitaptaSirala);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(fragmentActivityNew,
                R.array.kitap_notes_sirala, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spSirala.setAdapter(adapter);
        spSirala.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mapToAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Position 0 sorts by notUniqueName and 2 by kName, as mapToAdapter's comparator shows.
        spSirala.setSelection(kName != null ? 0 : 2);

        spFiltre = view.findViewById(R.id.sp_notlarKitaptaFiltre);
        // Copied so the inserts leave listKNames untouched; the list reads kName (if given),
        // "Hepsi", then the names, so selection 0 filters to kName when one was passed and shows
        // all otherwise.
        List<String> kNamesFiltre = new ArrayList<>(kitapNotlarListAna.listKNames);
        kNamesFiltre.add(0, "Hepsi");
        if (kName != null) kNamesFiltre.add(0, kName);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(fragmentActivityNew,
                R.layout.spinner_item, kNamesFiltre);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spFiltre.setAdapter(adapter2);
        spFiltre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mapToAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spFiltre.setSelection(0);

        // Called directly so currNotlar is set for the lookup below without waiting for spinner
        // callbacks.
        mapToAdapter();

        if (notUniqueName != null && showTuru == 1) {
            // Searched in currNotlar, already filtered and sorted, so the index is a row position.
            int onlyFileIndex = kitapNotlarListAna.notuIsimdenBul(currNotlar, notUniqueName);
            if (onlyFileIndex >= 0) {
                seciliNot = currNotlar.get(onlyFileIndex);
                getListView().setSelection(onlyFileIndex);
            }
        }
    }

    /**
     * Finds a link target by unique name in the full list and asks the activity to open it with
     * code 19, the code secItem1 also uses; a name no longer present only shows a toast.
     */
    void baglantiLinkiSecildi(String baglantiNoteUniqueName) {
        int urlIndex = kitapNotlarListAna.notuIsimdenBul(baglantiNoteUniqueName);
        if (urlIndex >= 0) {
            // urlIndex is a position in the full list, which the filter may have narrowed.
            final Notlar baglantiNot = kitapNotlarListAna.notlarList.get(urlIndex);
            comm.notSecildi(19, baglantiNot.fName, baglantiNot.kName, baglantiNot.kitapBoyamaBas);
        } else {
            Toast.makeText(getActivity(), "Link ölmüş", Toast.LENGTH_SHORT).show();
        }
    }


    private void mapToAdapter() {
        // "Hepsi" must equal the entry inserted into the filter list in onViewCreated.
        if (spFiltre.getSelectedItem().toString().equals("Hepsi"))
            currNotlar = kitapNotlarListAna.notlarList;
        else
            currNotlar = kitapNotlarListAna.filitreliNotlarListAl(spFiltre.getSelectedItem().toString());

        final int selectedItemPosition = spSirala.getSelectedItemPosition();
        // Sorts in place. Position 1 uses notTarihSirala; any position other than 1 or 2 falls
        // through default to name order.
        Collections.sort(currNotlar, (o1, o2) -> {
            switch (selectedItemPosition) {
                default:
                case 0:
                    return o1.notUniqueName.compareTo(o2.notUniqueName);
                case 1:
                    return o1.notTarihSirala.compareTo(o2.notTarihSirala);
                case 2:
                    return o1.kName.compareTo(o2.kName);
            }
        });

        // A new adapter on every call also rebuilds sections for the current sort.
        AdaptListAdapter listAdapter = new AdaptListAdapter(fragmentActivityNew, android.R.layout.simple_list_item_1, currNotlar);
        setListAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    private void notlarSecDialog() {
        // With showTuru 2 a tap sends the note straight on; otherwise the dialog's which follows
        // the entry order of R.array.duzenle_git_sil, so that array and these cases must stay
        // aligned.
        if (showTuru == 2) {
            secItem2(menuSelectedNo);
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            builder1.setCancelable(true).setItems(getResources().getStringArray(R.array.duzenle_git_sil), (dialog, which) -> {
                    switch (which) {
                        case 0:
                            notDuzenle(menuSelectedNo);
                            break;
                        case 1:
                            secItem1(menuSelectedNo);
                            break;
                        case 2:
                            alertYesNoDialog();
                            break;
                    }

            });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    private void notDuzenle(int selectedNotNo) {
        Notlar seciliNot = currNotlar.get(selectedNotNo);
        kitapNotlarListAna.qNotMenuGoster(seciliNot, fragmentActivityNew, container, "");
    }

    /**
     * Changes the given Notlar object in place, stores it via eskiNotuGuncelle, then rebuilds the
     * list keeping the scroll position.
     */
    void notlariGuncelle(String notAlias, String notMetin, Notlar note) {
        note.notAlias = notAlias;
        note.notMetin = notMetin;
        kitapNotlarListAna.eskiNotuGuncelle(note);
        notListesiniYenileInner();
    }

    void notListesiniYenile() {
        notListesiniYenileInner();
        Toast.makeText(fragmentActivityNew, getResources().getString(R.string.notlar_actitivty_10), Toast.LENGTH_LONG).show();
    }

    private void notListesiniYenileInner() {
        // Setting a new adapter in mapToAdapter returns the list to its top, so the first visible
        // row is saved and restored around it.
        int index = getListView().getFirstVisiblePosition();
        mapToAdapter();
        getListView().setSelection(index);
    }

    private void secItem1(int i) {
        final Notlar selectedNot = currNotlar.get(i);
        comm.notSecildi(19, selectedNot.fName, selectedNot.kName, selectedNot.kitapBoyamaBas);
    }

    private void secItem2(int i) {
        final Notlar selectedNot = currNotlar.get(i);
        comm.notSecildi(selectedNot);
    }

    private void alertYesNoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.notlar_actitivty_7));
        builder
                .setIcon(R.drawable.vector_warning)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.evet),
                        (dialog, id) -> {
                            // Uses menuSelectedNo from when the row was tapped; the list is
                            // rebuilt afterwards to drop the row.
                            kitapNotlarListAna.eskiNotuSil(currNotlar.get(menuSelectedNo).notUniqueName);
                            mapToAdapter();
                            dialog.cancel();
                        })
                .setNegativeButton(getResources().getString(R.string.hayir),
                        (dialog, id) -> dialog.cancel());
        AlertDialog alert11 = builder.create();
        alert11.show();
    }


    /**
     * Gives each row its own section: the label comes from notAlias, notTarihGoster or kName
     * depending on the sort spinner, section n maps to position n, and every position reports
     * section 0.
     */
    class AdaptListAdapter extends ArrayAdapter<Notlar> implements SectionIndexer {

        AdaptListAdapter(Context context, int textViewResourceId, ArrayList<Notlar> gelenListe) {
            super(context, textViewResourceId, gelenListe);
            sections = new String[gelenListe.size()];
            for (int i = 0; i < gelenListe.size(); i++) {
                if (spSirala.getSelectedItemPosition() == 0)
                    sections[i] = gelenListe.get(i).notAlias;
                else if (spSirala.getSelectedItemPosition() == 1)
                    sections[i] = gelenListe.get(i).notTarihGoster;
                else
                    sections[i] = gelenListe.get(i).kName;
            }
        }

        @NonNull
        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            // Reuses inflated rows through ViewHolder tags; the click listener is set on every
            // call because a recycled row may now show another position.
            ViewHolder holder;
            View v = convertView;
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.notlar_back_item, parent, false);
                holder = new ViewHolder();
                holder.textViewNotlar1 = v.findViewById(R.id.textViewNotlar1);
                holder.textViewNotlar2 = v.findViewById(R.id.textViewNotlar2);
                holder.textViewNotlarTafsilat = v.findViewById(R.id.textViewNotlarTafsilat);
                holder.textViewNotlarTafsilatNots = v.findViewById(R.id.textViewNotlarTafsilatNots);
                holder.tvLinks = v.findViewById(R.id.tv_notlarLinks);
                holder.llPanel = v.findViewById(R.id.ll_notlarBack);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            holder.llPanel.setOnClickListener(view -> {
                menuSelectedNo = i;
                notlarSecDialog();
            });

            final Notlar n = getItem(i);

            if (n != null) {
                // Matching is by notUniqueName, so the bold row follows the note through
                // re-sorting.
                if (seciliNot != null) {
                    holder.textViewNotlar1.setTypeface(seciliNot.notUniqueName.equals(n.notUniqueName)
                            ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
                holder.textViewNotlar1.setText(n.notAlias);
                holder.textViewNotlar2.setText(n.notTarihGoster);
                // The English locale keeps the format independent of the device locale.
                holder.textViewNotlarTafsilat.setText(String.format(new Locale("en"), "%s - %s %s", n.kName, n.shNo, n.fihristName));
                holder.textViewNotlarTafsilatNots.setText(n.notMetin);
                SpannableStringBuilder textLinks = new SpannableStringBuilder();
                if (n.links != null && n.links.size() > 0) {
                    // cumStart is where the current entry begins in textLinks. Each span covers
                    // "n. " plus the name but not the two newlines: a first link "Abc" spans 0 to
                    // 3 + 3 = 6, and the next starts at 8.
                    int cumStart = 0;
                    int nsira = 1;
                    for (final LinkType l : n.links) {
                        String linkBaslik = nsira + ". ";
                        nsira++;
                        int newSum = cumStart + linkBaslik.length() + l.baglantiName.length();
                        textLinks.append(linkBaslik).append(l.baglantiName).append("\n\n");
                        textLinks.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                baglantiLinkiSecildi(l.baglantiNoteUniqueName);
                            }
                        }, cumStart, newSum, 0);
                        cumStart = newSum + 2;
                    }
                } else {
                    textLinks.append("<Bağlantı Yok>");
                }
                // LinkMovementMethod is what lets the ClickableSpans receive taps.
                holder.tvLinks.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tvLinks.setText(textLinks);
            }
            return v;
        }

        @Override
        public Object[] getSections() {
            return sections;
        }

        @Override
        public int getPositionForSection(int arg0) {
            return arg0;
        }

        @Override
        public int getSectionForPosition(int arg0) {
            return 0;
        }

    }

    /**
     * Caches a row's views so getView skips findViewById when a row is reused.
     */
    static class ViewHolder {
        TextView textViewNotlar1, textViewNotlar2, textViewNotlarTafsilat, textViewNotlarTafsilatNots, tvLinks;
        LinearLayout llPanel;
    }

}
