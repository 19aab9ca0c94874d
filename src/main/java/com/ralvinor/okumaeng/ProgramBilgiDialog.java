/*
 * Builds a full-width information panel for one reading program from a PBilgiClass. The panel
 * shows start and end dates, elapsed and remaining periods, pages read and left, the book range
 * due now, the current position, any manual adjustment and the reminder time. The program's
 * _period value selects daily, weekly or monthly wording, the unit suffix, and how elapsed time is
 * counted. A recreated dialog rebuilds pBilgi from the program name in its arguments, and every
 * dismissal is reported to the host through SplashComm.
 */
package com.ralvinor.okumaeng;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class ProgramBilgiDialog extends DialogFragment {
    private SplashComm splashComm;
    PBilgiClass pBilgi;
    FragmentActivity fragmentActivity;
    Locale locale;

    public static ProgramBilgiDialog newInstance(PBilgiClass pBilgi) {

        Bundle args = new Bundle();
        args.putString("programName", pBilgi.programName);
        ProgramBilgiDialog fragment = new ProgramBilgiDialog();
        fragment.setArguments(args);
        // pBilgi is stored on the instance; a recreated instance rebuilds it from the name in the
        // arguments.
        fragment.pBilgi = pBilgi;
        return fragment;
    }


    /**
     * The window exists only after super.onStart, and widening it here makes the dialog span the
     * screen width.
     */
    @Override
    public void onStart() {
        super.onStart();
        final Dialog alertDialog = getDialog();

        if (alertDialog != null && alertDialog.getWindow() != null)
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // splashComm is cast in onCreateView, so the host activity must implement SplashComm.
        splashComm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.program_bilgi, container);

        fragmentActivity = getActivity();
        // pBilgi is null after the system recreates the fragment, so it is rebuilt from the saved
        // program name.
        if (pBilgi == null) pBilgi = new PBilgiClass(fragmentActivity, getArguments().getString("programName"));
        Objects.requireNonNull(getDialog()).setTitle(pBilgi._programAdi);
        splashComm =(SplashComm) getActivity();
        // Turkish locale is used for all numeric formatting below.
        locale = new Locale("TR");
        TextView tvProgramTuru = rootView.findViewById(R.id.tv_bilgiProgramTuru);
        tvProgramTuru.setText(pBilgi.programAdiVer());
        TextView tvBaslangicTarihi = rootView.findViewById(R.id.tv_bilgiBaslamaTarihi);
        tvBaslangicTarihi.setText(pBilgi._baslangicTarihi);
        TextView tvToplamGunYazi = rootView.findViewById(R.id.tv_bilgiToplamGunYazi);
        TextView tvGunlukSayfaYazi = rootView.findViewById(R.id.tv_prgBilgiGunlukSayfaYazi);
        TableRow trowPeriodInfo = rootView.findViewById(R.id.trow_bilgiPeriodSubPanel);
        TextView tvPeriodInfo = rootView.findViewById(R.id.tv_bilgiProgramPeriod);
        TextView tvPeriodSubInfo = rootView.findViewById(R.id.tv_bilgiPeriodSub);
        TextView tvBugunkuKitapYazi = rootView.findViewById(R.id.tv_bilgiBugunkuKitapYazi);
        String subTitle="";
        // Daily programs hide the weekday/day-of-month row, and elapsed and remaining counts get
        // the day suffix.
        if( pBilgi._period == 0){
            tvToplamGunYazi.setText(R.string.prg_toplamGun);
            tvGunlukSayfaYazi.setText(pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP ? fragmentActivity.getString(R.string.prg_gunluk_cuz_hizb):fragmentActivity.getString(R.string.prg_gunluk_sayfa));
            trowPeriodInfo.setVisibility(View.GONE);
            tvPeriodInfo.setText(R.string.prg_gunluk);
            tvBugunkuKitapYazi.setText(R.string.prg_bugun_okunacak_yer);
            subTitle = fragmentActivity.getString(R.string.gun);
        }else if( pBilgi._period == 1){
            tvToplamGunYazi.setText(R.string.prg_toplam_hafta);
            tvGunlukSayfaYazi.setText(pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP ? fragmentActivity.getString(R.string.prg_haftalik_cuz_hizb):fragmentActivity.getString(R.string.prg_haftalik_sayfa));
            trowPeriodInfo.setVisibility(View.VISIBLE);
            tvPeriodInfo.setText(R.string.prg_haftalik);

            // Converts the day-based start value back to epoch milliseconds by scaling it with
            // ORAN and adding baseTimeVerMsec.
            long ms = (pBilgi._baslangicTarihiGunBased * PBilgiClass.ORAN) + PBilgiClass.baseTimeVerMsec();
            Date baslangicTarihDate = new Date(ms);
            Calendar baslamaCal = Calendar.getInstance();
            baslamaCal.setTime(baslangicTarihDate);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives a 0-6 index into
            // gun_array; for example, Wednesday (4) picks entry 3.
            int geisSira = baslamaCal.get(Calendar.DAY_OF_WEEK) - 1;
            tvPeriodSubInfo.setText(getResources().getStringArray(R.array.gun_array)[geisSira]);

            tvBugunkuKitapYazi.setText(R.string.prg_buHafta_okunacak_yer);
            subTitle = fragmentActivity.getString(R.string.hafta);

        }else{
            tvToplamGunYazi.setText(R.string.prg_Toplam_ay);
            tvGunlukSayfaYazi.setText(pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP ? fragmentActivity.getString(R.string.prg_aylik_cuz_hizb):fragmentActivity.getString(R.string.prg_aylik_sayfa));
            trowPeriodInfo.setVisibility(View.VISIBLE);
            tvPeriodInfo.setText(R.string.prg_Aylik);
            tvBugunkuKitapYazi.setText(R.string.prg_buAy_okunacak_yer);
            long ms = (pBilgi._baslangicTarihiGunBased * PBilgiClass.ORAN) + PBilgiClass.baseTimeVerMsec();
            Date baslangicTarihDate = new Date(ms);
            Calendar baslamaCal = Calendar.getInstance();
            baslamaCal.setTime(baslangicTarihDate);
            int gunSira = baslamaCal.get(Calendar.DATE);
            tvPeriodSubInfo.setText(String.format(locale,"%s %d. %s",fragmentActivity.getString(R.string.her_ayin),gunSira,fragmentActivity.getString(R.string.gunu)));
            subTitle = fragmentActivity.getString(R.string.ay);
        }

        // Elapsed time starts as a day count. A negative value, meaning the program has not
        // started yet, is left in days and is not converted to weeks or months.
        int gecenSure = PBilgiClass.dateToGunBasedInt(Calendar.getInstance()) - pBilgi._baslangicTarihiGunBased;
        // Weekly count uses integer division, e.g. 17 days gives 2 weeks.
        if( pBilgi._period == 1 && gecenSure >= 0) // hafta bazında hesap
            gecenSure /=7;
        else if (pBilgi._period == 2 && gecenSure >= 0){
            Calendar startCal = Calendar.getInstance();
            long ms = (pBilgi._baslangicTarihiGunBased * PBilgiClass.ORAN) + PBilgiClass.baseTimeVerMsec();
            startCal.setTime(new Date(ms));
            // Monthly programs replace the day count with the month difference between today and
            // the start date.
            gecenSure = PBilgiClass.getMonthDifference(Calendar.getInstance(),startCal);
        }
        TextView tvGecenSure = rootView.findViewById(R.id.tv_bilgiGecenSure);
        tvGecenSure.setText(String.format(locale,"%d%s",gecenSure,subTitle));
        // If the due range stays in one book, it reads "Book (first-last" plus the arasi text;
        // otherwise it names the end of the first book and the start of the last book with their
        // page numbers.
        String bugunkuKitap = pBilgi.olmasiGerekenBasKitapName.equals(pBilgi.olmasiGerekenSonKitapName) ?
                pBilgi.olmasiGerekenBasKitapName + " (" + pBilgi.olmasiGerekenBasSayfaNo + "-" + pBilgi.olmasiGerekenSonSayfaNo + fragmentActivity.getString(R.string.arasi)
                : pBilgi.olmasiGerekenBasKitapName + " (" + pBilgi.olmasiGerekenBasSayfaNo + fragmentActivity.getString(R.string.kitabin_sonu) + pBilgi.olmasiGerekenSonKitapName + fragmentActivity.getString(R.string.kitabin_basi) + pBilgi.olmasiGerekenSonSayfaNo + ")";

        TextView tvBugunkuKitap = rootView.findViewById(R.id.tv_bilgiBugunkuKitap);
        tvBugunkuKitap.setText(bugunkuKitap);

        TextView tvKalinanSayfa = rootView.findViewById(R.id.tv_bilgiKalinanYer);
        tvKalinanSayfa.setText(String.format(locale,"%s - %d",pBilgi.currentKitapName,pBilgi._currSayfaNo));
        TextView tvOkunanKitaplar = rootView.findViewById(R.id.tv_bilgiOkunanKitaplar);
        TextView tvKalanKitaplar = rootView.findViewById(R.id.tv_bilgiKalanKitaplar);

        TableRow trOkunanKitaplar = rootView.findViewById(R.id.tb_okunanKitaplar);
        TableRow trKalanKitaplar = rootView.findViewById(R.id.tb_kalanKitaplar);

        // Starts the read and remaining counts within the current book: pages from that book's
        // first page to the current page, and pages from the current page to its last page.
        int okunanSH =pBilgi._currSayfaNo - OkumaBaseActivity.butunKitaplarIlkSayfaVer(pBilgi.currentKitapName);
        int kalanSH = OkumaBaseActivity.butunKitaplarSonSayfaVer(pBilgi.currentKitapName) - pBilgi._currSayfaNo;
        // The read/remaining book rows appear only for multi-book programs.
        if( pBilgi.kitapListesiArray.length > 1 ){
            trOkunanKitaplar.setVisibility(View.VISIBLE);
            trKalanKitaplar.setVisibility(View.VISIBLE);
            if( pBilgi._currKitapNo == 0 ) // okunan kitaplar kýsmý yok
                tvOkunanKitaplar.setText(R.string.prg_henuz_yok);
            else {
                StringBuilder okunanKitaplar = new StringBuilder();
                // Every book before the current index is listed as read, and its full page total
                // is added; e.g. at index 2, books 0 and 1 are added.
                for( int i = 0; i < pBilgi._currKitapNo; i++ ){
                    okunanKitaplar.append(pBilgi.kitapListesiArray[i]).append(", ");
                    okunanSH += OkumaBaseActivity.butunKitaplarToplamSayfaVer(pBilgi.kitapListesiArray[i]);
                }
                // Removes the trailing ", " left by the loop.
                okunanKitaplar.delete(okunanKitaplar.length() - 2,okunanKitaplar.length());
                tvOkunanKitaplar.setText(okunanKitaplar.toString());

            }
            // At the last index there are no books after the current one.
            if( pBilgi._currKitapNo == pBilgi.kitapListesiArray.length - 1 ) // kalan kitaplar yok
                tvKalanKitaplar.setText(R.string.prg_kalmadi);
            else {
                StringBuilder kalanKitaplar = new StringBuilder();
                for (int i = pBilgi._currKitapNo + 1; i < pBilgi.kitapListesiArray.length; i++) {
                    kalanKitaplar.append(pBilgi.kitapListesiArray[i]).append(", ");
                    kalanSH += OkumaBaseActivity.butunKitaplarToplamSayfaVer(pBilgi.kitapListesiArray[i]);
                }
                kalanKitaplar.delete(kalanKitaplar.length() - 2, kalanKitaplar.length());
                tvKalanKitaplar.setText(kalanKitaplar.toString());
            }
        } else { // tek kitap var
            trOkunanKitaplar.setVisibility(View.GONE);
            trKalanKitaplar.setVisibility(View.GONE);
        }
        // Cevşen programs count in the ukde unit, and all other program types count in the sahife
        // unit.
        String birim = pBilgi.programTuru ==  PBilgiClass.ProgramTuru.CEVSEN_TAKIP ? fragmentActivity.getString(R.string.ukde) : fragmentActivity.getString(R.string.sahife);
        if( pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP ) {
            TextView tvOkunanSayfa = rootView.findViewById(R.id.tv_bilgiOkunanSayfaSayisi);
            // For this type, the read count is shifted by the starting page and by the first
            // program data entry's basSh. Other types subtract _sayfaBasEkleme instead.
            tvOkunanSayfa.setText(String.format(locale, "%d%s", okunanSH - pBilgi.baslamaSh + pBilgi.hHakaikProgramDatas[0].basSh,birim));
        }else{
            TextView tvOkunanSayfa = rootView.findViewById(R.id.tv_bilgiOkunanSayfaSayisi);
            tvOkunanSayfa.setText(String.format(locale, "%d%s", okunanSH-pBilgi._sayfaBasEkleme,birim));
        }

        TextView tvKalanSayfa = rootView.findViewById(R.id.tv_bilgiKalanSayfaSayisi);
        tvKalanSayfa.setText(String.format(locale, "%d%s", kalanSH,birim));

        String gunlukTotal = pBilgi.sayfaSayisi +birim;
        // This type shows an average per-period amount, toplamSayfa / (sayfaSayisi * 7) in integer
        // math, e.g. 700 / (5 * 7) = 20.
        if( pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP )
            gunlukTotal = fragmentActivity.getString(R.string.ortalama)+pBilgi.toplamSayfa / (pBilgi.sayfaSayisi*7)+ fragmentActivity.getString(R.string.sahife);
        else if (pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP)
            gunlukTotal = pBilgi.sayfaSayisi % 4 == 0 ?pBilgi.sayfaSayisi / 4 +" cüz": pBilgi.sayfaSayisi + " hizb";


        TextView tvGunlukSayfa = rootView.findViewById(R.id.tv_bilgiGunlukSayfa);
        tvGunlukSayfa.setText(gunlukTotal);

        TextView tvKalanSure = rootView.findViewById(R.id.tv_bilgiKalanSure);
        // Remaining time is the total minus elapsed in the same unit, so a program that has not
        // started shows more than its total.
        tvKalanSure.setText(String.format(locale,"%d%s",pBilgi.toplamGun-gecenSure,subTitle));

        TextView tvBitisTarihi = rootView.findViewById(R.id.tv_bilgiBitisTarihi);
        tvBitisTarihi.setText(pBilgi.bitisTarihi);

        TextView tvToplamSayfa = rootView.findViewById(R.id.tv_bilgiToplamSayfa);
        tvToplamSayfa.setText(String.format(locale,"%d%s",pBilgi.toplamSayfa, birim));

        TextView tvToplamGun = rootView.findViewById(R.id.tv_bilgiToplamGun);
        tvToplamGun.setText(String.format(locale,"%d%s",pBilgi.toplamGun,subTitle));

        TextView tvBaslamaSahife = rootView.findViewById(R.id.tv_bilgiBaslangicSahifesi);
        tvBaslamaSahife.setText(String.format(locale,"%s - %d",pBilgi.baslamaKName,pBilgi.baslamaSh));

        TextView tvSayfaMudahele = rootView.findViewById(R.id.tv_bilgiSayfaMudahele);
        // The magnitude of the manual adjustment is shown here, its sign chooses the backward or
        // forward wording below, and zero hides the row.
        int mudaheleNo = Math.abs(pBilgi._sayfaSonraEkleme);
        String mudaheleYazi;
        if( pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP ) {
            // The hizb count is split into whole cüz and leftover hizb, e.g. 6 gives 1 cüz 2 hizb,
            // and a zero part is left out.
            int cuzKismi = mudaheleNo / 4;
            int hizbKismi = mudaheleNo % 4;
            if (cuzKismi == 0)
                mudaheleYazi = hizbKismi + fragmentActivity.getString(R.string.hizb);
            else if (hizbKismi == 0)
                mudaheleYazi = cuzKismi + fragmentActivity.getString(R.string.cuz);
            else
                mudaheleYazi = cuzKismi + fragmentActivity.getString(R.string.cuz) + hizbKismi + fragmentActivity.getString(R.string.hizb);
        }else {
            // For this type the adjustment is counted in days rather than pages.
            mudaheleYazi = pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP ?mudaheleNo+fragmentActivity.getString(R.string.gun) :mudaheleNo+birim;
        }

        if( pBilgi._sayfaSonraEkleme == 0 ){
            View mudaheleRow = rootView.findViewById(R.id.tr_bilgiSayfaMudahele);
            mudaheleRow.setVisibility(View.GONE);
        }else if (pBilgi._sayfaSonraEkleme < 0)
            tvSayfaMudahele.setText(String.format("%s %s",mudaheleYazi,fragmentActivity.getString(R.string.geri_alindi)));
        else
            tvSayfaMudahele.setText(String.format("%s %s",mudaheleYazi,fragmentActivity.getString(R.string.ileri_alindi)));


        // A value of 0 shows the reminder time, with hour and minute padded by sifirEkle, and any
        // other value shows the no-reminder text.
        if( pBilgi._uyariGoster == 0 ){
            TextView ifkazYazi = rootView.findViewById(R.id.tv_bilgiGunlukIkaz);
            StringBuilder ikazSaat = new StringBuilder(String.format("%s %s:%s",fragmentActivity.getString(R.string.saat2),OkumaBaseActivity.sifirEkle(pBilgi._uyariSaat),OkumaBaseActivity.sifirEkle(pBilgi._uyariMin)));
            ifkazYazi.setText(ikazSaat.toString());
        }else{
            TextView ifkazYazi = rootView.findViewById(R.id.tv_bilgiGunlukIkaz);
            ifkazYazi.setText(R.string.prg_ikaz_yok);
        }

        return rootView;
    }



}
