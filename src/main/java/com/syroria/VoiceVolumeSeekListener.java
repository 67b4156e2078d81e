/*
 * Applies media volume changes from the volume seek bar directly to the system, showing the volume
 * UI and playing a feedback sound.
 */
package com.syroria;

import android.media.AudioManager;
import android.widget.SeekBar;

class VoiceVolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final SettingActivity setting;

    VoiceVolumeSeekListener(final SettingActivity setting) 
    {
        this.setting = setting;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) 
    {
    	// Programmatic moves, such as the refresh in SettingActivity.onStart, report fromUser
    	// false and are skipped.
    	if (fromUser)
    	{
    		setting.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);  
    	}
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) 
    {    	
    }

    @Override

    public void onStopTrackingTouch(SeekBar seekBar) 
    {
    	
    }
}
