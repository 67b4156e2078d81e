/*
 * Run after a delay once a non-final item ends, it finishes the test activity with RESULT_OK and
 * no data.
 */
package com.syroria;

import android.app.Activity;

class FinishDelayedRunnable implements Runnable {
    final WordTestListener listener;

    FinishDelayedRunnable(WordTestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.setResult(Activity.RESULT_OK, null);
        listener.activity.finish();
    }
}
