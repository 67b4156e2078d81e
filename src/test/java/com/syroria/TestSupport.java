package com.syroria;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/** Shared test steps: fresh singletons, AsyncTasks run in place, the app's preferences. */
final class TestSupport {
	private TestSupport() {
	}

	/** Drops the singletons and caches that outlive a test, and runs AsyncTasks on the calling thread. */
	static void reset() throws Exception {
		clearStatic(ScoreManager.class, "instance");
		clearStatic(DataManager.class, "instance");
		clearStatic(BackgroundTask.class, "lastText");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static void clearStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("english_slang", Context.MODE_PRIVATE);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
