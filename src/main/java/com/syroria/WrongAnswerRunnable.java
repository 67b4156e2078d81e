/*
 * Runnable that ends char_to_sentence_activity with RESULT_OK and no data. Any exception from
 * setResult or finish is swallowed.
 */
package com.syroria;

import android.app.Activity;

class WrongAnswerRunnable implements Runnable {
    final char_to_sentence_activity activity;

    WrongAnswerRunnable(char_to_sentence_activity activity) {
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
