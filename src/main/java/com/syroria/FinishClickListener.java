/*
 * Closes the learningRecord activity it was built with by calling finish() when the view is
 * clicked.
 */
package com.syroria;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final learningRecord activity;

    FinishClickListener(learningRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
