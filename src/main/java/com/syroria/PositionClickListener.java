package com.syroria;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final QuickAction surroundings;
    final int offset;

    PositionClickListener(final QuickAction surroundings, final int offset) {
        this.surroundings = surroundings;
        this.offset = offset;
    }

    /**
     * The listener is optional. The popup is dismissed whether or not one is set.
     */
    @Override
    public void onClick(final View v) {
        if (surroundings.listener != null) {
            surroundings.listener.onIndexChosen(offset);
        }
        surroundings.dismiss();
    }
}
