/*
 * Click listener that starts speech_dictionary playback only when it is stopped; during playback
 * it shows a short speak_playing toast instead.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class PlayClickListener implements OnClickListener {
	final speech_dictionary dictionary;
	
	PlayClickListener(speech_dictionary activity) { dictionary = activity; }

	@Override
	public void onClick(View v) {
		if (dictionary.stopped) {
			dictionary.startPlayback();
		} else {
			Toast.makeText(dictionary, R.string.speak_playing, Toast.LENGTH_SHORT).show();
		}
	}
}
