/*
 * Robolectric tests for the quiz flow driven by quiz_hdlsentence_activity. Each test stores the
 * item count and sticky mode in preferences, then starts the quiz with a TestMethod extra. It then
 * builds each child screen the quiz launched for a result, plays it, and hands the result back so
 * the quiz launches the next one. Child controllers are kept in screens and torn down after the
 * test. Assertions check the score, the So value of the shown quiz item, and the HistoryRecord
 * saved after the last item.
 */
package com.syroria;

import static com.syroria.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.text.Html;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GuessTest {
	/**
	 * The launching quiz. startQuiz sets it; it is the source of child launches and the receiver
	 * of their results.
	 */
	private quiz_hdlsentence_activity quiz;
	/**
	 * The launch last taken by next. returnResult answers this launch's intent.
	 */
	private ShadowActivity.IntentForResult pending;
	/**
	 * Child controllers made by next. tearDown pauses, stops and destroys each one unless a test
	 * removed it first.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	@After
	public void tearDown() {
		for (ActivityController<? extends Activity> c : screens) {
			c.pause().stop().destroy();
		}
	}

	private void startQuiz(int method, int count) {
		// commit rather than apply stores these values before the quiz below is built.
		TestSupport.prefs().edit().putInt("test_count", count).putBoolean("game_sticky_mode", true).commit();
		DataManager.getInstance().setSearchMode(SearchMode.eAny);
		Intent intent = new Intent().putExtra("TestMethod", method);
		quiz = Robolectric.buildActivity(quiz_hdlsentence_activity.class, intent).setup().get();
	}

	private <T extends Activity> T next(Class<T> type) {
		// getNextStartedActivityForResult takes the launch off the shadow's queue, so each call
		// yields the next child the quiz started.
		pending = shadowOf(quiz).getNextStartedActivityForResult();
		assertEquals(type.getName(), pending.intent.getComponent().getClassName());
		// The child is built from the quiz's own intent, so it sees whatever extras the quiz put
		// there.
		ActivityController<T> c = Robolectric.buildActivity(type, pending.intent).setup();
		screens.add(c);
		return c.get();
	}

	private void returnResult(Activity screen) {
		// Hands the child's result code and data to the quiz as if the child had finished. The
		// tests then see the next child launch, or, after the last one, the quiz finishing.
		shadowOf(quiz).receiveResult(pending.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}


	private static Map item() {
		// Reads the item just before getIndex, which these tests treat as the one on screen.
		return DataManager.getInstance().getQuizItem(DataManager.getInstance().getIndex() - 1);
	}

	private static void later(long ms) {
		// Advances the main looper's clock by ms and runs the tasks that fall due, which lets
		// delayed closes and timers fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@SuppressWarnings("unchecked")
	private static List<MovingTarget> tiles(run_draw_word view) throws Exception {
		// tiles is private in run_draw_word, so it is read by reflection. Renaming the field
		// breaks these tests at run time, not at compile time.
		Field f = run_draw_word.class.getDeclaredField("tiles");
		f.setAccessible(true);
		return (List<MovingTarget>) f.get(view);
	}

	private static void touch(run_draw_word view, MovingTarget tile) {
		// A single ACTION_DOWN at the tile's centre is the whole tap; no ACTION_UP is sent.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, tile.bounds.centerX(), tile.bounds.centerY(), 0));
	}

	/**
	 * With same true, finds a live tile with the symbol; with false, a live tile with any other
	 * symbol. Tiles showing '=' are always skipped, and the method throws when none is left.
	 */
	private static MovingTarget tile(run_draw_word view, boolean same, char symbol) throws Exception {
		for (MovingTarget t : tiles(view)) {
			if (t.isAlive() && t.getSymbol() != '=' && (t.getSymbol() == symbol) == same) {
				return t;
			}
		}
		throw new AssertionError("no tile " + symbol);
	}

	private static void press(char_to_sentence_activity a, char c) throws Exception {
		// getOnKeyboardActionListener is not public, so it is called by reflection to reach the
		// handler the screen installed. That handler then gets one key press.
		Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		m.setAccessible(true);
		((KeyboardView.OnKeyboardActionListener) m.invoke(a.findViewById(R.id.keyboardview))).onKey(c, new int[] {c});
	}

	private static char missing(String answer, int n) {
		char c = 'z';
		// Counts down from 'z', skipping letters in the answer without using up n, and returns the
		// n-th absent letter counting from zero. For "hello" and n 1: z is absent and n drops to
		// 0, so c becomes y; y is absent and n is 0, so y is returned.
		while (answer.toLowerCase().indexOf(c) >= 0 || n-- > 0) {
			c--;
		}
		return c;
	}

	@Test
	public void spellingTilesScoreLettersAndRecordTheTest() throws Exception {
		// Method 3 with two items makes the quiz launch run_word_test_activity for each item.
		startQuiz(3, 2);
		run_word_test_activity w = next(run_word_test_activity.class);
		assertEquals("1/2", text(w, R.id.ItemCount));
		run_draw_word view = w.findViewById(R.id.surfaceView1);
		// surfaceChanged is called by hand so the view lays out tiles for a 480 by 800 surface
		// before any touch.
		view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, 480, 800);
		// Names longer than 7 characters are matched from their second character, and spaces get
		// no tile. For example, "slang word" becomes "langword".
		String letters = (w.itemName.length() > 7 ? w.itemName.substring(1) : w.itemName).replace(" ", "");
		int count = tiles(view).size();
		// A wrong tile first: it adds one tile, brings totalScore to -1 and sets ItemAcross to 1.
		touch(view, tile(view, false, letters.charAt(0)));
		assertEquals(count + 1, tiles(view).size());
		assertEquals(-1, ScoreManager.getInstance().totalScore);
		assertEquals("1", text(w, R.id.ItemAcross));
		for (char c : letters.toCharArray()) {
			touch(view, tile(view, true, c));
		}
		assertEquals(w.itemName, text(w, R.id.ItemInput));
		assertEquals(letters.length() + "/" + letters.length(), text(w, R.id.ItemCorrect));
		assertEquals(letters.length(), ScoreManager.getInstance().totalScore);
		assertEquals("1", item().get("So"));
		// The child closes on a delayed task, so the clock is advanced before its result code is
		// read.
		later(1000);
		assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
		returnResult(w);
		// The first child is destroyed before the second opens. The assert then checks that
		// destruction released soundPool.
		screens.remove(0).pause().stop().destroy();
		assertNull(w.soundPool);

		w = next(run_word_test_activity.class);
		assertEquals("2/2", text(w, R.id.ItemCount));
		// Clicking menu items 0, 1 and 2 turns off the three game preferences checked below,
		// including the sticky mode set in startQuiz.
		for (int id = 0; id < 3; id++) {
			shadowOf(w).clickMenuItem(id);
		}
		assertFalse(TestSupport.prefs().getBoolean("game_monster_effect", true));
		assertFalse(TestSupport.prefs().getBoolean("game_sticky_mode", true));
		assertFalse(TestSupport.prefs().getBoolean("game_sound_effect", true));
		// BtnCrow gives up the item: the plain answer is shown, So becomes -1, and, as this is the
		// last of two items, the summary dialog appears.
		w.findViewById(R.id.BtnCrow).performClick();
		assertEquals(AppUtils.stripTags(w.itemName), text(w, R.id.ItemInput));
		assertEquals("-1", item().get("So"));
		AlertDialog summary = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(summary.isShowing());
		// Closing the summary and idling lets the child finish. Its result then ends the quiz and
		// the history record is saved.
		summary.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		TestSupport.idle();
		returnResult(w);
		assertTrue(quiz.isFinishing());
		HistoryRecord rec = (HistoryRecord) ScoreManager.getInstance().getHistory().get(0);
		// One solved and one given-up item give 2 items, 1 correct and 1 wrong.
		assertEquals(2, rec.getItemCount());
		assertEquals(1, rec.getCorrectCount());
		assertEquals(1, rec.getWrongCount());
	}

	@Test
	public void letterGuessRevealsCountsMissesAndRecordsTheTest() throws Exception {
		// Method 1 with three items starts char_to_sentence_activity for each item.
		startQuiz(1, 3);
		char_to_sentence_activity a = next(char_to_sentence_activity.class);
		// fromHtml and trim turn ItemName into the plain text the screen shows when solved.
		String answer = Html.fromHtml((String) item().get("ItemName")).toString().trim();
		// tvwow drops by one per missed letter: it starts at 00:02, and one absent letter leaves
		// 00:01.
		assertEquals("00:02", text(a, R.id.tvwow));
		assertTrue(text(a, R.id.ItemMainQuiz).contains("_"));
		press(a, missing(answer, 0));
		assertEquals("00:01", text(a, R.id.tvwow));
		// Letters that occur more than once are pressed again, but KeyboardActionHandler ignores
		// repeats. Characters outside a to z are skipped.
		for (char c : answer.toLowerCase().toCharArray()) {
			if (c >= 'a' && c <= 'z') {
				press(a, c);
			}
		}
		assertEquals(answer, text(a, R.id.ItemMainQuiz));
		assertEquals("1", item().get("So"));
		// 1.5 seconds lets the solved screen's delayed close run before its result is passed back.
		later(1500);
		returnResult(a);

		a = next(char_to_sentence_activity.class);
		a.findViewById(R.id.BtnCrow).performClick();
		assertEquals(Html.fromHtml((String) item().get("ItemName")).toString().trim(), text(a, R.id.ItemMainQuiz));
		assertEquals("-1", item().get("So"));
		// After giving up, the clock is moved 4 seconds, compared with 1.5 after a solve.
		later(4000);
		returnResult(a);

		a = next(char_to_sentence_activity.class);
		answer = Html.fromHtml((String) item().get("ItemName")).toString().trim();
		// Two different absent letters use up both allowed misses, which reveals the answer and
		// fails the item.
		press(a, missing(answer, 0));
		press(a, missing(answer, 1));
		assertEquals(answer, text(a, R.id.ItemMainQuiz));
		assertEquals("-1", item().get("So"));
		later(3500);
		// There is no returnResult here: the record is already saved while the summary is showing.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		HistoryRecord rec = (HistoryRecord) ScoreManager.getInstance().getHistory().get(0);
		assertEquals(3, rec.getItemCount());
		assertEquals(1, rec.getCorrectCount());
		assertEquals(2, rec.getWrongCount());
	}

	@Test
	public void sentenceGuessUsesExampleOneWithThreeMisses() throws Exception {
		// Method 2 with one item quizzes a sentence. The answer is the word's EX1 example, and the
		// hint text is EX2.
		startQuiz(2, 1);
		char_to_sentence_activity a = next(char_to_sentence_activity.class);
		Map entry = ScoreManager.getInstance().getWord((String) item().get("ItemName"));
		String answer = Html.fromHtml((String) entry.get("EX1")).toString().trim();
		assertEquals(Html.fromHtml((String) entry.get("EX2")).toString(), text(a, R.id.ItemExplain));
		// Sentences allow three misses, against two for a single word.
		assertEquals("00:03", text(a, R.id.tvwow));
		// The answer stays hidden through each miss. missing(answer, i) gives a new absent letter
		// each round.
		for (int i = 0; i < 3; i++) {
			assertFalse(answer.equals(text(a, R.id.ItemMainQuiz)));
			press(a, missing(answer, i));
		}
		assertEquals("00:00", text(a, R.id.tvwow));
		assertEquals(answer, text(a, R.id.ItemMainQuiz));
		assertEquals("-1", item().get("So"));
	}
}
