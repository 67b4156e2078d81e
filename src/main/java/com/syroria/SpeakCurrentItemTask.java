/*
 * Runnable that speaks the current speech_dictionary word in the current stage's language, ending
 * playback if a call is ringing or there is nothing to say.
 */
package com.syroria;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;

class SpeakCurrentItemTask implements Runnable {
	final speech_dictionary dictionary;
	
	SpeakCurrentItemTask(speech_dictionary activity) { dictionary = activity; }

	@Override
	public void run() {
		TelephonyManager tmgr = (TelephonyManager) dictionary.getSystemService(Context.TELEPHONY_SERVICE);
	    if (tmgr != null && tmgr.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
	    	dictionary.stopped = true;
	    	dictionary.stopSpeaking();
	    } else {
			// A null entry returns without stopping playback.
			HashMap<String, Object> item = (HashMap<String, Object>) dictionary.words.get(dictionary.wordIndex);
			if (item == null) return;
			String sSpeakWord = null;
			int iStyle = 0;
			// English speaks ItemName stripped of tags, with style 1 or 0 by languageUK; China
			// speaks the last segment of ItemInfo, style 3 or 2 by chineseLocale.
			if (dictionary.stage == SpeechLanguage.eEnglish) {
				sSpeakWord = (String) item.get("ItemName");
				sSpeakWord = AppUtils.stripTags(sSpeakWord);
				iStyle = dictionary.languageUK ? 1 : 0;
			} else if (dictionary.stage == SpeechLanguage.eChina) {
				sSpeakWord = (String) item.get("ItemInfo");
				sSpeakWord = AppUtils.trimToLastSegment(sSpeakWord);
				if (sSpeakWord != null)
					sSpeakWord = sSpeakWord.replaceAll("[a-zA-Z{}()]", "");
				iStyle = dictionary.chineseLocale ? 3 : 2;
			} else {
				sSpeakWord = null;
			}
			// Any other stage, or empty text, ends playback; otherwise the dictionary itself goes
			// to startTask as the fourth argument.
			if (sSpeakWord == null || sSpeakWord.length() == 0) {
				dictionary.stopped = true;
		    	dictionary.stopSpeaking();
			} else {
				AppUtils.startTask(dictionary, sSpeakWord, iStyle, dictionary);
			}
	    }
	}
}
