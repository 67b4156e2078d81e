/*
 * The click handler for the fourth answer button of test_activity. It reports index 3.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class FourthChoiceClickListener implements OnClickListener {
    final test_activity activity;

    FourthChoiceClickListener(test_activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Choice 3, passed with true as a user pick.
        activity.onAnswerSelected(3, true);
    }
}
