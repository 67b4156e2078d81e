package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that puts speed back to the middle value.
 */
class SpeedResetClickListener implements OnClickListener {
	final speech_dictionary dictionary;
	
	SpeedResetClickListener(speech_dictionary activity) { dictionary = activity; }

	public void onClick(View v) {
		// Resets speed to 50 and moves the speed bar to match.
		dictionary.speedValue = 50;
		dictionary.speedSeekBar.setProgress(dictionary.speedValue);
	}
}
