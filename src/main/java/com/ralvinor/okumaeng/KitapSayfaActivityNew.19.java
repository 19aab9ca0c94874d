package com.ralvinor.okumaeng;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.LinesType;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.io.IOException;
import java.util.Calendar;

// Activity that displays a book page.
public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface
{
    SharedPreferences kitapIsaretler;
    int latAramaTypeDepo;
    boolean sayfaArasiCizgi;
    boolean sayfaNoGizle;
    boolean kulliMi;
    int latAramaType;
    int ilkAcilis;

    ImageView slidingMenuHideCollapse;

    public class SampleView extends View {
        public String fileName;

        byte[] buff;
        int fileSize;
        Bitmap backBitmap;
        Context context;
        int backDesenNo;
        String kName;
        LinesTypeListe lines2,  prevLines;
        int[] pIndxInner = new int[1];
        LugatBas lugatBas = new LugatBas();

        int [] sesKitapYerIndx;
        int [] sesKitapSahifeNo;
        int [] sesKitapSiraNo;

        String yeniIsaretKaydet()
        {
            Calendar calendar = Calendar.getInstance();

            int gun = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, so March gives 2 and is stored as 3.
            int ay = calendar.get(Calendar.MONTH) + 1;
            int yil = calendar.get(Calendar.YEAR);
            int saat = calendar.get(Calendar.HOUR_OF_DAY);
            int dakika = calendar.get(Calendar.MINUTE);

            String isaretBaslik =
                    getResources().getString(R.string.kitap_isaret_tabbed_activity_14);

            // The millisecond part keeps keys unique even when two bookmarks fall in the same
            // minute.
            String isKey = "_" + System.currentTimeMillis() + "@" +
                    gun + ":" + ay + ":" + yil + " [" + sifirEkle(saat) + ":"
                    + sifirEkle(dakika) + "]";

            // Fields are joined with '=' and nothing is escaped, so a file name, book name or
            // title containing '=' adds extra fields to the stored value.
            SharedPreferences.Editor editor = kitapIsaretler.edit();

            // dosyaAdi=kitapAdi=satirIndex=sayfa=fihrist=baslik=
            editor.putString(isKey,

                    fileName + "=" + kName + "=" +
                    lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx + "=" +
                            sayfayiBul(buff, lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx, envarRnkSozler > 0, rnkSayfaIndx) + "=" +
                            fihristAl(lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx) + "=" +
                            isaretBaslik + "=");

            // apply() updates the in-memory preferences at once and writes to disk later, so
            // kitapIsaretleriCek right after it already sees the new bookmark.
            editor.apply();
            kitapIsaretleriCek();
            samePage(false);
            Toast.makeText(context, getResources().getString(R.string.kitap_sayfa_actitivty_28), Toast.LENGTH_LONG).show();

            return isKey;
        }


        public void ilkSayfaDoldur(boolean dontmove) {
            if (kulliMi) {
                // With an empty fileName nothing is restored and no search starts.
                if (!fileName.equals("")) {
                    KulliAramaVars.kulliSonuclari = getIntent().getStringArrayExtra("kulliSonuclari");
                    KulliAramaVars.kulliAramaKelime = getIntent().getStringExtra("kulliAramaKelime");
                    KulliAramaVars.kulliKitapSira = getIntent().getIntExtra("kulliKitapSira", 0);
                    KulliAramaVars.kulliTeferruatSira = getIntent().getIntExtra("kulliTeferruatSira", 0);
                    KulliAramaVars.kulliLatinArabOsmMi = getIntent().getIntExtra("aramaLatinArapOsm", 0);
                    KulliAramaVars.aramaKitaptaMiYapildi = getIntent().getBooleanExtra("aramaKitaptaMiYapildi", false);
                    KulliAramaVars.kesmeChecked1 = getIntent().getBooleanExtra("kesmeChecked", true);
                    KulliAramaVars.takkeChecked1 = getIntent().getBooleanExtra("takkeChecked", true);
                    KulliAramaVars.sertSessizChecked1 = getIntent().getBooleanExtra("sertSessizChecked", true);
                    KulliAramaVars.benzerHarfChecked1 = getIntent().getBooleanExtra("benzerHarfChecked", true);
                    KulliAramaVars.tamKelimeChecked1 = getIntent().getBooleanExtra("tamKelimeChecked", false);
                    KulliAramaVars.boslukChecked1 = getIntent().getBooleanExtra("boslukChecked", false);
                    KulliAramaVars.kelimeBasChecked1 = getIntent().getBooleanExtra("kelimeBasChecked", false);

                    // For search type 2 the spacing and word-start options are forced, whatever
                    // the extras said.
                    if (KulliAramaVars.kulliLatinArabOsmMi == 2) {
                        KulliAramaVars.boslukChecked1 = false;
                        KulliAramaVars.kelimeBasChecked1 = true;
                    }

                    latAramaType = getIntent().getIntExtra("aramaTypeOzel", 0);
                    // latAramaType 1 selects paragraph search and 3 any-word search; other values
                    // set neither.
                    KulliAramaVars.paragrafAramaVar1 = latAramaType == 1;
                    KulliAramaVars.herhangiBirKelime1 = latAramaType == 3;

                    latAramaTypeDepo = getIntent().getIntExtra("aramaTypeDepo", 0);

                    // A value of 0 goes to aramaBasla, and every other value goes to
                    // arapcaAramaBasla.
                    if (KulliAramaVars.kulliLatinArabOsmMi == 0) {
                        aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                    } else {
                        arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                    }
                }
            } else {
                doldur_yazi(pIndxInner[0], true, false, true);
                nextPageCut();
                // ilkAcilis and the menu arrow are set here unless both dontmove and the opening
                // animation are on.
                if (!dontmove || !sayfaAcilisAnimasyonVar) {
                    ilkAcilis = 2;
                    slidingMenuHideCollapse.setVisibility(ekranMenusuOkIsaretiVar ? View.VISIBLE : View.INVISIBLE);
                }
                sw_invalidate();
            }
        }

        void linesTypeListeOlustur()
        {
            eskiLinesYokEt(lines2);
            lines2 = new LinesTypeListe(SampleView.this);
        }

        void prevLinesTypeListeOlustur()
        {
            eskiLinesYokEt(prevLines);
            prevLines = new LinesTypeListe(SampleView.this);
        }

        // Eski listedeki satır bitmaplerini serbest bırakır
        void eskiLinesYokEt(LinesTypeListe liList)
        {
            if (liList != null) {
                for (LinesType li : liList.lines) {
                    // Recycling and nulling each line bitmap keeps later drawing from touching a
                    // recycled bitmap. Callers run this before replacing the list.
                    if (li.satirBmp != null) {
                        li.satirBmp.recycle();
                        li.satirBmp = null;
                    }
                }
            }
        }

        void backDesenDegistir(int deseniNo) {
            // The field is assigned before the bitmap loads, so backDesenNo holds the last
            // requested pattern.
            backBitmap = backDesenAl(backDesenNo = deseniNo);
            samePage(false);
        }

        int shIndxBul(int cuzNo) {
            int shIndx;
            // With an index, a cuzNo past its end maps to offset 0. Without one, the page is found
            // by searching the text for a line such as "#12\n".
            if (envarRnkSozler > 0)
                shIndx = cuzNo < rnkSayfaIndx.length ? rnkSayfaIndx[cuzNo] : 0;
            else {
                akilliAramaSearch("#" + cuzNo + "\n", true);
                aramaPreProcessing(aramaKelimeleriSearch, skipSearch, false, false, false, false, false, false, false);
                shIndx = first_search(buff, skipSearch, 0, fileSize, aramaKelimeleriSearch[0], false, 0, false);
            }
            return shIndx;
        }

        /**
         * Returns the index of the last entry equal to byteIsareti, or -1 when it is not a page
         * start. The early break assumes rnkSayfaIndx is ascending: with [0, 10, 10, 25] and 10 it
         * returns 2, and with 11 it stops at 25 and returns -1.
         */
        int rnkSayfaBasiMi(int byteIsareti) {
            for (int i = 0; i < rnkSayfaIndx.length; i++) {
                if (byteIsareti < rnkSayfaIndx[i]) {
                    break;
                } else if (byteIsareti == rnkSayfaIndx[i]) {
                    for (; i < rnkSayfaIndx.length; i++) {
                        if (byteIsareti != rnkSayfaIndx[i]) break;
                    }
                    return --i;
                }
            }
            return -1;
        }


        int envarRnkSozler;
        int[] rnkSayfaIndx;
        int[] kuranDosyaSesIndx;

        /**
         * Rebuilds the page index from scratch. If no index asset opens, envarRnkSozler stays 0
         * and rnkSayfaIndx stays null, and shIndxBul then searches the text instead. fileName must
         * contain a '.'.
         */
        void rnkSayfaIndxOlustur(byte[] buff) {
            rnkSayfaIndx = null;
            envarRnkSozler = 0;

            if ((fileName.startsWith("hizbulhakaik") && hHakaikNesriyatNo == 1) || (!fileName.startsWith("hizbulhakaik") && nesriyatNo >= 1)) {
                int read;
                String base = fileName.substring(0, fileName.indexOf('.'));

                try {
                    AssetManager assets = getAssets();
                    try {
                        // This chooses by nesriyatNo even for hizbulhakaik files, which passed the
                        // outer test through hHakaikNesriyatNo.
                        if (nesriyatNo == 2) { // sözler
                            fis = assets.open("sozler/" + base + "SozlerIndx.ind");
                            envarRnkSozler = 2;
                        } else {
                            fis = assets.open("rnk/" + base + "RnkIndx.ind");
                            envarRnkSozler = 1;
                        }
                    } catch (IOException ex) {
                        fis = null;
                        envarRnkSozler = 0;
                    }

                    if (fis != null) {

                        int len = fis.available();
                        byte[] buf = new byte[len];
                        read = fis.read(buf);
                        if (read < len) {
                            Toast.makeText(KitapSayfaActivityNew.this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                        }

                        rnkSayfaIndx = new int[len / 3];

                        // each entry is a 3-byte little-endian offset; the byte before it becomes a line break
                        int ii = 0;
                        for (int i = 0; i < len; i += 3, ii++) {
                            int ind1 = buf[i];
                            ind1 = ind1 < 0 ? ind1 + 256 : ind1;
                            int ind2 = buf[i + 1];
                            ind2 = ind2 < 0 ? ind2 + 256 : ind2;
                            int ind3 = buf[i + 2];
                            ind3 = ind3 < 0 ? ind3 + 256 : ind3;
                            // Java bytes are signed, hence the +256 corrections. For example,
                            // bytes 0x10 0x02 0x00 give 16 + 2*256 = 528, and buff[527] becomes
                            // 10.
                            rnkSayfaIndx[ii] = ind1 + (ind2 * 256) + (ind3 * 256 * 256);

                            // An offset of 0 has no preceding byte, so nothing is written for it.
                            // This changes the caller's buffer itself, so every indexed page start
                            // begins a new line in the text.
                            if (rnkSayfaIndx[ii] > 0)
                                buff[rnkSayfaIndx[ii] - 1] = (byte) 10;
                        }

                        fis.close();
                    }
                } catch (IOException ex) {
                    fis = null;
                    envarRnkSozler = 0;
                }
            }

            // Page numbers are always hidden once an index was loaded, whatever sayfaNoGizle1
            // says.
            sayfaArasiCizgi = sayfaArasiCizgi1 && !satirArasiCizgi;
            sayfaNoGizle = envarRnkSozler > 0 || sayfaNoGizle1;
        }

        public void f_sesIndAc(String kitapAdi) {
            try {
                AssetManager assets = getAssets();
                try {
                    fis = assets.open("sesIndx/" + kitapAdi + "SesIndx.ind");
                } catch (IOException ex) {
                    fis = null;
                    return;
                }

                int len = fis.available();
                byte[] buf = new byte[len];
                int read = fis.read(buf);
                if (read < len) {
                    Toast.makeText(KitapSayfaActivityNew.this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                }

                sesKitapYerIndx = new int[len / 6];
                sesKitapSahifeNo = new int[len / 6];
                sesKitapSiraNo = new int[len / 6];

                // each entry: 3-byte offset, 2-byte page number, 1-byte order number
                int ii = 0;
                for (int i = 0; i < len; i += 6, ii++) {
                    int ind1 = buf[i];
                    ind1 = ind1 < 0 ? ind1 + 256 : ind1;
                    int ind2 = buf[i + 1];
                    ind2 = ind2 < 0 ? ind2 + 256 : ind2;
                    int ind3 = buf[i + 2];
                    ind3 = ind3 < 0 ? ind3 + 256 : ind3;

                    sesKitapYerIndx[ii] = ind1 + (ind2 * 256) + (ind3 * 256 * 256);


                    int f4 = buf[i + 3];
                    f4 = f4 < 0 ? f4 + 256 : f4;
                    int f5 = buf[i + 4];
                    f5 = f5 < 0 ? f5 + 256 : f5;
                    // For example, bytes 00 01 00 05 00 03 give offset 256, page 5 and order 3.
                    sesKitapSahifeNo[ii] = f4 + (f5 * 256);

                    // The order byte gets no +256 correction, so it stays within -128..127.
                    sesKitapSiraNo[ii] = buf[i + 5];
                }

                fis.close();
            } catch (IOException ex) {
                fis = null;
                Toast.makeText(KitapSayfaActivityNew.this, "Indx Bulunamadı", Toast.LENGTH_LONG).show();
            }
        }

        public void f_kuranDosyaSesIndAc(String kitapAdi) {
            // Drops the first two and last four characters of kitapAdi, so "ab1234.xyz" gives
            // "1234". The name must be at least six characters long.
            String item = kitapAdi.substring(2, kitapAdi.length() - 4);
            try {
                AssetManager assets = getAssets();
                try {
                    // Only reciter numbers 0, 1 and 2 have an index path, and each adds its own
                    // prefix to the same name.
                    if (ForegroundService.CURR_SESLENDIREN_NO == 0)
                        fis = assets.open("sesIndx/kuran/" + item + "Indx.ind");
                    else if (ForegroundService.CURR_SESLENDIREN_NO == 1)
                        fis = assets.open("sesIndx/kuran/bicer" + item + "Indx.ind");
                    else if (ForegroundService.CURR_SESLENDIREN_NO == 2)
                        fis = assets.open("sesIndx/kuran/temel" + item + "Indx.ind");
                } catch (IOException ex) {
                    fis = null;
                    return;
                }

                int len = fis.available();
                byte[] buf = new byte[len];
                int read = fis.read(buf);
                if (read < len) {
                    Toast.makeText(KitapSayfaActivityNew.this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                }

                kuranDosyaSesIndx = new int[len / 3];

                int ii = 0;
                for (int i = 0; i < len; i += 3, ii++) {
                    int ind1 = buf[i];
                    ind1 = ind1 < 0 ? ind1 + 256 : ind1;
                    int ind2 = buf[i + 1];
                    ind2 = ind2 < 0 ? ind2 + 256 : ind2;
                    int ind3 = buf[i + 2];
                    ind3 = ind3 < 0 ? ind3 + 256 : ind3;

                    kuranDosyaSesIndx[ii] = ind1 + (ind2 * 256) + (ind3 * 256 * 256);

                }

                fis.close();
            } catch (IOException ex) {
                fis = null;
                Toast.makeText(KitapSayfaActivityNew.this, R.string.kuran_ses_indx_no, Toast.LENGTH_LONG).show();
                return;
            }
        }

    void sesIndexesInit() {
            String fName = fileName.substring(0, fileName.indexOf('.'));
            f_sesIndAc(fName);
        }

        int kitaptaSesinIndexiniBul(int satirBas)
        {
            int indx = 0;

            // Sound indexes are loaded on first use.
            if (sesKitapYerIndx == null)
                sesIndexesInit();

            // Picks the last entry whose offset is at most satirBas, assuming ascending offsets.
            // With [0, 500, 900] and 700 it returns 1, and a satirBas before every offset gives 0.
            for (int i = 0; i < sesKitapYerIndx.length; i++) {
                if (satirBas < sesKitapYerIndx[i])
                    break;

                indx = i;
            }

            return indx;
        }


    int kitaptaSesinSirasindanIndxBul(int sayfaNo, int siraNo) {
        if (sesKitapYerIndx == null)
            sesIndexesInit();

        if (sesKitapYerIndx == null)
            return -1;

        int indx = 0;
        for (int i = 0; i < sesKitapSahifeNo.length; i++)
            if (sayfaNo == sesKitapSahifeNo[i] && siraNo == sesKitapSiraNo[i]) {
                indx = i;
                break;
            }

        // indx defaults to 0, so this recheck tells a real match at 0 from no match at all. Empty
        // arrays give -1.
        if (indx < sesKitapYerIndx.length && sayfaNo == sesKitapSahifeNo[indx] && siraNo == sesKitapSiraNo[indx])
            return indx;

        return -1;
    }

    }

}
