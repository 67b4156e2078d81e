/*
 * Shows a titled dialog listing the entries of the test-method string array; picking one is
 * handled by a new StartQuizListener that is given this listener.
 */
package com.syroria;

import android.app.AlertDialog;
import android.view.View;

class TestMethodPickerListener implements View.OnClickListener {
    final explain_activity activity;

    TestMethodPickerListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    // android.view.View.OnClickListener
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.test_method_title);
        builder.setIcon(R.drawable.testing);
        builder.setItems(R.array.test_method_array, new StartQuizListener(this));
        builder.show();
    }
}
