/*
 * Seek bar listener that stores pitch progress in speech_dictionary and applies it to the TTS
 * engine when one exists.
 */
package com.syroria;

import android.widget.SeekBar;

class PitchSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final speech_dictionary dictionary;
	
	PitchSeekBarListener(speech_dictionary activity) { dictionary = activity; }

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		dictionary.pitchValue = progress;
		if (dictionary.tts!= null) {
		    // Progress over 50 gives the rate: 50 is 1.0, 100 is 2.0; progress 3 gives 0.06,
		    // raised to the 0.1 floor.
		    float x = (float) (dictionary.pitchValue / 50.0);
		    if (x < 0.1) x = (float) 0.1;
			dictionary.tts.setPitch(x);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		// On release, the secondary progress marks the last chosen position.
		seekBar.setSecondaryProgress(seekBar.getProgress());
	}
}
