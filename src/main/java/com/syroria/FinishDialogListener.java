package com.syroria;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on the final summary closes the test with RESULT_CANCELED, unlike the RESULT_OK finish after
 * a single item.
 */
class FinishDialogListener implements DialogInterface.OnClickListener {
    final WordTestListener listener;

    FinishDialogListener(WordTestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        listener.activity.setResult(Activity.RESULT_CANCELED, null);
        listener.activity.finish();
    }
}
