package com.syroria;

import android.view.View;

class DelayClickListener implements View.OnClickListener {

    final speech_dictionary owner;
    
  
    DelayClickListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
// lets the user pick the word delay (ms) from a range
@Override
public void onClick(View arg0) {

  // The clicked view is passed along so the chosen value relabels that same button.
  AppUtils.showRangePicker(owner, 250, 5000, owner.delayMs, "ms",
          new DelayPickListener(this, arg0));
} 
}
