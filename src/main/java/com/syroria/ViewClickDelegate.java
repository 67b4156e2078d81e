/*
 * Click handler that passes the tapped view to its QuickAction's showAt.
 */
package com.syroria;

import android.view.View;

class ViewClickDelegate implements View.OnClickListener {
    final explain_activity activity;
    final QuickAction clickHandler;

    ViewClickDelegate(explain_activity activity, QuickAction choiceDialog) {
        this.activity = activity;
        this.clickHandler = choiceDialog;
    }

    @Override
    public void onClick(View v) {
        this.clickHandler.showAt(v);
    }
}
