/*
 * Switches the device ringer to silent the moment its radio is clicked, outside the save flow and
 * preferences.
 */
package com.syroria;

import android.media.AudioManager;
import android.view.View;

class SilentModeListener implements View.OnClickListener{
    final SettingActivity setting;

    SilentModeListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
    	setting.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }
}
