package com.ralvinor.okumaeng;

import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;

public class FileListeClass {
    public FileListeClass(AppCompatActivity activity, ListView listView, FloatingActionButton fab, ImageButton imbOk, int secimTipNo, boolean rootLocal, TextView rootText) {
    }

    public FileListeClass(FragmentManager fragmentManager, FragmentActivity activity, ListView listView, FloatingActionButton fab, ImageButton imbOk, int secimTipNo, boolean rootLocal, TextView rootText) {
    }

    public void init2(String notUniqueName) {
    }

    public void dialogCancelEt() {
    }

    public void dialogFileMoveYap(File from, File to) {
    }
}
