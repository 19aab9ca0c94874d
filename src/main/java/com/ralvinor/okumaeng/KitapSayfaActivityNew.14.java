package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.google.android.material.tabs.TabLayout;
import com.sohtree.slidinguppanel.SlidingUpPanelLayout;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.SayfaGecisClass;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Reading screen with one or two page views (sw1, sw2). sw points to the active one; onPause sets
 * it back to sw1.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
		CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {
	static boolean gunduzModu = true;
	ContentResolver cResolver;
	DersNotData dersNotClass;
	int kaydirmaPixel;
	int kaydirmaZaman;
	PopupWindow kitapNotPopup;
	TeferruatKelimeYerlerAdvanced mKelimeResult;
	private SlidingUpPanelLayout mLayout;
	SharedPreferences mOkumaSettings;
	PBilgiClass pBilgi;
	String programAdi;
	private BroadcastReceiver receiver;
	private BroadcastReceiver ttsReceiver;
	SampleView sw;
	Runnable rn_kaydirPopupDismiss;

	ToggleButton multiSayfaTogButton;
	TabLayout cokluKitapTabLayout;

	NamazVakitlerClass namazVakitlerClass;

	Locale locale;

	private SayacClass sayacClass;

	public boolean shortcutFinishKontrol;
	ImageButton imb_cokluEkranAyar;
	Handler handler3 = new Handler();
	SampleView sw1;
	boolean seslendirmeSecimVar;

	SampleView sw2;
	PopupWindow kaydirmaPopupWindow;
	boolean dipNotGizle;

	final Runnable hideUIRunnable;

	final Runnable showUIRunnable;
	final Runnable rn_ilkAnimasyon;
	Handler handler;
	final Runnable rn_action;
	final Runnable rn2;

	PopupWindow secimPopupWindow;
	Handler handler2;
	List<SayfaGecisClass> sayfaGecisList;

	PopupWindow playMenuPopup;

	boolean isActive;

	void ekranSettingsleriniKaydet() {
		SharedPreferences.Editor editor = mOkumaSettings.edit();
		// The position saved is the last book that opened successfully, not necessarily what the
		// view shows now.
		editor.putString("Filename", sonBasariliKitap.sonBasFileName);
		editor.putString("kName", sonBasariliKitap.sonBaskName);
		editor.putInt("p_indx", sonBasariliKitap.sonBasIndx);
		editor.putInt("kaydirZaman", kaydirmaZaman);
		editor.putInt("kaydirPixel", kaydirmaPixel);
		editor.putBoolean("gunduzModu", gunduzModu);
		editor.putBoolean("tamEkran", tamEkran);
		editor.putBoolean("tefekkurModu", tefekkurModu);
		editor.putBoolean("hasiyeGizle", hasiyeGizle);
		editor.putBoolean("tefekkurVirgulVar", tefekkurVirgulVar);
		editor.putBoolean("tefekkurNoktaVirgulVar", tefekkurNoktaliVirgulVar);
		editor.putBoolean("tefekkurIkinoktaVar", tefekkurIkiNoktaVar);
		editor.putBoolean("tefekkurVeVar", tefekkurVeVar);
		editor.apply();
	}

	@Override
	protected void onPause() {
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		isActive = false;

		parlaklikAyariYap(120, 1);

		// Popups are dismissed here so no popup window stays attached to a paused activity.
		if (secimPopupWindow != null) {
			secimPopupWindow.dismiss();
			secimPopupWindow = null;
		}

		if (kaydirmaPopupWindow != null) kaydirmaPopupWindow.dismiss();
		sw1.qLugatClass.dismissPopup();
		if (sw2 != null)
			sw2.qLugatClass.dismissPopup();

		if (playMenuPopup != null) playMenuPopup.dismiss();
		if (ttsPlayMenuPopup != null) ttsPlayMenuPopup.dismiss();
		if (sw1.vurguRenkSecPopupWindow != null) sw1.vurguRenkSecPopupWindow.dismiss();
		if (sw2 != null && sw2.vurguRenkSecPopupWindow != null) sw2.vurguRenkSecPopupWindow.dismiss();

		if (dersNotClass != null && dersNotClass.dersNotPopup != null)
			dersNotClass.dersNotPopup.dismiss();
		if (kitapNotPopup != null)
			kitapNotPopup.dismiss();

		if (sayacClass != null && sayacClass.sayacPopup != null)
			sayacClass.sayacPopup.dismiss();

		// Saves the menu's action list; onResume builds a new QMenuClass every time.
		if (qMenuClass != null)
			qMenuClass.actionArrayiKaydet();

		mKelimeResult = null;


		super.onPause();

		// Posted runnables are removed so that none of them run while the activity is paused.
		handler3.removeCallbacks(rn_ilkAnimasyon);
		handler3.removeCallbacks(rn_action);
		handler3.removeCallbacks(hideUIRunnable);
		handler3.removeCallbacks(showUIRunnable);
		handler2.removeCallbacks(rn2);
		sw1.doubleHandler.removeCallbacks(sw1.rnDoubleTouch);
		sw1.kaydirmaSuruyor = false;
		handler.removeCallbacks(sw1.rn);
		handler.removeCallbacks(rn_kaydirPopupDismiss); // kaydirma görünür etmesi taskını durdur.
		if (mLayout.handler != null) mLayout.handler.removeCallbacks(null);
		if (saatHandler != null)
			saatHandler.removeCallbacks(rnSaat);

		if (sw1.isCurling)
			handler3.removeCallbacks(sw1.rn4);
		if (sw1.elleSayfaKaydirildi)
			handler3.removeCallbacks(sw1.rn3);
		if (sw2 != null) {
			sw2.doubleHandler.removeCallbacks(sw2.rnDoubleTouch);
			sw2.kaydirmaSuruyor = false;
			handler.removeCallbacks(sw2.rn);
			if (sw2.isCurling)
				handler3.removeCallbacks(sw2.rn4);
			if (sw2.elleSayfaKaydirildi)
				handler3.removeCallbacks(sw2.rn3);

			sw2.acikKitabiKaydet();
			sw2.sayfaGecisListesiGuncelle();
		}


		// sw must point to sw1 before the block below, because the program loop reads sw.lines2
		// and the saves must reflect the first view.
		sw = sw1;
		// Nothing is saved while the first view has no laid-out lines. Otherwise an empty state
		// would overwrite the stored position and tab list.
		if (sw1.lines2 != null && sw1.lines2.getSize() > 0) {
			sw1.acikKitabiKaydet();
			ekranSettingsleriniKaydet();

			if (programAdi == null) { // eğer program vecizesi değilse
				sw1.sayfaGecisListesiGuncelle();
			} else {  // eğer program vecizesi ise


				// Only when a program is open: the first paragraph up to the last visible one that
				// carries the program end mark decides where the next reading starts; with no
				// mark, the top of the screen is used.
				int sonGorunenMaddeNo = sw1.lines2.getSonGorunenMaddeNo(sw1.ustYLast, sw1.screenH);
				int programBasIndx = -1;
				for (int i = 0; i <= sonGorunenMaddeNo; i++) {
					if (sw.lines2.getMadde(i).programSonIsaretVar) {
						programBasIndx = i;
						break;
					}
				}

				int maddeBasIndx;
				if (programBasIndx >= 0) {
					int paragrafPass = programBasIndx;

					// If the paragraph after the mark is a separator line, the start moves one
					// paragraph down. For example, a mark on paragraph 3 with "* * *" in paragraph
					// 4 gives paragraph 4's start index.
					if (programBasIndx < sw1.lines2.lines.size() - 1 && (sw1.lines2.getMadde(programBasIndx + 1).lineTextStr.contains("* * *") || sw1.lines2.getMadde(programBasIndx + 1).lineTextStr.contains("\uc860 \uc860 \uc860"))) { // eğer program sonu işareti "* * *" ise bir alt paragrafa kayıyoruz.
						paragrafPass++;
					}
					maddeBasIndx = sw1.lines2.getMadde(paragrafPass).satirBasIndx;

				} else {
					maddeBasIndx = sw1.lines2.getMadde(0).satirBasIndx;
				}
				int sayfaB = Integer.parseInt(sayfayiBul(sw1.buff, maddeBasIndx, sw1.envarRnkSozler > 0, sw1.rnkSayfaIndx));

				int maddeKacinciParagraf = 0;

				int maddeSonIndx = sw1.lines2.getMadde(sonGorunenMaddeNo).satirSonIndx;
				int gidilenSatirBaslangicIndx = maddeSonIndx + 1;

				int sonOkunanSayfaB;

				sonOkunanSayfaB = Integer.parseInt(sayfayiBul(sw1.buff, maddeSonIndx + 2, sw1.envarRnkSozler > 0, sw1.rnkSayfaIndx));


				// Caps the index at the last buffer position. For example, with a buffer of 1000
				// and an end of 998, the index becomes 999, not 1000.
				if (maddeSonIndx + 2 < sw1.buff.length)
					maddeSonIndx = maddeSonIndx + 2;
				else
					maddeSonIndx = sw1.buff.length - 1;

				// Counts paragraph breaks going backwards until it reaches the buffer start or a
				// '#'. For files whose name starts with "kuran", a different byte value counts as
				// the break instead of enterMi.
				for (int j = maddeSonIndx; j >= 0; j--) {
					if (maddeSonIndx < sw1.buff.length && j < sw1.buff.length && sw1.buff[j] != '#') {
						if ((!sw1.fileName.startsWith("kuran") && enterMi(sw1.buff[j])) || (sw1.fileName.startsWith("kuran") && sw1.buff[j] == -68)) {
							maddeKacinciParagraf++;
						}
					} else
						break;
				}
				pBilgi.programiGuncelle(sayfaB, maddeBasIndx, sonOkunanSayfaB, gidilenSatirBaslangicIndx, maddeKacinciParagraf);
				// Passes true when the last visible paragraph reaches the end of the buffer,
				// meaning the reading finished on this screen.
				pBilgi.okumaBittiTamamla(sw1.lines2.getSonMadde().satirSonIndx + 1 < sw1.buff.length ? false : true);


				// The widget list is refreshed only after the program is marked as read.
				if (pBilgi._okundu) {
					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
					appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(new ComponentName(getBaseContext(), ProgramVecizeWidget.class)), R.id.lv_program_widget);
				}


			}
			gecisListKaydet();

		}


		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Bitmaps are released only after every save step above. They are set to null so the null
		// checks treat them as absent rather than reusing a recycled bitmap.
		if (sw1.bm != null) {
			sw1.bm.recycle();
			sw1.bm = null;
		}
		if (sw1.bmDrawable != null) {
			sw1.bmDrawable = null;
		}

		if (sw2 != null) {
			if (sw2.bm != null) {
				sw2.bm.recycle();
				sw2.bm = null;
			}
			if (sw2.bmDrawable != null) {
				sw2.bmDrawable = null;
			}
		}


		Runtime.getRuntime().gc();


		// Finishes only when launched with the "shortcutCagirdi" extra and shortcutFinishKontrol
		// is set; onResume sets it to true again each time.
		if ((!ForegroundService.IS_SERVICE_RUNNING || !ForegroundService.IS_MEDIA_PLAYING || !TtsForegroundService.IS_TTS_SERVICE_RUNNING || !TtsForegroundService.IS_TTS_PLAYING) && getIntent().getBooleanExtra("shortcutCagirdi", false) && shortcutFinishKontrol) { // eğer shortcuttan uygulama açıldı ise ve servis bitti ise uygulamayı da bitiriyoruz.
			finish();
		}

		// The receivers are registered in onResume. Setting them to null after unregistering stops
		// a second unregister, which would throw.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}

		if ((!TtsForegroundService.IS_TTS_SERVICE_RUNNING || !TtsForegroundService.IS_TTS_PLAYING) && getIntent().getBooleanExtra("shortcutCagirdi", false) && shortcutFinishKontrol) {
			finish();
		}
		if (ttsReceiver != null) {
			unregisterReceiver(ttsReceiver);
			ttsReceiver = null;
		}

	}


	void gecisListeAc() {
		sayfaGecisList = new ArrayList<>();
		// Entries are stored under the keys "0", "1", ... as "pIndx___kName___fName". Reading
		// stops at the first missing or empty key, so the keys must run in order with no gaps.
		SharedPreferences pref = getSharedPreferences("OkumaMultiShared3", 0); // 0 - for private mode

		String item = pref.getString("0", ""); //ilk değerini alıyoruz

		int i = 1;
		while (item != null && !item.equals("")) { //eğer sonraki başka değer yok ise burada kalıyor ve döngü alt satıra geçiyor.
			String[] itemSplit = item.split("___"); //ilgili değeri "___" üç alt tire ile parçalıyoruz.
			sayfaGecisList.add(new SayfaGecisClass(Integer.parseInt(itemSplit[0]), itemSplit[1], itemSplit[2])); //sırasıyla { pIndx, kName, fName }
			item = pref.getString("" + i, "");
			i++;
		}

		// A single entry does not count as a tab list. Clearing it makes the button show "+".
		if (sayfaGecisList.size() == 1) { // butonu + simgesine getirmek için
			sayfaGecisList.clear();
		}

		// Marks which saved tab matches the open book and page, so the current tab can be found.
		if (programAdi == null && !sayfaGecisList.isEmpty()) { // eğer program vecizesi değilse
			for (int i2 = 0; i2 < sayfaGecisList.size(); i2++) {
				if (sw.fileName.equals(sayfaGecisList.get(i2).fName) && sw.pIndxInner[0] == sayfaGecisList.get(i2).pIndx) {
					sw.sayfaGecisListeSiraNo = i2;
					break;
				}
			}
		}
	}

	void gecisListSiralamaSonrasiTabGuncelleme() {
		// tabların güncellenmesi
		cokluKitapTabLayout.removeAllTabs();
		cokluKitapTabLayout.clearOnTabSelectedListeners();
		cokluEkranButtonDuzenleInner();
		imb_cokluEkranAyar = (ImageButton) findViewById(R.id.imb_cokluEkranAyar);
		imb_cokluEkranAyar.setOnClickListener(this);

		Toast.makeText(KitapSayfaActivityNew.this, getString(R.string.tab_siralamasi_degisti), Toast.LENGTH_SHORT).show();
	}

	void gecisListKaydet() {
		SharedPreferences pref = getSharedPreferences("OkumaMultiShared3", 0); // 0 - for private mode
		SharedPreferences.Editor editor = pref.edit();
		// The old keys are cleared first, so entries left over from a longer earlier list are not
		// read back later.
		editor.clear();  //önceden kaydedilen değerleri temizliyoruz.
		editor.apply();
		if (sayfaGecisList.size() > 1) { //eğer sayfa listemizde birden fazla değer var ise kaydetme yapıyoruz
			int i = 0;
			for (SayfaGecisClass sgc : sayfaGecisList) {
				// Program tabs are skipped without using up an index, so the saved keys stay in
				// order with no gaps, as gecisListeAc needs.
				if (!sgc.programSekmesiMi) { // eğer program sekmesi değil ise
					String kayitSat = String.format(locale, "%d___%s___%s", sgc.pIndx, sgc.kName, sgc.fName);
					editor.putString(String.format(locale, "%d", i), kayitSat);
					i++;
				}
			}
			editor.apply();
		} else if (sayfaGecisList.size() == 1) {
			sayfaGecisList.remove(0);
		}
		multiButtonTextGuncelle();
	}

	void multiButtonTextGuncelle() {
		if (sayfaGecisList.isEmpty()) {
			// All three texts are set so the button shows the same label in both toggle states.
			multiSayfaTogButton.setTextOn("+");
			multiSayfaTogButton.setTextOff("+");
			multiSayfaTogButton.setText("+");
		} else {
			multiSayfaTogButton.setTextOn(String.format(new Locale("TR"), "%d", sayfaGecisList.size()));
			multiSayfaTogButton.setTextOff(String.format(new Locale("TR"), "%d", sayfaGecisList.size()));
			multiSayfaTogButton.setText(String.format(new Locale("TR"), "%d", sayfaGecisList.size()));
		}

		// The tab settings button appears only when there are two or more tabs.
		imb_cokluEkranAyar.setVisibility(!(sayfaGecisList.size() > 1) ? View.GONE : View.VISIBLE);

	}

	Handler saatHandler;
	TextView titleSaat;
	Window window;

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;


		shortcutFinishKontrol = true;
		dipNotGizle = true;
		cResolver = getContentResolver();
		window = getWindow();
		parlaklikAyariYap(brightness, brightnessMode);
		if (awakeLevel == 1) // geri ekranı canlı tutsun seçili ise
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The typefaces are static and shared by all instances; if they were lost, both views load
		// their fonts again.
		if (TypefaceVars.trado == null || sw1.times == null) {  // varolan font ayıklaması yapamamış ise.
			sw1.font_init();
			if (sw2 != null) sw2.font_init();
		}

		if (titleSaat != null) {
			if (saatVar) {
				saatHandler = new Handler();
				saatHandler.post(rnSaat);
			} else {
				titleSaat.setText("");
			}
		}

		// The lines are filled only after the view has a measured height.
		if ((sw.lines2 == null || sw.lines2.getSize() == 0) && sw.screenH > 0) {
			sw.linesDoldur();
			sw.sw_invalidate();
		}

		geceModu();

		if (saatVar)
			findViewById(R.id.linearLayoutCustomTitleSaatContainer).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.linearLayoutCustomTitleSaatContainer).setVisibility(View.GONE);

		// Note the inverted meaning: true here means the audio service is not playing.
		boolean okumaYapiliyor = true;  // başlangıçta servis çalışmıyor gibi yapıyoruz.
		if (ForegroundService.IS_SERVICE_RUNNING) { // okuma servisi çalışıyor ise
			if (ForegroundService.IS_MEDIA_PLAYING) { // ve okuma devam ediyor ise
				okumaYapiliyor = false;
				if (ForegroundService.PLAYING_FILE_NAME.equals(sw.fileName)) { // eğer bu kitap okumaya çakılı ise

					// The status receiver is registered only when the service is playing this same
					// book; a different book stops the service.
					receiverKaydet();
					Intent notificationIntent = new Intent(this, ForegroundService.class); // servisten durum yayınını istiyoruz
					notificationIntent.setAction("com.ralvinor.okuma.foregroundservice.action.broadcastver");
					startForegroundServiceCompat(notificationIntent);
				} else { // eğer okuma farklı bir kitaba çakılı ise, okumayı bitiriyoruz
					servisiBitir();
				}
			}
		}

		if (okumaYapiliyor) {
			if (seslendirmeSecimVar) {
				servisiBitirInner();
			}

		}


		boolean ttsOkumaYapiliyor = true;  // başlangıçta servis çalışmıyor gibi yapıyoruz.
		if (TtsForegroundService.IS_TTS_SERVICE_RUNNING) { // okuma servisi çalışıyor ise
			if (TtsForegroundService.IS_TTS_PLAYING) { // ve okuma devam ediyor ise
				ttsOkumaYapiliyor = false;
				if (TtsForegroundService.PLAYING_KITAP_FNAME.equals(sw.fileName)) { // eğer bu kitap okumaya çakılı ise

					ttsReceiverKaydet();
					Intent notificationIntent = new Intent(this, TtsForegroundService.class); // servisten durum yayınını istiyoruz
					notificationIntent.setAction("com.ralvinor.okuma.ttsforegroundservice.action.broadcastver");
					startForegroundServiceCompat(notificationIntent);
				} else { // eğer okuma farklı bir kitaba çakılı ise, okumayı bitiriyoruz
					ttsServisiBitir();
				}
			}
		}

		if (okumaYapiliyor || ttsOkumaYapiliyor) { // eğer servislerden biri çalışmıyorsa
			if (sw.lines2 != null && sw.lines2.getSize() > 0) {
				SharedPreferences ttsPref = getSharedPreferences("SeslendirmeCheck", 0); // 0 - for private mode
				String tts_filename = ttsPref.getString("seslendirme_filename", "");

				// A checkpoint saved by text-to-speech is used only for the same file. The page
				// jumps only when that index lies outside the current screen. The preferences are
				// cleared afterwards, so it is used once.
				if (sw.fileName.equals(tts_filename)) {
					long index_long = ttsPref.getLong("seslendirme_check_ind", -1);
					if (index_long >= 0) {
						if (index_long < sw.lines2.getMadde(0).satirBasIndx || index_long > sw.lines2.getSonMadde().satirSonIndx) {
							sw.doldur_yazi((int) index_long, true, false, false);
							sw.sw_invalidate();
							Toast.makeText(KitapSayfaActivityNew.this, getString(R.string.kitap_yeri_en_son_seslendirmeye), Toast.LENGTH_SHORT).show();
						}
					}
					SharedPreferences.Editor editor = ttsPref.edit();
					editor.clear();
					editor.apply();
				}

			}
		}
		qMenuClass = new QMenuClass();
		qMenuClass.sliderMenuSettings();

		if (dersNotClass != null) {
			dersNotClass.dersNotPopupGoster();
			dersNotClass.dersNotPopupDaralt(false);
		}


	}

	QMenuClass qMenuClass;


	PopupWindow ttsPlayMenuPopup;
	final Runnable rnSaat;

	void saatGuncelle() {
		// One Calendar instance feeds both the clock text and the prayer times, so they match the
		// same moment.
		Calendar calendar = Calendar.getInstance();
		String saatString = String.format("%s:%s", sifirEkle(calendar.get(Calendar.HOUR_OF_DAY)), sifirEkle(calendar.get(Calendar.MINUTE)));
		titleSaat.setText(saatString);
		namazVakitlerClass.guncelle(calendar);
	}

	void geriBasildiInner() {
		// actType 1 and the current file, book and program name go back to the caller as the last
		// position.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("actType", 1);
		returnIntent.putExtra("fName", sw.fileName); // son bulunulan konuma dair bilgi veriyoruz
		returnIntent.putExtra("kName", sw.kName);
		returnIntent.putExtra("prgName", programAdi);
		setResult(RESULT_OK, returnIntent);
		finish();

	}

	void geriBasildi() {
		// Keep-screen-on is cleared when it is always on (level 1), or when level 2 is on while
		// auto-scroll is running.
		if ((awakeLevel == 2 && sw.kaydirmaSuruyor) || awakeLevel == 1) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// Only one service is stopped: the audio service takes priority over text-to-speech.
		if (ForegroundService.IS_SERVICE_RUNNING)
			servisiBitir();
		else if (TtsForegroundService.IS_TTS_SERVICE_RUNNING)
			ttsServisiBitir();

		if (sw.cagiranIsaretName != null) {    //önce yerimiz değişti mi işaretlere bakıyoruz
			final String[] isaretSplit = isaretEntrySplit(sw.cagiranIsaretName);
			if (isaretSplit != null) {
				int eskiIndx = Integer.parseInt(isaretSplit[2]);
				int yeniIndx = sw.lines2.getMadde(0).satirBasIndx;  //yeni indx
				// The dialog appears only when the reader moved forward by more than 100
				// characters; moving backward never asks.
				if (yeniIndx - eskiIndx > 100) { //eğer işaretin yerini 100 karakterden çok ise değiştirmek istiyorsa diye soruyoruz
					final String sayfaBilgi = sw.sayfayiBulInner();
					final String fihristBilgi = sw.fihristAl();

					final String isaretBilgi;
					// Field 6 is the bookmark's label; an empty label uses the generic question.
					if (isaretSplit[6].equals("")) {
						isaretBilgi = getString(R.string.isaretin_yeri_degissin_mi);
					} else {
						isaretBilgi = isaretSplit[6] + getString(R.string.isaretinin_yeri_degissin_mi);
					}

					AlertDialog.Builder alertDialogB = new AlertDialog.Builder(this);
					alertDialogB.setTitle(R.string.kitap_isaret_degisikligi)
							.setMessage(isaretBilgi)
							.setPositiveButton(R.string.evet, (dialog, which) -> {  //yeni yeri isarete kaydediyoruz.
								kitapIsaretiniDegistir3(sw.cagiranIsaretName, yeniIndx, sayfaBilgi, fihristBilgi, isaretSplit);
								geriBasildiInner();
							})
							.setNegativeButton(R.string.hayir, (dialog, which) -> geriBasildiInner());
					AlertDialog alertDialog = alertDialogB.create();
					alertDialog.show();


				} else {
					geriBasildiInner();
				}
			} else {
				geriBasildiInner();
			}
		} else {
			geriBasildiInner();
		}

	}


	/**
	 * Fonts are shared by the whole process; onResume checks trado to detect when they must be
	 * loaded again.
	 */
	static class TypefaceVars {
		static Typeface trado, tradoItalic, latinLivaNur;
		static Typeface trado_hareke_normal;
		static Typeface trado_hareke_bold;
		static Typeface trado_degis;
	}

	sonBasariliKitapType sonBasariliKitap;


}
