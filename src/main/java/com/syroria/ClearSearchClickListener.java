/*
 * Empties the search field, refills the list from an unfiltered search, and brings the soft
 * keyboard back up for the next query.
 */
package com.syroria;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ClearSearchClickListener implements View.OnClickListener{
	final slang_activity activity;
	ClearSearchClickListener(slang_activity act){activity = act;}
	public void onClick(View v) {				
		//erase the search key 
		activity.searchInput.setText(""); 
		// Skipped while the adapter is not built yet; otherwise search is called with a null key.
		if(activity.adapter != null)
			activity.adapter.setItems(activity.search(null)); 
		InputMethodManager methodManager = (InputMethodManager)activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);

		methodManager.showSoftInput(activity.searchInput, 0);
		
	}
	
}
