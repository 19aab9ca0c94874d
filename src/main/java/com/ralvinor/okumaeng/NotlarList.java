/*
 * Keeps the reading notes stored in the "OkumaKitapNotes" preferences, each as one "="-joined
 * string under a "nots…" key with an optional "_links_" companion key, mirrors them in notlarList,
 * and shows the add/edit dialog. The constructor loads the notes, optionally filtered by file
 * name. The yeniNotEkle, eskiNotuGuncelle and eskiNotuSil methods write or remove both the stored
 * string and the links string. Link removal also rewrites the back-link stored on the other note.
 * Highlight colour, underline and painting choices made in the dialog go straight into the shared
 * "OkumaPrefs" store, and the save methods read them back from there.
 */
package com.ralvinor.okumaeng;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvinor.okumaeng.genel.LinkType;
import com.ralvinor.okumaeng.genel.Notlar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Implements View.OnClickListener so that it can itself handle the seven colour buttons and the
 * underline button of the dialog built in qNotMenuGoster.
 */
public class NotlarList implements View.OnClickListener {
    /**
     * Separates link name and linked note key, and also one link from the next, inside a "_links_"
     * value.
     */
    public static final String NOTLAR_AYRAC = "=_=_=";
    /**
     * The hosting context must implement NotlarCommunicator, or the cast in the constructor throws
     * ClassCastException.
     */
    private final NotlarCommunicator notComm;
    ArrayList<Notlar> notlarList;
    SharedPreferences kitapNotlar;
    Context context;
    List<String> listKNames;
    /**
     * Null until qNotMenuGoster runs once; onClick does nothing while it is null.
     */
    ImageButton[] imbsNotRenkSec;

    private EditText ed1, ed2;
    AlertDialog aDialog;
    private TextInputLayout til;
    /**
     * Row views of the current dialog's links, indexed like bosNot.links; a row set to GONE marks
     * that link for deletion when OK is pressed.
     */
    View[] links;
    /**
     * Seven highlight colours, in the same order as the imbsNotRenkSec buttons, so a button index
     * selects its colour.
     */
    int[] vurguRenks;

    KitapSayfaActivityNew.SampleView sw;

    /**
     * With kitapName null every stored note is loaded; otherwise only notes whose fName equals
     * kitapName are loaded.
     */
    public NotlarList(Context context, String kitapName, KitapSayfaActivityNew.SampleView sw) {
        this.context = context;
        this.sw = sw;
        notlarList = new ArrayList<>();

        // Every value in the notes store is cast to String below, so the store must hold only
        // strings.
        notComm = (NotlarCommunicator) context;
        kitapNotlar = context.getSharedPreferences("OkumaKitapNotes", Context.MODE_PRIVATE);
        Map<String, ?> allNots = kitapNotlar.getAll();
        Set<String> keys = allNots.keySet();

        for (String key : keys) {
            // Link entries share the store with notes but are read only as part of their owning
            // note, never as notes themselves.
            if (key.endsWith("_links_")) {
                continue;
            }
            // The links argument is null when the note has no "_links_" key.
            Notlar not = new Notlar(key, (String) allNots.get(key), (String) allNots.get(key + "_links_"));
            if (kitapName == null) {
                notlarList.add(not);
            } else {
                if (not.fName.equals(kitapName)) {
                    notlarList.add(not);
                }
            }
        }
        // Builds listKNames only from the notes that passed the filter above.
        kNamesDuzenle();

        vurguRenks = new int[]{
                ContextCompat.getColor(context, R.color.keep_sari),
                ContextCompat.getColor(context, R.color.keep_kirmizi),
                ContextCompat.getColor(context, R.color.keep_turuncu),
                ContextCompat.getColor(context, R.color.keep_eflatun),
                ContextCompat.getColor(context, R.color.keep_magenta),
                ContextCompat.getColor(context, R.color.keep_yesil),
                ContextCompat.getColor(context, R.color.keep_pembe),
        };
    }

    /**
     * Rebuilds listKNames as the distinct kName values of notlarList, sorted; duplicates are
     * skipped with a linear contains check.
     */
    void kNamesDuzenle() {
        listKNames = new ArrayList<>();
        for (Notlar not : notlarList) {
            if (!listKNames.contains(not.kName)) {
                listKNames.add(not.kName);
            }
        }
        Collections.sort(listKNames);
    }

    /**
     * Returns a new list holding the notes whose kName equals the argument; an empty list when
     * nothing matches.
     */
    ArrayList<Notlar> filitreliNotlarListAl(String kName) {
        ArrayList<Notlar> list = new ArrayList<>();
        if (notlarList != null) {
            for (Notlar not : notlarList) {
                if (not.kName.equals(kName)) {
                    list.add(not);
                }
            }
        }
        return list;
    }

    public void notEkle(Notlar not) {
        notlarList.add(not);
    }

    int getSize() {
        return notlarList.size();
    }

    /**
     * Returns the first note in list order that starts in [kitapBoyBaslangic, satirNo) or starts
     * before kitapBoyBaslangic and ends after it. With 100 and 150, a note spanning 120..130
     * matches, one spanning 90..110 matches, and one spanning 90..100 does not, because the end
     * test is strict.
     */
    Notlar notAl(String kName, int kitapBoyBaslangic, int satirNo) {
        for (Notlar not : notlarList) {
            if ((not.kitapBoyamaBas >= kitapBoyBaslangic && not.kitapBoyamaBas < satirNo) ||
                    (not.kitapBoyamaBas < kitapBoyBaslangic && not.kitapBoyamaSon > kitapBoyBaslangic)) {
                return not;
            }
        }
        // The fallback is an empty Notlar, never null, so callers get an object either way.
        return new Notlar();
    }

    /**
     * Returns day, month, year, hour and minute of the current time as strings; every field except
     * the year goes through OkumaBaseActivity.sifirEkle.
     */
    private String[] tarihFieldsOlustur() {
        String[] tarihFields = new String[5];
        Calendar c = Calendar.getInstance();
        tarihFields[0] = OkumaBaseActivity.sifirEkle(c.get(Calendar.DAY_OF_MONTH));
        // Calendar months count from 0, so 1 is added to get January = 1.
        tarihFields[1] = OkumaBaseActivity.sifirEkle(c.get(Calendar.MONTH) + 1);
        tarihFields[2] = Integer.toString(c.get(Calendar.YEAR));
        tarihFields[3] = OkumaBaseActivity.sifirEkle(c.get(Calendar.HOUR_OF_DAY));
        tarihFields[4] = OkumaBaseActivity.sifirEkle(c.get(Calendar.MINUTE));
        return tarihFields;
    }

    /**
     * Returns two date strings built from the same moment, which the stored note string keeps side
     * by side.
     */
    private String[] tarihOlustur() {
        String[] tarih = new String[2];
        String[] tarihFields = tarihFieldsOlustur();
        // Display form: day:month:year (hour:minute).
        tarih[0] = tarihFields[0] + ":" + tarihFields[1] + ":" + tarihFields[2] + " (" + tarihFields[3] + ":" + tarihFields[4] + ")";
        // Year-first form; the day is followed directly by the hour with no separator.
        tarih[1] = tarihFields[2] + ":" + tarihFields[1] + ":" + tarihFields[0] + tarihFields[3] + ":" + tarihFields[4];
        return tarih;
    }

    /**
     * Takes the position, names and links from the given note, and the colour, underline and
     * painting flags from the current OkumaPrefs values; the colour defaults to keep_turuncu.
     */
    void yeniNotEkle(String notKelime, String notMetin, Notlar not) {
        SharedPreferences sp = context.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        @ColorInt int notVurguRenkRGB = sp.getInt("notVurguRenkRGB", ContextCompat.getColor(context, R.color.keep_turuncu));
        boolean notVurguAltCizgiVar = sp.getBoolean("notVurguAltCizgiVar", false);
        boolean notBoyamaVar = sp.getBoolean("notvurguBoyamaVar", true);
        yeniNotEkle(notKelime, notMetin, not.kitapBoyamaBas, not.kitapBoyamaSon, not.fName, not.kName, not.shNo, not.fihristName, notVurguRenkRGB, notBoyamaVar, notVurguAltCizgiVar, not.links);
    }

    /**
     * Only persists the note; notlarList is not changed here, so notEkle is a separate call.
     */
    void yeniNotEkle(String notKelime, String notMetin, int kitapBasNo, int kitapSonNo, String fName, String kName, String notSinifNo, String fihristBolum, int vurguRenk, boolean vurguBoyamaVar, boolean vurguAltCizgiVar, List<LinkType> notlarLinks) {
        // The key is made unique from the current time in milliseconds; the "nots" prefix is what
        // keeps it apart from the "_links_" keys.
        String uniqueName = "nots" + System.currentTimeMillis();
        String[] tarih = tarihOlustur();
        SharedPreferences.Editor editor = kitapNotlar.edit();
        // Field order: fName, kName, start, notSinifNo, fihristBolum, text, then "=_=_=_=", end,
        // colour, painting, underline, both dates and the note word. Any change here must match
        // the Notlar parsing and eskiNotuGuncelle.
        editor.putString(uniqueName, fName + "=" +
                kName + "=" + kitapBasNo + "=" +
                notSinifNo + "=" + fihristBolum + "=" + notMetin + "=_=_=_=" + kitapSonNo + "=" + vurguRenk + "=" + vurguBoyamaVar + "=" + vurguAltCizgiVar + "=" +
                tarih[0] + "=" + tarih[1] + "=" + notKelime);
        editor.apply();
        // A null list leaves any existing links key untouched, while an empty list removes it in
        // linksleriYaz.
        if (notlarLinks != null) {
            linksleriYaz(uniqueName, notlarLinks);
        }
    }

    /**
     * Overwrites the whole links value of a note. For links A→n1 and B→n2 it writes
     * "A=_=_=n1=_=_=B=_=_=n2".
     */
    private void linksleriYaz(String uniqueName, List<LinkType> notlarLinks) {
        SharedPreferences.Editor editor = kitapNotlar.edit();
        String linksName = uniqueName + "_links_";
        // An empty list deletes the key rather than storing an empty string, so eskiNotuSil sees
        // no links.
        if (notlarLinks.size() == 0) {
            editor.remove(linksName);
        } else {
            StringBuilder linkStr = new StringBuilder();
            Iterator<LinkType> iterator = notlarLinks.iterator();
            while (iterator.hasNext()) {
                LinkType next = iterator.next();
                linkStr.append(next.baglantiName).append(NOTLAR_AYRAC).append(next.baglantiNoteUniqueName).append(NOTLAR_AYRAC);
            }
            // Every link appends a trailing separator, so the last one is cut off; this point is
            // only reached when the list has at least one link.
            linkStr.delete(linkStr.lastIndexOf(NOTLAR_AYRAC), linkStr.length());
            editor.putString(linksName, linkStr.toString());
        }
        editor.apply();
    }


    /**
     * Linear search of notlarList by unique key; returns -1 when absent.
     */
    int notuIsimdenBul(String uniqueName) {
        return notuIsimdenBul(notlarList, uniqueName);
    }

    int notuIsimdenBul(ArrayList<Notlar> notlarList, String uniqueName) {
        for (int i = 0; i < notlarList.size(); i++) {
            if (notlarList.get(i).notUniqueName.equals(uniqueName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads the note fresh from storage instead of from notlarList; returns null if the key is not
     * stored.
     */
    Notlar prefsdenNotuCek(String uniqueName) {
        String value = kitapNotlar.getString(uniqueName, null);
        if (value != null) {
            // Unlike the constructor, a missing links key becomes "" here, not null.
            String links = kitapNotlar.getString(uniqueName + "_links_", "");
            return new Notlar(uniqueName, value, links);
        } else {
            return null;
        }
    }

    /**
     * Does nothing unless the note is in notlarList, even if it is still stored.
     */
    private void eskiNotuSilInner(String uniqueName) {
        int noteIndex = notuIsimdenBul(uniqueName);
        if (noteIndex >= 0) {
            Notlar not = notlarList.get(noteIndex);
            // Removes the back-link on every linked note first, so that no other note keeps
            // pointing at the deleted key.
            if (not.links != null) {
                for (LinkType link : not.links) {
                    digerNotunLinkiniSil(uniqueName, link);
                }
            }
            // The note and its links key are removed in one edit.
            kitapNotlar.edit().remove(uniqueName).remove(uniqueName + "_links_").apply();
            notlarList.remove(noteIndex);
            // The host is asked to refresh only after both storage and the in-memory list have
            // dropped the note.
            notComm.notlarinHepsiniYenile();
        }
    }

    private void digerNotunLinkiniSil(String uniqueName, LinkType link) {
        digerNotunLinkiniSil(uniqueName, link.baglantiNoteUniqueName);
    }

    /**
     * Loads the linked note from storage, drops its link back to uniqueName and saves the rest.
     */
    private void digerNotunLinkiniSil(String uniqueName, String baglantiUniqueName) {
        Notlar baglantiNot;
        baglantiNot = prefsdenNotuCek(baglantiUniqueName);
        if (baglantiNot != null) {
            // Only the first link that points back is removed, because of the break.
            for (int i = 0; i < baglantiNot.links.size(); i++) {
                if (baglantiNot.links.get(i).baglantiNoteUniqueName.equals(uniqueName)) {
                    baglantiNot.links.remove(i);
                    linksleriYaz(baglantiNot.notUniqueName, baglantiNot.links);
                    break;
                }
            }
            // Puts the freshly loaded note in place of the in-memory copy, so notlarList matches
            // what was just written.
            int notIdx = notuIsimdenBul(baglantiNot.notUniqueName);
            if (notIdx >= 0) {
                notlarList.set(notIdx, baglantiNot);
            }
        }
    }

    /**
     * A non-empty links string means removing this note also edits other notes, so the user is
     * asked to confirm first; otherwise the note is deleted at once.
     */
    void eskiNotuSil(String uniqueName) {
        String linksStr = kitapNotlar.getString(uniqueName + "_links_", "");
        if (linksStr.length() > 0) {
            new AlertDialog.Builder(context)
                    .setTitle("İkaz")
                    .setMessage("Notun başka notlara bağlantıları var. Yine de silinsin mi?")
                    .setPositiveButton(R.string.evet, (dialogInterface, i) -> eskiNotuSilInner(uniqueName))
                    .setNegativeButton(R.string.hayir, null)
                    .create().show();
        } else {
            eskiNotuSilInner(uniqueName);
        }
    }

    /**
     * Rewrites the note under its existing key with new dates. Colour and underline come from
     * OkumaPrefs, not from the note, while painting, text and the alias come from the note.
     */
    void eskiNotuGuncelle(Notlar not) {
        String notAdi = not.notUniqueName;
        String[] tarih = tarihOlustur();
        SharedPreferences sp = context.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        @ColorInt int notVurguRenkRGB = sp.getInt("notVurguRenkRGB", ContextCompat.getColor(context, R.color.keep_turuncu));
        boolean notVurguAltCizgiVar = sp.getBoolean("notVurguAltCizgiVar", false);
        SharedPreferences.Editor editor = kitapNotlar.edit();
        // Uses the same field layout as yeniNotEkle, with notAlias as the last field.
        editor.putString(notAdi, not.fName + "=" +
                not.kName + "=" + not.kitapBoyamaBas + "=" +
                not.shNo + "=" + not.fihristName + "=" + not.notMetin + "=_=_=_=" + not.kitapBoyamaSon + "=" +
                notVurguRenkRGB + "=" + not.boyamaVarMi + "=" + notVurguAltCizgiVar + "=" +
                tarih[0] + "=" + tarih[1] + "=" + not.notAlias);
        editor.apply();
        //links güncelle:
        if (not.links != null) {
            linksleriYaz(notAdi, not.links);
        }
    }

    /**
     * Appends one link to the in-memory note and persists its whole list; the note must be in
     * notlarList and its links list must not be null.
     */
    void notunLinkleriniGuncelle(String uniqueName, LinkType linkOku) {
        int noteIndex = notuIsimdenBul(uniqueName);
        if (noteIndex >= 0) {
            Notlar not = notlarList.get(noteIndex);
            not.links.add(linkOku);
            linksleriYaz(uniqueName, not.links);
        }
    }

    /**
     * Builds and shows the note dialog. A null bosNot means a new note prefilled with kelimeIsmi;
     * otherwise the dialog edits that note. The dialog views are kept in fields, so the last
     * dialog shown is the one that tamamClick and onClick act on.
     */
    @SuppressLint("InflateParams")
    void qNotMenuGoster(Notlar bosNot, Context context, ViewGroup vGroup, String kelimeIsmi) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = li.inflate(R.layout.not_ekle_dialog, vGroup, false);
        ImageButton imbTamam = dialogView.findViewById(R.id.imb_normetin_ok), imbCancel = dialogView.findViewById(R.id.imb_notmetin_cancel);

        @ColorInt int notVurguRenkRGB;
        boolean notVurguAltCizgiVar;

        ed1 = dialogView.findViewById(R.id.editTextNotIsmi);
        ed2 = dialogView.findViewById(R.id.editTextNotMetin);

        // For a new note the word is preselected, so typing replaces it.
        if (bosNot != null) {
            ed1.setText(bosNot.notAlias);
            ed2.setText(bosNot.notMetin);
        } else {
            ed1.setText(kelimeIsmi);
            ed1.selectAll();
        }
        ed1.requestFocus();
        if (ed1 != null) {
            // Pressing Done on the keyboard saves like the OK button; returning false lets the
            // editor handle the action as well.
            ed1.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
            ed1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        tamamClick(bosNot);
                    }
                    return false;
                }
            });
        }

        til = dialogView.findViewById(R.id.t_input_isim_not);
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle(R.string.not_ekle);
        adb.setCancelable(true).setView(dialogView);
        aDialog = adb.create();
        if (aDialog.getWindow() != null) {
            aDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            aDialog.getWindow().getAttributes().windowAnimations = R.style.fade_in_out_anim;
        }
        aDialog.show();
        // Listeners are attached after show(); both refer to the aDialog field.
        imbTamam.setOnClickListener(view -> tamamClick(bosNot));
        imbCancel.setOnClickListener(view -> aDialog.cancel());

        imbsNotRenkSec = new ImageButton[7];
        imbsNotRenkSec[0] = dialogView.findViewById(R.id.imbNotRenkSec1);
        imbsNotRenkSec[1] = dialogView.findViewById(R.id.imbNotRenkSec2);
        imbsNotRenkSec[2] = dialogView.findViewById(R.id.imbNotRenkSec3);
        imbsNotRenkSec[3] = dialogView.findViewById(R.id.imbNotRenkSec4);
        imbsNotRenkSec[4] = dialogView.findViewById(R.id.imbNotRenkSec5);
        imbsNotRenkSec[5] = dialogView.findViewById(R.id.imbNotRenkSec6);
        imbsNotRenkSec[6] = dialogView.findViewById(R.id.imbNotRenkSec7);

        // The links panel starts hidden and is shown only for an existing note with at least one
        // link.
        LinearLayout llMaddeLinksPanel = dialogView.findViewById(R.id.ll_not_ekle_madde_linksPanel);
        llMaddeLinksPanel.setVisibility(View.GONE);
        // link views belong to this dialog only
        links = null;

        if (bosNot == null) {
            SharedPreferences sp = context.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
            notVurguRenkRGB = sp.getInt("notVurguRenkRGB", ContextCompat.getColor(context, R.color.keep_turuncu));
            notVurguAltCizgiVar = sp.getBoolean("notVurguAltCizgiVar", false);
        } else {
            notVurguRenkRGB = bosNot.renkRGB;
            notVurguAltCizgiVar = bosNot.altCizgi;

            if (bosNot.links != null && bosNot.links.size() > 0) {
                llMaddeLinksPanel.setVisibility(View.VISIBLE);
                // One row per link, sized to bosNot.links at this moment.
                links = new LinearLayout[bosNot.links.size()];
                LayoutInflater linksLi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < bosNot.links.size(); i++) {
                    links[i] = linksLi.inflate(R.layout.notlar_links_madde_item, vGroup, false);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    links[i].setLayoutParams(param);
                    // The tag is the link index, which tamamClick later reads back to find the
                    // link to remove.
                    links[i].setTag(i);
                    TextView txMaddSira = links[i].findViewById(R.id.tv_notLinkMadde);
                    txMaddSira.setText(String.format(new Locale("en"), "   %d. %s", (i + 1), bosNot.links.get(i).baglantiName));
                    ImageButton btnNotLinkSil = links[i].findViewById(R.id.imb_notLinkMaddeSil);
                    btnNotLinkSil.setTag(i);
                    // Deleting here only hides the row; the stored link and the other note are
                    // changed only when OK is pressed.
                    btnNotLinkSil.setOnClickListener(view -> {
                        Object tagObj = view.getTag();
                        int maddeIdx = Integer.parseInt(tagObj.toString());
                        links[maddeIdx].setVisibility(View.GONE);
                        Toast.makeText(context, "Link Silindi", Toast.LENGTH_SHORT).show();
                    });
                    llMaddeLinksPanel.addView(links[i]);
                }
            }
        }

        // onClick reads each button's tag as an integer: 0 to 6 index these colour buttons and
        // vurguRenks, and 7 means underline.
        for (int i = 0; i < imbsNotRenkSec.length; i++) {
            imbsNotRenkSec[i].setOnClickListener(NotlarList.this);
            ((GradientDrawable) imbsNotRenkSec[i].getBackground()).setColor(vurguRenks[i]);
            // A checkmark goes on the button whose colour equals the current colour; if none is
            // equal, no button is checked.
            imbsNotRenkSec[i].setImageDrawable(vurguRenks[i] == notVurguRenkRGB ? ContextCompat.getDrawable(context, R.drawable.vector_accept_gri_kucuk) : null);
        }
        ImageButton btnUnderline = dialogView.findViewById(R.id.imbNotRenkSecUnderline);
        btnUnderline.setOnClickListener(NotlarList.this);
        // A non-null background is what onClick reads as "underline on".
        btnUnderline.setBackgroundResource(notVurguAltCizgiVar ? R.drawable.vector_koyu : 0);
    }

    /**
     * Refuses to save only when both the name and the text are empty; one filled field is enough.
     */
    private void tamamClick(Notlar bosNot) {
        if ((ed1.getText() == null || ed1.getText().toString().equals("")) && (ed2.getText() == null || ed2.getText().toString().equals(""))) {
            til.setError(context.getString(R.string.notlar_actitivty_13));
        } else {
            if (links != null) { //link silinmiş ise:
                //linkler yeniden oluşturulsun
                //sonra da diğer not linklerinin güncellenmesi lazım
                for (int i = links.length - 1; i >= 0; i--) {
                    // Runs from the last row to the first, so removing one link never shifts the
                    // indexes of rows still to check. With rows 0 and 2 hidden out of 3, index 2
                    // goes first, then 0; going forward would make get(2) fail after index 0 was
                    // removed.
                    if (links[i].getVisibility() == View.GONE) {
                        int notIdx = Integer.parseInt(links[i].getTag().toString());
                        String digerNotUU = bosNot.links.get(notIdx).baglantiNoteUniqueName;
                        digerNotunLinkiniSil(bosNot.notUniqueName, digerNotUU);
                        bosNot.links.remove(notIdx);
                        linksleriYaz(bosNot.notUniqueName, bosNot.links);
                    }
                }
            }
            // bosNot is null for a new note, and links is only non-null when bosNot was given, so
            // the loop above never runs on null.
            notComm.notlariGuncelle(ed1.getText().toString(), ed2.getText().toString(), bosNot);
            aDialog.cancel();
        }
    }


    /**
     * Handles the colour and underline buttons, and saves the new choice to OkumaPrefs at once,
     * before the dialog's OK.
     */
    @Override
    public void onClick(View view) {
        SharedPreferences sp = context.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        // The default is vurguRenks[2], the same keep_turuncu used as default elsewhere.
        @ColorInt int notVurguRenkRGB = sp.getInt("notVurguRenkRGB", vurguRenks[2]);
        boolean notVurguAltCizgiVar = sp.getBoolean("notVurguAltCizgiVar", false);
        boolean notBoyamaVar = sp.getBoolean("notvurguBoyamaVar", true);

        // Clicks before any dialog was built are ignored.
        if (imbsNotRenkSec != null) {
            int tag = Integer.parseInt(view.getTag().toString());
            // Underline toggles on whether the button currently has a background.
            if (tag == 7) { //underline
                if (view.getBackground() == null) {
                    view.setBackgroundResource(R.drawable.vector_koyu);
                    notVurguAltCizgiVar = true;
                } else {
                    view.setBackgroundResource(0);
                    notVurguAltCizgiVar = false;
                }
            } else { //vurgu renk
                // Only one colour can be checked. Clicking an unchecked colour selects it and
                // turns painting on.
                for (int i = 0; i < imbsNotRenkSec.length; i++) {
                    if (i == tag) {
                        // Clicking the checked colour unchecks it and turns painting off, but
                        // keeps the stored colour.
                        if (imbsNotRenkSec[i].getDrawable() == null) {
                            imbsNotRenkSec[i].setImageResource(R.drawable.vector_accept_gri_kucuk);
                            notVurguRenkRGB = vurguRenks[i];
                            notBoyamaVar = true;
                        } else {
                            imbsNotRenkSec[i].setImageDrawable(null);
                            notBoyamaVar = false;
                        }
                    } else {
                        imbsNotRenkSec[i].setImageDrawable(null);
                    }
                }
            }
            // All three values are written together, including the ones this click did not change.
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("notVurguRenkRGB", notVurguRenkRGB);
            edit.putBoolean("notVurguAltCizgiVar", notVurguAltCizgiVar);
            edit.putBoolean("notvurguBoyamaVar", notBoyamaVar);
            edit.apply();
        }
    }

}
