/*
 * Fetches spoken audio for a piece of text from a web text-to-speech service and plays it.
 * doInBackground downloads the audio into the app-private file speaker.mp3. onPreExecute starts a
 * timer that shows a progress dialog only if the download takes longer than three seconds.
 * onPostExecute cancels that timer, dismisses the dialog and plays the file through a MediaPlayer
 * whose listeners are separate classes. A failed download calls cancel, so onCancelled runs
 * instead of onPostExecute, and the static lastText is shared by every instance, so repeating the
 * same voice and text reuses the file.
 */
package com.syroria;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

class BackgroundTask extends AsyncTask<Void, Void, Void> {
    /**
     * Cache key of the last download, in the form voice|text. onCancelled clears it, so a failed
     * request is not treated as cached the next time.
     */
    private static String lastText = null;
    /**
     * Run by MediaCompletionListener after playback ends. When it is null, that listener deletes
     * speaker.mp3 instead.
     */
    SpeakCallback callback = null;
    Context context = null;
    // 0: US English, 1: UK English, other: Chinese
    private int voice = 0;
    private String text = null;
    /**
     * Package-private so that DelayedShowTimer can call show on it.
     */
    ProgressDialog progressDialog = null;
    private CountDownTimer delayTimer = null;
    private MediaPlayer player = null;

    public BackgroundTask() {
        super();
    }

    public BackgroundTask(Context context, int voice, String text, SpeakCallback callback) {
        super();
        this.context = context;
        this.voice = voice;
        this.text = text;
        this.callback = callback;
    }

    protected Void downloadSpeech(Void... params) {
        try {
            // Cache hit: the voice and text are the same as last time and the file is still there,
            // so the network is not used. Deleting the file forces a new download.
            String cacheKey = voice + "|" + text;
            if (lastText != null && lastText.equals(cacheKey) && context.getFileStreamPath("speaker.mp3").exists()) {
                return null;
            }

            lastText = cacheKey;
            String query = "";
            if (voice == 0) { //"http://tts.baidu.com/text2audio?lan=en&ie=UTF-8&text="
                // The text is URL-encoded as UTF-8, and spaces and plus signs become %20. For
                // example, "a+b c&d" becomes "a%20b%20c%26d". The Chinese branch keeps the plain
                // URL encoding.
                query = "lan=en&ie=UTF-8&text=" + URLEncoder.encode(text, "utf-8").replaceAll("\\+|%2B", "%20");
            } else if (voice == 1) { //"http://tts.baidu.com/text2audio?lan=uk&ie=UTF-8&text="
                query = "lan=uk&ie=UTF-8&text=" + URLEncoder.encode(text, "utf-8").replaceAll("\\+|%2B", "%20");
            } else { //"http://tts.baidu.com/text2audio?lan=zh&ie=UTF-8&text="
                query = "lan=zh&ie=UTF-8&text=" + URLEncoder.encode(text, "utf-8");
            }

            URL url = new URL("http://tts.baidu.com/text2audio?" + query);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.addRequestProperty("User-Agent", "anything");
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            // MODE_PRIVATE replaces the previous speaker.mp3, so only one clip is cached at a time
            // and any running task writes to that same file.
            OutputStream os = context.openFileOutput("speaker.mp3", Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int len = -1;
            // read returns -1 only at the end of the stream. A read of zero bytes writes nothing
            // and the loop goes on.
            while ((len = is.read(buffer)) >= 0) {
                os.write(buffer, 0, len);
            }

            os.flush();
            os.close();
            is.close();
            conn.disconnect();
        } catch (Exception x) {
            // cancel(true) makes AsyncTask call onCancelled on the UI thread in place of
            // onPostExecute, so playAudio does not run for a failed download.
            cancel(true); //Network not available or not support
        }

        return null;
    }

    protected void playAudio(Void result) {
        // The timer and the dialog are cleared first, so the delayed dialog cannot appear while
        // the audio is playing.
        super.onPostExecute(result);

        //Completed successfully.
        if (this.delayTimer != null) {
            delayTimer.cancel();
            this.delayTimer = null;
        }

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog = null;
        }

        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnErrorListener(new MediaErrorListener(this));
            player.setOnCompletionListener(new MediaCompletionListener(this));
            player.setOnPreparedListener(new MediaPreparedListener(this));
            FileInputStream fis = context.openFileInput("speaker.mp3");
            // The player takes its own reference at setDataSource, which is why the stream can be
            // closed straight after.
            player.setDataSource(fis.getFD());
            fis.close();
            // Nothing here calls start. Playback begins in MediaPreparedListener.
            player.prepare();
        } catch (Exception x) {
            // Any failure in this block, such as a missing file, releases the half-built player
            // and shows the speakWeb_error toast instead of playing.
            if (player != null) {
                player.release();
                player = null;
            }
            Toast toast = Toast.makeText(context, R.string.speakWeb_error, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return downloadSpeech(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        lastText = null;
        // The failed download stops the pending progress dialog too.
        if (delayTimer != null) delayTimer.cancel();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        // The canceled path shows speakWeb_notsupport. playAudio failures show speakWeb_error
        // instead.
        Toast.makeText(context, R.string.speakWeb_notsupport, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPostExecute(Void result) {
        playAudio(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Only the first onPreExecute of an instance creates the dialog and the timer. The
        // three-second wait means a fast download never shows the dialog, because playAudio
        // cancels the timer first.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setTitle("Please Wait..");
            progressDialog.setMessage("Loading Sound Data..");
            progressDialog.setIndeterminate(true); //use a progress bar dialog
            delayTimer = new DelayedShowTimer(this, 3000, 3001); // 3 seconds later, do show the progressbar dialog.
            delayTimer.start();
        }

    }
}
