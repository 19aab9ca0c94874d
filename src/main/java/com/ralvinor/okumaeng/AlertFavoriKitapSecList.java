/*
 * Shows a dialog listing book names taken from the static table statikler.butunKitaplarK in a
 * fixed order. Tapping a row passes that name to the host activity through
 * Communicator.favoriKitapEkle and closes the dialog. onViewCreated builds the list, and
 * adapterDuzenle then binds it to the ListView through an ArrayAdapter whose rows reuse a
 * ViewHolder. The host activity must implement Communicator, because the cast in onViewCreated
 * fails otherwise.
 */
package com.ralvinor.okumaeng;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AlertFavoriKitapSecList extends DialogFragment {
    ListView lv;
    Context context;
    Communicator comm;
    private List<String> bookNames;

    public AlertFavoriKitapSecList() {
        // empty constructor required
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_favori_kitap_list, viewGroup,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // getActivity() is cast directly, so a host that does not implement Communicator throws
        // ClassCastException here.
        comm = (Communicator) getActivity();
        lv = view.findViewById(R.id.lv_favoriKitapListe);

        Objects.requireNonNull(getDialog()).setTitle(R.string.favori_kitap_sec);
        // The order is row 3 entries 0–4 and 8–11, then all of rows 0, 1, 2, 4 and 5, then row 3
        // entries 5–7, then rows 6, 7 and 8; a row's list position is its index in bookNames.
        bookNames = new ArrayList<>();
        bookNames.add(statikler.butunKitaplarK[3][0]);
        bookNames.add(statikler.butunKitaplarK[3][1]);
        bookNames.add(statikler.butunKitaplarK[3][2]);
        bookNames.add(statikler.butunKitaplarK[3][3]);
        bookNames.add(statikler.butunKitaplarK[3][4]);
        bookNames.add(statikler.butunKitaplarK[3][8]);
        bookNames.add(statikler.butunKitaplarK[3][9]);
        bookNames.add(statikler.butunKitaplarK[3][10]);
        bookNames.add(statikler.butunKitaplarK[3][11]);

        Collections.addAll(bookNames, statikler.butunKitaplarK[0]);
        Collections.addAll(bookNames, statikler.butunKitaplarK[1]);
        Collections.addAll(bookNames, statikler.butunKitaplarK[2]);
        Collections.addAll(bookNames, statikler.butunKitaplarK[4]);
        Collections.addAll(bookNames, statikler.butunKitaplarK[5]);

        bookNames.add(statikler.butunKitaplarK[3][5]);
        bookNames.add(statikler.butunKitaplarK[3][6]);
        bookNames.add(statikler.butunKitaplarK[3][7]);

        Collections.addAll(bookNames, statikler.butunKitaplarK[6]);
        Collections.addAll(bookNames, statikler.butunKitaplarK[7]);
        Collections.addAll(bookNames, statikler.butunKitaplarK[8]);

        adapterDuzenle();

        // The adapter is backed by the same bookNames list, so the clicked position indexes
        // straight into it.
        lv.setOnItemClickListener((arg0, arg1, position, arg3) -> {
            comm.favoriKitapEkle(bookNames.get(position));
            dismiss();
        });
    }

    private void adapterDuzenle() {

        // getView is overridden, so rows are inflated from kitap_sec_item and the layout passed
        // here is not used for drawing them.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, bookNames) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A null convertView is a fresh row, so its views are found once and cached in the
                // tag; a recycled row reads them back from the tag instead.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.kitap_sec_item, parent, false);
                    holder = new ViewHolder();
                    holder.kitap_sec_isim = convertView.findViewById(R.id.kitap_sec_isim);
                    holder.kitap_sec_image = convertView.findViewById(R.id.kitap_sec_image);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.kitap_sec_isim.setText(bookNames.get(position));
                holder.kitap_sec_isim.setTextColor(Color.WHITE);
                holder.kitap_sec_isim.setShadowLayer(0f, 0f, 0f, Color.BLACK);

                // The image depends on the shared OkumaBaseActivity.groupNo as well as the number
                // kitapAdiNoDon gives for the name.
                int kitapNo = OkumaBaseActivity.kitapAdiNoDon(bookNames.get(position));
                holder.kitap_sec_image.setImageResource(OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo,kitapNo));
                // setPadding takes raw pixels, so the spacing does not scale with screen density.
                holder.kitap_sec_image.setPadding(40, 15, 20, 18);
                convertView.setBackgroundResource(R.drawable.ip_araraf3);

                return convertView;
            }
        };

        lv.setAdapter(adapter);

    }

    static class ViewHolder {
        TextView kitap_sec_isim;
        ImageView kitap_sec_image;
    }

}
