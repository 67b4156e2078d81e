/*
 * Runs one quiz screen. Each item taken from DataManager shows an explanation and an answer whose
 * letters stay hidden until the matching key on the on-screen keyboard is sticky. checkAnswer
 * judges each key: a letter in the answer counts as a hit and re-masks the puzzle, while a miss
 * counts against maxWrong. answerLocked keeps answers one at a time, and the item ends when the
 * answer is fully revealed or the misses run out. Once DataManager's index reaches totalItems,
 * finishTest stores a record with ScoreManager and shows a summary.
 */
package com.syroria;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.Map;

public class char_to_sentence_activity extends Activity {
    /**
     * Misses allowed per item; loadItem raises it to 3 for test method 2.
     */
    int maxWrong = 2;
    private AdView adView = null;
    /**
     * Base text size, replaced from the "font_size" preference in onCreate; the labels are drawn
     * at this size plus 2 or 3.
     */
    private float fontSize = 3.0f;
    /**
     * Read from the "TestMethod" extra; value 2 swaps the answer and clue for the word's "EX1" and
     * "EX2" entries.
     */
    private int testMethod = 1;
    /**
     * Item count for the test, read from the "ItemTotalCount" extra with a default of 1; the test
     * ends once DataManager's index reaches it.
     */
    private int totalItems = 10;
    /**
     * Built by finishTest; when the last item was lost it is shown later instead of inside
     * finishTest.
     */
    AlertDialog.Builder summaryDialog = null;
    /**
     * Letter hits across the test, shown in ItemCorrect; DataManager's own correctCount counts
     * whole items.
     */
    private int correctCount = 0;
    /**
     * Letter misses, shown in ItemAcross and checked against maxWrong.
     */
    int wrongCount = 0;
    /**
     * Set while a key is being judged and left set once an item is decided, so checkAnswer ignores
     * keys until it is cleared.
     */
    boolean answerLocked = false;
    /**
     * Map for the item on screen, passed to ScoreManager.recordScore with +1 or -1.
     */
    private Map currentItem = null;
    /**
     * Plain-text answer that keys are matched against, lower-cased at check time.
     */
    private String answerText = null;
    private String explainText = null;
    Keyboard keyboard = null;
    private KeyboardView keyboardView = null;
    /**
     * Sticky flag per key code, copied back onto a new Keyboard after a configuration change.
     */
    SparseBooleanArray stickyKeys = null;

    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardActionHandler(this);

    /**
     * Paints the test container with a vertical gradient from white to a random pale color; any
     * exception leaves the background unchanged.
     */
    private void applyRandomBackground() {
        GradientDrawable gradient;
        try {
            // Every channel stays high: blue 190–255, green 240–255, red 190–205. For example, a
            // draw of 700 gives blue 700 % 66 + 190 = 230.
            int blue = (((int) (Math.random() * 1024.0d)) % 66) + 190;
            int green = (((int) (Math.random() * 1024.0d)) % 16) + 240;
            int red = (((int) (Math.random() * 1024.0d)) % 16) + 190;
            // randomly shuffle the colour channels
            if (Math.random() <= 0.5d) {
                int swap = green;
                green = blue;
                blue = swap;
            }
            if (Math.random() <= 0.5d) {
                int swap = red;
                red = green;
                green = swap;
            }
            if (Math.random() <= 0.5d) {
                int swap = green;
                green = blue;
                blue = swap;
            }
            int color = Color.rgb(red, green, blue);
            View lay = findViewById(R.id.testcontainer);
            gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, color});
            gradient.setCornerRadius(0.0f);
            // setBackground exists only from Jelly Bean on, so older releases use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                lay.setBackground(gradient);
            } else {
                lay.setBackgroundDrawable(gradient);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the next item and refreshes the counters, score, clue, puzzle style and timer label;
     * when DataManager has no item left, it resets DataManager and closes the screen.
     */
    public void loadItem() {
        this.currentItem = DataManager.getInstance().nextItem();
        if (this.currentItem == null) {
            DataManager.getInstance().reset();
            finish();
            return;
        }
        // The answer is the HTML name reduced to trimmed plain text, so markup never reaches
        // letter matching.
        this.answerText = Html.fromHtml((String) this.currentItem.get("ItemName")).toString().trim();
        this.explainText = (String) this.currentItem.get("ItemInfo");
        // Method 2 allows three misses and, when ScoreManager knows the word, quizzes its "EX1"
        // text with "EX2" as the clue.
        if (this.testMethod == 2) {
            this.maxWrong = 3;
            Map m = ScoreManager.getInstance().getWord(this.answerText);
            if (m != null) {
                this.answerText = Html.fromHtml((String) m.get("EX1")).toString().trim();
                this.explainText = (String) m.get("EX2");
            }
        }
        TextView vCorrect = (TextView) findViewById(R.id.ItemCorrect);
        vCorrect.setText(String.valueOf(this.correctCount));
        vCorrect.setTextSize(this.fontSize + 2.0f);
        TextView vWrong = (TextView) findViewById(R.id.ItemAcross);
        vWrong.setText(String.valueOf(this.wrongCount));
        vWrong.setTextSize(this.fontSize + 2.0f);
        TextView vScore = (TextView) findViewById(R.id.ItemScore);
        vScore.setText(String.valueOf(ScoreManager.getInstance().totalScore));
        vScore.setTextSize(this.fontSize + 2.0f);
        TextView vExplanation = (TextView) findViewById(R.id.ItemExplain);
        vExplanation.setTextSize(this.fontSize + 2.0f);
        vExplanation.setText(Html.fromHtml(this.explainText));
        TextView vPuzzle = (TextView) findViewById(R.id.ItemMainQuiz);
        vPuzzle.setTextSize(this.fontSize + 3.0f);
        vPuzzle.setTypeface(Typeface.MONOSPACE);
        TextView vTimer = (TextView) findViewById(R.id.tvwow);
        // The timer label shows remaining misses as one digit; with maxWrong 3 and one miss it
        // reads 00:02.
        vTimer.setText("00:0" + (this.maxWrong - this.wrongCount));
        vTimer.setTextSize(this.fontSize);
        vTimer.setTypeface(Typeface.createFromAsset(getAssets(), "digital7.ttf"));
    }

    /**
     * Judges one key, matching ch against the lower-cased answer; forced true skips the match and
     * ends the item as lost without counting a letter miss.
     */
    public void checkAnswer(char ch, boolean forced) {
        if (!this.answerLocked) {
            // Locking first means any key arriving before this one is resolved returns at once.
            this.answerLocked = true;
            String keys = this.answerText.toLowerCase();
            if (forced || !keys.contains(String.valueOf(ch))) {
                if (!forced) {
                    this.wrongCount++;
                    ((TextView) findViewById(R.id.ItemAcross)).setText(String.valueOf(this.wrongCount));
                    TextView vTimer = (TextView) findViewById(R.id.tvwow);
                    vTimer.setText("00:0" + (this.maxWrong - this.wrongCount));
                    if (this.wrongCount >= this.maxWrong) {
                        vTimer.setBackgroundResource(R.drawable.wow2);
                    }
                }
                // An item is lost once misses reach maxWrong, for example on the second miss when
                // maxWrong is 2; it scores -1 and the full answer is shown.
                if (forced || this.wrongCount >= this.maxWrong) {
                    this.keyboardView.setVisibility(View.GONE);
                    DataManager.getInstance().wrongCount++;
                    ScoreManager.getInstance().recordScore(this.currentItem, -1);
                    ((TextView) findViewById(R.id.ItemMainQuiz)).setText(Html.fromHtml(this.answerText));
                    // On the last item the test ends here with timeoutFlag true, which delays the
                    // summary by 3.5 s.
                    if (DataManager.getInstance().getIndex() >= this.totalItems) {
                        finishTest(true);
                        return;
                    }
                    if (!forced) {
                        Toast.makeText(getApplicationContext(), R.string.test_unanswer, Toast.LENGTH_SHORT).show();
                    }
                    // Otherwise a WrongAnswerRunnable runs after 4 s; answerLocked is not cleared
                    // on this path.
                    new Handler().postDelayed(new WrongAnswerRunnable(this), 4000);
                    return;
                }
                // A miss that still leaves tries unlocks input for the next key.
                this.answerLocked = false;
                return;
            }
            // A hit is counted per key press, not per item.
            this.correctCount++;
            ((TextView) findViewById(R.id.ItemCorrect)).setText(String.valueOf(this.correctCount));
            // The item is won only when maskPuzzle finds no hidden letter left. Letters show only
            // for sticky keys, so a key must be sticky before this check for its letter to appear.
            if (maskPuzzle()) {
                this.keyboardView.setVisibility(View.GONE);
                DataManager.getInstance().correctCount++;
                ScoreManager.getInstance().recordScore(this.currentItem, 1);
                if (DataManager.getInstance().getIndex() >= this.totalItems) {
                    finishTest(false);
                    return;
                }
                Toast.makeText(getApplicationContext(), R.string.test_correct, Toast.LENGTH_SHORT).show();
                // A won item waits 1.5 s before the CorrectAnswerRunnable.
                new Handler().postDelayed(new CorrectAnswerRunnable(this), 1500);
                return;
            }
            // Partly revealed: unlock for the next key.
            this.answerLocked = false;
        }
    }

    /**
     * Ends the test. It builds the summary text from string resources and the DataManager and
     * ScoreManager totals, updates the count and score labels, and stores a record of the start
     * time, elapsed milliseconds, item total, and right and wrong items.
     */
    public void finishTest(boolean timeoutFlag) {
        String summary = getString(R.string.match_head) + String.valueOf(this.totalItems) + getString(R.string.test_title3) + String.valueOf(DataManager.getInstance().correctCount) + getString(R.string.test_title4) + String.valueOf(DataManager.getInstance().wrongCount) + getString(R.string.test_title5) + String.valueOf(ScoreManager.getInstance().totalScore);
        ((TextView) findViewById(R.id.ItemCount)).setText(String.valueOf(DataManager.getInstance().getIndex()) + "/" + this.totalItems);
        ((TextView) findViewById(R.id.ItemScore)).setText(String.valueOf(ScoreManager.getInstance().totalScore));
        this.summaryDialog = new AlertDialog.Builder(this);
        // Elapsed time is cast to int, which holds up to about 24.8 days of milliseconds.
        long elapsedMillis = System.currentTimeMillis() - DataManager.getInstance().getStartTime();
        ScoreManager.getInstance().addRecord(DataManager.getInstance().getStartTime(), (int) elapsedMillis, this.totalItems, DataManager.getInstance().correctCount, DataManager.getInstance().wrongCount);
        this.summaryDialog.setTitle(R.string.summary_score);
        // Not cancelable, so the neutral button's SummaryOkListener is the only way to close the
        // dialog.
        this.summaryDialog.setCancelable(false);
        this.summaryDialog.setMessage(summary);
        this.summaryDialog.setNeutralButton(R.string.ok, new SummaryOkListener(this));
        // A lost final item waits 3.5 s for a SummaryDelayRunnable; a won one shows the dialog at
        // once.
        if (timeoutFlag) {
            new Handler().postDelayed(new SummaryDelayRunnable(this), 3500);
        } else {
            this.summaryDialog.show();
        }
    }

    // Hides every letter whose key has not been pressed yet; true when the whole answer is revealed.
    public boolean maskPuzzle() {
        String result = this.answerText;
        // Both cases of each non-sticky key's letter become underscores. For example, "Go" with
        // only 'o' sticky gives "_o", which differs from the answer, so the result is false.
        for (Keyboard.Key key : this.keyboard.getKeys()) {
            if (!key.sticky) {
                char lower = (char) key.codes[0];
                char top = Character.toUpperCase(lower);
                result = result.replace(lower, '_').replace(top, '_');
            }
        }
        ((TextView) findViewById(R.id.ItemMainQuiz)).setText(Html.fromHtml(result));
        // Characters that no key code covers are never replaced.
        return this.answerText.equals(result);
    }

    @Override
    // android.app.Activity
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.keyboard = new Keyboard(this, R.xml.keyboard);
        for (Keyboard.Key key : this.keyboard.getKeys()) {
            key.sticky = this.stickyKeys.get(key.codes[0]);
        }
        this.keyboardView = (KeyboardView) findViewById(R.id.keyboardview);
        this.keyboardView.setKeyboard(this.keyboard);
    }

    @Override
    //Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set before or around setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.char_to_sentence);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.keyboard = new Keyboard(this, R.xml.keyboard);
        this.keyboardView = (KeyboardView) findViewById(R.id.keyboardview);
        this.keyboardView.setKeyboard(this.keyboard);
        this.keyboardView.setPreviewEnabled(false);
        this.keyboardView.setOnKeyboardActionListener(this.keyActionListener);
        this.keyboardView.setVisibility(View.VISIBLE);
        this.keyboardView.setEnabled(true);
        // Every key starts non-sticky, so the first maskPuzzle hides every letter a key covers.
        this.stickyKeys = new SparseBooleanArray();
        for (Keyboard.Key key : this.keyboard.getKeys()) {
            this.stickyKeys.put(key.codes[0], false);
        }
        this.testMethod = getIntent().getIntExtra("TestMethod", 1);
        this.totalItems = getIntent().getIntExtra("ItemTotalCount", 1);
        applyRandomBackground();
        Button vShortcut = (Button) findViewById(R.id.optionmenu_shortcut);
        if (vShortcut != null) {
            vShortcut.setOnClickListener(new ShortcutClickListener(this));
        }
        SharedPreferences prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
        if (prefs != null) {
            // The fallback font size is the text_size_info dimension in pixels, truncated to int.
            this.fontSize = (float) prefs.getInt("font_size", (int) getResources().getDimension(R.dimen.text_size_info));
        }
        // loadItem must run before maskPuzzle, which reads answerText.
        loadItem();
        maskPuzzle();
        TextView vCount = (TextView) findViewById(R.id.ItemCount);
        if (vCount != null) {
            vCount.setText(String.valueOf(DataManager.getInstance().getIndex()) + "/" + this.totalItems);
            vCount.setTextSize(this.fontSize + 2.0f);
        }
        ((Button) findViewById(R.id.BtnBack2Main)).setOnClickListener(new BackToMainListener(this));
        ((Button) findViewById(R.id.BtnCrow)).setOnClickListener(new CrowClickListener(this));
        // A NullPointerException while building the banner is caught, and the quiz opens without
        // it.
        try {
            this.adView = new AdView(this);
            LinearLayout adBox = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
            if (this.adView != null && adBox != null) {
                this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                this.adView.setAdSize(AdSize.BANNER);
                adBox.addView(this.adView);
                this.adView.loadAd(new AdRequest.Builder().build());
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Id 0 opens settings and id 1 the about box, matching the cases in onMenuItemSelected.
        menu.add(0, 0, 0, getString(R.string.setting)).setIcon(R.drawable.preference);
        menu.add(0, 1, 0, getString(R.string.about)).setIcon(R.drawable.about);
        return true;
    }

    @Override
    // android.app.Activity
    public void onDestroy() {
        // Destroying the ad here, together with pause in onPause and resume in onResume, ties the
        // ad's lifecycle to the activity's.
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
        super.onDestroy();
    }

    @Override
    // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the quiz with a cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED, null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    // android.app.Activity
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case 1:
                AppUtils.showAbout(this);
                break;
            default:
                return super.onMenuItemSelected(featureId, item);
        }
        return true;
    }

    @Override
    // android.app.Activity
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    // android.app.Activity
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    // android.app.Activity
    public void onStop() {
        super.onStop();
    }

    @Override
    // android.app.Activity
    public void openOptionsMenu() {
        // On screens larger than large, screenLayout is set to large just while the base menu
        // opens and is then restored, so the menu opens as on a large screen.
        Configuration config = getResources().getConfiguration();
        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
            int original = config.screenLayout;
            config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
            super.openOptionsMenu();
            config.screenLayout = original;
            return;
        }
        super.openOptionsMenu();
    }
}
