/*
 * Radio group listener setting speech_dictionary.playStyle from the checked button: radioButton2,
 * 3 and 4 give 1, 2 and 3, any other id 0.
 */
package com.syroria;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

class PlayModeChangeListener implements OnCheckedChangeListener {
	final speech_dictionary dictionary;
	
	PlayModeChangeListener(speech_dictionary activity) { dictionary = activity; }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// SpeechProgressListener reads this value: 0 stops after one word, 2 loops at the end, 3
		// picks random words.
		dictionary.playStyle = 0;
		if (checkedId == R.id.radioButton2)
			dictionary.playStyle = 1;
		else if (checkedId == R.id.radioButton3)
			dictionary.playStyle = 2;
		else if (checkedId == R.id.radioButton4)
			dictionary.playStyle = 3;
	}
}
