/*
 * Closes the word test screen without recording it: a click sets RESULT_CANCELED with no data and
 * finishes the activity.
 */
package com.syroria;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final run_word_test_activity activity;

    CloseClickListener(run_word_test_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }
}
