/*
 * Runnable that shows the activity's summary dialog. Any exception from show, including one from a
 * null dialog, is ignored.
 */
package com.syroria;

class SummaryDelayRunnable implements Runnable {
    final char_to_sentence_activity activity;

    SummaryDelayRunnable(char_to_sentence_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.summaryDialog.show();
        } catch (Exception e) {

        }
    }
}
