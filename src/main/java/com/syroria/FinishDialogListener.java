package com.syroria;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on the final summary closes the test with RESULT_OK, like the finish after a single item,
 * so the quiz screen records it.
 */
class FinishDialogListener implements DialogInterface.OnClickListener {
    final WordTestListener listener;

    FinishDialogListener(WordTestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        listener.activity.setResult(Activity.RESULT_OK, null);
        listener.activity.finish();
    }
}
