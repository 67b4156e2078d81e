/*
 * Keeps every edit-history row in step with a master check box: each change checks or unchecks all
 * rows through the activity's adapter, if one exists yet.
 */
package com.syroria;

import android.widget.CompoundButton;

class ChecksChangedListener implements CompoundButton.OnCheckedChangeListener {
    final edit_history_activity activity;

    ChecksChangedListener(edit_history_activity activity) {
        this.activity = activity;
    }

    @Override
    // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.activity.adapter != null) {
            this.activity.adapter.setAllChecked(isChecked);
        }
    }
}
