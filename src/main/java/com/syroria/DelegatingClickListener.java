/*
 * Click listener that opens the QuickAction it holds as a popup anchored at the tapped view,
 * through showAt.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class DelegatingClickListener implements OnClickListener {
	final QuickAction clickHandler;
	final speech_dictionary dictionary;
	
	DelegatingClickListener(speech_dictionary activity, QuickAction action) { 
		dictionary = activity;
		clickHandler = action; 
	}
	
	public void onClick(View v) {
		clickHandler.showAt(v);
	}
}
