/*
 * The skip button handler for test_activity. It reuses onAnswerSelected instead of a separate skip
 * path, and reads correctIndex at click time.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class SkipClickListener implements OnClickListener {
    final test_activity activity;

    SkipClickListener(test_activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Skipping is wrong because correctIndex + 1 never equals correctIndex.
        activity.onAnswerSelected(activity.correctIndex + 1, false); //wrong selection
    }
}
