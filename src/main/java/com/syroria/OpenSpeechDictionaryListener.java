/*
 * Click handler that starts the speech_dictionary screen from the explain_activity with an
 * explicit intent and no extras, placing it above the current screen.
 */
package com.syroria;

import android.content.Intent;
import android.view.View;

class OpenSpeechDictionaryListener implements View.OnClickListener {
    final explain_activity activity;

    OpenSpeechDictionaryListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, speech_dictionary.class);
        this.activity.startActivity(intent);
    }
}
