/*
 * Sets the device ringer to vibrate immediately on click; like the other ringer radios, it
 * bypasses the save and discard flow.
 */
package com.syroria;

import android.media.AudioManager;
import android.view.View;

class VibrateModeListener implements View.OnClickListener{
    final SettingActivity setting;

    VibrateModeListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
    	setting.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }
}
