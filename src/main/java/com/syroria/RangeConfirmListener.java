package com.syroria;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Confirms the EditText path of showRangePicker.
 */
final class RangeConfirmListener implements DialogInterface.OnClickListener {
    final EditText input;
    final ValuePickedListener listener;
    final int minValue;
    final int maxValue;

    RangeConfirmListener(EditText input, ValuePickedListener listener, int minValue, int maxValue) {
        this.input = input;
        this.listener = listener;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        input.clearFocus();
        if (listener != null) {
            // Typed text can be outside the range, so it is clamped before being reported. For
            // example, with a range of 1..10, "25" reports 10. An empty field reports minValue, and
            // digits too long for an int report maxValue.
            int currentVal = AppUtils.parseRangeField(input, minValue, maxValue);
            currentVal = Math.max(minValue, currentVal);
            currentVal = Math.min(maxValue, currentVal);
            listener.onValueChosen(currentVal);
        }
        dialog.dismiss();
    }
}
