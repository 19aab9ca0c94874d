// Stand-in for the drag-and-drop sortable list library the app was built with; only the members the app calls.
package com.mobeta.android.dslv;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import java.util.ArrayList;

/**
 * A list of strings the user can put in order. Touching the handle at the right of a row and
 * moving the finger carries that row up or down (when dragEnabled and sortEnabled); with
 * removeEnabled a tap on the cross at the left of a row removes it. getAdapter() always holds the
 * rows in their current order.
 * <p>
 * setListAdapter(ArrayList) may be called before the fragment is added: the rows are kept and the
 * adapter is made when the view is created. Until then getAdapter() returns null.
 */
public class DSLVFragment extends ListFragment {
    private static final String KEY_LISTE = "liste";
    private static final String TUTAMAK = "tutamak";

    /** The callers set 0 (drag starts on touching the handle), the only way this list offers. */
    public int dragStartMode = 0;
    /** The callers set 0 with removeEnabled (tap to remove), the only way this list offers. */
    public int removeMode = 0;
    public boolean removeEnabled = false;
    public boolean sortEnabled = true;
    public boolean dragEnabled = true;

    private ArrayList<String> liste;
    private SatirAdapter adapter;
    /** Adapter position of the row being carried, INVALID_POSITION when no drag is going on. */
    private int suruklenen = ListView.INVALID_POSITION;

    /** The callers always pass 0 and 0, so no header or footer rows are made. */
    public static DSLVFragment newInstance(int headers, int footers) {
        return new DSLVFragment();
    }

    /** Keeps a copy of the rows; setListAdapter() shows them. */
    public void setListAdapter(ArrayList<String> list) {
        liste = new ArrayList<>(list);
    }

    /** Makes a new adapter over the rows given last and shows it. */
    public void setListAdapter() {
        suruklenen = ListView.INVALID_POSITION;
        adapter = new SatirAdapter(requireContext(), liste);
        super.setListAdapter(adapter);
    }

    /** Scrolls to the last row. */
    public void listAdapterEnSonSelect() {
        getListView().setSelection(adapter.getCount() - 1);
    }

    public ArrayAdapter<String> getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            liste = savedInstanceState.getStringArrayList(KEY_LISTE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new SiralamaListView(requireContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListAdapter();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(KEY_LISTE, liste);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class SatirAdapter extends ArrayAdapter<String> {
        final ArrayList<String> rows;

        SatirAdapter(Context context, ArrayList<String> rows) {
            super(context, 0, rows);
            this.rows = rows;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            LinearLayout satir = new LinearLayout(getContext());
            satir.setOrientation(LinearLayout.HORIZONTAL);
            satir.setGravity(Gravity.CENTER_VERTICAL);
            satir.setMinimumHeight(dp(48));
            satir.setPadding(dp(8), 0, dp(8), 0);
            if (position == suruklenen)
                satir.setBackgroundColor(0x40808080);

            if (removeEnabled) {
                TextView sil = new TextView(getContext());
                sil.setText("\u2715");
                sil.setTextSize(20);
                sil.setPadding(dp(4), dp(8), dp(12), dp(8));
                sil.setOnClickListener(v -> {
                    rows.remove(position);
                    notifyDataSetChanged();
                });
                satir.addView(sil);
            }

            TextView metin = new TextView(getContext());
            metin.setText(getItem(position));
            metin.setTextSize(18);
            metin.setPadding(0, dp(8), 0, dp(8));
            satir.addView(metin, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            if (dragEnabled && sortEnabled) {
                TextView tutamak = new TextView(getContext());
                tutamak.setText("\u2261");
                tutamak.setTextSize(24);
                tutamak.setPadding(dp(12), 0, dp(4), 0);
                tutamak.setTag(TUTAMAK);
                satir.addView(tutamak);
            }
            return satir;
        }
    }

    /** The fragment's list view; it carries a row while its handle is held. */
    private class SiralamaListView extends ListView {
        SiralamaListView(Context context) {
            super(context);
            setId(android.R.id.list);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && tutamakTutuldu((int) ev.getX(), (int) ev.getY()))
                return true;
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (suruklenen == INVALID_POSITION)
                return super.onTouchEvent(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    tasi((int) ev.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    suruklenen = INVALID_POSITION;
                    adapter.notifyDataSetChanged();
                    break;
            }
            return true;
        }

        /** Starts carrying the row when (x, y) lies on its handle. */
        private boolean tutamakTutuldu(int x, int y) {
            if (!dragEnabled || !sortEnabled)
                return false;
            int pos = pointToPosition(x, y);
            if (pos == INVALID_POSITION)
                return false;
            View satir = getChildAt(pos - getFirstVisiblePosition());
            View tutamak = satir.findViewWithTag(TUTAMAK);
            if (tutamak == null || x < satir.getLeft() + tutamak.getLeft())
                return false;
            suruklenen = pos;
            getParent().requestDisallowInterceptTouchEvent(true);
            adapter.notifyDataSetChanged();
            return true;
        }

        /** Moves the carried row to the row under y, scrolling when y is near the top or bottom. */
        private void tasi(int y) {
            int kenar = getHeight() / 8;
            if (y < kenar)
                scrollListBy(-kenar / 4);
            else if (y > getHeight() - kenar)
                scrollListBy(kenar / 4);
            int pos = pointToPosition(getWidth() / 2, Math.max(0, Math.min(y, getHeight() - 1)));
            if (pos == INVALID_POSITION && getChildCount() > 0 && y >= getChildAt(getChildCount() - 1).getBottom())
                pos = getLastVisiblePosition();
            if (pos == INVALID_POSITION || pos == suruklenen)
                return;
            adapter.rows.add(pos, adapter.rows.remove(suruklenen));
            suruklenen = pos;
            adapter.notifyDataSetChanged();
        }
    }
}
