/*
 * Clamps the number in the range dialog's EditText into minValue..maxValue when Enter is pressed,
 * on the path used before Honeycomb.
 */
package com.syroria;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class RangeKeyListener implements View.OnKeyListener {
    final int minValue;
    final int maxValue;

    RangeKeyListener(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // Only key-down is handled, so one Enter press clamps once.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    // An empty field takes minValue, and digits too long for an int take maxValue.
                    int currentVal = AppUtils.parseRangeField((EditText) v, minValue, maxValue);
                    currentVal = Math.max(minValue, currentVal);
                    // For a range of 1..10, "0" becomes "1" and "42" becomes "10".
                    currentVal = Math.min(maxValue, currentVal);
                    ((EditText) v).setText(String.valueOf(currentVal));
                    // Returning true consumes the Enter key-down; every other key, and any key-up,
                    // returns false and is left to the field.
                    result = true;
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
