/*
 * Click handler that does nothing while the activity's answerLocked is set. Otherwise it hides the
 * clicked view and passes the newline character to checkAnswer, with true as the second argument.
 */
package com.syroria;

import android.view.View;

class CrowClickListener implements View.OnClickListener {
    final char_to_sentence_activity activity;

    CrowClickListener(char_to_sentence_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.answerLocked) {
            v.setVisibility(View.GONE);
            activity.checkAnswer('\n', true);
        }
    }
}
