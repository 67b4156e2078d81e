/*
 * Cancels the dialog whose button was pressed, whatever button index arrives in which; it is built
 * with an explain_activity.
 */
package com.syroria;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    CancelDialogListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
