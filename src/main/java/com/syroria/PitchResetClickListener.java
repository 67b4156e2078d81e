/*
 * Click listener that restores the default pitch value and moves the pitch seek bar to match.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class PitchResetClickListener implements OnClickListener {
	final speech_dictionary dictionary;
	
	PitchResetClickListener(speech_dictionary activity) { dictionary = activity; }

	public void onClick(View v) {
		// Resets pitch to 50, which maps to pitch 1.0.
		dictionary.pitchValue = 50;
		// If a change listener such as PitchSeekBarListener is attached, setProgress triggers it
		// and the pitch is applied.
		dictionary.pitchSeekBar.setProgress(dictionary.pitchValue);
	}
}
