/*
 * Click listener that toggles the ItemName text of speech_dictionary between visible and
 * invisible; a missing view is skipped.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class ItemNameToggleClickListener implements OnClickListener {
	final speech_dictionary dictionary;
	
	ItemNameToggleClickListener(speech_dictionary activity) { dictionary = activity; }

	@Override
	public void onClick(View v) {
		TextView itemName = (TextView)dictionary.findViewById(R.id.ItemName);
		// isShown also checks ancestors, so a hidden parent makes this set VISIBLE.
		if (itemName != null)
			itemName.setVisibility(itemName.isShown() ? View.INVISIBLE:View.VISIBLE);
	}
}
