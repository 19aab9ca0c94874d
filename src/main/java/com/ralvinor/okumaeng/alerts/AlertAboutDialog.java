/*
 * Shows an about dialog whose OK button closes it and whose email line becomes a tappable link
 * that builds a mailto intent, with a subject from resources, and opens a chooser of mail apps.
 */
package com.ralvinor.okumaeng.alerts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaeng.R;

public class AlertAboutDialog extends DialogFragment
{
	public AlertAboutDialog()
	{
	}

	@Override
	public View onCreateView (LayoutInflater layoutInflater, ViewGroup score, Bundle savedInstanceState)
	{
		View view = layoutInflater.inflate(R.layout.alert_dialog_about2, score);
		if (getDialog()!=null) getDialog().setTitle(getResources().getString(R.string.alert_about_hakkinda));

		Button dialogOK = view.findViewById(R.id.buttonAlertDialogAboutOK);
		dialogOK.setOnClickListener(_view -> dismiss());

		TextView tvemail = view.findViewById(R.id.TextViewAboutEmail);
		// The text view's current text is wrapped in a SpannableString so a ClickableSpan can be
		// attached; its length must be at least 7, or setSpan below throws.
		SpannableString spantext = new SpannableString(tvemail.getText());
		int textsize = spantext.length();

		ClickableSpan clickspanemail = new ClickableSpan() {
			@Override
			public void onClick(View view)
			{
				// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email;
				// the subject is added only while the fragment is attached.
				Intent gonder = new Intent (Intent.ACTION_SENDTO);
				if (getActivity()!=null)
					gonder.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.email_program_adi));
				gonder.setData(Uri.parse("mailto:destek@mail.example"));
				try
				{
					startActivity(Intent.createChooser(gonder, getActivity().getString(R.string.email_gonder_baslik)));               
				}
				catch (ActivityNotFoundException e)
				{
					// If no app can take the intent, the exception is only logged and the dialog
					// stays open.
					e.printStackTrace();
				}
			}
		};

		// the link starts after the first 7 characters of the text
		spantext.setSpan(clickspanemail, 7, textsize, 0);
		// LinkMovementMethod routes touches to the ClickableSpan; without it the link would draw
		// but not react.
		tvemail.setMovementMethod (LinkMovementMethod.getInstance());
		tvemail.setText(spantext, TextView.BufferType.SPANNABLE);

		return view;
	}

}
