/*
 * Switches the device ringer to normal mode through the owner's AudioManager on each click.
 */
package com.syroria;

import android.media.AudioManager;
import android.view.View;

class RingerNormalClickListener implements View.OnClickListener {

    final speech_dictionary owner;
    
  
    RingerNormalClickListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
  @Override
  public void onClick(View arg0) {

      owner.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
  }

}
