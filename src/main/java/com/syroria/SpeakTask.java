/*
 * Runnable doing the same as SpeakClickListener: speaks test_activity.speechText through
 * AppUtils.startTask when online with useWebSpeak, else through tts with QUEUE_FLUSH.
 */
package com.syroria;

import android.speech.tts.TextToSpeech;

class SpeakTask implements Runnable {
	final test_activity activity;
	
	SpeakTask(test_activity activity) { this.activity = activity; }

	@Override
	public void run() {
		if (AppUtils.isNetworkConnected(activity) && activity.useWebSpeak)
			AppUtils.startTask(activity, activity.speechText, activity.ukEnglish ? 1 : 0, null);
		else if (activity.tts != null)
			activity.tts.speak(activity.speechText, TextToSpeech.QUEUE_FLUSH, null);
	}
}
