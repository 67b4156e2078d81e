/*
 * Long-press shortcut for an entry's mark: an unmarked entry becomes 3 and any other mark becomes
 * 0. It marks ScoreManager dirty, redraws the list and returns true, so the press is consumed and
 * no normal click follows.
 */
package com.syroria;

import android.view.View;

import java.util.HashMap;

class MarkLongClickListener implements View.OnLongClickListener {
    final ItemListAdapter adapter;
    final int position;

    MarkLongClickListener(ItemListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        HashMap hm = adapter.getMapItem(position);
        if (hm != null) {
            char c = ((String) hm.get("Mk")).charAt(0);
            if ('0' == c) { // Uncheck->Yellow
                hm.put("Mk", "3");
            } else { // Other->Uncheck
                hm.put("Mk", "0");
            }

            ScoreManager.getInstance().setDirty(true);
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
