/*
 * Robolectric tests for MainActivity and the AppUtils helpers it uses: word loading, score and
 * level display, the word file parser, background styles, the menu and about dialogs, and level
 * thresholds. Each test starts from TestSupport.reset and stores preferences with commit before
 * building or resuming the activity, so the activity reads the seeded values.
 */
package com.syroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	@Test
	public void startLoadsWordsAndShowsScoreAndLevel() {
		// A saved total of 120 is stored before the activity exists, so the shown score comes from
		// preferences and not from any quiz played.
		TestSupport.prefs().edit().putInt("syncscore_totalrecord", 120).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// idle runs what the load posted to the main looper; after that the progress bar is gone
		// and the list holds 25 words.
		TestSupport.idle();
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(25, ScoreManager.getInstance().getWordList().size());
		assertEquals("120", ((TextView) activity.findViewById(R.id.tvScore)).getText().toString());
		assertEquals(AppUtils.getLevelName(activity, 120), ((TextView) activity.findViewById(R.id.tvLevel)).getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.tvLevel)).getText().length() > 0);
	}

	@Test
	public void wordLineWithAnEmptyValueKeepsTheWordsAfterIt() {
		// The activity is started only so ScoreManager holds the loaded list before lines are
		// parsed by hand.
		Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.idle();
		ScoreManager sm = ScoreManager.getInstance();
		WordListLoader loader = new WordListLoader(sm);
		int size = sm.getWordList().size();
		// Lines are fed in file order: a bracketed word header, then key=value lines, one of which
		// has no value after the equals sign.
		for (String line : new String[] {"[yeet]", "DES=", "IDX=26", "MEA=to throw"})
			loader.parseLine(line);
		// The valueless DES line neither ends nor drops the entry. The word is added once, and DES
		// is stored with no text.
		assertEquals(size + 1, sm.getWordList().size());
		assertEquals("", ((Map) sm.wordMap.get("yeet")).get("DES"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void backgroundStyleGradientThenStoredPicture() throws Exception {
		TestSupport.prefs().edit().putInt("background_style", 1).commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		View container = controller.get().findViewById(R.id.maincontainer);
		// Style 1 gives a GradientDrawable background without any picture file.
		assertTrue(container.getBackground() instanceof GradientDrawable);

		File png = new File(controller.get().getFilesDir(), "bg.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
		}
		// Style 2 with m_sBackground pointing at the written file switches to the stored picture.
		TestSupport.prefs().edit().putInt("background_style", 2).putString("m_sBackground", png.getPath()).commit();
		// pause then resume makes the activity apply the new style without being recreated, so the
		// same container view is checked.
		controller.pause().resume();
		assertTrue(container.getBackground() instanceof BitmapDrawable);
		Bitmap picture = ((BitmapDrawable) container.getBackground()).getBitmap();
		assertEquals(1, picture.getWidth());
		assertEquals(1, picture.getHeight());
		// The pixel check shows that the written file itself was decoded, not a built-in drawable.
		assertEquals(0x7f00ff00, picture.getPixel(0, 0));
	}

	@Test
	public void menuOpensReadmeAndAboutWithUpdateAndRating() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(0);
		// getNextStartedActivity takes the launch off the shadow's queue.
		Intent readme = shadowOf(activity).getNextStartedActivity();
		assertEquals(to_web_activity.class.getName(), readme.getComponent().getClassName());
		assertEquals("read_me", readme.getStringExtra("searchkey"));

		// Offline, the about dialog is shown alone and its positive button is hidden.
		TestSupport.goOffline();
		// cm is fetched now, so the same shadow can later be switched online.
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(activity).clickMenuItem(1);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(about).getMessage().toString().endsWith("version:1.0"));
		assertEquals(View.GONE, about.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());

		// A connected Wi-Fi network and an app able to view market links make the about button
		// show a rating dialog and then the about dialog. That brings the shown dialogs to three,
		// with the rating dialog at index 1.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.name = "Store";
		market.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		market.activityInfo.applicationInfo.packageName = "com.android.vending";
		// The lookup matches on action and data, so this dummy search link stands in for whatever
		// market link the about code checks.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=dummy")), market);
		activity.findViewById(R.id.btnAbout).performClick();
		assertEquals(3, ShadowAlertDialog.getShownDialogs().size());
		assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getShownDialogs().get(1)).getMessage().toString().contains("rate"));
		about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(about).getMessage().toString().endsWith("version:1.0"));
		// Online, the positive button is visible and opens the app's details page through a market
		// link.
		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertEquals(Uri.parse("market://details?id=com.syroria"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void levelTapListsNamesWithMinimumScores() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.tvLevel).performClick();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// Each line reads "name: from score min", in ascending order starting at 0.
		assertTrue(message.contains("Newcomer: from score 0\nBeginner: from score 100\nLearner: from score 250\n"));
		assertTrue(message.endsWith("Living Legend: from score 750000\nSlang King: from score 1000000\n"));
	}

	@Test
	public void levelBucketsFollowMinimumScoresAndClamp() {
		// The activity is built but not created; it serves only as a Context for resources.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		String[] names = activity.getResources().getStringArray(R.array.level_name_array);
		// For each level from 1 up, its minimum score gives that level and one less gives the
		// level below. For example, 100 gives Beginner and 99 gives Newcomer.
		for (int level = 1; level < names.length; level++) {
			int min = AppUtils.getMinCountForLevel(level);
			assertEquals(names[level], AppUtils.getLevelName(activity, min));
			assertEquals(names[level - 1], AppUtils.getLevelName(activity, min - 1));
		}
		// Scores below 0 and at the int maximum clamp to the first and last names.
		assertEquals("Newcomer", AppUtils.getLevelName(activity, -5));
		assertEquals("Slang King", AppUtils.getLevelName(activity, Integer.MAX_VALUE));
	}
}
