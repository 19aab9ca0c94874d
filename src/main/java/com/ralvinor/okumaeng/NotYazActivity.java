package com.ralvinor.okumaeng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The note file editor. pathName is either a note file, whose text is loaded and which is
 * rewritten on save, or a folder, in which case the user names the new file. The text in "metin"
 * (HTML when "html" is set) is added after what the file already holds. With "okumaModu" the text
 * opens for reading and the edit button unlocks it. Saving finishes with RESULT_OK and the written
 * file in "pathName".
 */
public class NotYazActivity extends OkumaBaseActivity {
    File klasor;
    File dosya;
    EditText edIsim, edMetin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.not_yaz_activity);

        String pathName = getIntent().getStringExtra("pathName");
        CharSequence metin = getIntent().getCharSequenceExtra("metin");
        boolean html = getIntent().getBooleanExtra("html", false);
        boolean okumaModu = getIntent().getBooleanExtra("okumaModu", false);

        edIsim = findViewById(R.id.ed_notYazIsim);
        edMetin = findViewById(R.id.ed_notYazMetin);
        ((TextView) findViewById(R.id.tv_notYazYol)).setText(pathName);

        File f = new File(pathName);
        if (f.isDirectory()) klasor = f;
        else dosya = f;
        edIsim.setVisibility(klasor != null ? View.VISIBLE : View.GONE);

        StringBuilder icerik = new StringBuilder();
        if (dosya != null && dosya.exists()) {
            try (FileInputStream in = new FileInputStream(dosya)) {
                byte[] bytes = new byte[(int) dosya.length()];
                int n = 0, r;
                while (n < bytes.length && (r = in.read(bytes, n, bytes.length - n)) > 0) n += r;
                icerik.append(new String(bytes, 0, n, StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
                finish();
                return;
            }
        }
        if (metin != null && metin.length() > 0) {
            if (icerik.length() > 0 && icerik.charAt(icerik.length() - 1) != '\n') icerik.append("\n");
            icerik.append(html ? HtmlCompat.fromHtml(metin.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY) : metin);
        }
        edMetin.setText(icerik);

        View imbDuzenle = findViewById(R.id.imb_notYazDuzenle);
        duzenlemeAc(!okumaModu);
        imbDuzenle.setVisibility(okumaModu ? View.VISIBLE : View.GONE);
        imbDuzenle.setOnClickListener(v -> {
            duzenlemeAc(true);
            v.setVisibility(View.GONE);
        });
        findViewById(R.id.imb_notYazCancel).setOnClickListener(v -> finish());
        findViewById(R.id.imb_notYazOk).setOnClickListener(v -> kaydet());
    }

    private void duzenlemeAc(boolean acik) {
        edMetin.setFocusable(acik);
        edMetin.setFocusableInTouchMode(acik);
        edMetin.setCursorVisible(acik);
    }

    // A new file needs a name that is not taken yet in its folder.
    void kaydet() {
        if (dosya == null) {
            String isim = edIsim.getText().toString().trim();
            if (isim.length() == 0) {
                Toast.makeText(this, R.string.isim_yazilmadi, Toast.LENGTH_SHORT).show();
                return;
            }
            File yeni = new File(klasor, isim);
            if (yeni.exists()) {
                Toast.makeText(this, R.string.dosya_var, Toast.LENGTH_SHORT).show();
                return;
            }
            dosya = yeni;
        }
        File ust = dosya.getParentFile();
        if (ust != null && !ust.exists()) ust.mkdirs();
        try (FileOutputStream out = new FileOutputStream(dosya)) {
            out.write(edMetin.getText().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.dosya_yazilamadi, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, R.string.notlar_actitivty_12, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, new Intent().putExtra("pathName", dosya.getPath()));
        finish();
    }
}
