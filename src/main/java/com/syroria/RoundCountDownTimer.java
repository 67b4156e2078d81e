/*
 * Countdown timer for one test question that mirrors time left into DataManager and the display,
 * and submits an answer when time expires.
 */
package com.syroria;

import android.os.CountDownTimer;

class RoundCountDownTimer extends CountDownTimer {
	final test_activity activity;
	
	RoundCountDownTimer(test_activity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// timeUp is set before the answer is submitted; ExitDialogClickListener checks it with
		// timeLimitStyle 0 to decide whether to reset.
		activity.timeUp = true;
		DataManager.getInstance().setTimeLeft(0);
		activity.updateTimeDisplay(0); 
		//wrong answer selection
		activity.onAnswerSelected(activity.correctIndex + 1, false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		DataManager.getInstance().setTimeLeft(millisUntilFinished);

		activity.updateTimeDisplay(millisUntilFinished);
	}
}
