/*
 * Runs a word search over bundled book files, in Latin letters (aramaLatinArapOsm 0) or in Arabic
 * letters (any other value), and shows matches per book and per hit. onCreate reads the intent
 * extras and builds the two adapters: adapt holds "name(count)" rows and adapt2 holds hit rows in
 * a small <b>/<u> markup. It then calls latArabOsmAyarla, which loads the stored history and calls
 * initUIs to wire the views and the suggestion popup. A query reaches aramaYap, which starts
 * kulliAramaYap on a new thread; that thread posts Bundles to handler, and handler adds book rows
 * and finally switches the panels. Picking a book calls teferruatGoster, which runs aramaBasla or
 * arapcaAramaBasla again with listing on to fill adapt2. The search methods share buff, fileSize,
 * aramaKelimeleriSearch, foundSonIndx and currentSiraNo, so each book's hits must be listed before
 * the next book is loaded into buff.
 */
package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.material.tabs.TabLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.ralvinor.okumaeng.alerts.AlertProgressViewDialog;
import com.ralvinor.okumaeng.genel.AramaKelimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The activity is its own click and checked-change listener, so one onClick and two
 * onCheckedChanged overloads serve the Arabic keyboard keys, the popup row buttons, the option
 * checkboxes and the search-type radio group; widgets are wired with setOnClickListener(this) or
 * setOnCheckedChangeListener(this).
 */
public class AramaActivityBase extends OkumaBaseActivity implements SpeechComm, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Latin query field, assigned only in the Latin branch of initUIs; in Arabic mode it keeps
     * whatever a previous Latin setup left, or stays null if Latin was never shown, and
     * neticeleriPaylas checks it for null when it picks the file name.
     */
    EditText auto_ed;

    private LinearLayout mNeticeLayout;
    private SlidingPaneLayout mSlidingLayout;
    private TextView teferruatBaslik, noFoundText, tavsiyePanelText;
    /**
     * Bytes of the asset most recently read by quickLugatDosyaAc, with qlugatFileSize as its
     * length; every lookup method searches whichever file was opened last, so each opens its file
     * first.
     */
    private byte[] bQuickLugat = null;
    private int qlugatFileSize;
    private final static int MENU_AKTAR = 3;
    private final static int MENU_DOSYALA = 7;
    LinearLayout tavsiyePanel, parentContainer;
    /**
     * Skip table for the lookup patterns with one slot per byte value, kept apart from skipSearch
     * so a popup lookup does not overwrite the table of the book search.
     */
    int[] skipLugat = new int[256];
    /**
     * Three group checkboxes, recreated on each initUIs call from the popup layout; slot i matches
     * row i of statikler.butunKitaplarK and butunKitaplarF in kulliAramaYap and the preference key
     * suffix i in onPause.
     */
    CheckBox[] kitapGrubuSecili;
    /**
     * adapt holds book rows as "name(count)", and every reader cuts at the first '(' to get the
     * name; adapt2 holds hit rows from listeyeEkle, plus ".. name .." rows for the previous and
     * next book.
     */
    ArrayAdapter<String> adapt, adapt2;
    ListView kitapList, teferruatList, popUpTavsiyeList, maziListView;
    Typeface tradoBold;
    Typeface trado_hareke, times, trado_degis;
    /**
     * 0 selects the Latin search and any other value the Arabic-letter search; the value 2 also
     * shows ll_arapcaKlavyeOsmBar and forces boslukChecked false and kelimeBasChecked true.
     * envarRnkSozler is 0, 1 or 2, as set by rnkSayfaIndxOlustur.
     */
    int aramaLatinArapOsm = 0, envarRnkSozler;
    /**
     * True searches every book of the checked groups; false searches only tekFileName and makes
     * kulliAramaYap report geriBulunan.
     */
    boolean aramaKulliMi;
    /**
     * Line numbers decoded from a three-byte-per-entry index asset by rnkSayfaIndxOlustur; null
     * when no such index applies to the book.
     */
    int[] rnkSayfaIndx;
    boolean takkeChecked = true, kesmeChecked = true, sertSessizChecked = true, benzerHarfChecked = true, tamKelimeChecked = false,
            boslukChecked = false;
    boolean kelimeBasChecked = true;

    TabLayout tabLayout;
    ImageButton img_ara, imb_speechArama, silButton, temizleButton;
    EditText arapcaEditEditText;
    StringBuilder yazi;
    /**
     * The search type is kept as three flags, and the radio handler sets at most one of them; with
     * none set the words must occur in the same sentence.
     */
    boolean paragrafAramaVar = false, herhangiBirKelime = false, ardisikMi, aramaKitaptaMiYapildi, kitaptaAramaVar = false,
            ardisikMiDegisti = false, popupTavsiyeRenklendir;
    /**
     * KELIME is a resource string used both as a label inside the suggestion text and as the
     * marker that tavsiyeleriYaz searches for to find where each word's links start.
     */
    String aramaKelime, KELIME;
    /**
     * Book rows as they stood in adapt; they are sent out in result intents and read back in
     * onCreate so latArabOsmAyarla can rebuild the lists without searching every book again.
     */
    String[] kulliSonuclari;
    boolean ardisikMiOzel;
    MenuItem[] menuItems;
    /**
     * One popup per mode; initUIs dismisses and replaces it each time it runs, so handlers must
     * read the field rather than keep their own reference.
     */
    PopupWindow aramaQuickTavsiyePopup;
    int tavsiyePopUpTop;
    List<String> araKelimeler;
    SharedPreferences mOkumaKelimeler;
    /**
     * Preference file and key names; the Latin and Arabic modes keep their histories and group
     * choices in separate files.
     */
    public String OKUMA_ARAMA_LATIN = "OkumaLatins", OKUMA_PREFERENCES_KELIMELER_LATIN = "latinKelimeler",
            OKUMA_ARAMA_ARAB = "OkumaArabs4", OKUMA_PREFERENCES_KELIMELER_ARAB = "arabiKelimeler",
            OKUMA_PREFERENCES_LATIN_SECILENLER = "latinSecilenler",
            OKUMA_PREFERENCES_ARABI_SECILENLER = "arabiSecilenler2";
    int SPEECH_REQUEST = 555;

    /**
     * currentIndxNo is a byte position in the open book from the "yerIndx" extra; the search loops
     * compare each hit's end with it to compute currentSiraNo.
     */
    int cagiranSwNo, currentIndxNo;
    byte[] kelimeCheckBuff = null;
    boolean mehazToplaAktif, aktarma_dosyalaHepsiMi, kAramaWidgetCagirdi, kAramaWidgetSpeechCagirdi;
    AlertProgressViewDialog alertProgressViewDialog;
    Button bt_tavsiyeSec;
    /**
     * The current book's bytes; aramaBasla and arapcaAramaBasla replace it, and listeyeEkle,
     * fihristIndxOlustur and rnkSayfaIndxOlustur all read or change the same array, so they must
     * run while that book is loaded.
     */
    private byte[] buff;
    private int fileSize;
    /**
     * 1-based number of the last hit whose end lies at or before currentIndxNo; for example, with
     * currentIndxNo 5000 and hits ending at 1200, 4800 and 7000 it becomes 2. It is 0 when no hit
     * comes before that position.
     */
    int currentSiraNo = 0;
    /**
     * Position in adapt of the book whose hits fill adapt2; the swipe, the navigation rows and the
     * result intents all read it.
     */
    int bookIndex = 0;
    int teferruatFontSize;
    String tekFileName, tek_kName;
    String fileNameExtra, kNameExtra;
    List<String> liste = null;
    boolean tavsiyeVerildi = false;

    /**
     * The handler is built while the activity is constructed on the main thread, so it runs on the
     * main looper, and kulliAramaYap can post here from its worker thread while only this callback
     * touches views and adapters.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Three Bundle shapes arrive: "kitapAdi" with an optional "arananKitap" adds a book
            // row, a lone "arananKitap" only updates the progress text, and anything else is the
            // final summary carrying "toplamBulunan".
            Bundle bundle = msg.getData();
            if (bundle.getString("kitapAdi") != null) {
                adapt.add(bundle.getString("kitapAdi"));
                if (bundle.getString("arananKitap") != null) {
                    alertProgressViewDialog.setText(bundle.getString("arananKitap") + " "
                            + getResources().getString(R.string.kulli_arama_actitivty_5));
                }
            } else if (bundle.getString("arananKitap") != null) {
                alertProgressViewDialog.setText(bundle.getString("arananKitap") + " "
                        + getResources().getString(R.string.kulli_arama_actitivty_5));
            } else {
                int toplamBulunan = bundle.getInt("toplamBulunan");
                long aramaSuresi = bundle.getLong("aramaSuresi");
                // In a single-book search the toast names the book, because aramaKulliMi is false
                // only then.
                String kitapEki = !aramaKulliMi ? "'" + tek_kName + "'de " : "";
                if (toplamBulunan != 0) {
                    panelleriAyarla(PANELLER_NETICE, null);
                    // geriBulunan is sent only by a single-book search and holds currentSiraNo;
                    // with 12 hits and geriBulunan 5 the toast shows 12, then 7 after the reading
                    // position and 5 before it.
                    if (bundle.getInt("geriBulunan") != 0) {
                        int geriBulunan = bundle.getInt("geriBulunan");
                        Toast.makeText(AramaActivityBase.this, aramaSuresi / 1000.0f + " saniye'de\n" + kitapEki
                                + getResources().getString(R.string.kulli_arama_actitivty_6) + " = " + toplamBulunan + "\n"
                                + getResources().getString(R.string.kulli_arama_actitivty_7) + " = " + (toplamBulunan - geriBulunan) + "\n"
                                + getResources().getString(R.string.kulli_arama_actitivty_8) + " = " + geriBulunan + " "
                                + getResources().getString(R.string.kulli_arama_actitivty_9), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(AramaActivityBase.this, aramaSuresi / 1000.0f + " saniye'de\n" + kitapEki
                                + bundle.getInt("toplamBulunan") + " "
                                + getResources().getString(R.string.kulli_arama_actitivty_9), Toast.LENGTH_SHORT).show();
                    }
                    // The first book is shown at once: no previous-book row because it is first,
                    // and currentSiraNoAtla true so the detail list scrolls to the hit near the
                    // reading position.
                    bookIndex = 0;
                    teferruatGoster(null, 0, true, null);
                    kitapList.setItemChecked(0, true);
                    // Only successful searches go into the history list; a search with no hits
                    // skips this step.
                    maziKelimeListesineEkle();
                    if (mSlidingLayout != null) {
                        // A single-book search opens the detail pane directly, while an all-books
                        // search leaves the book list in view.
                        if (!aramaKulliMi) mSlidingLayout.openPane();
                        else mSlidingLayout.closePane();
                    }
                } else {
                    // With no hits the empty panel is shown, and in Latin mode tavsiyeVer looks
                    // for near spellings of the words that were not found.
                    panelleriAyarla(PANELLER_ARAMA, null);
                    Toast.makeText(AramaActivityBase.this, kitapEki
                            + getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
                    if (aramaLatinArapOsm == 0) tavsiyeVer();
                }
                kitapList.setSelection(0);
                if (ardisikMiDegisti) ardisikMi = false;
                // The progress dialog is hidden only on the final message, so the per-book
                // messages before it keep updating its text.
                alertProgressViewDialog.HideProgressDialog();
            }
            return true;
        }
    });

    /**
     * Finds and wires every view of the current content view; it runs from latArabOsmAyarla and
     * again from onConfigurationChanged after setContentView, so no view reference survives
     * between calls. kitapSecim and teferruatSecim restore list positions when they are 0 or more,
     * neticeGorunur picks between the result and empty panels, a non-null tavsiyeMetni reopens the
     * suggestion panel, and aramaMetni refills the Latin field.
     */
    void initUIs(int kitapSecim, int teferruatSecim, boolean neticeGorunur, SpannableString tavsiyeMetni, SpannableString aramaMetni) {
        parentContainer = findViewById(R.id.linearL_KulliAramaParentContainer);
        mSlidingLayout = findViewById(R.id.sliding_pane_layout);
        mNeticeLayout = findViewById(R.id.netice_pane_layout);

        noFoundText = findViewById(R.id.textViewAramaNoNetice);
        tavsiyePanel = findViewById(R.id.LinearLayoutTavsiyePanel);
        teferruatBaslik = findViewById(R.id.TextViewTeferruatliNeticeBaslik);
        kitapGrubuSecili = new CheckBox[3];

        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        // The previous popup is dismissed before being replaced, so a popup still on screen is not
        // lost without being closed.
        if (aramaQuickTavsiyePopup != null) {
            aramaQuickTavsiyePopup.dismiss();
            aramaQuickTavsiyePopup = null;
        }
        // Latin mode: the Arabic bar is hidden, the system keyboard is used, and the popup lists
        // history and lookup entries.
        if (aramaLatinArapOsm == 0) { // Latin harfleri, quick tavsiye ile.
            View linLayAramaBar = findViewById(R.id.linearL_arabAramaBar);
            if (linLayAramaBar != null) linLayAramaBar.setVisibility(View.GONE);
            linLayAramaBar = findViewById(R.id.linearL_latinAramaBar);
            if (linLayAramaBar != null) linLayAramaBar.setVisibility(View.VISIBLE);

            tavsiyePanelText = findViewById(R.id.textViewAramaTavsiyeler);
            ImageButton imb_tavsiyeKapat = findViewById(R.id.imageButtonTavsiyeKapat);
            // Writing the field's own text back as a plain String drops the red strikethrough
            // spans set by kelimeYanlisIsaretle.
            if (imb_tavsiyeKapat != null) imb_tavsiyeKapat.setOnClickListener((View view) -> {
                panelleriAyarla(PANELLER_ARAMA, null);
                auto_ed.setText(auto_ed.getText().toString());
            });

            auto_ed = findViewById(R.id.autoCompleteArama);

            if (auto_ed != null) {
                auto_ed.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
                auto_ed.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                    // IME_ACTION_SEARCH arrives with a null event, while a hardware Enter arrives
                    // as both down and up events; the test accepts the action or the key-down
                    // only, so one press starts one search.
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                            && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        String arananKelime = auto_ed.getText().toString().trim();
                        // A query shorter than two characters after trim is refused with a toast
                        // and never reaches aramaYap; the listener still returns true so the key
                        // is consumed.
                        if (arananKelime.length() < 2) {
                            Toast.makeText(AramaActivityBase.this, getResources().getString(R.string.arama_activity_enaz2harf), Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        aramaYap(arananKelime);
                    }
                    return true;
                });
                if (aramaMetni != null) auto_ed.setText(aramaMetni, TextView.BufferType.SPANNABLE);
                // The keyboard is shown only if the field actually took focus, since showSoftInput
                // needs a focused view.
                if (auto_ed.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(auto_ed, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            img_ara = findViewById(R.id.imageButtonAramaBulLatin);
            imb_speechArama = findViewById(R.id.imb_kulliAramaSpeech);
            imb_speechArama.setOnClickListener((View v) -> speechYap(getString(R.string.kulli_arama_aradiginiz_kelime), SPEECH_REQUEST));

            LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            // The layout is inflated against parentContainer only for its layout parameters and is
            // not attached there; it becomes the popup's content.
            View quick_tavsiye_layout = inflater.inflate(R.layout.quick_arama_tavsiye, parentContainer, false);
            aramaQuickTavsiyePopup = new PopupWindow(AramaActivityBase.this);
            aramaQuickTavsiyePopup.setContentView(quick_tavsiye_layout);
            aramaQuickTavsiyePopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            aramaQuickTavsiyePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // INPUT_METHOD_NEEDED lets the popup stay interactive while the soft keyboard is open
            // over it.
            aramaQuickTavsiyePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            aramaQuickTavsiyePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            aramaQuickTavsiyePopup.setOutsideTouchable(true);
            aramaQuickTavsiyePopup.setOnDismissListener(() -> aramaQuickTavsiyePopup.dismiss());
            // Sum of the action bar, tab bar and Latin bar heights, used as the y offset when the
            // popup is placed with showAtLocation on API level 24 instead of being dropped under
            // the field.
            tavsiyePopUpTop = (int) (getResources().getDimension(R.dimen.actinBarH) + getResources().getDimension(R.dimen.tablayout_h) + getResources().getDimension(R.dimen.arama_latini_h));
            popUpTavsiyeList = quick_tavsiye_layout.findViewById(R.id.listViewAramaOnTavsiyeler);

            // When the sliding layout exists, the popup gets two tabs: the suggestion list and a
            // scroll view of options; the coloured strips mark the active tab.
            if (mSlidingLayout != null) {
                View tercihlerView = quick_tavsiye_layout.findViewById(R.id.viewTercihler);
                tercihlerView.setBackgroundColor(ContextCompat.getColor(this, R.color.gri_AA));
                View tavsiyelerView = quick_tavsiye_layout.findViewById(R.id.viewTavsiyeler);
                tavsiyelerView.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_holo_dark));
                quick_tavsiye_layout.findViewById(R.id.viewAraCizgi).setVisibility(View.GONE);
                ScrollView sv_tercihler = quick_tavsiye_layout.findViewById(R.id.sv_tercihler);
                sv_tercihler.setVisibility(View.GONE);
                bt_tavsiyeSec = quick_tavsiye_layout.findViewById(R.id.bt_tavsiyeListesiSec);
                bt_tavsiyeSec.setOnClickListener(view -> {
                    tavsiyelerView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_holo_dark));
                    tercihlerView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
                    popUpTavsiyeList.setVisibility(View.VISIBLE);
                    sv_tercihler.setVisibility(View.GONE);
                });
                Button bt_tercihSec = quick_tavsiye_layout.findViewById(R.id.bt_tercihSec);
                // Opening the options tab hides the keyboard and keeps it hidden, because the
                // options do not need typing.
                bt_tercihSec.setOnClickListener(view -> {
                    tavsiyelerView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
                    tercihlerView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_holo_dark));
                    popUpTavsiyeList.setVisibility(View.GONE);
                    sv_tercihler.setVisibility(View.VISIBLE);
                    //klavye gizle
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(auto_ed.getWindowToken(), 0);
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                });
            } else {
                quick_tavsiye_layout.findViewById(R.id.ll_fihristTabButtons).setVisibility(View.GONE);
                quick_tavsiye_layout.findViewById(R.id.viewTercihler).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
                quick_tavsiye_layout.findViewById(R.id.viewTavsiyeler).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
            }


            RadioGroup rg_latinAramaGrupSec = quick_tavsiye_layout.findViewById(R.id.rg_latinAramaGrupSec);
            LinearLayout ll_aramaLatinKulliPanel = quick_tavsiye_layout.findViewById(R.id.ll_aramaLatinKulliPanel);
            // Picking the all-books button turns on aramaKulliMi and shows the group checkboxes;
            // any other button turns it off.
            rg_latinAramaGrupSec.setOnCheckedChangeListener((group, checkedId) -> {
                aramaKulliMi = checkedId == R.id.rb_aramaKulliLatin;
                ll_aramaLatinKulliPanel.setVisibility(aramaKulliMi ? View.VISIBLE : View.GONE);
            });
            RadioButton rb_aramaAcikKitaptaLatin = quick_tavsiye_layout.findViewById(R.id.rb_aramaAcikKitaptaLatin);
            // The open-book choice is hidden when the caller gave no book; otherwise child 0 is
            // treated as the open-book button and child 1 as the all-books button when the saved
            // choice is restored.
            if (!kitaptaAramaVar) {
                rb_aramaAcikKitaptaLatin.setVisibility(View.GONE);
            } else {
                ((RadioButton) rg_latinAramaGrupSec.getChildAt(aramaKulliMi ? 1 : 0)).setChecked(true);
                ll_aramaLatinKulliPanel.setVisibility(aramaKulliMi ? View.VISIBLE : View.GONE);
            }
            kitapGrubuSecili[0] = quick_tavsiye_layout.findViewById(R.id.CheckBoxKulliBuyuklerLatin);
            kitapGrubuSecili[1] = quick_tavsiye_layout.findViewById(R.id.CheckBoxKulliKucuklerLatin);
            kitapGrubuSecili[2] = quick_tavsiye_layout.findViewById(R.id.CheckBoxKulliKuranCevsenLatin);
            // Each group checkbox is restored from the Latin preferences, falling back to
            // statikler.seciliArrayLatin at the same index.
            mOkumaKelimeler = getSharedPreferences(OKUMA_ARAMA_LATIN, Context.MODE_PRIVATE);
            for (int i = 0; i < kitapGrubuSecili.length; i++) {
                if (kitapGrubuSecili[i] != null) {
                    kitapGrubuSecili[i].setChecked(mOkumaKelimeler.getBoolean(OKUMA_PREFERENCES_LATIN_SECILENLER + i, statikler.seciliArrayLatin[i]));
                }
            }
            // Arama seçenekleri (latin için):
            CheckBox checkBoxAramaTamKelime = quick_tavsiye_layout.findViewById(R.id.checkBoxAramaTamKelime);
            checkBoxAramaTamKelime.setChecked(tamKelimeChecked);
            checkBoxAramaTamKelime.setOnCheckedChangeListener(this);

            // Maps the flags to a child index: 0 none set, 1 paragraph, 2 any word, 3 consecutive;
            // a later check wins, so ardisikMi overrides the others if several are set.
            int sec = 0;
            if (paragrafAramaVar) sec = 1;
            if (herhangiBirKelime) sec = 2;
            if (ardisikMi) sec = 3;
            RadioGroup radioGroupAramaSekilTercih = quick_tavsiye_layout.findViewById(R.id.radioGroupAramaSekilTercih);
            ((RadioButton) radioGroupAramaSekilTercih.getChildAt(sec)).setChecked(true);
            radioGroupAramaSekilTercih.setOnCheckedChangeListener(this);
            // Tapping the field opens the popup with the whole history (empty filter) and no
            // prefix colouring, hides the panels, and switches to the suggestion tab when that tab
            // exists.
            auto_ed.setOnClickListener((View v) -> {
                lpwAdapterDuzenle("");
                popupTavsiyeRenklendir = false;
                // On API level 24 only, the popup is placed at a fixed offset from parentContainer
                // rather than dropped under the field.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    aramaQuickTavsiyePopup.showAtLocation(parentContainer, Gravity.NO_GRAVITY, 0, tavsiyePopUpTop);
                } else {
                    aramaQuickTavsiyePopup.showAsDropDown(auto_ed);
                }
                panelleriAyarla(PANELLER_ILETISIM, null);
                if (bt_tavsiyeSec != null) bt_tavsiyeSec.performClick();

            });
            // The list is refiltered on each edit only while the popup is showing, and typing
            // turns on prefix colouring for the rows.
            auto_ed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                    /* nothing */
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (aramaQuickTavsiyePopup.isShowing()) {
                        popupTavsiyeRenklendir = true;
                        lpwAdapterDuzenle(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    /* nothing */
                }
            });
        } else { // Arapça harfler
            View linLayAramaBar = findViewById(R.id.linearL_arabAramaBar);
            if (linLayAramaBar != null) linLayAramaBar.setVisibility(View.VISIBLE);
            linLayAramaBar = findViewById(R.id.linearL_latinAramaBar);
            if (linLayAramaBar != null) linLayAramaBar.setVisibility(View.GONE);

            if (auto_ed != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(auto_ed.getWindowToken(), 0);
                }
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


            LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View quick_tavsiye_layout = inflater.inflate(R.layout.quick_arama_tavsiye_arab, parentContainer, false);
            aramaQuickTavsiyePopup = new PopupWindow(AramaActivityBase.this);
            aramaQuickTavsiyePopup.setContentView(quick_tavsiye_layout);
            aramaQuickTavsiyePopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            aramaQuickTavsiyePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            tavsiyePopUpTop = (int) (getResources().getDimension(R.dimen.actinBarH) + getResources().getDimension(R.dimen.tablayout_h) + getResources().getDimension(R.dimen.arama_arabi_h));
            aramaQuickTavsiyePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            aramaQuickTavsiyePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            aramaQuickTavsiyePopup.setOutsideTouchable(true);
            aramaQuickTavsiyePopup.setOnDismissListener(() -> aramaQuickTavsiyePopup.dismiss());

            popUpTavsiyeList = quick_tavsiye_layout.findViewById(R.id.listViewAramaOnTavsiyeler);
            // The Arabic popup has three tabs (keyboard, history, options); each button colours
            // its strip and shows only its own panel, and the keyboard tab starts active.
            View viewTercihlerArab, viewMaziArab, viewKlavyeArab;
            viewTercihlerArab = quick_tavsiye_layout.findViewById(R.id.viewTercihlerArab);
            viewTercihlerArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
            viewMaziArab = quick_tavsiye_layout.findViewById(R.id.viewMaziArab);
            viewMaziArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
            viewKlavyeArab = quick_tavsiye_layout.findViewById(R.id.viewKlavyeArab);
            viewKlavyeArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_holo_dark));
            ScrollView sv_tercihlerArabArama = quick_tavsiye_layout.findViewById(R.id.sv_tercihlerArabArama);
            sv_tercihlerArabArama.setVisibility(View.GONE);
            maziListView = quick_tavsiye_layout.findViewById(R.id.lv_maziArabArama);
            maziListView.setVisibility(View.GONE);
            ScrollView sViewArapcaKlavye = quick_tavsiye_layout.findViewById(R.id.sViewArapcaKlavye);

            Button bt_arapcaKlavyeSec = quick_tavsiye_layout.findViewById(R.id.bt_arapcaKlavyeSec);
            bt_arapcaKlavyeSec.setOnClickListener(view -> {
                viewKlavyeArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_holo_dark));
                viewTercihlerArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
                viewMaziArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
                sViewArapcaKlavye.setVisibility(View.VISIBLE);
                sv_tercihlerArabArama.setVisibility(View.GONE);
                maziListView.setVisibility(View.GONE);
            });
            Button bt_maziSec = quick_tavsiye_layout.findViewById(R.id.bt_maziSec);
            bt_maziSec.setOnClickListener(view -> {
                viewKlavyeArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
                viewTercihlerArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
                viewMaziArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_holo_dark));
                maziListView.setVisibility(View.VISIBLE);
                sViewArapcaKlavye.setVisibility(View.GONE);
                sv_tercihlerArabArama.setVisibility(View.GONE);
            });
            Button bt_tercihlerSecArab = quick_tavsiye_layout.findViewById(R.id.bt_tercihlerSecArab);
            bt_tercihlerSecArab.setOnClickListener(view -> {
                viewKlavyeArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
                viewTercihlerArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_holo_dark));
                viewMaziArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
                sViewArapcaKlavye.setVisibility(View.GONE);
                sv_tercihlerArabArama.setVisibility(View.VISIBLE);
                maziListView.setVisibility(View.GONE);
            });


            RadioGroup radioGroupAramaKitapTercihArab = quick_tavsiye_layout.findViewById(R.id.radioGroupAramaKitapTercihArab);
            LinearLayout LinearLayoutAramaSettingsKulliPanel = quick_tavsiye_layout.findViewById(R.id.LinearLayoutAramaSettingsKulliPanelArab);
            // The group id is checked because the listener object could serve other groups;
            // choosing the all-books button sets aramaKulliMi and shows the group panel.
            radioGroupAramaKitapTercihArab.setOnCheckedChangeListener((group, checkedId) -> {
                if (group.getId() == R.id.radioGroupAramaKitapTercihArab) {
                    aramaKulliMi = checkedId == R.id.radioButtonKulliAramaArab;
                    LinearLayoutAramaSettingsKulliPanel.setVisibility(aramaKulliMi ? View.VISIBLE : View.GONE);
                }
            });
            RadioButton radioButtonAcikKitaptaAra = quick_tavsiye_layout.findViewById(R.id.radioButtonAcikKitaptaAraArab);
            if (!kitaptaAramaVar) {
                radioButtonAcikKitaptaAra.setVisibility(View.GONE);
            } else {
                ((RadioButton) radioGroupAramaKitapTercihArab.getChildAt(aramaKulliMi ? 1 : 0)).setChecked(true);
                LinearLayoutAramaSettingsKulliPanel.setVisibility(aramaKulliMi ? View.VISIBLE : View.GONE);
            }
            CheckBox checkBoxBuyukler = quick_tavsiye_layout.findViewById(R.id.CheckBoxKulliBuyuklerArab);
            CheckBox checkBoxKucukler = quick_tavsiye_layout.findViewById(R.id.CheckBoxKulliKucuklerArab);
            CheckBox checkBoxKurCevsen = quick_tavsiye_layout.findViewById(R.id.CheckBoxKulliKuranCevsenArab);

            checkBoxBuyukler.setVisibility(View.VISIBLE);
            kitapGrubuSecili[0] = checkBoxBuyukler;
            checkBoxKucukler.setVisibility(View.VISIBLE);
            kitapGrubuSecili[1] = checkBoxKucukler;
            checkBoxKurCevsen.setVisibility(View.VISIBLE);
            kitapGrubuSecili[2] = checkBoxKurCevsen;

            // The two Arabic options start from kelimeBasChecked and boslukChecked, which
            // latArabOsmAyarla has already set, and report changes through
            // onCheckedChanged(CompoundButton, boolean).
            CheckBox checkBoxArapAramaKelimeBastan = quick_tavsiye_layout.findViewById(R.id.checkBoxArapAramaKelimeBastan);
            checkBoxArapAramaKelimeBastan.setEnabled(true);
            checkBoxArapAramaKelimeBastan.setChecked(kelimeBasChecked);
            checkBoxArapAramaKelimeBastan.setOnCheckedChangeListener(this);
            CheckBox checkBoxArapAramaBoslukIhmal = quick_tavsiye_layout.findViewById(R.id.checkBoxArapAramaBoslukIhmal);
            checkBoxArapAramaBoslukIhmal.setEnabled(true);
            checkBoxArapAramaBoslukIhmal.setChecked(boslukChecked);
            checkBoxArapAramaBoslukIhmal.setOnCheckedChangeListener(this);

            // Group checkboxes are restored from the Arabic preferences, with
            // statikler.seciliArrayArabic as the default for each index.
            mOkumaKelimeler = getSharedPreferences(OKUMA_ARAMA_ARAB, Context.MODE_PRIVATE);
            for (int i = 0; i < kitapGrubuSecili.length; i++) {
                if (kitapGrubuSecili[i] != null) {
                    kitapGrubuSecili[i].setChecked(mOkumaKelimeler.getBoolean(OKUMA_PREFERENCES_ARABI_SECILENLER + i, statikler.seciliArrayArabic[i]));
                }
            }

            // Each letter key keeps a decimal character code in its tag; the label shows
            // textFuncs.mustakilVer of that code, and onClick's last branch parses the same tag
            // and appends that character to yazi.
            Button buttonA10 = quick_tavsiye_layout.findViewById(R.id.ButtonA10);
            buttonA10.setOnClickListener(this);
            buttonA10.setTypeface(tradoBold);
            buttonA10.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA10.getTag().toString()))));

            Button buttonA4 = quick_tavsiye_layout.findViewById(R.id.ButtonA4);
            buttonA4.setOnClickListener(this);
            buttonA4.setTypeface(tradoBold);
            buttonA4.setText(String.format(" %s ", textFuncs.mustakilVer((char) Integer.parseInt(buttonA4.getTag().toString()))));

            Button buttonA5 = quick_tavsiye_layout.findViewById(R.id.ButtonA5);
            buttonA5.setOnClickListener(this);
            buttonA5.setTypeface(tradoBold);
            buttonA5.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA5.getTag().toString()))));

            Button buttonA6 = quick_tavsiye_layout.findViewById(R.id.ButtonA6);
            buttonA6.setOnClickListener(this);
            buttonA6.setTypeface(tradoBold);
            buttonA6.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA6.getTag().toString()))));

            Button buttonA7 = quick_tavsiye_layout.findViewById(R.id.ButtonA7);
            buttonA7.setOnClickListener(this);
            buttonA7.setTypeface(tradoBold);
            buttonA7.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA7.getTag().toString()))));

            Button buttonA8 = quick_tavsiye_layout.findViewById(R.id.ButtonA8);
            buttonA8.setOnClickListener(this);
            buttonA8.setTypeface(tradoBold);
            buttonA8.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA8.getTag().toString()))));

            Button buttonA9 = quick_tavsiye_layout.findViewById(R.id.ButtonA9);
            buttonA9.setOnClickListener(this);
            buttonA9.setTypeface(tradoBold);
            buttonA9.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA9.getTag().toString()))));

            Button buttonA11 = quick_tavsiye_layout.findViewById(R.id.ButtonA11);
            buttonA11.setOnClickListener(this);
            buttonA11.setTypeface(tradoBold);
            buttonA11.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA11.getTag().toString()))));

            Button buttonA13 = quick_tavsiye_layout.findViewById(R.id.ButtonA13);
            buttonA13.setOnClickListener(this);
            buttonA13.setTypeface(tradoBold);
            buttonA13.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA13.getTag().toString()))));

            Button buttonA12 = quick_tavsiye_layout.findViewById(R.id.ButtonA12);
            buttonA12.setOnClickListener(this);
            buttonA12.setTypeface(tradoBold);
            buttonA12.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA12.getTag().toString()))));

            Button buttonA14 = quick_tavsiye_layout.findViewById(R.id.ButtonA14);
            buttonA14.setOnClickListener(this);
            buttonA14.setTypeface(tradoBold);
            buttonA14.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA14.getTag().toString()))));

            Button buttonA15 = quick_tavsiye_layout.findViewById(R.id.ButtonA15);
            buttonA15.setOnClickListener(this);
            buttonA15.setTypeface(tradoBold);
            buttonA15.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA15.getTag().toString()))));

            Button buttonA10ii = quick_tavsiye_layout.findViewById(R.id.ButtonA10);
            buttonA10ii.setOnClickListener(this);
            buttonA10ii.setTypeface(tradoBold);
            buttonA10ii.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA10ii.getTag().toString()))));

            Button buttonA16 = quick_tavsiye_layout.findViewById(R.id.ButtonA16);
            buttonA16.setOnClickListener(this);
            buttonA16.setTypeface(tradoBold);
            buttonA16.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA16.getTag().toString()))));

            Button buttonA17 = quick_tavsiye_layout.findViewById(R.id.ButtonA17);
            buttonA17.setOnClickListener(this);
            buttonA17.setTypeface(tradoBold);
            buttonA17.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA17.getTag().toString()))));

            Button buttonA18 = quick_tavsiye_layout.findViewById(R.id.ButtonA18);
            buttonA18.setOnClickListener(this);
            buttonA18.setTypeface(tradoBold);
            buttonA18.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA18.getTag().toString()))));

            Button buttonA19 = quick_tavsiye_layout.findViewById(R.id.ButtonA19);
            buttonA19.setOnClickListener(this);
            buttonA19.setTypeface(tradoBold);
            buttonA19.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA19.getTag().toString()))));

            Button buttonA20 = quick_tavsiye_layout.findViewById(R.id.ButtonA20);
            buttonA20.setOnClickListener(this);
            buttonA20.setTypeface(tradoBold);
            buttonA20.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA20.getTag().toString()))));

            Button buttonA21 = quick_tavsiye_layout.findViewById(R.id.ButtonA21);
            buttonA21.setOnClickListener(this);
            buttonA21.setTypeface(tradoBold);
            buttonA21.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA21.getTag().toString()))));

            Button buttonA22 = quick_tavsiye_layout.findViewById(R.id.ButtonA22);
            buttonA22.setOnClickListener(this);
            buttonA22.setTypeface(tradoBold);
            buttonA22.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA22.getTag().toString()))));

            Button buttonA23 = quick_tavsiye_layout.findViewById(R.id.ButtonA23);
            buttonA23.setOnClickListener(this);
            buttonA23.setTypeface(tradoBold);
            buttonA23.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA23.getTag().toString()))));

            Button buttonA24 = quick_tavsiye_layout.findViewById(R.id.ButtonA24);
            buttonA24.setOnClickListener(this);
            buttonA24.setTypeface(tradoBold);
            buttonA24.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA24.getTag().toString()))));

            Button buttonA25 = quick_tavsiye_layout.findViewById(R.id.ButtonA25);
            buttonA25.setOnClickListener(this);
            buttonA25.setTypeface(tradoBold);
            buttonA25.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA25.getTag().toString()))));

            Button buttonA26 = quick_tavsiye_layout.findViewById(R.id.ButtonA26);
            buttonA26.setOnClickListener(this);
            buttonA26.setTypeface(tradoBold);
            buttonA26.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA26.getTag().toString()))));

            Button buttonA27 = quick_tavsiye_layout.findViewById(R.id.ButtonA27);
            buttonA27.setOnClickListener(this);
            buttonA27.setTypeface(tradoBold);
            buttonA27.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA27.getTag().toString()))));

            Button buttonA28 = quick_tavsiye_layout.findViewById(R.id.ButtonA28);
            buttonA28.setOnClickListener(this);
            buttonA28.setTypeface(tradoBold);
            buttonA28.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA28.getTag().toString()))));

            Button buttonA29 = quick_tavsiye_layout.findViewById(R.id.ButtonA29);
            buttonA29.setOnClickListener(this);
            buttonA29.setTypeface(tradoBold);
            buttonA29.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA29.getTag().toString()))));

            Button buttonA30 = quick_tavsiye_layout.findViewById(R.id.ButtonA30);
            buttonA30.setOnClickListener(this);
            buttonA30.setTypeface(tradoBold);
            buttonA30.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA30.getTag().toString()))));

            Button buttonA31 = quick_tavsiye_layout.findViewById(R.id.ButtonA31);
            buttonA31.setOnClickListener(this);
            buttonA31.setTypeface(tradoBold);
            buttonA31.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA31.getTag().toString()))));

            Button buttonA32 = quick_tavsiye_layout.findViewById(R.id.ButtonA32);
            buttonA32.setOnClickListener(this);
            buttonA32.setTypeface(tradoBold);
            buttonA32.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA32.getTag().toString()))));

            Button buttonA33 = quick_tavsiye_layout.findViewById(R.id.ButtonA33);
            buttonA33.setOnClickListener(this);
            buttonA33.setTypeface(tradoBold);
            buttonA33.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA33.getTag().toString()))));

            Button buttonA34 = quick_tavsiye_layout.findViewById(R.id.ButtonA34);
            buttonA34.setOnClickListener(this);
            buttonA34.setTypeface(tradoBold);
            buttonA34.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA34.getTag().toString()))));

            Button buttonA35 = quick_tavsiye_layout.findViewById(R.id.ButtonA35);
            // These two keys get no font or label here and keep what the layout gives them; a
            // click still reaches the tag-parsing branch of onClick.
            buttonA35.setOnClickListener(this);

            Button buttonA36 = quick_tavsiye_layout.findViewById(R.id.ButtonA36);
            buttonA36.setOnClickListener(this);

            Button buttonA38 = quick_tavsiye_layout.findViewById(R.id.ButtonA38);
            buttonA38.setOnClickListener(this);
            buttonA38.setTypeface(tradoBold);
            buttonA38.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA38.getTag().toString()))));

            Button buttonA39 = quick_tavsiye_layout.findViewById(R.id.ButtonA39);
            buttonA39.setOnClickListener(this);
            buttonA39.setTypeface(tradoBold);
            buttonA39.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA39.getTag().toString()))));

            Button buttonA40 = quick_tavsiye_layout.findViewById(R.id.ButtonA40);
            buttonA40.setOnClickListener(this);
            buttonA40.setTypeface(tradoBold);
            buttonA40.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA40.getTag().toString()))));

            Button buttonA41 = quick_tavsiye_layout.findViewById(R.id.ButtonA41);
            buttonA41.setOnClickListener(this);
            buttonA41.setTypeface(tradoBold);
            buttonA41.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA41.getTag().toString()))));

            Button buttonA46 = quick_tavsiye_layout.findViewById(R.id.ButtonA46);
            buttonA46.setOnClickListener(this);
            buttonA46.setTypeface(tradoBold);
            buttonA46.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA46.getTag().toString()))));

            Button buttonA47 = quick_tavsiye_layout.findViewById(R.id.ButtonA47);
            buttonA47.setOnClickListener(this);
            buttonA47.setTypeface(tradoBold);
            buttonA47.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA47.getTag().toString()))));

            Button buttonA48 = quick_tavsiye_layout.findViewById(R.id.ButtonA48);
            buttonA48.setOnClickListener(this);
            buttonA48.setTypeface(tradoBold);
            buttonA48.setText(String.format("%s", textFuncs.mustakilVer((char) Integer.parseInt(buttonA48.getTag().toString()))));
            // Delete and clear are compared with onClick's view by reference, which is why they
            // are kept in fields and not matched by id.
            silButton = quick_tavsiye_layout.findViewById(R.id.ib_ArabKlavyeSil);
            silButton.setOnClickListener(this);
            temizleButton = quick_tavsiye_layout.findViewById(R.id.ib_ArabKlavyeTemizle);
            temizleButton.setOnClickListener(this);
            quick_tavsiye_layout.findViewById(R.id.ll_arapcaKlavyeOsmBar).setVisibility(aramaLatinArapOsm == 2 ? View.VISIBLE : View.GONE);

            ImageButton ib_ArabKlavyeAra = quick_tavsiye_layout.findViewById(R.id.ib_ArabKlavyeAra);
            ib_ArabKlavyeAra.setOnClickListener(this);

            img_ara = findViewById(R.id.imageButtonAramaBulArab);
            arapcaEditEditText = findViewById(R.id.ed_arapcaEditText);
            if (arapcaEditEditText != null) {
                arapcaEditEditText.setTypeface(trado_hareke);
                // Returning true for every key other than Back consumes hardware keys, so only the
                // on-screen letters can change the text, while Back still closes the screen.
                arapcaEditEditText.setOnKeyListener((arg0, keyCode, event) -> keyCode != KeyEvent.KEYCODE_BACK);
                // A long press pastes the clipboard's first item: its Unicode text is turned into
                // the app's font form, then into the byte form kept in yazi, then shaped again for
                // display. It returns false so the normal long-click behaviour also runs.
                arapcaEditEditText.setOnLongClickListener((View v) -> {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboardManager != null && clipboardManager.getPrimaryClip() != null
                            && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                        String pasteData = clipboardManager.getPrimaryClip().getItemAt(0)
                                .coerceToText(AramaActivityBase.this).toString();
                        pasteData = textFuncs.unicodeToNurFontStr(pasteData);
                        yazi = new StringBuilder(textFuncs.arabiShapedByteDon(new StringBuilder(pasteData), false));
                        pasteData = textFuncs.arabiShapedDon(yazi);
                        arapcaEditEditText.setText(pasteData);
                    }
                    return false;
                });
            }
            // yazi is rebuilt from aramaKelime so a query kept across a mode switch or a restore
            // shows up again in shaped form.
            yazi = new StringBuilder(aramaKelime);
            arapcaEditEditText.setText(textFuncs.arabiShapedDon(yazi));
            // TYPE_NULL stops the system keyboard from opening for this field, leaving the popup
            // keys as the only input.
            arapcaEditEditText.setInputType(InputType.TYPE_NULL);
            arapcaEditEditText.setOnClickListener((View v) -> {

                arapMaziAdapterDuzenle();
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    aramaQuickTavsiyePopup.showAtLocation(parentContainer, Gravity.NO_GRAVITY, 0, tavsiyePopUpTop);
                } else {
                    aramaQuickTavsiyePopup.showAsDropDown(arapcaEditEditText);
                }
            });
        }
        // A suggestion text wins over the result state; otherwise neticeGorunur decides between
        // the result and the empty panel.
        if (tavsiyeMetni != null) {
            panelleriAyarla(PANELLER_TAVSIYE, tavsiyeMetni);
        } else {
            panelleriAyarla(neticeGorunur ? PANELLER_NETICE : PANELLER_ARAMA, null);
        }
        kitapList = findViewById(R.id.kulli_arama_left_pane);
        kitapList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        kitapList.setTextFilterEnabled(true);
        kitapList.setAdapter(adapt);
        kitapList.setItemsCanFocus(true);

        // The names of the neighbouring books are passed so the detail list gets ".. name .." rows
        // for moving to them; the first book has no previous row and the last no next row.
        kitapList.setOnItemClickListener((parent, itemClicked, position, id) -> {
            bookIndex = position;
            teferruatGoster(position == 0 ? null : adapt.getItem(position - 1), position, false,
                    position == adapt.getCount() - 1 ? null : adapt.getItem(position + 1));
            if (mSlidingLayout != null) {
                //noinspection deprecation
                mSlidingLayout.openPane();
            }
            kitapList.setItemChecked(position, true);
        });
        if (kitapSecim >= 0) {
            kitapList.setSelection(kitapSecim);
            kitapList.setItemChecked(kitapSecim, true);

        }

        // Pulling down from the top moves to the previous book and pulling up from the bottom
        // moves to the next; at either end the handler returns without changing anything. The
        // spinner is stopped first in every case.
        final SwipyRefreshLayout swipeLayout = findViewById(R.id.swipe_kulli_arama);
        swipeLayout.setOnRefreshListener(direction -> {
            swipeLayout.setRefreshing(false);
            if (direction == SwipyRefreshLayoutDirection.TOP && bookIndex > 0) {
                bookIndex = bookIndex - 1;
            } else {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM && bookIndex < adapt.getCount() - 1) bookIndex = bookIndex + 1;
                else return;
            }
            kitapList.setItemChecked(bookIndex, true);
            kitapList.setSelection(bookIndex);
            teferruatGoster(bookIndex == 0 ? null : adapt.getItem(bookIndex - 1), bookIndex, false,
                    bookIndex == adapt.getCount() - 1 ? null : adapt.getItem(bookIndex + 1));
        });

        teferruatList = findViewById(R.id.kulli_arama_teferruat_pane);
        teferruatList.setAdapter(adapt2);
        teferruatList.setDivider(ContextCompat.getDrawable(getApplicationContext(), R.drawable.divider_gri));
        teferruatList.setOnItemClickListener((parent, itemClicked, position, id) -> teferruatListItemClickInner(position));
        if (teferruatSecim >= 0) teferruatList.setSelection(teferruatSecim);

        // The search button goes through aramaCheck, which applies the two-letter rule per word
        // and, in Arabic mode, rebuilds the query from the displayed text.
        img_ara.setOnClickListener((View v) -> aramaCheck());

        // The header names the book at kitapSecim only when that index exists in adapt; otherwise
        // it stays generic.
        String string = getString(R.string.kulli_arama_tafsilatli_netice);
        if ((adapt != null) && (kitapSecim >= 0) && adapt.getCount() > kitapSecim)
            string = string + " ("
                    + adapt.getItem(kitapSecim) + ")";
        teferruatBaslik.setText(string);
    } // initUIs

    /**
     * A tap on a hit row either moves between books (rows beginning with ".."), returns the hit to
     * the calling screen, or, when the screen was opened from a widget, starts
     * KitapSayfaActivityNew itself.
     */
    void teferruatListItemClickInner(int position) {
        if (Objects.requireNonNull(adapt2.getItem(position)).startsWith("..")) {
            // A navigation row at position 0 is always the previous-book row, since
            // teferruatGoster adds it first; any other navigation row is the next-book row.
            bookIndex = position == 0 ? bookIndex - 1 : bookIndex + 1;
            kitapList.setItemChecked(bookIndex, true);
            kitapList.setSelection(bookIndex);
            String oncekiKitapAdi = bookIndex == 0 ? null : adapt.getItem(bookIndex - 1);
            String sonrakiKitapAdi = bookIndex == adapt.getCount() - 1 ? null : adapt.getItem(bookIndex + 1);
            teferruatGoster(oncekiKitapAdi, bookIndex, false, sonrakiKitapAdi);
        } else if (!kAramaWidgetCagirdi && !kAramaWidgetSpeechCagirdi) {
            Intent intent = new Intent();
            intent.putExtra("actType", 10);
            intent.putExtra("fName", fileNameExtra + ".and");
            intent.putExtra("kName", kNameExtra);
            intent.putExtra("kitapSira", bookIndex);
            // The previous-book row, when present, shifts hit rows down by one; with it at
            // position 0, tapping row 3 sends hit index 2.
            intent.putExtra("teferruatSira", adapt2.getItem(0).startsWith("..") ? position - 1 : position);
            intent.putExtra("aramaKelime", aramaKelime);
            // The current book rows are copied into kulliSonuclari so the caller can hand them
            // back and onCreate can restore the lists.
            if (!adapt.isEmpty()) {
                kulliSonuclari = new String[adapt.getCount()];
                for (int i = 0; i < adapt.getCount(); i++) kulliSonuclari[i] = adapt.getItem(i);
            }
            intent.putExtra("kulliSonuclari", kulliSonuclari);
            intent.putExtra("aramaLatinArapOsm", aramaLatinArapOsm);
            intent.putExtra("kelimeBasChecked", kelimeBasChecked);
            intent.putExtra("boslukChecked", boslukChecked);
            intent.putExtra("aramaKitaptaMiYapildi", !aramaKulliMi);
            intent.putExtra("kesmeChecked", kesmeChecked);
            intent.putExtra("takkeChecked", takkeChecked);
            intent.putExtra("sertSessizChecked", sertSessizChecked);
            intent.putExtra("benzerHarfChecked", benzerHarfChecked);
            intent.putExtra("tamKelimeChecked", tamKelimeChecked);
            intent.putExtra("swNo", cagiranSwNo);
            intent.putExtra("mehazToplaAktif", mehazToplaAktif);
            // The search type is packed as 0 sentence, 1 paragraph, 2 consecutive, 3 any word, the
            // same coding onCreate reads back; ardisikMi is checked last and so wins if several
            // flags are set.
            int aramaTypeDepo = 0;
            if (paragrafAramaVar) aramaTypeDepo = 1;
            if (herhangiBirKelime) aramaTypeDepo = 3;
            if (ardisikMi) aramaTypeDepo = 2;
            intent.putExtra("aramaTypeDepo", aramaTypeDepo);
            // aramaTypeOzel reports 2 when the last search was forced to consecutive words from
            // the popup, even if the chosen type differs.
            intent.putExtra("aramaTypeOzel", ardisikMiOzel ? 2 : aramaTypeDepo);
            // -1 is the value of RESULT_OK, so the caller treats this as a normal result.
            setResult(-1, intent);
            finish();
        } else {
            Intent intent = new Intent(this, KitapSayfaActivityNew.class);
            intent.putExtra("kulliMi", aramaKulliMi);
            intent.putExtra("fName", fileNameExtra + ".and");
            intent.putExtra("kName", kNameExtra);
            intent.putExtra("indNo", currentIndxNo);
            intent.putExtra("kulliLatin", true);
            if (!adapt.isEmpty()) {
                kulliSonuclari = new String[adapt.getCount()];
                for (int i = 0; i < adapt.getCount(); i++) kulliSonuclari[i] = adapt.getItem(i);
            }
            intent.putExtra("kulliSonuclari", kulliSonuclari);
            intent.putExtra("kulliAramaKelime", aramaKelime);
            intent.putExtra("kulliKitapSira", bookIndex);
            intent.putExtra("kulliTeferruatSira", adapt2.getItem(0).startsWith("..") ? position - 1 : position);
            intent.putExtra("aramaKitaptaaMiYapildi", false);
            intent.putExtra("kesmeChecked", kesmeChecked);
            intent.putExtra("takkeChecked", takkeChecked);
            intent.putExtra("sertSessizChecked", sertSessizChecked);
            intent.putExtra("benzerHarfChecked", benzerHarfChecked);
            intent.putExtra("tamKelimeChecked", tamKelimeChecked);
            intent.putExtra("boslukChecked", boslukChecked);
            intent.putExtra("aramaLatinArapOsm", aramaLatinArapOsm);
            int aramaTypeDepo = 0;
            if (paragrafAramaVar) aramaTypeDepo = 1;
            if (herhangiBirKelime) aramaTypeDepo = 3;
            if (ardisikMi) aramaTypeDepo = 2;
            intent.putExtra("aramaTypeDepo", aramaTypeDepo);
            intent.putExtra("aramaTypeOzel", ardisikMiOzel ? 2 : aramaTypeDepo);
            intent.putExtra("kelimeBasChecked", kelimeBasChecked);
            intent.putExtra("kAramaWidgetCagirdi", true);
            // Writes a flag under OkumaListeKontrolKulliMi in SayfaListedenCagrildiKontrol before
            // the page screen starts.
            SharedPreferences.Editor mEditor = getSharedPreferences("SayfaListedenCagrildiKontrol", MODE_PRIVATE).edit();
            mEditor.putBoolean("OkumaListeKontrolKulliMi", true);
            mEditor.apply();
            startActivity(intent);
        }

    }

    /**
     * Speech results feed the same entry point as typed queries, so they pass through aramaYap and
     * the search thread.
     */
    @Override
    public void speechAranacakKelime(String sonuc) {
        aramaYap(sonuc);
    }

    /**
     * The recogniser started by speechYap answers here; its phrases are listed, and the one picked
     * comes back through speechAranacakKelime.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPEECH_REQUEST && resultCode == RESULT_OK && data != null)
            speechKelimeleriListele(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
    }

    /**
     * Builds a fresh adapter over araKelimeler each time the Arabic popup opens or an entry is
     * removed; every row's text view and both buttons are tagged with the stored word so onClick
     * can tell which entry was tapped.
     */
    void arapMaziAdapterDuzenle() {
        maziListView.setAdapter(new ArrayAdapter<String>(this, R.layout.quick_tavsiye_list_arab, araKelimeler) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent
            ) {
                // The holder keeps the three child views in the recycled row's tag, so
                // findViewById runs only when a row is first inflated.
                ArapMaziViewHolder holder;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.quick_tavsiye_list_arab, parent, false);
                    holder = new ArapMaziViewHolder();
                    holder.tv_quickTavsiyeArab = convertView.findViewById(R.id.tv_quickTavsiyeArab);
                    holder.imb_quickTavsiyeSilArab = convertView.findViewById(R.id.imb_quickTavsiyeSilArab);
                    holder.imb_quickTavsiyePutArab = convertView.findViewById(R.id.imb_quickTavsiyePutArab);
                    convertView.setTag(holder);
                } else {
                    holder = (ArapMaziViewHolder) convertView.getTag();
                }
                holder.tv_quickTavsiyeArab.setTypeface(trado_hareke);
                holder.tv_quickTavsiyeArab.setTextSize(35.0f);
                holder.tv_quickTavsiyeArab.setBackgroundResource(R.drawable.custom_bar_background);
                holder.tv_quickTavsiyeArab.setGravity(Gravity.CENTER);
                holder.tv_quickTavsiyeArab.setText(araKelimeler.get(position));
                holder.tv_quickTavsiyeArab.setPadding(0, 20, 0, 20);
                holder.tv_quickTavsiyeArab.setTag(araKelimeler.get(position));
                holder.tv_quickTavsiyeArab.setOnClickListener(AramaActivityBase.this);

                holder.imb_quickTavsiyeSilArab.setOnClickListener(AramaActivityBase.this);
                holder.imb_quickTavsiyeSilArab.setTag(araKelimeler.get(position));
                holder.imb_quickTavsiyePutArab.setOnClickListener(AramaActivityBase.this);
                holder.imb_quickTavsiyePutArab.setTag(araKelimeler.get(position));

                return convertView;
            }
        });
    }

    /**
     * Sets up one mode: loads that mode's history, fixes the Arabic options, builds the views,
     * restores earlier results when kulliSonuclari is present, and then either starts speech input
     * or opens the popup. onCreate calls it with false; a tab change calls it with true, which
     * starts from an empty query and empty lists.
     */
    void latArabOsmAyarla(boolean yeniAramaAktifMi) {
        araKelimeler = new ArrayList<>();
        if (aramaLatinArapOsm == 0) {

            mOkumaKelimeler = getSharedPreferences(OKUMA_ARAMA_LATIN, Context.MODE_PRIVATE);
            // History is stored as one '/'-joined string, so "nur/kelam" loads as two entries;
            // Latin entries are lowercased with a non-Turkish locale, so 'I' becomes 'i' and not
            // the dotless form.
            String sonArananlar = mOkumaKelimeler.getString(OKUMA_PREFERENCES_KELIMELER_LATIN, "");
            if (!sonArananlar.equals("")) {
                String[] sonKelimeler = sonArananlar.split("/");
                for (String sonKelime : sonKelimeler) {
                    araKelimeler.add(sonKelime.toLowerCase(new Locale("EN-en")));
                }
            }
        } else {
            // The Arabic options come from the intent, defaulting to true for boslukChecked and
            // false for kelimeBasChecked; mode 2 then overrides both.
            boslukChecked = getIntent().getBooleanExtra("boslukChecked", true);
            kelimeBasChecked = getIntent().getBooleanExtra("kelimeBasChecked", false);
            if (aramaLatinArapOsm == 2) {
                boslukChecked = false;
                kelimeBasChecked = true;
            }

            mOkumaKelimeler = getSharedPreferences(OKUMA_ARAMA_ARAB, Context.MODE_PRIVATE);
            String sonArananlar = mOkumaKelimeler.getString(OKUMA_PREFERENCES_KELIMELER_ARAB, "");
            if (!sonArananlar.equals("")) {
                String[] sonKelimeler = sonArananlar.split("/");
                Collections.addAll(araKelimeler, sonKelimeler);
            }
        }
        // A new search drops the query and the saved book rows before initUIs runs, so no old text
        // is put back into the field.
        if (yeniAramaAktifMi) {
            aramaKelime = "";
            kulliSonuclari = null;
        }
        if (aramaKelime != null && !aramaKelime.equals("")) {
            initUIs(-1, -1, false, null, new SpannableString(aramaKelime));
        } else {
            initUIs(-1, -1, false, null, null);
        }
        // The adapters and both result lists are cleared after initUIs, and the panels are hidden
        // until the user searches.
        if (yeniAramaAktifMi) {
            adapt.clear();
            adapt2.clear();
            aramaKelimeleriSearchSonuclar = null;
            aramaKelimeleriSearch = null;
            panelleriAyarla(PANELLER_ILETISIM, null);
        }
        // Restoring results: the book rows go back into adapt, the query is preprocessed again so
        // skipSearch and aramaKelimeleriSearch are valid, and the selected book is searched again
        // with listing on to refill adapt2.
        if (kulliSonuclari != null) {
            panelleriAyarla(PANELLER_NETICE, null);
            for (String kulliSonucu : kulliSonuclari) {
                adapt.add(kulliSonucu);
            }
            if (aramaLatinArapOsm == 0) {
                akilliAramaSearch(aramaKelime, ardisikMiOzel || ardisikMi);
                if (aramaKelimeleriSearch != null) {
                    if (herhangiBirKelime && aramaKelimeleriSearch.length != 1)
                        aramaPreProcessingVeya(aramaKelimeleriSearch, skipSearch,
                                kesmeChecked, takkeChecked, benzerHarfChecked, sertSessizChecked);
                    else
                        aramaPreProcessing(aramaKelimeleriSearch, skipSearch,
                                kesmeChecked, takkeChecked, benzerHarfChecked, sertSessizChecked, false, !tekFileName.startsWith("en"), false);
                }
            } else {
                aramaKelimeleriSearch = new AramaKelimeType[1];
                aramaKelimeleriSearch[0] = new AramaKelimeType();
                aramaKelimeleriSearch[0].setKelime(aramaKelime);
                arapcaAramaPreProcessing(aramaKelimeleriSearch[0], skipSearch,
                        boslukChecked, true, true, false);
            }
            if (aramaKelimeleriSearch != null) {
                if (!adapt.isEmpty()) {
                    bookIndex = getIntent().getIntExtra("kulliKitapSira", 0);

                    kitapList.setSelection(bookIndex);
                    kitapList.setItemChecked(bookIndex, true);
                    String kitapSecimi = adapt.getItem(bookIndex);
                    // Book rows are "name(count)", so "Kitap(12)" gives "Kitap" for
                    // statikler.fileNameBul.
                    kitapSecimi = kitapSecimi.substring(0, kitapSecimi.indexOf('('));
                    String fileName = statikler.fileNameBul(kitapSecimi);
                    if (aramaLatinArapOsm == 0)
                        aramaBasla(fileName, kitapSecimi, true);
                    else {
                        arapcaAramaBasla(fileName, kitapSecimi, true);
                    }
                    // The hit position the caller saved under kulliTeferruatSira is scrolled into
                    // view once adapt2 has been refilled.
                    teferruatList.setSelection(getIntent().getIntExtra("kulliTeferruatSira", 0));
                }
            }
        } else panelleriAyarla(PANELLER_ARAMA, null);
        if (aramaLatinArapOsm == 0) {
            // A widget speech launch goes straight to the recogniser instead of opening the popup.
            if (kAramaWidgetSpeechCagirdi) {
                speechYap(getString(R.string.kulli_arama_aradiginiz_kelime), SPEECH_REQUEST);
            } else {
                if (kulliSonuclari == null) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    // The popup is shown after a 100 ms delay so that it is not opened before the
                    // freshly built layout is attached to the window.
                    new Handler().postDelayed(() -> {
                        lpwAdapterDuzenle("");
                        popupTavsiyeRenklendir = false;
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                            aramaQuickTavsiyePopup.showAtLocation(parentContainer, Gravity.NO_GRAVITY, 0, tavsiyePopUpTop);
                        } else {
                            aramaQuickTavsiyePopup.showAsDropDown(auto_ed);
                        }
                    }, 100);
                } else {
                    // When results are being restored, the keyboard stays hidden so it does not
                    // cover the lists.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        } else { // arabça harfler:
            if (kulliSonuclari == null) {
                new Handler().postDelayed(() -> {
                    arapMaziAdapterDuzenle();
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                        aramaQuickTavsiyePopup.showAtLocation(parentContainer, Gravity.NO_GRAVITY, 0, tavsiyePopUpTop);
                    } else {
                        aramaQuickTavsiyePopup.showAsDropDown(arapcaEditEditText);
                    }
                }, 100);
            } else panelleriAyarla(PANELLER_NETICE, null);
        }
    }

    /**
     * Creates the two mode tabs; with ilkKez true the mode comes from the intent, and with false
     * the current mode is kept across a layout rebuild. A tab is selected before the listener is
     * added, so this first selection does not trigger latArabOsmAyarla; with a mode other than 0
     * or 1 no select call is made.
     */
    void tabInit(boolean ilkKez) {
        tabLayout = findViewById(R.id.kulli_arama_tab_layout);
        TabLayout.Tab tabLayoutTab = tabLayout.newTab().setText(R.string.kulli_arama_arama);
        TabLayout.Tab tabLayoutTab1 = tabLayout.newTab().setText(R.string.kulli_arama_ar_arama);
        tabLayout.addTab(tabLayoutTab);
        tabLayout.addTab(tabLayoutTab1);
        if (ilkKez)
            aramaLatinArapOsm = getIntent().getIntExtra("aramaLatinArapOsm", 0);
        if (aramaLatinArapOsm == 0)
            tabLayoutTab.select();
        else if (aramaLatinArapOsm == 1)
            tabLayoutTab1.select();


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position becomes the mode, 0 for Latin and 1 for Arabic, and the screen
                // is rebuilt as a new search.
                aramaLatinArapOsm = tab.getPosition();
                latArabOsmAyarla(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * The order matters: tabInit must set the mode before anything reads it, the fonts and both
     * adapters must exist before latArabOsmAyarla builds the lists, and the progress dialog must
     * exist before a search can show it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int indxNo;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kulli_arama_sliding_pane);
        tabInit(true);

        times = Typeface.createFromAsset(getAssets(), "fonts/souvenir2.ttf");
        KELIME = getString(R.string.kulli_arama_kelime);
        String dataString = getIntent().getDataString();
        // A widget launch is recognised only by the exact data string; it later decides whether a
        // hit row returns a result or opens the page screen directly.
        kAramaWidgetCagirdi = dataString != null && dataString.equals("kAramaWidgetCagirdi");
        kAramaWidgetSpeechCagirdi = dataString != null && dataString.equals("widgetSpeechCagirdi");
        takkeChecked = getIntent().getBooleanExtra("takkeChecked", true);
        kesmeChecked = getIntent().getBooleanExtra("kesmeChecked", true);
        sertSessizChecked = getIntent().getBooleanExtra("sertSessizChecked", true);
        aramaKelime = getIntent().getStringExtra("aramaKelime");
        benzerHarfChecked = getIntent().getBooleanExtra("benzerHarfChecked", true);
        tamKelimeChecked = getIntent().getBooleanExtra("tamKelimeChecked", false);
        kitaptaAramaVar = getIntent().getBooleanExtra("kitaptaAramaVar", false);
        teferruatFontSize = getIntent().getIntExtra("teferruatFontSize", 25);

        aramaKitaptaMiYapildi = getIntent().getBooleanExtra("aramaKitaptaMiYapildi", false);
        aramaKulliMi = !kitaptaAramaVar || !aramaKitaptaMiYapildi; // kitaptaAramaVar yoksa hep külliyat için arama.
        kulliSonuclari = getIntent().getStringArrayExtra("kulliSonuclari");
        paragrafAramaVar = getIntent().getBooleanExtra("paragrafAramaVar", false);
        herhangiBirKelime = getIntent().getBooleanExtra("herhangiBirKelime", false);
        ardisikMi = getIntent().getBooleanExtra("ardisikMi", false);
        ardisikMiOzel = getIntent().getBooleanExtra("ardisikMiOzel", false);
        mehazToplaAktif = getIntent().getBooleanExtra("mehazSecAktif", false);
        indxNo = getIntent().getIntExtra("yerIndx", 0);
        currentIndxNo = indxNo;
        cagiranSwNo = getIntent().getIntExtra("swNo", 1);
        // When the caller sends a packed search type (0 or more), it replaces the three separate
        // flags read just above, using the same coding as teferruatListItemClickInner.
        int aramaTypeDepo = getIntent().getIntExtra("aramaTypeDepo", -1);
        if (aramaTypeDepo >= 0) {
            paragrafAramaVar = aramaTypeDepo == 1;
            herhangiBirKelime = aramaTypeDepo == 3;
            ardisikMi = aramaTypeDepo == 2;
        }
        ardisikMiOzel = getIntent().getIntExtra("aramaTypeOzel", -1) == 2;


        trado_hareke = Typeface.createFromAsset(getAssets(), "fonts/nurAndroidHareke.ttf");
        tradoBold = Typeface.createFromAsset(getAssets(), "fonts/nurAndroidBHareke.ttf");
        trado_degis = Typeface.createFromAsset(getAssets(), "fonts/TRADONUR.ttf");
        tekFileName = getIntent().getStringExtra("fileName");
        tek_kName = getIntent().getStringExtra("kName");

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Book list rows: when the file name for a row starts with "os", "ar" or "frs_" and does
        // not contain "tefekkurname", the name part before '(' is drawn 1.8 times larger while the
        // count keeps its normal size.
        adapt = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent
            ) {
                AdaptViewHolder holder;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.text_view_kulli_arama_kitap_listesi, parent, false);

                    holder = new AdaptViewHolder();
                    holder.tv_kulli_arama_kitap_adi = convertView.findViewById(R.id.tv_kulli_arama_kitap_adi);
                    convertView.setTag(holder);
                } else holder = (AdaptViewHolder) convertView.getTag();
                holder.tv_kulli_arama_kitap_adi.setTextSize(20);
                holder.tv_kulli_arama_kitap_adi.setTypeface(trado_degis);
                // Each item must contain '(' because rows are always built as name(count); the
                // name before it is mapped to a file name to pick the styling.
                String original = getItem(position);
                int parantezIndex = original.indexOf('(');
                String kAdi = statikler.fileNameBul(original.substring(0, parantezIndex));
                if ((kAdi.startsWith("os") || kAdi.startsWith("ar") || kAdi.startsWith("frs_")) && !kAdi.contains("tefekkurname")) {
                    SpannableString spanText = new SpannableString(original);
                    spanText.setSpan(new RelativeSizeSpan(1.8f), 0, parantezIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.tv_kulli_arama_kitap_adi.setText(spanText, TextView.BufferType.SPANNABLE);
                } else
                    holder.tv_kulli_arama_kitap_adi.setText(original);
                return convertView;
            }
        };

        // Hit rows hold a header line and an excerpt separated by the first '\n'. The header loses
        // its <b> and </b> tags and the text after the closing tag is drawn at 0.75 size; in the
        // excerpt each <b><u>…</u></b> pair is removed and its text gets a yellow background. Rows
        // with no newline, such as the navigation rows, are shown centred on one line.
        adapt2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Adapt2ViewHolder holder;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.list_back_item, parent, false);
                    holder = new Adapt2ViewHolder();
                    holder.textViewUstMenuPageNo = convertView.findViewById(R.id.textViewUstMenuPageNo);
                    holder.textViewQuickPageSon = convertView.findViewById(R.id.textViewQuickPageSon);
                    convertView.setTag(holder);
                } else
                    holder = (Adapt2ViewHolder) convertView.getTag();
                holder.textViewUstMenuPageNo.setTypeface(times);
                String item = getItem(position);
                if ((item != null) && item.contains("\n")) {
                    int ilkSatirBitis = item.indexOf('\n');
                    StringBuilder ilkSatir = new StringBuilder(item.substring(0, ilkSatirBitis));
                    int biIndx = ilkSatir.indexOf("<b>");
                    // For "<b>1. X=(5)</b> Y", deleting "<b>" leaves "1. X=(5)</b> Y" with "</b>"
                    // at 8; after that is removed the small span runs from 9, so only "Y" is
                    // shrunk and the space stays normal size.
                    ilkSatir.delete(biIndx, biIndx + 3);
                    int bkIndx = ilkSatir.indexOf("</b>", biIndx + 2);
                    ilkSatir.delete(bkIndx, bkIndx + 4);
                    SpannableString spanText = new SpannableString(ilkSatir);
                    spanText.setSpan(new RelativeSizeSpan(.75f), bkIndx + 1
                            , spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.textViewUstMenuPageNo.setText(spanText, TextView.BufferType.SPANNABLE);

                    StringBuilder digerSatirlar = new StringBuilder(item.substring(ilkSatirBitis + 1));
                    List<Integer> bIndx = new ArrayList<>(), bKapaliIndx = new ArrayList<>();
                    biIndx = digerSatirlar.indexOf("<b><u>");
                    // Removing the opening tag shifts the text left, so the stored start is
                    // already the start of the marked word; the closing tag found next gives the
                    // end once it is removed. For "a <b><u>nur</u></b> b" this leaves "a nur b"
                    // with 2 to 5 highlighted.
                    while (biIndx >= 0) {
                        bIndx.add(biIndx);
                        digerSatirlar.delete(biIndx, biIndx + 6);
                        biIndx += 2;
                        bkIndx = digerSatirlar.indexOf("</u></b>", biIndx);
                        bKapaliIndx.add(bkIndx);
                        digerSatirlar.delete(bkIndx, bkIndx + 8);
                        biIndx = digerSatirlar.indexOf("<b><u>", bkIndx + 1);
                    }
                    SpannableString altSatirlar = new SpannableString(digerSatirlar);
                    for (int i = 0; i < bIndx.size(); i++) {
                        altSatirlar.setSpan(new BackgroundColorSpan(Color.YELLOW),
                                bIndx.get(i), bKapaliIndx.get(i), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    }
                    for (int i = 0; i < digerSatirlar.length(); i++) {
                        // Each run of characters with codes above 1500, together with spaces
                        // inside the run, is enlarged 1.8 times; setting i to son carries the scan
                        // past the run.
                        if (digerSatirlar.charAt(i) > 1500) {
                            int son = i;
                            //noinspection StatementWithEmptyBody
                            while (son < digerSatirlar.length() && (digerSatirlar.charAt(son) > 1500 || digerSatirlar.charAt(son) == ' '))
                                son++;
                            altSatirlar.setSpan(new RelativeSizeSpan(1.8f),
                                    i, son, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            i = son;
                        }
                    }
                    holder.textViewQuickPageSon.setTypeface(trado_degis);
                    holder.textViewQuickPageSon.setText(altSatirlar, TextView.BufferType.SPANNABLE);
                    holder.textViewQuickPageSon.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewUstMenuPageNo.setText(item);
                    holder.textViewUstMenuPageNo.setGravity(Gravity.CENTER);
                    holder.textViewQuickPageSon.setVisibility(View.GONE);
                }
                return convertView;
            }
        };
        alertProgressViewDialog = AlertProgressViewDialog.newInstance(this, false);
        latArabOsmAyarla(false);
    }

    /**
     * Switches among four states: results (sliding and result layouts shown, menu enabled), empty
     * (no-result text shown), popup open (everything hidden) and suggestion (suggestion panel
     * shown). The value 4 shares the popup case. The menu is enabled only in the results state.
     */
    void panelleriAyarla(int panelNo, SpannableString tavsiyeMetni) {
        switch (panelNo) {
            case PANELLER_NETICE:
                if (mSlidingLayout != null) mSlidingLayout.setVisibility(View.VISIBLE);
                if (mNeticeLayout != null)
                    mNeticeLayout.setVisibility(View.VISIBLE);
                noFoundText.setVisibility(View.GONE);
                tavsiyePanel.setVisibility(View.GONE);
                if (menuItems != null) {
                    for (MenuItem menuItem : menuItems) menuItem.setEnabled(true);
                }
                break;
            case PANELLER_ARAMA:
                noFoundText.setVisibility(View.VISIBLE);
                tavsiyePanel.setVisibility(View.GONE);
                if (mSlidingLayout != null) mSlidingLayout.setVisibility(View.GONE);
                if (mNeticeLayout != null)
                    mNeticeLayout.setVisibility(View.GONE);
                if (menuItems != null) {
                    for (MenuItem menuItem : menuItems) menuItem.setEnabled(false);
                }
                break;
            case 4:
            case PANELLER_ILETISIM:
                if (mSlidingLayout != null) mSlidingLayout.setVisibility(View.GONE);
                if (mNeticeLayout != null)
                    mNeticeLayout.setVisibility(View.GONE);
                noFoundText.setVisibility(View.GONE);
                tavsiyePanel.setVisibility(View.GONE);
                if (menuItems != null) {
                    for (MenuItem menuItem : menuItems) menuItem.setEnabled(false);
                }
                break;
            case PANELLER_TAVSIYE:
                if (mSlidingLayout != null) mSlidingLayout.setVisibility(View.GONE);
                if (mNeticeLayout != null)
                    mNeticeLayout.setVisibility(View.GONE);
                noFoundText.setVisibility(View.GONE);
                if (menuItems != null) {
                    for (MenuItem menuItem : menuItems) menuItem.setEnabled(false);
                }
                tavsiyePanel.setVisibility(View.VISIBLE);
                // LinkMovementMethod is needed for the ClickableSpans from tavsiyeleriYaz to
                // receive taps; tavsiyePanelText is found only in the Latin branch of initUIs,
                // where suggestions are made.
                tavsiyePanelText.setMovementMethod(LinkMovementMethod.getInstance());
                tavsiyePanelText.setText(tavsiyeMetni, TextView.BufferType.SPANNABLE);
                break;
        }
    }

    /**
     * Builds the query from the visible field and searches only if at least one space-separated
     * word has two or more characters: "a bc" passes and "a b" is refused with a toast.
     */
    void aramaCheck() {
        String arananKelime;
        if (aramaLatinArapOsm == 0) {
            arananKelime = auto_ed.getText().toString().trim();
            // Popup entries can be wrapped in parentheses, so "(nur)" is searched as "nur".
            if (arananKelime.startsWith("("))
                arananKelime = arananKelime.substring(1);
            if (arananKelime.endsWith(")"))
                arananKelime = arananKelime.substring(0, arananKelime.length() - 1);
        } else {
            // The shaped display text is turned back into byte form and reversed, then trimmed
            // with arapTrim, giving the same form that yazi holds while typing.
            yazi = new StringBuilder(textFuncs.arabiShapedByteDonArapcaArama(
                    new StringBuilder(arapcaEditEditText.getText().toString()))).reverse();
            arananKelime = arapTrim(yazi);
        }

        boolean varKarakter = false;
        String[] arananKelimeler = arananKelime.split(" ");
        for (String s : arananKelimeler) {
            if (s.length() >= 2)
                varKarakter = true;
        }

        if (varKarakter) aramaYap(arananKelime);
        else
            Toast.makeText(AramaActivityBase.this,
                    getResources().getString(R.string.arama_activity_enaz2harf), Toast.LENGTH_SHORT).show();

    }

    void aramaYap(String yaz) {
        aramaYap(yaz, false);
    }

    /**
     * Stores the query and the consecutive flag in fields, shows the progress dialog and starts
     * kulliAramaYap on a new thread. Clearing the adapters after start is still in time: the
     * thread adds rows only through handler, which runs on this same main thread and cannot handle
     * a message until this method returns.
     */
    void aramaYap(String yaz, boolean ardisikMiOzel) {
        if (aramaQuickTavsiyePopup != null) aramaQuickTavsiyePopup.dismiss();
        aramaKelime = yaz;
        this.ardisikMiOzel = ardisikMiOzel;
        alertProgressViewDialog.ShowProgressDialog(getResources().getString(R.string.kulli_arama_actitivty_3));
        Thread searchThread = new Thread(rn2);
        searchThread.start();

        adapt.clear();
        adapt2.clear();
        if (aramaLatinArapOsm == 0) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(auto_ed.getWindowToken(), 0);
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * The worker thread's body; all search state it uses lives in fields set by aramaYap and the
     * option handlers.
     */
    final Runnable rn2 = this::kulliAramaYap;


    /**
     * Keeps the search-type flags consistent: each button sets exactly one of the three flags or,
     * for the sentence button, clears all of them.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.radioGroupAramaSekilTercih) {
            switch (checkedId) {
                case R.id.checkBoxAramaArdisik:
                    paragrafAramaVar = false;
                    herhangiBirKelime = false;
                    ardisikMi = true;
                    break;
                case R.id.checkBoxAramaCumlede:
                    paragrafAramaVar = false;
                    herhangiBirKelime = false;
                    ardisikMi = false;
                    break;
                case R.id.checkBoxAramaParagrafta:
                    paragrafAramaVar = true;
                    herhangiBirKelime = false;
                    ardisikMi = false;
                    break;
                case R.id.checkBoxAramaHerhangi:
                    paragrafAramaVar = false;
                    herhangiBirKelime = true;
                    ardisikMi = false;
                    break;
            }
        }
    }

    /**
     * Reads the state from the button, which equals isChecked; each option is kept in a field that
     * the next search and the result intents read.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkBoxAramaTamKelime:
                tamKelimeChecked = buttonView.isChecked();
                break;
            case R.id.checkBoxArapAramaBoslukIhmal:
                boslukChecked = buttonView.isChecked();
                break;
            case R.id.checkBoxArapAramaKelimeBastan:
                kelimeBasChecked = buttonView.isChecked();
                break;
        }
    }

    /**
     * Rebuilds the screen for the new configuration: it saves the first visible hit row, which
     * panel is shown, any suggestion text and the query, then inflates the layout again and passes
     * that state to initUIs. The book position is restored from bookIndex.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int firstItem = teferruatList.getFirstVisiblePosition();
        boolean neticeGorunur = mSlidingLayout != null ?
                mSlidingLayout.getVisibility() == View.VISIBLE
                : ((mNeticeLayout == null) ? (false)
                : (mNeticeLayout.getVisibility() == View.VISIBLE));
        SpannableString tavsiyeMetni = (tavsiyePanel.getVisibility() == View.VISIBLE) ?
                (SpannableString) tavsiyePanelText.getText() : null;
        SpannableString aramaMetni;
        // arapcaEditEditText is non-null once Arabic mode has been set up, so its text is used
        // then; otherwise the Latin field's text is taken, and when its text is not a
        // SpannableString the catch copies it into one.
        if (arapcaEditEditText != null)
            aramaMetni = new SpannableString(arapcaEditEditText.getText());
        else {
            try {
                aramaMetni = (SpannableString) auto_ed.getText();
            } catch (Exception e) {
                aramaMetni = new SpannableString(auto_ed.getText());
            }
        }
        setContentView(R.layout.kulli_arama_sliding_pane);
        tabInit(false);
        initUIs(bookIndex, firstItem, neticeGorunur, tavsiyeMetni, aramaMetni);

    }

    /**
     * Fills adapt2 for the book at kitapSira: a previous-book row, the hits from searching that
     * book again with listing on, then a next-book row. The heading index is cleared so fihristAl
     * builds it for this book, and currentSiraNoAtla scrolls to the hit near the reading position
     * instead of the top.
     */
    void teferruatGoster(String oncekiKAdi, int kitapSira, boolean currentSiraNoAtla, String sonrakiKAdi) {
        if (!adapt.isEmpty()) {
            String kitapSecimi = adapt.getItem(kitapSira);
            kitapSecimi = kitapSecimi.substring(0, kitapSecimi.indexOf('('));
            String fileName = statikler.fileNameBul(kitapSecimi);
            adapt2.clear();
            fihristNames = null;
            fihristIndexes = null;
            if (oncekiKAdi != null) {
                adapt2.add(".. " + oncekiKAdi + " ..");
            }
            kNameExtra = kitapSecimi;
            fileNameExtra = fileName;
            if (aramaLatinArapOsm == 0)
                aramaBasla(fileName, kitapSecimi, true);
            else
                arapcaAramaBasla(fileName, kitapSecimi, true);

            if (sonrakiKAdi != null) {
                adapt2.add(".. " + sonrakiKAdi + " ..");
            }
            teferruatList.setSelection(currentSiraNoAtla ? currentSiraNo : 0);

            teferruatBaslik.setText(String.format(getString(R.string.tafsilatli_neticeler) + " (%s)", kitapSecimi));
        }
    }

    /**
     * Puts the words back into their typed order using orj_sira, since the preprocessing may have
     * sorted them, then writes them back into the field. Suggestions come as strings led by a
     * one-digit word index; they are grouped per word into text that tavsiyeleriYaz turns into
     * links, and the words with suggestions are struck through in red.
     */
    void tavsiyeVer() {
        AramaKelimeType[] aramaKelimeleriSearch2 = new AramaKelimeType[aramaKelimeleriSearch.length];
        for (int i = 0; i < aramaKelimeleriSearch2.length; i++) {
            aramaKelimeleriSearch2[aramaKelimeleriSearch[i].orj_sira] = aramaKelimeleriSearch[i];
        }
        aramaKelimeleriSearch = aramaKelimeleriSearch2;
        StringBuilder yeniTavsiye = new StringBuilder();
        for (AramaKelimeType aramaKelime : aramaKelimeleriSearch) {
            yeniTavsiye.append(aramaKelime.getKelime()).append(" ");
        }
        auto_ed.setText(yeniTavsiye.toString().trim());

        String[] tavsiyeler = tavsiyeVer(skipSearch);
        if (tavsiyeler != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            kelimeYanlisArray = new boolean[auto_ed.getText().toString().split(" ").length];
            StringBuffer tavsiyelerBuffer = new StringBuffer();
            kelimeSiralari = new StringBuffer();
            int kelimeNo = -1;
            StringBuilder tavsiyelerBufferOrta = null;
            for (String tavsiye : tavsiyeler) {
                // The first character is a digit, so subtracting 48 gives the word index;
                // tavsiyeVer(int[]) checks at most ten words, so the index is always a single
                // digit.
                int kno = tavsiye.charAt(0) - 48;
                if (kno != kelimeNo) {
                    if (tavsiyelerBufferOrta != null) {
                        // Each group is stored with a trailing comma, which is cut off when the
                        // group closes; groups are separated by a blank line so tavsiyeleriYaz
                        // sees a '\n' between words.
                        tavsiyelerBuffer.append(tavsiyelerBufferOrta.toString().substring(0, tavsiyelerBufferOrta.length() - 1));
                        tavsiyelerBuffer.append("\n\n");
                        kelimeSiralari.append(kelimeNo);
                    }
                    if (kelimeYanlisArray != null) {
                        if (kno < kelimeYanlisArray.length) {
                            kelimeYanlisArray[kno] = true;
                        }
                    }
                    // The int arithmetic happens before the String join: index 0 gives 0 + 1, so
                    // the group text starts "1" + KELIME. For ["0nur", "0nûr", "2kelam"] the text
                    // is "1" + KELIME + "nur,nûr" and "3" + KELIME + "kelam", with kelimeSiralari
                    // "02".
                    tavsiyelerBufferOrta = new StringBuilder(tavsiye.charAt(0) - 48 + 1 + KELIME);
                    tavsiyelerBufferOrta.append(tavsiye.substring(1));
                    tavsiyelerBufferOrta.append(",");
                    kelimeNo = kno;
                } else {
                    if (tavsiyelerBufferOrta != null) {
                        tavsiyelerBufferOrta.append(tavsiye.substring(1));
                        tavsiyelerBufferOrta.append(",");
                    }
                }
            }
            kelimeYanlisIsaretle();
            if (tavsiyelerBufferOrta != null) {
                tavsiyelerBuffer.append(
                        tavsiyelerBufferOrta.toString().substring(0, tavsiyelerBufferOrta.length() - 1));
                kelimeSiralari.append(kelimeNo);
                tavsiyeleriYaz(tavsiyelerBuffer);
            }
        } else {
            // With no suggestions the whole query is selected and the keyboard reopened so it can
            // be retyped.
            auto_ed.selectAll();
            if (auto_ed.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(auto_ed, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * kelimeYanlisArray marks, per word position, which words have suggestions; kelimeSiralari
     * lists the word index of each suggestion group in display order, one digit per group.
     */
    boolean[] kelimeYanlisArray;
    StringBuffer kelimeSiralari;

    /**
     * Marks each flagged word red and struck through in the field's own Editable. The search for
     * each word starts after the previous marked word, so a repeated word is matched to a later
     * copy.
     */
    void kelimeYanlisIsaretle() {
        if (kelimeYanlisArray != null) {
            Spannable span = auto_ed.getText();
            String tx = auto_ed.getText().toString();
            int tx_len = 0;
            String[] list_kos = tx.split(" ");
            for (int i = 0; i < list_kos.length; i++) {
                if ((i < kelimeYanlisArray.length) && kelimeYanlisArray[i]) {
                    int kos_indx = tx.indexOf(list_kos[i], tx_len);
                    if (kos_indx >= 0) {
                        tx_len = kos_indx + list_kos[i].length();
                        span.setSpan(new ForegroundColorSpan(Color.RED),
                                kos_indx,
                                tx_len,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new StrikethroughSpan(),
                                kos_indx,
                                tx_len,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

        }
    }

    /**
     * Turns each suggested word into a tappable link. A word's links start after KELIME and end at
     * the next ',' or '\n'; at a '\n' the scan jumps to the next KELIME and the next digit of
     * kelimeSiralari. For "…1K nur,nûr\n\n3K kelam" the links are "nur" and "nûr" for word 0 and
     * "kelam" for word 2.
     */
    void tavsiyeleriYaz(StringBuffer tavsiyelerBuffer) {
        if (tavsiyelerBuffer != null) {
            String tvml = getString(R.string.kulli_arama_bunumu_denemek);
            final String tavsiyeStr = tvml + tavsiyelerBuffer;
            SpannableString spanString = new SpannableString(tavsiyeStr);
            int linkIndX = tavsiyeStr.indexOf(KELIME) + KELIME.length();
            int indKelimeSiralari = 0;
            while ((linkIndX >= 0) && (tavsiyeStr.indexOf(',', linkIndX) > 0
                    || tavsiyeStr.indexOf('\n', linkIndX) > 0)) {
                int linkIndXVir = tavsiyeStr.indexOf(',', linkIndX);
                int linkIndXEnt = tavsiyeStr.indexOf('\n', linkIndX);

                final int kelimeNo = kelimeSiralari.toString().charAt(indKelimeSiralari) - 48;
                int bas = linkIndX;
                // When both a comma and a newline follow, the link ends at whichever comes first;
                // when there is no comma left the newline ends it.
                if ((linkIndXEnt > 0) && (linkIndXVir > 0)) {
                    linkIndXVir = Math.min(linkIndXVir, linkIndXEnt);
                } else if (linkIndXVir <= 0) {
                    linkIndXVir = linkIndXEnt;
                }
                int finalLinkIndXVir = linkIndXVir;
                spanString.setSpan(new ClickableSpan() {
                                       @Override
                                       public void onClick(View widget) {
                                           linkAc(kelimeNo, tavsiyeStr.substring(bas, finalLinkIndXVir));
                                       }
                                   },
                        linkIndX,
                        linkIndXVir,
                        0);
                linkIndX = linkIndXVir + 1;
                if (linkIndXVir == linkIndXEnt) {
                    indKelimeSiralari++;
                    linkIndX = tavsiyeStr.indexOf(KELIME, linkIndX);
                    if (linkIndX >= 0) {
                        linkIndX += KELIME.length();
                    }
                }
            }
            // The last link has no separator after it and runs to the end of the text, using the
            // current digit of kelimeSiralari.
            final int kelimeNo = kelimeSiralari.toString().charAt(indKelimeSiralari) - 48;
            int son = tavsiyeStr.length();
            int bas = linkIndX;
            spanString.setSpan(new ClickableSpan() {
                                   @Override
                                   public void onClick(View widget) {
                                       linkAc(kelimeNo, tavsiyeStr.substring(bas, son));
                                   }
                               },
                    linkIndX,
                    son,
                    0);
            panelleriAyarla(PANELLER_TAVSIYE, spanString);
        }
    }

    /**
     * Replaces word kelimeNo of the query with the tapped suggestion, or appends it when the query
     * now has fewer words. setText with a plain String drops all spans, so kelimeYanlisIsaretle
     * draws the marks again for the words still flagged.
     */
    void linkAc(int kelimeNo, String tavsiye) {
        String[] kelimelers = auto_ed.getText().toString().split(" ");
        if (kelimelers.length > kelimeNo) {
            kelimelers[kelimeNo] = tavsiye;
            StringBuilder yeniTavsiye = new StringBuilder();
            for (String kelimer : kelimelers) {
                yeniTavsiye.append(kelimer).append(" ");
            }
            auto_ed.setText(yeniTavsiye.toString().trim());
        } else {
            auto_ed.setText(String.format("%s %s", auto_ed.getText(), tavsiye));
        }
        if (kelimeNo < kelimeYanlisArray.length) {
            kelimeYanlisArray[kelimeNo] = false;
        }
        kelimeYanlisIsaretle();
    }

    /**
     * Keeps araKelimeler most recent first: an entry equal to the query ignoring case is moved to
     * the front, otherwise the query is inserted there. Queries shorter than two characters are
     * not stored.
     */
    void maziKelimeListesineEkle() {
        String arananKelime;
        if (aramaLatinArapOsm == 0) {
            arananKelime = auto_ed.getText().toString().trim().toLowerCase(new Locale("EN-en"));
        } else {
            arananKelime = arapTrim(arapcaEditEditText.getText().toString());
        }
        if (arananKelime.length() < 2) return;
        boolean yeniKelimeVar = false;
        for (int i = 0; i < araKelimeler.size(); i++) { // kelimeler listesine ekliyoruz.
            if (araKelimeler.get(i).equalsIgnoreCase(arananKelime)) {
                yeniKelimeVar = true;
                araKelimeler.remove(i);
                araKelimeler.add(0, arananKelime);
                break;
            }
        }
        if (!yeniKelimeVar) { // yoksa ekliyoruz
            araKelimeler.add(0, arananKelime);
        }
        // Indexes above 10 are removed, so at most 11 entries stay: with 12 entries index 11 is
        // removed and the loop stops at 10.
        if (araKelimeler.size() > 10) {
            int ind = araKelimeler.size();
            while (--ind > 10)
                araKelimeler.remove(ind);
        }
    }

    /**
     * Skips non-letter bytes from start, copies the following letters into compareKelime and
     * returns their count; j_reference is left at the byte just past the word so match can
     * continue from there.
     */
    @SuppressWarnings("ConstantConditions")
    private int kelimeyiCek(int start) {
        int j1;
        for (j1 = start; j1 < kelimeCheckBuff.length; j1++) {
            if (harfMi(kelimeCheckBuff[j1]))
                break;
        }
        int j = j1;
        while ((j < kelimeCheckBuff.length) && harfMi(kelimeCheckBuff[j])) {
            compareKelime[j - j1] = kelimeCheckBuff[j++];
        }
        j_reference = j;
        return j - j1;
    }

    /**
     * Converts the first nn bytes of compareKelime one at a time with textFuncs.toTurkce.
     */
    private String turkceKelimeyiAl(int nn) {
        StringBuilder kelime = new StringBuilder();
        for (int k = 0; k < nn; k++) {
            kelime.append(textFuncs.toTurkce(compareKelime[k]));
        }
        return kelime.toString();
    }

    byte[] compareKelime = new byte[100];
    int j_reference;

    /**
     * Finds near spellings of word searchNo in kelimeCheckBuff by edit distance, comparing only
     * words within two letters of its length. Words at distance 1 go to list2 and words at
     * distance 2 to list1; liste gets list2 if it has anything, otherwise list1. Returns the
     * smallest distance found, 7 if none was 2 or less, and -1 for words shorter than three.
     */
    @SuppressWarnings("ConstantConditions")
    private int match(int searchNo) {
        int ln = aramaKelimeleriSearch[searchNo].lenKelime;
        if (ln < 3) return -1; // önerilebilecek kelimeleri bulamıyoruz..
        int nn_start = ln - 2,
                nn_stop = ln + 2;
        int d = 7;
        int j;
        List<String> list2 = new ArrayList<>();
        List<String> list1 = new ArrayList<>();
        for (j = 0; j < kelimeCheckBuff.length; j++) {
            int n = kelimeyiCek(j);
            // j de artmalı, j_reference o yüzden de..
            j = j_reference;
            if ((n >= nn_start) && (n <= nn_stop)) {
                // matriks[i][ii] is the edit distance between the first i bytes of the search word
                // and the first ii bytes of the candidate; row 0 and column 0 count pure
                // insertions and deletions.
                int[][] matriks = new int[ln + 1][n + 1];
                for (int i = 0; i <= ln; i++) matriks[i][0] = i;
                for (int ii = 0; ii <= n; ii++) matriks[0][ii] = ii;

                for (int i = 1; i <= ln; i++) {
                    for (int ii = 1; ii <= n; ii++) {
                        // Eğer karakterler eşitse bir öncekini aldık..
                        if (compareKelime[ii - 1] ==
                                aramaKelimeleriSearch[searchNo].ara_kelime2[i - 1])
                            matriks[i][ii] = matriks[i - 1][ii - 1];
                        else {
                            // On a mismatch the cost is 1 plus the cheapest of substitution,
                            // deletion and insertion; "kalem" against "kelam" gives 2 from two
                            // substitutions.
                            matriks[i][ii] = 1 + Math.min(matriks[i - 1][ii - 1],
                                    (Math.min(matriks[i - 1][ii], matriks[i][ii - 1])));
                        }
                    }
                }
                int i = matriks[ln][n];
                if (i <= 2) {
                    if (i == 1)
                        list2.add(turkceKelimeyiAl(n).toLowerCase(new Locale("EN-en")));
                    else
                        list1.add(turkceKelimeyiAl(n).toLowerCase(new Locale("EN-en")));
                    // The first time a distance-1 word appears, the length window narrows by one
                    // on each side; after that d is 1 and the window is not narrowed again.
                    if (matriks[ln][n] < d) {
                        // tek harf farkı bulununca uzunluk aralığı daraltılıyor
                        if (matriks[ln][n] == 1) {
                            nn_start++;
                            nn_stop--;
                        }
                        d = matriks[ln][n];
                    }
                }

            }
        }
        if (list2.size() > 0) liste = list2;
        else liste = list1;
        return d;
    }

    /**
     * For each of the first ten search words, builds a skip table, loads the word list asset
     * chosen by check_istimalHarfBul, and searches it for the exact word. Only words that are not
     * found are passed to match, and each near spelling is returned prefixed with its word index;
     * the result is null when there is nothing to suggest.
     */
    String[] tavsiyeVer(int[] skipSearch) {
        kelimeCheckBuff = null;
        List<String> tavsiyetler = new ArrayList<>();
        tavsiyeVerildi = false;
        for (int i = 0; i < Math.min(10, aramaKelimeleriSearch.length); i++) {
            // Skip table in shift-table form: every slot starts at the word length and each byte
            // except the last gets its distance from the end; for "abcd" a, b and c get 3, 2 and
            // 1, and other bytes 4. Adding 128 maps a signed byte to a slot from 0 to 255.
            for (int j = 0; j < 256; j++) {
                skipSearch[j] = aramaKelimeleriSearch[i].lenKelime;
            }
            for (int j = 1; j < aramaKelimeleriSearch[i].lenKelime; j++) {
                skipSearch[(int) aramaKelimeleriSearch[i].ara_kelime1[j - 1] + 128] = aramaKelimeleriSearch[i].lenKelime - j;
            }
            try {
                AssetManager assets = getAssets();

                try {
                    fis = assets.open("check/check_" + check_istimalHarfBul(aramaKelimeleriSearch[i].getKelime()) + ".and");
                } catch (IOException ex) {
                    fis = null;
                }
                if (fis != null) {
                    int dosyaBoyu = fis.available();
                    kelimeCheckBuff = new byte[dosyaBoyu];
                    int kontrol = fis.read(kelimeCheckBuff);
                    // A short read only shows a toast; the partly filled buffer is still searched.
                    if (kontrol < dosyaBoyu)
                        Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                    fis.close();
                }
            } catch (IOException e) {
                fis = null;
                Toast.makeText(this, getResources().getString(R.string.kulli_arama_actitivty_11), Toast.LENGTH_LONG).show();
                return null;
            }
            int bulundu = first_search(kelimeCheckBuff, skipSearch, 0, kelimeCheckBuff.length,
                    aramaKelimeleriSearch[i], true, 1, false);
            if (bulundu < 0) {
                liste = null;
                int d = match(i);
                if ((d > 0) && (liste != null)) {
                    for (int j = 0; j < liste.size(); j++) {
                        tavsiyetler.add(i + liste.get(j));
                    }
                }
            }
        }
        if (tavsiyetler.size() == 0) return null;
        else {
            String[] tavsiyetlerConv = new String[tavsiyetler.size()];
            tavsiyetler.toArray(tavsiyetlerConv);
            return tavsiyetlerConv;
        }
    }

    /**
     * Returns the heading text for a byte offset in the current book, building the heading index
     * on first use. Headings are in offset order, so the last start at or below offset wins:
     * starts [5, 100, 400] and offset 250 give name 1. With one name or none it returns "".
     */
    String fihristAl(int offset, String kitapAdi) {
        if (fihristNames == null)
            fihristIndxOlustur(kitapAdi);
        if (fihristNames.size() <= 1) return "";
        int i = 1;
        while ((i < fihristIndexes.size()) && (fihristIndexes.get(i) <= offset))
            i++;
        return fihristNames.get(i - 1);
    }

    List<String> fihristNames = null;
    List<Integer> fihristIndexes = null;

    void fihristIndxOlustur(String kitapAdi) {
        String fName = kitapAdi;
        if (kitapAdi.equals("kuranmeal2")) fName = "kuran";
        fName = fName + "F.txt";
        try {
            InputStream is = getAssets().open("books/" + fName);
            int filesize = is.available();
            byte[] buff = new byte[filesize];
            int kontrol = is.read(buff, 0, filesize);
            String strBuff;
            if (kontrol < filesize) Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
            // For these files each byte is offset by 256 into a char and every line is shaped and
            // converted to Unicode before use; other files are read as UTF-8.
            if (kitapAdi.startsWith("os")) {
                StringBuilder unParsed = new StringBuilder();
                StringBuilder strBuffSb = new StringBuilder();
                for (byte b : buff) {
                    if (b == '\n') {
                        strBuffSb.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(unParsed)));
                        strBuffSb.append("\r\n");
                        unParsed = new StringBuilder();
                    } else {
                        unParsed.append((char) (b + 256));
                    }
                }
                strBuffSb.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(unParsed)));
                strBuff = strBuffSb.toString();
            } else strBuff = new String(buff, StandardCharsets.UTF_8);
            is.close();
            String[] satirlar = strBuff.split("\r\n");
            fihristNames = new ArrayList<>();

            if (!kitapAdi.startsWith("os")) {
                for (int i = 0; i < satirlar.length; i++) {
                    if (i == 0) fihristNames.add("");
                    else {
                        if (satirlar[i].startsWith("\t\t\t\t\t")) {
                            fihristNames.add("(" + oncekiniFihristVer(satirlar, i, "\t") + "/"
                                    + oncekiniFihristVer(satirlar, i, "\t\t") + "/"
                                    + oncekiniFihristVer(satirlar, i, "\t\t\t") + "/"
                                    + oncekiniFihristVer(satirlar, i, "\t\t\t\t") + "/"
                                    + satirlar[i].trim() + ")");
                        } else if (satirlar[i].startsWith("\t\t\t\t")) {
                            fihristNames.add("(" + oncekiniFihristVer(satirlar, i, "\t") + "/"
                                    + oncekiniFihristVer(satirlar, i, "\t\t") + "/"
                                    + oncekiniFihristVer(satirlar, i, "\t\t\t") + "/"
                                    + satirlar[i].trim() + ")");
                        } else if (satirlar[i].startsWith("\t\t\t")) {
                            fihristNames.add("(" + oncekiniFihristVer(satirlar, i, "\t") + "/"
                                    + oncekiniFihristVer(satirlar, i, "\t\t") + "/" + satirlar[i].trim() + ")");
                        } else if (satirlar[i].startsWith("\t\t")) {
                            fihristNames.add("(" + oncekiniFihristVer(satirlar, i, "\t") + "/" + satirlar[i].trim() + ")");
                        } else if (satirlar[i].startsWith("\t")) {
                            fihristNames.add("(" + satirlar[i].trim() + ")");
                        }
                    }
                }
            } else {
                for (int i = 0; i < satirlar.length; i++) {
                    if (i == 0) fihristNames.add("");
                    else {
                        if (satirlar[i].startsWith("          ")) {
                            fihristNames.add("(" + oncekiniFihristVerBosluklu(satirlar, i, "  ") + "/"
                                    + oncekiniFihristVerBosluklu(satirlar, i, "    ") + "/"
                                    + oncekiniFihristVerBosluklu(satirlar, i, "      ") + "/"
                                    + oncekiniFihristVerBosluklu(satirlar, i, "        ") + "/"
                                    + satirlar[i].trim() + ")");
                        } else if (satirlar[i].startsWith("        ")) {
                            fihristNames.add("(" + oncekiniFihristVerBosluklu(satirlar, i, "  ") + "/"
                                    + oncekiniFihristVerBosluklu(satirlar, i, "    ") + "/"
                                    + oncekiniFihristVerBosluklu(satirlar, i, "      ") + "/"
                                    + satirlar[i].trim() + ")");
                        } else if (satirlar[i].startsWith("      ")) {
                            fihristNames.add("(" + oncekiniFihristVerBosluklu(satirlar, i, "  ") + "/"
                                    + oncekiniFihristVerBosluklu(satirlar, i, "    ") + "/"
                                    + satirlar[i].trim() + ")");
                        } else if (satirlar[i].startsWith("    ")) {
                            fihristNames.add("(" + oncekiniFihristVerBosluklu(satirlar, i, "  ") + "/" + satirlar[i].trim() + ")");
                        } else if (satirlar[i].startsWith("  ")) {
                            fihristNames.add("(" + satirlar[i].trim() + ")");
                        }
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // fihrist başlıklarının kitap içindeki yerleri
        fihristIndexes = new ArrayList<>();
        // Reads buff and fileSize, so it depends on aramaBasla or arapcaAramaBasla having loaded
        // the same book just before. For each '%' the start is the '#' on its line, else a '#' on
        // the line above, else the line break found; when the walk back passes the start of the
        // file, the '%' position itself is used.
        for (int i = 0; i < fileSize; i++) {
            if (buff[i] == '%') {
                int j = i;
                while ((j >= 0) && (buff[j] != '\n') && (buff[j] != '#')) j--;
                if ((j >= 0) && (buff[j] == '#'))
                    fihristIndexes.add(j);
                else if ((j >= 0) && (buff[j] == '\n')) {
                    int jj = j - 1;
                    while ((jj >= 0) && (buff[jj] != '\n') && (buff[jj] != '#')) jj--;
                    if ((jj >= 0) && (buff[jj] == '#')) {
                        fihristIndexes.add(jj);
                    } else {
                        fihristIndexes.add(j);
                    }
                } else {
                    fihristIndexes.add(i);
                }
            }
        }
        // Names and starts are paired by position in fihristAl, so a count mismatch only shows a
        // toast and the pairing continues as it is.
        if (fihristNames.size() != fihristIndexes.size()) {
            Toast.makeText(this, getResources().getString(R.string.kulli_arama_actitivty_12), Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Adds one hit row for the current sentence or paragraph match. The excerpt spans from the
     * smallest word start to the largest word end: for words at 100 (length 3) and 120 (length 4,
     * extraChar 2) it covers 100 to 126. With aramaKelimeleriSearchSonuclar present, its offset
     * and offsetSon give the bounds instead.
     */
    void listeyeEkle(int indeks, String kitapAdi, String fName) {
        StringBuilder netice = new StringBuilder();
        int offsetTasarlanan, offsetTasarlananSon;
        if (aramaKelimeleriSearchSonuclar != null) {
            offsetTasarlanan = aramaKelimeleriSearchSonuclar.get(0).offset;
            for (int i = 1; i < aramaKelimeleriSearchSonuclar.size(); i++)
                if (aramaKelimeleriSearchSonuclar.get(i).offset < offsetTasarlanan) {
                    offsetTasarlanan = aramaKelimeleriSearchSonuclar.get(i).offset;
                }
            offsetTasarlananSon = aramaKelimeleriSearchSonuclar.get(0).offsetSon;
            for (int i = 1; i < aramaKelimeleriSearchSonuclar.size(); i++)
                if (aramaKelimeleriSearchSonuclar.get(i).offsetSon > offsetTasarlananSon) {
                    offsetTasarlananSon = aramaKelimeleriSearchSonuclar.get(i).offsetSon;
                }
        } else {
            offsetTasarlanan = aramaKelimeleriSearch[0].offSet;
            if ((aramaLatinArapOsm == 0) && !herhangiBirKelime
                    && aramaKelimeleriSearch.length != 1) // paragraf veya cümlede birlikte
                for (int i = 1; i < aramaKelimeleriSearch.length; i++) {
                    if (aramaKelimeleriSearch[i].offSet < offsetTasarlanan)
                        offsetTasarlanan = aramaKelimeleriSearch[i].offSet;
                }
            offsetTasarlananSon = aramaKelimeleriSearch[0].offSet + aramaKelimeleriSearch[0].lenKelime
                    + aramaKelimeleriSearch[0].extraChar;
            if ((aramaLatinArapOsm == 0) && !herhangiBirKelime
                    && aramaKelimeleriSearch.length != 1) // paragraf veya cümlede birlikte
                for (int i = 1; i < aramaKelimeleriSearch.length; i++) {
                    if (aramaKelimeleriSearch[i].offSet + aramaKelimeleriSearch[i].lenKelime
                            + aramaKelimeleriSearch[i].extraChar > offsetTasarlananSon)
                        offsetTasarlananSon = aramaKelimeleriSearch[i].offSet + aramaKelimeleriSearch[i].lenKelime
                                + aramaKelimeleriSearch[i].extraChar;
                }
        }
        // The page text comes from sayfayiBul, which also gets the index built by
        // rnkSayfaIndxOlustur when one was loaded.
        String sayfaMetin = sayfayiBul(buff, offsetTasarlanan, envarRnkSozler > 0, rnkSayfaIndx);
        teferruatliNetice(new int[1], buff, fName, netice, offsetTasarlanan, offsetTasarlananSon, true);

        // Line breaks are flattened because adapt2's row view treats the first '\n' as the end of
        // the header line.
        String nette = netice.toString().replace('\n', ' ').replace('\r', ' ');

        // Header format: "<b>N. book(suffix)=(page)</b> heading" followed by a newline; adapt2's
        // getView and neticeleriPaylas both parse these tags.
        String sl = "<b>" + indeks + ". " + kitapAdi + envarRnkSozlerIsimAyarla(fName) + "=("
                + sayfaMetin + ")</b> " + fihristAl(offsetTasarlanan, fName) + "\n";
        adapt2.add(sl + nette);
    }

    /**
     * Adds a label to the book name only when a page index was loaded: hizbulhakaik files get
     * "(B.Boy)", others the title from envarRnkSozlerTitleVer.
     */
    String envarRnkSozlerIsimAyarla(String fName) {
        if (envarRnkSozler > 0) {
            return fName.startsWith("hizbulhakaik") ? "(B.Boy)" : envarRnkSozlerTitleVer(envarRnkSozler);
        } else return "";
    }

    /**
     * Row for the any-word search: the excerpt bounds come from the single matched word indx only,
     * not from all words.
     */
    void listeyeEkle(int indeks, String kitapAdi, int indx, String fName) {
        StringBuilder netice = new StringBuilder();
        int offsetTasarlanan = aramaKelimeleriSearch[indx].offSet;
        int offsetTasarlananSon = aramaKelimeleriSearch[indx].offSet + aramaKelimeleriSearch[indx].lenKelime
                + aramaKelimeleriSearch[indx].extraChar;
        String sayfaMetin = sayfayiBul(buff, offsetTasarlanan, envarRnkSozler > 0, rnkSayfaIndx);
        teferruatliNetice(new int[1], buff, fName, netice, offsetTasarlanan, offsetTasarlananSon, true, indx);

        String nette = netice.toString().replace('\n', ' ').replace('\r', ' ');
        String sl = "<b>" + indeks + ". " + kitapAdi + envarRnkSozlerIsimAyarla(fName) + "=("
                + sayfaMetin + ")</b> " + fihristAl(offsetTasarlanan, fName) + "\n";
        adapt2.add(sl + nette);
    }

    /**
     * Runs on the search thread: it posts the book name for the progress text, counts hits without
     * listing them, and posts a "name(count)" row only when there are hits. The count is returned
     * for the grand total.
     */
    int latKitabiAra(String fName, String kName) {
        int toplam = 0;
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("arananKitap", kName);
        message.setData(bundle);
        handler.sendMessage(message);
        toplam = aramaBasla(fName, kName, false);
        if (toplam > 0) {
            message = new Message();
            bundle = new Bundle();

            bundle.putString("kitapAdi", kName + "(" + toplam + ")");
            message.setData(bundle);
            handler.sendMessage(message);
        }
        return toplam;
    }

    /**
     * The Arabic-letter version of latKitabiAra, with the same two messages and counting through
     * arapcaAramaBasla.
     */
    int arabKitabiAra(String fName, String kName) {
        int toplam = 0;
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("arananKitap", kName);
        message.setData(bundle);
        handler.sendMessage(message);
        toplam = arapcaAramaBasla(fName, kName, false);
        if (toplam > 0) {
            message = new Message();
            bundle = new Bundle();
            bundle.putString("kitapAdi", kName + "(" + toplam + ")");
            message.setData(bundle);
            handler.sendMessage(message);
        }
        return toplam;
    }

    /**
     * The search thread's body: prepares the pattern, searches the chosen books and posts the
     * total, the elapsed time and, for a single book, geriBulunan. A query with "(", as sent by a
     * popup row like "nur (12)", is cut to the text before it, and stored per-book counts are
     * looked up for it.
     */
    void kulliAramaYap() {
        int kelimeToplam = 0;
        PreAramaSonuclarClass[] preAramaSonuclari = null;
        if (aramaKelime.contains("(")) {
            int parantez = aramaKelime.indexOf('(');
            aramaKelime = aramaKelime.substring(0, parantez).trim();
            preAramaSonuclari = quickLugatPreAramalarBul(aramaKelime);
        }

        if (aramaLatinArapOsm == 0) {
            akilliAramaSearch(aramaKelime, ardisikMiOzel || ardisikMi);
        } else {
            aramaKelimeleriSearch = new AramaKelimeType[1];
            aramaKelimeleriSearch[0] = new AramaKelimeType();
            aramaKelimeleriSearch[0].setKelime(aramaKelime);
            arapcaAramaPreProcessing(aramaKelimeleriSearch[0], skipSearch,
                    boslukChecked, true, true, false);
        }
        // The elapsed time starts after pattern preprocessing, so the toast's seconds cover only
        // the book scans.
        final long searchTime = System.currentTimeMillis();
        if (aramaLatinArapOsm == 0) {
            if (aramaKelimeleriSearch != null) {
                if (aramaKulliMi) { // false ise tek kitap
                    if (herhangiBirKelime && aramaKelimeleriSearch.length != 1)
                        aramaPreProcessingVeya(aramaKelimeleriSearch, skipSearch,
                                kesmeChecked, takkeChecked, benzerHarfChecked, sertSessizChecked);
                    else
                        aramaPreProcessing(aramaKelimeleriSearch, skipSearch, kesmeChecked
                                , takkeChecked, benzerHarfChecked, sertSessizChecked, false, false, false);
                    for (int i = 0; i < kitapGrubuSecili.length; i++) {
                        if (kitapGrubuSecili[i] != null && kitapGrubuSecili[i].isChecked()) {
                            String prefixK = statikler.butunKitaplarK[i][0];
                            if ((prefixK.startsWith("en")) || (prefixK.startsWith("al_"))) {
                                if (herhangiBirKelime && aramaKelimeleriSearch.length != 1)
                                    aramaPreProcessingVeya(aramaKelimeleriSearch, skipSearch,
                                            kesmeChecked, takkeChecked, benzerHarfChecked, sertSessizChecked);
                                else
                                    aramaPreProcessing(aramaKelimeleriSearch, skipSearch, kesmeChecked
                                            , takkeChecked, benzerHarfChecked, sertSessizChecked, false, false, false);
                            }
                            // Books with an empty name or for which hariciKitapExistMi is false
                            // are skipped and add nothing to the total.
                            for (int j = 0; j < statikler.butunKitaplarF[i].length; j++) {
                                if (!statikler.butunKitaplarK[i][j].equals("") &&
                                        hariciKitapExistMi(statikler.butunKitaplarK[i][j])) {
                                    int toplam = 0;
                                    // When lookup counts exist for the group and
                                    // listeYenidenAransinMi is false, the stored count is used
                                    // instead of scanning the book, and the row message is posted
                                    // here directly.
                                    if (preAramaSonuclari == null || i >= 6 || preAramaSonuclari[i].listeYenidenAransinMi)
                                        toplam = latKitabiAra(statikler.butunKitaplarF[i][j], statikler.butunKitaplarK[i][j]);
                                    else {
                                        toplam = preAramaSonuclari[i].kitapSonuclari[j];
                                        if (toplam > 0) {
                                            Message message = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("arananKitap", statikler.butunKitaplarK[i][j]);
                                            bundle.putString("kitapAdi", statikler.butunKitaplarK[i][j] + "(" + toplam + ")");
                                            message.setData(bundle);
                                            handler.sendMessage(message);
                                        }
                                    }
                                    kelimeToplam = kelimeToplam + toplam;
                                }
                            }
                        }
                    }
                } else {
                    if (herhangiBirKelime && aramaKelimeleriSearch.length != 1)
                        aramaPreProcessingVeya(aramaKelimeleriSearch, skipSearch,
                                kesmeChecked, takkeChecked, benzerHarfChecked, sertSessizChecked);
                    else
                        aramaPreProcessing(aramaKelimeleriSearch, skipSearch, kesmeChecked
                                , takkeChecked, benzerHarfChecked, sertSessizChecked, false, !tekFileName.startsWith("en"), false);
                    kelimeToplam = latKitabiAra(tekFileName, tek_kName);
                }
            }
        } else {
            if (aramaKulliMi) {
                for (int i = 0; i < kitapGrubuSecili.length; i++) {
                    if (kitapGrubuSecili[i] == null || !kitapGrubuSecili[i].isChecked()) continue;
                    for (int j = 0; j < statikler.butunKitaplarF[i].length; j++) {
                        if (!statikler.butunKitaplarK[i][j].equals("")) {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("arananKitap", statikler.butunKitaplarK[i][j]);
                            message.setData(bundle);
                            handler.sendMessage(message);
                            kelimeToplam += arabKitabiAra(statikler.butunKitaplarF[i][j],
                                    statikler.butunKitaplarK[i][j]);
                        }
                    }
                }
            } else {
                kelimeToplam = arabKitabiAra(tekFileName, tek_kName);
            }
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("toplamBulunan", kelimeToplam);
        bundle.putLong("aramaSuresi", System.currentTimeMillis() - searchTime);
        // geriBulunan is sent only for a single-book search; there currentSiraNo still holds the
        // value from that book's scan.
        if (!aramaKulliMi) bundle.putInt("geriBulunan", currentSiraNo);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Loads the line index for the current book and sets envarRnkSozler: 2 for the file under
     * "sozler/", 1 for the one under "rnk/", 0 when it does not apply or cannot be opened. It
     * applies to hizbulhakaik books only when hHakaikNesriyatNo is 1, and to other books only when
     * nesriyatNo is at least 1.
     */
    void rnkSayfaIndxOlustur(String fName) {
        rnkSayfaIndx = null;
        envarRnkSozler = 0;
        if (!(fName.startsWith("hizbulhakaik") && hHakaikNesriyatNo == 1)
                && (fName.startsWith("hizbulhakaik") || nesriyatNo < 1)) return;
        try { // sözler ve mektuba göre dosya ayarlanıyor
            AssetManager assets = getAssets();
            try {
                if (nesriyatNo == 2) {
                    fis = assets.open("sozler/" + fName + "SozlerIndx.ind");

                    envarRnkSozler = 2;
                } else {
                    fis = assets.open("rnk/" + fName + "RnkIndx.ind");

                    envarRnkSozler = 1;
                }
            } catch (IOException ex) {
                fis = null;
                envarRnkSozler = 0;
            }
            if (fis != null) {
                int dosyaBoyu = fis.available();

                byte[] databuff = new byte[dosyaBoyu];
                int kontrol = fis.read(databuff);
                if (kontrol < dosyaBoyu)
                    Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                rnkSayfaIndx = new int[dosyaBoyu / 3];
                int indx = 0;
                for (int i = 0; i < dosyaBoyu; i = i + 3) {
                    int m0 = databuff[i], m1 = databuff[i + 1], m2 = databuff[i + 2];
                    if (m0 < 0) m0 += 256;
                    if (m1 < 0) m1 += 256;
                    if (m2 < 0) m2 += 256;

                    // Each entry is three little-endian bytes: 0x10, 0x02, 0x00 give 16 + 512 =
                    // 528. The byte before each listed line is set to 0x0a in buff, so this must
                    // run after the book is loaded and before it is searched.
                    int satirNo = m0 + (m1 * 256) + (m2 * 65536);
                    rnkSayfaIndx[indx++] = satirNo;
                    if (satirNo > 0) buff[satirNo - 1] = 0x0a;
                }
                fis.close();
            }
        } catch (IOException e) {
            fis = null;
            envarRnkSozler = 0;
        }

    }

    /**
     * Loads the book into buff and counts Latin hits, adding a row per hit when listeyeEkle is
     * true; returns 0 when the file cannot be loaded. It resets currentSiraNo and records kName
     * and fName for the result intents.
     */
    int aramaBasla(String fName, String kName, boolean listeyeEkle) {
        int toplam = 0;
        currentSiraNo = 0;
        kNameExtra = kName;
        fileNameExtra = fName;
        buff = f_connection_ac_inner(this, fName + ".and");
        if (buff == null) return toplam;
        fileSize = buff.length;
        rnkSayfaIndxOlustur(fName);
        int foundOffset = 0;
        int foundOffsetX = 0;
        foundSonIndx = -1;
        // Any-word mode with several words: each call finds the next occurrence of any word and
        // leaves foundKelimeSira and foundSonIndx describing it; extraChar is the match length
        // beyond the word, so offset 200, length 4 and foundSonIndx 205 give 2.
        if (herhangiBirKelime && aramaKelimeleriSearch.length != 1) { // herhangi bir kelime
            foundKelimeSira = 0;
            foundOffset = 0;
            do {
                foundOffsetX = first_searchVeya
                        (buff, skipSearch, foundOffset, fileSize, aramaKelimeleriSearch, kesmeChecked
                                , tamKelimeChecked);
                if (foundOffsetX > -1) {
                    aramaKelimeleriSearch[foundKelimeSira].offSet = foundOffsetX;
                    aramaKelimeleriSearch[foundKelimeSira].extraChar = foundSonIndx - foundOffsetX
                            - aramaKelimeleriSearch[foundKelimeSira].lenKelime + 1;
                    toplam++;
                    if (currentIndxNo >= foundSonIndx) currentSiraNo = toplam;
                    if (listeyeEkle)
                        listeyeEkle(toplam, kName, foundKelimeSira, fName);
                }
                // The next scan starts just past the match; foundSonIndx was set to -1 before the
                // loop, and the loop ends once it is -1 or lower after a call.
                foundOffset = foundSonIndx + 1;
            } while (foundOffset > 0);
        } else { // paragraf veya cümlede birlikte
            foundOffset = 0;
            do {
                // Other modes: the first word is found, then cleverSearch checks the other words
                // around it under the sentence or paragraph rule; only confirmed matches are
                // counted and listed.
                foundOffsetX = first_search(buff, skipSearch, foundOffset, fileSize, aramaKelimeleriSearch[0],
                        kesmeChecked, tamKelimeChecked ? 1 : 0, false);
                if (foundOffsetX > -1) {
                    aramaKelimeleriSearch[0].offSet = foundOffsetX;
                    aramaKelimeleriSearch[0].extraChar = foundSonIndx - foundOffsetX
                            - aramaKelimeleriSearch[0].lenKelime + 1;
                    aramaKelimeleriSearch[0].bulundu = true;
                    if (cleverSearch(buff, foundOffsetX, foundSonIndx, kesmeChecked, tamKelimeChecked
                            , paragrafAramaVar, listeyeEkle)) {
                        toplam++;
                        if (currentIndxNo >= foundSonIndx) currentSiraNo = toplam;

                        if (listeyeEkle)
                            listeyeEkle(toplam, kName, fName);
                    }
                }
                // This loop resumes at foundSonIndx itself rather than one byte later, and stops
                // on the same condition as the loop above.
                foundOffset = foundSonIndx;
            } while (foundOffset > 0);
        }
        return toplam;
    }

    /**
     * The Arabic-letter scan of one book: a single pattern searched with the boslukChecked and
     * kelimeBasChecked options, with each hit counted, optionally listed, and used for
     * currentSiraNo.
     */
    int arapcaAramaBasla(String fName, String kName, boolean listeyeEkle) {
        int toplam = 0;
        kNameExtra = kName;
        fileNameExtra = fName;
        buff = f_connection_ac_inner(this, fName + ".and");
        if (buff == null) return toplam;
        fileSize = buff.length;
        rnkSayfaIndxOlustur(fName);
        int foundOffset = 0;
        int foundOffsetX = 0;
        foundSonIndx = -1;
        foundOffset = 0;
        do {
            foundOffsetX = arapca_first_search(buff, skipSearch, foundOffset, fileSize, aramaKelimeleriSearch[0],
                    boslukChecked, kelimeBasChecked, false);
            if (foundOffsetX > -1) {
                aramaKelimeleriSearch[0].offSet = foundOffsetX;
                aramaKelimeleriSearch[0].extraChar = foundSonIndx - foundOffsetX
                        - aramaKelimeleriSearch[0].lenKelime + 1;

                aramaKelimeleriSearch[0].bulundu = true;
                toplam++;
                if (currentIndxNo >= foundSonIndx) currentSiraNo = toplam;
                if (listeyeEkle)
                    listeyeEkle(toplam, kName, fName);
            }
            foundOffset = foundSonIndx;
        } while (foundOffset > 0);
        return toplam;
    }

    /**
     * Both export items first ask, through menuMaddeSor, whether to take the selected book or all
     * books; Home closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case MENU_AKTAR:
                menuMaddeSor(1);
                break;
            case MENU_DOSYALA:
                menuMaddeSor(0);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * The two items start disabled; panelleriAyarla enables them only when results are shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuItems = new MenuItem[2];
        menuItems[0] = menu.add(0, MENU_AKTAR, 0, R.string.kulli_arama_neticeler_dosyaya);
        menuItems[1] = menu.add(0, MENU_DOSYALA, 0, R.string.kulli_arama_neticeler_nota);
        for (MenuItem menuItem : menuItems) menuItem.setEnabled(false);
        return true;
    }

    /**
     * secimNo 1 exports a shared text file and 0 opens the results in the note editor; the value
     * is kept in a field because neticeleriPaylas runs later from the dialog callback.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    void menuMaddeSor(int secimNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setIcon(R.drawable.vector_warning);
        builder.setItems(getResources().getStringArray(R.array.netice_sec), (dialogInterface, i) -> {
            // Item 0 takes the results of the selected book, item 1 those of all books.
            aktarma_dosyalaHepsiMi = i == 1;
            this.secimNo = secimNo;
            neticeleriPaylas();
        });
        AlertDialog alert = builder.create();
        if (alert.getWindow() != null)
            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alert.show();
    }

    /**
     * Collects the results as text. For all books, each book in adapt is searched again with
     * listing on, and its rows are appended under a bold name line; the rows shown before are
     * saved and put back afterwards. For one book, the current rows minus the navigation rows are
     * used. Returns null when there are no book rows.
     */
    String neticeMetniOlustur() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!adapt.isEmpty()) {
            int i = 0;
            if (aktarma_dosyalaHepsiMi) {
                List<String> itemSiral = new ArrayList<>();
                for (int k = 0; k < adapt2.getCount(); k++) itemSiral.add(adapt2.getItem(k));
                // The list is detached while adapt2 is refilled for each book, so the intermediate
                // contents are not shown; it is attached again after the saved rows are restored.
                teferruatList.setAdapter(null);
                for (int j = 0; j < adapt.getCount(); j++) {
                    String kitapAdi = adapt.getItem(j);
                    kitapAdi = kitapAdi.substring(0, kitapAdi.indexOf('('));
                    String fileName = statikler.fileNameBul(kitapAdi);
                    adapt2.clear();
                    // These fields and buff are left pointing at the last book scanned, not the
                    // book whose rows are shown afterwards.
                    kNameExtra = kitapAdi;
                    fileNameExtra = fileName;
                    stringBuilder.append("<b>").append(kitapAdi).append("</b>")
                            .append("\n-----------------\n");
                    if (aramaLatinArapOsm == 0)
                        aramaBasla(fileName, kitapAdi, true);
                    else
                        arapcaAramaBasla(fileName, kitapAdi, true);
                    for (int k = 0; k < adapt2.getCount(); k++) {
                        stringBuilder.append(adapt2.getItem(k)).append("\n");
                    }
                    stringBuilder.append("\n\n");
                }
                adapt2.clear();
                for (String listItem : itemSiral) {
                    adapt2.add(listItem);
                }
                teferruatList.setAdapter(adapt2);
            } else {
                while (i < adapt2.getCount()) {
                    if (!adapt2.getItem(i).startsWith("..")) {
                        stringBuilder.append(adapt2.getItem(i)).append("\n");
                    }
                    i = i + 1;
                }
            }
            return stringBuilder.toString();
        }
        return null;
    }

    /**
     * Exports the collected text; the file name is the query with spaces replaced by underscores.
     */
    private void neticeleriPaylas() {
        String stringBuilder = neticeMetniOlustur();
        if (stringBuilder == null) {
            Toast.makeText(this, R.string.kulli_arama_no_netice, Toast.LENGTH_SHORT).show();
            return;
        }
        String dosyaIsmi = auto_ed == null ? arapcaEditEditText.getText().toString() : auto_ed.getText().toString();
        dosyaIsmi = dosyaIsmi.replace(' ', '_');
        if (secimNo == 1) {
            // The two-tag pairs must be replaced before the single "<b>" and "</b>", or the
            // combined tags would be split; highlighted words end up in brackets and each header
            // begins with a tab.
            stringBuilder = stringBuilder.replaceAll("<b><u>", "[")
                    .replaceAll("</u></b>", "]")
                    .replaceAll("<b>", "\t")
                    .replaceAll("</b>", " ");

            String outputFileName = Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).getPath()
                    + "/" + dosyaIsmi + ".txt";
            try {
                FileOutputStream fos = new FileOutputStream(outputFileName);
                // UTF_16 in Java writes a big-endian byte order mark before the text.
                fos.write(stringBuilder.getBytes(StandardCharsets.UTF_16));
                fos.close();

                File dosya = new File(outputFileName);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The file is shared as a content URI from FileProvider with a read grant, so the
                // receiving app needs no storage permission.
                Uri contentUri = FileProvider.getUriForFile(this, "com.ralvinor.okuma.provider", dosya);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sonuçlar dosyasını paylaş....");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Sonuçlar Dosyasını Paylaş."));
            } catch (IOException e) {
                e.printStackTrace();

            }
        } else {
            // Line breaks become <br> because the note screen is opened with html set to true.
            stringBuilder = stringBuilder
                    .replaceAll("\n", "<br>")
                    .replaceAll("\r", "<br>");
            String outputFileName = Objects.requireNonNull(getExternalFilesDir(null)).getPath()
                    + "/RNurOkuma/" + dosyaIsmi;
            Intent adjustIntent = new Intent(this, NotYazActivity.class);
            adjustIntent.putExtra("metin", stringBuilder);
            adjustIntent.putExtra("pathName", outputFileName);
            adjustIntent.putExtra("okumaModu", true);
            adjustIntent.putExtra("pIndxBas", 0);
            adjustIntent.putExtra("pIndxSon", 0);
            adjustIntent.putExtra("fileName", "");
            adjustIntent.putExtra("html", true);
            startActivity(adjustIntent);
        }
    }


    /**
     * Saves the history as one '/'-joined string ("nur", "kelam" becomes "nur/kelam") and the
     * group checkboxes under the key set of the current mode; mOkumaKelimeler already points at
     * that mode's file from latArabOsmAyarla and initUIs. The popup is dismissed before the screen
     * is paused.
     */
    @Override
    protected void onPause() {
        SharedPreferences.Editor mEditorKelimeler = mOkumaKelimeler.edit();
        if (araKelimeler.size() > 0) {
            StringBuilder kelimeler = new StringBuilder();
            for (int i = 0; i < araKelimeler.size(); i++) {
                kelimeler.append(araKelimeler.get(i));
                kelimeler.append("/");
            }
            // The loop leaves one trailing '/', which is removed; the list is known to be
            // non-empty here.
            kelimeler.deleteCharAt(kelimeler.length() - 1);
            mEditorKelimeler.putString((aramaLatinArapOsm == 0) ?
                    OKUMA_PREFERENCES_KELIMELER_LATIN
                    : OKUMA_PREFERENCES_KELIMELER_ARAB, kelimeler.toString());
        }

        if (aramaLatinArapOsm == 0) {
            for (int i = 0; i < kitapGrubuSecili.length; i++) {
                if (kitapGrubuSecili[i] != null) {
                    mEditorKelimeler.putBoolean(OKUMA_PREFERENCES_LATIN_SECILENLER + i, kitapGrubuSecili[i].isChecked());
                }
            }
        } else {
            for (int i = 0; i < kitapGrubuSecili.length; i++) {
                if (kitapGrubuSecili[i] != null) {
                    mEditorKelimeler.putBoolean(OKUMA_PREFERENCES_ARABI_SECILENLER + i, kitapGrubuSecili[i].isChecked());
                }
            }
        }

        mEditorKelimeler.apply();
        if (aramaQuickTavsiyePopup != null)
            aramaQuickTavsiyePopup.dismiss();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        aramaQuickTavsiyePopup = null;
        super.onDestroy();
    }

    /**
     * Back first closes an open detail pane; otherwise it sends a result with actType 11 and the
     * caller's swNo and then lets the normal Back handling finish the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //noinspection IfCanBeSwitch
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSlidingLayout != null && mSlidingLayout.getVisibility() == View.VISIBLE
                    && mSlidingLayout.isOpen()) {
                //noinspection deprecation
                mSlidingLayout.closePane();
                return true;
            }
            else {
                Intent intent = new Intent();
                intent.putExtra("actType", 11);
                intent.putExtra("swNo", cagiranSwNo);
                intent.putExtra("mehazToplaAktif", mehazToplaAktif);
                setResult(-1, intent);
                return super.onKeyDown(keyCode, event);
            }
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Panel codes for panelleriAyarla; 4 has no name but is handled like PANELLER_ILETISIM.
     */
    private final static int PANELLER_NETICE = 1;
    private final static int PANELLER_ARAMA = 2;
    private final static int PANELLER_TAVSIYE = 3;
    private final static int PANELLER_ILETISIM = 5;
    int secimNo;

    /**
     * One handler for every clicked view: the clear and delete keys are matched by reference,
     * popup rows and buttons by id, and any other view is taken to be a letter key whose tag is a
     * decimal character code.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_ArabKlavyeAra) {
            aramaCheck();
        } else if (v == temizleButton) {
            arapcaEditEditText.setText("");
            yazi = new StringBuilder();
        } else if (v == silButton) {
            // Deletes the last byte-form character of yazi, if any, and reshapes the whole buffer
            // for display.
            if (yazi.length() > 0)
                yazi.delete(yazi.length() - 1, yazi.length());
            String strText = textFuncs.arabiShapedDon(yazi);
            arapcaEditEditText.setText(strText);

        } else if (v.getId() == R.id.imb_quickTavsiyeSil) {
            // Removes the tagged entry from the history and refilters the list with the current
            // text, keeping the prefix colouring on.
            String kelimeSil = v.getTag().toString();
            araKelimeler.remove(kelimeSil);
            popupTavsiyeRenklendir = true;
            lpwAdapterDuzenle(auto_ed.getText().toString());
        } else if (v.getId() == R.id.imb_quickTavsiyeSilArab) {
            String kelimeSil = v.getTag().toString();
            araKelimeler.remove(kelimeSil);
            arapMaziAdapterDuzenle();
        } else if (v.getId() == R.id.imb_quickTavsiyePut) {
            // Copies the entry into the field without searching: it is lowercased, a trailing
            // count such as " (12)" is cut off, and the cursor is put at the end.
            String kelime = v.getTag().toString().toLowerCase(new Locale("EN-en"));
            if (kelime.contains("("))
                kelime = kelime.substring(0, kelime.indexOf("(")).trim();
            auto_ed.setText(kelime);
            auto_ed.setSelection(kelime.length(), kelime.length());
        } else if (v.getId() == R.id.imb_quickTavsiyePutArab) {
            // Shows the entry and rebuilds yazi from it in reversed byte form, so further key
            // presses and deletes continue from that word.
            arapcaEditEditText.setText(v.getTag().toString());
            yazi = new StringBuilder(textFuncs.arabiShapedByteDonArapcaArama(
                    new StringBuilder(v.getTag().toString()))).reverse();
        } else if (v.getId() == R.id.tv_quickTavsiye) {
            // Searches the tapped entry at once. Entries drawn in upper case come from the lookup;
            // when such an entry has a count and contains a space, it is searched as consecutive
            // words. The count is left on the query passed to aramaYap, because kulliAramaYap uses
            // it to look up the stored per-book counts.
            String kelime = v.getTag().toString();
            kelime = kelime.toLowerCase(new Locale("EN-en"));
            boolean tmpArdisikMi = ardisikMi;
            if (kelime.contains("(")) {
                auto_ed.setText(kelime.substring(0, kelime.indexOf("(")).trim());
                tmpArdisikMi = (Character.isUpperCase(v.getTag().toString().charAt(0)) && kelime.contains(" ")) || ardisikMi;
            } else {
                auto_ed.setText(kelime);
            }
            aramaYap(kelime, tmpArdisikMi);
            aramaQuickTavsiyePopup.dismiss();
        } else if (v.getId() == R.id.tv_quickTavsiyeArab) {
            // Shows the entry, rebuilds yazi in the same reversed byte form that aramaCheck
            // produces, and searches its arapTrim result at once.
            arapcaEditEditText.setText(v.getTag().toString());
            yazi = new StringBuilder(textFuncs.arabiShapedByteDonArapcaArama(
                    new StringBuilder(v.getTag().toString()))).reverse();
            aramaYap(arapTrim(yazi));
            aramaQuickTavsiyePopup.dismiss();
        } else {
            // A letter key appends its tag's character to yazi, then the whole buffer is reshaped,
            // because a letter's shape depends on its neighbours.
            char add_char = (char) Integer.parseInt(v.getTag().toString());
            yazi.append(add_char);
            String strText = textFuncs.arabiShapedDon(yazi);
            arapcaEditEditText.setText(strText);
            arapcaEditEditText.setSelection(0);
        }
    }


    /**
     * Builds the Latin popup list: the whole history for an empty filter, otherwise history
     * entries matching it as a prefix. Lookup entries are added when the text has at least three
     * characters and five or fewer history entries matched. If the list is still empty, the typed
     * text is offered in upper case; for several words, the upper-cased leading words are combined
     * with lookups for the last word, so "risale nur" could give "RISALE " plus each lookup entry.
     */
    void lpwAdapterDuzenle(String str) {
        str = str.trim();
        List<String> pratikListe = null;
        if (araKelimeler != null && araKelimeler.size() > 0) {
            if (str.equals(""))
                pratikListe = araKelimeler;
            else
                pratikListe = gecmisAramaYap(str);
        }
        // pratikListe is the history list itself only for an empty filter, and then this length
        // test fails, so addAll never changes araKelimeler.
        if (str.length() >= 3 && (pratikListe == null || pratikListe.size() <= 5)) {
            // Öncelikle Lügat'ta kesin olanı arıyacağız:
            if (pratikListe == null)
                pratikListe = qLugatGoster(str, true);
            else {
                pratikListe.addAll(qLugatGoster(str, true));
            }
        }
        if (pratikListe == null)
            pratikListe = new ArrayList<>();
        if (pratikListe.size() == 0) {
            String kosulsuz = auto_ed.getText().toString().trim();
            if (kosulsuz.length() > 0) {
                if (kosulsuz.contains(" ")) {
                    String onEk = kosulsuz.substring(0, kosulsuz.lastIndexOf(' ')).toUpperCase(new Locale("EN-en"));
                    String arama = kosulsuz.substring(kosulsuz.lastIndexOf(' ') + 1);
                    if (arama.length() >= 3) {
                        List<String> tavsiye = qLugatGoster(arama, false);
                        if (tavsiye != null && tavsiye.size() > 0) {
                            for (int i = 0; i < tavsiye.size(); i++) {
                                pratikListe.add(onEk + " " + tavsiye.get(i));
                            }
                        } else pratikListe.add(kosulsuz.toUpperCase(new Locale("EN-en")));
                    } else pratikListe.add(kosulsuz.toUpperCase(new Locale("EN-en")));
                } else
                    pratikListe.add(kosulsuz.toUpperCase(new Locale("EN-en")));
            }
        }
        lpwAdapterAyarla(pratikListe);
    }


    void quickLugatDosyaAc(char harf) {
        quickLugatDosyaAc(harf, true);
    }

    /**
     * Reads one lookup asset into bQuickLugat: the "qlugat" file for lugatMi true or the "check"
     * word list for false, chosen by the letter's file key. When the asset cannot be opened, fis
     * is null and bQuickLugat keeps what the previous call loaded.
     */
    @SuppressWarnings("ConstantConditions")
    void quickLugatDosyaAc(char harf, boolean lugatMi) {
        String istimalHarf;
        if (lugatMi)
            istimalHarf = textFuncs.istimalHarfBul(harf, true);
        else
            istimalHarf = check_istimalHarfBul(String.valueOf(harf));
        try {
            AssetManager assets = getAssets();
            try {
                fis = lugatMi ? assets.open("qlugat/qLugat" + istimalHarf + ".lgq")
                        : assets.open("check/check_" + istimalHarf + ".and");
            } catch (IOException ex) {
                fis = null;
            }
            if (fis != null) {
                qlugatFileSize = fis.available();
                bQuickLugat = new byte[qlugatFileSize];
                int kontrol = fis.read(bQuickLugat, 0, qlugatFileSize);
                if (kontrol < qlugatFileSize)
                    Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects lookup results without duplicates: neticeler holds the text before " (" and
     * foundedNeticeler the same text with its count. After "nur (12)", adding "nur (3)" is refused
     * because "nur" is already present.
     */
    private static class SonucClass {
        List<String> neticeler, foundedNeticeler;

        SonucClass() {
            neticeler = new ArrayList<>();
            foundedNeticeler = new ArrayList<>();
        }

        boolean ekle(String ek) {
            // sonuna parantezli ek olabilir.
            String parantezliBolum = "";
            int indxParantez = ek.indexOf(" (");
            // Only a " (" after the first character is treated as the count; one at position 0 is
            // kept as part of the text.
            if (indxParantez > 0) {
                parantezliBolum = ek.substring(indxParantez);
                ek = ek.substring(0, indxParantez);
            }
            if (!neticeler.contains(ek)) {
                neticeler.add(ek);
                foundedNeticeler.add((ek + parantezliBolum).trim());
                return true;
            }
            return false;
        }

        List<String> sonuclariVer(boolean bulunanlar) {
            return bulunanlar ? foundedNeticeler : neticeler;
        }

    }

    /**
     * Lookup entries for the popup: headword matches from the lookup file, topped up from the word
     * list when there are fewer than five. For a single word with more than four results,
     * multi-word entries are cut to their first word (and before any '-'), each is matched to a
     * counted "word (n)" entry where one exists, and once four distinct ones are found that short
     * list is returned; otherwise the full list is. tumu picks the entries with counts over the
     * plain ones.
     */
    List<String> qLugatGoster(String yazi, boolean tumu) {
        if ((yazi == null) || (yazi.trim().equals(""))) return null;
        SonucClass sc;
        quickLugatDosyaAc(yazi.charAt(0), true);
        sc = quickLugatBul(yazi, true, false, false);
        if (sc.neticeler.size() < 5) {
            quickLugatDosyaAc(yazi.charAt(0), false);
            SonucClass sc1 = quickLugatBul(yazi, false, true, true);
            sc.neticeler.addAll(sc1.neticeler);
            sc.foundedNeticeler.addAll(sc1.foundedNeticeler);
        }
        // Eğer tek kelime anlamları kısmı varsa, onu ön sıraya almamız lazım..
        if (!yazi.contains("-") && !yazi.contains(" ") &&
                sc.neticeler.size() > 4) {
            int ii = 0;
            SonucClass sc1 = new SonucClass();
            //noinspection ForLoopReplaceableByForEach
            for (int i = 0; i < sc.neticeler.size(); i++) {
                String NetKucuk, netice = sc.neticeler.get(i);
                NetKucuk = netice;
                if (netice.contains(" ")) {
                    NetKucuk = netice.substring(0, netice.indexOf(' '));
                    if (NetKucuk.contains("-")) NetKucuk = NetKucuk.substring(0, NetKucuk.indexOf('-'));
                }
                if (netice.equals(NetKucuk)) NetKucuk = sc.foundedNeticeler.get(i);
                if (!NetKucuk.contains("(")) {
                    String aranan = NetKucuk + " (";
                    for (String fN : sc.foundedNeticeler) {
                        if (fN.startsWith(aranan)) {
                            NetKucuk = fN;
                            break;
                        }
                    }
                }
                if (sc1.ekle(NetKucuk)) {
                    ii++;
                }
                if (ii >= 4) return sc1.sonuclariVer(tumu);
            }
            if (sc1.neticeler.size() <= 5) return sc.sonuclariVer(tumu);
            return sc1.sonuclariVer(tumu);
        }
        return sc.sonuclariVer(tumu);
    }

    /**
     * Scans bQuickLugat for yazi and collects every match into a SonucClass. With baslikAra the
     * pattern is "#" + yazi and the headword with its count is read; with eslesenleriAl only
     * matches that gercekKelimeMiKontrol accepts are taken; otherwise the Latin word at the match
     * is read. Each new scan starts two bytes past the end of the last match.
     */
    SonucClass quickLugatBul(String yazi, boolean baslikAra, boolean eslesenleriAl, boolean tamKelimeMi) {
        int foundOffset, foundOffsetX;
        aramaKelimeleriLugat = new AramaKelimeType[1];
        aramaKelimeleriLugat[0] = new AramaKelimeType();
        if (baslikAra)
            aramaKelimeleriLugat[0].setKelime("#" + yazi);
        else
            aramaKelimeleriLugat[0].setKelime(yazi);

        aramaPreProcessing(aramaKelimeleriLugat[0], skipLugat, true, true, false
                , yazi.length() > 3, false, false, true);
        foundOffset = 0;
        SonucClass sc = new SonucClass();
        do {
            foundOffsetX = first_search(bQuickLugat, skipLugat, foundOffset, qlugatFileSize, aramaKelimeleriLugat[0],
                    true, 0, false, tamKelimeMi);
            if (foundOffsetX >= 0) {
                if (baslikAra) {
                    sc.ekle(qLugatKelimeVeSonucAl(bQuickLugat, foundOffsetX + 1, true));
                } else if (eslesenleriAl) {
                    if (gercekKelimeMiKontrol(foundOffsetX)) {
                        sc.ekle(qLugatKelimeVeSonucAl(bQuickLugat, foundOffsetX, false));
                    }
                } else {
                    sc.ekle(latinKelimeyiAl(bQuickLugat, foundOffsetX, false));
                }
            }
            if (foundOffsetX >= 0) foundOffset = foundSonIndx + 2;
        } while (foundOffsetX >= 0);
        return sc;
    }

    /**
     * Reads past the word at indx + 1 to the next space or newline and accepts it only when that
     * is a space followed by '{'; "nur {…" passes and "nur\n" does not.
     */
    boolean gercekKelimeMiKontrol(int indx) {
        int i = indx + 1;
        while (i < bQuickLugat.length && bQuickLugat[i] != ' ' && bQuickLugat[i] != '\n') i++;
        return i < bQuickLugat.length - 1 && bQuickLugat[i] == ' ' && bQuickLugat[i + 1] == '{';
    }

    /**
     * Looks up "#" + yazi + ":" in the lookup file of the query's upper-cased first letter, and if
     * that fails looks up the word in the word list file, then reads the stored per-book counts
     * after the match. The second lookup uses aramaKelime, which kulliAramaYap has just set to the
     * same text. Returns null when neither file has the word.
     */
    PreAramaSonuclarClass[] quickLugatPreAramalarBul(String yazi) {
        int foundOffsetX;

        quickLugatDosyaAc(yazi.toUpperCase(new Locale("EN-en")).charAt(0));
        aramaKelimeleriLugat = new AramaKelimeType[1];
        aramaKelimeleriLugat[0] = new AramaKelimeType();
        aramaKelimeleriLugat[0].setKelime("#" + yazi + ":");
        aramaPreProcessing(aramaKelimeleriLugat[0], skipLugat, false, false, false
                , false, false,false,true);
        foundOffsetX = first_search(bQuickLugat, skipLugat, 0, qlugatFileSize, aramaKelimeleriLugat[0],
                false, 2, false);
        if (foundOffsetX >= 0)
            return qLugatKitapPreAramalariAl(bQuickLugat, foundOffsetX + 1);
        else {
            quickLugatDosyaAc(aramaKelime.charAt(0), false);
            aramaKelimeleriLugat = new AramaKelimeType[1];
            aramaKelimeleriLugat[0] = new AramaKelimeType();
            aramaKelimeleriLugat[0].setKelime(yazi);
            aramaPreProcessing(aramaKelimeleriLugat[0], skipLugat, false, false, false
                    , false, false,false,true);
            foundOffsetX = first_search(bQuickLugat, skipLugat, 0, qlugatFileSize, aramaKelimeleriLugat[0],
                    false, 2, false);
            if (foundOffsetX >= 0)
                return qLugatKitapPreAramalariAl(bQuickLugat, foundOffsetX + 1);
        }
        return null;
    }

    /**
     * Parses stored counts that follow a '{' (byte 123), and only for an all-books search. Two
     * big-endian bytes give group 0's total; each following two-byte record holds a book number in
     * the top six bits of its first byte and a count in the low two bits plus the second byte, so
     * 0x0D, 0x05 gives book 3 with 261. 0xff starts the next group's two-byte total and 0xfe ends
     * the list.
     */
    PreAramaSonuclarClass[] qLugatKitapPreAramalariAl(byte[] buff, int foundOffset) {
        int start_indx = foundOffset;
        while (start_indx < buff.length && buff[start_indx] != '{' && !enterMi(buff[start_indx])) start_indx++;
        if (buff[start_indx] == 123 && aramaKulliMi) {
            PreAramaSonuclarClass[] preAramaSonuclari = new PreAramaSonuclarClass[3];
            preAramaSonuclari[0] = new PreAramaSonuclarClass(statikler.buyuklerFName.length);
            preAramaSonuclari[1] = new PreAramaSonuclarClass(statikler.kucuklerFName.length);
            preAramaSonuclari[2] = new PreAramaSonuclarClass(statikler.kurCevIlmFName.length);
            int ikiHane1 = byteToInt(buff[start_indx + 1]);
            int ikiHane2 = byteToInt(buff[start_indx + 2]);
            preAramaSonuclari[0].bulunan = ikiHane1 * 256 + ikiHane2;
            int toplamBulunan = preAramaSonuclari[0].bulunan;
            int grupNo = 0;
            for (int ii = start_indx + 3; ii < buff.length; ii++) {
                if (buff[ii] == (byte) 0xfe) break;
                else if (buff[ii] == (byte) 0xff) { // grup sonu: sıradaki grubun toplamı
                    grupNo++;
                    if (grupNo == 4) grupNo++;
                    ikiHane1 = byteToInt(buff[ii + 1]);
                    ikiHane2 = byteToInt(buff[ii + 2]);
                    preAramaSonuclari[grupNo].bulunan = ikiHane1 * 256 + ikiHane2;
                    toplamBulunan += preAramaSonuclari[grupNo].bulunan;
                    ii = ii + 2;
                } else { // tekli sonuçlar
                    int sayi1 = buff[ii];
                    if (sayi1 < 0) sayi1 += 256;
                    int sayi2 = buff[ii + 1];
                    if (sayi2 < 0) sayi2 += 256;
                    int kitapNo = sayi1 >> 2;
                    int sayfaNo = (sayi1 & 3) * 256 + sayi2;
                    // Recording a book's count clears listeYenidenAransinMi for that group, so
                    // kulliAramaYap uses the stored counts for it instead of scanning; a group
                    // with a total but no records is scanned.
                    preAramaSonuclari[grupNo].kitapSonucuEkle(kitapNo, sayfaNo);
                    ii = ii + 1;
                }
            }
            // All groups with nothing found give null, and kulliAramaYap then scans every book.
            return toplamBulunan > 0 ? preAramaSonuclari : null;
        } else {
            return null;
        }
    }

    /**
     * Reads the word at foundOffset up to ':' for headwords or a space otherwise, converting each
     * byte with textFuncs.toTurkce. A count " (n)" is appended only when the entry has a '{' and
     * the five match options hold these exact values; any other combination returns the word
     * alone.
     */
    String qLugatKelimeVeSonucAl(byte[] qbuff, int foundOffset, boolean baslikAraMi) {
        StringBuilder kelime = new StringBuilder();
        char sonKarakter = baslikAraMi ? ':' : ' ';
        char karakter;
        int i;
        for (i = foundOffset; i < qbuff.length; i++) {
            karakter = (char) qbuff[i];
            if (karakter == sonKarakter) break;
            kelime.append(textFuncs.toTurkce(qbuff[i]));
        }
        while (i < qbuff.length && (qbuff[i] != '{' && !enterMi(qbuff[i])))
            i++;
        if (qbuff[i] == '{' && kesmeChecked && takkeChecked && !tamKelimeChecked && sertSessizChecked &&
                benzerHarfChecked) {
            int gtoplam = 0;
            int start_indx = i + 1;
            // For an all-books search the totals of the checked groups are added: each total is
            // two big-endian bytes and records are skipped two bytes at a time up to the next
            // 0xff. With totals 40, 7 and 3 and groups 0 and 2 checked, the count is 43.
            if (aramaKulliMi) {
                // her grubun toplamı iki bayt; grupların kitap kayıtları 0xff ile bitiyor
                int grupToplam = (byteToInt(qbuff[start_indx]) << 8) + byteToInt(qbuff[i + 2]);
                i = i + 3;
                if (kitapGrubuSecili[0].isChecked()) gtoplam = grupToplam;
                while (qbuff[i] != (byte) 255) i = i + 2;
                grupToplam = (byteToInt(qbuff[i + 1]) << 8) + byteToInt(qbuff[i + 2]);
                i = i + 3;
                if (kitapGrubuSecili[1].isChecked()) {
                    gtoplam = gtoplam + grupToplam;
                }
                while (qbuff[i] != (byte) 255) i = i + 2;
                grupToplam = (byteToInt(qbuff[i + 1]) << 8) + byteToInt(qbuff[i + 2]);
                if (kitapGrubuSecili[2].isChecked()) {
                    gtoplam = gtoplam + grupToplam;
                }
            } else {
                // For a single book, groupNo is set to 0 just before, so atlanacakGrup is 0 and
                // the skip loop does not run; the records after the first total are scanned for
                // the record whose top six bits equal fileNoDon(tekFileName), and its low bits
                // give the count.
                groupNo = 0;
                int fileNo = fileNoDon(tekFileName);
                int atlanacakGrup = groupNo == 5 ? 4 : groupNo;
                int atlananGrup = 0;
                // açık kitabın grubuna kadar olan gruplar atlanıyor
                while (start_indx < qbuff.length && qbuff[start_indx] != '\n' && atlananGrup < atlanacakGrup) {
                    while (start_indx < qbuff.length && (qbuff[start_indx] != '\n'
                            && qbuff[start_indx] != (byte) 255)) start_indx = start_indx + 2;
                    if (start_indx < qbuff.length && qbuff[start_indx] == (byte) 255) {
                        atlananGrup++;
                        start_indx++;
                    }
                }
                if (start_indx < qbuff.length && qbuff[start_indx] != '\n') {
                    int ikiHane1 = (byteToInt(qbuff[start_indx]) << 8) + byteToInt(qbuff[start_indx + 1]);
                    start_indx = start_indx + 2;
                    if (ikiHane1 > 0) {
                        if (start_indx >= qbuff.length) return kelime.toString();
                        if (qbuff[start_indx] == '\n' || qbuff[start_indx] == (byte) 255) return kelime.toString();
                        while (start_indx < qbuff.length) {
                            int sayi1 = qbuff[start_indx];
                            // A newline or the byte 0xff (read as -1) ends the group's records
                            // without a match, leaving the count at 0.
                            if (sayi1 == '\n' || sayi1 == -1) break;
                            if (sayi1 < 0) sayi1 += 256;
                            int sayi2 = qbuff[start_indx + 1];
                            if (sayi2 < 0) sayi2 += 256;
                            if (sayi1 >> 2 == fileNo) {
                                gtoplam = (sayi1 & 3) * 256 + sayi2;
                                break;
                            }
                            start_indx = start_indx + 2;
                        }
                    }
                }
            }
            kelime.append(" (").append(gtoplam).append(")");
        }
        return kelime.toString();
    }

    /**
     * Popup rows: entries starting with an upper-case letter (lookup and fallback rows) are black
     * and cannot be deleted; history entries are dark grey with a delete button. Row views and
     * buttons are tagged with the row text, which onClick reads back with toString.
     */
    void lpwAdapterAyarla(List<String> liste) {
        @SuppressWarnings("SuspiciousNameCombination") ArrayAdapter adapter = new ArrayAdapter<String>(
                this, R.layout.quick_tavsiye_list, liste) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                QuickTavsiyeViewHolder holder;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.quick_tavsiye_list, parent, false);

                    holder = new QuickTavsiyeViewHolder();
                    holder.tv_quickTavsiye = convertView.findViewById(R.id.tv_quickTavsiye);
                    holder.imb_quickTavsiyePut = convertView.findViewById(R.id.imb_quickTavsiyePut);
                    holder.imb_quickTavsiyeSil = convertView.findViewById(R.id.imb_quickTavsiyeSil);
                    convertView.setTag(holder);
                } else {
                    holder = (QuickTavsiyeViewHolder) convertView.getTag();
                }
                holder.tv_quickTavsiye.setOnClickListener(AramaActivityBase.this);

                String aTxt = auto_ed.getText().toString();
                String pltRetXX = getItem(position);
                SpannableString pltRet = new SpannableString(pltRetXX);
                boolean buyukMu = Character.isUpperCase(pltRet.charAt(0));
                holder.tv_quickTavsiye.setTextColor(buyukMu ?
                        ContextCompat.getColor(getApplicationContext(), R.color.siyah) : Color.DKGRAY);
                // With colouring on, the typed length is coloured blue as the matched prefix; if
                // the entry has an apostrophe and the typed text has none, one more character is
                // coloured, so "kurani" over "kur'anî" colours seven characters.
                if (popupTavsiyeRenklendir && aTxt.length() > 0 && aTxt.length() <= pltRet.length()) {
                    int son = aTxt.length();
                    if (!aTxt.contains("'") && pltRetXX != null && pltRetXX.contains("'") && son + 1 <= pltRet.length()) son++;
                    pltRet.setSpan(new ForegroundColorSpan(Color.BLUE), 0, son, 0);
                }

                holder.tv_quickTavsiye.setText(pltRet);
                holder.tv_quickTavsiye.setTag(pltRet);

                if (buyukMu) {
                    holder.imb_quickTavsiyeSil.setVisibility(View.INVISIBLE);
                    holder.imb_quickTavsiyeSil.setOnClickListener(null);
                } else {
                    holder.imb_quickTavsiyeSil.setVisibility(View.VISIBLE);
                    holder.imb_quickTavsiyeSil.setTag(pltRet);
                    holder.imb_quickTavsiyeSil.setOnClickListener(AramaActivityBase.this);
                }
                holder.imb_quickTavsiyePut.setTag(pltRet);
                holder.imb_quickTavsiyePut.setOnClickListener(AramaActivityBase.this);

                return convertView;
            }
        }; // adapter
        popUpTavsiyeList.setAdapter(adapter);
    }


    /**
     * Third variant used by gecmisAramaYap: plain and circumflex A become À and À becomes A; every
     * other letter goes through takkeToUpper2.
     */
    char takkeToUpper3(char takkeli) {
        switch (takkeli) {
            case 'A':
                return 'À';
            case 'Â':
                return 'À';
            case 'À':
                return 'A';
            default:
                return takkeToUpper2(takkeli);
        }
    }

    /**
     * Lower-case form of takkeToUpper3: a and â become à, à becomes a, and the rest go through
     * takkeToLower2.
     */
    char takkeToLower3(char takkeli) {
        switch (takkeli) {
            case 'a':
                return 'à';
            case 'â':
                return 'à';
            case 'à':
                return 'a';
            default:
                return takkeToLower2(takkeli);
        }
    }

    char takkeToUpper2(char takkeli) {
        switch (takkeli) {
            case 'A':
                return 'Â';
            case 'O':
                return 'Ô';
            case 'U':
                return 'Û';
            case 'G':
                return 'Ğ';
            case 'I':
            case 'İ':
                return 'Î';
            case 'E':
                return 'Ê';
            case 'Â':
                return 'A';
            case 'Ê':
                return 'E';
            case 'Î':
                return 'İ';
            case 'Û':
                return 'U';
            case 'Ô':
                return 'O';
            case 'Ğ':
                return 'G';
            default:
                return takkeli;
        }
    }

    /**
     * Lower-case form of takkeToUpper2; both i and ı map to î, which maps back to i.
     */
    char takkeToLower2(char takkeli) {
        switch (takkeli) {
            case 'a':
                return 'â';
            case 'o':
                return 'ô';
            case 'u':
                return 'û';
            case 'g':
                return 'ğ';
            case 'i':
            case 'ı':
                return 'î';
            case 'e':
                return 'ê';
            case 'â':
                return 'a';
            case 'ê':
                return 'e';
            case 'î':
                return 'i';
            case 'û':
                return 'u';
            case 'ô':
                return 'o';
            case 'ğ':
                return 'g';
            default:
                return takkeli;
        }
    }

    /**
     * Prepares six spellings of each typed character for gecmisSearch: upper case, upper marked,
     * upper third variant, and the same three in lower case. Apostrophes and hyphens are dropped
     * and ln counts the characters kept; "nu" gives "NU", "NÛ", "NÛ", "nu", "nû" and "nû".
     */
    List<String> gecmisAramaYap(String yazi) {
        if (yazi == null || yazi.length() == 0)
            return null;
        String yazi1 = "", yazi2 = "", yazi3 = "";
        String yaziX1 = "", yaziX2 = "", yaziX3 = "";
        String yazi22 = yazi.toLowerCase(new Locale("EN-en"));
        String yazi21 = yazi.toUpperCase(new Locale("EN-en"));
        int ln = 0;
        // kesme ve tire atlanıyor; büyük, küçük ve takkeli karşılıklar toplanıyor
        for (int i = 0; i < yazi.length(); i++) {
            if (yazi.charAt(i) == '\'' || yazi.charAt(i) == '-') continue;
            yazi1 = yazi1 + yazi21.charAt(i);
            yaziX1 = yaziX1 + takkeToUpper2(yazi21.charAt(i));
            yazi3 = yazi3 + takkeToUpper3(yazi21.charAt(i));
            yazi2 = yazi2 + yazi22.charAt(i);
            yaziX2 = yaziX2 + takkeToLower2(yazi22.charAt(i));
            yaziX3 = yaziX3 + takkeToLower3(yazi22.charAt(i));
            ln++;
        }
        // Text made only of apostrophes and hyphens leaves nothing to match and returns null.
        if (yazi1.length() == 0) return null;

        return gecmisSearch(ln, new StringBuilder(yazi1), new StringBuilder(yaziX1)
                , new StringBuilder(yazi2), new StringBuilder(yaziX2)
                , new StringBuilder(yazi3), new StringBuilder(yaziX3));
    }

    /**
     * Returns every history entry that starts with the typed text, where each position may match
     * any of the six spellings. One hyphen or apostrophe after each matched character is skipped
     * in the entry: "kuran" matches "kur'an" because the apostrophe after "r" is stepped over.
     */
    List<String> gecmisSearch(int ln, StringBuilder yazi1, StringBuilder yaziX1,
                              StringBuilder yazi2, StringBuilder yaziX2,
                              StringBuilder yazi3, StringBuilder yaziX3) {
        String pltRet;
        List<String> liste = new ArrayList<>();
        // A leading space is removed from all six strings together so their positions stay
        // aligned.
        if (yazi1.charAt(0) == ' ') { // baş harf boşluksa siliniyor
            yazi1.delete(0, 1);
            yaziX1.delete(0, 1);
            yazi2.delete(0, 1);
            yaziX2.delete(0, 1);
            yazi3.delete(0, 1);
            yaziX3.delete(0, 1);
        }
        int enUzun = 0;
        int kelimeSayisi = araKelimeler.size();
        for (int i_kelime = 0; i_kelime < kelimeSayisi; i_kelime++) {
            pltRet = araKelimeler.get(i_kelime);
            int j = 0;
            int jpt = 0;
            // geçmişteki kelimedeki tire ve kesmeler atlanarak karşılaştırılıyor
            while (j + jpt < pltRet.length() && j < ln
                    && (pltRet.charAt(j + jpt) == yazi1.charAt(j)
                    || pltRet.charAt(j + jpt) == yaziX1.charAt(j)
                    || pltRet.charAt(j + jpt) == yazi2.charAt(j)
                    || pltRet.charAt(j + jpt) == yaziX2.charAt(j)
                    || pltRet.charAt(j + jpt) == yazi3.charAt(j)
                    || pltRet.charAt(j + jpt) == yaziX3.charAt(j))) {
                j++;
                if (j + jpt < pltRet.length() && (pltRet.charAt(j + jpt) == '-' || pltRet.charAt(j + jpt) == '\''))
                    jpt++;
            }
            if (j == ln) {
                liste.add(pltRet);
            } else if (j > enUzun) {
                enUzun = j;
            }
        }
        return liste;
    }

    @SuppressWarnings("unused")
    private static class QuickTavsiyeViewHolder {
        TextView tv_quickTavsiye;
        ImageButton imb_quickTavsiyePut;
        ImageButton imb_quickTavsiyeSil;

    }

    @SuppressWarnings("unused")
    private static class ArapMaziViewHolder {
        ImageButton imb_quickTavsiyeSilArab;
        ImageButton imb_quickTavsiyePutArab;
        TextView tv_quickTavsiyeArab;
    }

    private static class Adapt2ViewHolder {
        TextView textViewQuickPageSon, textViewUstMenuPageNo;
    }

    private static class AdaptViewHolder {
        TextView tv_kulli_arama_kitap_adi;
    }

    /**
     * Stored counts for one book group: bulunan is the group total, kitapSonuclari has one slot
     * per file of the group, and listeYenidenAransinMi stays true until a record is added.
     */
    private static class PreAramaSonuclarClass {
        int bulunan;
        boolean listeYenidenAransinMi;
        private final int[] kitapSonuclari;

        public PreAramaSonuclarClass(int byteSayisi) {
            bulunan = 0;
            listeYenidenAransinMi = true;
            kitapSonuclari = new int[byteSayisi];
        }

        void kitapSonucuEkle(int grupKitapNo, int bulunan) {
            kitapSonuclari[grupKitapNo] = bulunan;
            listeYenidenAransinMi = false;
        }

    }

    /**
     * Bytes that count as word characters in the word list: ASCII letters, apostrophe, hyphen, and
     * values 1 to 8, 11 to 12 and 14 to 28. Values 9, 10 and 13 are excluded, so tab, newline and
     * carriage return end a word.
     */
    private boolean harfMi(byte harf) {
        return (harf >= 1 && harf <= 8) || (harf >= 11 && harf <= 12) || (harf >= 14 && harf <= 28)
                || (harf == 0x27) || (harf == 0x2d) || ((harf >= 0x41) && (harf <= 0x5a)) ||
                ((harf >= 0x61) && (harf <= 0x7a));
    }

    /**
     * Reads a signed byte as 0 to 255, so -1 becomes 255.
     */
    int byteToInt(byte aByte) {
        int sayi = aByte;
        return sayi < 0 ? sayi + 256 : sayi;
    }

}
