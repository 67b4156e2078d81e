/*
 * Opens a range picker from 60 to 6000 seconds, starting at the owner's time limit;
 * TimeLimitPickListener receives the result along with the clicked view.
 */
package com.syroria;

import android.view.View;

class TimeLimitClickListener2 implements View.OnClickListener {

    final speech_dictionary owner;
    
  
    TimeLimitClickListener2(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
@Override
public void onClick(View arg0) {

  AppUtils.showRangePicker(owner, 60, 6000, owner.timeLimit, 
          "sec", new TimeLimitPickListener(this, arg0));

} 
}
