/*
 * Closes the mission_activity it was built with by calling finish() when the view is clicked.
 */
package com.syroria;

import android.view.View;

class FinishMissionClickListener implements View.OnClickListener {
    final mission_activity activity;

    FinishMissionClickListener(mission_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
