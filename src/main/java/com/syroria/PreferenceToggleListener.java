package com.syroria;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * Stores the toggled preference, then rebuilds the marked-only list from it.
 */
class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SharedPreferences preferences;
    final String preferenceKey;
    final explain_activity activity;

    PreferenceToggleListener(explain_activity activity, SharedPreferences sharedPreferences, String str) {
        this.activity = activity;
        this.preferences = sharedPreferences;
        this.preferenceKey = str;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(this.preferenceKey, isChecked);
        // The preference is committed before the list is rebuilt.
        editor.commit();
        if (this.activity.wordAdapter != null) {
            // Filter, mode and sort are set first, because getList returns the list those settings
            // produce.
            DataManager.getInstance().setMarkFilter(this.activity.getStarMask());
            DataManager.getInstance().setSearchMode(SearchMode.eMarkOnly);
            DataManager.getInstance().sortBy(this.activity.sortOrder);
            this.activity.wordAdapter.setItems(DataManager.getInstance().getList());
        }
        // An empty result shows a long toast centered vertically (gravity 16), asking the player
        // to choose marks.
        if (this.activity.wordAdapter != null && this.activity.wordAdapter.getCount() == 0) {
            Toast tosMsg = Toast.makeText(this.activity.getApplicationContext(), R.string.pre_select_mark, 1);
            tosMsg.setGravity(16, 0, 0);
            tosMsg.show();
        }
    }
}
