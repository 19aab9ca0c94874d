/*
 * Adapts a fixed array of names for a spinner. The closed spinner shows a plain TextView that is
 * built fresh for each position. Each drop-down row is inflated from a layout and gets the name
 * plus a small image, which OkumaBaseActivity looks up from the same position. The position is
 * both the item id and the index into the names, so the names have to be in the order the image
 * lookup expects.
 */
package com.ralvinor.okumaeng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

class DesenAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context ct;
    private final String[] names;
    LayoutInflater inflater;

    DesenAdapter(Context ct, String[] names2, LayoutInflater inflater2) {
        this.ct = ct;
        names = names2;
        inflater = inflater2;
    }
    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new view; setTextSize(20) is in scaled
        // pixels by default.
        TextView view = new TextView(ct); // TextView used in a simple spinner item
        view.setText(names[position]);
        view.setTextSize(20);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflate the drop-down row with the pattern name and its small image
        View view = inflater.inflate(R.layout.desenler_spinner_item, parent, false);
        TextView textView = view.findViewById(R.id.desen_desenismi);
        textView.setText(names[position]);

        ImageView imageView = view.findViewById(R.id.desenImageView);
        // The image comes from the row index alone, so name 3 always pairs with image 3.
        imageView.setImageResource(OkumaBaseActivity.backDesenKucukImageAl(position));
        return view;
    }


}
