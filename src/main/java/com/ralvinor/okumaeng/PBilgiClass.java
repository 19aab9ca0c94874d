/*
 * Loads one saved reading plan from the "GunlukProgramPrefs2" SharedPreferences, where it is
 * stored under the program name as one "_@@@_"-separated string, and unpacks it into the
 * underscore fields. yerHesapla then works out the plan's total size, its end date and where the
 * reader should be today (book, page and row counter), counting in days, weeks or months from the
 * start day. The update methods change the current position or the read flag and write the whole
 * record back through verileriYazInner. The two-argument constructor runs the load and the
 * calculation in that order, and the update methods read the fields yerHesapla derives, such as
 * kitapListesiArray and the olmasiGereken values.
 */
package com.ralvinor.okumaeng;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PBilgiClass {
	/**
	 * Fields with a leading underscore mirror slots of the stored record: fieldDoldur reads them
	 * and verileriYazInner writes them. The other fields are not stored.
	 */
	boolean _okundu;
	/**
	 * Day number (from dateToGunBasedInt) on which _okundu was last set; okunduDegisti stamps it.
	 */
	int _okundu_isaretlendi_gunBased;
	int _period;
	int _programTuru;
	int _widgetGoster;
	int _uyariGoster;
	int _uyariSaat;
	int _uyariMin;

	/**
	 * Current reading position; _currKitapNo indexes kitapListesiArray, and the EkranSonu pair
	 * holds the position at the end of the screen.
	 */
	int _currSayfaNo;
	int _currKitap_pIndx;
	int _currSayfaNoEkranSonu;
	int _currKitap_pIndxEkranSonu;
	int _currKitapNo;

	/**
	 * Start day as a day number, with _baslangicTarihi holding the same date as "dd:MM:yyyy" text.
	 */
	int _baslangicTarihiGunBased;
	String _baslangicTarihi;
	String _programAdi;
	String _kitapListesiStr;
	/**
	 * Index into the string array picked by sayfaSayisiArrayResourceVer; the number before the
	 * first space of that entry becomes sayfaSayisi.
	 */
	int _sayfaSayisiIndx;
	/**
	 * Both offsets move today's expected position forward and shorten the plan. For HHAKAIK_TAKIP
	 * they count table rows (days), for KURAN_CUZ_TAKIP rows out of 120, and for the other types
	 * pages.
	 */
	int _sayfaBasEkleme;
	int _sayfaSonraEkleme;
	/**
	 * Row counter within a page, compared against basShSira/sonShSira for the table-based types.
	 */
	int _currSayfaEnterSay;
	boolean _programTekrarla;
	int _sonlamaYeri;

	/**
	 * Loads nothing, so the record fields keep their defaults until fieldDoldur and yerHesapla are
	 * called.
	 */
	public PBilgiClass(Context c) {
		context = c;
	}

	public PBilgiClass(Context c, String name)
	{
		context = c;
		programName = name;
		// The load must come first because yerHesapla reads the parsed fields.
		fieldDoldur();
	   	yerHesapla();	   	
	}

	Context context;
	String programName;
	/**
	 * Index of the book that holds the end of today's expected portion.
	 */
	private int olmasiGerekenSonKitapNo;

	/**
	 * Amount read per day, week or month (for HHAKAIK_TAKIP it is multiplied by 7 to get days),
	 * plus the plan's total pages and total periods.
	 */
	int sayfaSayisi;
	int toplamSayfa;
	int toplamGun;

	String[] kitapListesiArray;
	String currentKitapName;

	ProgramTuru programTuru;
	
    /**
     * Book and page where the plan begins once _sayfaBasEkleme is skipped.
     */
    int baslamaSh;
    String baslamaKName;




	/**
	 * bitisTarihiFark is the end date with _sayfaSonraEkleme minus the end date without it, in the
	 * plan's period unit. It is usually negative, for example -3 when 3 days were added later.
	 */
	String bitisTarihi;
	int bitisTarihiFark;
	/**
	 * Expected first and last page for today; the EnterSay values are row counters within those
	 * pages, used only by the table-based types.
	 */
	int olmasiGerekenSonSayfaNo;
	int olmasiGerekenBasSayfaNo;
	int olmasiGerekenSonSayfaNoEnterSay;
	int olmasiGerekenBasSayfaNoEnterSay;
	
	
	/**
	 * Neighbouring books in the list; any slot that runs past the end takes the first book.
	 */
	String siradakiKitapName1;
	String siradakiKitapName2;
	String siradakiKitapName3;
	String oncekiKitapName;
	int currentKitapIndx;
	
	String olmasiGerekenSonKitapName;
	String olmasiGerekenBasKitapName;
	/**
	 * Set by yerHesapla once today's position lies past the end of the plan.
	 */
	boolean programBitti=false;
	boolean programHesaplandi=false;
	
	/**
	 * Rows of the asset table, empty until hhakaikDataCek fills it.
	 */
	HHakaikProgramData[] hHakaikProgramDatas =  new HHakaikProgramData[0];
	
    /**
     * Milliseconds in a day (24*60*60*1000), used to convert between day numbers and epoch times.
     */
    static final long ORAN=86400000L;

	/**
	 * The numeric value is what slot 0 of the record stores. Values with no constant, such as 1 or
	 * 7, make programTuruDon return null.
	 */
	public enum ProgramTuru {
		KULLIYAT_TAKIP(0),
		KURAN_SAYFA_TAKIP(2),
		CEVSEN_TAKIP(3),
		HHAKAIK_TAKIP(4),
		HKURAN_TAKIP(5),
		CELCELUTIYE_TAKIP(6),
		KURAN_CUZ_TAKIP(8),
		HHAKAIK_TAKIP2(9),
		SEC(10);
		private final int val;

		ProgramTuru(int val) {
			this.val = val;
		}

		public int getVal() {
			return val;
		}
	}

	/**
	 * One table row of five space-separated integers. For example, "3 12 0 15 2" gives sira 3,
	 * basSh 12, basShSira 0, sonSh 15 and sonShSira 2. A row with fewer tokens throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric token throws NumberFormatException.
	 */
	public static class HHakaikProgramData {
		int sira;
		int basSh;
		int basShSira;
		int sonSh;
		int sonShSira;
		
		HHakaikProgramData(String text){
			String[] splited = text.split(" ");
			sira=Integer.parseInt(splited[0]);
			basSh=Integer.parseInt(splited[1]);
			basShSira=Integer.parseInt(splited[2]);
			sonSh=Integer.parseInt(splited[3]);
			sonShSira=Integer.parseInt(splited[4]);
		}
	}
	
	/**
	 * Slot positions must match verileriYazInner. Slots 1, 4, 8 and 9 hold constants and are
	 * skipped, and a record with fewer than 27 slots throws at the first missing index.
	 */
	void fieldDoldur(){
		SharedPreferences prefs = context.getSharedPreferences("GunlukProgramPrefs2", Context.MODE_PRIVATE);
		String bilgiStr = prefs.getString(programName, "");
		String[] splitted = bilgiStr.split("_@@@_");
		_programTuru=Integer.parseInt(splitted[0]);
		_programAdi=splitted[2];
		_kitapListesiStr=splitted[3];
		_sayfaSayisiIndx=Integer.parseInt(splitted[5]);
		_baslangicTarihi=splitted[6];
		_baslangicTarihiGunBased=Integer.parseInt(splitted[7]);
		_currKitapNo=Integer.parseInt(splitted[10]);
		_currSayfaNo=Integer.parseInt(splitted[11]);
		_currKitap_pIndx=Integer.parseInt(splitted[12]);
		_currSayfaNoEkranSonu=Integer.parseInt(splitted[13]);
		_currKitap_pIndxEkranSonu=Integer.parseInt(splitted[14]);
		_okundu=Boolean.parseBoolean(splitted[15]);
		_okundu_isaretlendi_gunBased=Integer.parseInt(splitted[16]);
		_currSayfaEnterSay=Integer.parseInt(splitted[17]);
		_programTekrarla=Boolean.parseBoolean(splitted[18]);
		_sayfaBasEkleme=Integer.parseInt(splitted[19]);
		_sayfaSonraEkleme=Integer.parseInt(splitted[20]);
		_widgetGoster=Integer.parseInt(splitted[21]);
		_uyariGoster=Integer.parseInt(splitted[22]);
		_uyariSaat=Integer.parseInt(splitted[23]);
		_uyariMin=Integer.parseInt(splitted[24]);
		_period=Integer.parseInt(splitted[25]);
		_sonlamaYeri=Integer.parseInt(splitted[26]);
	}

	/**
	 * With takip true, the file is chosen by sayfaSayisi and by
	 * OkumaBaseActivity.hHakaikNesriyatNo (an "_m" infix when it is nonzero); otherwise the fixed
	 * cuz_hizb table is used. On IOException the previous array stays in place.
	 */
	void hhakaikDataCek(boolean takip) {
		try {
			AssetManager assetManager = context.getAssets();
			InputStream inputStream ;
			if (takip)
				inputStream = assetManager.open("hhakaik/hh_h"+(OkumaBaseActivity.hHakaikNesriyatNo==0? "": "_m")+sayfaSayisi+".txt"); //Genel okunma plani dosyasi burada aciliyor
			else
				inputStream = assetManager.open("hhakaik/cuz_hizb.txt"); //Genel okunma plani dosyasi burada aciliyor

			// available() is taken as the whole file size and read in one call. A short read only
			// shows a toast, and parsing goes on with the buffer as it is.
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			int lengthosof=inputStream.read(buffer, 0, size);
			if (lengthosof<size){
				Toast.makeText(context, context.getString( R.string.namaz_vakit_no_dosya), Toast.LENGTH_SHORT).show();
			}
			String text = new String(buffer);
			inputStream.close();
			// Each CRLF-terminated line becomes one HHakaikProgramData, so the array index is the
			// row number that yerHesapla uses.
			String[] splitted=text.split("\r\n");
			hHakaikProgramDatas = new HHakaikProgramData[splitted.length];
			for(int i=0; i<hHakaikProgramDatas.length; i++) {
				HHakaikProgramData temp= new HHakaikProgramData(splitted[i]);
				hHakaikProgramDatas[i]=temp;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear search over the constants; returns null when none carries the given value.
	 */
	private ProgramTuru programTuruDon(int programTur) {
		ProgramTuru result = null;
		for(ProgramTuru p : ProgramTuru.values()){
			if (p.getVal()==programTur){
				result=p;
				break;
			}
		}
		return result;
	}

	/**
	 * Local-time 1 Jan 2000 00:00:00, the zero point for every day number in this class.
	 */
	static long baseTimeVerMsec(){
		Calendar baseCal=Calendar.getInstance();
		baseCal.set(2000, 0, 1, 0, 0, 0);
		return baseCal.getTimeInMillis();
	}

	/**
	 * Moves the passed Calendar to 18:20 before dividing, so a daylight-saving hour cannot make
	 * truncation lose a day. For example, 3 Jan 2000 18:20 is 2 days and about 18 hours after the
	 * base, which gives 2. The caller's Calendar is modified.
	 */
	static int dateToGunBasedInt(Calendar takvim){
		long base=baseTimeVerMsec();
		takvim.set(Calendar.HOUR_OF_DAY, 18);
		takvim.set(Calendar.MINUTE, 20);
		return (int) ((takvim.getTimeInMillis()-base)/ORAN);
	}
	
	/**
	 * Runs in order: resolve the type and daily amount, compute totals and the end date per
	 * branch, count elapsed periods into fark, place today's expected portion, then clear a stale
	 * read flag.
	 */
	void yerHesapla(){ //olması gereken yer ve bitis tarihi hesaplanıyor
		programTuru=programTuruDon(_programTuru);
		int sayfaSayisiArrayResourceVer = sayfaSayisiArrayResourceVer(programTuru);
		// An entry such as "5 x" yields sayfaSayisi 5; an entry with no space makes substring
		// throw.
		String sayfaStr = context.getResources().getStringArray(sayfaSayisiArrayResourceVer)[_sayfaSayisiIndx];
		sayfaSayisi=Integer.parseInt(sayfaStr.substring(0, sayfaStr.indexOf(' ')));
		
		kitapListesiArray = _kitapListesiStr.split("_");
		currentKitapName=kitapListesiArray[_currKitapNo];

		toplamSayfa=0;
		// Sum of all pages of every listed book, before the offsets are applied.
		for (String kName:kitapListesiArray) toplamSayfa+= OkumaBaseActivity.butunKitaplarToplamSayfaVer(kName);
		
		int bitisGunBased;
		// Each table row is one day, so the plan lasts sayfaSayisi*7 days minus both offsets. For
		// example, sayfaSayisi 10, bas 5 and sonra 3 give 62 days and bitisTarihiFark -3.
		if (programTuru==ProgramTuru.HHAKAIK_TAKIP) {
			hhakaikDataCek(true);
			// Drops the pages before row _sayfaBasEkleme by subtracting that row's start page and
			// adding back row 0's start page.
			toplamSayfa=toplamSayfa-hHakaikProgramDatas[_sayfaBasEkleme].basSh+hHakaikProgramDatas[0].basSh;
			toplamGun=sayfaSayisi*7-_sayfaBasEkleme-_sayfaSonraEkleme;
			bitisGunBased=_baslangicTarihiGunBased+toplamGun;
			bitisTarihiFark=bitisGunBased-(_baslangicTarihiGunBased+sayfaSayisi*7-_sayfaBasEkleme);

			baslamaKName=kitapListesiArray[0];
            baslamaSh=hHakaikProgramDatas[_sayfaBasEkleme].basSh;
		}  else if (programTuru==ProgramTuru.KURAN_CUZ_TAKIP){
			hhakaikDataCek(false);
			toplamSayfa=toplamSayfa-hHakaikProgramDatas[_sayfaBasEkleme].basSh+hHakaikProgramDatas[0].basSh;
			// There are 120 table rows, taken sayfaSayisi per period and rounded. For example, bas
			// 8, sonra 4 and sayfaSayisi 4 give round(108/4)=27 days, so the end is start+26 and
			// bitisTarihiFark is -1.
			toplamGun=Math.round((120-_sayfaBasEkleme-_sayfaSonraEkleme)/(float)sayfaSayisi);
			if (_period==0) {
				bitisGunBased = _baslangicTarihiGunBased + toplamGun - 1;
				bitisTarihiFark = bitisGunBased -
						(_baslangicTarihiGunBased + Math.round((120-_sayfaBasEkleme)/(float)sayfaSayisi) - 1);
			} else if (_period==1) {
				// Ceiling division: 120 rows at 7 per week gives 17 plus 1 for the remainder, so
				// 18 weeks, and the end is start+125.
				int ekTam=(int) ((120f-_sayfaBasEkleme-_sayfaSonraEkleme)/sayfaSayisi)+((120-_sayfaBasEkleme-_sayfaSonraEkleme)%sayfaSayisi > 0 ? 1:0);
				bitisGunBased=_baslangicTarihiGunBased+ekTam*7-1;
				int bitStandart=_baslangicTarihiGunBased+((int) ((120f-_sayfaBasEkleme)/sayfaSayisi)+((120-_sayfaBasEkleme)%sayfaSayisi>0? 1:0 ))*7-1;
				bitisTarihiFark = (bitisGunBased-bitStandart)/7;
			} else {
				// Monthly plan: the end is the start date plus ekTam months, minus one day.
				int ekTam=(int) ((120f-_sayfaBasEkleme-_sayfaSonraEkleme)/sayfaSayisi)+((120-_sayfaBasEkleme-_sayfaSonraEkleme)%sayfaSayisi > 0 ? 1:0);
				Calendar bitisCal = Calendar.getInstance();
				long basTime=_baslangicTarihiGunBased*ORAN+baseTimeVerMsec();
				java.util.Date BasTarihi = new java.util.Date(basTime);
				bitisCal.setTime(BasTarihi);
				bitisCal.add(Calendar.MONTH, ekTam);
				bitisCal.add(Calendar.DAY_OF_MONTH, -1);
				bitisGunBased= dateToGunBasedInt(bitisCal);
				bitisTarihiFark = ekTam - ((int) ((120f-_sayfaBasEkleme)/sayfaSayisi)+((120-_sayfaBasEkleme)%sayfaSayisi>0? 1:0));
			}
			baslamaKName=kitapListesiArray[0];
			baslamaSh=hHakaikProgramDatas[_sayfaBasEkleme].basSh;
		} else { //KITAP_TAKIP
			toplamSayfa=toplamSayfa-_sayfaBasEkleme;
			// Example for period 0: 100 pages with bas 10 leave 90; at 20 per day round(4.5) gives
			// 5 days.
			toplamGun=Math.round((toplamSayfa-_sayfaSonraEkleme)/(sayfaSayisi*1f));
			if (_period==0) {
				bitisGunBased = _baslangicTarihiGunBased + Math.round(((toplamSayfa - _sayfaSonraEkleme) / (sayfaSayisi * 1f)));
				bitisTarihiFark = bitisGunBased -
						(_baslangicTarihiGunBased + Math.round(toplamSayfa / (sayfaSayisi * 1f)));
			} else if (_period==1) {
				// Ceiling of the remaining pages over sayfaSayisi, computed with a float modulo.
				int ekTam = (int) ((toplamSayfa-_sayfaSonraEkleme)/(sayfaSayisi*1f)) + ((toplamSayfa-_sayfaSonraEkleme)%(sayfaSayisi*1f)>0? 1: 0);
				bitisGunBased = _baslangicTarihiGunBased + ekTam*7 - 1;
				int tamolsun = (int) (toplamSayfa/(sayfaSayisi*1f)) + (toplamSayfa%(sayfaSayisi*1f)>0? 1: 0);
				int bitStandart = _baslangicTarihiGunBased + tamolsun*7 - 1;
				bitisTarihiFark = (bitisGunBased-bitStandart)/7;
			} else {
				int ekTam = (int) ((toplamSayfa-_sayfaSonraEkleme)/(sayfaSayisi*1f)) + ((toplamSayfa-_sayfaSonraEkleme)%(sayfaSayisi*1f)>0? 1: 0);
				Calendar bitisCal = Calendar.getInstance();
				long basTime=_baslangicTarihiGunBased*ORAN+baseTimeVerMsec();
				java.util.Date BasTarihi = new java.util.Date(basTime);
				bitisCal.setTime(BasTarihi);
				bitisCal.add(Calendar.MONTH, ekTam);
				bitisCal.add(Calendar.DAY_OF_MONTH, -1);
				bitisGunBased= dateToGunBasedInt(bitisCal);
				bitisTarihiFark = ekTam - (int) (toplamSayfa/(sayfaSayisi*1f)) - (toplamSayfa%(sayfaSayisi*1f)>0? 1: 0);
			}

			// Walks the books while the running page total stays at or below _sayfaBasEkleme. For
			// example, with books of 30 and 50 pages and bas 40, the walk stops at book 1 and
			// baslamaSh becomes that book's first page + 10.
			int baslamaSayfa=0;
			int seviye=0;
			for (int i=0; i<kitapListesiArray.length; i++){
				int esit=OkumaBaseActivity.butunKitaplarToplamSayfaVer(kitapListesiArray[i])+baslamaSayfa;
				if (esit<=_sayfaBasEkleme){
					baslamaSayfa+=OkumaBaseActivity.butunKitaplarToplamSayfaVer(kitapListesiArray[i]);
					seviye++;
				}
				else {
					break;
				}
			}
			baslamaKName=kitapListesiArray[seviye];
			baslamaSh=_sayfaBasEkleme-baslamaSayfa+OkumaBaseActivity.butunKitaplarIlkSayfaVer(kitapListesiArray[seviye]);
		}
		// fark starts as days since the start. For weekly plans it becomes whole weeks, and for
		// monthly plans whole months via getMonthDifference(now, start).
		int dateToGunBasedInt = dateToGunBasedInt(Calendar.getInstance());
		int fark = dateToGunBasedInt-_baslangicTarihiGunBased;
		if (_period==1 && fark>=0) fark = fark / 7;
		else if (_period==2 && fark>=0) {
			Calendar bitisCal = Calendar.getInstance();
			long basTime=_baslangicTarihiGunBased*ORAN+baseTimeVerMsec();
			java.util.Date BasTarihi = new java.util.Date(basTime);
			bitisCal.setTime(BasTarihi);
			fark = getMonthDifference(Calendar.getInstance(), bitisCal);
		}
		
		// The end date is formatted even when the plan has not started yet.
		long bitisTime=ORAN*bitisGunBased+baseTimeVerMsec();
		java.util.Date bitTarihi = new java.util.Date(bitisTime);
		SimpleDateFormat sdf = new SimpleDateFormat("dd:MM:yyyy", new Locale("TR"));
		bitisTarihi = sdf.format(bitTarihi.getTime());
		
		// Before the start day, nothing about today's position is set.
		if (fark<0) {
			programHesaplandi=false;
			return; //Program Bugün baslamadi!
		}

		if (programTuru==ProgramTuru.HHAKAIK_TAKIP) {
		olmasiGerekenBasKitapName=olmasiGerekenSonKitapName=kitapListesiArray[0];
		olmasiGerekenSonKitapNo=0;
		oncekiKitapName=null;
		siradakiKitapName1=null;
		siradakiKitapName2=null;
		siradakiKitapName3=null;
		
		// Each day takes one row. The plan is finished once the row index reaches sayfaSayisi*7
		// (toplamGun plus both offsets) or runs past the table; it then stays parked on the last
		// row's end.
		int fpeg=fark+_sayfaBasEkleme+_sayfaSonraEkleme;
		if (fpeg>=toplamGun+_sayfaBasEkleme+_sayfaSonraEkleme || fpeg>=hHakaikProgramDatas.length){
			programBitti = true;
			olmasiGerekenBasSayfaNo=hHakaikProgramDatas[hHakaikProgramDatas.length - 1].sonSh;
			olmasiGerekenSonSayfaNo=olmasiGerekenBasSayfaNo;
			olmasiGerekenBasSayfaNoEnterSay=0;
			olmasiGerekenSonSayfaNoEnterSay=hHakaikProgramDatas[hHakaikProgramDatas.length - 1].sonShSira;
		} else {
			programBitti=false;
			olmasiGerekenBasSayfaNo=hHakaikProgramDatas[fpeg].basSh;
			olmasiGerekenBasSayfaNoEnterSay=hHakaikProgramDatas[fpeg].basShSira;
			olmasiGerekenSonSayfaNo=hHakaikProgramDatas[fpeg].sonSh;
			olmasiGerekenSonSayfaNoEnterSay=hHakaikProgramDatas[fpeg].sonShSira;
		}
		} else if (programTuru==ProgramTuru.KURAN_CUZ_TAKIP) {
			// Each period covers sayfaSayisi rows. For example, fark 2 with sayfaSayisi 4 and no
			// offsets gives rows 8..11; the end row is clamped to the last row of the table.
			int olmasiGerekenSayfaFark=fark*sayfaSayisi+_sayfaBasEkleme+_sayfaSonraEkleme;
			olmasiGerekenBasKitapName=olmasiGerekenSonKitapName=kitapListesiArray[0];
			olmasiGerekenSonKitapNo=0;
			oncekiKitapName=null;
			siradakiKitapName1=null;
			siradakiKitapName2=null;
			siradakiKitapName3=null;

			if (dateToGunBasedInt>bitisGunBased || olmasiGerekenSayfaFark >= hHakaikProgramDatas.length) {
				programBitti=true;
				olmasiGerekenBasSayfaNo=hHakaikProgramDatas[hHakaikProgramDatas.length - 1].sonSh;
				olmasiGerekenSonSayfaNo=olmasiGerekenBasSayfaNo;
				olmasiGerekenBasSayfaNoEnterSay=0;
				olmasiGerekenSonSayfaNoEnterSay=hHakaikProgramDatas[hHakaikProgramDatas.length - 1].sonShSira;
			}
			else {
				programBitti=false;
				olmasiGerekenBasSayfaNo= hHakaikProgramDatas[olmasiGerekenSayfaFark].basSh;
				olmasiGerekenBasSayfaNoEnterSay= hHakaikProgramDatas[olmasiGerekenSayfaFark].basShSira;
				int i = olmasiGerekenSayfaFark+sayfaSayisi-1<hHakaikProgramDatas.length ? olmasiGerekenSayfaFark+sayfaSayisi-1 : hHakaikProgramDatas.length-1;
				olmasiGerekenSonSayfaNo= hHakaikProgramDatas[i].sonSh;
				olmasiGerekenSonSayfaNoEnterSay= hHakaikProgramDatas[i].sonShSira;
			}

		} else { //KITAP_TAKIP
			olmasiGerekenBasSayfaNoEnterSay=0;
			olmasiGerekenSonSayfaNoEnterSay=0;
			int zealouIndx;
			int zealouToplam=0;
			int eblenduIndx=0;
			// Pages that should be done by today. The loop stops at the first book whose
			// cumulative end exceeds that count. For example, books of 30 and 50 pages with fark 3
			// and 10 per day give 30, so the position lands on the first page of book 1.
			int sayfaFak=(fark*sayfaSayisi)+_sayfaBasEkleme+_sayfaSonraEkleme;
			for (zealouIndx=0; zealouIndx<kitapListesiArray.length; zealouIndx++){
				int esit=OkumaBaseActivity.butunKitaplarToplamSayfaVer(kitapListesiArray[zealouIndx])+zealouToplam;
				if (esit<=sayfaFak){
					zealouToplam+=OkumaBaseActivity.butunKitaplarToplamSayfaVer(kitapListesiArray[zealouIndx]);
				}
				else {
					if (esit>sayfaFak){
						programBitti=false;
					}
					break;
				}
			}
			// Every book was passed, so the position parks on the last page of the last book and
			// the next names point to the start of the list.
			if (zealouIndx>=kitapListesiArray.length){//program bitti
				programBitti=true;
				olmasiGerekenBasKitapName=kitapListesiArray[kitapListesiArray.length-1];
				olmasiGerekenBasSayfaNo=OkumaBaseActivity.butunKitaplarSonSayfaVer(kitapListesiArray[kitapListesiArray.length-1]);
				olmasiGerekenSonKitapName=olmasiGerekenBasKitapName;
				olmasiGerekenSonSayfaNo=olmasiGerekenBasSayfaNo;
				olmasiGerekenSonKitapNo=kitapListesiArray.length-1;
				siradakiKitapName1=null;
				if (kitapListesiArray.length>1) siradakiKitapName1=kitapListesiArray[0];
				siradakiKitapName2=null;
				if (kitapListesiArray.length>2) siradakiKitapName2=kitapListesiArray[1];
			} else {
				programHesaplandi=true;
				currentKitapIndx=zealouIndx;
				olmasiGerekenBasKitapName=kitapListesiArray[zealouIndx];
				eblenduIndx=eblenduIndx+sayfaFak-zealouToplam;
				olmasiGerekenBasSayfaNo=OkumaBaseActivity.butunKitaplarIlkSayfaVer(kitapListesiArray[zealouIndx])+eblenduIndx;
				// The portion spills into the next book. For example, a last page of 30, a start
				// of 28 and 5 per day spill 2 pages, ending at the next book's first page + 1. The
				// end is clamped to that book's last page, or stays at the current book's end if
				// this is the last book.
				if (olmasiGerekenBasSayfaNo+sayfaSayisi-1>OkumaBaseActivity.butunKitaplarSonSayfaVer(kitapListesiArray[zealouIndx])){ //günlük kısım kitabın sonunu aşıyor
					if (zealouIndx<kitapListesiArray.length-1) {
						olmasiGerekenSonKitapName = kitapListesiArray[zealouIndx + 1];
						int osn=OkumaBaseActivity.butunKitaplarIlkSayfaVer(kitapListesiArray[zealouIndx+1])+(olmasiGerekenBasSayfaNo+sayfaSayisi-1-OkumaBaseActivity.butunKitaplarSonSayfaVer(kitapListesiArray[zealouIndx]))-1;
						olmasiGerekenSonSayfaNo=osn;
						olmasiGerekenSonKitapNo=zealouIndx + 1;
						if (osn>OkumaBaseActivity.butunKitaplarSonSayfaVer(kitapListesiArray[zealouIndx+1]))
							olmasiGerekenSonSayfaNo=OkumaBaseActivity.butunKitaplarSonSayfaVer(kitapListesiArray[olmasiGerekenSonKitapNo]);
					} else {
						olmasiGerekenSonKitapName = olmasiGerekenBasKitapName;
						olmasiGerekenSonSayfaNo = OkumaBaseActivity.butunKitaplarSonSayfaVer(olmasiGerekenSonKitapName);
						olmasiGerekenSonKitapNo=zealouIndx;
					}
				} else{
					olmasiGerekenSonKitapName=olmasiGerekenBasKitapName;
					olmasiGerekenSonSayfaNo=olmasiGerekenBasSayfaNo+sayfaSayisi-1;
					olmasiGerekenSonKitapNo=zealouIndx;
				}
				oncekiKitapName=null;
				if (zealouIndx>0) oncekiKitapName = kitapListesiArray[zealouIndx-1]; 
				siradakiKitapName1=null;
				if (kitapListesiArray.length>1)
					if (zealouIndx<kitapListesiArray.length-1) siradakiKitapName1 = kitapListesiArray[zealouIndx+1];
					else siradakiKitapName1 = kitapListesiArray[0];
				siradakiKitapName2=null;
				if (kitapListesiArray.length>2)
					if (zealouIndx<kitapListesiArray.length-2) siradakiKitapName2 = kitapListesiArray[zealouIndx+2];
					else siradakiKitapName2 = kitapListesiArray[0];
				siradakiKitapName3=null;
				if (kitapListesiArray.length>3)
					if (zealouIndx<kitapListesiArray.length-3) siradakiKitapName3 = kitapListesiArray[zealouIndx+3];
					else siradakiKitapName3 = kitapListesiArray[0];
			}
		}
		// Clears a read mark set on an earlier day when today's expected end has not been reached
		// yet. okunduDegisti(false) also stamps today and saves.
		if (!programBitti && _okundu && dateToGunBasedInt>_okundu_isaretlendi_gunBased
				&&(!currentKitapName.equals(olmasiGerekenSonKitapName)||_currSayfaNoEkranSonu <olmasiGerekenSonSayfaNo))
			okunduDegisti(false);
		programHesaplandi=true;
	}

	/**
	 * Whole months from endCal to startCal, reduced by one when the day of the month has not been
	 * reached yet. For example, 15 Mar minus 20 Jan of the same year gives 2 - 1 = 1.
	 */
	static int getMonthDifference(Calendar startCal, Calendar endCal) {
		int yearDiff = startCal.get(Calendar.YEAR) - endCal.get(Calendar.YEAR);
		int monthDiff = startCal.get(Calendar.MONTH) - endCal.get(Calendar.MONTH);
		int dayDiff = startCal.get(Calendar.DAY_OF_MONTH) - endCal.get(Calendar.DAY_OF_MONTH);

		int totalMonthDiff = yearDiff * 12 + monthDiff;

		// şimdiki zemdeki ay günü başlangıç zemdeki ay gününden erken ise o zaman bu ayı tam sayma, bir eksiğe yık.
		if (dayDiff < 0) {
			totalMonthDiff--;
		}
		return totalMonthDiff;
	}

	/**
	 * KURAN_SAYFA_TAKIP and SEC have no case of their own and fall to sayfaSayisiArr.
	 */
	static int sayfaSayisiArrayResourceVer(ProgramTuru programTuru) {
		int sayfaSayisiArrayResourceVer;
		switch(programTuru){
			case KULLIYAT_TAKIP:
				sayfaSayisiArrayResourceVer = R.array.sayfaSayisiArr;
				break;
			case KURAN_CUZ_TAKIP:
				sayfaSayisiArrayResourceVer = R.array.kuranCuzHizbSayfaSayisi;
				break;
			case CEVSEN_TAKIP:
				sayfaSayisiArrayResourceVer = R.array.ukdeSayisi_cevsen;
				break;
			case HKURAN_TAKIP:
				sayfaSayisiArrayResourceVer = R.array.hKuranSayfaSayisi;
				break;
			case HHAKAIK_TAKIP:
				sayfaSayisiArrayResourceVer = R.array.hhakaikHaftaSayisi;
				break;
			case HHAKAIK_TAKIP2:
				sayfaSayisiArrayResourceVer = R.array.ukdeSayisi_hhakaik;
				break;
			case CELCELUTIYE_TAKIP:
				sayfaSayisiArrayResourceVer = R.array.celcelutiyeSayfaSayisi;
				break;
			default:
				sayfaSayisiArrayResourceVer = R.array.sayfaSayisiArr;
		}
		return sayfaSayisiArrayResourceVer;
	}

	/**
	 * Writes 29 slots plus a trailing separator. Slots 1, 4, 8, 9, 27 and 28 are constant "0", and
	 * the order must match fieldDoldur. The name and book list must not contain the separator, or
	 * every later slot shifts. apply() saves asynchronously.
	 */
	void verileriYazInner(){
		SharedPreferences prefs = context.getSharedPreferences("GunlukProgramPrefs2", Context.MODE_PRIVATE);
		String bilgiStr = 
				   _programTuru + "_@@@_" +
					"0" + "_@@@_" + 
					_programAdi + "_@@@_" + //2
					_kitapListesiStr + "_@@@_" + 
					"0" + "_@@@_" + //4
					_sayfaSayisiIndx + "_@@@_" + 
					_baslangicTarihi + "_@@@_" + //6
					_baslangicTarihiGunBased + "_@@@_" + 
					"0" + "_@@@_" + //8
					"0" + "_@@@_" + 
					_currKitapNo + "_@@@_" + //10
					_currSayfaNo + "_@@@_" + 
					_currKitap_pIndx + "_@@@_" + //12
					_currSayfaNoEkranSonu + "_@@@_" + 
					_currKitap_pIndxEkranSonu + "_@@@_" + //14
					_okundu + "_@@@_" + 
					_okundu_isaretlendi_gunBased + "_@@@_" + 
					_currSayfaEnterSay + "_@@@_" + 
					_programTekrarla + "_@@@_" +
					_sayfaBasEkleme + "_@@@_" + 
					_sayfaSonraEkleme + "_@@@_" +
					_widgetGoster + "_@@@_" + 
					_uyariGoster + "_@@@_" + //UYARI GOSTER
					_uyariSaat + "_@@@_" + 
					_uyariMin + "_@@@_" + 
					_period + "_@@@_" + 
					_sonlamaYeri + "_@@@_" + 
					"0" + "_@@@_" +
					"0" + "_@@@_";
		prefs.edit().putString(programName, bilgiStr).apply();
	}
	
	/**
	 * Stores the reading screen's position and saves at once; neither _currKitapNo nor the read
	 * flag changes.
	 */
	void programiGuncelle(int cs, int cpi, int cse, int cpie, int eneter){
		_currSayfaNo=cs;
		_currKitap_pIndx=cpi;
		_currSayfaNoEkranSonu=cse;
		_currKitap_pIndxEkranSonu=cpie;
		_currSayfaEnterSay=eneter;
		verileriYazInner();
	}

	/**
	 * Marking as read moves the current position to just after today's expected end before the
	 * flag is saved. Unmarking leaves the position untouched.
	 */
	void okunduElleDegisti(boolean okundu){
		if (okundu){
			// The portion ends on a book's last page, so the position jumps to the next book's
			// first page, or stays on the last page with -1 markers when no book follows.
			if (olmasiGerekenSonSayfaNo==OkumaBaseActivity.butunKitaplarSonSayfaVer(olmasiGerekenSonKitapName)) {
				if (olmasiGerekenSonKitapNo < kitapListesiArray.length - 1) {
					_currKitapNo = olmasiGerekenSonKitapNo + 1;
					_currKitap_pIndx = 0;
					_currSayfaNo = OkumaBaseActivity.butunKitaplarIlkSayfaVer(kitapListesiArray[olmasiGerekenSonKitapNo + 1]);
					_currSayfaEnterSay = 0;
					_currKitap_pIndxEkranSonu=10;
					_currSayfaNoEkranSonu=_currSayfaNo;
				} else {
					_currKitapNo = olmasiGerekenSonKitapNo;
					_currKitap_pIndx = -1;
					_currSayfaNo = OkumaBaseActivity.butunKitaplarSonSayfaVer(kitapListesiArray[olmasiGerekenSonKitapNo]);
					_currSayfaEnterSay = 0;
					_currKitap_pIndxEkranSonu=-1;
					_currSayfaNoEkranSonu=_currSayfaNo;
				}
			} else {
				// Table types: find the row whose end page matches the expected end and move to
				// the next row's start. If the match is the last row, the position stays at its
				// end.
				if (programTuru == ProgramTuru.HHAKAIK_TAKIP || programTuru == ProgramTuru.KURAN_CUZ_TAKIP){
					_currKitap_pIndx = -1;
					_currKitap_pIndxEkranSonu = -1;
					int i;
					for(i=0; i<hHakaikProgramDatas.length; i++){
						if (hHakaikProgramDatas[i].sonSh==olmasiGerekenSonSayfaNo)
							break;
					}
					if (i<hHakaikProgramDatas.length-1){
						_currSayfaNo= hHakaikProgramDatas[i + 1].basSh;
						_currSayfaEnterSay= hHakaikProgramDatas[i + 1].basShSira;
					} else {
						_currSayfaNo = hHakaikProgramDatas[i].sonSh;
						_currSayfaEnterSay = hHakaikProgramDatas[i].sonShSira;
					}
					_currSayfaNoEkranSonu=_currSayfaNo;
				}
				else {
					// Book types: the page right after the expected end, in the same book.
					_currKitapNo = olmasiGerekenSonKitapNo;
					_currKitap_pIndx = -1;
					_currSayfaNo = olmasiGerekenSonSayfaNo + 1;
					_currSayfaEnterSay = 0;
					_currKitap_pIndxEkranSonu = -1;
					_currSayfaNoEkranSonu = _currSayfaNo;
				}
			}
		}
		okunduDegisti(okundu);
	}

	/**
	 * Sets the flag, stamps today's day number and saves; yerHesapla compares that stamp to clear
	 * the flag on a later day.
	 */
	private void okunduDegisti(boolean okunduDeger){
		_okundu=okunduDeger;
		Calendar now = Calendar.getInstance();
		_okundu_isaretlendi_gunBased=dateToGunBasedInt(now);
		verileriYazInner();
	}
	
	/**
	 * Restarts from today at the first book's first page, clears both offsets and the read flag,
	 * then saves. The derived olmasiGereken values stay as they are until yerHesapla runs again.
	 */
	void programiYenidenBaslat() {
		Calendar now = Calendar.getInstance();
		_baslangicTarihiGunBased = dateToGunBasedInt(now);
		SimpleDateFormat sdf = new SimpleDateFormat("dd:MM:yyyy", new Locale("TR"));
		_baslangicTarihi = sdf.format(now.getTime());

		_currKitapNo = 0;
		int sn = OkumaBaseActivity.butunKitaplarIlkSayfaVer(kitapListesiArray[0]);
		_currSayfaNo = sn;
		_currSayfaEnterSay = 0;
		_currKitap_pIndx = 0;
		_currSayfaNoEkranSonu = sn;
		_currKitap_pIndxEkranSonu = 0;
		_okundu_isaretlendi_gunBased=_baslangicTarihiGunBased;
		_okundu = false;

		_sayfaBasEkleme = 0;
		_sayfaSonraEkleme = 0;
		
		verileriYazInner();
	}

	/**
	 * Does nothing once the plan is finished. Reaching the last page of the current book moves to
	 * the next book and clears the flag, or marks the plan read in the final book.
	 */
	void okumaBittiTamamla(boolean hatimTamamladiMi){ //okuma ekranındaki ayarları kaydet 
		if (programBitti) return;
		if (_currSayfaNoEkranSonu>=OkumaBaseActivity.butunKitaplarSonSayfaVer(kitapListesiArray[_currKitapNo])){
			if (_currKitapNo < kitapListesiArray.length-1) {
				_currKitapNo = _currKitapNo + 1;
				int sn = OkumaBaseActivity.butunKitaplarIlkSayfaVer(kitapListesiArray[_currKitapNo]);
				_currSayfaNo = sn;
				_currSayfaEnterSay = 0;
				_currKitap_pIndx = 0;
				_currSayfaNoEkranSonu = sn;
				_currKitap_pIndxEkranSonu = 0;
				currentKitapName=kitapListesiArray[_currKitapNo];
				okunduDegisti(false);
			}
			else 
				okunduDegisti(true);
		}
		else {
			if (programTuru == ProgramTuru.HHAKAIK_TAKIP || programTuru == ProgramTuru.KURAN_CUZ_TAKIP){
				// && binds tighter than ||, so this reads as past the end page, or on the end page
				// with the row counter at or past the end row.
				if (_currSayfaNoEkranSonu > olmasiGerekenSonSayfaNo
					|| _currSayfaNoEkranSonu==olmasiGerekenSonSayfaNo
						&& _currSayfaEnterSay>=olmasiGerekenSonSayfaNoEnterSay){
					okunduDegisti(true);
				}
			} else if (currentKitapName.equals(olmasiGerekenSonKitapName)&&_currSayfaNoEkranSonu>olmasiGerekenSonSayfaNo)
				okunduDegisti(true);
			else if (hatimTamamladiMi) okunduDegisti(true);
		}
	}
	
    /**
     * Takes the first matching index; with no match _currKitapNo is unchanged. Nothing is saved,
     * and currentKitapName is not updated.
     */
    void listedekiKitapNoyuGuncelle(String kName){
       	for (int i=0; i<kitapListesiArray.length; i++)
    		if (kName.equals(kitapListesiArray[i])){
    			_currKitapNo=i;
    			break;
    		}
    }

	/**
	 * Returns a localized label for the type; HHAKAIK_TAKIP2 and SEC have no case and give an
	 * empty string.
	 */
	String programAdiVer(){
		String prgAdi="";
		switch (programTuru){
		case KULLIYAT_TAKIP:
			prgAdi=context.getResources().getString(R.string.takip_kulliyat_takip);
			break;
		case KURAN_SAYFA_TAKIP:
			prgAdi=context.getResources().getString(R.string.takip_hatim_sayfa);
			break;
		case CEVSEN_TAKIP:
			prgAdi=context.getResources().getString(R.string.takip_cevsen);
			break;
		case HHAKAIK_TAKIP:
			prgAdi=context.getResources().getString(R.string.takip_hhakaik);
			break;
		case HKURAN_TAKIP:
			prgAdi=context.getResources().getString(R.string.takip_hkuran);
			break;
		case CELCELUTIYE_TAKIP:
			prgAdi=context.getResources().getString(R.string.takip_celcelutiye);
			break;
		case KURAN_CUZ_TAKIP:
			prgAdi=context.getResources().getString(R.string.takip_hatim_cuz);
		}
		return prgAdi;
	}

}
