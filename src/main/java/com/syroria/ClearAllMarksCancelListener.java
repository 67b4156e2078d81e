/*
 * The negative-button handler for the clear-all-marks confirmation. Cancelling the dialog is its
 * whole effect, and neither ScoreManager nor the screen is touched.
 */
package com.syroria;

import android.content.DialogInterface;

/**
 * Dismisses the clear-all-marks dialog without changing any marks.
 */
class ClearAllMarksCancelListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    ClearAllMarksCancelListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
