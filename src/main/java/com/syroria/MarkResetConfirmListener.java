package com.syroria;

import android.content.DialogInterface;

/**
 * Resets the marks of the shown list. It does nothing when the adapter is absent.
 */
class MarkResetConfirmListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    MarkResetConfirmListener(explain_activity explain_activity) {
        this.activity = explain_activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.wordAdapter != null) {
            this.activity.wordAdapter.clearDspFlags(true);
        }
    }
}
