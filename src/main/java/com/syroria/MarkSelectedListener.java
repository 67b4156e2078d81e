/*
 * Stores the popup index as the entry's Mk string (index 4 gives "4"), marks ScoreManager dirty
 * and redraws. The owning MarkMenuListener supplies the adapter and position.
 */
package com.syroria;

import java.util.HashMap;

class MarkSelectedListener implements OnIndexSelectedListener {
    final MarkMenuListener owner;

    MarkSelectedListener(MarkMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexChosen(int index) {
        HashMap hm = owner.adapter.getMapItem(owner.position);
        if (hm != null) {
            String st = Integer.toString(index);
            hm.put("Mk", st);
            ScoreManager.getInstance().setDirty(true);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
