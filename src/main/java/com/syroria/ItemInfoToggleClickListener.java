package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class ItemInfoToggleClickListener implements OnClickListener {
	final speech_dictionary dictionary;
	
	ItemInfoToggleClickListener(speech_dictionary activity) { dictionary = activity; }

	@Override
	public void onClick(View v) {
		TextView itemName = (TextView)dictionary.findViewById(R.id.ItemInfo);
		// INVISIBLE keeps the layout space, so neighbouring views do not shift when toggled.
		if (itemName != null)
			itemName.setVisibility(itemName.isShown() ? View.INVISIBLE:View.VISIBLE);
	}
}
