/*
 * Hook run after downloaded speech finishes playing. It lets one piece of speech start the next.
 */
package com.syroria;

public interface SpeakCallback {
    public void onSpeakFinished();
}
