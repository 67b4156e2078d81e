package com.syroria;

import android.view.View;

/**
 * Closes the file dialog without setting a result, so the caller gets RESULT_CANCELED.
 */
class CancelClickListener implements View.OnClickListener {
    final FileDialog dialog;

    CancelClickListener(FileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.finish();
    }
}
