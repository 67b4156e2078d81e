/*
 * Click handler bound to one fixed offset. It reports that offset to the QuickAction's listener,
 * if one is set, and then dismisses the QuickAction in either case.
 */
package com.syroria;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final QuickAction quickAction;
    final int offset;

    PositionClickListener(final QuickAction quickAction, final int offset) {
        this.quickAction = quickAction;
        this.offset = offset;
    }

    @Override
    public void onClick(final View v) {
        if (quickAction.listener != null) {
            quickAction.listener.onIndexChosen(offset);
        }
        quickAction.dismiss();
    }
}
