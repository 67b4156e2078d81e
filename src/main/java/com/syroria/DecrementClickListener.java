/*
 * Lowers the number in the range dialog's EditText by one on each tap of the minus button, never
 * going below minValue.
 */
package com.syroria;

import android.view.View;
import android.widget.EditText;

final class DecrementClickListener implements View.OnClickListener {
    final EditText input;
    final int minValue;

    DecrementClickListener(EditText input, int minValue) {
        this.input = input;
        this.minValue = minValue;
    }

    @Override
    public void onClick(View v) {
        // An empty or over-long field goes to minValue.
        int currentVal = AppUtils.parseRangeField(input, minValue, minValue);
        --currentVal;
        // For minValue 1, "5" becomes "4" and "1" stays "1".
        currentVal = Math.max(minValue, currentVal);
        input.setText(String.valueOf(currentVal));
    }
}
