package com.syroria;

import android.content.DialogInterface;

/**
 * Dismisses the mark dialog with no change.
 */
class MarkCancelListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    MarkCancelListener(explain_activity explain_activity) {
        this.activity = explain_activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
