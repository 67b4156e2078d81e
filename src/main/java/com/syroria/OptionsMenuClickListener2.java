/*
 * Opens the owning MainActivity's options menu when the attached view is clicked.
 */
package com.syroria;

import android.view.View;

class OptionsMenuClickListener2 implements View.OnClickListener {

    final MainActivity owner;
    
  
    OptionsMenuClickListener2(MainActivity owner) {
        
        this.owner = owner;
    }
    
    
  @Override
  public void onClick(View arg0) {

      owner.openOptionsMenu();
  }
}
