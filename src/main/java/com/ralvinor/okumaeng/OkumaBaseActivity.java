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

public class OkumaBaseActivity extends AppCompatActivity {

    public static InputStream fis;
    static final int OSM_FONT_ARRAY_SIZE=2930;
    static final int LATIN_FONT_ARRAY_SIZE=1212;
    static final int ARAB_FONT_ARRAY_SIZE=510;
    /**
     * Fixed once, when the class is first initialized, from the length of the array
     * statikler.butunKitaplarF refers to at that moment.
     */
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

    private enum MultiLang {
        turkce,eng,alm,arab,multi
    };
    /**
     * The enum is private, so only this class can name its values.
     */
    public static MultiLang currAppLangType=MultiLang.turkce;
    public static int KUCUKLER_NO;
    
    static LatArabOsm osmArabTakip;

    static boolean cikistaSor;
    static boolean osmSecildi;
    public static boolean sesTusuylaNavigasyon;
    static int latinRGB1;
    static int arabRGB1;
    static int harekeRGB1;
    static int hasiyeRGB1;
    static int backRGB1;
    static int backDesenNo1;
    static boolean backDesenMi1;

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

    ActivityResultLauncher<Intent> activityResultGlobal;

    AramaKelimeType[] aramaKelimeleriLugat,aramaKelimeleriSearch;
    List<TeferruatKelimeYerleri> aramaKelimeleriSearchSonuclar;

    /**
     * One slot for each possible byte value, 0 to 255.
     */
    int[] skipSearch=new int[256];
    int[] skipLugat=new int[256];
    String[] veyaKelimeler;
    int indx,foundSonIndxOsm,foundSonIndx,foundKelimeSira,foundSonIndxOsm_inner;
    /**
     * Parallel arrays, where the same index pairs a file name with its display name, so both must
     * keep the same length and order.
     */
    String[] downFNames={"__","enstaffmoses","enwords","enflashes"}, downKNames={"English Books"
            ,"Staff of Moses","The Words","Flashes(Ab.)"};
    byte[] bOsmYazilis;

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
     * Assigns the shared static on every construction, and only for turkce. Otherwise KUCUKLER_NO
     * keeps whatever value it already had, or 0 if never set.
     */
    public OkumaBaseActivity(){      // global staticlerle ilgili
        if(currAppLangType==MultiLang.turkce)
            KUCUKLER_NO=5;
    }

    static int[] sesSizes={0, 158,488,323};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AndroidX requires registration before the activity reaches STARTED, so this must stay in
        // onCreate; registering later throws IllegalStateException.
        activityResultGlobal= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::activityResult);
    }

    /**
     * Handles speech recognizer results. A RESULT_OK with null data or no results does nothing.
     * The five error codes map to message indices 0 to 4, so the string array needs at least 5
     * entries. Any other code, such as a cancel, shows nothing.
     */
    private void activityResult(ActivityResult result) {
        int resultCode=result.getResultCode();
        Intent data=result.getData();
        String[] mesajlar=getResources().getStringArray(R.array.kitap_sec_ses_hata_mesajlari);
        if(resultCode == Activity.RESULT_OK && data != null) {
            // Sonuçları al
            ArrayList<String> speechResults = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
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
     * Only the turkce language yields a non-latin theme; every other language always returns
     * LATIN_TEMA. The fileName must not be null.
     */
    public static TemaGrup temaGrupNoAl(String fileName){
        TemaGrup temaGrup=TemaGrup.LATIN_TEMA;

        // Reset first so that if fileNoDon does not assign groupNo, a value left from an earlier
        // call cannot steer the group tests below.
        groupNo=0;
        fileNoDon(fileName);
        if(currAppLangType==MultiLang.turkce){
            // This prefix is checked before any group test, so it wins regardless of groupNo.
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
     * Strips at most one prefix, and "ortak_" is tried before "os". For example, "ortak_abc" gives
     * "abc" and "osabc" gives "abc".
     */
    static String sadeFNameAl(String fName){
        if(fName.startsWith("ortak_"))
            return fName.substring(6);
        else if(fName.startsWith("os"))
            return fName.substring(2);

        return fName;
    }
    /**
     * True when the stripped book name begins with the stripped audio file name. For example,
     * "osabc2" against "ortak_abc" compares "abc2" with "abc" and matches.
     */
    static boolean seslendirmeSynchVarMi(String name,String sesFName){
        return sadeFNameAl(name).startsWith(sadeFNameAl(sesFName));
    }

    // tek haneli sayıların başına 0 koyar
    public static String basaSifirKoy(int i){
        // Values below 10 get a leading zero. For example, 7 gives "07" and 12 gives "12".
        return (i>=10 ? "" : "0")+i;
    }

    /**
     * Returns null when the key is missing or its stored value is empty. Otherwise it returns
     * exactly 7 fields split on "=", and the stored value must hold at most 7 fields or the copy
     * below overflows the array.
     */
    String[] isaretEntrySplit(String key){
        String[] ozet_bas_son= new String[7];
        String key_val=getSharedPreferences("OkumaIsarets4", 0).getString(key, "");
        if(key_val!=null && key_val.equals("")) return null;
        // Pre-fill with "" so fields absent from a short stored value read as empty rather than
        // null; the equals calls on fields 5 and 6 depend on this.
        for(int k=0;k<7;k++) ozet_bas_son[k]="";
        String[] tmpArr0=key_val.split("=");
        System.arraycopy(tmpArr0, 0, ozet_bas_son, 0, tmpArr0.length);
        if(ozet_bas_son[5].equals("")) ozet_bas_son[5]=getString(R.string.grup_yok);   // grup adı boşsa buraya yaz
        // Only for keys not starting with "_", an empty field 6 takes the key text before the
        // first "@". For example, "abc@12" gives "abc".
        if(ozet_bas_son[6].equals("") && !key.startsWith("_")) ozet_bas_son[6]=key.split("@")[0];
        return ozet_bas_son;
    }

    /**
     * Loads three independent setting groups (suffixes 1, 2, 3), each with day and _GECE night
     * colours, into shared statics. Stored key names must stay exactly as written or saved user
     * choices are lost. Size defaults scale with den; for example, den 2.0 gives latin 40 and arab
     * 70.
     */
    static void anaSettingleriAl(SharedPreferences settings,float den){
        latinSize1=settings.getInt("latinSize", (int) (20 * den));
        arabSize1=settings.getInt("arabSize", (int) (35 * den));
        satirArasi1=settings.getInt("interSatir",0);
        paragArasi1=settings.getInt("interParag",1);
        satirBasi1=settings.getInt("leftX_dp",5);
        satirSonu1=settings.getInt("rightX_dp",5);
        enUst1=settings.getInt("ustY3_dp",5);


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

        // Group 1 pattern keys end in "2", group 2 keys in "22" and group 3 keys in "23", so the
        // key suffix does not match the field number.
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

        // The Osmanlica text size is stored under the "latinSize3" key.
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

        osmHizalama=settings.getInt("latinIndent3",1);
        osmanlicaFontNo1=settings.getInt("fontNo53",1);
        latinStyle3=settings.getInt("latinStyle3",0);
        arabStyle3=settings.getInt("arabStyle3",0);
        hasiyeStyle3=settings.getInt("hasiyeStyle3",2);

        copyArabicVar1=settings.getBoolean("copyArabicVar",true);
        enterSecim1=settings.getBoolean("enterSecim",true);
        copyNoktalamaVar1=settings.getBoolean("copyNoktalamaVar",true);

        // This value is stored as a string and parsed, so a non-numeric stored value throws
        // NumberFormatException.
        kopyaSecim1=Integer.parseInt(settings.getString("kopyaSecimStr","0"));
        copyMehazVar=settings.getBoolean("kopyaMehaz",true);
        copyFihristVar=settings.getBoolean("kopyaFihrist",false);
        copyTakkeVar=settings.getBoolean("kopyaTakkeVar",false);
        sayfaAnimasyonNo1=settings.getInt("sayfaAnimasyonNo",2);
        pageCurlHwAcc=settings.getBoolean("pageCurlHwAcc",true);
        sayfaCevirmeHiz=settings.getInt("pageCurlHiz",3);

        // This default of 1 replaces the field's initial 0 once settings are loaded.
        awakeLevel=settings.getInt("awakeLevel2",1);
        kaydirmaTuru=settings.getInt("kaydirmaTuru",0);
        sayfaArasiCizgi1=settings.getBoolean("sayfaArasiCizgi2",true);
        teferruatFontNo1=settings.getInt("teferruatFont",1);

        saatVar=settings.getBoolean("saatGoster",true);
        titresimVar=settings.getBoolean("titresimVar",true);
        // This default of 2 differs from the field initializer of 3; the initializer only holds
        // until this method runs.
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
        // This default of false replaces the field's initial true.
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
}
