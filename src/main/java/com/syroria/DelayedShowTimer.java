/*
 * Countdown that BackgroundTask uses to show its progress dialog only after the given delay. Ticks
 * do nothing and onFinish shows the owner's dialog, so cancelling the timer before it ends keeps
 * the dialog hidden.
 */
package com.syroria;

import android.os.CountDownTimer;

class DelayedShowTimer extends CountDownTimer {
    final BackgroundTask owner;

    DelayedShowTimer(BackgroundTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        owner.progressDialog.show();
    }
}
