/*
 * Shows one list row per entry of fontPaths, each displaying the matching label in the typeface
 * loaded from that asset path. getView reuses a recycled row when one is given, keeping its
 * TextView in the view tag so it is not looked up again.
 */
package com.melvozo.collage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvozo.collage.creator.maker.free.R;

public final class FontAdapter extends BaseAdapter {

    Context context;
    String[] fontPaths;
    String[] labels;
    private LayoutInflater inflater;

    public FontAdapter(Context context, String[] fontPaths, String[] labels) {
        this.context = context;
        this.fontPaths = fontPaths;
        this.labels = labels;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        // The row count comes from fontPaths alone, so labels must have at least as many entries
        // or getView throws ArrayIndexOutOfBoundsException.
        return fontPaths.length;
    }

    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        View view;
        TextView tv;
        if (convertView == null) {
            view = inflater.inflate(R.layout.stitch_list_item_icon_text, null);
            tv = (TextView) view.findViewById(R.id.fontTextType);
            // The TextView is stored as the tag so recycled rows can reach it without another
            // findViewById.
            view.setTag(tv);
        } else {
            view = convertView;
            tv = (TextView) view.getTag();
        }
        // A new Typeface is created from the asset every time a row is bound, recycled rows
        // included.
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths[position]));
        tv.setText(labels[position]);
        return view;
    }
}
