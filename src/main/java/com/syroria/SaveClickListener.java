/*
 * OK button handler: stores every setting and then finishes SettingActivity, saving first so the
 * edits are kept.
 */
package com.syroria;

import android.view.View;

class SaveClickListener implements View.OnClickListener{
    final SettingActivity setting;

    SaveClickListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
    	setting.saveSettings();
		setting.finish();
    }
}
