/*
 * Sets the music stream volume to the seek bar position only for user moves, so progress changes
 * made in code leave the volume alone; the system volume UI shows and a feedback sound plays.
 */
package com.syroria;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final speech_dictionary owner;
    
    
    
    VolumeSeekBarListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
@Override
public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {

    if(fromUser)
        owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 
            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
}

@Override
public void onStartTrackingTouch(SeekBar seekBar) { }

@Override
public void onStopTrackingTouch(SeekBar seekBar) { }
}
