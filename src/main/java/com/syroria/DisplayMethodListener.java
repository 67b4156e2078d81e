/*
 * Stores a chosen display method index on the activity, saves it as "disp_method" in the
 * "english_slang" preferences and applies it to the list adapter.
 */
package com.syroria;

import android.content.Context;
import android.content.SharedPreferences;

class DisplayMethodListener implements OnIndexSelectedListener{
	final slang_activity activity;
	DisplayMethodListener(slang_activity act){activity = act;}
	
	@Override
	public void onIndexChosen(int index) {
		//save the setting
		activity.dispMethod = index;
		SharedPreferences prefs = activity.getSharedPreferences("english_slang", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("disp_method", activity.dispMethod);
		// commit writes synchronously, so the setting is stored before the adapter redraws.
		editor.commit();
		
		activity.adapter.setDisplayMethod(activity.dispMethod, true);
	}

}
