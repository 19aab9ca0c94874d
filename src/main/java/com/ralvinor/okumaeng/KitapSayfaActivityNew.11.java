package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.CumleSec;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.util.Locale;

/**
 * Reading screen with up to two page views, sw1 and sw2. It starts and stops the audio and TTS
 * foreground services and applies their broadcasts to the page that is playing.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm,
		View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
		CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
		AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
		AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
		AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
		SayacClass.SayacInterface{

	Locale locale;
	private boolean kAramaWidgetCagirdi;
	HorizontalScrollView kitapTitleScrollView;
	LinearLayout ll_hScrollBarsContainer2;
	LinearLayout ll_actionBarNormaParca;
	TextView titleKitapFihrist;
	TextView titleKitapSayfa;
	int noOfOpenedWindow = 1; // buna bakıp yukarıda başlık ayarlanacak!
	boolean windowsSynchMi = false;
	SeslendirmeTakipClassNew takipClassNew;
	boolean seslendirmeSecimVar;
	
	int sayfaModu;
	SampleView sw1;
	SampleView sw2;
	int programBugunBasIndx;
	int programBugunSonIndx;
	int calanSwNo; // sesi çalan SampleView'in numarası
	int currSesPos;
	int currSesLength;
	String calanDosyaName;
	String programAdi;
	int kuranSesParcaBasPos;
	int kuranSesParcaSonPos;
	private BroadcastReceiver receiver;
	AlertDialog ttsAyarDialog;
	private BroadcastReceiver ttsReceiver;

	View sesCalmaAyarlariView;
	AlertDialog sesCalmaAyarlari;
	int[] eq_centerFreq;
	short eq_maxEQLevel;
	short eq_minEQLevel;
	short eq_noOfBands;


	View playPopupView;
	PopupWindow playMenuPopup;
	SampleView sw;

	boolean playRepeatVar;

	/**
	 * Toggles playback for the current view. If the service flag is set it stops the service;
	 * otherwise it builds the start position and starts the service.
	 */
	void startStopSes2(){
		calanSwNo = sw.swNo;
		if(!ForegroundService.IS_SERVICE_RUNNING){
			Intent intent = new Intent(this, ForegroundService.class);
			intent.setAction("com.ralvinor.okuma.foregroundservice.action.startforeground");
			int ayetSira = 0;
			int basIndx;
			if(sw.fileName.startsWith("kuran")){
				basIndx = sw.lines2.getMadde(0).satirBasIndx;
				if(basIndx > 0 && !enterMi(sw.buff[basIndx - 1]) && sw.buff[basIndx - 2] != -69){
					basIndx = sw.satirdaAyetSonuIndBul(sw.lines2.getMadde(0).satirBasIndx, sw.lines2.getMadde(0).satirSonIndx);
				}
				// Scans back to just after a line break or a -69 marker, or to index 0 if neither
				// is found.
				if(basIndx < 0){
					// satır başından geriye, satır sonu ya da -69 işaretine kadar git
					for(basIndx = sw.lines2.getMadde(0).satirBasIndx - 1; basIndx >= 0
							&& !enterMi(sw.buff[basIndx]) && sw.buff[basIndx] != -69; basIndx--){}
					basIndx++;
				}
				// paragraf başını bul, aradaki ayet sayısından sırayı çıkar
				int paragrafBasi;
				for(paragrafBasi = basIndx - 1; paragrafBasi >= 0 && !enterMi(sw.buff[paragrafBasi]); paragrafBasi--){}
				paragrafBasi++;
				// Verse order is one plus the verses between paragraph start and basIndx; two
				// verse ends in between gives 3.
				ayetSira = sw.aradakiAyetSayisi(paragrafBasi, basIndx) + 1;
			}else{
				basIndx = Math.max(sw.lines2.getMadde(0).satirBasIndx, sw.lines2.getMadde(0).satirSonIndx - 2);
			}
			// Fields are joined with "___" in a fixed order: file, book name, start index, verse
			// order, program name or the literal "null", then the program's start and end indexes
			// for today.
			String veri = sw.fileName + "___" + sw.kName + "___" + basIndx + "___" + ayetSira + "___"
					+ (programAdi == null ? "null" : programAdi) + "___" + programBugunBasIndx + "___" + programBugunSonIndx;
			intent.setData(Uri.parse(veri));
			// Registration is posted to the handler, so the receiver is registered on a later loop
			// turn, after the start call below has returned.
			receiverKaydet();
			startForegroundServiceCompat(intent);
		}else{
			servisiBitir();
		}
	}

	void startForegroundServiceCompat(Intent intent){
		if(Build.VERSION.SDK_INT > 26){
			startForegroundService(intent);
		}else{
			startService(intent);
		}
	}

	void playMenuSeslendirenFarkliKontrol(){
		TextView tv_gercekSeslendiren = playPopupView.findViewById(R.id.tv_gercekSeslendiren);
		View ll_gercekSeslendirenPanel = playPopupView.findViewById(R.id.ll_gercekSeslendirenPanel);
		Button btn_playMenuSesIndireGit = playPopupView.findViewById(R.id.btn_playMenuSesIndireGit);
		btn_playMenuSesIndireGit.setOnClickListener(v->{
			servisiBitir();
			playMenuPopup.dismiss();
			dosyaYok(false);
		});
		// The mismatch panel is shown only when the book has a reader list and the service uses a
		// reader other than the chosen one. Both numbers index the same string array.
		int stringArrayR_id = okuyanSecenekler_R_id(sw.fileName);
		if(stringArrayR_id>0){
			int currOkuyanNo = currOkuyanNo(sw.fileName);
			if(ForegroundService.CURR_SESLENDIREN_NO != currOkuyanNo){
				String[] stringArray = getResources().getStringArray(stringArrayR_id);
				String mesaj = stringArray[currOkuyanNo] + " sesi mevcut değil. " + stringArray[ForegroundService.CURR_SESLENDIREN_NO] + " okuyor!";
				ll_gercekSeslendirenPanel.setVisibility(View.VISIBLE);
				tv_gercekSeslendiren.setText(mesaj);
			}else{
				ll_gercekSeslendirenPanel.setVisibility(View.GONE);
			}
		}else{
			ll_gercekSeslendirenPanel.setVisibility(View.GONE);
		}
	}

	void ttsReceiverInner(Intent intent) {
		Bundle extras = intent.getExtras();
		if(extras==null)
			return;
		int serviceNeticesi = extras.getInt("serviceNeticesi", 0);
		switch (serviceNeticesi){
			case 1:
				int cumleBasi = extras.getInt("cumleBasi", -1);
				int comleSonu = extras.getInt("comleSonu", -1);
				// Highlight only with a valid range; the end must be above 0, not just
				// non-negative.
				if (cumleBasi >= 0 && comleSonu > 0) {
					sw.cumleBasiSeslendir = cumleBasi;
					sw.cumleSonuSeslendir = comleSonu;
					// Refills the page only when the spoken sentence falls outside the visible
					// lines.
					if(cumleBasi < sw.lines2.getMadde(0).satirBasIndx || comleSonu > sw.lines2.getSonMadde().satirSonIndx){
						sw.doldur_yazi(cumleBasi, true, false, false);
					}
					sw.sw_invalidate();
				} else {
					sw.cumleBasiSeslendir = sw.cumleSonuSeslendir = -1;
				}
				sw.sw_invalidate();
				break;
			case 2:
				sw.cumleBasiSeslendir = sw.cumleSonuSeslendir = -1;
				sw.sw_invalidate();
				break;
			case 3:
				ttsServisiBitir();
				break;
		}
	}
	void ttsReceiverKaydet() {
		new Handler().post(
				() -> {
					// The highlight setting is read once, when registration runs.
					seslendirmeSecimVar = sesTakipBoya;
					ttsReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							ttsReceiverInner(intent);
						}
					};
					// API 33 ve üzerinde alıcı kaydedilirken export bayrağı belirtilmeli.
					if(Build.VERSION.SDK_INT >= 33){
						registerReceiver(ttsReceiver, new IntentFilter("com.ralvinor.okuma.service.tts_receiver"), RECEIVER_NOT_EXPORTED);
					}else{
						registerReceiver(ttsReceiver, new IntentFilter("com.ralvinor.okuma.service.tts_receiver"));
					}
				}
		);
	}

	void ttsServisiBitirInner(){
		// The receiver is cleared after unregistering, so a second stop call skips this block.
		if(ttsReceiver!=null) {
			unregisterReceiver(ttsReceiver);
			ttsReceiver = null;
		}
		sayfaModu = 0;
		calanSwNo = -1;
		seslendirmeSecimVar = false;
		if(sw1!=null){
			sw1.cumleSec = new CumleSec();
			sw1.sw_invalidate();
		}
		if(sw2!=null){
			sw2.cumleSec = new CumleSec();
			sw2.sw_invalidate();
		}
	}

	void ttsServisiBitir(){
		Intent intent = new Intent(this, TtsForegroundService.class);
		intent.setAction("com.ralvinor.okuma.foregroundservice.action.stopforeground");
		TtsForegroundService.IS_TTS_SERVICE_RUNNING=false;
		startForegroundServiceCompat(intent);
		ttsServisiBitirInner();
		if(ttsAyarDialog!=null)
			ttsAyarDialog.dismiss();
	}

	void receiverInner(Intent intent) {
		Bundle extras = intent.getExtras();
		if(extras==null)
			return;
		int serviceNeticesi = extras.getInt("serviceNeticesi", 0);
		switch (serviceNeticesi){
			case 4:
				currSesPos = extras.getInt("mediaPos", 0);
				// servisiBitir sets takipClassNew to null, so a negative position never reaches
				// the tracker below.
				if(currSesPos<0){
					servisiBitir();
				}
				if(takipClassNew != null){
					takipClassNew.sayfaSesGoreTakip(currSesPos);
				}
				break;
			case 1:
				SampleView sw_temp = null;
				SampleView sw_synch = null;
				int cumleBasi, cumleSonu;
				if(sw2!= null){
					// A calanSwNo above 1 means the second view is playing; any other value picks
					// the first.
					sw_temp = calanSwNo > 1 ? sw2 : sw1;
					if(windowsSynchMi && seslendirmeSynchVarMi(sw1.fileName, sw2.fileName)){
						sw_synch = calanSwNo > 1 ? sw1 : sw2;
					}
				}
				if(sw_temp==null){
					sw_temp = sw;
				}
				cumleBasi = extras.getInt("cumleBasi", 0);
				if(cumleBasi>=0) {
					cumleSonu = extras.getInt("comleSonu", 0);
					// Integer.MAX_VALUE means the sentence runs to the end of the file.
					if (cumleSonu == Integer.MAX_VALUE) {
						cumleSonu = sw_temp.fileSize - 1;
					}
					currSesLength = extras.getInt("sesLength", 0);
					calanDosyaName = extras.getString("calanDosyaName");
					kuranSesParcaBasPos = extras.getInt("kuranSesParcaBasPos", 0);
					kuranSesParcaSonPos = extras.getInt("kuranSesParcaSonPos", 0);
					if(!sw_temp.fileName.startsWith("kuran")){
						sw_temp.cumleBasiSeslendir = cumleBasi;
						sw_temp.cumleSonuSeslendir = cumleSonu;
					}else{
						int kuranSesSira = extras.getInt("kuranSesSira", 1);
						// kuranSesSira'ya ulaşana kadar -68 işaretlerini say
						int i = cumleBasi;
						int ayetSayisi = 1;
						// Each -68 passed raises the count. Sira 1 leaves i at cumleBasi; sira 3
						// stops just past the second -68.
						for (; i < cumleSonu && ayetSayisi < kuranSesSira; i++) {
							if(sw_temp.buff[i] == -68) {
								ayetSayisi++;
							}
						}
						if (i > cumleBasi) {
							// sonraki -69 işaretini de geç
							for (; i < cumleSonu && sw_temp.buff[i] != -69; i++) {}
							i += 2;
						}
						sw_temp.cumleBasiSeslendir = i;
						// bitiş: önce -68, ardından -69 işareti
						for (; i < cumleSonu && sw_temp.buff[i] != -68; i++) {}
						for (; i < cumleSonu && sw_temp.buff[i] != -69; i++) {}
						// End lands on the first -69 after the next -68, or on cumleSonu if either
						// marker is missing.
						sw_temp.cumleSonuSeslendir = i;

						if (playMenuPopup != null && playMenuPopup.isShowing()) {
							kuranSeekbarAyetIsaretle(sw_temp, playPopupView.findViewById(R.id.sb_playMenu));
						}
					}

					if (playMenuPopup != null && playMenuPopup.isShowing()) {
						playMenuSeslendirenFarkliKontrol();
					}

					sw_temp.pIndxInner[0] = sw_temp.cumleBasiSeslendir;
					sw_temp.sadeceAcikYeriKaydet(sw_temp.pIndxInner[0]);
					sw_temp.kaydirmaY = 0;
					sw_temp.seslendirmeBoyamaYerAyarla(sw_temp.pIndxInner[0]);

					if (sw_synch != null) {
						int sesKitapSira = sw_temp.kitaptaSesinIndexiniBul(sw_temp.cumleBasiSeslendir);
						int ayniSesIndx = sw_synch.kitaptaSesinSirasindanIndxBul(sw_temp.sesKitapSahifeNo[sesKitapSira], sw_temp.sesKitapSiraNo[sesKitapSira]);
						int ayniCumleBasi = -1;
						int ayniCumleSonu = -1;
						// The upper bound is length - 1 because the next entry gives this
						// sentence's end, one before the next sound's start.
						if (ayniSesIndx >= 0 && ayniSesIndx < sw_synch.sesKitapYerIndx.length - 1) {
							ayniCumleBasi = sw_synch.sesKitapYerIndx[ayniSesIndx];
							ayniCumleSonu = ayniCumleBasi >= 0 ? sw_synch.sesKitapYerIndx[ayniSesIndx + 1] - 1 : -1;
						}
						if (ayniCumleBasi >= 0 && ayniCumleSonu >= 0) {
							sw_synch.cumleBasiSeslendir = ayniCumleBasi;
							sw_synch.cumleSonuSeslendir = ayniCumleSonu;
							sw_synch.pIndxInner[0] = sw_synch.cumleBasiSeslendir;
							sw_synch.kaydirmaY = 0;
							sw_synch.seslendirmeBoyamaYerAyarla(sw_synch.pIndxInner[0]);
						}
						// This runs even when no match was found, saving the synced view's
						// previous position.
						sw_synch.sadeceAcikYeriKaydet(sw_synch.pIndxInner[0]);
					}
					// Quran audio tracks only the part's start and end positions; other books
					// track from 0 over the whole length.
					int gSesL = 0, gSesPos = 0;
					if(sw_temp.fileName.startsWith("kuran")){
						gSesL = kuranSesParcaSonPos;
						gSesPos = kuranSesParcaBasPos;
					}else{
						gSesL = currSesLength;
					}

					takipClassNew = new SeslendirmeTakipClassNew(sw_temp, sw_temp.cumleBasiSeslendir, sw_temp.cumleSonuSeslendir, gSesPos, gSesL);
				}else{
					servisiBitir();
				}
				break;
			case 0:
				// Equalizer values arrive as ints and are narrowed to short. The UI is rebuilt
				// only while the settings dialog is open.
				eq_noOfBands = (short) extras.getInt("eqBandsNo", 0);
				eq_minEQLevel = (short) extras.getInt("eqBandLevelRange0", 0);
				eq_maxEQLevel = (short) extras.getInt("eqBandLevelRange1", 0);
				eq_centerFreq = extras.getIntArray("eq_centerFreq");
				if(sesCalmaAyarlari!=null && sesCalmaAyarlari.isShowing()){
					setupEqualizerFxAndUI((LinearLayout)sesCalmaAyarlariView.findViewById(R.id.ll_PlayMenuEq));
				}
				break;
			case 2:
				servisiBitirInner();
				break;
			case 3:
				servisiBitir();
				extras.getInt("calanShNo", 0);
				dosyaYok(true);
				break;
		}
	}

	void receiverKaydet() {
		new Handler().post(
				 () -> {
					 seslendirmeSecimVar = sesTakipBoya;
					 receiver = new BroadcastReceiver() {
						 @Override
						 public void onReceive(Context context, Intent intent) {
						 	receiverInner(intent);
						 }
					 };
					 // API 33 ve üzerinde alıcı kaydedilirken export bayrağı belirtilmeli.
					 if(Build.VERSION.SDK_INT >= 33){
						 registerReceiver(receiver, new IntentFilter("com.ralvinor.okuma.service.receiver"), RECEIVER_NOT_EXPORTED);
					 }else{
						 registerReceiver(receiver, new IntentFilter("com.ralvinor.okuma.service.receiver"));
					 }
				 }
		);
	}

	void servisiBitirInner(){
		if(receiver!=null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		sayfaModu = 0;
		calanSwNo = -1;
		seslendirmeSecimVar = false;
		sw1.cumleSec = new CumleSec();
		sw1.samePage(false);
		playRepeatVar = false;
		if(sw2!=null) {
			sw2.cumleSec = new CumleSec();
			sw2.samePage(false);
		}
		if(takipClassNew!=null){
			takipClassNew = null;
		}
	}

	void servisiBitir(){
		Intent intent = new Intent(this, ForegroundService.class);
		intent.setAction("com.ralvinor.okuma.foregroundservice.action.stopforeground");
		// The static flag is cleared before sending the stop action, so the next toggle starts a
		// new session.
		ForegroundService.IS_SERVICE_RUNNING=false;
		startForegroundServiceCompat(intent);
		servisiBitirInner();
	}

	void sayfaSetTitle(SampleView sw) {
		String shStr = sw.sayfayiBulInner();
		String kitabiBulStr = sw.fihristAl();
		sayfaSetTitle(sw, sw.kName, " - " + shStr, kitabiBulStr);
	}
	void sayfaSetTitle(SampleView sw, String bookName, String shStr, String kitabiBulStr) {
		String tafsirAdi = "";
		if(sw.envarRnkSozler > 0){
			if (sw.fileName.startsWith("hizbulhakaik")) {
				tafsirAdi = "(B.Boy)";
			}else{
				tafsirAdi = envarRnkSozlerTitleVer( sw.envarRnkSozler);
			}
		}
		// With one window, both the action-bar title and the frame 1 labels are set.
		if (noOfOpenedWindow == 1) {
			sayfaSetTitleOld(sw, bookName, shStr, kitabiBulStr);
			((TextView) findViewById(R.id.tv_frame1ShStr)).setText(String.format(locale, "%s%s%s", bookName, tafsirAdi, shStr));
			((TextView)findViewById(R.id.tv_frame1FihristStr)).setText(kitabiBulStr);
		} else {
			if(sw.swNo == 1) {
				((TextView)findViewById(R.id.tv_frame1ShStr)).setText(String.format(locale, "%s%s%s", bookName, tafsirAdi, shStr));
				((TextView)findViewById(R.id.tv_frame1FihristStr)).setText(kitabiBulStr);
			}else{
				((TextView) findViewById(R.id.tv_frame2ShStr)).setText(String.format(locale, "%s%s%s", bookName, tafsirAdi, shStr));
				((TextView)findViewById(R.id.tv_frame2FihristStr)).setText(kitabiBulStr);
			}
		}
	}
	void sayfaSetTitleOld(SampleView sw) {
		String shStr = sw.sayfayiBulInner();
		String kitabiBulStr = sw.fihristAl();
		sayfaSetTitleOld(sw, sw.kName, " - " + shStr, kitabiBulStr);
	}

	void sayfaSetTitleOld(SampleView sw, String bookName, String shStr, String kitabiBulStr) {
		// Whatever the title calls do to pIndxInner[0], it is restored below.
		int eskiPozisyon = sw.pIndxInner[0];
		if(bookName.equals("")){
			titleKitapSayfa.setText("");
			titleKitapFihrist.setText("");
		}else{
		    String tafsirAdi = "";
			if(sw.envarRnkSozler > 0){
				if (sw.fileName.startsWith("hizbulhakaik")) {
					tafsirAdi = "(B.Boy)";
				}else{
					tafsirAdi = envarRnkSozlerTitleVer( sw.envarRnkSozler);
				}
			}
			String curTitle;
			// Without a separate index view, the index text is appended to the single title.
			if (titleKitapFihrist == null) {
				curTitle = String.format("%s%s%s/%s %s", bookName, tafsirAdi, shStr, sw.sonSayfaBul(), kitabiBulStr);
			} else {
				curTitle = String.format("%s%s%s/%s", bookName, tafsirAdi, shStr, sw.sonSayfaBul()); // önce bir başlık oluşturacak.
				if (kitabiBulStr!=null && !kitabiBulStr.equals("")) {
					titleKitapFihrist.setText(kitabiBulStr);
				} else {
					titleKitapFihrist.setText("");
				}
			}
			// The title is shortened once if it is wider than the bar; it is not measured again
			// after that.
			if(titleKitapSayfa.getPaint().measureText(curTitle) > ll_actionBarNormaParca.getWidth()) {
				if (titleKitapFihrist == null) {
					curTitle = String.format("%s%s%s/%s %s", statikler.kitapNameKisalt(bookName), tafsirAdi, shStr, sw.sonSayfaBul(), kitabiBulStr);
				} else {
					curTitle = String.format("%s%s%s/%s", statikler.kitapNameKisalt(bookName), tafsirAdi, shStr, sw.sonSayfaBul());
				}
			}
			titleKitapSayfa.setText(curTitle);
		}
		sw.pIndxInner[0] = eskiPozisyon; // kaydedilen konum geri yükleniyor.
		// Arabic-format books are aligned to the end edge, all others to the start edge.
		if(kitapArabiFormatta(sw.fileName)) {
			FrameLayout.LayoutParams l_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			l_params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
			LinearLayout.LayoutParams l_paramsSag = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			l_paramsSag.gravity = Gravity.END;
			ll_hScrollBarsContainer2.setLayoutParams(l_params);
			titleKitapSayfa.setLayoutParams(l_paramsSag);
			titleKitapFihrist.setLayoutParams(l_paramsSag);
		}else {
			FrameLayout.LayoutParams l_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			l_params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
			LinearLayout.LayoutParams l_paramsSag = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			l_paramsSag.gravity = Gravity.START;
			ll_hScrollBarsContainer2.setLayoutParams(l_params);
			titleKitapSayfa.setLayoutParams(l_paramsSag);
			titleKitapFihrist.setLayoutParams(l_paramsSag);
		}
		// The 100 ms delay lets the new layout params apply before scrolling to the matching edge.
		kitapTitleScrollView.postDelayed(() -> kitapTitleScrollView.fullScroll(kitapArabiFormatta(sw.fileName)?View.FOCUS_RIGHT:View.FOCUS_LEFT), 100);
	}


	/**
	 * When the search widget opened this screen, it returns the search indexes and closes.
	 * Otherwise it opens Latin search for mode 0 and Arabic search for any other mode.
	 */
	void aramaEkraniniAc(String aranan, boolean yeniMi, int currMod, boolean direkArabica) {
		// Previous results are dropped unless yeniMi is set.
		if(!yeniMi){
			KulliAramaVars.kulliSonuclari = null;
		}
		// Remembers the current file and book so they can be returned to after searching.
		sw.eskiFileName = sw.fileName;
		sw.eskiKName = sw.kName;
		if(kAramaWidgetCagirdi){
			Intent i = new Intent();
			i.putExtra("kulliKitapSira", KulliAramaVars.kulliKitapSira);
			i.putExtra("kulliTeferruatSira", KulliAramaVars.kulliTeferruatSira);
			setResult(RESULT_OK, i); // geriye de gönderiyor...
			finish();
		}else{
			if(currMod==0) {
				latinAramaEkraniniAc(aranan, yeniMi, direkArabica);
			}else{
				arabiAramaEkraniniAc(aranan, yeniMi, currMod);
			}
		}
	}

}
