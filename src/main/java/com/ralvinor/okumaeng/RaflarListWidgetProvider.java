/*
 * Supplies the rows of the shelf widget's list. populateListItem reads a space-separated list of
 * book file names from preferences, groups them three to a RafTipi row, and puts "+" in the first
 * free slot. onCreate and onDataSetChanged both rebuild the whole list. getViewAt turns one row
 * into a RemoteViews by calling raftaKitapProcess once per slot, which hides null slots, draws "+"
 * or the book's image and short name, and attaches a fill-in intent carrying the slot's name.
 * RaflarWidget's click template completes that intent.
 */
package com.ralvinor.okumaeng;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the android widget adapter class
 * It is serve as a bridge between each list item data and collection list widget
 * It generates an individual list item view to the widget
 */

class RaflarListWidgetProvider implements RemoteViewsService.RemoteViewsFactory{

    private final Context context;
    private List<RafTipi> listRafTipiList; // tüm rafları tutacak olan liste

    RaflarListWidgetProvider(Context context, Intent intent) {
        this.context = context;
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    /**
     * Worked cases: "a b c d" gives rows (a,b,c) and (d,+,null) and returns; "a b c d e" gives
     * (a,b,c) and (d,e,+); "a b c" gives (a,b,c) plus a final (+,null,null); an empty preference
     * gives only (+,null,null).
     */
    private void populateListItem() {
        SharedPreferences prefs = context.getSharedPreferences("OkumaSabitRaf3",0);
        String sabitRaf  = prefs.getString("OkumaSabitKitaplar","");
        // boşlukla ayrılmış kitap listesi, her rafta 3 kitap
        String[] sabitRafArr = sabitRaf.split(" ");
        listRafTipiList = new ArrayList<>();

        String kName1;
        String kName2;
        String kName3;

        // listedeki eğer raf varsa oluştur yoksa + la birlikte oluştur
        boolean raftaBoyutVar =false;
        // An empty string splits into one empty element, so this test detects that no books are
        // saved.
        if(!sabitRafArr[0].equals("")) {
            for(int a=0;a<sabitRafArr.length;a+=3) {
                // Each file name is mapped to its number and then to its display name in
                // butunKitaplarK for the static OkumaBaseActivity.groupNo.
                int iNo = OkumaBaseActivity.fileNoDon(sabitRafArr[a]);
                kName1 = statikler.butunKitaplarK[OkumaBaseActivity.groupNo][iNo];

                // a < length-1 means a second name exists at a+1, and a < length-2 means a third
                // exists at a+2.
                if (a < sabitRafArr.length - 1) {
                    iNo = OkumaBaseActivity.fileNoDon(sabitRafArr[a+1]);
                    kName2 = statikler.butunKitaplarK[OkumaBaseActivity.groupNo][iNo];

                    if (a < sabitRafArr.length - 2) {
                        iNo = OkumaBaseActivity.fileNoDon(sabitRafArr[a + 2]);
                        kName3 = statikler.butunKitaplarK[OkumaBaseActivity.groupNo][iNo];
                    } else { // yeni eklenen için + ekliyoruz
                        kName3 = "+";
                        raftaBoyutVar = true;
                    }
                } else {
                    kName2 = "+";
                    kName3 = null;
                    raftaBoyutVar=true;
                }
                listRafTipiList.add(new RafTipi(kName1,kName2,kName3));
            }

            if(raftaBoyutVar) // son rafta + için yer varsa yeni raf gerekmez
                return;
        }

        // raflar dolu ya da hiç raf yok, + ile yeni bir raf açıyoruz
        listRafTipiList.add(new RafTipi("+",null,null));
    }

    @Override public void onCreate() { populateListItem(); }
    /**
     * Rebuilding on a data-change notification lets a widget refresh pick up edits to the saved
     * list.
     */
    @Override public void onDataSetChanged() { populateListItem(); }
    @Override public void onDestroy() { listRafTipiList.clear(); }
    @Override public int getCount() {
        return listRafTipiList.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {

        // A position beyond the current list returns null instead of reading past its end.
        if (position >= listRafTipiList.size()) return null;
        String kName1 = listRafTipiList.get(position).kName1;
        String kName2 = listRafTipiList.get(position).kName2;
        String kName3 = listRafTipiList.get(position).kName3;
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.raflar_widget_item);

        // All three slots go through the same routine, each with its own text, image and container
        // ids.
        raftaKitapProcess(remoteView, kName1,R.id.tv_raflar_kitap_isim1,R.id.imv_raflar_kitap_image1,R.id.ll_raflar_kitap_item1);
        raftaKitapProcess(remoteView, kName2,R.id.tv_raflar_kitap_isim2,R.id.imv_raflar_kitap_image2,R.id.ll_raflar_kitap_item2);
        raftaKitapProcess(remoteView, kName3,R.id.tv_raflar_kitap_isim3,R.id.imv_raflar_kitap_image3,R.id.ll_raflar_kitap_item3);
        return remoteView;
    }

    /**
     * A null name hides the slot's container. "+" shows the container with golge_bilal4 and no
     * text, and any other name shows its text and the image kitapResimCek returns for the book's
     * number. Every visible slot, "+" included, gets a fill-in intent.
     */
    private void raftaKitapProcess(RemoteViews remoteViews_,String kitapK,int textviewR,int imageR,int layoutR){
        int colorTag;
        if(kitapK!=null) {

            remoteViews_.setViewVisibility(layoutR,View.VISIBLE);

            if (kitapK.equals("+")) {
                remoteViews_.setViewVisibility(textviewR,View.GONE);
                colorTag = R.drawable.golge_bilal4;
            } else {
                remoteViews_.setViewVisibility(textviewR,View.VISIBLE);
                // kitap üzerine image
                int kitapNo = OkumaBaseActivity.kitapAdiNoDon(kitapK);
                colorTag = OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo,kitapNo);
            }

            // The shortened name is set even for "+", whose text view is hidden.
            remoteViews_.setTextViewText(textviewR, statikler.kitapNameKisalt(kitapK));
            remoteViews_.setImageViewResource(imageR, colorTag);

            // touch event fill in intent
            Bundle extras = new Bundle();
            extras.putString(RaflarWidget.RAFLAR_KITAP_KNAME, kitapK);
            // The widget merges these extras into its click template when the slot is tapped, so
            // the receiver learns which name was chosen.
            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            // Make it possible to distinguish the individual on-click
            // action of a given item
            remoteViews_.setOnClickFillInIntent(layoutR, fillInIntent);

        } else {
            remoteViews_.setViewVisibility(layoutR,View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, and hasStableIds is false, so the host does not rely on them
        // across refreshes.
        return position;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null makes the host use its default loading view.
        return null;
    }

    @Override public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
