package com.syroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	@Test
	public void startLoadsWordsAndShowsScoreAndLevel() {
		TestSupport.prefs().edit().putInt("syncscore_totalrecord", 120).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle();
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(25, ScoreManager.getInstance().getWordList().size());
		assertEquals("120", ((TextView) activity.findViewById(R.id.tvScore)).getText().toString());
		assertEquals(AppUtils.getLevelName(activity, 120), ((TextView) activity.findViewById(R.id.tvLevel)).getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.tvLevel)).getText().length() > 0);
	}
}
