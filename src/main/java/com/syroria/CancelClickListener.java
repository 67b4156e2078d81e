package com.syroria;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
    final SettingActivity setting;
    final FileDialog dialog;

    CancelClickListener(final SettingActivity setting) {
        this.setting = setting;
        this.dialog = null;
    }

    // The file picker's Cancel: it closes without a result, so its caller gets RESULT_CANCELED.
    CancelClickListener(FileDialog dialog) {
        this.setting = null;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
    	// Closes without saving, though a picked background path is already stored.
    	if (dialog != null) dialog.finish();
    	else setting.finish();
    }
}
