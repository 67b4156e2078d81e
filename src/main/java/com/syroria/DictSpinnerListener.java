/*
 * Copies the spinner position into SettingActivity.webDictIndex and marks the settings as changed.
 */
package com.syroria;

import android.view.View;
import android.widget.AdapterView;

class DictSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final SettingActivity setting;

    DictSpinnerListener(final SettingActivity setting) 
    {
        this.setting = setting;
    }

    @Override
    public void onItemSelected(final AdapterView<?> av, final View v,
            final int pos, final long id) 
    {
    	// A position equal to the stored one is ignored, so when the spinner re-reports its
    	// current selection, as on first layout, it is not counted as an edit.
    	if (setting.webDictIndex != pos)
    	{
    		setting.webDictIndex = pos;
    		setting.settingsChanged = true;
    	}    	
    }
    
    @Override
    public void onNothingSelected(final AdapterView<?> av) {
        // do nothing
    }
}
