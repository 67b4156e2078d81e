/*
 * Stops and releases the player on a playback error and returns false. Returning false makes
 * MediaPlayer go on to call its completion listener.
 */
package com.syroria;

import android.media.MediaPlayer;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final BackgroundTask owner;

    MediaErrorListener(BackgroundTask task) {
        owner = task;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mediaPlayer.stop();
        mediaPlayer.release();
        return false;
    }
}
