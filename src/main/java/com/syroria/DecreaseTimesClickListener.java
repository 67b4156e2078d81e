/*
 * Lowers the speech screen's repeat count by one, never below 1, and shows the new value on the
 * repeat button.
 */
package com.syroria;

import android.view.View;
import android.widget.Button;

class DecreaseTimesClickListener implements View.OnClickListener{
	final speech_dictionary activity;
	DecreaseTimesClickListener(speech_dictionary act){activity = act;}

	public void onClick(View view) {
		// display repeat value at Repeat button.
		int value = activity.repeatCount-1;
		// At a count of 1 the click does nothing, because 0 fails this check.
		if(value>=1){
			activity.repeatCount = value;
		}else
			return;
		
		Button btnRepeat = (Button)activity.findViewById(R.id.btnForeachValue);
		// The count has already changed even if the button is missing from the layout.
		if(btnRepeat == null) return;
		btnRepeat.setText(String.valueOf(activity.repeatCount));		
	}	
}
