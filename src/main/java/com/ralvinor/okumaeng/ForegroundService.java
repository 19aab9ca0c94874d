/*
 * Runs as an Android service that plays narration audio for a text. It is driven by action strings
 * in start intents and reports state in broadcasts on "com.ralvinor.okuma.service.receiver". An
 * asset index fills three parallel arrays that map each audio segment to a text position, a page
 * and an order number. playerCal uses these to find the segment's file under one of two storage
 * roots, unpacking a zip entry or XOR-decoding a .dat file into a temporary p.m4a when needed. For
 * "kuran" files, a second index of piece durations lets kuran_r track and repeat verses.
 * mPlayerInit must run before any playback call.
 */
package com.ralvinor.okumaeng;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ForegroundService extends Service {
    /**
     * Result codes sent under this key: 0 equalizer setup (publishInit), 1 segment info, 2
     * stopped, 3 audio file not found or not playable, 4 media position, 5 reader number.
     */
    public static final String RESULT = "serviceNeticesi";
    public static final String CUMLE_BASI = "cumleBasi";
    public static final String CUMLE_SONU = "comleSonu";
    public static final String CALAN_SIRA = "calanSira";
    /**
     * Filled with the same calanSira value as CALAN_SIRA.
     */
    public static final String CALAN_SW_NO = "calanSwNo";
    public static final String CALAN_SH_NO = "calanShNo";
    public static final String CALAN_DOSYA_NAME = "calanDosyaName";
    public static final String SES_LENGTH = "sesLength";
    public static final String KURAN_SES_SIRA = "kuranSesSira";
    public static final String KURAN_SES_PARCA_BAS_POS = "kuranSesParcaBasPos";
    public static final String KURAN_SES_PARCA_SON_POS = "kuranSesParcaSonPos";
    public static final String MEDIA_POS = "mediaPos";
    public static final String EQ_BANDS_NO = "eqBandsNo";
    public static final String EQ_BAND_LEVEL0 = "eqBandLevelRange0";
    public static final String EQ_BAND_LEVEL1 = "eqBandLevelRange1";
    public static final String EQ_CENTER_FREQ = "eq_centerFreq";
    public static final String OKUYAN_NO = "okuyanNo";
    public static String PLAYING_FILE_NAME = "";
    public static String PLAYING_SOUND_FILE_NAME = "";
    /**
     * Index into the sesKitap arrays of the segment loaded into the player. -1 means nothing is
     * loaded, which forces playerCal to open a file even for the same index.
     */
    public static int calanSira;
    public static int CURR_MEDIA_POS;
    /**
     * Set by playerCal from the folder that matched: 0, 1 or 2. f_kuranDosyaSesIndAc uses it to
     * choose the index asset prefix.
     */
    public static int CURR_SESLENDIREN_NO;
    public static boolean IS_MEDIA_PLAYING;
    /**
     * Set in onCreate and cleared in onDestroy. Both media-button paths ignore key events while it
     * is false.
     */
    public static boolean IS_SERVICE_RUNNING;
    /**
     * Wall-clock milliseconds at which playback stops. playerCal checks it only before loading a
     * segment, and any value of 0 or less turns the check off.
     */
    public static long bitisSaatiMsec;
    /**
     * Parallel arrays with one entry per 6-byte record of the index loaded by f_sesIndAc: text
     * start position, page number and order number of each segment.
     */
    int[] sesKitapYerIndx;
    int[] sesKitapSahifeNo;
    int[] sesKitapSiraNo;
    String fileName;
    String kName;
    int programBugunBasIndx;
    int programBugunSonIndx;
    AudioManager audioManager;
    MediaPlayer playMediaPlayer;
    MediaSession mediaSession;
    AudioFocusHelper audioFocusHelper;
    MediaSession.Token mediaSessionToken;
    ComponentName mReceiverComponentName;
    Handler kuranHandler;
    /**
     * Millisecond lengths of the pieces of the current kuran file, because their running sums are
     * passed to seekTo. Piece k plays from the sum of entries 0..k-1 to the sum of entries 0..k.
     */
    int[] kuranDosyaSesIndx;
    /**
     * Sentinel set by prevParcaCal. playerCal turns it into the last piece of the newly loaded
     * file.
     */
    final int MAX_INDX = 10000 ;
    String sesAnaPathDegisNew;
    /**
     * Slot 0 is the app's primary external files folder; slot 1 is the second storage volume, or
     * null when there is none.
     */
    String[] sesReadPathsShort = new String[2];

    /**
     * Shared by both index loaders and by .dat decoding; each one reopens it before use.
     */
    public static InputStream fis;

    String programName;
    /**
     * Piece currently playing in a kuran file. It starts at 1, so the span covered by entry 0 of
     * kuranDosyaSesIndx is skipped on a fresh start.
     */
    int kuranSesIndSira = 1;
    /**
     * Poll interval of kuran_r. After a verse change it waits five times as long, 500 ms.
     */
    int delay_msec = 100;

    boolean repeatVar;
    /**
     * Extra plays, not total plays. repeat_var stores the preference count minus one, so the
     * default 2 gives one replay of each verse.
     */
    int ayetTekrarNo;
    int sureTekrarNo ;
    int repeatedAyetSayisi = 0 ;
    int repeatedSureSayisi = 0 ;
    /**
     * Polls the player and reschedules itself until removeCallbacks is called. On each tick it
     * records the position, and for kuran files it detects the end of the current verse, either
     * seeking back while repeats remain or advancing kuranSesIndSira. Other ticks only broadcast
     * the position while playing.
     */
    Runnable kuran_r = new Runnable() {
        @Override
        public void run() {
            CURR_MEDIA_POS = playMediaPlayer.getCurrentPosition();

            if (fileName.startsWith("kuran")) {
                // Example: durations [500,2000,3000,1000] at position 2600 give 1, which ends
                // piece 1 under the default start of 1.
                int i = sesIndSiraBul(CURR_MEDIA_POS);
                // True once the position is past the current piece, as counted by sesIndSiraBul.
                if(i > kuranSesIndSira-1){
                    if (repeatVar) {
                        if (repeatedAyetSayisi < ayetTekrarNo) {
                            repeatedAyetSayisi++;
                            // Replays the same piece by seeking to its start; kuranSesIndSira is
                            // left unchanged, so the broadcast below repeats the same bounds.
                            playMediaPlayer.seekTo(araAyetlerTimeHesapla(kuranSesIndSira));
                        }else {
                            repeatedAyetSayisi = 0;
                            // i is the piece that has just finished, so playback moves on to i+1.
                            kuranSesIndSira =i+1;
                        }
                    }else{
                        repeatedAyetSayisi = 0;
                        kuranSesIndSira =i+1;
                    }
                    // Result 1 with the segment's text range and the new piece's start and end
                    // times, so the screen can follow the verse.
                    publishResults(1,
                            sesKitapYerIndx[calanSira],
                            calanSira < sesKitapYerIndx.length - 1 ?
                                    sesKitapYerIndx[calanSira + 1] - 1 : Integer.MAX_VALUE,
                            playMediaPlayer.getDuration(),
                            kuranSesIndSira, 0, araAyetlerTimeHesapla(kuranSesIndSira),
                            araAyetlerTimeHesapla(kuranSesIndSira+1));

                    kuranHandler.postDelayed(this, delay_msec *5L);
                    return;
                }else if (repeatVar ) {
                    // Adding 2 makes i reach the table length only when sesIndSiraBul returned the
                    // last or second-to-last index.
                    i += 2;
                    if (i >= kuranDosyaSesIndx.length
                            && playMediaPlayer.getDuration() - CURR_MEDIA_POS < delay_msec * 2
                            && repeatedAyetSayisi < ayetTekrarNo) {
                        repeatedAyetSayisi++;
                        playMediaPlayer.seekTo(araAyetlerTimeHesapla(kuranSesIndSira));
                        kuranHandler.postDelayed(this, delay_msec * 5L);
                        return;
                    }
                }
            }

            // Sends result 4 only while playing, so a paused player produces no position
            // broadcasts.
            if (IS_MEDIA_PLAYING) publishResultsCurrPos(CURR_MEDIA_POS);
            kuranHandler.postDelayed(this, delay_msec);
        }
    };

    /**
     * The service is only started, never bound; every command arrives through onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {return null;}

    @Override
    public void onCreate() {
        super.onCreate();
        IS_SERVICE_RUNNING = true;
    }

    /**
     * Loads asset "sesIndx/<name>SesIndx.ind" in one read. If the asset is missing, it returns
     * silently and leaves the arrays from any earlier load untouched. The size is expected to be a
     * multiple of 6, because each iteration reads six bytes.
     */
    public  void f_sesIndAc(Context context, String dosyaAdından) {
        try {
            AssetManager assetManager = getAssets();
            try {
                fis = assetManager.open("sesIndx/" + dosyaAdından + "SesIndx.ind");
            } catch (IOException e) {
                fis = null;
                return;
            }

            // Takes the whole asset size from available() and reads it into a single buffer.
            int size = fis.available();
            byte[] buffer = new byte[size];
            int readSize = fis.read(buffer);
            // A short read only shows a toast. Parsing goes on over the whole buffer, whose unread
            // tail is still zero.
            if (readSize < size) Toast.makeText(this, "Dosya eksik", Toast.LENGTH_SHORT).show();


            sesKitapYerIndx = new int[size / 6];
            sesKitapSahifeNo = new int[size / 6];
            sesKitapSiraNo = new int[size / 6];
            // each 6-byte record: 3-byte book position, 2-byte page, 1-byte order (little endian)
            for (int i = 0, j = 0; i < size; i += 6, j++) {
                // Java bytes are signed, so adding 0x100 turns -128..-1 into 128..255.
                int okunanByte0 = buffer[i];
                if (okunanByte0 < 0) okunanByte0 += 0x100;
                int okunanByte1 = buffer[i + 1];
                if (okunanByte1 < 0) okunanByte1 += 0x100;
                int okunanByte2 = buffer[i + 2];
                if (okunanByte2 < 0) okunanByte2 += 0x100;
                // Example: bytes 10 27 00 (hex) give 0x2710, which is 10000.
                sesKitapYerIndx[j] = okunanByte0 + okunanByte1 * 0x100 + okunanByte2 * 0x10000;

                int okunanByte3 = buffer[i + 3];
                if (okunanByte3 < 0) okunanByte3 += 0x100;
                int okunanByte4 = buffer[i + 4];
                if (okunanByte4 < 0) okunanByte4 += 0x100;
                sesKitapSahifeNo[j] = okunanByte3 + okunanByte4 * 0x100;
                // Stored without the unsigned correction, so byte values from 128 to 255 read as
                // negative numbers.
                sesKitapSiraNo[j] = buffer[i + 5];
            }

            fis.close();

        } catch (IOException e) {
            fis = null;
            Toast.makeText(context, "Indx Bulunamadı", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the piece durations of one kuran audio file into kuranDosyaSesIndx. The file name
     * loses its first two and last four characters; for example "xy12345.m4a" gives "12345". The
     * asset prefix then depends on CURR_SESLENDIREN_NO, and a missing asset returns silently with
     * the old table kept.
     */
    public  void f_kuranDosyaSesIndAc(String dosyaAdı) {
        String sureAdı = dosyaAdı.substring(2, dosyaAdı.length()-4);
        try {
            AssetManager assetManager = getAssets();


            try {

                if (CURR_SESLENDIREN_NO == 0) {
                    fis = assetManager.open("sesIndx/kuran/" + sureAdı + "Indx.ind");
                } else if (CURR_SESLENDIREN_NO == 1) {
                    fis = assetManager.open("sesIndx/kuran/bicer" + sureAdı + "Indx.ind");
                } else if (CURR_SESLENDIREN_NO == 2) {
                    fis = assetManager.open("sesIndx/kuran/temel" + sureAdı + "Indx.ind");
                }

            } catch (IOException e) {
                fis = null;
                return;
            }

            int size = fis.available();
            byte[] buffer = new byte[size];
            int readSize = fis.read(buffer);
            if (readSize < size) Toast.makeText(this, "Dosya eksik", Toast.LENGTH_SHORT).show();

            // Same unsigned little-endian 3-byte decoding as the position field in f_sesIndAc.
            kuranDosyaSesIndx = new int[size / 3];
            for (int i = 0, j = 0; i < size; i += 3, j++) {
                int okunanByte0 = buffer[i];
                if (okunanByte0 < 0) okunanByte0 += 0x100;
                int okunanByte1 = buffer[i + 1];
                if (okunanByte1 < 0) okunanByte1 += 0x100;
                int okunanByte2 = buffer[i + 2];
                if (okunanByte2 < 0) okunanByte2 += 0x100;
                kuranDosyaSesIndx[j] = okunanByte0 + okunanByte1 * 0x100 + okunanByte2 * 0x10000;
            }

            fis.close();

        } catch (IOException e1) {
            fis = null;
            Toast.makeText(this, "Kuran Ses Indx Bulunamadı", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * fileName must contain a '.', because indexOf returns -1 otherwise and substring then throws.
     */
    void sesIndexesInit() {
        String dosyaAdı = fileName.substring(0, fileName.indexOf('.'));
        f_sesIndAc(this,dosyaAdı);
    }

    /**
     * Prepares a session. It loads the segment index, clears the stop timer, sets the storage
     * roots and replaces the poll Handler. Only when no player exists does it create the player,
     * its completion listener, the media session and the equalizer. Because playerStop nulls the
     * player, the next call rebuilds all of them.
     */
    void mPlayerInit(){
        sesIndexesInit();

        bitisSaatiMsec = -1L;
        sesAnaPathDegisNew = Objects.requireNonNull(getExternalFilesDir(null)).getPath() + "/RNurSesler/";
        sesReadPathsShort[0] = Objects.requireNonNull(getExternalFilesDir(null)).getPath() + "/RNurSesler/";
        File[] externalStorageVolumes =
                getExternalFilesDirs(null);
        if (externalStorageVolumes.length > 1 && externalStorageVolumes[1] != null) {
            String secondary_sdcard_path = externalStorageVolumes[1].getAbsolutePath();
            sesReadPathsShort[1] = secondary_sdcard_path+"/RNurSesler/";
        }else sesReadPathsShort[1] = null;

        File file1 = new File(sesAnaPathDegisNew);
        if (!file1.exists()) {
            file1.mkdir();
        }
        // The old Handler's pending runs are removed before it is replaced. Otherwise two loops
        // would poll the same player.
        if (kuranHandler != null) kuranHandler.removeCallbacks(kuran_r);
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // for service callbacks.
        kuranHandler = new Handler();

        if (playMediaPlayer == null){
            try {
                playMediaPlayer = new MediaPlayer();
                // Runs when a segment's audio ends. With repeat on, it first tries to restart the
                // sura that just ended; otherwise it moves to the next segment, or stops when none
                // is loaded.
                playMediaPlayer.setOnCompletionListener(mp -> {
                    if(repeatVar){
                        // A sura repeat needs remaining repeats and a following segment whose page
                        // and order can be looked up.
                        if(repeatedSureSayisi < sureTekrarNo && calanSira+1 < sesKitapSahifeNo.length) {
                                int calanSesS = sesKitapSahifeNo[calanSira + 1];
                            int calanSesSH = sesKitapSiraNo[calanSira + 1];
                            String searchStr = OkumaBaseActivity.basaSifirEkleYuzluk(calanSesS) + "-" + calanSesSH;
                                // Looks up the next segment's key in sureBaslari. A hit means the
                                // next segment starts a new sura, so the finished sura began at
                                // the entry before it.
                                int ix = Arrays.binarySearch(sureBaslari, searchStr);

                               // Index 0 has no earlier entry, and a negative result means no hit,
                               // so both fall through to the normal advance.
                               if(ix>0) {
                                   String surOfs = sureBaslari[ix-1];
                                   // Parses the previous key. For example, a hit on "076-1" at
                                   // index 3 gives "049-1", which is page 49, order 1.
                                   int  surNo = Integer.parseInt(surOfs.substring(0,3));
                                   int  ayetNo = Integer.parseInt(surOfs.substring(4));

                                   // Linear search for the segment with that page and order. If
                                   // there is none, i ends at the length and no repeat happens.
                                   int i=0;
                                   while (i<sesKitapSahifeNo.length) {
                                       if (surNo == sesKitapSahifeNo[i]) {
                                           if (ayetNo == sesKitapSiraNo[i])
                                               break;
                                       }
                                       i++;
                                   }
                                   if (i < sesKitapSahifeNo.length) {
                                       if (surNo == sesKitapSahifeNo[i]) {
                                           if (ayetNo == sesKitapSiraNo[i]) {
                                               repeatedSureSayisi++;
                                               kuranSesIndSira = 1;
                                               // Setting -1 makes playerCal reload the file even if
                                               // i equals the old index. Returning here skips the
                                               // counter reset below, so repeatedSureSayisi keeps
                                               // counting.
                                               calanSira = -1;
                                               playerCal(i, 0);
                                               return;
                                           }
                                       }
                                   }
                               }
                        }
                    }
                    // calanSira is -1 when no segment was loaded, so a stop broadcast is sent
                    // instead of advancing.
                    if(calanSira >= 0) {
                        kuranSesIndSira = 1;
                        // Passing 1 starts the next kuran file at piece 1.
                        sonrakiParca(1);
                    }else {
                        publishResults(2);
                        cancelNotification();
                    }
                    repeatedAyetSayisi = 0;
                    repeatedSureSayisi = 0;


                });
                // Forces the first playerCal to load a file.
                calanSira = -1;
                audioFocusHelper = audioFocusHelper==null
                        ? new AudioFocusHelper(this,playMediaPlayer, null, null) :null;

                if (audioFocusHelper != null) audioFocusHelper.requestFocus();

                // Create the Audio Manager
                audioManager = (AudioManager) getSystemService (Context.AUDIO_SERVICE) ;
                mReceiverComponentName = new ComponentName (this, MediaButtonReceiver.class) ;
                mediaSession = new MediaSession (getApplicationContext (), "MusicService") ;
                mediaSessionToken = mediaSession.getSessionToken () ;
                // Turns key-down media button events into service actions through startService.
                // Next and previous map to next and prev, headset hook and play both map to play,
                // which toggles, and pause maps to pause. Events are ignored while
                // IS_SERVICE_RUNNING is false.
                mediaSession.setCallback (new android.media.session.MediaSession.Callback () {
                    @Override
                    public boolean onMediaButtonEvent (Intent mediaButtonEvent) {
                        if(IS_SERVICE_RUNNING) {
                            if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                                    // Get the key code from the KeyEvent
                                    int keyCode = event.getKeyCode();
                                    Context context = getApplicationContext();
                                    Intent broadcastIntent = new Intent(context, ForegroundService.class);

                                    // Handle the media button event here
                                    if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                                        broadcastIntent.setAction("com.ralvinor.okuma.foregroundservice.action.next");
                                        context.startService(broadcastIntent);
                                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                                        broadcastIntent.setAction("com.ralvinor.okuma.foregroundservice.action.prev");
                                        context.startService(broadcastIntent);
                                    } else if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                                        broadcastIntent.setAction("com.ralvinor.okuma.foregroundservice.action.play");
                                        context.startService(broadcastIntent);
                                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                                        broadcastIntent.setAction("com.ralvinor.okuma.foregroundservice.action.pause");
                                        context.startService(broadcastIntent);
                                    }
                                }
                            }
                        }
                        // The event goes on to the default handling whether or not it was mapped.
                        return super.onMediaButtonEvent(mediaButtonEvent);
                    }
                });

                // Created once per player. It is attached to the player's audio session at
                // priority 0 and announced with result 0 before equalizerGuncelle applies stored
                // levels.
                if (mEqualizer == null) {
                    mEqualizer = new Equalizer(0, playMediaPlayer.getAudioSessionId());
                    mEqualizer.setEnabled(true);
                    publishInit(mEqualizer.getNumberOfBands(),
                            mEqualizer.getBandLevelRange()[0],
                            mEqualizer.getBandLevelRange()[1]);

                }
                equalizerGuncelle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    short[] barSettingsArray = null;

    /**
     * Applies stored band levels and needs mEqualizer, so it must run after mPlayerInit. If
     * "OkumaEqualizer" holds any key, one "bar<i>" value is read per key, with missing ones as 0,
     * so the file should hold one entry per band. With no keys every band gets the top of the
     * level range. Example: range [-1500,1500] and a stored 1500 give level 0; the default 1500
     * also gives 0.
     */
    void equalizerGuncelle() {
        SharedPreferences sp = getSharedPreferences("OkumaEqualizer", Context.MODE_PRIVATE);

        Map<String, ?> keys = sp.getAll();
        if (keys.size()>0) {
            barSettingsArray = new short[keys.size()];
            for (int i = 0; i < keys.size(); i++) {
                barSettingsArray[i] = (short) sp.getInt("bar" + i, 0);
            }
        }else{
            short maxEQ = mEqualizer.getBandLevelRange()[1];
          barSettingsArray = new short[mEqualizer.getNumberOfBands()];
            Arrays.fill(barSettingsArray, maxEQ);
        }

        short minEQ = mEqualizer.getBandLevelRange () [0];

        // stored bar values are offsets from the minimum band level
        for (short i = 0; i < barSettingsArray.length; i++) {
            mEqualizer.setBandLevel(i, (short) (minEQ + barSettingsArray[i]));
        }

    }



    /**
     * Result 4 with the position in milliseconds.
     */
    private void publishResultsCurrPos(int pos) {
        Intent intent = new Intent("com.ralvinor.okuma.service.receiver");
        intent.putExtra(RESULT, 4);
        intent.putExtra(MEDIA_POS, pos);
        sendBroadcast(intent);
    }

    /**
     * Short forms used for results 2, 3 and 5, with every range field set to 0.
     */
    private void publishResults(int result) {
        publishResults(result,0,0,0,0,0,0,0);
    }
    private void publishResults(int result, int okuyanNo) {
        publishResults(result,0,0,0,0,okuyanNo,0,0);
    }

    /**
     * Broadcasts one result. When the index arrays are loaded, calanSira must be a valid index,
     * because the page of the current segment is always read. Result 1 also saves the segment's
     * start position and fileName in "SeslendirmeCheck".
     */
    private void publishResults(int result,
                                int cumleBasi, int comleSonu,
                                int sesLength,
                                int kuranSesSira,
                                int okuyanNo,
                                int kuranSesParcaBasPos ,
                                int kuranSesParcaSonPos ) {

        Intent intent = new Intent("com.ralvinor.okuma.service.receiver");
        intent.putExtra(CUMLE_BASI, cumleBasi);
        intent.putExtra(CUMLE_SONU, comleSonu);
        intent.putExtra(SES_LENGTH, sesLength);

        intent.putExtra(KURAN_SES_PARCA_BAS_POS, kuranSesParcaBasPos);
        intent.putExtra(KURAN_SES_PARCA_SON_POS, kuranSesParcaSonPos);
        intent.putExtra(KURAN_SES_SIRA, kuranSesSira);

        intent.putExtra(CALAN_DOSYA_NAME, PLAYING_SOUND_FILE_NAME);
        intent.putExtra(CALAN_SIRA, calanSira);
        intent.putExtra(CALAN_SW_NO, calanSira);
        int calanSesS = sesKitapSahifeNo!=null? sesKitapSahifeNo[calanSira]:0;
        intent.putExtra(CALAN_SH_NO, calanSesS);
        intent.putExtra(OKUYAN_NO, okuyanNo);

        intent.putExtra(RESULT, result);

        if(result ==1 ) {
            SharedPreferences sp = getSharedPreferences("SeslendirmeCheck", MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();
            spe.putLong("seslendirme_check_ind", cumleBasi);
            spe.putString("seslendirme_filename", fileName);
            spe.apply();
        }

        sendBroadcast(intent);
    }
    /**
     * Result 0 with the band count, level range and each band's center frequency, which the
     * Equalizer reports in milliHertz. It needs mEqualizer to exist.
     */
    private void publishInit(int bandsNo,
                             int  bandLevel0 ,
                             int bandLevel1
                             ) {
        Intent intent = new Intent("com.ralvinor.okuma.service.receiver");
        intent.putExtra(RESULT, 0);
        intent.putExtra(EQ_BANDS_NO, bandsNo);
        intent.putExtra(EQ_BAND_LEVEL0, bandLevel0);
        intent.putExtra(EQ_BAND_LEVEL1, bandLevel1);
        int[] centerFrequencies =new int[bandsNo];
        short x = 0;
         while (x<bandsNo ) {
             centerFrequencies[x] =mEqualizer.getCenterFreq(x);
             x++;
         }
        intent.putExtra(EQ_CENTER_FREQ, centerFrequencies);

        sendBroadcast(intent);
    }
    /**
     * Copy buffer size in bytes for zip extraction and .dat decoding.
     */
    int BUFF_SIZE = 4096;

    /**
     * Path of the temporary p.m4a once one has been written. onDestroy deletes that file.
     */
    String calinanEncryptSesName = null;
    /**
     * Moves to the segment after calanSira and does nothing past the end. The argument is the
     * kuran piece to start at.
     */
    void sonrakiParca(int kuranSesIndSira) {
        int calanSesSira = calanSira + 1;
        if (calanSesSira < sesKitapYerIndx.length) {
            if (kuranHandler != null) kuranHandler.removeCallbacks(kuran_r);

            // For "tesbihat" files, a change to a higher page only moves the index and starts no
            // audio, so playback halts at the page boundary.
            if ( fileName.startsWith("tesbihat") && calanSira >= 0 &&
                    sesKitapSahifeNo[calanSesSira] > sesKitapSahifeNo[calanSira]) {
                    calanSira = calanSesSira;
            }else {
               // A segment whose page and order are both 0 has no audio, so playback stops with a
               // notice.
               if (sesKitapSahifeNo[calanSesSira] != 0 || sesKitapSiraNo[calanSesSira] != 0)
                playerCal(calanSesSira, kuranSesIndSira);
               else{
                   Toast.makeText(this, getString(R.string.bu_kismin_seslendirmesi_yok),Toast.LENGTH_SHORT).show();
                   playerStop();
               }
            }
        }
    }

    /**
     * Plays a segment. It stops when the end time has passed, and loads a file when the index
     * differs from calanSira. The file is sought in each candidate folder under each storage root
     * and then extracted, decoded or used directly, and result 5 is broadcast before result 1.
     * When the index is unchanged it only restarts polling and resumes the player.
     */
    void playerCal(int calanSesSira, int kuranSesIndSira) {

        if (bitisSaatiMsec > 0L){
            Calendar cal = Calendar.getInstance();
            long currMsec = cal.getTimeInMillis();
            if (currMsec >= bitisSaatiMsec){
                Toast.makeText(this, "Bitiş Süresi doldu." ,Toast.LENGTH_SHORT).show();
                playerStop();
                return;
            }
        }

        if(calanSesSira != calanSira ) {
            calanSira = calanSesSira;
            // Two segments with the same text position are merged by playing the second. Example:
            // positions [0,120,120,300] at index 1 give index 2.
            if (calanSira < sesKitapYerIndx.length - 1 &&
                    sesKitapYerIndx[calanSira] == sesKitapYerIndx[calanSira + 1]) {
                calanSira++;
                calanSesSira = calanSira;
            }

            if (sesKitapSahifeNo[calanSesSira] != 0 || sesKitapSiraNo[calanSesSira] != 0) {
                List<String> dosyaAdlari = new ArrayList<>();
                // Drops the 4-character extension, then an "ortak_" or "os" prefix.
                String dosyaAdı = fileName.substring(0, fileName.length() - 4);
                if (dosyaAdı.startsWith("ortak_")) dosyaAdı = dosyaAdı.substring(6);
                else if (dosyaAdı.startsWith("os")) dosyaAdı = dosyaAdı.substring(2);

                // kuranHafizNo puts the preferred folder first and the others after it as
                // fallbacks. Any other value leaves the list empty, which ends in result 3.
                if (fileName.startsWith("kuran")) {
                    switch (OkumaBaseActivity.kuranHafizNo) {
                        case 0:
                            dosyaAdlari.add("kuran");
                            dosyaAdlari.add("kuranbicer");
                            dosyaAdlari.add("kurantemel");
                            break;
                        case 1:
                            dosyaAdlari.add("kuranbicer");
                            dosyaAdlari.add("kurantemel");
                            dosyaAdlari.add("kuran");
                            break;
                        case 2:
                            dosyaAdlari.add("kurantemel");
                            dosyaAdlari.add("kuranbicer");
                            dosyaAdlari.add("kuran");
                            break;
                    }
                }else{
                    dosyaAdlari.add(dosyaAdı);
                }
                String filePath = null;
                String dosyaAdı2 = null;
                String zipFileName = null ;
                int i=0;
                File zipFile = null;
                while (filePath == null && i<dosyaAdlari.size()) {
                    String klasorAdi = dosyaAdlari.get(i);
                    // Zip number from the page, for example page 254 gives 2, so the file is
                    // "<folder>2.zip".
                    int sesDosyasıNameVer = sesKitapSahifeNo[calanSira] / 100;

                    for (String str : sesReadPathsShort.clone()) {
                        if(str==null)continue;
                        // Segments of page 900 or more in these files come from the "ortak_"
                        // folder's zip number 0. The changed klasorAdi stays for the next root
                        // too.
                        if ((fileName.startsWith("ortak_") || fileName.startsWith("osisarat")) && sesKitapSahifeNo[calanSira]>=900) {
                            klasorAdi = "ortak_" + dosyaAdı;
                            sesDosyasıNameVer = 0;
                        }
                        str = str + klasorAdi + "/";
                        dosyaAdı2 = OkumaBaseActivity.calanDosyaName(klasorAdi, sesKitapSahifeNo[calanSira],sesKitapSiraNo[calanSira], false);
                        zipFileName = OkumaBaseActivity.calanDosyaName(klasorAdi, sesKitapSahifeNo[calanSira],sesKitapSiraNo[calanSira], true);

                        // The zip path is root + folder + "/" + folder + number + ".zip". A match
                        // is either this zip or the plain file next to it.
                        zipFile  = new File(str + klasorAdi + sesDosyasıNameVer + ".zip");
                        if (zipFile.exists() || new File(str + dosyaAdı2).exists()) {
                            filePath = str;
                            break;
                        }
                    }
                    i++;
                }
                // No match under any folder or root gives result 3 and stops here, keeping the new
                // calanSira.
                if (filePath == null) {
                    publishResults(3);
                    return;
                }

                CURR_SESLENDIREN_NO = 0;
                // i has already been incremented past the folder that matched, so i-1 selects it.
                String seslendirenKlasor = dosyaAdlari.get(i - 1);
                switch (seslendirenKlasor) {
                    case "mesnevi_h_vakfi":
                    case "sozler_h_vakfi":
                    case "kuranbicer":
                    case "mektubat_h_vakfi":
                        CURR_SESLENDIREN_NO = 1;
                        break;
                    case "mesnevi_h2":
                    case "kurantemel":
                        CURR_SESLENDIREN_NO = 2;
                        break;
                }
                publishResults(5, CURR_SESLENDIREN_NO);
                try {
                    // A zip takes priority over the plain file when both exist. The named entry is
                    // copied to p.m4a, overwriting the previous one.
                    if (zipFile.exists()) {
                        ZipFile zipF = new ZipFile(zipFile);
                        ZipEntry entry = zipF.getEntry(zipFileName);
                        PLAYING_SOUND_FILE_NAME = zipFileName;
                        BufferedInputStream bis = new BufferedInputStream(zipF.getInputStream(entry));

                        File outputFile = new File(sesAnaPathDegisNew+"p.m4a") ;
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFile), BUFF_SIZE);
                        byte[] data = new byte[BUFF_SIZE];
                        int filePos = 0;
                        int current = 0;
                        while ((current = bis.read(data, 0, BUFF_SIZE)) != -1) {
                            bos.write(data, 0, current);
                            filePos += current;
                        }

                        bos.flush();
                        bos.close();
                        bis.close();
                        zipF.close();
                        // A byte count that does not match the written file length returns without
                        // preparing or starting playback.
                        if (outputFile.length()!= filePos) {
                            return;
                        }
                        calinanEncryptSesName = sesAnaPathDegisNew+"p.m4a";
                        playMediaPlayer.reset();
                        playMediaPlayer.setDataSource(calinanEncryptSesName);
                    }else if (!zipFile.exists() && OkumaBaseActivity.sesDosyasiExtensionVer(dosyaAdı).equals(".dat")) {
                        PLAYING_SOUND_FILE_NAME = dosyaAdı2;
                        File  file = new File(filePath + "/" + dosyaAdı2);

                        fis = new FileInputStream(file);
                        // available() on a newly opened file stream gives the file's size. For
                        // example, 70000 bytes (0x11170) gives the key 0x70.
                        int fileLength = fis.available();
                        // .dat files are XOR-ed with the low byte of their length
                        int b = (byte) (fileLength & 0xFF);

                        File outputFile = new File(sesAnaPathDegisNew+"p.m4a") ;

                        byte[] data = new byte[BUFF_SIZE];
                        FileOutputStream fos = new FileOutputStream(outputFile);
                        BufferedOutputStream bos = new BufferedOutputStream(fos, BUFF_SIZE);

                        int current = 0;
                        int totalRead = 0;
                        while ((current = fis.read(data, 0, BUFF_SIZE)) != -1) {
                            for (int j = 0; j < current; j++) {
                                data[j] = (byte) (data[j] ^ b);
                            }
                            bos.write(data, 0, current);
                            totalRead += current;
                        }

                        bos.flush();
                        bos.close();
                        fis.close();

                        if (outputFile.length() != totalRead) {
                            return;
                        }
                        calinanEncryptSesName = sesAnaPathDegisNew+"p.m4a";

                        playMediaPlayer.reset();
                        playMediaPlayer.setDataSource(calinanEncryptSesName);
                    } else {
                        PLAYING_SOUND_FILE_NAME = dosyaAdı2;
                        playMediaPlayer.reset();
                        playMediaPlayer.setDataSource(filePath  + '/' + dosyaAdı2);
                    }

                    // Prepared synchronously, so getDuration and seekTo below act on the new file.
                    // The stored speed is applied after preparing.
                    playMediaPlayer.prepare();
                    sesHiziAyarla();

                } catch (Exception e) {
                    publishResults(3);
                    return;
                }
                int ayetBasPos = 0, ayetSonPos= 0;
                // Loads the durations for the file that matched, resolves the MAX_INDX sentinel,
                // then seeks to the piece. Example: durations [500,2000,3000] and piece 2 give
                // start 2500 and end 5500.
                if (fileName.startsWith("kuran")) {
                    f_kuranDosyaSesIndAc(dosyaAdı2);
                    if (kuranSesIndSira == MAX_INDX) kuranSesIndSira = kuranDosyaSesIndx.length-1;
                    this.kuranSesIndSira = kuranSesIndSira;
                    playMediaPlayer.seekTo(araAyetlerTimeHesapla(kuranSesIndSira));
                    ayetBasPos = araAyetlerTimeHesapla(this.kuranSesIndSira);
                    ayetSonPos = araAyetlerTimeHesapla(this.kuranSesIndSira + 1);
                }
                // The text range ends one before the next segment's position, or at
                // Integer.MAX_VALUE for the last segment. Example: positions [0,120,300] at index
                // 1 give 120..299.
                publishResults(1,
                        sesKitapYerIndx[calanSira],
                        calanSira < sesKitapYerIndx.length - 1 ?
                                sesKitapYerIndx[calanSira + 1] - 1 : Integer.MAX_VALUE,
                        playMediaPlayer.getDuration(),
                        this.kuranSesIndSira, 0, ayetBasPos, ayetSonPos);

                CURR_MEDIA_POS = playMediaPlayer.getCurrentPosition();
            }else{
                Toast.makeText(this, getString(R.string.bu_kismin_seslendirmesi_yok),Toast.LENGTH_SHORT).show();
                playerStop();
                return;
            }
        }
        // Polling starts one second after playback.
        if (kuranHandler != null) kuranHandler.postDelayed(kuran_r, 1000L);

        if (playMediaPlayer != null ) {
            playMediaPlayer.start();
            IS_MEDIA_PLAYING = true;
        }else {
            IS_MEDIA_PLAYING = false;
        }

    }

    /**
     * Adds durations from entry 1 onward until adding the next would reach currPos, and returns
     * how many were added. Example: [500,2000,3000,1000] at position 5200 returns 2, since 5000 is
     * below 5200 and 6000 is not. A table of length 1 returns 0.
     */
    int sesIndSiraBul(int currPos) {
        int i=0;
        int sure = 0;

        while(i<kuranDosyaSesIndx.length-1){
            if (sure+kuranDosyaSesIndx[i+1]>=currPos) break;
            sure+=kuranDosyaSesIndx[++i];
            Log.d("aa1", "sure: "+ sure);
        }
        Log.d("aa1", "currPos: "+currPos+"  i:"+i);
        return i;
    }

    /**
     * Start time of piece sira: the sum of its first sira durations, capped at the table length,
     * or 0 without a table. Example: [500,2000,3000] gives 2500 for 2 and 5500 for 9.
     */
    int araAyetlerTimeHesapla(int sira) {
        if (kuranDosyaSesIndx == null) return 0;
        int currPos = 0;
        if(sira > kuranDosyaSesIndx.length)sira = kuranDosyaSesIndx.length;
        for (int i = 0; i < sira; i++) {
            currPos+=kuranDosyaSesIndx[i];
        }
        return currPos;
    }


    /**
     * Ends the session, and works even when no player exists. It releases the player, focus, media
     * session and equalizer. Band values are saved under the same "bar<i>" keys that
     * equalizerGuncelle reads. It then clears the timer and polling, broadcasts result 2 and
     * leaves the foreground before stopSelf.
     */
    void playerStop() {
        if (playMediaPlayer != null) {
            try {
                // stop() throws IllegalStateException in some player states. It is caught on its
                // own so that release still runs.
                try { playMediaPlayer.stop(); } catch (IllegalStateException e) { e.printStackTrace(); }
                IS_MEDIA_PLAYING = false;
                playMediaPlayer.release();
                playMediaPlayer = null;

                if (audioFocusHelper != null) audioFocusHelper.abandonFocus();
                if (audioManager != null) {
                    mediaSession.release();
                }

                if (mEqualizer != null) {
                    SharedPreferences sp = getSharedPreferences("OkumaEqualizer", MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    for (int i = 0; i < barSettingsArray.length; i++) {
                        spe.putInt("bar" + i, barSettingsArray[i]);
                    }
                    spe.apply();
                    mEqualizer.release();
                    mEqualizer = null;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bitisSaatiMsec = -1L;
        if(kuranHandler != null) kuranHandler.removeCallbacks(kuran_r);
        publishResults(2);

        cancelNotification();
        stopForeground(true);

        stopSelf();
    }


    /**
     * Returns the last segment whose start position is at or below kitapSayfa, or 0 when there is
     * none. Example: positions [0,120,300] give 1 for 150, 2 for 500 and 0 for 10.
     */
    int kitaptaSesinIndexiniBul(int kitapSayfa) {
        int i = 0;
        while (i < sesKitapYerIndx.length) {
            if (kitapSayfa < sesKitapYerIndx[i]) {
                break;
            }
            i++;
        }
        return i > 0 ? i - 1 : 0;
    }


    /**
     * Dispatches on the intent action. START_STICKY can redeliver a null intent, which the checks
     * below ignore.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int currPos = 0;
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                Intent intent2;
                if (action.equals("com.ralvinor.okuma.foregroundservice.action.startforeground")) {
                    int kitaptakiSesPos = 0;
                    int kuranSesSira = 0;
                    // The data string holds seven "___"-separated fields: file name, kName, text
                    // position, kuran piece, programName and two ints. Fewer fields or non-numbers
                    // make this throw. Without data the previous file is kept.
                    if (intent.getDataString() != null) {
                        String[] dosyaAdlari = intent.getDataString().split("___");

                        fileName = dosyaAdlari[0];
                        kName = dosyaAdlari[1];
                        kitaptakiSesPos = Integer.parseInt(dosyaAdlari[2]);
                        kuranSesSira = Integer.parseInt(dosyaAdlari[3]);

                        programName = dosyaAdlari[4];
                        programBugunBasIndx = Integer.parseInt(dosyaAdlari[5]);
                        programBugunSonIndx = Integer.parseInt(dosyaAdlari[6]);
                        PLAYING_FILE_NAME = fileName;
                    }
                    mPlayerInit();
                    startStopSes( kitaptaSesinIndexiniBul(kitaptakiSesPos), kuranSesSira);
                }else if (action.equals("com.ralvinor.okuma.foregroundservice.action.osm_lat_ses_guncelle")) {
                    if (intent.getDataString() != null) {
                        String[] dosyaAdlari = intent.getDataString().split("___");
                        fileName = dosyaAdlari[0];
                        kName = dosyaAdlari[1];
                        calanSira = Integer.parseInt(dosyaAdlari[2]);
                        PLAYING_FILE_NAME = fileName;
                    }
                    sesIndexesInit();
                }

                else   if (action.equals("com.ralvinor.okuma.foregroundservice.action.stop") ||
                        action.equals("com.ralvinor.okuma.foregroundservice.action.stopforeground"))   {
                    playerStop();
                }else if (action.equals("com.ralvinor.okuma.foregroundservice.action.seek_time")) {
                    // The data string is a position in milliseconds. A player must exist here.
                    CURR_MEDIA_POS =  Integer.parseInt(Objects.requireNonNull(intent.getDataString()));
                    playMediaPlayer.seekTo(CURR_MEDIA_POS);
                }
                else   if (action.equals("com.ralvinor.okuma.foregroundservice.action.play")) {
                    // currPos is always 0 here. With the same index loaded, playerCal just
                    // resumes, so this works as a play/pause toggle.
                    startStopSes(calanSira,currPos);
                }
                else   if (action.equals("com.ralvinor.okuma.foregroundservice.action.pause")) {
                    if (playMediaPlayer != null && playMediaPlayer.isPlaying()) {
                        playerPause();
                        updateNotification(true);
                    }
                }
                else   if (action.equals("com.ralvinor.okuma.foregroundservice.action.broadcastver")) {
                    // Repeats the current state as result 1. Without a player every range field is
                    // -1.
                    if (playMediaPlayer != null) {
                        if (fileName.startsWith("kuran")) {
                            publishResults(1,
                                    sesKitapYerIndx[calanSira],
                                    calanSira < sesKitapYerIndx.length - 1 ?
                                            sesKitapYerIndx[calanSira + 1] - 1 : Integer.MAX_VALUE,
                                    playMediaPlayer.getDuration(),
                                    kuranSesIndSira, 0, araAyetlerTimeHesapla(kuranSesIndSira),
                                    araAyetlerTimeHesapla(kuranSesIndSira+1));
                        }else {
                            publishResults(1,
                                    sesKitapYerIndx[calanSira],
                                    calanSira < sesKitapYerIndx.length - 1 ?
                                            sesKitapYerIndx[calanSira + 1] - 1 : Integer.MAX_VALUE,
                                    playMediaPlayer.getDuration(),
                                    kuranSesIndSira, 0, 0, 0);
                        }
                    }else publishResults(1,-1,-1,-1,-1,0,0,0);

                }

                else if (action.equals("com.ralvinor.okuma.foregroundservice.action.repeat_var")) {
                    repeatVar = true;
                    SharedPreferences sp = getSharedPreferences("OkumaPrefs", MODE_PRIVATE);
                    // Both counts are stored as totals, so one is subtracted. The defaults give
                    // one verse replay and no sura replay.
                    ayetTekrarNo = sp.getInt("playRepeatAyetNoStr2", 2)-1;
                    sureTekrarNo =  sp.getInt("playRepeatSuraNoStr2", 1)-1;
                    repeatedAyetSayisi = 0;
                    repeatedSureSayisi = 0;
                }

                else if (action.equals("com.ralvinor.okuma.foregroundservice.action.repeat_yok")) {
                    repeatVar = false;
                    repeatedAyetSayisi = 0;
                    repeatedSureSayisi = 0;
                }
                else if (action.equals("com.ralvinor.okuma.foregroundservice.action.eq_degerleri_al")) {
                    publishInit( mEqualizer.getNumberOfBands (),
                            mEqualizer.getBandLevelRange () [0],
                            mEqualizer.getBandLevelRange () [1]);
                    // Also sends the received intent back out as a broadcast.
                    sendBroadcast(intent);
                }else if (action.equals("com.ralvinor.okuma.foregroundservice.action.eq_guncelle")) {
                    equalizerGuncelle();
                }
                else if (action.equals("com.ralvinor.okuma.foregroundservice.action.media_pos_ver")) {
                    intent2 = new Intent("com.ralvinor.okuma.service.receiver");
                    // Reports -1 when no player exists.
                    intent2.putExtra(MEDIA_POS, playMediaPlayer!=null? playMediaPlayer.getCurrentPosition():-1);
                    intent2.putExtra(RESULT, 4);
                    sendBroadcast(intent2);
                }else   if (action.equals("com.ralvinor.okuma.foregroundservice.action.next")) {
                    nextParcaCal();
                }else   if (action.equals("com.ralvinor.okuma.foregroundservice.action.prev")) {
                    prevParcaCal();
                }else if (action.equals("com.ralvinor.okuma.foregroundservice.action.init_yenises")) {
                    mPlayerInit();
                   // Resetting calanSira to -1 makes playerCal redo the folder search and reload
                   // the same segment and piece.
                   int x= calanSira;
                   calanSira = -1;
                    playerCal(x,kuranSesIndSira);
                }else if (action.equals("com.ralvinor.okuma.foregroundservice.action.ses_hiz_guncelle")) {
                    sesHiziAyarla();
                }
            }
        }
        return START_STICKY;
    }

    /**
     * For kuran files it moves one piece forward within the file. It decrements calanSira so that
     * sonrakiParca targets the same segment and reloads it at the new piece. From the last piece
     * it moves to the next segment at piece 1. Nothing happens while no segment is loaded.
     */
    void nextParcaCal() {
        if (fileName == null){
            playerStop();
        }else{
            if (calanSira >= 0) {
                if (fileName.startsWith("kuran")) {
                    if (kuranSesIndSira < kuranDosyaSesIndx.length-1) {
                        calanSira--;
                        kuranSesIndSira++;
                    } else kuranSesIndSira = 1;
                    sonrakiParca(kuranSesIndSira);
                } else sonrakiParca(0);
            }
        }
    }

    /**
     * The mirror of nextParcaCal. Incrementing calanSira makes oncekiParca reload the same segment
     * at the previous piece. From piece 1 it goes to the previous segment's last piece through
     * MAX_INDX. At piece 1 of segment 0, oncekiParca does nothing.
     */
    void prevParcaCal() {
        if (fileName == null){
            playerStop();
        }else{
            if (calanSira >= 0) {
                if (fileName.startsWith("kuran")) {
                    if (kuranSesIndSira > 1) {
                        kuranSesIndSira--;
                        calanSira++;
                    } else if (calanSira > 0) kuranSesIndSira = MAX_INDX;
                    oncekiParca(kuranSesIndSira);
                } else oncekiParca(0);
            }
        }
    }


    /**
     * Needs API 23 or higher and a player. The "sesHizi3" preference is a string parsed as a
     * float, for example "1f" gives normal speed.
     */
    void sesHiziAyarla(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            float setSpeed = Float.parseFloat(  Objects.requireNonNull(getSharedPreferences("OkumaPrefs", MODE_PRIVATE).
                    getString("sesHizi3", "1f")));
            playMediaPlayer.setPlaybackParams(playMediaPlayer.getPlaybackParams().setSpeed(setSpeed));
        }
    }


    /**
     * Nothing happens at segment 0 or with nothing loaded.
     */
    void oncekiParca( int kuranSesIndSira) {
        if (calanSira - 1 >= 0) {
            if (kuranHandler != null) kuranHandler.removeCallbacks(kuran_r);
            playerCal(calanSira - 1,kuranSesIndSira);
        }
    }

    /**
     * Polling stops as well, so no position broadcasts are sent while paused.
     */
    void playerPause() {
        if (fileName == null){
            playerStop();
        }else{
            playMediaPlayer.pause();
            IS_MEDIA_PLAYING = false;
            if (kuranHandler != null) kuranHandler.removeCallbacks(kuran_r);
        }
    }

    /**
     * Toggles playback. updateNotification gets true after pausing, which shows the play icon, and
     * false after starting, which shows the pause icon.
     */
    void startStopSes(int calanSira, int kuranSesIndSfOkunuyor) {
        if (fileName == null){
            playerStop();
        }else{
            if (playMediaPlayer != null && playMediaPlayer.isPlaying()) {
                playerPause();
                updateNotification(true);
            } else {
                playerCal(calanSira, kuranSesIndSfOkunuyor);
                updateNotification(false);
            }
        }
    }

    private void cancelNotification() {
        NotificationManager mNotificationManager =(NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // Same id as the one passed to startForeground in updateNotification.
            mNotificationManager.cancel(OkumaBaseActivity.NOTIFICATION_ID.FOREGROUND_SERVICE);
        }
    }

    /**
     * Builds the player notification and puts the service in the foreground with it. Tapping it
     * opens KitapSayfaActivityNew with the file, kName, program and its two indexes packed into
     * the action with "___". The buttons send prev, play, next and stop to this service.
     */
    private void updateNotification(boolean isPlaying) {
        Intent intent = new Intent(this, KitapSayfaActivityNew.class);
        intent.setAction("com.ralvinor.okuma.foregroundservice.action.main___"
                + fileName + "___" + kName +"___"
                + programName +"___"
                + programBugunBasIndx +"___"
                + programBugunSonIndx
        );
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);

        // All service PendingIntents share request code 0. Their actions differ, so each stays a
        // separate PendingIntent.
        Intent previousIntent = new Intent(this, ForegroundService.class);
        previousIntent.setAction("com.ralvinor.okuma.foregroundservice.action.stop");
        PendingIntent pPreviousIntent = PendingIntent.getService(this, 0,
                previousIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);

        Intent removeNotificationIntent = new Intent(this, NotificationBroadcastReceiver.class);
        PendingIntent removeNotificationPendingIntent = PendingIntent.getBroadcast
                (this, 0, removeNotificationIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_CANCEL_CURRENT);


        Intent remIntent = new Intent(this, ForegroundService.class);
        remIntent.setAction("com.ralvinor.okuma.foregroundservice.action.prev");
        PendingIntent remPendingIntent = PendingIntent.getService(this, 0,
                remIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);


        Intent playIntent = new Intent(this, ForegroundService.class);
        playIntent.setAction("com.ralvinor.okuma.foregroundservice.action.play");
        PendingIntent pplayIntent = PendingIntent.getService(this, 0,
                playIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);

        Intent nextIntent = new Intent(this, ForegroundService.class);
        nextIntent.setAction("com.ralvinor.okuma.foregroundservice.action.next");
        PendingIntent pNextIntent = PendingIntent.getService(this, 0,
                nextIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);

        RemoteViews expView = new RemoteViews(getPackageName(),
                R.layout.play_notification);
        expView.setOnClickPendingIntent(R.id.imb_play_notif_prev, remPendingIntent);
        expView.setImageViewResource(R.id.imb_play_notif_play, isPlaying?R.drawable.vector_play:R.drawable.vector_pause);
        expView.setOnClickPendingIntent(R.id.imb_play_notif_play, pplayIntent);
        expView.setOnClickPendingIntent(R.id.imb_play_notif_next, pNextIntent);
        expView.setOnClickPendingIntent(R.id.imb_play_notif_cancel, pPreviousIntent);
        expView.setTextViewText(R.id.tv_play_notif_ticker, getString(R.string.app_name));
        if(kName != null) {
            String str = kName +" "+ getString(R.string.dinleniyor);
            SpannableString sStr = new SpannableString(str);
            // The kName part of the message is drawn 1.2 times larger and in koyu_blue.
            sStr.setSpan(new RelativeSizeSpan(1.2f), 0, kName.length(), 0);
            sStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.koyu_blue)), 0, kName.length(), 0);
            expView.setTextViewText(R.id.tv_play_notif_message, sStr);
        }else expView.setTextViewText(R.id.tv_play_notif_message, getString(R.string.dinleniyor));

        NotificationManager mNotifyMgr =(NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);

        NotificationChannel playChannel = null;
        // Channels exist from API 26. The builder below uses the same channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "risale_channel_id_01";

            String CHANNEL_NAME = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            playChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);

            playChannel.setDescription(getString(R.string.rnur_seslendirme));
            playChannel.enableLights(true);
            playChannel.setLightColor(Color.RED);
            playChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            playChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            playChannel.enableVibration(true);
            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(playChannel);
            }
        }
        Notification notification;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder
                (this, "risale_channel_id_01")


                // Set Icon
                .setSmallIcon(R.drawable.vector_volumeup_white)

                // Set Pending Intents into Notification
                .setContentIntent(pendingIntent)

                .setPriority(Notification.PRIORITY_LOW)

                .setWhen(System.currentTimeMillis())

                .setOngoing(true)

                .setCustomContentView(expView)

                .setDeleteIntent(removeNotificationPendingIntent)
                .setCustomBigContentView(expView);
        notification = notificationBuilder.build();


        // The id must match the one used by cancelNotification.
        startForeground(OkumaBaseActivity.NOTIFICATION_ID.FOREGROUND_SERVICE,
                notification);


    }

    /**
     * Stops polling, releases the player and deletes the temporary p.m4a if one was written.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IS_SERVICE_RUNNING = false;
        if(kuranHandler != null) kuranHandler.removeCallbacks(kuran_r);

        if (playMediaPlayer != null) playMediaPlayer.release();
        playMediaPlayer = null;
        if (calinanEncryptSesName != null){
            File del = new File( calinanEncryptSesName);
            del.delete();
            calinanEncryptSesName = null;
        }
        cancelNotification();
    }

    /**
     * Static nested receiver for media buttons. It maps next, previous and headset hook the same
     * way as the session callback; play and pause keys are not mapped here.
     */
    public static class MediaButtonReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(IS_SERVICE_RUNNING) {
                if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                    KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Get the key code from the KeyEvent
                        int keyCode = event.getKeyCode();
                        Intent broadcastIntent = new Intent(context, ForegroundService.class);

                        // Handle the media button event here
                        if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                            broadcastIntent.setAction("com.ralvinor.okuma.foregroundservice.action.next");
                            context.startService(broadcastIntent);
                        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                            broadcastIntent.setAction("com.ralvinor.okuma.foregroundservice.action.prev");
                            context.startService(broadcastIntent);
                        } else if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                            broadcastIntent.setAction("com.ralvinor.okuma.foregroundservice.action.play");
                            context.startService(broadcastIntent);
                        }
                    }
                }
            }
        }
    }
    /**
     * Created in mPlayerInit and released and nulled in playerStop, so a new session gets a new
     * equalizer.
     */
    private Equalizer mEqualizer;
    // "page-order" keys at which each sura starts; sorted for binary search
    String[] sureBaslari = {
            "001-1",
            "001-2",
            "049-1",
            "076-1",
            "105-2",
            "127-1",
            "150-1",
            "176-1",
            "186-1",
            "207-1",
            "220-2",
            "234-2",
            "248-1",
            "254-2",
            "261-1",
            "266-2",
            "281-1",
            "292-3",
            "304-1",
            "311-2",
            "321-1",
            "331-1",
            "341-1",
            "349-1",
            "358-2",
            "366-1",
            "376-1",
            "384-2",
            "395-2",
            "403-2",
            "410-1",
            "414-1",
            "417-1",
            "427-1",
            "433-2",
            "439-2",
            "445-1",
            "452-1",
            "457-2",
            "466-2",
            "476-1",
            "482-1",
            "488-2",
            "495-1",
            "498-1",
            "501-2",
            "506-1",
            "510-1",
            "514-2",
            "517-1",
            "519-2",
            "522-2",
            "525-1",
            "527-3",
            "530-2",
            "533-2",
            "536-2",
            "541-1",
            "544-2",
            "548-1",
            "550-2",
            "552-1",
            "553-2",
            "555-1",
            "557-1",
            "559-1",
            "561-1",
            "563-2",
            "565-2",
            "567-2",
            "569-2",
            "571-1",
            "573-1",
            "574-2",
            "576-2",
            "577-2",
            "579-2",
            "581-1",
            "582-2",
            "584-1",
            "585-2",
            "586-2",
            "587-1",
            "588-2",
            "589-3",
            "590-2",
            "591-1",
            "591-2",
            "592-2",
            "593-2",
            "594-2",
            "595-1",
            "595-2",
            "596-2",
            "596-3",
            "597-2",
            "598-1",
            "598-2",
            "599-1",
            "599-2",
            "600-1",
            "600-2",
            "601-1",
            "601-2",
            "601-3",
            "602-1",
            "602-2",
            "602-3",
            "603-1",
            "603-2",
            "603-3",
            "604-1",
            "604-2",
            "604-3"
    };
}
