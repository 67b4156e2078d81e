/*
 * Switches the device ringer to silent mode through the owner's AudioManager on each click.
 */
package com.syroria;

import android.media.AudioManager;
import android.view.View;

class RingerSilentClickListener implements View.OnClickListener {

    final speech_dictionary owner;
    
  
    RingerSilentClickListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
  @Override
  public void onClick(View arg0) {

      owner.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
  }

}
