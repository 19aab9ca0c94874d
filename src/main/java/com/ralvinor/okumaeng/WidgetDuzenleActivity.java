/*
 * Shows, edits and shares the entries behind the home-screen widgets, kept as four parallel lists
 * loaded from the "WidgetPrefs" preferences. onCreate loads the lists and may put an entry passed
 * in the intent at the top. It then wires the background spinner, font color picker, font size
 * spinner and alignment dialog; each one saves its choice and rebuilds the preview adapter.
 * Tapping a row opens a menu of per-entry actions. Edits to the lists stay in memory until bitir
 * writes them back and refreshes both widget kinds, so the up button and the back key are what
 * persist them.
 */
package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Telephony;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.colorpicker.ColorPickerDialogFragment;
import com.colorpicker.OnColorPickerSelect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WidgetDuzenleActivity extends OkumaBaseActivity {
    /**
     * Parallel lists: index i in each describes the same row, so every add, remove and write-back
     * must touch all four together.
     */
    List<String> vecizeler, mehazler, mehazYeri;
    List<Boolean> checked;
    Typeface trado_nur;
    /**
     * seciliSira is the target position counted among checked rows only; itemUzunPos is the row
     * tapped last, read later by dialog callbacks and by activityResult.
     */
    int fontSize, fontColor, backColorNo, seciliSira, itemUzunPos;
    Spinner fontSizeSpin, arkaRenk;
    SharedPreferences wPref;
    /**
     * Set true just before the spinner is moved to the stored size, so the listener's first
     * callback is swallowed instead of re-saving and refreshing widgets. If the stored size is not
     * in the array the flag stays false, and the first callback stores whatever the selected
     * position holds.
     */
    boolean fontSizeIlkSecim;
    ListView lView;
    ArrayAdapter<String> lv_adapt;
    View tv;
    ImageButton imb;
    /**
     * A non-empty value means an entry was put at index 0 on start; it also decides the start
     * position and whether bitir shows a toast.
     */
    String vecize;
    private static final int MENU_AKTAR = 3;
    /**
     * Registered in onCreate, launched by duzenle, and answered in activityResult.
     */
    ActivityResultLauncher<Intent> activityResultInputRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_duzenle);
        wPref = getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
        tv = findViewById(R.id.textViewVecizeler);

        // Must run before the intent entry is added, because vecizeleriAl replaces all four lists.
        vecizeleriAl();
        Intent intent = getIntent();
        vecize = intent.getStringExtra("vecize");
        // ActivityResult registration has to happen while the activity is being created, before it
        // starts.
        activityResultInputRequest = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::activityResult);

        // The passed entry is always checked; its mehaz and mehazYeri come straight from the
        // extras.
        if (vecize != null && !vecize.equals("")) {
            vecizeler.add(0, vecize);
            mehazler.add(0, intent.getStringExtra("mehaz"));
            checked.add(0, true);
            mehazYeri.add(0, intent.getStringExtra("mehazYeri"));
        }
        lView = findViewById(R.id.listViewWidgetDuzenle);
        lView.setItemsCanFocus(false);
        lView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // backColorNo is a spinner index from 0 to 9, default 1, not a color; fontColor is a full
        // color int, default black.
        backColorNo = wPref.getInt("WidgetTextBackColorNo", 1);
        fontColor = wPref.getInt("WidgetTextColorNo", Color.BLACK);

        arkaRenk = findViewById(R.id.sp_widgetBackRenk);
        // The ten strings "0" to "9" only supply positions; KeepRenkAdapter draws each one from
        // its index.
        KeepRenkAdapter adaptRenk = new KeepRenkAdapter(this, R.layout.renkler_spinner_kare, new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}, getLayoutInflater());
        arkaRenk.setAdapter(adaptRenk);
        arkaRenk.setSelection(backColorNo);
        arkaRenk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                backColorNo = position;
                wPref.edit().putInt("WidgetTextBackColorNo", backColorNo).apply();
                // The background choice only rebuilds the preview rows; unlike size and alignment
                // it calls no widgetGuncelle, so widgets get it when bitir refreshes them.
                adapterDuzenle();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        imb = findViewById(R.id.imb_vecizeFontRenkSec);
        imb.setBackgroundColor(fontColor);

        // The picker opens on the current color. onOk saves it, tints this button and rebuilds the
        // rows; cancel changes nothing.
        imb.setOnClickListener(v -> {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            ColorPickerDialogFragment colorPicker = ColorPickerDialogFragment
                    .newInstance(fontColor);
            colorPicker
                    .setOnAmbilWarnaListener(new OnColorPickerSelect() {
                        public void onOk(ColorPickerDialogFragment dialog,
                                         int color) {
                            fontColor = color;
                            wPref.edit().putInt("WidgetTextColorNo", color).apply();
                            v.setBackgroundColor(color);
                            adapterDuzenle();
                        }

                        public void onCancel(ColorPickerDialogFragment dialog) {

                        }
                    });
            colorPicker.show(fragmentTransaction, "color_picker_dialog");
        });
        // The font is loaded once here and reused by every row that getView binds.
        trado_nur = Typeface.createFromAsset(getAssets(), "fonts/TRADONUR.ttf");
        adapterDuzenle();

        // listview sırasını içinde bulunduğu vecizeden sonraki vecizeye göre ayarlayalım. Önce içinde bulunduğu vecizenin stack sırasına ya da index sırasına göre, sonra bu sıraya kaçıncı işaretli vecize olduğuna göre:
        int su_oankiCeviriSira = intent.getIntExtra("stackSeciliSira", -1);
        if (su_oankiCeviriSira >= 0) // eğer stack seçilse
            seciliSira = su_oankiCeviriSira; // widget dosyasındaki sıra yerine onu seç.
        else seciliSira = wPref.getInt("WidgetSira", 0);

        // seciliSira counts only checked rows, so each unchecked row before the target pushes the
        // target one row further. Example: seciliSira 1 with checked [T, F, T, F] gives s = 2.
        int s = seciliSira;
        for (int i = 0; i < checked.size() && i <= s; i++) { // işaretli olmayan vecizeleri say
            if (!checked.get(i)) // eğer işaretli değilse
                s++; //işaretli vecizeyi saymadığı için bir sonraki işaretli vecizeyi bulmak için bir artıralım
        }
        // A freshly passed entry sits at row 0 and is shown first. Otherwise s is used only when
        // it falls inside the list: seciliSira 3 on a two-row list leaves the list where
        // adapterDuzenle put it.
        if (vecize != null && !vecize.equals(""))
            lView.setSelection(0);
        else if (s < checked.size())
            lView.setSelection(s);

        fontSize = wPref.getInt("WidgetTextSize4", getResources().getInteger(R.integer.widgetFontSize));
        fontSizeSpin = findViewById(R.id.sp_widgetFontBuyuklugu);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.widget_font_size, android.R.layout.simple_spinner_item);
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSizeSpin.setAdapter(adapter);

        // Each size string is parsed with Integer.parseInt, both here and in the listener, so
        // every item must be a plain integer.
        final String[] arr = getResources().getStringArray(R.array.widget_font_size);

        fontSizeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (!fontSizeIlkSecim) {
                    fontSize = Integer.parseInt(arr[position]);
                    SharedPreferences.Editor ed = wPref.edit();
                    ed.putInt("WidgetTextSize4", fontSize);
                    ed.apply();
                    // A size change refreshes the widgets at once, then redraws the preview at the
                    // new size.
                    widgetGuncelle();
                    adapterDuzenle();
                } else
                    fontSizeIlkSecim = false;
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        int i = 0;
        // Linear search for the stored size: with arr {"14","18","22"} and fontSize 18 the loop
        // stops at i = 1; with no match i ends at arr.length.
        for (; i < arr.length && Integer.parseInt(arr[i]) != fontSize; i++) ;
        if (i < arr.length) { //tüm diziden geçildiğinde eğer hiçbir değer seçilmemişse, doğru olanı seçimesi için döngü tamamlandığında i'nin değeri arr.length olacak. Eğer döngü tamamlanmazsa, fontSize arr içindekilerden birine doğru gidiyor demektir
            fontSizeIlkSecim = true;
            fontSizeSpin.setSelection(i);
        }
        // Dialog index 1 stores Gravity.CENTER, 2 stores Gravity.RIGHT and any other stores
        // Gravity.LEFT, under the key "widgetAlignment" that adapterDuzenle reads.
        findViewById(R.id.imb_vecizeAlignment).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.hizalama)
                .setItems(R.array.sag_sol_orta, (dialog, which) -> {
                    SharedPreferences.Editor ed = wPref.edit();
                    int izin ;
                    switch(which){
                        case 1: // orta
                            izin = Gravity.CENTER;
                            break;
                        case 2: // sağ
                            izin = Gravity.RIGHT;
                            break;
                        default: // sol (varsayılan)
                            izin = Gravity.LEFT;
                            break;
                    }
                    ed.putInt("widgetAlignment", izin);
                    ed.apply();
                    widgetGuncelle();
                    adapterDuzenle();
                })
                .create().show());

    }

    /**
     * Runs VecizeWidget.onUpdate on a new instance for all its widget ids, and only when one
     * exists. Stack widgets are told to reload the data of their stack_view collection, even when
     * the id array is empty.
     */
    void widgetGuncelle() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), VecizeWidget.class));
        if (appWidgetIds.length > 0) {
            VecizeWidget vw = new VecizeWidget();
            vw.onUpdate(getApplicationContext(), appWidgetManager, appWidgetIds);
        }
        appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), StackWidgetProvider.class));
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.stack_view);
    }

    /**
     * Builds a new adapter over vecizeler on every settings change; alignment, font size and color
     * are read at bind time. The first visible position is saved first and restored afterwards,
     * because setAdapter scrolls the list back to the top.
     */
    void adapterDuzenle() {
        final int eskiSira = lView.getFirstVisiblePosition();
        final int hizala = wPref.getInt("widgetAlignment", Gravity.LEFT);

        lv_adapt = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, vecizeler) {
            @Override
            public View getView(final int pos, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Rows are inflated once and their child views are cached in a ViewHolder tag, so
                // recycled rows skip findViewById.
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.vecizeler_item, parent, false);
                    holder = new ViewHolder();
                    holder.ll_vecizeler_item = convertView.findViewById(R.id.ll_vecizeler_item);
                    holder.textViewVecizeMetin = convertView.findViewById(R.id.textViewVecizeMetin);
                    holder.textViewVecizeMehaz = convertView.findViewById(R.id.textViewVecizeMehaz);
                    holder.checkBoxVecize = convertView.findViewById(R.id.checkBoxVecize);
                    holder.cv = convertView.findViewById(R.id.cv_vecizeler_item);
                    convertView.setTag(holder);

                } else holder = (ViewHolder) convertView.getTag();
                // Click and long click both record pos before opening the menu, because the menu
                // and its follow-up dialogs act on itemUzunPos.
                convertView.setOnLongClickListener(v -> {
                    itemUzunPos = pos;
                    secDialog();
                    return true;
                });
                convertView.setOnClickListener(v -> {
                    itemUzunPos = pos;
                    secDialog();
                });
                // A positive result from widgetBackColorDon is used as a color resource id;
                // anything else shows the transparent drawable.
                int backColor = widgetBackColorDon(backColorNo);
                if (backColor > 0)
                    holder.cv.setCardBackgroundColor(ContextCompat.getColor(getContext(), backColor));
                else holder.cv.setBackgroundResource(R.drawable.transp);
                //satır içindeki Arapça karakterler büyütülsün:
                String metin = getItem(pos);
                SpannableString ss = new SpannableString(metin);
                if (metin != null) {
                    for (int t = 0; t < metin.length(); t++) {
                        // Each run of characters above 'ל', plus any spaces inside or after it, is
                        // drawn 1.8 times larger. For "ab XY c", with X and Y above the threshold,
                        // the span covers indexes 3 to 6, and t jumps past the run.
                        if (metin.charAt(t) > 'ל') { // ye'nin biması leden 1 sonra geliyor. Bundan sonra geldiği için diyakritiklerdendir.
                            int r = t;
                            for (; r < metin.length() && (metin.charAt(r) > 'ל' || metin.charAt(r) == ' '); r++) ; // araya ' ' karakteri de sıkışıyor
                            RelativeSizeSpan rss = new RelativeSizeSpan(1.8f);
                            ss.setSpan(rss, t, r, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            t = r;
                        }
                    }
                }

                holder.textViewVecizeMetin.setTextSize(fontSize);
                holder.textViewVecizeMetin.setText(ss, TextView.BufferType.SPANNABLE); // düzenleme, satır içi arapça diyakritik karakterlerini daha büyük göstermek için gerekli oldu.
                holder.textViewVecizeMetin.setTypeface(trado_nur);
                holder.textViewVecizeMetin.setTextColor(fontColor);
                holder.textViewVecizeMetin.setGravity(hizala);
                // The source line uses three fifths of the text size, so size 20 gives 12.
                holder.textViewVecizeMehaz.setTextSize(fontSize * 3 / 5f);
                holder.textViewVecizeMehaz.setText(mehazler.get(pos));
                holder.textViewVecizeMehaz.setTextColor(fontColor);
                holder.checkBoxVecize.setChecked(checked.get(pos));
                // The listener is set again on every bind, so a recycled checkbox writes into the
                // row it now shows; toggling updates checked at once.
                holder.checkBoxVecize.setOnClickListener(v -> checked.set(pos, holder.checkBoxVecize.isChecked()));
                return convertView;
            }

        };

        lView.setAdapter(lv_adapt);
        // The old position is restored only if it still exists, for example after a deletion
        // shortened the list.
        if (eskiSira >= 0 && eskiSira < lView.getCount())
            lView.setSelection(eskiSira);

        // The empty-list message shows only when no rows are left.
        if (lv_adapt.isEmpty()) tv.setVisibility(View.VISIBLE);
        else tv.setVisibility(View.GONE);

    }

    /**
     * Confirms deleting the row in itemUzunPos; only the positive button calls vecizeSil.
     */
    void yesNoDialog() {

        AlertDialog.Builder yesNoDialog = new AlertDialog.Builder(this);
        yesNoDialog.setIcon(R.drawable.vector_warning)
                .setTitle(getResources().getString(R.string.widget_duzenle_actitivty_1))
                .setPositiveButton(getResources().getString(R.string.tamam), (dialog, id1) -> {
                    vecizeSil(itemUzunPos);
                    dialog.cancel();
                }).setNegativeButton(getResources().getString(R.string.iptal), (dialog, id1) -> dialog.cancel()).setCancelable(true);

        yesNoDialog.create().show();

    }

    /**
     * Menu positions 0 to 6 map to edit, delete, go to location, copy, SMS, e-mail and share, so
     * R.array.widget_duzenle_menu must keep that order.
     */
    void secDialog() {
        AlertDialog.Builder secDialog = new AlertDialog.Builder(this);
        secDialog.setTitle("").setCancelable(true)
                .setItems(getResources().getStringArray(R.array.widget_duzenle_menu), (dialog, position) -> {
                    String bol;
                    Intent i = null;
                    switch (position) {
                        case 0: // düzenle:
                            duzenle(itemUzunPos);
                            break;
                        case 1: // sil:
                            yesNoDialog();
                            break;
                        case 2: // vecize yeri:
                            i = new Intent();
                            bol = mehazYeri.get(itemUzunPos);
                            if (!bol.equals("")) {

                                // mehazYeri holds three parts joined by "___": a file name and two
                                // integer indexes. They are handed back to the caller through
                                // setResult, and the activity closes without running bitir.
                                String[] mz = bol.split("___");
                                i.putExtra("fName", mz[0]);
                                i.putExtra("pIndx1", Integer.parseInt(mz[1]));
                                i.putExtra("pIndx2", Integer.parseInt(mz[2]));
                                i.putExtra("actType", 8755);
                                setResult(RESULT_OK, i);
                                finish();
                            } else
                                Toast.makeText(WidgetDuzenleActivity.this, R.string.vecize_yeri_kaydedilmemis, Toast.LENGTH_SHORT).show();
                            break;
                        case 3: //kopyalama işlemi
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            if (clipboard != null) {
                                // Copies the text alone, or the text plus a newline and its source
                                // when copyMehazVar is set.
                                ClipData clip = ClipData.newPlainText("", copyMehazVar ? vecizeler.get(itemUzunPos) + '\n' + mehazler.get(itemUzunPos) : vecizeler.get(itemUzunPos));
                                clipboard.setPrimaryClip(clip);
                            }
                            Toast.makeText(WidgetDuzenleActivity.this, getResources().getString(R.string.widget_duzenle_actitivty_2), Toast.LENGTH_SHORT).show();
                            break;
                        case 4: //Smsleme işlemi
                            String s = copyMehazVar ? vecizeler.get(itemUzunPos) + '\n' + mehazler.get(itemUzunPos) : vecizeler.get(itemUzunPos);
                            // Circumflex vowels are always flattened for SMS; every step after
                            // this depends on a copy flag.
                            s = s.replaceAll("â", "a")
                                    .replaceAll("Â", "A")
                                    .replaceAll("û", "u")
                                    .replaceAll("Û", "U")
                                    .replaceAll("Î", "I")
                                    .replaceAll("î", "i")
                                    .replaceAll("ê", "e")
                                    .replaceAll("Ê", "E");
                            // Each run of characters at or above 'Ϩ', with the spaces after it,
                            // becomes one "$". For "x ABC y", with A, B and C in that range, the
                            // result is "x $y".
                            if (!copyArabicVar1) {
                                // Arapçayı sadeleştireceksek:
                                StringBuilder rs1 = new StringBuilder();
                                int r = 0;
                                while (r < s.length()) {
                                    if (s.charAt(r) < 'Ϩ') { // 03e8 Kıptilerin ilk sembolü; bundan büyük karakterler Arapça sayılır
                                        rs1.append(s.charAt(r)); // Normal sınırlı karakterleri ekle
                                        r++;
                                    } else {
                                        rs1.append("$"); //normali dışında olan karakterleri tek karakter ile değiştirelim.
                                        for (; r < s.length() && (s.charAt(r) >= 'Ϩ' || s.charAt(r) == ' '); r++) ;
                                    }
                                }
                                //rs1, arapçadan sadeleşmiş satırı içerir.
                                s = rs1.toString();// yukarıda sadeleştirilen Arapça satırı
                            }

                            if (!enterSecim1) { // Eğer enter satır başına işareti koyulmayacaksa tüm enter'ları boşluklara çevirelim
                                s = s.replace('\n', ' ');
                            }
                            if (!copyNoktalamaVar1) {
                                s = s.replace('.', ' ')
                                        .replace(',', ' ')
                                        .replace('(', ' ')
                                        .replace(':', ' ')
                                        .replace(';', ' ')
                                        .replace(')', ' ')
                                        .replace('!', ' ')
                                        .replace('?', ' '); // noktalama işaretleri artık yok oldu
                            }
                            // kopyaSecim1 1 strips every Turkish diacritic, 2 keeps ö, ç and ü,
                            // and any other value leaves the letters as they are.
                            if (kopyaSecim1 == 1) { // Eğer Türkçe karaketleri de değiştirmek isteniyorsa:
                                s = s.replaceAll("ö", "o")
                                        .replaceAll("Ö", "O")
                                        .replaceAll("ç", "c")
                                        .replaceAll("Ç", "C")
                                        .replaceAll("ğ", "g")
                                        .replaceAll("Ğ", "G")
                                        .replaceAll("İ", "I")
                                        .replaceAll("ı", "i")
                                        .replaceAll("ş", "s")
                                        .replaceAll("Ş", "S")
                                        .replaceAll("ü", "u") // diyakritiksiz Türkçe olarak düzenledi.
                                        .replaceAll("Ü", "U");
                            } else if (kopyaSecim1 == 2) { // çift noktalı harfler bırakılıyor
                                s = s.replaceAll("ğ", "g")
                                        .replaceAll("Ğ", "G")
                                        .replaceAll("İ", "I")
                                        .replaceAll("ı", "i")
                                        .replaceAll("ş", "s")
                                        .replaceAll("Ş", "S");
                            }
                            // The send goes to the default SMS app when one is reported; otherwise
                            // the system picks a target.
                            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, s);
                            if (defaultSmsPackageName != null) {
                                sendIntent.setPackage(defaultSmsPackageName);
                            }
                            startActivity(sendIntent);
                            break;
                        case 5: // e-posta ile gönder
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type narrows the chooser to mail apps; if none
                            // can take it, a toast is shown instead.
                            intent.setType("message/rfc822");
                            String metin = (copyMehazVar ? vecizeler.get(itemUzunPos) + '\n' + mehazler.get(itemUzunPos) : vecizeler.get(itemUzunPos));
                            intent.putExtra(Intent.EXTRA_TEXT, metin);
                            try {
                                startActivity(Intent.createChooser(intent, getResources().getString(R.string.widget_duzenle_actitivty_3)));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(WidgetDuzenleActivity.this, getResources().getString(R.string.widget_duzenle_actitivty_4), Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 6: // paylaş
                            String s3 = (copyMehazVar ? vecizeler.get(itemUzunPos) + "\n" + mehazler.get(itemUzunPos) : vecizeler.get(itemUzunPos));

                            Intent sendIntent3 = new Intent(Intent.ACTION_SEND);
                            sendIntent3.setType("text/plain");
                            sendIntent3.putExtra(Intent.EXTRA_TEXT, s3);
                            startActivity(Intent.createChooser(sendIntent3, getResources().getString(R.string.widget_duzenle_actitivty_5)));
                            break;

                        default:
                            break;
                    }
                });
        secDialog.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // One menu item, MENU_AKTAR, exports the whole list to a shared text file through paylas.
        menu.add(Menu.NONE, MENU_AKTAR, Menu.NONE,
                getString(R.string.kulli_arama_neticeler_dosyaya));
        return true;
    }


    static class ViewHolder {

        CheckBox checkBoxVecize;
        TextView textViewVecizeMetin, textViewVecizeMehaz;
        LinearLayout ll_vecizeler_item;
        CardView cv;
    }

    /**
     * Draws each spinner position as a color swatch taken from widgetBackColorDon, with the same
     * view for the closed spinner and its dropdown.
     */
    private static class KeepRenkAdapter extends ArrayAdapter<String> {

        Context context;
        LayoutInflater inflater;
        KeepRenkAdapter(Context c, int resourceId, String[] objects, LayoutInflater _inflater) {
            super(c, resourceId, objects);
            context = c;
            inflater = _inflater;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        View getCustomView(int position, View cnvtView, ViewGroup prnt) {
            View view;

            // Reuses the recycled view when given; only the swatch background changes per
            // position.
            if (cnvtView == null) {
                view = inflater.inflate(R.layout.renkler_spinner_kare, prnt, false);

            } else view = cnvtView;
            View renk = view.findViewById(R.id.view_renk);

            int backColor = widgetBackColorDon(position);
            if (backColor > 0) {
                renk.setBackgroundColor(ContextCompat.getColor(getContext(), backColor));
            } else renk.setBackgroundResource(R.drawable.transp);
            return view;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button goes through bitir, which saves the lists and finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            bitir();
        } else if (item.getItemId() == MENU_AKTAR) {
            paylas();
        }
        return true;
    }


    /**
     * Builds "* text\n\tsource\n\n" for each row, and returns null when either list is empty. The
     * loop count comes from the adapter, which wraps vecizeler.
     */
    String neticeMetniOlustur(){
        String s = null;
        if(!vecizeler.isEmpty() && !mehazler.isEmpty()){
            StringBuilder rs = new StringBuilder();
            for(int i =0; i< lv_adapt.getCount();i++){
                rs.append("* ").append(vecizeler.get(i)).append("\n\t").append(mehazler.get(i)).append("\n\n");
            }
            s= rs.toString();
        }
        return s;
    }
    void paylas() {
        String s = neticeMetniOlustur();
        if (s != null) {
            // getExternalFilesDir can return null, and requireNonNull then throws; each export
            // overwrites the same vecizeler.txt.
            String filename = Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).getPath() + "/vecizeler.txt";

            try {
                FileOutputStream fos =new FileOutputStream(filename);
                // The file is written as UTF-16, which Java writes with a byte order mark.
                fos.write(s.getBytes(StandardCharsets.UTF_16));
                fos.close();
                File file = new File(filename);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Shared through a FileProvider uri with a read grant added, so the receiving app
                // can open the private file.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ralvinor.okuma.provider", file));
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Widget dosyasını paylaş....");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(sharingIntent, "Widget Dosyasını Paylaş."));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Writes each row under indexed keys, then writes WidgetCount. vecizeleriAl reads only indexes
     * below that count, so keys left over from a longer list are ignored. r counts checked rows,
     * and it is used only to choose whether a toast appears.
     */
    void bitir() {
        SharedPreferences.Editor ed = wPref.edit();
        int toplam = lv_adapt.getCount();
        int r = 0;
        for (int i = 0; i < toplam; i++) {
            ed.putString("WidgetVecize" + i, vecizeler.get(i));
            ed.putString("WidgetMehaz" + i, mehazler.get(i));
            boolean isaretli = checked.get(i);
            ed.putBoolean("WidgetChecked" + i, isaretli);
            ed.putString("WidgetVecizeYeri" + i, mehazYeri.get(i));
            if (isaretli) r++;
        }
        ed.apply();
        // Saves the first visible row as WidgetSira, the value onCreate reads back when the intent
        // gives no stack position.
        int sira = lView.getFirstVisiblePosition();
        SharedPreferences.Editor ed2 = wPref.edit();
        ed2.putInt("WidgetSira", sira);
        ed2.putInt("WidgetCount", toplam);
        ed2.apply();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), VecizeWidget.class));
        if (appWidgetIds.length > 0) {
            VecizeWidget vw2 = new VecizeWidget();
            vw2.onUpdate(getApplicationContext(), appWidgetManager, appWidgetIds);
            // The toast appears only when an entry was passed in and at least one row is checked;
            // which text it shows depends on whether a VecizeWidget exists.
            if (r > 0 && vecize != null && !vecize.equals(""))
                Toast.makeText(WidgetDuzenleActivity.this, getResources().getString(R.string.widget_duzenle_actitivty_7), Toast.LENGTH_SHORT).show();
        } else {
            if (r > 0 && vecize != null && !vecize.equals(""))
                Toast.makeText(WidgetDuzenleActivity.this, getResources().getString(R.string.widget_duzenle_actitivty_8), Toast.LENGTH_SHORT).show();
        }

        appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), StackWidgetProvider.class));
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.stack_view);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves through bitir before the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bitir();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens KopyaMetinActivity on the row's text; activityResult writes the reply into the row
     * named by itemUzunPos.
     */
    void duzenle(int i) {
        Intent k = new Intent(WidgetDuzenleActivity.this, KopyaMetinActivity.class);
        k.putExtra("metin", vecizeler.get(i));
        activityResultInputRequest.launch(k);
    }

    /**
     * Only RESULT_OK replaces the text; the source, check flag and location of that row stay
     * unchanged.
     */
    private void activityResult(ActivityResult result) {
        int eylem = result.getResultCode();
        Intent intent = result.getData();
        if (eylem == RESULT_OK) {
            final String metin = intent.getStringExtra("metin");
            vecizeler.set(itemUzunPos, metin);
            adapterDuzenle();
        }
    }

    /**
     * Rebuilds all four lists from keys 0 to WidgetCount-1, with defaults "" and false for missing
     * keys; a count of 0 gives empty lists.
     */
    void vecizeleriAl() {
        int count = wPref.getInt("WidgetCount", 0);
        vecizeler = new ArrayList<>();
        mehazler = new ArrayList<>();
        checked = new ArrayList<>();
        mehazYeri = new ArrayList<>();
        String a, b, v;
        boolean isaretli;
        for (int i = 0; i < count; i++) {
            a = wPref.getString("WidgetVecize" + i, "");
            vecizeler.add(a);
            b = wPref.getString("WidgetMehaz" + i, "");
            mehazler.add(b);
            isaretli = wPref.getBoolean("WidgetChecked" + i, false);
            checked.add(isaretli);
            v = wPref.getString("WidgetVecizeYeri" + i, "");
            mehazYeri.add(v);
        }
    }

    /**
     * Removes the index from all four lists so they stay aligned; the removal is stored only when
     * bitir runs.
     */
    void vecizeSil(int i) {

        vecizeler.remove(i);
        mehazler.remove(i);
        checked.remove(i);
        mehazYeri.remove(i);
        adapterDuzenle();
        Toast.makeText(WidgetDuzenleActivity.this, getResources().getString(R.string.widget_duzenle_actitivty_6), Toast.LENGTH_SHORT).show();
    }
}
