/*
 * Opens a picker over 1 to 30 seeded with repeatCount; TimesPickedListener stores the chosen count
 * and labels the clicked view.
 */
package com.syroria;

import android.view.View;

class ChooseTimesClickListener implements View.OnClickListener{
	final speech_dictionary activity;
	ChooseTimesClickListener(speech_dictionary act){activity = act;}

	public void onClick(final View view) {
		
		AppUtils.showRangePicker(activity, 1, 30, activity.repeatCount, "times", 
				new TimesPickedListener(this, view)
		);
	}
	
}
