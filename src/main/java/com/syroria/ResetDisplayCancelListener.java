/*
 * The negative-button handler for the display-reset confirmation. Cancelling the dialog is its
 * only effect.
 */
package com.syroria;

import android.content.DialogInterface;

/**
 * Dismisses the display-reset dialog with no change.
 */
class ResetDisplayCancelListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    ResetDisplayCancelListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
