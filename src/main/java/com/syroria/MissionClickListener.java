/*
 * Opens the missions dialog when a view is tapped. The dialog lists two entries built from the
 * "english_slang" preferences: the daily mission, shown as available or as waiting depending on
 * the stored "mission_everyday" time, and the text from AppUtils.getFestivalMission. The time left
 * until the daily mission reopens goes with the list to MissionItemClickListener, which acts on
 * the tapped entry.
 */
package com.syroria;

import android.content.Context;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.view.View;

import java.util.ArrayList;

class MissionClickListener implements View.OnClickListener {

    final MainActivity activity;

    MissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ArrayList<String> stringList = new ArrayList<String>();
        long millisInFuture = 0;
        SharedPreferences cache = activity.getSharedPreferences("english_slang", Context.MODE_PRIVATE);
        if (cache != null) {
            long now = System.currentTimeMillis();
            // With no stored time the default sits exactly one day back, so the first tap finds
            // the mission available.
            long lastMissionTime = cache.getLong("mission_everyday", now - DateUtils.DAY_IN_MILLIS);
            // The mission is available once a full day has passed since the stored time.
            if ((now - lastMissionTime) / DateUtils.DAY_IN_MILLIS >= 1) {
                stringList.add(activity.getString(R.string.mission_geteveryday));
            } else {
                // Time left until one day after the stored time: stored 10:00 and now 15:00 gives
                // 19 hours, in milliseconds.
                millisInFuture = (lastMissionTime + DateUtils.DAY_IN_MILLIS) - now;
                stringList.add(activity.getString(R.string.mission_expeveryday));
            }

            String festivalMission = AppUtils.getFestivalMission(activity);
            stringList.add(festivalMission);
        }

        String[] strArray = stringList.toArray(new String[stringList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.mission_title);
        builder.setIcon(R.drawable.cash);
        // Order matters: MissionItemClickListener treats index 0 as the daily entry and index 1 as
        // the festival entry.
        builder.setItems(strArray, new MissionItemClickListener(this, strArray, millisInFuture));
        builder.show();
    }
}
