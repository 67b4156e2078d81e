/*
 * Speaks the activity's search key with HTML stripped. With web speech on and a network
 * connection, it uses a web download task with voice 1 for UK or 0 for US. Otherwise it uses the
 * local engine, if one exists, and replaces any queued speech.
 */
package com.syroria;

import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.View;

class SpeakButtonListener implements View.OnClickListener {
    final describe_activity activity;

    SpeakButtonListener(describe_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String speakSt = Html.fromHtml(activity.searchKey).toString();
        if (activity.useWebSpeak && activity.networkConnected) {
            AppUtils.startTask(activity, speakSt, activity.ukEnglish ? 1 : 0, null);
        } else if (activity.tts != null && speakSt != null) {
            activity.tts.speak(speakSt, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
