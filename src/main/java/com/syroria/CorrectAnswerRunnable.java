/*
 * Runnable that ends char_to_sentence_activity with RESULT_OK and no data. Any exception thrown by
 * setResult or finish is swallowed.
 */
package com.syroria;

import android.app.Activity;

class CorrectAnswerRunnable implements Runnable {
    final char_to_sentence_activity activity;

    CorrectAnswerRunnable(char_to_sentence_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.setResult(Activity.RESULT_OK, null);
            activity.finish();
        } catch (Exception x) {
        }
    }
}
