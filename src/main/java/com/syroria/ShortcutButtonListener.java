/*
 * Click handler that opens the options menu of describe_activity, giving the menu an on-screen
 * trigger.
 */
package com.syroria;

import android.view.View;

class ShortcutButtonListener implements View.OnClickListener {
    final describe_activity activity;

    ShortcutButtonListener(describe_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openOptionsMenu();
    }
}
