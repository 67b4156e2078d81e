/*
 * Saves one boolean preference under its key whenever a toggle changes. If the explain_activity's
 * word adapter exists, the list is then rebuilt from DataManager using the activity's star mask,
 * mark-only search mode and current sort order. When the rebuilt list is empty, the user is shown
 * a toast.
 */
package com.syroria;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.Toast;

class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SharedPreferences preferences;
    final String preferenceKey;
    final explain_activity activity;

    PreferenceToggleListener(explain_activity activity, SharedPreferences preferences, String preferenceKey) {
        this.activity = activity;
        this.preferences = preferences;
        this.preferenceKey = preferenceKey;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(this.preferenceKey, isChecked);
        editor.commit();
        // Without an adapter there is nothing to refill, and the empty check below is skipped too.
        if (this.activity.wordAdapter != null) {
            // Filter, mode and sort are all set before getList, so the list handed to the adapter
            // reflects all three.
            DataManager.getInstance().setMarkFilter(this.activity.getStarMask());
            DataManager.getInstance().setSearchMode(SearchMode.eMarkOnly);
            DataManager.getInstance().sortBy(this.activity.sortOrder);
            this.activity.wordAdapter.setItems(DataManager.getInstance().getList());
        }
        // An empty result shows a long toast centered vertically, asking the player
        // to choose marks.
        if (this.activity.wordAdapter != null && this.activity.wordAdapter.getCount() == 0) {
            Toast tosMsg = Toast.makeText(this.activity.getApplicationContext(), R.string.pre_select_mark, Toast.LENGTH_LONG);
            tosMsg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            tosMsg.show();
        }
    }
}
