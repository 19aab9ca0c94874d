/*
 * Home-screen widget that shows one saved quote and its source from the "WidgetPrefs" preferences,
 * stepping among entries flagged WidgetChecked. The next and previous buttons send broadcasts back
 * to this class, and onReceive sets nextMi from the action and reruns onUpdate for every widget of
 * this provider. onUpdate calls seciliSiraAl to move from the stored WidgetSira to the next
 * checked index, then applies alignment, text color, size and background from the same
 * preferences. When no entry is available it shows a fixed default text instead.
 */
package com.ralvinor.okumaeng;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

public class VecizeWidget extends AppWidgetProvider {

  /**
   * Broadcast actions for the arrow buttons; onReceive matches them to choose the step direction.
   */
  public static String ACTION_WIDGET_RECEIVER_NEXT = "ReceiveWidgetNext";
  public static String ACTION_WIDGET_RECEIVER_PREV = "ReceiveWidgetPrev";
  /**
   * Count of entries probed by the last seciliSiraAl call; it equals widgetCount when no checked
   * entry was found, which onUpdate reads to fall back to the default text.
   */
  int say = 0;
  SharedPreferences wPref;
  /**
   * Step direction for seciliSiraAl: true moves forward, false backward; onReceive sets it before
   * calling onUpdate.
   */
  boolean nextMi;

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    Intent intentNext = new Intent(context, VecizeWidget.class);
    intentNext.setAction(ACTION_WIDGET_RECEIVER_NEXT);
    // Both broadcasts use request code 0, and their different actions keep the two PendingIntents
    // distinct.
    PendingIntent pendingIntentNext = PendingIntent.getBroadcast(context, 0, intentNext, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);

    Intent intentPrev = new Intent(context, VecizeWidget.class);
    intentPrev.setAction(ACTION_WIDGET_RECEIVER_PREV);
    PendingIntent pendingIntentPrev = PendingIntent.getBroadcast(context, 0, intentPrev, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);

    Intent intentBooksSayfaOrta = new Intent(context, WidgetDuzenleActivity.class);
    PendingIntent pendingIntentOrta = PendingIntent.getActivity(context, 0, intentBooksSayfaOrta, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);

    int metinArkaRenkiNo;
    int metinYaziRenkiNo;
    wPref = context.getSharedPreferences("WidgetPrefs", 0);
    metinArkaRenkiNo = wPref.getInt("WidgetTextBackColorNo", 0);
    metinYaziRenkiNo = wPref.getInt("WidgetTextColorNo", Color.BLACK);

    int widgetCount = wPref.getInt("WidgetCount", 0);
    say = 0;
    // Starting point for the search: the index last stored by the first widget.
    int sira = wPref.getInt("WidgetSira", 0); //eğer yoksa zaten ilk kayit otomatik olusacak
    for (int i = 0; i < appWidgetIds.length; i++) {
      // sira carries over between iterations, so with several widgets each one gets the next
      // checked entry after the previous widget's.
      int appWidgetId = appWidgetIds[i];
      RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.vecize_widget2);
      widgetView.setOnClickPendingIntent(R.id.ib_vecizeWidgetNext, pendingIntentNext);
      widgetView.setOnClickPendingIntent(R.id.img_vecizeWidgetEskiSonraki, pendingIntentNext);
      widgetView.setOnClickPendingIntent(R.id.ib_vecizeWidgetPrev, pendingIntentPrev);
      widgetView.setOnClickPendingIntent(R.id.img_vecizeWidgetEskiOnceki, pendingIntentPrev);
      widgetView.setOnClickPendingIntent(R.id.ib_vecizeWidgetOrta, pendingIntentOrta);
      widgetView.setOnClickPendingIntent(R.id.img_vecizeWidgetEskiOrta, pendingIntentOrta);
      //bir sonraki
      sira = seciliSiraAl(sira, widgetCount);
      int SeciliTextViewNo;
      int textAlignment = wPref.getInt("widgetAlignment", Gravity.LEFT);
      // Three text views exist, one for each alignment, and only the chosen one stays visible; any
      // stored value other than LEFT or CENTER selects the right-aligned view.
      if (textAlignment == Gravity.LEFT) {
        SeciliTextViewNo = R.id.widget_textviewSol;
        widgetView.setViewVisibility(R.id.widget_textviewOrta, View.GONE);
        widgetView.setViewVisibility(R.id.widget_textviewSag, View.GONE);
      } else if (textAlignment == Gravity.CENTER) {
        SeciliTextViewNo = R.id.widget_textviewOrta;
        widgetView.setViewVisibility(R.id.widget_textviewSol, View.GONE);
        widgetView.setViewVisibility(R.id.widget_textviewSag, View.GONE);
      } else {
        SeciliTextViewNo = R.id.widget_textviewSag;
        widgetView.setViewVisibility(R.id.widget_textviewSol, View.GONE);
        widgetView.setViewVisibility(R.id.widget_textviewOrta, View.GONE);
      }
      widgetView.setViewVisibility(SeciliTextViewNo, View.VISIBLE);
      widgetView.setInt(SeciliTextViewNo, "setTextColor", metinYaziRenkiNo);

      int metinBoyutu = wPref.getInt("WidgetTextSize4",context.getResources().getInteger(R.integer.widgetFontSize));
      // Default text appears when nothing is stored, or when the search probed all widgetCount
      // entries without finding a checked one.
      if (widgetCount == 0 || say >= widgetCount) {
        widgetView.setTextViewText(SeciliTextViewNo, "Bismillah her hayrın başıdır.\n(Programda menüden \"MetniKullan\"dan vecizenizi seçin)");
        widgetView.setTextViewText(R.id.widget_textviewMehaz, "Sözler-5");
      } else {
        widgetView.setTextViewText(SeciliTextViewNo, wPref.getString("WidgetVecize" + sira, ""));
        widgetView.setTextViewText(R.id.widget_textviewMehaz, wPref.getString("WidgetMehaz" + sira, ""));
        // Only the first widget's index is persisted, so the next button press continues from it.
        if (i == 0) {
          SharedPreferences.Editor editor = wPref.edit();
          editor.putInt("WidgetSira", sira);
          editor.apply();
        }
      }
      widgetView.setFloat(SeciliTextViewNo, "setTextSize", metinBoyutu);
      // The source line is drawn at three fifths of the main size, so a size of 20 gives 12.
      widgetView.setFloat(R.id.widget_textviewMehaz, "setTextSize", (float) metinBoyutu *3/5);
      widgetView.setInt(R.id.widget_textviewMehaz, "setTextColor", metinYaziRenkiNo);
      widgetView.setInt(R.id.linearLayoutVecizeWidget, "setBackgroundResource", OkumaBaseActivity.widgetBackTransDrawableDon(metinArkaRenkiNo));
      appWidgetManager.updateAppWidget(appWidgetId, widgetView);
    }
  }

  /**
   * Returns the next checked index from sira in the nextMi direction, wrapping at either end and
   * probing at most widgetCount positions. Forward with widgetCount 3 and sira 2, it probes 0, 1
   * and then 2. If none is checked, say ends at 3 and 3 is returned, and onUpdate shows the
   * default text. With widgetCount 0, sira comes back unchanged.
   */
  int seciliSiraAl(int sira, int widgetCount) {
    say = 0;
    if (widgetCount > 0) {
      if (nextMi) {
        sira++;
        while (say < widgetCount) {
          if (sira >= widgetCount) sira = 0;
          if (wPref.getBoolean("WidgetChecked" + sira, false)) {
            return sira;
          }
          sira++;
          say++;
        }
      } else {
        sira--;
        while (say < widgetCount) {
          if (sira < 0) sira = widgetCount - 1;
          if (wPref.getBoolean("WidgetChecked" + sira, false)) {
            return sira;
          }
          sira--;
          say++;
        }
      }
    }
    return sira;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Only the two arrow actions are handled here; every intent still reaches super.onReceive
    // below.
    if (action != null) {
      if (action.equals(ACTION_WIDGET_RECEIVER_NEXT) || action.equals(ACTION_WIDGET_RECEIVER_PREV)) {
        nextMi = action.equals(ACTION_WIDGET_RECEIVER_NEXT);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Refreshes every placed instance of this widget, not only the one that was pressed.
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), VecizeWidget.class.getName()));
        onUpdate(context, appWidgetManager, ids);
      }
    }
    super.onReceive(context, intent);
  }
}
