/*
 * Toggles the stored language code and restarts the main screen. onCreate reads "languageCode"
 * from the private "OkumaPrefs" preferences, with "tr" as the default. It writes "os" when the
 * value is "tr" and "tr" for any other value, then launches KitapSecMainActivity with
 * shortcutIslemNo 0 and finishes.
 */
package com.ralvinor.okumaeng;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;

public class DilSecActivity extends OkumaBaseActivity {
    RadioButton rb0 ;
    RadioButton rb1 ;
    RadioButton rb2 ;
    RadioButton rb3 ;
    RadioButton rb4 ;
    RadioButton rb5;
    RadioButton rb6;
    RadioButton rb7;
    SharedPreferences mOkumaSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mOkumaSettings = getSharedPreferences("OkumaPrefs", MODE_PRIVATE);
        String dili = mOkumaSettings.getString("languageCode", "tr");
        String newDil="os";
        // A stored "en", like any value other than "tr", becomes "tr".
        if (dili.equals("tr"))
            newDil="os";
        else
            newDil="tr";

        SharedPreferences.Editor edits = mOkumaSettings.edit();
        edits.putString("languageCode", newDil);
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the activity started next reads the new code.
        edits.apply();
        Intent intent = new Intent(DilSecActivity.this,KitapSecMainActivity.class);
        intent.putExtra("shortcutIslemNo", 0);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The checked states are read but not used
        if (!rb0.isChecked())
            rb1.isChecked();
        rb2.isChecked();
        rb3.isChecked();
        rb4.isChecked();
        rb5.isChecked();
        rb6.isChecked();
        rb7.isChecked();
    }
}
