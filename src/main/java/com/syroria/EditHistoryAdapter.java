/*
 * Backs the edit-history list, where each row is a HashMap whose "ItemName" and "ItemInfo" strings
 * are shown as HTML and whose "Ne" key marks the row as unchecked. Row views are recycled through
 * a HistoryRowHolder kept as the view's tag. The check boxes, row taps and setAllChecked all edit
 * the maps inside the list held by reference, and the adapter redraws from those maps.
 */
package com.syroria;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Row maps; when null the list shows no rows.
     */
    private List items;
    /**
     * Holder of the row most recently bound by getView; replaced on every call.
     */
    private HistoryRowHolder holder;

    /**
     * Row backgrounds alternate by position, so even rows are white and odd rows take the second
     * entry.
     */
    private int[] rowColors = {Color.WHITE, -521930761};
    final edit_history_activity activity;

    public EditHistoryAdapter(edit_history_activity activity, Context context, List list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }

    /**
     * Returns the row map, or null when the list is null or the position is out of range; rows are
     * assumed to be HashMaps.
     */
    protected HashMap getItemMap(int position) {
        return (HashMap) getItem(position);
    }

    /**
     * Checked means "Ne" is absent, so checking all removes the key from every non-null map and
     * unchecking all sets it to "1"; the redraw then updates the boxes.
     */
    public void setAllChecked(boolean checked) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Map m = (Map) it.next();
            if (m != null) {
                if (checked) {
                    m.remove("Ne");
                } else {
                    m.put("Ne", "1");
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    // android.widget.Adapter
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    // android.widget.Adapter
    public Object getItem(int position) {
        if (this.items != null && position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    // android.widget.Adapter
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view has its children looked up once and cached in a holder on its tag; a recycled
        // view takes that holder back.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.edit_history_row, parent, false);
            this.holder = new HistoryRowHolder(this);
            this.holder.textsLayout = (TableLayout) convertView.findViewById(R.id.ItemTexts);
            this.holder.nameView = (TextView) convertView.findViewById(R.id.ItemName);
            this.holder.infoView = (TextView) convertView.findViewById(R.id.ItemInfo);
            this.holder.checkBox = (CheckBox) convertView.findViewById(R.id.ItemCheckBox);
            convertView.setTag(this.holder);
        } else {
            this.holder = (HistoryRowHolder) convertView.getTag();
        }
        if (this.items != null) {
            // Unlike getItem, this indexes the list directly and relies on positions staying below
            // getCount.
            HashMap m = (HashMap) this.items.get(position);
            if (m != null) {
                String name = (String) m.get("ItemName");
                String info = (String) m.get("ItemInfo");
                this.holder.nameView.setText(Html.fromHtml(name));
                this.holder.infoView.setText(Html.fromHtml(info));
                this.holder.nameView.setVisibility(View.VISIBLE);
                this.holder.infoView.setVisibility(View.VISIBLE);
                // Names are drawn 2 units larger than info text; with fontSize 14 the name is 16
                // and the info 14.
                this.holder.nameView.setTextSize(this.activity.fontSize + 2.0f);
                this.holder.infoView.setTextSize(this.activity.fontSize);
                // Listeners are rebuilt on every bind because a recycled view may have shown
                // another position.
                this.holder.textsLayout.setOnClickListener(new HistoryRowClickListener(this, position));
                if (this.holder.checkBox != null) {
                    // The old listener is detached first, so setting the box from the map does not
                    // fire it against the previous position's map.
                    this.holder.checkBox.setOnCheckedChangeListener(null);
                    this.holder.checkBox.setChecked(!m.containsKey("Ne"));
                }
                this.holder.checkBox.setOnCheckedChangeListener(new HistoryCheckListener(this, position));
            }
            // Position 3 gives 3 % 2 = 1, the second color.
            convertView.setBackgroundColor(this.rowColors[position % this.rowColors.length]);
        }
        return convertView;
    }
}
