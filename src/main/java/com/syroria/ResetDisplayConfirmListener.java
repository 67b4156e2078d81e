/*
 * The positive-button handler for resetting row display on explain_activity. Nothing is saved, and
 * the screen stays open.
 */
package com.syroria;

import android.content.DialogInterface;

/**
 * Returns every row to the list's display method. It does nothing when the adapter is absent.
 */
class ResetDisplayConfirmListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    ResetDisplayConfirmListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.wordAdapter != null) {
            // The adapter is read at click time, so a screen whose list has not been built skips
            // the reset.
            this.activity.wordAdapter.clearDspFlags(true);
        }
    }
}
