/*
 * Click listener that resets the DataManager singleton and then finishes test_activity, unlike
 * ExitDialogClickListener, which resets only when the test is over.
 */
package com.syroria;

import android.view.View;
import android.view.View.OnClickListener;

class QuitClickListener implements OnClickListener {
    final test_activity activity;

    QuitClickListener(test_activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        DataManager.getInstance().reset();
        activity.finish();
    }
}
