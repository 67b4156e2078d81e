package com.syroria;

import android.content.DialogInterface;

/**
 * Dismisses the sort dialog and keeps the current order.
 */
class SortCancelListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    SortCancelListener(explain_activity explain_activity) {
        this.activity = explain_activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
