/*
 * Opens a seconds picker whose range and starting value depend on the active time-limit style.
 */
package com.syroria;

import android.view.View;

class TimeLimitClickListener implements View.OnClickListener{
    final SettingActivity setting;

    TimeLimitClickListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
    	
    	// Total limit: 10 to 1000 s, starting from totalTimeLimit. Per-test limit: 3 to 30 s,
    	// starting from eachTimeLimit.
    	int nSec_MIN    =  (0==setting.timeLimitStyle)? 10: 3;
	    int nSec_MAX     = (0==setting.timeLimitStyle)? 1000 : 30;
	    int nSec_DEFAULT = (0==setting.timeLimitStyle)? setting.totalTimeLimit : setting.eachTimeLimit;
	    
        AppUtils.showRangePicker(setting, 
        							nSec_MIN, nSec_MAX, nSec_DEFAULT, 
        							"sec", new TimeLimitCallback(this));
    }
}
