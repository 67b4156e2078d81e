/*
 * Handles a click by showing a dialog that lists the test choices from testing_array. The chosen
 * index goes to TestModeSelectListener, which reaches the activity back through this listener's
 * field.
 */
package com.syroria;

import android.app.AlertDialog;
import android.view.View;

class ShowTestOptionsListener implements View.OnClickListener 
{
	final MainActivity activity;

	ShowTestOptionsListener(MainActivity instance) 
	{
		activity = instance;
	}

	@Override
	public void onClick(View v) 
	{	        	
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		builder.setTitle(R.string.test_collect_word);
		builder.setIcon(R.drawable.testing);
		// The listener is given this object rather than the activity, so the later dialogs reach
		// MainActivity through the parent chain.
		builder.setItems(R.array.testing_array, new TestModeSelectListener(this));
	
		builder.show();
	}

}
