/*
 * Is the last step of the test dialog chain. It maps the chosen test method index to the activity
 * to start, and reaches MainActivity through TestModeSelectListener and then
 * ShowTestOptionsListener.
 */
package com.syroria;

import android.content.DialogInterface;
import android.content.Intent;

class TestMethodSelectListener implements DialogInterface.OnClickListener 
{
	final TestModeSelectListener parent;

	TestMethodSelectListener(TestModeSelectListener instance) 
	{
		parent = instance;
	}

	@Override
	public void onClick(DialogInterface dialog, int idx)
	{
		Intent intent = null;
		
		switch (idx)
		{
			case 0:
				intent = new Intent(parent.parent.activity, test_one_handle.class);
				break;
				
			// Indexes 1, 2 and 3 all open quiz_hdlsentence_activity and differ only in the
			// TestMethod extra, which is 3, 1 and 2 in that order.
			case 1:
				intent = new Intent(parent.parent.activity, quiz_hdlsentence_activity.class);
                intent.putExtra("TestMethod", 3);
				break;
				
			case 2:
				intent = new Intent( parent.parent.activity, quiz_hdlsentence_activity.class);
                intent.putExtra("TestMethod", 1);
				break;
				
			case 3:
				intent = new Intent(parent.parent.activity, quiz_hdlsentence_activity.class);
                intent.putExtra("TestMethod", 2);
				break;
			
			default:
				break;
		}		
		
		// Any index outside 0 to 3 leaves the intent null, so nothing starts.
		if (intent != null)
		{
			parent.parent.activity.startActivity(intent);	
		}
	}

}
