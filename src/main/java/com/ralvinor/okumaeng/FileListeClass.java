/*
 * Shows a browsable folder list in a ListView and wires its item clicks, the floating add button
 * and the OK button in the constructor. All navigation goes through currentDir: a tap on a folder
 * or on the parent row changes it, and listeDoldur rebuilds dosyalar and a fresh DosyaAdapter from
 * it. Each change made to the disk here (new folder, move, delete) is followed by a listeDoldur
 * call so the rows match the disk. A move spans two instances: the notes screen stores the file in
 * the static tasinacakDosya and opens a type 2 dialog, whose OK hands that file and the chosen
 * folder back through the activity.
 */
package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralvinor.okumaeng.alerts.AlertDosyaKlasorSecDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The folder and file list of the note files, under the app's RNurOkuma folder (rootLocal) or
 * under the external storage root. secimTipNo decides what a choice does:
 * 0: a tapped file, or the current folder through the add button's "new note", goes to the
 * activity's DosyaSecCommunicator.secimTamamlandi(String);
 * 1: folders only, OK hands the current folder to secimTamamlandi(String);
 * 2: folders only, OK hands the file waiting in tasinacakDosya and the current folder to
 * secimTamamlandi(File, File) (the move target of the notes screen);
 * 3: the notes screen itself: a tapped file opens in NotYazActivity, a long press offers open,
 * move, delete and making it the default note file.
 */
public class FileListeClass {
    // The file that the notes screen moves waits here while the type 2 dialog runs.
    static File tasinacakDosya;

    private final FragmentManager fragmentManager;
    private final FragmentActivity activity;
    private final ListView listView;
    private final TextView rootText;
    /**
     * Fixed for the instance; it decides which rows are listed, what a tap and OK do, and whether
     * a long press opens a menu.
     */
    private final int secimTipNo;
    private final File root;
    /**
     * Kept at or below root by init2 and by navigation, which only steps into listed folders or
     * the parent row.
     */
    private File currentDir;
    /**
     * The adapter's backing list; a ListView position indexes it directly, which the click
     * listeners rely on.
     */
    private final ArrayList<File> dosyalar = new ArrayList<>();
    /**
     * Held so dialogCancelEt can dismiss the move dialog this instance opened.
     */
    private AlertDosyaKlasorSecDialog tasimaDialog;

    public FileListeClass(AppCompatActivity activity, ListView listView, FloatingActionButton fab, ImageButton imbOk, int secimTipNo, boolean rootLocal, TextView rootText) {
        this(activity.getSupportFragmentManager(), activity, listView, fab, imbOk, secimTipNo, rootLocal, rootText);
    }

    public FileListeClass(FragmentManager fragmentManager, FragmentActivity activity, ListView listView, FloatingActionButton fab, ImageButton imbOk, int secimTipNo, boolean rootLocal, TextView rootText) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        this.listView = listView;
        this.secimTipNo = secimTipNo;
        this.rootText = rootText;
        // Created when missing, so listFiles finds a folder on first use instead of showing an
        // empty list.
        root = rootLocal ? new File(activity.getExternalFilesDir(null), "RNurOkuma") : Environment.getExternalStorageDirectory();
        if (!root.exists()) root.mkdirs();

        listView.setOnItemClickListener((parent, view, position, id) -> dosyaSecildi(dosyalar.get(position)));
        if (secimTipNo == 3) {
            listView.setOnItemLongClickListener((parent, view, position, id) -> {
                File f = dosyalar.get(position);
                // The ".." row (the parent, present only below the root) gets no menu, so it
                // cannot be moved or deleted.
                if (f.equals(currentDir.getParentFile()) && !currentDir.equals(root)) return false;
                dosyaMenuGoster(f);
                return true;
            });
        }
        fab.setOnClickListener(v -> yeniEkleMenu());
        imbOk.setOnClickListener(v -> tamam());
        // The list opens at the root and is filled before the first frame.
        init2(null);
        if (secimTipNo == 3) {
            // Notes written or changed in NotYazActivity show up when the screen comes back.
            ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    listeDoldur();
                }
            });
        }
    }

    /**
     * Opens the list on the folder of the given note file (or on that folder itself); null or a
     * path outside the root opens the root.
     */
    public void init2(String notUniqueName) {
        currentDir = root;
        if (notUniqueName != null) {
            File f = new File(notUniqueName);
            // A directory path is used as is, a file path gives its folder; a bare name with no
            // folder gives null and the root stays.
            File dir = f.isDirectory() ? f : f.getParentFile();
            if (dir != null && dir.getPath().startsWith(root.getPath())) currentDir = dir;
        }
        listeDoldur();
    }

    public void dialogCancelEt() {
        // After recreation the move dialog is a restored one that tasimaDialog never held.
        if (tasimaDialog == null) tasimaDialog = (AlertDosyaKlasorSecDialog) fragmentManager.findFragmentByTag("notlar_kartta_fragment");
        if (tasimaDialog != null) tasimaDialog.dismiss();
        tasimaDialog = null;
        tasinacakDosya = null;
    }

    /**
     * Moves from into the folder to, keeping its name; a name already taken there is refused.
     */
    public void dialogFileMoveYap(File from, File to) {
        // Closes the move dialog and clears tasinacakDosya first; from and to are already in hand,
        // so nothing here needs them after.
        dialogCancelEt();
        File hedef = new File(to, from.getName());
        // Refused when the name is taken (moving into the file's own folder lands here, since
        // hedef is from itself), when a folder would go inside itself, or when renameTo fails.
        // Example: from /r/a, to /r/a/b gives hedef /r/a/b/a, which starts with "/r/a/" and is
        // refused.
        if (hedef.exists() || hedef.getPath().startsWith(from.getPath() + "/") || !from.renameTo(hedef))
            Toast.makeText(activity, R.string.dosya_tasinamadi, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity, R.string.dosya_tasindi, Toast.LENGTH_SHORT).show();
        listeDoldur();
    }

    // Folders first, then files, each by name; a ".." row leads up when below the root.
    private void listeDoldur() {
        dosyalar.clear();
        File[] liste = currentDir.listFiles();
        // listFiles gives null for a folder that cannot be read; treating it as empty still shows
        // the ".." row.
        if (liste == null) liste = new File[0];
        // Folders before files, then names without case. Example: "Zeta" (folder), "Beta.txt"
        // (file), "alfa" (folder) sort as alfa, Zeta, Beta.txt.
        Arrays.sort(liste, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        // The parent row goes in at index 0; DosyaAdapter labels that position ".." and the
        // long-press check recognises it.
        if (!currentDir.equals(root)) dosyalar.add(currentDir.getParentFile());
        for (File f : liste) {
            // Types 1 and 2 choose folders, so their files are not listed.
            if (f.isDirectory() || secimTipNo == 0 || secimTipNo == 3) dosyalar.add(f);
        }
        // The part of the path below the root, shown after the root's name. Example: root
        // /x/RNurOkuma and currentDir /x/RNurOkuma/a/b give "RNurOkuma/a/b".
        String yol = currentDir.getPath().substring(root.getPath().length());
        rootText.setText(root.getName() + yol);
        // A new adapter over the same dosyalar list replaces the old one on every refresh.
        listView.setAdapter(new DosyaAdapter(activity, dosyalar));
    }

    private void dosyaSecildi(File f) {
        // The ".." row is a directory too, so tapping it steps up through this branch.
        if (f.isDirectory()) {
            currentDir = f;
            listeDoldur();
        } else if (secimTipNo == 0) {
            ((DosyaSecCommunicator) activity).secimTamamlandi(f.getPath());
        } else if (secimTipNo == 3) {
            // Files open with okumaModu true, while a new note from the add menu opens on its
            // folder with false.
            notYazAc(f, true);
        }
    }

    private void notYazAc(File f, boolean okumaModu) {
        Intent intent = new Intent(activity, NotYazActivity.class);
        intent.putExtra("pathName", f.getPath());
        intent.putExtra("okumaModu", okumaModu);
        activity.startActivity(intent);
    }

    // OK of the folder types: 1 hands over the current folder, 2 the move target.
    private void tamam() {
        // The cast runs before the type is checked, so any host whose OK button can be pressed
        // must implement DosyaSecCommunicator; types 0 and 3 then do nothing.
        DosyaSecCommunicator comm = (DosyaSecCommunicator) activity;
        if (secimTipNo == 1) {
            comm.secimTamamlandi(currentDir.getPath());
        } else if (secimTipNo == 2) {
            // With nothing waiting, or with the file already in the chosen folder, the move is
            // cancelled instead of handed on.
            if (tasinacakDosya == null || currentDir.equals(tasinacakDosya.getParentFile()))
                comm.dialogCancelEt();
            else
                comm.secimTamamlandi(tasinacakDosya, currentDir);
        }
    }

    private void yeniEkleMenu() {
        // The folder-only types offer just a new folder, with no menu.
        if (secimTipNo == 1 || secimTipNo == 2) {
            yeniKlasorDialog();
            return;
        }
        String[] secenekler = {activity.getString(R.string.dosya_yeni_not), activity.getString(R.string.dosya_yeni_klasor)};
        new AlertDialog.Builder(activity).setItems(secenekler, (dialog, which) -> {
            // Item 1 is "new folder"; item 0 is "new note", which type 0 answers with the current
            // folder's path and the other types by opening NotYazActivity on that folder.
            if (which == 1)
                yeniKlasorDialog();
            else if (secimTipNo == 0)
                ((DosyaSecCommunicator) activity).secimTamamlandi(currentDir.getPath());
            else
                notYazAc(currentDir, false);
        }).show();
    }

    private void yeniKlasorDialog() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.edit_view, listView, false);
        EditText editText = dialogView.findViewById(R.id.ed_edit_view2);
        editText.setHint(R.string.dosya_yeni_klasor);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dosya_yeni_klasor)
                .setView(dialogView)
                .setPositiveButton(R.string.tamam, (dialog, which) -> {
                    // The name is trimmed, so a name of only spaces counts as empty.
                    String isim = editText.getText().toString().trim();
                    if (isim.length() == 0) {
                        Toast.makeText(activity, R.string.isim_yazilmadi, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File yeni = new File(currentDir, isim);
                    if (yeni.exists())
                        Toast.makeText(activity, R.string.dosya_var, Toast.LENGTH_SHORT).show();
                    else if (yeni.mkdir())
                        listeDoldur();
                    else
                        Toast.makeText(activity, activity.getString(R.string.dosya_klasor_olusturulamadi, isim), Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton(R.string.vazgec, null)
                .show();
    }

    // Long press in the notes screen: open, move, delete and, for files, the default note file.
    private void dosyaMenuGoster(File f) {
        // The option order matches the switch cases 0 to 3.
        ArrayList<String> secenekler = new ArrayList<>(Arrays.asList(activity.getString(R.string.dosya_ac),
                activity.getString(R.string.dosya_tasi), activity.getString(R.string.sil)));
        // "Default note file" is offered only for files, so case 3 never receives a folder.
        if (f.isFile()) secenekler.add(activity.getString(R.string.dosya_varsayilan));
        new AlertDialog.Builder(activity).setTitle(f.getName())
                .setItems(secenekler.toArray(new String[0]), (dialog, which) -> {
                    switch (which) {
                        case 0:
                            dosyaSecildi(f);
                            break;
                        case 1:
                            // Set before the dialog is shown, since the type 2 dialog's OK reads
                            // it from the static field.
                            tasinacakDosya = f;
                            tasimaDialog = AlertDosyaKlasorSecDialog.newInstance((AppCompatActivity) activity, 2, true);
                            // The same tag lets dialogCancelEt find a restored dialog after the
                            // activity is recreated.
                            tasimaDialog.show(fragmentManager, "notlar_kartta_fragment");
                            break;
                        case 2:
                            silDialog(f);
                            break;
                        case 3:
                            // The full path is stored under DEF_DOSYA in "OkumaPrefs".
                            activity.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE).edit()
                                    .putString(OkumaBaseActivity.OkumaPrefs.DEF_DOSYA, f.getPath()).apply();
                            Toast.makeText(activity, activity.getString(R.string.dosya_varsayilan_oldu, f.getName()), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }).show();
    }

    private void silDialog(File f) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.dosya_silinsin_mi, f.getName()))
                .setIcon(R.drawable.vector_warning)
                .setPositiveButton(R.string.evet, (dialog, which) -> {
                    // The list is refreshed afterwards whether or not every deletion succeeded.
                    sil(f);
                    listeDoldur();
                })
                .setNegativeButton(R.string.hayir, null)
                .show();
    }

    /**
     * Deletes depth first: contents before the folder, because File.delete does not remove a
     * folder that still holds entries; for a plain file listFiles gives null and only the file is
     * deleted.
     */
    private static void sil(File f) {
        File[] icindekiler = f.listFiles();
        if (icindekiler != null)
            for (File i : icindekiler) sil(i);
        f.delete();
    }

    private class DosyaAdapter extends ArrayAdapter<File> {
        DosyaAdapter(Context context, ArrayList<File> liste) {
            super(context, R.layout.resimli_text_list_item, liste);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled row view is reused and only its text and icon are reset.
            View v = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.resimli_text_list_item, parent, false);
            File f = getItem(position);
            // Matches the parent row that listeDoldur puts at index 0 when currentDir is below the
            // root.
            boolean ust = position == 0 && !currentDir.equals(root);
            ((TextView) v.findViewById(R.id.resimli_item_isim)).setText(ust ? ".." : f.getName());
            ((ImageView) v.findViewById(R.id.resimli_item_ikon)).setImageResource(f.isDirectory() ? R.drawable.vector_kitaplik_gri : R.drawable.shorcut_notes);
            // The ".." row is a directory, so it gets the folder icon.
            return v;
        }
    }
}
