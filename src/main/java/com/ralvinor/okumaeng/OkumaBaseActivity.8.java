package com.ralvinor.okumaeng;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

public class OkumaBaseActivity extends AppCompatActivity {

    /**
     * These fields are static, so one value is shared by every activity for the life of the
     * process. They must be filled in before slidingBarOtomatikExtraGenislemeDaralmaVar is called,
     * or it answers from the defaults.
     */
    public static boolean tamEkran;
    public static int deviceHeight;
    public static int deviceRealHeight;

    /**
     * True only in full-screen mode on a device whose reported height is smaller than its real
     * height. For example, deviceHeight 2200 and deviceRealHeight 2340 give true, and equal
     * heights give false. Until the static fields are set, both heights are 0 and tamEkran is
     * false, so the result is false.
     */
    public static boolean slidingBarOtomatikExtraGenislemeDaralmaVar() {
        if (tamEkran)
            return deviceHeight < deviceRealHeight;
        return false;
    }

    /**
     * This class is not static, so each instance keeps a reference to the enclosing activity and
     * can only be created through an instance of it.
     */
    class ResimliListClass {
        int ikonId;
        String listName;
        ResimliListClass(int i, String l){
            ikonId = i;
            listName = l;
        }
    }
    /**
     * This class is static, so it holds no activity reference and only keeps the two views of one
     * list row.
     */
    static class ResimViewHolder {
        TextView resimli_item_isim;
        ImageView resimli_item_ikon;
    }

    /**
     * Interface fields are implicitly public static final, so the constants here written without
     * public are just as visible as the others. Renaming a constant only changes the source, but
     * changing its string value changes the key itself.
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

        /**
         * Neither separator occurs inside the other, so text that holds one can be searched for
         * the other without a false match.
         */
        public static final String GUNLUK_ARA_STR = "_@@@_";
        public static final String GUNLUK_ARA_STR2 = "_@@@@@_";
    }

    /**
     * Keep these ids distinct, because Android treats notifications posted with the same id as one
     * and replaces the older one.
     */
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
    private enum MultiLang {
        turkce,
        eng,
        alm,
        arab,
        multi
    }

    /**
     * Returns the drawable id of the cover for a category and work. Unlike kitapResimCek it never
     * returns -1: any turNo or eserNo without its own case falls back to eng_words_b.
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
                    // Works 2 and 3 share one cover, just as the paired cases around them do.
                    case 3: return R.drawable.eng_words_b;
                    case 2: return R.drawable.eng_words_b;
                    case 9: return R.drawable.eng_signs_b;
                    case 10:
                    case 11: return R.drawable.en_emirdag_b;
                    default: return (eserNo == 0) ? R.drawable.eng_damascus_b : R.drawable.eng_words_b;
                }
            case 1:
                // For turNo 1 only eserNo 0 has its own cover, and every other work gets
                // eng_words_b.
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
                // An unknown turNo still gets a cover, so this method always returns a usable
                // drawable id.
                return R.drawable.eng_words_b;
        }
    }
    /**
     * Returns the drawable id of the book image for a category and work, or -1 when there is none.
     * A turNo other than 0 to 2 always gives -1.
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
                    // Works 2 and 3 share one book image, matching the cover pairing in
                    // kapakResimCek.
                    case 3: return R.drawable.eng_thewords_k;
                    case 2: return R.drawable.eng_thewords_k;
                    case 9: return R.drawable.eng_signs_k;
                    case 10:
                    case 11: return R.drawable.en_emirdag_k;
                    // Any eserNo outside 0 to 11, including a negative one, gives -1, meaning
                    // there is no image. Callers must check for -1 before using the result as a
                    // resource id.
                    default: return (eserNo == 0) ? R.drawable.en_damascus_k : -1;
                }
            case 1:
                // For turNo 1 only eserNo 0 has an image, and any other work gives -1.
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
                    // Any eserNo outside 0 to 11 in this category gives -1.
                    default: return  -1;
                }
            default:
                // An unknown turNo gives -1, not a fallback image as in kapakResimCek.
                return -1;
        }
    }
    /**
     * Returns a title suffix that carries its own leading space, so it can be appended directly.
     * Any value other than 1 or 2 gives an empty string.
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
     * Accepts ASCII letters except q, x, Q and X, plus the Turkish and circumflexed letters
     * listed. For example, 'ğ' and 'â' give true, while 'q', '5' and a space give false.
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
     * Maps positions 0 to 9 to widget background drawables, and 9 gives the same white drawable as
     * 0. Any other position gives 0, which is not a valid resource id.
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
     * Any position outside 0 to 9 gives 0.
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
                // Positions 0 to 8 give color resource ids, but position 9 gives the ARGB value of
                // Color.WHITE itself, so a caller cannot handle every result the same way.
                return Color.WHITE;
        }
        return 0;
    }
    /**
     * Mirrors widgetBackDrawableDon position for position, returning the transparent variants.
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
                // Position 9 gives a color resource id rather than a drawable id, and any position
                // outside 0 to 9 gives 0.
                return R.color.transparent;
        }
        return 0;
    }

}
