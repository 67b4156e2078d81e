/*
 * Click handler that closes the describe_activity it was built with by calling finish, without
 * setting any result.
 */
package com.syroria;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final describe_activity activity;

    BackButtonListener(describe_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
