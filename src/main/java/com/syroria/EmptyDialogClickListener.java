/*
 * Dialog click handler that does nothing in onClick; it keeps the FileDialog passed to it.
 */
package com.syroria;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final FileDialog dialog;

    EmptyDialogClickListener(FileDialog fileDialog) {
        this.dialog = fileDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
