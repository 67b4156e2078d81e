/*
 * Selects the total time limit style (0) when its radio is clicked.
 */
package com.syroria;

import android.view.View;

class TotalLimitClickListener implements View.OnClickListener{
    final SettingActivity setting;

    TotalLimitClickListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
    	
    	// Afterwards only the total radio shows its seconds, and the per-test radio drops back to
    	// its bare label.
    	setting.timeLimitStyle = 0;
    	setting.totalLimitRadio.setText(setting.getString(R.string.testingByTotal) + setting.totalTimeLimit + setting.getString(R.string.testingTimeLimitUnit));
    	setting.eachLimitRadio.setText(setting.getString(R.string.testingByEach));
    }
}
