package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaeng.genel.ListViewType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bookmarks of all books, one tab a group: tab 0 is the default group, the others are the
 * groups of "kisaretGrups2" in their stored order; a mark of an unknown group shows in tab 0, as
 * the reader counts it. A tap opens the mark (actType 9 for the caller); the long-press menu goes,
 * renames, deletes, and with actionNo 1 (opened from a place in the reader, indxNo) moves the mark
 * there (actType 99). Leaving any other way returns actType 999 so the reader reloads its marks.
 */
public class KitapIsaretTabbedActivity extends OkumaBaseActivity {

    String fName, kName, sayfaNo, fihristAdi, isaretAdi;
    int indxNo, actionNo, swNo;

    SharedPreferences kitapIsaretler;
    List<String> isaretGruplari;
    List<ListViewType> isaretler;
    TabLayout tabLayout;
    ListView lv;
    View anaPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kitap_isaret_tabbed);
        anaPanel = findViewById(R.id.ll_kisaretTabbedMain);
        tabLayout = findViewById(R.id.kisaret_tab_layout);
        lv = findViewById(R.id.lv_kisaretler);
        lv.setEmptyView(findViewById(R.id.tv_kisaretGruptaYok));

        Intent intent = getIntent();
        fName = intent.getStringExtra("fName");
        kName = intent.getStringExtra("kName");
        indxNo = intent.getIntExtra("indxNo", -1);
        sayfaNo = intent.getStringExtra("sayfaNo");
        fihristAdi = intent.getStringExtra("fihristAdi");
        isaretAdi = intent.getStringExtra("isaretAdi");
        actionNo = intent.getIntExtra("actionNo", 0);
        swNo = intent.getIntExtra("swNo", 1);

        // Only actionNo 1 comes with the reader's current place; it is where "Move here" puts a mark.
        if (actionNo == 1) {
            TextView tvYer = findViewById(R.id.tv_kisaretSuAnkiYer);
            tvYer.setText(getString(R.string.kisaret_su_anki_yer) + kName + " - " + sayfaNo + " " + fihristAdi);
            tvYer.setVisibility(View.VISIBLE);
        }

        // Back (or any finish without a choice) tells the reader to reload its marks.
        Intent sonuc = new Intent();
        sonuc.putExtra("actType", 999);
        sonuc.putExtra("swNo", swNo);
        setResult(RESULT_OK, sonuc);

        kitapIsaretler = getSharedPreferences("OkumaIsarets4", MODE_PRIVATE);
        isaretleriCek();

        tabLayout.addTab(tabLayout.newTab().setText(R.string.kitap_isaret_tabbed_activity_14));
        for (String grup : isaretGruplari) {
            tabLayout.addTab(tabLayout.newTab().setText(grup));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listeyiGoster(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        lv.setOnItemClickListener((parent, view, position, id) -> isaretAc((ListViewType) parent.getItemAtPosition(position)));
        lv.setOnItemLongClickListener((parent, view, position, id) -> {
            isaretMenuGoster((ListViewType) parent.getItemAtPosition(position));
            return true;
        });

        // A mark named by the caller (the reader's edit dialog) opens on its own tab, checked.
        ListViewType cagiran = null;
        for (ListViewType item : isaretler) {
            if ((item.isaretIsmi + "@" + item.tarih).equals(isaretAdi)) cagiran = item;
        }
        int tabNo = cagiran == null ? 0 : cagiran.grupNo;
        listeyiGoster(tabNo);
        tabLayout.selectTab(tabLayout.getTabAt(tabNo));
        if (cagiran != null) {
            int pos = grupIsaretleri(tabNo).indexOf(cagiran);
            lv.setItemChecked(pos, true);
            lv.setSelection(pos);
        }
    }

    /** Reads the groups and every stored mark; the marks are ordered as the reader orders them. */
    void isaretleriCek() {
        isaretGruplari = new ArrayList<>();
        String tmpS = getSharedPreferences("OkumaPrefs", MODE_PRIVATE).getString("kisaretGrups2", "");
        if (!tmpS.equals("")) Collections.addAll(isaretGruplari, tmpS.split("&"));

        isaretler = new ArrayList<>();
        for (String key : kitapIsaretler.getAll().keySet()) {
            String[] vals = isaretEntrySplit(key);
            if (vals == null) continue;
            int at = key.indexOf('@');
            ListViewType item = new ListViewType(key.substring(0, at), key.substring(at + 1), vals[1], vals[3], vals[0], vals[4],
                    vals[5], isaretGruplari.indexOf(vals[5]) + 1, Integer.parseInt(vals[2]), vals[6]);
            isaretler.add(listeSiraliEkle(isaretler, vals[6].equals("") ? key : vals[6]), item);
        }
    }

    List<ListViewType> grupIsaretleri(int grupNo) {
        List<ListViewType> liste = new ArrayList<>();
        for (ListViewType item : isaretler) {
            if (item.grupNo == grupNo) liste.add(item);
        }
        return liste;
    }

    void listeyiGoster(int grupNo) {
        lv.setAdapter(new ArrayAdapter<ListViewType>(this, android.R.layout.simple_list_item_activated_2, android.R.id.text1, grupIsaretleri(grupNo)) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ListViewType item = getItem(position);
                // A mark with no name of its own ("_" keys) is shown by its book's name.
                ((TextView) v.findViewById(android.R.id.text1)).setText(item.isaretNickName.equals("") ? item.kName : item.isaretNickName);
                ((TextView) v.findViewById(android.R.id.text2)).setText(item.kitap_sh + " " + item.indexAdi + "  " + item.tarih);
                return v;
            }
        });
    }

    void listeyiYenile() {
        isaretleriCek();
        listeyiGoster(tabLayout.getSelectedTabPosition());
    }

    /** The caller opens the book at the mark; the reader keeps the mark's key to offer moving it later. */
    void isaretAc(ListViewType item) {
        Intent i = new Intent();
        i.putExtra("actType", 9);
        i.putExtra("fName", item.fileName);
        i.putExtra("kName", item.kName);
        i.putExtra("indxNo", item.indxNo);
        i.putExtra("isaretName", item.isaretIsmi + "@" + item.tarih);
        i.putExtra("swNo", swNo);
        setResult(RESULT_OK, i);
        finish();
    }

    void isaretMenuGoster(ListViewType item) {
        String[] degistirGitSil = getResources().getStringArray(R.array.degistir_git_sil);
        List<String> secenekler = new ArrayList<>();
        // "Move here" only when the reader gave its current place.
        if (actionNo == 1) secenekler.add(degistirGitSil[0]);
        secenekler.add(degistirGitSil[1]);
        secenekler.add(getString(R.string.kisaret_yeniden_adlandir));
        secenekler.add(degistirGitSil[2]);
        int kayma = actionNo == 1 ? 0 : 1;
        new AlertDialog.Builder(this)
                .setTitle(item.isaretNickName.equals("") ? item.kName : item.isaretNickName)
                .setItems(secenekler.toArray(new String[0]), (dialog, which) -> {
                    switch (which + kayma) {
                        case 0:
                            // The reader moves the mark (kitapIsaretiniDegistir2) and offers undo.
                            Intent i = new Intent();
                            i.putExtra("actType", 99);
                            i.putExtra("isaretIsmi", item.isaretIsmi);
                            i.putExtra("tarih", item.tarih);
                            i.putExtra("yeni_indxNo", indxNo);
                            i.putExtra("swNo", swNo);
                            setResult(RESULT_OK, i);
                            finish();
                            break;
                        case 1:
                            isaretAc(item);
                            break;
                        case 2:
                            yenidenAdlandir(item);
                            break;
                        case 3:
                            isaretSil(item);
                            break;
                    }
                })
                .show();
    }

    /** Only the name (field 6) changes, cleaned as the reader cleans it; an empty name leaves the mark unnamed. */
    void yenidenAdlandir(ListViewType item) {
        View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_text_entry_grup_ismi, null);
        EditText editText = dialogView.findViewById(R.id.username_edit2);
        editText.setHint(R.string.lay_isaret_ismi);
        editText.setText(item.isaretNickName);
        new AlertDialog.Builder(this)
                .setTitle(R.string.kisaret_yeniden_adlandir)
                .setView(dialogView)
                .setPositiveButton(R.string.tamam, (dialog, id) -> {
                    String isim = editText.getText().toString().replaceAll("\n", " ").trim().replace('=', ' ');
                    kitapIsaretler.edit().putString(item.isaretIsmi + "@" + item.tarih, item.fileName + "=" + item.kName + "=" + item.indxNo
                            + "=" + item.shNo + "=" + item.indexAdi + "=" + item.grupAdi + "=" + isim).apply();
                    listeyiYenile();
                })
                .setNegativeButton(R.string.iptal, null)
                .show();
    }

    /** Deletes at once and offers undo, as the reader does. */
    void isaretSil(ListViewType item) {
        String key = item.isaretIsmi + "@" + item.tarih;
        String deger = kitapIsaretler.getString(key, "");
        kitapIsaretler.edit().remove(key).apply();
        listeyiYenile();
        Snackbar.make(anaPanel, R.string.qisaret_isaret_silindi, Snackbar.LENGTH_LONG).setAction(R.string.qisaret_gerial, v -> {
            kitapIsaretler.edit().putString(key, deger).apply();
            listeyiYenile();
        }).show();
    }
}
