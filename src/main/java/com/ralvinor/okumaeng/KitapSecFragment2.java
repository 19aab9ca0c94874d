/*
 * Builds the book-selection screen as a vertical stack of shelves, one per entry of siralama.
 * siralama maps each on-screen shelf position to a content group number: group 0 holds PBilgiClass
 * program rows, groups 1 and 2 are loaded by sabitRafOlustur and enSonOkunanRafGuncelle, and
 * groups 3 and up are the book groups. onCreateView restores the order from preferences,
 * onViewCreated inflates each shelf view into a RafClass, and galleryDoldur fills every shelf
 * through galleryDoldurInner, which pads or trims the name arrays and installs a MyAdapter. Item
 * views carry string tags that onClick and onLongClick parse to toggle a shelf, open a
 * single-shelf dialog, open a program, add items or select a book. Shelf visibility and the order
 * are written back to SharedPreferences in onPause and kitaplikNormaleGel.
 */
package com.ralvinor.okumaeng;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

/**
 * Serves as the click and long-click listener for shelf headers, expand buttons, fabs and every
 * bound item, so each tag format set in this class must stay parseable by onClick and onLongClick.
 */
public class KitapSecFragment2 extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Indexed by on-screen position, not by group number; galleryDoldurInner converts a group
     * number to its position with siralamadaYerBul before writing here.
     */
    private RafClass[] raflar;
    /**
     * siralama[position] is the group number shown at that position; siralamadaYerBul returns the
     * first matching position and -1 when a group is absent.
     */
    private int[] siralama;
    /**
     * Non-null only while a single-shelf dialog is showing; cleared on cancel and in
     * tekRafMevcudKontrol.
     */
    private AlertDialog tekRafKitaplikDialog;
    /**
     * Shelf titles indexed by group number, so a title is looked up as
     * basliklar[siralama[position]].
     */
    private String[] basliklar;

    /**
     * Set in onViewCreated from the host activity; shelf data and user actions both go through it.
     */
    Communicator comm;
    private FragmentActivity fragmentActivity;


    /**
     * Preferences holding the shelf order, per-position open state and the recently-read closed
     * flag.
     */
    SharedPreferences mOkumaSettings;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the preference reads, onViewCreated and the adapters all use the
        // activity captured here.
        fragmentActivity = getActivity();
        View root = inflater.inflate(R.layout.kitap_sec_fragment_list, container, false);
        basliklar = getResources().getStringArray(R.array.kitap_gruplar22);

        mOkumaSettings = fragmentActivity.getSharedPreferences("OkumaPrefs", 0);
        // The saved order is group numbers joined by '_', e.g. "2_0_1"; an empty string means
        // nothing was saved yet.
        String siralamaStr = mOkumaSettings.getString("kitaplikRafSirasi41", "");
        siralama = new int[OkumaBaseActivity.RAFNO];
        if (!siralamaStr.equals("")) {
            String[] sirStr = siralamaStr.split("_");
            // A missing or unparsable token falls back to the position itself: with RAFNO 4 and
            // "1_0", parsing gives 1 and 0, then indexes 2 and 3 run past the split array and
            // yield 2 and 3, giving {1,0,2,3}.
            for (int i = 0; i < siralama.length; i++) {
                try {
                    siralama[i] = Integer.parseInt(sirStr[i]);
                } catch (Exception e) {
                    siralama[i] = i;
                }
            }
        } else {
            // Default order shows group i at position i.
            for (int i = 0; i < siralama.length; i++) {
                siralama[i] = i;
            }
        }

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host activity must implement Communicator, or this cast throws ClassCastException.
        comm = (Communicator) fragmentActivity;

        // Looked up on the activity rather than on view, so the container has to be in the
        // activity's current view hierarchy when this runs.
        LinearLayout mainRaflarLayout = fragmentActivity.findViewById(R.id.ll_kitap_sec_frg_main);        // dinamik içeriği için
        // Remembers whether the user closed the recently-read shelf; enSonOkunanRafGuncelleInner
        // reopens that shelf only while this is false.
        OkumaBaseActivity.enSonKapatildi = mOkumaSettings.getBoolean("kitaplikEnSonKapali2", false);     //default kapalı

        //kitaplik başlangıç değerleri
        boolean[] raflarB0 = {false, false, false, true, false, true, true, true, true, false, false, false, false, false};

        raflar = new RafClass[OkumaBaseActivity.RAFNO];
        boolean[] raflarB = new boolean[OkumaBaseActivity.RAFNO];
        // Resolved before the loop so the small-books position gets its own shelf background from
        // the start; galleryDoldur repeats this after any reorder.
        int kitapKucukGNo = kucukKitaplarGalleryNo();
        LayoutInflater layoutInflater = (LayoutInflater) fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < OkumaBaseActivity.RAFNO; i++) {
            // One inflated shelf per position, added in order, so the child order in the container
            // matches raflar indices.
            View raflarV = layoutInflater.inflate(R.layout.ll_kitap_sec_frg_raf, mainRaflarLayout, false);        // dinamik içeriği için
            mainRaflarLayout.addView(raflarV);
            // The position i becomes the fab tag "fab"+i, which onClick passes to
            // galleryTafsilatGoster.
            raflar[i] = new RafClass(this, raflarV.findViewById(R.id.rv_kitaplik), true, raflarV.findViewById(R.id.fab_kitapSec), i);
            raflar[i].mainRaf = raflarV.findViewById(R.id.fl_kitaplik);
            if (i == kitapKucukGNo) {
                raflar[i].mainRaf.setBackgroundResource(R.drawable.ip_gallery_raf8_k);
            } else
                raflar[i].mainRaf.setBackgroundResource(R.drawable.ip_gallery_raf7_k);
            raflar[i].tv = raflarV.findViewById(R.id.tv_kitaplik);
            raflar[i].tv.setOnClickListener(this);
            String iStr;
            // Two-digit padding lets onClick read the position from the first two characters;
            // position 7 gives the tag "07tv".
            if (i < 10) iStr = "0" + i;
            else iStr = String.valueOf(i);
            raflar[i].tv.setTag(iStr + "tv");
            raflar[i].rafAcKapatButton = raflarV.findViewById(R.id.imb_rafAcKapa);
            raflar[i].rafAcKapatButton.setTag(iStr + "tv");
            raflar[i].rafAcKapatButton.setOnClickListener(this);
            raflar[i].araRaf = raflarV.findViewById(R.id.ll_kitaplik);
            raflar[i].araRaf.setVisibility(View.VISIBLE);
            raflarB[i] = raflarB0[i];

            // Saved visibility per position overrides the built-in default raflarB0, whose entries
            // 3 and 5 to 8 start open.
            boolean isim = mOkumaSettings.getBoolean("kitaplikRaflar32" + i, raflarB[i]);
            if (isim) {
                raflar[i].mainRaf.setVisibility(View.VISIBLE);
                raflar[i].rafAcKapatButton.setImageResource(R.drawable.vector_expand_siyah);
            } else {
                raflar[i].mainRaf.setVisibility(View.GONE);
                raflar[i].rafAcKapatButton.setImageResource(R.drawable.vector_next_siyah);
            }
        }
        // Closing piece added after the shelf views; it has no RafClass entry.
        View raflarV = layoutInflater.inflate(R.layout.kitap_sec_raf_enaltparca, mainRaflarLayout, false);        // dinamik içeriği için
        mainRaflarLayout.addView(raflarV);

        // Filling runs only after every RafClass exists, since galleryDoldurInner and the adapters
        // index raflar by position.
        galleryDoldur();
        sabitRafOlustur();
        programGalleryNo();
    }


    /**
     * Refills all shelves for the current siralama and then saves it; {2,0,1} builds "2_0_1_" and
     * the substring cuts the trailing '_' to store "2_0_1".
     */
    private void kitaplikNormaleGel() {
        galleryDoldur();
        SharedPreferences.Editor edit = mOkumaSettings.edit();
        StringBuilder sb = new StringBuilder();
        for (int x : siralama) {
            sb.append(x).append("_");
        }
        edit.putString("kitaplikRafSirasi41", sb.toString().substring(0, sb.length() - 1));
        edit.apply();
    }


    /**
     * groupNo here is a shelf position (the number from the fab tag); siralamadanGrupNoBul turns
     * it into the group number that picks the column width.
     */
    private void galleryTafsilatGoster(int groupNo) {
        int gno = siralamadanGrupNoBul(groupNo);
        DisplayMetrics metrics = new DisplayMetrics();
        fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int colmnNo1;
        // Group 0 items get 160dp per column and the others 140dp; on a 1080px-wide screen at
        // density 3 that is 1080/480 = 2.25 and 1080/420 = 2.57, both truncated to 2 columns.
        if (gno == 0)
            colmnNo1 = (int) (metrics.widthPixels / (160 * (double) metrics.density));
        else
            colmnNo1 = (int) (metrics.widthPixels / (140 * (double) metrics.density));

        final int colmnNo = colmnNo1;
        String[] indNames = raflar[groupNo].names;

        View kitapGItem = View.inflate(getActivity(), R.layout.kitap_sec_tek_raf, null);

        RecyclerView kitaplikTekRafRecyclerView = kitapGItem.findViewById(R.id.rv_kitaplik_tek_raf);
        int indl = raflar[groupNo].names.length;
        // A partial last row is filled up with null slots, which the adapter binds as empty cells:
        // 7 names in 3 columns give kalan 1 and an array of 7+3-1 = 9.
        int kalan = indl % colmnNo;
        if (kalan != 0) {
            // kalan kadar boş yer ekleniyor ...
            indNames = new String[indl + colmnNo - kalan];
            System.arraycopy(raflar[groupNo].names, 0, indNames, 0, indl);
        }
        // Passing linearMi false makes the adapter build grid-style item views with fixed heights.
        kitaplikTekRafRecyclerView.setAdapter(new MyAdapter(getActivity(), groupNo, indNames, raflar[groupNo].images, false, false));

        TextView tv = kitapGItem.findViewById(R.id.tv_kitaplik_tek_raf);
        // The title comes from the group at this position.
        tv.setText(basliklar[siralama[groupNo]]);

        kitaplikTekRafRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), colmnNo));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("")
                .setOnCancelListener(dialog -> {
                    tekRafKitaplikDialog = null;
                })
                .setView(kitapGItem);

        tekRafKitaplikDialog = builder.create();
        tekRafKitaplikDialog.show();
        // Widens the dialog to full screen width after it is shown, so the computed column count
        // fits across it.
        if (tekRafKitaplikDialog.getWindow() != null)
            tekRafKitaplikDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Chooses a horizontal strip or a grid for the shelf at position galleryNo and sets the fab
     * that expands or collapses it.
     */
    private void galleryDoldurInnerLayoutOlustur(int galleryNo, int numberOfColumns) {
        if (raflar[galleryNo].linearMi) {
            LinearLayoutManager llm=new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            raflar[galleryNo].rv.setLayoutManager(llm);

            // In strip mode the fab appears only when there are more items than columns: with 3
            // columns a normal shelf hides it up to 3 items, while the fixed and program shelves
            // allow one more, so 4 items still hide it. The adapter must already be set, or
            // requireNonNull throws.
            if (Objects.requireNonNull(raflar[galleryNo].rv.getAdapter()).getItemCount() <= (((galleryNo == sabitGalleryNo())||(galleryNo==programGalleryNo())) ? numberOfColumns + 1 : numberOfColumns))
                raflar[galleryNo].fab.hide();
            else
                raflar[galleryNo].fab.show();

            raflar[galleryNo].fab.setImageResource(R.drawable.vector_expand_more);    //expand_more
        } else {
            // Grid mode shows all items at once, so the fab is shown with the collapse icon and
            // the grid is animated in.
            GridLayoutManager glm=new GridLayoutManager(getActivity(), numberOfColumns);
            raflar[galleryNo].rv.setLayoutManager(glm);
            raflar[galleryNo].fab.show();
            raflar[galleryNo].fab.setImageResource(R.drawable.vector_expand_less);    //expand_less
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.custom_anim4);
            raflar[galleryNo].rv.startAnimation(animation);
        }
    }



    /**
     * groupNo is a group number; each write below goes to its shelf position raf, and the stored
     * names are the padded or trimmed array, so later dialogs and menus see the same length as the
     * adapter.
     */
    private void galleryDoldurInner(int groupNo, int[] inImages, String[] inNames, boolean yabanciCheckVarMi){
        int raf=siralamadaYerBul(groupNo);

        DisplayMetrics metrics = new DisplayMetrics();
        fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Rounded here but truncated in galleryTafsilatGoster, so the two can differ: 1080px at
        // density 3 gives 2.57, which is 3 columns here and 2 in the dialog.
        int numberOfColumns = Math.round(metrics.widthPixels / (140 * metrics.density));
        // A null list becomes an empty array, giving an adapter with zero items.
        String[] name1 = (inNames == null ? new String[0] : inNames);
        if (inNames != null) {
            if (!raflar[raf].linearMi) {  // kalan kadar boş yer ekleniyor ...
                int indl = inNames.length;
                int kalan = indl % numberOfColumns;
                if (kalan != 0) {
                    name1 = new String[indl + numberOfColumns - kalan];
                    System.arraycopy(inNames, 0, name1, 0, indl);
                }
            } else {
                // sondaki boş (null) yerler atılıyor
                int i = inNames.length;
                // Trace: {a, b, null, null} stops at index 1 and is cut to {a, b}. If every entry
                // is null, i ends at -1 and the array is kept as it came.
                if (i > 0 && inNames[i - 1] == null) {
                    i--;
                    while (i >= 0 && inNames[i] == null)
                        i--;
                    if (i >= 0)
                        name1 = Arrays.copyOf(inNames, i + 1);
                }
            }
        }

        // The adapter receives the position raf, which its layout checks compare against
        // programGalleryNo and kucukKitaplarGalleryNo.
        raflar[raf].rv.setAdapter(new MyAdapter(getActivity(), raf, name1, inImages, yabanciCheckVarMi, raflar[raf].linearMi));

        raflar[raf].images = inImages;
        raflar[raf].names = name1;
        raflar[raf].yabanciCheckVarMi = yabanciCheckVarMi;
        // Must run after setAdapter, because it reads the adapter's item count.
        galleryDoldurInnerLayoutOlustur(raf,numberOfColumns);
    }

    /**
     * raf counts the book groups from 0, so it maps to group raf+3 after the three special groups;
     * from raf 6 on (group 9 and up) the adapter also runs the hariciKitapExistMi check.
     */
    private void araRafOlustur(int raf) {
        String[] names1 = comm.kitapKNamesCek(raf + 3);
        int[] images1 = comm.imagesCek(names1);
        boolean yabanciCheck = (raf >= 6);
        galleryDoldurInner(raf + 3, images1, names1, yabanciCheck);
    }


    /**
     * Refills every shelf from the Communicator in group order, then rewrites titles and
     * backgrounds by position, so it has to be called again whenever siralama changes.
     */
    void galleryDoldur() {
        programRafOlustur();
        sabitRafOlustur();
        enSonOkunanRafGuncelle();
        // One shelf per entry of statikler.butunKitaplarF, each filled as group i+3.
        for (int i = 0; i < statikler.butunKitaplarF.length; i++) {
            araRafOlustur(i);
        }

        // raf başlıklarını yaz
        for (int t = 0; t < raflar.length; t++) {
            raflar[t].tv.setText(basliklar[siralama[t]]);
            // The background is reset at every position because the small-books shelf may have
            // moved.
            raflar[t].mainRaf.setBackgroundResource(t == kucukKitaplarGalleryNo() ? R.drawable.ip_gallery_raf8_k : R.drawable.ip_gallery_raf7_k);
        }
        Calendar calendar = Calendar.getInstance();
        int gun = calendar.get(Calendar.DAY_OF_MONTH);
        int ay = calendar.get(Calendar.MONTH) + 1;
        int gunDigi = calendar.get(Calendar.DAY_OF_WEEK);  // :   ' 1 - 7 " arası ' : 1 ; pazar

        // Replaces the plain title of the program shelf with today's date, e.g. day 5 of month 3
        // gives "(5/3 " followed by the weekday name from dayIsmiDon.
        raflar[programGalleryNo()].tv.setText(String.format(new Locale("TR"), "%s  (%d/%d %s)", fragmentActivity.getString(R.string.takip_ettiklerim), gun, ay, dayIsmiDon(gunDigi)));


    }

    /**
     * These lookups return positions: where group 2, 1, 0 or KUCUKLER_NO currently sits, or -1 if
     * none.
     */
    int enSonOkunanGalleryNo() {
        return siralamadaYerBul(2);
    }

    int sabitGalleryNo() {
        return siralamadaYerBul(1);
    }

    /**
     * Linear search in which the first match wins; -1 when the group is not in siralama.
     */
    private int siralamadaYerBul(int galleryNo) {
        for (int j=0;j<siralama.length;j++)
            if (siralama[j]==galleryNo) return j;
        return -1;
    }

    int programGalleryNo() {
        return siralamadaYerBul(0);
    }

    private int kucukKitaplarGalleryNo() {
        return siralamadaYerBul(OkumaBaseActivity.KUCUKLER_NO);
    }

    /**
     * Inverse of siralamadaYerBul: position to group number.
     */
    int siralamadanGrupNoBul(int raf) {
        return siralama[raf];
    }






    /**
     * Per-position holder of a shelf's views and current data; names and images stay null until
     * galleryDoldurInner fills them.
     */
    private static class RafClass {
        RecyclerView rv;
        /**
         * true selects the horizontal strip; the construction in onViewCreated passes true.
         */
        boolean linearMi;
        FloatingActionButton fab;
        TextView tv;
        ImageButton rafAcKapatButton;
        String[] names;
        int[] images;
        View araRaf, mainRaf;
        boolean yabanciCheckVarMi;

        RafClass(KitapSecFragment2 fragment, RecyclerView rv, boolean linearMi, FloatingActionButton fab, int no) {
            this.rv = rv;
            this.linearMi=linearMi;
            this.fab = fab;
            // The tag "fab"+no lets onClick recover the shelf position with substring(3).
            this.fab.setTag("fab"+no);
            this.fab.setOnClickListener(fragment);
            images = null;
            names = null;
            yabanciCheckVarMi = false;

        }
    }

    /**
     * Holds the views of all three item layouts; only fields found in the inflated layout are
     * non-null, so binding must touch only the set that matches the shelf.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {
        TextView text_normal;
        ImageView img_resim_normal,     img_indir_normal;
        LinearLayout ll_normal;

        TextView text_kucuk;
        ImageView img_resim_kucuk;
        LinearLayout ll_kucuk;

        LinearLayout ll_prg;
        LinearLayout ll_prg_sayfaPanel;
        TextView text_prg;
        TextView text_prg_sayfa;
        ImageView img_resim_prg_enalt,   img_resim_prg_alt,     img_resim_prg_ust;
        CheckBox cb_prg;

        MyHolder(View itemView) {
            super(itemView);
            text_normal = itemView.findViewById(R.id.kitap_sec_grid_isim);
            img_resim_normal = itemView.findViewById(R.id.kitap_sec_grid_image);
            img_indir_normal = itemView.findViewById(R.id.imv_kitapSecIndir);
            ll_normal = itemView.findViewById(R.id.ll_kitap_sec_grid_item);

            text_kucuk = itemView.findViewById(R.id.kitap_sec_grid_isim_kucuk);
            img_resim_kucuk = itemView.findViewById(R.id.kitap_sec_grid_image_kucuk);
            ll_kucuk = itemView.findViewById(R.id.ll_kitap_sec_grid_kucuk_item);


            text_prg = itemView.findViewById(R.id.kitap_sec_grid_isim_program);
            text_prg_sayfa = itemView.findViewById(R.id.tv_program_sayfa);
            img_resim_prg_enalt = itemView.findViewById(R.id.kitap_sec_grid_image_program_enalt);
            img_resim_prg_alt = itemView.findViewById(R.id.kitap_sec_grid_image_program_alt);
            img_resim_prg_ust = itemView.findViewById(R.id.kitap_sec_grid_image_program_ust);
            cb_prg = itemView.findViewById(R.id.cb_program_check);
            ll_prg = itemView.findViewById(R.id.ll_program_sec_ana_panel);
            ll_prg_sayfaPanel = itemView.findViewById(R.id.ll_program_grid_sayfa_panel);
        }
    }

    /**
     * Binds one shelf; galleryNo is a position that is checked against programGalleryNo and
     * kucukKitaplarGalleryNo when views are created and bound, so the layout used depends on
     * siralama at that moment.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyHolder> {
        Context context;
        LayoutInflater layoutInflater;
        String[] kitapNames;
        int[] kitapResims;
        int galleryNo;
        boolean yabanciCheck;
        boolean linearMi;

        MyAdapter(Context context, int galleryNo, String[] kitapNames, int[] kitapResims, boolean yabanciCheck, boolean linearMi) {
            this.context = context;
            this.galleryNo = galleryNo;
            layoutInflater = LayoutInflater.from(context);
            this.kitapNames = kitapNames;
            this.kitapResims = kitapResims;
            this.yabanciCheck = yabanciCheck;
            this.linearMi=linearMi;
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Strip items keep their layout's own size; grid items get a shelf background and a
            // fixed height.
            if (linearMi) {
                if (galleryNo==programGalleryNo())
                    return new MyHolder(layoutInflater.inflate(R.layout.kitap_sec_grid_item_program, parent, false));
                else   if (galleryNo==kucukKitaplarGalleryNo())
                    return new MyHolder(layoutInflater.inflate(R.layout.kitap_sec_grid_item_kucuk, parent, false));
                else
                    return new MyHolder(layoutInflater.inflate(R.layout.kitap_sec_grid_item, parent, false));
            }

            final float scale = getResources().getDisplayMetrics().density;
            View v;
            if (galleryNo==programGalleryNo()) {
                //programlarList
                v = layoutInflater.inflate(R.layout.kitap_sec_grid_item_program, parent, false);
                v.setBackgroundResource(R.drawable.ip_gallery_raf7_k);
                v.findViewById(R.id.fl_kitap_sec_grid_program).setBackgroundResource(R.drawable.custom_bar_background);        //custom_bar_background

                // 180dp converted to pixels: at density 3 this is 540px, and the 170dp of the
                // small-books layout gives 510px.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (180 * scale));
                v.setLayoutParams(layoutParams);
                return new MyHolder(v);
            } else if (galleryNo==kucukKitaplarGalleryNo()) {
                v = layoutInflater.inflate(R.layout.kitap_sec_grid_item_kucuk, parent, false);
                v.setBackgroundResource(R.drawable.ip_gallery_raf8_k);
                v.findViewById(R.id.kitap_sec_grid_image_kucuk).setBackgroundResource(R.drawable.custom_bar_background);        //custom_bar_background

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (170 * scale));
                v.setLayoutParams(layoutParams);
                return new MyHolder(v);
            } else {
                v = layoutInflater.inflate(R.layout.kitap_sec_grid_item, parent, false);
                v.setBackgroundResource(R.drawable.ip_gallery_raf7_k);
                v.findViewById(R.id.fl_kitapSec).setBackgroundResource(R.drawable.custom_bar_background);        //custom_bar_background

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (180 * scale));
                v.setLayoutParams(layoutParams);
                return new MyHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
            // Binding follows the same shelf checks as onCreateViewHolder, so the holder has the
            // fields used here.
            if (galleryNo==programGalleryNo()) {
                // Null slots are padding: views are cleared and the tag set to null, which makes
                // onClick ignore the cell even if a recycled click listener remains.
                if (kitapNames[position] == null){
                    holder.text_prg.setText("");
                    holder.img_resim_prg_ust.setImageDrawable(null);
                    holder.img_resim_prg_enalt.setVisibility(View.INVISIBLE);
                    holder.img_resim_prg_alt.setVisibility(View.INVISIBLE);
                    holder.ll_prg_sayfaPanel.setVisibility(View.GONE);
                    holder.ll_prg.setTag(null);
                    holder.ll_prg.setOnLongClickListener(null);
                } else if (kitapNames[position].equals("   ")) {
                    holder.text_prg.setText(kitapNames[position]);
                    holder.img_resim_prg_ust.setImageResource(kitapResims[position]);
                    holder.ll_prg.setTag("ekle2");
                    holder.img_resim_prg_enalt.setVisibility(View.INVISIBLE);
                    holder.img_resim_prg_alt.setVisibility(View.INVISIBLE);
                    holder.ll_prg_sayfaPanel.setVisibility(View.GONE);
                    holder.ll_prg.setOnClickListener(KitapSecFragment2.this);
                    holder.ll_prg.setOnLongClickListener(null);
                } else {
                    String programAdi = kitapNames[position];
                    PBilgiClass programBilgiO = new PBilgiClass(getActivity(), programAdi);
                    // A finished program that is set to repeat is restarted and reloaded, so the
                    // row shows the new run.
                    if ((programBilgiO.programBitti)&&(programBilgiO._programTekrarla)) {
                        programBilgiO.programiYenidenBaslat();
                        programBilgiO = new PBilgiClass(getActivity(), programAdi);
                    }
                    holder.text_prg.setText(programBilgiO._programAdi);
                    holder.img_resim_prg_enalt.setVisibility(View.VISIBLE);
                    holder.img_resim_prg_alt.setVisibility(View.VISIBLE);
                    holder.ll_prg_sayfaPanel.setVisibility(View.VISIBLE);
                    holder.cb_prg.setVisibility(View.VISIBLE);
                    String imgNo1="";
                    String imgNo2=null;
                    String imgNo3=null;
                    String sayfaStr;
                    // Until the program is calculated there is no read state: the checkbox is
                    // hidden and the covers are the first books of its list, up to three.
                    if (!programBilgiO.programHesaplandi){
                        sayfaStr = getResources().getString(R.string.kitap_sec_activity_6);
                        holder.text_prg_sayfa.setText(sayfaStr);
                        holder.cb_prg.setVisibility(View.GONE);
                        imgNo1=programBilgiO.kitapListesiArray[0];
                        imgNo2=(programBilgiO.kitapListesiArray.length>1?programBilgiO.kitapListesiArray[1]:null);
                        if (programBilgiO.kitapListesiArray.length>2) imgNo3=programBilgiO.kitapListesiArray[2];
                    } else{
                        // Only calculated programs give their title an info action.
                        holder.text_prg.setOnClickListener(v->comm.programBilgiVer(programAdi));

                        imgNo1=programBilgiO.olmasiGerekenBasKitapName;
                        imgNo2=programBilgiO.siradakiKitapName1;
                        imgNo3=programBilgiO.siradakiKitapName2;

                        if (programBilgiO.programBitti) {
                            sayfaStr = getResources().getString(R.string.kitap_sec_activity_7);
                            holder.text_prg_sayfa.setText(sayfaStr);
                            holder.cb_prg.setChecked(true);
                            holder.cb_prg.setEnabled(false);
                        } else {
                            holder.cb_prg.setEnabled(true);
                            // Page text: when the range lies in one book it reads "sf.start-end";
                            // when the current book is already the last one, the start becomes
                            // that book's first page and the covers shift to the current and
                            // following books; otherwise only the start page is shown.
                            if (programBilgiO.olmasiGerekenBasKitapName.equals(programBilgiO.olmasiGerekenSonKitapName)) {
                                sayfaStr = String.format(new Locale("Tr"), "sf.%d-%d", programBilgiO.olmasiGerekenBasSayfaNo, programBilgiO.olmasiGerekenSonSayfaNo);
                                holder.text_prg_sayfa.setText(sayfaStr);
                            } else if (programBilgiO.currentKitapName.equals(programBilgiO.olmasiGerekenSonKitapName)) {
                                int pozisyon = OkumaBaseActivity.butunKitaplarIlkSayfaVer(programBilgiO.currentKitapName);
                                sayfaStr = String.format(new Locale("Tr"), "sf.%d-%d", pozisyon, programBilgiO.olmasiGerekenSonSayfaNo);
                                holder.text_prg_sayfa.setText(sayfaStr);
                                imgNo1=programBilgiO.currentKitapName;
                                imgNo2=programBilgiO.siradakiKitapName2;
                                imgNo3=programBilgiO.siradakiKitapName3;
                            } else {
                                sayfaStr = String.format(new Locale("Tr"), "sf.%d ...", programBilgiO.olmasiGerekenBasSayfaNo);
                                holder.text_prg_sayfa.setText(sayfaStr);
                            }
                            // Tapping the page text asks the Communicator to set the opposite of
                            // the current check state.
                            holder.text_prg_sayfa.setOnClickListener(v -> {
                                comm.elleOkunduDegistir(kitapNames[position], holder.cb_prg, !holder.cb_prg.isChecked());
                            });
                            // A CheckBox toggles itself before this listener runs, so the toggle
                            // is undone first and the new state is passed on as a request; the
                            // Communicator gets the holder's box to update.
                            holder.cb_prg.setOnClickListener(v -> {
                                holder.cb_prg.setChecked(!holder.cb_prg.isChecked());
                                comm.elleOkunduDegistir(kitapNames[position], holder.cb_prg, !holder.cb_prg.isChecked());
                            });
                            // The initial state comes from the stored read flag.
                            holder.cb_prg.setChecked(programBilgiO._okundu);
                        }
                    }


                    // Covers are resolved in the group OkumaBaseActivity.groupNo; the first book
                    // also decides whether padding goes on the right (sagdanSolaMi) or the left.
                    int imgNo = OkumaBaseActivity.kitapAdiNoDon(imgNo1);
                    holder.img_resim_prg_ust.setImageResource(OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, imgNo));
                    boolean sagdanSolaMi =OkumaBaseActivity.sagdanSolaBul(statikler.butunKitaplarF[OkumaBaseActivity.groupNo][imgNo]);
                    if (imgNo2 != null) {
                        imgNo = OkumaBaseActivity.kitapAdiNoDon(imgNo2);
                        holder.img_resim_prg_alt.setImageResource(OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, imgNo));
                        if (imgNo3 != null) {
                            imgNo = OkumaBaseActivity.kitapAdiNoDon(imgNo3);
                            holder.img_resim_prg_enalt.setImageResource(OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, imgNo));
                            // With three covers the middle one is padded by the pad distance and
                            // the top one by twice that, so the three are offset from each other;
                            // with two, only the top one is padded.
                            if (sagdanSolaMi){
                                holder.img_resim_prg_alt.setPadding(0, 0, getResources().getInteger(R.integer.takip_kitap_pad_mesafe),0);
                                holder.img_resim_prg_ust.setPadding(0, 0, getResources().getInteger(R.integer.takip_kitap_pad_mesafe) * 2,0);
                            } else{
                                holder.img_resim_prg_alt.setPadding(getResources().getInteger(R.integer.takip_kitap_pad_mesafe), 0, 0, 0);
                                holder.img_resim_prg_ust.setPadding(getResources().getInteger(R.integer.takip_kitap_pad_mesafe) * 2, 0, 0, 0);
                            }
                        } else {
                            if (sagdanSolaMi){
                                holder.img_resim_prg_ust.setPadding(0, 0, getResources().getInteger(R.integer.takip_kitap_pad_mesafe),0);
                            }else {
                                holder.img_resim_prg_ust.setPadding(getResources().getInteger(R.integer.takip_kitap_pad_mesafe),0,0,0);
                            }
                            holder.img_resim_prg_enalt.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.img_resim_prg_enalt.setVisibility(View.INVISIBLE);
                        holder.img_resim_prg_alt.setVisibility(View.INVISIBLE);
                    }

                    holder.ll_prg.setOnClickListener(KitapSecFragment2.this);
                    holder.ll_prg.setOnLongClickListener(KitapSecFragment2.this);
                    // Tag "prg_"+name: onClick takes substring(4) as the program name, and
                    // onLongClick opens the program menu.
                    holder.ll_prg.setTag("prg_" + kitapNames[position]);
                }
            } else if (galleryNo==kucukKitaplarGalleryNo()) {
                if (kitapNames[position] == null){
                    holder.text_kucuk.setText("");
                    holder.img_resim_kucuk.setImageDrawable(null);
                    holder.ll_kucuk.setTag(null);
                    holder.ll_kucuk.setOnLongClickListener(null);
                } else {
                    holder.text_kucuk.setText(statikler.kitapNameKisalt(kitapNames[position]));
                    holder.img_resim_kucuk.setImageResource(kitapResims[position]);
                    // The tag is position + "_" + name; onLongClick parses the number before the
                    // first '_', and onClick passes the rest to kitapSecildi.
                    holder.ll_kucuk.setTag(galleryNo + "_" + kitapNames[position]);
                    holder.ll_kucuk.setOnClickListener(KitapSecFragment2.this);
                    holder.ll_kucuk.setOnLongClickListener(KitapSecFragment2.this);
                }
            } else {
                if (kitapNames[position] == null){
                    holder.text_normal.setText("");
                    holder.img_resim_normal.setImageDrawable(null);
                    holder.ll_normal.setTag(null);
                    holder.ll_normal.setOnLongClickListener(null);
                } else {
                    holder.text_normal.setText(statikler.kitapNameKisalt(kitapNames[position]));
                    holder.img_resim_normal.setImageResource(kitapResims[position]);
                    // With the check on, img_indir_normal is shown only when hariciKitapExistMi is
                    // false for that name.
                    if (yabanciCheck) {
                        holder.img_indir_normal.setVisibility(((OkumaBaseActivity) fragmentActivity).hariciKitapExistMi(kitapNames[position]) ? View.GONE : View.VISIBLE);
                    }
                    if (kitapNames[position].equals("   ")) {
                        // Add tile on a normal shelf: "ekle1" routes onClick to
                        // favoriKitapEkleIstegi, and the tile gets no long-press menu.
                        holder.ll_normal.setTag("ekle1");
                        holder.ll_normal.setOnLongClickListener(null);
                    } else {
                        holder.ll_normal.setTag(galleryNo + "_" + kitapNames[position]);
                        holder.ll_normal.setOnLongClickListener(KitapSecFragment2.this);
                    }
                    holder.ll_normal.setOnClickListener(KitapSecFragment2.this);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Includes the null padding slots, which bind as empty cells.
            return kitapNames.length;
        }
    }

    /**
     * Builds the context menu for a long-pressed item: type 0 for programs, 1 for the fixed shelf,
     * 2 for the recently-read shelf and -1 otherwise, each with the shelf's stored names length,
     * padding included.
     */
    @Override
    public boolean onLongClick(View view) {
        String key = (String) view.getTag();
        // id is everything after the first '_', so a name containing '_' is kept whole: "4_a_b"
        // gives position 4 and id "a_b".
        int inx=key.indexOf('_');
        String id = key.substring(inx + 1);
        int galleryNo;
        String[] arrayList;
        if (key.startsWith("prg")){
            galleryNo=programGalleryNo();
            int raf=galleryNo;
            int adapterItemNo=raflar[raf].names.length;
            arrayList=comm.menuOlustur(0,adapterItemNo);
        } else{
            galleryNo=Integer.parseInt(key.substring(0, inx));
            int raf=galleryNo;
            int adapterItemNo=raflar[raf].names.length;

            if (galleryNo==sabitGalleryNo())
                arrayList=comm.menuOlustur(1,adapterItemNo);
            else if (galleryNo==enSonOkunanGalleryNo())
                arrayList=comm.menuOlustur(2, adapterItemNo);
            else
                arrayList=comm.menuOlustur(-1,adapterItemNo);
        }
        comm.uzunMenuOlustur(arrayList,galleryNo,id);
        return true;
    }

    // The order of ProgramWidgetSecildiActivity.programAc: not calculated, finished and already read each have their dialog.
    static void programAc(Communicator comm, PBilgiClass p) {
        // Checks run in this order, so a program that is both uncalculated and finished still gets
        // the not-started dialog; only a calculated, unfinished and unread one is opened, with 0
        // as the second argument.
        if (!p.programHesaplandi) comm.programBaslamadiDialogCalistir(p.programName);
        else if (p.programBitti) comm.programBitmisDialogCalistir(p.programName);
        else if (p._okundu) comm.programOkunduDialogCalistir(p.programName);
        else comm.programSecildi(p.programName, 0);
    }

    /**
     * Dispatches on the tag; untagged views, such as padding cells, do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag()!=null){
            String keyStr = v.getTag().toString();
            if (keyStr.endsWith("tv")) {
                // rafı aç/kapat; etiketin ilk iki hanesi raf numarası
                if (((keyStr.charAt(0)-48)*10 + (keyStr.charAt(1)-48))==enSonOkunanGalleryNo()) OkumaBaseActivity.enSonKapatildi=raflar[enSonOkunanGalleryNo()].mainRaf.isShown();
                rafKapatma(raflar[(keyStr.charAt(0)-48)*10 + (keyStr.charAt(1)-48)].mainRaf, raflar[(keyStr.charAt(0)-48)*10 + (keyStr.charAt(1)-48)].rafAcKapatButton);
            } else if (keyStr.startsWith("fab")) {
                // The number is a shelf position taken from the fab tag.
                galleryTafsilatGoster(Integer.parseInt(keyStr.substring(3))); // tek raf gösterimindeki dialog
            }else if (keyStr.startsWith("prg")){
                // Drops the "prg_" prefix to get the program name.
                String prgAdi=keyStr.substring(4);
                programAc(comm, new PBilgiClass(requireContext(), prgAdi));
            }
            else if (keyStr.startsWith("ekle")) {
                // The character after "ekle" is '1' for the book add tile; anything else is
                // treated as the program add tile.
                if (keyStr.charAt(4)=='1')
                    comm.favoriKitapEkleIstegi();
                else
                    comm.programEkleIstegi(null);
            }
            else {
                // Book items: the text after the first '_' is the name passed on.
                int inx=keyStr.indexOf('_');
                String id = keyStr.substring(inx + 1);
                comm.kitapSecildi(id,0,"");
            }
        }
    }

    /**
     * Called from onResume, so a single-shelf dialog does not survive a pause and resume.
     */
    private void tekRafMevcudKontrol() {
        if (tekRafKitaplikDialog != null) {
            tekRafKitaplikDialog.dismiss();
            tekRafKitaplikDialog = null;
        }
    }


    /**
     * Reads one character per position: '0' to '9' give 0 to 9 and letters from 'A' give 10 and
     * up, so "20A1" sets positions 0 to 3 to 2, 0, 10, 1. A string shorter than siralama leaves
     * the remaining positions unchanged; the result is then refilled and saved.
     */
    void kitaplikTanzimSon(String result) {
        for (int i = 0; i < result.length(); i++) {
            try {
                int a = result.charAt(i) - '0';
                if (a<0 || a>9) a = result.charAt(i) - 'A' + 10;
                siralama[i] = a;
            } catch (Exception e) {
                siralama[i] = i;
            }
        }
        kitaplikNormaleGel();
    }

    /**
     * Toggles on isShown, which is also false when an ancestor is hidden, and swaps the arrow icon
     * to match.
     */
    private void rafKapatma(View arara, ImageButton imgButt) {
        if (arara.isShown()) {
            arara.setVisibility(View.GONE);
            imgButt.setImageResource(R.drawable.vector_next_siyah);
        } else {
            arara.setVisibility(View.VISIBLE);
            imgButt.setImageResource(R.drawable.vector_expand_siyah);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saved per position, matching the read in onViewCreated, so after a reorder the open
        // state stays with the position rather than the group.
        SharedPreferences.Editor editor = mOkumaSettings.edit();
        for (int i = 0; i < OkumaBaseActivity.RAFNO; i++) {
            editor.putBoolean("kitaplikRaflar32" + i, (raflar[i].mainRaf.getVisibility() == View.VISIBLE));
        }


        // Stores the recently-read closed flag that onViewCreated reads back.
        editor.putBoolean("kitaplikEnSonKapali2", OkumaBaseActivity.enSonKapatildi);
        editor.apply();
    }




    @Override
    public void onResume() {
        super.onResume();
        tekRafMevcudKontrol();
    }

    /**
     * Rebuilds the fixed shelf (group 1); if a single-shelf dialog is open, it is replaced by one
     * showing the fixed shelf, whatever shelf it showed before.
     */
    void sabitRafOlustur() {
        String[] names1 = comm.kitapKNamesCek(1);
        int[] images1 = comm.imagesCek(names1);
        boolean yabanciCheck = false;
        galleryDoldurInner(1, images1, names1, yabanciCheck);
        if (tekRafKitaplikDialog != null) {
            tekRafKitaplikDialog.dismiss();
            galleryTafsilatGoster(sabitGalleryNo());
        }
    }


    void programRafOlustur() {
        String[] names1 = comm.kitapKNamesCek(0);
        int[] images1 = comm.imagesCek(names1);
        boolean yabanciCheck = false;
        galleryDoldurInner(0, images1, names1, yabanciCheck);
    }

    /**
     * Refills group 2, then reopens its shelf when it is hidden, the user has not closed it and
     * the Communicator returned a list.
     */
    private void enSonOkunanRafGuncelleInner() {
        String[] names1 = comm.kitapKNamesCek(2);
        int[] images1 = comm.imagesCek(names1);
        boolean yabanciCheck = true;
        galleryDoldurInner(2, images1, names1, yabanciCheck);
        int rafno=enSonOkunanGalleryNo();
        if ((!raflar[rafno].mainRaf.isShown())&&(!OkumaBaseActivity.enSonKapatildi)&&(names1!=null)) {
            raflar[rafno].mainRaf.setVisibility(View.VISIBLE);
            raflar[rafno].rafAcKapatButton.setImageResource(R.drawable.vector_expand_siyah);
        }
    }

    /**
     * Skipped while the fragment is detached, because galleryDoldurInner passes getActivity() to
     * the adapter and layout managers.
     */
    void enSonOkunanRafGuncelle(){
        if (getActivity()!=null)
           enSonOkunanRafGuncelleInner();
    }


    /**
     * Maps DAY_OF_WEEK values 1 to 7 to gun_array entries 0 to 6; any other value gives an empty
     * string.
     */
    private String dayIsmiDon(int gunDigisi) {
        String[] gunler = fragmentActivity.getResources().getStringArray(R.array.gun_array);
        return (gunDigisi >=1 && gunDigisi<=7 ? gunler[gunDigisi-1] : "");
    }
}
