package com.ralvinor.okumaeng;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * List form of the library, the alternative to KitapSecFragment2. It first lists the shelves;
 * tapping one reports it through Communicator.respond, and the activity answers with
 * respond(grupNo, ...), which lists that shelf's books (aktifFragmentNo 1) with the back button.
 * listeyiAktifEt goes back to the shelves, or leaves when they are listed already. A tapped book
 * is opened with kitapSecildi, a tapped program with KitapSecFragment2.programAc.
 */
public class KitapSecListeFragment extends Fragment {

    Communicator comm;
    ListView listView;
    ArrayAdapter<String> adapter;
    // 0: shelves are listed, 1: the books of shelf grupNo
    int aktifNo = 0;
    int grupNo;
    // what a tap on each row hands over: the book name or the program key
    final List<String> keys = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The hosting activity must implement Communicator.
        comm = (Communicator) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(requireContext());
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (aktifNo == 0) {
                comm.respond(position, false);
            } else if (grupNo == KitapSecMainActivity.PROGRAM_NO) {
                KitapSecFragment2.programAc(comm, new PBilgiClass(requireContext(), keys.get(position)));
            } else {
                comm.kitapSecildi(keys.get(position), 0, "");
            }
        });
        listeyiDoldur();
        return listView;
    }

    void respond(int grupNo, boolean yeniDeger) {
        this.grupNo = grupNo;
        aktifNo = 1;
        // shelf view refreshes this hidden fragment too (kitaplikRafIciSiralamaDegistir)
        if (!isHidden()) comm.actionBaraGeriEkle(true);
        listeyiDoldur();
    }

    void listeyiAktifEt() {
        if (aktifNo == 0) {
            comm.cikisYap();
            return;
        }
        aktifNo = 0;
        comm.actionBaraGeriEkle(false);
        listeyiDoldur();
    }

    int aktifFragmentNo() {
        return aktifNo;
    }

    // Does nothing until the view exists; onCreateView fills it then.
    private void listeyiDoldur() {
        if (adapter == null) return;
        adapter.clear();
        keys.clear();
        if (aktifNo == 0) {
            String[] basliklar = getResources().getStringArray(R.array.kitap_gruplar22);
            for (int i = 0; i < OkumaBaseActivity.RAFNO; i++) {
                keys.add(basliklar[i]);
                adapter.add(basliklar[i]);
            }
        } else {
            String[] names = comm.kitapKNamesCek(grupNo);
            if (names != null) {
                for (String name : names) {
                    // null and the "add new" slot are not books
                    if (name == null || name.equals(KitapSecMainActivity.YENI_EKLE_TAG)) continue;
                    keys.add(name);
                    adapter.add(grupNo == KitapSecMainActivity.PROGRAM_NO ? new PBilgiClass(requireContext(), name)._programAdi : name);
                }
            }
        }
        listView.setSelection(0);
    }
}
