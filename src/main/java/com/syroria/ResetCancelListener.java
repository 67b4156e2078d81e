package com.syroria;

import android.content.DialogInterface;

/**
 * Dismisses the reset dialog, leaving scores unchanged.
 */
class ResetCancelListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    ResetCancelListener(explain_activity explain_activity) {
        this.activity = explain_activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
