/*
 * Cancels the range dialog from its Cancel button without reporting any value.
 */
package com.syroria;

import android.content.DialogInterface;

final class RangeCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
