package com.syroria;

import android.content.DialogInterface;

/**
 * Clears marks in the score store, then leaves the explain screen.
 */
class ExitScoreConfirmListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    ExitScoreConfirmListener(explain_activity explain_activity) {
        this.activity = explain_activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScoreManager.getInstance().clearMarks(31);
        this.activity.finish();
    }
}
