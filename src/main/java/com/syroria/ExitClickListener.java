/*
 * Leaves the owner screen on click: sets its stopped flag, stops speech, then finishes the
 * activity.
 */
package com.syroria;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final speech_dictionary owner;
    
  
    ExitClickListener(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
    
    @Override
    public void onClick(View arg0) {

        owner.stopped = true;
        owner.stopSpeaking();
        owner.finish();
    }
}
