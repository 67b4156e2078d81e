/*
 * Runs one spelling item. onCreate takes the next item from DataManager, or resets DataManager and
 * closes when none is left; otherwise it builds a blank mask for the word, hands the hidden
 * letters to run_draw_word and starts its draw thread, a chronometer and an ad. Taps on the board
 * come back through WordTestListener. onStart fills every text view from the activity's fields and
 * reloads font size, sound setting and volume. Three menu switches flip the monster effect, still
 * tiles and sound, pushing the first two to the board at once and saving all three in the
 * "english_slang" preferences that onCreate and onStart read.
 */
package com.syroria;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.Map;

public class run_word_test_activity extends Activity {
	/** 初始字 */
	String revealedPrefix;
	/**
	 * One '_' per hidden letter with spaces kept, shown after revealedPrefix in ItemInput.
	 */
	String hiddenMask;

	/** 字母數、答對字母數、失敗次數 */
	int letterCount;
	int correctCount;
	int wrongCount;

	/** 目前項目是否已顯示答案 */
	boolean answerShown;

	/** 是否為最後一題 */
	boolean lastItem;
	/**
	 * From the intent's ItemTotalCount extra, 1 when absent; 0 hides the counter.
	 */
	int itemTotal;

	/** 答案列字型設定 */
	private float fontSize;

	/** 目前項目資料 */
	Map itemData;
	/**
	 * The item's name with HTML markup removed and whitespace trimmed: the word to spell.
	 */
	String itemName;
	private String itemInfo;

	/** 計時器 */
	Chronometer timer;

	/** 輸入元件 */
	run_draw_word drawView;

	/** 廣告元件 */
	private AdView adView;

	/** 音效元件 */
	SoundPool soundPool;
	/**
	 * Sample ids from SoundPool.load, 0 until loaded.
	 */
	int okSoundId;
	int errSoundId;
	/**
	 * Music-stream volume as a fraction of its maximum, e.g. 7 of 15 gives about 0.47.
	 */
	float volume;

	/** 是否發聲 */
	boolean soundEnabled = true;

	/** 字母星球:是否分裂特效 */
	private boolean monsterEnabled = true;

	/** 字母是否停止遊走 */
	private boolean stickyMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adView = null;
		timer = null;
		fontSize = 3.0f;
		itemData = null;
		itemName = null;
		itemInfo = "n.Explain";
		revealedPrefix = "";
		hiddenMask = "";
		letterCount = 0;
		correctCount = 0;
		wrongCount = 0;
		drawView = null;
		soundPool = null;
		okSoundId = 0;
		errSoundId = 0;
		volume = 1.0f;
		soundEnabled = true;
		monsterEnabled = true;
		stickyMode = false;
		lastItem = false;
		itemTotal = 0;
		// requestWindowFeature must come before setContentView, and every findViewById below needs
		// the layout set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.run_word_test);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Loaded here so onStart can show totalScore.
		ScoreManager.getInstance().load(this);
		itemData = DataManager.getInstance().nextItem();
		if (itemData == null) {
			DataManager.getInstance().reset();
			finish();
		} else {
			itemName = Html.fromHtml((String) itemData.get("ItemName"))
					.toString().trim();
			itemInfo = ((String) itemData.get("ItemInfo"));

			String rightCharStr = itemName;
			SharedPreferences prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
			if (prefs != null) {
				stickyMode = prefs.getBoolean("game_sticky_mode", false);
				monsterEnabled = prefs.getBoolean("game_monster_effect", true);
			}
			
			// Words over 7 characters give away their first character, which then stays off the
			// board: "ice cream" becomes prefix "i" and mask "__ _____", 7 letters to find.
			if (rightCharStr.length() > 7) {
				revealedPrefix = rightCharStr.substring(0, 1); // itemName[0]
				rightCharStr = rightCharStr.substring(1);
			}
			int m = 0;
			int j = 0;
			while (j < rightCharStr.length()) {
				if (rightCharStr.charAt(j) != ' ') {
					hiddenMask = hiddenMask + "_";
					m++;
				} else if (j == 0) {
					revealedPrefix = revealedPrefix + " ";
				} else {
					hiddenMask = hiddenMask + " ";
				}
				j++;
			}
			// Spaces and the revealed character are not counted; this is the total in the correct
			// counter.
			letterCount = m;
			((Button) findViewById(R.id.BtnBack2Main))
					.setOnClickListener(new CloseClickListener(this));
			Button menuButton = (Button) findViewById(R.id.optionmenu_shortcut);
			if (menuButton != null)
				menuButton.setOnClickListener(new OpenMenuClickListener2(this));
			
			TextView countView = (TextView) findViewById(R.id.ItemCount);
			if (countView != null) {
				// When DataManager's index for this item equals the total, this is the last item.
				itemTotal = getIntent().getIntExtra("ItemTotalCount", 1);
				if (itemTotal != 0) {
					int k = DataManager.getInstance().getIndex();
					String countText = k + "/" + itemTotal;
					countView.setVisibility(View.VISIBLE);
					countView.setText(countText);
					this.lastItem = (k == itemTotal);
				} else {
					countView.setVisibility(View.GONE);
				}
			}
			
			if (soundPool == null) {
				// Allows up to 10 simultaneous streams, on the music stream whose volume onStart reads.
				soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				okSoundId = soundPool.load(getApplicationContext(),
						R.raw.wee_ok, 1);
				errSoundId = soundPool.load(getApplicationContext(),
						R.raw.dwdw_err, 1);
			}
			
			((Button) findViewById(R.id.BtnCrow))
					.setOnClickListener(new ShowAnswerClickListener(this));
			drawView = (run_draw_word) findViewById(R.id.surfaceView1);
			drawView.setBackgroundColor(Color.TRANSPARENT);
			// Still mode and the monster switch are set before startWord so new letter tiles start
			// paused or moving as stored; the thread starts only after tiles exist, since an empty
			// board ends its loop.
			drawView.setStopMove(stickyMode);
			drawView.setMonster(monsterEnabled);
			drawView.startWord(rightCharStr);
			drawView.setBroadcastListener(new WordTestListener(this));
			new Thread(drawView).start();
			timer = (Chronometer) findViewById(R.id.MyChronometer);
			timer.setFormat("%s");
			timer.setBase(SystemClock.elapsedRealtime());
			timer.start();
			adView = (AdView) findViewById(R.id.adView);
			if (adView != null)
				adView.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * Ids 0, 1 and 2 are the ones onMenuItemSelected switches on.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, getString(R.string.game_monster_switch)).setIcon(R.drawable.monster); // 字母星球功能切換
		menu.add(0, 1, 0, getString(R.string.game_sticky_switch)).setIcon(R.drawable.sticky); // 字母星球能否移動
		menu.add(0, 2, 0, getString(R.string.game_sound_switch)).setIcon(R.drawable.speech); // 是否發聲
		return true;
	}

	/**
	 * release stops the draw loop and recycles the background before the reference is dropped; the
	 * ad and the sound pool are freed only if present.
	 */
	public void onDestroy() {
		if (this.drawView != null) {
			this.drawView.release();
			this.drawView = null;
		}
		if (this.adView != null)
			this.adView.destroy();
		this.adView = null;
		if (this.soundPool != null) {
			this.soundPool.release();
			this.soundPool = null;
		}
		super.onDestroy();
	}

	/**
	 * Back sets RESULT_CANCELED and closes the screen at once.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			setResult(RESULT_CANCELED, null);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each switch flips its field, passes it to the board where the board uses it and saves it
	 * with apply, which writes in the background. The sound switch is only stored; onStart reads
	 * it back. Other ids go to the default handler, whose result is returned.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		boolean flag = true;
		switch (item.getItemId()) {
		case 0:
			this.monsterEnabled = (!this.monsterEnabled);
			if (this.drawView != null)
				this.drawView.setMonster(this.monsterEnabled);

			prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
			editor = prefs.edit();
			editor.putBoolean("game_monster_effect", this.monsterEnabled);
			editor.apply();
			break;
		case 1:
			this.stickyMode = (!this.stickyMode);
			if (this.drawView != null)
				this.drawView.setStopMove(this.stickyMode);

			prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
			editor = prefs.edit();
			editor.putBoolean("game_sticky_mode", this.stickyMode);
			editor.apply();

			break;

		case 2:
			this.soundEnabled = (!this.soundEnabled);

			prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
			editor = prefs.edit();
			editor.putBoolean("game_sound_effect", this.soundEnabled);
			editor.apply();

			break;
		default:
			flag = super.onMenuItemSelected(featureId, item);
		}

		return flag;
	}

	public void onPause() {
		if (this.adView != null)
			this.adView.pause();
		super.onPause();
	}

	public void onResume() {
		super.onResume();
		if (this.adView != null)
			this.adView.resume();
	}

	/**
	 * Runs on every return to the screen, so changed preferences and score show without recreating
	 * it; the timer and counters use the stored font size plus 2.
	 */
	public void onStart() {
		super.onStart();

		SharedPreferences sp = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
		if (sp != null) {
			// The default is the dimension in pixels, cut to an int.
			fontSize = sp.getInt("font_size", (int) getResources().getDimension(R.dimen.text_size_info));
			soundEnabled = sp.getBoolean("game_sound_effect", true);
		}
		AudioManager mgr = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Both sides are cast first, since integer division would give 0 for any volume below
		// maximum.
		volume = (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		if (this.timer != null) {
			this.timer.setTextSize(this.fontSize + 2.0F);
		}
		TextView countView = (TextView) findViewById(R.id.MyScore);
		countView.setText(String
				.valueOf(ScoreManager.getInstance().totalScore));
		countView.setTextSize(this.fontSize + 2.0F);
		((TextView) findViewById(R.id.ItemInfo)).setText(this.itemInfo);
		((TextView) findViewById(R.id.ItemInput)).setText(this.revealedPrefix
				+ this.hiddenMask);
		countView = (TextView) findViewById(R.id.ItemCorrect);
		countView.setText(String.valueOf(this.correctCount) + "/"
				+ this.letterCount);
		countView.setTextSize(this.fontSize + 2.0F);
		countView = (TextView) findViewById(R.id.ItemAcross);
		countView.setText(String.valueOf(this.wrongCount));
		countView.setTextSize(this.fontSize + 2.0F);
	}

	/**
	 * On screens larger than "large", temporarily report a large screen
	 * layout while opening the options menu.
	 */
	public void openOptionsMenu() {
		Configuration config = getResources().getConfiguration();
		// Only the size bits are compared, so other screenLayout flags don't affect the test.
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			// The original value, other flags included, is put back right after the call.
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu();
		}
	}

}
