/*
 * Supplies the rows of a stacked home-screen widget. On creation and on each data change it reads
 * the quotes, their checked flags and the display settings from the "WidgetPrefs" shared
 * preferences. It keeps only the checked quotes with their sources, and falls back to one built-in
 * quote when none are checked. getViewAt then builds one RemoteViews per row from that list,
 * applying the stored text size, colour, alignment and background. vecizeleriAl must run before
 * any row is built, and mCount must equal the list's size for getViewAt's lookups to stay in
 * range.
 */
package com.ralvinor.okumaeng;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

class StackRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Held per instance, so each factory keeps the count set last by its own onCreate or
     * onDataSetChanged.
     */
    private int mCount;
    /**
     * Rows shown by the widget, in the stored order of the checked quotes; getViewAt indexes it
     * directly by position.
     */
    private final List<WidgetItem> mWidgetItems = new ArrayList<>();
    private final Context mContext;
    /**
     * Parallel lists filled by vecizeleriAl, where index i in each refers to the same stored
     * entry.
     */
    private List<String> vecizeler;
    private List<String> mehazler;
    private List<Boolean> checked;
    private int backColorNo;
    private int vecizeSize;
    private int align;
    private int fontColor;

    StackRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
        int checkedCount = vecizeleriAl();
        if (checkedCount == 0) {
            // Nothing selected: show a default quote
            mWidgetItems.add(new WidgetItem(mContext.getString(R.string.bismillah_her_hayrin_basidir),
                    mContext.getString(R.string.sozler_5)));
            mCount = 1;
        } else {
            // Copies only checked entries and keeps their stored order; e.g. with flags false,
            // true, true the list holds entries 1 and 2 and mCount becomes 2.
            for (int index = 0; index < vecizeler.size(); index++) {
                if (checked.get(index)) {
                    mWidgetItems.add(new WidgetItem(vecizeler.get(index), mehazler.get(index)));
                }
            }
            mCount = checkedCount;
        }
    }

    // Loads the widget settings and quotes; returns how many quotes are checked
    private int vecizeleriAl() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
        // WidgetCount bounds the indexed keys read below: with 3, keys WidgetVecize0..2,
        // WidgetMehaz0..2 and WidgetChecked0..2 are read. A missing key yields an empty string or
        // false rather than failing.
        int count = sharedPreferences.getInt("WidgetCount", 0);
        backColorNo = sharedPreferences.getInt("WidgetTextBackColorNo", 0);
        align = sharedPreferences.getInt("widgetAlignment", Gravity.LEFT);
        fontColor = sharedPreferences.getInt("WidgetTextColorNo", -16777216);
        vecizeler = new ArrayList<>();
        mehazler = new ArrayList<>();
        checked = new ArrayList<>();
        int checkedCount = 0;
        for (int index = 0; index < count; index++) {
            vecizeler.add(sharedPreferences.getString("WidgetVecize" + index, ""));
            mehazler.add(sharedPreferences.getString("WidgetMehaz" + index, ""));
            boolean isChecked = sharedPreferences.getBoolean("WidgetChecked" + index, false);
            checked.add(isChecked);
            if (isChecked) {
                checkedCount++;
            }
        }
        // Falls back to the app's widgetFontSize integer resource when no size has been saved.
        vecizeSize = sharedPreferences.getInt("WidgetTextSize4",
                mContext.getResources().getInteger(R.integer.widgetFontSize));
        return checkedCount;
    }

    @Override
    public void onDestroy() {
        mWidgetItems.clear();
    }

    @Override
    public int getCount() {
        // Equals mWidgetItems' size after either build path, so the host requests no position past
        // the list.
        return mCount;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews rv = new RemoteViews(mContext.getPackageName(),
                R.layout.vecize_widget_stack);
        rv.setTextViewText(R.id.widget_textviewMehaz, mWidgetItems.get(position).text2);
        // Thirty line breaks for the filler view, drawn at the quote's text size below.
        String enterler = "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n";
        rv.setTextViewText(R.id.widget_tv_doldur, enterler);
        // The source line is three fifths of the quote size. The cast happens first, so the
        // arithmetic is in float: size 18 gives 10.8 rather than 10.
        rv.setFloat(R.id.widget_textviewMehaz, "setTextSize", (float) vecizeSize * 3 / 5);
        rv.setFloat(R.id.widget_tv_doldur, "setTextSize", (float) vecizeSize);
        rv.setInt(R.id.widget_textviewMehaz, "setTextColor", fontColor);
        // Left, centre and right text views exist, and only the one matching the stored alignment
        // stays visible. Any value other than LEFT or CENTER picks the right-hand view.
        int textid = R.id.widget_textviewSol;
        if (align == Gravity.LEFT) {
            rv.setViewVisibility(R.id.widget_textviewOrta, View.GONE);
            rv.setViewVisibility(R.id.widget_textviewSag, View.GONE);
        } else if (align == Gravity.CENTER) {
            textid = R.id.widget_textviewOrta;
            rv.setViewVisibility(R.id.widget_textviewSol, View.GONE);
            rv.setViewVisibility(R.id.widget_textviewSag, View.GONE);
        } else {
            textid = R.id.widget_textviewSag;
            rv.setViewVisibility(R.id.widget_textviewSol, View.GONE);
            rv.setViewVisibility(R.id.widget_textviewOrta, View.GONE);
        }

        rv.setViewVisibility(textid, View.VISIBLE);

        rv.setTextViewText(textid, mWidgetItems.get(position).text1);
        rv.setFloat(textid, "setTextSize", (float) vecizeSize);
        rv.setInt(textid, "setTextColor", fontColor);

        // The stored colour number is mapped to a drawable resource by
        // OkumaBaseActivity.widgetBackDrawableDon.
        rv.setInt(R.id.ll_VecizeWidgetStack, "setBackgroundResource", OkumaBaseActivity.widgetBackDrawableDon(backColorNo));
        Bundle extras = new Bundle();
        // The row's position travels in the fill-in intent, which the framework merges into the
        // collection's click template when this row is tapped.
        extras.putInt("com.example.android.stackwidget.EXTRA_ITEM", position);
        Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);

        rv.setOnClickFillInIntent(R.id.ll_VecizeWidgetStack, fillInIntent);

        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, which hasStableIds declares stable.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onDataSetChanged() {
        int checkedCount = vecizeleriAl();
        // Cleared after reloading, so rows from the previous settings do not remain ahead of the
        // new ones.
        mWidgetItems.clear();
        if (checkedCount == 0) {
            // Nothing selected: show a default quote
            mWidgetItems.add(new WidgetItem(mContext.getString(R.string.bismillah_her_hayrin_basidir),
                    mContext.getString(R.string.sozler_5)));
            mCount = 1;
        } else {
            for (int index = 0; index < vecizeler.size(); index++) {
                if (checked.get(index)) {
                    mWidgetItems.add(new WidgetItem(vecizeler.get(index), mehazler.get(index)));
                }
            }
            mCount = checkedCount;
        }
    }
}
