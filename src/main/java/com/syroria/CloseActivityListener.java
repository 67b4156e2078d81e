/*
 * Click handler that finishes its edit_history_activity, closing that screen when the view is
 * tapped.
 */
package com.syroria;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
    final edit_history_activity activity;

    CloseActivityListener(edit_history_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
