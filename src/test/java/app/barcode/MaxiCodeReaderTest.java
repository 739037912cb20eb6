package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * zxing has no MaxiCode writer. The symbol here is built from its codewords: mode 4 data in code
 * set A, Reed-Solomon check words from zxing's encoder over the MaxiCode field, and each bit put
 * in the module that zxing's own MaxiCode parser reads it from (its placement table, read by
 * reflection). The image draws each module at the point the reader samples for a 61 x 99 pixel
 * symbol, with the symbol's corner pixels set so its enclosing rectangle is that size. The
 * bullseye carries no data and is not drawn.
 */
public class MaxiCodeReaderTest {

	private static final Map<DecodeHintType, ?> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
	private static final int LEFT = 10, TOP = 10, WIDTH = 61, HEIGHT = 99;

	@Test
	public void decodesAPureMaxiCode() throws Exception {
		Result result = new MaxiCodeReader().decode(image(modeFourSymbol("HELLO WORLD")), PURE);
		assertEquals("HELLO WORLD", result.getText());
		assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
		assertEquals("4", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
	}

	@Test
	public void onlyPureImagesWithACodeAreRead() throws Exception {
		MaxiCodeReader reader = new MaxiCodeReader();
		BinaryBitmap symbol = image(modeFourSymbol("HELLO"));
		assertThrows(NotFoundException.class, () -> reader.decode(symbol));
		assertThrows(NotFoundException.class, () -> reader.decode(image(new int[144]), PURE));
	}

	/** The 144 codewords of a mode 4 symbol holding text of capital letters and spaces. */
	private static int[] modeFourSymbol(String text) {
		int[] data = new int[94];
		Arrays.fill(data, 33); // code set A pad
		data[0] = 4;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			data[1 + i] = c == ' ' ? 32 : c - 'A' + 1; // code set A: 1..26 are 'A'..'Z', 32 is space
		}
		ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
		int[] codewords = new int[144];
		int[] primary = Arrays.copyOf(data, 20);
		rs.encode(primary, 10);
		System.arraycopy(primary, 0, codewords, 0, 20);
		// the secondary message is checked in two interleaved halves of 42 data and 20 check words
		for (int parity = 0; parity < 2; parity++) {
			int[] half = new int[62];
			for (int j = 0; j < 42; j++) {
				half[j] = data[10 + 2 * j + parity];
			}
			rs.encode(half, 20);
			for (int j = 0; j < 62; j++) {
				codewords[20 + 2 * j + parity] = half[j];
			}
		}
		return codewords;
	}

	private static BinaryBitmap image(int[] codewords) throws Exception {
		Class<?> parser = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser");
		Field table = parser.getDeclaredField("BITNR");
		table.setAccessible(true);
		int[][] bitnr = (int[][]) table.get(null);
		int width = LEFT + WIDTH + 10;
		int[] pixels = new int[width * (TOP + HEIGHT + 10)];
		Arrays.fill(pixels, 0xFFFFFFFF);
		boolean any = false;
		for (int y = 0; y < 33; y++) {
			for (int x = 0; x < 30; x++) {
				int bit = bitnr[y][x];
				if (bit >= 0 && (codewords[bit / 6] & (1 << (5 - bit % 6))) != 0) {
					int px = LEFT + (x * WIDTH + WIDTH / 2 + (y & 1) * WIDTH / 2) / 30;
					int py = TOP + (y * HEIGHT + HEIGHT / 2) / 33;
					pixels[py * width + px] = 0xFF000000;
					any = true;
				}
			}
		}
		if (any) {
			pixels[TOP * width + LEFT] = 0xFF000000;
			pixels[(TOP + HEIGHT - 1) * width + LEFT + WIDTH - 1] = 0xFF000000;
		}
		return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, pixels.length / width, pixels)));
	}
}
