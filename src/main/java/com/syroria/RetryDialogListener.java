/*
 * OK on the too-many-wrong-tries dialog: closes the dialog and ends the item through onDone with a
 * 1 ms delay.
 */
package com.syroria;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final WordTestListener listener;

    RetryDialogListener(WordTestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        listener.onDone(1);
    }
}
