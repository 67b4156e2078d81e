/*
 * Opens the speech screen's options menu when the bound view is clicked.
 */
package com.syroria;

import android.view.View;

class OptionsMenuClickListener implements View.OnClickListener{
	final speech_dictionary activity;
	OptionsMenuClickListener(speech_dictionary act){activity = act;}
	public void onClick(View view) {
		activity.openOptionsMenu();
	}
}
