package com.ralvinor.okumaeng;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.Spinner;

/**
 * The general settings: one control for each "OkumaPrefs" key that anaSettingleriAl or a screen
 * reads, that the program acts on, and that no other screen writes (the reader's display panel
 * writes sizes, colours, fonts and margins itself). Opened for a result by the library drawer and by the reader's
 * display panel. The values are saved when the screen is left, and the statics are loaded again
 * from them, so the caller finds them set when its result arrives. The result is always RESULT_OK
 * with actType 1, which makes the reader apply the settings; the library rebuilds its shelves on
 * any return.
 */
public class GenelAyarlarActivity extends OkumaBaseActivity {

    // Each CheckBox, the boolean key it writes and the default its readers use when the key is missing.
    static final int[] CHECKBOX_IDS = {
            R.id.cb_ayar_cikista_sor, R.id.cb_ayar_acilis_animasyonu, R.id.cb_ayar_saat_goster,
            R.id.cb_ayar_titresim, R.id.cb_ayar_ekran_menu_ok, R.id.cb_ayar_sayac_goster,
            R.id.cb_ayar_page_curl_hw, R.id.cb_ayar_sayfa_acilis_anim, R.id.cb_ayar_sayfa_sesi,
            R.id.cb_ayar_sayfa_dokununca, R.id.cb_ayar_yon_isareti, R.id.cb_ayar_sagdan_sola,
            R.id.cb_ayar_sayfa_cut, R.id.cb_ayar_sayfa_arasi_cizgi, R.id.cb_ayar_satir_arasi_cizgi,
            R.id.cb_ayar_arabi_ayri_satir, R.id.cb_ayar_kitapta_bold, R.id.cb_ayar_sayfa_no_gizle,
            R.id.cb_ayar_ses_tusu, R.id.cb_ayar_ses_takip_yok, R.id.cb_ayar_ses_takip_boya,
            R.id.cb_ayar_kopya_mehaz, R.id.cb_ayar_kopya_fihrist, R.id.cb_ayar_kopya_arabic,
            R.id.cb_ayar_kopya_enter, R.id.cb_ayar_kopya_noktalama};
    static final String[] CHECKBOX_KEYS = {
            "cikistaSor", "acilisAnimasyonu", "saatGoster",
            "titresimVar", "ekranMenuOkVar", "SayacGoster",
            "pageCurlHwAcc", "sayfaAcilisAnimVar", "sayfaSesiVar",
            "SayfaDokununcaDegissin", "sayfadaYonIsaretiVar", "sagdanSolaVar",
            "sayfaCutVar", "sayfaArasiCizgi2", "satirArasiCizgi",
            "arabiAyriSatir", "kitaptaBoldVar", "sayfaNoGizle2",
            "sesTusuylaNavigasyon", "sesTakipYok", "sesTakipBoya",
            "kopyaMehaz", "kopyaFihrist", "copyArabicVar",
            "enterSecim", "copyNoktalamaVar"};
    static final boolean[] CHECKBOX_DEFAULTS = {
            false, true, true,
            true, true, true,
            true, true, false,
            true, true, true,
            false, true, false,
            false, true, false,
            false, false, true,
            true, false, true,
            true, true};

    // Each Spinner whose position is the int stored under its key, with the readers' default.
    static final int[] SPINNER_IDS = {
            R.id.sp_ayar_awake, R.id.sp_ayar_uzun_basis, R.id.sp_ayar_sayfa_animasyonu,
            R.id.sp_ayar_sayfa_cevirme_hizi, R.id.sp_ayar_kaydirma_turu};
    static final String[] SPINNER_KEYS = {
            "awakeLevel2", "uzunBasisSuresi", "sayfaAnimasyonNo",
            "pageCurlHiz", "kaydirmaTuru"};
    static final int[] SPINNER_DEFAULTS = {1, 2, 2, 3, 0};

    SharedPreferences mOkumaSettings;
    Spinner kopyaSecimSpinner, parlaklikMinimumSpinner;
    String[] parlaklikMinimumDegerler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genel_ayarlar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mOkumaSettings = getSharedPreferences("OkumaPrefs", MODE_PRIVATE);

        for (int i = 0; i < CHECKBOX_IDS.length; i++)
            ((CheckBox) findViewById(CHECKBOX_IDS[i])).setChecked(mOkumaSettings.getBoolean(CHECKBOX_KEYS[i], CHECKBOX_DEFAULTS[i]));
        for (int i = 0; i < SPINNER_IDS.length; i++)
            ((Spinner) findViewById(SPINNER_IDS[i])).setSelection(mOkumaSettings.getInt(SPINNER_KEYS[i], SPINNER_DEFAULTS[i]));

        // anaSettingleriAl parses "kopyaSecimStr", so it is kept as text.
        kopyaSecimSpinner = findViewById(R.id.sp_ayar_kopya_secim);
        kopyaSecimSpinner.setSelection(Integer.parseInt(mOkumaSettings.getString("kopyaSecimStr", "0")));
        // The items of this spinner are the values themselves; a stored value that is not among
        // them leaves the first item selected.
        parlaklikMinimumSpinner = findViewById(R.id.sp_ayar_parlaklik_minimum);
        parlaklikMinimumDegerler = getResources().getStringArray(R.array.ayar_parlaklik_minimum_secenek);
        String parlaklikMinimum = String.valueOf(mOkumaSettings.getInt("brightnessMinimum38", 20));
        for (int i = 0; i < parlaklikMinimumDegerler.length; i++)
            if (parlaklikMinimumDegerler[i].equals(parlaklikMinimum))
                parlaklikMinimumSpinner.setSelection(i);

        Intent intent = new Intent();
        intent.putExtra("actType", 1);
        setResult(RESULT_OK, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // A finishing screen is paused before its caller gets the result, so the caller reads the new
    // values.
    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = mOkumaSettings.edit();
        for (int i = 0; i < CHECKBOX_IDS.length; i++)
            editor.putBoolean(CHECKBOX_KEYS[i], ((CheckBox) findViewById(CHECKBOX_IDS[i])).isChecked());
        for (int i = 0; i < SPINNER_IDS.length; i++)
            editor.putInt(SPINNER_KEYS[i], ((Spinner) findViewById(SPINNER_IDS[i])).getSelectedItemPosition());
        editor.putString("kopyaSecimStr", String.valueOf(kopyaSecimSpinner.getSelectedItemPosition()));
        brightnessMinimum = Integer.parseInt(parlaklikMinimumDegerler[parlaklikMinimumSpinner.getSelectedItemPosition()]);
        editor.putInt("brightnessMinimum38", brightnessMinimum);
        editor.apply();
        // brightnessMinimum is not among the values anaSettingleriAl loads; it was set above.
        anaSettingleriAl(mOkumaSettings, getResources().getDisplayMetrics().density);
    }
}
