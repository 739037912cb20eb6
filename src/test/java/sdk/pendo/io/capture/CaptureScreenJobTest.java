/*
 * Runs CaptureScreenJob on an activity's view tree and checks both outcomes. When the window is
 * shown, the tree is written as JSON to the file in the temp directory and the listener is called
 * once. When the window was created but never shown, an error is logged under the SDK's tag, no
 * file is written and the listener is not called. The listener here increments the finished
 * counter, and the file is deleted before each test so output from an earlier run cannot pass the
 * checks.
 */
package sdk.pendo.io.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.Job;

@RunWith(RobolectricTestRunner.class)
public class CaptureScreenJobTest {
	/**
	 * The file the job writes; both tests check it.
	 */
	private final File saved = new File(System.getProperty("java.io.tmpdir"), "pendo/screen.json");
	private final AtomicInteger finished = new AtomicInteger();

	@Before
	public void forgetLastCapture() {
		saved.delete();
	}

	/** The job starts on the main thread, works on the IO pool and comes back: run the main looper until it ends. */
	private static void runUntilDone(Job job) throws InterruptedException {
		// The ten-second limit makes a job that never completes fail the assert below instead of
		// hanging the run. The short sleep gives IO-pool work time to progress between idles.
		long deadline = System.currentTimeMillis() + 10_000;
		while (!job.isCompleted() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue(job.isCompleted());
	}

	private HashSet<View> screen(Activity activity) {
		FrameLayout root = new FrameLayout(activity);
		root.addView(new TextView(activity));
		activity.setContentView(root);
		// Runs the posted layout so the views are attached before the capture starts.
		shadowOf(Looper.getMainLooper()).idle();
		return new HashSet<>(Collections.singleton(root));
	}

	@Test
	public void screenIsSavedWithItsViewTreeThenTheListenerIsTold() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HashSet<View> roots = screen(activity);

		runUntilDone(new CaptureScreenJob(finished::incrementAndGet).executeTask(activity, roots));

		assertEquals(1, finished.get());
		JSONArray views = new JSONArray(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
		// Entry 0 is the root given to the job, recorded with its class name and its children.
		JSONObject root = views.getJSONObject(0);
		assertEquals(FrameLayout.class.getName(), root.getString("class"));
		assertEquals(TextView.class.getName(), root.getJSONArray("children").getJSONObject(0).getString("class"));
	}

	@Test
	public void windowWithoutSizeIsLoggedAndNotReported() throws Exception {
		// created but never shown: the window has no size to draw
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		HashSet<View> roots = screen(activity);

		runUntilDone(new CaptureScreenJob(finished::incrementAndGet).executeTask(activity, roots));

		assertEquals(0, finished.get());
		assertFalse(saved.exists());
		assertTrue(ShadowLog.getLogsForTag("Pendo").stream().anyMatch(log -> log.type == Log.ERROR
				&& "Screen capture background operation".equals(log.msg) && log.throwable instanceof IllegalArgumentException));
	}
}
