/*
 * Starts playback once the player reports it is prepared. BackgroundTask.playAudio never calls
 * start itself.
 */
package com.syroria;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final BackgroundTask owner;

    MediaPreparedListener(BackgroundTask task) {
        owner = task;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
