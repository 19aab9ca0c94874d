// Stand-in for the colour picker library the app was built with; only the members the app calls.
package com.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog with a preview strip and one SeekBar each for red, green and blue, built in code.
 * OK hands the colour to the listener's onOk, Cancel or closing the dialog calls onCancel.
 * The listener is held only in a field, so a dialog recreated by the system has none.
 */
public class ColorPickerDialogFragment extends DialogFragment {
    private static final String ARG_RENK = "initialColor";

    private OnColorPickerSelect listener;
    private int renk;

    public static ColorPickerDialogFragment newInstance(int initialColor) {
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RENK, initialColor);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnAmbilWarnaListener(OnColorPickerSelect listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        renk = (savedInstanceState != null ? savedInstanceState : requireArguments()).getInt(ARG_RENK);
        Context context = requireContext();
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);

        View onizleme = new View(context);
        onizleme.setBackgroundColor(renk);
        root.addView(onizleme, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));

        String[] harfler = {"R", "G", "B"};
        int[] degerler = {Color.red(renk), Color.green(renk), Color.blue(renk)};
        SeekBar[] bars = new SeekBar[3];
        SeekBar.OnSeekBarChangeListener degisti = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                renk = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
                onizleme.setBackgroundColor(renk);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        };
        for (int i = 0; i < 3; i++) {
            LinearLayout satir = new LinearLayout(context);
            satir.setOrientation(LinearLayout.HORIZONTAL);
            satir.setPadding(0, pad / 2, 0, 0);
            TextView harf = new TextView(context);
            harf.setText(harfler[i]);
            satir.addView(harf, new LinearLayout.LayoutParams(pad * 2, LinearLayout.LayoutParams.WRAP_CONTENT));
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress(degerler[i]);
            satir.addView(bars[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(satir);
        }
        // Listeners go on after the start values, so setting them does not touch renk.
        for (SeekBar bar : bars)
            bar.setOnSeekBarChangeListener(degisti);

        return new AlertDialog.Builder(context)
                .setView(root)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null)
                        listener.onOk(this, renk);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null)
                        listener.onCancel(this);
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null)
            listener.onCancel(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_RENK, renk);
    }
}
