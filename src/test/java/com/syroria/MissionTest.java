/*
 * Drives the mission dialog opened by tapping tvScore on the main screen, and the mission_activity
 * card board it starts, with the date fixed through setToday. The daily mission first starts one
 * test_activity question and shows the board only after the player passes and returns; festival
 * and learn missions open the board at once. Each draw adds the drawn card's value to
 * ScoreManager.totalScore and records completion in preferences: mission_everyday as a time, a
 * per-date festival flag, or removal of the title from mission_finish_learn.
 * AppUtils.getFestivalMission is also checked directly across several dates.
 */
package com.syroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;

// Instrumenting the app makes its System.currentTimeMillis() read SystemClock.uptimeMillis(), so a test can choose "today".
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.syroria")
public class MissionTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/**
	 * Calendar months count from 0, hence month - 1; noon keeps the instant well inside the chosen
	 * day.
	 */
	private void setToday(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, 12, 0);
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
	}

	private AlertDialog openMissions() {
		// main is built once per test, so later calls reuse the same activity and its dialogs.
		if (main == null) {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			TestSupport.idle();
		}
		main.findViewById(R.id.tvScore).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String[] items(AlertDialog dialog) {
		CharSequence[] items = shadowOf(dialog).getItems();
		return new String[] { items[0].toString(), items[1].toString() };
	}

	private mission_activity pickMission(int item) {
		shadowOf(openMissions()).clickOnItem(item);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(mission_activity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(mission_activity.class, intent).setup().get();
	}

	private int draw(mission_activity board) {
		int before = ScoreManager.getInstance().totalScore;
		// Board buttons use the id first index * 100 + second index, where the second index is the
		// table row: id 201 sits in row 1 and shows board[2][1], id 306 sits in row 6, and id 0
		// holds board[0][0].
		Button cell = (Button) ((TableLayout) board.findViewById(R.id.MyTableLayout)).getChildAt(1).findViewById(201);
		cell.performClick();
		// The total must rise by exactly the drawn value, and the title must end with Draw:
		// followed by that value.
		assertEquals(before + board.board[2][1], ScoreManager.getInstance().totalScore);
		assertTrue(((TextView) board.findViewById(R.id.ItemTitle)).getText().toString().endsWith("Draw:" + board.board[2][1]));
		return board.board[2][1];
	}

	@Test
	public void missionListShowsDailyAndFestivalAndTimeLeft() {
		setToday(2026, 3, 10);
		String[] list = items(openMissions());
		assertEquals("Daily mission: ready", list[0]);
		assertEquals("Festival mission (no festival today)", list[1]);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Spring Festival"));

		// The last daily completion was 10 h 5 s ago, and 24 h minus 10:00:05 gives the 13 hour,
		// 59 min, 55 sec wait, so the next mission opens 24 hours after the stored time, not at
		// midnight.
		TestSupport.prefs().edit().putLong("mission_everyday", SystemClock.uptimeMillis() - 10 * 3600000L - 5000).commit();
		AlertDialog missions = openMissions();
		assertEquals("Daily mission: done for today", items(missions)[0]);
		shadowOf(missions).clickOnItem(0);
		assertEquals("The next daily mission opens in 13 hour, 59 min, 55 sec",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void dailyMissionAsksOneQuestionThenDrawsFromBoard() {
		setToday(2026, 3, 10);
		// The first call only builds main; the word list is used after that.
		openMissions();
		ScoreManager.getInstance().recordScore((Map) ScoreManager.getInstance().getWordList().get(3), -1);
		shadowOf(openMissions()).clickOnItem(0);
		ActivityController<mission_activity> mission = Robolectric.buildActivity(mission_activity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		// Before the question is answered the board has no rows, because the activity has only
		// started the question.
		assertEquals(0, ((TableLayout) mission.get().findViewById(R.id.MyTableLayout)).getChildCount());
		Intent question = shadowOf(mission.get()).getNextStartedActivity();
		assertEquals(test_activity.class.getName(), question.getComponent().getClassName());
		assertTrue(question.getBooleanExtra("mission_one_test", false));

		test_activity test = Robolectric.buildActivity(test_activity.class, question).setup().get();
		assertEquals("Mission question", ((TextView) test.findViewById(R.id.ItemCount)).getText().toString());
		int[] options = { R.id.llSelBtnLine1, R.id.llSelBtnLine2, R.id.llSelBtnLine3, R.id.llSelBtnLine4, R.id.llSelBtnLine5 };
		// correctIndex is the slot holding the right answer, so this tap always passes.
		test.findViewById(options[test.correctIndex]).performClick();
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Mission passed! Pick cards to win points.", shadowOf(result).getTitle().toString());
		result.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		TestSupport.idle();
		assertTrue(test.isFinishing());

		// Cycling the activity back to resume makes the board appear with its 7 rows.
		mission.pause().stop().restart().start().resume();
		assertEquals(7, ((TableLayout) mission.get().findViewById(R.id.MyTableLayout)).getChildCount());
		draw(mission.get());
		int[][] board = mission.get().board;
		// A plain pause and resume keeps the same board array, so a drawn board is not dealt
		// again.
		mission.pause().resume();
		assertSame(board, mission.get().board);
		// mission_everyday holds the draw time read from the instrumented clock.
		assertEquals(SystemClock.uptimeMillis(), TestSupport.prefs().getLong("mission_everyday", 0));
		// After 300 ms the other cards turn face up with their values and lose their click
		// listeners, so only one draw counts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Button other = (Button) mission.get().findViewById(0);
		assertEquals(String.valueOf(mission.get().board[0][0]), other.getText().toString());
		assertFalse(other.hasOnClickListeners());
	}

	@Test
	public void festivalDateOpensBoardOncePerDay() {
		setToday(2027, 2, 6);
		// font_size 20 sets the card text size directly.
		TestSupport.prefs().edit().putInt("font_size", 20).commit();
		assertEquals("Festival mission: Spring Festival (today only)", items(openMissions())[1]);
		mission_activity board = pickMission(1);
		assertEquals(20f, ((Button) board.findViewById(306)).getTextSize(), 0f);
		View root = board.findViewById(android.R.id.content);
		// Laying the root out at 480 by 800 checks that all seven rows fit and that a card stays
		// taller than 40 px.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		TableLayout table = board.findViewById(R.id.MyTableLayout);
		assertTrue(table.getChildAt(6).getBottom() <= table.getHeight() && table.getChildAt(6).findViewById(306).getHeight() > 40);
		// The drawn festival card is worth at least 16.
		assertTrue(draw(board) >= 16);
		// The festival key uses an unpadded month and day; once it is set, the dialog reports no
		// festival for the rest of that day.
		assertTrue(TestSupport.prefs().getBoolean("mission_festival_2027_2_6", false));
		assertEquals("Festival mission (no festival today)", items(openMissions())[1]);
	}

	@Test
	public void learnMissionDrawRemovesItsTitleFromTheStoredSet() throws Exception {
		TestSupport.prefs().edit().putStringSet("mission_finish_learn", new HashSet<>(Arrays.asList("Learn A", "Learn B"))).commit();
		// A learn mission starts straight from an intent whose title matches an entry in
		// mission_finish_learn.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), mission_activity.class).putExtra("title", "Learn A");
		draw(Robolectric.buildActivity(mission_activity.class, intent).setup().get());
		// Reading the preferences file itself means the removal must have reached disk.
		String stored = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/english_slang.xml").toPath()), StandardCharsets.UTF_8);
		assertFalse(stored.contains("Learn A"));
		assertTrue(stored.contains("Learn B"));
	}

	@Test
	public void festivalKeysMatchSolarAndLunarDatesButNotLeapMonths() {
		// No setToday has run here, and the starting clock gives a date with no festival.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Festival mission (no festival today)", AppUtils.getFestivalMission(main));
		setToday(2027, 9, 15);
		assertEquals("Festival mission: Mid-Autumn Festival (today only)", AppUtils.getFestivalMission(main));
		setToday(2027, 12, 25);
		assertEquals("Festival mission: Christmas (today only)", AppUtils.getFestivalMission(main));
		setToday(2028, 5, 28);
		assertEquals("Festival mission: Dragon Boat Festival (today only)", AppUtils.getFestivalMission(main));
		// A date that matches no entry gives the no-festival text.
		setToday(2028, 6, 27);
		assertEquals("Festival mission (no festival today)", AppUtils.getFestivalMission(main));
	}
}
