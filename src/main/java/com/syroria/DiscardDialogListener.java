/*
 * Handles the NO button of the unsaved-changes dialog. It closes the dialog and finishes
 * SettingActivity without saving, so pending edits are dropped.
 */
package com.syroria;

import android.content.DialogInterface;

class DiscardDialogListener implements DialogInterface.OnClickListener
{
	final SettingActivity setting;

    DiscardDialogListener(final SettingActivity setting) 
    {
        this.setting = setting;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) 
    {
    	dialog.cancel();
		setting.finish();
    	
    }
}
