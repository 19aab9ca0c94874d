/*
 * Reads a book file aloud one sentence at a time with Android TextToSpeech, running as a
 * foreground service with a media-style notification. onStartCommand loads the file into buffer
 * and creates the engine, and onInit installs a progress listener and starts the first sentence.
 * After that, each finished END utterance chains to the next sentence through siradakiniCal. The
 * current sentence is the byte range konusmaBas to konusmaSon, read through the shared
 * pIndexHolder position. Progress is broadcast to the app's tts_receiver, and the static flags let
 * the media button receiver and other classes see whether the service is running and speaking.
 */
package com.ralvinor.okumaeng;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TtsForegroundService extends Service implements
        TextToSpeech.OnInitListener {
    public static InputStream fis;
    /**
     * Set true in onCreate and false in onDestroy; MediaButtonReceiver ignores every key event
     * while it is false.
     */
    public static boolean IS_TTS_SERVICE_RUNNING = false;
    /**
     * Keys of the extras on the broadcast intents built by publishResults and the get_engines
     * branch; receivers must read these exact strings.
     */
    public static final String CUMLE_BASI = "cumleBasi";
    public static final String CUMLE_SONU = "comleSonu";
    public static final String RESULT = "serviceNeticesi";
    public static final String RESULTS_LOCALE = "serviceNeticesiLocale";
    public static final String CURR_ENGINES_NAME = "currEngineName";
    public static final String ENGINES_NAMES = "enginesNames";
    public static final String ENGINES_PACKAGE_NAMES = "enginesPackageNames";
    public static final String RESULTS_ARRAY = "serviceNeticesiArray";
    /**
     * Set true by each speak call and cleared by onDone, playerDur, playerStop and sadece_dur; the
     * cal_start_stop action chooses pause or resume from it.
     */
    public static boolean IS_TTS_PLAYING = false;
    private static final String END_OF_SPEECH = "END";
    private static final String END_OF_ORNEK_SPEECH = "ORNEK_END";
    /**
     * Overwritten with the current file name whenever a start intent carries data.
     */
    public static String PLAYING_KITAP_FNAME = "playingKitapFName";
    /**
     * Created lazily by the start action, playerCal2 or tts_refresh, usable only after onInit
     * reports success, and set back to null by playerStop and onDestroy.
     */
    TextToSpeech tts = null;
    /**
     * Mutable read position handed to OkumaBaseActivity.byteCek; konusmaMetniAl sets it to the
     * sentence start and takes konusmaSon from it after reading.
     */
    int[] pIndexHolder = new int[1];
    /**
     * Whole book as bytes from f_connection_ac_inner; konusmaMetniAl returns an empty string while
     * it is null.
     */
    byte[] buffer;
    String fileName;
    String kName;
    /**
     * Start offset of the sentence being spoken; playerDur leaves it unchanged, so ayniYeriCal can
     * restart the same sentence after a pause.
     */
    int konusmaBas;
    /**
     * Read position after the last word of the current sentence, which is where siradakiniCal
     * starts next; publishResults reports konusmaSon - 1 as the sentence end.
     */
    int konusmaSon;
    /**
     * These three values are used only to rebuild the activity intent in the notification.
     */
    String programName;
    int programBugunBasIndx;
    int programBugunSonIndx;


    @Override
    public void onCreate() {
        super.onCreate();
        IS_TTS_SERVICE_RUNNING = true;


    }

    /**
     * Tests a trimmed word from konusmaMetniAl: a word ending in '.', '?', ':', '!' or a line
     * break (per sonHarfEnterMi) closes the sentence, so "dedi." ends one and "dedi," does not.
     */
    boolean cumleSonuMu(String s) {
        return (s.endsWith(".") || s.endsWith("?") || s.endsWith(":") ||
                s.endsWith("!") || OkumaBaseActivity.sonHarfEnterMi(s));
    }

    /**
     * Byte-level check used by oncekiniCal while scanning raw bytes backwards; it tests a fixed
     * set of byte values.
     */
    boolean cumleSonuMu(byte b) {
        return (b == 46 || b == 63 || b == 58 || b == 33 || b == 10 || b == 13);
    }

    /**
     * Appends whole words until a trimmed word ends a sentence or the buffer runs out. Words are
     * appended untrimmed, so spaces and line breaks survive in the spoken text. Example: from
     * offset 0 in "Bir gun. Sonra", the words "Bir " and "gun. " are read, the second ends the
     * sentence, and konusmaSon points just past that space.
     */
    String konusmaMetniAl(int cumleBasi) {
        if (buffer == null) {
            return "";
        }
        String temp;
        StringBuilder s = new StringBuilder();
        // Resetting both the position and konusmaBas means a call with konusmaSon (from
        // siradakiniCal) moves the whole sentence window forward.
        pIndexHolder[0] = cumleBasi;
        konusmaBas = cumleBasi;
        while (pIndexHolder[0] < buffer.length) {
            temp = konusmaWordCek();
            s.append(temp);
            temp = temp.trim();
            if (cumleSonuMu(temp)) {
                break;
            }
        }
        // onDone compares this against buffer.length to decide whether to continue or to pause.
        konusmaSon = pIndexHolder[0];
        return s.toString();
    }

    /**
     * A word starting with '#' is spoken as a bare line break, and the rest of it is dropped. A
     * leading "bazan" in any case (using Turkish lowercasing) is replaced in place, so "Bazanlar"
     * becomes "bazenlar".
     */
    String kelimeDegis(StringBuilder s) {
        if (s.toString().startsWith("#")) {
            return "\n";
        }
        //bazan-->bazen
        if (s.toString().toLowerCase(new Locale("tr")).startsWith("bazan")) {
            s.replace(0, 5, "bazen");
        }
        return s.toString();
    }

    /**
     * Reads one word byte by byte until a zero byte, a 32 byte or a line break per enterMi. Each
     * byte is converted to text, and the terminating space or line break is appended so
     * konusmaMetniAl keeps word spacing. If the first byte is zero or negative, the loop is
     * skipped and only kelimeDegis of an empty builder is returned.
     */
    String konusmaWordCek() {
        Locale trLocale = new Locale("tr");
        boolean seslendirme_locale_turkce = ttsSeslendirmeLocale2(fileName).equals(trLocale);
        byte b = OkumaBaseActivity.byteCek(pIndexHolder, buffer);
        StringBuilder s = new StringBuilder();
        if (b > 0) {
            while (b != 0 && b != 32 && !OkumaBaseActivity.enterMi(b)) {
                if (seslendirme_locale_turkce) {
                    if (b == 1 || b == 2) {
                        b = (byte) 'a';
                        s.append('a');
                    }
                    if (b == 3 || b == 4) {
                        b = (byte) 'u';
                        s.append('u');
                    }
                    if (b == 7 || b == 8) {
                        b = (byte) 'i';
                        s.append('i');
                    }
                    if (b == 11 || b == 12)
                        b = (byte) 'e';

                    if (b == 5 || b == 6)
                        b = (byte) 'o';
                    if (b == '-') { // tire bosluk olarak okunur, bosluktan sonraki tek sessiz harften sonra ise atlanir
                        b = ' ';
                        if (s.length() > 2) {
                            char lastC = s.charAt(s.length() - 1);
                            if (sessizHarfMi((byte) lastC)) {
                                lastC = s.charAt(s.length() - 2);
                                if (lastC == ' ') {
                                    b = 0;
                                }
                            }
                        }
                    }
                    if (b != 0 && b != '{' && b != '}' && b != '<' && b != '>' && b != '(' && b != ')'
                            && b != '[' && b != ']' && b != '*' && b != '\''
                    ) {

                        if (s.length() > 0
                                && s.charAt(s.length() - 1) == b
                        ) {
                            if (sessizHarfMi(b)) s.append(" ");// iki unsurluyu bir
                            // kelimeymis gibi
                            // okuyor, bunun icin
                            // aralara bosluk
                            // ekle
                        }
                        s.append(textFuncs.toTurkce(b));
                    }
                } else {
                    // Bracket, brace, angle, asterisk and apostrophe bytes are dropped rather than
                    // spoken. The rest go through the converter chosen by the file name prefix:
                    // "ru" uses Russian, "al" uses German, and anything else uses Turkish.
                    if (b != '{' && b != '}' && b != '<' && b != '>' && b != '(' && b != ')' && b != '['
                            && b != ']' && b != '*' && b != '\'' // 39
                    ) {
                        if (fileName.startsWith("ru")) {
                            s.append(textFuncs.toRussian(b));
                        } else if (fileName.startsWith("al")) {
                            s.append(textFuncs.toAlmanca(b));
                        } else {
                            s.append(textFuncs.toTurkce(b));
                        }
                    }
                }
                // Fetching here means the terminating byte is consumed, so the shared position
                // ends past the space or line break.
                b = OkumaBaseActivity.byteCek(pIndexHolder, buffer);
            }
            if (OkumaBaseActivity.enterMi(b))
                s.append("\n");
            if (b == 32)
                s.append(" ");
        }
        return kelimeDegis(s);
    }

    private void publishResults(int action) {
        publishResults(action, null, null);
    }

    /**
     * Broadcasts status to the app's receiver with an action code: playerCal, broadcastver and
     * ilkKonus send 1, playerDur sends 2, playerStop(true) sends 3 and get_voices sends 10. The
     * sentence range goes as konusmaBas and konusmaSon - 1, or -1 for both when no engine exists.
     */
    private void publishResults(int action, String[] enginesNames, String locale) {
        Intent intent = new Intent("com.ralvinor.okuma.service.tts_receiver");
        if (tts != null) {
            intent.putExtra(CUMLE_BASI, konusmaBas);
            intent.putExtra(CUMLE_SONU, konusmaSon - 1);
        } else {
            intent.putExtra(CUMLE_BASI, -1);
            intent.putExtra(CUMLE_SONU, -1);
        }

        // add data
        intent.putExtra(RESULT, action);
        intent.putExtra(RESULTS_ARRAY, enginesNames);
        intent.putExtra(RESULTS_LOCALE, locale);
        // For code 1, konusmaBas and the file name are also stored in the "SeslendirmeCheck"
        // preferences as the last spoken position.
        if (action == 1) {
            SharedPreferences prefs = getSharedPreferences("SeslendirmeCheck",
                    MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putLong(
                    "seslendirme_check_ind",
                    konusmaBas);
            editor.putString("seslendirme_filename", fileName);
            editor.apply();
        }

        sendBroadcast(intent);
    }

    /**
     * Sample sentence for the ornek_cal_metinli action, chosen by locale prefix en, de or ru; any
     * other prefix gives an empty string.
     */
    String ttsOrnekOkumaMetniAl(String locale) {
        if (locale.startsWith("en")) {
            return "Bismillah, In the Name of God, is the start of all things good.";
        } else if (locale.startsWith("de")) {
            return "Bismillah das ist der Anbeginn alles Guten.";
        } else if (locale.startsWith("ru")) {
            return "Бисмиллах начало всего благого и доброго.";
        } else {
            return "";
        }
    }

    /**
     * Jumps 10 bytes before the current start, then scans back to a sentence-ending byte and
     * begins one byte after it. This lands on the start of the sentence containing byte konusmaBas
     * - 10. Example: with konusmaBas 200 and the nearest ending byte at 150, the scan runs from
     * 190 down to 150 and speaking starts at 151. If no ending byte is found, the scan stops at -1
     * and the start becomes 0.
     */
    void oncekiniCal() {
        // onceki cumlenin basini bul
        int cumleBasi = konusmaBas;
        cumleBasi -= 10;
        while (cumleBasi >= 0 && !cumleSonuMu(buffer[cumleBasi])) {
            cumleBasi--;
        }
        cumleBasi++;
        konusmaBas = cumleBasi;
        playerCal(konusmaMetniAl(cumleBasi));

    }

    /**
     * Continues from where the last sentence stopped; onDone calls this to chain sentences.
     */
    void siradakiniCal() {
        playerCal(konusmaMetniAl(konusmaSon));
    }

    /**
     * Restarts the current sentence; the play/pause action uses it to resume after playerDur.
     */
    void ayniYeriCal() {
        playerCal(konusmaMetniAl(konusmaBas));
    }

    /**
     * Pauses without releasing the engine or moving the position; the notification switches to the
     * play icon and code 2 is broadcast.
     */
    void playerDur() {
        IS_TTS_PLAYING = false;
        tts.stop();
        updateNotification(true);
        publishResults(2);
    }


    /**
     * Speaks, switches the notification to the pause icon, and broadcasts code 1, which also saves
     * the position.
     */
    void playerCal(String playingMetin) {
        playerCal2(playingMetin);
        updateNotification(false);
        publishResults(1);
    }

    void playerCal2(String playingMetin) {
        playerCal2(playingMetin, END_OF_SPEECH);
    }

    // The utterance id is what the engine hands back to onDone: END chains to the next sentence,
    // ORNEK_END (the sample) does not. Without an id the engine reports no end at all.
    void playerCal2(String playingMetin, String utteranceId) {
        // Without an engine the given text is not spoken. An engine is created, and ilkKonusVar
        // makes onInit call ilkKonus, which speaks from konusmaBas instead. QUEUE_FLUSH discards
        // anything still queued, so each call replaces the current sentence.
        if (tts == null) {
            ilkKonusVar = true;
            tts = new TextToSpeech(this, this);
        } else {
            IS_TTS_PLAYING = true;
            tts.speak(playingMetin,
                    TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        }
    }

    /**
     * Full teardown: the engine is stopped, shut down and dropped, so any later play creates a new
     * one. Code 3 is broadcast only when the app is to close, then the notification is removed and
     * the service stops itself.
     */
    void playerStop(boolean uygulamayiKapat) {
        if (tts != null) {
            tts.stop();
            IS_TTS_PLAYING = false;
            // Don't forget to shutdown tts!
            tts.shutdown();
            tts = null;
        }
        if (uygulamayiKapat) {
            publishResults(3);
        }

        cancelNotification();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Keeps voice names containing the locale string anywhere, so "en" matches every name with
     * that substring. It needs an initialized engine.
     */
    String[] voicesListesiAl(String locale) {
        List<String> list = new ArrayList<>();
        Set<Voice> voices = tts.getVoices();
        for (Voice voice : voices) {
            if (voice.getName().contains(locale)) {
                list.add(voice.getName());
            }
        }
        return list.toArray(new String[]{});
    }

    /**
     * Dispatches on the intent action; a null intent or null action does nothing and just returns
     * START_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        if (intent != null) {
            action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "com.ralvinor.okuma.foregroundservice.action.startforeground":
                        // Data is six fields joined by "___": file name, book name, start offset,
                        // program name, and today's start and end indexes; the three numeric
                        // fields are parsed as ints.
                        if (intent.getDataString() != null) {
                            String[] dataArray = intent.getDataString().split("___");
                            fileName = dataArray[0];
                            kName = dataArray[1];
                            konusmaBas = Integer.parseInt(dataArray[2]);
                            programName = dataArray[3];
                            programBugunBasIndx = Integer.parseInt(dataArray[4]);
                            programBugunSonIndx = Integer.parseInt(dataArray[5]);
                            PLAYING_KITAP_FNAME = fileName;
                        }
                        // The buffer is reloaded even without data, using the fileName kept from
                        // an earlier start.
                        buffer = OkumaBaseActivity.f_connection_ac_inner(this, fileName);
                        // An existing engine starts speaking at once; a new one speaks once onInit
                        // has run.
                        if (tts == null) {
                            ilkKonusVar = true;
                            tts = new TextToSpeech(this, this);
                        } else ilkKonus();
                        break;
                    case "com.ralvinor.okuma.ttsforegroundservice.action.cal_start_stop":
                        if (IS_TTS_PLAYING) {
                            playerDur();
                        } else {
                            ayniYeriCal();
                        }
                        break;
                    case "com.ralvinor.okuma.ttsforegroundservice.action.cal_onceki":

                        oncekiniCal();
                        break;
                    case "com.ralvinor.okuma.ttsforegroundservice.action.cal_sonraki":
                        siradakiniCal();
                        break;
                    case "com.ralvinor.okuma.ttsforegroundservice.action.stop":
                        playerStop(true);
                        break;
                    case "com.ralvinor.okuma.foregroundservice.action.stopforeground":
                        playerStop(false);
                        break;
                    case "com.ralvinor.okuma.ttsforegroundservice.action.dur":
                        playerDur();
                        break;
                    case "com.ralvinor.okuma.ttsforegroundservice.action.cal_aynisi":
                        ayniYeriCal();
                        break;
                    case "com.ralvinor.okuma.ttsforegroundservice.action.ornek_cal_metin_yok":
                    case "com.ralvinor.okuma.ttsforegroundservice.action.ornek_cal_metinli":
                        // Data is rate, pitch and locale joined by "___". Rate and pitch are
                        // applied, but the language comes from the file name; the locale part only
                        // picks the sample text. The metin_yok variant applies the settings
                        // without speaking.
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            String[] parts = dataString.split("___");
                            float speechrate = Float.parseFloat(parts[0]);
                            float pitch = Float.parseFloat(parts[1]);
                            String locale = parts[2];
                            tts.setPitch(pitch);
                            tts.setSpeechRate(speechrate);
                            Locale currentLocale = ttsSeslendirmeLocale2(fileName);
                            tts.setLanguage(currentLocale);
                            if (action.equals("com.ralvinor.okuma.ttsforegroundservice.action.ornek_cal_metinli")) {
                                // The ORNEK_END id keeps onDone from advancing into the book after
                                // the sample.
                                playerCal2(ttsOrnekOkumaMetniAl(locale), END_OF_ORNEK_SPEECH);
                            }
                        }
                        break;
                    case "com.ralvinor.okuma.ttsforegroundservice.action.broadcastver":
                        publishResults(1);
                        break;
                    case "com.ralvinor.okuma.ttsforegroundservice.action.tts_refresh":
                        // Rebuilds the engine, with the engine package from the data when given.
                        // ilkKonusVar is false so that onInit only installs the listener and does
                        // not start reading.
                        ilkKonusVar = false;
                        if (tts != null) tts.shutdown();
                        if (intent.getDataString() != null) {
                            String enginePkg = intent.getDataString(); // tts yarat
                            tts = new TextToSpeech(this, this, enginePkg);
                        } else tts = new TextToSpeech(this, this);
                        break;
                    case "com.ralvinor.okuma.ttsforegroundservice.action.get_voices":
                        String locale = intent.getDataString();
                        String[] dataArray = voicesListesiAl(locale);
                        publishResults(10, dataArray, locale);
                        break;
                    case "com.ralvinor.okuma.ttsforegroundservice.action.get_engines":
                        // The data string is echoed back under RESULTS_LOCALE; the two arrays are
                        // parallel, so index i of each describes the same engine, and the result
                        // code is 11.
                        String result = intent.getDataString();
                        Intent intent1 = new Intent("com.ralvinor.okuma.service.tts_receiver");
                        intent1.putExtra(RESULT, 11);
                        List<TextToSpeech.EngineInfo> engines = tts.getEngines();
                        if (engines != null) {
                            String[] enginesNames = new String[engines.size()];
                            String[] enginesPackageNames = new String[engines.size()];
                            for (int i = 0; i < engines.size(); i++) {
                                enginesNames[i] = engines.get(i).label;
                                enginesPackageNames[i] = engines.get(i).name;
                            }
                            intent1.putExtra(ENGINES_NAMES, enginesNames);
                            intent1.putExtra(ENGINES_PACKAGE_NAMES, enginesPackageNames);
                            String currEngineName = tts.getDefaultEngine();
                            intent1.putExtra(CURR_ENGINES_NAME, currEngineName);
                        }
                        intent1.putExtra(RESULTS_LOCALE, result);
                        sendBroadcast(intent1);
                        break;
                    // Stops speech only; the notification, broadcasts, engine and position are
                    // left as they are.
                    case "com.ralvinor.okuma.ttsforegroundservice.action.sadece_dur":
                        IS_TTS_PLAYING = false;
                        if (tts != null)
                            tts.stop();
                        break;
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; the restart can
        // deliver a null intent, which the check above handles.
        return START_STICKY;
    }

    /**
     * Binding is not supported; all control goes through start intents and broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IS_TTS_SERVICE_RUNNING = false;
        if (tts != null) {
            tts.shutdown();
        }
        tts = null;

        cancelNotification();
    }

    /**
     * Returns true only for the listed byte values; the Turkish branch of konusmaWordCek uses it
     * for its hyphen and repeated-byte handling.
     */
    boolean sessizHarfMi(byte b) {
        switch (b) {
            case 16:
            case 66:
            case 67:
            case 68:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 80:
            case 82:
            case 98:
            case 99:
            case 100:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 112:
            case 114:
            case 115:
            case 116:
            case 118:
            case 121:
            case 122:
            case 15:
            case 17:
            case 70:
            case 71:
            case 72:
            case 83:
            case 84:
            case 86:
            case 90:
            case 102:
            case 103:
            case 104:
            case 89:
            case 14:
                return true;
        }
        return false;
    }

    /**
     * Tells onInit whether to start reading. It is set true before each engine creation by the
     * start action and playerCal2, and false by tts_refresh.
     */
    boolean ilkKonusVar = true;

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            if (tts != null) {
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onDone(String utteranceId) {
                        // END utterances chain the book reading; ORNEK_END only clears the playing
                        // flag. Any other id is ignored.
                        if (utteranceId.compareToIgnoreCase(END_OF_SPEECH) == 0) {
                            IS_TTS_PLAYING = false;
                            // At the end of the book reading pauses instead of speaking empty text
                            // over and over.
                            if (konusmaSon < buffer.length) siradakiniCal();// sonraki - end of speech
                            else playerDur();
                        } else if (utteranceId.compareToIgnoreCase(END_OF_ORNEK_SPEECH) == 0) {
                            IS_TTS_PLAYING = false;
                        }
                    }

                    @Override
                    public void onError(String utteranceId) {
                    }

                    @Override
                    public void onStart(String utteranceId) {
                    }
                });
                if (ilkKonusVar) {
                    ilkKonus();
                }
                return;
            }
        }
        Toast.makeText(this,
                this.getResources().getString(R.string.kitap_sayfa_actitivty_26)
                , Toast.LENGTH_LONG).show();
    }

    /**
     * Maps the file name prefix to a speech language: "en" gives English, "al" German, "ru"
     * Russian, and any other prefix English. So "al_kitap" is spoken in German.
     */
    static Locale ttsSeslendirmeLocale2(String fileName) {
        Locale seslendirmeLocale;
        if (fileName.startsWith("en")) {
            seslendirmeLocale = Locale.ENGLISH;
        } else if (fileName.startsWith("al")) {
            seslendirmeLocale = Locale.GERMAN;
        } else if (fileName.startsWith("ru")) {
            seslendirmeLocale = new Locale("ru");
        } else {
            seslendirmeLocale = new Locale("en");
        }
        return seslendirmeLocale;
    }

    /**
     * Sets the file's language, then pitch and rate from "tts_prefs2" keyed by language code, such
     * as "tts_pitch_de", both defaulting to 1.0. It then speaks the sentence at konusmaBas. For an
     * unsupported language only a toast is shown and nothing is spoken.
     */
    void ilkKonus() {
        if (tts != null) {
            SharedPreferences ttsPrefs = getSharedPreferences(
                    "tts_prefs2", MODE_PRIVATE);
            Locale currentLocale = ttsSeslendirmeLocale2(fileName);

            if (tts.isLanguageAvailable(currentLocale) == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, "Bu dil desteklenmemekte",
                        Toast.LENGTH_SHORT).show();
            } else {
                tts.setLanguage(currentLocale);
                float pitch = ttsPrefs.getFloat("tts_pitch_"
                        + currentLocale.getLanguage(), 1.0f);
                tts.setPitch(pitch);
                float speechrate = ttsPrefs.getFloat("tts_speechrate_"
                        + currentLocale.getLanguage(), 1.0f);
                tts.setSpeechRate(speechrate);

                String konusmaMetni = konusmaMetniAl(konusmaBas);
                playerCal(konusmaMetni);
                // Send Broadcast to UI
                publishResults(1);
            }
        } else {
            Toast.makeText(this, "TTS hatası!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uses the same id that updateNotification passes to startForeground.
     */
    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancel(OkumaBaseActivity.NOTIFICATION_ID.TTS_FOREGROUND_SERVICE);
    }

    /**
     * Rebuilds and reposts the foreground notification on every play or pause. When tekrarOynat is
     * true it shows the play icon (paused); when false, the pause icon. The activity intent
     * encodes the book data in its action with "___" separators.
     */
    private void updateNotification(boolean tekrarOynat) {

        Intent notificationIntent = new Intent(this, KitapSayfaActivityNew.class);
        notificationIntent.setAction("com.ralvinor.okuma.foregroundservice.action.main" + "___" + fileName
                + "___" + kName + "___" + programName + "___" + programBugunBasIndx +
                "___" + programBugunSonIndx);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The service PendingIntents all use request code 0 but have different actions, so they
        // stay distinct; FLAG_IMMUTABLE is set from Android 12, where a mutability flag is
        // required.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : 0);

        Intent previousIntent = new Intent(this, TtsForegroundService.class);
        previousIntent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.stop");
        PendingIntent ppreviousIntent = PendingIntent.getService(this, 0,
                previousIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : 0);

        Intent previousIntent2 = new Intent(this, TtsForegroundService.class);
        previousIntent2.setAction("com.ralvinor.okuma.ttsforegroundservice.action.cal_onceki");
        PendingIntent ppreviousIntent2 = PendingIntent.getService(this, 0,
                previousIntent2, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : 0);

        Intent previousIntent3 = new Intent(this, TtsForegroundService.class);
        previousIntent3.setAction("com.ralvinor.okuma.ttsforegroundservice.action.cal_start_stop");
        PendingIntent ppreviousIntent3 = PendingIntent.getService(this, 0,
                previousIntent3, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : 0);

        Intent previousIntent4 = new Intent(this, TtsForegroundService.class);
        previousIntent4.setAction("com.ralvinor.okuma.ttsforegroundservice.action.cal_sonraki");
        PendingIntent ppreviousIntent4 = PendingIntent.getService(this, 0,
                previousIntent4, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : 0);

        RemoteViews playerNotificationView = new RemoteViews(getPackageName(), R.layout.play_notification);
        playerNotificationView.setOnClickPendingIntent(R.id.imb_play_notif_prev, ppreviousIntent2);
        playerNotificationView
                .setImageViewResource(
                        R.id.imb_play_notif_play,
                        tekrarOynat ? R.drawable.vector_play
                                : R.drawable.vector_pause
                );
        playerNotificationView.setOnClickPendingIntent(R.id.imb_play_notif_play,
                ppreviousIntent3);// playPause
        playerNotificationView.setOnClickPendingIntent(R.id.imb_play_notif_next,
                ppreviousIntent4);// next
        playerNotificationView.setOnClickPendingIntent(R.id.imb_play_notif_cancel,
                ppreviousIntent);// iptal
        playerNotificationView.setTextViewText(R.id.tv_play_notif_ticker,
                "Risale-i Nur Okuma Programı");
        // Only the book name part, the first kName.length() characters, is enlarged 1.2 times and
        // coloured koyu_blue.
        if (kName != null) {
            SpannableString spanString = new SpannableString(kName + " dinleniyor.");
            spanString.setSpan(new RelativeSizeSpan(1.2f), 0, kName.length(), 0);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.koyu_blue)),
                    0, kName.length(), 0);
            playerNotificationView.setTextViewText(R.id.tv_play_notif_message, spanString);
        } else playerNotificationView.setTextViewText(R.id.tv_play_notif_message, "dinleniyor");

        Notification status;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = "risale_channel_id_01";

        // Channels exist only from Android 8; creating an existing channel again leaves it
        // unchanged, so this is repeated on each update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "Risale-i Nur Programı",
                    NotificationManager.IMPORTANCE_LOW
            );
            notificationChannel.setDescription("Risale-i Nur Programı Seslendirme");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this,
                NOTIFICATION_CHANNEL_ID
        );
        status = notificationBuilder.setSmallIcon(R.drawable.vector_volumeup_white)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setCustomContentView(playerNotificationView)
                .setCustomBigContentView(playerNotificationView)
                .build();

        // The id must match cancelNotification so stopping removes this same notification.
        startForeground(OkumaBaseActivity.NOTIFICATION_ID.TTS_FOREGROUND_SERVICE, status);

    }

    /**
     * Forwards headset and media key presses to the service as the matching actions, only while
     * the service is running. Only key-down events are acted on, so one press triggers one action.
     */
    public static class MediaButtonReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (IS_TTS_SERVICE_RUNNING) {
                if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                    KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                        int keyCode = event.getKeyCode();

                        switch (keyCode) {
                            case 79: // KEYCODE_HEADSETHOOK
                                Intent intentPlayStop = new Intent(context, TtsForegroundService.class);
                                intentPlayStop.setAction("com.ralvinor.okuma.ttsforegroundservice.action.cal_start_stop");
                                context.startService(intentPlayStop);
                                break;

                            case 87: // KEYCODE_MEDIA_NEXT
                                Intent intentNext = new Intent(context, TtsForegroundService.class);
                                intentNext.setAction("com.ralvinor.okuma.ttsforegroundservice.action.cal_sonraki");
                                context.startService(intentNext);
                                break;

                            case 88: // KEYCODE_MEDIA_PREVIOUS
                                Intent intentPrevious = new Intent(context, TtsForegroundService.class);
                                intentPrevious.setAction("com.ralvinor.okuma.ttsforegroundservice.action.cal_onceki");
                                context.startService(intentPrevious);
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        }
    }


}
