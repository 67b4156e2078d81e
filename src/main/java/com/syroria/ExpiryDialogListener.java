/*
 * Cancels the daily-mission wait dialog from its OK button and keeps the MissionItemClickListener
 * that built it in parent.
 */
package com.syroria;

import android.content.DialogInterface;

class ExpiryDialogListener implements DialogInterface.OnClickListener {

    final MissionItemClickListener parent;

    ExpiryDialogListener(MissionItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
