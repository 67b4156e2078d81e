/*
 * Steps the word seek bar back by one while above index 0, then starts playback if stopped and
 * playStyle is 0.
 */
package com.syroria;

import android.view.View;

class PreviousClickListener implements View.OnClickListener{
	final speech_dictionary activity;
	PreviousClickListener(speech_dictionary act){activity = act;}
	//previous button
	public void onClick(View view) {
		int index = activity.wordIndex - 1;
		if(index >= 0){
			activity.wordSeekBar.setProgress(index);
			
			//If not playing, play the word
			if(activity.stopped && activity.playStyle == 0)
				activity.startPlayback();
		}
	}
}
