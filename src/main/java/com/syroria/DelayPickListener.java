/*
 * Applies the value picked in the range dialog that DelayClickListener opens: it becomes the
 * owner's delay in ms and is written, in seconds, on the clicked button.
 */
package com.syroria;

import android.view.View;
import android.widget.Button;

import java.text.DecimalFormat;

class DelayPickListener implements ValuePickedListener {

    final DelayClickListener parent;
    final View view;
    
    
    DelayPickListener(DelayClickListener clickListener, View view) {
        
        parent = clickListener;
        this.view = view;
    }
    
    
    
    @Override
    public void onValueChosen(int selected) {
        
      parent.owner.delayMs = selected;

      // Two decimals with at least one integer digit, so 2500 ms shows as 2.50.
      DecimalFormat df = new DecimalFormat("#0.00");
      ((Button) view).setText(df.format(parent.owner.delayMs / 1000.0));
    }

}
