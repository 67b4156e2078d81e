/*
 * Click listener that closes the owning to_web_activity by calling its finish method, whatever
 * view was tapped.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	final to_web_activity activity;
	
	BackClickListener(to_web_activity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
