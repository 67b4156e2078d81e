/*
 * Raises the owner's time limit by one minute per click and shows it as minutes and seconds on the
 * limit button when that button is found.
 */
package com.syroria;

import android.view.View;
import android.widget.Button;

class TimeLimitIncrementListener implements View.OnClickListener {

    final speech_dictionary owner;
    
  
    TimeLimitIncrementListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
  @Override
  public void onClick(View arg0) {

      int limit = owner.timeLimit + 60;
      
      // Sums of 6000 or more are rejected, so from 5940 the click does nothing.
      if(limit < 6000) {
          owner.timeLimit = limit; // in sec

          Button btn = (Button) owner.findViewById(R.id.btnWordTimeLimitValue);

          if(btn != null) { 
              btn.setText(String.format("%02dm %02ds", owner.timeLimit/60, owner.timeLimit%60));
          }
      }
  }

}
