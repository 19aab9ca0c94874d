package com.ralvinor.okumaeng;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import com.ralvinor.okumaeng.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaeng.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaeng.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaeng.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaeng.genel.SayacClass;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm,
        SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {

    LinearLayout mainLinearContainer;

    private SayacClass sayacClass;
    sonBasariliKitapType sonBasariliKitap;
    int ilkAcilis;




    public class SampleView extends View {



        public String fileName;
        int ustYTemel;
        boolean kaydirmaSuruyor;
        public int kaydirmaY;
        int ilkSatir_y;
        String kName;
        int screenH;
        LinesTypeListe lines2;
        byte[] buff;
        int[] rnkSayfaIndx;
        int envarRnkSozler;


        void doldur_yazi_prevNew(boolean prev, int sayfaBasIndx) {
            linesTypeListeOlustur();
            if(!prev) {
                // A page start on a line-end byte is kept only when the byte before it is also a
                // line end; otherwise layout starts one byte earlier.
                if(sayfaBasIndx > 0 && enterMi(buff[sayfaBasIndx])) {
                    if(enterMi(buff[sayfaBasIndx-1]))
                        doldur_yazi(sayfaBasIndx, true, false, false);
                    else
                        doldur_yazi(sayfaBasIndx - 1, true, false, false);
                } else
                    doldur_yazi(sayfaBasIndx - 1, true, false, false);

                return;
            }
            doldur_yazi_prewNew_inner(lines2, sayfaBasIndx);
            // If the first line begins at index 0 or before, the page is laid out again forward
            // from the start of the buffer.
            if(lines2.getSize() > 0 && lines2.getMadde(0).satirBasIndx <= 0) {
                doldur_yazi(0, false, false, false);
            } else {

                if(lines2.getSize() > 0) {
                    String sayfaNo = sayfayiBulInner();
                    KitapSayfaActivityNew.this.sayfaSetTitle(this);
                    KitapSayfaActivityNew.this.sonBasariliKitap.sonBasFileName = fileName;
                    KitapSayfaActivityNew.this.sonBasariliKitap.sonBaskName = kName;
                    KitapSayfaActivityNew.this.sonBasariliKitap.sonBasIndx = lines2.getMadde(0).satirBasIndx;
                    ilkSatir_y = lines2.getMadde(0).satirGenisligi;
                    // ustYTemel is added only when no scroll is running, so a scroll in progress
                    // keeps the bare line height.
                    if(!kaydirmaSuruyor)
                        ilkSatir_y += ustYTemel;

                    // SayacClass is created only once, so envarRnkSozler and ilkAcilis are taken
                    // from the first page shown.
                    if(KitapSayfaActivityNew.this.sayacClass == null) {
                        KitapSayfaActivityNew.this.sayacClass =
                                new SayacClass(KitapSayfaActivityNew.this,
                                        fileName, mainLinearContainer,
                                        envarRnkSozler, ilkAcilis);
                    }
                    // sayfaNo must be a decimal integer string, or parseInt throws
                    // NumberFormatException.
                    KitapSayfaActivityNew.this.sayacClass.sayacPopupGoster(Integer.parseInt(sayfaNo));

                } else
                    ilkSatir_y = 0;
            }
        }

        String sonSayfaBul() { // istenirse dosyanin sonuna geldikten sonraki sayfa index bulunur.
            if(buff == null) return "";

            // When envarRnkSozler is positive the last page comes from the table, e.g. length 5
            // gives "4"; with no table the result is empty.
            if(envarRnkSozler > 0) {
                if(rnkSayfaIndx != null)
                    return "" + (rnkSayfaIndx.length - 1);
                else
                    return "";
            }
            // pIndxInner is a one-element in/out index; sayfaBasiniBul moves it to the start of
            // the last page.
            pIndxInner[0] = buff.length-1;
            sayfaBasiniBul();
            return sayfayiBul(buff, pIndxInner[0],
                    envarRnkSozler > 0, rnkSayfaIndx);

        }

        void kaydirma_yap2(int kayma) { //kayma miktari kadar genislik kaydir
            // Once the scroll passes the first line's height, the view moves one line and saves
            // the position; until then it only shifts by kayma pixels.
            if(Math.abs(kaydirmaY) >= ilkSatir_y) {
                nextSatirKaydir(0);
                sadeceAcikYeriKaydet(lines2.getMadde(0).satirBasIndx);
            } else {
                kaydirmaY -= kayma;
                sw_invalidate();
            }
        }

        // sayfayi kaydirma metodu
        void kaydirma_yap3(int kayma) { //kayma miktari kadar ekran yüksekligi kadar kaydir
            if(kaydirmaY >= screenH) {
                kaydirmaY = 0;
            }
            if(kaydirmaY == 0) {
                nextPageKaydir();
                sadeceAcikYeriKaydet(lines2.getMadde(0).satirBasIndx);
                // A value of 1 marks the page as already turned, so later calls add kayma until a
                // full screen height is reached.
                kaydirmaY = 1;
                sw_invalidate();
            } else {
                kaydirmaY += kayma;
                sw_invalidate();
            }
        }

        int[] pIndxInner = new int[1];

        int getFormatNoParagSonu(byte cd, int formatNo) {
            if (cd == '>' || cd == '}' || cd == -52 || cd == -50 || cd == -56) {
                formatNo = 0;//sayi type kaydedilmemeli
                return formatNo;
            }
            if (formatNo == 6 && enterMi(cd)) {
                formatNo = 0;
                return formatNo;
            }
            if (formatNo == 5 || formatNo == 9 || formatNo == 8) {
                int indx = pIndxInner[0];
                // A line starting with '#' is skipped, and the check uses the first byte of the
                // next line.
                if((indx < buff.length) && buff[indx] == '#') {
                    while (!enterMi(buff[indx])) {//satir sonu yoksa...
                        indx++;//sonraki satir alinir
                    }
                    indx++;//yeni satirdaki ilk karakter siradaki
                }

                // Formats 5, 9 and 8 carry past a line end unless the next text starts with '<',
                // '{', '#', a space or byte 130.
                if ((indx < buff.length && (buff[indx] == '<' ||
                        buff[indx] == '{' ||
                        buff[indx] == '#' ||
                        buff[indx] == ' ' ||
                        buff[indx] == (byte)130))) {
                    formatNo = 0;
                }
            }
            return formatNo;
        }


        int getFormatNo(byte cd, int formatNo) {
            if (cd == '>' || cd == '}' || cd == -52 || cd == -50 || cd == -56) {
                formatNo = 0;//sayi type kaydedilmemeli
            } else if (formatNo == 6 && enterMi(cd)) {
                formatNo = 0;
            } else if (cd == '\\' || cd == -54) {
                formatNo = 5;
            } else if (cd == '~') {
                formatNo = 9;
            } else if (cd == (char) 127) {
                formatNo = 8;
            }
            return formatNo;
        }

        Bitmap tarihceResimVerInner(int resimNo, int basaGeriKadarGit) {
            Bitmap bm;
            int bugun;
            // Sign files are tested before the "en" prefix, so "ensigns" names get image 0, not
            // 50000 plus.
            if (fileName.contains("isarat") || fileName.contains("ensigns")) {
                resimNo = 0;//isaret dosyasinda
            } else if (fileName.startsWith("os")) {
                // Each prefix moves the number into its own range, e.g. an "os" file with image 7
                // asks for 10007.
                resimNo = 10000 + resimNo; //osmanliF
            } else if (fileName.startsWith("ortak")) {
                resimNo = 20000 + resimNo;
            } else if (fileName.startsWith("al")) {
                resimNo = 30000 + resimNo;
            } else if (fileName.startsWith("ar")) {
                resimNo = 40000 + resimNo;
            }
            else if (fileName.startsWith("en")) {
                resimNo = 50000 + resimNo;
            } else if (fileName.startsWith("ru_")) {
                resimNo = 60000 + resimNo;
            }

            bm = tarihceResimCek(resimNo);
            // With no image, the code scans back for '#' or '@'; '#' asks for resimNo*10+1, e.g.
            // 100071, otherwise resimNo*10+2.
            if(bm == null) {
                boolean bulduk = false;
                while(basaGeriKadarGit >= 0 && !bulduk) {
                    bugun = buff[basaGeriKadarGit];
                    if( bugun == '#' || bugun == '@')
                        bulduk = true;
                    else
                        basaGeriKadarGit--;
                }
                if(buff[basaGeriKadarGit] == '#')
                    bm = tarihceResimCek(resimNo * 10 + 1);
                else
                    bm = tarihceResimCek(resimNo * 10 + 2);
            }

            return bm;
        }

        /**
         * This overload passes -1 as the last argument.
         */
        void doldur_yazi_inner(byte[] b, int okuIndx, int sayfaBasIndx, LinesTypeListe lines2, boolean prev, boolean guncellemeyeBak, boolean oku, int width, String oqunanBolum) {
            doldur_yazi_inner(b, okuIndx, sayfaBasIndx, lines2, prev, guncellemeyeBak, oku, width, oqunanBolum, -1);
        }


    }


}
