/*
 * An AppCompatActivity that holds the reading and display settings in static fields and carries
 * the helpers its screens use to resolve books, load book bytes, search them and turn found bytes
 * into text. Settings flow from SharedPreferences into the static style fields through
 * anaSettingleriAl, and book bytes come from f_connection_ac_inner, which joins asset or external
 * pieces and passes each one through sifreKontrol. A search first prepares AramaKelimeType entries
 * and a 256-slot skip table with aramaPreProcessing, aramaPreProcessingVeya or
 * arapcaAramaPreProcessing, and only then calls first_search, first_searchVeya, osmKelimeSearch or
 * arapca_first_search, which report where a match ends through shared fields such as foundSonIndx.
 * wordCekInner then turns the bytes around a hit into display text for snippets, copies and lesson
 * notes. The static groupNo is a side output of fileNoDon and kitapAdiNoDon, so callers read it
 * right after one of those calls.
 */
package com.ralvinor.okumaeng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import com.ralvinor.okumaeng.genel.AramaKelimeType;
import com.ralvinor.okumaeng.genel.TeferruatKelimeYerleri;
import com.ralvinor.okumaeng.genel.TemaGrup;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.ralvinor.okumaeng.alerts.AlertAboutDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechIlkKelimelerDialog;
import com.ralvinor.okumaeng.genel.Cumle;
import com.ralvinor.okumaeng.genel.LinesType;
import com.ralvinor.okumaeng.genel.ListViewType;
import com.ralvinor.okumaeng.genel.TextIndent;
import com.ralvinor.okumaeng.genel.WordType;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.Collator;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

public class OkumaBaseActivity extends AppCompatActivity {

    /**
     * Shared stream slot reused by osmIndxFileAl, osmKelimeleriBulInner, kelimeMevcud and
     * f_connection_ac_inner; each opens it, reads from it and closes it on its normal path, and a
     * failed asset open leaves it null.
     */
    public static InputStream fis;
    static final int OSM_FONT_ARRAY_SIZE=2930;
    static final int LATIN_FONT_ARRAY_SIZE=1212;
    static final int ARAB_FONT_ARRAY_SIZE=510;
    public static int RAFNO=statikler.butunKitaplarF.length+3;
    public static final int NOOFTEFERRUATCHAR=20;

    public static int kuranHafizNo=0,sozlerOkuyanNo=0;
    public static int mesneviOkuyanNo;
    public static int osmanlicaFontNo1;

    public static final String MEDIA_PLAYER_RECEIVER="com.ralvinor.okuma.service.receiver";
    public static final String TTS_PLAYER_RECEIVER="com.ralvinor.okuma.service.tts_receiver";
    public static final String EXTRA_KEY_KITAPNO="com.ralvinor.shorcut_kitapNo";
    public static final String EXTRA_KEY_GRUPNO="com.ralvinor.shorcut_grupNo";
    public static final String EXTRA_KEY_ISLEM="com.ralvinor.shorcut_islemNo";

    public static int groupNo=0;

    /**
     * Languages the app can run in; currAppLangType starts at turkce, and both the constructor and
     * temaGrupNoAl act only when it is turkce.
     */
    private enum MultiLang {
        turkce,eng,alm,arab,multi
    };
    public static MultiLang currAppLangType=MultiLang.turkce;
    public static int KUCUKLER_NO;
    
    /**
     * Read and changed by wordCekInner: when it is not latin and a 0xCB byte opens an
     * Arabic-script word, it switches to arab.
     */
    static LatArabOsm osmArabTakip;

    static boolean cikistaSor;
    static boolean osmSecildi;
    public static boolean sesTusuylaNavigasyon;
    /**
     * Fields ending in 1 are the first of three parallel style sets; anaSettingleriAl fills this
     * set from keys with no numeric suffix, the 2 set from keys ending in 2 and the 3 set from
     * keys ending in 3, and each colour and pattern field has a Gece twin read from the matching
     * _GECE key.
     */
    static int latinRGB1;
    static int arabRGB1;
    static int harekeRGB1;
    static int hasiyeRGB1;
    static int backRGB1;
    static int backDesenNo1;
    static boolean backDesenMi1;

    /**
     * Night twins of the set-1 colours and pattern; their defaults differ from the day ones, for
     * example backRGB1Gece defaults to palette entry 0 while backRGB1 defaults to entry 10.
     */
    static int latinRGB1Gece;
    static int arabRGB1Gece;
    static int harekeRGB1Gece;
    static int hasiyeRGB1Gece;
    static int backRGB1Gece;
    static int backDesenNo1Gece;
    static boolean backDesenMi1Gece;

    static int satirArasi1;
    static int paragArasi1;
    static int hizalama1;
    static int fontNo1;
    static int sayfaAnimasyonNo1=2;
    static int kopyaSecim1=0;
    static int arabSize1;
    static int latinSize1;
    static int satirBasi1,satirSonu1,enUst1,latinStyle1,arabStyle1,hasiyeStyle1;
    /**
     * The tefekkur flags decide in wordCekInner, when lookBackwards is set, whether a comma,
     * semicolon, colon or a standalone ve ends a line in addition to full stops, question marks
     * and exclamation marks.
     */
    static boolean turkmenceGosterVar,arabiAyriSatir,satirArasiCizgi,tefekkurVirgulVar,tefekkurNoktaliVirgulVar,tefekkurIkiNoktaVar,tefekkurVeVar;
    static boolean sayfaNoGizle1=true;
    static boolean hasiyeGizle=false;

    static boolean ilkAnimasyonVar;

    static int latinRGB2;
    static int arabRGB2;
    static int harekeRGB2;
    static int hasiyeRGB2;
    static int backRGB2;
    static int backDesenNo2;
    static boolean backDesenMi2;

    static int latinRGB2Gece;
    static int arabRGB2Gece;
    static int harekeRGB2Gece;
    static int hasiyeRGB2Gece;
    static int backRGB2Gece;
    static int backDesenNo2Gece;
    static boolean backDesenMi2Gece;

    static int satirArasi2;
    static int paragArasi2;
    static int hizalama2;
    static int fontNo2;
    static int latinSize2;
    static int arabSize2;
    static int satirBasi2,satirSonu2,enUst2,latinStyle2,arabStyle2,hasiyeStyle2;

    /**
     * Set 3 takes its main text size from osmSize1, read from the latinSize3 key, and its Arabic
     * size from arabSize3.
     */
    static int osmSize1;
    static int arabSize3;
    
    static int latinRGB3;
    static int arabRGB3;
    static int harekeRGB3;
    static int hasiyeRGB3;
    static int backRGB3;
    static int backDesenNo3;
    static boolean backDesenMi3;

    static int latinRGB3Gece;
    static int arabRGB3Gece;
    static int harekeRGB3Gece;
    static int hasiyeRGB3Gece;
    static int backRGB3Gece;
    static int backDesenNo3Gece;
    static boolean backDesenMi3Gece;

    static int satirArasi3;
    static int paragArasi3;
    static int osmHizalama;
    public static int nesriyatNo,hHakaikNesriyatNo;
    static int latinStyle3, arabStyle3,hasiyeStyle3;
    static int teferruatFontNo1;

    static boolean enterSecim1;
    static boolean copyNoktalamaVar1;
    static boolean copyArabicVar1;
    static boolean copyMehazVar,copyFihristVar,copyTakkeVar;
    static int enUst3,satirBasi3,satirSonu3;

    static boolean sayfadaYonIsaretiVar,sagdanSolaVar;
    static int awakeLevel=0;
    public static boolean ekranMenusuOkIsaretiVar;

    static boolean pageCurlHwAcc,sayfaAcilisAnimasyonVar,kitaptaBoldVar;
    static int sayfaCevirmeHiz=3;

    public static int seslendirmeNo;
    static boolean sayfaSesiVar=false;

    /**
     * Registered in onCreate with activityResult as its callback; speechYap does not launch
     * through it but through startActivityForResult.
     */
    ActivityResultLauncher<Intent> activityResultGlobal;

    /**
     * aramaKelimeleriLugat holds the one word osmKelimeleriBul looks up; aramaKelimeleriSearch
     * holds the words akilliAramaSearch splits from a query, where index 0 is left alone by
     * initGrup and skipped by the group loop of cleverSearch; aramaKelimeleriSearchSonuclar is
     * filled by cleverSearch and read by teferruatliNetice.
     */
    AramaKelimeType[] aramaKelimeleriLugat,aramaKelimeleriSearch;
    List<TeferruatKelimeYerleri> aramaKelimeleriSearchSonuclar;

    /**
     * Horspool skip tables with one slot per byte value, indexed by byte + 128 so that the signed
     * range -128 to 127 maps onto 0 to 255.
     */
    int[] skipSearch=new int[256];
    int[] skipLugat=new int[256];
    String[] veyaKelimeler;
    /**
     * Shared search outputs: first_search and arapca_first_search write foundSonIndx,
     * osmKelimeSearch writes foundSonIndxOsm and foundSonIndxOsm_inner, first_searchVeya writes
     * foundKelimeSira, and cleverSearch writes indx, so a caller must read them before starting
     * another search.
     */
    int indx,foundSonIndxOsm,foundSonIndx,foundKelimeSira,foundSonIndxOsm_inner;
    /**
     * Parallel arrays: downFNames[i] is the file-name prefix and downKNames[i] the display title
     * of the same entry.
     */
    String[] downFNames={"__","enstaffmoses","enwords","enflashes"}, downKNames={"English Books"
            ,"Staff of Moses","The Words","Flashes(Ab.)"};
    byte[] bOsmYazilis;

    /**
     * Marker left by the last wordCekInner call: cleared to 0 at entry and set to the delimiter or
     * special byte that started or ended the word.
     */
    static byte wCh;


    static boolean brightnessMinimumIkazVar;
    public static boolean sayacGoster;
    static int brightnessMinimum=20;
    static int brightnessMode,brightness=100;
    public static boolean dikeyEkran;
    public static boolean tefekkurModu;
    public static int deviceWidht,deviceHeight,deviceRealHeight;
    static int kaydirmaTuru=0;
    static int uzunBasisSuresi=3;
    static boolean sayfaArasiCizgi1=true, saatVar=true,titresimVar=true;
    public static boolean tamEkran;
    static boolean sayfaBasCutVar;
    static boolean sesTakipYok,sesTakipBoya;
    public static boolean draggingYapildi=false,enSonKapatildi=false;
    public static boolean sayfaDokununcaDegissin;

    /**
     * KUCUKLER_NO is static, so every construction rewrites it; it becomes 5 only while the app
     * language is turkce and otherwise keeps whatever value it had.
     */
    public OkumaBaseActivity(){      // global staticlerle ilgili
        if(currAppLangType==MultiLang.turkce)
            KUCUKLER_NO=5;
    }

    static int[] sesSizes={0, 158,488,323};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AndroidX result API requires registration before the activity reaches the STARTED
        // state, which is why this sits in onCreate rather than where a request is made.
        activityResultGlobal= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::activityResult);
    }

    private void activityResult(ActivityResult result) {
        int resultCode=result.getResultCode();
        Intent data=result.getData();
        // The string array must hold at least five messages; indices 0 to 4 answer audio, client,
        // network, no-match and server errors in that order.
        String[] mesajlar=getResources().getStringArray(R.array.kitap_sec_ses_hata_mesajlari);
        if(resultCode == Activity.RESULT_OK && data != null) {
            // Sonuçları al
            ArrayList<String> speechResults = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            // An OK result with a missing or empty list shows nothing; result codes not listed
            // below, such as a cancel, are also silent.
            if(speechResults != null && ! speechResults.isEmpty()) {
                speechKelimeleriListele(speechResults);
            }
        }
        else if(resultCode==RecognizerIntent.RESULT_AUDIO_ERROR) Toast.makeText(this,mesajlar[0],Toast.LENGTH_SHORT).show();
        else if(resultCode==RecognizerIntent.RESULT_CLIENT_ERROR) Toast.makeText(this,mesajlar[1],Toast.LENGTH_SHORT).show();
        else if(resultCode==RecognizerIntent.RESULT_NETWORK_ERROR) Toast.makeText(this,mesajlar[2],Toast.LENGTH_SHORT).show();
        else if(resultCode==RecognizerIntent.RESULT_NO_MATCH) Toast.makeText(this,mesajlar[3],Toast.LENGTH_SHORT).show();
        else if(resultCode==RecognizerIntent.RESULT_SERVER_ERROR) Toast.makeText(this,mesajlar[4],Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns the theme group for a file name, falling back to LATIN_TEMA. groupNo is zeroed first
     * so that a name fileNoDon cannot find lands in group 0 instead of keeping an earlier value.
     * Only the turkce language distinguishes groups: a name starting with ostefekkur gets
     * OSM_ARB_TEMA, group 3 gets EVRAD_TEMA except names starting with bilmen, nimet or safii, and
     * groups 4, 6 and 10 get OSM_ARB_TEMA. Example: a group-3 name starting with nimet stays
     * LATIN_TEMA.
     */
    public static TemaGrup temaGrupNoAl(String fileName){
        TemaGrup temaGrup=TemaGrup.LATIN_TEMA;

        groupNo=0;
        fileNoDon(fileName);
        if(currAppLangType==MultiLang.turkce){
            if(fileName.startsWith("ostefekkur"))
                temaGrup=TemaGrup.OSM_ARB_TEMA;
            else if(groupNo==3 && ! (fileName.startsWith("bilmen") || fileName.startsWith("nimet") || fileName.startsWith("safii") ) ){
                temaGrup=TemaGrup.EVRAD_TEMA;
            }
            else if(groupNo==4 || groupNo==6 || groupNo==10)
                temaGrup=TemaGrup.OSM_ARB_TEMA;
        }
        return temaGrup;
    }

    /**
     * Strips at most one shared prefix, ortak_ (six chars) or os (two chars), whichever matches
     * first. Example: ortak_barla gives barla, osmesnevi gives mesnevi, and ososx gives osx.
     */
    static String sadeFNameAl(String fName){
        if(fName.startsWith("ortak_"))
            return fName.substring(6);
        else if(fName.startsWith("os"))
            return fName.substring(2);

        return fName;
    }
    /**
     * True when the plain name of name begins with the plain name of sesFName, so osmesnevi2
     * matches mesnevi and ortak_barla matches osbarla.
     */
    static boolean seslendirmeSynchVarMi(String name,String sesFName){
        return sadeFNameAl(name).startsWith(sadeFNameAl(sesFName));
    }

    // tek haneli sayıların başına 0 koyar
    public static String basaSifirKoy(int i){
        // Only i >= 10 skips the zero, so a negative number also gets one: -3 gives 0-3.
        return (i>=10 ? "" : "0")+i;
    }

    /**
     * Reads a bookmark entry from the OkumaIsarets4 preferences and splits it on = into seven
     * fields, padding missing ones with empty strings. Returns null when the stored value is
     * empty, which is also the default for a missing key. Field 5 falls back to the grup_yok
     * string and field 6 to the key text before the first @, except for keys starting with _.
     * Example: key abc@12 holding a=b=c gives a, b, c, empty, empty, the grup_yok text and abc.
     */
    String[] isaretEntrySplit(String key){
        String[] ozet_bas_son= new String[7];
        String key_val=getSharedPreferences("OkumaIsarets4", 0).getString(key, "");
        if(key_val!=null && key_val.equals("")) return null;
        for(int k=0;k<7;k++) ozet_bas_son[k]="";
        String[] tmpArr0=key_val.split("=");
        System.arraycopy(tmpArr0, 0, ozet_bas_son, 0, tmpArr0.length);
        if(ozet_bas_son[5].equals("")) ozet_bas_son[5]=getString(R.string.grup_yok);   // grup adı boşsa buraya yaz
        if(ozet_bas_son[6].equals("") && !key.startsWith("_")) ozet_bas_son[6]=key.split("@")[0];
        return ozet_bas_son;
    }

    /**
     * Copies every reading setting from settings into the static fields, using the stored value or
     * the default written here; until this runs, the fields hold their declared initial values.
     * den scales only the default text sizes, so with den 2.0 an unset latinSize becomes 40 while
     * a stored value is used unchanged.
     */
    static void anaSettingleriAl(SharedPreferences settings,float den){
        latinSize1=settings.getInt("latinSize", (int) (20 * den));
        arabSize1=settings.getInt("arabSize", (int) (35 * den));
        satirArasi1=settings.getInt("interSatir",0);
        paragArasi1=settings.getInt("interParag",1);
        satirBasi1=settings.getInt("leftX_dp",5);
        satirSonu1=settings.getInt("rightX_dp",5);
        enUst1=settings.getInt("ustY3_dp",5);


        // Colour defaults are palette indices turned into opaque colour ints by indToColor.
        arabRGB1=settings.getInt("arabColorRGB",indToColor(12));
        harekeRGB1=settings.getInt("harekeColorRGB2",indToColor(3));
        latinRGB1=settings.getInt("latinColorRGB",indToColor(0));
        hasiyeRGB1=settings.getInt("hasiyeColorRGB",indToColor(8));
        backRGB1=settings.getInt("backColorRGB",indToColor(10));

        arabRGB1Gece=settings.getInt("arabColorRGB_GECE",indToColor(17));
        harekeRGB1Gece=settings.getInt("harekeColorRGB2_GECE",indToColor(13));
        latinRGB1Gece=settings.getInt("latinColorRGB_GECE",indToColor(2));
        hasiyeRGB1Gece=settings.getInt("hasiyeColorRGB_GECE",indToColor(8));
        backRGB1Gece=settings.getInt("backColorRGB_GECE",indToColor(0));

        // backDesenMi decides whether the numbered background pattern is used; every day set
        // defaults to true and every night set to false.
        backDesenNo1=settings.getInt("backDesenNo2",0);
        backDesenMi1=settings.getBoolean("backDesenMi2",true);
        backDesenNo1Gece=settings.getInt("backDesenNo2_GECE",0);
        backDesenMi1Gece=settings.getBoolean("backDesenMi2_GECE",false);


        hizalama1=settings.getInt("latinIndent",0);
        fontNo1=settings.getInt("fontNo5",5);
        latinStyle1=settings.getInt("latinStyle",0);
        arabStyle1=settings.getInt("arabStyle",0);
        hasiyeStyle1=settings.getInt("hasiyeStyle",2);

        latinSize2=settings.getInt("latinSize2",(int)(20*den));
        arabSize2=settings.getInt("arabSize2",(int)(35*den));
        satirArasi2=settings.getInt("interSatir2",0);
        paragArasi2=settings.getInt("interParag2",1);
        satirBasi2=settings.getInt("leftX_dp2",5);
        satirSonu2=settings.getInt("rightX_dp2",5);
        enUst2=settings.getInt("ustY3_dp2",5);

        arabRGB2=settings.getInt("arabColorRGB2",indToColor(12));
        harekeRGB2=settings.getInt("harekeColorRGB22",indToColor(3));
        latinRGB2=settings.getInt("latinColorRGB2",indToColor(0));
        hasiyeRGB2=settings.getInt("hasiyeColorRGB2",indToColor(8));
        backRGB2=settings.getInt("backColorRGB2",indToColor(10));

        arabRGB2Gece=settings.getInt("arabColorRGB2_GECE",indToColor(17));
        harekeRGB2Gece=settings.getInt("harekeColorRGB22_GECE",indToColor(13));
        latinRGB2Gece=settings.getInt("latinColorRGB2_GECE",indToColor(2));
        hasiyeRGB2Gece=settings.getInt("hasiyeColorRGB2_GECE",indToColor(8));
        backRGB2Gece=settings.getInt("backColorRGB2_GECE",indToColor(0));

        backDesenNo2=settings.getInt("backDesenNo22",0);
        backDesenMi2=settings.getBoolean("backDesenMi22",true);
        backDesenNo2Gece=settings.getInt("backDesenNo22_GECE",0);
        backDesenMi2Gece=settings.getBoolean("backDesenMi22_GECE",false);

        hizalama2=settings.getInt("latinIndent2",0);
        fontNo2=settings.getInt("fontNo52",5);
        latinStyle2=settings.getInt("latinStyle2",0);
        arabStyle2=settings.getInt("arabStyle2",0);
        hasiyeStyle2=settings.getInt("hasiyeStyle2",2);

        osmSize1=settings.getInt("latinSize3",(int)(35 * den));         //Osmanlıca için yazı boyutu
        arabSize3=settings.getInt("arabSize3",(int)(35*den));
        satirArasi3=settings.getInt("interSatir3",0);
        paragArasi3=settings.getInt("interParag3",1);
        satirBasi3=settings.getInt("leftX_dp3",5);
        satirSonu3=settings.getInt("rightX_dp3",5);
        enUst3=settings.getInt("ustY3_dp3",5);

        arabRGB3=settings.getInt("arabColorRGB3",indToColor(12));
        harekeRGB3=settings.getInt("harekeColorRGB23",indToColor(3));
        latinRGB3=settings.getInt("latinColorRGB3",indToColor(0));
        hasiyeRGB3=settings.getInt("hasiyeColorRGB3",indToColor(8));
        backRGB3=settings.getInt("backColorRGB3",indToColor(10));

        arabRGB3Gece=settings.getInt("arabColorRGB3_GECE",indToColor(17));
        harekeRGB3Gece=settings.getInt("harekeColorRGB23_GECE",indToColor(13));
        latinRGB3Gece=settings.getInt("latinColorRGB3_GECE",indToColor(2));
        hasiyeRGB3Gece=settings.getInt("hasiyeColorRGB3_GECE",indToColor(8));
        backRGB3Gece=settings.getInt("backColorRGB3_GECE",indToColor(0));

        backDesenNo3=settings.getInt("backDesenNo23",0);
        backDesenMi3=settings.getBoolean("backDesenMi23",true);
        backDesenNo3Gece=settings.getInt("backDesenNo23_GECE",0);
        backDesenMi3Gece=settings.getBoolean("backDesenMi23_GECE",false);

        // Set 3 defaults differ from sets 1 and 2: alignment 1 and font 1 instead of 0 and 5.
        osmHizalama=settings.getInt("latinIndent3",1);
        osmanlicaFontNo1=settings.getInt("fontNo53",1);
        latinStyle3=settings.getInt("latinStyle3",0);
        arabStyle3=settings.getInt("arabStyle3",0);
        hasiyeStyle3=settings.getInt("hasiyeStyle3",2);

        copyArabicVar1=settings.getBoolean("copyArabicVar",true);
        enterSecim1=settings.getBoolean("enterSecim",true);
        copyNoktalamaVar1=settings.getBoolean("copyNoktalamaVar",true);

        // kopyaSecimStr is stored as a string and parsed here, so a stored value that is not a
        // number makes parseInt throw NumberFormatException.
        kopyaSecim1=Integer.parseInt(settings.getString("kopyaSecimStr","0"));
        copyMehazVar=settings.getBoolean("kopyaMehaz",true);
        copyFihristVar=settings.getBoolean("kopyaFihrist",false);
        copyTakkeVar=settings.getBoolean("kopyaTakkeVar",false);
        sayfaAnimasyonNo1=settings.getInt("sayfaAnimasyonNo",2);
        pageCurlHwAcc=settings.getBoolean("pageCurlHwAcc",true);
        sayfaCevirmeHiz=settings.getInt("pageCurlHiz",3);

        // The awakeLevel field is stored under awakeLevel2, the same key as OkumaPrefs.AWAKE.
        awakeLevel=settings.getInt("awakeLevel2",1);
        kaydirmaTuru=settings.getInt("kaydirmaTuru",0);
        sayfaArasiCizgi1=settings.getBoolean("sayfaArasiCizgi2",true);
        teferruatFontNo1=settings.getInt("teferruatFont",1);

        saatVar=settings.getBoolean("saatGoster",true);
        titresimVar=settings.getBoolean("titresimVar",true);
        uzunBasisSuresi=settings.getInt("uzunBasisSuresi",2);
        sagdanSolaVar=settings.getBoolean("sagdanSolaVar",true);
        sayfadaYonIsaretiVar=settings.getBoolean("sayfadaYonIsaretiVar",true);
        sayfaSesiVar=settings.getBoolean("sayfaSesiVar",false);

        cikistaSor=settings.getBoolean("cikistaSor",false);
        osmSecildi=settings.getBoolean("osmanlicaSecildi",false);
        sayfaAcilisAnimasyonVar=settings.getBoolean("sayfaAcilisAnimVar",true);
        seslendirmeNo=settings.getInt("seslendirmeNo3",0);
        sayfaBasCutVar=settings.getBoolean("sayfaCutVar",false);

        sesTakipYok=settings.getBoolean("sesTakipYok",false);
        sesTakipBoya=settings.getBoolean("sesTakipBoya",true);

        tefekkurModu=settings.getBoolean("tefekkurModu", false);
        sesTusuylaNavigasyon=settings.getBoolean("sesTusuylaNavigasyon", false);
        turkmenceGosterVar=settings.getBoolean("turkmenceGoster", false);
        arabiAyriSatir=settings.getBoolean("arabiAyriSatir", false);
        satirArasiCizgi=settings.getBoolean("satirArasiCizgi", false);
        tefekkurVirgulVar=settings.getBoolean("tefekkurVirgulVar", false);
        tefekkurNoktaliVirgulVar=settings.getBoolean("tefekkurNoktaVirgulVar", false);
        tefekkurIkiNoktaVar=settings.getBoolean("tefekkurIkinoktaVar", false);
        tefekkurVeVar=settings.getBoolean("tefekkurVeVar", false);
        sayfaNoGizle1=settings.getBoolean("sayfaNoGizle2",false);

        kuranHafizNo=settings.getInt("kuranHafizNo3", 0);
        sozlerOkuyanNo=settings.getInt("sozlerOkuyanNo", 0);
        kitaptaBoldVar=settings.getBoolean("kitaptaBoldVar",true);
        nesriyatNo=settings.getInt("KitapNesriyatNo",0);
        hHakaikNesriyatNo=settings.getInt("hHakaikNesriyatNo2",0);
        sayfaDokununcaDegissin=settings.getBoolean("SayfaDokununcaDegissin",true);
        sayacGoster=settings.getBoolean("SayacGoster",true);
        ekranMenusuOkIsaretiVar=settings.getBoolean("ekranMenuOkVar",true);
        hasiyeGizle=settings.getBoolean("hasiyeGizle",false);

    }

    /**
     * Builds an opaque colour from a 24-bit palette entry by splitting it into its red, green and
     * blue bytes. Example: an entry 0x336699 gives argb(255, 0x33, 0x66, 0x99). An index outside
     * statikler.renkRGB throws ArrayIndexOutOfBoundsException.
     */
    public static int indToColor(int ind) {
        return Color.argb(0xFF, (statikler.renkRGB[ind] >> 16) & 0xff, (statikler.renkRGB[ind] >> 8) & 0xff, statikler.renkRGB[ind] & 0xff);
    }

    /**
     * Inverse of indToColor for opaque colours: adding 1 << 24 wraps the alpha byte 0xFF round to
     * zero, leaving the plain RGB value to compare with the palette. Example: 0xFF336699 plus
     * 0x01000000 overflows to 0x00336699. A colour whose sum matches no entry returns 0, the same
     * answer as palette entry 0 itself.
     */
    static int colorToInd(int intColor) {
        int arrColor = intColor + (1 << 24);
        for (int i = 0; i < statikler.renkRGB.length; i++) {
            if (statikler.renkRGB[i] == arrColor) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Maps TextIndent to a stored number: RIGHT gives 1, CENTER 2, JUSTIFY 3 and every other value
     * 0.
     */
    int textIndentDon(TextIndent textIndent) {
        switch (textIndent) {
            case RIGHT:
                return 1;
            case CENTER:
                return 2;
            case JUSTIFY:
                return 3;
        }

        return 0;
    }

    /**
     * Shows AlertAboutDialog under a fixed tag; setRetainInstance keeps the fragment instance
     * across configuration changes.
     */
    protected void showAboutDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        AlertAboutDialog alertDialog = new AlertAboutDialog();
        alertDialog.setRetainInstance(true);
        alertDialog.show(fragmentManager, "alert_dialog_about2");
    }

    /**
     * Steps back from index sayac past entries that begin with fihristBaslik followed by a tab,
     * and returns the first other entry trimmed, or an empty string when it runs off the front.
     * Example: for the array Giriş, A-tab-metin with sayac 1 and baslik A, index 1 is passed over
     * and Giriş is returned. A sayac beyond the array end throws.
     */
    public String oncekiniFihristVer(String[] sFihristArr, int sayac, String fihristBaslik) {
        //eğer önceki öğe başlık değil de içerik ise, onun da önceki öğesine bakar
        while (sayac >= 0) {
            if (sFihristArr[sayac].startsWith(fihristBaslik + "\t") ||
                    sFihristArr[sayac].startsWith(fihristBaslik + "\t\t") ||
                    sFihristArr[sayac].startsWith(fihristBaslik + "\t\t\t") ||
                    sFihristArr[sayac].startsWith(fihristBaslik + "\t\t\t\t")) {
                sayac--;
            } else {
                break;
            }
        }

        return (sayac >= 0) ? sFihristArr[sayac].trim() : "";
    }

    /**
     * Same backward walk as oncekiniFihristVer, but a child entry is recognised by fihristBaslik
     * followed by two spaces instead of a tab.
     */
    public String oncekiniFihristVerBosluklu(String[] sFihristArr, int sayac, String fihristBaslik) {
        //eğer önceki öğe başlık değil de içerik ise, onun da önceki öğesine bakar
        while (sayac >= 0) {
            if (sFihristArr[sayac].startsWith(fihristBaslik + "  ") ||
                    sFihristArr[sayac].startsWith(fihristBaslik + "    ") ||
                    sFihristArr[sayac].startsWith(fihristBaslik + "      ") ||
                    sFihristArr[sayac].startsWith(fihristBaslik + "        ")) {
                sayac--;
            } else {
                break;
            }
        }

        return (sayac >= 0) ? sFihristArr[sayac].trim() : "";
    }


    /**
     * Chooses the audio extension from the file key: .m4a when it starts with kuran or contains
     * barla, asamusa, emirdag or kastamonu anywhere, else .dat. Example: ortak_barla gives .m4a
     * and mesnevi gives .dat.
     */
    static String sesDosyasiExtensionVer(String k) {
        return ((k.startsWith("kuran") || k.contains("barla") || k.contains("asamusa") || k.contains("emirdag") || k.contains("kastamonu")) ? ".m4a" : ".dat");
    }

    /**
     * Returns the short audio-file prefix for a book key. The os prefix is dropped first, so
     * osmesnevi and mesnevi both give Ms. Tests run top to bottom and the first startsWith that
     * holds wins, so a key must be tested before any shorter key it begins with, as kurantemel is
     * before kuran. An unmatched key falls back to its upper-cased first letter, or the letter
     * after ortak_, in the default locale, so under a Turkish locale an unmatched key starting
     * with i gives İ.
     */
    static String sesDosyasiBaslik(String k) {
        if (k.startsWith("os")) k = k.substring(2);

        // Sualar keys, with or without ortak_, get an empty prefix.
        if ((k.startsWith("sualar") || (k.startsWith("ortak_sualar")))) {
            return "";
        } else if ((k.startsWith("emirdag2") || (k.startsWith("ortak_emirdag2")))) {
            return "Em";
        } else if (k.startsWith("mesnevi")) {
            return "Ms";
        } else if (k.startsWith("isarat")) {
            return "I";
        } else if (k.startsWith("stgayb")) {
            return "ST";
        } else if (k.startsWith("munazarat")) {
            return "Mnz";
        } else if (k.startsWith("konferans")) {
            return "Ko";
        } else if (k.startsWith("hanimreh")) {
            return "Hn";
        } else if (k.startsWith("sunuhat")) {
            return "STI";
        } else if (k.startsWith("nurilkka")) {
            return "Nik";
        } else if (k.startsWith("nurcesme")) {
            return "Nc";
        } else if (k.startsWith("muhakemat")) {
            return "Mu";
        } else if (k.startsWith("asamusa")) {
            return "As";
        } else if (k.startsWith("ksozler")) {
            return "Ks";
        } else if (k.startsWith("hasir")) {
            return "Hsr";
        } else if (k.startsWith("zerre")) {
            return "Ene";
        } else if (k.startsWith("munacat")) {
            return "Mun";
        } else if (k.startsWith("hastalar")) {
            return "Hst";
        } else if (k.startsWith("ihlas")) {
            return "Ih";
        } else if (k.startsWith("meyve")) {
            return "Myv";
        } else if (k.startsWith("ayetkubra")) {
            return "Akb";
        } else if (k.startsWith("tabiat")) {
            return "Tb";
        } else if (k.startsWith("tesbihat")) {
            return "Ts";
        } else if (k.startsWith("kurantemel")) {
            return "Kt";
        } else if (k.startsWith("hizbulhakaik")) {
            return "Hh";
        } else if (k.startsWith("celcelutiye")) {
            return "Cc";
        } else if (k.startsWith("ortak_kastamonu")) {
            return "K";
        } else if (k.startsWith("ortak_barla")) {
            return "B";
        } else if (k.startsWith("ortak_emirdag1")) {
            return "E";
        } else if (k.startsWith("kurantemel")) {
            return "Kt";
        } else if (k.startsWith("kuran")) {
            return "Kr";
        } else if (k.startsWith("arkelimat")) {
            return "AK";
        } else if (k.startsWith("armektubat")) {
            return "AM";
        } else if (k.startsWith("arlemaat")) {
            return "AL";
        } else if (k.startsWith("arsuaat")) {
            return "AS";
        } else if (k.startsWith("arisarat")) {
            return "Ai";
        } else if (k.startsWith("armelahik")) {
            return "Ah";
        } else if (k.startsWith("armesnevi")) {
            return "Av";
        } else if (k.startsWith("arsaykal")) {
            return "Ay";
        } else if (k.startsWith("arsiret")) {
            return "Sz";
        } else if (k.startsWith("ar_tarihce")) {
            return "ATh";
        } else if (k.startsWith("enstaffmoses")) {
            return "Stf";
        } else if (k.startsWith("enflashes")) {
            return "Enf";
        } else if (k.startsWith("enwords")) {
            return "Wrd";
        } else if (k.startsWith("ortak_")) {
            // A key of exactly ortak_ makes substring(6, 7) throw, and an empty key does the same
            // in the branch below.
            return k.toUpperCase(Locale.getDefault()).substring(6, 7);
        } else {
            return k.toUpperCase(Locale.getDefault()).substring(0, 1);
        }
    }

    /**
     * Pads to three digits: 7 gives 007, 42 gives 042, and 123 or more is returned unchanged.
     */
    static String basaSifirEkleYuzluk(int i) {
        if (i >= 100) {
            return Integer.toString(i);
        } else if (i >= 10) {
            return "0" + i;
        } else {
            return "00" + i;
        }
    }

    /**
     * Builds an audio file name from the prefix, the three-digit i, a hyphen, harf and the
     * extension; basaOkucuEkle forces .m4a. Example: mesnevi, 5, 3 and false give Ms005-3.dat.
     */
    static String calanDosyaName(String k, int i, int harf, boolean basaOkucuEkle) {
        String sDosyaNo;
        if (basaOkucuEkle) {
            sDosyaNo = ".m4a";
        } else {
            sDosyaNo = sesDosyasiExtensionVer(k);
        }

        String sFolder = basaSifirEkleYuzluk(i);

        return sesDosyasiBaslik(k) + sFolder + "-" + harf + sDosyaNo;
    }

    /**
     * True for keys starting with os, ar or frs_; wordCekInner uses it to decide whether a
     * three-space run before a negative byte becomes a word of its own.
     */
    public static boolean kitapArabiFormatta(String k) {
        return (k.startsWith("os") || k.startsWith("ar") || k.startsWith("frs_"));
    }

    /**
     * Converts the bytes from iTmp up to iSondu, never past the array end, into text. Each run of
     * negative bytes is gathered as chars b + 256, shaped as one group by arabiShapedDon and
     * mapped by nurFontToAutoUnicode; each non-negative byte is converted on its own by toTurkce.
     * Example: bytes 65, -100, -99 send 65 to toTurkce and the chars 156 and 157 together through
     * the shaping path.
     */
    String mealdenLatinKelimeyiAl(byte[] tmp, int iTmp, int iSondu) {
        StringBuilder sbArapca = new StringBuilder();
        StringBuilder sbLatin = new StringBuilder();

        while(iTmp < tmp.length && iTmp < iSondu) {
            if(tmp[iTmp] < 0) {
                sbArapca.setLength(0);
                while(iTmp < tmp.length && iTmp < iSondu && (tmp[iTmp] < 0)) {
                    sbArapca.append((char) (tmp[iTmp++] + 256));
                }
                sbLatin.append(textFuncs.nurFontToAutoUnicode(textFuncs.arabiShapedDon(sbArapca)));
            } else {
                sbLatin.append(textFuncs.toTurkce(tmp[iTmp++]));
            }
        }

        return sbLatin.toString();
    }

    String latinKelimeyiAl(byte[] bPuf, int foundSonIndx, boolean kucukHarf) {
        StringBuilder sbTmp = new StringBuilder();

        while (foundSonIndx < bPuf.length && !enterMi(bPuf[foundSonIndx])) {
            sbTmp.append(textFuncs.toTurkce(bPuf[foundSonIndx++]));
        }

        if (kucukHarf) {
            return sbTmp.toString().toLowerCase(new Locale("TR"));
        }

        return sbTmp.toString();
    }

    /**
     * Returns the index-file line that contains iFound. It walks back to just after the previous
     * line break, or to index 0, collects the bytes up to the first tab as chars b + 256 and
     * shapes them; with bLatinceGetir it also reads the text after the tab up to the line feed and
     * returns the Latin part, a tab, then the shaped form.
     */
    String osmKelimeyiAl(byte[] bPuf, int iFound, boolean bLatinceGetir) {
        StringBuilder sbTmp = new StringBuilder();
        int iBasi = iFound;

        // The walk stops either at index 0 or on a break byte; only the second case needs the step
        // forward below, so a line starting at index 0 keeps its first byte.
        while (iBasi > 0 && !enterMi(bPuf[iBasi])) {
            iBasi--;
        }


        if(enterMi(bPuf[iBasi])) {
            iBasi++;
        }
        while (iBasi < bPuf.length && bPuf[iBasi] != 9) {
            sbTmp.append((char) (bPuf[iBasi++] + 256));
        }

        if (bLatinceGetir) {
            StringBuilder sbLatin = new StringBuilder();
            // Steps over the tab that ended the first part.
            iBasi++;

            while(iBasi < bPuf.length && bPuf[iBasi] != 10) {
                sbLatin.append(textFuncs.toTurkce(bPuf[iBasi++]));
            }

            return sbLatin.toString() + "\t" + textFuncs.arabiShapedDon(sbTmp);
        }
        else {
            return textFuncs.arabiShapedDon(sbTmp);
        }
    }

    /**
     * Loads the asset osmIndx/<name>.and into bOsmYazilis, taking available() as its length and
     * filling the array with one read call; a missing asset leaves bOsmYazilis null.
     */
    void osmIndxFileAl(String sIndxFileOsm) {
        bOsmYazilis = null;
        int iLen;

        try {
            AssetManager assetManager = getAssets();
            try {
                fis = assetManager.open("osmIndx/" + sIndxFileOsm + ".and");
            } catch (IOException ignored) {
                fis = null;
            }

            if (fis != null) {
                iLen = fis.available();

                bOsmYazilis = new byte[iLen];
                fis.read(bOsmYazilis, 0, iLen);

                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Horspool-style search of pbOrijinal from startIndex towards endIndex for the prepared word,
     * where each position may equal any of four variant bytes. The window end i advances by
     * skip[pbOrijinal[i] + 128], while the comparison walks backwards on its own cursor, stepping
     * over extra bytes between matched letters and counting them. Returns the start of the first
     * accepted match or -1; foundSonIndxOsm and foundSonIndxOsm_inner are zeroed at entry and set
     * by every window whose letters all match, even one later rejected by the whole-word test.
     */
    public int osmKelimeSearch(byte[] pbOrijinal, int[] skip, int startIndex,
                           int endIndex, AramaKelimeType aramaKelimeType, boolean bTamKelime, boolean bBosluksuz) {
        int lenKelime = aramaKelimeType.lenKelime;
        byte[] bKelime1 = aramaKelimeType.ara_kelime1;
        byte[] bKelime2 = aramaKelimeType.ara_kelime2;
        byte[] bKelime3 = aramaKelimeType.ara_kelime_takke1;
        byte[] bKelime4 = aramaKelimeType.ara_kelime_takke2;

        int j, foundOrjinalIndex = 0, foundKelimeIndex = -1, foundSonIndx = -1;
        // The first window ends lenKelime - 1 bytes after startIndex, so a whole pattern fits
        // before it.
        int i = lenKelime + startIndex - 1;
        int bulunan = 0;
        int farkliKarakterSayisi;
        foundSonIndxOsm_inner = 0;
        foundSonIndxOsm = 0;

        while (i < endIndex && bulunan == 0) {
            j = lenKelime;
            foundOrjinalIndex = i;
            farkliKarakterSayisi = 0;

            while (j >= 1) {
                // negatif indekste karşılaştırma yapılmaz, sadece geri gidilir
                if (foundOrjinalIndex >= 0 &&
                        pbOrijinal[foundOrjinalIndex] != bKelime1[j - 1] &&
                        pbOrijinal[foundOrjinalIndex] != bKelime2[j - 1] &&
                        pbOrijinal[foundOrjinalIndex] != bKelime3[j - 1] &&
                        pbOrijinal[foundOrjinalIndex] != bKelime4[j - 1]) {
                    break;
                }

                // A run of -81 bytes just before the matched position is stepped over without
                // using up a pattern letter; j > 1 stops this once the first letter has matched.
                while (j > 1 && foundOrjinalIndex >= 1 && (pbOrijinal[foundOrjinalIndex - 1] == -81))
                {
                    foundOrjinalIndex--;
                    farkliKarakterSayisi++;
                }

                // With bBosluksuz the walk also steps over -126, -81 and the bytes from -46 to -1
                // other than -35, and stops at -35 or any other byte below -46; every step adds
                // one to farkliKarakterSayisi so the end can be rebuilt.
                if (bBosluksuz) {
                    while (j > 1 && foundOrjinalIndex >= 1 && (pbOrijinal[foundOrjinalIndex - 1] < 0)) {
                        if (pbOrijinal[foundOrjinalIndex - 1] == -126 ||
                                pbOrijinal[foundOrjinalIndex - 1] == -81)
                        {
                            // bu karakterler atlanır
                        } else if (pbOrijinal[foundOrjinalIndex - 1] == -35 ||
                                pbOrijinal[foundOrjinalIndex - 1] < -46) {
                            break;
                        }

                        foundOrjinalIndex--;
                        farkliKarakterSayisi++;
                    }
                }

                foundOrjinalIndex--;
                j--;
            }


            if (j == 0) {
                // foundOrjinalIndex now sits one before the match start, so adding lenKelime and
                // the skipped bytes lands on the last matched byte. Example: a match starting at
                // 10 with 4 letters and 1 skipped byte gives 9 + 4 + 1 = 14.
                foundSonIndx = foundOrjinalIndex + lenKelime + farkliKarakterSayisi;
                foundSonIndxOsm_inner = foundSonIndxOsm = foundSonIndx;

                // Whole-word mode needs the match to open the buffer or follow a line break, and
                // the next byte to be a tab or -126, or -81 followed by one of those; the end is
                // then moved up to the byte before the tab.
                if (bTamKelime) {
                    if (foundOrjinalIndex == -1 || enterMi(pbOrijinal[foundOrjinalIndex])) {
                        if (pbOrijinal[foundSonIndxOsm + 1] == 9 ||
                                pbOrijinal[foundSonIndxOsm + 1] == -126 ||
                                (pbOrijinal[foundSonIndxOsm + 1] == -81 && (pbOrijinal[foundSonIndxOsm + 2] == 9 ||
                                        pbOrijinal[foundSonIndxOsm + 2] == -126))) {
                            foundKelimeIndex = foundOrjinalIndex + 1;
                            // son indeks, tab karakterinin hemen öncesine kadar ilerletilir
                            while (pbOrijinal[foundSonIndxOsm + 1] != 9) {
                                foundSonIndxOsm++;
                            }
                            bulunan = 1;
                        }
                    }
                } else {
                    foundKelimeIndex = foundOrjinalIndex + 1;
                    bulunan = 1;
                }
            }

            // The shift uses the byte at the window end i, which the backward walk never moves.
            i += skip[pbOrijinal[i] + 128];
        }

        return foundKelimeIndex;
    }

    List<String> osmLatinceYazilisiInner(String kelime, boolean xlns_html, boolean bSureZikzakPosition, boolean bOrtaKapatGirildiInner, boolean bNioKirik, boolean bAlBorderMi) {
        return new ArrayList<>();
    }
String arapTrim(String arapca) {
    return arapTrim(new StringBuilder(arapca));
}

    /**
     * Removes leading and trailing spaces and chars 130 (0x82); null gives an empty string. The
     * builder passed in is changed in place. Example: 0x82, a, b, space gives ab.
     */
    String arapTrim(StringBuilder sbArapca) {

        if (sbArapca == null) {
            return "";
        }

        while (sbArapca.length() > 0 && ((sbArapca.charAt(0) == 130) || sbArapca.charAt(0) == 32)) {
            sbArapca.deleteCharAt(0);
        }

        while (sbArapca.length() > 0 && (sbArapca.charAt(sbArapca.length() - 1) == 130 || sbArapca.charAt(sbArapca.length() - 1) == 32)) {
            sbArapca.deleteCharAt(sbArapca.length() - 1);
        }

        return sbArapca.toString();
    }


    String[] indxFileNamesVer(String k) {
        String[] s0;

        switch (k.toLowerCase(new Locale("TR")).charAt(0)) {
            case 'a':
                s0 = new String[]{"02", "020", "021", "022", "21"};
                break;
            case 'b':
                s0 = new String[]{"03"};
                break;
            case 'c':
                s0 = new String[]{"07", "24"};
                break;
            case 'ç':
                s0 = new String[]{"07", "08"};
                break;
            case 'd':
                s0 = new String[]{"05", "11", "18", "19"};
                break;
            case 'e':
                s0 = new String[]{"02", "020", "021"};
                break;
            case 'f':
                s0 = new String[]{"23"};
                break;
            case 'g':
                s0 = new String[]{"22", "25", "26"};
                break;
            case 'h':
                s0 = new String[]{"09", "10", "30"};
                break;
            case 'ı':
                s0 = new String[]{"02", "022", "21"};
                break;
            case 'i':
                s0 = new String[]{"02", "022", "21"};
                break;
            case 'j':
                s0 = new String[]{"14"};
                break;
            case 'k':
                s0 = new String[]{"22", "23", "24", "25"};
                break;
            case 'l':
                s0 = new String[]{"27"};
                break;
            case 'm':
                s0 = new String[]{"28", "29"};
                break;
            case 'n':
                s0 = new String[]{"02", "29"};
                break;
            case 'o':
                s0 = new String[]{"02", "21"};
                break;
            case 'ö':
                s0 = new String[]{"01", "02", "21"};
                break;
            case 'p':
                s0 = new String[]{"03", "04"};
                break;
            case 'r':
                s0 = new String[]{"13"};
                break;
            case 's':
                s0 = new String[]{"06", "15", "16", "17"};
                break;
            case 'ş':
                s0 = new String[]{"16"};
                break;
            case 't':
                s0 = new String[]{"05", "11", "19"};
                break;
            case 'u':
                s0 = new String[]{"02", "021", "21"};
                break;
            case 'ü':
                s0 = new String[]{"01", "02", "021", "21"};
                break;
            case 'v':
            case 'w':
                s0 = new String[]{"02", "31"};
                break;
            case 'y':
                s0 = new String[]{"32"};
                break;
            case 'z':
                s0 = new String[]{"12", "14", "18", "20"};
                break;
            case 'â':
                s0 = new String[]{"02", "020", "021", "022", "21"};
                break;
            case 'û':
                s0 = new String[]{"02"};
                break;
            case 'î':
                s0 = new String[]{"02", "022", "21"};
                break;
            default:
                s0 = null;
        }

        return (s0);
    }

    /**
     * Searches every index file chosen by indxFileNamesVer for aramaKelimeleriLugat[0] and returns
     * its distinct entries in the order found; skip must be the table aramaPreProcessing built for
     * that same word. The flags reach first_search by position: bTamKelime as parantezAw,
     * aramaModu as escMode and bBosluksuz as escDash. A non-zero aramaModu also requires the hit
     * to start a line or follow a tab and to end at a line break or the buffer end.
     */
    List<String> osmKelimeleriBulInner(int[] skip, boolean bTamKelime, int aramaModu, boolean bBosluksuz, boolean listAlternatif) {
        List<String> listResult = new ArrayList<>();

        String[] indxLst = indxFileNamesVer(aramaKelimeleriLugat[0].getKelime());

        if (indxLst != null) {


            byte[] bOsmIndx = null;
            int iLen;
            String sIndxFile;

            for (String s : indxLst) {
                iLen = 0;

                try {
                    AssetManager assetManager = getAssets();
                    sIndxFile = "osmIndx/osm_indx_" + s;
                    try {
                        fis = assetManager.open(sIndxFile + ".and");
                    } catch (IOException ignored) {
                        fis = null;
                    }

                    if (fis != null) {
                        iLen = fis.available();

                        bOsmIndx = new byte[iLen];
                        fis.read(bOsmIndx, 0, iLen);

                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bOsmIndx != null) {
                    foundKelimeSira = 0;
                    foundSonIndx = -1;
                    int startIndex = 0;

                    do {
                        // first_search writes foundSonIndx, which both the whole-line test and the
                        // next start position below read.
                        startIndex = first_search(bOsmIndx, skip, startIndex, iLen,
                                aramaKelimeleriLugat[0], bTamKelime, aramaModu, bBosluksuz);

                        if (startIndex > -1) {
                            // aramaModu sıfır değilse kelime satır başında/tab sonrasında başlayıp satır sonunda bitmeli
                            if (aramaModu == 0 || ((startIndex == 0 || bOsmIndx[startIndex - 1] == '\t') &&
                                    (foundSonIndx + 1 == bOsmIndx.length || enterMi(bOsmIndx[foundSonIndx + 1])))) {
                                aramaKelimeleriLugat[0].offSet = startIndex;
                                // extraChar is the number of matched bytes beyond the word's own
                                // letters: end minus start plus one, less lenKelime. Example:
                                // start 40, end 46 and lenKelime 6 give 1.
                                aramaKelimeleriLugat[0].extraChar = foundSonIndx - startIndex - aramaKelimeleriLugat[0].lenKelime + 1;
                                aramaKelimeleriLugat[0].bulundu = true;

                                // listAlternatif makes each result the Latin reading, a tab and
                                // the Arabic form, so one Arabic form with two readings yields two
                                // entries; exact repeats are dropped by contains.
                                String sTmp = osmKelimeyiAl(bOsmIndx, startIndex, listAlternatif);
                                if (!listResult.contains(sTmp)) {
                                    listResult.add(sTmp);
                                }
                            }

                            // The next search starts at the end of this hit; the loop ends when
                            // first_search returns -1, and a position of 0 ends it too.
                            startIndex = foundSonIndx;
                        }

                    } while (startIndex > 0);
                }
            }

        }

        return listResult;
    }


    /**
     * True for keys starting with ar or frs_ and for the Latin foreign prefixes that
     * latinYabanciDilMi checks.
     */
    boolean yabanciDilMi(String sFileName) {

        return sFileName.startsWith("ar") || sFileName.startsWith("frs_") || latinYabanciDilMi(sFileName);
    }

    /**
     * Prefixes en, al and ru_, which langDon maps to en, de and ru.
     */
    boolean latinYabanciDilMi(String sFileName) {

        return sFileName.startsWith("en") || sFileName.startsWith("al") || sFileName.startsWith("ru_");
    }

    /**
     * Returns a language code by name prefix: en gives en, al gives de, ru_ gives ru, ar gives ar
     * and frs_ gives fa; any other name gives null.
     */
    String langDon(String dictName) {
        if (dictName.startsWith("en")) {
            return "en";
        } else if (dictName.startsWith("al")) {
            return "de";
        } else if (dictName.startsWith("ru_")) {
            return "ru";
        } else if (dictName.startsWith("ar")) {
            return "ar";
        } else if (dictName.startsWith("frs_")) {
            return "fa";
        }

        return null;

    }

    /**
     * Normalises a lookup word. Text whose chars are all below 0x60E drops a # entry, keeps only
     * letters, digits, apostrophes and hyphens, lowercases in English for Latin foreign
     * dictionaries and Turkish otherwise, loses a leading apostrophe and then a trailing one, is
     * cut at the first hyphen when it starts with a digit, and loses a leading hyphen. Examples:
     * 12-ab gives 12, -Ev gives ev, 'Söz' gives söz. Other text loses its parentheses and three
     * special chars, is reversed and trimmed.
     */
    String lugatStringYapInner(String dictName, String lugatString) {
        if (latinMiBul(lugatString)) {
            if (lugatString.startsWith("#")) {
                return ("");
            }

            StringBuilder sbBufferX = new StringBuilder();
            for (int i = 0; i < lugatString.length(); i++) {
                if (Character.isLetter(lugatString.charAt(i)) || lugatString.charAt(i) == '\'' ||
                        lugatString.charAt(i) == '-' || Character.isDigit(lugatString.charAt(i))) {
                    sbBufferX.append(lugatString.charAt(i));
                }
            }

            Locale locale = new Locale((latinYabanciDilMi(dictName)) ? "en" : "tr");
            lugatString = sbBufferX.toString().toLowerCase(locale);

            if(lugatString.length() > 0 && lugatString.startsWith("'")) {
                lugatString = lugatString.substring(1);

                if(lugatString.length() > 0 && lugatString.endsWith("'")) {
                    lugatString = lugatString.substring(0, lugatString.length() - 1);
                }
            }

            if(lugatString.length() >0 ) {
                if (Character.isDigit(lugatString.charAt(0)) && lugatString.contains("-")) {
                    return (lugatString.substring(0, lugatString.indexOf("-")));
                } else if (lugatString.charAt(0) == '-') {
                    return (lugatString.substring(1));

                } else {
                    return lugatString;
                }
            } else {
                return "";
            }
        } else {
            StringBuilder sbBufferX = new StringBuilder();
            for (int i = 0; i < lugatString.length(); i++) {
                if (lugatString.charAt(i) != '\uc84d' && lugatString.charAt(i) != '(' && lugatString.charAt(i) != ')' &&
                        lugatString.charAt(i) != '\uc85d' && lugatString.charAt(i) != '\uc85f'
                ) {
                    sbBufferX.append(lugatString.charAt(i));
                }
            }

            return (sbBufferX.reverse().toString().trim());
        }

    }

    /**
     * True when the last char is b, p, d, t, ğ, k, ç or c; null or empty gives false. Example:
     * kitap gives true, kalem false.
     */
    boolean sonHarfSertSessizMi(String sNe) {
        if (sNe == null || sNe.length() == 0) {
            return false;
        } else {
            return (sNe.charAt(sNe.length() - 1) == 'b' || sNe.charAt(sNe.length() - 1) == 'p' ||
                    sNe.charAt(sNe.length() - 1) == 'd' || sNe.charAt(sNe.length() - 1) == 't' ||
                    sNe.charAt(sNe.length() - 1) == 'ğ' || sNe.charAt(sNe.length() - 1) == 'k' ||
                    sNe.charAt(sNe.length() - 1) == 'ç' || sNe.charAt(sNe.length() - 1) == 'c');
        }
    }

    /**
     * bir kelimenin osmanlica karsiliklarini bulur
     *
     * @param kelime      : aranacak kelime
     * @param lugat_moddu : lugat modunda true gelir
     */
    List<String> osmKelimeleriBul(String kelime, boolean lugat_moddu) {
        List<String> sonuclar = new ArrayList<>();
        if (kelime == null || kelime.length() == 0) {
            return sonuclar;
        }
        int[] skip = new int[256];
        List<String> sysArray;

        // A word starting with a digit is converted whole without searching: every char is shifted
        // by 0x8d, the order reversed and the result shaped. Example: 12 becomes chars 0xBE and
        // 0xBF, reversed to 0xBF, 0xBE.
        if (kelime.charAt(0) >= '0' && kelime.charAt(0) <= '9') {
            StringBuilder str = new StringBuilder();
            for (int xi = 0; xi < kelime.length(); xi++) {
                str.append(String.valueOf((char) (kelime.charAt(xi) + 0x8d)));
            }
            sonuclar.add(textFuncs.arabiShapedDon(str.reverse()));
            return sonuclar;

        }
        // The word ve, in any case, maps straight to one fixed char.
        if (kelime.toLowerCase(new Locale("tr")).equals("ve")) {
            sonuclar.add(textFuncs.arabiShapedDon(new StringBuilder("" + (char) (0x9d))));
            return sonuclar;
        }
        // Other one-letter words are answered directly: o and u or ü get fixed forms and every
        // other letter an empty list, so single letters never reach the index files.
        if (kelime.length() == 1) {
            char bulHarf = kelime.charAt(0);
            switch (bulHarf) {
                case 'o':
                    sonuclar.add(textFuncs.arabiShapedDon(new StringBuilder("" + (char) 0x83 + (char) (0x9d))));
                    break;
                case 'u':
                case 'ü':
                    sonuclar.add(textFuncs.arabiShapedDon(new StringBuilder("" + (char) (0x9d))));
                    break;
                default:
                    // sonuclar bos gelecek
                    break;
            }
            return sonuclar;

        }
        // aramaKelimeleriLugat is replaced on every call; osmKelimeleriBulInner reads its first
        // entry.
        aramaKelimeleriLugat = new AramaKelimeType[1];
        aramaKelimeleriLugat[0] = new AramaKelimeType();
        aramaKelimeleriLugat[0].setKelime(kelime);

        // Lookup mode makes one pass with apostrophe and takke variants, whole-word matching and
        // both readings per line.
        if (lugat_moddu) {
            aramaPreProcessing(aramaKelimeleriLugat[0], skip, true, true, false, true, false, false, true);

            sysArray = osmKelimeleriBulInner(skip, true, 0, false, true);
            if (sysArray.size() > 0) {
                for (String s : sysArray) {
                    if (!sonuclar.contains(s)) {
                        sonuclar.add(s);
                    }
                }
            }
        } else {
            // once teferruatsiz tam degerleri aratalim
            aramaPreProcessing(aramaKelimeleriLugat[0], skip, false, false, false, false, false, false, false);

            // Otherwise each pass is looser than the last and runs only while nothing was found:
            // exact letters in whole-line mode 2, then last-letter hard and soft variants for
            // words ending in a hard consonant, then apostrophe and takke variants in mode 2, and
            // finally the same variants in mode 0, where a hit no longer has to fill a line.
            sonuclar = osmKelimeleriBulInner(skip, false, 2, false, false);
            if (sonuclar.size() == 0) {
                // son harf sert sessiz ise yumusak karsiligi ile de aranacak
                if (sonHarfSertSessizMi(kelime)) {
                    aramaPreProcessing(aramaKelimeleriLugat[0], skip, false, false, false, true, false, false, false);
                    sonuclar = osmKelimeleriBulInner(skip, false, 2, false, false);

                }
            }
            if (sonuclar.size() == 0) {
                aramaPreProcessing(aramaKelimeleriLugat[0], skip, true, true, false, true, false, false, false);
                sonuclar = osmKelimeleriBulInner(skip, true, 2, false, false);
            }
            if (sonuclar.size() == 0) {
                aramaPreProcessing(aramaKelimeleriLugat[0], skip, true, true, false, true, false, false, false);
                sonuclar = osmKelimeleriBulInner(skip, true, 0, false, false);
            }
        }
        if (sonuclar.size() == 0) {
            // bulunamadiysa tireleri silip tekrar arariz
            String ara_kelime1x = kelime.replace("-", "");
            // The hyphen-free retry runs only if more than one char is left, and it passes
            // bBosluksuz true, which first_search receives as escDash, so hyphens in the index are
            // stepped over inside matches too.
            if (ara_kelime1x.length() > 1) {

                aramaKelimeleriLugat[0].setKelime(ara_kelime1x);
                if (lugat_moddu) {
                    aramaPreProcessing(aramaKelimeleriLugat[0], skip, true, true, false, true, false, false, false);
                    sysArray = osmKelimeleriBulInner(skip, true, 0, true, true);
                    if (sysArray.size() > 0) {
                        for (String s : sysArray) {
                            if (!sonuclar.contains(s)) {
                                sonuclar.add(s);
                            }
                        }
                    }
                } else {
                    aramaPreProcessing(aramaKelimeleriLugat[0], skip, false, false, false, true, false, false, false);
                    sonuclar = osmKelimeleriBulInner(skip, false, 2, true, false);
                    if (sonuclar.size() == 0) {
                        aramaPreProcessing(aramaKelimeleriLugat[0], skip, true, true, false, true, false, false, false);
                        sonuclar = osmKelimeleriBulInner(skip, true, 2, true, false);
                    }
                    if (sonuclar.size() == 0) {
                        aramaPreProcessing(aramaKelimeleriLugat[0], skip, true, true, false, true, false, false, false);
                        sonuclar = osmKelimeleriBulInner(skip, true, 0, true, false);
                    }
                }
            }
        }
        return (sonuclar);
    }

    /**
     * arama metnini kelimelere ayirip aramaKelimeleriSearch dizisini hazirlar
     *
     * @param birkelimevarmi : true ise tum metin tek kelime sayilir
     */
    void akilliAramaSearch(String ara_string, boolean birkelimevarmi) {
        List<String> aramaKelimeleriSearchKelimeleri = new ArrayList<>();
        String[] kelimeler;
        // Cleared first so that a query with no usable word leaves aramaKelimeleriSearch null,
        // which callers such as speechKelimeleriListele test for.
        aramaKelimeleriSearch = null;
        if (birkelimevarmi) {
            kelimeler = new String[1];
            kelimeler[0] = ara_string;
        } else {
            kelimeler = ara_string.split(" ");
        }

        // Each piece loses one leading - or ( and one trailing - or ), and only pieces still
        // longer than one char are kept. Example: (nur) a bc- gives nur and bc.
        for (int j_no = 0; j_no < kelimeler.length; j_no++) {
            String eklenecekKelime = kelimeler[j_no].trim();
            if (eklenecekKelime.length() > 1) {
                if (eklenecekKelime.startsWith("-") || eklenecekKelime.startsWith("(")) {
                    eklenecekKelime = eklenecekKelime.substring(1);
                }
            }
            if (eklenecekKelime.length() > 1) {
                if (eklenecekKelime.endsWith("-") || eklenecekKelime.endsWith(")")) {
                    eklenecekKelime = eklenecekKelime.substring(0, eklenecekKelime.length() - 1);
                }
            }
            if (eklenecekKelime.length() > 1) {
                aramaKelimeleriSearchKelimeleri.add(eklenecekKelime);
            }
        }
        if (aramaKelimeleriSearchKelimeleri.size() > 0) {
            aramaKelimeleriSearch = new AramaKelimeType[aramaKelimeleriSearchKelimeleri.size()];
            for (int i = 0; i < aramaKelimeleriSearchKelimeleri.size(); i++) {
                aramaKelimeleriSearch[i] = new AramaKelimeType();
                aramaKelimeleriSearch[i].setKelime(aramaKelimeleriSearchKelimeleri.get(i));
                // orj_sira keeps the query order, since aramaPreProcessing may reorder the array.
                aramaKelimeleriSearch[i].orj_sira = i;
            }
        }
    }

    /**
     * kelimedeki ilk harfin sade kucuk halini dondurur, harf yoksa "j"
     */
    String check_istimalHarfBul(String kelime) {
        int addii = 0;

        // harfMi leaves out q and x, so for xyz the first letter taken is y; digits and
        // punctuation are passed over the same way.
        while (addii < kelime.length()) {
            if (harfMi(kelime.charAt(addii)))
                break;
            addii++;
        }
        if (addii >= kelime.length()) {
            return ("j");
        }
        char bulHarf = kelime.charAt(addii);
        // Turkish and circumflex letters fold to their base letters, so Şehir gives s and İman
        // gives i.
        switch (bulHarf) {
            case 'ı':
            case 'İ':
            case 'I':
            case 'i':
                return ("i");
            case 'Ç':
            case 'ç':
                return ("c");
            case 'ü':
            case 'Ü':
            case 'û':
            case 'Û':
                return ("u");
            case 'Â':
            case 'â':
                return ("a");
            case 'Ê':
            case 'ê':
                return ("e");
            case 'Ô':
            case 'Ö':
            case 'ô':
            case 'ö':
                return ("o");
            case 'Î':
            case 'î':
                return ("i");
            case 'ğ':
            case 'Ğ':
                return ("g");
            case 'ş':
            case 'Ş':
                return ("s");
            default:
                if ((bulHarf >= 'a' && bulHarf <= 'z') || (bulHarf >= 'A' && bulHarf <= 'Z')) {
                    return (String.valueOf(Character
                            .toLowerCase(bulHarf)));
                }
                return ("j");

        }
    }

    /**
     * Fills the variant byte arrays and the own skip table of every word from its text. A char is
     * left out when it is an apostrophe and kesmeAra is set, so lenKelime counts only kept chars.
     * Example: Nur'a with kesmeAra gives lenKelime 4. d_d puts the upper-case form in ara_kelime1
     * as well, and without takkeAra the takke arrays repeat the plain lower and upper forms, so
     * matching them adds nothing new.
     */
    private void preProcess(AramaKelimeType[] predizi, boolean kesmeAra, boolean takkeAra, boolean kesmeTakkeAra, boolean sonTakkeAra, boolean d_d, boolean africike) {
        for (AramaKelimeType apredizi : predizi) {
            int i_search, ai;
            // kesme haric harfleri kucuk/buyuk ve takkeli halleriyle dizilere yazalim
            for (ai = 0, i_search = 0; i_search < apredizi
                    .getKelime().length(); i_search++, ai++) {
                if (!((apredizi.getKelime().charAt(i_search) == '\'') && kesmeAra)) {

                    if (d_d) {
                        apredizi.ara_kelime1[ai] = statikler
                                .toUpper(apredizi.getKelime().charAt(i_search), africike);

                    } else {
                        apredizi.ara_kelime1[ai] = statikler
                                .toLower(apredizi.getKelime().charAt(i_search));
                    }
                    apredizi.ara_kelime2[ai] = statikler
                            .toUpper(apredizi.getKelime().charAt(i_search), africike);

                    if (takkeAra) {
                        apredizi.ara_kelime_takke1[ai] = statikler
                                .takkeToLower(apredizi.getKelime().charAt(
                                        i_search));
                        apredizi.ara_kelime_takke2[ai] = statikler
                                .takkeToUpper(apredizi.getKelime().charAt(
                                        i_search));
                        apredizi.ara_kelime_2takke1[ai] = statikler
                                .takkeToLowerOzelA(apredizi.getKelime()
                                        .charAt(i_search));
                        apredizi.ara_kelime_2takke2[ai] = statikler
                                .takkeToUpperOzelA(apredizi.getKelime()
                                        .charAt(i_search));
                    } else {
                        if (d_d) {
                            apredizi.ara_kelime_takke1[ai] = statikler
                                    .toUpper(apredizi.getKelime().charAt(
                                            i_search), africike);
                            apredizi.ara_kelime_2takke1[ai] = statikler
                                    .toUpper(apredizi.getKelime().charAt(
                                            i_search), africike);

                        } else {
                            apredizi.ara_kelime_takke1[ai] = statikler
                                    .toLower(apredizi.getKelime().charAt(
                                            i_search));
                            apredizi.ara_kelime_2takke1[ai] = statikler
                                    .toLower(apredizi.getKelime().charAt(
                                            i_search));
                        }
                        apredizi.ara_kelime_takke2[ai] = statikler.toUpper(apredizi.getKelime()
                                .charAt(i_search), africike);
                        apredizi.ara_kelime_2takke2[ai] = statikler.toUpper(apredizi.getKelime()
                                .charAt(i_search), africike);

                    }

                } else {
                    // Cancels the ai++ of the loop header so the next kept char reuses this slot.
                    ai--;
                }
            }
            apredizi.lenKelime = ai;
        }

        if (kesmeTakkeAra) {
            // kelime icindeki harflerin sert/yumusak karsiliklarini takke dizilerine yazalim
            for (AramaKelimeType apredizi : predizi) {
                // Only the inner positions 1 to lenKelime - 2 change, so the first and last
                // letters keep their takke values; the switch keys on ara_kelime1, and 99 and 16
                // swap with each other the same way b and p do.
                for (int xf = 1; xf < apredizi.lenKelime - 1; xf++) {
                    switch (apredizi.ara_kelime1[xf]) {
                        case 98:
                            apredizi.ara_kelime_takke1[xf] = 112;//b->p
                            apredizi.ara_kelime_takke2[xf] = 80;//B->P
                            break;
                        case 112:
                            apredizi.ara_kelime_takke1[xf] = 98;//p->b
                            apredizi.ara_kelime_takke2[xf] = 66;//P->B
                            break;
                        case 99:
                            apredizi.ara_kelime_takke1[xf] = 16;
                            apredizi.ara_kelime_takke2[xf] = 17;
                            break;
                        case 16:
                            apredizi.ara_kelime_takke1[xf] = 99;
                            apredizi.ara_kelime_takke2[xf] = 67;
                            break;
                        case 100:
                            apredizi.ara_kelime_takke1[xf] = 116;//d->t
                            apredizi.ara_kelime_takke2[xf] = 84;//D->T
                            break;
                        case 116:
                            apredizi.ara_kelime_takke1[xf] = 100;//t->d
                            apredizi.ara_kelime_takke2[xf] = 68;//T->D
                            break;
                    }
                }
            }
        }

        if (sonTakkeAra) {
            // son harf ve sondan ikinci harf icin sert/yumusak karsiliklar
            for (AramaKelimeType apredizi : predizi) {

                // The last letter is matched on its upper-case form in ara_kelime2, for example 80
                // for P, and both takke arrays get the opposite letter, 98 and 66 for b and B.
                switch (apredizi.ara_kelime2[apredizi.lenKelime - 1]) {
                    case 17:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 99;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 67;
                        break;
                    case 19:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 107;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 75;
                        break;
                    case 75:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 18;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 19;
                        break;
                    case 80:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 98;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 66;
                        break;
                    case 84:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 100;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 68;
                        break;
                    case 66:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 112;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 80;
                        break;
                    case 67:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 16;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 17;
                        break;
                    case 68:
                        apredizi.ara_kelime_takke1[apredizi.lenKelime - 1] = 116;
                        apredizi.ara_kelime_takke2[apredizi.lenKelime - 1] = 84;
                        break;
                }

                // The second-to-last letter changes only when the word is long enough:
                // sondanIkinci must exceed 2, or lenKelime - 3 must for words starting with #.
                // Example: kitap has lenKelime 5, so position 3 is checked.
                int sondanIkinci = apredizi.lenKelime - 2;
                int llenKelime;
                if (apredizi.getKelime().startsWith("#")) {
                    llenKelime = apredizi.lenKelime - 3;
                } else {
                    llenKelime = sondanIkinci;
                }
                if (llenKelime > 2) {
                    switch (apredizi.ara_kelime2[sondanIkinci]) {
                        case 17:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 99;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 67;
                            break;
                        case 19:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 107;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 75;
                            break;
                        case 75:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 18;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 19;
                            break;
                        case 80:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 98;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 66;
                            break;
                        case 84:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 100;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 68;
                            break;
                        case 66:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 112;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 80;
                            break;
                        case 67:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 16;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 17;
                            break;
                        case 68:
                            apredizi.ara_kelime_takke1[sondanIkinci] = 116;
                            apredizi.ara_kelime_takke2[sondanIkinci] = 84;
                            break;
                    }
                }
            }
        }
        // Each word also gets its own skip table, built as in aramaPreProcessing, so cleverSearch
        // can search word k with aramaKelimeleriSearch[k].skip.
        for (AramaKelimeType apredizi : predizi) {

            for (int xx = 0; xx < 256; xx++) {
                apredizi.skip[xx] = apredizi.lenKelime;
            }
            // son harf haric
            for (int xx = 1; xx < apredizi.lenKelime; xx++) {
                // Horspool shifts: every variant byte of position xx - 1 gets lenKelime - xx,
                // later positions overwriting earlier ones, and the last position keeps the
                // default. Example: for a five-byte pattern b0 to b4, b0 gets 4, b1 3, b2 2, b3 1
                // and every other byte 5.
                apredizi.skip[apredizi.ara_kelime1[xx - 1] + 128] = apredizi.lenKelime - xx;
                apredizi.skip[apredizi.ara_kelime2[xx - 1] + 128] = apredizi.lenKelime - xx;
                if (takkeAra) {
                    apredizi.skip[apredizi.ara_kelime_takke1[xx - 1] + 128] = apredizi.lenKelime - xx;
                    apredizi.skip[apredizi.ara_kelime_takke2[xx - 1] + 128] = apredizi.lenKelime - xx;
                    apredizi.skip[apredizi.ara_kelime_2takke1[xx - 1] + 128] = apredizi.lenKelime - xx;
                    apredizi.skip[apredizi.ara_kelime_2takke2[xx - 1] + 128] = apredizi.lenKelime - xx;
                }

            }
            if (kesmeAra) {
                apredizi.skip[(int) '\'' + 128] = 1;
            }
            // bu karakterlerde bir adim atlanir
            apredizi.skip[(int) '¬'] = 1;
            apredizi.skip[(int) '¢'] = 1;
            apredizi.skip[(int) '»'] = 1;
            apredizi.skip[(int) '®'] = 1;
            apredizi.skip[(int) 'º'] = 1;
            apredizi.skip[(int) '¿'] = 1;
            apredizi.skip[(int) '¡'] = 1;
            apredizi.skip[(int) '¼'] = 1;
            apredizi.skip[(int) '¾'] = 1;

        }

    }

    /**
     * aranacak kelimeleri ve atlama dizisini hazirlar
     *
     * @param predizi      :bulunacak kelime
     * @param skip         :aranan string icin atlama dizisi
     * @param kesmeAra     :kesme ' atlanacak mi
     * @param takkeAra     :takkeli harfler de aranacak mi
     * @param kesmeTakkeAra:kelime icindeki sert/yumusak karsiliklar aranacak mi
     * @param sonTakkeAra  :son harflerin sert/yumusak karsiliklari aranacak mi
     * @param lugat_moddu  :true ise kelimeler siralanmaz
     */
    public void aramaPreProcessing(AramaKelimeType predizi, int[] skip, boolean kesmeAra, boolean takkeAra, boolean kesmeTakkeAra, boolean sonTakkeAra, boolean d_d, boolean africike, boolean lugat_moddu) {
        // Single-word form: wraps the word in a one-element array and forwards every flag.
        aramaPreProcessing(new AramaKelimeType[]{predizi}, skip, kesmeAra, takkeAra, kesmeTakkeAra, sonTakkeAra, d_d, africike, lugat_moddu);

    }

    /**
     * Prepares a set of words and the shared skip table. Outside lookup mode the array is ordered
     * by descending lenKelime as it stands at this call, before preProcess recomputes it, and the
     * table is built from predizi[0] only. aramaKelimeleriSearchSonuclar is cleared, so
     * teferruatliNetice uses the per-word offsets until cleverSearch fills it again.
     */
    public void aramaPreProcessing(AramaKelimeType[] predizi, int[] skip, boolean kesmeAra, boolean takkeAra, boolean kesmeTakkeAra, boolean sonTakkeAra, boolean d_d, boolean africike, boolean lugat_moddu) {
        aramaKelimeleriSearchSonuclar = null;
        if (!lugat_moddu) {
            // diziyi uzundan kisaya siralayalim
            for (int xx2 = 0; xx2 < predizi.length - 1; xx2++) {
                for (int xx = xx2 + 1; xx < predizi.length; xx++) {
                    if (predizi[xx].lenKelime > predizi[xx2].lenKelime) {
                        AramaKelimeType swap = predizi[xx2];
                        predizi[xx2] = predizi[xx];
                        predizi[xx] = swap;
                    }
                }
            }
        }
        preProcess(predizi, kesmeAra, takkeAra, kesmeTakkeAra, sonTakkeAra, d_d, africike);

        for (int xx = 0; xx < 256; xx++) {
            skip[xx] = predizi[0].lenKelime;
        }
        // son harf haric
        for (int xx = 1; xx < predizi[0].lenKelime; xx++) {
            skip[predizi[0].ara_kelime1[xx - 1] + 128] = predizi[0].lenKelime - xx;
            skip[predizi[0].ara_kelime2[xx - 1] + 128] = predizi[0].lenKelime - xx;
            if (takkeAra) {
                skip[predizi[0].ara_kelime_takke1[xx - 1] + 128] = predizi[0].lenKelime - xx;
                skip[predizi[0].ara_kelime_takke2[xx - 1] + 128] = predizi[0].lenKelime - xx;
                skip[predizi[0].ara_kelime_2takke1[xx - 1] + 128] = predizi[0].lenKelime - xx;
                skip[predizi[0].ara_kelime_2takke2[xx - 1] + 128] = predizi[0].lenKelime - xx;
            }

        }
        if (kesmeAra) {
            skip[(int) '\'' + 128] = 1;
        }
        // bu karakterlerde bir adim atlanir
        skip[(int) '¬'] = 1;
        skip[(int) '¢'] = 1;
        skip[(int) '»'] = 1;
        skip[(int) '®'] = 1;
        skip[(int) 'º'] = 1;
        skip[(int) '¿'] = 1;
        skip[(int) '¡'] = 1;
        skip[(int) '¼'] = 1;
        skip[(int) '¾'] = 1;
        // Cumle.init gets 1 in lookup mode and 3 otherwise, the same values
        // arapcaAramaPreProcessing chooses between.
        if (lugat_moddu) {
            Cumle.init(1);

        } else
            Cumle.init(3);
    }


    // Veya ile arama
    public void aramaPreProcessingVeya(AramaKelimeType[] predizi, int[] skip, boolean kesmeAra, boolean takkeAra, boolean kesmeTakkeAra, boolean sonTakkeAra) {

        // For an either-or query: variants are built with d_d false and africike true, then the
        // shortest word is swapped to the front and the skip table uses its length for every word,
        // taking for each byte the smallest shift any word asks for so that no word's match can be
        // jumped over.
        preProcess(predizi, kesmeAra, takkeAra, kesmeTakkeAra, sonTakkeAra, false, true);
        // atlama dizisi en kisa kelime uzunluguna gore kurulur
        int lenKelime = predizi[0].lenKelime;
        int ancor = 0;
        for (int search_time = 1; search_time < predizi.length; search_time++) {

            if (predizi[search_time].lenKelime < lenKelime) {
                lenKelime = predizi[search_time].lenKelime;
                ancor = search_time;
            }
        }
        if (ancor != 0) {
            // en kisa kelime basa alinir
            AramaKelimeType swap = predizi[0];
            predizi[0] = predizi[ancor];
            predizi[ancor] = swap;
        }
        for (int xx = 0; xx < 256; xx++) {
            skip[xx] = lenKelime;
        }
        for (AramaKelimeType ahepsi : predizi) {
            for (int xx = 1; xx < lenKelime; xx++) {
                if (skip[(int)
                        ahepsi.ara_kelime1[xx - 1] + 128] > lenKelime - xx) {
                    skip[ahepsi.ara_kelime1[xx - 1] + 128] = lenKelime - xx;
                }
                if (skip[(int)
                        ahepsi.ara_kelime2[xx - 1] + 128] > lenKelime - xx)
                    skip[ahepsi.ara_kelime2[xx - 1] + 128] = lenKelime - xx;

                if (skip[(int)
                        ahepsi.ara_kelime_takke1[xx - 1] + 128] > lenKelime - xx)
                    skip[ahepsi.ara_kelime_takke1[xx - 1] + 128] = lenKelime - xx;
                if (skip[(int)
                        ahepsi.ara_kelime_takke2[xx - 1] + 128] > lenKelime - xx)
                    skip[ahepsi.ara_kelime_takke2[xx - 1] + 128] = lenKelime - xx;
            }

        }
        if (kesmeAra) {
            skip[(int) '\'' + 128] = 1;
        }
        // bu karakterlerde bir adim atlanir
        skip[(int) '¬'] = 1;
        skip[(int) '¢'] = 1;
        skip[(int) '»'] = 1;

        // veyaKelimeler[xx] concatenates the four variant bytes of every word at position xx, up
        // to the shortest length, so first_searchVeya can test a text byte against all words at
        // once with indexOf; with two words each entry holds eight chars.
        veyaKelimeler = new String[lenKelime];
        for (int xx = 0; xx < lenKelime; xx++) {
            StringBuilder leGren = new StringBuilder();
            for (AramaKelimeType ahepsi : predizi) {
                leGren.append(String.valueOf((char) ahepsi.ara_kelime1[xx])).append((char) ahepsi.ara_kelime2[xx]).append((char) ahepsi.ara_kelime_takke1[xx]).append((char) ahepsi.ara_kelime_takke2[xx]);
            }
            veyaKelimeler[xx] = leGren.toString();
        }
        Cumle.init(3);
    }

    /**
     * Accepts what char_mi accepts plus apostrophe, double quote and hyphen; first_search uses it
     * in escMode 2 to reject a hit directly followed by such a byte.
     */
    public boolean char_mi2(byte b1) {
        return char_mi(b1) || b1 == '\'' || b1 == '"' ||
                b1 == '-' || b1 >= 131;
    }
    /**
     * Accepts what char_mi accepts plus apostrophe, double quote, hyphen and negative bytes from
     * -125 to -1; teferruatBasBul and teferruatSonBul use it to widen a snippet to whole words of
     * either script.
     */
    public boolean char_mi3(byte b1) {
        return char_mi(b1) || b1 == '\'' || b1 == '"' ||
                b1 == '-' || b1< 0  && b1 >=-125 ;
    }


    /**
     * Walks back from j_no over negative bytes that are -81 or at least -46 and decides from the
     * first other byte. Stopping at index 0 or below counts as a word start, and so does a stop
     * byte that is -126, -83 or above -81, which includes every non-negative byte; any other stop
     * byte, for example -100, means the word continues.
     */
    private boolean kelimeBasiMi(byte[] cata, int j_no) {
        // geriye dogru, atlanacak baytlari gec
        for (; j_no >= 0; j_no--) {
            byte lcjr = cata[j_no];
            if (lcjr >= 0 || lcjr != -81 && lcjr < -46) {
                break;
            }
        }
        if (j_no <= 0) {
            return true;
        }
        byte lcjr = cata[j_no];
        return lcjr == -126 || lcjr == -83 || lcjr > -81;
    }

    /**
     * Mirror of kelimeBasiMi walking forward from kt_con; running off the end of cata counts as a
     * word end.
     */
    private boolean kelimeSonuMu(byte[] cata, int kt_con) {
        // ileriye dogru, atlanacak baytlari gec
        for (; kt_con < cata.length; kt_con++) {
            byte lcJr = cata[kt_con];
            if (lcJr >= 0 || lcJr != -81 && lcJr < -46) {
                break;
            }
        }
        if (kt_con >= cata.length) {
            return true;
        }
        byte lcJr = cata[kt_con];
        return lcJr == -126 || lcJr == -83 || lcJr > -81;
    }

    /**
     * Eight-argument form used by most callers, with transliterasyonMu false.
     */
    public int first_search(byte[] cata, int skip[], int lastsearch,
                          int j_no, AramaKelimeType parcalanacak, boolean zkesmeAra,
                          int aksanlimo, boolean vakumhi) {
        return first_search(cata, skip, lastsearch, j_no, parcalanacak, zkesmeAra, aksanlimo, vakumhi, false);
    }


    /**
     * Horspool search from start to end (exclusive) for one prepared word. Matching walks
     * backwards from the window end: punctuation and, with escDash, hyphens are stepped over and
     * counted; 0x5c, >, ~ and 127 stand for a space in the pattern; each position may match six
     * variant bytes; with parantezAw an apostrophe is stepped over too. A start is accepted at the
     * buffer start, after a byte that is not a letter, apostrophe or double quote, or after an
     * apostrophe or quote that follows a non-letter; transliterasyonMu demands the buffer start or
     * a line feed instead. Returns the start or -1.
     */
    public int first_search(byte[] bytes, int[] skips, int start, int end,
                                                 AramaKelimeType ara_kelime, boolean parantezAw, int escMode,
                                                 boolean escDash, boolean transliterasyonMu) {

        int kelimeBulundu = -1;
        boolean bulundu = false;
        int lenKelime = ara_kelime.lenKelime;
        byte[] ara_kelime1 = ara_kelime.ara_kelime1;
        byte[] ara_kelime2 = ara_kelime.ara_kelime2;
        byte[] ara_kelime_takke1 = ara_kelime.ara_kelime_takke1;
        byte[] ara_kelime_takke2 = ara_kelime.ara_kelime_takke2;
        byte[] ara_kelime_2takke1 = ara_kelime.ara_kelime_2takke1;
        byte[] ara_kelime_2takke2 = ara_kelime.ara_kelime_2takke2;

        int sonInd = -1;
        // The shift reads the byte at the window end i; the backward walk uses its own cursor k
        // and never moves i.
        for (int i = start + (lenKelime - 1); (i < end) && (!bulundu); i += skips[(int) bytes[i] + 128]) {
            int j = lenKelime;
            int k = i;
            // Counts bytes stepped over that are not pattern letters, so the end covers them.
            // Example: text ab,c against abc matches with start 0 and end -1 + 3 + 1 = 3, the
            // index of c; the skip of 1 at the comma is what lets the window move from the comma
            // onto c.
            int ekstraSurecharSayacı = 0;
            while ((j >= 1)) {
                if (escDash && (bytes[k] == '-')) {
                    ekstraSurecharSayacı++;
                    k--;
                } else if ((bytes[k] == '"') ||
                        (bytes[k] == ',') ||
                        (bytes[k] == ';') ||
                        (bytes[k] == '.') ||
                        (bytes[k] == '?') ||
                        (bytes[k] == '!')) {
                    ekstraSurecharSayacı++;
                    k--;
                } else if (((bytes[k] == 0x5c) || //sembol
                        (bytes[k] == '>') || //sembol
                        (bytes[k] == '~') || //sembol
                        (bytes[k] == 127)) //sembol
                        && (ara_kelime1[j - 1] == 32)) {
                    // Symbol bytes use up a pattern position only where the pattern has a space.
                    k--;
                    j--;
                } else if ((bytes[k] == ara_kelime1[j - 1]) ||
                        (bytes[k] == ara_kelime2[j - 1]) ||
                        (bytes[k] == ara_kelime_takke1[j - 1]) ||
                        (bytes[k] == ara_kelime_takke2[j - 1]) ||
                        (bytes[k] == ara_kelime_2takke1[j - 1]) ||
                        (bytes[k] == ara_kelime_2takke2[j - 1])) {
                    k--;
                    j--;
                } else if ((j > 0) && parantezAw && (bytes[k] == '\'')) {
                    ekstraSurecharSayacı++;
                    k--;
                } else
                    j = -1;
            }
            if (j == 0) {
                if (transliterasyonMu) {
                    if ((k < 0) || (bytes[k] == '\n')) {
                        kelimeBulundu = k + 1;
                        sonInd = k + lenKelime + ekstraSurecharSayacı;
                        bulundu = true;
                    }
                } else {
                    if (k < 0) {
                        kelimeBulundu = k + 1;
                        sonInd = k + lenKelime + ekstraSurecharSayacı;
                        bulundu = true;
                    } else {
                        if (!(bytes[k] == '\'' ||
                                (bytes[k] == '"') ||
                                char_mi(bytes[k]))) {
                            kelimeBulundu = k + 1;
                            sonInd = k + lenKelime + ekstraSurecharSayacı;
                            bulundu = true;
                        } else if ((bytes[k] == '\'' || bytes[k] == '"' || bytes[k] == '-')
                                && !char_mi(bytes[k - 1])) {
                            kelimeBulundu = k + 1;
                            sonInd = k + lenKelime + ekstraSurecharSayacı;
                            bulundu = true;
                        }
                    }
                }
                // After a start is accepted, escMode 1 rejects a hit followed by a letter, or by
                // an apostrophe and a letter, and escMode 2 rejects one followed by anything
                // char_mi2 accepts; the scan then goes on, and foundSonIndx keeps the end of the
                // last candidate whose start was accepted, or -1.
                if (bulundu) {
                    int tmpIndx = sonInd + 1;
                    if ((tmpIndx < bytes.length) && (escMode == 1)) {
                        if (char_mi(bytes[tmpIndx]) || ((bytes[tmpIndx] == '\'') && (tmpIndx + 1 < bytes.length) && char_mi(bytes[tmpIndx + 1]))) {
                            bulundu = false;
                            kelimeBulundu = -1;
                        }
                    } else if ((tmpIndx < bytes.length) && (escMode == 2)) {
                        if (char_mi2(bytes[tmpIndx])) {
                            bulundu = false;
                            kelimeBulundu = -1;
                        }
                    }
                }
            }

        }

        foundSonIndx = sonInd;
        return kelimeBulundu;
    }


    //arama cümlesindeki kelimeler veya ile verilmişse.
    public int first_searchVeya(byte[] bytes, int[] skips, int end, int start,
                                                 AramaKelimeType[] ara_kelimeler, boolean parantezAw,
                                                 boolean escape_iki_ardi_ardına_char) {

        // Here end is where scanning begins and start is the exclusive limit. The window first
        // checks its last _length bytes against the union of letters in veyaKelimeler, stepping
        // over commas, double quotes and semicolons; once that prefix matches after a non-letter,
        // each word is compared forward in full. The first word that fits wins and its index goes
        // to foundKelimeSira; with escape_iki_ardi_ardına_char a hit followed by a letter is
        // dropped and the next word is tried.
        int kelimeBulundu = -1;
        boolean bulundu = false;
        int _length = veyaKelimeler.length;
        int sonInd = -1;
        int ilgiliAranan = 0;
        for (int i = end + (_length - 1); (i < start) && (!bulundu); i += skips[(int) bytes[i] + 128]) {
            int j = _length;
            int k = i;

            while ((j >= 1)) {
                if ((bytes[k] == ',') ||
                        (bytes[k] == '\"') ||
                        (bytes[k] == ';')) {
                    k--;
                } else if (veyaKelimeler[j - 1].indexOf((char) bytes[k]) != -1) {
                    // An apostrophe before a matched letter is stepped over too, but only when
                    // parantezAw is set.
                    if ((k > 0) && (bytes[k - 1] == '\'') && parantezAw) {
                        k -= 1;
                    }
                    k--;
                    j--;
                } else
                    j = -1;
            }
            if (j == 0) { //ilk kelime bulundu ise.
                if ((k < 0) || !char_mi(bytes[k])) {

                    // k stopped one before the matched prefix, so k + 1 is the first byte of the
                    // candidate word.
                    for (int m = 0; m < ara_kelimeler.length; m++) {
                        j = 0;
                        AramaKelimeType ara_kelime = ara_kelimeler[m];
                        int ekstraChar = 0;
                        boolean hataliKelime = false;
                        while ((j < ara_kelime.lenKelime) && (!hataliKelime)) {
                            if (bytes[k + j + ekstraChar + 1] == '\'' && parantezAw) {
                                ekstraChar++;
                            }
                            if ((bytes[k + j + ekstraChar + 1] == ara_kelime.ara_kelime1[j]) ||
                                    (bytes[k + j + ekstraChar + 1] == ara_kelime.ara_kelime2[j]) ||
                                    (bytes[k + j + ekstraChar + 1] == ara_kelime.ara_kelime_takke1[j]) ||
                                    (bytes[k + j + ekstraChar + 1] == ara_kelime.ara_kelime_takke2[j]) ||
                                    (bytes[k + j + ekstraChar + 1] == ara_kelime.ara_kelime_2takke1[j]) ||
                                    (bytes[k + j + ekstraChar + 1] == ara_kelime.ara_kelime_2takke2[j])) {
                                j++;
                            } else
                                hataliKelime = true;
                        } //while
                        if (j == ara_kelime.lenKelime) {
                            if (escape_iki_ardi_ardına_char && (ara_kelime.lenKelime + k + ekstraChar + 1 < bytes.length) && char_mi(bytes[ara_kelime.lenKelime + k + +ekstraChar + 1])) {
                                bulundu = false;
                                kelimeBulundu = -1;
                            } else {
                                kelimeBulundu = k + 1;
                                sonInd = k + ara_kelime.lenKelime + ekstraChar;
                                ilgiliAranan = m;
                                bulundu = true;
                                break;
                            }
                        } //if j == kelime.lngth
                    }//for kelimeler
                }
            }

        } //for end'e kadar


        foundSonIndx = sonInd;
        foundKelimeSira = ilgiliAranan;
        return kelimeBulundu;
    }

    /**
     * Treats two spaces in a row, or % next to a space, as a paragraph boundary. Moving backwards
     * (baslangicMi), byte i must be a space and byte i - 1 a space or %; moving forwards, byte i
     * must be a space or % and byte i + 1 a space.
     */
    boolean paragrafBasiMi(byte[] bytes, int i, boolean baslangicMi) {
        boolean paragrafBasi = false;
        int _length = bytes.length;
        if (baslangicMi) {
            if ((i >= 0) && (bytes[i] == 32)) {
                if ((i - 1 >= 0) && ((bytes[i - 1] == 32) || (bytes[i - 1] == '%')))
                    paragrafBasi = true;
            }
        } else if ((i < _length) && ((bytes[i] == 32) || (bytes[i] == '%'))) {
            if (((i + 1 < _length) && (bytes[i + 1] == 32)))
                paragrafBasi = true;
        }

        return paragrafBasi;

    }

    /**
     * Decides whether byte i ends the range cleverSearch grows around a hit; sonakadarMi true
     * means the scan moves forward. halkaKontrolu makes only paragraph boundaries and < or >
     * count; else satirSonuMuCok makes only line breaks count; otherwise ?, !, : and paragraph
     * boundaries count, and a full stop counts unless another dot lies ahead. Example: in a... b,
     * moving forward only the last dot ends the range, moving back only the first.
     */
    boolean rangeSonuMu(byte[] bytes, int i, boolean sonakadarMi, boolean satirSonuMuCok, boolean halkaKontrolu) {
        boolean rangeSonu = false;
        byte b = bytes[i];
        if (halkaKontrolu) {
            rangeSonu = ((paragrafBasiMi(bytes, i, !sonakadarMi)) || (b == '>') || (b == '<'));
            return rangeSonu;
        }

        if (satirSonuMuCok) {
            rangeSonu = enterMi(b);
            return rangeSonu;
        }

        rangeSonu = ((b == '?') ||
                (b == '!') ||
                (b == ':')) ||
                (paragrafBasiMi(bytes, i, !sonakadarMi));
        if (rangeSonu)
            return rangeSonu;
        else if ((b == '.')) {
            if (sonakadarMi) { //currentten sona kadar
                if (bytes[i + 1] != '.') {
                    rangeSonu = true;
                }
            } else if (bytes[i - 1] != '.') { //currentten başa kadar
                rangeSonu = true;
            }
        }
        return rangeSonu;
    }


    /**
     * Clears the position data of words not found yet, so a failed group attempt leaves words
     * already found alone.
     */
    private void grupKelimeSifirla(int length) {
        for (int j = 0; j < length; j++) {
            if (!aramaKelimeleriSearch[j].bulundu) {
                aramaKelimeleriSearch[j].kelimeIndx = 0;
                aramaKelimeleriSearch[j].extraChar = 0;
                aramaKelimeleriSearch[j].tmpBulundu = false;
            }
        }
    }

    /**
     * Resets words 1 and up completely; word 0 keeps its bulundu and offset and is cleared by
     * grupKelimeSifirla only if it was not found.
     */
    public void initGrup() {
        int _length = aramaKelimeleriSearch.length;
        for (int j = 1; j < _length; j++) {
            aramaKelimeleriSearch[j].bulundu = false;
            aramaKelimeleriSearch[j].tmpBulundu = false;
            aramaKelimeleriSearch[j].extraChar = 0;
            aramaKelimeleriSearch[j].offSet = 0;
        }
        grupKelimeSifirla(_length);
    }

    /**
     * True only when every word is marked found; an empty array also gives true.
     */
    private boolean hepsiBulundu() {
        boolean hepsi = false;

        int k = 0;

        for (k = 0; k < aramaKelimeleriSearch.length; k++)
            if (!aramaKelimeleriSearch[k].bulundu)
                break;
        hepsi = k == aramaKelimeleriSearch.length;

        return hepsi;
    }


    //verilen index bir kelimenin başlangıcı ise o kelimenin bitişinden sonraki index, değilse -1 döndürülür.
    int indxBosMu(int indx) {
        // Example: a word at offset 100 with lenKelime 4 and extraChar 1 ends at 104, and this
        // returns 106, two past that end.
        int _indx = -1;
        for (AramaKelimeType kelime : aramaKelimeleriSearch)
            if (indx == kelime.offSet) {
                _indx = kelime.offSet + kelime.lenKelime + kelime.extraChar + 1;
                break;
            }
        return _indx;
    }

    /**
     * True when no occurrence in aramaKelimeleriSearchSonuclar starts at indx; cleverSearch uses
     * it to keep one entry per start position.
     */
    boolean indxBosMuTeferruat(int indx) {
        boolean bos = true;
        for (int k = 0; k < aramaKelimeleriSearchSonuclar.size(); k++) {
            if (indx == aramaKelimeleriSearchSonuclar.get(k).offset) {
                bos = false;
                break;
            }
        }
        return bos;
    }


    /**
     * Checks that every other query word occurs in the range around the hit from kucuk to buyuk.
     * With one word it returns true at once and leaves foundSonIndx and indx untouched. Otherwise
     * it grows the range backwards and forwards to the nearest end rebuilt by rangeSonuMu,
     * ignoring ends inside braces and treating parentheses specially, then searches words 1 and up
     * inside it. It always stores the range end in foundSonIndx and, on success only, the range
     * start in indx.
     */
    boolean cleverSearch(byte[] bytes, int kucuk, int buyuk, boolean parantezAc, boolean escFirst, boolean satirSonuMuCok, boolean gidisGelisMi) {
        int _length = bytes.length;
        if (aramaKelimeleriSearch.length == 1) {
            return true;  //tek bir kelimeye göre
        }

        boolean stop_search = false;
        int i = kucuk - 1;
        //aralığın başı geriye doğru aranıyor, {} içi atlanıyor.

        boolean tumparantezelementagirdi = false;
        boolean tumparantezelementazuldu = false;
        while ((i > 0) && (!stop_search)) {
            // Argument order matters: tumparantezelementagirdi goes into rangeSonuMu's
            // line-break-only slot, so inside parentheses only a line break stops the scan, and
            // satirSonuMuCok goes into its halkaKontrolu slot; while tumparantezelementazuldu is
            // set nothing stops it.
            stop_search = (!tumparantezelementazuldu) && rangeSonuMu(bytes, i, false, tumparantezelementagirdi, satirSonuMuCok);

            if (stop_search) break;
            // Moving backwards, ) opens a parenthesised part and ( closes it, } opens a braced
            // part and { closes it, and a { met outside braces stops the scan.
            if (bytes[i] == ')') tumparantezelementagirdi = true;
            if (bytes[i] == '}') tumparantezelementazuldu = true;
            if (bytes[i] == '(') tumparantezelementagirdi = false;
            if (bytes[i] == '{') {
                if (tumparantezelementazuldu) tumparantezelementazuldu = false;
                else break;
            }

            i--;
        }
        // A kucuk of 0 starts i at -1 and skips the loop, so i is clamped back to 0.
        if (i < 0) i = 0;
        if (enterMi(bytes[i])) tumparantezelementagirdi = false;
        // The forward scan mirrors the backward one with the bracket roles swapped, starting from
        // the parenthesis state the backward scan ended in, cleared when it stopped on a line
        // break.
        int j = buyuk + 1;
        tumparantezelementazuldu = false;
        stop_search = false;
        //aralığın sonu ileriye doğru aranıyor.
        while ((j < _length) && (!stop_search)) {
            stop_search = (!tumparantezelementazuldu) && rangeSonuMu(bytes, j, true, tumparantezelementagirdi, satirSonuMuCok);
            if (stop_search) break;
            if (bytes[j] == '(') tumparantezelementagirdi = true;
            if (bytes[j] == '{') tumparantezelementazuldu = true;
            if (bytes[j] == ')') tumparantezelementagirdi = false;
            if (bytes[j] == '}') {
                if (tumparantezelementazuldu) tumparantezelementazuldu = false;
                else break;
            }
            j++;
        }
        if ((j >= bytes.length)) j = bytes.length - 1;

        // In line mode the end is pulled back over tabs, angle brackets and line breaks so the
        // range ends on text.
        if (satirSonuMuCok) {
            while (true) {
                byte b = bytes[j];
                if ((b == '\t') || (b == '<') || (b == '>') || enterMi(b))
                    j--;
                else
                    break;
            }
        }
        // initGrup clears words 1 and up before this group is searched; word 0 keeps its offset,
        // which indxBosMu then treats as taken.
        initGrup();
        // Searches run up to j + 2, capped at the buffer length, so a word whose last byte is j or
        // j + 1 is still found.
        int minVal = Math.min(_length, j + 2);
        int minVal2 = minVal;

        for (int k = 1; k < aramaKelimeleriSearch.length; k++) //ilk aranandan kurtul.
        {
            int kelimeBulundu = first_search(bytes, aramaKelimeleriSearch[k].skip, i, minVal, aramaKelimeleriSearch[k], parantezAc, escFirst ? 1 : 0, false);

            while (kelimeBulundu > -1) {
                // A hit starting where another word already sits is skipped by searching again
                // just past that word, so two query words cannot claim the same place.
                int tmpKucuk = indxBosMu(kelimeBulundu);
                if (tmpKucuk < 0) break;
                kelimeBulundu = first_search(bytes, aramaKelimeleriSearch[k].skip, tmpKucuk, minVal, aramaKelimeleriSearch[k], parantezAc, escFirst ? 1 : 0, false);
            }

            if (kelimeBulundu > -1) {
                aramaKelimeleriSearch[k].offSet = kelimeBulundu;

                // Same extraChar rule as in osmKelimeleriBulInner: end minus start plus one, less
                // lenKelime.
                aramaKelimeleriSearch[k].extraChar = (foundSonIndx - kelimeBulundu) - aramaKelimeleriSearch[k].lenKelime + 1;
                aramaKelimeleriSearch[k].bulundu = true;

            } else {
                // One missing word fails the whole group; the reset keeps the words already found.
                grupKelimeSifirla(aramaKelimeleriSearch.length);
                break;
            }

        } //for

        boolean bulundu = hepsiBulundu();

        if (bulundu) {

            // gidisGelisMi collects every occurrence of every word, word 0 included, inside the
            // range as a start and one-past-end pair, one per start position, for
            // teferruatliNetice to mark.
            if (gidisGelisMi) {
                aramaKelimeleriSearchSonuclar = new ArrayList<>();

                int currentIndx = i;

                for (AramaKelimeType kelimeType : aramaKelimeleriSearch) {

                    int kelimeBulundu = first_search(bytes, kelimeType.skip, currentIndx, minVal2, kelimeType, parantezAc, escFirst ? 1 : 0, false);

                    while (kelimeBulundu >= 0) {
                        if (indxBosMuTeferruat(kelimeBulundu))
                            aramaKelimeleriSearchSonuclar.add(new TeferruatKelimeYerleri(kelimeBulundu, foundSonIndx + 1));

                        // The next search starts at foundSonIndx + 2, one byte beyond the byte
                        // after this hit.
                        kelimeBulundu = first_search(bytes, kelimeType.skip, foundSonIndx + 1 + 1, minVal2, kelimeType, parantezAc, escFirst ? 1 : 0, false);
                    }

                }

            } else {
                aramaKelimeleriSearchSonuclar = null;
            }
        } else {

            grupKelimeSifirla(aramaKelimeleriSearch.length);

        }

        foundSonIndx = j;
        if (bulundu)
            indx = i;

        return bulundu;
    }


    /**
     * Parses the decimal digits from indx on and stops at the first non-digit. Example: bytes 1,
     * 2, 3 and then a space give 123, and no digit gives 0. Some non-digit byte must follow the
     * digits before the buffer end.
     */
    String sayfaToplam(byte[] bytes, int indx) {
        byte b;
        int toplam = 0;
        b = bytes[indx];
        while ((b >= '0') && (b <= '9')) {
            b -= 48;
            toplam = toplam * 10 + b;
            indx++;
            b = bytes[indx];
        }
        return Integer.toString(toplam);

    }


    /**
     * Finds the page number for byte position kucuk, clamped into the buffer. With ayet paging it
     * takes the first table entry not below kucuk, at least index 4, and returns that index when
     * the entry equals kucuk or one less otherwise; else it reads the number after the nearest #
     * at or before kucuk, or 0 without one. Example: table 0, 0, 0, 0, 10, 20, 30 with kucuk 25
     * stops at index 6, and 30 differs from 25, so the page is 5.
     */
    String sayfayiBul(byte[] bytes, int kucuk, boolean ayetlerlePaginalanmisMi, int[] ayetSayfaKontrol) {
        String sayfa;
        if (kucuk >= bytes.length) kucuk = bytes.length - 1;
        if (kucuk < 0) kucuk = 0;

        if (ayetlerlePaginalanmisMi) {
            int indx = 0;
            while (indx < ayetSayfaKontrol.length)
                if (ayetSayfaKontrol[indx] < kucuk)
                    indx++;
                else break;
            if (indx < 4) indx = 4;
            if (indx >= ayetSayfaKontrol.length) indx = ayetSayfaKontrol.length - 1;
            if (ayetSayfaKontrol[indx] == kucuk)
                sayfa = "" + (indx);
            else
                sayfa = "" + (indx - 1);
        } else {
            if (bytes[kucuk] == '#') {
                sayfa = sayfaToplam(bytes, kucuk + 1);
            } else {
                while ((kucuk >= 0) && (bytes[kucuk] != '#'))
                    kucuk--;
                if (kucuk >= 0) {
                    sayfa = sayfaToplam(bytes, kucuk + 1);
                } else {
                    sayfa = "0";
                }
            }
        }
        return sayfa;
    }


    /**
     * Checks twelve bytes of a loaded segment against the twelve key bytes and then replaces them.
     * For a segment of k bytes at indx it uses three consecutive bytes at each of k/5, (k/5)*2,
     * (k/5)*3 and (k/5)*4 past indx. Each byte passed through bXOR with 170, 187 or 204 in turn
     * must equal the matching key byte, and any mismatch ends the process with System.exit(0).
     * Example: k 1000 and indx 0 use 200 to 202, 400 to 402, 600 to 602 and 800 to 802.
     */
    static void sifreKontrol(byte[] buff, int k, int indx, byte[] sifre) {
        if ((bXOR(buff[k / 5 + indx], 170) == sifre[0]) &&
                (bXOR(buff[k / 5 + 1 + indx], 187) == sifre[1]) &&
                (bXOR(buff[k / 5 + 2 + indx], 204) == sifre[2]) &&
                (bXOR(buff[k / 5 * 2 + indx], 170) == sifre[3]) &&
                (bXOR(buff[k / 5 * 2 + 1 + indx], 187) == sifre[4]) &&
                (bXOR(buff[k / 5 * 2 + 2 + indx], 204) == sifre[5]) &&
                (bXOR(buff[k / 5 * 3 + indx], 170) == sifre[6]) &&
                (bXOR(buff[k / 5 * 3 + 1 + indx], 187) == sifre[7]) &&
                (bXOR(buff[k / 5 * 3 + 2 + indx], 204) == sifre[8]) &&
                (bXOR(buff[k / 5 * 4 + indx], 170) == sifre[9]) &&
                (bXOR(buff[k / 5 * 4 + 1 + indx], 187) == sifre[10]) &&
                (bXOR(buff[k / 5 * 4 + 2 + indx], 204) == sifre[11])
        ) ;
        else System.exit(0);

        buff[k / 5 + indx] = sifre[0];
        buff[k / 5 + 1 + indx] = sifre[1];
        buff[k / 5 + 2 + indx] = sifre[2];
        buff[k / 5 * 2 + indx] = sifre[3];
        buff[k / 5 * 2 + 1 + indx] = sifre[4];
        buff[k / 5 * 2 + 2 + indx] = sifre[5];
        buff[k / 5 * 3 + indx] = sifre[6];
        buff[k / 5 * 3 + 1 + indx] = sifre[7];
        buff[k / 5 * 3 + 2 + indx] = sifre[8];
        buff[k / 5 * 4 + indx] = sifre[9];
        buff[k / 5 * 4 + 1 + indx] = sifre[10];
        buff[k / 5 * 4 + 2 + indx] = sifre[11];
    }

    /**
     * Looks for the book's files in getExternalFilesDir(null).
     */
    boolean hariciKitapExistMi(String kitapAdi) {
        File baseDir = getExternalFilesDir(null);

        return hariciKitapExistMiInner(baseDir, kitapAdi);
    }

    /**
     * Resolves the book through kitapAdiNoDon, which also sets groupNo, and answers true for
     * groups up to 5 without looking at the disk. For later groups it checks .bnd files in
     * baseDir: name1 and name2 for books statikler.dosyaBuyukMu marks, plus name3 when
     * dosyaCokBuyukMu also holds, or one name.bnd otherwise, and every part must exist.
     */
    public static boolean hariciKitapExistMiInner(File baseDir, String kitapAdi) {
        int kitapNo = kitapAdiNoDon(kitapAdi);
        String tamIsim = statikler.butunKitaplarF[groupNo][kitapNo];
        if (groupNo <= 5) return true;
        String baseDirName = null;
        if (baseDir != null) {
            baseDirName = baseDir.getAbsolutePath() + "/";
        }

        if (statikler.dosyaBuyukMu(tamIsim)) {
            boolean ilk = new File(baseDirName + tamIsim + "1.bnd").exists();
            boolean ikinci = new File(baseDirName + tamIsim + "2.bnd").exists();
            if (statikler.dosyaCokBuyukMu(tamIsim)) {
                boolean ucuncu = new File(baseDirName + tamIsim + "3.bnd").exists();
                return ilk && ikinci && ucuncu;
            } else {
                return ilk && ikinci;
            }
        } else {
            return new File(baseDirName + tamIsim + ".bnd").exists();
        }


    }

    public static boolean hariciKitapExistMi(Context act, String kitapAdi) {
        File baseDir = act.getExternalFilesDir(null);
        return hariciKitapExistMiInner(baseDir, kitapAdi);
    }

    /**
     * Reads an external book body whose blocks are stored out of order and puts each block in its
     * place in buff. The asset books/<kitapAdi>.prc lists 3-byte records: a little-endian block id
     * in two bytes, then the block length. Destinations are running sums of lengths in id order,
     * and blocks are read from is in record order. Example: records (id 1, length 3) and (id 0,
     * length 2) give id 0 offset 0 and id 1 offset 2, so the first 3 bytes read go to buff[indx +
     * 2]. An IOException is printed and buff returned as filled so far.
     */
    static byte[] hariciBuffDoldur(Context act, InputStream is, String kitapAdi, byte[] buff, int indx) {
        AssetManager assetManager = act.getAssets();

        try {

            InputStream inputStream = assetManager.open("books/" + kitapAdi + ".prc");


            int size = inputStream.available();

            byte[] buffer = new byte[size];


            inputStream.read(buffer, 0, size);
            inputStream.close();

            int indx2 = 0;

            //her kayıt 3 byte: 2 byte adres id, 1 byte boy
            int[] adres_id = new int[buffer.length / 3];
            int[] adres_boyu = new int[buffer.length / 3];
            int[] adres_sirasi = new int[buffer.length / 3];
            for (int i = 0; i < adres_id.length; i++) {
                int b1 = (buffer[indx2]);
                int b2 = (buffer[indx2 + 1]);
                int star = (buffer[indx2 + 2]);
                indx2 += 3;
                // Java bytes are signed; adding 256 to a negative one gives its 0 to 255 value.
                if (b1 < 0) b1 = b1 + 256;
                if (b2 < 0) b2 = b2 + 256;
                if (star < 0) star = star + 256;
                adres_id[i] = b1 + (256 * b2);
                adres_boyu[i] = star;
                adres_sirasi[adres_id[i]] = star;
            }

            int adres_loc[] = new int[adres_boyu.length];

            for (int i = 1; i < adres_loc.length; i++) {
                adres_loc[i] = adres_loc[i - 1] + adres_sirasi[i - 1];
            }

            for (int i = 0; i < adres_id.length; i++) {

                // Blocks are read in record order, so is must already be positioned at the first
                // block, after the six leading key bytes the caller reads.
                is.read(buff, adres_loc[adres_id[i]] + indx, adres_boyu[i]);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        return buff;
    }

    // Loads a book (split into up to three pieces for big books) from the assets,
    // or from the external files directory when the asset is missing, and decodes it.
    static byte[] f_connection_ac_inner(Context context, String dosyaAdi) {
        try {
            AssetManager assets = context.getAssets();
            File externalFilesDir = context.getExternalFilesDir(null);
            String absolutePath = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
            // The book name is everything before the first dot, so dosyaAdi must contain one;
            // kitap.and gives kitap.
            String kitapAdi = dosyaAdi.substring(0, dosyaAdi.indexOf('.'));
            byte[] bs;
            if (statikler.dosyaBuyukMu(kitapAdi)) {
                try {
                    fis = assets.open("books/" + kitapAdi + "1.and");
                } catch (IOException e) {
                    fis = null;
                }
                boolean harici1 = false;
                if (fis == null && absolutePath != null) {
                    fis = new FileInputStream(new File(absolutePath + "/" + kitapAdi + "1.bnd"));
                    harici1 = true;
                }
                // Each piece carries six key bytes before its body and six after it, so the body
                // length is available() minus 12, taking available() as the whole remaining
                // length.
                int len1 = fis != null ? fis.available() - 12 : 0;

                InputStream stream2;
                try {
                    stream2 = assets.open("books/" + kitapAdi + "2.and");
                } catch (IOException e) {
                    stream2 = null;
                }
                boolean harici2 = false;
                if (stream2 == null && absolutePath != null) {
                    stream2 = new FileInputStream(new File(absolutePath + "/" + kitapAdi + "2.bnd"));
                    harici2 = true;
                }
                int len2 = stream2 != null ? stream2.available() - 12 : 0;

                InputStream stream3 = null;
                boolean harici3 = false;
                if (statikler.dosyaCokBuyukMu(kitapAdi)) {
                    try {
                        stream3 = assets.open("books/" + kitapAdi + "3.and");
                    } catch (IOException e) {
                        e.printStackTrace();
                        stream3 = null;
                    }
                    if (stream3 == null && absolutePath != null) {
                        stream3 = new FileInputStream(new File(absolutePath + "/" + kitapAdi + "3.bnd"));
                        harici3 = true;
                    }
                }
                int len3 = stream3 != null ? stream3.available() - 12 : 0;

                // Pieces lie end to end in bs: piece 1 at 0, piece 2 at len1 and piece 3 at len1 +
                // len2. Example: bodies of 1000, 800 and 500 bytes fill a 2300-byte array with
                // piece 3 at 1800.
                int ofs3 = len1 + len2;
                bs = new byte[ofs3 + len3];
                byte[] anahtar = new byte[12];
                // Order for every piece: the first six key bytes, the body, the last six key
                // bytes, then sifreKontrol over that piece, so each stream must be read in exactly
                // this sequence.
                fis.read(anahtar, 0, 6);
                if (harici1) {
                    bs = hariciBuffDoldur(context, fis, kitapAdi + "1", bs, 0);
                } else {
                    fis.read(bs, 0, len1);
                }
                fis.read(anahtar, 6, 6);
                // sifreKontrol gets the piece length and its start in bs, so every piece is
                // checked in its own range.
                sifreKontrol(bs, len1, 0, anahtar);
                fis.close();
                if (stream2 != null) {
                    stream2.read(anahtar, 0, 6);
                    if (harici2) {
                        bs = hariciBuffDoldur(context, stream2, kitapAdi + "2", bs, len1);
                    } else {
                        stream2.read(bs, len1, len2);
                    }
                    stream2.read(anahtar, 6, 6);
                    sifreKontrol(bs, len2, len1, anahtar);
                    stream2.close();
                }
                if (stream3 != null) {
                    stream3.read(anahtar, 0, 6);
                    if (harici3) {
                        bs = hariciBuffDoldur(context, stream3, kitapAdi + "3", bs, ofs3);
                    } else {
                        stream3.read(bs, ofs3, len3);
                    }
                    stream3.read(anahtar, 6, 6);
                    sifreKontrol(bs, len3, ofs3, anahtar);
                    stream3.close();
                }
            } else {
                try {
                    fis = assets.open("books/" + dosyaAdi);
                } catch (IOException e) {
                    fis = null;
                }
                boolean harici = false;
                if (fis == null) {
                    fis = new FileInputStream(new File(absolutePath + "/" + kitapAdi + ".bnd"));
                    harici = true;
                }
                int len = fis.available() - 12;
                byte[] anahtar = new byte[12];
                fis.read(anahtar, 0, 6);
                byte[] buf = new byte[len];
                if (harici) {
                    bs = hariciBuffDoldur(context, fis, kitapAdi, buf, 0);
                } else {
                    fis.read(buf);
                    bs = buf;
                }
                fis.read(anahtar, 6, 6);
                sifreKontrol(bs, len, 0, anahtar);
                fis.close();
            }
            Cumle.init(3);
            return bs;
        } catch (IOException e) {
            // Any IOException, including a missing external file, makes the whole load return
            // null.
            fis = null;
            return null;
        }
    }

    /**
     * Reads one word from buf at indx[0] and advances indx[0] past it and past the delimiter that
     * ended it. The result holds the byte range, whether the word is Latin, and its display text
     * with spacing and line breaks attached. Positive bytes form a Latin word converted by the
     * table the file-name prefix in searchstring selects; negative bytes form an Arabic-script
     * word shaped by arabiShapedDon. lookBackwards turns sentence ends, and with the tefekkur
     * flags commas, semicolons, colons or a lone ve, into line breaks.
     */
    WordType wordCekInner(int[] indx, String searchstring, byte[] buf, boolean lookBackwards) {
        WordType cev = new WordType();
        wCh = 0x00;
        cev.p_indxBas = indx[0];
        StringBuilder sb = new StringBuilder();
        byte b;
        b = byteCek(indx, buf);
        // A leading % shows as one space and the next byte is read in its place.
        if (b == '%') {
            sb.append(" ");// ayet kelime atlama backslash
            b = byteCek(indx, buf);
        }
        boolean arapSpace = false;
        // A run of 0x20 or 0x82 bytes adds one space per byte; if a backslash follows, the spaces
        // alone are returned as the word, Latin when the run started with 0x20 and shaped
        // otherwise.
        if (b == 0x20 || b == (byte) 0x82) {
            arapSpace = b == 0x20;
            do {
                if (b == (byte) 0x20 || b == (byte) 0x82) {
                    sb.append(" ");
                }
                b = byteCek(indx, buf);
            } while (b == (byte) 0x20 || b == (byte) 0x82);
            wCh = 0x00;
            if (b == '\\') {
                sb.append(" ");
                wCh = b;
                cev.p_indxSon = indx[0] - 1;
                cev.latinMi = arapSpace;
                if (arapSpace)
                    cev.wordTextEkle(sb.toString());
                else
                    cev.wordTextEkle(textFuncs.arabiShapedDon(sb));
                return cev;
            }
        }
        /// LATINCE KISIM BASIYOR
        if (b > 0x00) {
            // Byte 0 also ends the word, and byteCek returns 0 past the buffer end, so the loop
            // stops there.
            while (b > 0x00 && b != ' ' && !enterMi(b) && b != '\\' && b != '>' && b != '~' && b != (byte) 0x7F) {
                // Braces, <, |, and 0x1D to 0x1F stay in the text but are also recorded in wCh.
                if (b == '{' || b == '}' || b == '<' || b >= 0x1D && b <= 0x1F || b == '|')
                    wCh = b;

                // The file-name prefix picks the byte-to-char table: ki_ and kz share one, tc_ and
                // ozb_ share one, and any other prefix uses toTurkce.
                if (searchstring.startsWith("ru")) {
                    sb.append(textFuncs.toRussian(b));
                } else if (searchstring.startsWith("al")) {
                    sb.append(textFuncs.toAlmanca(b));
                } else if (searchstring.startsWith("es")) {
                    sb.append(textFuncs.toIspanyolca(b));
                } else if (searchstring.startsWith("ki_")) {
                    sb.append(textFuncs.toKazak(b));
                } else if (searchstring.startsWith("kz")) {
                    sb.append(textFuncs.toKazak(b));
                } else if (searchstring.startsWith("tc_")) {
                    sb.append(textFuncs.toTacik(b));
                } else if (searchstring.startsWith("ozb_")) {
                    sb.append(textFuncs.toTacik(b));
                } else if (searchstring.startsWith("oz_lat_")) {
                    sb.append(textFuncs.toLatOzbekce(b));
                } else if (searchstring.startsWith("trk_")) {
                    sb.append(textFuncs.toTurkmence(b));
                } else if (searchstring.startsWith("hol_")) {
                    sb.append(textFuncs.toHollandaca(b));
                } else if (searchstring.startsWith("bos_")) {
                    sb.append(textFuncs.toBosnakca(b));
                } else if (searchstring.startsWith("yun_")) {
                    // In yun_ files an underscore becomes a zero-width non-joiner (U+200C) and the
                    // byte after it is read with the Turkish table.
                    if (b == '_') {
                        char ch = 0x200C;
                        sb.append(ch);
                        b = byteCek(indx, buf);
                        sb.append(textFuncs.toTurkce(b));
                    } else
                        sb.append(textFuncs.toYunanca(b));
                } else {
                    sb.append(textFuncs.toTurkce(b));
                }
                b = byteCek(indx, buf);
                // In lookBackwards mode a sentence mark is kept, and when a space, backslash, ~ or
                // 127 follows it, that byte is turned into a line feed so the word ends with a
                // break; a non-space one is recorded in wCh.
                if (lookBackwards && (b == '.' || b == '?' || b == '!'
                        || tefekkurVirgulVar && b == ',' || tefekkurNoktaliVirgulVar && b == ';'
                        || tefekkurIkiNoktaVar && b == ':'
                )
                ) {
                    sb.append(textFuncs.toTurkce(b));
                    b = byteCek(indx, buf);
                    if (b == 0x20 || b == '\\' || b == '~' || b == (byte) 0x7F) {
                        if (b != 0x20) wCh = b;
                        b = '\n';
                    }
                }
            }
            // A space directly followed by a line feed consumes the line feed as well, so the word
            // gets a space and then the break.
            if (b == (byte) 0x20 && indx[0] < buf.length && buf[indx[0]] == 0x0A) {
                b = byteCek(indx, buf);
                sb.append(' ');
            }
            if (b == 0x0A) {
                sb.append("\n");
            }
            if (b == 0x0D) {
                sb.append("\r");
            }
            // A lone ve ends the line instead of getting a space when lookBackwards and
            // tefekkurVeVar are both set.
            if (b == 0x20) {
                if (sb.toString().toLowerCase(new Locale("tr")).equals("ve")
                        && lookBackwards && tefekkurVeVar) {
                    sb.append("\n");
                } else {
                    sb.append(" ");
                }
            }
            if (b == '\\' || b == '~' || b == (byte) 0x7F) {//boşluk eklemesi için
                sb.append(" ");
                wCh = b;
            }

            // A > ends the word with a line break if lookBackwards is on and the text ends with a
            // sentence mark, otherwise with a space; a line feed or carriage return right after it
            // is consumed and appended too.
            if (b == '>') {
                if (lookBackwards) {
                    if (sb.length() > 0) {

                        char c = sb.charAt(sb.length() - 1);
                        if (c == '.' || c == '?' || c == '!'
                                || tefekkurVirgulVar && c == ','
                                || tefekkurNoktaliVirgulVar && c == ';'
                                || tefekkurIkiNoktaVar && c == ':'
                        ) {
                            sb.append("\n");
                        } else {
                            sb.append(" ");
                        }
                    } else {
                        sb.append(" ");
                    }
                } else {
                    sb.append(" ");
                }
                wCh = '>';
                // indx[0] < buf.length - 1 keeps the peek at buf[indx[0]] inside the array.
                if (indx[0] < buf.length - 1 && enterMi(buf[indx[0]])) {
                    b = byteCek(indx, buf);
                    sb.append(buf[indx[0] - 1] == 0x0A ? "\n" : "\r");
                }
            }
            cev.p_indxSon = indx[0] - 1;
            cev.latinMi = true;
            cev.wordTextEkle(sb.toString());
        } else if (b < 0x00) {
            // Outside Arabic-format books, text that is exactly three spaces before a negative
            // byte becomes a Latin word of its own, and indx[0] steps back one so the next call
            // starts at that byte. Example: with indx[0] at 10, p_indxSon becomes 8 and indx[0]
            // becomes 9.
            if (!kitapArabiFormatta(searchstring) && sb.toString().equals("   ")) {
                cev.p_indxSon = indx[0]-- - 2;
                cev.latinMi = true;
                cev.wordTextEkle(sb.toString());
                return cev;
            }
            // osmArabTakip switches to arab here unless it is already latin.
            if (osmArabTakip != LatArabOsm.latin && b == (byte) 0xCB)
                osmArabTakip = LatArabOsm.arab;
            if (b == (byte) 0xC7 || b == (byte) 0xCB) {//Ç
                wCh = b;
                sb.append('¼');
                b = byteCek(indx, buf);
            }
            if (b == (byte) 0xCF || b == (byte) 0xCD || b == (byte) 0xD0 || b == (byte) 0xD1) {
                wCh = b;
                sb.append(' ');
                b = byteCek(indx, buf);
            }
            boolean latEheh = false;
            // The Arabic-script run stops at every delimiter in this list, so each such byte
            // either starts the next word or is handled just below.
            while (b < 0x00 && b != (byte) 0x82 && b != 0x20 && !enterMi(b)
                    && b != (byte) 0xCA && b != '\\' && b != '~' && b != (byte) 0x7F
                    && b != (byte) 0xCC && b != (byte) 0xCB && b != (byte) 0xC8
                    && b != (byte) 0xC7 && b != (byte) 0xCE
                    && b != (byte) 0xCF && b != (byte) 0xCD && b != (byte) 0xD0
                    && b != (byte) 0xD1
                    ) {
                // Bytes are kept as chars b + 256 for arabiShapedDon; latEheh records that one of
                // the listed end bytes was seen, the comma, semicolon and colon ones only under
                // their tefekkur flags, and is used below with lookBackwards.
                sb.append((char) (b + 256));
                if (b == (byte) 0xB8 || b == (byte) 0xB0 || b == (byte) 0xB4 || (tefekkurVirgulVar && b == (byte) 0xB6) || (tefekkurNoktaliVirgulVar && b == (byte) 0xB7) || (tefekkurIkiNoktaVar && b == (byte) 0xB5)) {
                    latEheh = true;
                }
                b = byteCek(indx, buf);
            }
            if (b == (byte) 0xC8 || b == (byte) 0xCE) {//ÈÎ
                wCh = b;
            }
            if (b == (byte) 0xC8 || b == (byte) 0xCC) {//ÈÌ
                sb.append('»');
                b = byteCek(indx, buf);
            }
            if (b == (byte) 0xCE) {//Î secde alanı için
                // A 0xCE byte followed by 0x82 or a line break appends char 0xAF and consumes that
                // byte, and one more space when two 0x82 bytes follow; otherwise only a space is
                // added.
                byte nb = buf[indx[0]];
                if (nb == (byte) 0x82 || enterMi(nb)) {
                    sb.append('¯');
                    b = byteCek(indx, buf);
                    if (b == (byte) 0x82 && buf[indx[0]] == (byte) 0x82) {
                        sb.append(' ');
                        b = byteCek(indx, buf);
                    }
                } else sb.append(' ');
            }
            //Ayetin sonunun kontrolü
            if (lookBackwards && (latEheh
                    || (sb.toString().equals("\u009d") && tefekkurVeVar)) && !searchstring.startsWith("hizb") && (b == 0x20 || b == (byte) 0x82)) b = 0x0A;
            // For Arabic-script words a break or space goes in front of the text, unlike Latin
            // words, while a tab goes after it.
            if (b == 0x0A) {
                sb.insert(0, "\n");
            }
            if (b == 0x0D) {
                sb.insert(0, "\r");
            }
            if (b == 0x20 || b == (byte) 0x82)
                sb.insert(0, " ");
            if (b == (byte) 0x09) {
                sb.append("\t");
            }
            if (b == '\\' || b == (byte) 0xCA || b == '~' || b == (byte) 0x7F) {
                sb.insert(0, " ");
                wCh = b;
            }
            cev.p_indxSon = indx[0] - 1;
            cev.latinMi = false;
            cev.wordTextEkle(textFuncs.arabiShapedDon(sb));
        }
        return cev;
    }

    /**
     * Returns buf[indx[0]] and advances, or returns 0 without advancing at or past the end; a
     * negative index is first clamped to 0. Callers rely on that 0 to stop their loops at the
     * buffer end.
     */
    static byte byteCek(int[] indx, byte[] buf) {
        byte b = 0;
        if (indx[0] < 0) indx[0] = 0;
        if (indx[0] < buf.length) b = buf[indx[0]++];
        return b;
    }

    /**
     * Wraps searchstring itself as a Latin word whose start and end are both p_indxBas; no buffer
     * is read.
     */
    WordType wordCekInner(int p_indxBas, String searchstring) {
        WordType cev = new WordType();
        wCh = 0x00;
        cev.p_indxBas = p_indxBas;
        cev.p_indxSon = p_indxBas;
        cev.latinMi = true;
        cev.wordTextEkle(searchstring);
        return cev;
    }

    /**
     * Same padding as basaSifirKoy: 5 gives 05 and 12 gives 12.
     */
    static String sifirEkle(int i) {
        return i >= 10 ? i + "" : "0" + i;
    }

    // Builds the search byte variants of the word and fills the skip tables for the search.
    public void arapcaAramaPreProcessing(AramaKelimeType type, int[] skipTable, boolean ignoreSpaceMark,
                                         boolean ignoreMarks, boolean mergeLetterGroup, boolean initWithOne) {
        String kelime = type.getKelime();
        byte[] ara_kelime1 = type.ara_kelime1;
        byte[] ara_kelime2 = type.ara_kelime2;
        byte[] ara_kelime_takke1 = type.ara_kelime_takke1;
        byte[] ara_kelime_takke2 = type.ara_kelime_takke2;
        int len = 0;
        for (int k = 0; k < kelime.length(); k++) {
            char c = kelime.charAt(k);
            // Chars left out of the pattern: 0xAF and 0xC9 always, 0x82 under ignoreSpaceMark and
            // 0xD2 to 0xDE under ignoreMarks; len counts only the chars kept.
            if (c != '\u00af' && c != '\u00c9' && (c != '\u0082' || !ignoreSpaceMark)
                    && (!ignoreMarks || c < '\u00d2' || c > '\u00de')) {
                // With mergeLetterGroup, 0x83, 0xA4, 0xA5 and 0xA6 all get the same four variant
                // bytes -125, -92, -91 and -90, which are those same chars as signed bytes, so any
                // of them matches any other.
                if (mergeLetterGroup && (c == '\u0083' || c == '\u00a4' || c == '\u00a5' || c == '\u00a6')) {
                    ara_kelime1[len] = -125;
                    ara_kelime2[len] = -92;
                    ara_kelime_takke1[len] = -91;
                    ara_kelime_takke2[len] = -90;
                } else {
                    char charAt = type.getKelime().charAt(k);
                    byte b = (byte) charAt;
                    ara_kelime1[len] = b;
                    // 0x9E and 0x9F are each other's alternative in ara_kelime2, written as the
                    // signed bytes -97 and -98.
                    if (charAt == '\u009e') {
                        ara_kelime2[len] = -97;
                    } else if (charAt == '\u009f') {
                        ara_kelime2[len] = -98;
                    } else {
                        ara_kelime2[len] = b;
                    }
                    ara_kelime_takke1[len] = b;
                    ara_kelime_takke2[len] = b;
                }
                len++;
            }
        }
        type.lenKelime = len;
        // Horspool shifts as in aramaPreProcessing, built once into skipTable and again, the same
        // way, into type.skip.
        for (int k = 0; k < 256; k++) {
            skipTable[k] = len;
        }
        for (int k = 1; k < len; k++) {
            int onceki = k - 1;
            int atlama = len - k;
            skipTable[ara_kelime1[onceki] + 128] = atlama;
            skipTable[ara_kelime2[onceki] + 128] = atlama;
            skipTable[ara_kelime_takke1[onceki] + 128] = atlama;
            skipTable[ara_kelime_takke2[onceki] + 128] = atlama;
        }
        if (ignoreMarks) {
            // With ignoreMarks every byte from -46 to -16 (0xD2 to 0xF0) gets shift 1, so the
            // window can stop on the marks the search steps over.
            for (int k = -46; k <= -16; k++) {
                skipTable[k + 128] = 1;
            }
        }
        if (ignoreSpaceMark) {
            // Slot 2 is byte -126 (0x82), the char ignoreSpaceMark removes from the pattern.
            skipTable[2] = 1;
        }
        // Slots 47, 57 and 73 are bytes -81, -71 and -55 (0xAF, 0xB9, 0xC9), which
        // arapca_first_search steps over between letters, so the window never jumps past one.
        skipTable[47] = 1;
        skipTable[57] = 1;
        skipTable[73] = 1;
        for (int k = 0; k < 256; k++) {
            type.skip[k] = len;
        }
        for (int k = 1; k < len; k++) {
            int onceki = k - 1;
            int atlama = len - k;
            type.skip[ara_kelime1[onceki] + 128] = atlama;
            type.skip[ara_kelime2[onceki] + 128] = atlama;
            type.skip[ara_kelime_takke1[onceki] + 128] = atlama;
            type.skip[ara_kelime_takke2[onceki] + 128] = atlama;
        }
        if (ignoreMarks) {
            for (int k = -46; k <= -16; k++) {
                type.skip[k + 128] = 1;
            }
        }
        if (ignoreSpaceMark) {
            type.skip[2] = 1;
        }
        type.skip[47] = 1;
        type.skip[57] = 1;
        type.skip[73] = 1;
        Cumle.init(initWithOne ? 1 : 3);
    }
    /**
     * Horspool search from start to fin (exclusive) with harekeler as the skip table. Each matched
     * letter lets the backward walk step over extras before it: 0x82 under addAlifLam, 0xAF, 0xC9,
     * 0xB9 and bytes 0xD2 to 0xFF other than 0xDD and 0xCD, plus a 0xDD preceded by 0x83.
     * gecerliStrtDrm needs kelimeBasiMi before the match and gecerliEndDrm needs kelimeSonuMu
     * after it. Returns the start or -1; foundSonIndx is zeroed at entry and set to the last byte
     * of an accepted start.
     */
    public int arapca_first_search(byte[] byte_data, int[] harekeler, int start, int fin, AramaKelimeType aramaKelime, boolean addAlifLam, boolean gecerliStrtDrm, boolean gecerliEndDrm) {
        int j;
        int kelime_len = aramaKelime.lenKelime;
        byte[] ara_kelime1 = aramaKelime.ara_kelime1;
        byte[] ara_kelime2 = aramaKelime.ara_kelime2;
        byte[] ara_kelime_takke1 = aramaKelime.ara_kelime_takke1;
        byte[] ara_kelime_takke2 = aramaKelime.ara_kelime_takke2;
        boolean bulundu = false;
        int offSet = -1, ek_char_say, off_set_bak;
        foundSonIndx = 0;
        for (int i = start + kelime_len - 1; i < fin && !bulundu; i += harekeler[byte_data[i] + 128] ) {
            ek_char_say = 0;
            boolean stop_search = false;
            off_set_bak = i;
            // match the word backwards, skipping the extra (diacritic) bytes between its letters
            for (j = kelime_len - 1; j >= 0 && !stop_search; ) {
                if ((byte_data[i] == ara_kelime1[j]) || (byte_data[i] == ara_kelime2[j]) || (byte_data[i] == ara_kelime_takke1[j]) || (byte_data[i] == ara_kelime_takke2[j])) {
                    // j > 0 stops the stepping once the first letter has matched, so extras before
                    // the word are not counted.
                    while (j > 0 && byte_data[i - 1] < 0x00 && ((addAlifLam && byte_data[i - 1] == (byte) 0x82) || byte_data[i - 1] == (byte) 0xaf || byte_data[i - 1] == (byte) 0xc9 || byte_data[i - 1] == (byte) 0xb9 || (byte_data[i - 1] != (byte) 0xdd && byte_data[i - 1] != (byte) 0xcd && byte_data[i - 1] >= (byte) 0xd2))) {
                        i--;
                        ek_char_say++;
                    }
                    if (i > 1 && byte_data[i - 1] == (byte) 0xdd && byte_data[i - 2] == (byte) 0x83) {
                        i--;
                        ek_char_say++;
                    }
                    i--;
                    j--;
                } else {
                    j = -2;
                    stop_search = true;
                }
            }
            if (j == -1 && (!gecerliStrtDrm || i < 0 || kelimeBasiMi(byte_data, i))) {
                offSet = i + 1;
                // i is now one before the match start, so i + kelime_len + ek_char_say is its last
                // byte. Example: a match at 10 with 3 letters and 2 extras gives 9 + 3 + 2 = 14.
                foundSonIndx = i + kelime_len + ek_char_say;
                bulundu = true;
            }
            if (bulundu && gecerliEndDrm) {
                if (!kelimeSonuMu(byte_data, foundSonIndx + 1)) {
                    bulundu = false;
                    offSet = -1;
                }
            }
            // The walk moved i; restoring it makes the next shift start from the original window
            // end.
            i = off_set_bak;
        }
        return offSet;
    }

    /**
     * Returns where eleman should be inserted to keep listt in Turkish collation order, comparing
     * with each item's nickname, or its name when the nickname is empty. It stops at the first
     * item not smaller than eleman, so the new one goes in front of an equal item, and it returns
     * listt.size() when eleman sorts last. Example: armut and elma with eleman cevher give 1.
     */
    static int listeSiraliEkle(List<ListViewType> listt, String eleman) {
        int indx = 0;
        boolean eklendi = false;
        while (!eklendi && indx < listt.size()) {
            String asci_soz_ocrun = eleman.toLowerCase(new Locale("tr", "TR"));
            String asci_frm_ocran = "";
            if (listt.get(indx).isaretNickName.equals("")) {
                asci_frm_ocran = listt.get(indx).isaretIsmi.toLowerCase(new Locale("tr", "TR"));
            } else
                asci_frm_ocran = listt.get(indx).isaretNickName.toLowerCase(new Locale("tr", "TR"));
            Collator turkceKiyaslama = Collator.getInstance(new Locale("tr", "TR"));
            if (turkceKiyaslama.compare(asci_soz_ocrun, asci_frm_ocran) <= 0) {
                eklendi = true;
            }
            else {
                indx++;
            }
        }
        return indx;
    }

    /**
     * Same insertion search over plain strings.
     */
    static int listeSiraliEkleStr(List<String> listt, String eleman) {
        int indx = 0;
        boolean eklendi = false;
        while (!eklendi && indx < listt.size()) {
            String asci_soz_ocrun = eleman.toLowerCase(new Locale("tr", "TR"));
            String asci_frm_ocran = listt.get(indx).toLowerCase(new Locale("tr", "TR"));
            Collator turkceKiyaslama = Collator.getInstance(new Locale("tr", "TR"));
            if (turkceKiyaslama.compare(asci_soz_ocrun, asci_frm_ocran) <= 0) {
                eklendi = true;
            } else
                indx++;
        }
        return indx;
    }

    /**
     * True when every char is below 0x60E; an empty string also gives true.
     */
    boolean latinMiBul(String fromText) {
        int i = 0;
        while (i < fromText.length() && fromText.charAt(i) < 0x60e) {
            i++;
        }
        return i == fromText.length();
    }

    /**
     * Collects readable text from byte start to final_pos, swapping the two if given backwards,
     * and leaves the stop position in offSet[0]. Books starting with al are capped at 3000 bytes,
     * and kopya_buyuklugu limits the number of words taken, not bytes. Words starting with # are
     * not copied; instead a line break already ending the text becomes a space. Arabic-script
     * words go through nurFontToUnicode, and finally every < and > becomes a space.
     */
    String kopyaMetniCekHarici(int start, int final_pos, byte[] byte_data, int[] offSet, String file_name_no_ext, int dosya_size, int kopya_buyuklugu) {
        StringBuilder teferruat_sonuc = new StringBuilder();
        if (start >= final_pos) {
            int temp = final_pos;
            final_pos = start;
            start = temp;
        }
        offSet[0] = start;
        if (file_name_no_ext.startsWith("al")) {
            if ((final_pos - offSet[0]) > 3000) {
                final_pos = offSet[0] + 3000;
            }
        }
        int kopya_buyukl_byte = 0;
        while (offSet[0] < dosya_size && offSet[0] < final_pos && kopya_buyukl_byte < kopya_buyuklugu) {
            // The file name picks the Latin byte table in wordCekInner, and tefekkurModu is passed
            // as lookBackwards.
            WordType wt_h = wordCekInner(offSet, file_name_no_ext, byte_data, tefekkurModu);
            String kelime_h = wt_h.wordText;
            if (kelime_h.equals("")) {
                break;
            }
            if (!kelime_h.startsWith("#")) {
                if (latinMiBul(kelime_h)) {
                    teferruat_sonuc.append(kelime_h);
                } else {
                    kelime_h = textFuncs.nurFontToUnicode(kelime_h);
                    if (ilkHarfEnterMi(kelime_h)) {
                        // A word starting with a line break has its breaks turned into spaces and
                        // two line feeds added at its end; a line feed then abc becomes a space,
                        // abc and two line feeds.
                        kelime_h = (kelime_h.replace('\n', ' ') + "\n").replace('\r', ' ') + "\n";
                    }
                    teferruat_sonuc.append(kelime_h);
                }
                kopya_buyukl_byte++;
            } else {
                if ((teferruat_sonuc.length() > 0) && (sonHarfEnterMi(teferruat_sonuc.toString()))) {
                    teferruat_sonuc.setCharAt(teferruat_sonuc.length() - 1, ' ');
                }
            }
        }
        String sonuc = teferruat_sonuc.toString().replaceAll("<", " ");
        sonuc = sonuc.replaceAll(">", " ");
        return sonuc;
    }

    /**
     * Builds one text from lesson-note entries: for each, its title and text lines, then the book
     * text between the byte positions in fields 2 and 3, then a dashed line. A book is loaded
     * through f_connection_ac_inner only when it differs from the previous entry's, so consecutive
     * entries of one book share one load; if loading returns null, that entry gets no book text or
     * separator.
     */
    String dersNotSave(DersNotData dersNotData, Context context) {
        StringBuilder dersNotNetice = new StringBuilder();
        int[] offSet = new int[1];
        byte[] byte_data = null;
        String kitapAdi = "", eskiKitapAdi = "";
        String[] formatliKayitYeri = new String[1];
        String[][] dersNotList = dersNotData.data;
        for (String[] dersNot : dersNotList) {
            dersNotNetice.append(dersNot[0]);
            dersNotNetice.append("\n");
            dersNotNetice.append(dersNot[1]);
            dersNotNetice.append("\n");
            int basSatir = Integer.parseInt(dersNot[2]);
            int sonSatir = Integer.parseInt(dersNot[3]);
            int kitapAdiNoktaYeri = dersNot[0].indexOf("(");
            // The book name is the title before its last hyphen, looking only before the first (
            // when there is one. Example: Sözler - 23 (Not) cuts at index 7 and trims to Sözler.
            int lastIndexOf = (kitapAdiNoktaYeri > 0) ? dersNot[0].lastIndexOf("-", kitapAdiNoktaYeri) : dersNot[0].lastIndexOf("-");
            String kitapAdiBulunan = dersNot[0].substring(0, lastIndexOf);
            kitapAdiBulunan = kitapAdiBulunan.trim();
            kitapAdi = kitapAdiBulunan;
            if (!kitapAdi.equals(eskiKitapAdi)) {
                int KitapNoAr = kitapAdiNoDon(kitapAdiBulunan);
                String fileIsmi = statikler.butunKitaplarF[groupNo][KitapNoAr];
                formatliKayitYeri[0] = fileIsmi + ".and";
                byte_data = f_connection_ac_inner(context, formatliKayitYeri[0]);
            }
            if (byte_data != null) {
                // Integer.MAX_VALUE lifts the word limit; formatliKayitYeri holds the .and file
                // name, whose prefix still selects the byte table in wordCekInner.
                dersNotNetice.append(kopyaMetniCekHarici(basSatir, sonSatir, byte_data, offSet, formatliKayitYeri[0], byte_data.length, Integer.MAX_VALUE));
                dersNotNetice.append("----------\n");
            }
            eskiKitapAdi = kitapAdiBulunan;
        }
        return dersNotNetice.toString();
    }

    /**
     * True if any char lies in 0xC864 to 0xC86D other than 0xC86A.
     */
    boolean seddesizHarekeliMiBul(String fromText) {
        for (int i = 0; i < fromText.length(); i++) {
            if ((fromText.charAt(i) >= 0xc864) && (fromText.charAt(i) < 0xc86e) && (fromText.charAt(i) != 0xc86a)) {
                return true;
            }
        }
        return false;
    }



    /**
     * True when the string is all digits or starts with at least three digits; empty gives false.
     * Examples: 45 and 123a give true, 12a gives false.
     */
    boolean latinDigitMi(String gelenSoz) {
        if (gelenSoz.equals("")) {
            return false;
        }
        int sayac = 0;
        while ((sayac < gelenSoz.length()) && Character.isDigit(gelenSoz.charAt(sayac))) {
            sayac++;
        }
        return (sayac >= 3) || (sayac == gelenSoz.length());
    }

    /**
     * True if any char lies among the ten code points 0xC768 to 0xC771; empty gives false.
     */
    boolean arabicDigitMi(String gelenSoz) {
        if (gelenSoz.equals("")) {
            return false;
        }
        for (int i = 0; i < gelenSoz.length(); i++) {
            if ((gelenSoz.charAt(i) >= 0xc768) && (gelenSoz.charAt(i) <= 0xc771)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the text of a hit, widened when satirTefGoster is set to whole words about 20 bytes
     * on each side, and wraps each match in <b><u> and </u></b>. Marks come from
     * aramaKelimeleriSearchSonuclar when cleverSearch filled it, otherwise from the offset of
     * every word in aramaKelimeleriSearch. Positions are the match byte offsets minus kelBas,
     * counted from the start of teferruatNetice rather than from where this call began appending.
     */
    protected void teferruatliNetice(int[] offSet, byte[] byte_data, String fileNameNoExt, StringBuilder teferruatNetice, int kelimeBasIndx, int kelimeSonIndx, boolean satirTefGoster) {
        int ktipSonSayfa = kelimeSonIndx + 1;
        int kelBas = kelimeBasIndx + 1;
        if (satirTefGoster) {
            kelBas = teferruatBasBul(byte_data, kelimeBasIndx, 20);
            ktipSonSayfa = teferruatSonBul(byte_data, kelimeSonIndx);
        }
        offSet[0] = kelBas;
        while ((offSet[0] < ktipSonSayfa)) {
            WordType wt_n = wordCekInner(offSet, fileNameNoExt, byte_data, false );
            String kelime = wt_n.wordText;
            if (kelime.equals("")) {
                break;
            }
            if (latinMiBul(kelime)) {
                teferruatNetice.append(kelime);
            } else {
                String kelime_u = textFuncs.nurFontToUnicode(kelime);
                // A leading space of an Arabic-script word moves to its end, and a leading line
                // break becomes a trailing line feed.
                if (kelime_u.startsWith(" ")) {
                    teferruatNetice.append(kelime_u.substring(1)).append(" ");
                } else if (ilkHarfEnterMi(kelime_u)) {
                    teferruatNetice.append(kelime_u.substring(1)).append("\n");
                } else {
                    teferruatNetice.append(kelime_u);
                }
            }
        }
        // each earlier mark that lies to the left shifts this one by 14 = "<b><u>".length() + "</u></b>".length()
        if (aramaKelimeleriSearchSonuclar != null) {
            for (int i = 0; i < aramaKelimeleriSearchSonuclar.size(); i++) {
                int bundanSolda = 0;
                for (int j = 0; j < i; j++) {
                    if (aramaKelimeleriSearchSonuclar.get(i).offset > aramaKelimeleriSearchSonuclar.get(j).offset) {
                        bundanSolda++;
                    }
                }
                // The opening tag adds 6 chars, hence the +6 on the closing position. Example: one
                // hit at 120 with offsetSon 125 and kelBas 100 gets <b><u> at 20 and </u></b> at
                // 25 + 6 = 31.
                teferruatNetice.insert(aramaKelimeleriSearchSonuclar.get(i).offset - kelBas + bundanSolda * 14, "<b><u>");
                teferruatNetice.insert(aramaKelimeleriSearchSonuclar.get(i).offsetSon - kelBas + bundanSolda * 14 + 6, "</u></b>");
            }
        } else {
            for (int i = 0; i < aramaKelimeleriSearch.length; i++) {
                int bundanSolda = 0;
                for (int j = 0; j < i; j++) {
                    if (aramaKelimeleriSearch[i].offSet > aramaKelimeleriSearch[j].offSet) {
                        bundanSolda++;
                    }
                }
                teferruatNetice.insert(aramaKelimeleriSearch[i].offSet - kelBas + bundanSolda * 14, "<b><u>");
                // Without occurrence data the end is offSet + lenKelime + extraChar, one past the
                // last matched byte.
                teferruatNetice.insert(aramaKelimeleriSearch[i].offSet + aramaKelimeleriSearch[i].lenKelime + aramaKelimeleriSearch[i].extraChar - kelBas + bundanSolda * 14 + 6, "</u></b>");
            }
        }
    }

    /**
     * Moves back 1 + toplamSatirDegeri bytes from offSet, clamped at 0, then further back while
     * the byte counts as a word byte for char_mi3 and is not a line break or tab. Example: offSet
     * 50 with 20 starts at 29 and stops at the first non-word byte at or before 29.
     */
    public int teferruatBasBul(byte[] byte_data, int offSet, int toplamSatirDegeri) {
        int gBast = 0;
        gBast = offSet - 1;
        gBast = gBast - toplamSatirDegeri;
        if (gBast < 0) {
            gBast = 0;
        }
        if (gBast > 0) {
            while ((gBast > 0) && !enterMi(byte_data[gBast]) && (byte_data[gBast] != 0x9) && char_mi3(byte_data[gBast])) {
                gBast--;
            }
        }
        return gBast;
    }

    /**
     * Moves 20 bytes forward, clamped to the last index when that passes the length, then forward
     * to the first byte char_mi3 rejects or to the buffer length.
     */
    private int teferruatSonBul(byte[] byte_data, int offSet) {
        int gSon = 0;
        gSon = offSet + 20;
        gSon = gSon > byte_data.length ? byte_data.length - 1 : gSon;
        if (gSon < byte_data.length && char_mi3(byte_data[gSon])) {
            while (gSon < byte_data.length && char_mi3(byte_data[gSon])) {
                gSon++;
            }
        }
        return gSon;
    }

    /**
     * Single-word variant: builds the same text, then marks only word k of aramaKelimeleriSearch,
     * with no shift for other marks.
     */
    protected void teferruatliNetice(int[] offSet, byte[] byte_data, String fileNameNoExt, StringBuilder teferruatNetice, int kelimeBasIndx, int kelimeSonIndx, boolean satirTefGoster, int k) {
        int ktipSonSayfa = kelimeSonIndx + 1;
        int kelBas = kelimeBasIndx + 1;
        if (satirTefGoster) {
            kelBas = teferruatBasBul(byte_data, kelimeBasIndx, 20);
            ktipSonSayfa = teferruatSonBul(byte_data, kelimeSonIndx);
        }
        offSet[0] = kelBas;
        while ((offSet[0] < ktipSonSayfa)) {
            WordType wt_n = wordCekInner(offSet, fileNameNoExt, byte_data, false );
            String kelime = wt_n.wordText;
            if (kelime.equals("")) {
                break;
            }
            if (latinMiBul(kelime)) {
                teferruatNetice.append(kelime);
            } else {
                String kelime_u = textFuncs.nurFontToUnicode(kelime);
                if (kelime_u.startsWith(" ")) {
                    teferruatNetice.append(kelime_u.substring(1)).append(" ");
                } else if (ilkHarfEnterMi(kelime_u)) {
                    teferruatNetice.append(kelime_u.substring(1)).append("\n");
                } else {
                    teferruatNetice.append(kelime_u);
                }
            }
        }
        teferruatNetice.insert(aramaKelimeleriSearch[k].offSet - kelBas, "<b><u>");
        teferruatNetice.insert(aramaKelimeleriSearch[k].offSet + aramaKelimeleriSearch[k].lenKelime + aramaKelimeleriSearch[k].extraChar - kelBas + 6, "</u></b>");
    }

    /**
     * Finds a file key, with any .and ending removed, in statikler.butunKitaplarF and returns its
     * position within its group, setting groupNo to that group. A key not found returns 0 and
     * leaves groupNo as it was, which is why temaGrupNoAl and fileNameToResim zero it first.
     */
    public static int fileNoDon(String qfileName) {
        if (qfileName.endsWith(".and")) {
            qfileName = qfileName.substring(0, qfileName.indexOf(".and"));
        }
        for (int i = 0; i < statikler.butunKitaplarF.length; i++) {
            for (int j = 0; j < statikler.butunKitaplarF[i].length; j++) {
                if (statikler.butunKitaplarF[i][j].equals(qfileName)) {
                    groupNo = i;
                    return j;
                }
            }
        }
        return 0;
    }

    /**
     * Both name-based page helpers rely on kitapAdiNoDon setting groupNo before the table lookup.
     */
    static int butunKitaplarIlkSayfaVer(String kitapAdi) {
        int kitapNo = kitapAdiNoDon(kitapAdi);
        return butunKitaplarIlkSayfaVer(groupNo, kitapNo);
    }

    static int butunKitaplarSonSayfaVer(String kitapAdi) {
        int kitapNo = kitapAdiNoDon(kitapAdi);
        return butunKitaplarSonSayfaVer(groupNo, kitapNo);
    }

    /**
     * Inclusive page count, last minus first plus one; first 5 and last 20 give 16.
     */
    static int butunKitaplarToplamSayfaVer(String kitapAdi) {
        int kitapNo = kitapAdiNoDon(kitapAdi);
        return  butunKitaplarSonSayfaVer(groupNo, kitapNo) - butunKitaplarIlkSayfaVer(groupNo, kitapNo) + 1;
    }

    static int butunKitaplarIlkSayfaVer(int gNo, int kNo) {
        return statikler.butunKitaplarIlkSayfa[gNo][kNo];
    }

    static int butunKitaplarSonSayfaVer(int gNo, int kNo) {
        return statikler.butunKitaplarSonSayfa[gNo][kNo];
    }

    /**
     * Finds a display name in statikler.butunKitaplarK and sets groupNo like fileNoDon; the
     * spelling Kuran-ı Kerim is first rewritten to the one with an apostrophe. An unknown name
     * returns 0 and leaves groupNo unchanged.
     */
    static int kitapAdiNoDon(String kitapAdi) {
        final String KURANI_KERIM = "Kur'an-ı Kerim";
        if (kitapAdi.equals("Kuran-ı Kerim")) {
            kitapAdi = KURANI_KERIM;
        }
        for (int i = 0; i < statikler.butunKitaplarK.length; i++) {
            for (int j = 0; j < statikler.butunKitaplarK[i].length; j++) {
                if (statikler.butunKitaplarK[i][j].equals(kitapAdi)) {
                    groupNo = i;
                    return j;
                }
            }
        }
        return 0;
    }


    /**
     * Maps a file name to a book image when baslangicKapak is true and to a cover image otherwise.
     * A name ending in .and is cut at its first dot, and groupNo is zeroed so an unknown name
     * falls into group 0 with book 0.
     */
    static int fileNameToResim(String qfileName, boolean baslangicKapak) {
        if (qfileName.endsWith(".and")) {
            qfileName = qfileName.substring(0, qfileName.indexOf('.'));
        }
        groupNo = 0;
        int qKitapNo = fileNoDon(qfileName);
        if (baslangicKapak) {
            return kitapResimCek(groupNo, qKitapNo);
        } else
            return kapakResimCek(groupNo, qKitapNo);
    }

    /**
     * Decodes the drawable for a numeric image key; several keys share one image, and a key
     * written as a sum such as 50000 + 10000 + 50 is the single constant 60050. Key 0 has its own
     * image, unknown keys return null, and every call decodes a new Bitmap.
     */
    Bitmap tarihceResimCek(int resimIndx) {
        switch (resimIndx) {
            case 50:
            case 10067:
            case 50000 + 10000 + 50:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r50);
            case 112:
            case 20145:
            case 10149:
            case 30000 + 1032:
            case 40000 + 188:
            case 50000 + 10000 + 113:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r112);
            case 125:
            case 20105:
            case 10165:
            case 40000 + 138:
            case 30000 + 1034:
            case 50000 + 10000 + 125:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r125);
            case 116:
            case 20126:
            case 10155:
            case 30000 + 1033:
            case 50000 + 10000 + 116:
            case 201142:
            case 401482:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r116);
            case 117:
            case 10156:
            case 201141:
            case 401481:
            case 50000 + 10000 + 117:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r117);
            case 118:
            case 10157:
            case 50000 + 10000 + 118:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r118);
            case 148:
            case 20146:
            case 10195:
            case 40189:
            case 50000 + 10000 + 149:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r148);
            case 153:
            case 20200:
            case 10202:
            case 30000 + 1035:
            case 40000 + 263:
            case 50000 + 10000 + 155:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r153);
            case 167:
            case 10219:
            case 50000 + 10000 + 167:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r167);
            case 170:
            case 10222:
            case 50000 + 10000 + 170:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r170);
            case 171:
            case 10223:
            case 50000 + 10000 + 171:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r171);
            case 214:
            case 10277:
            case 50000 + 10000 + 215:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r214);
            case 322:
            case 10416:
            case 20391:
            case 50000 + 10000 + 326:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r322);
            case 281:
            case 20273:
            case 10363:
            case 40363:
            case 50000 + 10000 + 283:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r281);
            case 321:
            case 20390:
            case 10415:
            case 50000 + 10000 + 325:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r321);
            case 454:
            case 10579:
            case 50000 + 10000 + 459:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r454);
            case 552:
            case 10711:
            case 50000 + 10000 + 557:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r552);
            case 569:
            case 10728:
            case 50000 + 10000 + 575:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r569);
            case 650:
            case 10838:
            case 20641:
            case 40819:
            case 50000 + 10000 + 658:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r650);
            case 677:
            case 10873:
            case 50000 + 10000 + 685:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r677);
            case 679:
            case 10874:
            case 50000 + 10000 + 686:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r679);
            case 683:
            case 10878:
            case 50000 + 10000 + 691:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r683);
            case 684:
            case 10879:
            case 20667:
            case 40852:
            case 50000 + 10000 + 692:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r684);
            case 706:
            case 10908:
            case 30000 + 1038:
            case 50000 + 10000 + 713:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r706);
            case 709:
            case 10911:
            case 30000 + 1039:
            case 50000 + 10000 + 716:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r709);
            case 723:
            case 10930:
            case 20689:
            case 40882:
            case 50000 + 10000 + 730:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r723);
            case 724:
            case 10931:
            case 20688:
            case 40883:
            case 50000 + 10000 + 731:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r724);
            case 714:
            case 10917:
            case 20677:
            case 40867:
            case 50000 + 10000 + 721:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r714);
            case 739:
            case 10952:
            case 20704:
            case 40902:
            case 50000 + 10000 + 747:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r739);
            case 6721:
            case 606791:
            case 108661:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r672_1);
            case 6722:
            case 606792:
            case 108662:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r672_2);
            case 1061:
            case 601071:
            case 101421:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r106_1);
            case 1062:
            case 601072:
            case 101422:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r106_2);
            case 30000 + 1036:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r569_1);
            case 20537:
            case 30000 + 1037:
            case 40000 + 679:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r569_2);
            case 20678:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r_msabir);
            case 0:
                return BitmapFactory.decodeResource(getResources(), R.drawable.iii);
        }
        return null;
    }

    /**
     * Decodes the full background pattern for indices 0 to 31 and returns null for any other;
     * backDesenArkaRenkAl and backDesenKucukImageAl use the same indices.
     */
    Bitmap backDesenBitmapResourceAl(int indis)
    {
        switch (indis){
            case 0:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back01a);
            case 1:
                return BitmapFactory.decodeResource(getResources(), R.drawable.nurris_back);
            case 2:
                return BitmapFactory.decodeResource(getResources(), R.drawable.naguba_back);
            case 3:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back3);
            case 4:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back4);
            case 5:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back5);
            case 6:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back6);
            case 7:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back7);
            case 8:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back8);
            case 9:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back9);
            case 10:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back11);
            case 11:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back2);
            case 12:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_1);
            case 13:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_2);
            case 14:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_3);
            case 15:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_4);
            case 16:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_5);
            case 17:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_6);
            case 18:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_7);
            case 19:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_8);
            case 20:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_9);
            case 21:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_10);
            case 22:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_11);
            case 23:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_12);
            case 24:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_13);
            case 25:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_14);
            case 26:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_15);
            case 27:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_16);
            case 28:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_17);
            case 29:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_18);
            case 30:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_19);
            case 31:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_20);
        }
        return null;
    }
    /**
     * Opaque colour paired with each pattern index 0 to 31; any other index gives white.
     */
    int backDesenArkaRenkAl(int indis)
    {
        switch (indis){
            case 0:
                return Color.rgb(240,232,209);
            case 1:
                return Color.rgb(245,243,225);
            case 2:
                return Color.rgb(239,198,144);
            case 3:
                return Color.rgb(194,156,81);
            case 4:
                return Color.rgb(174,189,222);
            case 5:
                return Color.rgb(221,221,221);
            case 6:
                return Color.rgb(244,239,217);
            case 7:
                return Color.rgb(232,218,209);
            case 8:
                return Color.rgb(182,225,255);
            case 9:
                return Color.rgb(254,255,189);
            case 10:
                return Color.rgb(251,234,206);
            case 11:
                return Color.rgb(255,254,211);
            case 12:
                return Color.rgb(238,239,233);
            case 13:
                return Color.rgb(206,206,206);
            case 14:
                return Color.rgb(231,231,229);
            case 15:
                return Color.rgb(252,252,252);
            case 16:
                return Color.rgb(226,227,209);
            case 17:
                return Color.rgb(247,251,192);
            case 18:
                return Color.rgb(250,251,253);
            case 19:
                return Color.rgb(155,204,219);
            case 20:
                return Color.rgb(229,229,229);
            case 21:
                return Color.rgb(223,215,204);
            case 22:
                return Color.rgb(189,170,189);
            case 23:
                return Color.rgb(255,255,255);
            case 24:
                return Color.rgb(249,248,244);
            case 25:
                return Color.rgb(222,222,222);
            case 26:
                return Color.rgb(247,236,216);
            case 27:
                return Color.rgb(87,75,61);
            case 28:
                return Color.rgb(245,242,233);
            case 29:
                return Color.rgb(92,85,77);
            case 30:
                return Color.rgb(229,225,196);
            case 31:
                return Color.rgb(160,158,135);
        }
        return Color.rgb(255,255,255);
    }
    /**
     * Right-to-left page order applies only while the sagdanSolaVar setting is on and the key
     * qualifies in sagdanSolaBul.
     */
    static boolean sagdanSola(String fileNameFull) {
        if (sagdanSolaVar) {
            return sagdanSolaBul(fileNameFull);
        } else {
            return false;
        }
    }
    static boolean sagdanSolaBul(String fileNameFull) {
        return fileNameFull.startsWith("os") || fileNameFull.startsWith("ar")
                || fileNameFull.startsWith("frs_")
                || fileNameFull.startsWith("kuran")
                || fileNameFull.startsWith("hizb")
                || fileNameFull.startsWith("cevsen")
                || fileNameFull.startsWith("tesbihat")
                || fileNameFull.startsWith("celcelutiye");
    }

    /**
     * Every dialog shown here shares the tag quick_tarih_cevirme_dialog, whatever dialog it is.
     */
    void dialogFragmentGoster(DialogFragment df) {
        FragmentManager fm = getSupportFragmentManager();
        String tag_quick_tarih_cevirme = "quick_tarih_cevirme_dialog";
        df.setRetainInstance(true);
        df.show(fm, tag_quick_tarih_cevirme);
    }

    /**
     * Starts the speech recognizer with prompt s, the web-search model, up to 10 results and the
     * language tr_TR, through startActivityForResult with request code id rather than
     * activityResultGlobal. When no activity handles the intent, a toast appears instead.
     */
    void speechYap(String s, int id) {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            Toast.makeText(this, R.string.kitap_sec_activity_1,
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    s
            );
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "tr_TR");
            startActivityForResult(intent, id);
        }
    }

    /**
     * Checks whether the word appears in the asset check/check_<letter>.and, the letter coming
     * from check_istimalHarfBul; skipSearch must be the table prepared for this word. A missing
     * asset gives false, a read failure shows a toast and gives false, and the search runs
     * first_search with apostrophe skipping on and no end test.
     */
    boolean kelimeMevcud(AramaKelimeType aramaKelimeleriSearch, int[] skipSearch) {
        boolean sonuc = false;
        byte[] baytlar1 = null;
        try {
            AssetManager assetManager = getAssets();
            String kelimeIlkHarf = check_istimalHarfBul(aramaKelimeleriSearch.getKelime());
            try {
                fis = assetManager.open("check/check_" + kelimeIlkHarf + ".and");
            } catch (IOException e) {
                fis = null;
            }
            if (fis != null) {
                baytlar1 = new byte[fis.available()];
                fis.read(baytlar1);
                fis.close();
            }
        } catch (IOException e) {
            fis = null;
            Toast.makeText(this, R.string.kulli_arama_actitivty_11,
                    Toast.LENGTH_LONG).show();
            return false;
        }
        if (baytlar1 != null) {
            int k_index = first_search(baytlar1, skipSearch,
                    0, baytlar1.length, aramaKelimeleriSearch, true,
                    0, false);

            if (k_index >= 0) sonuc = true;
        }
        return sonuc;
    }

    /**
     * For each recognition alternative, keeps the words longer than two chars that kelimeMevcud
     * finds, joins them with spaces and adds the line once. The dialog appears even when no line
     * survives, with an empty list. Every word goes through akilliAramaSearch and
     * aramaPreProcessing, so aramaKelimeleriSearch and skipSearch are overwritten.
     */
    void speechKelimeleriListele(ArrayList<String> matches) {
        if (matches == null || matches.size() == 0) return;
        List<String> sonuc = new ArrayList<>();
        for (int i = 0; i < matches.size(); i++) {
            String[] arkaParca = matches.get(i).split(" ");
            StringBuilder ilkKelimeler = new StringBuilder();
            for (String arkaKelime : arkaParca) {
                if (arkaKelime.length() <= 2) continue;
                akilliAramaSearch(arkaKelime, false);
                if (aramaKelimeleriSearch == null)
                    continue;
                aramaPreProcessing(aramaKelimeleriSearch, skipSearch,
                        true, true, true, true,
                        false, false, false);
                if (kelimeMevcud(aramaKelimeleriSearch[0], skipSearch)) {
                    if (ilkKelimeler.length() > 0) ilkKelimeler.append(" ");
                    ilkKelimeler.append(aramaKelimeleriSearch[0].getKelime());
                }
            }
            if (ilkKelimeler.length() > 0) {
                if (!sonuc.contains(ilkKelimeler.toString())) {
                    sonuc.add(ilkKelimeler.toString());
                }
            }
        }
        AlertSpeechIlkKelimelerDialog altDiyalog = AlertSpeechIlkKelimelerDialog.newInstance(this, sonuc);
        altDiyalog.setRetainInstance(true);
        altDiyalog.show(getSupportFragmentManager(), "alert_dialog_listview");
    }

    /**
     * paintType 2, 3 and 7 always centre, 6 centres only with sadeceOrta, 10 forces left and 4
     * forces right; every other type keeps textIndent.
     */
    public static TextIndent satirIndentBul(LinesType lineType, TextIndent textIndent, boolean sadeceOrta) {
        TextIndent indent;
        if (lineType.paintType == 3
                || lineType.paintType == 2
                || lineType.paintType == 7
                || (lineType.paintType == 6 && sadeceOrta)
        ) {
            indent = TextIndent.CENTER;
        } else if (lineType.paintType == 10) {
            indent = TextIndent.LEFT;
        } else if (lineType.paintType == 4) {
            indent = TextIndent.RIGHT;
        } else {
            indent = textIndent;
        }
        return indent;
    }
    /**
     * False when there is no ConnectivityManager or no active network; true only when the active
     * network reports connected.
     */
    public static boolean isInternetConnectionActive(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True for text ending in a line feed or carriage return; kopyaMetniCekHarici uses it to turn
     * a break before a page marker into a space.
     */
    public static boolean sonHarfEnterMi(String burayaKadarKelime) {
        return burayaKadarKelime.endsWith("\n") || burayaKadarKelime.endsWith("\r");
    }

    public static boolean ilkHarfEnterMi(String sonrakiSatir) {
        return sonrakiSatir.startsWith("\n") || sonrakiSatir.startsWith("\r");
    }

    /**
     * Moves a directory tree into kalacaklarFile by renaming each file, creating target folders as
     * needed. A file whose target already exists is deleted instead, so the copy already there
     * wins. Subfolders are moved first and then deleted, which File.delete manages only for empty
     * folders; a failed rename leaves the source file in place.
     */
    void dosyalariTasi(File asillari, File kalacaklarFile) {
        if (!kalacaklarFile.exists()) {
            kalacaklarFile.mkdirs();
        }
        File[] files = asillari.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    File ynKalacaklarFile = new File(kalacaklarFile.getAbsolutePath()
                            + "/" + file.getName());
                    dosyalariTasi(file, ynKalacaklarFile);
                    file.delete();
                } else {
                    File kalacak = new File(kalacaklarFile.getAbsolutePath() + "/" + file.getName());
                    if (!kalacak.exists())
                        file.renameTo(kalacak);
                    else {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * From API level M on and with read permission, moves the RNurOkuma folder (okumaPhonozik 1)
     * or the entries of RNurSesler whose names start with en from shared storage into the app's
     * external files directory. Nothing happens when the source folder or getExternalFilesDir is
     * missing.
     */
    void dosyalariPrivateAlanaYedekle(int okumaPhonozik) {
        // public folder ve alt dizinlerini private folder ta kaydedilmiş yere taşı.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                String externalDir = Environment.getExternalStorageDirectory().getPath();
                File yeniImportYeri = getExternalFilesDir(null);
                if (yeniImportYeri == null) {
                    return;
                }
                String internalDir = yeniImportYeri.getPath();
                String ekOkulatexko;
                String ekPhonozik;
                if (okumaPhonozik == 1) {
                    ekOkulatexko = "/RNurOkuma";
                    File asillarFile = new File(externalDir + ekOkulatexko);
                    if (!asillarFile.exists()) return;
                    dosyalariTasi(asillarFile, new File(internalDir + ekOkulatexko));
                    asillarFile.delete();
                } else {
                    ekPhonozik = "/RNurSesler";
                    File asillarFile = new File(externalDir + ekPhonozik);
                    if (!asillarFile.exists()) return;
                    for (File file : asillarFile.listFiles()) {
                        if (file.getName().startsWith("en")) {
                            dosyalariTasi(file, new File(internalDir + "/RNurSesler/"
                                    + file.getName()));
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies through file channels and deletes the source only after transferTo returns; an
     * exception leaves the source in place.
     */
    public static void moveFile(File sourceFile, File destFile) throws IOException {
        try (FileChannel inChannel = new FileInputStream(sourceFile).getChannel();
             FileChannel outChannel = new FileOutputStream(destFile).getChannel()) {
            inChannel.transferTo(0, inChannel.size(), outChannel);
            sourceFile.delete();
        }
    }

    /**
     * Copies the file and keeps the copy only if it opens as a zip; a copy that fails zipKontrol
     * is removed, and a copy error returns false without any check.
     */
    public static boolean copyZipFile(File sourceFile, File destFile) {
        try (FileChannel inChannel = new FileInputStream(sourceFile).getChannel();
             FileChannel outChannel = new FileOutputStream(destFile).getChannel()) {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("abx", sourceFile.getName() + " - 1.hata");
            return false;
        }
        boolean sagSonuc = zipKontrol(destFile);
        if (sagSonuc) {
            Log.d("abx", sourceFile.getName() + " - 2. OK");
        } else {
            Log.d("abx", sourceFile.getName() + " - 3.hata");
            destFile.delete();
        }
        return sagSonuc;
    }

    /**
     * Copies the document's content into destFile in reads of up to 4096 bytes, then validates it
     * with zipKontrol; any exception deletes destFile and returns false.
     */
    static boolean kopyalaFromDocumentFileToZip(Context context, DocumentFile sourceDF, File destFile) {
        //document file
        try (InputStream in = context.getContentResolver().openInputStream(sourceDF.getUri());
             FileOutputStream fos = new FileOutputStream(destFile);
             BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf, 0, 4096)) != -1)
                bos.write(buf, 0, len);
            bos.flush();
            bos.close();
            fos.close();
            in.close();
            boolean sagSonuc = zipKontrol(destFile);
            Log.d("abx1",destFile.getName()+" - zip sağlam="+sagSonuc);
            return sagSonuc;
        } catch (Exception e) {
            e.printStackTrace();
            destFile.delete();
            Log.d("abx1",destFile.getName()+" - 3. hata");
            return false;
        }
    }
    /**
     * Opening with ZipFile is the whole test: success gives true, any exception deletes the file
     * and gives false, and a missing file gives false.
     */
    static boolean zipKontrol(File zipFile) {
        if (zipFile.exists()) {
            try (ZipFile zf = new ZipFile(zipFile)) {
                int girdiSayisi = zf.size();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                zipFile.delete();
                Log.d("aabbc", "zip silindi.");
            }
        } else {
            return false;
        }
        return false;
    }
    /**
     * Schedules a reminder for every program name stored, space-separated, under
     * OkumaProgramKitaplar2, cancelling existing work first when asked, then always refreshes the
     * widget alarm. An empty setting splits into one empty string, which the first check skips.
     */
    public static void scheduleAlarms(Context context, boolean varOlanlariIptalEt) {
        SharedPreferences preferences = context.getSharedPreferences("GunlukProgramPrefs2",
                Context.MODE_PRIVATE);
        String okumaProgramKitaplar = preferences.getString("OkumaProgramKitaplar2", "");
        String[] split = okumaProgramKitaplar.split(" ");
        if (!split[0].equals(""))
            for (String programIsmi : split) {
                if (varOlanlariIptalEt) {
                    PollReceiverCancelAlarm(context, programIsmi);
                }
                PollReceiverAlarmKur(context, programIsmi);
                Log.d("abc", "Alarm kur çağrıldı");
            }
        ProgramVecizeWidget.programWidgetUpdateAlarmKur(context);
    }

    /**
     * Queues a one-time WorkManager job for the program's next reminder; nothing is queued when
     * _uyariGoster is 1. A started program gets today at its hour and minute, or tomorrow when
     * that time is not later than now; one not started yet gets its start day,
     * _baslangicTarihiGunBased days after PBilgiClass.baseTimeVerMsec(). Example: at 21:30 with a
     * 21:00 reminder, 1260 <= 1290, so the job runs tomorrow at 21:00, about 23.5 hours later.
     */
    static void PollReceiverAlarmKur(Context context, String programName) {
        Calendar calendar = Calendar.getInstance();
        int gunInt = PBilgiClass.dateToGunBasedInt(calendar);
        PBilgiClass pBilgiClass = new PBilgiClass(context, programName);
        if (pBilgiClass._uyariGoster == 1) return;

        if (pBilgiClass._baslangicTarihiGunBased <= gunInt) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            if (pBilgiClass._uyariSaat * 60 + pBilgiClass._uyariMin
                    <= (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE))) {
                //alarm saati geçmiş, yarına kur
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        } else {
            //program başlamadı. Program başladığında ayarlanacak.
            long ms = (long) pBilgiClass._baslangicTarihiGunBased * 24 * 3600 * 1000
                    + PBilgiClass.baseTimeVerMsec();
            Date dt = new Date(ms);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.YEAR, cal.get(Calendar.YEAR));
            calendar.set(Calendar.DATE, cal.get(Calendar.DATE));
            calendar.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        }
        calendar.set(Calendar.HOUR_OF_DAY, pBilgiClass._uyariSaat);
        calendar.set(Calendar.MINUTE, pBilgiClass._uyariMin);
        calendar.set(Calendar.SECOND, 0);
        // Delay in milliseconds from now, used as the initial delay and also passed in the input
        // data under milisec.
        long milliseconds = calendar.getTimeInMillis() - System.currentTimeMillis();

        Data data1 = new Data.Builder()
                .putLong("milisec", milliseconds)
                .putString("prgName", programName)
                .build();
        OneTimeWorkRequest widgetProgramTransfer =
                new OneTimeWorkRequest.Builder(WidgetWorkerProgramIkaz.class)
                        .setInputData(data1)
                        .setInitialDelay(milliseconds, TimeUnit.MILLISECONDS)
                        .addTag(programName + "_worker")
                        .build();

        // Unique work named programName_worker with REPLACE, so scheduling again replaces the
        // pending job instead of adding one; PollReceiverCancelAlarm cancels the same name.
        WorkManager.getInstance(context)
                .beginUniqueWork(
                        programName + "_worker",
                        ExistingWorkPolicy.REPLACE,
                        widgetProgramTransfer
                )
                .enqueue();

    }

    static void PollReceiverCancelAlarm(Context context, String programName) {
        WorkManager.getInstance(context).cancelUniqueWork(programName + "_worker");
    }

    // decode byte
    static byte bXOR(byte degeri, int mod) {
        int spayedValue;
        // Takes the byte as 0 to 255 before the XOR; zero becomes 256, whose low eight bits are
        // still zero, so the cast gives the same result. Example: -1 is 255, and 255 ^ 170 is 85.
        if (degeri <= 0) {
            spayedValue = degeri + 256;
        } else {
            spayedValue = (int) degeri;
        }
        spayedValue = spayedValue ^ mod;
        return (byte) spayedValue;
    }

    /**
     * Small preview drawables for pattern indices 0 to 31: indices 3 to 11 have separate _k images
     * and the rest reuse the full ones; any other index gives 0.
     */
    static int backDesenKucukImageAl(int indis) {
        switch (indis) {
            case 0:
                return R.drawable.back01a;
            case 1:
                return R.drawable.nurris_back;
            case 2:
                return R.drawable.naguba_back;
            case 3:
                return R.drawable.back3_k;
            case 4:
                return R.drawable.back4_k;
            case 5:
                return R.drawable.back5_k;
            case 6:
                return R.drawable.back6_k;
            case 7:
                return R.drawable.back7_k;
            case 8:
                return R.drawable.back8_k;
            case 9:
                return R.drawable.back9_k;
            case 10:
                return R.drawable.back11_k;
            case 11:
                return R.drawable.back2_k;
            case 12:
                return R.drawable.back100_1;
            case 13:
                return R.drawable.back100_2;
            case 14:
                return R.drawable.back100_3;
            case 15:
                return R.drawable.back100_4;
            case 16:
                return R.drawable.back100_5;
            case 17:
                return R.drawable.back100_6;
            case 18:
                return R.drawable.back100_7;
            case 19:
                return R.drawable.back100_8;
            case 20:
                return R.drawable.back100_9;
            case 21:
                return R.drawable.back100_10;
            case 22:
                return R.drawable.back100_11;
            case 23:
                return R.drawable.back100_12;
            case 24:
                return R.drawable.back100_13;
            case 25:
                return R.drawable.back100_14;
            case 26:
                return R.drawable.back100_15;
            case 27:
                return R.drawable.back100_16;
            case 28:
                return R.drawable.back100_17;
            case 29:
                return R.drawable.back100_18;
            case 30:
                return R.drawable.back100_19;
            case 31:
                return R.drawable.back100_20;
        }
        return 0;
    }

    /**
     * Counts ASCII letters as word bytes, and also bytes 1 to 8, 11, 12 and 14 to 29, which leaves
     * out tab (9), line feed (10) and carriage return (13).
     */
    private boolean char_mi(byte val) {
        if ((val >= 97 && val <= 122) || (val >= 65 && val <= 90)
                || (val >= 1 && val <= 8)
                || val == 11 || val == 12 ||
                (val >= 14 && val <= 29)) {
            return true;
        } else {
            return false;
        }
    }
    static boolean enterMi(byte b) {
        if (b == (byte) 10 || b == (byte) 13) {
            return true;
        } else return false;
    }

    /**
     * True only in full-screen mode when the usable height is smaller than the real screen height.
     */
    public static boolean slidingBarOtomatikExtraGenislemeDaralmaVar() {
        if (tamEkran)
            return deviceHeight < deviceRealHeight;
        return false;
    }

    /**
     * Pairs an icon id with a list label.
     */
    class ResimliListClass {
        int ikonId;
        String listName;
        ResimliListClass(int i, String l){
            ikonId = i;
            listName = l;
        }
    }
    static class ResimViewHolder {
        TextView resimli_item_isim;
        ImageView resimli_item_ikon;
    }

    /**
     * Names of SharedPreferences keys and files. Several of these strings also appear as literals
     * in anaSettingleriAl, such as latinSize and fontNo5, so a renamed key has to change in both
     * places or stored values are no longer found.
     */
    public interface OkumaPrefs {
        public static final String BRIGTHNESS_MODE = "brightnessMode28";
        public static final String BRIGTHNESS = "brightnessLevel28";
        public static final String BRIGTHNESS_MINIMUM = "brightnessMinimum38";
        public static final String BRIGTHNESS_MINIMUM_IKAZ = "brightnessMinimumIkaz2";
        public static final String PAGE_CURL_HW_ACC = "pageCurlHwAcc";
        public static final String ENTERSECIM = "enterSecim";
        public static final String AWAKE = "awakeLevel2";

        public static final String BACK_DESEN_NO = "backDesenNo2";
        static final String BACK_DESEN_MI = "backDesenMi2";
        public static final String BACKCOLOR_RGB = "backColorRGB";
        public static final String FONTNO = "fontNo5";

        public static final String LATINSIZE = "latinSize";
        public static final String LATINCOLOR_RGB = "latinColorRGB";
        public static final String LATIN_STYLE = "latinStyle";
        public static final String LATININDENT = "latinIndent";
        public static final String INTERPARAG = "interParag";
        public static final String INTERSATIR = "interSatir";
        public static final String ARABSIZE = "arabSize";
        public static final String ARAB_STYLE = "arabStyle";
        public static final String ARABCOLOR_RGB = "arabColorRGB";
        public static final String HAREKECOLOR_RGB = "harekeColorRGB2";
        public static final String HARICI_YER = "hariciYer";
        public static final String KOPYASECIM = "kopyaSecimStr";
        public static final String KOPYATAKKE = "kopyaTakkeVar";
        public static final String KOPYAFIHRIST = "kopyaFihrist";
        public static final String COPYARABICVAR = "copyArabicVar";
        public static final String KOPYAMEHAZ = "kopyaMehaz";
        public static final String COPYNOKTALAMAVAR = "copyNoktalamaVar";

        public static final String UZUN_SURESI = "uzunBasisSuresi";
        public static final String NESRIYAT_NO = "KitapNesriyatNo";
        public static final String HASIYECOLOR_RGB = "hasiyeColorRGB";
        public static final String HASIYE_STYLE = "hasiyeStyle";
        public static final String HASIYE_GIZLE = "hasiyeGizle";
        public static final String TURKMENCE_GOSTER = "turkmenceGoster";

        public static final String SAYFA_CUT_VAR = "sayfaCutVar";
        public static final String ACILIS_ANIMASYONU = "acilisAnimasyonu";
        public static final String SAYFA_ACILIS_ANIM = "sayfaAcilisAnimVar";
        public static final String SAYFADA_YON_ISARETI = "sayfadaYonIsaretiVar";
        public static final String SESLENDIRME_NO = "seslendirmeNo3";
        public static final String SES_HIZI3 = "sesHizi3";
        public static final String ARABI_AYRI_SATIR = "arabiAyriSatir";
        public static final String EKRAN_MENU_OK_VAR = "ekranMenuOkVar";
        public static final String KITAPLIK_NO = "kitaplikListeNo";
        public static final String FONTNO_HTC = "htcKontrol3";
        public static final String MESNEVI_OKUYAN_NO = "mesneviOkuyanNo";
        public static final String SOZLER_OKUYAN_NO = "sozlerOkuyanNo";
        static final String KURAN_HAFIZ_NO = "kuranHafizNo3";
        public static final String OSMANLICA_SECILDI = "osmanlicaSecildi";
        public static final String FILENAME = "Filename";
        public static final String KNAME = "kName";
        public static final String DEF_DOSYA = "defaultDosya";
        public static final String PINDX = "p_indx";
        public static final String LANGUAGE_CODE = "languageCode";
        public static final String TTS_PREFS = "tts_prefs2";

        public static final String GUNDUZ_MODU = "gunduzModu";
        public static final String TEFEKKUR_MOD = "tefekkurModu";
        static final String BOYAMA = "OkumaKitapBoyama";
        public static final String SAGDAN_SOLA_VAR = "sagdanSolaVar";
        public static final String KITAPTA_BOLD_VAR = "kitaptaBoldVar";
        public static final String VURGU_BOYAMA_VAR = "vurguBoyamaVar";
        public static final String VURGU_ALT_CIZGI_VAR = "vurguAltCizgiVar2";
        public static final String VURGU_RENK_RGB = "vurguRenkRGB4";
        public static final String NOT_VURGU_BOYAMA_VAR = "notvurguBoyamaVar";
        public static final String NOT_VURGU_ALT_CIZGI_VAR = "notVurguAltCizgiVar";
        public static final String NOT_VURGU_RENK_RGB = "notVurguRenkRGB";

        public static final String TEFEKKUR_NOKTAVIRGUL_VAR = "tefekkurNoktaVirgulVar";
        public static final String TEFEKKUR_IKINOKTA_VAR = "tefekkurIkinoktaVar";
        public static final String TEFEKKUR_VE_VAR = "tefekkurVeVar";
        public static final String TEFEKKUR_VIRGUL_VAR = "tefekkurVirgulVar";

        public static final String KAYDIRMAZAMAN = "kaydirZaman";
        public static final String KAYDIRMA_TURU = "kaydirmaTuru";
        public static final String KAYDIRMAPIXEL = "kaydirPixel";
        public static final String SESLENDIRME_CHECK = "SeslendirmeCheck";
        public static final String SAYAC_GOSTER = "SayacGoster";
        public static final String SAYFA_DOKUNUNCA_DEGISSIN = "SayfaDokununcaDegissin";
        public static final String PLAY_REPEAT_AYET_NO2 = "playRepeatAyetNoStr2";
        public static final String PLAY_REPEAT_SURE_NO2 = "playRepeatSuraNoStr2";
        public static final String WIDGET_PREFERENCES = "WidgetPrefs";
        public static final String WIDGET_TEXT_SIZE = "WidgetTextSize4";
        static final String WIDGET_TEXT_COLOR_NO = "WidgetTextColorNo";
        static final String WIDGET_TEXT_BACK_COLOR_NO = "WidgetTextBackColorNo";
        public static final String WIDGET_ALIGN = "widgetAlignment";
        public static final String WIDGET_VECIZE = "WidgetVecize";
        public static final String WIDGET_VECIZE_YERI = "WidgetVecizeYeri";
        public static final String WIDGET_MEHAZ = "WidgetMehaz";
        public static final String WIDGET_COUNT = "WidgetCount";
        public static final String WIDGET_CHECKED = "WidgetChecked";
        public static final String WIDGET_SIRA = "WidgetSira";

        public static final String AKTAR_YER = "aktarYer";
        public static final String CIKISTA_SOR = "cikistaSor";
        public static final String TAM_EKRAN = "tamEkran";
        public static final String TITRESIM = "titresimVar";
        public static final String SATIR_ARASI_CIZGI = "satirArasiCizgi";
        public static final String SAYFA_CIZGISI = "sayfaArasiCizgi2";

        public static final String DOSYA_FONT_SIZE = "dosyaFontSize";
        public static final String DOSYA_FONT_RENK = "dosyaFontRenk";
        public static final String DOSYA_ARKA_RENK = "dosyaArkaRenk";
        public static final String DOSYA_FORMAT_NO = "dosyaFormatNo";
        public static final String TEFERRUAT_FONT = "teferruatFont";

        public static final String SDKART_NO = "sdKartNo";
        public static final String NAMAZ_SORGU_KODU = "sorguKodu4";
        public static final String NAMAZ_SECILI_ILCE = "seciliIlce";

        public static final String SAAT_GOSTER = "saatGoster";

        public static final String SAYFAANIMASYON = "sayfaAnimasyonNo";
        public static final String PAGE_CURL_HIZ = "pageCurlHiz";
        public static final String ISARETLER = "OkumaIsarets4";
        public static final String KISARET_GRUPS = "kisaretGrups2";
        public static final String EQUALIZER = "OkumaEqualizer";
        public static final String SAYAC_SETTINGS = "SayacSettingsNew";
        public static final String MULTI_SHARED = "OkumaMultiShared3";
        public static final String DERS_NOTLARI = "OkumaDersNotlar2";
        public static final String NOTLAR = "OkumaKitapNotes";
        public static final String DERS_ANA_LIST = "OkumaDersAnaList";
        public static final String DERS_SECILI_NAME = "OkumaDersSeciliName";
        public static final String DERS_ENSON_SECILI_NAME = "OkumaDersEnSonSeciliName";

        public static final String PREFERENCES = "OkumaPrefs";
        public static final String KULLI_KONTROL = "OkumaKulliKontrol";
        public static final String KULLI_KONTROL_VAR = "OkumaKulliKontrolVar";
        public static final String KULLI_KONTROL_VAR_ARAB = "OkumaKulliKontrolVarArab";

        static final String OKUMA_SABIT_KITAPLAR = "OkumaSabitKitaplar";
        static final String OKUMA_PROGRAMS_KITAPLAR = "OkumaProgramKitaplar2";
        static final String OKUMA_SABITRAF = "OkumaSabitRaf3";
        static final String KITAPLIKLAR = "kitaplikRaflar32";
        static final String KITAP_LISTE_SELECTED_NO = "KitapListeSelectedNo3";
        public static final String LISTE_KONTROL_ACTIONNO = "OkumaListeKontrolActionNo";
        public static final String LISTE_KONTROL_KULLIMI = "OkumaListeKontrolKulliMi";
        public static final String LISTE_KONTROL = "SayfaListedenCagrildiKontrol";
        public static final String KITAPLIK_SHOW1 = "kitaplikShow101"; //kitaplık ekranı
        public static final String KITAPLIK_SHOW2 = "kitaplikShow102"; //kitaplık ekranı
        public static final String KITAPLIK_SHOW3 = "kitaplikShow103"; //kitaplık ekranı
        static final String KITAPLIK_SHOW_HIT = "kitaplikShowHit";
        public static final String ENSON_KAPATILDI = "kitaplikEnSonKapali2";
        static final String RAF_SIRA = "kitaplikRafSirasi41";
        static final String GECMIS_LIST = "GecmisListesi";
        static final String QMENU_SIRALAMA2 = "OkumaQMenu22";
        static final String GUNLUK_PROGRAM_PREFS = "GunlukProgramPrefs2";
        static final String OKUMA_USTRAF = "OkumaUstRaf";
        static final String OKUMA_USTRAF_KITAPLAR = "UstRafKitaplar";
        public static final String OKUMA_ARA_RAFLAR = "OkumaAraRaflar";
        static final String NAMAZ_VAKITLER_PREFERENCES = "NamazVakitlerPrefsNew_";

        public static final String SAYFA_SESI = "sayfaSesiVar";
        public static final String SAYFA_NO_GIZLE = "sayfaNoGizle2";

        public static final String SES_TAKIP_BOYA = "sesTakipBoya";
        public static final String SES_TAKIP_YOK = "sesTakipYok";
        public static final String SES_TUSUYLA_NAVIG = "sesTusuylaNavigasyon";

        public static final String HINT1 = "hintVar2";
        public static final String HINT2 = "hintVar22";

        public static final String USTY_DP = "ustY3_dp";
        public static final String LEFTX_DP = "leftX_dp";
        public static final String RIGHTX_DP = "rightX_dp";
        public static final String HHAKAIK_NESRIYAT_NO = "hHakaikNesriyatNo2";

        public static final String GUNLUK_ARA_STR = "_@@@_";
        public static final String GUNLUK_ARA_STR2 = "_@@@@@_";
    }

    interface NOTIFICATION_ID {
        public int FOREGROUND_SERVICE = 101;
        public int PRG_ALARM_ID = 552233;
        public int TTS_FOREGROUND_SERVICE = 201;
    }

    /**
     * These fields are implicitly final even though they are not declared so. Actions match only
     * on exact text, so senders and receivers should both use these constants rather than copies
     * of the strings. The prefix is com.ralvinor.okuma, not the package of this class.
     */
    interface ACTION {
        public static String MAIN_ACTION = "com.ralvinor.okuma.foregroundservice.action.main";
        public static String YENI_SES_INIT_ACTION = "com.ralvinor.okuma.foregroundservice.action.init_yenises";
        public static String FOREGROUND_OSM_LAT_SES_GUNCELLE_ACTION = "com.ralvinor.okuma.foregroundservice.action.osm_lat_ses_guncelle";
        public static String MEDIA_SES_HIZ_GUNCELLE_ACTION = "com.ralvinor.okuma.foregroundservice.action.ses_hiz_guncelle";
        public static String PREV_ACTION = "com.ralvinor.okuma.foregroundservice.action.prev";
        public static String PLAY_ACTION = "com.ralvinor.okuma.foregroundservice.action.play";
        public static String PAUSE_ACTION = "com.ralvinor.okuma.foregroundservice.action.pause";
        public static String NEXT_ACTION = "com.ralvinor.okuma.foregroundservice.action.next";
        public static String STOP_ACTION = "com.ralvinor.okuma.foregroundservice.action.stop";
        public static String STARTFOREGROUND_ACTION = "com.ralvinor.okuma.foregroundservice.action.startforeground";
        public static String STOPFOREGROUND_ACTION = "com.ralvinor.okuma.foregroundservice.action.stopforeground";
        public static String REPEAT_VAR = "com.ralvinor.okuma.foregroundservice.action.repeat_var";
        public static String REPEAT_YOK = "com.ralvinor.okuma.foregroundservice.action.repeat_yok";
        public static String EQ_FETCH_VALUES_ACTION = "com.ralvinor.okuma.foregroundservice.action.eq_degerleri_al";
        public static String EQ_GUNCELLE_ACTION = "com.ralvinor.okuma.foregroundservice.action.eq_guncelle";
        public static String BROADCAST_VER_ACTION = "com.ralvinor.okuma.foregroundservice.action.broadcastver";
        public static String MEDIA_POS_VER_ACTION = "com.ralvinor.okuma.foregroundservice.action.media_pos_ver";
        public static String SEEK_TIME = "com.ralvinor.okuma.foregroundservice.action.seek_time";

        //IKAZ TTS ACTIONS
        public static String TTS_CAL_START_STOP = "com.ralvinor.okuma.ttsforegroundservice.action.cal_start_stop";
        public static String TTS_DUR = "com.ralvinor.okuma.ttsforegroundservice.action.dur";
        public static String TTS_SADECE_DUR = "com.ralvinor.okuma.ttsforegroundservice.action.sadece_dur";
        public static String TTS_ORNEK_CAL_METINLI = "com.ralvinor.okuma.ttsforegroundservice.action.ornek_cal_metinli";
        public static String TTS_ORNEK_CAL_METIN_YOK = "com.ralvinor.okuma.ttsforegroundservice.action.ornek_cal_metin_yok";
        public static String TTS_CAL_ONCEKI = "com.ralvinor.okuma.ttsforegroundservice.action.cal_onceki";
        public static String TTS_CAL_SONRAKI = "com.ralvinor.okuma.ttsforegroundservice.action.cal_sonraki";
        public static String TTS_CAL_AYNISI = "com.ralvinor.okuma.ttsforegroundservice.action.cal_aynisi";
        public static String TTS_STOP = "com.ralvinor.okuma.ttsforegroundservice.action.stop";
        public static String TTS_REFRESH = "com.ralvinor.okuma.ttsforegroundservice.action.tts_refresh";
        public static String TTS_GET_ENGINES = "com.ralvinor.okuma.ttsforegroundservice.action.get_engines";
        public static String TTS_GET_VOICES = "com.ralvinor.okuma.ttsforegroundservice.action.get_voices";
        public static String TTS_BROADCAST_VER_ACTION = "com.ralvinor.okuma.ttsforegroundservice.action.broadcastver";

    }

    /**
     * Returns the cover image for a category and work in the same layout as kitapResimCek; where
     * that method gives -1, this one falls back to eng_words_b or eng_damascus_b, so its result is
     * never -1.
     */
    static int kapakResimCek(int turNo, int eserNo) {

        switch (turNo) {
            case 0:
                switch(eserNo) {
                    case 0:
                    case 1: return R.drawable.eng_staff_b;
                    case 4:
                    case 5: return R.drawable.eng_letters_b;
                    case 6:
                    case 7: return R.drawable.eng_flashes_b;
                    case 8: return R.drawable.eng_rays;
                    case 3: return R.drawable.eng_words_b;
                    case 2: return R.drawable.eng_words_b;
                    case 9: return R.drawable.eng_signs_b;
                    case 10:
                    case 11: return R.drawable.en_emirdag_b;
                    default: return (eserNo == 0) ? R.drawable.eng_damascus_b : R.drawable.eng_words_b;
                }
            case 1:
                return (eserNo == 0) ? R.drawable.eng_damascus_b : R.drawable.eng_words_b;
            case 2:
                switch(eserNo) {
                    case 0: return R.drawable.kuran_kapak;
                    case 1: return R.drawable.cevsen_plastik;
                    case 2: return R.drawable.hhakaik_deri_ortaboy;
                    case 3: return R.drawable.tesbihat_plastik;
                    case 4: return R.drawable.hizbulkuran_kapak;
                    case 5: return R.drawable.celcelutiye_buyuk;
                    case 6:
                    case 7: return R.drawable.eng_flashes_b;
                    case 8: return R.drawable.eng_rays;
                    case 9: return R.drawable.eng_signs_b;
                    case 10:
                    case 11: return R.drawable.en_emirdag_b;
                    default: return R.drawable.eng_words_b;
                }
            default:
                return R.drawable.eng_words_b;
        }
    }
    /**
     * Returns the drawable id of the book image for a category and work, or -1 when a category 0 to
     * 2 has none. A turNo other than 0 to 2 gets the eng_words image.
     */
    static int kitapResimCek(int turNo, int eserNo) {

        switch (turNo) {
            case 0:
                switch(eserNo) {
                    case 0:
                    case 1: return R.drawable.eng_staff_k;
                    case 4:
                    case 5: return R.drawable.eng_letters_k;
                    case 6:
                    case 7: return R.drawable.eng_flashes_k;
                    case 8: return R.drawable.eng_rays_k;
                    case 3: return R.drawable.eng_thewords_k;
                    case 2: return R.drawable.eng_thewords_k;
                    case 9: return R.drawable.eng_signs_k;
                    case 10:
                    case 11: return R.drawable.en_emirdag_k;
                    default: return (eserNo == 0) ? R.drawable.en_damascus_k : -1;
                }
            case 1:
                return (eserNo == 0) ? R.drawable.en_damascus_k : -1;
            case 2:
                switch(eserNo) {
                    case 0: return R.drawable.kuran_m5_2;
                    case 1: return R.drawable.cevsen5_k;
                    case 2: return R.drawable.hizb_4;
                    case 3: return R.drawable.tesbihat_m4;
                    case 4: return R.drawable.hizbulkuran_m5_2;
                    case 5: return R.drawable.celcelutiye_m3;
                    case 6:
                    case 7: return R.drawable.eng_flashes_k;
                    case 8: return R.drawable.eng_rays_k;
                    case 9: return R.drawable.eng_signs_k;
                    case 10:
                    case 11: return R.drawable.en_emirdag_k;
                    default: return  -1;
                }
            default:
                // The other groups have no images of their own: they get the book image of
                // eng_words, since every caller shows the result without checking for -1.
                return R.drawable.eng_thewords_k;
        }
    }
    /**
     * Title suffix for a selection index: 1 adds (RNK), 2 adds (Sözler N.), and 0 or any other
     * value adds nothing.
     */
    String envarRnkSozlerTitleVer(int secili) {
        String devam2 = "";
        switch (secili) {
            case 0:
                devam2 = "";
                break;
            case 1:
                devam2 = " (RNK)";
                break;
            case 2:
                devam2 = " (Sözler N.)";
                break;
        }
        return devam2;
    }
    /**
     * Accepts ASCII letters except q, Q, x and X, plus the Turkish and circumflex letters listed;
     * digits and punctuation are not letters.
     */
    boolean harfMi(char h){
        return h >= 'a' && h <= 'p' || h >= 'r' && h <= 'w'|| h >= 'y' && h <= 'z'
                || h >= 'A' && h <= 'P' || h >= 'R' && h <= 'W'|| h >= 'Y' && h <= 'Z'
                || h == 'â' || h == 'Â'|| h == 'ç' || h == 'Ç'
                || h == 'ê' || h == 'Ê'|| h == 'ğ' || h == 'Ğ'
                || h == 'ı' || h == 'İ'|| h == 'î' || h == 'Î'
                || h == 'ö' || h == 'Ö'|| h == 'ô' || h == 'Ô'
                || h == 'ş' || h == 'Ş'|| h == 'ü' || h == 'Ü'
                || h == 'û' || h == 'Û'
                ;
    }
    /**
     * Widget background drawables for positions 0 to 9, where 0 and 9 share the white one; any
     * other position gives 0.
     */
    public static int widgetBackDrawableDon(int widgetBackColorsPos) {
        switch(widgetBackColorsPos) {
            case 0:
                return R.drawable.widget_item_background_beyaz;
            case 1:
                return R.drawable.widget_item_background_gri;
            case 2:
                return R.drawable.widget_item_background_siyah;
            case 3:
                return R.drawable.widget_item_background_kirmizi;
            case 4:
                return R.drawable.widget_item_background_turuncu;
            case 5:
                return R.drawable.widget_item_background_yesil;
            case 6:
                return R.drawable.widget_item_background_sari;
            case 7:
                return R.drawable.widget_item_background_eflatun;
            case 8:
                return R.drawable.widget_item_background_mavi;
            case 9:
                return R.drawable.widget_item_background_beyaz;
        }
        return 0;
    }
    /**
     * Colour for widget positions 0 to 9; any other position gives 0.
     */
    public static int widgetBackColorDon(int widgetBackColorsPos) {
        switch(widgetBackColorsPos) {
            case 0:
                return R.color.keep_beyaz;
            case 1:
                return R.color.colornote_gri;
            case 2:
                return R.color.colornote_siyah;
            case 3:
                return R.color.colornote_kirmizi;
            case 4:
                return R.color.colornote_turuncu;
            case 5:
                return R.color.colornote_yesil;
            case 6:
                return R.color.colornote_sari;
            case 7:
                return R.color.colornote_eflatun;
            case 8:
                return R.color.colornote_mavi;
            case 9:
                return Color.WHITE;
        }
        return 0;
    }
    /**
     * Counterparts using the _t drawables for positions 0 to 8 and R.color.transparent for 9; any
     * other position gives 0.
     */
    public static int widgetBackTransDrawableDon(int widgetBackColorsPos) {
        switch(widgetBackColorsPos) {
            case 0:
                return R.drawable.widget_item_background_beyaz_t;
            case 1:
                return R.drawable.widget_item_background_gri_t;
            case 2:
                return R.drawable.widget_item_background_siyah_t;
            case 3:
                return R.drawable.widget_item_background_kirmizi_t;
            case 4:
                return R.drawable.widget_item_background_turuncu_t;
            case 5:
                return R.drawable.widget_item_background_yesil_t;
            case 6:
                return R.drawable.widget_item_background_sari_t;
            case 7:
                return R.drawable.widget_item_background_eflatun_t;
            case 8:
                return R.drawable.widget_item_background_mavi_t;
            case 9:
                return R.color.transparent;
        }
        return 0;
    }
}
