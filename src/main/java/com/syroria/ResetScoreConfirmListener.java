package com.syroria;

import android.content.DialogInterface;

/**
 * Clears the new-word flags and saves them before leaving, so the reset survives the screen
 * closing.
 */
class ResetScoreConfirmListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    ResetScoreConfirmListener(explain_activity explain_activity) {
        this.activity = explain_activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScoreManager.getInstance().clearNewFlags();
        ScoreManager.getInstance().saveScores();
        this.activity.finish();
    }
}
