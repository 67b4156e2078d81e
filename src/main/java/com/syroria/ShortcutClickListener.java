/*
 * Click handler that opens the options menu of char_to_sentence_activity, giving the menu an
 * on-screen trigger.
 */
package com.syroria;

import android.view.View;

class ShortcutClickListener implements View.OnClickListener {
    final char_to_sentence_activity activity;

    ShortcutClickListener(char_to_sentence_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openOptionsMenu();
    }
}
