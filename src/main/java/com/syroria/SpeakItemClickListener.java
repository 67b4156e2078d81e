/*
 * Speaks a list entry's name when its speech button is tapped. With a network and web speech on,
 * it starts a download task for the name. When Chinese playback is also on, it prepares the
 * Chinese part of the info for ItemSpeakCallback to speak afterwards. Otherwise it uses the local
 * engine, but only if DataManager reports it ready.
 */
package com.syroria;

import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.View;

import java.util.HashMap;

class SpeakItemClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final int position;

    SpeakItemClickListener(ItemListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int chineseVoice = 2;
        HashMap hm = adapter.getMapItem(position);
        if (hm != null) {
            String speakSt = (String) hm.get("ItemName");
            speakSt = Html.fromHtml(speakSt).toString();
            if (adapter.networkAvailable && adapter.useWebSpeak) {
                String chineseInfo = null;
                if (adapter.webChinese) {
                    chineseInfo = (String) hm.get("ItemInfo");
                    chineseInfo = AppUtils.trimToLastSegment(chineseInfo);
                    if (chineseInfo != null) {
                        // Removes ASCII letters, braces and parentheses and keeps everything else.
                        // For example, "(adj) 3 ways" becomes " 3 ".
                        chineseInfo = chineseInfo.replaceAll("[a-zA-Z{}()]", "");
                    }
                    // The voice code for the info starts at 2 and becomes 3 when the device
                    // locale's country is CN.
                    String cty = adapter.inflater.getContext().getResources().getConfiguration().locale.getCountry();
                    if (cty.equals("CN")) {
                        chineseVoice = 3;
                    }
                }

                int voice = adapter.ukEnglish ? 1 : 0;
                // the Chinese info is spoken after the word has finished
                AppUtils.startTask(adapter.inflater.getContext(), speakSt, voice, new ItemSpeakCallback(this, chineseInfo, chineseVoice));
            } else {
                if (DataManager.getInstance().ttsAvailable && adapter.tts != null && speakSt != null) {
                    adapter.tts.speak(speakSt, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }
    }
}
