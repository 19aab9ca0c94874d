package com.ralvinor.okumaeng;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm,
        View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    Locale locale;
    PopupWindow playMenuPopup;
    View playPopupView;
    boolean prevNextFirst;
    int currSesLength;

    class SeslendirmeTakipClassNew {
        SampleView swInner;
        int metinBasPIndx;
        int metinSonPIndx;
        int sesBasMsec;
        int sesSonMsec;
        int metinChSayisi;
        float hiz;
        int enSonGoruntulenenSatirBasPIndx;
        boolean sesTakibiYap;
        LinesTypeListe localLines;
        List<SeslendirmeParcaClass> sParcaList;
        int ekranPxSayisi;
        int dortteBir;

        public SeslendirmeTakipClassNew(SampleView sw, int metinBasPIndx, int metinSonPIndx, int sesBasMsec, int sesSonMsec) {
            this.swInner = sw;
            this.metinBasPIndx = metinBasPIndx;
            this.metinSonPIndx = metinSonPIndx;
            this.sesBasMsec = sesBasMsec;
            this.sesSonMsec = sesSonMsec;
            // hiz is milliseconds of audio per character, e.g. 30000 ms over 600 characters gives
            // 50 ms per character.
            metinChSayisi = metinSonPIndx - metinBasPIndx;
            float toplamSuresaniye = (sesSonMsec - sesBasMsec);
            hiz = (toplamSuresaniye / (float) metinChSayisi); // msec cinsinden
            enSonGoruntulenenSatirBasPIndx = -1;
            sesTakibiYap = true;
            ekranPxSayisi = sw.screenH;
            dortteBir = ekranPxSayisi / 4;
            localLines = new LinesTypeListe(sw);

            int duzgun_basPIndx = swInner.duzgun_p_indx_bul(metinBasPIndx);
            swInner.doldur_yazi_inner(swInner.buff, duzgun_basPIndx, metinSonPIndx, localLines, false, false, true, 0, swInner.fileName);
            int ustY = swInner.ustYTemel;
            int enKucukIndx = 0;

            // satırları ekranın dörtte biri yüksekliğinde parçalara bölelim
            sParcaList = new ArrayList<>();
            for(int satirNo = 0; satirNo<localLines.getSize(); satirNo++){

                ustY+=localLines.getMadde(satirNo).satirGenisligi;
                if (ustY >= dortteBir) {
                    int satirBasIndx = localLines.getMadde(enKucukIndx).satirBasIndx;
                    sParcaList.add(new SeslendirmeParcaClass(satirBasIndx));
                    enKucukIndx = satirNo+1;
                    ustY = swInner.ustYTemel;
                }
            }
            // With fewer than four chunks the page is not scrolled along with the audio;
            // sayfaSesGoreTakip checks for null.
            if (sParcaList.size()>3){
                // The first chunk always starts at offset 0, so timeToParcaBasIndx never steps
                // back past index 0 for a time of 0 or more.
                sParcaList.get(0).t0=0;
                for (int k=1; k<(sParcaList.size()-1); k++){
                    // t0 of chunk k is the time at which reading reaches the first character of
                    // chunk k+1. For example, 200 characters after the segment start at 50 ms each
                    // gives 10000 ms. The values rise with k because chunk starts rise.
                    sParcaList.get(k).t0 = (int) Math.round( (sParcaList.get(k+1).basIndxNo - duzgun_basPIndx) * hiz);
                }
                // sonuncuyu ilave etmeyiz
                sParcaList.remove(sParcaList.size()-1);
            } else {
                sParcaList=null;
            }
        }

        /**
         * Called on every audio progress tick, so a chunk already on screen is skipped rather than
         * redrawn each time.
         */
        void satiraGoreDisplayEt(int satirBasIndx){
            if (!sesTakibiYap) {// false yapılırsa
                return; // işlemi durdur
            }
            if (satirBasIndx == enSonGoruntulenenSatirBasPIndx){
                // aynı satırı tekrarlama
                return;
            }
            swInner.satiraGoreDisplayEtInner(satirBasIndx);
            enSonGoruntulenenSatirBasPIndx = satirBasIndx;
        }

        /**
         * Returns the start index of the chunk with the largest t0 not above time. Requires time
         * >= 0 and a non-empty list.
         */
        int timeToParcaBasIndx(int time){
            // listede bakıp
            // içindeki değerlerden
            // aşamayan en büyük değeri arar
            for (int i=0; i<sParcaList.size(); i++){
                if (time == sParcaList.get(i).t0)
                    return sParcaList.get(i).basIndxNo;
                else if (time < sParcaList.get(i).t0)
                    return sParcaList.get(i-1).basIndxNo;
            }
            return sParcaList.get(sParcaList.size()-1).basIndxNo;
        }

        /**
         * time is absolute audio position in milliseconds; the chunk lookup needs it relative to
         * sesBasMsec.
         */
        void sayfaSesGoreTakip(int time) {
            if (playMenuPopup !=null && playMenuPopup.isShowing()) {
                TextView tvPlayMenuCurrPos = (TextView) playPopupView.findViewById(R.id.tv_playMenuCurrPos);
                TextView tvPlayMenuTotalLen = (TextView) playPopupView.findViewById(R.id.tv_playMenuTotalLen);
                SeekBar sbPlayMenu = (SeekBar) playPopupView.findViewById(R.id.sb_playMenu);
                tvPlayMenuTotalLen.setText(msecToStr(currSesLength));
                tvPlayMenuCurrPos.setText(msecToStr(time));
                // On the first tick after prev/next, the raw millisecond count replaces the
                // formatted time once; the flag is then cleared.
                if (prevNextFirst){
                    tvPlayMenuCurrPos.setText(String.format(locale,"%d", time));
                }

                prevNextFirst=false;

                sbPlayMenu.setMax(currSesLength);
                sbPlayMenu.setProgress(time);
            }

            // liste'ye bakıp mevcut indx'e göre pozisyonu bulalım
            if (sParcaList!= null && sParcaList.size()>0) {
                satiraGoreDisplayEt(timeToParcaBasIndx(time - sesBasMsec));
            }
        }
    }

    /**
     * Typefaces are kept in statics so they are shared by all instances.
     */
    static class TypefaceVars {
        static Typeface trado = null;
        static Typeface tradoItalic = null;
        static Typeface trado_degis = null;
        static Typeface trado_hareke_normal;
        static Typeface trado_hareke_bold;
        static Typeface latinLivaNur;
    }

    /**
     * smp and the task are static, so a newer instance replaces both for any instance created
     * earlier.
     */
    static class YandexWebOkuJSon {
        static SampleView smp;
        String aramaKelime;
        String lang;
        static YandexWebJSonAsynch yandexWebJSonAsynch;


        public YandexWebOkuJSon(SampleView smp, String aramaKelime, String lang) {
            YandexWebOkuJSon.smp=smp;
            this.aramaKelime = aramaKelime;
            this.lang = lang;
            // An AsyncTask can run only once, so each lookup builds a new one.
            yandexWebJSonAsynch = new YandexWebJSonAsynch();
        }

        public void executeInner() {
            yandexWebJSonAsynch.execute(aramaKelime, lang);
        }

        private static class YandexWebJSonAsynch extends AsyncTask<String, Integer, String> {
            StringBuffer neticeSBuff=null;
            String kelime;
            String lang;
            JSONObject jObj=null;

            @Override
            protected String doInBackground(String... sUrl) {
                kelime=sUrl[0];
                lang=sUrl[1];
                BufferedReader reader=null;
                URLConnection conn;
                try {
                    URL url = new URL("https://dictionary.yandex.net/dicservice.json/lookupMultiple?ui=tr&srv=tr-text&text="
                                    +Uri.encode(kelime)+"&dict="+lang+"-tr.regular&flags=231");
                    conn = url.openConnection();

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String satir;
                    neticeSBuff = new StringBuffer();

                    while ((satir = reader.readLine()) != null)
                        neticeSBuff.append(satir);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                finally {
                    try { if (reader!=null) reader.close(); }
                    catch(Exception e) {e.printStackTrace(); }
                }
                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }


            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
            }


            @Override
            protected void onPostExecute(String result) {
                // jsonda aldığımızı ayrıştıralım
                StringBuilder neticeKelimeler = new StringBuilder(kelime + ": ");
                if (neticeSBuff !=null && neticeSBuff.length()>0) {
                    try {
                        jObj = new JSONObject(neticeSBuff.toString());
                        // Expected shape: {"<lang>-tr": {"regular": [{"tr": [{"text": ..., "syn":
                        // [{"text": ...}]}]}]}}. Output lines look like "1. Koşmak, Kaçmak".
                        JSONArray dizi = jObj.getJSONObject(lang+"-tr").getJSONArray("regular");
                        for (int i=0; i<dizi.length(); i++) { // regular
                            JSONArray trAnlamlar = dizi.getJSONObject(i).getJSONArray("tr");
                            for (int k=0; k<trAnlamlar.length(); k++){
                                neticeKelimeler.append((k+1)+". ");
                                JSONObject anlamObj = trAnlamlar.getJSONObject(k);
                                neticeKelimeler.append(ilkHarfBuyuk(anlamObj.getString("text")));
                                // syn içinde anlamlar varsa ekleyelim
                                if (!anlamObj.isNull("syn")){
                                    JSONArray synAnlamlar = anlamObj.getJSONArray("syn");
                                    for (int j=0; j<synAnlamlar.length(); j++){
                                        neticeKelimeler.append(", ").append(
                                                ilkHarfBuyuk(synAnlamlar.getJSONObject(j).getString("text")));
                                    }
                                }
                                neticeKelimeler.append("\n");
                            }
                        }
                        neticeKelimeler.append("\nYandex Translator, Google Translator");
                    } catch (JSONException e) {
                        Log.e("JSONPARSER", "Error creating Json Object"+e.toString());
                    }

                }
                String s=neticeKelimeler.toString();
                // Runs even when parsing failed, so a popup always appears for each lookup.
                smp.qLugatClass.qLugatPopupGoster(s, s, 1, false);
            }

            /**
             * metin must be non-empty, or substring(0, 1) throws. The Turkish locale turns "i"
             * into "İ".
             */
            private String ilkHarfBuyuk(String metin) {
                String s1=metin.substring(0, 1); // ilk harf
                s1=s1.toUpperCase(new Locale("tr"));
                return s1+metin.substring(1);
            }
        }
    }

    static class YandexWebOku {
        /**
         * evaluateJavascript returns the HTML as a JSON-encoded string, so quotes arrive as \" and
         * every search pattern here includes the backslash.
         */
        final String tag11 = "\"fullTextTranslation\\\">";
        Context context;
        WebView w;
        String kelime;
        SampleView smp;
        Handler handler = new Handler();


        public YandexWebOku(Context context, SampleView smp) {
            this.context = context;
            this.smp = smp;
            // w has just been initialised, so each instance always gets its own new WebView.
            if (w==null)
                w = new WebView(context);
            // JavaScript must be enabled for evaluateJavascript in getHtml to return the page
            // body.
            w.getSettings().setJavaScriptEnabled(true);
            w.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    // onPageFinished can fire more than once per load, and each call may show the
                    // popup again.
                    Log.d("aabbcc", "2.");
                    getHtml();
                    super.onPageFinished(view, url);
                }
            });
        }

        public void ceviriYap(String lang, String kelime){
            this.kelime= kelime;
            w.loadUrl("https://ceviri.yandex.com.tr/?lang="+lang+"-tr&text="+Uri.encode(kelime));
        }

        void getHtml() {
            w.evaluateJavascript("(function(){return window.document.body.outerHTML})();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String html) {
                    Log.d("abcdes", "sourceReceived");
                    String yandexKelimeler = getYandexKelimeler(html);
                    // null means no main translation was found, so no popup is shown.
                    if (yandexKelimeler!=null) {
                        Log.d("abcdes", "handler remove");
                        smp.qLugatClass.qLugatPopupGoster(yandexKelimeler, yandexKelimeler, 1, false);
                    }
                }
            });
        }

        /**
         * Builds "word: First.\n1. a, b; 2. c" plus a source line. Returns null unless the
         * full-text translation starts with a letter.
         */
        String getYandexKelimeler(String html) {
            String first1 = kelime+": ";
            StringBuilder neticeKelimeler = new StringBuilder(first1);
            boolean ilkKez=true;
            int ind1 = html.indexOf(tag11);
            int letterInd;
            int ind2;
            int indxTemp=0;
            if (ind1>0){
                letterInd = ind1+tag11.length();
                if (Character.isLetter(html.charAt(letterInd))){
                    // The translation ends at the backslash of the escaped closing quote.
                    ind2 = html.indexOf("\\", letterInd);
                    if (ind2>0){
                        indxTemp=ind2;
                        String ilkKelime = IlkHarfBuyuk(html.substring(letterInd, ind2));
                        neticeKelimeler.append(ilkKelime);
                        ilkKez=false;
                    }
                }
            }
            if (!ilkKez){
                ind1 = html.indexOf("data-value=\\\"tr:", indxTemp);
                if (ind1>0) {
                    // son dictionary item bulmak için
                    int sonDictItem = html.indexOf("dictionary-item", ind1);
                    if (sonDictItem < 0) {
                        sonDictItem = html.length();
                    }
                    // çok anlamlılık için dictionary-meanings-item kullanmak lazım
                    int sonDictMeaningsItem = html.indexOf("dictionary-meanings-item", ind1);
                    if (sonDictMeaningsItem < 0) {
                        sonDictMeaningsItem = html.length();
                    }
                    int meaningsItemNum=1;
                    boolean sonentry=true;
                    // A dictionary-item boundary passed restarts numbering at 1. A
                    // dictionary-meanings-item boundary increments it. Within one group, words are
                    // joined with commas.
                    while (ind1 > 0) {
                        if (ind1>sonDictItem) {
                            // dictionary entry değişti
                            sonDictItem = html.indexOf("dictionary-item", ind1);
                            if (sonDictItem < 0) {
                                sonDictItem = html.length();
                            }
                            sonDictMeaningsItem = html.indexOf("dictionary-meanings-item", ind1);
                            if (sonDictMeaningsItem < 0) {
                                sonDictMeaningsItem = html.length();
                            }
                            meaningsItemNum=1;
                            sonentry=true;
                        }
                        else if (ind1>sonDictMeaningsItem) {
                            sonDictMeaningsItem = html.indexOf("dictionary-meanings-item", ind1);
                            if (sonDictMeaningsItem < 0) {
                                sonDictMeaningsItem = html.length();
                            }
                            meaningsItemNum++;
                            sonentry=true;
                        }
                        // 16 is the length of data-value=\"tr: so letterInd points at the first
                        // letter of the value.
                        letterInd=ind1+16;
                        // Values not starting with a letter are skipped without changing grouping
                        // state.
                        if (!Character.isLetter(html.charAt(letterInd))){
                            ind1 = html.indexOf("data-value=\\\"tr:", letterInd);
                            continue;
                        }
                        ind2 = html.indexOf("\\\"", letterInd+1);
                        if (ind2>0) {
                            String kelime = IlkHarfBuyuk(html.substring(letterInd, ind2));
                            if (sonentry)
                                neticeKelimeler.append(meaningsItemNum==1?".\n":"; ").append(meaningsItemNum).append(". ").append(kelime);
                            else
                                neticeKelimeler.append(", ").append(kelime);
                            sonentry=false;
                        }
                        ind1 = html.indexOf("data-value=\\\"tr:", letterInd);
                    }
                }
            }
            if (!ilkKez){
                neticeKelimeler.append("\nYandex Translator, Google Translator");
                return neticeKelimeler.toString();
            } else {
                return null;
            }
        }

        private String IlkHarfBuyuk(String metin) {
            String s1=metin.substring(0, 1); // ilk harf
            s1=s1.toUpperCase(new Locale("tr"));
            return s1+metin.substring(1);
        }
    }


    enum TtsSpeak {SPEAK_SONRAKI, SPEAK_ONCEKI, SPEAK_AYNISI, SPEAK_STOP}

    class SeslendirmeParcaClass {
        /**
         * t0 is the offset in ms from the segment's audio start; basIndxNo is the text index where
         * the chunk begins.
         */
        int t0;
        int basIndxNo;

        public SeslendirmeParcaClass(int basIndxNo) {
            this.basIndxNo = basIndxNo;
        }
    }
}
