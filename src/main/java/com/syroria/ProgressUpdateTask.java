/*
 * Runnable that moves the word seek bar to speech_dictionary.wordIndex and then speaks the word at
 * that index.
 */
package com.syroria;

class ProgressUpdateTask implements Runnable {
	final speech_dictionary dictionary;
	
	ProgressUpdateTask(speech_dictionary activity) { dictionary = activity; }

	@Override
	public void run() { //word progress
		dictionary.wordSeekBar.setProgress(dictionary.wordIndex);
		dictionary.speakWord(dictionary.wordIndex);
	}
}
