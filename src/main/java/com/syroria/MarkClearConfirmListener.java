package com.syroria;

import android.content.DialogInterface;

/**
 * Clears the list's marks and saves the scores. Nothing is saved when the list adapter does not
 * exist.
 */
class MarkClearConfirmListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    MarkClearConfirmListener(explain_activity explain_activity) {
        this.activity = explain_activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.wordAdapter != null) {
            this.activity.wordAdapter.clearSoFlags(true);
            ScoreManager.getInstance().saveScores();
        }
    }
}
