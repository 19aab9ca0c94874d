package com.ralvinor.okumaeng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Shortcut picker opened by SplashActivity.kisaYolSec when the launcher asks for a shortcut. The
 * first list offers the five kinds of shortcut; the fifth, a book, leads to the catalogue groups
 * and then to the books of the chosen group. The result carries "islem" (1 date converter, 2
 * notes, 3 prayer times, 4 bookmarks, 5 a book) and, for a book, "grupNo" and "position", its
 * indexes in statikler.butunKitaplarK. Back goes up one list; back on the first list cancels.
 */
public class ListExampleActivity extends OkumaBaseActivity {
    static final int ISLEM_KITAP = 5;
    // 0: the kinds of shortcut, 1: the catalogue groups, 2: the books of secilenGrup
    int seviye;
    int secilenGrup;
    ListView lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_list_view);
        setTitle(R.string.kisayol_sec);
        lv = findViewById(R.id.lv_simple);
        lv.setOnItemClickListener((parent, view, position, id) -> secildi(position));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (seviye == 0) finish();
                else listeGoster(seviye - 1);
            }
        });
        listeGoster(0);
    }

    void secildi(int position) {
        if (seviye == 0) {
            if (position + 1 == ISLEM_KITAP) listeGoster(1);
            else sonucVer(position + 1, 0, 0);
        }
        else if (seviye == 1) {
            secilenGrup = position;
            listeGoster(2);
        }
        else sonucVer(ISLEM_KITAP, secilenGrup, position);
    }

    void sonucVer(int islem, int grupNo, int kitapNo) {
        Intent data = new Intent();
        data.putExtra("islem", islem);
        data.putExtra("grupNo", grupNo);
        data.putExtra("position", kitapNo);
        setResult(RESULT_OK, data);
        finish();
    }

    // The catalogue groups are named by kitap_gruplar22, whose first three entries are the
    // programme, favourite and last-read shelves.
    void listeGoster(int yeniSeviye) {
        seviye = yeniSeviye;
        List<String> isimler = new ArrayList<>();
        List<Integer> resimler = new ArrayList<>();
        if (seviye == 0) {
            isimler.add(getString(R.string.drawer_tarih_cevir));
            resimler.add(R.drawable.shorcut_tarih);
            isimler.add(getString(R.string.drawer_notlar));
            resimler.add(R.drawable.shorcut_notes);
            isimler.add(getString(R.string.namaz_vakit_dialog_baslik));
            resimler.add(R.drawable.shorcut_namaz);
            isimler.add(getString(R.string.drawer_kisaretleri));
            resimler.add(R.drawable.shortcut_kisaret);
            isimler.add(getString(R.string.kisayol_kitap));
            resimler.add(kitapResimCek(0, 0));
        }
        else if (seviye == 1) {
            String[] basliklar = getResources().getStringArray(R.array.kitap_gruplar22);
            for (int i = 0; i < statikler.butunKitaplarK.length; i++) {
                isimler.add(basliklar[i + 3]);
                resimler.add(kitapResimCek(i, 0));
            }
        }
        else {
            for (int i = 0; i < statikler.butunKitaplarK[secilenGrup].length; i++) {
                isimler.add(statikler.butunKitaplarK[secilenGrup][i]);
                resimler.add(kitapResimCek(secilenGrup, i));
            }
        }
        lv.setAdapter(new ArrayAdapter<String>(this, R.layout.resimli_text_list_item, R.id.resimli_item_isim, isimler) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((ImageView) v.findViewById(R.id.resimli_item_ikon)).setImageResource(resimler.get(position));
                return v;
            }
        });
    }
}
