/*
 * Applies a chosen display-method index: it is stored on the explain_activity, saved synchronously
 * as "disp_method" in the "english_slang" preferences, then handed to the word adapter with its
 * redraw flag set.
 */
package com.syroria;

import android.content.Context;
import android.content.SharedPreferences;

class DisplayMethodSelectedListener implements OnIndexSelectedListener {
    final explain_activity activity;

    DisplayMethodSelectedListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    // com.syroria.OnIndexSelectedListener
    public void onIndexChosen(int index) {
        this.activity.dispMethod = index;
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("english_slang", Context.MODE_PRIVATE).edit();
        editor.putInt("disp_method", this.activity.dispMethod);
        editor.commit();
        this.activity.wordAdapter.setDisplayMethod(this.activity.dispMethod, true);
    }
}
