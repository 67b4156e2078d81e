package com.syroria;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
    final SettingActivity setting;

    CancelClickListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
    	// Closes without saving, though a picked background path is already stored.
    	setting.finish();
    }
}
