/*
 * A Runnable for a background thread that calls speech_dictionary.refreshDisplay in a loop and
 * reads the owner's stopped field on every round.
 */
package com.syroria;

/**
 * Refreshes the countdown about once a second while a looping play style plays.
 */
class SpeakLoopTask implements Runnable {
    final speech_dictionary dictionary;

    SpeakLoopTask(speech_dictionary activity) {
        dictionary = activity;
    }

    @Override
    public void run() {
        // The thread starts just before the caller clears stopped, so it is first read after a second.
        try {
            do {
                dictionary.refreshDisplay();
                Thread.sleep(1000);
            } while (!Thread.currentThread().isInterrupted() && !dictionary.stopped);
        } catch (InterruptedException e) {
        }
    }
}
