/*
 * Lets the user reorder entries by dragging, then hands the new order back. Each data row is shown
 * as its first column, plus its second column on a new line when that is non-empty, in a drag-sort
 * list fragment inside the dialog. On OK, listeyiAl maps each displayed label back to its source
 * row and passes the reordered rows to tamamlandi; Cancel only dismisses.
 */
package com.ralvinor.okumaeng.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mobeta.android.dslv.DSLVFragment;
import com.ralvinor.okumaeng.DersNotData;
import com.ralvinor.okumaeng.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Objects;

public class AlertDersNotTanzim extends DialogFragment
{

	/**
	 * Source rows; each needs at least four columns, all copied on OK, with column 0 as the name
	 * and column 1 as an optional second label.
	 */
	private String[][] data;
	private DersNotData dersNotData;
	private DSLVFragment f;

	/**
	 * Creates a new instance of AlertDersNotTanzim for sorting the given entries.
	 *
	 * @param dnd  receiver of the sorted list
	 * @param data entries to be sorted
	 */
	public static AlertDersNotTanzim newInstance (DersNotData dnd, String[][] data)
	{
		AlertDersNotTanzim adnt = new AlertDersNotTanzim();
		adnt.dersNotData=dnd;
		adnt.data=data;
		return adnt;
	}

	@Override
	public View onCreateView (LayoutInflater layoutInflater, ViewGroup score, Bundle savedInstanceState)
	{
		View view = layoutInflater.inflate(R.layout.alert_dersnot_tanzim, score);
		if (getDialog()!=null) getDialog().setTitle("Tanzim");

		ImageButton dialogOK = view.findViewById(R.id.imb_dersnot_tanzim_ok);
		dialogOK.setOnClickListener(_view -> {
			if (dersNotData != null) dersNotData.tamamlandi(listeyiAl());
			dismiss();
		});

		ImageButton dialogCANCEL = view.findViewById(R.id.imb_dersnottanzim_cancel);
		dialogCANCEL.setOnClickListener(_view -> dismiss());

		// On restore the child fragment manager brings back the list fragment itself, so adding it
		// again would stack a second list.
		if (savedInstanceState == null)
			getChildFragmentManager().beginTransaction().add(R.id.fl_dersnot_tanzim, getNewDslvFragment(), "dslvTag").commit();

		return view;
	}

	private Fragment getNewDslvFragment()
	{
		f = DSLVFragment.newInstance(0,0);
		f.removeMode=-1;
		f.removeEnabled = false;
		f.dragStartMode=0;
		f.sortEnabled = true;
		f.dragEnabled = true;
		ArrayList<String> dslvData = new ArrayList<>(1);
		for (String[] datum : data)
		{
			StringBuilder str = new StringBuilder();
			str.append(datum[0]);
			// For a row A, 10:00 the label is A, a newline, then 10:00; a null or empty second
			// column leaves just A.
			str.append(datum[1]!=null && !datum[1].equals("") ? "\n" + datum[1] : "");
			dslvData.add(str.toString());
		}
		f.setListAdapter(dslvData);
		return f;
	}

	private int datadaYerBul (String name, String time)
	{
		for (int i=0;i<data.length;i++)
		{
			if (data[i][0].equals(name))
			{
				if (data[i][1]==null) return i; //sadecekitap
				// Parses as (time null and column 1 empty) or column 1 equals time; a null time
				// never equals a non-null string, so labelled rows match only their exact label.
				// The first matching row wins, so rows with identical labels all map to that first
				// row.
				if (time == null && data[i][1].equals("")|| data[i][1].equals(time))
					return i;
			}
		}
		return -1;
	}

	private String[][] listeyiAl()
	{
		if (f == null) return null;

		ArrayAdapter adapter = f.getAdapter();
		if (adapter==null) return null;
		String[][] siralanmisData = (String[][]) Array.newInstance(String.class, adapter.getCount(), 4);
		int kitapIndex;
		for (int i = 0; i<adapter.getCount(); i++)
		{
			String str = Objects.requireNonNull(adapter.getItem(i)).toString();
			if (str.contains("\n"))
			{
				int yerermi = str.indexOf("\n");
				kitapIndex = datadaYerBul(str.substring(0, yerermi), str.substring(yerermi+1));
			}
			else kitapIndex = datadaYerBul(str, null);

			// One label with no matching row makes the whole result null, which tamamlandi then
			// receives.
			if (kitapIndex==-1) return null;

			siralanmisData[i][0] = data [kitapIndex][0];
			siralanmisData[i][1] = data [kitapIndex][1];
			siralanmisData[i][2] = data [kitapIndex][2];
			siralanmisData[i][3] = data [kitapIndex][3];
		}

		return siralanmisData;
	}
}
