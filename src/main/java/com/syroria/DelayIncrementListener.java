/*
 * Raises the owner's word delay by 250 ms per click and writes the new value, in seconds, onto the
 * delay button when that button is found.
 */
package com.syroria;

import android.view.View;
import android.widget.Button;

import java.text.DecimalFormat;

class DelayIncrementListener implements View.OnClickListener {

    final speech_dictionary owner;
    
  
    DelayIncrementListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
  @Override
  public void onClick(View arg0) {

      int delay = owner.delayMs + 250;

      // Only sums below 5000 are kept, so from 4750 the click does nothing, while 1000 becomes
      // 1250, shown as 1.25.
      if(delay < 5000) {
          owner.delayMs = delay;

          Button btn = (Button) owner.findViewById(R.id.btnWordDelayValue);

          if(btn != null) { 

              DecimalFormat df = new DecimalFormat("#0.00");
              btn.setText(df.format(owner.delayMs / 1000.0));
          }
      }
  }
}
