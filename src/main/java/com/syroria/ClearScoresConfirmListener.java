/*
 * The positive-button handler for clearing test scores on explain_activity. Unlike the clear-marks
 * and wrong-record handlers, it leaves the screen open afterwards.
 */
package com.syroria;

import android.content.DialogInterface;

/**
 * Clears the list's test scores and saves them. Nothing is saved when the list adapter does not
 * exist.
 */
class ClearScoresConfirmListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    ClearScoresConfirmListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.wordAdapter != null) {
            // The flags are cleared before saveScores runs, so the save happens after the scores
            // are already cleared. With no adapter, both steps are skipped together.
            this.activity.wordAdapter.clearSoFlags(true);
            ScoreManager.getInstance().saveScores();
        }
    }
}
