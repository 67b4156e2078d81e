/*
 * Moves the word seek bar to the last word's index, one less than the word count.
 */
package com.syroria;

import android.view.View;

class LastItemClickListener implements View.OnClickListener{
	final speech_dictionary activity;
	LastItemClickListener(speech_dictionary act){activity = act;}
	public void onClick(View view) {
		activity.wordSeekBar.setProgress(activity.words.size()-1);
	}
}
