/*
 * Tests the slang word list screen, built directly: its count toast, numbered rows, keyword
 * search, the display-mode popup, star marks, and the speech and detail actions on a row. open
 * keeps the activity in a field that the other helpers read. Marks are checked by stopping the
 * activity, resetting the singletons and opening it again, so they must come back from storage and
 * not from memory.
 */
package com.syroria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SlangListTest {
	private slang_activity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	private ActivityController<slang_activity> open() {
		ActivityController<slang_activity> controller = Robolectric.buildActivity(slang_activity.class).setup();
		activity = controller.get();
		TestSupport.idle();
		return controller;
	}

	/**
	 * Drains the looper first so the ListView has laid out its rows; the position counts visible
	 * children, which match list positions only while the list is at the top.
	 */
	private View row(int position) {
		TestSupport.idle();
		return ((ListView) activity.findViewById(R.id.list)).getChildAt(position);
	}

	private List<String> shownWords() {
		List<String> words = new ArrayList<>();
		for (int i = 0; i < activity.adapter.getCount(); i++)
			words.add((String) activity.adapter.getMapItem(i).get("ItemName"));
		return words;
	}

	/**
	 * Sends the Enter key-down, which is what runs the filter; setting the text alone is never
	 * checked to filter.
	 */
	private void search(String text) {
		((EditText) activity.findViewById(R.id.search_keyword)).setText(text);
		activity.findViewById(R.id.search_keyword).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/**
	 * The popup's items start at the second child of tracks, so item 0 is child 1.
	 */
	private void pickPopupItem(int index) {
		View tracks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		((ViewGroup) tracks).getChildAt(index + 1).performClick();
	}

	@Test
	public void listShowsNumberedEntriesAndSearchFiltersUntilErased() {
		open();
		assertEquals("Total: 25 words", ShadowToast.getTextOfLatestToast());
		assertEquals(25, activity.adapter.getCount());
		assertEquals("1", ((TextView) row(0).findViewById(R.id.ItemNumber)).getText().toString());
		assertEquals("chill", ((TextView) row(1).findViewById(R.id.ItemName)).getText().toString());
		// The keyword "hang" keeps exactly one entry, and the toast switches to the matching-words
		// form.
		search("hang");
		assertEquals(List.of("hang out"), shownWords());
		assertEquals("Total: 1 matching words", ShadowToast.getTextOfLatestToast());
		// Erase clears the field and brings back all 25 words.
		activity.findViewById(R.id.btnErase).performClick();
		assertEquals("", ((EditText) activity.findViewById(R.id.search_keyword)).getText().toString());
		assertEquals(25, activity.adapter.getCount());
	}

	@Test
	public void searchMatchesWordOrMeaning() {
		open();
		search("out");
		// "hyped" and "salty" match although "out" is not in the word itself, so the meaning is
		// searched too; matches keep their list order.
		assertEquals(List.of("hang out", "hyped", "salty", "freak out"), shownWords());
		search("沒錢");
		assertEquals(List.of("broke"), shownWords());
		// A filtered row keeps its original number: "broke" is shown as 21 even though it is the
		// only row.
		assertEquals("21", ((TextView) row(0).findViewById(R.id.ItemNumber)).getText().toString());
		search("zzz");
		assertEquals(0, activity.adapter.getCount());
		assertEquals("Total: 0 matching words", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void displayPopupSwitchesPartsAndRowToggleShowsBoth() {
		open();
		activity.findViewById(R.id.btnDispMethod).performClick();
		// Mode 0 is saved and hides every meaning; the row's switch tag then reveals the meaning
		// for that row only.
		pickPopupItem(0);
		assertEquals(0, TestSupport.prefs().getInt("disp_method", 2));
		assertEquals(View.GONE, row(0).findViewById(R.id.ItemInfo).getVisibility());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.ItemName).getVisibility());
		row(0).findViewById(R.id.ItemSwitchTag).performClick();
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.ItemInfo).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.ItemInfo).getVisibility());
		activity.findViewById(R.id.btnDispMethod).performClick();
		// Mode 1 hides the word and shows the meaning; mode 2 shows both and hides the switch tag.
		pickPopupItem(1);
		assertEquals(1, TestSupport.prefs().getInt("disp_method", 2));
		assertEquals(View.GONE, row(1).findViewById(R.id.ItemName).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.ItemInfo).getVisibility());
		activity.findViewById(R.id.btnDispMethod).performClick();
		pickPopupItem(2);
		assertEquals(View.GONE, row(1).findViewById(R.id.ItemSwitchTag).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.ItemName).getVisibility());
	}

	@Test
	public void starPopupAndLongPressMarksAreSavedAndReadBack() throws Exception {
		ActivityController<slang_activity> controller = open();
		row(0).findViewById(R.id.ItemCheckButton).performClick();
		// Popup item 2 paints the orange star, which reads back as mark "2".
		pickPopupItem(2);
		assertEquals(R.drawable.star_orange, shadowOf(row(0).findViewById(R.id.ItemCheckButton).getBackground()).getCreatedFromResId());
		// One long press gives mark 3, shown as a yellow star; the second long press on row 2
		// brings it back to 0.
		row(1).findViewById(R.id.ItemCheckButton).performLongClick();
		row(2).findViewById(R.id.ItemCheckButton).performLongClick();
		row(2).findViewById(R.id.ItemCheckButton).performLongClick();
		// Stopping is what stores the marks; reset then drops the cached word list, so the
		// reopened screen must read them back from storage.
		controller.pause().stop();
		TestSupport.reset();
		open();
		List<?> words = ScoreManager.getInstance().getWordList();
		assertEquals("2", ((Map<?, ?>) words.get(0)).get("Mk"));
		assertEquals("3", ((Map<?, ?>) words.get(1)).get("Mk"));
		assertEquals("0", ((Map<?, ?>) words.get(2)).get("Mk"));
		assertEquals(R.drawable.star_yellow, shadowOf(row(1).findViewById(R.id.ItemCheckButton).getBackground()).getCreatedFromResId());
	}

	@Test
	public void speechButtonSpeaksByTtsAndWordOpensDetail() {
		// With web speech off the row button speaks through TextToSpeech; the activity is only
		// created, so onInit can report SUCCESS before the rest of its lifecycle runs.
		TestSupport.prefs().edit().putBoolean("UseWebSpeak", false).commit();
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		ActivityController<slang_activity> controller = Robolectric.buildActivity(slang_activity.class).create();
		activity = controller.get();
		shadowOf(activity.adapter.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		controller.start().postCreate(null).resume().visible();
		// Row 2 holds "cool"; its speech button speaks it, and tapping the word opens
		// describe_activity with the word as searchkey.
		row(2).findViewById(R.id.ItemSpeechBtn).performClick();
		assertEquals("cool", shadowOf(activity.adapter.tts).getLastSpokenText());
		row(2).findViewById(R.id.ItemName).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(describe_activity.class.getName(), intent.getComponent().getClassName());
		assertEquals("cool", intent.getStringExtra("searchkey"));
	}
}
