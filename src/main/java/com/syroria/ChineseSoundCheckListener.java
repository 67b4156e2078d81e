/*
 * A checked-change listener bound to one speech_dictionary. Every toggle overwrites the field, so
 * the last change wins.
 */
package com.syroria;

import android.widget.CompoundButton;

/**
 * Copies the checkbox state into owner.webChineseSound. Nothing is saved to preferences here.
 */
class ChineseSoundCheckListener implements CompoundButton.OnCheckedChangeListener {

    final speech_dictionary owner;
    
  
    ChineseSoundCheckListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
  @Override
  public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
      
    // The button argument is ignored, so any checkbox could drive this field.
    owner.webChineseSound = isChecked;
  }
}
