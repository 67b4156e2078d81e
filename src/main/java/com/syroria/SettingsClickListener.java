/*
 * Opens SettingActivity from the main activity when the attached view is clicked.
 */
package com.syroria;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	final MainActivity main;
	
	SettingsClickListener(MainActivity main) {
		this.main = main;
	}
	
	@Override
	public void onClick(View v) {
        Intent intent = new Intent(main, SettingActivity.class);
        main.startActivity(intent);
	}
}
