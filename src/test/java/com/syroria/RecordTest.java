/*
 * Tests the wrong-answer list (explain_activity opened by btnWrongRec), the learningRecord grid,
 * and ScoreManager's score and history bookkeeping. Words get scores through recordScore, which
 * also marks a miss with Ne, and history entries through addRecord; the screens read these. Edits
 * are checked after reload, which resets and loads saved state. The menu and list helpers come
 * from MarkedWordsTest.
 */
package com.syroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
	/**
	 * One day in milliseconds.
	 */
	private static final long DAY = 86400000L;
	private MainActivity main;
	private List<Map> words;
	private ScoreManager sm;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle();
		sm = ScoreManager.getInstance();
		words = sm.getWordList();
	}

	private <T extends Activity> ActivityController<T> open(int button, Class<T> type) {
		main.findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		TestSupport.idle();
		return c;
	}

	private void reload() throws Exception {
		TestSupport.reset();
		sm = ScoreManager.getInstance();
		sm.load(main);
		words = sm.getWordList();
	}

	/**
	 * The clear_selwrongrec menu item starts edit_history_activity without a dialog; the list is
	 * paused while the editor runs and resumed afterwards so it shows the edit.
	 */
	private void editHistory(ActivityController<explain_activity> c, boolean all) {
		MarkedWordsTest.menu(c.get(), R.string.clear_selwrongrec);
		Intent intent = shadowOf(c.get()).getNextStartedActivity();
		c.pause();
		ActivityController<edit_history_activity> edit = Robolectric.buildActivity(edit_history_activity.class, intent).setup();
		if (all) {
			edit.get().findViewById(R.id.btnSelectAll).performClick();
		} else {
			ListView list = edit.get().findViewById(R.id.list6);
			list.getAdapter().getView(0, null, list).findViewById(R.id.ItemCheckBox).performClick();
		}
		// Pausing and stopping the editor makes the edit take effect before the list resumes.
		edit.pause().stop();
		c.resume();
	}

	@Test
	public void wrongAnswerRecordsEditClearAndEmpty() throws Exception {
		// Words 1, 4 and 7 are missed; word 7 later gains 2 but keeps its Ne, and word 2 only
		// scores, so three words are listed.
		sm.recordScore(words.get(1), -1);
		sm.recordScore(words.get(4), -1);
		sm.recordScore(words.get(7), -1);
		sm.recordScore(words.get(7), 2);
		sm.recordScore(words.get(2), 1);
		ActivityController<explain_activity> c = open(R.id.btnWrongRec, explain_activity.class);
		assertEquals(Arrays.asList("bail", "chill", "dude"), MarkedWordsTest.shown(c.get()));
		// Unchecking the first row, bail, removes the Ne of word 4.
		editHistory(c, false);
		assertEquals(Arrays.asList("chill", "dude"), MarkedWordsTest.shown(c.get()));
		assertFalse(words.get(4).containsKey("Ne"));

		// Clearing all wrong records finishes the screen; after reload, word 1 has no Ne but keeps
		// So -1.
		MarkedWordsTest.menuYes(c.get(), R.string.clear_wrongrecs);
		assertTrue(c.get().isFinishing());
		reload();
		assertNull(words.get(1).get("Ne"));
		assertEquals("-1", words.get(1).get("So"));
		main.findViewById(R.id.btnWrongRec).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// With no wrong records, the screen finishes during create and shows a toast.
		assertTrue(Robolectric.buildActivity(explain_activity.class, intent).create().get().isFinishing());
		assertEquals(main.getString(R.string.unfound_incorrect_data), ShadowToast.getTextOfLatestToast());

		sm.recordScore(words.get(3), -1);
		sm.recordScore(words.get(5), -1);
		c = open(R.id.btnWrongRec, explain_activity.class);
		editHistory(c, true);
		assertEquals(0, MarkedWordsTest.shown(c.get()).size());
	}

	@Test
	public void learningRecordListsNewestFirstClearsAndSaves() throws Exception {
		main.findViewById(R.id.btnLearningRecord).performClick();
		// Without mounted external storage, the record screen is not started.
		assertEquals(main.getString(R.string.no_sd_card), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		long now = System.currentTimeMillis();
		sm.addRecord(now - 40 * DAY, 3905000, 10, 7, 3);
		sm.addRecord(now - 10 * DAY, 30000, 4, 1, 3);
		sm.addRecord(now - 3600000L, 125000, 5, 5, 0);
		ActivityController<learningRecord> c = open(R.id.btnLearningRecord, learningRecord.class);
		GridView grid = c.get().findViewById(R.id.gridView);
		// Six cells per row: six cells come before the records, and three records make 24, newest
		// first.
		assertEquals(24, grid.getAdapter().getCount());
		Date date = new Date(now - 3600000L);
		// Row one is the record from an hour ago: 125000 ms shows as 02:05, then the items,
		// correct/wrong, and correct minus wrong (5 - 0 = 5).
		assertEquals(Arrays.asList(new SimpleDateFormat("MM/dd", Locale.US).format(date),
				new SimpleDateFormat("HH:mm", Locale.US).format(date), "02:05", "5", "5/0", "5"), cells(grid, 6));
		// The 10-day record shows 1 - 3 = -2.
		assertEquals(Arrays.asList("4", "1/3", "-2"), cells(grid, 12).subList(3, 6));
		// Minutes are not folded into hours: 3905000 ms shows as 65:05.
		assertEquals("65:05", cells(grid, 18).get(2));

		c.get().findViewById(R.id.btnClearRecord).performClick();
		// Option 1 drops only the 40-day record, leaving 18 cells.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		grid = c.get().findViewById(R.id.gridView);
		assertEquals(18, grid.getAdapter().getCount());
		c.pause().stop();
		TestSupport.idle();
		reload();
		// History is kept oldest first, so the 10-day record is now first.
		List<HistoryRecord> history = sm.getHistory();
		assertEquals(2, history.size());
		HistoryRecord rec = history.get(0);
		assertEquals(Arrays.asList(now - 10 * DAY, 30000L, 4L, 1L, 3L), Arrays.asList(rec.getStartTime(),
				(long) rec.getDuration(), (long) rec.getItemCount(), (long) rec.getCorrectCount(), (long) rec.getWrongCount()));
	}

	private static List<Object> cells(GridView grid, int from) {
		Object[] row = new Object[6];
		for (int i = 0; i < 6; i++)
			row[i] = grid.getAdapter().getItem(from + i);
		return Arrays.asList(row);
	}

	@Test
	public void recordScoreKeepsTotalsAndTheWrongFlag() {
		Map word = words.get(0);
		sm.recordScore(word, -1);
		// Word 0's first miss gives total -1, one answered word, one wrong, So -1 and Ne 1.
		assertEquals(Arrays.asList(-1, 1, 1, "-1", "1"),
				Arrays.asList(sm.totalScore, sm.answeredCount, sm.wrongCount, word.get("So"), word.get("Ne")));
		// Adding 2 to the same word gives So 1 and total 1, does not count the word again, clears
		// the wrong count, but leaves Ne.
		sm.recordScore(word, 2);
		assertEquals(Arrays.asList(1, 1, 0, "1", "1"),
				Arrays.asList(sm.totalScore, sm.answeredCount, sm.wrongCount, word.get("So"), word.get("Ne")));
		sm.recordScore(words.get(1), 3);
		// A null word is ignored, and word 1 scores 3 without getting Ne.
		sm.recordScore(null, 5);
		assertEquals(Arrays.asList(4, 2, 0), Arrays.asList(sm.totalScore, sm.answeredCount, sm.wrongCount));
		assertFalse(words.get(1).containsKey("Ne"));
	}

	@Test
	public void pruneHistoryKeepsRecordsYoungerThanTheAge() {
		long now = System.currentTimeMillis();
		sm.addRecord(now - 8 * DAY, 1000, 1, 1, 0);
		sm.addRecord(now - 6 * DAY - 3600000L, 1000, 1, 1, 0);
		sm.addRecord(now, 1000, 1, 1, 0);
		// An age of 7 days drops the 8-day record and keeps the one 6 days 1 hour old.
		sm.pruneHistory(7);
		assertEquals(2, sm.getHistory().size());
		assertEquals(now - 6 * DAY - 3600000L, ((HistoryRecord) sm.getHistory().get(0)).getStartTime());
		// An age of 0 removes every record, including the one stamped now.
		sm.pruneHistory(0);
		assertEquals(0, sm.getHistory().size());
	}
}
