/*
 * Advances the word seek bar by one when a next word exists, then starts playback if stopped and
 * playStyle is 0.
 */
package com.syroria;

import android.view.View;

class NextClickListener implements View.OnClickListener{
	final speech_dictionary activity;
	NextClickListener(speech_dictionary act){activity = act;}
	public void onClick(View view) {
		int index = activity.wordIndex+1; 
		if(index < activity.words.size()){
			activity.wordSeekBar.setProgress(index);
			
			//if not playing, play the word
			if(activity.stopped && activity.playStyle == 0)
				activity.startPlayback();
		}
	}
}
