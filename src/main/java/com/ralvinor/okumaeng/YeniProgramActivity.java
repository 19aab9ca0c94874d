/*
 * Builds a form for a new reading program and saves it as a PBilgiClass record. onCreate binds the
 * views, fills the three spinners, copies an existing program into the form when one is named, and
 * then wires the listeners. The fields seciliTur, baslama, ikazSaat and ikazMin hold the choices
 * that have no view of their own, and yazilariGuncelle copies the date and time into their text
 * views after each change. kaydet checks the form, writes every field of the record through
 * verileriYazInner and returns the new key to the caller.
 */
package com.ralvinor.okumaeng;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvinor.okumaeng.alerts.AlertProgramKitapTanzim;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Makes a reading program: the record that PBilgiClass reads from "GunlukProgramPrefs2" under a new
 * "prg@<time>" key, which goes back to the caller as "prgName". Given an existing key in
 * "programName", the form starts from that program's settings; the result is still a new program.
 * The books are chosen in AlertProgramKitapTanzim, which answers through kitaplarDegisti.
 */
public class YeniProgramActivity extends OkumaBaseActivity implements ProgramCommunicator {

    // The types offered, in spinner order: those that PBilgiClass.programAdiVer names.
    static final PBilgiClass.ProgramTuru[] TURLER = {
            PBilgiClass.ProgramTuru.KULLIYAT_TAKIP, PBilgiClass.ProgramTuru.KURAN_SAYFA_TAKIP,
            PBilgiClass.ProgramTuru.CEVSEN_TAKIP, PBilgiClass.ProgramTuru.HHAKAIK_TAKIP,
            PBilgiClass.ProgramTuru.HKURAN_TAKIP, PBilgiClass.ProgramTuru.CELCELUTIYE_TAKIP,
            PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP};
    /**
     * Entry i labels TURLER[i], and onItemSelected maps a spinner position back through TURLER, so
     * the two arrays must keep the same order and length.
     */
    static final int[] TUR_ADLARI = {R.string.takip_kulliyat_takip, R.string.takip_hatim_sayfa,
            R.string.takip_cevsen, R.string.takip_hhakaik, R.string.takip_hkuran,
            R.string.takip_celcelutiye, R.string.takip_hatim_cuz};

    EditText et_adi, et_basEkleme;
    Spinner sp_turu, sp_period, sp_miktar;
    TextView tv_kitaplar, tv_baslama, tv_ikazSaat;
    CheckBox cb_ikaz, cb_widget, cb_tekrarla;

    /**
     * The default matches spinner position 0, so the amount list built in onCreate fits the first
     * type shown.
     */
    PBilgiClass.ProgramTuru seciliTur = PBilgiClass.ProgramTuru.KULLIYAT_TAKIP;
    /**
     * The date starts as today; the date picker changes only the year, month and day.
     */
    Calendar baslama = Calendar.getInstance();
    /**
     * The alert time defaults to 08:00.
     */
    int ikazSaat = 8, ikazMin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yeni_program);
        et_adi = findViewById(R.id.et_yprg_adi);
        et_basEkleme = findViewById(R.id.et_yprg_bas_ekleme);
        sp_turu = findViewById(R.id.sp_yprg_turu);
        sp_period = findViewById(R.id.sp_yprg_period);
        sp_miktar = findViewById(R.id.sp_yprg_miktar);
        tv_kitaplar = findViewById(R.id.tv_yprg_kitaplar);
        tv_baslama = findViewById(R.id.tv_yprg_baslama);
        tv_ikazSaat = findViewById(R.id.tv_yprg_ikaz_saat);
        cb_ikaz = findViewById(R.id.cb_yprg_ikaz);
        cb_widget = findViewById(R.id.cb_yprg_widget);
        cb_tekrarla = findViewById(R.id.cb_yprg_tekrarla);

        String[] turAdlari = new String[TUR_ADLARI.length];
        for (int i = 0; i < turAdlari.length; i++) turAdlari[i] = getString(TUR_ADLARI[i]);
        sp_turu.setAdapter(adapterVer(turAdlari));
        sp_period.setAdapter(adapterVer(new String[]{getString(R.string.prg_gunluk), getString(R.string.prg_haftalik), getString(R.string.prg_Aylik)}));
        // This list fits the default type. ornektenDoldur builds it again once it has read the
        // stored type.
        sp_miktar.setAdapter(adapterVer(getResources().getStringArray(PBilgiClass.sayfaSayisiArrayResourceVer(seciliTur))));

        String ornekProgram = getIntent().getStringExtra("programName");
        // The copy runs before the type listener is attached. A later selection callback then
        // finds its type equal to seciliTur, so the copied books and amount are kept.
        if (ornekProgram != null) ornektenDoldur(ornekProgram);

        sp_turu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                turDegisti(TURLER[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The dialog gets the current book text, which may be the kitap_secin placeholder, and the
        // current type.
        findViewById(R.id.btn_yprg_kitaplar).setOnClickListener(v ->
                AlertProgramKitapTanzim.newInstance(this, tv_kitaplar.getText().toString(), seciliTur)
                        .show(getSupportFragmentManager(), "program_kitap_tanzim"));
        // DatePickerDialog and Calendar.set both count months from 0, so the month passes through
        // unchanged.
        tv_baslama.setOnClickListener(v -> new DatePickerDialog(this, (picker, yil, ay, gun) -> {
            baslama.set(yil, ay, gun);
            yazilariGuncelle();
        }, baslama.get(Calendar.YEAR), baslama.get(Calendar.MONTH), baslama.get(Calendar.DAY_OF_MONTH)).show());
        // The final true opens the picker in 24-hour mode.
        tv_ikazSaat.setOnClickListener(v -> new TimePickerDialog(this, (picker, saat, dakika) -> {
            ikazSaat = saat;
            ikazMin = dakika;
            yazilariGuncelle();
        }, ikazSaat, ikazMin, true).show());
        findViewById(R.id.btn_yprg_iptal).setOnClickListener(v -> finish());
        findViewById(R.id.btn_yprg_kaydet).setOnClickListener(v -> kaydet());
        // Shows the default or copied date and time once, before the user picks anything.
        yazilariGuncelle();
    }

    ArrayAdapter<String> adapterVer(String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, items);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        return adapter;
    }

    /**
     * Another type has other amounts and, apart from book reading, only the books of the "os"
     * group, so the chosen books are cleared. A plan type (HHAKAIK_TAKIP) goes by days only.
     */
    void turDegisti(PBilgiClass.ProgramTuru tur) {
        // Selecting the same type again keeps the chosen books and amounts.
        if (tur != seciliTur) {
            seciliTur = tur;
            tv_kitaplar.setText(R.string.kitap_secin);
            sp_miktar.setAdapter(adapterVer(getResources().getStringArray(PBilgiClass.sayfaSayisiArrayResourceVer(tur))));
        }
        // HHAKAIK_TAKIP forces the daily period (position 0) and locks it; any other type unlocks
        // the period spinner.
        if (tur == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP) sp_period.setSelection(0);
        sp_period.setEnabled(tur != PBilgiClass.ProgramTuru.HHAKAIK_TAKIP);
    }

    void ornektenDoldur(String programName) {
        PBilgiClass ornek = new PBilgiClass(this);
        ornek.programName = programName;
        ornek.fieldDoldur();
        // If the stored type is not in TURLER, seciliTur keeps its default and the type spinner
        // stays at 0.
        for (int i = 0; i < TURLER.length; i++)
            if (TURLER[i].getVal() == ornek._programTuru) {
                seciliTur = TURLER[i];
                sp_turu.setSelection(i);
            }
        sp_miktar.setAdapter(adapterVer(getResources().getStringArray(PBilgiClass.sayfaSayisiArrayResourceVer(seciliTur))));
        // The stored index is a position in the amount list of that type, so the list is rebuilt
        // first.
        sp_miktar.setSelection(ornek._sayfaSayisiIndx);
        sp_period.setSelection(ornek._period);
        et_adi.setText(ornek._programAdi);
        // The record joins book names with "_". The form shows them joined by ", ", which kaydet
        // splits and converts back, so "a_b" becomes "a, b" and then "a_b" again.
        tv_kitaplar.setText(ornek._kitapListesiStr.replace("_", ", "));
        // In the stored flags 0 means shown and 1 means hidden, the reverse of the check box.
        // kaydet writes them back the same way.
        cb_ikaz.setChecked(ornek._uyariGoster == 0);
        ikazSaat = ornek._uyariSaat;
        ikazMin = ornek._uyariMin;
        cb_widget.setChecked(ornek._widgetGoster == 0);
        cb_tekrarla.setChecked(ornek._programTekrarla);
    }

    void yazilariGuncelle() {
        // This is the same "dd:MM:yyyy" format that kaydet stores as _baslangicTarihi.
        tv_baslama.setText(new SimpleDateFormat("dd:MM:yyyy", new Locale("TR")).format(baslama.getTime()));
        tv_ikazSaat.setText(String.format("%s:%s", sifirEkle(ikazSaat), sifirEkle(ikazMin)));
    }

    @Override
    public void kitaplarDegisti(String kitaplar) {
        tv_kitaplar.setText(kitaplar);
    }

    /**
     * The record is written with the fields at their start: the first page of the first book, not
     * read, no adjustment. The part skipped at the start must leave something to read: fewer
     * pages than the books have, fewer days than the plan (weeks x 7) or fewer than 120 hizbs.
     */
    void kaydet() {
        // A name made only of spaces counts as empty.
        String ad = et_adi.getText().toString().trim();
        if (ad.equals("")) {
            Toast.makeText(this, R.string.yprg_ad_bos, Toast.LENGTH_SHORT).show();
            return;
        }
        String kitaplar = tv_kitaplar.getText().toString();
        // The placeholder text still being shown means no books were chosen.
        if (kitaplar.equals(getString(R.string.kitap_secin))) {
            Toast.makeText(this, R.string.yprg_kitap_yok, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] kitapArray = kitaplar.split(", ");
        String miktarStr = (String) sp_miktar.getSelectedItem();
        // Each amount item must start with its number followed by a space; for example "5 ..."
        // gives 5.
        int miktar = Integer.parseInt(miktarStr.substring(0, miktarStr.indexOf(' ')));
        int sinir;
        // For this type the amount counts weeks, so 4 weeks allows skipping at most 27 of 28 days.
        if (seciliTur == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP) sinir = miktar * 7;
        else if (seciliTur == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP) sinir = 120;
        else {
            // The limit is the total page count of all chosen books.
            sinir = 0;
            for (String kName : kitapArray) sinir += butunKitaplarToplamSayfaVer(kName);
        }
        String basEklemeStr = et_basEkleme.getText().toString();
        // An empty field means no pages are skipped.
        int basEkleme = basEklemeStr.equals("") ? 0 : Integer.parseInt(basEklemeStr);
        // With books totalling 300 pages, 299 is accepted and 300 is refused.
        if (basEkleme >= sinir) {
            Toast.makeText(this, R.string.yprg_bas_ekleme_fazla, Toast.LENGTH_SHORT).show();
            return;
        }

        PBilgiClass p = new PBilgiClass(this);
        // The key comes from the current time, so a program copied from another one is still saved
        // under a new key.
        p.programName = "prg@" + System.currentTimeMillis();
        p._programTuru = seciliTur.getVal();
        p._programAdi = ad;
        p._kitapListesiStr = kitaplar.replace(", ", "_");
        p._sayfaSayisiIndx = sp_miktar.getSelectedItemPosition();
        p._baslangicTarihi = new SimpleDateFormat("dd:MM:yyyy", new Locale("TR")).format(baslama.getTime());
        // The calendar is passed as a copy, so baslama stays as the form shows it.
        p._baslangicTarihiGunBased = PBilgiClass.dateToGunBasedInt((Calendar) baslama.clone());
        p._currKitapNo = 0;
        // Reading starts on the first page of the first book in the list.
        p._currSayfaNo = butunKitaplarIlkSayfaVer(kitapArray[0]);
        p._currSayfaNoEkranSonu = p._currSayfaNo;
        p._okundu = false;
        // The start day is recorded as the last day marked.
        p._okundu_isaretlendi_gunBased = p._baslangicTarihiGunBased;
        p._programTekrarla = cb_tekrarla.isChecked();
        p._sayfaBasEkleme = basEkleme;
        p._sayfaSonraEkleme = 0;
        p._widgetGoster = cb_widget.isChecked() ? 0 : 1;
        p._uyariGoster = cb_ikaz.isChecked() ? 0 : 1;
        p._uyariSaat = ikazSaat;
        p._uyariMin = ikazMin;
        p._period = sp_period.getSelectedItemPosition();
        p._sonlamaYeri = 0;
        // The record is written before the result is set, so the returned key already points to
        // saved data.
        p.verileriYazInner();

        Intent sonuc = new Intent();
        sonuc.putExtra("prgName", p.programName);
        // Cancel only finishes the activity, so in that case the caller gets RESULT_CANCELED with
        // no key.
        setResult(RESULT_OK, sonuc);
        finish();
    }
}
