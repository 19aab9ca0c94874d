package com.ralvinor.okumaeng;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Edits a text given in the "metin" extra. OK returns the edited text in "metin" with RESULT_OK;
 * cancel and back return RESULT_CANCELED.
 */
public class KopyaMetinActivity extends OkumaBaseActivity {
    EditText et_metin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kopya_metin);
        et_metin = findViewById(R.id.et_kopyaMetin);
        et_metin.setText(getIntent().getStringExtra("metin"));

        findViewById(R.id.bt_kopyaMetinTamam).setOnClickListener(v -> {
            Intent sonuc = new Intent();
            sonuc.putExtra("metin", et_metin.getText().toString());
            setResult(RESULT_OK, sonuc);
            finish();
        });
        findViewById(R.id.bt_kopyaMetinIptal).setOnClickListener(v -> finish());
    }
}
