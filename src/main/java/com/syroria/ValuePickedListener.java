/*
 * Callback that receives the confirmed number from AppUtils.showRangePicker.
 */
package com.syroria;

public interface ValuePickedListener {
    public void onValueChosen(int newValue);
}
