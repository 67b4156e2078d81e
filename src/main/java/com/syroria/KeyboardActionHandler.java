/*
 * A soft-keyboard listener for char_to_sentence_activity that turns each key press into a guess.
 * It shares the activity's answerLocked flag, stickyKeys map and keyboard. Only onKey acts; the
 * other callbacks are empty.
 */
package com.syroria;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

/**
 * Each key press is one letter guess. A key already pressed, or a press while the answer is
 * locked, changes nothing.
 */
class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
    final char_to_sentence_activity activity;

    KeyboardActionHandler(char_to_sentence_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // The stickyKeys check makes a repeated letter a no-op, so the same letter is never
        // checked twice.
        if (activity.answerLocked || activity.stickyKeys.get(primaryCode)) {
            return;
        }
        // maskPuzzle reads the key's sticky flag, and onConfigurationChanged restores it from stickyKeys.
        for (Keyboard.Key key : activity.keyboard.getKeys()) {
            // Every key whose first code matches is marked, so several keys sharing one code stay
            // in step.
            if (key.codes[0] == primaryCode) {
                key.sticky = true;
            }
        }
        // The map is updated before checkAnswer, so the letter is already recorded as used while
        // the guess is checked.
        activity.stickyKeys.put(primaryCode, true);
        activity.checkAnswer((char) primaryCode, false);
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
