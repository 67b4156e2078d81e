/*
 * Click listener that speaks test_activity.speechText through AppUtils.startTask when online with
 * useWebSpeak set, otherwise through the local TextToSpeech engine.
 */
package com.syroria;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.View.OnClickListener;

class SpeakClickListener implements OnClickListener {
    final test_activity activity;

    SpeakClickListener(test_activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // ukEnglish selects style 1, else 0; QUEUE_FLUSH drops any speech already queued.
        if (AppUtils.isNetworkConnected(activity) && activity.useWebSpeak)
            AppUtils.startTask(activity, activity.speechText, activity.ukEnglish ? 1 : 0, null);
        else if (activity.tts != null)
            activity.tts.speak(activity.speechText, TextToSpeech.QUEUE_FLUSH, null);
    }
}
