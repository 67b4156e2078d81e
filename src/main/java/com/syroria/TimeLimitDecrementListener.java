/*
 * Lowers the owner's time limit by one minute per click, never below 60 seconds, and shows it as
 * minutes and seconds on the limit button.
 */
package com.syroria;

import android.view.View;
import android.widget.Button;

class TimeLimitDecrementListener implements View.OnClickListener {

    final speech_dictionary owner;
    
  
    TimeLimitDecrementListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
  @Override
  public void onClick(View arg0) {

      int limit = owner.timeLimit - 60;
      
      if(limit >= 60) {
          owner.timeLimit = limit; // in sec

          Button btn = (Button) owner.findViewById(R.id.btnWordTimeLimitValue);

          if(btn != null) { 
              // Example: 150 seconds shows as 02m 30s, and 60 shows as 01m 00s.
              btn.setText(String.format("%02dm %02ds", owner.timeLimit/60, owner.timeLimit%60));
          }
      }
  }

}
