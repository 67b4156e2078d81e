/*
 * Click listener that finishes the to_web_activity it holds; the clicked view is ignored, so any
 * button can use it.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class CloseWebClickListener implements OnClickListener {
	final to_web_activity activity;
	
	CloseWebClickListener(to_web_activity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
