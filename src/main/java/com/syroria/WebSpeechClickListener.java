/*
 * The click handler for the web speech option. It changes views and flags on the held
 * speech_dictionary.
 */
package com.syroria;

import android.view.View;

/**
 * Switches to web speech: shows the Chinese-sound checkbox, hides the TTS options and stops any
 * current speech.
 */
class WebSpeechClickListener implements View.OnClickListener {

    final speech_dictionary owner;
    
  
    WebSpeechClickListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
  @Override
  public void onClick(View arg0) {

      owner.findViewById(R.id.chkChinaSound).setVisibility(View.VISIBLE);
      owner.findViewById(R.id.tts_group).setVisibility(View.GONE);
      owner.useWebSpeak = true;
      // stopped is set before stopSpeaking, so a SpeakLoopTask loop reading it ends after its
      // current sleep.
      owner.stopped = true;
      owner.stopSpeaking();
      
  }
}
