/*
 * Toggles the second example text between shown and invisible. INVISIBLE keeps the text's layout
 * space, so the views around it do not move when it is hidden.
 */
package com.syroria;

import android.view.View;
import android.widget.TextView;

class Ex2SwitchListener implements View.OnClickListener {
    final describe_activity activity;

    Ex2SwitchListener(describe_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) activity.findViewById(R.id.ItemEX2);
        if (tv != null) {
            tv.setVisibility(tv.isShown() ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
