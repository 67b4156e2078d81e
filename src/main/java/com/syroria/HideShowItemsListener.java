/*
 * Dialog choice handler that sets the example display mode of describe_activity from the chosen
 * index, saves it to the english_slang preferences and applies it at once to the two example
 * texts.
 */
package com.syroria;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

class HideShowItemsListener implements DialogInterface.OnClickListener {
    final describe_activity activity;

    HideShowItemsListener(describe_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dispMethod = which;
        SharedPreferences sp = activity.getSharedPreferences("english_slang", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putInt("dcb_disp_method", activity.dispMethod);
        // apply writes to storage in the background, so the screen updates below without waiting
        // for the write.
        e.apply();

        // 0: first example only, 1: second example only, 2: both
        TextView tv = (TextView) activity.findViewById(R.id.ItemEX1);
        if (tv != null) {
            // Example: which 1 makes the first example invisible and the second visible. INVISIBLE
            // keeps each text's layout space.
            tv.setVisibility((activity.dispMethod == 2 || activity.dispMethod == 0) ? View.VISIBLE : View.INVISIBLE);
        }

        tv = (TextView) activity.findViewById(R.id.ItemEX2);
        if (tv != null) {
            tv.setVisibility((activity.dispMethod == 2 || activity.dispMethod == 1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
