/*
 * Checks how FocusHandler's focus listener treats a screen's root. Set twice on the same root, it
 * adds a single PendoBackCapture child, which takes focus only when no other view has it. When
 * another view already has focus, that view keeps it, and a back key that view receives is still
 * logged as pressed under the SDK's tag.
 */
package sdk.pendo.io.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;

import sdk.pendo.io.views.custom.PendoBackCapture;

@RunWith(RobolectricTestRunner.class)
public class FocusHandlerTest {
	private Activity activity;
	private FrameLayout root;

	@Before
	public void showScreen() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new FrameLayout(activity);
		activity.setContentView(root);
	}

	private void listenTwice() {
		FocusHandler handler = new FocusHandler();
		// The second call is deliberate: the child counts asserted below show that it adds no
		// second capture view.
		handler.setFocusListener(root.getViewTreeObserver(), new WeakReference<>(root));
		handler.setFocusListener(root.getViewTreeObserver(), new WeakReference<>(root));
		// Runs pending main-looper work so the listener has finished before the tree is inspected.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void oneBackCaptureIsAddedAndTakesFocusWhenNothingHasIt() {
		listenTwice();

		assertEquals(1, root.getChildCount());
		View capture = root.getChildAt(0);
		assertTrue(capture instanceof PendoBackCapture);
		assertTrue(capture.isFocused());
	}

	@Test
	public void focusedViewKeepsFocusAndPassesTheBackKeyOn() {
		EditText field = new EditText(activity);
		root.addView(field);
		assertTrue(field.requestFocus());

		listenTwice();

		assertEquals(2, root.getChildCount());
		assertTrue(root.getChildAt(1) instanceof PendoBackCapture);
		// The capture view is added after the field, and the field keeps focus.
		assertFalse(root.getChildAt(1).isFocused());
		assertTrue(field.isFocused());
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowLog.getLogsForTag("Pendo").stream().anyMatch(log -> "back pressed".equals(log.msg)));
	}
}
