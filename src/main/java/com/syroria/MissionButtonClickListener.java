/*
 * Handles a tap on a mission board cell. The tapped cell shows its value from activity.board,
 * which is added to ScoreManager's totalScore and shown in the title view. The mission named by
 * activity.title is then recorded in shared preferences. 300 ms later ResetButtonsTask reveals the
 * other cells and removes the click listeners.
 */
package com.syroria;

import android.content.Context;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

class MissionButtonClickListener implements View.OnClickListener {
    final mission_activity activity;
    /**
     * Set on the first click and never cleared in this class, so this instance ignores all later
     * clicks.
     */
    private boolean drawn = false;

    MissionButtonClickListener(mission_activity activity) {
        this.activity = activity;
    }

    @SuppressLint({"NewApi"})
    private void markCell(Button button, int col, int row) {
        // The tapped cell is drawn 2 units larger and in dark red. This keeps it distinct from the
        // cells ResetButtonsTask reveals at the normal size.
        button.setBackgroundResource(R.drawable.widget_bg);
        button.setText(String.valueOf(this.activity.board[col][row]));
        button.setTextSize(this.activity.fontSize + 2.0f);
        button.setTextColor(Color.rgb(127, 13, 13));
        // The drawn value is added to the running total before any preference is written.
        ScoreManager.getInstance().totalScore += this.activity.board[col][row];
        TextView tv = (TextView) this.activity.findViewById(R.id.ItemTitle);
        // The title line shows the new total, the mission title and the value just drawn.
        tv.setText(String.valueOf(ScoreManager.getInstance().totalScore) + " ," + this.activity.title + " , Draw:" + this.activity.board[col][row]);
        tv.setTextSize(this.activity.fontSize + 2.0f);
        SharedPreferences prefs = this.activity.getSharedPreferences("english_slang", Context.MODE_PRIVATE);
        if (prefs != null) {
            // The branch depends on the title. An exact match with the daily mission stores the
            // time of the draw. A title starting with the festival prefix stores a flag keyed by
            // today's date. Any other title, on API 11 or later, is removed from the learn-mission
            // set.
            if (this.activity.title.equals(this.activity.getString(R.string.mission_geteveryday))) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("mission_everyday", System.currentTimeMillis());
                // commit writes to disk before returning.
                editor.commit();
            } else if (this.activity.title.startsWith(this.activity.getString(R.string.mission_festival1))) {
                Date datenow = new Date(System.currentTimeMillis());
                // Locale.US keeps the digits ASCII whatever the device language. The M and d
                // patterns leave month and day without zero padding, so the key stays the same
                // from run to run.
                String todayDate = new SimpleDateFormat("yyyy_M_d", Locale.US).format(datenow);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("mission_festival_" + todayDate, true);
                ed.commit();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // getStringSet needs API 11. The finished mission is removed from the set, and
                // when none remain the key is deleted.
                // A copy is changed, because the stored set must not be modified in place.
                Set<String> stringSet = new HashSet<String>(prefs.getStringSet("mission_finish_learn", new HashSet()));
                // remove returns false when the title is not in the set, and then nothing is
                // written.
                if (stringSet.remove(this.activity.title)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if (stringSet.size() != 0) {
                        editor.putStringSet("mission_finish_learn", stringSet);
                    } else {
                        editor.remove("mission_finish_learn");
                    }
                    editor.commit();
                }
            }
        }
        // new Handler() binds to the calling thread's looper, which here is the main thread,
        // because clicks arrive there.
        new Handler().postDelayed(new ResetButtonsTask(this, button), 300);
    }

    @Override
    public void onClick(View v) {
        // Button ids encode the cell as col * 100 + row. Only the first tap on a board draws, even
        // before the delayed reset clears the other buttons.
        if (drawn) return;
        drawn = true;
        int id = v.getId();
        // An id of 203 decodes to column 2, row 3.
        markCell((Button) v, id / 100, id % 100);
    }
}
