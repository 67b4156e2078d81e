/*
 * Reacts to the test view's input for one item of run_word_test_activity: reveals letters, counts
 * wrong tries, updates on-screen scores and ends the item. Each correct letter adds one point to
 * ScoreManager's total and each wrong try takes one away, apart from the per-item score that
 * onDone records. onDone also updates DataManager's session counts and closes the activity with
 * RESULT_OK, through a summary dialog after the last item or a delayed finish otherwise. The fifth
 * wrong try stops input and shows a dialog whose OK calls onDone.
 */
package com.syroria;

import android.app.AlertDialog;
import android.app.Service;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.TextView;
import android.widget.Toast;

class WordTestListener implements InputListener {
    final run_word_test_activity activity;

    WordTestListener(run_word_test_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCharAnswered(char ch) {
        // Sound and a short vibration only when sound is enabled.
        if (activity.soundEnabled) {
            activity.soundPool.play(activity.okSoundId, activity.volume, activity.volume, 1, 0, 1);
            Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(30);
        }
        TextView edit = (TextView) activity.findViewById(R.id.ItemInput);
        // The prefix grows by the letter and the mask loses its first character; a space next in
        // the mask moves to the prefix so it never has to be entered. Example: prefix "kic", mask
        // "_ ___", letter k gives prefix "kick ", mask "___", shown as "kick ___".
        activity.revealedPrefix = activity.revealedPrefix.concat(String.valueOf(ch));
        // On the last mask character the mask empties and only the prefix is shown.
        if (activity.hiddenMask.length() <= 1) {
            activity.hiddenMask = "";
            edit.setText(activity.revealedPrefix);
        } else {
            activity.hiddenMask = activity.hiddenMask.substring(1);
            if ((activity.hiddenMask.length() > 0) && (activity.hiddenMask.charAt(0) == ' ')) {
                activity.revealedPrefix = activity.revealedPrefix.concat(" ");
                activity.hiddenMask = activity.hiddenMask.substring(1);
            }
            edit.setText(activity.revealedPrefix + activity.hiddenMask);
        }
        activity.correctCount++;
        ((TextView) activity.findViewById(R.id.ItemCorrect)).setText(String.valueOf(activity.correctCount) + "/" + activity.letterCount);

        // Each right letter adds a point to the total at once, before the item ends.
        ScoreManager.getInstance().totalScore++;
        ((TextView) activity.findViewById(R.id.MyScore)).setText(String.valueOf(ScoreManager.getInstance().totalScore));
    }

    /**
     * Scores +1, or -1 if the answer was shown or there were more than two wrong tries. delayMs is
     * the delay in ms before finishing.
     */
    @Override
    public void onDone(int delayMs) {
        int score;

        //是否显示过答案或错误过多?
        if ((activity.answerShown) || (activity.wrongCount > 2))
            score = -1;
        else
            score = 1;

        // Adds the item score to the total and accumulates it in the word's So.
        ScoreManager.getInstance().recordScore(activity.itemData, score);

        if (score > 0)
            DataManager.getInstance().correctCount++;
        else
            DataManager.getInstance().wrongCount++;

        // After five wrong tries onWrong has already stopped and cleared the timer, so the retry
        // path shows no toast.
        if (activity.timer != null) {
            //本题结束,停止表壳
            activity.timer.stop();
            activity.timer = null;

            CharSequence text = "";
            if (activity.answerShown) {
                text = activity.getString(R.string.test_unanswer) + "\n" + activity.getString(R.string.test_incor_right)
                        + AppUtils.stripTags(activity.itemName);
            } else {
                text = activity.getString(R.string.test_correct);
            }

            Toast.makeText(activity.getApplicationContext(),
                    text, Toast.LENGTH_SHORT).show();
        }

        ((TextView) activity.findViewById(R.id.MyScore)).setText(String.valueOf(ScoreManager.getInstance().totalScore));

        // After the last item a summary dialog finishes the test; otherwise the activity finishes
        // with RESULT_OK after delayMs ms.
        if (activity.lastItem) {
            // Not cancelable, so the activity finishes only through FinishDialogListener.
            AlertDialog.Builder ab = new AlertDialog.Builder(activity);
            ab.setIcon(R.drawable.quiz_item);
            ab.setTitle(R.string.summary_score);
            ab.setCancelable(false);
            ab.setMessage(activity.getString(R.string.match_head) + String.valueOf(activity.itemTotal)
                    + activity.getString(R.string.test_title3) + String.valueOf(DataManager.getInstance().correctCount)
                    + activity.getString(R.string.test_title4) + String.valueOf(DataManager.getInstance().wrongCount)
                    + activity.getString(R.string.test_title5) + String.valueOf(ScoreManager.getInstance().totalScore));
            ab.setNeutralButton(R.string.ok, new FinishDialogListener(this));
            ab.show();
        } else {
            // The Handler uses the calling thread's looper, so the finish runs on the UI thread
            // after delayMs.
            new Handler().postDelayed(new FinishDelayedRunnable(this), delayMs);
        }
    }

    @Override
    public void onWrong(boolean[] stop) {
        // Wrong tries for this item only; onDone checks it against 2 and the block below against
        // 4.
        activity.wrongCount++;
        ((TextView) activity.findViewById(R.id.ItemAcross)).setText(String.valueOf(activity.wrongCount));
        ScoreManager.getInstance().totalScore--;
        ((TextView) activity.findViewById(R.id.MyScore)).setText(String.valueOf(ScoreManager.getInstance().totalScore));
        if (activity.soundEnabled) {
            activity.soundPool.play(activity.errSoundId, activity.volume, activity.volume, 1, 0, 1);
            Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(80);
        }
        // On the fifth wrong try the array flag is raised, the draw view released and the timer
        // stopped; the dialog's OK then runs onDone, which scores -1 because wrongCount exceeds 2.
        if (activity.wrongCount > 4) {
            stop[0] = true;
            activity.drawView.release();
            activity.timer.stop();
            activity.timer = null;
            AlertDialog.Builder ab = new AlertDialog.Builder(activity);
            ab.setTitle(R.string.test_lot_wrong2);
            ab.setCancelable(false);
            ab.setMessage(activity.getString(R.string.test_incor_right) + AppUtils.stripTags(activity.itemName));
            ab.setNeutralButton(R.string.ok, new RetryDialogListener(this));
            ab.show();
        }
    }
}
