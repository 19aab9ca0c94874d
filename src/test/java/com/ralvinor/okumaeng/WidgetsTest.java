/*
 * Drives the quote flows end to end under Robolectric. Quotes reach the list from the reader's
 * selection popup or from intents built here, and the list saves them to the WidgetPrefs
 * preferences when it is left. The tests then read those preferences, the results the list returns
 * to the library or reader, the exported file and the widget views and factories. Activities that
 * the app starts are never launched by Robolectric, so each test takes the recorded intent and
 * builds the next activity from it, and feeds results back by hand. Every test first calls
 * Host.startProviders.
 */
package com.ralvinor.okumaeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The quotes list (WidgetDuzenleActivity), the quote widgets and the favourites widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {


    /**
     * The application context shared by every helper and test; Robolectric gives each test a fresh
     * one.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The list's store, with keys WidgetCount, WidgetVecize<i>, WidgetMehaz<i>, WidgetChecked<i>
     * and WidgetVecizeYeri<i>, as the tests below read and seed them.
     */
    private SharedPreferences widgetPrefs() {
        return app.getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
    }

    /** The reader as SplashActivity.kitapAc opens it. */
    private static KitapSayfaActivityNew openReader(String fName, String kName) {
        // Every extra is filled, with indNo -1 and actionNo 4, so the reader finds each key it
        // reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KitapSayfaActivityNew.class)
                .putExtra("kulliMi", false).putExtra("indNo", -1).putExtra("fName", fName).putExtra("kName", kName)
                .putExtra("gidilecekShNo", "").putExtra("gidilecekShNoEnterSayisi", 0)
                .putExtra("shBasStr", "").putExtra("shBasStrEnterSayisi", 0)
                .putExtra("shSonStr", "@null").putExtra("shSonStrEnterSayisi", 0)
                .putExtra("actionNo", 4).putExtra("programAdi", "@null");
        // The reader is idled after setup so its queued work has run before helpers touch its page
        // view.
        KitapSayfaActivityNew reader = Robolectric.buildActivity(KitapSayfaActivityNew.class, intent).setup().get();
        Host.idle(3);
        return reader;
    }

    /** Long-presses the word at (1/3 width, fracY height), lifts, and taps 'Widget' in the selection popup; returns the list screen it asked for. */
    private static WidgetDuzenleActivity selectionToWidget(KitapSayfaActivityNew reader, float fracY) throws InterruptedException {
        KitapSayfaActivityNew.SampleView sw = reader.sw;
        // The touch point scales with the view; a 720-wide, 1000-high view with fracY 0.3 gives
        // (240, 300).
        float x = sw.getWidth() / 3f, y = sw.getHeight() * fracY;
        Host.longPress(sw, x, y);
        // The popup must be showing, or its Widget button cannot be clicked.
        assertTrue(reader.secimPopupWindow.isShowing());
        reader.secimPopupWindow.getContentView().findViewById(R.id.bt_secimWidget).performClick();
        // The reader starts the list for a result, so the list is built from the recorded intent
        // rather than launched.
        Intent intent = shadowOf(reader).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(WidgetDuzenleActivity.class, intent).setup().get();
    }

    private static void back(Activity activity) {
        // Back goes straight to onKeyDown, the path the list uses to save and finish.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle(1);
    }

    /** Adds a quote the way the reader's 'Widget' action hands it to the list, and leaves the list (saving it). */
    private void addQuote(String vecize, String mehaz, String mehazYeri) {
        Intent intent = new Intent(app, WidgetDuzenleActivity.class)
                .putExtra("vecize", vecize).putExtra("mehaz", mehaz).putExtra("mehazYeri", mehazYeri);
        // Each call makes a fresh list that gets the quote as extras. A later call's quote ends up
        // at index 0, ahead of earlier ones, as the first test shows.
        back(Robolectric.buildActivity(WidgetDuzenleActivity.class, intent).setup().get());
    }

    /** The list as the library's drawer item 'Quotes' opens it. */
    private static WidgetDuzenleActivity openListFromDrawer(KitapSecMainActivity library) {
        library.findViewById(R.id.ll_drw_Vecizeler).performClick();
        // The drawer starts the list for a result; the intent is kept so later results can be
        // matched to this request.
        Intent intent = shadowOf(library).getNextStartedActivityForResult().intent;
        WidgetDuzenleActivity list = Robolectric.buildActivity(WidgetDuzenleActivity.class, intent).setup().get();
        Host.idle(1);
        return list;
    }

    /** Taps row pos of the list and picks item 'which' of its menu (R.array.widget_duzenle_menu). */
    private static void rowMenu(WidgetDuzenleActivity list, int pos, int which) {
        ListView lv = list.findViewById(R.id.listViewWidgetDuzenle);
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one. For example, pos 1 with first visible 0 gives child 1. A row scrolled out
        // of view gives null.
        lv.getChildAt(pos - lv.getFirstVisiblePosition()).performClick();
        // The row's click opens an item dialog, and clickOnItem picks by index: 0 edits and 2 goes
        // to the quote's place, as the tests use them.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(which);
        Host.idle(1);
    }

    private static String rowText(WidgetDuzenleActivity list, int pos) {
        ListView lv = list.findViewById(R.id.listViewWidgetDuzenle);
        return ((TextView) lv.getChildAt(pos - lv.getFirstVisiblePosition()).findViewById(R.id.textViewVecizeMetin)).getText().toString();
    }

    /** What a launcher does with a collection item: applies it as a collection child (its root keeps the fill-in response for the item click). */
    private View asCollectionChild(RemoteViews item, ViewGroup parent) {
        // The flag is set before apply so the inflated root records the item's fill-in response.
        item.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        return item.apply(app, parent);
    }

    /** A tap on the stack item at pos: the fill-in intent on the item's root goes into the collection's template. */
    private void tapStackItem(PendingIntent template, RemoteViewsService.RemoteViewsFactory factory, int pos) throws Exception {
        View root = asCollectionChild(factory.getViewAt(pos), new FrameLayout(app));
        // The fill-in response is stored as a tag under the framework's own fillInIntent id, which
        // is looked up by name through the system resources.
        RemoteViews.RemoteResponse response = (RemoteViews.RemoteResponse) root.getTag(Resources.getSystem().getIdentifier("fillInIntent", "id", "android"));
        // The first member of the launch options is the fill-in Intent; send merges it into the
        // template, as a launcher would.
        template.send(app, 0, response.getLaunchOptions(root).first);
    }

    /** The launcher's part for a list widget: shows the factory's rows in the widget's ListView (which holds the click template). */
    private void showRows(ListView lv, RemoteViewsService.RemoteViewsFactory factory) {
        // A bare adapter over the factory. getView applies each item as a collection child so that
        // clicks inside a row still work.
        lv.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return factory.getCount(); }
            @Override public Object getItem(int position) { return null; }
            @Override public long getItemId(int position) { return factory.getItemId(position); }
            @Override public View getView(int position, View convertView, ViewGroup parent) { return asCollectionChild(factory.getViewAt(position), parent); }
        });
        // Measuring and laying out at a fixed 720 by 1000 makes the ListView create its row
        // children; without it getChildCount stays 0.
        lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 720, 1000);
    }

    private static String shownText(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void readerSelectionsGoToTheListWhichEditsAndOpensTheirPlaces() throws Exception {
        Host.startProviders();
        // enwords.and is the reader's fName extra, and the tests later compare it with the first
        // part of a stored place.
        KitapSayfaActivityNew reader = openReader("enwords.and", "The Words");
        WidgetDuzenleActivity list = selectionToWidget(reader, 0.3f);
        String first = list.getIntent().getStringExtra("vecize");
        assertEquals(first, rowText(list, 0));
        back(list);
        list = selectionToWidget(reader, 0.6f);
        String second = list.getIntent().getStringExtra("vecize");
        back(list);

        SharedPreferences p = widgetPrefs();
        // Two selections give a count of 2. The later one is stored at index 0, and both are
        // stored as checked.
        assertEquals(2, p.getInt("WidgetCount", 0));
        assertEquals(second, p.getString("WidgetVecize0", null));
        assertEquals(first, p.getString("WidgetVecize1", null));
        assertTrue(p.getBoolean("WidgetChecked0", false) && p.getBoolean("WidgetChecked1", false));
        assertTrue(p.getString("WidgetMehaz1", "").startsWith("The Words"));
        // The place is stored as parts joined by "___": part 0 is the file name, and parts 1 and 2
        // are integers that later reach the reader as indNo and pIndx2.
        String[] place = p.getString("WidgetVecizeYeri1", "").split("___");
        assertEquals("enwords.and", place[0]);

        // Edit the newer quote in KopyaMetinActivity; leaving the list saves it.
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        Host.idle(2);
        list = openListFromDrawer(library);
        // Item 0 of row 0 edits the newer quote, which the list starts KopyaMetinActivity for with
        // the text in metin.
        rowMenu(list, 0, 0);
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(second, editIntent.getStringExtra("metin"));
        KopyaMetinActivity editor = Robolectric.buildActivity(KopyaMetinActivity.class, editIntent).setup().get();
        TextView field = editor.findViewById(R.id.et_kopyaMetin);
        assertEquals(second, field.getText().toString());
        field.setText("An edited quote");
        editor.findViewById(R.id.bt_kopyaMetinTamam).performClick();
        assertTrue(editor.isFinishing());
        // The editor's result is delivered to the list by hand, matched by the same intent the
        // list started.
        shadowOf(list).receiveResult(editIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Host.idle(1);
        assertEquals("An edited quote", rowText(list, 0));
        // The preferences change only once the list is left, which Host.up is used for here.
        Host.up(list);
        assertEquals("An edited quote", p.getString("WidgetVecize0", null));

        // 'Go to its place' on the other quote: the library opens the reader there.
        list = openListFromDrawer(library);
        // The intent is kept before the menu click, because receiveResult uses it to find the
        // library's request code.
        Intent listIntent = list.getIntent();
        // Row 1 is the older quote, the only one still holding a place. Item 2 finishes the list
        // with a result whose actType is 8755.
        rowMenu(list, 1, 2);
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(8755, result.getIntExtra("actType", 0));
        shadowOf(library).receiveResult(listIntent, Activity.RESULT_OK, result);
        // The library turns that result into a reader start. The file, book name and both place
        // integers come from the stored place and source.
        Intent toReader = shadowOf(library).getNextStartedActivityForResult().intent;
        assertEquals(KitapSayfaActivityNew.class.getName(), toReader.getComponent().getClassName());
        assertEquals("enwords.and", toReader.getStringExtra("fName"));
        assertEquals("The Words", toReader.getStringExtra("kName"));
        assertEquals(Integer.parseInt(place[1]), toReader.getIntExtra("indNo", -1));
        assertEquals(Integer.parseInt(place[2]), toReader.getIntExtra("pIndx2", -1));
    }

    /** 'Go to its place' on a quote the reader itself sent to the list: the reader highlights the quote's range. */
    @Test
    public void quotePlaceReturnedToTheReaderHighlightsTheQuote() throws Exception {
        Host.startProviders();
        KitapSayfaActivityNew reader = openReader("enwords.and", "The Words");
        WidgetDuzenleActivity list = selectionToWidget(reader, 0.3f);
        String[] place = list.getIntent().getStringExtra("mehazYeri").split("___");
        rowMenu(list, 0, 2);
        // The list was started by the reader, so the result goes back there, matched by the list's
        // own intent.
        shadowOf(reader).receiveResult(list.getIntent(), Activity.RESULT_OK, shadowOf(list).getResultIntent());
        Host.idle(1);
        ArrayList<Vurgular> marks = reader.sw.kitapVurgularList.vurgularList;
        // The new highlight is added at the end of the reader's list, so the last entry is the one
        // checked.
        Vurgular mark = marks.get(marks.size() - 1);
        assertEquals(Integer.parseInt(place[1]), mark.kitapBoyamaBas);
        assertEquals(Integer.parseInt(place[2]), mark.kitapBoyamaSon);
    }

    @Test
    public void exportWritesTheListAndSharesItThroughTheFileProvider() throws Exception {
        Host.startProviders();
        // The provider as the manifest declares it (authority, grantUriPermissions, paths).
        Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager()
                .getProviderInfo(new ComponentName(app, FileProvider.class), PackageManager.GET_META_DATA));
        addQuote("Patience is the key", "The Words - 2", "enwords.and___10___20");
        addQuote("A lamp in the dark", "The Flashes - 1", "enflashes.and___5___9");
        // The list is opened with no extras, so it only loads the two saved quotes.
        WidgetDuzenleActivity list = Robolectric.buildActivity(WidgetDuzenleActivity.class).setup().get();
        // Menu id 3 is the export action; here it is triggered through the action bar's menu.
        Host.bar(list).getMenu().performIdentifierAction(3, 0);

        // The order is newest first, so the quote added second comes first. Each entry is "* "
        // plus the quote, then a newline, a tab, the source and a blank line.
        String expected = "* A lamp in the dark\n\tThe Flashes - 1\n\n* Patience is the key\n\tThe Words - 2\n\n";
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "vecizeler.txt");
        // The file is decoded as UTF-16, the charset the export must write for the text to match.
        assertEquals(expected, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_16));
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ralvinor.okuma.provider", uri.getAuthority());
        // The provider maps the shared uri back to the written file.
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("vecizeler.txt", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void exportOfAnEmptyListWritesAndSharesNothing() {
        Host.startProviders();
        WidgetDuzenleActivity list = Robolectric.buildActivity(WidgetDuzenleActivity.class).setup().get();
        // With nothing saved, export must neither create the file nor start a chooser.
        shadowOf(list).clickMenuItem(3);
        assertFalse(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "vecizeler.txt").exists());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aQuoteWithoutAStoredPlaceSaysSoAndStaysInTheList() {
        Host.startProviders();
        // An entry as older versions and backups left it: no WidgetVecizeYeri.
        widgetPrefs().edit().putInt("WidgetCount", 1).putString("WidgetVecize0", "Old quote")
                .putString("WidgetMehaz0", "The Words").putBoolean("WidgetChecked0", true).commit();
        WidgetDuzenleActivity list = Robolectric.buildActivity(WidgetDuzenleActivity.class).setup().get();
        Host.idle(1);
        // Item 2 on such a row shows the not-saved toast, and the list must stay open.
        rowMenu(list, 0, 2);
        assertFalse(list.isFinishing());
        assertEquals(app.getString(R.string.vecize_yeri_kaydedilmemis), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quoteWidgetsShowTheCheckedQuotesStepAndFollowTheList() throws Exception {
        Host.startProviders();
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        // Both widgets exist before any quote is added. Each quote added later must therefore show
        // up in them without creating new widgets.
        int vecizeId = shadowOf(awm).createWidget(VecizeWidget.class, R.layout.vecize_widget2);
        int stackId = shadowOf(awm).createWidget(StackWidgetProvider.class, R.layout.stack_widget);
        addQuote("Patience is the key", "The Words - 2", "enwords.and___10___20");
        addQuote("A lamp in the dark", "The Flashes - 1", "enflashes.and___5___9");

        // VecizeWidget: one quote with its source; 'next' shows the other one.
        View widget = shadowOf(awm).getViewFor(vecizeId);
        String shown = shownText(widget, R.id.widget_textviewSol);
        // Which quote comes first is not fixed, so either is accepted, but the source must belong
        // to the quote shown.
        assertTrue(shown.equals("Patience is the key") || shown.equals("A lamp in the dark"));
        assertEquals(shown.startsWith("Patience") ? "The Words - 2" : "The Flashes - 1", shownText(widget, R.id.widget_textviewMehaz));
        widget.findViewById(R.id.ib_vecizeWidgetNext).performClick();
        Host.idle(1);
        // The widget's view is fetched again after the click, since the next quote appears in its
        // refreshed view.
        String next = shownText(shadowOf(awm).getViewFor(vecizeId), R.id.widget_textviewSol);
        assertNotEquals(shown, next);

        // The stack widget: its collection is served by StackWidgetService; a tap opens the list at that quote.
        View stack = shadowOf(awm).getViewFor(stackId);
        // The collection's click template is read from the stack view's tag.
        PendingIntent template = (PendingIntent) stack.findViewById(R.id.stack_view).getTag();
        // The factory is asked for this widget's id, as the launcher would ask.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(StackWidgetService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, stackId));
        factory.onCreate();
        assertEquals(2, factory.getCount());
        View item = factory.getViewAt(1).apply(app, new FrameLayout(app));
        // Position 1 is the older quote, matching the list's newest-first order.
        assertEquals("Patience is the key", shownText(item, R.id.widget_textviewSol));
        assertEquals("The Words - 2", shownText(item, R.id.widget_textviewMehaz));
        tapStackItem(template, factory, 1);
        Host.idle(1);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WidgetDuzenleActivity.class.getName(), opened.getComponent().getClassName());
        // The tap at position 1 opens the list with stackSeciliSira 1.
        assertEquals(1, opened.getIntExtra("stackSeciliSira", -1));

        // Unchecking a quote in the list: both widgets show only the other one after the list is left.
        WidgetDuzenleActivity list = Robolectric.buildActivity(WidgetDuzenleActivity.class, opened).setup().get();
        Host.idle(1);
        ListView lv = list.findViewById(R.id.listViewWidgetDuzenle);
        // Row 0 is the newer quote, A lamp in the dark; unchecking it leaves only Patience is the
        // key checked.
        lv.getChildAt(0 - lv.getFirstVisiblePosition()).findViewById(R.id.checkBoxVecize).performClick();
        back(list);
        // The factory reloads only when told the data changed, after back has saved the list.
        factory.onDataSetChanged();
        assertEquals(1, factory.getCount());
        assertEquals("Patience is the key", shownText(factory.getViewAt(0).apply(app, new FrameLayout(app)), R.id.widget_textviewSol));
        assertEquals("Patience is the key", shownText(shadowOf(awm).getViewFor(vecizeId), R.id.widget_textviewSol));
    }

    /** Two stack widgets: after one refreshes for a new quote, the other still serves every item of its own list. */
    @Test
    public void eachStackWidgetServesItsOwnItems() {
        Host.startProviders();
        addQuote("Patience is the key", "The Words - 2", "enwords.and___10___20");
        StackWidgetService service = Robolectric.setupService(StackWidgetService.class);
        // Two factories from one service instance, for widget ids 1 and 2.
        RemoteViewsService.RemoteViewsFactory first = service.onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1));
        RemoteViewsService.RemoteViewsFactory second = service.onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 2));
        first.onCreate();
        second.onCreate();
        // The second quote is saved after both factories loaded; only the first is told to reload.
        addQuote("A lamp in the dark", "The Flashes - 1", "enflashes.and___5___9");
        first.onDataSetChanged();
        assertEquals(2, first.getCount());
        // Every item the second factory reports must still be served without error; its count
        // stays 1.
        for (int i = 0; i < second.getCount(); i++) second.getViewAt(i);
        assertEquals(1, second.getCount());
    }

    /** The stack widget's only checked quote, tapped, opens the list at that quote although unchecked ones follow it. */
    @Test
    public void theListOpensAtTheTappedStackQuote() {
        Host.startProviders();
        // Twelve quotes, of which only index 3 is checked.
        SharedPreferences.Editor e = widgetPrefs().edit().putInt("WidgetCount", 12);
        for (int i = 0; i < 12; i++)
            e.putString("WidgetVecize" + i, "Quote " + i).putString("WidgetMehaz" + i, "The Words").putBoolean("WidgetChecked" + i, i == 3);
        e.commit();
        // stackSeciliSira 0 is a position among the checked quotes only, so it names Quote 3. The
        // list must scroll so its first visible row is Quote 3, not Quote 0.
        Intent fromStack = new Intent(app, WidgetDuzenleActivity.class).putExtra("stackSeciliSira", 0);
        WidgetDuzenleActivity list = Robolectric.buildActivity(WidgetDuzenleActivity.class, fromStack).setup().get();
        Host.idle(1);
        assertEquals("Quote 3", rowText(list, ((ListView) list.findViewById(R.id.listViewWidgetDuzenle)).getFirstVisiblePosition()));
    }

    @Test
    public void leftAlignmentChosenInTheListShowsTheLeftTextInTheWidget() {
        Host.startProviders();
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        int vecizeId = shadowOf(awm).createWidget(VecizeWidget.class, R.layout.vecize_widget2);
        addQuote("Patience is the key", "The Words - 2", "enwords.and___10___20");
        // The list opens without extras, holding the one saved quote.
        WidgetDuzenleActivity list = Robolectric.buildActivity(WidgetDuzenleActivity.class).setup().get();
        for (int which : new int[]{1, 0}) { // centre, then left (R.array.sag_sol_orta)
            list.findViewById(R.id.imb_vecizeAlignment).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        }
        // After left alignment the widget shows its left text view and hides the right one.
        View widget = shadowOf(awm).getViewFor(vecizeId);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_textviewSol).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.widget_textviewSag).getVisibility());
        assertEquals("Patience is the key", shownText(widget, R.id.widget_textviewSol));
    }

    @Test
    public void favouritesWidgetShowsRowsOfThreeAndOpensTheTappedBook() throws Exception {
        Host.startProviders();
        // Four favourites as one space-separated string.
        app.getSharedPreferences("OkumaSabitRaf3", Context.MODE_PRIVATE).edit()
                .putString("OkumaSabitKitaplar", "enstaffmoses enwords enflashes enlamp").commit();
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        // The widget is created after the favourites are saved, so its factory reads all four.
        int id = shadowOf(awm).createWidget(RaflarWidget.class, R.layout.raflar_widget);
        ListView lv = shadowOf(awm).getViewFor(id).findViewById(R.id.lv_raflar_widget);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(RaflarListWidgetService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        factory.onCreate();
        showRows(lv, factory);
        // Four books plus the '+' cell make five cells, so rows of three give two rows. The second
        // row holds a book in cell 1 and '+' in cell 2, with cell 3 hidden.
        assertEquals(2, lv.getChildCount());
        View row0 = lv.getChildAt(0), row1 = lv.getChildAt(1);
        // Shown names pass through statikler.kitapNameKisalt, so the expected text is shortened
        // the same way.
        assertEquals(statikler.kitapNameKisalt("The Words"), shownText(row0, R.id.tv_raflar_kitap_isim2));
        assertEquals(statikler.kitapNameKisalt("The Little Lamp"), shownText(row1, R.id.tv_raflar_kitap_isim1));
        assertEquals(View.GONE, row1.findViewById(R.id.tv_raflar_kitap_isim2).getVisibility()); // '+'
        assertEquals(View.GONE, row1.findViewById(R.id.ll_raflar_kitap_item3).getVisibility());

        // A book: SplashActivity opens it in the reader.
        row0.findViewById(R.id.ll_raflar_kitap_item2).performClick();
        Host.idle(1);
        Intent toSplash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("The Words", toSplash.getStringExtra("raflarActionKname"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // SplashActivity resolves the name to the reader with the book's file.
        Intent toReader = shadowOf(splash).getNextStartedActivity();
        assertEquals(KitapSayfaActivityNew.class.getName(), toReader.getComponent().getClassName());
        assertEquals("enwords.and", toReader.getStringExtra("fName"));

        // '+': the library with code 555 (pick a favourite).
        row1.findViewById(R.id.ll_raflar_kitap_item2).performClick();
        Host.idle(1);
        toSplash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("+", toSplash.getStringExtra("raflarActionKname"));
        splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        Intent toLibrary = shadowOf(splash).getNextStartedActivity();
        assertEquals(KitapSecMainActivity.class.getName(), toLibrary.getComponent().getClassName());
        assertEquals(555, toLibrary.getIntExtra("shortcutIslemNo", 0));
    }
}
