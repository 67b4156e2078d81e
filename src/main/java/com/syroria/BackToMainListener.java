/*
 * Click handler that ends char_to_sentence_activity with RESULT_CANCELED and no data, so the
 * screen that started it receives a canceled result.
 */
package com.syroria;

import android.app.Activity;
import android.view.View;

class BackToMainListener implements View.OnClickListener {
    final char_to_sentence_activity activity;

    BackToMainListener(char_to_sentence_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }
}
