/*
 * Runs after a mission draw and reveals the board. Each cell button in the first rows by columns
 * of activity.table, except the tapped one, gets the widget background and its board value at the
 * normal font size. Each button then has its click listener removed, so no further draw can
 * happen.
 */
package com.syroria;

import android.widget.Button;
import android.widget.TableRow;

class ResetButtonsTask implements Runnable {
    final MissionButtonClickListener listener;
    final Button clickedButton;

    ResetButtonsTask(MissionButtonClickListener listener, Button clickedButton) {
        this.listener = listener;
        this.clickedButton = clickedButton;
    }

    @Override
    public void run() {
        // Row i is child i of the table and column j is child j of that row. The board is
        // therefore read as board[j][i], matching the col and row order MissionButtonClickListener
        // uses.
        for (int i = 0; i < this.listener.activity.rows; i++) {
            TableRow row = (TableRow) this.listener.activity.table.getChildAt(i);
            for (int j = 0; j < this.listener.activity.columns; j++) {
                Button cellButton = (Button) row.getChildAt(j);
                // The tapped button is skipped so it keeps its enlarged red styling.
                if (cellButton != null && cellButton != this.clickedButton) {
                    cellButton.setBackgroundResource(R.drawable.widget_bg);
                    cellButton.setText(String.valueOf(this.listener.activity.board[j][i]));
                    cellButton.setTextSize(this.listener.activity.fontSize);
                }
                cellButton.setOnClickListener(null);
            }
        }
    }
}
