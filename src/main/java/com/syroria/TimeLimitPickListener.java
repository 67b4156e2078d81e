/*
 * Applies the value picked in the dialog that TimeLimitClickListener2 opens: it is stored as the
 * owner's time limit in seconds and written on the clicked button.
 */
package com.syroria;

import android.view.View;
import android.widget.Button;

class TimeLimitPickListener implements ValuePickedListener {

    final TimeLimitClickListener2 parent;
    final View view;
    
    
    TimeLimitPickListener(TimeLimitClickListener2 clickListener, View view) {
        
        parent = clickListener;
        this.view = view;
    }
    
    
    
    @Override
    public void onValueChosen(int selected) {
        
      parent.owner.timeLimit = selected; // in sec

      // Example: 6000 gives 100m 00s and 90 gives 01m 30s.
      int m = parent.owner.timeLimit/60;
      ((Button) view).setText(String.format("%02dm %02ds", m, parent.owner.timeLimit%60));
    }

}
