/*
 * Click handler on the word test screen that opens the activity's options menu.
 */
package com.syroria;

import android.view.View;

class OpenMenuClickListener2 implements View.OnClickListener {
    final run_word_test_activity activity;

    OpenMenuClickListener2(run_word_test_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openOptionsMenu();
    }
}
