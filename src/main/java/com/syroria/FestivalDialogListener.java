/*
 * Cancels the festival list dialog from its OK button and keeps the MissionItemClickListener that
 * built it in parent.
 */
package com.syroria;

import android.content.DialogInterface;

class FestivalDialogListener implements DialogInterface.OnClickListener {
    final MissionItemClickListener parent;

    FestivalDialogListener(MissionItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
