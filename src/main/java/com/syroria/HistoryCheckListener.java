/*
 * Keeps one row's map in step with its check box: checking removes the "Ne" key and unchecking
 * stores "1" under it. The list is not redrawn, since the box already shows the new state.
 */
package com.syroria;

import android.widget.CompoundButton;

import java.util.HashMap;

class HistoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EditHistoryAdapter adapter;
    final int position;

    HistoryCheckListener(EditHistoryAdapter editHistoryAdapter, int position) {
        this.adapter = editHistoryAdapter;
        this.position = position;
    }

    @Override
    // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HashMap m = this.adapter.getItemMap(this.position);
        if (m != null) {
            if (isChecked) {
                m.remove("Ne");
            } else {
                m.put("Ne", "1");
            }
        }
    }
}
