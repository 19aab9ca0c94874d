/*
 * Checks the date converter and the prayer-times dialog as reached through DialogActivity's
 * actions and the library's clock. setUp starts a fresh PrayerTimesServer before each test and
 * points the dialog's static service address at it, and tearDown stops it; tests that stop the
 * server or point the address elsewhere rely on that reset. Updates run off the main thread, so
 * guncelle polls the main looper until a new toast appears and returns its text as the outcome.
 * The year test checks statikler.tarihCevir against the JDK's Hijri calendar instead of a fixed
 * table.
 */
package com.ralvinor.okumaeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvinor.okumaeng.alerts.AlertTarihDialog;
import com.ralvinor.okumaeng.statikler.TarihCevirType;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.chrono.HijrahChronology;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PrayerTimesServer;

/** Date conversion and prayer times, with the prayer-times service played by stubserver.PrayerTimesServer. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeTest {
    /**
     * Started in setUp and stopped in tearDown; one test stops it early so the service goes away
     * mid-test.
     */
    private PrayerTimesServer server;

    @Before
    public void setUp() throws Exception {
        Host.startProviders();
        server = new PrayerTimesServer();
        // vakitlerAdresi is static, so it is set before each test and any change a test makes
        // lasts only until the next setUp.
        AlertNamazVakitDialog.vakitlerAdresi = server.adres();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The TARIH action opens the converter; each calendar converts to the two others, and closing it closes the screen. */
    @Test
    public void dateConverterFromTheTarihAction() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class,
                new Intent("android.intent.action.TARIH")).setup().get();
        Host.idle(1);
        // The converter is found by its fragment tag.
        AlertTarihDialog dialog = (AlertTarihDialog) activity.getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog");
        View v = dialog.getView();
        EditText yil = v.findViewById(R.id.et_tarihYil);
        TextView sonuc = v.findViewById(R.id.tv_tarihSonuc);

        yil.setText("1338");
        // Hijri is the calendar selected at start, so 1338 converts to Gregorian 1920 and Rumi
        // 1336.
        assertEquals("Gregorian: 1920\nRumi: 1336", sonuc.getText().toString());
        // Choosing Rumi changes the input calendar; the result then lists the other two.
        v.findViewById(R.id.rb_tarihRumi).performClick();
        yil.setText("1336");
        assertEquals("Gregorian: 1920\nHijri: 1338", sonuc.getText().toString());
        v.findViewById(R.id.rb_tarihMiladi).performClick();
        yil.setText("1920");
        assertEquals("Hijri: 1338\nRumi: 1336", sonuc.getText().toString());

        dialog.dismiss();
        Host.idle(1);
        // Dismissing the dialog must also finish the activity that hosts it.
        assertTrue(activity.isFinishing());
    }

    /**
     * Rumi 1256 was made to begin with Hijri 1256 (1840); and each Hijri year gives the Gregorian
     * year that holds most of it, and back, as the JDK's Hijri calendar counts (years whose middle
     * falls within two days of New Year may go either way).
     */
    @Test
    public void yearsConvertBothWaysAsTheCalendarsRun() {
        // The fixed anchor: Rumi 1256 and Hijri 1256 convert to each other, and both give
        // Gregorian 1840.
        assertEquals(1256, statikler.tarihCevir(1256, TarihCevirType.RUMI_HICRI));
        assertEquals(1256, statikler.tarihCevir(1256, TarihCevirType.HICRI_RUMI));
        assertEquals(1840, statikler.tarihCevir(1256, TarihCevirType.RUMI_MILADI));
        assertEquals(1256, statikler.tarihCevir(1840, TarihCevirType.MILADI_RUMI));
        // The bounds keep h and h + 1 inside the years the JDK's Hijri calendar can build.
        for (int h = 1300; h < 1599; h++) {
            // Averaging the epoch days of the first day of h and of h + 1 gives the middle of
            // Hijri year h.
            long orta = (gun(HijrahChronology.INSTANCE.date(h, 1, 1)) + gun(HijrahChronology.INSTANCE.date(h + 1, 1, 1))) / 2;
            LocalDate o = LocalDate.ofEpochDay(orta);
            // E.g. a middle on day 2 of its Gregorian year gives min(2, 363 or 364) = 2, not above
            // 2, so that year is skipped as too close to call.
            if (Math.min(o.getDayOfYear(), o.lengthOfYear() - o.getDayOfYear()) > 2)
                assertEquals("Hijri " + h, o.getYear(), statikler.tarihCevir(h, TarihCevirType.HICRI_MILADI));
        }
        for (int g = 1884; g < 2170; g++) {
            // 2 July sits near the middle of each Gregorian year; the Hijri year holding it is the
            // expected answer.
            LocalDate o = LocalDate.of(g, 7, 2);
            HijrahDate hd = HijrahDate.from(o);
            int gunIcinde = hd.get(ChronoField.DAY_OF_YEAR);
            // The same two-day skip, measured within the Hijri year that holds the date.
            if (Math.min(gunIcinde, hd.lengthOfYear() - gunIcinde) > 2)
                assertEquals("Gregorian " + g, hd.get(ChronoField.YEAR), statikler.tarihCevir(g, TarihCevirType.MILADI_HICRI));
        }
    }

    /** From the library's clock area: pick İstanbul / Kadıköy, update from the service, see today's times, the countdown and the title bar. */
    @Test
    public void prayerTimesFromTheLibraryClock() throws Exception {
        KitapSecMainActivity activity = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        Host.idle(1);
        // Tapping the clock area opens the prayer-times dialog.
        activity.findViewById(R.id.linearLayoutCustomTitleKitapSecListeSaatContainer).performClick();
        Host.idle(1);
        AlertNamazVakitDialog dialog = namazDialog(activity);
        View v = dialog.getView();

        sec(v.findViewById(R.id.spinnerNamazUlkeler), "Turkey");
        sec(v.findViewById(R.id.spinnerNamazSehirler), "İstanbul");
        sec(v.findViewById(R.id.spinnerNamazIlceler), "Kadıköy");
        // Before any update no times are stored for Kadıköy, so the fields show the placeholder.
        assertEquals("?????", ((TextView) v.findViewById(R.id.textViewNamazImsak)).getText().toString());

        assertEquals(activity.getString(R.string.guncelleme_basarili), guncelle(v));

        Calendar bugun = Calendar.getInstance();
        // Stored times are keyed by the day as date_to_yil_ay_gun formats it, in a file named with
        // the district's query code 10401, the same code later checked under "sorguKodu4".
        String anahtar = AlertNamazVakitDialog.date_to_yil_ay_gun(bugun);
        String kayit = activity.getSharedPreferences("NamazVakitlerPrefsNew_10401", Context.MODE_PRIVATE).getString(anahtar, null);
        assertNotNull(kayit);
        int[] ids = {R.id.textViewNamazImsak, R.id.textViewNamazGunes, R.id.textViewNamazOgle,
                R.id.textViewNamazIkindi, R.id.textViewNamazAksam, R.id.textViewNamazYatsi};
        // -1 lets any first time pass; each later one must be strictly later than the one before.
        int onceki = -1;
        for (int i = 0; i < ids.length; i++) {
            String vakit = ((TextView) v.findViewById(ids[i])).getText().toString();
            // The record holds the six times joined by "_", in the order of ids.
            assertEquals(kayit.split("_")[i], vakit);
            assertTrue(vakit, AlertNamazVakitDialog.saatToInt(vakit) > onceki);
            onceki = AlertNamazVakitDialog.saatToInt(vakit);
        }
        HijrahDate hicriBugun = HijrahDate.from(LocalDate.now());
        String hicri = ((TextView) v.findViewById(R.id.tv_namazTarihHicri)).getText().toString();
        // The Hijri date line must start with today's Hijri day and end with the Hijri year.
        assertTrue(hicri, hicri.startsWith(hicriBugun.get(ChronoField.DAY_OF_MONTH) + " ")
                && hicri.endsWith(" " + hicriBugun.get(ChronoField.YEAR)));
        String kalan = ((TextView) v.findViewById(R.id.textViewNamazKalan)).getText().toString();
        assertTrue(kalan, kalan.endsWith(activity.getString(R.string.dakika_kaldi)));

        dialog.dismiss();
        Host.idle(1);
        SharedPreferences okuma = activity.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        assertEquals("10401", okuma.getString("sorguKodu4", null));
        // Closing the dialog saves the chosen district's code and name in "OkumaPrefs".
        assertEquals("Kadıköy", okuma.getString("seciliIlce", null));
        String baslik = ((TextView) activity.findViewById(R.id.textViewTitleNamazKitapSecListe)).getText().toString();
        // The title bar shows digits, a colon and exactly two digits, e.g. "1:05".
        assertTrue(baslik, baslik.matches("\\d+:\\d\\d"));
    }

    /** NAMAZ action with the saved defaults: a second update after the service went away says it failed and keeps the stored times. */
    @Test
    public void failedUpdateAfterAGoodOneSaysItFailed() throws Exception {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class,
                new Intent("android.intent.action.NAMAZ")).setup().get();
        Host.idle(1);
        AlertNamazVakitDialog dialog = namazDialog(activity);
        View v = dialog.getView();
        Spinner ilceler = v.findViewById(R.id.spinnerNamazIlceler);
        assertEquals("Sakarya", ilceler.getSelectedItem());
        assertEquals(activity.getString(R.string.guncelleme_basarili), guncelle(v));
        String imsak = ((TextView) v.findViewById(R.id.textViewNamazImsak)).getText().toString();

        // Stopping the service makes the next update fail to connect.
        server.stop();
        assertEquals(activity.getString(R.string.guncelleme_hatasi), guncelle(v));
        // The failed update leaves the shown imsak time as it was.
        assertEquals(imsak, ((TextView) v.findViewById(R.id.textViewNamazImsak)).getText().toString());
        dialog.dismiss();
        Host.idle(1);
        assertTrue(activity.isFinishing());
    }

    /** An update answered with a page that is not the times (a maintenance page) says it failed and keeps the stored times. */
    @Test
    public void updateAnsweredWithAPageKeepsTheStoredTimes() throws Exception {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class,
                new Intent("android.intent.action.NAMAZ")).setup().get();
        Host.idle(1);
        View v = namazDialog(activity).getView();
        assertEquals(activity.getString(R.string.guncelleme_basarili), guncelle(v));
        String imsak = ((TextView) v.findViewById(R.id.textViewNamazImsak)).getText().toString();

        // Port 0 lets the system pick a free port, read back from getAddress below.
        HttpServer bakim = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200 with an HTML body, so the update has to reject the content
        // itself rather than an HTTP error.
        bakim.createContext("/", ex -> {
            byte[] sayfa = "<html>Under maintenance</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, sayfa.length);
            ex.getResponseBody().write(sayfa);
            ex.close();
        });
        bakim.start();
        // Points the static address at this server; the next test's setUp sets it back.
        AlertNamazVakitDialog.vakitlerAdresi = "http://127.0.0.1:" + bakim.getAddress().getPort() + "/vakitler?ilce=";
        try {
            assertEquals(activity.getString(R.string.guncelleme_hatasi), guncelle(v));
        } finally {
            // Stopped with no delay, even if the assertion fails.
            bakim.stop(0);
        }
        assertEquals(imsak, ((TextView) v.findViewById(R.id.textViewNamazImsak)).getText().toString());
    }

    private static long gun(java.time.chrono.ChronoLocalDate d) {
        // Epoch days put Hijri and ISO dates on one day count, so they can be averaged and turned
        // into either calendar.
        return d.toEpochDay();
    }

    private static AlertNamazVakitDialog namazDialog(FragmentActivity activity) {
        // Found by type, since the dialog is reached both through DialogActivity and through the
        // library.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof AlertNamazVakitDialog) return (AlertNamazVakitDialog) f;
        throw new AssertionError("no prayer-times dialog");
    }

    /** Picks the entry shown as the given text, as the spinner's popup does, and lets the listeners run. */
    private static void sec(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared with equals, so the text must match the adapter item exactly,
            // e.g. "İstanbul" with its dotted capital.
            if (text.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                Host.idle(1);
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /** Taps Update and waits (at most 20 s) for the toast that ends the download; returns its text. */
    private static String guncelle(View v) throws InterruptedException {
        v.findViewById(R.id.buttonNamazGuncelle).performClick();
        // The count is taken after the click; the loop waits until one more toast than that has
        // been shown.
        int toasts = ShadowToast.shownToastCount();
        // Up to 200 rounds of 100 ms, idling the main looper so the background download's result
        // is delivered.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no toast came in time, the latest earlier toast is returned, and the caller's
        // assertion compares that.
        return ShadowToast.getTextOfLatestToast();
    }
}
