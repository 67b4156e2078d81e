/*
 * The click handler for the second answer button of test_activity. It reports index 1.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class SecondChoiceClickListener implements OnClickListener {
    final test_activity activity;

    SecondChoiceClickListener(test_activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Choice 1, passed with true as a user pick.
        activity.onAnswerSelected(1, true);
    }
}
