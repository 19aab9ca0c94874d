/*
 * Opens a full-screen dialog for picking a file or folder, with list handling passed to
 * FileListeClass. secimTipNo chooses the title and message text and whether the bottom panel is
 * shown; rootLocal is passed through unchanged. Both values are kept in fields and in the
 * arguments bundle, so a recreated dialog can read them back.
 */
package com.ralvinor.okumaeng.alerts;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralvinor.okumaeng.FileListeClass;
import com.ralvinor.okumaeng.R;

public class AlertDosyaKlasorSecDialog extends DialogFragment
{
	/**
	 * Types 0 and 3 use one title and message, every other value the other; only 1 and 2 show the
	 * bottom panel.
	 */
	private int secimTipNo;
	private boolean rootLocal;
	private AppCompatActivity activity;

	public static AlertDosyaKlasorSecDialog newInstance (AppCompatActivity appCompatActivity, final int secimTipNo, final boolean rootLocal)
	{
		AlertDosyaKlasorSecDialog alertDosyaKlasorSecDialog = new AlertDosyaKlasorSecDialog();
		alertDosyaKlasorSecDialog.activity = appCompatActivity;
		alertDosyaKlasorSecDialog.secimTipNo = secimTipNo;
		alertDosyaKlasorSecDialog.rootLocal = rootLocal;
		Bundle args = new Bundle();
		args.putInt("secimTipNo", secimTipNo);
		args.putBoolean("rootLocal", rootLocal);
		alertDosyaKlasorSecDialog.setArguments(args);
		return alertDosyaKlasorSecDialog;
	}
	@Override
	public void onStart()
    {
        // Setting both dimensions to MATCH_PARENT after super.onStart makes the dialog fill the
        // screen instead of wrapping its content.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog!=null)
		{
			if(dialog.getWindow()!=null)
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);;
		}
    }

	@Override
	public View onCreateView (LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
	{
		// A dialog restored after recreation keeps only its arguments and its activity.
		if (activity == null)
		{
			// The host must be an AppCompatActivity, or this cast throws ClassCastException.
			activity = (AppCompatActivity) requireActivity();
			secimTipNo = requireArguments().getInt("secimTipNo");
			rootLocal = requireArguments().getBoolean("rootLocal");
		}
		// attachToRoot is false because the dialog adds the returned view to its window itself.
		View view = layoutInflater.inflate(R.layout.notlar_kartta_fragment, viewGroup, false);
		if (getDialog()!=null) getDialog().setTitle(getResources().getString(secimTipNo==0 || secimTipNo==3 ?
			R.string.notlar_actitivty_14: R.string.notlar_actitivty_15));

		FloatingActionButton fab = view.findViewById(R.id.fab_newFolderNote);
		ImageButton imbOk = view.findViewById(R.id.imb_fileSystemOk);
		ListView lvv = view.findViewById(R.id.lv_fileSystem);
		TextView rootText = view.findViewById(R.id.tv_fileSystemRoot);
		TextView tv = view.findViewById(R.id.tv_fileSystemMesaj);
		tv.setText(secimTipNo==0 || secimTipNo==3 ?
			R.string.notlar_actitivty_14: R.string.notlar_actitivty_15);

		view.findViewById(R.id.imb_fileSystemCancel).setOnClickListener(_view -> dismiss());
		view.findViewById(R.id.ll_fileSystemAltPanel).setVisibility(secimTipNo==1 || secimTipNo==2 ? View.VISIBLE : View.GONE);

		// No reference to the FileListeClass instance is kept here; it receives the list, button
		// and text views with the type and root flag.
		new FileListeClass (activity, lvv, fab, imbOk, secimTipNo, rootLocal, rootText);
		return view;
	}
}
