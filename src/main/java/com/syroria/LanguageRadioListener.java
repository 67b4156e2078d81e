/*
 * Sets the owner's UK-or-US English choice from the radio group and, when a speech engine exists
 * and reports English available, switches its locale to match.
 */
package com.syroria;

import android.speech.tts.TextToSpeech;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Locale;

class LanguageRadioListener implements RadioGroup.OnCheckedChangeListener {

    final speech_dictionary owner;
    
  
    LanguageRadioListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
  @Override
  public void onCheckedChanged(RadioGroup arg0, int radioId) {

      // Any checked id other than radioUK selects US English, and the flag is stored even when no
      // engine exists.
      owner.languageUK = radioId == R.id.radioUK;

      if(owner.tts != null) {
          
          int ret; 
          
          if(TextToSpeech.LANG_AVAILABLE == owner.tts.isLanguageAvailable(Locale.ENGLISH)) {
          
              if(owner.languageUK)
                  ret = owner.tts.setLanguage(Locale.UK);
              else
                  ret = owner.tts.setLanguage(Locale.US);

              // A missing-data or unsupported result shows a short error toast; any other result
              // passes silently.
              if(ret == TextToSpeech.LANG_MISSING_DATA || 
                      ret == TextToSpeech.LANG_NOT_SUPPORTED)
                  Toast.makeText(owner, R.string.speakTTS_error, Toast.LENGTH_SHORT).show();
          }
      }
  }
}
