/*
 * Is the first step of the test dialog chain. It sets the shared DataManager's search mode from
 * the chosen index. If no item matches that mode, it shows a centred toast; otherwise it opens the
 * test method dialog, which TestMethodSelectListener handles. The emptiness check comes after the
 * mode is set, so it runs against the chosen mode.
 */
package com.syroria;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

class TestModeSelectListener implements DialogInterface.OnClickListener 
{
	final ShowTestOptionsListener parent;

	TestModeSelectListener(ShowTestOptionsListener instance) 
	{
		parent = instance;
	}

	@Override
	public void onClick(DialogInterface dialog, int idx)
	{
		// An index outside 0 to 3 falls through the switch and keeps this eAny default.
		SearchMode mode = SearchMode.eAny;
		
		switch (idx)
		{
		case 0:
			// Only the marked-items choice sets a mark filter, here 31. The other choices leave
			// whatever filter is already set.
			DataManager.getInstance().setMarkFilter(31);
			mode = SearchMode.eMarkOnly;
			

			break;
		case 1:
			mode = SearchMode.eWrongRec;
			
			break;
		case 2:
			mode = SearchMode.eIncorrect;
			
			break;
		case 3:
			mode = SearchMode.eAny;
			
			break;
		default:
			break;
		}		
		 
		DataManager.getInstance().setSearchMode(mode);
		
		if( DataManager.getInstance().isEmpty() )
		{
			// The text depends on the index: choice 0 asks the user to mark items first, choices 1
			// and 2 say no incorrect records were found, and any other index shows the general
			// no-data text.
			String strNoDataMsg = parent.activity.getString(R.string.no_data);
			
			if( idx == 0 )
			{
				strNoDataMsg = parent.activity.getString(R.string.pre_select_mark);
			}
			else if( idx == 1 || idx == 2 )
			{
				strNoDataMsg = parent.activity.getString(R.string.unfound_incorrect_data);
			}
			
			Toast no_data_message = Toast.makeText(parent.activity.getApplicationContext(), 
					strNoDataMsg, 
				   Toast.LENGTH_LONG);
			no_data_message.setGravity(Gravity.CENTER_VERTICAL,0,0);
			no_data_message.show();
		}
		else
		{
          	AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity);
        	
    		builder.setTitle(R.string.test_method_title);
    		builder.setIcon(R.drawable.testing);
    		// The listener gets this object so it can reach the activity through parent.parent.
    		builder.setItems(R.array.test_method_array, new TestMethodSelectListener(this));
    	
    		builder.show();
		}
	}

}
