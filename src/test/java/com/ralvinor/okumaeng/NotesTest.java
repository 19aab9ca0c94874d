package com.ralvinor.okumaeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {NotesTest.NullTextToast.class, NotesTest.DeviceSpinner.class})
public class NotesTest {

    /** The device's Toast.makeText accepts null text (the reader makes its reusable toast that way); Robolectric's shadow does not. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    /** On the device a spinner reports setSelection to its listener after the next layout; Robolectric's shadow calls it at once. */
    @Implements(AbsSpinner.class)
    public static class DeviceSpinner extends ShadowAbsSpinner {
        @RealObject AbsSpinner real;

        @ForType(AbsSpinner.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            void setSelection(int position);
        }

        @Implementation
        protected void setSelection(int position) {
            Reflector.reflector(Direct.class, real).setSelection(position);
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File notesRoot() {
        return new File(app().getExternalFilesDir(null), "RNurOkuma");
    }

    /** Starts the activity that from started last, keeping its controller (for pause/resume) and the started intent. */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type, List<Intent> started) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        if (started != null) started.add(next);
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        Host.idle(1);
        return c;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.resimli_item_isim)).getText().toString());
        }
        return names;
    }

    private static void clickRow(ListView list, String name) {
        int i = rows(list).indexOf(name);
        assertTrue(name + " not in " + rows(list), i >= 0);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Host.idle(1);
    }

    private static void longPressRow(ListView list, String name) {
        int i = rows(list).indexOf(name);
        assertTrue(name + " not in " + rows(list), i >= 0);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
        Host.idle(1);
    }

    private static void chooseItem(String item) {
        AlertDialog d = latestDialog();
        ListView items = d.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(item)) {
                shadowOf(d).clickOnItem(i);
                Host.idle(1);
                return;
            }
        }
        fail(item + " not offered");
    }

    private static void typeAndOk(String text) {
        AlertDialog d = latestDialog();
        ((EditText) d.findViewById(R.id.ed_edit_view2)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(1);
    }

    private static KitapSecMainActivity library() {
        Host.startProviders();
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        Host.idle(2);
        return library;
    }

    @Test
    public void notesScreenWritesFileNoteMovesItAndOpensPageNotePlace() throws Exception {
        KitapSecMainActivity library = library();
        // page note (TODO: written through the reader)
        app().getSharedPreferences("OkumaKitapNotes", Context.MODE_PRIVATE).edit()
                .putString("nots1", "enwords=The Words=1200=2=Second Word=About the seed=_=_=_=1260=-256=true=false=01:02:2026 (10:00)=2026:02:0110:00=Seed note").commit();

        library.findViewById(R.id.ll_drw_Notlar).performClick();
        List<Intent> started = new ArrayList<>();
        ActivityController<NotlarNewActivity> notesC = follow(library, NotlarNewActivity.class, started);
        NotlarNewActivity notes = notesC.get();
        ListView files = notes.findViewById(R.id.lv_fileSystem);
        assertEquals("RNurOkuma", ((TextView) notes.findViewById(R.id.tv_fileSystemRoot)).getText().toString());

        // + -> new folder "Lessons", then into it and + -> new note
        notes.findViewById(R.id.fab_newFolderNote).performClick();
        chooseItem(notes.getString(R.string.dosya_yeni_klasor));
        typeAndOk("Lessons");
        clickRow(files, "Lessons");
        notes.findViewById(R.id.fab_newFolderNote).performClick();
        chooseItem(notes.getString(R.string.dosya_yeni_not));
        ActivityController<NotYazActivity> editorC = follow(notes, NotYazActivity.class, null);
        NotYazActivity editor = editorC.get();
        ((EditText) editor.findViewById(R.id.ed_notYazIsim)).setText("plan");
        ((EditText) editor.findViewById(R.id.ed_notYazMetin)).setText("Read the second word again");
        editor.findViewById(R.id.imb_notYazOk).performClick();
        assertTrue(editor.isFinishing());
        File plan = new File(notesRoot(), "Lessons/plan");
        assertEquals("Read the second word again", new String(Files.readAllBytes(plan.toPath()), StandardCharsets.UTF_8));
        notesC.pause().resume();
        assertEquals(List.of("..", "plan"), rows(files));

        // long press -> Move -> the folder dialog at the root -> OK moves it there
        longPressRow(files, "plan");
        chooseItem(notes.getString(R.string.dosya_tasi));
        androidx.fragment.app.DialogFragment move = (androidx.fragment.app.DialogFragment) notes.getSupportFragmentManager()
                .findFragmentByTag("f0").getChildFragmentManager().findFragmentByTag("notlar_kartta_fragment");
        View moveView = move.requireView();
        assertEquals(View.VISIBLE, moveView.findViewById(R.id.ll_fileSystemAltPanel).getVisibility());
        assertEquals(List.of("Lessons"), rows(moveView.findViewById(R.id.lv_fileSystem)));
        moveView.findViewById(R.id.imb_fileSystemOk).performClick();
        Host.idle(1);
        assertFalse(plan.exists());
        assertTrue(new File(notesRoot(), "plan").exists());
        assertEquals(List.of(".."), rows(files));
        clickRow(files, "..");
        assertEquals(List.of("Lessons", "plan"), rows(files));

        // the other tab lists the page note; Go hands its place back and the library opens the reader there
        ((TabLayout) notes.findViewById(R.id.notlar_new_tab_layout)).getTabAt(1).select();
        Host.idle(1);
        ListView pageNotes = notes.findViewById(android.R.id.list);
        assertEquals(1, pageNotes.getAdapter().getCount());
        View row = pageNotes.getAdapter().getView(0, null, pageNotes);
        assertEquals("Seed note", ((TextView) row.findViewById(R.id.textViewNotlar1)).getText().toString());
        row.findViewById(R.id.ll_notlarBack).performClick();
        chooseItem("Go");
        assertTrue(notes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(notes).getResultCode());
        Intent result = shadowOf(notes).getResultIntent();
        assertEquals(19, result.getIntExtra("actType", 0));
        shadowOf(library).receiveResult(started.get(0), Activity.RESULT_OK, result);
        Host.idle(1);
        Intent reader = shadowOf(library).getNextStartedActivity();
        assertEquals(KitapSayfaActivityNew.class.getName(), reader.getComponent().getClassName());
        assertEquals("enwords", reader.getStringExtra("fName"));
        assertEquals(1200, reader.getIntExtra("indNo", -1));
    }
}
