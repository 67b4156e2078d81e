/*
 * Speaks a list of word entries (HashMaps with "ItemName" and "ItemInfo") and shows the current
 * one with a seek bar and an "n/N" counter. It speaks either through Android TextToSpeech or
 * through AppUtils.startTask, which gets this activity as its SpeakCallback. On the TTS path,
 * startPlayback queues the repeats and silences and ends with a silence tagged "@" plus the index,
 * so onUtteranceCompleted can move wordIndex on. On the web path, onSpeakFinished walks the
 * SpeechLanguage stages before moving to the next word. Both paths share wordIndex and stopped,
 * and both end through stopSpeaking. onCreate reads the settings from the "english_slang"
 * preferences, and saveSettings writes most of them back from onStop.
 */
package com.syroria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class speech_dictionary extends Activity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, SpeakCallback {

    /**
     * Set in onCreate; onStart only refreshes the ringer and volume controls when onCreate got far
     * enough to set it.
     */
    AudioManager audioManager;
    /**
     * Created in onCreate and nulled in onDestroy; the speaking methods check it for null before
     * use.
     */
    TextToSpeech tts = null;
    private AdView adView = null;
    
    /**
     * Current step of the web playback cycle; playByWeb resets it to eEnglish and onSpeakFinished
     * advances it.
     */
    SpeechLanguage stage;

    /**
     * Text size for ItemInfo; ItemName is drawn at this plus 6 and the title at this plus 2.
     */
    float fontSize = 3.0f;
    /**
     * 0 shows only the name, 1 only the info, 2 both; updateWordInfo hides both for any other
     * value.
     */
    int displayMethod = 2;

    /**
     * Entries from DataManager; onCreate finishes the activity when this is null or empty, so
     * later code assumes at least one entry.
     */
    List/*<Map<String, String>>*/ words = null;
    /**
     * Cleared when playback starts; the completion handlers treat true as a request to end
     * playback rather than advance.
     */
    boolean stopped = true;

    /**
     * Index into words, mirrored by wordSeekBar, whose range is 0 to size minus 1.
     */
    int wordIndex = 0;
    SeekBar wordSeekBar = null;
    TextView wordCountView = null;
    /**
     * 0 plays the current word once, 1 plays on to the end of the list and stops, 2 wraps to the
     * first word, 3 picks random words; radioButton1 to radioButton4 map to these in order.
     */
    int playStyle = 1;
    /**
     * Silence in milliseconds between repeats on the TTS path, and the pause before the next word
     * on the web path.
     */
    int delayMs = 750;
    /**
     * Times each word is spoken; it must stay above zero because onSpeakFinished uses it as a
     * modulus.
     */
    int repeatCount = 2;

    /**
     * Time limit in seconds, shown in onCreate as minutes and seconds.
     */
    int timeLimit = 180;
    /**
     * Wall-clock milliseconds when looping playback last started.
     */
    long startTime;
    /**
     * Runs SpeakLoopTask while a looping play style is active; stopSpeaking and onDestroy
     * interrupt it.
     */
    private Thread speakThread = null;
    /**
     * Picks Locale.UK over Locale.US for TTS, and language 1 over 0 for web playback.
     */
    boolean languageUK = false;
    /**
     * Range 0 to 100, where 50 is the normal rate; onInit divides it by 50.
     */
    int speedValue = 50;

    SeekBar speedSeekBar = null;
    int pitchValue = 50;
    SeekBar pitchSeekBar = null;
    private SeekBar volumeSeekBar = null;
    /**
     * Network state sampled once in onCreate; startPlayback uses the web path only when this and
     * useWebSpeak are both true.
     */
    private boolean webAvailable = false;
    boolean chineseLocale = false;

    /**
     * Whether playback adds FLAG_KEEP_SCREEN_ON to the window.
     */
    boolean keepScreenOn = true;
    /**
     * Records that the flag was actually added, so stopSpeaking clears only a flag this activity
     * set.
     */
    private boolean screenFlagSet = false;
    /**
     * When false, onSpeakFinished skips the eChina stage.
     */
    boolean webChineseSound = false;
    /**
     * Chooses web speech over TTS; speakWord returns early while it is true.
     */
    boolean useWebSpeak = true;

    /**
     * Visibility of the settings ScrollFrame, saved under "SP_SettingFrame" from the options menu.
     */
    private boolean settingFrameVisible = true;
    /**
     * Index carried by the latest "@" marker; onUtteranceCompleted ignores markers for any other
     * index, so a marker from a flushed queue cannot advance playback.
     */
    private int lastUtteranceIndex = -1;
    /**
     * Created by startPlayback and reused by speakWord, so speakWord needs startPlayback to have
     * run first.
     */
    private HashMap utteranceParams = null;

    /**
     * Counts English repeats on the web path modulo repeatCount.
     */
    private int repeatCounter = 0;
    /**
     * Called when a web speech stage ends; it picks the next stage and, once a full cycle is done,
     * the next word. For example, with repeatCount 2 the first call sets repeatCounter to 1 and
     * stays on eEnglish. The second call sets it back to 0, so the stage moves on.
     */
    @Override
    public void onSpeakFinished() {
        if (!useWebSpeak || stopped) {
            stopped = true;
            stopSpeaking();
            return;
        }

        // the English stage only advances after it has been repeated repeatCount times
        boolean bMoveNext = false;
        if (stage == SpeechLanguage.eEnglish) {
            repeatCounter = (repeatCounter + 1) % repeatCount;
            if (repeatCounter == 0) {
                bMoveNext = true;
            }
        } else {
            bMoveNext = true;
        }

        if (bMoveNext) {
            int eStage = stage.ordinal() + 1;
            // The modulus keeps the stage below eEnd and wraps past the last stage to ordinal 0.
            eStage %= SpeechLanguage.eEnd.ordinal();
            stage = SpeechLanguage.values()[eStage];

            // Skipped once more, so when Chinese sound is off the step after eChina follows
            // directly.
            if (stage == SpeechLanguage.eChina && !webChineseSound) {
                eStage = stage.ordinal() + 1;
                eStage %= SpeechLanguage.eEnd.ordinal();
                stage = SpeechLanguage.values()[eStage];
            }

            if (stage == SpeechLanguage.eDelay) {
                if (playStyle == 0) {       // just play one time
                    stopped = true;
                    stopSpeaking();
                    return;
                }
                // Blocks the calling thread for delayMs before the stage moves past eDelay.
                SystemClock.sleep(delayMs);

                eStage = stage.ordinal() + 1;
                eStage %= SpeechLanguage.eEnd.ordinal();
                stage = SpeechLanguage.values()[eStage];
            }

            // Reaching eEnglish again means a new word: advance, pick at random, wrap, or stop, by
            // playStyle.
            if (stage == SpeechLanguage.eEnglish) {
                int nextWordIndex = wordIndex + 1;
                if (playStyle == 3) {
                    // A random pick can repeat the current index.
                    nextWordIndex = new Random().nextInt(words.size());
                } else if (nextWordIndex == words.size()) {
                    if (playStyle == 2) {
                        nextWordIndex = 0;
                    } else {
                        stopped = true;
                        stopSpeaking();
                        return;
                    }
                }
                wordIndex = nextWordIndex;
            }
        }

        // new Handler() posts to the calling thread's Looper, so this call needs a thread that has
        // one; the next stage is spoken 500 ms later.
        wordSeekBar.setProgress(wordIndex);
        new Handler().postDelayed(new SpeakCurrentItemTask(speech_dictionary.this), 500);
    }
    
    /**
     * Queues the TTS speech for one entry. It only proceeds when web speech is off, and it stops
     * playback while the phone is ringing.
     */
    public void speakWord(int index) {
        HashMap map = (HashMap) words.get(index);
        if (map == null || tts == null) return;

        String itemName = (String) map.get("ItemName");
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && tm.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
            itemName = null;
        } 
        if (useWebSpeak || itemName == null) {
            stopped = true;
            stopSpeaking();
            return;
        }

        // For example, with repeatCount 2 and delayMs 750 this queues word, 750 ms silence, word,
        // 750 ms silence.
        for (int j = 0; j < repeatCount; j++) {
            tts.speak(AppUtils.stripTags(itemName), TextToSpeech.QUEUE_ADD, null);
            tts.playSilence(delayMs, TextToSpeech.QUEUE_ADD, null);
        }

        // The closing 100 ms silence carries "@" plus wordIndex, which onUtteranceCompleted
        // matches against lastUtteranceIndex to move on.
        utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "@" + wordIndex);
        lastUtteranceIndex = wordIndex;
        tts.playSilence(100, TextToSpeech.QUEUE_ADD, utteranceParams);
    }
    
    /**
     * Only adds the flag when the user setting allows it, and records that it did.
     */
    void enableScreenOn() {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            screenFlagSet = true;
        }
    }

    /**
     * Common teardown for both paths. Each step checks its own state, so it can run when nothing
     * is playing.
     */
    void stopSpeaking() {
        if (tts != null) {
            tts.stop();
        }
        if(speakThread != null) {
            speakThread.interrupt();
        }
        speakThread = null;
        if (screenFlagSet) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        screenFlagSet = false;
    }

    /**
     * Starts speaking the entry at wordIndex. It hands over to playByWeb when the network and web
     * speech are both on. Otherwise it needs onInit to have marked TTS available.
     */
    public void startPlayback() {
        if (webAvailable && useWebSpeak) {
            playByWeb();
            return;
        }

        if (!DataManager.getInstance().ttsAvailable) {
            Toast.makeText(this, R.string.speakTTS_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (tts == null) return;

        HashMap map = (HashMap) words.get(wordIndex);
        if (map == null) {
            return;
        }
        String str = (String) map.get("ItemName");
        if (str == null) {
            stopped = true;
            stopSpeaking();
            return;
        }

        // Looping styles record the start time, run SpeakLoopTask on its own thread, and may keep
        // the screen on. Play-once drops any earlier thread and clears the ItemTimeUp text.
        if (playStyle != 0) { // not play single times => need time limit
            startTime = System.currentTimeMillis();
            SpeakLoopTask task = new SpeakLoopTask(this);
            speakThread = new Thread(task);
            speakThread.start();

            enableScreenOn();
        } else {
            if (speakThread != null) {
                speakThread.interrupt();
                speakThread = null;
            }
            ((TextView) findViewById(R.id.ItemTimeUp)).setText("");
        }

        // The first silence uses QUEUE_FLUSH to drop anything queued earlier; its "S" id is
        // ignored by onUtteranceCompleted.
        utteranceParams = new HashMap();
        utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "S" + wordIndex);
        stopped = false;
        tts.playSilence(100, TextToSpeech.QUEUE_FLUSH, utteranceParams);

        int counter = repeatCount;
        while (counter > 0) {
            tts.speak(AppUtils.stripTags(str), TextToSpeech.QUEUE_ADD, null);
            // Play-once leaves out the delay after the last repeat. With repeatCount 2 that gives
            // word, delay, word; the looping styles give word, delay, word, delay.
            if (playStyle != 0 || counter != 1) {
                tts.playSilence(delayMs, TextToSpeech.QUEUE_ADD, null);
            }
            counter--;
        }

        // The same map is given the "@" id for the closing marker that ends this word.
        utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "@" + wordIndex);
        lastUtteranceIndex = wordIndex;
        tts.playSilence(100, TextToSpeech.QUEUE_ADD, utteranceParams);
    }

    /**
     * Shows the entry at wordIndex, rendering both fields as HTML and hiding either view according
     * to displayMethod.
     */
    public void updateWordInfo() {
        if (wordIndex < words.size()) {
            HashMap map = (HashMap) words.get(wordIndex);

            if (map != null) {
                TextView textView;

                textView = (TextView) findViewById(R.id.ItemInfo);
                if (textView != null) {
                    String infoMsg = (String) map.get("ItemInfo");
                    textView.setText(Html.fromHtml(infoMsg));
                    textView.setTextSize(fontSize);
                    textView.setVisibility((displayMethod == 1 || displayMethod == 2) ? View.VISIBLE : View.INVISIBLE);
                }

                textView = (TextView) findViewById(R.id.ItemName);
                if (textView != null) {
                    String nameMsg = (String) map.get("ItemName");
                    textView.setText(Html.fromHtml(nameMsg));
                    textView.setTextSize(fontSize + 6);
                    textView.setVisibility((displayMethod == 0 || displayMethod == 2) ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    /**
     * commit writes synchronously and the keys match those read in onCreate; font_size and
     * spd_disp_method are only read here, never written.
     */
    protected void saveSettings() {
        SharedPreferences preferences = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("tts_nStyle", playStyle);
        editor.putInt("tts_nDelay", delayMs);
        editor.putInt("tts_nRepeat", repeatCount);
        editor.putInt("tts_nTimeLimit", timeLimit);
        editor.putBoolean("tts_bLanguageUK", languageUK);
        editor.putInt("tts_nSpeed", speedValue);
        editor.putInt("tts_nPitch", pitchValue);
        editor.putBoolean("speak_keep_screenon", keepScreenOn);
        editor.putBoolean("web_chinese_snd", webChineseSound);
        editor.putBoolean("UseWebSpeak", useWebSpeak);
        editor.commit();
    }

    /**
     * Runs CountdownTextUpdater through runOnUiThread, so it can be called from a thread other
     * than the UI thread.
     */
    public void refreshDisplay() {

        runOnUiThread(new CountdownTextUpdater(this));
    }
	
	/**
	 * Starts web playback of the current entry. Language 1 asks for UK and 0 for US. The stage and
	 * repeat counter are reset so the next onSpeakFinished call starts a fresh English cycle.
	 */
	public void playByWeb() {
		final HashMap map = (HashMap)words.get(wordIndex);
		if (map == null)
			return;
		final String str = AppUtils.stripTags((String)map.get("ItemName"));
		if (str == null) {
			stopped = true;
			stopSpeaking();
			return;
		}

        // Same thread and screen handling as in startPlayback.
        if (playStyle != 0) {   // Not play only one time => need time limit
            startTime = System.currentTimeMillis();
           	SpeakLoopTask task = new SpeakLoopTask(this);
           	speakThread = new Thread(task);
           	speakThread.start();

    		enableScreenOn();
        } else {
        	if (speakThread != null) {
        		speakThread.interrupt();
            	speakThread = null;
        	}
        	TextView tvTimeElapsed = (TextView) findViewById(R.id.ItemTimeUp);
        	tvTimeElapsed.setText("");
        }
        // Cleared before the task starts; otherwise onSpeakFinished would treat the first finish
        // as a stop.
        stopped = false;
        int lang = languageUK? 1: 0;
        AppUtils.startTask(this, str, lang, this);
        stage = SpeechLanguage.eEnglish;
        repeatCounter = 0;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.speech_page);
	    
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    ScoreManager.getInstance().setActivity(this);
	    
	    // Leaving early here means every later method can index words without an empty check.
	    words = DataManager.getInstance().getList();
	    if (words == null || words.size() == 0) {
	    	finish();
	    	return;
	    }
	    
	    // Initialisation finishes asynchronously in onInit, which sets the language, rate, pitch
	    // and TTS availability.
	    tts = new TextToSpeech(this, this);
	    webAvailable = AppUtils.isNetworkConnected(this);
	    
	    chineseLocale = getResources().getConfiguration().locale.getCountry().equals("CN");

	    SharedPreferences preferences = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
	    if (preferences != null) {
	    	try {
	            View container = findViewById(R.id.speechcontainer);
	        	int[] colors = {-9315, -13057026};
	
	        	GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
	        	grad.setCornerRadius(0f);

	        	// setBackground exists from API 16; older versions use setBackgroundDrawable.
	        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        		container.setBackground(grad);
	        	} else {
	        		container.setBackgroundDrawable(grad);
	        	}
	    	} catch (Exception e) {
	    		// may load background resource fail
	    	}
	    	
	    	// The fallback is the dimension in pixels, cast to int.
	    	fontSize = preferences.getInt("font_size", (int)getResources().getDimension(R.dimen.text_size_info));
	    	displayMethod = preferences.getInt("spd_disp_method", 2);

	        // Defaults here mirror the field initialisers, except web_chinese_snd, which defaults to
	        // true.
	        playStyle = preferences.getInt("tts_nStyle", 1);
	        delayMs = preferences.getInt("tts_nDelay", 750);
	        repeatCount = preferences.getInt("tts_nRepeat", 2);
	        timeLimit = preferences.getInt("tts_nTimeLimit", 180);
	        languageUK = preferences.getBoolean("tts_bLanguageUK", false);
	        speedValue = preferences.getInt("tts_nSpeed", 50);
	        pitchValue = preferences.getInt("tts_nPitch", 50);
	        keepScreenOn = preferences.getBoolean("speak_keep_screenon", true);
	        webChineseSound = preferences.getBoolean("web_chinese_snd", true);
	        useWebSpeak = preferences.getBoolean("UseWebSpeak", true);
	        
	        settingFrameVisible = preferences.getBoolean("SP_SettingFrame", true);
	    }

		TextView tv = (TextView) findViewById(R.id.ItemTitle);
		if (tv != null) {
			tv.setText(R.string.speech_words);
	        tv.setTextSize(fontSize + 2);
		}

		Button menuButton = (Button) findViewById(R.id.optionmenu_shortcut);
		if (menuButton != null) {
			menuButton.setOnClickListener(new OptionsMenuClickListener(this));
		}
	
	    Button btnBack = (Button) findViewById(R.id.BtnBack2Main);
	    btnBack.setOnClickListener(new ExitClickListener(this));
	    
		// Four display choices go into a QuickAction popup; DispMethodCallback handles the choice,
		// and btnSDispMethod opens the popup.
		DisplayItem actionItem = null;
		actionItem = new DisplayItem(getString(R.string.dispShowEn), "first");
		final DisplayItem showEnItem = actionItem;			
		actionItem = new DisplayItem(getString(R.string.dispShowCh), "second");
		final DisplayItem showChItem = actionItem;
		actionItem = new DisplayItem(getString(R.string.dispShowBoth), "both");
		final DisplayItem showBothItem = actionItem;
		actionItem = new DisplayItem(getString(R.string.dispHideBoth), "either");
		final DisplayItem hideBothItem = actionItem;
		final QuickAction quickDispAction = new QuickAction(this, true);
		quickDispAction.addActionItem(showEnItem);
		quickDispAction.addActionItem(showChItem);
		quickDispAction.addActionItem(showBothItem);
		quickDispAction.addActionItem(hideBothItem);
		quickDispAction.setListener(new DispMethodCallback(this));
		
	    Button button = (Button) findViewById(R.id.btnSDispMethod);
	    if (button != null) {
	    	button.setOnClickListener(new DelegatingClickListener(this, quickDispAction));
	    }
	    
	    button = (Button) findViewById(R.id.ItemNameSwitchTag);
	    if (button != null) {
	    	button.setOnClickListener(new ItemNameToggleClickListener(this));
	    }

	    button = (Button) findViewById(R.id.ItemInfoSwitchTag);
	    if (button != null) {
	    	button.setOnClickListener(new ItemInfoToggleClickListener(this));
	    }

	    RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
	    if (radioGroup != null) {
	        // Shows the saved playStyle; values outside 0 to 3 leave the group unchecked.
	        switch (playStyle) {
            case 0:
                radioGroup.check(R.id.radioButton1);
                break;
            case 1:
                radioGroup.check(R.id.radioButton2);
                break;
            case 2:
                radioGroup.check(R.id.radioButton3);
                break;
            case 3:
                radioGroup.check(R.id.radioButton4);
                break;
            default:
                break;
        }
        radioGroup.setOnCheckedChangeListener(new PlayModeChangeListener(this));
	    }

	    button = (Button)findViewById(R.id.BtnPlay);
	    button.setOnClickListener(new PlayClickListener(this));
	    
	    button = (Button)findViewById(R.id.BtnStop);
	    button.setOnClickListener(new StopClickListener(this));

	    button = (Button)findViewById(R.id.BtnPrevious);
	    button.setOnClickListener(new PreviousClickListener(this));
	    
	    button = (Button)findViewById(R.id.BtnNext);
	    button.setOnClickListener(new NextClickListener(this));
	    
	    button = (Button)findViewById(R.id.BtnBackward2start);
	    button.setOnClickListener(new FirstItemClickListener(this));
	    
	    button = (Button)findViewById(R.id.BtnForward2end);
	    button.setOnClickListener(new LastItemClickListener(this));

	    wordCountView = (TextView) findViewById(R.id.tvNumWords);
	    // Counter text is one-based, so the first entry shows "1/N".
	    wordCountView.setText(String.valueOf(wordIndex + 1) + "/" + words.size());
	    
	    updateWordInfo();
	    
	    wordSeekBar = (SeekBar) findViewById(R.id.seekBarWords);
	    wordSeekBar.incrementProgressBy(1);

	    // The range 0 to size minus 1 matches the valid values of wordIndex.
	    wordSeekBar.setMax(words.size() - 1);
	    wordSeekBar.setProgress(wordIndex);
	    wordSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));

	    button = (Button) findViewById(R.id.btnForeachMinus);
	    button.setOnClickListener(new DecreaseTimesClickListener(this));
	    
		button = (Button) findViewById(R.id.btnForeachPlus);
		button.setOnClickListener(new IncreaseTimesClickListener(this));
		
		button = (Button) findViewById(R.id.btnForeachValue);
        if (button != null) {
            button.setText(String.valueOf(repeatCount));
            button.setOnClickListener(new ChooseTimesClickListener(this));
        }
		
		button = (Button) findViewById(R.id.btnWordDelayMinus);
		button.setOnClickListener(new DelayDecrementListener(this));

		button = (Button) findViewById(R.id.btnWordDelayPlus);
		button.setOnClickListener(new DelayIncrementListener(this));

		button = (Button) findViewById(R.id.btnWordDelayValue);
        if (button != null) {
            // Shown in seconds with two decimals; for example, 750 ms shows as "0.75".
            DecimalFormat format = new DecimalFormat("#0.00");
            button.setText(format.format((double) delayMs / 1000));
            button.setOnClickListener(new DelayClickListener(this));
        }

		button = (Button) findViewById(R.id.btnWordTimeLimitMinus);
		button.setOnClickListener(new TimeLimitDecrementListener(this));
		
		button = (Button) findViewById(R.id.btnWordTimeLimitPlus);
		button.setOnClickListener(new TimeLimitIncrementListener(this));
		
		button = (Button) findViewById(R.id.btnWordTimeLimitValue);
        if (button != null) {
            final String formatter = "%02dm %02ds";
            // For example, 180 seconds shows as "03m 00s".
            button.setText(String.format(formatter, timeLimit / 60, timeLimit % 60));
            button.setOnClickListener(new TimeLimitClickListener2(this));
        }

		int checkId = R.id.RBByTTS;
        radioGroup = (RadioGroup) findViewById(R.id.radioSpeak);
        if (radioGroup != null) {
            if (useWebSpeak) {
                checkId = R.id.RBByWeb;
            }
            radioGroup.check(checkId);
        }

        RadioButton radioButton = (RadioButton)findViewById(R.id.RBByWeb);
		radioButton.setOnClickListener(new WebSpeechClickListener(this));
		
		radioButton = (RadioButton)findViewById(R.id.RBByTTS);
        radioButton.setOnClickListener(new TtsClickListener(this));

		// In web mode the Chinese-sound checkbox shows and the TTS group is gone; TTS mode shows
		// the reverse.
		final View webGroup = findViewById(R.id.chkChinaSound);
		final View ttsGroup = findViewById(R.id.tts_group);
		if (useWebSpeak) {
		    webGroup.setVisibility(View.VISIBLE);
		    ttsGroup.setVisibility(View.GONE);
		} else {
		    ttsGroup.setVisibility(View.VISIBLE);
		    webGroup.setVisibility(View.GONE);
        }

        CheckBox checkBox = (CheckBox)findViewById(R.id.chkKeepScreenOn);
        if (checkBox != null) {
            checkBox.setChecked(keepScreenOn);
            checkBox.setOnCheckedChangeListener(new KeepScreenOnCheckListener(this));
        }
        
        checkBox = (CheckBox)findViewById(R.id.chkChinaSound);
        if (checkBox != null) {
            checkBox.setChecked(webChineseSound);
            checkBox.setOnCheckedChangeListener(new ChineseSoundCheckListener(this));
        }

		checkId = R.id.radioUS;
		radioGroup = (RadioGroup) findViewById(R.id.radioLanguageGrp);
		if (radioGroup != null) {
			if (languageUK) {
			    checkId = R.id.radioUK;
			}
			radioGroup.check(checkId);
			radioGroup.setOnCheckedChangeListener(new LanguageRadioListener(this));
		}
		
		audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);

        radioButton = (RadioButton)findViewById(R.id.radioNormal);
		radioButton.setOnClickListener(new RingerNormalClickListener(this));
		
		radioButton = (RadioButton)findViewById(R.id.radioSlient);
		radioButton.setOnClickListener(new RingerSilentClickListener(this));
		
		radioButton = (RadioButton)findViewById(R.id.radioVibrate);
		radioButton.setOnClickListener(new RingerVibrateClickListener(this));
		
		volumeSeekBar = (SeekBar) findViewById(R.id.seekBarVoiceVolume);
		// The volume bar spans the music stream's own range; onStart sets its position.
		volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeSeekBar.setKeyProgressIncrement(1);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
		
	    speedSeekBar = (SeekBar) findViewById(R.id.seekBarVoiceSpeed);   
	    speedSeekBar.incrementProgressBy(1);

	    // Speed and pitch bars both span 0 to 100, with 50 as the normal value.
	    speedSeekBar.setMax(100);
	    speedSeekBar.setProgress(speedValue);
	    speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));

        button = (Button)findViewById(R.id.btnVoiceSpeedDefault);
        if (button != null) {
            button.setOnClickListener(new SpeedResetClickListener(this));
        }

		pitchSeekBar = (SeekBar) findViewById(R.id.seekBarVoicePitch);
		pitchSeekBar.incrementProgressBy(1);

		pitchSeekBar.setMax(100);
		pitchSeekBar.setProgress(pitchValue);
		pitchSeekBar.setOnSeekBarChangeListener(new PitchSeekBarListener(this));

        button = (Button)findViewById(R.id.btnVoicePitchDefault);
        if (button != null) {
            button.setOnClickListener(new PitchResetClickListener(this));
        }

        ScrollView scrollView = (ScrollView) findViewById(R.id.ScrollFrame);
        if (scrollView != null) {
            scrollView.setVisibility(settingFrameVisible ? View.VISIBLE : View.INVISIBLE);
        }
	
        // Puts a banner in linearLayoutAdmob when that layout exists; the catch stops a
        // NullPointerException here from ending onCreate.
        try {
            this.adView = new AdView(this);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
			if (this.adView != null && linearLayout != null) {
				this.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				this.adView.setAdSize(AdSize.BANNER);
				linearLayout.addView(this.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
                this.adView.loadAd(adRequest);
			}
		} catch (NullPointerException ex) {
            // do nothing
		}
	}

	/**
	 * Item ids are Menu.FIRST + 2, + 1, 0 and + 0, which with Menu.FIRST equal to 1 are 3, 2, 0
	 * and 1; onMenuItemSelected dispatches on these.
	 */
	@Override
		public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(Menu.FLAG_APPEND_TO_GROUP, Menu.FIRST + 2, 
				Menu.NONE, getString(R.string.hidesetting)).setIcon(
					R.drawable.hidespeed);

		menu.add(Menu.FLAG_APPEND_TO_GROUP, Menu.FIRST + 1, 
				Menu.NONE, getString(R.string.voiceSetting1)).setIcon(
					R.drawable.speech);

		menu.add(Menu.NONE, 0, 
				Menu.NONE, getString(R.string.setting)).setIcon(
					R.drawable.preference);

		menu.add(Menu.NONE, Menu.FIRST + 0, 
				Menu.NONE, getString(R.string.about)).setIcon(
					R.drawable.about);
				return true;
			}

	/**
	 * Stops the loop thread and the ad, marks playback stopped, then shuts TTS down and nulls it,
	 * so later callbacks fail their null checks.
	 */
	@Override
	public void onDestroy() {
        if(this.speakThread != null) {
            this.speakThread.interrupt();
		}
		this.speakThread = null;
		if(this.adView != null) {
			this.adView.destroy();
			this.adView = null;
		}
		stopped = true;
		if (tts != null) {
			tts.stop();
			tts.shutdown();   
			tts = null;
		}    
		super.onDestroy();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onInit(int status) {
	    if (status == TextToSpeech.SUCCESS && tts != null) {
		    int result;
	        
	        // Playback through TTS is enabled only when English is available and the chosen UK or
	        // US locale can be set. startPlayback checks this result.
	        switch (tts.isLanguageAvailable(Locale.ENGLISH)) {
			case TextToSpeech.LANG_AVAILABLE:
			case TextToSpeech.LANG_COUNTRY_AVAILABLE:
			case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
				if(languageUK)
					result = tts.setLanguage(Locale.UK);
				else
					result = tts.setLanguage(Locale.US);
				if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
					DataManager.getInstance().ttsAvailable = false;
				} else {
					DataManager.getInstance().ttsAvailable = true;
				}
				break;
			default:
				DataManager.getInstance().ttsAvailable = false;
				break;
			}
			
	        // Rate is speedValue / 50, floored at 0.1; for example, 0 gives 0.1, 50 gives 1.0 and
	        // 100 gives 2.0.
	        double dratio = speedValue / 50.0;
	        float ratio = (float)dratio;
	        if(ratio < 0.1 )
	        	ratio = 0.1f;
	        result = tts.setSpeechRate(ratio);
	        if (result == TextToSpeech.ERROR) {
	        	Toast.makeText(this, "Unsupport speech rate.", Toast.LENGTH_SHORT).show();
	        }
	        
	        // Pitch is mapped the same way as the rate.
	        dratio = pitchValue / 50.0;
	        ratio = (float)dratio;
	        if(ratio < 0.1 )
	        	ratio = 0.1f;
	        result = tts.setPitch(ratio);
	        if (result == TextToSpeech.ERROR) {
	        	Toast.makeText(this, "Unsupport pitch adjustment.", Toast.LENGTH_SHORT).show();
	        }

            // From API 15, SpeechProgressListener is registered; older versions use this
            // activity's onUtteranceCompleted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                result = tts.setOnUtteranceProgressListener(new SpeechProgressListener(this));
                if (result == TextToSpeech.ERROR) {
                }
            } else {
                result = tts.setOnUtteranceCompletedListener(this);
                if (result == TextToSpeech.ERROR) {
                }            	
            }
	    } else {
			 // Shown when the engine failed to start or was already released.
			 Toast.makeText(this, R.string.speak_err, Toast.LENGTH_LONG).show();
	    }
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case Menu.FIRST + 1:
			try {
				// Opens the system sound settings; any exception is printed and the menu still
				// returns true.
				Intent settingsIntent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
				settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(settingsIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case Menu.FIRST + 2:
			// The toggle is saved at once, not in saveSettings.
			settingFrameVisible = !settingFrameVisible;

			SharedPreferences preferences = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("SP_SettingFrame", settingFrameVisible);
				editor.commit();	
			}
			
			ScrollView scrollView = (ScrollView) findViewById(R.id.ScrollFrame);
			if (scrollView != null) {
				scrollView.setVisibility(settingFrameVisible? View.VISIBLE: View.INVISIBLE);
			}
			break;

		case Menu.FIRST + 0:
			AppUtils.showAbout(this);
			break;

		default:
			return super.onMenuItemSelected(featureId, item);			
		}

		return true;
	}
	
	/**
	 * The banner follows the activity's pause and resume.
	 */
	@Override
	public void onPause() {
		if(this.adView != null) {
			this.adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(this.adView != null) {
			this.adView.resume();
		}
	}
	
	/**
	 * Each start syncs the ringer radio and the volume bar with the current system values.
	 */
	@Override
	public void onStart() {
		super.onStart();
		
		if (audioManager != null) {
		    audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
			RadioGroup ringerGroup = (RadioGroup) findViewById(R.id.radioSoundMode);
	        if (ringerGroup != null) {
	        	switch (audioManager.getRingerMode()) {
	 			case AudioManager.RINGER_MODE_NORMAL:
	 				ringerGroup.check(R.id.radioNormal);
	 				break;					
	 			case AudioManager.RINGER_MODE_SILENT:
	 				ringerGroup.check(R.id.radioSlient);
	 				break;
	 			case AudioManager.RINGER_MODE_VIBRATE:
	 				ringerGroup.check(R.id.radioVibrate);
	 				break;
	 		}
	        }
			
			if (volumeSeekBar != null) {
		        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		    }
		}
	}
	
	/**
	 * Settings are saved each time the activity stops.
	 */
	@Override
	public void onStop() {
		saveSettings();
		super.onStop();
	}

	/**
	 * Only "@" markers for lastUtteranceIndex count; the "S" start marker and stale markers return
	 * at once. Play-once stops after one marker. Other styles advance as onSpeakFinished does,
	 * then hand over to ProgressUpdateTask on the UI thread.
	 */
	@Override
	public void onUtteranceCompleted(String utteranceId) {
		if (utteranceId.charAt(0) == '@') {
    		int index = Integer.parseInt(utteranceId.substring(1));
    		if (index != this.lastUtteranceIndex) {
    			return;
    		}
		} else {
			return;
		}
		
		if(stopped || playStyle == 0) {
			stopped = true;
			stopSpeaking();
			return;
		} else {
			int nextWordIndex = wordIndex + 1;
			// For example, with 5 words nextInt gives 0 to 4.
			if (playStyle == 3) {
				Random rand = new Random();
				nextWordIndex = rand.nextInt(words.size());				
			} else if(nextWordIndex == words.size()) { 
				if(playStyle == 2)
					nextWordIndex = 0;
				else {
					stopped = true;
					stopSpeaking();
					return;
				}
			}
			wordIndex = nextWordIndex;
			runOnUiThread(new ProgressUpdateTask(this));
		}
	}
	
	/**
	 * On screens larger than LARGE, the shared Configuration is set to LARGE while the menu opens,
	 * then restored.
	 */
	@Override
	public void openOptionsMenu() {
		Configuration config = getResources().getConfiguration();
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu();
		}
	}
}
