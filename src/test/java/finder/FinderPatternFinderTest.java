package finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

public class FinderPatternFinderTest {

	@Test
	public void findsTheThreeFinderPatternsOfAQrCode() throws Exception {
		// the image holds more candidates than the three patterns; the best three are kept.
		// version 1: 21 modules plus a 4-module quiet zone on each side, 4 pixels a module
		BitMatrix image = new QRCodeWriter().encode("finder", BarcodeFormat.QR_CODE, 116, 116);
		FinderPatternInfo info = new FinderPatternFinder(image, null).find(null);

		// pattern centers lie 3.5 modules in from the symbol's corners: (4 + 3.5) * 4 and (4 + 21 - 3.5) * 4
		assertCenter(30, 30, info.topLeft);
		assertCenter(86, 30, info.topRight);
		assertCenter(30, 86, info.bottomLeft);
		assertEquals(4, info.topLeft.getEstimatedModuleSize(), 0.5);
	}

	@Test
	public void anImageWithoutThreePatternsIsNotFound() {
		BitMatrix image = new BitMatrix(100, 100);
		image.setRegion(20, 20, 30, 30);
		assertThrows(NotFoundException.class, () -> new FinderPatternFinder(image, null).find(null));
	}

	private static void assertCenter(float x, float y, FinderPattern pattern) {
		assertEquals(x, pattern.getX(), 1.0);
		assertEquals(y, pattern.getY(), 1.0);
	}
}
