/*
 * Click handler that finishes its explain_activity, so tapping the view closes that screen.
 */
package com.syroria;

import android.view.View;

class CloseExplainListener implements View.OnClickListener {
    final explain_activity activity;

    CloseExplainListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
