/*
 * Click handler that opens the explain_activity's options menu, letting an on-screen button stand
 * in for a menu key.
 */
package com.syroria;

import android.view.View;

class OpenOptionsMenuListener implements View.OnClickListener {
    final explain_activity activity;

    OpenOptionsMenuListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openOptionsMenu();
    }
}
