// Stands in for the prayer-times service https://ezanvakti.herokuapp.com/vakitler?ilce=<code>
// that AlertNamazVakitDialog downloads from (it serves the Diyanet's daily times of a district).
// It answers on 127.0.0.1 with the JSON records that AlertNamazVakitDialog.datayiYaz reads,
// computed for the district's coordinates with the adhan library (Diyanet angles and minute
// adjustments), the Qibla time from the sun's position and the Hijri date from java.time.
package stubserver;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerAdjustments;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.Qibla;
import com.batoulapps.adhan.data.DateComponents;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PrayerTimesServer {
    /** Days served, starting with yesterday in the district's zone (so a device in another zone still finds its today). */
    public static final int GUN_SAYISI = 30;

    private static final Map<String, double[]> KOORDINAT = new HashMap<>();
    private static final Map<String, String> ZONE = new HashMap<>();

    private static void yer(int kod, double enlem, double boylam, String zone) {
        KOORDINAT.put(String.valueOf(kod), new double[]{enlem, boylam});
        ZONE.put(String.valueOf(kod), zone);
    }

    // The districts of assets/namaz_vakit: code, latitude, longitude, time zone.
    static {
        yer(10010, 37.00, 35.32, "Europe/Istanbul"); // Adana
        yer(10020, 37.76, 38.28, "Europe/Istanbul"); // Adıyaman
        yer(10030, 38.76, 30.54, "Europe/Istanbul"); // Afyonkarahisar
        yer(10040, 39.72, 43.05, "Europe/Istanbul"); // Ağrı
        yer(10050, 38.37, 34.03, "Europe/Istanbul"); // Aksaray
        yer(10060, 40.65, 35.83, "Europe/Istanbul"); // Amasya
        yer(10070, 39.92, 32.86, "Europe/Istanbul"); // Çankaya
        yer(10071, 39.98, 32.87, "Europe/Istanbul"); // Keçiören
        yer(10080, 36.89, 30.71, "Europe/Istanbul"); // Antalya
        yer(10090, 41.11, 42.70, "Europe/Istanbul"); // Ardahan
        yer(10100, 41.18, 41.82, "Europe/Istanbul"); // Artvin
        yer(10110, 37.85, 27.85, "Europe/Istanbul"); // Aydın
        yer(10120, 39.65, 27.88, "Europe/Istanbul"); // Balıkesir
        yer(10130, 41.63, 32.34, "Europe/Istanbul"); // Bartın
        yer(10140, 37.88, 41.13, "Europe/Istanbul"); // Batman
        yer(10150, 40.26, 40.23, "Europe/Istanbul"); // Bayburt
        yer(10160, 40.14, 29.98, "Europe/Istanbul"); // Bilecik
        yer(10170, 38.88, 40.50, "Europe/Istanbul"); // Bingöl
        yer(10180, 38.40, 42.11, "Europe/Istanbul"); // Bitlis
        yer(10190, 40.74, 31.61, "Europe/Istanbul"); // Bolu
        yer(10200, 37.72, 30.29, "Europe/Istanbul"); // Burdur
        yer(10210, 40.18, 29.06, "Europe/Istanbul"); // Bursa
        yer(10220, 40.15, 26.41, "Europe/Istanbul"); // Çanakkale
        yer(10230, 40.60, 33.62, "Europe/Istanbul"); // Çankırı
        yer(10240, 40.55, 34.95, "Europe/Istanbul"); // Çorum
        yer(10250, 37.78, 29.09, "Europe/Istanbul"); // Denizli
        yer(10260, 37.91, 40.24, "Europe/Istanbul"); // Diyarbakır
        yer(10270, 40.84, 31.16, "Europe/Istanbul"); // Düzce
        yer(10280, 41.68, 26.56, "Europe/Istanbul"); // Edirne
        yer(10290, 38.67, 39.22, "Europe/Istanbul"); // Elazığ
        yer(10300, 39.75, 39.49, "Europe/Istanbul"); // Erzincan
        yer(10310, 39.90, 41.27, "Europe/Istanbul"); // Erzurum
        yer(10320, 39.78, 30.52, "Europe/Istanbul"); // Eskişehir
        yer(10330, 37.07, 37.38, "Europe/Istanbul"); // Gaziantep
        yer(10340, 40.91, 38.39, "Europe/Istanbul"); // Giresun
        yer(10350, 40.46, 39.48, "Europe/Istanbul"); // Gümüşhane
        yer(10360, 37.58, 43.74, "Europe/Istanbul"); // Hakkari
        yer(10370, 36.20, 36.16, "Europe/Istanbul"); // Hatay
        yer(10380, 39.92, 44.04, "Europe/Istanbul"); // Iğdır
        yer(10390, 37.76, 30.55, "Europe/Istanbul"); // Isparta
        yer(10400, 41.01, 28.95, "Europe/Istanbul"); // Fatih
        yer(10401, 40.99, 29.03, "Europe/Istanbul"); // Kadıköy
        yer(10402, 41.02, 29.02, "Europe/Istanbul"); // Üsküdar
        yer(10410, 38.42, 27.14, "Europe/Istanbul"); // İzmir
        yer(10420, 37.58, 36.94, "Europe/Istanbul"); // Kahramanmaraş
        yer(10430, 41.20, 32.63, "Europe/Istanbul"); // Karabük
        yer(10440, 37.18, 33.22, "Europe/Istanbul"); // Karaman
        yer(10450, 40.60, 43.10, "Europe/Istanbul"); // Kars
        yer(10460, 41.38, 33.78, "Europe/Istanbul"); // Kastamonu
        yer(10470, 38.73, 35.49, "Europe/Istanbul"); // Kayseri
        yer(10480, 36.72, 37.12, "Europe/Istanbul"); // Kilis
        yer(10490, 39.85, 33.51, "Europe/Istanbul"); // Kırıkkale
        yer(10500, 41.74, 27.23, "Europe/Istanbul"); // Kırklareli
        yer(10510, 39.15, 34.16, "Europe/Istanbul"); // Kırşehir
        yer(10520, 40.77, 29.94, "Europe/Istanbul"); // Kocaeli
        yer(10530, 37.87, 32.48, "Europe/Istanbul"); // Konya
        yer(10540, 39.42, 29.98, "Europe/Istanbul"); // Kütahya
        yer(10550, 38.36, 38.31, "Europe/Istanbul"); // Malatya
        yer(10560, 38.61, 27.43, "Europe/Istanbul"); // Manisa
        yer(10570, 37.31, 40.74, "Europe/Istanbul"); // Mardin
        yer(10580, 36.81, 34.64, "Europe/Istanbul"); // Mersin
        yer(10590, 37.22, 28.36, "Europe/Istanbul"); // Muğla
        yer(10600, 38.74, 41.49, "Europe/Istanbul"); // Muş
        yer(10610, 38.62, 34.71, "Europe/Istanbul"); // Nevşehir
        yer(10620, 37.97, 34.68, "Europe/Istanbul"); // Niğde
        yer(10630, 40.98, 37.88, "Europe/Istanbul"); // Ordu
        yer(10640, 37.07, 36.25, "Europe/Istanbul"); // Osmaniye
        yer(10650, 41.02, 40.52, "Europe/Istanbul"); // Rize
        yer(10660, 40.78, 30.40, "Europe/Istanbul"); // Sakarya
        yer(10670, 41.29, 36.33, "Europe/Istanbul"); // Samsun
        yer(10680, 37.16, 38.79, "Europe/Istanbul"); // Şanlıurfa
        yer(10690, 37.93, 41.94, "Europe/Istanbul"); // Siirt
        yer(10700, 42.03, 35.15, "Europe/Istanbul"); // Sinop
        yer(10710, 37.52, 42.46, "Europe/Istanbul"); // Şırnak
        yer(10720, 39.75, 37.02, "Europe/Istanbul"); // Sivas
        yer(10730, 40.98, 27.51, "Europe/Istanbul"); // Tekirdağ
        yer(10740, 40.31, 36.55, "Europe/Istanbul"); // Tokat
        yer(10750, 41.00, 39.72, "Europe/Istanbul"); // Trabzon
        yer(10760, 39.11, 39.55, "Europe/Istanbul"); // Tunceli
        yer(10770, 38.68, 29.41, "Europe/Istanbul"); // Uşak
        yer(10780, 38.49, 43.38, "Europe/Istanbul"); // Van
        yer(10790, 40.65, 29.27, "Europe/Istanbul"); // Yalova
        yer(10800, 39.82, 34.81, "Europe/Istanbul"); // Yozgat
        yer(10810, 41.45, 31.79, "Europe/Istanbul"); // Zonguldak
        yer(20010, 52.52, 13.40, "Europe/Berlin"); // Berlin
        yer(20011, 52.54, 13.20, "Europe/Berlin"); // Spandau
        yer(20020, 50.94, 6.96, "Europe/Berlin"); // Köln
        yer(20100, 21.42, 39.83, "Asia/Riyadh"); // Mecca
        yer(20110, 24.47, 39.61, "Asia/Riyadh"); // Medina
        yer(20200, 51.51, -0.13, "Europe/London"); // London
        yer(20210, 52.48, -1.90, "Europe/London"); // Birmingham
    }

    private final HttpServer server;

    public PrayerTimesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vakitler", this::vakitler);
        server.start();
    }

    /** The base address as the app appends the district code to it. */
    public String adres() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/vakitler?ilce=";
    }

    public void stop() {
        server.stop(0);
    }

    private void vakitler(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String kod = query != null && query.startsWith("ilce=") ? query.substring(5) : "";
        byte[] body;
        int status;
        if (KOORDINAT.containsKey(kod)) {
            body = kayitlar(kod).getBytes(StandardCharsets.UTF_8);
            status = 200;
        } else {
            body = ("unknown district " + kod).getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON array of daily records for a district. */
    public static String kayitlar(String kod) {
        double[] k = KOORDINAT.get(kod);
        ZoneId zone = ZoneId.of(ZONE.get(kod));
        Coordinates coordinates = new Coordinates(k[0], k[1]);
        // The Diyanet's way: dawn at 18, night at 17 degrees; sunrise -7, noon +5, afternoon +4, sunset +7 minutes.
        CalculationParameters params = new CalculationParameters(18.0, 17.0)
                .withMethodAdjustments(new PrayerAdjustments(0, -7, 5, 4, 7, 0));
        double kible = new Qibla(coordinates).direction;
        SimpleDateFormat saat = new SimpleDateFormat("HH:mm", Locale.ROOT);
        saat.setTimeZone(TimeZone.getTimeZone(zone));
        DateTimeFormatter miladi = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.ROOT);
        DateTimeFormatter hicri = DateTimeFormatter.ofPattern("d MMMM yyyy", new Locale("tr"));

        StringBuilder json = new StringBuilder("[");
        LocalDate gun = LocalDate.now(zone).minusDays(1);
        for (int i = 0; i < GUN_SAYISI; i++, gun = gun.plusDays(1)) {
            PrayerTimes pt = new PrayerTimes(coordinates,
                    new DateComponents(gun.getYear(), gun.getMonthValue(), gun.getDayOfMonth()), params);
            if (i > 0) json.append(',');
            json.append('{')
                    .append(alan("MiladiTarihKisa", miladi.format(gun))).append(',')
                    .append(alan("HicriTarihUzun", hicri.format(HijrahDate.from(gun)))).append(',')
                    .append(alan("Imsak", saat.format(pt.fajr))).append(',')
                    .append(alan("Gunes", saat.format(pt.sunrise))).append(',')
                    .append(alan("Ogle", saat.format(pt.dhuhr))).append(',')
                    .append(alan("Ikindi", saat.format(pt.asr))).append(',')
                    .append(alan("Aksam", saat.format(pt.maghrib))).append(',')
                    .append(alan("Yatsi", saat.format(pt.isha))).append(',')
                    .append(alan("KibleSaati", kibleSaati(pt, k[0], k[1], kible, saat)))
                    .append('}');
        }
        return json.append(']').toString();
    }

    private static String alan(String ad, String deger) {
        return '"' + ad + "\":\"" + deger + '"';
    }

    /**
     * The minute between sunrise and sunset at which the sun stands in the Qibla direction, or
     * "--:--" when it does not pass there that day.
     */
    private static String kibleSaati(PrayerTimes pt, double enlem, double boylam, double kible, SimpleDateFormat saat) {
        double onceki = Double.NaN;
        for (long t = pt.sunrise.getTime(); t <= pt.maghrib.getTime(); t += 60_000) {
            double fark = ((gunesAzimut(t, enlem, boylam) - kible) % 360 + 540) % 360 - 180;
            if (onceki < 0 && fark >= 0 && fark - onceki < 10) return saat.format(new Date(t));
            onceki = fark;
        }
        return "--:--";
    }

    /** The sun's azimuth in degrees from north, clockwise, at a moment (low-precision solar position). */
    private static double gunesAzimut(long millis, double enlem, double boylam) {
        double d = millis / 86_400_000.0 + 2440587.5 - 2451545.0;
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double l = Math.toRadians(280.459 + 0.98564736 * d + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double ra = Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l));
        double dec = Math.asin(Math.sin(e) * Math.sin(l));
        double h = Math.toRadians(280.46061837 + 360.98564736629 * d + boylam) - ra;
        double phi = Math.toRadians(enlem);
        double az = Math.atan2(Math.sin(h), Math.cos(h) * Math.sin(phi) - Math.tan(dec) * Math.cos(phi));
        return (Math.toDegrees(az) + 180 + 360) % 360;
    }
}
