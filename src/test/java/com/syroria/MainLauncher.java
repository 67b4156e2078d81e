/*
 * Drives MainActivity through create, start, resume and visible, then polls the main looper until
 * the progress bar leaves the screen. It then walks the content view to print each visible
 * TextView's id and text, and renders the same view into a PNG. Output goes to standard out and a
 * file under the working directory.
 */
package com.syroria;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: runs MainActivity under Robolectric as Android would, waits for the word list,
 * prints what the main screen shows and writes target/screens/main.png. Run by the README's start
 * command; kept out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainLauncher {
	@Test
	public void start() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// visible attaches the window, so views can be found and drawn.
		MainActivity activity = controller.create().start().resume().visible().get();
		View progress = activity.findViewById(R.id.progressBar1);
		// Polls at most 200 times at 50 ms, about 10 seconds. If the list never loads, the
		// launcher carries on and prints whatever is showing.
		for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
			// The real sleep gives background loading time, and idle then runs whatever was posted
			// to the main looper.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Word list loaded: " + ScoreManager.getInstance().getWordList().size() + " entries");
		printTexts(activity.findViewById(android.R.id.content));

		View root = activity.findViewById(android.R.id.content);
		// Measure and layout are run by hand at exactly 480 by 800, so the drawing fills the
		// bitmap of that size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/screens/main.png");
		// mkdirs creates target/screens on the first run. The relative path resolves against the
		// working directory.
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			// The quality value is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Screenshot: " + out.getAbsolutePath());
	}

	private static void printTexts(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			// Views without an id print with an empty name, because getResourceEntryName needs a
			// real id.
			String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
			System.out.println(name + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
