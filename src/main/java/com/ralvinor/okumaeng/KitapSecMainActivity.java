/*
 * Hosts the book-selection screen: two fragments in one container, a shelf view and a list view,
 * with kitaplikListeNo choosing which is visible, plus a two-panel drawer and up to three
 * title-bar buttons for side features. Shelf contents are space-separated key strings in
 * SharedPreferences; the methods here read, reorder, add to and remove from them, then ask the
 * visible view to rebuild through programRafOlustur, favoriRafOlustur or enSonRafOlustur. Shelf
 * taps, long-press menus, history, program callbacks and voice results open books mostly through
 * raftanKitapAcInner, which starts the reader with the INPUT_REQUEST launcher. Results of launched
 * screens come back through four launchers into activityResult, which branches on the request code
 * and then on an actType extra. View mode, title slots, usage counts and the selected group are
 * loaded in onCreate and saved in onPause. A clock runnable, posted in onResume and removed in
 * onPause, ticks every minute.
 */
package com.ralvinor.okumaeng;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralvinor.okumaeng.alerts.AlertDersNotTanzim;
import com.ralvinor.okumaeng.alerts.AlertDosyaKlasorSecDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaplikIciTanzim;
import com.ralvinor.okumaeng.alerts.AlertKitaplikTanzim;
import com.ralvinor.okumaeng.alerts.AlertProgressViewDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechIlkKelimelerDialog;
import com.ralvinor.okumaeng.alerts.AlertTarihDialog;
import com.ralvinor.okumaeng.alerts.AlertYedekleDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements the callback interfaces of its fragments and dialogs, so they report a choice back
 * here and this class decides which screen or dialog opens next.
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class KitapSecMainActivity extends OkumaBaseActivity
		implements Communicator,
		           SplashComm,
		           View.OnClickListener,
		           ProgramDegisikCommunicator,
		           SpeechComm,
		           KitaplikTanzimComm,
		           AlertFihristDialog.FihristComm,
		           AlertYedekleDialog.YedeklemeInterface,
		           DersNotData.DersNotDataInterface,
		           DosyaSecCommunicator {
	// Group numbers shared by both views: 0 is the reading-program shelf, 1 the favourites shelf
	// and 2 the recently-read shelf. Numbers from 3 up select an intermediate shelf whose book
	// group is the number minus 3, as kitapKNamesCek and kitaplikRafIciSiralamaDegistir compute
	// it.
	public final static int                           PROGRAM_NO        = 0;
	public final static int                           SABIT_NO          = 1;
	public static final int                           EN_SON_NO         = 2;
	// Placeholder appended as the last entry of the program and favourites shelves; imagesCek
	// gives it a fixed drawable instead of a cover, and rafIciSiralama drops it from program lists
	// before ordering.
	public final static String                        YENI_EKLE_TAG     = "   ";
	// Tags set on the title-bar buttons by usteMenuEkle and read back in onClick; they are a
	// separate numbering from the page numbers 0 to 9 that actionMenusDegistir counts.
	private final static int                          MENU_ARAMA        = 1;
	private final static int                          MENU_MEHAZLAR     = 2;
	private final static int                          MENU_NOTLAR       = 7;
	private final static int                          MENU_KITAP_ISARET = 9;
	private final static int                          MENU_TARIH        = 10;
	private final static int                          MENU_VECIZELER    = 22;
	private final static int                          MENU_KONUS        = 28;
	private final static int                          MENU_GECMIS       = 38;
	// Registered in onCreate; each lambda forwards to activityResult with its own request code, so
	// one method handles every result by code.
	ActivityResultLauncher<Intent>    activityResultInputRequest;
	ActivityResultLauncher<Intent>    activityResultAyarlarRequest;
	ActivityResultLauncher<Intent>    activityResultOpenDocument;
	ActivityResultLauncher<Intent>    activityResultYeniProgramEkle;
	String[]                          kulliSonuclari;
	int                               latAramaType         = 0;
	String                            kulliAramaKelime;
	// Only their distinctness matters to activityResult: OPEN_DOCUMENT_RESULT is tested in its own
	// if, the others in one else-if chain. AYARLAR_REQUEST is 255 written in binary.
	int                               INPUT_REQUEST        = 0;
	int                               SPEECH_REQUEST       = 55;
	int                               AYARLAR_REQUEST      = 0b11111111;
	int                               YENI_PROGRAM_EKLE    = 100;
	int                               OPEN_DOCUMENT_RESULT = 757;
	int                               kulliKitapSira;
	int                               kulliTeferruatSira;
	// Group shown by the list view; saved under KitapListeSelectedNo3 in onPause and read back in
	// onCreate, so list view reopens on the same group.
	int                               currGrupNo           = PROGRAM_NO;
	int                               menuActionNo         = -1;
	boolean                           portOrient;
	ImageButton                       imb_kitapSecTeferruat;
	SharedPreferences                 mOkumaSettings;
	RadioButton                       rb_kitaplik1;
	RadioButton                       rb_kitaplik2;
	RadioButton                       rb_liste1;
	RadioButton                       rb_liste2;
	//views
	LinearLayout                      ll_raf_ayarlar1;
	LinearLayout                      ll_raf_ayarlar2;
	LinearLayout                      ll_drawerLayoutMenuPanelLeft;
	LinearLayout                      ll_drawerLayoutMenuPanelRight;
	KitapSecFragment2                 kitapSecFragment2;
	KitapSecListeFragment             kitapSecListeFragment;
	TextView                          tv_raf_sec1;
	TextView                          tv_raf_sec2;
	TextView                          tv_liste_sec1;
	TextView                          tv_liste_sec2;
	ImageButton[]                     imbTitleBar;
	ImageView                         imv_raf_sec1;
	ImageView                         imv_raf_sec2;
	ImageView                         imv_liste_sec1;
	ImageView                         imv_liste_sec2;
	int                               isteyenFuncNo;
	AlertFihristDialog                alertGecmisDialog;
	AlertDosyaKlasorSecDialog         alertDosyaSecDialog;
	LinearLayout                      titleBarOptsPanel;
	// Day stamp from PBilgiClass.dateToGunBasedInt taken at the last program-shelf rebuild;
	// saatGuncelle compares the current stamp with it to detect a new day.
	int                               enSonProgramRafOlusturDayBased;
	AlertProgressViewDialog           alertProgressViewDialog;
	AlertFavoriKitapSecList           alertFavoriKitapSecList;
	NamazVakitlerClass                namazVakitlerClass;
	// Three title-bar slots, each holding a page number from 0 to 9 or -1 for empty. Defaults -1,
	// -1 and 0 fill only the third slot on a fresh install.
	int[]                  ustBarMenus;
	// Visit counts for pages 0 to 9, indexed by the same page numbers stored in ustBarMenus;
	// actionMenusDegistir uses them to decide which slot to replace.
	int[]                  ustMenuHits;
	LinearLayout namazLayout;
	TextView     titleSaat;
	TextView     titleNamazVakit;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout          mDrawerLayout;
	// Resting X positions of the drawer panels, set in onCreate: mToggleSonX is the screen width,
	// mToggleBasX the negative total drawer width. onDrawerClosed puts the panels back here after
	// drawerPaneHideImmediately moved them further out.
	private float                 mToggleSonX;
	private float                 mToggleBasX;
	Handler saatHandler;
	AlertYedekleDialog    alertYedekleDialog;
	AlertKitaplikTanzim   tanzimDialog;
	AlertKitaplikIciTanzim icTanzimDialog;
	// 0 for the shelf view, 1 for the list view; most methods branch on it to decide which
	// fragment to refresh.
	int                    kitaplikListeNo;
	// Saati her dakika gunceller
	final Runnable rnSaat = new Runnable() {
		@Override
		public void run() {
			saatGuncelle();
			// Reposting from inside run keeps the loop going after the single post in onResume;
			// only the removeCallbacks in onPause stops it.
			saatHandler.postDelayed(this, 60000L);
		}
	};
	
	// Answer from the book picker opened by kitapSec: alertGecmisDialog holds whichever picker or
	// history dialog was shown last, so it is closed before the book opens with index -1.
	@Override
	public void treeFihristtenYeniKitapAc(String kitapName) {
		if (alertGecmisDialog != null) alertGecmisDialog.dismiss();
		dersNotDataInterfaceKitapAc(kitapName, -1);
	}
	@Override
	public void treeFihristtenYerAc(int pIndx, char okunanKitapHarfi, boolean yeniOlustur, int sonrakiKitapNo) {
	
	}
	// Opens a book chosen from the history dialog, at the given index, after checking that the
	// book's data exists.
	@Override
	public void gecmisYerAc(String gecmisYer, int indxNo) {
		if (alertGecmisDialog != null) alertGecmisDialog.dismiss();
		// History entries may end in .and; it is cut off because raftanKitapAcInner appends it
		// again, so "abc.and" becomes "abc" here and the reader receives "abc.and".
		if (gecmisYer.endsWith(".and")) {
			gecmisYer = gecmisYer.substring(0,gecmisYer.indexOf(".and"));	
		}
		// fileNoDon gives the index inside the current static groupNo, so the display name is read
		// from that same group.
		int bKitapNo = fileNoDon(gecmisYer);
		String kitapName = statikler.butunKitaplarK[groupNo][bKitapNo];
		if (hariciKitapExistMi(kitapName)) {
			// actionNo 0 with empty page bounds; the history index travels as the reader's indNo.
			raftanKitapAcInner(gecmisYer,
			                   kitapName,
			                   0,
			                   "",
			                   0,
			                   null,
			                   indxNo,
			                   null,
			                   0,
			                   "",
			                   0);
		}
	}
	// Handles actions from the notes popup; nothing happens until dersNotlariAc has created the
	// popup data, and values other than 1, 2 and 3 do nothing.
	@Override
	public void dersNotDataInterfaceAction(int secim) {
		if (dersNotClass == null) return;
		// The arrangement dialog opens only when there is more than one entry, and the popup's
		// selection is cleared afterwards.
		if (secim == 1 && dersNotClass.data.length > 1) {
			AlertDersNotTanzim dersNotTanzimDialog = AlertDersNotTanzim.newInstance(dersNotClass, dersNotClass.data);
			dersNotTanzimDialog.show(getSupportFragmentManager(), "");
			dersNotClass.selectedNo = -1;
		}
		else if (secim == 2) {
			// The exported text is kept in dersNotuMetin because the folder picker reports only a
			// path; secimTamamlandi joins the two and starts NotYazActivity.
			dersNotuMetin = dersNotSave(dersNotClass, this);
			isteyenFuncNo = 100;
			FragmentManager fm = getSupportFragmentManager();
			alertDosyaSecDialog = AlertDosyaKlasorSecDialog.newInstance(this,0, true);
			alertDosyaSecDialog.show(fm, "notlar_kartta_fragment");
		}
		else if (secim == 3) {
			kitapSec();
		}
	}
	@Override
	public void dersNotDataInterfaceKitapAc(String kitapFName, int indxNo) {
		// The popup is gone when the book dialog it opened was restored after recreation.
		if (dersNotClass != null) dersNotClass.dersNotKapat();
		raftanKitabAc(kitapFName, indxNo);
	}
	String dersNotuMetin;
	DersNotData dersNotClass;
	// Second half of the notes export started by dersNotDataInterfaceAction(2): closes the folder
	// picker and hands the stored text and chosen path to the note editor.
	@Override
	public void secimTamamlandi(String fileOrFolderPath) {
		if (alertDosyaSecDialog != null) alertDosyaSecDialog.dismiss();
		Intent notYaz = new Intent(KitapSecMainActivity.this, NotYazActivity.class);
		notYaz.putExtra("metin", dersNotuMetin);
		notYaz.putExtra("pathName", fileOrFolderPath);
		startActivity(notYaz);
	}
	@Override
	public void secimTamamlandi(File fileOrFolderPath, File path) { }
	/**
	 * Kitaplik ya da liste gorunumunu gosterir
	 * @param listeNo: 0 ya da 1
	 */
	void initUIs(int listeNo) {
		// The mode is stored before the transaction because onCreateOptionsMenu and
		// drawerKitaplikGorunumInit read it. commitAllowingStateLoss lets this run during onCreate
		// after a restore without an exception if state was already saved.
		kitaplikListeNo = listeNo;
		supportInvalidateOptionsMenu();
		if(kitaplikListeNo == 0) {
			getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out).hide(kitapSecListeFragment).show(kitapSecFragment2).commitAllowingStateLoss();
		}
		else {
			getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out).hide(kitapSecFragment2).show(kitapSecListeFragment).commitAllowingStateLoss();
		}
		// Switching views always resets the title back button and unlocks the drawer.
		actionBaraGeriEkle(false);
	}
	// Saves both fragment references under the keys onCreate reads back, so recreation reuses the
	// existing fragments instead of adding a second pair on top.
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "kitapSecListeFragment", kitapSecListeFragment);
		getSupportFragmentManager().putFragment(outState, "kitapSecFragment", kitapSecFragment2);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOkumaSettings = getSharedPreferences("OkumaPrefs", MODE_PRIVATE);
		
		setContentView(R.layout.drawer_layout);
		// Result launchers have to be registered while the activity is being created, before it
		// starts, so all four are set up before any view work.
		activityResultInputRequest = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> activityResult(result,INPUT_REQUEST));
		activityResultAyarlarRequest = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> activityResult(result,AYARLAR_REQUEST));
		activityResultOpenDocument = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> activityResult(result,OPEN_DOCUMENT_RESULT));
		activityResultYeniProgramEkle = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> activityResult(result,YENI_PROGRAM_EKLE));
		// View mode and publisher choices are read before the fragments are created, because the
		// hidden fragment is picked from kitaplikListeNo below.
		kitaplikListeNo = mOkumaSettings.getInt("kitaplikListeNo", 0);
		nesriyatNo = mOkumaSettings.getInt("KitapNesriyatNo", 0);
		hHakaikNesriyatNo = mOkumaSettings.getInt("hHakaikNesriyatNo2", 0);
		
		mDrawerLayout = findViewById(R.id.drawer_layout);
		final Toolbar toolbar;
		
		toolbar = findViewById(R.id.toolbar_kitap_sec);
		setSupportActionBar(toolbar);
		
		// Each drawer open or close rebuilds the title menu, because onCreateOptionsMenu hides the
		// title buttons while the start drawer is open.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				supportInvalidateOptionsMenu();
				syncState();
				// Returns the panels to their resting X after drawerPaneHideImmediately pushed
				// them further off screen.
				ll_drawerLayoutMenuPanelLeft.setX(mToggleBasX);
				ll_drawerLayoutMenuPanelRight.setX(mToggleSonX);
				
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				supportInvalidateOptionsMenu();
				syncState();
			}
			@Override
			public void onDrawerStateChanged(int newState) {
				super.onDrawerStateChanged(newState);
				// Every drag state change refreshes both panels' radio buttons and icons, so the
				// drawer shows the current view mode whenever it is pulled.
				drawerKitaplikGorunumInit();
			}
		};
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		
		alertProgressViewDialog = AlertProgressViewDialog.newInstance(this, true);
		
		imb_kitapSecTeferruat = findViewById(R.id.imb_kitapSecTeferruat);
		// Returns to list mode; the button stays hidden until actionBaraGeriEkle(true) shows it.
		imb_kitapSecTeferruat.setOnClickListener(view1 -> listeChange(1));
		imb_kitapSecTeferruat.setVisibility(View.GONE);
		
		// The two drawer panels are separate inflations of the same layout, so each item id is
		// wired on both; the backup item is wired on the first panel only.
		View dp1View = findViewById(R.id.vw_drawerLayoutMenuPanel1);
		View dp2View = findViewById(R.id.vw_drawerLayoutMenuPanel2);
		
		dp1View.findViewById(R.id.ll_drw_arama).setOnClickListener(this);
		dp1View.findViewById(R.id.ll_drw_kIsaretler).setOnClickListener(this);
		dp1View.findViewById(R.id.ll_drw_tarih).setOnClickListener(this);
		dp1View.findViewById(R.id.ll_drw_Notlar).setOnClickListener(this);
		dp1View.findViewById(R.id.ll_drw_Vecizeler).setOnClickListener(this);
		dp1View.findViewById(R.id.ll_drw_dersler).setOnClickListener(this);
		dp1View.findViewById(R.id.ll_drw_Gecmis).setOnClickListener(this);
		dp1View.findViewById(R.id.ll_drw_sesIndir).setOnClickListener(this);
		dp1View.findViewById(R.id.ll_drw_Ayarlar).setOnClickListener(this);
		dp1View.findViewById(R.id.ll_drw_yedekleAyarlari).setOnClickListener(this);
		dp1View.findViewById(R.id.ll_drw_about).setOnClickListener(this);
		dp1View.findViewById(R.id.ll_drw_seslendir).setOnClickListener(this);
		
		dp2View.findViewById(R.id.ll_drw_arama).setOnClickListener(this);
		dp2View.findViewById(R.id.ll_drw_kIsaretler).setOnClickListener(this);
		dp2View.findViewById(R.id.ll_drw_tarih).setOnClickListener(this);
		dp2View.findViewById(R.id.ll_drw_Notlar).setOnClickListener(this);
		dp2View.findViewById(R.id.ll_drw_Vecizeler).setOnClickListener(this);
		dp2View.findViewById(R.id.ll_drw_dersler).setOnClickListener(this);
		dp2View.findViewById(R.id.ll_drw_Gecmis).setOnClickListener(this);
		dp2View.findViewById(R.id.ll_drw_sesIndir).setOnClickListener(this);
		dp2View.findViewById(R.id.ll_drw_Ayarlar).setOnClickListener(this);
		dp2View.findViewById(R.id.ll_drw_about).setOnClickListener(this);
		dp2View.findViewById(R.id.ll_drw_seslendir).setOnClickListener(this);
		
		ll_raf_ayarlar1 = dp1View.findViewById(R.id.ll_drw_raf_ayarlar);
		ll_raf_ayarlar1.setOnClickListener(this);
		ll_raf_ayarlar2 = dp2View.findViewById(R.id.ll_drw_raf_ayarlar);
		ll_raf_ayarlar2.setOnClickListener(this);
		
		rb_kitaplik1 = dp1View.findViewById(R.id.rb_rafSecKitaplik);
		rb_kitaplik1.setOnClickListener(this);
		rb_kitaplik2 = dp2View.findViewById(R.id.rb_rafSecKitaplik);
		rb_kitaplik2.setOnClickListener(this);
		
		rb_liste1 = dp1View.findViewById(R.id.rb_rafSecListe);
		rb_liste1.setOnClickListener(this);
		rb_liste2 = dp2View.findViewById(R.id.rb_rafSecListe);
		rb_liste2.setOnClickListener(this);
		
		imv_raf_sec1     = dp1View.findViewById(R.id.img_raf_sec);
		imv_liste_sec1   = dp1View.findViewById(R.id.img_liste_sec);
		imv_raf_sec2     = dp2View.findViewById(R.id.img_raf_sec);
		imv_liste_sec2   = dp2View.findViewById(R.id.img_liste_sec);
		
		tv_raf_sec1     = dp1View.findViewById(R.id.tv_raf_sec);
		tv_liste_sec1   = dp1View.findViewById(R.id.tv_liste_sec);
		tv_raf_sec2     = dp2View.findViewById(R.id.tv_raf_sec);
		tv_liste_sec2   = dp2View.findViewById(R.id.tv_liste_sec);
		
		ll_drawerLayoutMenuPanelLeft      = findViewById(R.id.ll_drawerLayoutMenuPanel_sol);
		ll_drawerLayoutMenuPanelRight     = findViewById(R.id.ll_drawerLayoutMenuPanel_sag);
		// Example: on a 1080-pixel-wide screen with a total drawer width of 300 pixels,
		// mToggleSonX becomes 1080 and mToggleBasX -300.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mToggleSonX = metrics.widthPixels;
		mToggleBasX = -getResources().getDimension(R.dimen.drawerWidthToplam);
		portOrient = !getResources().getBoolean(R.bool.lands);
		cikistaSor = mOkumaSettings.getBoolean("cikistaSor", false);
		brightness                = mOkumaSettings.getInt("brightnessLevel28", 120);
		brightnessMinimum         = mOkumaSettings.getInt("brightnessMinimum38", 20);
		brightnessMinimumIkazVar  = mOkumaSettings.getBoolean("brightnessMinimumIkaz2", true);
		ustBarMenus = new int[3];
		ustBarMenus[0] = mOkumaSettings.getInt("kitaplikShow101", -1);
		ustBarMenus[1] = mOkumaSettings.getInt("kitaplikShow102", -1);
		ustBarMenus[2] = mOkumaSettings.getInt("kitaplikShow103", 0);
		
		// Counts are stored under kitaplikShowHit0 to kitaplikShowHit9, one key per page number.
		ustMenuHits = new int[10];
		for (int i = 0; i < ustMenuHits.length; i++) {
			ustMenuHits[i] = mOkumaSettings.getInt("kitaplikShowHit"+i, 0);
		}
		currGrupNo = mOkumaSettings.getInt("KitapListeSelectedNo3", PROGRAM_NO);

		// On first creation both fragments are added to the same container and the unused one
		// hidden at once. On recreation the fragment manager has restored them already, so they
		// are fetched by the onSaveInstanceState keys and initUIs reapplies visibility.
		if (savedInstanceState == null) {
			kitapSecFragment2 = new KitapSecFragment2();
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, kitapSecFragment2).commitAllowingStateLoss();
			kitapSecListeFragment = new KitapSecListeFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, kitapSecListeFragment).commitAllowingStateLoss();
			if (kitaplikListeNo == 0) {
				getSupportFragmentManager().beginTransaction().hide(kitapSecListeFragment).commitAllowingStateLoss();
			}
			else if (kitaplikListeNo == 1) {
				getSupportFragmentManager().beginTransaction().hide(kitapSecFragment2).commitAllowingStateLoss();
			}
		}
		else {
			kitapSecFragment2 = (KitapSecFragment2) getSupportFragmentManager().getFragment(savedInstanceState, "kitapSecFragment");
			kitapSecListeFragment = (KitapSecListeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "kitapSecListeFragment");
			initUIs(kitaplikListeNo);
		}

		if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("htc")) {
			// HTC cihazlarda font 0 ise 2 yapilir, bir kez
			if (!mOkumaSettings.getBoolean("htcKontrol3", false)) {
				// The default 5 applies when no font is saved, so only a stored 0 changes; both
				// keys and the flag are written back even when neither font changed.
				int fontNoFarabi = mOkumaSettings.getInt("fontNo5", 5);
				if (fontNoFarabi == 0) fontNoFarabi = 2;
				int fontNoNecip = mOkumaSettings.getInt("fontNo52", 5);
				if (fontNoNecip == 0) fontNoNecip = 2;
				SharedPreferences.Editor editor = mOkumaSettings.edit();
				editor.putInt("fontNo5", fontNoFarabi);
				editor.putInt("fontNo52", fontNoNecip);
				editor.putBoolean("htcKontrol3", true);
				editor.apply();
			}
		}
		namazLayout = findViewById(R.id.linearLayoutCustomTitleKitapSecListeSaatContainer);
		// The clock area closes the drawer before showing the prayer-time dialog.
		namazLayout.setOnClickListener(v -> {
			mDrawerLayout.closeDrawers();
			namazVakitAc();
		});
		titleSaat = findViewById(R.id.textViewTitleSaatKitapSecListe);
		titleNamazVakit = findViewById(R.id.textViewTitleNamazKitapSecListe);

		titleBarOptsPanel = findViewById(R.id.ll_title_bar_opts_panel);
		imbTitleBar = new ImageButton[3];
		imbTitleBar[0] = findViewById(R.id.imb_title_bar_opts1); imbTitleBar[0].setOnClickListener(this);
		imbTitleBar[1] = findViewById(R.id.imb_title_bar_opts2); imbTitleBar[1].setOnClickListener(this);
		imbTitleBar[2] = findViewById(R.id.imb_title_bar_opts3); imbTitleBar[2].setOnClickListener(this);
		namazVakitlerClass = new NamazVakitlerClass(this, titleNamazVakit);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowHomeEnabled(false);
		}
		
		// Kisayoldan islem istegi olmus mu?
		Intent intent = getIntent();
		// Operation number from a launcher shortcut; 0, the default, means a normal start, and a
		// number without a case does nothing.
		int shortcutIslemNo         = intent.getIntExtra("shortcutIslemNo", 0);
		if (shortcutIslemNo > 0) {
			switch (shortcutIslemNo) {
				case 11: // tDon
					tarihCevir();
					break;
				case 12: // notlar
					notlarActivityAc();
					break;
				case 13: // namazVakit
					namazVakitAc();
					break;
				case 14: // ozel kitap
					int butunKitaplardakiNo = intent.getIntExtra("shortcutSeciliKitapNo", -1);
					int grupNo         = intent.getIntExtra("shortcutSeciliKitapGrupNo", -1);
					// A negative book number, including the -1 default when the extra is missing,
					// opens nothing.
					if (butunKitaplardakiNo >= 0) {
						raftanKitabAc(butunKitaplardakiNo,grupNo);
					}
				break;
				case 50: // kitap isaretleri
					Intent kitapIsaretTabbedIntent = new Intent(KitapSecMainActivity.this, KitapIsaretTabbedActivity.class);
					kitapIsaretTabbedIntent.putExtra("fName", "");
					kitapIsaretTabbedIntent.putExtra("kName", "");
					kitapIsaretTabbedIntent.putExtra("indxNo", 0);
					kitapIsaretTabbedIntent.putExtra("actionNo", 2);
					activityResultInputRequest.launch(kitapIsaretTabbedIntent);
					break;
				case 555:
					// In list view the favourites group is selected and saved first, so the list
					// behind the picker shows the shelf the book will be added to.
					if (kitaplikListeNo == 1) {
						currGrupNo = SABIT_NO;
						mOkumaSettings.edit()
										.putInt("KitapListeSelectedNo3", currGrupNo)
										.apply();
					}
					favoriKitapEkleIstegi();
					break;
			}
		}
	}
	
	// Mirrors kitaplikListeNo onto both drawer panels: the active mode's radio is checked and its
	// icon and text take the gray resources, and the shelf-settings row is visible only in shelf
	// mode.
	void drawerKitaplikGorunumInit() {
		if (kitaplikListeNo == 0) {
			rb_kitaplik1.setChecked(true);
			rb_liste1.setChecked(false);
			ll_raf_ayarlar1.setVisibility(View.VISIBLE);
			
			rb_kitaplik2.setChecked(true);
			rb_liste2.setChecked(false);
			ll_raf_ayarlar2.setVisibility(View.VISIBLE);
			
			imv_raf_sec1.setImageResource(R.drawable.vector_kitaplik_gri);
			imv_liste_sec1.setImageResource(R.drawable.vector_liste_beyaz);
			tv_raf_sec1.setTextColor(ContextCompat.getColor(this, R.color.gri));
			tv_liste_sec1.setTextColor(ContextCompat.getColor(this, R.color.gri80_rengi_koyu));
			
			imv_raf_sec2.setImageResource(R.drawable.vector_kitaplik_gri);
			imv_liste_sec2.setImageResource(R.drawable.vector_liste_beyaz);
			tv_raf_sec2.setTextColor(ContextCompat.getColor(this, R.color.gri));
			tv_liste_sec2.setTextColor(ContextCompat.getColor(this, R.color.gri80_rengi_koyu));
			
		}
		else {
			rb_kitaplik1.setChecked(false);
			rb_liste1.setChecked(true);
			ll_raf_ayarlar1.setVisibility(View.GONE);
			
			rb_kitaplik2.setChecked(false);
			rb_liste2.setChecked(true);
			ll_raf_ayarlar2.setVisibility(View.GONE);
			
			imv_raf_sec1.setImageResource(R.drawable.vector_kitaplik_beyaz);
			imv_liste_sec1.setImageResource(R.drawable.vector_liste_ikon_gri);
			tv_raf_sec1.setTextColor(ContextCompat.getColor(this, R.color.gri80_rengi_koyu));
			tv_liste_sec1.setTextColor(ContextCompat.getColor(this, R.color.gri));
			
			imv_raf_sec2.setImageResource(R.drawable.vector_kitaplik_beyaz);
			imv_liste_sec2.setImageResource(R.drawable.vector_liste_ikon_gri);
			tv_raf_sec2.setTextColor(ContextCompat.getColor(this, R.color.gri80_rengi_koyu));
			tv_liste_sec2.setTextColor(ContextCompat.getColor(this, R.color.gri));
		}
	}
	// Switches views and rebuilds the favourites and program shelves of the shelf fragment.
	void listeChange(int newListeNo) {
		mDrawerLayout.closeDrawers();
		if (kitaplikListeNo == 1) {// liste goruntuleniyorsa kitaplikListe geri gelsin
			// When list view is showing its search results, aktifFragmentNo() is 1 and the call
			// only brings the list back; the view mode stays unchanged.
			if (kitapSecListeFragment.aktifFragmentNo() == 1) {// Arama listeyi goruntuleniyor ise
				kitapSecListeFragment.listeyiAktifEt();
			}
			else {
				initUIs(newListeNo);
				kitapSecFragment2.sabitRafOlustur();
				kitapSecFragment2.programRafOlustur();
			}
		}
		else {
			initUIs(newListeNo);
			kitapSecFragment2.sabitRafOlustur();
			kitapSecFragment2.programRafOlustur();
		}
	}
	
	// Syncing after restore sets the toggle icon to match whether the drawer was left open.
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}
	
	// Makes title button butonNo visible and, for the pages listed, sets its icon and the MENU_
	// tag that onClick dispatches on.
	void usteMenuEkle(int menuNo, int butonNo) {
		imbTitleBar[butonNo].setVisibility(View.VISIBLE);
		switch (menuNo) {
			case 0:
				imbTitleBar[butonNo].setImageResource(R.drawable.vector_mic_white);
				imbTitleBar[butonNo].setTag(MENU_KONUS);
				break;
			case 2:
				imbTitleBar[butonNo].setImageResource(R.drawable.vector_searh_beyaz);
				imbTitleBar[butonNo].setTag(MENU_ARAMA);
				break;
			case 3:
				imbTitleBar[butonNo].setImageResource(R.drawable.vector_mehaz_beyaz);
				imbTitleBar[butonNo].setTag(MENU_MEHAZLAR);
				break;
			case 5:
				imbTitleBar[butonNo].setImageResource(R.drawable.vector_bookmark_white);
				imbTitleBar[butonNo].setTag(MENU_KITAP_ISARET);
				break;
			case 6:
				imbTitleBar[butonNo].setImageResource(R.drawable.vector_today_beyaz);
				imbTitleBar[butonNo].setTag(MENU_TARIH);
				break;
			case 7:
				imbTitleBar[butonNo].setImageResource(R.drawable.vector_note_beyaz);
				imbTitleBar[butonNo].setTag(MENU_NOTLAR);
				break;
			case 8:
				imbTitleBar[butonNo].setImageResource(R.drawable.vector_widget_beyaz);
				imbTitleBar[butonNo].setTag(MENU_VECIZELER);
				break;
			case 9:
				imbTitleBar[butonNo].setImageResource(R.drawable.vector_time_beyaz);
				imbTitleBar[butonNo].setTag(MENU_GECMIS);
				break;
		}
	}
	
	// Rerun through supportInvalidateOptionsMenu after drawer moves and slot changes. While the
	// start drawer is open the title panel is hidden; otherwise each slot holding 0 or more is
	// drawn and -1 slots are skipped.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
			menu.clear();
			titleBarOptsPanel.setVisibility(View.GONE);
		}
		else {
			titleBarOptsPanel.setVisibility(View.VISIBLE);
			if (ustBarMenus[0]>=0)
			usteMenuEkle(ustBarMenus[0], 0);
			if (ustBarMenus[1]>=0)
			usteMenuEkle(ustBarMenus[1], 1);
			if (ustBarMenus[2]>=0)
			usteMenuEkle(ustBarMenus[2], 2);
		}
		return true;
	}
	
	// Moves both panels one more drawer width out so they vanish without waiting for the close
	// animation. Example: with mToggleBasX -300 and mToggleSonX 1080, the left panel goes to -600
	// and the right to 1380; onDrawerClosed restores -300 and 1080.
	void drawerPaneHideImmediately() {
		ll_drawerLayoutMenuPanelLeft.setX(mToggleBasX*2);
		ll_drawerLayoutMenuPanelRight.setX(mToggleSonX - mToggleBasX);
	}
	
	@Override
	public void onClick(View view) {
		// Every path except the two radio-button early returns reaches the closeDrawers call at
		// the bottom.
		menuActionNo = -1;
		int viewId = view.getId();
		switch (viewId) {
			// panel left
			case R.id.ll_drw_arama:
				drawerPaneHideImmediately();
				aramaEkraniniAc();
				// Each feature reports its page number so frequently used features earn a
				// title-bar slot; the number is the one usteMenuEkle maps to an icon.
				actionMenusDegistir(2);
				break;
			case R.id.ll_drw_kIsaretler:
				drawerPaneHideImmediately();
				actionMenusDegistir(5);
				Intent kitapIsaretTabbedIntent = new Intent(KitapSecMainActivity.this, KitapIsaretTabbedActivity.class);
				kitapIsaretTabbedIntent.putExtra("fName", "");
				kitapIsaretTabbedIntent.putExtra("kName", "");
				kitapIsaretTabbedIntent.putExtra("indxNo", 0);
				kitapIsaretTabbedIntent.putExtra("actionNo", 2);
				activityResultInputRequest.launch(kitapIsaretTabbedIntent);
				break;
			case R.id.ll_drw_Gecmis:
				drawerPaneHideImmediately();
				gecmisAc();
				break;
			case R.id.ll_drw_Notlar:
				drawerPaneHideImmediately();
				notlarActivityAc();
				actionMenusDegistir(7);
				break;
			case R.id.ll_drw_tarih:
				tarihCevir();
				actionMenusDegistir(6);
				break;
			case R.id.ll_drw_Vecizeler:
				drawerPaneHideImmediately();
				Intent widgetDuzenleIntent = new Intent(KitapSecMainActivity.this, WidgetDuzenleActivity.class);
				widgetDuzenleIntent.putExtra("vecize", "");
				widgetDuzenleIntent.putExtra("mehaz", "");
				activityResultInputRequest.launch(widgetDuzenleIntent);
				actionMenusDegistir(8);
				break;
			case R.id.ll_drw_dersler:
				dersNotlariAc();
				actionMenusDegistir(3);
				break;
			case R.id.ll_drw_seslendir:
				konus();
				actionMenusDegistir(0);
				break;
			case R.id.ll_drw_sesIndir:
				drawerPaneHideImmediately();
				checkAndRequestPermissionsForNotification();
				break;
			case R.id.ll_drw_yedekleAyarlari:
				drawerPaneHideImmediately();
				yedeklemeGeriAlEkraniAc();
				break;
			case R.id.ll_drw_Ayarlar:
				drawerPaneHideImmediately();
				final Intent ayarlarIntent = new Intent(KitapSecMainActivity.this, GenelAyarlarActivity.class);
				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				// Main settings are read again with the current display density before the
				// settings screen opens; its result only triggers shelf rebuilds in
				// activityResult.
				anaSettingleriAl(mOkumaSettings, (int) displayMetrics.density);
				activityResultAyarlarRequest.launch(ayarlarIntent);
				break;
			case R.id.ll_drw_about:
				showAboutDialog();
				break;
			case R.id.ll_drw_raf_ayarlar:
				kitaplikDuzenle();
				mDrawerLayout.closeDrawers();
				break;
			case R.id.rb_rafSecKitaplik:
				// If the clicked shelf-mode button reports unchecked, both copies are checked and
				// the method returns before closing the drawer; otherwise both list-mode buttons
				// are cleared and listeChange(0) shows the shelves.
				if ((view == rb_kitaplik1 && !rb_kitaplik1.isChecked()) ||
						(view == rb_kitaplik2 && !rb_kitaplik2.isChecked()) ) {
					rb_kitaplik1.setChecked(true);
					rb_kitaplik2.setChecked(true);
					return;
				}
				else {
					rb_liste1.setChecked(false);
					rb_liste2.setChecked(false);
					drawerPaneHideImmediately();
					listeChange(0);
				}
				break;
			case R.id.rb_rafSecListe:
				// Same handling for the list-mode buttons, ending in listeChange(1).
				if ((view == rb_liste1 && !rb_liste1.isChecked()) ||
						(view == rb_liste2 && !rb_liste2.isChecked()) ) {
					rb_liste1.setChecked(true);
					rb_liste2.setChecked(true);
					return;
				}
				else {
					rb_kitaplik1.setChecked(false);
					rb_kitaplik2.setChecked(false);
					drawerPaneHideImmediately();
					listeChange(1);
				}
				break;
			//Titlebar
			case R.id.imb_title_bar_opts1:
			case R.id.imb_title_bar_opts2:
			case R.id.imb_title_bar_opts3:
					// These buttons become visible only through usteMenuEkle, which sets their
					// Integer tag for pages it has a case for; a button without a tag does nothing.
					if (view.getTag() == null) break;
					// The tag is an Integer boxed by setTag, so the cast unboxes the MENU_ value.
					// MENU_GECMIS counts its visit inside gecmisAc, and MENU_VECIZELER starts the
					// widget editor with startActivity rather than the result launcher the drawer
					// item uses.
					switch ((int) view.getTag()) {
						case MENU_ARAMA:
							aramaEkraniniAc();
							actionMenusDegistir(2);
							break;
						case MENU_MEHAZLAR:
							dersNotlariAc();
							actionMenusDegistir(3);
							break;
						case MENU_NOTLAR:
							actionMenusDegistir(7);
							notlarActivityAc();
							break;
						case MENU_KITAP_ISARET:
							actionMenusDegistir(5);
							Intent kitapIsaretTabbedIntent2 = new Intent(KitapSecMainActivity.this, KitapIsaretTabbedActivity.class);
							kitapIsaretTabbedIntent2.putExtra("fName", "");
							kitapIsaretTabbedIntent2.putExtra("kName", "");
							kitapIsaretTabbedIntent2.putExtra("indxNo", 0);
							kitapIsaretTabbedIntent2.putExtra("actionNo", 2);
							activityResultInputRequest.launch(kitapIsaretTabbedIntent2);
							break;
						case MENU_TARIH:
							actionMenusDegistir(6);
							tarihCevir();
							break;
						case MENU_VECIZELER:
							actionMenusDegistir(8);
							Intent widgetDuzenleIntent2 = new Intent(KitapSecMainActivity.this, WidgetDuzenleActivity.class);
							widgetDuzenleIntent2.putExtra("vecize", "");
							widgetDuzenleIntent2.putExtra("mehaz", "");
							startActivity(widgetDuzenleIntent2);
							break;
						case MENU_KONUS:
							konus();
							actionMenusDegistir(0);
							break;
						case MENU_GECMIS:
							gecmisAc();
							break;
					}
					break;
		}
		mDrawerLayout.closeDrawers();
	}
	
	// Screen size goes into the inherited deviceHeight and deviceWidht fields before the notes
	// popup is built. The popup data is kept in dersNotClass so the back key and the notes
	// callbacks can reach it.
	void dersNotlariAc() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		deviceHeight = metrics.heightPixels;
		deviceWidht = metrics.widthPixels;
		dersNotClass = new DersNotData(this,
		                               null,
		                               false,
		                               true,
		                               mDrawerLayout);
		dersNotClass.dersNotPopupGoster();
		actionMenusDegistir(4);
	}
	// The notes screen's result returns to activityResult as INPUT_REQUEST.
	void notlarActivityAc() {
		final Intent notlarIntent = new Intent(KitapSecMainActivity.this, NotlarNewActivity.class);
		notlarIntent.putExtra("showTuru", 1);
		activityResultInputRequest.launch(notlarIntent);
	}
	// The history dialog replaces any earlier dialog held in alertGecmisDialog; its choice arrives
	// in gecmisYerAc, which dismisses it.
	void gecmisAc() {
		alertGecmisDialog = AlertFihristDialog.newInstanceGecmis(
				"",
				"",
				true
		);
		alertGecmisDialog.show(getSupportFragmentManager(), "");
		actionMenusDegistir(9);
	}
	// Reuses alertGecmisDialog for a book picker whose choice arrives in
	// treeFihristtenYeniKitapAc.
	void kitapSec() {
		alertGecmisDialog = AlertFihristDialog.newInstance("", false,
		                                                   false,
		                                                   2,
		                                                   0,
		                                                   false,
		                                                   false,
		                                                   true);
		alertGecmisDialog.show(getSupportFragmentManager(), "");
	}
	
	// Both program callbacks build a new PBilgiClass from the stored program, so they act on its
	// latest saved progress.
	@Override
	public void prgDirekKalinanYeriAc(String programNameSource) {
		direkKalinanYeriAc(new PBilgiClass(getBaseContext(), programNameSource));
	}
	@Override
	public void prgProgramdakiYeriAc(String programNameSource) {
		PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), programNameSource);
		programdakiYeriAc(pBilgi, pBilgi.olmasiGerekenBasKitapName);
	}
	@Override
	public void prgProgramRafOlustur() {
		programRafOlustur();
	}
	// Starts a search over all books with the shared option flags and no earlier results; a chosen
	// hit returns to activityResult as actType 10.
	void aramaEkraniniAc() {
		kulliSonuclari = null;
		final Intent aramaIntent = new Intent(KitapSecMainActivity.this, AramaActivity1.class);
		aramaIntent.putExtra("kesmeChecked", aramaVars.kesmeChecked1);
		aramaIntent.putExtra("takkeChecked", aramaVars.takkeChecked1);
		aramaIntent.putExtra("sertSessizChecked", aramaVars.sertSessizChecked1);
		aramaIntent.putExtra("benzerHarfChecked", aramaVars.benzerHarfChecked1);
		aramaIntent.putExtra("tamKelimeChecked", aramaVars.tamKelimeChecked1);
		aramaIntent.putExtra("aramaKelime", "");
		aramaIntent.putExtra("aramaTypeOzel", 0);
		aramaIntent.putExtra("aramaTypeDepo", 0);
		aramaIntent.putExtra("kulliMi", true);
		aramaIntent.putExtra("teferruataGit", false);
		aramaIntent.putExtra("aramaKitaptaMiYapildi", false);
		aramaIntent.putExtra("kitaptaAramaVar", false);
		aramaIntent.putStringArrayListExtra("kulliSonuclari", null);
		aramaIntent.putExtra("aramaLatinArapOsm", 0);
		// OkumaListeKontrolKulliMi is set to true here and to false before a plain reader launch,
		// so the file reflects the kind of the latest launch.
		SharedPreferences.Editor editor = getSharedPreferences("SayfaListedenCagrildiKontrol", MODE_PRIVATE).edit();
		editor.putBoolean("OkumaListeKontrolKulliMi", true);
		editor.apply();
		activityResultInputRequest.launch(aramaIntent);
	}
	// The dialog gets the same NamazVakitlerClass that feeds the title bar, so both show the same
	// times.
	void namazVakitAc() {
		DisplayMetrics metrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics1);
		AlertNamazVakitDialog namazVakitDialog = AlertNamazVakitDialog.newInstance(this, namazVakitlerClass);
		dialogFragmentGoster(namazVakitDialog);
	}
	// Voice search needs Google services and at least one installed activity that answers the
	// speech-recognition intent; it asks for up to 10 results in English with the web-search
	// language model.
	void konus() {
		if (statikler.isGoogleServicesAvailable(this)) {
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
			if (activities.size() == 0) {
				Toast.makeText(this, R.string.kitap_sec_activity_1, Toast.LENGTH_SHORT).show();
			}
			else {
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.kitap_sec_activity_2));
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
				intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
				activityResultGlobal.launch(intent);
			}
		}
		else {
			Toast.makeText(this, "Bu özellik kullanılamıyor.", Toast.LENGTH_SHORT).show();
		}
	}
	
	// Counts a visit to page yeniSayfa and, if no slot shows it yet, puts it in the first of slots
	// 0 and 1 that is -1, or else replaces the slot whose page has the fewest visits, the earlier
	// slot winning a tie. Example: slots hold pages 2, 5 and 7 with counts 4, 1 and 3; opening
	// page 6 replaces slot 1. The menu is redrawn only when a slot changed.
	void actionMenusDegistir(int yeniSayfa) {
		ustMenuHits[yeniSayfa]++;
		if (yeniSayfa != ustBarMenus[0] && yeniSayfa != ustBarMenus[1] && yeniSayfa != ustBarMenus[2]) {
			if (ustBarMenus[0]<0) {
				ustBarMenus[0] = yeniSayfa;
			}
			else if (ustBarMenus[1]<0) {
				ustBarMenus[1] = yeniSayfa;
			}
			else {
				// En az kullanilan menu yerine yenisi konur
				int small = ustMenuHits[ustBarMenus[0]];
				int no = 0;
				if (ustMenuHits[ustBarMenus[1]] < small) {
					small = ustMenuHits[ustBarMenus[1]];
					no = 1;
				}
				if (ustMenuHits[ustBarMenus[2]] < small) {
					no = 2;
				}
				ustBarMenus[no] = yeniSayfa;
			}
			supportInvalidateOptionsMenu();
		}
	}
	// The order dialog reports back through kitaplikSiralamaDegistir, which hands the new order
	// key to the shelf fragment.
	void kitaplikDuzenle() {
		FragmentManager fm = getSupportFragmentManager();
		tanzimDialog = AlertKitaplikTanzim.newInstance(getBaseContext());
		tanzimDialog.show(fm, "alert_tanzimDialog");
	}

	@Override
	public void kitaplikSiralamaDegistir(String rafKey) {
		kitapSecFragment2.kitaplikTanzimSon(rafKey);
	}
	// Stores a new order from the in-shelf ordering dialog, which returns display names. For
	// programs each stored key is turned back into its program name plus i zero-width characters,
	// the form rafIciSiralama showed, and placed at the position of the first unused equal name.
	// Example: keys [A, B] named "X" and "Y" plus one zero-width character, returned as [Y', X],
	// are stored as "B A".
	@Override
	public void kitaplikRafIciSiralamaDegistir(String[] siraliKitaplar, int kitaplikListeNo) {
		StringBuilder newKeys = new StringBuilder();
		switch (kitaplikListeNo) {
			case PROGRAM_NO:
				SharedPreferences prgPrefs = getSharedPreferences("GunlukProgramPrefs2", MODE_PRIVATE);
				String keys = prgPrefs.getString("OkumaProgramKitaplar2", "");
				String[] oldKeys = keys.split(" ");
				String[] prgNamesSiparis = new String[oldKeys.length];
				for (int i1 = 0; i1 < oldKeys.length; i1++) {
					prgNamesSiparis[i1] = new PBilgiClass(this, oldKeys[i1])._programAdi + zeroWdthStrVer(i1);
				}
				String[] seqKeys = new String[prgNamesSiparis.length];
				for (int i1 = 0; i1 < prgNamesSiparis.length; i1++) {
					for (int j1 = 0; j1 < prgNamesSiparis.length; j1++) {
						// The null check sends equal names to different keys; siraliKitaplar needs
						// at least as many entries as there are stored keys.
						if (siraliKitaplar[j1].equals(prgNamesSiparis[i1]) &&
								seqKeys[j1] == null) {
							seqKeys[j1] = oldKeys[i1];
							break;
						}
					}
				}
				for (int i1 = 0; i1 < seqKeys.length; i1++) {
					newKeys.append(seqKeys[i1]);
					newKeys.append(" ");
				}
				// Removes the trailing space; at least one entry must have been appended, since
				// deleteCharAt(-1) throws.
				newKeys.deleteCharAt(newKeys.length()-1);
				SharedPreferences.Editor editor = prgPrefs.edit();
				editor.putString("OkumaProgramKitaplar2", newKeys.toString());
				editor.apply();
				break;
			case SABIT_NO:
				SharedPreferences raflarPrefs3 = getSharedPreferences("OkumaSabitRaf3", MODE_PRIVATE);
				// Favourites and intermediate shelves store file names, so each returned display
				// name is mapped back with statikler.fileNameBul.
				for (String s : siraliKitaplar) {
					newKeys.append(statikler.fileNameBul(s));
					newKeys.append(" ");
				}
				newKeys.deleteCharAt(newKeys.length()-1);
				SharedPreferences.Editor editor1 = raflarPrefs3.edit();
				editor1.putString("OkumaSabitKitaplar", newKeys.toString());
				editor1.apply();
				break;
			case 2:
			default:
				// The saved key is OkumaAraRaflar plus the shelf number minus 3, the same key
				// kitapKNamesCek reads; shelf 4, for example, is stored under OkumaAraRaflar1.
				int rafNo = kitaplikListeNo - 3;
				SharedPreferences raflarPrefsAra = getSharedPreferences("OkumaAraRaflar", MODE_PRIVATE);
				for (String s : siraliKitaplar) {
					newKeys.append(statikler.fileNameBul(s));
					newKeys.append(" ");
				}
				newKeys.deleteCharAt(newKeys.length()-1);
				SharedPreferences.Editor editor2 = raflarPrefsAra.edit();
				editor2.putString("OkumaAraRaflar"+rafNo, newKeys.toString());
				editor2.apply();
				break;
			
		}		
		// Both views are refreshed, since either can be the one showing.
		if (kitapSecFragment2!=null) kitapSecFragment2.galleryDoldur();
		if (kitapSecListeFragment!=null) kitapSecListeFragment.respond(currGrupNo,false);
	}
	// The dialog is kept in alertYedekleDialog so an imported backup can update it when the
	// document picker returns.
	void yedeklemeGeriAlEkraniAc() {
		alertYedekleDialog = AlertYedekleDialog.newInstance(this);
		dialogFragmentGoster(alertYedekleDialog);
	}
	// A restore may rewrite the stored shelves, so the favourites and program shelves are rebuilt
	// right after it.
	@Override
	public void yedeklemeAction() {
		Toast.makeText(this, getString(R.string.geri_alma_basarili), Toast.LENGTH_SHORT).show();
		favoriRafOlustur();
		prgProgramRafOlustur();
	}
	@Override
	public void yedeklemeDosyasiImportAction() {
		// Yedekleme Dosyasini secmek icin
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("application/zip");
		// The chosen zip is copied into the app's backup folder in activityResult under
		// OPEN_DOCUMENT_RESULT.
		activityResultOpenDocument.launch(intent);
	}
	void tarihCevir() {
		AlertTarihDialog tarihDialog = AlertTarihDialog.newInstance(this, 0,"");
		dialogFragmentGoster(tarihDialog);
	}
	
	// The group is stored in both views, so a later switch to list view opens on it; the list
	// fragment is refreshed only while list view is active.
	@Override
	public void respond(int newGrupNo, boolean yeniDeger) {
		currGrupNo = newGrupNo;
		if (kitaplikListeNo == 1) kitapSecListeFragment.respond(currGrupNo,yeniDeger);
	}
	// Opens a book by display name: the name is mapped to an index in the current group, indxNo
	// becomes the reader's actionNo and isaretName its page string. The long-press menus pass
	// values 0 to 3 here.
	@Override
	public void kitapSecildi(String kitapFName, int indxNo, String isaretName) {
		if (hariciKitapExistMi(kitapFName)) {
			int bKitapNo = kitapAdiNoDon(kitapFName);
			String fName = statikler.butunKitaplarF[groupNo][bKitapNo];
			raftanKitabAc(fName, kitapFName, indxNo, isaretName);
		}
	}
	// Chooses where a reading program opens. A program not yet computed only shows a toast.
	@Override
	public void programSecildi(final String programName, int secimNo) {
		final PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), programName);
		if (!pBilgi.programHesaplandi) {
			Toast.makeText(this, R.string.kitap_sec_activity_6, Toast.LENGTH_SHORT).show();
			return;
		}
		// secimNo 1 opens the saved position and 2 the planned place; other values compare the
		// saved position with the planned range below.
		if (secimNo == 1) {// Son kalinan yer
			direkKalinanYeriAc(pBilgi);
			return;
		}
		else if (secimNo == 2) {// Program dakki yer
			programdakiYeriAc(pBilgi, pBilgi.olmasiGerekenBasKitapName);
			return;
		}
		// Gecmis okuma ya da Ileri okuma yapilmis mi?
		if (pBilgi.olmasiGerekenBasKitapName.equals(pBilgi.olmasiGerekenSonKitapName)) {
			// Tek kitap isani
			if (pBilgi.currentKitapName.equals(pBilgi.olmasiGerekenBasKitapName)) {
				// Program kitap, son kaldigi yer ici bakilacak
				if (pBilgi._currSayfaNoEkranSonu >= pBilgi.olmasiGerekenBasSayfaNo &&
						pBilgi._currSayfaNo <= pBilgi.olmasiGerekenSonSayfaNo) {
					// son kaldigi yer program dahilinde, o yerden ac
					direkKalinanYeriAc(pBilgi);
				}
				else if (pBilgi._currSayfaNoEkranSonu < pBilgi.olmasiGerekenBasSayfaNo) {
					// Single-book program whose last screen ends before the planned start page:
					// instead of opening, a dialog built with the kitap_sec_son_kalinan_geri
					// message lets the user choose.
					ProgramDegisikDialog progAlertDialog = ProgramDegisikDialog.newInstance(programName, getString(R.string.kitap_sec_son_kalinan_geri));
					progAlertDialog.show(getSupportFragmentManager(), "alert");
				}
				else {
					// Last reading started after the planned end page. Example: with a plan of
					// pages 40 to 60, a last screen starting at 70 lands here, one spanning 45 to
					// 47 opens directly, and one ending at 30 takes the branch above.
					ProgramDegisikDialog progAlertDialog = ProgramDegisikDialog.newInstance(programName, getString(R.string.kitap_sec_son_kalinan_ileri));
					progAlertDialog.show(getSupportFragmentManager(), "alert");
				}
			}
			else {
				// Program kitap haricinde, son kalinan yer dikkate alinmayacak
				if (pBilgi.currentKitapName.equals(pBilgi.oncekiKitapName)) {
					// Bir onceki kitaptan kalmis
					if (pBilgi._currSayfaNoEkranSonu < KitapSecMainActivity.butunKitaplarSonSayfaVer(pBilgi.oncekiKitapName)) {
						// Onceki kitap bitmemis
						ProgramDegisikDialog progAlertDialog = ProgramDegisikDialog.newInstance(programName, getString(R.string.kitap_sec_son_kalinan_geri));
						// The program's book is not the current book; the user is still in the
						// previous book and its last screen ends before that book's final page.
						progAlertDialog.show(getSupportFragmentManager(), "alert");
					}
					else {
						// Onceki kitap bitmis
						if (pBilgi.olmasiGerekenBasSayfaNo == KitapSecMainActivity.butunKitaplarIlkSayfaVer(pBilgi.olmasiGerekenBasKitapName)) {
							// Program o kitabin basinda, o kitaptan acilsin
							programdakiYeriAc(pBilgi, pBilgi.olmasiGerekenBasKitapName);
						}
						else {
							// Program o kitabin basinda degil
							ProgramDegisikDialog progAlertDialog = ProgramDegisikDialog.newInstance(programName, getString(R.string.kitap_sec_son_kalinan_geri));
							progAlertDialog.show(getSupportFragmentManager(), "alert");
						}
					}
				}
				else {// Onceki kitaptan kalmamis
					// The current book is neither the program's book nor the one before it, so the
					// saved position is not used.
					ProgramDegisikDialog progAlertDialog = ProgramDegisikDialog.newInstance(programName, getString(R.string.kitap_sec_son_kalinan_geri));
					progAlertDialog.show(getSupportFragmentManager(), "alert");
				}
			}
		}
		else {
			// Multi-book program: the saved position counts only when it lies in the planned first
			// or last book.
			if (pBilgi.currentKitapName.equals(pBilgi.olmasiGerekenBasKitapName) || pBilgi.currentKitapName.equals(pBilgi.olmasiGerekenSonKitapName)) {
				if (pBilgi.currentKitapName.equals(pBilgi.olmasiGerekenBasKitapName)) {
					// In the first book and at or past its final page, the program opens at the
					// last planned book.
					if (pBilgi._currSayfaNoEkranSonu >= KitapSecMainActivity.butunKitaplarSonSayfaVer(pBilgi.currentKitapName)) {
						// Son kaldigi yer program dahilinde, o yerden ac
						programdakiYeriAc(pBilgi, pBilgi.olmasiGerekenSonKitapName);
					}
					else if (pBilgi._currSayfaNoEkranSonu >= pBilgi.olmasiGerekenBasSayfaNo) {
						// son kaldigi yer program basi ile son kitap sonu arasinda, o yerden ac
						direkKalinanYeriAc(pBilgi);
					}
					else {
						ProgramDegisikDialog progAlertDialog = ProgramDegisikDialog.newInstance(programName, getString(R.string.kitap_sec_son_kalinan_geri));
						progAlertDialog.show(getSupportFragmentManager(), "alert");
					}
				}
				else {
					// Coklu kitap isani ve Son kitapta
					if (pBilgi._currSayfaNo <= pBilgi.olmasiGerekenSonSayfaNo) {
						// Son kaldigi yer program dahilinde, o yerden ac
						direkKalinanYeriAc(pBilgi);
					}
					else {
						// In the last planned book but past the planned end page.
						ProgramDegisikDialog progAlertDialog = ProgramDegisikDialog.newInstance(programName, getString(R.string.kitap_sec_son_kalinan_ileri));
						progAlertDialog.show(getSupportFragmentManager(), "alert");
					}
				}
			}
			else {
				// The current book is outside the program's first and last books.
				ProgramDegisikDialog progAlertDialog = ProgramDegisikDialog.newInstance(programName, getString(R.string.kitap_sec_son_kalinan_geri));
				progAlertDialog.show(getSupportFragmentManager(), "alert");
			}
		}
	}
	// Opens the program's current book at a given position with actionNo 5. The static groupNo is
	// switched to the program group before the lookup, and PBilgiClass records the list position
	// and saves before the reader starts.
	public void direkKalinanYeriAc(PBilgiClass pBilgi, int kitapSira,int pIndx,int enterSay) {
		String kName = pBilgi.currentKitapName;
		OkumaBaseActivity.groupNo = PROGRAM_NO;
		int bKitapNo = OkumaBaseActivity.kitapAdiNoDon(kName);
		String fName = statikler.butunKitaplarF[OkumaBaseActivity.groupNo][bKitapNo];
		
		pBilgi.listedekiKitapNoyuGuncelle(kName);
		pBilgi.verileriYazInner();
		
		int gidilecekKitapBasSayfaNo = -1,gidilecekKitapBasSayfaNoEnterSay = 0;
		int gidilecekKitapSonSayfaNo = -1,gidilecekKitapSonSayfaNoEnterSay = 0;
		// Page bounds go only with the book they belong to: the start bound when this is the first
		// planned book, the end bound when it is the last, and -1 otherwise, sent as the string
		// "-1".
		if (kName.equals(pBilgi.olmasiGerekenBasKitapName)) {
			// Basta okunacak kitaba gelinmis
			gidilecekKitapBasSayfaNo = pBilgi.olmasiGerekenBasSayfaNo;
			gidilecekKitapBasSayfaNoEnterSay = pBilgi.olmasiGerekenBasSayfaNoEnterSay;
			if (kName.equals(pBilgi.olmasiGerekenSonKitapName)) {
				gidilecekKitapSonSayfaNo        = pBilgi.olmasiGerekenSonSayfaNo;
				gidilecekKitapSonSayfaNoEnterSay = pBilgi.olmasiGerekenSonSayfaNoEnterSay;
			}
		}
		else if (kName.equals(pBilgi.olmasiGerekenSonKitapName)) {
			// Program sona gelinmis
			gidilecekKitapSonSayfaNo        = pBilgi.olmasiGerekenSonSayfaNo;
			gidilecekKitapSonSayfaNoEnterSay = pBilgi.olmasiGerekenSonSayfaNoEnterSay;
		}
		raftanKitapAcInner(fName,
				kName,
				5,
		                   String.valueOf(gidilecekKitapBasSayfaNo),
		                   gidilecekKitapBasSayfaNoEnterSay,
		                   pBilgi.programName,
		                   kitapSira,
		                   String.valueOf(gidilecekKitapSonSayfaNo),
		                   gidilecekKitapSonSayfaNoEnterSay,
		                   String.valueOf(pIndx),
		                   enterSay);
	}
	// Continues from the saved book index, page number and count fields of pBilgi.
	public void direkKalinanYeriAc(PBilgiClass pBilgi) {
		direkKalinanYeriAc(pBilgi, pBilgi._currKitap_pIndx, pBilgi._currSayfaNo, pBilgi._currSayfaEnterSay);
	}
	// Like direkKalinanYeriAc but with actionNo 6, kitapSira -1 and the reader aimed at the
	// planned start page of kName; start and end bounds are filled separately, so a book that is
	// both first and last gets both.
	void programdakiYeriAc(PBilgiClass pBilgi, String kName) {
		OkumaBaseActivity.groupNo = PROGRAM_NO;
		int bKitapNo = OkumaBaseActivity.kitapAdiNoDon(kName);
		String fName = statikler.butunKitaplarF[OkumaBaseActivity.groupNo][bKitapNo];
		pBilgi.listedekiKitapNoyuGuncelle(kName);
		pBilgi.verileriYazInner();
		
		int gidilecekKitapBasSayfaNo = -1,gidilecekKitapBasSayfaNoEnterSay = 0;
		int gidilecekKitapSonSayfaNo = -1,gidilecekKitapSonSayfaNoEnterSay = 0;
		if (kName.equals(pBilgi.olmasiGerekenBasKitapName)) {
			gidilecekKitapBasSayfaNo = pBilgi.olmasiGerekenBasSayfaNo;
			gidilecekKitapBasSayfaNoEnterSay = pBilgi.olmasiGerekenBasSayfaNoEnterSay;
		}
		if (kName.equals(pBilgi.olmasiGerekenSonKitapName)) {
			gidilecekKitapSonSayfaNo        = pBilgi.olmasiGerekenSonSayfaNo;
			gidilecekKitapSonSayfaNoEnterSay = pBilgi.olmasiGerekenSonSayfaNoEnterSay;
		}
		raftanKitapAcInner(fName,
		                   kName,
		                   6,
		                   String.valueOf(gidilecekKitapBasSayfaNo),
		                   gidilecekKitapBasSayfaNoEnterSay,
		                   pBilgi.programName,
		                   -1,
		                   String.valueOf(gidilecekKitapSonSayfaNo),
		                   gidilecekKitapSonSayfaNoEnterSay,
		                   String.valueOf(gidilecekKitapBasSayfaNo),
		                   gidilecekKitapBasSayfaNoEnterSay);
		
	}
	// The index overloads read file and display names from statikler by group and book index;
	// actionNo 0 and an empty page string mean a plain open.
	void raftanKitabAc(int bKitapNo, int grupNo) {
		raftanKitabAc(bKitapNo, grupNo, 0, "");
	}
	void raftanKitabAc(int bKitapNo, int grupNo, int actionNo, String indxNoStr) {
		String fName = statikler.butunKitaplarF[grupNo][bKitapNo];
		String kName = statikler.butunKitaplarK[grupNo][bKitapNo];
		raftanKitabAc(fName, kName, actionNo, indxNoStr);
	}
	// The page string is sent both as the start bound and as the target page.
	void raftanKitabAc(String fName, String KName, int actionNo, String indxNoStr) {
		raftanKitapAcInner(fName, KName, actionNo, indxNoStr, 0, null, -1, null, 0, indxNoStr, 0);
	}
	// Used by the notes and picker callbacks: actionNo 100, indxNo as the reader's indNo, and the
	// group taken from the static groupNo.
	void raftanKitabAc(String kitapFName, int indxNo) {
		int bKitapNo = OkumaBaseActivity.kitapAdiNoDon(kitapFName);
		String fName = statikler.butunKitaplarF[OkumaBaseActivity.groupNo][bKitapNo];
		raftanKitapAcInner(fName, kitapFName, 100,"",0,null,indxNo,null,0,
		                   "",
		                   0);
	}
	// Common path to the reader for shelves, programs, history, notes and voice: checks that the
	// book's data exists, adds .and to fName, and forwards bounds, program name and the shared
	// search flags. The INPUT_REQUEST launcher brings the reader's result back to activityResult;
	// a missing book shows a toast with its name instead.
	void raftanKitapAcInner(String fName,
	                        String kitapKName,
	                        int actionNo,
	                        String gidilecekKitapBasSayfaNo,
	                        int gidilecekKitapBasSayfaNoEnterSay,
	                        String programName,
	                        int kitapSira,
	                        String gidilecekKitapSonSayfaNo,
	                        int gidilecekKitapSonSayfaNoEnterSay,
	                        String gidilecekShNo,
	                        int gidilecekShNoEnterSay) {
		if (hariciKitapExistMi(kitapKName)) {
			Intent okumaIntent = new Intent(KitapSecMainActivity.this, KitapSayfaActivityNew.class);
			okumaIntent.putExtra("kulliMi", false);
			okumaIntent.putExtra("indNo", kitapSira);
			okumaIntent.putExtra("fName", fName + ".and");
			okumaIntent.putExtra("kName", kitapKName);
			okumaIntent.putExtra("gidilecekShNo", gidilecekShNo);
			okumaIntent.putExtra("gidilecekShNoEnterSayisi", gidilecekShNoEnterSay);
			okumaIntent.putExtra("shBasStr", gidilecekKitapBasSayfaNo);
			okumaIntent.putExtra("shBasStrEnterSayisi", gidilecekKitapBasSayfaNoEnterSay);
			okumaIntent.putExtra("shSonStr", gidilecekKitapSonSayfaNo);
			okumaIntent.putExtra("shSonStrEnterSayisi", gidilecekKitapSonSayfaNoEnterSay);
			okumaIntent.putExtra("actionNo", actionNo);
			okumaIntent.putExtra("programAdi", programName);
			okumaIntent.putExtra("kesmeChecked", aramaVars.kesmeChecked1);
			okumaIntent.putExtra("takkeChecked", aramaVars.takkeChecked1);
			okumaIntent.putExtra("sertSessizChecked", aramaVars.sertSessizChecked1);
			okumaIntent.putExtra("benzerHarfChecked", aramaVars.benzerHarfChecked1);
			okumaIntent.putExtra("tamKelimeChecked", aramaVars.tamKelimeChecked1);
			okumaIntent.putExtra("boslukChecked", aramaVars.boslukChecked1);
			okumaIntent.putExtra("aramaTypeOzel", latAramaType);
			okumaIntent.putExtra("kelimeBasChecked", aramaVars.kelimeBasChecked1);
			// actionNo and a non-library-wide flag are written to SayfaListedenCagrildiKontrol
			// before each launch, as the reader launches in activityResult also do.
			SharedPreferences.Editor editor = getSharedPreferences("SayfaListedenCagrildiKontrol", MODE_PRIVATE).edit();
			editor.putInt("OkumaListeKontrolActionNo", actionNo);
			editor.putBoolean("OkumaListeKontrolKulliMi", false);
			editor.apply();
			activityResultInputRequest.launch(okumaIntent);
		}
		else {
			Toast.makeText(this, kitapKName + getString(R.string.mevcut_degil), Toast.LENGTH_SHORT).show();
		}
	}
	
	// Routes each returned result by request code: a picked backup document, answers from the
	// reader, search, bookmark and notes screens, speech results, a newly created program, and a
	// return from settings.
	private void activityResult(ActivityResult result, int requestCode) {
		int resultCode = result.getResultCode();
		Intent data = result.getData();
		if (requestCode == OPEN_DOCUMENT_RESULT) {
			// The persistable read grant keeps access to the picked document; a missing URI or a
			// cancelled pick ends here.
			if (data == null || data.getData() == null) return;
			if (resultCode == RESULT_OK) {
				final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
				getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);
				DocumentFile documentFile = DocumentFile.fromSingleUri(this, data.getData());
				if (documentFile != null) {
					// The copy lands in the app's external files directory under the backup folder
					// name, replacing a file of the same name; on success an open backup dialog is
					// told through enSonYedeklemeYaz and geriAlSonDialog.
					final File sdCardDir = getExternalFilesDir(null);
					if (sdCardDir != null) {
						File yedeklemeDir = new File(sdCardDir.getPath() + getResources().getString(R.string.yedekleme_klasor));
						if (!yedeklemeDir.exists()) {
							yedeklemeDir.mkdir();
						}
						File file1 = new File(yedeklemeDir, getResources().getString(R.string.ayarlar_yedek_filename_zip));
						if (file1.exists()) {
							file1.delete();
						}
						if (kopyalaFromDocumentFileToZip(this, documentFile, file1)) {
							Toast.makeText(this, "Yedekleme Dosyası başarıyla eklendi.", Toast.LENGTH_SHORT).show();
							if (alertYedekleDialog!=null) {
								alertYedekleDialog.enSonYedeklemeYaz();
								alertYedekleDialog.geriAlSonDialog(0, null);
							}
						}
					}
				}
			}
		}
		if (requestCode == INPUT_REQUEST) {
			if (data == null) return;
			if (resultCode == RESULT_OK) {
				// actType says which answer came back; 0, the default, matches no branch.
				int actType = data.getIntExtra("actType", 0);
				// Opens a book from a returned file name with two paragraph indexes; the name goes
				// to the reader as received, without the .and that raftanKitapAcInner would add,
				// and an empty name opens nothing.
				if (actType == 8755) {
					String fName = data.getStringExtra("fName");
					if (!fName.equals("")) {
						int bKitapNo = fileNoDon(fName);
						String kName = statikler.butunKitaplarK[groupNo][bKitapNo];
						int pIndx = data.getIntExtra("pIndx1", 0);
						Intent previewIntent = new Intent(this, KitapSayfaActivityNew.class);
						previewIntent.putExtra("kulliMi", false);
						previewIntent.putExtra("fName", fName);
						previewIntent.putExtra("kName", kName);
						previewIntent.putExtra("indNo", pIndx);
						previewIntent.putExtra("pIndx2",data.getIntExtra("pIndx2", -1));
						SharedPreferences.Editor editor = getSharedPreferences("SayfaListedenCagrildiKontrol", MODE_PRIVATE).edit();
						editor.putBoolean("OkumaListeKontrolKulliMi",false);
						editor.putInt("OkumaListeKontrolActionNo", 0);
						editor.apply();
						activityResultInputRequest.launch(previewIntent);
					}
				}
				else if (actType == 9) {
					String fName = data.getStringExtra("fName");
					String kName = data.getStringExtra("kName");
					int indxNo = data.getIntExtra("indxNo", 0);
					String isaretName = data.getStringExtra("isaretName");
					Intent intent = new Intent(this, KitapSayfaActivityNew.class);
					intent.putExtra("kulliMi", false);
					intent.putExtra("fName", fName);
					intent.putExtra("kName", kName);
					intent.putExtra("indNo", indxNo);
					intent.putExtra("isaretName", isaretName);
					SharedPreferences.Editor editor = getSharedPreferences("SayfaListedenCagrildiKontrol", MODE_PRIVATE).edit();
					editor.putBoolean("OkumaListeKontrolKulliMi", false);
					editor.putInt("OkumaListeKontrolActionNo", 0);
					editor.apply();
					activityResultInputRequest.launch(intent);
				}
				else if (actType == 10) {
					String fName = data.getStringExtra("fName");
					if (!fName.equals("")) {
						aramaVars.kesmeChecked1 = data.getBooleanExtra("kesmeChecked", true);
						aramaVars.takkeChecked1 = data.getBooleanExtra("takkeChecked", true);
						aramaVars.sertSessizChecked1 = data.getBooleanExtra("sertSessizChecked", true);
						aramaVars.benzerHarfChecked1 = data.getBooleanExtra("benzerHarfChecked", true);
						aramaVars.tamKelimeChecked1  = data.getBooleanExtra("tamKelimeChecked", false);
						aramaVars.boslukChecked1  = data.getBooleanExtra("boslukChecked", false);
						aramaVars.kelimeBasChecked1 = data.getBooleanExtra("kelimeBasChecked", false);
						latAramaType       = data.getIntExtra("aramaTypeOzel", 0);
						// aramaTypeOzel 1 turns on paragrafAramaVar1 and 3 turns on
						// herhangiBirKelime1; other values leave both off.
						aramaVars.paragrafAramaVar1      = latAramaType == 1;
						aramaVars.herhangiBirKelime1     = latAramaType == 3;
						aramaVars.kulliLatinArabOsmMi    = data.getIntExtra("aramaLatinArapOsm", 0);
						kulliSonuclari     = data.getStringArrayExtra("kulliSonuclari");
						kulliAramaKelime   = data.getStringExtra("aramaKelime");
						String kName = data.getStringExtra("kName");
						kulliKitapSira     = data.getIntExtra("kitapSira", 0);
						kulliTeferruatSira = data.getIntExtra("teferruatSira", 0);
						boolean kulliLatin = data.getBooleanExtra("aramaLatinMi", true);
						Intent basvurKitapIntent = new Intent(this, KitapSayfaActivityNew.class);
						basvurKitapIntent.putExtra("kulliMi", true);
						basvurKitapIntent.putExtra("fName", fName);
						basvurKitapIntent.putExtra("kName", kName);
						basvurKitapIntent.putExtra("indNo", -1);
						basvurKitapIntent.putExtra("kulliLatin", kulliLatin);
						basvurKitapIntent.putExtra("kulliSonuclari", kulliSonuclari);
						basvurKitapIntent.putExtra("kulliAramaKelime", kulliAramaKelime);
						basvurKitapIntent.putExtra("kulliKitapSira", kulliKitapSira);
						basvurKitapIntent.putExtra("kulliTeferruatSira", kulliTeferruatSira);
						basvurKitapIntent.putExtra("aramaKitaptaaMiYapildi", false);
						basvurKitapIntent.putExtra("kesmeChecked", aramaVars.kesmeChecked1);
						basvurKitapIntent.putExtra("takkeChecked", aramaVars.takkeChecked1);
						basvurKitapIntent.putExtra("sertSessizChecked", aramaVars.sertSessizChecked1);
						basvurKitapIntent.putExtra("benzerHarfChecked", aramaVars.benzerHarfChecked1);
						basvurKitapIntent.putExtra("tamKelimeChecked", aramaVars.tamKelimeChecked1);
						basvurKitapIntent.putExtra("boslukChecked", aramaVars.boslukChecked1);
						basvurKitapIntent.putExtra("aramaTypeOzel", latAramaType);
						basvurKitapIntent.putExtra("aramaTypeDepo", data.getIntExtra("aramaTypeDepo", 0));
						basvurKitapIntent.putExtra("kelimeBasChecked", aramaVars.kelimeBasChecked1);
						basvurKitapIntent.putExtra("aramaLatinArapOsm", aramaVars.kulliLatinArabOsmMi);
						SharedPreferences.Editor editor = getSharedPreferences("SayfaListedenCagrildiKontrol", MODE_PRIVATE).edit();
						editor.putBoolean("OkumaListeKontrolKulliMi", true);
						editor.putInt("OkumaListeKontrolActionNo", 0);
						editor.apply();
						activityResultInputRequest.launch(basvurKitapIntent);
					}
				}
				else if (actType == 19) {
					String fName = data.getStringExtra("fName");
					String kName = data.getStringExtra("kName");
					int indxNo = data.getIntExtra("indxNo", 0);
					Intent intent2 = new Intent(this, KitapSayfaActivityNew.class);
					intent2.putExtra("kulliMi", false);
					intent2.putExtra("fName", fName);
					intent2.putExtra("kName", kName);
					intent2.putExtra("indNo", indxNo);
					SharedPreferences.Editor editor = getSharedPreferences("SayfaListedenCagrildiKontrol", MODE_PRIVATE).edit();
					editor.putBoolean("OkumaListeKontrolKulliMi", false);
					editor.putInt("OkumaListeKontrolActionNo", 0);
					editor.apply();
					activityResultInputRequest.launch(intent2);
				}
				else if (actType == 1) {
					enSonRafOlustur();
					String prgName = data.getStringExtra("prgName");
					if (prgName != null) {
						PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), prgName);
						programRafOlustur();
						String kName = data.getStringExtra("kName");
						// If the program's current book differs from the one just read, a dialog
						// asks whether to continue from the new book.
						if (!pBilgi.currentKitapName.equals(kName)) {
							ProgramYeniKitaptanDevamDialog dialog = ProgramYeniKitaptanDevamDialog.newInstance(this, pBilgi);
							dialogFragmentGoster(dialog);
						}
					}
					namazVakitlerClass.init();
					String secilenIsaretName = data.getStringExtra("isaretName");
					if (secilenIsaretName != null) {
						int isaretName_pIndx = data.getIntExtra("isaretName_pIndx",-1);
						String[] split = isaretEntrySplit(secilenIsaretName);
						// Field 2 is the position kitapIsaretiniDegistir replaces. Example: a
						// bookmark at paragraph 100 and a reader leaving at 140 differ by 40, over
						// 30, so the move dialog appears; leaving at 120 shows nothing, and a
						// negative returned index never asks.
						int oncekiPbasNo = Integer.parseInt(split[2]);
						// Isaretin yerinden 30 paragraftan fazla uzaklasilmissa isaretin yeri degissin mi diye sorulur
						if (isaretName_pIndx >= 0 &&
								Math.abs(isaretName_pIndx - oncekiPbasNo) > 30) {
							String isaretName_shNo      = data.getStringExtra("isaretName_shNo");
							String isaretName_fihristName = data.getStringExtra("isaretName_fihristName");
							// Field 6 is the bookmark's title; an empty title uses the general
							// question text.
							String yeniKonuBasligi = split[6].equals("") ? getString(R.string.isaretin_yeri_degissin_mi) :split[6] +getString(R.string.isaretinin_yeri_degissin_mi);
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle(R.string.kitap_isaret_degisikligi)
							       .setMessage(yeniKonuBasligi)
							       .setPositiveButton(R.string.evet,(dialogInterface, i) ->  kitapIsaretiniDegistir(secilenIsaretName,
											       isaretName_pIndx,
											       isaretName_shNo,
											       isaretName_fihristName,
											       split
									       ))
							       .setNegativeButton(R.string.hayir,null);
							builder.create().show();
						}
					}
				}
			}
		}
		else if (requestCode == SPEECH_REQUEST) {
			// Non-OK codes 5, 2, 4, 1 and 3 show entries 0 to 4 of the error array in that order;
			// other codes show nothing.
			final String[] hataMesajlari = getResources().getStringArray(R.array.kitap_sec_ses_hata_mesajlari);
			if (resultCode == RESULT_OK) {
				final ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (matches != null && !matches.isEmpty()) speechKelimeleriListele(matches);
			}
			else if (resultCode == 5)
				Toast.makeText(this, hataMesajlari[0], Toast.LENGTH_SHORT).show();
			else if (resultCode == 2)
				Toast.makeText(this, hataMesajlari[1], Toast.LENGTH_SHORT).show();
			else if (resultCode == 4)
				Toast.makeText(this, hataMesajlari[2], Toast.LENGTH_SHORT).show();
			else if (resultCode == 1)
				Toast.makeText(this, hataMesajlari[3], Toast.LENGTH_SHORT).show();
			else if (resultCode == 3)
				Toast.makeText(this, hataMesajlari[4], Toast.LENGTH_SHORT).show();
		}
		else if (requestCode == YENI_PROGRAM_EKLE) {
			// A newly created program's key goes to the front of the program shelf through
			// favoriProgramEkle.
			if (resultCode == RESULT_OK) {
				String name = data.getStringExtra("prgName");
				favoriProgramEkle(name);
			}
		}
		else if (requestCode == AYARLAR_REQUEST) {
			// Any return from settings, whatever its result code, rebuilds favourites and
			// programs.
			favoriRafOlustur();
			prgProgramRafOlustur();
		}
	}
	/**
	 * Isaretin eski kaydi silinir ve yeni yeriyle, simdiki tarihli bir anahtarla tekrar yazilir.
	 * @param seciliEntry: secili isaretin anahtari ("no@gun:ay:yil [ss:dd]")
	 * @param oncekiEntryPIndx: isaretin yeni paragraf indeksi
	 * @param uniqIsaretNo       : isaretin yeni sayfa no degeri
	 * @param oncekiEntry        : isaretin yeni fihrist adi
	 * @param entryArray         : secili isaret kaydinin parcalari
	 */
	void kitapIsaretiniDegistir(String seciliEntry, int oncekiEntryPIndx, String uniqIsaretNo, String oncekiEntry, String[] entryArray) {
		/* Eski entry silinir*/
		SharedPreferences prefs = getSharedPreferences("OkumaIsarets4", MODE_PRIVATE);
		SharedPreferences.Editor iEditor = prefs.edit();
		iEditor.remove(seciliEntry);
		iEditor.apply();
		// Keys have the form number@day:month:year [hour:minute]; the number before '@' is kept,
		// so only the time part of the key changes.
		String isaretNo = seciliEntry.substring(0, seciliEntry.indexOf('@'));
		/* Yeni entry ekleniyor */
		final Calendar c = Calendar.getInstance();
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		// Calendar months start at 0, so 1 is added to store months 1 to 12.
		int mMonth = c.get(Calendar.MONTH) + 1;
		int mYear = c.get(Calendar.YEAR);
		String dateStr = isaretNo +
				"@" +
				mDay +
				":" + mMonth +
				":" + mYear +
				" [" + sifirEkle(c.get(Calendar.HOUR_OF_DAY)) + ":" +
				sifirEkle(c.get(Calendar.MINUTE)) + "]";

		// Fields 0, 1, 5 and 6 of the old entry are copied and fields 2, 3 and 4 get the new
		// paragraph index, page string and index name, joined with '='.
		iEditor.putString(dateStr, entryArray[0]+"="+entryArray[1]+"="+oncekiEntryPIndx+"="+uniqIsaretNo+"="+oncekiEntry+"="+entryArray[5]+"="+entryArray[6]);
		iEditor.apply();
		
		Toast.makeText(this, getString(R.string.isaretin_yeri_degisti), Toast.LENGTH_SHORT).show();
	}
	// Program status dialogs go through dialogFragmentGoster; the not-started dialog gets freshly
	// read program data.
	@Override
	public void programBitmisDialogCalistir(String programName) {
		ProgramBitmisDialog dialog = ProgramBitmisDialog.newInstance(getBaseContext(),programName);
		dialogFragmentGoster(dialog);
	}
	@Override
	public void programOkunduDialogCalistir(String programName) {
		ProgramOkunduDialog dialog = ProgramOkunduDialog.newInstance(programName);
		dialogFragmentGoster(dialog);
	}
	@Override
	public void programBaslamadiDialogCalistir(String programName) {
		PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), programName);
		ProgramBaslamadiDialog dialog = ProgramBaslamadiDialog.newInstance(pBilgi);
		dialogFragmentGoster(dialog);
	}
	// The checkbox and the requested value are handed to the dialog with freshly read program
	// data.
	@Override
	public void elleOkunduDegistir(String programAdi, CheckBox checkBox, boolean yeniDeger) {
		ElleOkunduIsaretleDialog dialog = ElleOkunduIsaretleDialog.newInstance(this,
		                                                                       new PBilgiClass(getBaseContext(), programAdi),
		                                                                       checkBox,
		                                                                       yeniDeger);
		dialogFragmentGoster(dialog);
	}
	// Cleanup for a removed program key: its alarm is cancelled and the entry stored under the
	// same name is removed; the shelf string itself is rewritten by rafiSil.
	@Override
	public void silinenKitabinSonIslemleri(String kitapName) {
		PollReceiverCancelAlarm(this,kitapName);
		SharedPreferences delPrefs = getSharedPreferences("GunlukProgramPrefs2", MODE_PRIVATE);
		SharedPreferences.Editor delEditor = delPrefs.edit();
		delEditor.remove(kitapName);
		delEditor.apply();
	}
	
	// Long-press menu items for a shelf. Program, favourites and intermediate shelves get one
	// ordering item appended when they hold more than two entries; e.g. favourites with 3 entries
	// get it, with 2 they do not. The recent shelf gets its own array with nothing appended.
	@Override
	public String[] menuOlustur(int rafNo, int rafKitapSayisi) {
		String[] menuItems;
		String[] menuItemsSiralamali;
		if (rafNo == PROGRAM_NO) {
			menuItems = getResources().getStringArray(R.array.program_sec_uzun_menu_items);
			if (rafKitapSayisi <= 2) {
				return menuItems;
			}
			menuItemsSiralamali = new String[menuItems.length + 1];
			System.arraycopy(menuItems, 0, menuItemsSiralamali, 0, menuItems.length);
			menuItemsSiralamali[menuItems.length] = getString(R.string.program_siralama_degistir);
		}
		else if (rafNo == SABIT_NO) {
			menuItems = getResources().getStringArray(R.array.kitap_sec_uzun_menu_liste_items_uzun2);
			if (rafKitapSayisi <= 2) {
				return menuItems;
			}
			menuItemsSiralamali = new String[menuItems.length + 1];
			System.arraycopy(menuItems, 0, menuItemsSiralamali, 0, menuItems.length);
			menuItemsSiralamali[menuItems.length] = getString(R.string.kitap_siralama_degistir);
		}
		else {
			if (rafNo == EN_SON_NO) {
				return getResources().getStringArray(R.array.kitap_sec_uzun_menu_liste_items_uzun1);
			}
			menuItems = getResources().getStringArray(R.array.kitap_sec_uzun_menu_liste_items_uzun0);
			if (rafKitapSayisi <= 2) {
				return menuItems;
			}
			menuItemsSiralamali = new String[menuItems.length + 1];
			System.arraycopy(menuItems, 0, menuItemsSiralamali, 0, menuItems.length);
			menuItemsSiralamali[menuItems.length] = getString(R.string.kitap_siralama_degistir);
		}
		return menuItemsSiralamali;
	}
	
	// Shows the long-press menu and runs the chosen item for the given shelf.
	@Override
	public void uzunMenuOlustur(String[] menuItems, int gallNo, String name) {
		int programGalleryNo;
		int sabitGalleryNo;
		int enSonOkunanGalleryNo;
		int siraRafNo;
		// In shelf view gallery numbers are screen positions, so the fragment maps which gallery
		// is programs, favourites or recent and which group to sort; in list view the gallery
		// number already is the group number.
		if (kitaplikListeNo == 0) {
			programGalleryNo = kitapSecFragment2.programGalleryNo();
			sabitGalleryNo = kitapSecFragment2.sabitGalleryNo();
			enSonOkunanGalleryNo = kitapSecFragment2.enSonOkunanGalleryNo();
			siraRafNo = kitapSecFragment2.siralamadanGrupNoBul(gallNo);
		}
		else {
			siraRafNo = gallNo;
			programGalleryNo = PROGRAM_NO;
			sabitGalleryNo = SABIT_NO;
			enSonOkunanGalleryNo = EN_SON_NO;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final int prgGallery = programGalleryNo;
		final int sabitGallery = sabitGalleryNo;
		final int enSonGallery = enSonOkunanGalleryNo;
		final int siralanacakRafNo = siraRafNo;
		// Copies into final locals let the lambda use them. Each shelf type has its own item
		// order; kitapSecildi receives 0 to 3 as the reader's actionNo.
		builder.setTitle("").setItems(menuItems, (dialog, secim) -> {
			if (gallNo == prgGallery) {
				switch (secim) {
					case 0:
						programSecildi(name, 1);
						break;
					case 1:
						programSecildi(name, 2);
						break;
					case 2:
						// Deletion goes through RaftanSilDialog, which calls rafiSil; a null name
						// there clears the whole shelf.
						RaftanSilDialog.newInstance(this,
						                            new PBilgiClass(getApplicationContext(), name)._programAdi + getString(R.string.raf_mesaj4),
						                            gallNo, name).show(getSupportFragmentManager(), "");
						break;
					case 3:
						RaftanSilDialog.newInstance(this, getString(R.string.raf_mesaj3), gallNo, null)
						               .show(getSupportFragmentManager(), "");
						break;
					case 4:
						programEkleIstegi(name);
						break;
					case 5:
						programBilgiVer(name);
						break;
					case 6:
						// Program shelf ordering uses group 0 and favourites group 1; intermediate
						// shelves use the group found for the gallery.
						rafIciSiralama(0);
						break;
					default:
						break;
				}
			}
			else if (gallNo == sabitGallery) {
				switch (secim) {
					case 0:
						kitapSecildi(name, 0, "");
						break;
					case 1:
						RaftanSilDialog.newInstance(this, name + getString(R.string.raf_mesaj2), gallNo, name)
						               .show(getSupportFragmentManager(), "");
						break;
					case 2:
						RaftanSilDialog.newInstance(this, getString(R.string.raf_mesaj1), gallNo, null)
						               .show(getSupportFragmentManager(), "");
						break;
					case 3:
						kitapSecildi(name, 1, "");
						break;
					case 4:
						kitapSecildi(name, 2, "");
						break;
					case 5:
						kitapSecildi(name, 3, "");
						break;
					case 6:
						kisaYolEkle(name);
						break;
					case 7:
						rafIciSiralama(1);
						break;
					default:
						break;
				}
			}
			else if (gallNo == enSonGallery) {
				switch (secim) {
					case 0:
						kitapSecildi(name, 0, "");
						break;
					case 1:
						RaftanSilDialog.newInstance(this, name + getString(R.string.raf_mesaj2), gallNo, name)
						               .show(getSupportFragmentManager(), "");
						break;
					case 2:
						RaftanSilDialog.newInstance(this, getString(R.string.raf_mesaj1), gallNo, null)
						               .show(getSupportFragmentManager(), "");
						break;
					case 3:
						kitapSecildi(name, 1, "");
						break;
					case 4:
						kitapSecildi(name, 2, "");
						break;
					case 5:
						kitapSecildi(name, 3, "");
						break;
					case 6:
						favoriKitapEkle(name);
						break;
					case 7:
						kisaYolEkle(name);
						break;
					default:
						break;
				}
			}
			else {
				switch (secim) {
					case 0:
						kitapSecildi(name, 0, "");
						break;
					case 1:
						kitapSecildi(name, 1, "");
						break;
					case 2:
						kitapSecildi(name, 2, "");
						break;
					case 3:
						kitapSecildi(name, 3, "");
						break;
					case 4:
						favoriKitapEkle(name);
						break;
					case 5:
						kisaYolEkle(name);
						break;
					case 6:
						rafIciSiralama(siralanacakRafNo);
						break;
					default:
						break;
				}
			}
		});
		builder.create().show();
	}
	
	/**
	 * Raftan kitap ya da program siler; name null ise raftaki hepsi silinir
	 */
	void rafiSil(int gallNo, String name) {
		// Gallery numbers are resolved the same way as in uzunMenuOlustur, so the dialog's gallery
		// number picks the right stored list.
		int programGalleryNo;
		int sabitGalleryNo;
		int enSonOkunanGalleryNo;
		if (kitaplikListeNo == 0) {
			programGalleryNo = kitapSecFragment2.programGalleryNo();
			sabitGalleryNo = kitapSecFragment2.sabitGalleryNo();
			enSonOkunanGalleryNo = kitapSecFragment2.enSonOkunanGalleryNo();
		}
		else {
			sabitGalleryNo = SABIT_NO;
			enSonOkunanGalleryNo = EN_SON_NO;
			programGalleryNo = PROGRAM_NO;
		}
		// Recent and favourites shelves store file names, so the display name is mapped to its
		// file name and every equal key dropped; with a null name nothing is kept and the stored
		// string becomes empty.
		if (gallNo == enSonOkunanGalleryNo) {
			SharedPreferences ustRafPrefs = getSharedPreferences("OkumaUstRaf", MODE_PRIVATE);
			SharedPreferences.Editor editor = ustRafPrefs.edit();
			StringBuilder kalanKeys = new StringBuilder();
			if (name != null) {
				int bKitapNo = OkumaBaseActivity.kitapAdiNoDon(name);
				String fName = statikler.butunKitaplarF[OkumaBaseActivity.groupNo][bKitapNo];
				String[] keys = ustRafPrefs.getString("UstRafKitaplar", "").split(" ");
				for (String key : keys) {
					if (!key.equals(fName)) {
						kalanKeys.append(key);
						kalanKeys.append(" ");
					}
				}
			}
			editor.putString("UstRafKitaplar", kalanKeys.toString().trim());
			editor.apply();
			enSonRafOlustur();
		}
		else if (gallNo == sabitGalleryNo) {
			SharedPreferences raflarPrefs3 = getSharedPreferences("OkumaSabitRaf3", MODE_PRIVATE);
			SharedPreferences.Editor editor = raflarPrefs3.edit();
			StringBuilder kalanKeys = new StringBuilder();
			if (name != null) {
				int bKitapNo = OkumaBaseActivity.kitapAdiNoDon(name);
				String fName = statikler.butunKitaplarF[OkumaBaseActivity.groupNo][bKitapNo];
				String[] keys = raflarPrefs3.getString("OkumaSabitKitaplar", "").split(" ");
				for (String key : keys) {
					if (!key.equals(fName)) {
						kalanKeys.append(key);
						kalanKeys.append(" ");
					}
				}
			}
			editor.putString("OkumaSabitKitaplar", kalanKeys.toString().trim());
			editor.apply();
			favoriRafOlustur();
		}
		else if (gallNo == programGalleryNo) {
			// Program keys are stored directly; each removed key also loses its alarm and data
			// through silinenKitabinSonIslemleri, once per key when the whole shelf is cleared.
			SharedPreferences prgPrefs = getSharedPreferences("GunlukProgramPrefs2", MODE_PRIVATE);
			SharedPreferences.Editor editor = prgPrefs.edit();
			StringBuilder kalanKeys = new StringBuilder();
			String[] keys = prgPrefs.getString("OkumaProgramKitaplar2", "").split(" ");
			if (name != null) {
				for (String key : keys) {
					if (!key.equals(name)) {
						kalanKeys.append(key);
						kalanKeys.append(" ");
					}
				}
				silinenKitabinSonIslemleri(name);
			}
			else {
				for (String key : keys) {
					silinenKitabinSonIslemleri(key);
				}
			}
			editor.putString("OkumaProgramKitaplar2", kalanKeys.toString().trim());
			editor.apply();
			programRafOlustur();
		}
		// The program shelf is rebuilt after every removal, whichever shelf changed.
		programRafOlustur();
	}
	
	// Returns what a shelf shows, in stored order: display names for books, stored keys for
	// programs. Program and favourites shelves end with YENI_EKLE_TAG.
	@Override
	public String[] kitapKNamesCek(int rafNo) {
		String[] kitapKNames;
		if (rafNo == PROGRAM_NO) {
			String[] prgKeys = getSharedPreferences("GunlukProgramPrefs2", MODE_PRIVATE).getString("OkumaProgramKitaplar2", "")
			                                                                            .split(" ");
			// Splitting an empty string yields one empty element, which is how an empty shelf is
			// detected; it then holds only the placeholder.
			if (prgKeys[0].equals("")) {
				kitapKNames = new String[1];
			}
			else {
				kitapKNames = new String[prgKeys.length + 1];
				System.arraycopy(prgKeys, 0, kitapKNames, 0, prgKeys.length);
			}
			kitapKNames[kitapKNames.length - 1] = YENI_EKLE_TAG;
		}
		else if (rafNo == SABIT_NO) {
			String[] fNames = getSharedPreferences("OkumaSabitRaf3", MODE_PRIVATE).getString("OkumaSabitKitaplar", "").split(" ");
			if (fNames[0].equals("")) {
				kitapKNames = new String[1];
			}
			else {
				kitapKNames = new String[fNames.length + 1];
				for (int i1 = 0; i1 < fNames.length; i1++) {
					int bKitapNo = OkumaBaseActivity.fileNoDon(fNames[i1]);
					kitapKNames[i1] = statikler.butunKitaplarK[groupNo][bKitapNo];
				}
			}
			kitapKNames[kitapKNames.length - 1] = YENI_EKLE_TAG;
		}
		else if (rafNo == EN_SON_NO) {
			String[] fNames = getSharedPreferences("OkumaUstRaf", MODE_PRIVATE).getString("UstRafKitaplar", "").split(" ");
			if (fNames[0].equals("")) {
				// The recent shelf has no placeholder, so an empty one returns null, which
				// imagesCek passes through.
				return null;
			}
			kitapKNames = new String[fNames.length];
			for (int i1 = 0; i1 < fNames.length; i1++) {
				int bKitapNo = OkumaBaseActivity.fileNoDon(fNames[i1]);
				kitapKNames[i1] = statikler.butunKitaplarK[groupNo][bKitapNo];
			}
		}
		else {
			// Intermediate shelves start from the full file list of group rafNo - 3 and use a
			// saved order only when its count matches. Example: a group of 12 books with a saved
			// order of 11 names clears the saved order and shows the group's own order.
			int araRafNo = rafNo - 3;
			SharedPreferences araRafPrefs = getSharedPreferences("OkumaAraRaflar", MODE_PRIVATE);
			String siraliFNames = araRafPrefs.getString("OkumaAraRaflar" + araRafNo, "");
			String[] fNames = Arrays.copyOf(statikler.butunKitaplarF[araRafNo], statikler.butunKitaplarF[araRafNo].length);
			if (!siraliFNames.equals("")) {
				String[] siraliKeys = siraliFNames.split(" ");
				if (siraliKeys.length == fNames.length) {
					fNames = siraliKeys;
				}
				else {
					// Kayitli siralama gecersiz, silinir
					araRafPrefs.edit().putString("OkumaAraRaflar" + araRafNo, "").apply();
				}
			}
			kitapKNames = new String[fNames.length];
			for (int i1 = 0; i1 < fNames.length; i1++) {
				int bKitapNo = OkumaBaseActivity.fileNoDon(fNames[i1]);
				kitapKNames[i1] = statikler.butunKitaplarK[groupNo][bKitapNo];
			}
		}
		return kitapKNames;
	}
	
	// Returns one cover drawable per name, in the same order, looked up in the static groupNo;
	// null in gives null out.
	@Override
	public int[] imagesCek(String[] kitapKNames) {
		if (kitapKNames == null) {
			return null;
		}
		int[] resimler = new int[kitapKNames.length];
		// All entries but the last are looked up directly; the last is checked for YENI_EKLE_TAG,
		// which gets the placeholder drawable.
		for (int i1 = 0; i1 < kitapKNames.length - 1; i1++) {
			int bKitapNo = OkumaBaseActivity.kitapAdiNoDon(kitapKNames[i1]);
			resimler[i1] = OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, bKitapNo);
		}
		int sonNo = kitapKNames.length - 1;
		if (kitapKNames[sonNo].equals(YENI_EKLE_TAG)) {
			resimler[sonNo] = R.drawable.golge_bilal4;
		}
		else {
			int bKitapNo = OkumaBaseActivity.kitapAdiNoDon(kitapKNames[sonNo]);
			resimler[sonNo] = OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, bKitapNo);
		}
		return resimler;
	}
	
	// Forces the static groupNo to 0 before the lookup, so the shortcut carries group 0 and the
	// index inside it.
	void kisaYolEkle(String kName) {
		groupNo = 0;
		int bKitapNo = OkumaBaseActivity.kitapAdiNoDon(kName);
		kisayolEkle(groupNo, bKitapNo);
	}
	
	/**
	 * Bulunan yerin satirindaki grup ve kitap numarasindan kitap adini listeye ekler,
	 * satir sonunun bir oncesini dondurur
	 */
	int kitapAdiniCekEkle(int bulunanIndx, byte[] sesListesi, List<String> bulunanKitaplar, String ek) {
		int satirBas;
		// Walks back to the byte after the previous line feed (10), or to index 0 on the first
		// line.
		for (satirBas = bulunanIndx - 1; satirBas >= 0 && sesListesi[satirBas] != 10; satirBas--) {}
		byte grupHarfi = sesListesi[satirBas + 1];
		// Digits are ASCII, 48 being '0' and 49 '1'; the first book digit is converted here, the
		// second stays a character and 49 comes off below. Bytes '1','2' give (49-48)*10+50 = 60,
		// and 60-49 = 11, one below the written 12; group byte '1' gives group 0. The byte at
		// offset 2 is not read.
		int kitapNo = (sesListesi[satirBas + 3] - 48) * 10 + sesListesi[satirBas + 4];
		String kitapAdi = (statikler.butunKitaplarK[grupHarfi - 49][kitapNo - 49] + " " + ek).trim();
		// The same name with the same page suffix is listed once.
		if (!bulunanKitaplar.contains(kitapAdi)) {
			bulunanKitaplar.add(kitapAdi);
		}
		// Returns the last byte before this line's line feed, so the next search starts from the
		// end of this line.
		do {
			bulunanIndx++;
		} while (bulunanIndx < sesListesi.length && sesListesi[bulunanIndx] != 10);
		bulunanIndx--;
		return bulunanIndx;
	}
	
	// Turns recognised phrases into book choices by searching a bundled list of book names. Whole
	// phrases are tried first; if nothing is found, each phrase is rebuilt from its recognisable
	// words and numbers and searched again. Matches open AlertSpeechIlkKelimelerDialog; no match
	// shows a toast.
	@Override
	void speechKelimeleriListele(ArrayList<String> matches) {
		// The asset is read whole into an array sized by available(); a short read shows a toast
		// and the method continues.
		byte[] sesListesi = null;
		try {
			AssetManager assets = getAssets();
			try {
				fis = assets.open("ses_klasor/kitap_ses_listesi.and");
			} catch (IOException e) {
				fis = null;
			}
			if (fis != null) {
				int available = fis.available();
				sesListesi = new byte[available];
				if (fis.read(sesListesi) < available) {
					Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
				}
				fis.close();
			}
		} catch (IOException e) {
			fis = null;
			Toast.makeText(this, getResources().getString(R.string.kitap_sec_ses_liste_yok), Toast.LENGTH_LONG).show();
		}
		if (matches != null && matches.size() != 0) {
			List<String> kelimeGruplari = new ArrayList<>();
			List<String> bulunanKitaplar = new ArrayList<>();
			for (String match : matches) {
				String sayfaEki = "";
				String kelime = match;
				if (kelime.contains(" ")) {
					String[] parcalar = kelime.split(" ");
					// Example: "kitab 12" gives the page suffix "(12)" and search text "kitab "
					// with the number removed; a non-numeric last word leaves the phrase whole.
					try {
						// Sondaki sayi sayfa no olarak alinir
						sayfaEki = "(" + Integer.parseInt(parcalar[parcalar.length - 1]) + ")";
						kelime = kelime.replace(parcalar[parcalar.length - 1], "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Texts of two characters or fewer are not searched.
				if (kelime.length() > 2) {
					akilliAramaSearch(kelime, false);
					if (aramaKelimeleriSearch != null) {
						aramaPreProcessing(aramaKelimeleriSearch, skipSearch, true, true, true, true, false, false,
						                   false);
						// Each accepted match adds the book named on its line, and the search
						// resumes from the end of that line until no match remains.
						for (int bulunan = kelimeBul(sesListesi, 0, true, false); bulunan >= 0; bulunan = kelimeBul(sesListesi,
								kitapAdiniCekEkle(bulunan, sesListesi, bulunanKitaplar, sayfaEki), true, true)) {}
					}
				}
			}
			if (bulunanKitaplar.size() == 0) {
				// Butun ifade bulunamadi, kelime kelime aranir
				for (int i1 = 0; i1 < matches.size(); i1++) {
					String[] kelimeler = matches.get(i1).split(" ");
					StringBuilder builder = new StringBuilder();
					for (String kelime : kelimeler) {
						try {
							// Numbers above 2 become page suffixes in parentheses and smaller
							// numbers are dropped; other words are kept only when found somewhere
							// in the list, in the form getKelime returns.
							if (Integer.parseInt(kelime) > 2) {
								builder.append(" (");
								builder.append(kelime);
								builder.append(")");
							}
						} catch (Exception e) {
							if (kelime.length() > 2 && sesListesi != null) {
								akilliAramaSearch(kelime, false);
								if (aramaKelimeleriSearch != null) {
									aramaPreProcessing(aramaKelimeleriSearch, skipSearch, true, true, true, true, false,
									                   false, false);
									if (first_search(sesListesi, skipSearch, 0, sesListesi.length, aramaKelimeleriSearch[0], true, 0,
									                 false) >= 0) {
										if (builder.length() == 0) {
											builder.append(aramaKelimeleriSearch[0].getKelime());
										}
										else {
											builder.append(" ");
											builder.append(aramaKelimeleriSearch[0].getKelime());
										}
									}
								}
							}
						}
					}
					// Equal rebuilt groups from different phrases are searched once.
					if (builder.length() > 0 && !kelimeGruplari.contains(builder.toString())) {
						kelimeGruplari.add(builder.toString());
					}
				}
				if (kelimeGruplari.size() > 0) {
					for (String grup : kelimeGruplari) {
						String sayfaEki;
						// Example: "abc (12)" yields suffix "(12)" and text "abc"; a group that
						// was only a number, such as " (12)", becomes empty and is skipped.
						if (grup.contains("(") && grup.contains(")")) {
							int parantezBas = grup.indexOf('(');
							int parantezSon = grup.indexOf(')', parantezBas + 1) + 1;
							sayfaEki = grup.substring(parantezBas, parantezSon);
							if (parantezBas == 0) {
								grup = grup.substring(parantezSon).trim();
							}
							else {
								grup = grup.substring(0, parantezBas - 1) + grup.substring(parantezSon);
							}
						}
						else {
							sayfaEki = "";
						}
						if (grup.trim().length() == 0) {
							continue;
						}
						akilliAramaSearch(grup, false);
						if (aramaKelimeleriSearch != null) {
							aramaPreProcessing(aramaKelimeleriSearch, skipSearch, true, true, true, true, false, false,
							                   false);
							for (int bulunan = kelimeBul(sesListesi, 0, true, true); bulunan >= 0; bulunan = kelimeBul(sesListesi,
									kitapAdiniCekEkle(bulunan, sesListesi, bulunanKitaplar, sayfaEki), true, true)) {}
						}
					}
				}
			}
			// First- and second-pass results share bulunanKitaplar, so the dialog shows whichever
			// pass found books.
			if (bulunanKitaplar.size() > 0) {
				dialogFragmentGoster(AlertSpeechIlkKelimelerDialog.newInstance(this, bulunanKitaplar));
				return;
			}
			Toast.makeText(this, getResources().getString(R.string.kitap_sec_ses_isim_bulunamadi), Toast.LENGTH_SHORT).show();
		}
	}
	
	// Opens a book picked from the voice list. "Kitap (12)" opens "Kitap" with actionNo 4 and page
	// "12"; parantezBas - 1 drops the space before the parenthesis. Without a page the book opens
	// plainly, always looked up in group 0.
	@Override
	public void speechAranacakKelime(String kitapAdi) {
		int parantezBas;
		String sayfaNo;
		if (kitapAdi.endsWith(")") && (parantezBas = kitapAdi.indexOf('(')) >= 0) {
			sayfaNo = kitapAdi.substring(parantezBas + 1, kitapAdi.length() - 1);
			kitapAdi = kitapAdi.substring(0, parantezBas - 1).trim();
		}
		else {
			sayfaNo = "";
		}
		groupNo = 0;
		int bKitapNo = kitapAdiNoDon(kitapAdi);
		if (sayfaNo.length() > 0) {
			raftanKitabAc(bKitapNo, groupNo, 4, sayfaNo);
		}
		else {
			raftanKitabAc(bKitapNo, groupNo);
		}
	}
	
	// Finds the next place in bs at or after offSet where all prepared words match. first_search
	// finds the first word; one word is accepted at once, more are checked by cleverSearch, and a
	// failed check resumes at the match end. Returns the accepted match's end index or
	// first_search's negative value.
	int kelimeBul(byte[] bs, int offSet, boolean ozelArama, boolean kelimeBasAra) {
		foundKelimeSira = 0;
		foundSonIndx = -1;
		boolean bulundu = false;
		do {
			offSet = first_search(bs, skipSearch, offSet, bs.length, aramaKelimeleriSearch[0], ozelArama, kelimeBasAra ? 1 : 0, false);
			if (offSet > -1) {
				aramaKelimeleriSearch[0].offSet = offSet;
				// extraChar is how many bytes the match spans beyond the word's own length; a
				// match from 10 to 16 for a 5-letter word gives 16-10-5+1 = 2.
				aramaKelimeleriSearch[0].extraChar = foundSonIndx - offSet - aramaKelimeleriSearch[0].lenKelime + 1;
				aramaKelimeleriSearch[0].bulundu = true;
				if (aramaKelimeleriSearch.length == 1 || cleverSearch(bs, offSet, foundSonIndx, ozelArama, kelimeBasAra, false, false)) {
					bulundu = true;
				}
				offSet = foundSonIndx;
			}
		} while (offSet >= 0 && !bulundu);
		return offSet;
	}
	
	// Shows the time, updates prayer times, and checks the day stamp that programRafOlustur
	// records on each rebuild.
	void saatGuncelle() {
		Calendar simdi = Calendar.getInstance();
		titleSaat.setText(String.format("%s:%s", sifirEkle(simdi.get(Calendar.HOUR_OF_DAY)), sifirEkle(simdi.get(Calendar.MINUTE))));
		namazVakitlerClass.guncelle(simdi);
		// Gun degismisse program rafi yenilenir
		if (enSonProgramRafOlusturDayBased < PBilgiClass.dateToGunBasedInt(Calendar.getInstance())) {
			programRafOlustur();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	// A new Handler is created on each resume and the clock posted at once; alarms are scheduled
	// again on every resume.
	@Override
	protected void onResume() {
		super.onResume();
		if (titleSaat != null) {
			saatHandler = new Handler();
			saatHandler.post(rnSaat);
		}
		scheduleAlarms(this, true);
		Log.d("abcde", "Alarms scheduled");
	}
	
	// Rebuilds one shelf in the active view: in list view only when that group is showing, through
	// respond; in shelf view through the fragment.
	void enSonRafOlustur() {
		if (kitaplikListeNo == 1) {
			if (currGrupNo == EN_SON_NO) {
				respond(currGrupNo, false);
			}
		}
		else {
			kitapSecFragment2.enSonOkunanRafGuncelle();
		}
	}
	
	void favoriRafOlustur() {
		if (kitaplikListeNo == 1) {
			if (currGrupNo == SABIT_NO) {
				respond(currGrupNo, false);
			}
		}
		else {
			kitapSecFragment2.sabitRafOlustur();
		}
	}
	
	// Same pattern for the program shelf.
	void programRafOlustur() {
		if (kitaplikListeNo == 1) {
			if (currGrupNo == PROGRAM_NO) {
				respond(currGrupNo, false);
			}
		}
		else {
			kitapSecFragment2.programRafOlustur();
		}
		// The day stamp is updated in both views, even when list view skipped the refresh, so
		// saatGuncelle waits for the next day change.
		enSonProgramRafOlusturDayBased = PBilgiClass.dateToGunBasedInt(Calendar.getInstance());
	}
	
	// When the activity handles a configuration change itself, the list fragment is replaced by a
	// new instance and visibility is reapplied for the current mode; the shelf fragment is kept
	// and refilled only when it is the visible one.
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getSupportFragmentManager().beginTransaction().remove(kitapSecListeFragment).commitAllowingStateLoss();
		kitapSecListeFragment = new KitapSecListeFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.content_frame, kitapSecListeFragment).commitAllowingStateLoss();
		if (kitaplikListeNo == 0) {
			getSupportFragmentManager().beginTransaction().hide(kitapSecListeFragment).commitAllowingStateLoss();
			kitapSecFragment2.galleryDoldur();
		}
		else if (kitaplikListeNo == 1) {
			getSupportFragmentManager().beginTransaction().hide(kitapSecFragment2).commitAllowingStateLoss();
		}
		portOrient = !getResources().getBoolean(R.bool.lands);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	// Saves view mode, title slots, visit counts and selected group for the next onCreate, then
	// stops the clock.
	@Override
	protected void onPause() {
		super.onPause();
		mOkumaSettings = getSharedPreferences("OkumaPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = mOkumaSettings.edit();
		editor.putInt("kitaplikListeNo", kitaplikListeNo);
		editor.putInt("kitaplikShow101", ustBarMenus[0]);
		editor.putInt("kitaplikShow102", ustBarMenus[1]);
		editor.putInt("kitaplikShow103", ustBarMenus[2]);
		for (int i = 0; i < ustMenuHits.length; i++) {
			editor.putInt("kitaplikShowHit" + i, ustMenuHits[i]);
		}
		editor.putInt("KitapListeSelectedNo3", currGrupNo);
		editor.apply();
		if (saatHandler != null) {
			saatHandler.removeCallbacks(rnSaat);
		}
		// Both home-screen widget types are told to reload their list data, since shelves may have
		// changed while this screen was open.
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(getBaseContext());
		widgetManager.notifyAppWidgetViewDataChanged(widgetManager.getAppWidgetIds(new ComponentName(getBaseContext(),
		                                                                                           ProgramVecizeWidget.class)), R.id.lv_program_widget);
		widgetManager.notifyAppWidgetViewDataChanged(widgetManager.getAppWidgetIds(new ComponentName(getBaseContext(),
		                                                                                           RaflarWidget.class)), R.id.lv_raflar_widget);
	}
	
	@Override
	public void cokluEkran_treeFihristtenYerAc(String fileName) { }
	@Override
	public void dialogCancelEt() { }
	@Override
	public void dialogDismissed() { }
	@Override
	public void dismissOldu() { }
	
	@Override
	public void sayfayaGitCagir(int shNo) {
	
	}
	
	// Static search options shared by all instances; set from search results (actType 10) and
	// copied into every search and reader intent built here.
	private static class aramaVars {
		static boolean benzerHarfChecked1 = true;
		static boolean boslukChecked1 = true;
		static boolean herhangiBirKelime1;
		static boolean kelimeBasChecked1;
		static boolean kesmeChecked1 = true;
		static int kulliLatinArabOsmMi;
		static boolean paragrafAramaVar1;
		static boolean sertSessizChecked1 = true;
		static boolean takkeChecked1 = true;
		static boolean tamKelimeChecked1;
	}
	
	// Asks whether to continue a program from the book it has moved on to; yes opens the program's
	// current book with index, page and count 0. The program name is also stored in the arguments
	// so the data can be rebuilt after recreation.
	public static class ProgramYeniKitaptanDevamDialog extends DialogFragment {
		PBilgiClass pBilgi;
		KitapSecMainActivity activity;
		public static ProgramYeniKitaptanDevamDialog newInstance(KitapSecMainActivity activity, PBilgiClass pBilgi) {
			ProgramYeniKitaptanDevamDialog dialog = new ProgramYeniKitaptanDevamDialog();
			dialog.pBilgi = pBilgi;
			dialog.activity = activity;
			Bundle args = new Bundle();
			args.putString("programName", pBilgi.programName);
			dialog.setArguments(args);
			return dialog;
		}
		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The dialog is retained, so after recreation it may hold the old activity, and after a
			// process restore only its arguments.
			activity = (KitapSecMainActivity) requireActivity();
			if (pBilgi == null) pBilgi = new PBilgiClass(activity, requireArguments().getString("programName"));
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.kitap_sec_yeni_kitap)
			       .setMessage(R.string.kitap_sec_yeni_kitap_devam)
			       .setPositiveButton(R.string.evet, (dialog, whichButton) -> {
				       activity.direkKalinanYeriAc(pBilgi,0,0,0);
				       dismiss();
			       })
			       .setNegativeButton(R.string.hayir, (dialog, whichButton) -> dismiss());
			return builder.create();
		}
	}
	// Confirmation before a shelf removal; OK calls rafiSil with the stored gallery number and
	// name, a null name clearing the whole shelf. The values also go into the arguments for
	// recreation.
	public static class RaftanSilDialog extends DialogFragment {
		KitapSecMainActivity activity;
		String mesaj,name;
		int gallNo;
		public static RaftanSilDialog newInstance(KitapSecMainActivity activity, String mesaj, int gallNo, String name) {
			RaftanSilDialog dialog = new RaftanSilDialog();
			dialog.mesaj = mesaj;
			dialog.gallNo = gallNo;
			dialog.name = name;
			dialog.activity = activity;
			Bundle args = new Bundle();
			args.putString("mesaj", mesaj);
			args.putInt("gallNo", gallNo);
			args.putString("name", name);
			dialog.setArguments(args);
			return dialog;
		}
		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// A dialog restored after recreation keeps only its arguments and its activity.
			if (activity == null) {
				activity = (KitapSecMainActivity) requireActivity();
				mesaj = requireArguments().getString("mesaj");
				gallNo = requireArguments().getInt("gallNo");
				name = requireArguments().getString("name");
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(mesaj)
			       .setPositiveButton(R.string.tamam, (dialog, whichButton) -> {
				activity.rafiSil(gallNo,name);
				dismiss();
			});
			builder.setNegativeButton(R.string.iptal, (dialog, whichButton) -> dismiss());
			return builder.create();
		}
	}
	
	// Back closes the note popup first. In list view the fragment goes back to the shelves, or
	// leaves from them. Otherwise it exits, asking first when cikistaSor is set. The menu key opens
	// the drawer.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (dersNotClass != null && dersNotClass.dersNotPopup.isShowing()) {
				dersNotClass.dersNotKapat();
			}
			else {
				if (kitaplikListeNo == 1) {// liste goruntuleniyorsa kitaplikListe geri gelsin
					kitapSecListeFragment.listeyiAktifEt();
				}
				else {
					if (cikistaSor) {
						alertCikDialog();
					}
					else {
						finish();
					}
				}
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mDrawerLayout.openDrawer(GravityCompat.START);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	// Exit confirmation used by the back key and cikisYap; yes finishes the activity, no only
	// closes the dialog.
	void alertCikDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.kitap_sec_activity_5));
		builder.setIcon(R.drawable.vector_warning)
				.setCancelable(true)
				.setPositiveButton(getResources().getString(R.string.evet), (dialog, id) -> {
					KitapSecMainActivity.this.finish();
					dialog.cancel();
				}).setNegativeButton(getResources().getString(R.string.hayir), (dialog, id) -> dialog.cancel());
		builder.create().show();
	}
	@Override
	public void cikisYap() {
		if (cikistaSor) {
			alertCikDialog();
		}
		else {
			finish();
		}
	}
	// true shows the details button, hides the up indicator and locks the drawer closed; false
	// restores both. initUIs always passes false.
	@Override
	public void actionBaraGeriEkle(boolean setActionBackButton) {
		if (setActionBackButton) {
			imb_kitapSecTeferruat.setVisibility(View.VISIBLE);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
		else {
			imb_kitapSecTeferruat.setVisibility(View.GONE);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}
	@Override
	public void favoriKitapEkleIstegi() {
		alertFavoriKitapSecList = new AlertFavoriKitapSecList();
		alertFavoriKitapSecList.show(getSupportFragmentManager(), "Sec");
	}
	@Override
	public void programEkleIstegi(String programAdi) {
		qProgramYapGoster(programAdi);
	}
	void qProgramYapGoster(String name) {
		final Intent intent = new Intent(KitapSecMainActivity.this, YeniProgramActivity.class);
		intent.putExtra("programName", name);
		activityResultYeniProgramEkle.launch(intent);
	}
	// Puts a book at the front of the favourites shelf, after any leading entries starting with
	// prg. A book already there is moved: "b1 b2 b3" with b3 becomes "b3 b1 b2". A new book is
	// inserted: "b1 b2" with b9 becomes "b9 b1 b2". The shelf is rebuilt afterwards.
	@Override
	public void favoriKitapEkle(String kName) {
		int bKitapNo = kitapAdiNoDon(kName);
		String fName = statikler.butunKitaplarF[groupNo][bKitapNo];
		
		StringBuilder sabitEklenecekDosyaAdlari = new StringBuilder();
		SharedPreferences raflarPrefs3 = getSharedPreferences("OkumaSabitRaf3", MODE_PRIVATE);
		String fNamesSabit = raflarPrefs3.getString("OkumaSabitKitaplar", "");
		if (!fNamesSabit.equals("")) {
			String[] keys = fNamesSabit.split(" ");
			// Counts the leading prg entries, which stay ahead of the inserted book.
			int progSayisi = 0;
			while (progSayisi < keys.length && keys[progSayisi].startsWith("prg")) progSayisi++;
			
			// Basa eklenecek kitap rafta var mi? Varsa yerini al
			int rafNo = progSayisi;
			while (rafNo < keys.length && !keys[rafNo].equals(fName)) rafNo++;
			if (rafNo < keys.length) {
				while (rafNo > 0) {
					keys[rafNo] = keys[rafNo - 1];
					rafNo--;
				}
				keys[progSayisi] = fName;
				for (String s : keys) {
					sabitEklenecekDosyaAdlari.append(s);
					sabitEklenecekDosyaAdlari.append(" ");
				}
			}
			else {
				for (int i1 = 0; i1 < progSayisi; i1++) {
					sabitEklenecekDosyaAdlari.append(keys[i1]);
					sabitEklenecekDosyaAdlari.append(" ");
				}
				int keysL = keys.length;
				sabitEklenecekDosyaAdlari.append(fName);
				sabitEklenecekDosyaAdlari.append(" ");
				for (int i1 = progSayisi; i1 < keysL; i1++) {
					sabitEklenecekDosyaAdlari.append(keys[i1]);
					sabitEklenecekDosyaAdlari.append(" ");
				}
			}
		}
		else {
			sabitEklenecekDosyaAdlari.append(fName);
		}
		SharedPreferences.Editor prefSabit = raflarPrefs3.edit();
		prefSabit.putString("OkumaSabitKitaplar", sabitEklenecekDosyaAdlari.toString().trim());
		prefSabit.apply();
		
		Toast.makeText(this, kName + getResources().getString(R.string.favoritese_eklendi), Toast.LENGTH_SHORT).show();
		favoriRafOlustur();
	}
	
	// No characters for 0, one for 1 and so on, so each position in a list gets a suffix no other
	// position has.
	String zeroWdthStrVer(int no) {
		StringBuilder zeroWdthStr = new StringBuilder();
		for (int i1 = 0; i1 < no; i1++) {
			zeroWdthStr.append(((char) 8204));
		}
		return zeroWdthStr.toString(); // ayni program adlarini ayirt etmek icin sifir genislikli karakterler
	}
	/** rafIciSiralama
	 * @param rafNo
	 * 0-> program raf
	 * 1-> favori raf
	 * 2-> enSonOkunan raf
	 * 3-> ilk ara raf
	 * ...
	 * RafNo-3 => ara Raf
	 */
	public void rafIciSiralama(int rafNo) {
		// Program shelf keys start with prg@ and end with the placeholder, so the placeholder is
		// dropped and each key shown as its program name plus i zero-width characters, keeping
		// equal names apart for kitaplikRafIciSiralamaDegistir to map back.
		String[] keys = kitapKNamesCek(rafNo);
		if (keys[0].startsWith("prg@")) {// Program rafi
			String[] sonKeys = new String[keys.length-1];
			for (int i1 = 0; i1 < keys.length-1; i1++) {
				sonKeys[i1] = new PBilgiClass(getBaseContext(), keys[i1])._programAdi+zeroWdthStrVer(i1);
			}
			keys = sonKeys;
		}
		FragmentManager fm = getSupportFragmentManager();
		icTanzimDialog = AlertKitaplikIciTanzim.newInstance(keys, rafNo);
		icTanzimDialog.show(fm, "alert_tanzimDialog");	
	}
	// Adds a program key at the front of the program shelf; a key already present only triggers a
	// rebuild. Example: stored "p1 p2" plus p3 becomes "p3 p1 p2".
	public void favoriProgramEkle(String name) {
		StringBuilder fEklenecekDosyaAdlari = new StringBuilder();
		SharedPreferences favoriPrefs = getSharedPreferences("GunlukProgramPrefs2", MODE_PRIVATE);
		String fNames = favoriPrefs.getString("OkumaProgramKitaplar2", "");
		if (!fNames.equals("")) {
			String[] keys = fNames.split(" ");
			int rafNo = 0;
			while (rafNo < keys.length && !keys[rafNo].equals(name)) rafNo++;
			if (rafNo < keys.length) { // rafta zaten varsa sadece raf yenilenir
				programRafOlustur();
				return;
			}
			else {
				int l=keys.length;
				fEklenecekDosyaAdlari.append(name);
				fEklenecekDosyaAdlari.append(" ");
				for (int i1 = 0; i1 < l; i1++) {
					fEklenecekDosyaAdlari.append(keys[i1]);
					fEklenecekDosyaAdlari.append(" ");
				}
			}
		}
		else {
			fEklenecekDosyaAdlari.append(name);
		}		
		SharedPreferences.Editor favoriPrefsEditor = favoriPrefs.edit();
		favoriPrefsEditor.putString("OkumaProgramKitaplar2", fEklenecekDosyaAdlari.toString().trim());
		favoriPrefsEditor.apply();
		programRafOlustur();
	}
	
	// Adds a home-screen shortcut that starts the splash screen with operation 14 and the group
	// and book numbers. Below API 26 it sends the launcher install broadcast; from 26 it requests
	// a pinned shortcut when the launcher supports pinning.
	@Override
	public void kisayolEkle(int grupNo, int kitapNo) {
		if(Build.VERSION.SDK_INT < 26){
			Intent shortcutIntent = new Intent(android.content.Intent.ACTION_MAIN);
			shortcutIntent.setClassName(getApplicationContext(), SplashActivity.class.getName());
			shortcutIntent.putExtra("com.ralvinor.shorcut_islemNo"  , 14);
			shortcutIntent.putExtra("com.ralvinor.shorcut_grupNo"   , grupNo);
			shortcutIntent.putExtra("com.ralvinor.shorcut_kitapNo"   , kitapNo);
		
			Intent addIntent = new Intent();
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			String localNo = statikler.butunKitaplarK[grupNo][kitapNo];
			String title = localNo;
			int icon = kitapResimCek(grupNo,kitapNo);
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(KitapSecMainActivity.this, icon));
			addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			getApplicationContext().sendBroadcast(addIntent);
		}
		else {
			ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
			if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
				final Intent shortcutIntent = new Intent(android.content.Intent.ACTION_MAIN);
				shortcutIntent.setClassName(getApplicationContext(), SplashActivity.class.getName());
				shortcutIntent.putExtra("com.ralvinor.shorcut_islemNo"  , 14);
				shortcutIntent.putExtra("com.ralvinor.shorcut_grupNo"   , grupNo);
				shortcutIntent.putExtra("com.ralvinor.shorcut_kitapNo"   , kitapNo);
				
				// The shortcut id joins the group and book numbers; group 0 and book 12 give
				// "pinned-shortcut012".
				ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(KitapSecMainActivity.this, "pinned-shortcut"+grupNo+kitapNo)
						.setIcon(Icon.createWithResource(KitapSecMainActivity.this, kitapResimCek(grupNo,kitapNo)))
						.setIntent(shortcutIntent)
						.setShortLabel(statikler.butunKitaplarK[grupNo][kitapNo])
						.build();
				
				Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);
				PendingIntent successCallback = null;
				// From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
				// used there.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
					successCallback = PendingIntent.getBroadcast(KitapSecMainActivity.this, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
				}
				else {
					successCallback = PendingIntent.getBroadcast(KitapSecMainActivity.this, 0, pinnedShortcutCallbackIntent, 0);
				}
				shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
			}
		}
		Toast.makeText(getApplicationContext(),R.string.kitap_sec_kisayol_eklendi,Toast.LENGTH_SHORT).show();
	}
	// Like programSecildi, an uncomputed program only shows a toast.
	@Override
	public void programBilgiVer(String programName) {
		PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), programName);
		if (!pBilgi.programHesaplandi) {
			Toast.makeText(this, R.string.kitap_sec_activity_6, Toast.LENGTH_SHORT).show();
			return;
		}
		dialogFragmentGoster(ProgramBilgiDialog.newInstance(pBilgi));
	}
	
	// Before the download screen opens, notification permission is checked on API 33 and up, where
	// it is requested at runtime; older versions go straight on. After an earlier denial an
	// explanation dialog asks first. Request code 2 is matched in onRequestPermissionsResult.
	void checkAndRequestPermissionsForNotification() {
		final int request_code = 2;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				// Check if we should show an explanation
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
					// Show dialog if user has previously denied the permission
					new AlertDialog.Builder(this)
							.setTitle(R.string.izin_talebi)
							.setMessage("Bildirimleri Göstermek için izin gerekli.")
							.setPositiveButton(R.string.izin_ver, (dialog, which) -> ActivityCompat.requestPermissions(KitapSecMainActivity.this,
							                                                                                           new String[]{Manifest.permission.POST_NOTIFICATIONS}, request_code))
							.setNegativeButton(R.string.reddet, (dialog, which) -> Toast.makeText(KitapSecMainActivity.this, "İzin verilmedi.", Toast.LENGTH_LONG).show())
							.show();
				}
				else {
					// No explanation needed, request the permission
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, request_code);
				}
			}
			else {
				izinVarsaDevamEtDownload();
			}
		}
		else {
			izinVarsaDevamEtDownload();
		}
	}
	// Set on grant; onPostResume starts the download screen and clears it, so the start happens
	// once the activity has resumed from the permission dialog.
	boolean izinVarsaDevamEtCalissin;
	void izinVarsaDevamEtDownload() {
		startActivity(new Intent(KitapSecMainActivity.this,DownloadActivity.class));
	}
	@Override
	protected void onPostResume() {
		super.onPostResume();
		if (izinVarsaDevamEtCalissin) {
			izinVarsaDevamEtDownload();
			izinVarsaDevamEtCalissin = false;
		}
	}
	final int MY_PERMISSIONS_REQUEST_NOTIFICATION1 = 2;
	// A denial or an empty result opens this app's system settings page and finishes the activity.
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == MY_PERMISSIONS_REQUEST_NOTIFICATION1) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				izinVarsaDevamEtCalissin = true;
			}
			else {
				permissionSettingScreen();
			}
		}
	}
	// The settings page for this package opens in a new task before the activity finishes.
	private void permissionSettingScreen() {
		Toast.makeText(KitapSecMainActivity.this, "Enable All permissions, Click On Permission", Toast.LENGTH_LONG).show();
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivity(intent);
		finish();
	}
}
