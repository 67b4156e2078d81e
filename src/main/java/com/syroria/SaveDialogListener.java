/*
 * YES button of the unsaved-changes dialog shown on back: saves all settings, then finishes
 * SettingActivity, in that order.
 */
package com.syroria;

import android.content.DialogInterface;

class SaveDialogListener implements DialogInterface.OnClickListener{
    final SettingActivity setting;

    SaveDialogListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    	setting.saveSettings();
		setting.finish();
    }
}
