/*
 * Raises the speech screen's repeat count by one, capped at 30, and shows the new value on the
 * repeat button.
 */
package com.syroria;

import android.view.View;
import android.widget.Button;

class IncreaseTimesClickListener implements View.OnClickListener{
	final speech_dictionary activity;
	IncreaseTimesClickListener(speech_dictionary act){activity = act;}

	public void onClick(View view) {
		// display repeat value at Repeat button.
		int value = activity.repeatCount+1;
		// From 30 the next value, 31, fails this check, so the click is ignored; this keeps the
		// same 1 to 30 range as the picker.
		if(value < 31){
			activity.repeatCount = value;
		}else
			return; //now over 30
		
		Button btnRepeat = (Button)activity.findViewById(R.id.btnForeachValue);
		if(btnRepeat == null) return;
		btnRepeat.setText(String.valueOf(activity.repeatCount));
	}
}
