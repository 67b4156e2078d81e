/*
 * Callback that receives the position of a chosen entry, as PositionClickListener supplies it.
 */
package com.syroria;

public interface OnIndexSelectedListener {
    void onIndexChosen(final int pos);
}
