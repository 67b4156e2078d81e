/*
 * Ok handler of the summary dialog. It cancels the dialog, then ends char_to_sentence_activity
 * with RESULT_CANCELED and no data.
 */
package com.syroria;

import android.app.Activity;
import android.content.DialogInterface;

class SummaryOkListener implements DialogInterface.OnClickListener {
    final char_to_sentence_activity activity;

    SummaryOkListener(char_to_sentence_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }
}
