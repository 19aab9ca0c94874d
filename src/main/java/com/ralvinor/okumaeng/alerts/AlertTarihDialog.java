package com.ralvinor.okumaeng.alerts;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaeng.OkumaBaseActivity;
import com.ralvinor.okumaeng.R;
import com.ralvinor.okumaeng.SplashComm;
import com.ralvinor.okumaeng.statikler;

/**
 * Year converter between the Hijri, Rumi and Gregorian calendars. donusTipi picks the calendar of
 * the given year: 0 Hijri, 1 Rumi, 2 Gregorian; the other two years are shown as it is typed.
 */
public class AlertTarihDialog extends DialogFragment {
    private int donusTipi;
    private String editTextIlkIcerik;
    private EditText yilEditText;
    private RadioGroup tipGroup;
    private TextView sonucTextView;
    private SplashComm splashComm;

    public static AlertTarihDialog newInstance(OkumaBaseActivity activity, int donusTipi, String text) {
        // Values go into fields, not the arguments bundle, like the other dialogs of the app.
        AlertTarihDialog dialog = new AlertTarihDialog();
        dialog.donusTipi = donusTipi;
        dialog.editTextIlkIcerik = text;
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // DialogActivity closes itself here; the reader restores its night mode.
        if (splashComm != null) splashComm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_dialog_tarih, container);
        if (getDialog() != null) getDialog().setTitle(getResources().getString(R.string.drawer_tarih_cevir));

        // The host activity must implement SplashComm or this cast throws.
        splashComm = (SplashComm) getActivity();

        yilEditText = view.findViewById(R.id.et_tarihYil);
        tipGroup = view.findViewById(R.id.rg_tarihCevir);
        sonucTextView = view.findViewById(R.id.tv_tarihSonuc);

        if (donusTipi == 1) tipGroup.check(R.id.rb_tarihRumi);
        else if (donusTipi == 2) tipGroup.check(R.id.rb_tarihMiladi);
        else tipGroup.check(R.id.rb_tarihHicri);
        yilEditText.setText(editTextIlkIcerik);
        cevir();

        tipGroup.setOnCheckedChangeListener((group, checkedId) -> cevir());
        yilEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                cevir();
            }
        });
        return view;
    }

    /**
     * Shows the year in the two other calendars, in the form of the reader's year popup:
     * "Gregorian: 1920" and "Rumi: 1336" on two lines for Hijri 1338. Empty text clears the result.
     */
    private void cevir() {
        String yilStr = yilEditText.getText().toString().trim();
        if (yilStr.isEmpty()) {
            sonucTextView.setText("");
            return;
        }
        int yil = Integer.parseInt(yilStr);
        String hicri = getString(R.string.alert_tarih_dialog_hicri) + ": ";
        String rumi = getString(R.string.alert_tarih_dialog_rumi) + ": ";
        String miladi = getString(R.string.alert_tarih_dialog_miladi) + ": ";
        int secili = tipGroup.getCheckedRadioButtonId();
        String sonuc;
        if (secili == R.id.rb_tarihRumi) {
            sonuc = miladi + statikler.tarihCevir(yil, statikler.TarihCevirType.RUMI_MILADI) + "\n"
                    + hicri + statikler.tarihCevir(yil, statikler.TarihCevirType.RUMI_HICRI);
        } else if (secili == R.id.rb_tarihMiladi) {
            sonuc = hicri + statikler.tarihCevir(yil, statikler.TarihCevirType.MILADI_HICRI) + "\n"
                    + rumi + statikler.tarihCevir(yil, statikler.TarihCevirType.MILADI_RUMI);
        } else {
            sonuc = miladi + statikler.tarihCevir(yil, statikler.TarihCevirType.HICRI_MILADI) + "\n"
                    + rumi + statikler.tarihCevir(yil, statikler.TarihCevirType.HICRI_RUMI);
        }
        sonucTextView.setText(sonuc);
    }
}
