package com.ralvinor.okumaeng;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.Cumle;
import com.ralvinor.okumaeng.genel.CumleSec;
import com.ralvinor.okumaeng.genel.PaintClass;
import com.ralvinor.okumaeng.genel.SayacClass;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm,SpeechComm,View.OnClickListener,
        AdapterView.OnItemSelectedListener,SeekBar.OnSeekBarChangeListener,DosyaSecCommunicator,CompoundButton.OnCheckedChangeListener,
		AlertFihristDialog.FihristComm,SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface
        , DersNotData.DersNotDataInterface, SayacClass.SayacInterface{

	SharedPreferences mOkumaSettings;
	PopupWindow kaydirmaPopupWindow;
	PBilgiClass pBilgi;
	SampleView sw1;
	String programAdi;
	MealIndx[] mealIndexes;
	boolean aramaSpinnerInit;
	TeferruatKelimeYerlerAdvanced mKelimeResult;
	Handler handler;
	/**
	 * Created at field initialisation, so it is bound to the looper of the thread that constructs
	 * the activity.
	 */
	Handler handler3 = new Handler();
	boolean kitaptaArandi;
	boolean arabiAramaTamKelime;
	boolean aramaVar;




	public class SampleView extends View {

		String kName;
		Bitmap backBitmap;
		int backDesenNo;
		byte[] buff;
		int[] pIndxInner = new int[1];
		public int screenW;
		int screenH;
		public String fileName;
		int fileSize;
		public PaintClass[] latinPaints = new PaintClass[10];
		public PaintClass[] arabPaints = new PaintClass[7];
		public PaintClass[] osmPaints = new PaintClass[7];
		CumleSec cumleSec = new CumleSec();
		int envarRnkSozler;
		LinesTypeListe lines2;
		List<String> fihristNames;
		List<Integer> fihristIndexes;
		Context context;
		int[] sesKitapSiraNo;
		int[] sesKitapSahifeNo;
		int[] sesKitapYerIndx;
		int[] kuranDosyaSesIndx;
		int[] rnkSayfaIndx;

		/**
		 * Returns the zero-based number of the section that holds baslangicNo. The search window
		 * ends further past baslangicNo when that byte is a '#'.
		 */
		int fihristSay(int baslangicNo,char lastChar,boolean isFihristAyetMeali) {
			int lastNo = buff[baslangicNo] == '#' ? baslangicNo + 10 : baslangicNo + 4;
			if (lastChar == '%') {
				if (fihristIndexes == null) return 0;
				int i2 = 1;
				// Finds the last fihrist start at or before lastNo. The result is never below 0
				// because i2 starts at 1.
				while (i2 < fihristIndexes.size()) {
					if (fihristIndexes.get(i2) <= lastNo) {
						i2++;
						continue;
					}
					break;
				}
				if (!isFihristAyetMeali) return i2 - 1;
				String trKit = fihristNames.get(i2 - 1);
				try {
					AssetManager assetManager = context.getAssets();
					InputStream inptstr = assetManager.open("books/kuranF2.txt");
					int size = inptstr.available();
					byte[] buffer = new byte[size];
					if (inptstr.read(buffer, 0, size) < size)
						Toast.makeText(context, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
					String rusen = new String(buffer, "utf-8");
					String[] sureHepsi = rusen.split("\r\n");
					for (int i = 1; i < sureHepsi.length; i++) {
						if (trKit.contains(sureHepsi[i].trim()))
							return i;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return 0;
			}
			int adversirSayisi = 0;
			int i;
			// After this loop, i equals lastNo unless the buffer ended first, so the '#' check
			// below looks at the byte at lastNo.
			for (i = 0; i < buff.length; i++) {
				if (i >= lastNo) break;
				if (buff[i] == lastChar) {
					adversirSayisi++;
				}
			}
			if (i < buff.length) {
				if (buff[i] == '#') {
					// a '&' on the line after the header line also counts
					int j = i + 1;
					while (j < buff.length && !OkumaBaseActivity.enterMi(buff[j])) j++;
					if (j + 1 < buff.length && buff[j + 1] == '&') {
						adversirSayisi++;
					} else if (j + 2 < buff.length && buff[j + 2] == '&') {
						adversirSayisi++;
					}
				}
			}
			// The count is turned into a zero-based section number: one match gives 0, and no
			// match also gives 0.
			return adversirSayisi > 0 ? adversirSayisi - 1 : 0;
		}

		int renkBelirle3(boolean arkaplanVar) {
			int solik;
			if (arkaplanVar) {
				switch(OkumaBaseActivity.temaGrupNoAl(fileName)) {
					case EVRAD_TEMA:
						solik = arabPaints[0].paint.getColor();
						break;
					case OSM_ARB_TEMA:
						solik = osmPaints[0].paint.getColor();
						break;
					default:
						solik = latinPaints[0].paint.getColor();
						break;
				}
			} else
				solik = Color.argb(150, 255, 255, 0);
			return solik;
		}
		/**
		 * This is the inverse of fihristSay: it maps a zero-based section number back to a buffer
		 * index.
		 */
		int fihristBul(int sureBasilanKonumNo,char lastChar,boolean isFihristAyetMeali){
			int sayac = 0;
			if (lastChar == '%')
			{
				// An index past the fihrist list gives 0, which is the start of the book.
				if (!isFihristAyetMeali) return sureBasilanKonumNo < fihristIndexes.size() ? fihristIndexes.get(sureBasilanKonumNo) : sayac;
				try {
					InputStream inptstr = context.getAssets().open("books/kuranF2.txt");
					int size = inptstr.available();
					byte[] buffer = new byte[size];
					if (inptstr.read(buffer, 0, size) < size)
						Toast.makeText(context, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
					String rusen = new String(buffer, "utf-8");
					String[] sureHepsi = rusen.split("\r\n");
					// The ")" suffix makes the fihrist name match on its trailing sure name.
					String aranacakSureAdi = sureHepsi[sureBasilanKonumNo].trim() + ")";
					for (int i = 0; i < fihristNames.size(); i++) {
						if (fihristNames.get(i).endsWith(aranacakSureAdi))
							return fihristIndexes.get(i);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return sayac;
			}
			int i2;
			// The loop stops just after the (n+1)th lastChar and returns the index past it. With
			// '&' at 3 and 10 and n=1, it returns 11. If there are fewer matches, it returns
			// fileSize.
			for (i2 = 0; sayac <= sureBasilanKonumNo && i2 < fileSize; i2++) {
				if (buff[i2] == lastChar) sayac++;
			}
			return i2;
		}
		String kopyaMetniCek(int baslangic,int bitis){
			return kopyaMetniCek(baslangic,bitis,Integer.MAX_VALUE);
		}
		String kopyaMetniCek(int baslangic,int bitis, int rakamAdeti){
			return kopyaMetniCekHarici(baslangic,bitis, buff,pIndxInner,fileName,fileSize,rakamAdeti);
		}
		final Runnable rn;
		boolean kaydirmaSuruyor;
		int mCurlSpeedCurl;
		final Runnable rn4;

		void kaydirmaBasla() {
			// The keep-screen-on flag is only set at awakeLevel 2. kaydirmaSonIptal clears it
			// under the same condition.
			if(awakeLevel==2)
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			this.kaydirmaSuruyor =true;
			if(kaydirmaTuru==0)
				samePage(false);
			if(kaydirmaTuru==1)
			{
				// The shadow drawable is loaded once into the static cache and shared by every
				// view.
				if(DrawableVars.golgeDrawable == null) {
					DrawableVars.golgeDrawable = ContextCompat.getDrawable(getApplicationContext(),
							R.drawable.golge_yatay);
				}
			}

			handler.post(rn);
		}

		void yeniKitapAc(String fileName, String kname,boolean deleteFromList, boolean kitapAc){
			yeniKitapAc(fileName, kname,deleteFromList, kitapAc,false,-1);
		}
		void yeniKitapAc(String fileName, String kname,boolean deleteFromList, boolean kitapAc,boolean listGuncelle,int baslik){
			if(listGuncelle)
				sayfaGecisListesiGuncelle();

		// Reopening the same file without a target position does nothing. A baslik of 0 or more
		// forces a reload.
		if(this.fileName.equals(fileName) && baslik<0)
			return;
		if (deleteFromList) {
			// This runs before fileName is replaced, so it still sees the outgoing book.
			acikKitabiKaydet();
		}

		// Per-book caches are dropped so nothing from the previous book survives the switch.
		pBilgi=null;
		programAdi=null;
		mKelimeResult=null;
		fihristNames=null;
		mealIndexes=null;
			sesKitapSiraNo=null;
			sesKitapSahifeNo=null;
			sesKitapYerIndx=null;
			kuranDosyaSesIndx=null;
			rnkSayfaIndx=null;
		this.fileName = fileName;
		f_connection_ac();
		this.kName=kname;
			uygunSettingsleriAssignEt();
			font_init();
		this.backBitmap=backDesenAl(this.backDesenNo);
			kitapIsaretleriCek();
			kitapNotlariCek();
			boyamalariCek();
			rnkSayfaIndxOlustur(buff);

			if (kitapAc){
				// The start position is chosen in this order: the explicit baslik, then the
				// position saved under the file name, then 0.
				if (baslik >= 0)
					doldur_yazi(baslik,true, false,false);
				else if (mOkumaSettings.contains(this.fileName))
					doldur_yazi((int)mOkumaSettings.getLong(this.fileName, 0),true, false,false);
				else
					doldur_yazi(0,false, false,false);

				sw_invalidate();
			}

	}
		/**
		 * Unlike yeniKitapAc, this has no same-file shortcut. It also resets the sentence
		 * selection and stores the start position in pIndxInner.
		 */
		void basamaklaSonrasiYeniKitapAc(String fileName, String kname, int basamaklaSonrasiSeciliLongClickLetterIndx) {
			mKelimeResult = null;
			fihristNames = null;
			mealIndexes = null;
			this.fileName = fileName;
			f_connection_ac();
			this.kName = kname;
			cumleSec = new CumleSec();
			sesKitapYerIndx = null;
			kitapIsaretleriCek();
			kitapNotlariCek();
			boyamalariCek();
			rnkSayfaIndxOlustur(buff);
			uygunSettingsleriAssignEt();
			font_init();
			int gidilecekYer;
			if (basamaklaSonrasiSeciliLongClickLetterIndx >= 0){
				doldur_yazi(basamaklaSonrasiSeciliLongClickLetterIndx,true, false,false);
				gidilecekYer = basamaklaSonrasiSeciliLongClickLetterIndx;
			}
			else if (mOkumaSettings.contains(this.fileName)) {
				gidilecekYer = (int) mOkumaSettings.getLong(this.fileName, 0);
				doldur_yazi((int) mOkumaSettings.getLong(this.fileName, 0),true, false,false);
			}
			else {
				doldur_yazi(0,false, false,false);
				gidilecekYer = 0;
			}
			pIndxInner[0] = gidilecekYer;
			sw_invalidate();
			}
		void sayfayaGit(int ozel,int atlanacakSayfa,boolean gecmisKaydet){
			// ozel 0 jumps to page atlanacakSayfa, 1 to the first page, 2 to the last, 3 to the
			// previous and 4 to the next.
			switch (ozel){
				case 0:

					if(gecmisKaydet)
						gecmisKaydetNew();
					// the number written after the first character of the file
					int atlanacaSayfafNo=0;
					// This reads the decimal number that starts at buff[1] and runs to the end of
					// the line. For example, "X12\n" gives 12.
					for(int i=1;!enterMi(buff[i]);i++) {
						atlanacaSayfafNo*=10;
						atlanacaSayfafNo+=buff[i]-48;
					}
					// Any page number up to that value opens the start of the book.
					if(atlanacakSayfa<=atlanacaSayfafNo)
					{
						doldur_yazi(0,false, false,false);
						sw_invalidate();
					}
					else {
						// Books with a page table use rnkSayfaIndx. The others look for a
						// "#<page>\n" marker in the text.
						if(envarRnkSozler>0) {
							if(atlanacakSayfa>=rnkSayfaIndx.length)
								Toast.makeText(context, getResources().getString(R.string.kitap_sayfa_actitivty_22), Toast.LENGTH_SHORT).show();
							else {
								doldur_yazi(rnkSayfaIndx[atlanacakSayfa], false,false,false);
								sw_invalidate();
								Toast.makeText(context, atlanacakSayfa + getResources().getString(R.string.kitap_sayfa_actitivty_23), Toast.LENGTH_SHORT).show();
							}
						}
						else {
							akilliAramaSearch("#"+atlanacakSayfa+"\n",true);
							aramaPreProcessing(aramaKelimeleriSearch, skipSearch, false, false, false, false,false,false,false);
							int foundIndex =first_search(buff, skipSearch, 0, fileSize, aramaKelimeleriSearch[0], false, 0, false);
							if (foundIndex != -1) {
								doldur_yazi(foundIndex,false, false,false);
								aramaKelimeleriSearch=null;
								sw_invalidate();
								Toast.makeText(context, atlanacakSayfa + getResources().getString(R.string.kitap_sayfa_actitivty_23), Toast.LENGTH_SHORT).show();
							}
							else
								Toast.makeText(context, getResources().getString(R.string.kitap_sayfa_actitivty_22), Toast.LENGTH_SHORT).show();
						}
					}

					break;
				case 1:
					gecmisKaydetNew();
					doldur_yazi(0,false, false,false);
					sw_invalidate();
					break;
				case 2:
					gecmisKaydetNew();
					doldur_yazi_prevNew(true, fileSize - 1);
					sw_invalidate();
					break;
				case 3:
					if (envarRnkSozler > 0) {
						if (atlanacakSayfa > 4) {
							doldur_yazi(rnkSayfaIndx[atlanacakSayfa - 1]	,false, false,false);
							sw_invalidate();
							Toast.makeText(context, atlanacakSayfa - 1 + getResources().getString(R.string.kitap_sayfa_actitivty_23), Toast.LENGTH_SHORT).show();
							}
					 } else {
						 // This scans back from just before the first visible line to the previous
						 // '#'. m only goes below 0 when the line starts at 0, and then it is
						 // clamped.
						 int m=lines2.getMadde(0).satirBasIndx - 1;
						 while(m>0 && buff[m]!='#'){
							 m--;
						 }
						 if(m<0){
							 m=0;
						 }
						 doldur_yazi(m, false, false, false);
						 sw_invalidate();
					 }
					break;
				case 4:
					if (envarRnkSozler > 0) {
						int[] rnkSayfaIndx2 = rnkSayfaIndx;
						if (atlanacakSayfa < rnkSayfaIndx2.length - 1) {
							doldur_yazi(rnkSayfaIndx2[atlanacakSayfa + 1], false, false,false);
							sw_invalidate();
							Toast.makeText(context, atlanacakSayfa + 1 + getResources().getString(R.string.kitap_sayfa_actitivty_23), Toast.LENGTH_SHORT).show();
						}
					} else {
						// This scans forward to the next '#'. If the end of the file is reached,
						// the last page is shown instead.
						int yzSayfa = lines2.getMadde(0).satirSonIndx + 1;
						while (yzSayfa < fileSize && buff[yzSayfa] != '#') {
							yzSayfa++;
						}
						if (yzSayfa >= fileSize) {
							doldur_yazi_prevNew(true, fileSize - 1);
						} else
							doldur_yazi(yzSayfa, false, false,false);
						sw_invalidate();

					}

					break;
			}

		}

		void kaydirmaSonIptal(){
			this.kaydirmaSuruyor=false;
			// Removing rn stops the scrolling loop that kaydirmaBasla posted.
			handler.removeCallbacks(rn);
			if(awakeLevel==2)
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			kaydirmaPopupWindow.dismiss();
			samePage(false);
		}

		void rn4RunnableBaslat(){
			// The curl step is the smaller screen side divided by (speed+4), using integer
			// division. For 1080x1920 at speed 6, 1080/10 = 108.
			mCurlSpeedCurl=Math.min (sw1.screenW /((OkumaBaseActivity.sayfaCevirmeHiz)+4)
					,sw1.screenH /((OkumaBaseActivity.sayfaCevirmeHiz)+4) );
			sayfaSesiCikar();

			handler3.post(rn4);
		}
		void sonrakiniGoster(){
			boolean oncekikiGosterSonrakiYerVar;
			aramaVar = true;
			boolean aramadanCikmadanSilemi=true;
			// A positive first entry selects kelimeBul. Otherwise the Arabic search path is used.
			if(aramaKelimeleriSearch[0].ara_kelime1[0]>0)
			{
				// The search starts 2 past the current hit's sentence end so that the same hit is
				// not found again.
				oncekikiGosterSonrakiYerVar=kelimeBul(Cumle.cumleSonuSearch + 2, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1,
						KulliAramaVars.herhangiBirKelime1,true);
			if (oncekikiGosterSonrakiYerVar) {
				aramaGoster(true, 20);
				if(KulliAramaVars.kulliSonuclari!=null)
					KulliAramaVars.kulliTeferruatSira++;
				aramadanCikmadanSilemi=false;
			}
			else {
				// When this book has no more hits and multi-book results are active, the next
				// listed book is opened and searched from teferruat 0.
				if(!kitaptaArandi&&KulliAramaVars.kulliSonuclari!=null&&KulliAramaVars.kulliKitapSira<KulliAramaVars.kulliSonuclari.length-1) {
					 KulliAramaVars.kulliKitapSira++;

					KulliAramaVars.kulliTeferruatSira=0;
					String kitapAdi=KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					int ilkParantez=kitapAdi.indexOf('(');
					// The book title is the part of the result entry before its first '('.
					String kitapAdi2=kitapAdi.substring(0,ilkParantez);
					yeniKitapAc(statikler.fileNameBul(kitapAdi2)+".and",kitapAdi2,false,true);
					aramaSpinnerInit = true;
					aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);

				}
				else
				{
					// With no further book to move to, a message is shown and the search restarts
					// from cumleBasiSearch.
					Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
					kelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1,
							KulliAramaVars.herhangiBirKelime1,true);
					aramaGoster(true, 20);
					aramadanCikmadanSilemi=false;
				}

			}}
			else
			{
				oncekikiGosterSonrakiYerVar=	arapcaKelimeBul(Cumle.cumleSonuSearch + 2, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1,arabiAramaTamKelime,true);


				if (oncekikiGosterSonrakiYerVar) {
					aramaGoster(true, 20);
					if(KulliAramaVars.kulliSonuclari!=null)
						KulliAramaVars.kulliTeferruatSira++;
					aramadanCikmadanSilemi=false;
				}
				else {
					if(!kitaptaArandi&&KulliAramaVars.kulliSonuclari!=null&&KulliAramaVars.kulliKitapSira<KulliAramaVars.kulliSonuclari.length-1) {
						KulliAramaVars.kulliKitapSira++;
						KulliAramaVars.kulliTeferruatSira=0;
						String kitapAdi=KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
						int ilkParantez=kitapAdi.indexOf('(');
						String kitapAdi2=kitapAdi.substring(0,ilkParantez);
						yeniKitapAc(statikler.fileNameBul(kitapAdi2)+".and",kitapAdi2,false,true);
						aramaSpinnerInit = true;
						arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
					}
					else
					{
						Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
						arapcaKelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1,arabiAramaTamKelime,true);
						aramaGoster(true, 20);
						aramadanCikmadanSilemi=false;
					}

				}

			}
			// aramadanCikmadanSilemi stays true only when another book was opened.
			aramaYerSayisiniTazele(aramadanCikmadanSilemi);
		}
	}
	/**
	 * These static drawables are shared by every instance. A null entry means that drawable has
	 * not been loaded yet.
	 */
	public static class DrawableVars {

		static Drawable sayfaYonIsaretiDrawableSolGece;
		static Drawable sayfaYonIsaretiDrawableSagGece;
		static Drawable sayfaYonIsaretiDrawableSol;
		static Drawable sayfaYonIsaretiDrawableSag;
		static Drawable golgeDrawable;
		static Drawable ilkAcilisKitapResmi;
		static Drawable kitap_mark;
		static Drawable not_mark;
		static Drawable kitap_mark2;
		static Drawable prog_mark;
		static Drawable prog_mark2;
		static Drawable textSelectDrawable;
		static Drawable closeDrawable1;

	}

}
