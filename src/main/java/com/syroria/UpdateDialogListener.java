/*
 * When the about dialog's update button is pressed, opens the store page through
 * AppUtils.openStorePage and then dismisses the dialog.
 */
package com.syroria;

import android.app.Activity;
import android.content.DialogInterface;

final class UpdateDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    UpdateDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.openStorePage(activity);
        dialog.dismiss();
    }
}
