/*
 * Toggles a row's checked state when its text area is tapped. It flips the "Ne" key in that
 * position's map, then redraws the list so getView sets the check box from the map. A position
 * with no map does nothing.
 */
package com.syroria;

import android.view.View;

import java.util.HashMap;

class HistoryRowClickListener implements View.OnClickListener {
    final EditHistoryAdapter adapter;
    private int position;

    HistoryRowClickListener(EditHistoryAdapter editHistoryAdapter, int position) {
        this.adapter = editHistoryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HashMap m = this.adapter.getItemMap(this.position);
        if (m == null) {
            return;
        }
        if (m.containsKey("Ne")) {
            m.remove("Ne");
        } else {
            m.put("Ne", "1");
        }
        this.adapter.notifyDataSetChanged();
    }
}
