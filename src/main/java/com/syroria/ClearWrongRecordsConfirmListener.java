/*
 * A confirm handler that works only through the ScoreManager singleton, plus finish on the held
 * explain_activity.
 */
package com.syroria;

import android.content.DialogInterface;

/**
 * Clears the wrong-answer flags and saves them before leaving, so the reset survives the screen
 * closing.
 */
class ClearWrongRecordsConfirmListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    ClearWrongRecordsConfirmListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScoreManager.getInstance().clearNewFlags();
        ScoreManager.getInstance().saveScores();
        // finish comes last, so both ScoreManager calls have returned before the screen begins to
        // close.
        this.activity.finish();
    }
}
