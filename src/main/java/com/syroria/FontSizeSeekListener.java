/*
 * Keeps SettingActivity.fontSize and its label in step with the font seek bar, and marks the
 * settings changed when a drag ends.
 */
package com.syroria;

import android.widget.SeekBar;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final SettingActivity setting;

    FontSizeSeekListener(final SettingActivity setting) 
    {
        this.setting = setting;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) 
    {
    	// Progress 0 maps to size 3, so progress 17 gives a size of 20.
    	setting.fontSize = progress+3;
    	setting.fontSizeText.setText(setting.getString(R.string.fontsizeSetting) + " (" + setting.fontSize + "dp)"); 
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) 
    {
    	
    }

    @Override

    public void onStopTrackingTouch(SeekBar seekBar) 
    {
		// The secondary progress records where the last drag stopped.
		seekBar.setSecondaryProgress(seekBar.getProgress());
		setting.settingsChanged = true;
    }
}
