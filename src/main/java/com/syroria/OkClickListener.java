/*
 * Ok handler of FileDialog. Once a file is selected, it puts the file's path into the dialog's own
 * intent under RESULT_PATH, returns RESULT_OK with that intent and finishes. With nothing
 * selected, the click does nothing.
 */
package com.syroria;

import android.app.Activity;
import android.view.View;

class OkClickListener implements View.OnClickListener {
    final FileDialog dialog;

    OkClickListener(FileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.selectedFile != null) {
            this.dialog.getIntent().putExtra("RESULT_PATH", this.dialog.selectedFile.getPath());
            this.dialog.setResult(Activity.RESULT_OK, this.dialog.getIntent());
            this.dialog.finish();
        }
    }
}
