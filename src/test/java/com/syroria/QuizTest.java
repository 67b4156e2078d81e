/*
 * Covers the quiz flow started from the main screen's btnTesting button: a content dialog, then a
 * method dialog. Content item 0 lists words with Mk, item 1 words with Ne, item 2 words with So
 * -1, and item 3 all 25 words. Method 0 starts test_one_handle, which starts one test_activity per
 * question and starts the next one each time it resumes; answers update ScoreManager, and after
 * the last question come a summary dialog and a history record. The quiz data itself lives in
 * DataManager, whose buildQuiz, nextItem and reset are also checked directly.
 */
package com.syroria;

import static com.syroria.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		// UseWebSpeak is set before main is built, so every screen reads it as false.
		TestSupport.prefs().edit().putBoolean("UseWebSpeak", false).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle();
	}

	private Map word(int i) {
		return (Map) ScoreManager.getInstance().getWordList().get(i);
	}

	private AlertDialog choose(int content) {
		main.findViewById(R.id.btnTesting).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(content);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private Intent start(int content, int method) {
		shadowOf(choose(content)).clickOnItem(method);
		return shadowOf(main).getNextStartedActivity();
	}

	private test_activity question(test_one_handle handle) {
		test_activity t = Robolectric.buildActivity(test_activity.class, shadowOf(handle).getNextStartedActivity()).setup().get();
		// Every question must offer five distinct options, and the current item must sit at
		// correctIndex.
		assertEquals(5, new HashSet<Object>(t.optionItems).size());
		assertSame(t.currentItem, t.optionItems.get(t.correctIndex));
		return t;
	}

	private void tap(test_activity t, int slot) {
		int[] lines = {R.id.llSelBtnLine1, R.id.llSelBtnLine2, R.id.llSelBtnLine3, R.id.llSelBtnLine4, R.id.llSelBtnLine5};
		t.findViewById(lines[slot]).performClick();
	}


	@Test
	public void testFromMainWarnsOnEmptyContentOrStartsChosenMethod() {
		String[] messages = {main.getString(R.string.pre_select_mark), main.getString(R.string.unfound_incorrect_data), main.getString(R.string.unfound_incorrect_data)};
		for (int i = 0; i < 3; i++) {
			AlertDialog content = choose(i);
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
			// An empty content pick shows a toast and opens no method dialog, so the content
			// dialog is still the latest.
			assertSame(content, ShadowAlertDialog.getLatestAlertDialog());
		}
		// One word per filter, so each content choice must then list exactly that word.
		word(0).put("Mk", "3");
		word(1).put("Ne", "1");
		word(2).put("So", "-1");
		for (int i = 0; i < 3; i++) {
			assertEquals(main.getString(R.string.test_method_title), shadowOf(choose(i)).getTitle());
			assertEquals(List.of(word(i)), DataManager.getInstance().getList());
		}
		Class<?>[] screens = {test_one_handle.class, quiz_hdlsentence_activity.class, quiz_hdlsentence_activity.class, quiz_hdlsentence_activity.class};
		// Method m gives the screen and TestMethod extra: 0 sends no extra, 1 sends 3, 2 sends 1
		// and 3 sends 2.
		int[] methods = {-1, 3, 1, 2};
		for (int m = 0; m < 4; m++) {
			Intent intent = start(3, m);
			assertEquals(screens[m].getName(), intent.getComponent().getClassName());
			assertEquals(methods[m], intent.getIntExtra("TestMethod", -1));
			assertEquals(25, DataManager.getInstance().getList().size());
		}
	}

	@Test
	public void multipleChoiceScoresTenQuestionsAndRecordsTheTest() {
		ActivityController<test_one_handle> hc = Robolectric.buildActivity(test_one_handle.class, start(3, 0)).setup();
		test_one_handle handle = hc.get();
		List<String> missed = new ArrayList<>();
		test_activity t = null;
		for (int q = 0; q < 10; q++) {
			t = question(handle);
			assertSame(DataManager.getInstance().getQuizItem(q), t.currentItem);
			assertEquals((q + 1) + "/10", text(t, R.id.ItemCount));
			int total = ScoreManager.getInstance().totalScore;
			if (q < 2) {
				missed.add(AppUtils.stripTags((String) t.currentItem.get("ItemName")));
				if (q == 0) {
					// (correctIndex + 1) % 5 is always a wrong slot; for example, correct slot 4
					// gives slot 0.
					tap(t, (t.correctIndex + 1) % 5);
				} else {
					// Question two is left to run out its time limit, and within 45 s the timer
					// reaches 00 sec.
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
					assertEquals("00 sec", text(t, R.id.ItemDispTime));
				}
				// A miss or a timeout sets So to -1 and Ne to 1, drops the total by 1 and shows
				// the running wrong count in ItemAcross.
				assertEquals("-1", t.currentItem.get("So"));
				assertEquals("1", t.currentItem.get("Ne"));
				assertEquals(total - 1, ScoreManager.getInstance().totalScore);
				assertEquals(String.valueOf(q + 1), text(t, R.id.ItemAcross));
				// 3.5 s lets the pause after a wrong answer end; a right answer needs only 0.5 s
				// after its toast.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
			} else {
				tap(t, t.correctIndex);
				assertEquals(total + 1, ScoreManager.getInstance().totalScore);
				// The last question shows the summary instead of the correct toast.
				if (q < 9) {
					assertEquals(main.getString(R.string.test_correct), ShadowToast.getTextOfLatestToast());
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				}
			}
			if (q < 9) {
				assertTrue(t.isFinishing());
				// Resuming test_one_handle makes it start the next question.
				hc.pause().resume();
			}
		}
		AlertDialog summary = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(summary).getMessage().toString();
		// The summary names both missed words with their tags stripped.
		assertTrue(message, message.contains(main.getString(R.string.incorrect_page)) && message.contains(missed.get(0)) && message.contains(missed.get(1)));
		List<HistoryRecord> history = ScoreManager.getInstance().getHistory();
		assertEquals(1, history.size());
		// The single history record holds 10 items, 8 right and 2 wrong.
		assertEquals(10, history.get(0).getItemCount());
		assertEquals(8, history.get(0).getCorrectCount());
		assertEquals(2, history.get(0).getWrongCount());
		summary.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		TestSupport.idle();
		assertTrue(t.isFinishing());
		// Once the summary closes, resuming the handle finishes it.
		hc.pause().resume();
		assertTrue(handle.isFinishing());
	}

	@Test
	public void elapsedTimeShowsWithoutTimeLimit() throws Exception {
		TestSupport.prefs().edit().putBoolean("m_bTimeLimit", false).commit();
		ActivityController<test_one_handle> hc = Robolectric.buildActivity(test_one_handle.class, start(3, 0)).setup();
		ActivityController<test_activity> tc = Robolectric.buildActivity(test_activity.class, shadowOf(hc.get()).getNextStartedActivity()).setup();
		// The loop sleeps in real time, at most 100 × 20 ms, idling between sleeps, until the
		// elapsed time first appears.
		for (int i = 0; i < 100 && text(tc.get(), R.id.ItemDispTime).isEmpty(); i++) {
			Thread.sleep(20);
			TestSupport.idle();
		}
		assertTrue(text(tc.get(), R.id.ItemDispTime).matches("\\d\\d sec"));
		// With no time limit, 60 s pass without the question ending or a wrong answer being
		// counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertFalse(tc.get().isFinishing());
		assertEquals(0, DataManager.getInstance().wrongCount);
		tc.pause().stop().destroy();
	}

	@Test
	public void quizBuildOrdersByScoreAndWalksItems() {
		word(0).put("So", "5");
		word(1).put("So", "2");
		DataManager dm = DataManager.getInstance();
		dm.setSearchMode(SearchMode.eAny);
		// correctCount is set to 7 to show that buildQuiz resets it to 0.
		dm.correctCount = 7;
		dm.buildQuiz(3, 1234L);
		assertEquals(25, dm.size());
		// Items are ordered by So ascending, so So 5 comes last at index 24 and So 2 just before
		// it.
		assertSame(word(0), dm.getQuizItem(24));
		assertSame(word(1), dm.getQuizItem(23));
		assertEquals(1234L, dm.getStartTime());
		assertEquals(0, dm.correctCount);
		HashSet<Object> seen = new HashSet<>();
		for (int i = 0; i < 25; i++) {
			seen.add(dm.nextItem());
		}
		assertEquals(25, seen.size());
		// After all 25 items nextItem returns null, and the index stays at 25.
		assertNull(dm.nextItem());
		assertEquals(25, dm.getIndex());
		dm.reset();
		assertTrue(dm.isQuizEmpty());
		assertNull(dm.nextItem());
	}

	@Test
	public void smallQuizTakesOptionsFromWholeListAndEndsAtOnce() {
		word(4).put("Mk", "1");
		word(5).put("Mk", "5");
		ActivityController<test_one_handle> hc = Robolectric.buildActivity(test_one_handle.class, start(0, 0)).setup();
		// Content 0 with two marked words yields a two-question quiz.
		assertEquals(2, DataManager.getInstance().size());
		// Five distinct options still appear with only two quiz items, so options come from the
		// whole word list.
		test_activity t = question(hc.get());
		assertEquals("1/2", text(t, R.id.ItemCount));
		tap(t, t.correctIndex);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		hc.pause().resume();
		t = question(hc.get());
		tap(t, t.correctIndex);
		assertEquals(2, ((HistoryRecord) ScoreManager.getInstance().getHistory().get(0)).getCorrectCount());
		// The summary shows right after the second answer.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
