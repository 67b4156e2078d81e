/*
 * Moves the word seek bar to position 0, the first word.
 */
package com.syroria;

import android.view.View;

class FirstItemClickListener implements View.OnClickListener{
	final speech_dictionary activity;
	FirstItemClickListener(speech_dictionary act){activity = act;}
	public void onClick(View view) {
		activity.wordSeekBar.setProgress(0);
	}
}
