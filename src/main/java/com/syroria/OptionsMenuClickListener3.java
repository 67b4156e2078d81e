/*
 * Click listener that opens the options menu of the test_activity it holds, whatever view was
 * tapped.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class OptionsMenuClickListener3 implements OnClickListener {
	final test_activity activity;
	
	OptionsMenuClickListener3(test_activity activity) { this.activity = activity; }
	
	@Override
	public void onClick(View v) {
		activity.openOptionsMenu();
	}
}
