package app.layout;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioDrawableTest {

	private static Rect innerBounds(float aspectRatio, float scale, int width, int height) {
		ColorDrawable inner = new ColorDrawable(Color.RED);
		new AspectRatioDrawable(inner, aspectRatio, scale).setBounds(10, 20, 10 + width, 20 + height);
		return inner.getBounds();
	}

	@Test
	public void wrappedDrawableGetsTheCentredRectOfTheRatio() {
		// wider than tall: full width, height divided by the ratio
		assertEquals(new Rect(10, 70, 310, 170), innerBounds(2f, 1f, 300, 200));
		// taller than wide: full height, width times the ratio
		assertEquals(new Rect(85, 20, 235, 220), innerBounds(0.5f, 1f, 300, 200));
		// square: the shorter side, here scaled by half around its centre
		assertEquals(new Rect(85, 45, 135, 95), innerBounds(1f, 0.5f, 200, 100));
	}
}
