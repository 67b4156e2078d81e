/*
 * Finishes the slang_activity it was built with when the bound view is clicked.
 */
package com.syroria;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener{
	final slang_activity activity;
	CloseClickListener2(slang_activity act){activity=act;}
	public void onClick(View v) {
		activity.finish();
	}
	
}
