package com.syroria;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the TTS controls and sets stopped without calling stopSpeaking. It warns when the TTS
 * engine has no usable English voice.
 */
class TtsClickListener implements View.OnClickListener {

    final speech_dictionary owner;
    
  
    TtsClickListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
  @Override
  public void onClick(View arg0) {

      owner.findViewById(R.id.tts_group).setVisibility(View.VISIBLE);
      owner.findViewById(R.id.chkChinaSound).setVisibility(View.GONE);
      owner.useWebSpeak = false;
      owner.stopped = true;
      
      if(!DataManager.getInstance().ttsAvailable)
          Toast.makeText(owner, R.string.speakTTS_error, Toast.LENGTH_SHORT).show();
      }
  
}
