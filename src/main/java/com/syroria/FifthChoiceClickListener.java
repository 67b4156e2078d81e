/*
 * The click handler for the fifth answer button of test_activity. It passes the zero-based index
 * 4.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class FifthChoiceClickListener implements OnClickListener {
    final test_activity activity;

    FifthChoiceClickListener(test_activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Choice 4, passed with true as a user pick.
        activity.onAnswerSelected(4, true);
    }
}
