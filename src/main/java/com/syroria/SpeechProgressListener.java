/*
 * TTS progress listener that moves speech_dictionary playback to the next word when an utterance
 * marked with '@' finishes, following playStyle.
 */
package com.syroria;

import android.speech.tts.UtteranceProgressListener;

import java.util.Random;

class SpeechProgressListener extends UtteranceProgressListener {
	final speech_dictionary dictionary;
	
	SpeechProgressListener(speech_dictionary activity) { dictionary = activity; }

	@Override
	public void onStart(String utteranceId) {
	}

	// Moves on to the next word when an utterance marked with '@' has finished
	@Override
	public void onDone(String utteranceId) {
		if (utteranceId.charAt(0) != '@') return;
		// playStyle 0 speaks one word only, and a stop request also ends playback here.
		if (dictionary.stopped || dictionary.playStyle == 0) {
			dictionary.stopped = true;
			dictionary.stopSpeaking();
			return;
		}
		// Style 3 picks any index, possibly the same word again; otherwise the next index is used.
		// With 10 words and wordIndex 9, progress 10 equals the size, so style 2 wraps to 0 while
		// style 1 stops.
		int progress = dictionary.wordIndex + 1;
		if (dictionary.playStyle == 3) {
			Random randomIndex = new Random();
			progress = randomIndex.nextInt(dictionary.words.size());
		} else if (progress == dictionary.words.size()){
    		if (dictionary.playStyle != 2) {
    			dictionary.stopped = true;
				dictionary.stopSpeaking();
    			return;
    		} else {
    			progress = 0;
    		}
    	}
		dictionary.wordSeekBar.setProgress(progress);
		dictionary.speakWord(progress);
	}

	@Override
	public void onError(String utteranceId) {
	}

}
