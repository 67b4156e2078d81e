/*
 * The positive-button handler for the clear-all-marks confirmation. It acts on the shared
 * ScoreManager singleton, then closes the held explain_activity.
 */
package com.syroria;

import android.content.DialogInterface;

/**
 * Clears every mark in the score store, then leaves the explain screen.
 */
class ClearAllMarksConfirmListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    ClearAllMarksConfirmListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScoreManager.getInstance().clearMarks(31);
        // finish runs only after clearMarks returns, so the marks are already cleared when the
        // screen starts closing.
        this.activity.finish();
    }
}
