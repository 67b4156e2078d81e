/*
 * Copies seek bar progress into the owner's speed value and, when a speech engine exists, applies
 * it as the speech rate.
 */
package com.syroria;

import android.widget.SeekBar;

class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final speech_dictionary owner;
    
    
    
    SpeedSeekBarListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
@Override
public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {

    owner.speedValue = progress;

    if(owner.tts != null) {
        
        // Progress 50 maps to rate 1.0 and 100 to 2.0; progress 0 to 4 gives less than 0.1 and is
        // raised to 0.1.
        float speed = (float) (owner.speedValue / 50.0);
        if(speed < 0.1) speed = 0.1f;

        owner.tts.setSpeechRate(speed);
    }
}

@Override
public void onStartTrackingTouch(SeekBar seekBar) { }

@Override
public void onStopTrackingTouch(SeekBar seekBar) {
    seekBar.setSecondaryProgress(seekBar.getProgress());
}
}
