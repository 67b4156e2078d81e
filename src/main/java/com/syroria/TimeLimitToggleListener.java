/*
 * Shows or hides the time-limit settings block to match the checkbox. A CheckBox toggles before
 * its click listener runs, so isChecked already reflects the new state.
 */
package com.syroria;

import android.view.View;
import android.widget.LinearLayout;

class TimeLimitToggleListener implements View.OnClickListener{
    final SettingActivity setting;

    TimeLimitToggleListener(final SettingActivity setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
    	LinearLayout timeLimitLayout = (LinearLayout)setting.findViewById(R.id.llTimeLimit);
    	timeLimitLayout.setVisibility(setting.timeLimitCheck.isChecked() ? View.VISIBLE : View.GONE);
    }
}
