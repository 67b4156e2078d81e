/*
 * Runnable that refreshes the speech_dictionary countdown label from startTime and timeLimit, and
 * stops speech once the limit is reached.
 */
package com.syroria;

import android.widget.TextView;

class CountdownTextUpdater implements Runnable {
    final speech_dictionary dictionary;

    CountdownTextUpdater(speech_dictionary activity) {
        dictionary = activity;
    }

    @Override
    public void run() {
        try {
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - dictionary.startTime;
            TextView itemTimeUp = (TextView) dictionary.findViewById(R.id.ItemTimeUp);
            itemTimeUp.setTextSize(dictionary.fontSize + 2);

            // Seconds left are timeLimit minus whole elapsed seconds: timeLimit 300 and 125400 ms
            // elapsed gives 300 - 125 = 175, shown as 02:55.
            int current = (int) (dictionary.timeLimit - elapsedTime / 1000);
            // At zero or below, playback is flagged stopped before speech is halted.
            if (current <= 0) {
                dictionary.stopped = true;
                dictionary.stopSpeaking();
            }
            int minute = current / 60;
            int second = current % 60;
            itemTimeUp.setText(String.format("%02d:%02d", minute, second));
        } catch (Exception e) { }
    }
}
