/*
 * Applies a sort order picked in a dialog, where the item index becomes the activity's sortOrder.
 * The order is saved as "sort_by_Id" in the "english_slang" preferences, DataManager re-sorts its
 * data, and the word list is redrawn. The activity's busy flag is set around this work and is
 * false again when onClick returns.
 */
package com.syroria;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class SortOrderDialogListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    SortOrderDialogListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!this.activity.busy) {
            this.activity.busy = true;
            this.activity.sortOrder = which;
            SharedPreferences.Editor prefe = this.activity.getSharedPreferences("english_slang", Context.MODE_PRIVATE).edit();
            prefe.putInt("sort_by_Id", this.activity.sortOrder);
            prefe.commit();
            DataManager.getInstance().sortBy(this.activity.sortOrder);
            if (this.activity.wordAdapter != null) {
                this.activity.wordAdapter.notifyDataSetChanged();
            }
        }
        this.activity.busy = false;
    }
}
