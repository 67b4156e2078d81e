/*
 * Renders each string in items as a single-line, left-aligned TextView at the given font size for
 * learningRecord. The first six positions are drawn as green text on red and the rest as black
 * text on white.
 */
package com.syroria;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class RecordAdapter extends ArrayAdapter {
    final learningRecord owner;
    private Context context;
    /**
     * The same array handed to ArrayAdapter; getView reads row text from it directly.
     */
    private String[] items;
    private float textSize = 2.0f;

    RecordAdapter(learningRecord owner, Context context, int textViewResourceId, String[] objects, float fontSize) {
        super(context, textViewResourceId, objects);
        this.owner = owner;
        this.context = context;
        this.items = objects;
        this.textSize = fontSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each view this adapter creates is a TextView, so the casts below also hold for recycled
        // views.
        View rowView = convertView == null ? new TextView(this.context) : convertView;
        // Both branches set both colours because a recycled view may come from the other group.
        // Position 5 is drawn red and position 6 white.
        if (position >= 6) {
            ((TextView) rowView).setBackgroundColor(Color.WHITE);
            ((TextView) rowView).setTextColor(Color.BLACK);
        } else {
            ((TextView) rowView).setBackgroundColor(Color.rgb(160, 21, 1));
            ((TextView) rowView).setTextColor(Color.GREEN);
        }
        ((TextView) rowView).setTextSize(this.textSize);
        ((TextView) rowView).setGravity(Gravity.LEFT);
        ((TextView) rowView).setSingleLine();
        ((TextView) rowView).setText(this.items[position]);
        return rowView;
    }
}
