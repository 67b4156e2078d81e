/*
 * Opens the learningRecord activity's options menu through openOptionsMenu when the view is
 * clicked.
 */
package com.syroria;

import android.view.View;

class OpenMenuClickListener implements View.OnClickListener {
    final learningRecord activity;

    OpenMenuClickListener(learningRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openOptionsMenu();
    }
}
