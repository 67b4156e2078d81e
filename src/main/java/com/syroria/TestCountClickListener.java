/*
 * Opens a range picker for the test count, limited to 5 through 50, starting at the current count
 * and with no unit label.
 */
package com.syroria;

import android.view.View;

class TestCountClickListener implements View.OnClickListener{
    final SettingActivity setting;

    TestCountClickListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
    	
    	AppUtils.showRangePicker(setting, 5, 50, setting.testCount, null, new TestCountCallback(this));
    }
}
