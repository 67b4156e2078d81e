/*
 * Opens a dialog that lists the clear_record_array choices when the clear button is tapped. The
 * picked index goes to ClearRecordChoiceListener, which reaches the activity through this
 * listener's activity field.
 */
package com.syroria;

import android.app.AlertDialog;
import android.view.View;

class ClearRecordClickListener implements View.OnClickListener {
    final learningRecord activity;

    ClearRecordClickListener(learningRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder b = new AlertDialog.Builder(this.activity);
        b.setIcon(R.drawable.eraser);
        b.setTitle(R.string.clear_record_title);
        b.setItems(R.array.clear_record_array, new ClearRecordChoiceListener(this));
        b.show();
    }
}
