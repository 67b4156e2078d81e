/*
 * Toggles the dsp key on one list entry and redraws the list. When the adapter's display mode is
 * not 2, an entry carrying dsp shows both its name and its info. A null entry is ignored.
 */
package com.syroria;

import android.view.View;

import java.util.HashMap;

class FlagToggleListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final int position;

    FlagToggleListener(ItemListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HashMap hm = adapter.getMapItem(position);
        if (hm != null) {
            if (hm.containsKey("dsp")) {
                hm.remove("dsp");
            } else {
                hm.put("dsp", "1");
            }

            adapter.notifyDataSetChanged();
        }
    }
}
