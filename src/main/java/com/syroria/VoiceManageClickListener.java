/*
 * Click listener that SettingActivity attaches to its voice-management button, holding a reference
 * to that activity.
 */
package com.syroria;

import android.view.View;

class VoiceManageClickListener implements View.OnClickListener{
    final SettingActivity setting;

    VoiceManageClickListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) 
    {
    }
}
