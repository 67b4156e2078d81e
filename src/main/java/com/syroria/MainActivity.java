/*
 * Builds the main screen. onCreate hides the title and status bar, attaches a listener object to
 * each navigation button and to the level and score labels, adds a banner ad, and starts an
 * asynchronous score load whose result goes to a ScoreViewUpdater. Each onResume rebuilds the
 * container background when the stored style differs from lastBackgroundStyle or
 * AppUtils.backgroundChanged is set, then refreshes the score and level labels from ScoreManager.
 * adView is created in onCreate and is paused, resumed and destroyed with the activity, and it is
 * checked for null before each use.
 */
package com.syroria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

/**
 * The activity for displaying application main screen.
 */
public class MainActivity extends Activity {
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android throws if a window
		// feature is requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// assign a click listener to the "options menu" shortcut button
		Button btnOptionsMenu = (Button) findViewById(R.id.optionmenu_shortcut);
		// This listener is attached only when the layout contains the view. The slang,
		// collect-page and testing buttons below are used without a null check, so the layout must
		// provide them.
		if (btnOptionsMenu != null)
			btnOptionsMenu
					.setOnClickListener(new OptionsMenuClickListener2(this));

		Button btnSlang = (Button) findViewById(R.id.btnSlang);
		btnSlang.setOnClickListener(new OpenSlangClickListener(this));

		Button btnExplain = (Button) findViewById(R.id.btnCollectPage);
		btnExplain.setOnClickListener(new OpenExplainClickListener(this));

		Button btnTesting = (Button) findViewById(R.id.btnTesting);
		btnTesting.setOnClickListener(new ShowTestOptionsListener(this));

		Button btnLearningRecord = (Button) findViewById(R.id.btnLearningRecord);
		if (btnLearningRecord != null)
			btnLearningRecord
					.setOnClickListener(new OpenRecordClickListener(this));

		Button btnWrongRecord = (Button) findViewById(R.id.btnWrongRec);
		if (btnWrongRecord != null)
			btnWrongRecord.setOnClickListener(new WrongAnswerListener(this));

		Button btnSettings = (Button) findViewById(R.id.btnSetting);
		if (btnSettings != null)
			btnSettings.setOnClickListener(new SettingsClickListener(this));

		Button btnReadMe = (Button) findViewById(R.id.btnReadMe);
		if (btnReadMe != null)
			btnReadMe.setOnClickListener(new ReadMeClickListener(this));

		Button btnAbout = (Button) findViewById(R.id.btnAbout);
		if (btnAbout != null)
			btnAbout.setOnClickListener(new AboutClickListener(this));

		TextView tvLevel = (TextView) findViewById(R.id.tvLevel);
		if (tvLevel != null)
			tvLevel.setOnClickListener(new LevelInfoDialogClickListener(this));

		TextView tvScore = (TextView) findViewById(R.id.tvScore);
		if (tvScore != null)
			tvScore.setOnClickListener(new MissionClickListener(this));

		// initialize the admob add
		try {
			// Any exception while building or loading the ad is swallowed by the empty catch, so
			// onCreate still finishes, just without a banner.
			this.adView = new AdView(this);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
			if (this.adView != null && linearLayout != null) {
				this.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				this.adView.setAdSize(AdSize.BANNER);
				linearLayout.addView(this.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				this.adView.loadAd(adRequest);
			}
		} catch (Exception ee) {
		}

		// The progress bar is shown before the asynchronous load starts, and nothing in this class
		// hides it again.
		findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		ScoreManager.getInstance().loadAsync(this, new ScoreViewUpdater(this));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// generate the option menu items programmatically
		menu.add(0, 0, 0, this.getString(R.string.readme)).setIcon(
				R.drawable.descript);
		// Item ids 0 and 1 are the values onMenuItemSelected switches on, so changing one here
		// means changing it there too.
		menu.add(0, 1, 0, this.getString(R.string.about)).setIcon(
				R.drawable.about);

		return true;
	}

	@Override
	public void onDestroy() {
		// The field is set to null after destroy, and onPause and onResume skip the ad when it is
		// null.
		if (this.adView != null) {
			this.adView.destroy();
			this.adView = null;
		}

		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret = true;

		switch (item.getItemId()) {
		case 0:
			// open web version of readme
			Intent intent = new Intent(this, to_web_activity.class);
			Bundle bundle = new Bundle();
			// to_web_activity receives "read_me" under the extra key "searchkey".
			bundle.putString("searchkey", "read_me");
			intent.putExtras(bundle);
			this.startActivity(intent);
			break;
		case 1:
			// show about menu
			AppUtils.showAbout(this);
			break;
		// Ids other than 0 and 1 fall back to the superclass, and its result becomes the return
		// value.
		default:
			// unhandled...
			ret = super.onMenuItemSelected(featureId, item);
		}

		return ret;
	}

	@Override
	public void onPause() {
		if (this.adView != null) {
			this.adView.pause();
		}

		super.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();

		if (this.adView != null) {
			this.adView.resume();
		}

		// Any exception while refreshing the background or labels is swallowed, leaving whatever
		// was shown before.
		try {
			SharedPreferences prefs = this.getSharedPreferences("english_slang",
					Context.MODE_PRIVATE);
			// With no stored preference the style reads as 0. Any style other than 1 or 2 leaves
			// drawable null and falls through to a random built-in background. Because
			// lastBackgroundStyle starts at -1, the first resume always rebuilds.
			int s = prefs.getInt("background_style", 0);
			// The background is rebuilt only when the stored style changed or AppUtils.backgroundChanged
			// is set. The flag is cleared here, so further resumes with the same style keep the
			// current background.
			if (this.lastBackgroundStyle != s || AppUtils.backgroundChanged) {
				AppUtils.backgroundChanged = false;
				this.lastBackgroundStyle = s;
				Drawable drawable = null;
				View v = this.findViewById(R.id.maincontainer);

				if (s == 1) { // default gradient color
					int colors[] = new int[2];
					colors[0] = 0xffffdb9d;
					colors[1] = 0xff38c3fe;
					drawable = new GradientDrawable(
							GradientDrawable.Orientation.TOP_BOTTOM, colors);
					((GradientDrawable) drawable).setCornerRadius(0.f);
				} else if (s == 2) { // customize background image
					String fileName = prefs.getString("m_sBackground", null);
					// For style 2, a missing, empty or nonexistent file path also leaves drawable
					// null, so the random default is used.
					if (fileName != null && !fileName.equals("")) {
						File file = new File(fileName);
						if (file.exists()) {
							DisplayMetrics metrics = new DisplayMetrics();
							this.getWindowManager().getDefaultDisplay()
									.getMetrics(metrics);
							// The decode is given the display's pixel width and height as its
							// target size.
							Bitmap image = AppUtils
									.decodeSampledFile(fileName,
											metrics.widthPixels,
											metrics.heightPixels);
							drawable = new BitmapDrawable(getResources(), image);
						}
					}
				}

				if (drawable != null) {
					// setBackground exists only from API 16, so older devices use
					// setBackgroundDrawable. The NewApi lint suppression on onResume covers this
					// branch.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						v.setBackground(drawable);
					} else {
						v.setBackgroundDrawable(drawable);
					}
				} else {
					int[] d = { R.drawable.default_bg1, R.drawable.default_bg2,
							R.drawable.default_bg3, R.drawable.default_bg4 };
					// Math.random()*100 truncates to 0..99, and mod 4 gives 0..3. For example,
					// 0.57 gives 57, and 57 % 4 = 1 selects default_bg2.
					int idx = (int) (Math.random() * 100) % (d.length);
					v.setBackgroundResource(d[idx]);
				}
			}

			// A total of 0, for example before the asynchronous load has filled it, leaves both
			// labels unchanged.
			if (ScoreManager.getInstance().totalScore != 0) {
				TextView tvScore = (TextView) this.findViewById(R.id.tvScore);
				if (tvScore != null)
					tvScore.setText(String.valueOf(ScoreManager
							.getInstance().totalScore));

				TextView tvLevel = (TextView) this.findViewById(R.id.tvLevel);
				if (tvLevel != null)
					tvLevel.setText(AppUtils.getLevelName(this,
							ScoreManager.getInstance().totalScore));
			}
		} catch (Exception ee) {
		}
	}

	@Override
	public void openOptionsMenu() {
		// temporarily report at most a large screen size while opening the menu
		Configuration config = getResources().getConfiguration();
		// A screen size class above LARGE is reported as LARGE only while the superclass opens the
		// menu. The whole screenLayout value is overwritten, so it is saved first and restored
		// right after.
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu();
		}
	}

	/**
	 * Created in onCreate and set to null in onDestroy.
	 */
	private AdView adView = null;
	/**
	 * -1 never equals a stored style read with default 0, which forces the first resume to build
	 * the background.
	 */
	private int lastBackgroundStyle = -1;
}
