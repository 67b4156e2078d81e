/*
 * Spinner listener for to_web_activity that, when a different dictionary is picked, saves the
 * choice, switches webDict and reloads the search for the current key.
 */
package com.syroria;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Toast;

class WebDictSelectListener implements OnItemSelectedListener {
	final to_web_activity activity;
	
	WebDictSelectListener(to_web_activity activity) { this.activity = activity; }
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Reselecting the current index does nothing, so the initial selection callback a spinner
		// fires during setup skips saving and reloading when webDictIndex already matches.
		if (activity.webDictIndex != position) {
			activity.webDictIndex = position;
			// The key must match wherever the selection is read.
			SharedPreferences settings = activity.getSharedPreferences("english_slang", Context.MODE_PRIVATE); 
	    	SharedPreferences.Editor editor = settings.edit();
	    	editor.putInt("m_nWebDictSelect", activity.webDictIndex);
	    	// apply writes asynchronously, so saving does not block the UI thread.
	    	editor.apply();
	    	
	    	try {
				// values()[index] relies on spinner positions following WebDictionary's
				// declaration order; an out-of-range position lands in the catch.
				activity.webDict = WebDictionary.values()[activity.webDictIndex];
				
				String url = activity.buildSearchUrl(activity.searchKey);
				// A null URL from buildSearchUrl is reported as no network connection in a long
				// toast centered vertically.
				if (url != null) {
					activity.webView.loadUrl(url);
					Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.load_data),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NetUnconnect),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
	    	} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
