/*
 * Wraps a non-cancelable AlertDialog holding a text line and a progress bar, either linear or
 * circular as chosen at creation. ShowProgressDialog must run first, since it creates the dialog
 * and finds the views that the other methods write to. HideProgressDialog closes it.
 */
package com.ralvinor.okumaeng.alerts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvinor.okumaeng.R;

public class AlertProgressViewDialog {
    AlertDialog alertDialog;

    Context context;

    TextView tvDialog;
    ProgressBar pBarDialog;
    /**
     * True picks the linear layout, false the circular one.
     */
    boolean linearMi;

    /**
     * Bound to the looper of the thread that builds this object, so messages sent through
     * sendMessage2 from any thread update the views on that thread. Each message carries its text
     * under "val0" and its progress under "val1".
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message inputMessage) {
            Bundle mb = inputMessage.getData();
            tvDialog.setText(mb.getString("val0"));
            pBarDialog.setProgress(mb.getInt("val1"));
            return true;
        }
    });


    public static AlertProgressViewDialog newInstance(Context context, boolean linearMi) {
        AlertProgressViewDialog frag = new AlertProgressViewDialog();
        frag.context = context;
        frag.linearMi = linearMi;
        return frag;
    }

    public void ShowProgressDialog(String tvDialogtext) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view;

        if (linearMi) {
            view = inflater.inflate(R.layout.progress_dialog, null, false);
            tvDialog = view.findViewById(R.id.tv_progress_dialog);
            pBarDialog = view.findViewById(R.id.pb_progress_dialog);
        } else {
            view = inflater.inflate(R.layout.progress_dialog_circle, null, false);
            tvDialog = view.findViewById(R.id.tv_progress_dialog_circle);
            pBarDialog = view.findViewById(R.id.pb_progress_dialog_circle);
        }
        tvDialog.setText(tvDialogtext);

        alertDialogBuilder.setView(view);

        alertDialogBuilder.setTitle(tvDialogtext);
        alertDialogBuilder.setCancelable(false);

        // create an alert dialog
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void HideProgressDialog()
    {
        alertDialog.dismiss();
    }

    public void setMax(int max)
    {
        pBarDialog.setMax(max);
    }

    public void setProgress(int p)
    {
        pBarDialog.setProgress(p);
    }

    /**
     * Lets a worker thread report progress; the message must carry the bundle keys read by
     * handler.
     */
    public void sendMessage2(Message msg) {
        handler.sendMessage(msg);

    }

    public void setText(String text)
    {
        tvDialog.setText(text);
    }

}
