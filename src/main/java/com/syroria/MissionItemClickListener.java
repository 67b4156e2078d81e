/*
 * Handles a tap in the missions dialog built by MissionClickListener, telling entries apart by
 * index and by comparing their text with string resources. If entry 0 reads mission_geteveryday,
 * it starts the daily mission; otherwise it shows how long is left. If entry 1 reads the
 * mission_festivalday fallback, it lists all festivals; otherwise it starts the festival mission
 * with its own extras.
 */
package com.syroria;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

class MissionItemClickListener implements DialogInterface.OnClickListener {

    final MissionClickListener owner;
    final String[] items;
    final long remainingMillis;

    MissionItemClickListener(MissionClickListener owner, String[] items, long remainingMillis) {
        this.owner = owner;
        this.items = items;
        this.remainingMillis = remainingMillis;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The 'which' argument contains the index position
        // of the selected item
        if (which == 0) {
            //MISSION_EVERY_DAY
            if (items[which].equals(owner.activity.getString(R.string.mission_geteveryday))) {
                // The daily mission starts with these extras; the festival branch below passes the
                // same keys with 16, 2, 200 and 400.
                Intent intent = new Intent(owner.activity, mission_activity.class);
                intent.putExtra("title", items[which]);
                intent.putExtra("startval", 8);
                intent.putExtra("step", 1);
                intent.putExtra("special1", 100);
                intent.putExtra("special2", 300);
                owner.activity.startActivity(intent);
            } else {
                dialog.cancel();
                AlertDialog.Builder expiryDialog = new AlertDialog.Builder(owner.activity);
                expiryDialog.setTitle(R.string.mission_expeveryday);
                expiryDialog.setIcon(R.drawable.cash);
                // Splits the wait into hours, minutes and seconds. For example, 3,725,000 ms is
                // 3725 s, which is 62 min and 5 s, then 1 hour and 2 min, shown as "01 hour, 02
                // min, 05 sec". Leading units of zero are left out, so 65,000 ms shows "01 min, 05
                // sec".
                int totalSeconds = (int) (remainingMillis / 1000);
                int mins = totalSeconds / 60;
                int secs = totalSeconds % 60;
                int hours = mins / 60;
                mins = mins % 60;

                String timeString = "";
                if (hours > 0) {
                    timeString = String.format("%02d hour, %02d min, %02d sec", hours, mins, secs);
                } else if (mins > 0) {
                    timeString = String.format("%02d min, %02d sec", mins, secs);
                } else {
                    timeString = String.format("%02d sec", secs);
                }

                expiryDialog.setMessage(owner.activity.getString(R.string.mission_expeveryday_describe) + timeString);
                expiryDialog.setNeutralButton(R.string.ok, new ExpiryDialogListener(this));
                expiryDialog.show();
            }
        } else if (which == 1) {
            //MISSION_FESTIVAL_DAY
            if (items[which].equals(owner.activity.getString(R.string.mission_festivalday))) {
                dialog.cancel();
                // This local items shadows the field; inside this branch it holds the resource
                // array, not the dialog entries.
                String[] items = owner.activity.getResources().getStringArray(R.array.mission_festival_array);
                String festivalList = null;
                for (String item : items) {
                    int index_equal = item.indexOf('=');
                    if (index_equal != -1) {
                        // Joins the text after '=' of each entry with commas, so "a=X" and "b=Y"
                        // give "X,Y"; entries without '=' are skipped.
                        if (festivalList == null) {
                            festivalList = item.substring(index_equal + 1);
                        } else {
                            festivalList += "," + item.substring(index_equal + 1);
                        }
                    }
                }
                AlertDialog.Builder festivalDialog = new AlertDialog.Builder(owner.activity);
                festivalDialog.setTitle(R.string.mission_festivalday);
                festivalDialog.setIcon(R.drawable.cash);
                festivalDialog.setMessage(owner.activity.getString(R.string.mission_festivalday_describe) + "{" + festivalList + "}");
                festivalDialog.setNeutralButton(R.string.ok, new FestivalDialogListener(this));
                festivalDialog.show();
            } else {
                // Any other text is today's festival mission from AppUtils.getFestivalMission, and
                // that text becomes the mission title.
                Intent intent = new Intent(owner.activity, mission_activity.class);
                intent.putExtra("title", items[which]);
                intent.putExtra("startval", 16);
                intent.putExtra("step", 2);
                intent.putExtra("special1", 200);
                intent.putExtra("special2", 400);
                owner.activity.startActivity(intent);
            }
        }
    }
}
