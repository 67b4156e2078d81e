/*
 * Clears the marks selected by the activity's star mask. It then rebuilds the mark-only list,
 * sorts it by the activity's sortOrder and hands it to the word adapter.
 */
package com.syroria;

import android.content.DialogInterface;

class MarkOnlyConfirmListener implements DialogInterface.OnClickListener {
    final explain_activity activity;

    MarkOnlyConfirmListener(explain_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScoreManager.getInstance().clearMarks(this.activity.getStarMask());
        // This filtering runs after clearMarks so that it sees the updated marks. It uses the mask
        // stored earlier through setMarkFilter.
        DataManager.getInstance().setSearchMode(SearchMode.eMarkOnly);
        DataManager.getInstance().sortBy(this.activity.sortOrder);
        this.activity.wordAdapter.setItems(DataManager.getInstance().getList());
    }
}
