/*
 * The click handler for the third answer button of test_activity. It reports index 2.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class ThirdChoiceClickListener implements OnClickListener {
    final test_activity activity;

    ThirdChoiceClickListener(test_activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Choice 2, passed with true as a user pick.
        activity.onAnswerSelected(2, true);
    }
}
