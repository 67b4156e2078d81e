/*
 * Lowers the owner's word delay by 250 ms per click and writes the new value, in seconds, onto the
 * delay button when that button is found.
 */
package com.syroria;

import android.view.View;
import android.widget.Button;

import java.text.DecimalFormat;

class DelayDecrementListener implements View.OnClickListener {

    final speech_dictionary owner;
    
  
    DelayDecrementListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
  @Override
  public void onClick(View arg0) {

      int delay = owner.delayMs - 250;
      
      // The floor is 250 ms: from 250 the result 0 fails this test and the click changes nothing,
      // while 1000 becomes 750, shown as 0.75.
      if(delay >= 250) {

          owner.delayMs = delay;
      
          Button btn = (Button) owner.findViewById(R.id.btnWordDelayValue);

          if(btn != null) { 

              DecimalFormat df = new DecimalFormat("#0.00");
              btn.setText(df.format(owner.delayMs / 1000.0));
          }
      }
  }
}
