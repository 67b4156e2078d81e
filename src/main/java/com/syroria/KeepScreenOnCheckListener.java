/*
 * A checked-change listener bound to one speech_dictionary. Every toggle overwrites the field, so
 * the last change wins.
 */
package com.syroria;

import android.widget.CompoundButton;

/**
 * Copies the checkbox state into owner.keepScreenOn. No window flag is applied here.
 */
class KeepScreenOnCheckListener implements CompoundButton.OnCheckedChangeListener {

    final speech_dictionary owner;
    
  
    KeepScreenOnCheckListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
  @Override
  public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {

      // The button argument is ignored, so any checkbox could drive this field.
      owner.keepScreenOn = isChecked;
  }
}
