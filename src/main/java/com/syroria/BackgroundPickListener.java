/*
 * Opens FileDialog so the user can pick a jpg or png file as the background. It starts at external
 * storage and does not allow picking a folder.
 */
package com.syroria;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

class BackgroundPickListener implements View.OnClickListener{
    final SettingActivity setting;

    BackgroundPickListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
    	Intent intent = new Intent(setting.getBaseContext(), FileDialog.class);
        intent.putExtra("START_PATH", Environment.getExternalStorageDirectory().getPath());
        intent.putExtra("CAN_SELECT_DIR", false);
        intent.putExtra("FORMAT_FILTER", new String[] { "jpg", "png" });

        // The result comes back to SettingActivity.onActivityResult, which accepts it only when
        // the returned request code matches this one.
        setting.startActivityForResult(intent, setting.requestCode);
    }
}
