/*
 * Refilters the list on every change to the search field and shows the erase button only while the
 * field holds text.
 */
package com.syroria;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

//search text changed listener
class SearchTextWatcher implements TextWatcher{
	final slang_activity activity;
	SearchTextWatcher(slang_activity act){activity = act;}
	public void afterTextChanged(Editable arg0) {
		
	}

	public void beforeTextChanged(CharSequence arg0, int arg1,
			int arg2, int arg3) {		
	}

	public void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		// The text is read back from the field itself, not taken from the callback arguments.
		String search = activity.searchInput.getText().toString();
		Button erase = (Button)activity.findViewById(R.id.btnErase);
		if(search != null && search.length() != 0){			
			// With text typed but no adapter built, the method returns before the erase button is
			// shown.
			if(activity.adapter == null) return;
			
			activity.adapter.setItems(activity.search(search));
			erase.setVisibility(View.VISIBLE);
		}else{ //no search filter
			// An empty field hides the erase button and does not refill the list here.
			erase.setVisibility(View.GONE);
		}
	}
	
}
