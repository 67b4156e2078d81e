/*
 * Click listener that marks speech_dictionary stopped before halting speech, so
 * SpeechProgressListener does not advance to another word.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class StopClickListener implements OnClickListener {
	final speech_dictionary dictionary;
	
	StopClickListener(speech_dictionary activity) { dictionary = activity; }

	@Override
	public void onClick(View v) {
		dictionary.stopped = true;
		dictionary.stopSpeaking();
	}
}
