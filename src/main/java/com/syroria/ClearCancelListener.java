/*
 * Cancels the dialog whose button was pressed, which also fires any cancel listener set on that
 * dialog; the held explain_activity is not read.
 */
package com.syroria;

import android.content.DialogInterface;

/**
 * Dismisses the clear-scores dialog without touching any scores.
 */
class ClearCancelListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    ClearCancelListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
