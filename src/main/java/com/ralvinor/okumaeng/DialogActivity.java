/*
 * Shows one of two dialogs and finishes itself when that dialog reports through dialogDismissed
 * that it was closed. The "ActionNo" extra picks the dialog, but a NAMAZ intent action forces 2
 * and a TARIH action forces 1. Any other resulting value shows nothing and leaves the activity
 * open.
 */
package com.ralvinor.okumaeng;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentManager;

import com.ralvinor.okumaeng.alerts.AlertTarihDialog;

public class DialogActivity extends OkumaBaseActivity implements SplashComm{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the dialog that was already shown, so
        // returning early avoids stacking a second copy.
        if (savedInstanceState != null) return;

        int alertTipiNo=getIntent().getIntExtra("ActionNo", 0);
        String inputAction = getIntent().getAction();
        // For example, ActionNo 1 with the NAMAZ action still ends up as 2.
        if(inputAction!=null && inputAction.equals("android.intent.action.NAMAZ"))
            alertTipiNo=2;
        else if (inputAction!=null && inputAction.equals("android.intent.action.TARIH"))
            alertTipiNo = 1;

        if(alertTipiNo==1){
            FragmentManager fm = getSupportFragmentManager();
            AlertTarihDialog alertTarih = AlertTarihDialog.newInstance(this, 0, "");
            alertTarih.show(fm, "quick_tarih_cevirme_dialog");
        }else if(alertTipiNo==2){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            NamazVakitlerClass nvc = new NamazVakitlerClass(this);
            FragmentManager fm = getSupportFragmentManager();
            AlertNamazVakitDialog alertNamaz = AlertNamazVakitDialog.newInstance(this, nvc);
            alertNamaz.show(fm, "namaz_dialog");
        }
    }

    @Override
    public void dialogDismissed() {
        finish();
    }
}
