package com.syroria;

import android.content.DialogInterface;

/**
 * Dismisses the clear-marks dialog without touching any marks.
 */
class ClearCancelListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    ClearCancelListener(explain_activity explain_activity) {
        this.activity = explain_activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
