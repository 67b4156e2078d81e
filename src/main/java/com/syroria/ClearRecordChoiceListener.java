/*
 * Applies the choice from the clear-record dialog. List index 0, 1 or 2 passes 7, 30 or 0 days to
 * ScoreManager.pruneHistory, and then the grid gets a fresh adapter. Any other index leaves
 * everything untouched.
 */
package com.syroria;

import android.content.DialogInterface;

class ClearRecordChoiceListener implements DialogInterface.OnClickListener {
    final ClearRecordClickListener owner;

    ClearRecordChoiceListener(ClearRecordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 means no listed option matched, so the prune and redraw below are skipped.
        int days = -1;
        switch (which) {
            case 0:
                days = 7;
                break;
            case 1:
                days = 30;
                break;
            case 2:
                days = 0;
                break;
        }
        if (days != -1) {
            ScoreManager.getInstance().pruneHistory(days);
            // The adapter is rebuilt because pruning changes its rows. shouldSave flags the change.
            this.owner.activity.adapter = this.owner.activity.buildAdapter();
            this.owner.activity.gridView.setAdapter(this.owner.activity.adapter);
            this.owner.activity.gridView.invalidateViews();
            this.owner.activity.shouldSave = true;
        }
    }
}
