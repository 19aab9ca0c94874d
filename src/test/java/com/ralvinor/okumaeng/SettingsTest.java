/*
 * Drives the general settings screen and the About dialog through the real launcher path and
 * checks that each change reaches its consumers. Each test builds the library from SplashActivity,
 * opens the settings screen from the drawer or from the reader's page menu, and changes widgets
 * there. It then closes the screen with back(), which hands the result to the caller. The test
 * checks stored preferences, static fields of OkumaBaseActivity and the behaviour of the library
 * and reader windows afterwards. The helpers shelfBook and find search the view tree depth-first
 * for the first matching view.
 */
package com.ralvinor.okumaeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The general settings screen and the About dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {


    /** The library as the launcher reaches it: SplashActivity, tapped, then the screen it starts. */
    private static KitapSecMainActivity library() throws Exception {
        // Every test begins here, so the launcher intent, the tap on the splash image and the two
        // idle rounds all run before any assertion; the cast throws ClassCastException if the
        // splash leads anywhere other than the library.
        Host.startProviders();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ralvinor.okumaeng", SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        splash.findViewById(R.id.ImageViewSplash).performClick();
        KitapSecMainActivity library = (KitapSecMainActivity) Host.follow(splash);
        Host.idle(2);
        return library;
    }

    /** Starts the settings screen that the given activity launched for a result. */
    private static ActivityController<GenelAyarlarActivity> settingsStartedBy(Activity caller) {
        // peek leaves the started intent queued; back() later takes it with
        // getNextStartedActivityForResult, so the two helpers must be used as a pair, once per
        // opened screen.
        ShadowActivity.IntentForResult started = shadowOf(caller).peekNextStartedActivityForResult();
        assertEquals(GenelAyarlarActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(GenelAyarlarActivity.class, started.intent).setup();
    }

    /** Leaves the settings screen with the back key, as the system does, and hands its result to the caller. */
    private static void back(ActivityController<GenelAyarlarActivity> settings, Activity caller) {
        GenelAyarlarActivity screen = settings.get();
        // onBackPressed is what sets the result and finishes the screen; the assertion fails the
        // test if a future change keeps the screen open on back.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // The result is delivered after pause and before stop, the order in which Android returns
        // a result to the caller; the caller's onActivityResult therefore runs with the settings
        // screen still alive.
        settings.pause();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settings.stop().destroy();
        Host.idle(1);
    }

    /** The shelf item of a book: a clickable view tagged with a name ending in "_" + the book's name. */
    private static View shelfBook(View v, String suffix) {
        // A tagged view without a click listener is skipped and its children are searched, so only
        // the tappable shelf item matches; the first match in depth-first order wins, and null
        // means no shelf shows the book.
        if (v.getTag() instanceof String && ((String) v.getTag()).endsWith(suffix) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shelfBook(((ViewGroup) v).getChildAt(i), suffix);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void drawerSettingsAreAppliedByTheLibraryAndTheReader() throws Exception {
        KitapSecMainActivity library = library();
        library.findViewById(R.id.ll_drw_Ayarlar).performClick();
        ActivityController<GenelAyarlarActivity> settings = settingsStartedBy(library);
        CheckBox cikistaSor = settings.get().findViewById(R.id.cb_ayar_cikista_sor);
        // The starting states asserted here (unchecked, position 1) are the defaults the rest of
        // the test changes, so a different default in a fresh install fails here first.
        assertFalse(cikistaSor.isChecked());
        cikistaSor.performClick();
        Spinner awake = settings.get().findViewById(R.id.sp_ayar_awake);
        assertEquals(1, awake.getSelectedItemPosition());
        awake.setSelection(0);
        back(settings, library);

        SharedPreferences prefs = library.getSharedPreferences("OkumaPrefs", Activity.MODE_PRIVATE);
        // The defaults passed to getBoolean and getInt are the opposite of the expected values, so
        // a key that was never written fails the assertion instead of passing by accident.
        assertTrue(prefs.getBoolean("cikistaSor", false));
        assertEquals(0, prefs.getInt("awakeLevel2", 1));

        // The library asks before leaving.
        library.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals(library.getString(R.string.kitap_sec_activity_5), shadowOf(exit).getTitle().toString());
        assertFalse(library.isFinishing());

        // The reader opened from a shelf no longer keeps the screen on.
        shelfBook(library.getWindow().getDecorView(), "_The Staff of Moses").performClick();
        Activity reader = Host.follow(library);
        assertTrue(reader instanceof KitapSayfaActivityNew);
        // Spinner position 0, chosen above, is the choice this test expects to leave
        // FLAG_KEEP_SCREEN_ON clear on the reader's window.
        assertEquals(0, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void readerAppliesTheSettingsOnReturn() throws Exception {
        // Earlier, in the reader's own panel, the user chose manual brightness at level 10.
        RuntimeEnvironment.getApplication().getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE).edit()
                .putInt("brightnessMode28", 0).putInt("brightnessLevel28", 10).commit();
        KitapSecMainActivity library = library();
        shelfBook(library.getWindow().getDecorView(), "_The Staff of Moses").performClick();
        KitapSayfaActivityNew reader = (KitapSayfaActivityNew) Host.follow(library);
        Host.idle(1);
        // The stored level 10 is below the minimum the settings screen later shows as "20"; the
        // test expects the window brightness to equal that minimum over 255, and after the change
        // to "50", 50/255.
        assertEquals(20 / 255f, reader.getWindow().getAttributes().screenBrightness, 1e-6);

        // Page menu: settings, then "All settings" in the display panel.
        reader.findViewById(R.id.bt_sliding_ayarlar).performClick();
        reader.ekranAyarDialog.findViewById(R.id.buttonEkranAyarTumAyarlar).performClick();
        ActivityController<GenelAyarlarActivity> settings = settingsStartedBy(reader);
        Spinner minimum = settings.get().findViewById(R.id.sp_ayar_parlaklik_minimum);
        assertEquals("20", minimum.getSelectedItem());
        // Position 5 of the minimum spinner holds "50", as the next assertion pins down, so a
        // change to the spinner's entries shows up here.
        minimum.setSelection(5);
        assertEquals("50", minimum.getSelectedItem());
        CheckBox sayfaSesi = settings.get().findViewById(R.id.cb_ayar_sayfa_sesi);
        sayfaSesi.performClick();
        back(settings, reader);

        assertEquals(50 / 255f, reader.getWindow().getAttributes().screenBrightness, 1e-6);
        // The reader is expected to pick up the page-sound checkbox through this static field once
        // the result comes back, without being restarted.
        assertTrue(OkumaBaseActivity.sayfaSesiVar);
    }

    @Test
    public void quoteCopyChoiceIsStoredAsTheTextTheLoaderParses() throws Exception {
        KitapSecMainActivity library = library();
        library.findViewById(R.id.ll_drw_Ayarlar).performClick();
        ActivityController<GenelAyarlarActivity> settings = settingsStartedBy(library);
        ((Spinner) settings.get().findViewById(R.id.sp_ayar_kopya_secim)).setSelection(2);
        back(settings, library);

        SharedPreferences prefs = library.getSharedPreferences("OkumaPrefs", Activity.MODE_PRIVATE);
        // The choice is stored as the string "2", while the static int holds the parsed value 2;
        // both are checked so that a stored form the loader cannot parse fails the test.
        assertEquals("2", prefs.getString("kopyaSecimStr", "0"));
        assertEquals(2, OkumaBaseActivity.kopyaSecim1);

        // Opened again, the screen shows the stored choice.
        library.findViewById(R.id.ll_drw_Ayarlar).performClick();
        // A second round through the drawer builds a fresh settings screen, which must read the
        // stored choice back into the spinner.
        settings = settingsStartedBy(library);
        assertEquals(2, ((Spinner) settings.get().findViewById(R.id.sp_ayar_kopya_secim)).getSelectedItemPosition());
    }

    @Test
    public void aboutShowsTheVersionAndItsMailLinkOpensAMailApp() throws Exception {
        KitapSecMainActivity library = library();
        library.findViewById(R.id.ll_drw_about).performClick();
        Host.idle(1);
        // The About dialog is found by its fragment tag after one idle round, because the commit
        // that shows it is not immediate.
        DialogFragment about = (DialogFragment) library.getSupportFragmentManager().findFragmentByTag("alert_dialog_about2");
        assertTrue(about.getDialog().isShowing());
        View view = about.getView();
        // find matches the whole text, so any extra characters around the version name make this
        // null.
        assertNotNull(find(view, "Version " + BuildConfig.VERSION_NAME));

        TextView email = view.findViewById(R.id.TextViewAboutEmail);
        Spanned text = (Spanned) email.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("destek@mail.example", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // A tap on the address.
        Layout layout = email.getLayout();
        // Layout coordinates are relative to the text area, so the total left and top padding are
        // added; offset length minus 3 takes a character three from the end of the text.
        float x = email.getTotalPaddingLeft() + layout.getPrimaryHorizontal(text.length() - 3);
        // Two pixels above the baseline puts the touch inside the line's glyphs rather than on the
        // baseline itself.
        float y = email.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(text.length() - 3)) - 2;
        email.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN and an UP at the same point make a tap that LinkMovementMethod-style handling
        // turns into the span's onClick; no activity is started if the point misses the link.
        email.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent chooser = shadowOf(library).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped in a chooser, so the SENDTO intent is read from its
        // EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:destek@mail.example", mail.getDataString());
        assertEquals(library.getString(R.string.email_program_adi), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        view.findViewById(R.id.buttonAlertDialogAboutOK).performClick();
        Host.idle(1);
        // The OK button must remove the fragment, not only hide its dialog, for the tag lookup to
        // return null.
        assertNull(library.getSupportFragmentManager().findFragmentByTag("alert_dialog_about2"));
    }

    /** The TextView showing exactly the given text, or null. */
    private static TextView find(View v, String text) {
        // Depth-first search; the first TextView whose whole text equals the given string is
        // returned, and null means none in the tree.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
