/*
 * Exercises the marked-words screen (explain_activity), opened from the main screen's
 * btnCollectPage button, with words 0, 6, 9 and 12 given Mk values 1, 2, 1 and 3 before each test.
 * Tests drive the real views and options menu, read the list back through shown, and check what
 * was saved by reloading ScoreManager through reload and findWord. The static helpers shown, menu
 * and menuYes are also used by RecordTest. DataManager filtering and sorting are checked directly
 * against the same word maps.
 */
package com.syroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MarkedWordsTest {
	private MainActivity main;
	/**
	 * The maps in words are the ones ScoreManager holds, so putting Mk here marks the words the
	 * screens show.
	 */
	private List<Map> words;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle();
		words = ScoreManager.getInstance().getWordList();
		words.get(0).put("Mk", "1");
		words.get(6).put("Mk", "2");
		words.get(9).put("Mk", "1");
		words.get(12).put("Mk", "3");
	}

	private ActivityController<explain_activity> openMarked() {
		main.findViewById(R.id.btnCollectPage).performClick();
		// Only the intent is captured, because Robolectric does not start the activity; it is
		// built by hand from that intent on the next line.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(explain_activity.class.getName(), intent.getComponent().getClassName());
		ActivityController<explain_activity> c = Robolectric.buildActivity(explain_activity.class, intent).setup();
		TestSupport.idle();
		return c;
	}

	static List<String> shown(Activity a) {
		ListAdapter adapter = ((ListView) a.findViewById(R.id.list)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			names.add((String) ((Map) adapter.getItem(i)).get("ItemName"));
		return names;
	}

	/**
	 * Runs the create and prepare callbacks on a fresh RoboMenu, clicks the visible item whose
	 * title matches, and returns the latest dialog; if that item opens no dialog, an earlier
	 * dialog is returned.
	 */
	static AlertDialog menu(Activity a, int title) {
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).isVisible() && menu.getItem(i).getTitle().equals(a.getString(title)))
				shadowOf(a).clickMenuItem(menu.getItem(i).getItemId());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void menuYes(Activity a, int title) {
		// Confirms with the positive button, then idles so any posted work finishes before the
		// caller asserts.
		menu(a, title).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
	}

	/**
	 * Loads saved state into a reset ScoreManager, so a matching value proves it was written and
	 * not only held in memory.
	 */
	private Map reload(String name) throws Exception {
		TestSupport.reset();
		ScoreManager.getInstance().load(main);
		return findWord(name);
	}

	private static Map findWord(String name) {
		for (Object o : ScoreManager.getInstance().getWordList())
			if (name.equals(((Map) o).get("ItemName")))
				return (Map) o;
		return null;
	}

	@Test
	public void markedListFollowsStarsAndSortsByWord() {
		// With btnStar3 off and sort_by_Id 2, the Mk 3 word salty is hidden and the rest come out
		// highest Mk first: crash (2), then hang out and hyped (1).
		TestSupport.prefs().edit().putBoolean("btnStar3", false).putInt("sort_by_Id", 2).commit();
		ActivityController<explain_activity> c = openMarked();
		explain_activity a = c.get();
		assertEquals(Arrays.asList("crash", "hang out", "hyped"), shown(a));
		a.findViewById(R.id.btnStar3).performClick();
		assertEquals(Arrays.asList("salty", "crash", "hang out", "hyped"), shown(a));
		assertTrue(TestSupport.prefs().getBoolean("btnStar3", false));
		// Turning btnStar1 off drops the two Mk 1 words, leaving salty and crash.
		a.findViewById(R.id.btnStar1).performClick();
		assertEquals(Arrays.asList("salty", "crash"), shown(a));
		// Menu item 0 sorts by word and is stored as sort_by_Id 0.
		shadowOf(menu(a, R.string.sorting)).clickOnItem(0);
		assertEquals(Arrays.asList("crash", "salty"), shown(a));
		assertEquals(0, TestSupport.prefs().getInt("sort_by_Id", -1));
		c.pause().stop().destroy();
		// A star button still writes its preference after the activity has been destroyed.
		a.findViewById(R.id.btnStar2).performClick();
		assertFalse(TestSupport.prefs().getBoolean("btnStar2", true));
	}

	@Test
	public void clearSelectedAndAllMarksAreSaved() throws Exception {
		TestSupport.prefs().edit().putBoolean("btnStar3", false).commit();
		ActivityController<explain_activity> c = openMarked();
		// Clearing the selection removes the marks of every shown word, so the list empties; salty
		// is not shown because btnStar3 is off, so it keeps its Mk.
		menuYes(c.get(), R.string.clear_selmark);
		assertEquals(0, shown(c.get()).size());
		c.get().findViewById(R.id.btnStar3).performClick();
		assertEquals(Arrays.asList("salty"), shown(c.get()));
		// Stopping the activity saves the marks, which reload then reads back.
		c.pause().stop();
		assertEquals("0", reload("hang out").get("Mk"));
		assertEquals("3", findWord("salty").get("Mk"));

		c = openMarked();
		// Clearing all marks leaves nothing to show, so the screen finishes.
		menuYes(c.get(), R.string.clear_mark);
		assertTrue(c.get().isFinishing());
		c.pause().stop();
		assertEquals("0", reload("salty").get("Mk"));
	}

	@Test
	public void clearScoresAndResetDisplayActOnTheList() throws Exception {
		ScoreManager.getInstance().recordScore(words.get(0), 2);
		ScoreManager.getInstance().recordScore(words.get(5), -1);
		TestSupport.prefs().edit().putInt("disp_method", 0).commit();
		explain_activity a = openMarked().get();
		ListView list = a.findViewById(R.id.list);
		// Tapping ItemSwitchTag on row 0 reveals its ItemInfo; fresh getView calls read that state
		// back.
		list.getAdapter().getView(0, null, list).findViewById(R.id.ItemSwitchTag).performClick();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ItemInfo).getVisibility());
		menuYes(a, R.string.clear_dispShow);
		row = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.ItemInfo).getVisibility());

		// Scores are cleared only for listed words: hang out (word 0) loses So, while bummer (word
		// 5, unmarked) keeps -1.
		menuYes(a, R.string.clear_wordscore);
		assertFalse(words.get(0).containsKey("So"));
		assertFalse(reload("hang out").containsKey("So"));
		assertEquals("-1", findWord("bummer").get("So"));
	}

	@Test
	public void playAndTestButtonsUseTheMarkedList() {
		explain_activity a = openMarked().get();
		a.findViewById(R.id.btnPlaySpeech).performClick();
		Intent play = shadowOf(a).getNextStartedActivity();
		speech_dictionary player = Robolectric.buildActivity(speech_dictionary.class, play).setup().get();
		// The count 1/4 shows the player received the four marked words.
		assertEquals("1/4", ((TextView) player.findViewById(R.id.tvNumWords)).getText().toString());

		a.findViewById(R.id.btnTest).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, shadowOf(dialog).getItems().length);
		shadowOf(dialog).clickOnItem(2);
		Intent test = shadowOf(a).getNextStartedActivity();
		assertEquals(quiz_hdlsentence_activity.class.getName(), test.getComponent().getClassName());
		// Test choice 2 starts the sentence quiz with TestMethod 1.
		assertEquals(1, test.getIntExtra("TestMethod", -1));
	}

	@Test
	public void markFilterUsesOneBitPerColour() {
		words.get(15).put("Mk", "5");
		DataManager dm = DataManager.getInstance();
		dm.setMarkFilter(4);
		dm.setSearchMode(SearchMode.eMarkOnly);
		assertEquals(Arrays.asList(words.get(12)), dm.getList());
		dm.setMarkFilter(1 | 16);
		dm.setSearchMode(SearchMode.eMarkOnly);
		assertEquals(Arrays.asList(words.get(0), words.get(9), words.get(15)), dm.getList());
		dm.setMarkFilter(-1);
		dm.setSearchMode(SearchMode.eMarkOnly);
		assertEquals(5, dm.getList().size());
		dm.setMarkFilter(0);
		dm.setSearchMode(SearchMode.eMarkOnly);
		assertTrue(dm.isEmpty());
	}

	@Test
	public void sortModesOrderByWordMeaningMarkAndScore() {
		Map low = words.get(1), high = words.get(2), salty = words.get(12), crash = words.get(6);
		low.put("So", "-2");
		high.put("So", "3");
		low.remove("Mk");
		DataManager dm = DataManager.getInstance();
		dm.setSearchMode(SearchMode.eAny);
		// sortBy reorders this same list object, so list is read again after each call without
		// another getList.
		List<Map> list = dm.getList();
		for (int mode = 0; mode < 2; mode++) {
			dm.sortBy(mode);
			String key = mode == 0 ? "ItemName" : "ItemInfo";
			for (int i = 1; i < list.size(); i++)
				assertTrue(((String) list.get(i - 1).get(key)).compareToIgnoreCase((String) list.get(i).get(key)) <= 0);
		}
		// Mode 2 puts the higher Mk first, salty (3) before crash (2), and a word with no Mk last;
		// mode 3 orders by So ascending, so -2 comes first and 3 last.
		dm.sortBy(2);
		assertEquals(Arrays.asList(salty, crash), list.subList(0, 2));
		assertEquals(low, list.get(list.size() - 1));
		dm.sortBy(3);
		assertEquals(low, list.get(0));
		assertEquals(high, list.get(list.size() - 1));
	}
}
