/*
 * Shows a collapsible, indented list in a ListView from one of three sources chosen by
 * kitapSecCode. A value of 100 builds a reading history from SharedPreferences, grouped by book or
 * by day. Any other positive value builds shelf and group lists of book names, and 0 reads a
 * book's index file from assets. Each source yields text lines whose whitespace gives the depth;
 * fihristListeyiDoldur turns them into the flat TreeNode array, reveals the row to select and
 * calls fihristAdaptDoldur, which lists only shown nodes with a '+', '-' or '_' prefix. Taps map a
 * visible row back to a tree index with treeGetAbsolutePos, then either toggle a node and rebuild
 * the adapter or pass a place or file name to the host through FihristComm, which the host
 * activity must implement.
 */
package com.ralvinor.okumaeng;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralvinor.okumaeng.genel.GecmisType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class FihristDialogFragment extends Fragment {
    /**
     * type picks the index kind (1 and 2 are marked harf and cüz below, anything else is the
     * default); kitapSecCode picks the source (100 history, above 0 book lists, 0 a book's own
     * index), and when opening a book, 1 versus 2 or 10 picks the host callback.
     */
    int type, kitapSecCode;
    /**
     * gunduzMode selects the light colours over the dark ones; yeriGoster asks for the reader's
     * current place to be preselected in the index.
     */
    private boolean gunduzMode, yeriGoster;
    View view;
    String fName, kName;
    ListView lv;
    /**
     * Flat array of all rows in list order; a node's children are the nodes after it with a
     * greater level, up to the next node at its level or shallower.
     */
    TreeNode tree[];
    List<GecmisType> gecmisArrayList;
    /**
     * Same order and length as the history rows in tree, so a tree index can be used here
     * directly: headers are plain strings, entries are "@" plus their index in gecmisArrayList.
     */
    private List<String> gecmisMaddeler;

    private Activity genelActivity;
    private KitapSayfaActivityNew kitapSayfaActivityNew;
    private AlertFihristDialog.FihristComm fihristComm;

    /**
     * Copies each dataArr entry into sonuc from index num on, with a tab prefix so it sits one
     * level below the header before it, and returns the count (0 for null) so the caller can
     * advance its cursor; sonuc must have room for all of them.
     */
    private int kitapDoldur(String sonuc[], String[] dataArr, int num) {
        if (dataArr == null) return 0;
        for (int j = 0; j < dataArr.length; j++) {
			{
				sonuc[j + num] = "\t" + dataArr[j];
			}
        }
        return dataArr.length;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.single_list_view, container, false);

        // get bundled arguments
        Bundle args = this.getArguments();
        // The asset branch and the book-index click paths read fName, so arguments are required
        // whenever kitapSecCode is 0.
        if (args != null) {
            type = args.getInt("type");
            yeriGoster = args.getBoolean("yeriGoster");
            kitapSecCode = args.getInt("kitapSecCode");
            fName = args.getString("fName");
            kName = args.getString("kName");
            gunduzMode = args.getBoolean("gunduzMode");
        }
        return view;
    }


    // in onViewCreated do everything you would normally do in onCreate
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only a host whose class name starts with "KitapSayfa" is cast to KitapSayfaActivityNew;
        // genelActivity is assigned inside the condition and is later used for resources,
        // preferences and assets.
        if ((getActivity() != null) && ((genelActivity = getActivity()).getClass().getSimpleName().startsWith("KitapSayfa"))) {
            kitapSayfaActivityNew = (KitapSayfaActivityNew) getActivity();
        }
        // Throws ClassCastException if the host does not implement FihristComm, which every open
        // action depends on.
        fihristComm = ((AlertFihristDialog.FihristComm) getActivity());


        lv = view.findViewById(R.id.lv_simple);

        view.setBackgroundResource((gunduzMode) ? R.color.beyaz_android : R.color.gri);

        // satir is a tree index; it stays 0, the first row, unless yeriGoster is set and the
        // reading activity is the host.
        int satir = 0;
        if (yeriGoster) {
            if (kitapSayfaActivityNew != null) {
                switch (type) {
                    case 0:
                        // Each case asks the reader's text view to count index markers from the
                        // start of the first shown line: '%' for the plain and letter indexes and
                        // '&' for the cüz index, with the flag true only for type 1.
                        satir = kitapSayfaActivityNew.sw.fihristSay(kitapSayfaActivityNew.sw.lines2.getMadde(0).satirBasIndx, '%', false);
                        break;
                    case 1: // harf
                        satir = kitapSayfaActivityNew.sw.fihristSay(kitapSayfaActivityNew.sw.lines2.getMadde(0).satirBasIndx, '%', true);
                        break;
                    case 2: // cüz
                        satir = kitapSayfaActivityNew.sw.fihristSay(kitapSayfaActivityNew.sw.lines2.getMadde(0).satirBasIndx, '&', false);
                        break;
                    default:
                        break;
                }
            }
        }
        fihristListeyiDoldur(kitapSecCode, satir, type);

    }

    //region-----------------------tree----------------------

    int treeGetAbsolutePos(int pos) { // listedeki pozisyondan, gizli kayıtları da sayarak mutlak bir pozisyon verir
        // Counting starts at tree index 1 because list row 0 is taken to be tree[0], which must be
        // shown. Example: with isShown {T, F, T, T} and pos 1, index 1 is skipped, index 2 raises
        // the count to 1, the loop stops and 2 is returned; pos 0 returns 0.
        int ppos = 0;
        int absPos = 1;
        while ((absPos < tree.length) && (pos > ppos)) {
            if (tree[absPos].isShown) ppos++;
            absPos++;
        }
        return absPos - 1;
    }

    /**
     * Shows only the direct children (exactly one level deeper) among the following nodes, up to
     * one at its level or shallower; deeper descendants keep the flags they already have.
     */
    void treeExpandNode(int node) {
        int j = node + 1;
        while ((j < tree.length) && (tree[node].level < tree[j].level)) {
            if (tree[node].level == tree[j].level - 1) tree[j].isShown = true;
            j++;
        }
        tree[node].expanded = true;
    }

    /**
     * One row of the tree; itemName keeps its original whitespace, which the adapter later reads
     * back for indentation.
     */
    static private class TreeNode {
        String itemName;
        boolean expanded, isShown;
        boolean hasChild;
        int level;

        TreeNode(String inputItemName, boolean sagdanSola, boolean harfMi) {
            itemName = inputItemName;
            expanded = false;
            hasChild = false;
            // Depth is the number of whitespace characters trim removes from both ends, so one
            // leading tab gives level 1; for right-to-left book indexes two characters make one
            // level, e.g. four leading spaces give level 2.
            int uzunluk = (itemName.length() - itemName.trim().length());
            if (sagdanSola && harfMi) {
                level = uzunluk / 2;
            } else level = uzunluk;

            // In a book index, levels 0 and 1 start visible, so the first heading and its direct
            // entries appear at once; in the other lists only level-0 headers start visible.
            if (harfMi) {
                isShown = level <= 1;
            } else isShown = level < 1;
        }
    }

    /**
     * Walks back to the nearest earlier node with a smaller level, i.e. the parent, and returns -1
     * when there is none; e.g. levels {0, 1, 2, 1} with node 3 skip indexes 2 and 1 and return 0.
     */
    int treeFindParent(int node) {
        int k = node - 1;
        while (true) {
            if ((k >= 0) && (tree[node].level <= tree[k].level)) k--;
            else break;
        }
        return k;
    }
    //endregion-----------------------tree----------------------


    private void fihristListeyiDoldur(int kitapSec, int selectedPos, int type) {
        // Filled by one of the three branches below; stays null when the history is empty or the
        // asset cannot be read, and then no list is built.
        String fihrist2[] = null;
        // Tree index to select and reveal; -1 means no branch chose one, and then the passed
        // selectedPos is used.
        int enUstSelectedPos = -1;
        // Set only for asset files starting with "os"; it halves the depth computed in TreeNode.
        boolean sagdanSola = false;

        if (kitapSec == 100) { // geçmiş listesi
            // Each key is a time in milliseconds and each value is three fields joined by '@'; a
            // key or number that does not parse throws NumberFormatException.
            SharedPreferences sharedpreferences = genelActivity.getSharedPreferences("GecmisListesi", Context.MODE_PRIVATE);
            Map<String, ?> keys = sharedpreferences.getAll();
            Iterator<String> iterator = keys.keySet().iterator();
            gecmisArrayList = new ArrayList<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                long timeInMillis = Long.parseLong(key);
                String[] values = ((String) Objects.requireNonNull(keys.get(key))).split("@");
                gecmisArrayList.add(new GecmisType(getContext(), timeInMillis, Integer.parseInt(values[1]), values[0], values[2]));
            }
            // Oldest first, so the index i used below also runs from oldest to newest.
            Collections.sort(gecmisArrayList, (a, b) -> {
                return (a.timeInMillis > b.timeInMillis) ? +1 : -1;
            });

            gecmisMaddeler = new ArrayList<>();
            // Grouped by book: each distinct kName becomes a level-0 header.
            if (this.type == 1) { // fihrist
                for (GecmisType gecmisType : gecmisArrayList) {
                    if (!gecmisMaddeler.contains(gecmisType.kName)) gecmisMaddeler.add(gecmisType.kName);
                }
                // Turkish collation at PRIMARY strength ignores case and accent differences when
                // ordering the headers.
                Collator collator = Collator.getInstance(new Locale("TR"));
                collator.setStrength(Collator.PRIMARY);
                Collections.sort(gecmisMaddeler, collator);
                // Each entry goes right after its header, so later, newer entries push earlier
                // ones down: entries 0 and 1 of book A give [A, @1, @0], newest first.
                for (int i = 0; i < gecmisArrayList.size(); i++) {
                    int index = gecmisMaddeler.indexOf(gecmisArrayList.get(i).kName);
                    gecmisMaddeler.add(index + 1, "@" + i);
                }
                // Headers are copied as they are, and one equal to the open book is remembered for
                // selection; "@k" markers become tab-indented rows built from entry k.
                fihrist2 = new String[gecmisMaddeler.size()];
                for (int i = 0; i < fihrist2.length; i++) {
                    if (!gecmisMaddeler.get(i).startsWith("@")) {
                        fihrist2[i] = gecmisMaddeler.get(i);
                        if (gecmisMaddeler.get(i).equals(kName)) enUstSelectedPos = i;
                    } else {
                        int k = Integer.parseInt(gecmisMaddeler.get(i).substring(1));
                        fihrist2[i] = "\tsh." + gecmisArrayList.get(k).fihrist + gecmisArrayList.get(k).gunAyYilSaatDakikaVer();
                    }
                }
            } else {
                // Otherwise grouped by each entry's day string.
                for (GecmisType gecmisType : gecmisArrayList) {
                    if (!gecmisMaddeler.contains(gecmisType.gunuVer())) gecmisMaddeler.add(gecmisType.gunuVer());
                }
                // The comparator returns +1 when a sorts before b, so the day strings end up in
                // descending order.
                Collections.sort(gecmisMaddeler, (a, b) -> {
                    return (a.compareTo(b) < 0) ? +1 : -1;
                });

                // Same insertion as in the book grouping, so entries are newest first within each
                // day.
                for (int i = 0; i < gecmisArrayList.size(); i++) {
                    int index = gecmisMaddeler.indexOf(gecmisArrayList.get(i).gunuVer());
                    gecmisMaddeler.add(index + 1, "@" + i);
                }

                fihrist2 = new String[gecmisMaddeler.size()];
                for (int i = 0; i < fihrist2.length; i++) {
                    String maddeSatiri = gecmisMaddeler.get(i);
                    // Header rows: one without a colon is kept, except "00", which shows the
                    // belirsiz text.
                    if (!maddeSatiri.startsWith("@")) {
                        // A header with a colon is taken as four colon-separated parts with the
                        // third moved to the front: "A:B:C:D" becomes "C:B:A D"; fewer than three
                        // colons makes substring throw.
                        int iki = maddeSatiri.indexOf(':');
                        if (iki > 0) {
                            String madde = maddeSatiri.substring(0, iki);
                            iki++;
                            String ay = maddeSatiri.substring(iki, (iki = maddeSatiri.indexOf(':', iki)));
                            iki++;
                            String yil = maddeSatiri.substring(iki, (iki = maddeSatiri.indexOf(':', iki)));
                            fihrist2[i] = yil + ':' + ay + ':' + madde + " " + maddeSatiri.substring(iki + 1);
                        } else if (maddeSatiri.equals("00"))
                            fihrist2[i] = getResources().getString(R.string.belirsiz);
                        else fihrist2[i] = maddeSatiri;
                    } else {
                        // Entry rows show the book name, the trimmed index text and the time of
                        // day.
                        int j = Integer.parseInt(maddeSatiri.substring(1));
                        fihrist2[i] = "\t" + gecmisArrayList.get(j).kName + "-" + (gecmisArrayList.get(j).fihrist.trim()) + gecmisArrayList.get(j).saatDakikaVer();
                    }
                }
                // When the first header equals the bugun text it is selected, and it is expanded
                // further down like a matched book header.
                if ((fihrist2.length > 0) && (fihrist2[0].equals(getResources().getString(R.string.bugun))))
                    enUstSelectedPos = 0;
            }
            // null skips building the tree, which needs at least tree[0].
            if (fihrist2.length == 0) fihrist2 = null;
        } else if (kitapSec > 0) {
            String[] dataArr1 = null, dataArr2 = null;

            // Fixed shelf: space-separated file names are mapped through fileNoDon, starting from
            // group 0, to names in butunKitaplarK at the resulting groupNo.
            SharedPreferences prefs = genelActivity.getSharedPreferences("OkumaSabitRaf3", Context.MODE_PRIVATE);
            String retStr = prefs.getString("OkumaSabitKitaplar", "");
            if (!retStr.equals("")) {
                String[] sabitRaf = retStr.split(" ");
                dataArr1 = new String[sabitRaf.length];
                OkumaBaseActivity.groupNo = 0;
                for (int i = 0; i < dataArr1.length; i++) {
                    int kitapSira = OkumaBaseActivity.fileNoDon(sabitRaf[i]);
                    dataArr1[i] = statikler.butunKitaplarK[OkumaBaseActivity.groupNo][kitapSira];
                }
            }

            // Top shelf, read the same way into dataArr2.
            prefs = genelActivity.getSharedPreferences("OkumaUstRaf", Context.MODE_PRIVATE);
            retStr = prefs.getString("UstRafKitaplar", "");
            if (!retStr.equals("")) {
                String[] ustRafKitaplar = retStr.split(" ");
                dataArr2 = new String[ustRafKitaplar.length];
                OkumaBaseActivity.groupNo = 0;
                for (int i = 0; i < dataArr2.length; i++) {
                    int kitapSira = OkumaBaseActivity.fileNoDon(ustRafKitaplar[i]);
                    dataArr2[i] = statikler.butunKitaplarK[OkumaBaseActivity.groupNo][kitapSira];
                }
            }

            // Section headers: [0] for the fixed shelf, [1] for the top shelf, then [i + 2] for
            // group i.
            String ustSatirlar[] = getResources().getStringArray(R.array.kitap_gruplar3);
            int dataArrSay = 0;
            for (int i = 0; i < statikler.butunKitaplarF.length; i++)
                dataArrSay += statikler.butunKitaplarF[i].length;
            int num = -1;
            // num is the index of the last slot written; the array holds every header and book,
            // sized from butunKitaplarF while names come from butunKitaplarK, so the matching
            // groups must be equally long and there must be one header per group plus two.
            fihrist2 = new String[ustSatirlar.length + dataArrSay + ((dataArr1 == null) ? 0 : dataArr1.length) + ((dataArr2 == null) ? 0 : dataArr2.length)];
            fihrist2[++num] = ustSatirlar[0];
            // kitapDoldur writes after the header and returns its count, moving num to the last
            // entry; an empty shelf leaves its header without children.
            num += kitapDoldur(fihrist2, dataArr1, num + 1);
            fihrist2[++num] = ustSatirlar[1];
            num += kitapDoldur(fihrist2, dataArr2, num + 1);

            for (int i = 0; i < statikler.butunKitaplarF.length; i++) {
                fihrist2[++num] = ustSatirlar[i + 2];
                num += kitapDoldur(fihrist2, statikler.butunKitaplarK[i], num + 1);
            }

        } else {
            String bosSatir;
            // kuranmeal2.and uses the index of kuran.and; this local shadows the field only inside
            // this branch.
            String fName = this.fName.equals("kuranmeal2.and") ? "kuran.and" : this.fName;
            sagdanSola = (fName.startsWith("os"));
            // type 1 reads the F2 file, type 2 the C file, anything else the F file.
            if (type == 1) bosSatir = "F2.txt";
            else if (type == 2) bosSatir = "C.txt";
            else bosSatir = "F.txt";

            InputStream myFileInputStream = null;
            try {
                // The last four characters of the name are replaced by the suffix, e.g. kuran.and
                // with type 2 opens books/kuranC.txt.
                myFileInputStream = genelActivity.getAssets().open("books/" + fName.substring(0, fName.length() - 4) + bosSatir);
                int c, i = 0;
                // The whole asset is read in one call sized by available(); a short read shows a
                // toast, but the bytes that were read are still parsed.
                c = myFileInputStream.available();
                byte[] mybytearray2 = new byte[c];
                int bytesRead = myFileInputStream.read(mybytearray2, 0, c);
                if (bytesRead < c)
                    Toast.makeText(getActivity(), R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();

                String body;
                // Right-to-left files: each signed byte is moved up by 256 into its own char (65
                // becomes 321, -1 becomes 255), lines end at byte 10, and each line goes through
                // arabiShapedDon and then nurFontToUnicode before being joined with CRLF for the
                // split below.
                if (sagdanSola) {
                    StringBuilder tmpSatir = new StringBuilder();
                    StringBuilder retVal = new StringBuilder();
                    for (int j = 0; j < c; j++) {
                        int c2 = (int) mybytearray2[i];
                        if (c2 == 10) {
                            retVal.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(tmpSatir)));
                            retVal.append("\r\n");
                            tmpSatir = new StringBuilder();
                        } else {
                            tmpSatir.append((char) (c2 + 256));
                        }
                        i++;
                    }
                    // The last line has no closing newline byte, so it is flushed here.
                    retVal.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(tmpSatir)));
                    body = retVal.toString();
                } else {
                    body = new String(mybytearray2, StandardCharsets.UTF_8);
                }

                fihrist2 = body.split("\r\n");

            } catch (IOException e) {
                // A read failure leaves fihrist2 null, so the list is not rebuilt.
                e.printStackTrace();
            } finally {
                if (myFileInputStream != null) {
                    try {
                        myFileInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }


        if (fihrist2 != null) {
            // A node gets hasChild when the next node is deeper, which relies on the lines being
            // in parent-before-child order.
            tree = new TreeNode[fihrist2.length];
            for (int i = 0; i < fihrist2.length; i++) {
                tree[i] = new TreeNode(fihrist2[i], sagdanSola, (kitapSec == 0));
                if (i > 0) {
                    if (tree[i].level > tree[i - 1].level) tree[i - 1].hasChild = true;
                }
            }

            // In a book index the root is marked expanded so it shows '-' over its already visible
            // level-1 rows; the selection is the tree index from onViewCreated.
            if ((kitapSec == 0) && tree[0].hasChild) {
                enUstSelectedPos = selectedPos;
                tree[0].expanded = true;
            } else if ((kitapSec == 100) && (enUstSelectedPos >= 0)) { //gecmis
                treeExpandNode(enUstSelectedPos);
            } else enUstSelectedPos = selectedPos;

            // Climbs parent by parent from the selected node, expanding each one until a shown
            // ancestor is reached; e.g. a hidden level-2 node under a hidden level-1 parent
            // expands the parent and then the grandparent, which makes both visible.
            int sonuc = enUstSelectedPos;
            boolean boo = tree[sonuc].isShown;
            while ((sonuc > 0) && (!boo)) {
                sonuc = treeFindParent(sonuc);
                boo = tree[sonuc].isShown;
                treeExpandNode(sonuc);
            }

            // Turns the tree index into a list row by counting the shown nodes before it.
            int pos = 0;
            for (int i = 0; i < tree.length; i++) {
                if (i >= enUstSelectedPos) break;
                if (tree[i].isShown) pos++;
            }

            // The right-to-left layout is used for book indexes of files starting with os, ar or
            // frs_, a wider set than the one that halves depth.
            fihristAdaptDoldur(pos, (kitapSec == 0) && (fName.startsWith("os") || fName.startsWith("ar") || fName.startsWith("frs_")), kitapSec);
        }
    }

    //----------------------------------------------------
    private void fihristAdaptDoldur(int selPos, final boolean sagdanSola, final int kitapSec) {
        // get currently displayed position details in the listview
        final int oFVPos = lv.getFirstVisiblePosition();
        // The old adapter's scroll range and first row text are saved so that rebuilding the same
        // list can keep its scroll position.
        final int oLVPos = lv.getLastVisiblePosition();
        final String firstViewName;
        if (lv.getCount() > 0) firstViewName = lv.getItemAtPosition(0).toString();
        else firstViewName = null;

        // A list row, not a tree index; that row is drawn in red.
        final int selectedPos = selPos;
        // Each call inflates a fresh row and reads the marker character and the indentation back
        // from the item text.
        final ArrayAdapter fihristAdapt = new ArrayAdapter<String>(genelActivity, android.R.layout.simple_list_item_1) {

            @NonNull
            @Override
            public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

                LayoutInflater inflater;
                View listViewItem;
                if (!sagdanSola) {
                    inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    listViewItem = inflater.inflate(R.layout.fihrist_back_item, parent, false);
                    LinearLayout veiw_genel_panel = listViewItem.findViewById(R.id.ll_fihrsit_back_item_ana_panel);
                    veiw_genel_panel.setBackgroundResource((gunduzMode) ? R.drawable.custom_bar_background : R.drawable.custom_bar_background5_siyah);

                    TextView textView = listViewItem.findViewById(R.id.textViewFihristItem);
                    textView.setTextColor(ContextCompat.getColor(genelActivity, (gunduzMode) ? R.color.gri : R.color.beyaz_android));

                    ImageView imb = listViewItem.findViewById(R.id.imageViewFihrist);
                    String strMadde = getItem(position);
                    // Drops the '+', '-' or '_' prefix; level is the whitespace count, applied as
                    // 50-pixel steps of left padding.
                    String strMadde2 = strMadde.substring(1).trim();
                    int level = strMadde.length() - 1 - strMadde2.length();
                    listViewItem.setPadding(level * 50, 2, 2, 2);

                    ImageButton imb_fihristGit = listViewItem.findViewById(R.id.imb_fihristGit);
                    LinearLayout ll_fihristGit = listViewItem.findViewById(R.id.ll_fihristGit);
                    // A tap toggles or opens through treeSecItem, except on level-0 leaf rows of
                    // the book and history lists, such as a shelf header with no books.
                    ll_fihristGit.setOnClickListener(v -> {
                        if ((kitapSec == 0) || level > 0 || strMadde.startsWith("+") || strMadde.startsWith("-"))
                            treeSecItem(position, kitapSec);
                    });

                    // A long press in a book index opens the location; in the other lists an
                    // indented row's text is used as a file name and, if that book exists, opened
                    // through the callback chosen by kitapSecCode; returning false leaves the
                    // event unconsumed.
                    ll_fihristGit.setOnLongClickListener(v -> {
                        if (kitapSec == 0) treeFihristtenYerAc(treeGetAbsolutePos(position));
                        else if (level > 0) {
                            int pos = treeGetAbsolutePos(position);
                            String fname = tree[pos].itemName.trim();
                            if (OkumaBaseActivity.hariciKitapExistMi(genelActivity, fname)) {
                                if (kitapSecCode == 1)
                                    fihristComm.cokluEkran_treeFihristtenYerAc(fname);
                                else if ((kitapSecCode == 2) || (kitapSecCode == 10))
                                    fihristComm.treeFihristtenYeniKitapAc(fname);
                            }
                        }
                        return false;
                    });

                    // History headers are drawn larger than their entries.
                    if (kitapSec == 100)
                        textView.setTextSize((level == 0) ? 20 : 15);

                    // '+' rows show the collapsed icon and no go button; '-' rows in a book index
                    // get a go button that opens the heading itself, because a tap only toggles
                    // it.
                    if (strMadde.startsWith("+")) {
                        imb.setImageResource(R.drawable.vector_not_expand_ok);
                        imb_fihristGit.setVisibility(View.GONE);
                    } else if (strMadde.startsWith("-")) {
                        imb.setImageResource(R.drawable.expand_ok);
                        if (kitapSec == 0)
                            imb_fihristGit.setOnClickListener(v -> {
                                int pos = treeGetAbsolutePos(position);
                                treeFihristtenYerAc(pos);
                            });
                        else imb_fihristGit.setVisibility(View.GONE);
                    } else {
                        imb.setImageDrawable(null);
                        imb_fihristGit.setVisibility(View.GONE);
                    }

                    if (position == selectedPos) {
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        textView.setTextColor(Color.RED);
                    }
                    textView.setText(strMadde2);

                } else {
                    // Right-to-left rows use trado_degis at size 30 and indent from the right; a
                    // tap always goes to treeSecItem and a long press always opens the location,
                    // because this branch is only chosen for book indexes.
                    inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    listViewItem = inflater.inflate(R.layout.fihrist_back_item_osm, parent, false);

                    TextView textView = listViewItem.findViewById(R.id.textViewFihristItem);
                    textView.setTypeface(KitapSayfaActivityNew.TypefaceVars.trado_degis);
                    textView.setTextSize(30);
                    textView.setTextColor(ContextCompat.getColor(genelActivity, (gunduzMode) ? R.color.gri : R.color.beyaz_android));

                    ImageView imb = listViewItem.findViewById(R.id.imageViewFihrist);
                    String strMadde = getItem(position);
                    String strMadde2 = strMadde.substring(1).trim();
                    int level = strMadde.length() - 1 - strMadde2.length();
                    listViewItem.setPadding(2, 2, level * 50, 2);
                    ImageButton imb_fihristGit = listViewItem.findViewById(R.id.imb_fihristGitOsm);
                    LinearLayout ll_fihristGit = listViewItem.findViewById(R.id.ll_fihristGitOsm);

                    ll_fihristGit.setOnClickListener(v -> {
                        treeSecItem(position, kitapSec);
                    });
                    ll_fihristGit.setOnLongClickListener(v -> {
                        int pos2 = treeGetAbsolutePos(position);
                        treeFihristtenYerAc(pos2);
                        return false;
                    });

                    if (strMadde.startsWith("+")) {
                        imb.setImageResource(R.drawable.vector_not_expand_left);
                        imb_fihristGit.setVisibility(View.GONE);
                    } else if (strMadde.startsWith("-")) {
                        imb.setImageResource(R.drawable.expand_ok);
                        if (kitapSec == 0)
                            imb_fihristGit.setOnClickListener(v -> {
                                int pos = treeGetAbsolutePos(position);
                                treeFihristtenYerAc(pos);
                            });
                        else imb_fihristGit.setVisibility(View.GONE);
                    } else {
                        imb.setImageDrawable(null);
                        imb_fihristGit.setVisibility(View.GONE);
                    }

                    if (position == selectedPos) {
                        textView.setTextColor(Color.RED);
                    }
                    textView.setText(strMadde2);
                }


                return listViewItem;
            }
        };

        // Only shown nodes become rows, so row numbers differ from tree indexes and must be mapped
        // through treeGetAbsolutePos.
        for (TreeNode treeNode : tree) {
            if (treeNode.isShown) {
                if (treeNode.hasChild) {
                    if (treeNode.expanded) fihristAdapt.add("-" + treeNode.itemName);
                    else fihristAdapt.add("+" + treeNode.itemName);
                } else fihristAdapt.add("_" + treeNode.itemName);
            }
        }
        lv.setAdapter(fihristAdapt);
        // Places the selected row one or two rows below the top: 5 becomes 3, 2 becomes 1, and 0
        // and 1 stay as they are.
        if (selPos > 2) selPos -= 2;
        else if (selPos > 1) selPos -= 1;
        // An unchanged first row means the same list was rebuilt; the old top is kept when the
        // target is still inside the old visible range, otherwise the list jumps to the target.
        if ((firstViewName != null) && lv.getItemAtPosition(0).toString().equals(firstViewName)) {
            if ((selPos >= oFVPos) && (selPos <= oLVPos)) {
                lv.setSelection((oFVPos <= 0) ? selPos : oFVPos);
            } else lv.setSelection(selPos);
        } else lv.setSelection(selPos);
    }

    void gecmisYerAc(int pos) {
        // gecmisik ekranından madde açmak için
        if (pos < gecmisMaddeler.size()) {
            String strMadde = gecmisMaddeler.get(pos);
            if (strMadde.startsWith("@")) {
                int posGecmis = Integer.parseInt(strMadde.substring(1));
                fihristComm.gecmisYerAc(gecmisArrayList.get(posGecmis).fName, gecmisArrayList.get(posGecmis).indNo);
            }
        }
    }

    private void treeSecItem(int position, final int kitapSec) {
        // position is a list row, so it is first turned into a tree index.
        final int absPosition = treeGetAbsolutePos(position);
        //+ veya - sırası ile nodeları açıyoruz
        if (tree[absPosition].hasChild) {
            // Collapsing hides every descendant and clears its expanded flag, so expanding again
            // shows only the direct children.
            if (tree[absPosition].expanded) {
                int j = absPosition + 1;
                while (j < tree.length) {
                    if (tree[absPosition].level < tree[j].level) {
                        tree[j].isShown = false;
                        tree[j].expanded = false;
                        j++;
                    } else break;
                }
                tree[absPosition].expanded = false;
            } else {
                treeExpandNode(absPosition);
            }
            // Rebuilds the list with the tapped row as the selected row, which keeps it in view.
            fihristAdaptDoldur(position, (kitapSec == 0) && (fName.startsWith("os") || fName.startsWith("ar") || fName.startsWith("frs_")), kitapSec);
        } else if (kitapSec == 0) treeFihristtenYerAc(absPosition);
        else if (kitapSec == 100) gecmisYerAc(absPosition);
        else {
            // In the book lists a leaf's trimmed text is the file name; kitapSecCode 1 uses
            // cokluEkran_treeFihristtenYerAc, 2 or 10 uses treeFihristtenYeniKitapAc, other codes
            // do nothing, and a missing book shows kitap_yok.
            String fname = tree[absPosition].itemName.trim();
            if (OkumaBaseActivity.hariciKitapExistMi(genelActivity, fname)) {
                if (kitapSecCode == 1)
                    fihristComm.cokluEkran_treeFihristtenYerAc(fname);
                else if ((kitapSecCode == 2) || (kitapSecCode == 10))
                    fihristComm.treeFihristtenYeniKitapAc(fname);
            } else
                Toast.makeText(getActivity(), R.string.kitap_yok, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Picks the marker the host searches for: '&' for the cüz index of kuran files and '%'
     * otherwise, with kuranAyeti set only for the type 1 kuran index; these match the markers
     * counted in onViewCreated.
     */
    void treeFihristtenYerAc(int pos) {
        char yeriEsit;
        boolean kuranAyeti = false;
        if (fName.startsWith("kuran")) {
            if (type == 2) yeriEsit = '&';
            else if (type == 1) {
                yeriEsit = '%';
                kuranAyeti = true;
            } else yeriEsit = '%';
        } else yeriEsit = '%';

        // pos is a tree index, not a list row.
        fihristComm.treeFihristtenYerAc(pos,yeriEsit,kuranAyeti,type);
    }

}
