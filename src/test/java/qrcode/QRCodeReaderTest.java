/*
 * Decodes QR codes drawn by ZXing's QRCodeWriter with QRCodeReader, once with the PURE_BARCODE
 * hint and once through the detector. It also checks that pure decoding throws NotFoundException
 * for images without a whole code. Each symbol is redrawn as an ARGB image and binarized again, so
 * the reader goes through the same luminance and binarization steps it would use for a camera
 * image.
 */
package qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

public class QRCodeReaderTest {

	private static final Map<DecodeHintType, ?> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

	private static BinaryBitmap bitmap(BitMatrix matrix) {
		int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				// Set modules become opaque black pixels and all others opaque white, so the
				// binarizer sees only two levels.
				pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
	}

	private static BinaryBitmap qrCode(String text) throws Exception {
		// At 200 pixels, QRCodeWriter leaves a quiet zone around the symbol.
		return bitmap(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200));
	}

	@Test
	public void decodesAPureQrCode() throws Exception {
		Result result = new QRCodeReader().decode(qrCode("https://example.org/item/42"), PURE);
		assertEquals("https://example.org/item/42", result.getText());
		assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
		// Pure decoding reads the symbol from its bounds and reports no result points.
		assertEquals(0, result.getResultPoints().length);
		// QRCodeWriter encodes at level L when no hint asks for another level.
		assertEquals("L", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
	}

	@Test
	public void decodesThroughTheDetectorWithoutHints() throws Exception {
		Result result = new QRCodeReader().decode(qrCode("hello detector"));
		assertEquals("hello detector", result.getText());
		// three finder patterns, plus the alignment pattern from version 2 on
		assertEquals(3, result.getResultPoints().length);
	}

	@Test
	public void pureDecodingNeedsAWholeCode() {
		QRCodeReader reader = new QRCodeReader();
		// no black pixel at all
		assertThrows(NotFoundException.class, () -> reader.decode(bitmap(new BitMatrix(60, 60)), PURE));
		// a solid block: the diagonal reaches the edge before the finder pattern's five changes
		BitMatrix block = new BitMatrix(60, 60);
		block.setRegion(10, 10, 50, 50);
		assertThrows(NotFoundException.class, () -> reader.decode(bitmap(block), PURE));
	}
}
