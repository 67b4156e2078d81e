/*
 * Starts the quiz screen chosen in the test-method dialog. Index 0 opens test_one_handle, and
 * indices 1 to 3 open quiz_hdlsentence_activity with a TestMethod extra.
 */
package com.syroria;

import android.content.DialogInterface;
import android.content.Intent;

class StartQuizListener implements DialogInterface.OnClickListener {
    final TestMethodPickerListener host;

    StartQuizListener(TestMethodPickerListener picker) {
        this.host = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent quizIntent = null;

        switch (which) {
            case 0:
                quizIntent = new Intent(this.host.activity, test_one_handle.class);
                break;
            case 1:
                quizIntent = new Intent(this.host.activity, quiz_hdlsentence_activity.class);
                // The extra does not follow the list position: index 1 sends 3, index 2 sends 1
                // and index 3 sends 2.
                quizIntent.putExtra("TestMethod", 3);
                break;
            case 2:
                quizIntent = new Intent(this.host.activity, quiz_hdlsentence_activity.class);
                quizIntent.putExtra("TestMethod", 1);
                break;
            case 3:
                quizIntent = new Intent(this.host.activity, quiz_hdlsentence_activity.class);
                quizIntent.putExtra("TestMethod", 2);
                break;
        }

        // Any index other than 0 to 3 leaves quizIntent null, and nothing is started.
        if (quizIntent != null) {
            this.host.activity.startActivity(quizIntent);
        }
    }
}
