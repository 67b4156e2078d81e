/*
 * After playback ends, it stops and releases the player. Then it runs the task's callback, or,
 * when there is none, deletes speaker.mp3 so the next request downloads again.
 */
package com.syroria;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final BackgroundTask owner;

    MediaCompletionListener(BackgroundTask task) {
        owner = task;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.release();

        if (owner.callback != null) {
            owner.callback.onSpeakFinished();
        } else {
            owner.context.deleteFile("speaker.mp3");
        }
    }
}
