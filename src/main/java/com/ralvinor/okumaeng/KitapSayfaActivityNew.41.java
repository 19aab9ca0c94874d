package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.TeferruatKelimeYerleri;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {

    private class QMenuClass implements View.OnClickListener, View.OnLongClickListener  {
        ImageButton [] imgButtons;
        int [] imgIdsGunduz;

        String [] ilkCommnds;

        int [] noOfHits;
        int [] actionArray;

        /**
         * Slots hold action numbers and noOfHits is indexed by action. Each use adds 10; a pinned
         * action also carries +100000.
         */
        void butonlariGuncelle(int assignedNo) {
            noOfHits[assignedNo] += 10;
            boolean butonVar = false;
            for (int i: actionArray) {
                if (i == assignedNo) {
                    butonVar = true;
                    break;
                }
            }

            // The action is not on any button yet, so it replaces the slot with the fewest hits.
            // Ties go to the later slot. Once a zero-hit slot is found the scan stops moving, so
            // the first never-used slot wins.
            if (!butonVar) {
                int minOfNoOfHits = 100001;
                int indexOfIcerik = -1;
                for (int i = 0; i < actionArray.length; i++) {
                    if (minOfNoOfHits > 0) {
                        int hit = noOfHits[actionArray[i]];
                        if (hit <= minOfNoOfHits) {
                            minOfNoOfHits = hit;
                            indexOfIcerik = i;
                        }
                    }
                }

                if (indexOfIcerik >= 0) {
                    if (minOfNoOfHits == 0) {	//i.e. this menu button was never pushed before
                        actionArray[indexOfIcerik] = assignedNo;
                    } else {
                        // shift the buttons left, skipping the pinned ones (hits >= 100000)
                        int sonTasinan = indexOfIcerik;
                        int i = indexOfIcerik;
                        while (i < actionArray.length-1) {
                            int j;
                            for (j = i+1; j< actionArray.length; j++) {
                                if (noOfHits[actionArray[j]] < 100000)
                                    break;
                            }
                            if (j < actionArray.length) {
                                actionArray[i] = actionArray[j];
                                sonTasinan = j;
                            }
                            i = j;
                        }
                        actionArray[sonTasinan] = assignedNo;
                    }
                    butonlariDuzenle();
                }
            }
        }

        void butonlariDuzenle() {
            for (int i = 0; i < actionArray.length; i++) {
                imgButtons[i].setImageResource(imgIdsGunduz[actionArray[i]]);
            }
        }


        void initButtons() {
            // Stored as "hits,slot" pairs, one pair per action in action order, with slot -1 when
            // the action is on no button. A string with fewer than 2 * noOfHits.length numbers
            // throws.
            SharedPreferences settings = getSharedPreferences("OkumaQMenu22", MODE_PRIVATE);
            String str = settings.getString("OkumaQMenu22", null);
            if (str != null) {
                String [] dizi = str.split(",");
                for (int i =0, j= 0; i < noOfHits.length; i++, j+=2) {
                    noOfHits[i] = Integer.parseInt(dizi[j]);
                    int actionNo = Integer.parseInt(dizi[j+1]);
                    // The -1 slots are skipped here, so those actions get no button.
                    if (actionNo >= 0 && actionNo < actionArray.length) {
                        actionArray[actionNo] = i;
                    }
                }
            } else {
                // Default: slot 0 shows action 3, which is given a head start of 6 hits, and the
                // other slots show action 0.
                actionArray[0] = 3; actionArray[1] = 0; actionArray[2] = 0; actionArray[3] = 0; actionArray[4] = 0;
                noOfHits[3] = 6;
            }
            butonlariDuzenle();
        }

        /**
         * Returns the first slot showing btnNo. An action shown on several slots is therefore
         * saved, and later restored, on one slot only.
         */
        int assignedButtonNoVer(int btnNo) {
            for (int i = 0; i < actionArray.length; i++) {
                if (actionArray[i] == btnNo)
                    return i;
            }
            return -1;
        }

        void actionArrayiKaydet() {
            SharedPreferences settings = getSharedPreferences("OkumaQMenu22", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < noOfHits.length; i++) {
                str.append(",").append(noOfHits[i]).append(",").append(assignedButtonNoVer(i));
            }

            // Drops the leading comma. This needs at least one action, because substring(1) on an
            // empty builder throws.
            editor.putString("OkumaQMenu22", str.substring(1));
            editor.apply();
        }

        @Override
        public void onClick(View v) {
            // A drag that just finished also ends in a click, which must not run the action.
            if (draggingYapildi)
                return;
            // The tag holds the slot index as text.
            int assignedNo = Integer.parseInt(v.getTag().toString());
            qMenuButonaBasildi(assignedNo);
        }

        @Override
        public boolean onLongClick(View v) {
            int assignedNo = Integer.parseInt(v.getTag().toString());
            kisaYolSecDialog(assignedNo);
            // Returning false leaves the long press unconsumed.
            return false;
        }

        ArrayAdapter<ResimliListClass> resimliListAdapterVer() {
            List<ResimliListClass> resimliArrayList = new ArrayList<>();
            // A list position equals the action number, and the click handler in kisaYolSecDialog
            // relies on this.
            for (int i = 0; i < ilkCommnds.length; i++) {
                resimliArrayList.add(new ResimliListClass(imgIdsGunduz[i], ilkCommnds[i]));
            }
            return new ArrayAdapter<ResimliListClass>(KitapSayfaActivityNew.this, android.R.layout.simple_list_item_1, resimliArrayList) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = convertView;
                    ResimViewHolder holder;
                    if (view == null) {
                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                        // Inflate the view
                        view = inflater.inflate(R.layout.resimli_text_list_item, parent, false);
                        holder = new ResimViewHolder();
                        holder.resimli_item_isim = view.findViewById(R.id.resimli_item_isim);
                        holder.resimli_item_ikon = view.findViewById(R.id.resimli_item_ikon);
                        view.setTag(holder);
                    } else {
                        holder = (ResimViewHolder)view.getTag();
                    }
                    holder.resimli_item_isim.setText(resimliArrayList.get(position).listName);
                    holder.resimli_item_ikon.setImageResource(resimliArrayList.get(position).ikonId);
                    holder.resimli_item_ikon.setScaleType(ImageView.ScaleType.CENTER);
                    return view;
                }
            };
        }

        void kisaYolSecDialog(int butId) {
            final View alertDialogSecildi = View.inflate(KitapSayfaActivityNew.this, R.layout.alert_dialog_listview, null);
            ListView lv =  alertDialogSecildi.findViewById(R.id.listViewAlertDialogListview);
            lv.setAdapter(resimliListAdapterVer());
            AlertDialog.Builder b = new AlertDialog.Builder(KitapSayfaActivityNew.this);
            b.setView(alertDialogSecildi)
                    .setTitle(R.string.kisayol_sec)
                    .setCancelable(true)
                    .setNegativeButton(R.string.vazgec, null);
            AlertDialog dialog = b.create();
            lv.setOnItemClickListener((parent, view, position, id) -> {
                // The slot's previous action loses its pin before the new one is pinned. Choosing
                // the same action again therefore ends up pinned exactly once.
                int onceki = actionArray[butId];
                int oncekiHit = noOfHits[onceki];
                if (oncekiHit >= 100000)
                    noOfHits[onceki] -= 100000;

                // Action 0 is never pinned.
                if (position > 0) {
                    noOfHits[position] += 100000;
                }

                actionArray[butId] = position;
                butonlariDuzenle();
                String msg = "Kısa Yol '" + ilkCommnds[position] + "' olarak seçildi.";
                Toast.makeText(KitapSayfaActivityNew.this, msg, Toast.LENGTH_SHORT).show();
                dialog.cancel();
            });
            dialog.show();
        }
    }

    private class TeferruatKelimeYerlerAdvanced {
        List<TeferruatKelimeYerleri> results = new ArrayList<>();
        int seciliNo =0;

        TeferruatKelimeYerlerAdvanced() {
        }

        void mustakilKelimeSearchResultEkle(int offset, int offsetSon) {
            results.add(new TeferruatKelimeYerleri(offset, offsetSon));
        }

        int offsetVer(int i) {
            return results.get(i).offset;
        }

        int offsetSonVer(int i) {
            return results.get(i).offsetSon;
        }

    }
}
