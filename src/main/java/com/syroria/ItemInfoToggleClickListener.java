/*
 * Click listener that toggles the ItemInfo text of speech_dictionary between visible and
 * invisible; a missing view is skipped.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class ItemInfoToggleClickListener implements OnClickListener {
	final speech_dictionary dictionary;
	
	ItemInfoToggleClickListener(speech_dictionary activity) { dictionary = activity; }

	@Override
	public void onClick(View v) {
		TextView itemInfo = (TextView)dictionary.findViewById(R.id.ItemInfo);
		// isShown also checks ancestors, so a hidden parent makes this set VISIBLE.
		if (itemInfo != null)
			itemInfo.setVisibility(itemInfo.isShown() ? View.INVISIBLE:View.VISIBLE);
	}
}
