package app.barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

public final class MaxiCodeReader implements Reader {

  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  private final Decoder decoder = new Decoder();

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  /**
   * Decodes a pure MaxiCode image; the PURE_BARCODE hint is required.
   *
   * @throws NotFoundException if the hint is missing or no code is found
   */
  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws ChecksumException, FormatException, NotFoundException {

    // With no PURE_BARCODE hint there is no locating step, so the image is sampled as if it held
    // only the code.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }

    BitMatrix bits = sampleBitMatrix(image.getBlackMatrix());

    DecoderResult decoderResult = decoder.decode(bits, hints);
    // MaxiCode results carry no corner points, so a shared empty array is passed.
    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, com.google.zxing.BarcodeFormat.MAXICODE);

    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  private static BitMatrix sampleBitMatrix(BitMatrix image) throws NotFoundException {
    //Get the enclosing rect of the matrix
    int[] rect = image.getEnclosingRectangle();
    // No enclosing rectangle means there is nothing to sample.
    if (rect == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = rect[0];
    int top = rect[1];
    int width = rect[2];
    int height = rect[3];

    BitMatrix bits = new BitMatrix(30, 33); //Sampled grid of 30 x 33 modules

    //Get the sample points and fill them in the sampled bit matrix
    for (int y = 0; y < 33; y++) {
      // Samples the middle of each of 33 rows: with height 66, row 0 reads top+1 and row 32 reads
      // top+65.
      int iy = top + (y * height + height / 2) / 33;
      for (int x = 0; x < 30; x++) {
        // Odd rows shift by half a module to follow the staggered hexagonal rows: width 60, x 0
        // reads left+1 on even rows and left+2 on odd ones.
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }
}
