/*
 * Keeps wordIndex in step with the seek bar; each progress change stores the index, shows a
 * one-based position such as "3/10" for index 2 of 10 words, and refreshes the word info.
 */
package com.syroria;

import android.widget.SeekBar;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	final speech_dictionary activity;
	ProgressSeekBarListener(speech_dictionary act){activity = act;}
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.wordIndex = progress;
		activity.wordCountView.setText(String.valueOf(activity.wordIndex+1)
				+"/"+activity.words.size());
		activity.updateWordInfo();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		// The secondary progress marks the position where the drag ended.
		seekBar.setSecondaryProgress(seekBar.getProgress());
	}
}
