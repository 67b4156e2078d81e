/*
 * Raises the number in the range dialog's EditText by one on each tap of the plus button, never
 * going above maxValue.
 */
package com.syroria;

import android.view.View;
import android.widget.EditText;

final class IncrementClickListener implements View.OnClickListener {
    final EditText input;
    final int maxValue;

    IncrementClickListener(EditText input, int maxValue) {
        this.input = input;
        this.maxValue = maxValue;
    }

    @Override
    public void onClick(View v) {
        // An empty or over-long field goes to maxValue.
        int currentVal = AppUtils.parseRangeField(input, maxValue, maxValue);
        ++currentVal;
        // For maxValue 10, "9" becomes "10" and "10" stays "10".
        currentVal = Math.min(maxValue, currentVal);
        input.setText(String.valueOf(currentVal));
    }
}
