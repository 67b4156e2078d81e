/*
 * Shows the given QuickAction anchored at the clicked view, which serves as a per-item action
 * menu.
 */
package com.syroria;

import android.view.View;

//menu list for list item
class ViewActionClickListener implements View.OnClickListener{
	final slang_activity activity;
	final QuickAction delegate;
	ViewActionClickListener(slang_activity act, QuickAction action){activity=act;delegate=action;}
	public void onClick(View v) {
		delegate.showAt(v);
	}
}
