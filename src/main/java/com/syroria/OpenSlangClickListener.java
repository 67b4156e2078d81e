/*
 * Handles a click by starting slang_activity from the MainActivity given at construction, with no
 * extras.
 */
package com.syroria;

import android.content.Intent;
import android.view.View;

class OpenSlangClickListener implements View.OnClickListener 
{
	final MainActivity activity;

	OpenSlangClickListener(MainActivity instance) 
	{
		activity = instance;
	}

	@Override
	public void onClick(View v) 
	{
		
		Intent myIntent = new Intent(activity, slang_activity.class);
		activity.startActivity(myIntent);

	}
	
}
