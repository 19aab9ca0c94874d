package com.ralvinor.okumaeng;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the program widget, made from the program keys in "OkumaProgramKitaplar2" in shelf
 * order, leaving out programs whose _widgetGoster is not 0. A row shows the title, the part to
 * read now and a read mark. Each tap goes back to ProgramVecizeWidget as a fill-in of its
 * SEC_ACTION template carrying the program key and 100 (title: info), 200 (part: open) or 300
 * (mark: toggle read). Like the shelf's check box, the mark is shown only for a program that has
 * started and is not finished.
 */
class ProgramListWidgetProvider implements RemoteViewsService.RemoteViewsFactory {

    private final Context context;
    private final List<PBilgiClass> programlar = new ArrayList<>();

    ProgramListWidgetProvider(Context context, Intent intent) {
        this.context = context;
    }

    private void populateListItem() {
        programlar.clear();
        SharedPreferences prefs = context.getSharedPreferences("GunlukProgramPrefs2", Context.MODE_PRIVATE);
        String[] keys = prefs.getString("OkumaProgramKitaplar2", "").split(" ");
        // An empty list splits to one empty key.
        if (keys[0].equals("")) return;
        for (String key : keys) {
            PBilgiClass pBilgi = new PBilgiClass(context, key);
            if (pBilgi._widgetGoster == 0) programlar.add(pBilgi);
        }
    }

    @Override public void onCreate() { populateListItem(); }
    @Override public void onDataSetChanged() { populateListItem(); }
    @Override public void onDestroy() { programlar.clear(); }
    @Override public int getCount() { return programlar.size(); }

    @Override
    public RemoteViews getViewAt(int position) {
        if (position >= programlar.size()) return null;
        PBilgiClass p = programlar.get(position);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.program_widget_item);
        rv.setTextViewText(R.id.tv_prg_widget_adi, p._programAdi);
        String yer;
        if (!p.programHesaplandi) yer = context.getString(R.string.kitap_sec_activity_6);
        else if (p.programBitti) yer = context.getString(R.string.kitap_sec_activity_7);
        else if (p.olmasiGerekenBasKitapName.equals(p.olmasiGerekenSonKitapName))
            yer = p.olmasiGerekenBasKitapName + " " + p.olmasiGerekenBasSayfaNo + "-" + p.olmasiGerekenSonSayfaNo;
        else
            yer = p.olmasiGerekenBasKitapName + " " + p.olmasiGerekenBasSayfaNo + " - " + p.olmasiGerekenSonKitapName + " " + p.olmasiGerekenSonSayfaNo;
        rv.setTextViewText(R.id.tv_prg_widget_yer, yer);
        rv.setViewVisibility(R.id.tv_prg_widget_okundu, p.programHesaplandi && !p.programBitti ? View.VISIBLE : View.GONE);
        rv.setTextViewText(R.id.tv_prg_widget_okundu, context.getString(p._okundu ? R.string.prg_widget_okundu : R.string.prg_widget_okunmadi));

        rv.setOnClickFillInIntent(R.id.tv_prg_widget_adi, secimIntent(p.programName, 100));
        rv.setOnClickFillInIntent(R.id.tv_prg_widget_yer, secimIntent(p.programName, 200));
        rv.setOnClickFillInIntent(R.id.tv_prg_widget_okundu, secimIntent(p.programName, 300));
        return rv;
    }

    private Intent secimIntent(String programName, int elemanNo) {
        Intent fillInIntent = new Intent();
        fillInIntent.putExtra(ProgramVecizeWidget.EXTRA_PROGRAM_ADI, programName);
        fillInIntent.putExtra(ProgramVecizeWidget.EXTRA_ITEM_ELEMAN_NO, elemanNo);
        return fillInIntent;
    }

    @Override public long getItemId(int position) { return position; }
    @Override public RemoteViews getLoadingView() { return null; }
    @Override public int getViewTypeCount() { return 1; }
    @Override public boolean hasStableIds() { return false; }
}
