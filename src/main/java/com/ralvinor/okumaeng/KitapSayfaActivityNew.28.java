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
import com.ralvinor.okumaeng.genel.LinesType;
import com.ralvinor.okumaeng.genel.PaintClass;
import com.ralvinor.okumaeng.genel.SayacClass;
import com.ralvinor.okumaeng.genel.WordType;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {
    static float metricsDensity;
    LinearLayout mainAramaAltPanel;
    boolean sayfaNoGizle;
    boolean aramaVar;
    boolean seslendirmeSecimVar;
    int osmLatSecimVarInt;
    boolean dipNotGizle;

    public class SampleView extends View {
        public String fileName;
        public int screenW;
        public int leftX;
        public int rightX;
        public PaintClass[] arabPaints = new PaintClass[7];
        public PaintClass[] osmPaints = new PaintClass[7];
        int ustYTemel = 0;
        int[] rnkSayfaIndx;
        LinesTypeListe lines2;
        int fileSize;
        int[] pIndxInner = new int[1];
        int interSatir, interParag;
        int screenH;
        int osmanlicaFontNo2;
        boolean kaydirmaSuruyor;

        void doldur_yazi_inner(byte[] kitapByte, int kitapByteBasIndx, int kitapByteSonIndx, LinesTypeListe oLines, boolean ufakFont, boolean sadeceGor, boolean sadeceArttir, int ustArtis, String dipNotDurumu, int dipNotOncekiSatirNo) {
            // During a type-0 scroll the lines are laid from the top of the view instead of
            // ustYTemel.
            int ustY = OkumaBaseActivity.kaydirmaTuru == 0 && kaydirmaSuruyor ? 0 : ustYTemel;

            if (ufakFont) {
                if (!sadeceGor) {
                    // Trailing lines whose top lies below the screen are dropped, but at least one
                    // line is always kept to continue from.
                    while (lines2.getSize() > 1 && lines2.getSonMadde().lineUstY + ustY > screenH)
                        lines2.removeMaddeSade(lines2.getSize() - 1);
                }
                if (lines2.getSize() > 0) {
                    kitapByteBasIndx = lines2.getSonMadde().satirSonIndx;
                    int sonrakiIndx = kitapByteBasIndx + 1;
                    // a last line made of a single index holding "#" is started again from that index
                    if (sonrakiIndx <= 0 || lines2.getSonMadde().satirBasIndx != lines2.getSonMadde().satirSonIndx || !lines2.getSonMadde().lineTextStr.contains("#"))
                        kitapByteBasIndx = sonrakiIndx;
                }
            }

            // A negative start, such as one past a line ending at -1, is clamped to the first
            // byte.
            if (kitapByteBasIndx < 0) kitapByteBasIndx = 0;
            pIndxInner[0] = kitapByteBasIndx;

            // A negative format number means the previous line's format is unknown, so it is
            // worked out from the start index.
            if (dipNotOncekiSatirNo < 0) dipNotOncekiSatirNo = formatTara(kitapByteBasIndx);
            OkumaBaseActivity.osmArabTakip = LatArabOsm.latin;
            if (OkumaBaseActivity.kitapArabiFormatta(dipNotDurumu))
                OkumaBaseActivity.osmArabTakip = osmArabFormatTara(pIndxInner[0]);

            int satirArasi = satirArasiHesapla(interSatir);
            int paragArasi = paragArasiHesapla(interParag);
            LinesType linet = new LinesType(pIndxInner[0], dipNotOncekiSatirNo, satirArasi, paragArasi);

            int satirSiddetiT;
            int ikinciSatirGenisligi;
            int yaziLen;
            if (ufakFont && lines2.getSize() > 0) {
                ustY += lines2.getSonMadde().lineUstY + lines2.getSonMadde().satirGenisligi;

                satirSiddetiT = lines2.getMadde(0).satirGenisligi;
                ikinciSatirGenisligi = lines2.getSize() > 1 ? lines2.getMadde(1).satirGenisligi : 0;
                // In sadeceGor mode the allowed overflow is twice the first line plus the second
                // line plus ustArtis. With heights 40 and 30 and ustArtis 10 that is 40*2+30+10 =
                // 120 pixels below tmpInt.
                yaziLen = sadeceGor ? satirSiddetiT * 2 + ikinciSatirGenisligi + ustArtis : 0;
            } else {
                satirSiddetiT = 0;
                ikinciSatirGenisligi = 0;
                yaziLen = 0;
            }

            if (sadeceGor) {
                // sadeceGor stops only on a negative height. Otherwise layout stops when the start
                // is already below the screen.
                if (screenH < 0) return;
            } else if (ustY > screenH) return;

            // When sadeceGor is false, yaziLen stays 0, so with sadeceArttir the int sum on the
            // left can never exceed Integer.MAX_VALUE and the height check never returns.
            int tmpInt = sadeceArttir ? Integer.MAX_VALUE : screenH;
            // how many lines may still overflow the bottom limit
            int tasmaHakki = sadeceGor ? 2 : 0;

            while (this.pIndxInner[0] < kitapByteSonIndx) {
                WordType word = null;
                int rnkSayfaNo;

                // A page-number word is put in only at the start of an empty line, and only if the
                // last stored line does not already begin at this index, so the same number is not
                // inserted twice.
                if (linet.lineTextBuilder.length() == 0 && rnkSayfaIndx != null && !OkumaBaseActivity.sayfaNoGizle1 && (oLines.getSize() == 0 || oLines.getSonMadde().satirBasIndx != pIndxInner[0]) && (rnkSayfaNo = rnkSayfaBasiMi(pIndxInner[0])) > 0) {
                    word = KitapSayfaActivityNew.this.wordCekInner(pIndxInner[0], "\u200c#" + rnkSayfaNo + "\n");
                }

                if (word == null)
                    word = KitapSayfaActivityNew.this.wordCekInner(pIndxInner, fileName, kitapByte, OkumaBaseActivity.tefekkurModu);

                boolean dipNotGoster = false;
                if (OkumaBaseActivity.wCh == '{' || (OkumaBaseActivity.wCh == (byte) 199 &&
                        (word.wordText.contains("\uc73b") ||
                                word.wordText.contains("\uc740")
                        ))) {
                    if (word.wordText.contains("[*]") || word.wordText.contains("\uc740\uc860\uc741")) {

                        dipNotGoster = !aramaVar && mainAramaAltPanel.getVisibility() != View.VISIBLE && dipNotGizle;

                        if (dipNotGoster) {
                            // "}" goes in before the last character, so "[*]a" becomes "[*]}a".
                            if (word.wordText.contains("[*]"))
                                word.wordTextEkle(word.wordText.substring(0, word.wordText.length() - 1) + "}" + word.wordText.substring(word.wordText.length() - 1));
                            else
                                word.wordTextEkle("\uc85d" + word.wordText);
                        }
                    } else if (OkumaBaseActivity.hasiyeGizle && osmLatSecimVarInt == 0 && !aramaVar && !seslendirmeSecimVar && mainAramaAltPanel.getVisibility() == View.GONE) {
                        if (OkumaBaseActivity.wCh == '{') {
                            word.wordTextEkle(word.wordText.substring(0, word.wordText.length() - 1) + "}" + word.wordText.substring(word.wordText.length() - 1));
                            dipNotGoster = true;
                        } else if (OkumaBaseActivity.wCh == (byte) 199 && word.wordText.contains("\uc73b")) {
                            word.wordTextEkle("\uc85d" + word.wordText.trim());
                            dipNotGoster = true;
                        }
                    }
                }

                if (word == null || word.wordText.equals("")) return;

                // wCh selects the paint type of the line. The value is also kept in
                // dipNotOncekiSatirNo so the next line and the next call start with it. A wCh
                // matching no branch keeps the previous type.
                if (OkumaBaseActivity.wCh == 0 && word.wordText.startsWith("  ") && dipNotOncekiSatirNo != 1) {
                    linet.paintType = 0;
                    dipNotOncekiSatirNo = 0;
                } else if (OkumaBaseActivity.wCh == 123 || OkumaBaseActivity.wCh == (byte) 199) {
                    linet.paintType = 1;
                    dipNotOncekiSatirNo = 1;
                } else if (OkumaBaseActivity.wCh == 60 || OkumaBaseActivity.wCh == (byte) 205) {
                    linet.paintType = 2;
                    dipNotOncekiSatirNo = 2;
                } else if (OkumaBaseActivity.wCh == 30 || OkumaBaseActivity.wCh == (byte) 208) {
                    linet.paintType = 3;
                    dipNotOncekiSatirNo = 3;
                } else if (OkumaBaseActivity.wCh == 31) {
                    linet.paintType = 4;
                    dipNotOncekiSatirNo = 4;
                } else if (OkumaBaseActivity.wCh == (byte) 209) {
                    linet.paintType = 10;
                    dipNotOncekiSatirNo = 10;
                } else if (OkumaBaseActivity.wCh == 29 || OkumaBaseActivity.wCh == (byte) 207)
                {
                    linet.paintType = 6;
                    dipNotOncekiSatirNo = 6;
                } else if (OkumaBaseActivity.wCh == 124) {
                    linet.paintType = 7;
                    dipNotOncekiSatirNo = 7;
                }
                // Words holding "#" always use paint 0, whatever the line format is.
                word.paintNoAta(word.wordText.contains("#") ? 0 : dipNotOncekiSatirNo);
                if (word.latinMi) {
                    word.latArabOsm = LatArabOsm.latin;
                    word.wordLenYerlestir(this);
                    if (word.trimmedWordText.equals("@")) {
                        // The text sayfayiBul returns here must be a plain integer, or
                        // Integer.parseInt throws NumberFormatException and layout stops.
                        int tarihceNo = Integer.parseInt(KitapSayfaActivityNew.this.sayfayiBul(kitapByte, word.p_indxBas, false, null));
                        word.wordLen	 =	word.wordTrimmedLen	=	screenW;
                        linet.wordEkle(word);
                        // Image height is the smaller of half the screen and 200 times the density
                        // truncated to int. With density 2.75 and screenH 1000, (int)2.75 = 2, so
                        // 400 is used over 500.
                        int resimYuksekligi = screenH / 2 >= (int) metricsDensity * 200 ? (int) metricsDensity * 200 : screenH / 2;
                        linet.satirGenisligiSade = resimYuksekligi;
                        linet.satirGenisligi = resimYuksekligi;

                        Bitmap resBmp = tarihceResimVerInner(tarihceNo, word.p_indxBas - 3);
                        // Width keeps the bitmap's aspect ratio at the chosen height. An 800x400
                        // bitmap drawn 400 high becomes 800 wide.
                        linet.satirBmp = Bitmap.createScaledBitmap(resBmp, (int) (resimYuksekligi * (resBmp.getWidth() * 1f / resBmp.getHeight())), resimYuksekligi, false);

                        linet.resimVar = true;
                    }
                    // With arabiAyriSatir, a Latin word after a non-Latin line closes that line
                    // first, so the two scripts never share a line.
                    if (OkumaBaseActivity.arabiAyriSatir && linet.words.size() > 0 && linet.latArabOsm != LatArabOsm.latin) {
                        // A line that would end past the limit returns at once unless tasmaHakki
                        // is still 2. The first such overflow is let through and drops it to 1, so
                        // the next overflow returns. The very first line of oLines is always
                        // added, whatever its height.
                        if (oLines.getSize() >= 1 && linet.satirGenisligiSade + ustY > tmpInt + yaziLen) {
                            if (tasmaHakki < 2) return;
                            tasmaHakki = 1;
                        }
                        oLines.addNewMadde(linet, sayfaNoGizle);
                        // When lines2 gave no heights, the first and second lines added here
                        // supply them, so yaziLen grows the same way as above.
                        if (satirSiddetiT == 0) {
                            satirSiddetiT = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen = satirSiddetiT * 2 + ustArtis;
                        } else if (ikinciSatirGenisligi == 0 && oLines.getSize() == 2) {
                            ikinciSatirGenisligi = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen += ikinciSatirGenisligi;
                        }
                        ustY += linet.satirGenisligi;
                        dipNotOncekiSatirNo = getFormatNoParagSonu(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                        linet = new LinesType(oLines.getSonMadde().satirSonIndx + 1, dipNotOncekiSatirNo, satirArasi, paragArasi);
                    }
                    // A Latin word wraps when the width would reach the usable width exactly,
                    // while the branch below wraps only past it. A word on an empty line is never
                    // wrapped.
                    if (linet.words.size() != 0 && linet.totalLength + word.wordTrimmedLen >= screenW - leftX - rightX) {
                        if (oLines.getSize() >= 1 && linet.satirGenisligiSade + ustY > tmpInt + yaziLen) {
                            if (tasmaHakki < 2) return;
                            tasmaHakki = 1;
                        }
                        ustY += (linet.satirGenisligi);
                        oLines.addNewMadde(linet, sayfaNoGizle);
                        if (satirSiddetiT == 0) {
                            satirSiddetiT = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen = satirSiddetiT * 2 + ustArtis;
                        } else if (ikinciSatirGenisligi == 0 && oLines.getSize() == 2) {
                            ikinciSatirGenisligi = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen += ikinciSatirGenisligi;
                        }
                        linet = new LinesType(oLines.getSonMadde().satirSonIndx + 1, dipNotOncekiSatirNo, satirArasi, paragArasi);
                        // The "@" word was already added above with width screenW, so this wrap
                        // closes the image line and the word is not added a second time.
                        if (!word.trimmedWordText.equals("@"))
                            linet.wordEkle(word);
                        dipNotOncekiSatirNo = getFormatNo(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                    } else {
                        linet.wordEkle(word);
                        dipNotOncekiSatirNo = getFormatNo(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                    }

                    // A word ending in a line break closes the line, except the image word, which
                    // is closed by the wrap above.
                    if (OkumaBaseActivity.sonHarfEnterMi(word.wordText) && !word.trimmedWordText.equals("@")) {
                        if (oLines.getSize() >= 1 && linet.satirGenisligiSade + ustY > tmpInt + yaziLen) {
                            if (tasmaHakki < 2) return;
                            tasmaHakki = 1;
                        }
                        oLines.addNewMadde(linet, sayfaNoGizle);
                        if (satirSiddetiT == 0) {
                            satirSiddetiT = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen = satirSiddetiT * 2 + ustArtis;
                        } else if (ikinciSatirGenisligi == 0 && oLines.getSize() == 2) {
                            ikinciSatirGenisligi = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen += ikinciSatirGenisligi;
                        }
                        ustY += (linet.satirGenisligi);
                        dipNotOncekiSatirNo = getFormatNoParagSonu(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                        linet = new LinesType(oLines.getSonMadde().satirSonIndx + 1, dipNotOncekiSatirNo, satirArasi, paragArasi);
                    }


                } else {
                    if (OkumaBaseActivity.osmArabTakip == LatArabOsm.osmanlica) {
                        if (osmanlicaFontNo2 == 1 && (word.paintNoVer() == 0 || word.paintNoVer() == 1 || word.paintNoVer() == 3 || word.paintNoVer() == 4 || word.paintNoVer() == 10 || word.paintNoVer() == 8))
                            word.wordTextEkle(textFuncs.rikaAyari(word.wordText));
                        else word.wordTextEkle(textFuncs.nesihAyari(word.wordText, true));
                        word.latArabOsm = LatArabOsm.osmanlica;
                        // Paint numbers outside the seven Ottoman paints fall back to 0.
                        if (word.paintNoReal >= osmPaints.length) word.paintNoAta(0);
                    } else {
                        // In an Arabic-format book this marker switches the following words to
                        // Ottoman handling.
                        if (OkumaBaseActivity.kitapArabiFormatta(fileName) && word.wordText.contains("\uc85d") )
                            OkumaBaseActivity.osmArabTakip = LatArabOsm.osmanlica;
                        word.wordTextEkle(textFuncs.nesihAyari(word.wordText, false));
                        word.latArabOsm = LatArabOsm.arab;
                        // Arabic text never uses paint 1 and falls back to 0 for it as well.
                        if (word.paintNoReal >= arabPaints.length || word.paintNoReal == 1)
                            word.paintNoAta(0);
                    }
                    word.wordLenYerlestir(this);

                    // With arabiAyriSatir, a change between Ottoman and Arabic script also closes
                    // the current line.
                    if (OkumaBaseActivity.arabiAyriSatir && linet.words.size() > 0 && ((word.latArabOsm == LatArabOsm.osmanlica && linet.latArabOsm != LatArabOsm.osmanlica) || (word.latArabOsm == LatArabOsm.arab && linet.latArabOsm != LatArabOsm.arab))) {
                        if (oLines.getSize() >= 1 && linet.satirGenisligiSade + ustY > tmpInt + yaziLen) {
                            if (tasmaHakki < 2) return;
                            tasmaHakki = 1;
                        }
                        oLines.addNewMadde(linet, sayfaNoGizle);
                        if (satirSiddetiT == 0) {
                            satirSiddetiT = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen = satirSiddetiT * 2 + ustArtis;
                        } else if (ikinciSatirGenisligi == 0 && oLines.getSize() == 2) {
                            ikinciSatirGenisligi = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen += ikinciSatirGenisligi;
                        }
                        ustY += linet.satirGenisligi;
                        dipNotOncekiSatirNo = getFormatNoParagSonu(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                        linet = new LinesType(oLines.getSonMadde().satirSonIndx + 1, dipNotOncekiSatirNo, satirArasi, paragArasi);
                    }
                    if (linet.totalLength + word.wordTrimmedLen < screenW - leftX - rightX) {
                        linet.trimmedWordEkle(word);
                        dipNotOncekiSatirNo = getFormatNo(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                    } else if (linet.words.size() == 0) {
                        linet.wordEkle(word);
                        dipNotOncekiSatirNo = getFormatNo(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                    } else {
                        if (oLines.getSize() >= 1 && linet.satirGenisligiSade + ustY > tmpInt + yaziLen) {
                            if (tasmaHakki < 2) return;
                            tasmaHakki = 1;
                        }
                        oLines.addNewMadde(linet, sayfaNoGizle);
                        if (satirSiddetiT == 0) {
                            satirSiddetiT = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen = satirSiddetiT * 2 + ustArtis;
                        } else if (ikinciSatirGenisligi == 0 && oLines.getSize() == 2) {
                            ikinciSatirGenisligi = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen += ikinciSatirGenisligi;
                        }
                        ustY += (linet.satirGenisligi);
                        linet = new LinesType(oLines.getSonMadde().satirSonIndx + 1, dipNotOncekiSatirNo, satirArasi, paragArasi);
                        linet.wordEkle(word);
                        dipNotOncekiSatirNo = getFormatNo(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                    }

                    if (OkumaBaseActivity.sonHarfEnterMi(word.wordText)) {
                        // The line text records which break ended it, "\n" or "\r".
                        linet.lineTextBuilder.append(word.wordText.endsWith("\n") ? "\n" : "\r");
                        if (oLines.getSize() >= 1 && linet.satirGenisligiSade + ustY > tmpInt + yaziLen) {
                            if (tasmaHakki < 2) return;
                            tasmaHakki = 1;
                        }
                        oLines.addNewMadde(linet, sayfaNoGizle);
                        if (satirSiddetiT == 0) {
                            satirSiddetiT = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen = satirSiddetiT * 2 + ustArtis;
                        } else if (ikinciSatirGenisligi == 0 && oLines.getSize() == 2) {
                            ikinciSatirGenisligi = linet.satirGenisligi;
                            if (sadeceGor)
                                yaziLen += ikinciSatirGenisligi;

                        }
                        dipNotOncekiSatirNo = getFormatNoParagSonu(OkumaBaseActivity.wCh, dipNotOncekiSatirNo);
                        ustY += (linet.satirGenisligi);
                        linet = new LinesType(oLines.getSonMadde().satirSonIndx + 1, dipNotOncekiSatirNo, satirArasi, paragArasi);
                    }
                }

                if (dipNotGoster) {
                    // skip to just past the closing mark of the note
                    int dipNotSonIndx;
                    // If no closing byte is found, the index ends one past the end of the array
                    // and the loop stops.
                    for (dipNotSonIndx = this.pIndxInner[0]; dipNotSonIndx < kitapByte.length; dipNotSonIndx++) {
                        byte b = kitapByte[dipNotSonIndx];
                        if (b == 125 || b == -56) break;
                    }
                    this.pIndxInner[0] = dipNotSonIndx + 1;
                    // After a skipped note the next words go back to format 0.
                    dipNotOncekiSatirNo = 0;
                }
            }

            // The last partial line is stored. An empty one is dropped.
            if (linet.words.size() > 0)
                oLines.addNewMadde(linet, sayfaNoGizle);
        }

        void doldur_yazi(int basIndx, boolean ufakF, boolean sGor, boolean sArttir) {
            // Nothing is laid out until the view has a positive height. Layout always runs to the
            // end of the file.
            if (screenH > 0)
                doldur_yazi5(basIndx, fileSize, ufakF, sGor, sArttir);
        }

    };
};
