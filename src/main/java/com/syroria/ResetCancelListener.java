package com.syroria;

import android.content.DialogInterface;

/**
 * Dismisses the reset dialog, leaving the wrong-answer records unchanged.
 */
class ResetCancelListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    ResetCancelListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
