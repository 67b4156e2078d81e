/*
 * When OK is pressed in the Honeycomb-and-later range dialog, reports the NumberPicker's value to
 * the ValuePickedListener, skipping a null listener, then dismisses the dialog.
 */
package com.syroria;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.NumberPicker;

final class PickerConfirmListener implements DialogInterface.OnClickListener {
    final NumberPicker picker;
    final ValuePickedListener listener;

    PickerConfirmListener(NumberPicker picker, ValuePickedListener listener) {
        this.picker = picker;
        this.listener = listener;
    }

    @Override
    @TargetApi(11)
    public void onClick(DialogInterface dialog, int which) {
        // Clearing focus first lets a number typed into the picker's text field be taken in before
        // getValue reads it.
        picker.clearFocus();
        if (listener != null) {
            listener.onValueChosen(picker.getValue());
        }
        dialog.dismiss();
    }
}
