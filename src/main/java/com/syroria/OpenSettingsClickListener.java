/*
 * Starts SettingActivity on top of the slang activity when clicked; the current screen is not
 * finished.
 */
package com.syroria;

import android.content.Intent;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener{
	final slang_activity activity;
	OpenSettingsClickListener(slang_activity act){activity=act;}
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingActivity.class);
		activity.startActivity(intent);
	}
}
