/*
 * The click handler for the first answer button of test_activity. It reports index 0 to
 * onAnswerSelected.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class FirstChoiceClickListener implements OnClickListener {
    final test_activity activity;

    FirstChoiceClickListener(test_activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Choice 0. true marks a user pick, unlike timeout and skip.
        activity.onAnswerSelected(0, true);
    }
}
