/*
 * Selects the per-test time limit style (1) when its radio is clicked.
 */
package com.syroria;

import android.view.View;

class EachLimitClickListener implements View.OnClickListener{
    final SettingActivity setting;

    EachLimitClickListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
    	
    	// Only the active style's radio shows its seconds value, so the total radio goes back to
    	// its bare label.
    	setting.timeLimitStyle = 1;
    	setting.totalLimitRadio.setText(setting.getString(R.string.testingByTotal));
        setting.eachLimitRadio.setText(setting.getString(R.string.testingByEach) + setting.eachTimeLimit + setting.getString(R.string.testingTimeLimitUnit));
    }
}
