/*
 * Cancels the dialog whose button was pressed; the about dialog uses it for its neutral button.
 */
package com.syroria;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
