/*
 * Handles a click by opening explain_activity from the MainActivity given at construction. It
 * passes one extra, "HashObject": a HashMap whose single "ItemName" entry is "Mark_Only".
 */
package com.syroria;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class OpenExplainClickListener implements View.OnClickListener 
{
	final MainActivity activity;

	OpenExplainClickListener(MainActivity instance) 
	{
		activity = instance;
	}

	@Override
	public void onClick(View v) 
	{
		Intent myIntent = new Intent(activity, explain_activity.class);
		Map<String, String> DataHashMap = new HashMap<String, String>();  
		DataHashMap.put("ItemName","Mark_Only");    	
		// The cast to the raw HashMap type makes the map go into the intent as a Serializable
		// extra.
		myIntent.putExtra("HashObject", (HashMap) DataHashMap);  
		activity.startActivity(myIntent);
	}
}
