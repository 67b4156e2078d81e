/*
 * Sets the device ringer to normal as soon as its radio is clicked; this is not stored in
 * preferences.
 */
package com.syroria;

import android.media.AudioManager;
import android.view.View;

class NormalModeListener implements View.OnClickListener{
    final SettingActivity setting;

    NormalModeListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
    	setting.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }
}
