/*
 * Lets the user pick books from a list and queues each book's missing zip parts with the system
 * DownloadManager. Every queued job is tracked in two parallel lists on DownloadActivity:
 * downloadingFiles holds DownloadManager ids, and downloadingFilesSiraNo holds the matching
 * "row-zipIndex" keys at the same index. listeAdapterDoldur builds the rows, and rows being
 * downloaded show a progress bar and cancel button instead of a checkbox. A broadcast receiver
 * registered in onViewCreated drops finished jobs from both lists and notifies the user once none
 * remain, while cancelDownload drops one row's jobs. onDestroy saves the pending pairs to shared
 * preferences and unregisters the receiver.
 */
package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

public class DownloadIndirFragment extends Fragment {
    /**
     * downList holds row text, downFList per-row keys that also pick the row style, and downKList
     * titles used for download requests; all three are read by the same list position.
     */
    private List<String> downList;
    private List<String> downFList;
    private List<String> downKList;
    /**
     * One flag per row, sized from downFList in listeAdapterDoldur; it keeps checkbox state across
     * row rebuilds and decides which rows downloadYap queues.
     */
    private boolean[] isBookChecked;
    private DownloadActivity parentActivity;
    private ImageButton indirButton;
    private ArrayAdapter<String> lv_adapt;
    private DownloadComm downloadComm;
    private DownloadManager downloadManager;
    /**
     * Reset to false on each button press and set true only by the dialog's continue button;
     * downloadYap reads it to also allow mobile data.
     */
    private boolean mobileNetAllowed;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Saves only when downloads are pending and both lists have the same length, so the id at
        // index i stays paired with its key at index i.
        if (parentActivity.downloadingFiles != null && parentActivity.downloadingFiles.size() > 0 &&
                parentActivity.downloadingFilesSiraNo != null &&
                parentActivity.downloadingFiles.size() == parentActivity.downloadingFilesSiraNo.size()) {
            StringBuilder tmpIdS = new StringBuilder();
            StringBuilder tmpSiraNoS = new StringBuilder();

            for (int i = 0; i < parentActivity.downloadingFiles.size(); i++) {
                tmpIdS.append(parentActivity.downloadingFiles.get(i)).append("____");
                tmpSiraNoS.append(parentActivity.downloadingFilesSiraNo.get(i)).append("____");
            }
            // Drops the trailing "____" separator; e.g. ids 12 and 15 are stored as "12____15",
            // and keys "3-0" and "3-1" as "3-0____3-1".
            tmpIdS.delete(tmpIdS.length() - 4, tmpIdS.length());
            tmpSiraNoS.delete(tmpSiraNoS.length() - 4, tmpSiraNoS.length());

            SharedPreferences preferences = parentActivity.getSharedPreferences("DownloadIndirPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Removes any earlier saved values before writing the new pair, so keys "1" and "2"
            // always come from the same save.
            editor.clear();
            editor.putString("1", tmpIdS.toString());
            editor.putString("2", tmpSiraNoS.toString());
            editor.apply();
        }
        // Unregisters the receiver registered in onViewCreated, whether or not anything was saved.
        parentActivity.unregisterReceiver(onDownloadComplete);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.download_f1, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentActivity = (DownloadActivity) getActivity();
        if (parentActivity != null) {

            downloadManager = (DownloadManager) parentActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            // The receiver stays registered on the activity for the fragment's whole life, until
            // onDestroy.
            ContextCompat.registerReceiver(parentActivity,
                    onDownloadComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);

            indirButton = view.findViewById(R.id.ib_download);
            indirButton.setOnClickListener((View v) -> downloadBasla());
        }
        downloadComm = (DownloadComm) getActivity();
        // Keeps the button disabled while earlier jobs are pending; listeAdapterDoldur,
        // cancelDownload and the receiver's last-completion path enable it again.
        if (parentActivity.downloadingFiles.size() > 0) {
            indirButton.setEnabled(false);
        }
        if (downloadComm != null) downloadComm.listeTesbit();
    }

    @Override
    public void onResume() {
        super.onResume();
        downloadComm.downloadIndirDoldur();
    }

    /**
     * Stores the three lists, resets every checkbox flag by allocating a new array, and installs
     * an adapter; nothing happens if the list view or downList is null. downFList must be at least
     * as long as downList, since getView reads both by the same position.
     */
    void listeAdapterDoldur(List<String> downList, List<String> downFList, List<String> downKList) {
        ListView lv = parentActivity.findViewById(R.id.listViewDownloadBooks);
        if (lv != null && downList != null) {
            this.downList = downList;
            this.downFList = downFList;
            this.downKList = downKList;
            isBookChecked = new boolean[downFList.size()];
            indirButton.setEnabled(true);

            lv_adapt = new ArrayAdapter<String>(parentActivity, R.layout.text_view_download, this.downList) {

                @NonNull
                @Override
                public View getView(final int position, View view, @NonNull ViewGroup parent) {
                    // A recycled view is reused only if it was built for this same position;
                    // otherwise a fresh one is inflated, so a view's tag and listeners always
                    // belong to one row.
                    if (view == null || (Integer) view.getTag() != position) {
                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        view = inflater.inflate(R.layout.text_view_download, parent, false);
                        view.setTag(position);
                    }
                    final TextView tv = view.findViewById(R.id.tv_down_back_item);
                    final CheckBox cb = view.findViewById(R.id.cb_down_back_item);
                    if ((Integer) (view.getTag()) == 1) System.out.println("get view: position : 1");
                    final ProgressBar pb = view.findViewById(R.id.pb_down_back_item);
                    LinearLayout ll = view.findViewById(R.id.ll_down_back_panel);
                    ImageButton imb = view.findViewById(R.id.imb_down_back_cancel);

                    tv.setText(DownloadIndirFragment.this.downList.get(position));

                    // A "__" key marks a heading row: less indent, another background and larger
                    // text.
                    if (DownloadIndirFragment.this.downFList.get(position).equals("__")) {
                        ll.setPadding(5, 5, 5, 5); // padding in pixels
                        view.setBackgroundResource(R.color.beyaz_night);
                        tv.setTextSize(17);
                    } else {
                        view.setBackgroundResource(R.color.beyaz_android_night);
                        ll.setPadding(getResources().getDimensionPixelSize(R.dimen.download_back_item_left), 5, 5, 5);
                        tv.setTextSize(15);
                    }


                    // Keys longer than three characters are downloadable books; shorter keys get
                    // no checkbox, grey text if empty and dark red otherwise.
                    if (DownloadIndirFragment.this.downFList.get(position).length() > 3) {
                        tv.setTextColor(getResources().getColor(R.color.siyah_night));
                        // A row counts as downloading if any pending key's number before '-'
                        // equals its position, e.g. key "3-1" matches row 3.
                        if (parentActivity.downloadingFilesSiraNo != null && parentActivity.downloadingFilesSiraNo.size() > 0 &&
                                kitapDownloadListesindeMi(position, parentActivity.downloadingFilesSiraNo)) {
                            // Eğer indiriliyorsa onaylama seçeneği yok, progress checkbox yerine geliyor
                            cb.setVisibility(View.INVISIBLE);
                            pb.setVisibility(View.VISIBLE);
                            imb.setVisibility(View.VISIBLE);
                            cb.setChecked(false);
                        } else {
                            cb.setVisibility(View.VISIBLE);
                            pb.setVisibility(View.GONE);
                            imb.setVisibility(View.GONE);
                            // Restores the stored flag, since the view may have been rebuilt.
                            cb.setChecked(isBookChecked[position]);
                        }

                    } else {
                        cb.setVisibility(View.INVISIBLE);
                        pb.setVisibility(View.GONE);
                        imb.setVisibility(View.GONE);

                        if (DownloadIndirFragment.this.downFList.get(position).equals("")) {
                            tv.setTextColor(getResources().getColor(R.color.gri_android_trans_night));

                        } else {
                            tv.setTextColor(getResources().getColor(R.color.kirmizi_koyu_night));
                        }
                    }

                    // Attached after setChecked, so restoring state never fires this new listener;
                    // on a reused view it fires the earlier one, which is bound to the same
                    // position and writes the same value.
                    cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        isBookChecked[position] = isChecked;
                        if (position == 1) {
                            System.out.println("on checked: position : 1");
                        }
                    });

                    imb.setOnClickListener((View v) -> cancelDownload(position));

                    return view;
                }
            };
            lv.setAdapter(lv_adapt);

            TextView tv = parentActivity.findViewById(R.id.tv_download_f1);
            // An empty list hides the download button and shows the all-loaded message.
            if (lv_adapt.isEmpty()) {
                tv.setText(R.string.butun_sesler_yuklu);
                indirButton.setVisibility(View.INVISIBLE);
            } else {
                tv.setText(R.string.indirilebilir_ses_listesi);
                indirButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes every pending job of the row: it recomputes the row's zip count as downloadYap does,
     * looks up each "position-zipIndex" key, and deletes the matching id from both lists and from
     * DownloadManager. Keys not found are skipped, so a count larger than what was queued does no
     * harm.
     */
    private void cancelDownload(int position) {
        parentActivity.f_sesIndAc(downFList.get(position));
        // Uses the last non-zero of the final three entries of sesKitapSahifeNo, read right after
        // f_sesIndAc is called for this book; e.g. entries ending 245, 0, 0 give 245 / 100 + 1 = 3
        // zips.
        int sesFadet = parentActivity.sesKitapSahifeNo.length - 1;
        if (parentActivity.sesKitapSahifeNo[sesFadet] == 0) sesFadet--;
        if (parentActivity.sesKitapSahifeNo[sesFadet] == 0) sesFadet--;
        sesFadet = parentActivity.sesKitapSahifeNo[sesFadet] / 100 + 1;

        String strArr;
        long dId;
        int siraNo;

        DownloadManager downloadManager = (DownloadManager) parentActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        for (int zipGirisi = 0; zipGirisi < sesFadet; zipGirisi++) {
            strArr = position + "-" + zipGirisi;
            siraNo = parentActivity.downloadingFilesSiraNo.indexOf(strArr);
            if (siraNo >= 0) {
                dId = parentActivity.downloadingFiles.get(siraNo);

                // The id is read first, then both lists are trimmed at the same index so they stay
                // paired.
                parentActivity.downloadingFiles.remove(siraNo);
                parentActivity.downloadingFilesSiraNo.remove(siraNo);
                downloadManager.remove(dId);
            }

        }

        if (downloadComm != null) downloadComm.listeTesbit(position);


        ListView lv = parentActivity.findViewById(R.id.listViewDownloadBooks);
        // Re-enables downloading once this row's jobs are cancelled, even if other rows are still
        // downloading.
        if (lv != null && indirButton != null) indirButton.setEnabled(true);
    }

    /**
     * Swaps the lists and redraws without reallocating isBookChecked, so the new lists must keep
     * the size and order given to listeAdapterDoldur, which must have run first to create
     * lv_adapt.
     */
    void listeAdapterRefresh(List<String> downList, List<String> downFList, List<String> downKList) {
        this.downList = downList;
        this.downFList = downFList;
        this.downKList = downKList;
        lv_adapt.notifyDataSetChanged();
    }

    /**
     * An id found in downloadingFiles is removed with its key, the key is passed to listeTesbit,
     * and when that was the last pending job the user gets a notification, a toast and an enabled
     * button. Ids not in the list are ignored.
     */
    private final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {

            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);


            String strArr;
            long dId;
            int siraNo;
            siraNo = parentActivity.downloadingFiles.indexOf(downloadId);
            if (siraNo >= 0) {
                dId = parentActivity.downloadingFiles.get(siraNo);
                parentActivity.downloadingFiles.remove(siraNo);
                // The key is read at the same index the id came from, before removal shifts later
                // entries.
                strArr = parentActivity.downloadingFilesSiraNo.get(siraNo);
                parentActivity.downloadingFilesSiraNo.remove(siraNo);

                boolean result = false;
                // Only the result for the job that finished last decides which message is shown.
                if (downloadComm != null) result = downloadComm.listeTesbit(strArr);

                if (parentActivity.downloadingFiles.isEmpty()) {
                    // The zips of books finished earlier were left in Download while this one ran:
                    // a full scan moves them all now.
                    if (downloadComm != null) downloadComm.listeTesbit();
                    Log.e("INSIDE", "" + dId);
                    // creating the notification manager
                    final NotificationManager notificationManager = (NotificationManager) parentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Channels exist only from Android O; creating one with an id that already
                    // exists does not duplicate it, so it is done on every final completion.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        String CHANNEL_ID_DOWNLOAD = "risale_channel_id_download";
                        NotificationChannel channel = new NotificationChannel(CHANNEL_ID_DOWNLOAD,
                                getString(R.string.app_name),
                                NotificationManager.IMPORTANCE_HIGH);

                        // info about this channel to the user
                        channel.setDescription(getString(R.string.rnur_sesleri_indir));
                        channel.enableLights(true);
                        channel.setLightColor(Color.RED);
                        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                        channel.enableVibration(true);

                        if (notificationManager != null) {
                            notificationManager.createNotificationChannel(channel);
                        }
                    }
                    String msg;
                    if (result) msg = getString(R.string.sesler_tamamlandi);
                    else msg = getString(R.string.sesler_tamamlanmadi);
                    // creating the notification
                    Notification notification = new NotificationCompat.Builder(parentActivity, "risale_channel_id_download")
                            .setSmallIcon(R.drawable.vector_download_beyaz)
                            .setContentTitle(getString(R.string.rnur_sesleri_indir))
                            .setContentText(msg)
                            .setWhen(System.currentTimeMillis())
                            .build();

                    // notifying the notification
                    if (notificationManager != null) {
                        // A fixed id means each new completion notice replaces the previous one.
                        notificationManager.notify(455, notification);
                    }
                    // getActivity() is checked because the broadcast can arrive while the fragment
                    // is not attached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    if (getActivity() != null) {
                        ListView lv = getActivity().findViewById(R.id.listViewDownloadBooks);
                        if (lv != null && indirButton != null) indirButton.setEnabled(true);
                    }

                } // isEmpty
            } // if there is
        } // public void
    };

    /**
     * Counts Wi-Fi, Ethernet or Bluetooth transports as non-mobile on Android M and later, but
     * only TYPE_WIFI on older versions; no active network gives false.
     */
    private boolean isInternetConnectionWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network nw = cm.getActiveNetwork();
            if (nw == null) return false;
            NetworkCapabilities actNw = cm.getNetworkCapabilities(nw);
            return actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        } else {
            NetworkInfo activeNetwork;
            if (cm != null) {
                activeNetwork = cm.getActiveNetworkInfo();
            } else activeNetwork = null;

            return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    /**
     * Download button handler: no connection stops with a toast, while a non-Wi-Fi connection
     * opens a dialog whose continue button resumes at downloadaDevam with mobile data allowed.
     */
    private void downloadBasla() {
        // İnternet bağlantısı açık mı?
        if (!OkumaBaseActivity.isInternetConnectionActive(parentActivity)) {
            Toast.makeText(getActivity(), R.string.internet_kapali, Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared on every press, so mobile data is only allowed after agreeing in the dialog this
        // time.
        mobileNetAllowed = false;
        if (!isInternetConnectionWifi(parentActivity)) {
            Toast.makeText(getActivity(), R.string.kablosuz_kapali, Toast.LENGTH_SHORT).show();
            alertYesNoDialog();
            return;
        } // Kablosuz bağlantı var, direk indir
        else downloadaDevam();
    }

    private void downloadaDevam() {
        int yuklenecekKitapSayisi = 0;
        // Counts checked rows; with none, a toast is shown, the button stays enabled and nothing
        // is queued.
        for (boolean bookCheck : isBookChecked) {
            if (bookCheck) {
                yuklenecekKitapSayisi++;
            }
        }
        if (yuklenecekKitapSayisi == 0) {
            Toast.makeText(getActivity(), R.string.hicbir_kitap_secilmedi, Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabled before queueing; downloadYap enables it again if nothing ends up queued.
        indirButton.setEnabled(false);
        downloadYap();
    }

    /**
     * Builds the download URL for one zip name from the chosen radio button: the first option
     * looks the name up in statikler.sedonaHashMap, the second uses the archive.org path over
     * https, and any other choice the same path over http.
     */
    private String getUrlName(String fileName) {
        String aktifLinkStr;
        RadioGroup rgDownLink = parentActivity.findViewById(R.id.rgDownloadLinkSec);
        int linkSecID = rgDownLink.getCheckedRadioButtonId();

        if (linkSecID == R.id.rbLink1) {
            aktifLinkStr = statikler.sedonaHashMap.get(fileName);

        } // Archive
        else if (linkSecID == R.id.rbLink2) {
            aktifLinkStr = "https://archive.org/download/ralvinor_zip/" + fileName;
        } else {
            aktifLinkStr = "http://archive.org/download/ralvinor_zip/" + fileName;
        }

        return aktifLinkStr;
    }

    /**
     * For each checked row, queues every zip of that book not already present in its folder under
     * sesAnaPathStr, saving into the app's external Downloads dir as "download" plus the zip name,
     * and records each id with its "row-zipIndex" key. E.g. row 4 with three zips and only zip 1
     * present queues the zips ending 0.zip and 2.zip, with keys "4-0" and "4-2".
     */
    private void downloadYap() {
        int sesFadet;
        String zipED;
        long downRef;
        boolean eklendi = false;
        for (int sira = 0; sira < isBookChecked.length; sira++) {

            if (isBookChecked[sira]) { // Bu kitabın içinde tüm sesler var mı kontrol et yoksa ekle

                parentActivity.f_sesIndAc(downFList.get(sira));
                sesFadet = parentActivity.sesKitapSahifeNo.length - 1;
                if (parentActivity.sesKitapSahifeNo[sesFadet] == 0) sesFadet--;
                if (parentActivity.sesKitapSahifeNo[sesFadet] == 0)
                    sesFadet--;

                sesFadet = parentActivity.sesKitapSahifeNo[sesFadet] / 100; // Zip dosya sayısı
                sesFadet++;

                String f1 = parentActivity.sesAnaPathStr + downFList.get(sira) + "/";

                // Without an external Downloads dir it stops; jobs already queued for earlier rows
                // stay queued, and the button is re-enabled only if none were.
                File s = parentActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (s == null) {
                    Toast.makeText(getActivity(), "İndirme yapılamadı. Kartta 'Download' klasörü açılamadı.", Toast.LENGTH_LONG).show();
                    if (!eklendi) indirButton.setEnabled(true);
                    return;
                }
                String path = s.getPath();

                // "ortak_" ile başlayanlarda sadece bir tane zip var
                if (downFList.get(sira).startsWith("ortak_")) sesFadet = 1;

                String aktifLinkStr;
                for (int i = 0; i < sesFadet; i++) {
                    zipED = downFList.get(sira) + i + ".zip";
                    // Zips already in the book folder are skipped, so pressing again only fetches
                    // missing parts.
                    if (!(new File(f1 + zipED)).exists()) {
                        aktifLinkStr = getUrlName(zipED);
                        Log.d("aaab", "Download Path: " + aktifLinkStr);

                        Uri downUri = Uri.parse(aktifLinkStr);
                        DownloadManager.Request request = new DownloadManager.Request(downUri);

                        Uri fileUri = Uri.fromFile(new File(path + "/download" + zipED));

                        int networkUse = mobileNetAllowed ? DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI :
                                DownloadManager.Request.NETWORK_WIFI; // 3 || 2
                        request.setAllowedNetworkTypes(networkUse).
                                setAllowedOverRoaming(false).
                                setTitle(downKList.get(sira) + " " + getString(R.string.ses_dosyasi) + " " + (i + 1)).
                                setDescription(zipED + " " + getString(R.string.indiriliyor)).
                                setDestinationUri(fileUri);
                        // Id and key are appended together so downloadingFiles and
                        // downloadingFilesSiraNo stay index-aligned, which the receiver and
                        // cancelDownload rely on.
                        downRef = downloadManager.enqueue(request);
                        parentActivity.downloadingFiles.add(downRef);
                        parentActivity.downloadingFilesSiraNo.add(sira + "-" + i);
                        eklendi = true;

                        indirButton.setEnabled(false);

                    }
                }
            }
        }
        // Nothing new was needed: the button is re-enabled and the list redrawn.
        if (!eklendi) {
            indirButton.setEnabled(true);
            lv_adapt.notifyDataSetChanged();
            return;
        }
        Toast.makeText(getActivity(), R.string.indirme_basladi, Toast.LENGTH_LONG).show();
        // Redraws so newly queued rows switch from checkbox to progress bar.
        lv_adapt.notifyDataSetChanged();
    }

    /**
     * True if any key's number before the first '-' equals the row; keys must follow downloadYap's
     * "row-zipIndex" form, since a non-numeric prefix makes parseInt throw NumberFormatException.
     */
    private boolean kitapDownloadListesindeMi(int sira, List<String> liste) {

        String strArr;
        for (String ls : liste) {
            strArr = ls;
            int siraDeger = Integer.parseInt(strArr.split("-")[0]);
            if (siraDeger == sira) return true;
        }
        return false;
    }

    /**
     * Asks whether to go on over a non-Wi-Fi connection: continue sets mobileNetAllowed and
     * proceeds, while cancel only closes the dialog, leaving the button enabled.
     */
    private void alertYesNoDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set title
        alertDialogBuilder.setTitle(R.string.wifi_kapali);

        // set dialog message
        alertDialogBuilder.setIcon(R.drawable.vector_warning)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.devamEt), (DialogInterface dialog, int id) -> {
                    mobileNetAllowed = true;
                    downloadaDevam();
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.iptal), (DialogInterface dialog, int id) -> dialog.cancel());

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }


}
