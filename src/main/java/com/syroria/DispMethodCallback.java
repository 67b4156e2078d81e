/*
 * Handles a chosen display-method index: it is stored on the owner, saved under spd_disp_method in
 * the english_slang preferences, and then the word info is refreshed so the choice shows.
 */
package com.syroria;

import android.content.Context;
import android.content.SharedPreferences;

class DispMethodCallback implements OnIndexSelectedListener {

    final speech_dictionary owner;
    
  
    DispMethodCallback(speech_dictionary owner) {
        
        this.owner = owner;
    }
    
  
  @Override
  public void onIndexChosen(int index) {
      
      owner.displayMethod = index;

      SharedPreferences prefs = owner.getSharedPreferences("english_slang", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("spd_disp_method", owner.displayMethod);//private data. permission is its own application.
      editor.commit(); // Always remember to commit.

      owner.updateWordInfo();
  }
  
}
