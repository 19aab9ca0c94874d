/*
 * Fills this fragment's layout with a file list: onViewCreated hides the message and bottom panel,
 * then hands the list view, buttons and root label to a FileListeClass, which does the listing.
 * The remaining methods only forward to that object.
 */
package com.ralvinor.okumaeng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;

public class NotlarKarttaFragment extends Fragment {

    private FileListeClass fileListeClass;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.notlar_kartta_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FloatingActionButton fab_newFolderNote = view.findViewById(R.id.fab_newFolderNote);
        ImageButton imb_fileSystemOk = view.findViewById(R.id.imb_fileSystemOk);
        ListView lv_fileSystem = view.findViewById(R.id.lv_fileSystem);
        TextView tv_fileSystemRoot = view.findViewById(R.id.tv_fileSystemRoot);
        view.findViewById(R.id.tv_fileSystemMesaj).setVisibility(View.GONE);
        view.findViewById(R.id.ll_fileSystemAltPanel).setVisibility(View.GONE);

        // Created only once the view exists; listeTazele, dialogCancelEt and fileMoveYap called
        // before that would find fileListeClass still null.
        fileListeClass = new FileListeClass(getChildFragmentManager(), getActivity(), lv_fileSystem,
                fab_newFolderNote, imb_fileSystemOk, 3, true, tv_fileSystemRoot);
    }

    void listeTazele(String notUniqueName) {
        fileListeClass.init2(notUniqueName);
    }

    public void dialogCancelEt() {
        fileListeClass.dialogCancelEt();
    }

    void fileMoveYap(File gelenDosya, File hedef) {
        fileListeClass.dialogFileMoveYap(gelenDosya, hedef);
    }
}
