/*
 * Reads codeword bytes from a bit matrix with BitMatrixParser and corrects the first 20 of them
 * (10 data, 10 check). It takes the mode from the low four bits of the first byte, then corrects
 * the next 124 bytes as two interleaved halves. Finally it passes the joined data bytes to
 * DecodedBitStreamParser.
 */
package app.decode.aztec;

import com.google.zxing.d_2;
import com.google.zxing.f_2;

import java.util.Map;

public final class AztecDecoder {

    private final k6.c rsDecoder = new k6.c(k6.a.o);

    // mode 0 corrects every codeword, modes 1 and 2 only every other one
    private void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode) throws d_2 {
        int codewords = dataCodewords + ecCodewords;
        int divisor = mode == 0 ? 1 : 2;
        // Mode 0 keeps all values, while modes 1 and 2 keep the even or the odd positions; for
        // example, 124 codewords give 62 values and 40 check codewords give 20.
        int[] codewordsInts = new int[(codewords / divisor)];
        int index = 0;
        for (int i = 0; i < codewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                codewordsInts[i / divisor] = codewordBytes[i + start] & 255;
            }
        }
        try {
            rsDecoder.a(codewordsInts, ecCodewords / divisor);
            while (index < dataCodewords) {
                if (mode == 0 || index % 2 == mode - 1) {
                    codewordBytes[index + start] = (byte) codewordsInts[index / divisor];
                }
                index++;
            }
        } catch (k6.d_2 e) {
            throw d_2.a();
        }
    }

    public i6.e_2 decode(i6.b bitMatrix, Map<com.google.zxing.e_2, ?> map) throws d_2, f_2 {
        byte[] datawords;
        byte[] codewords = new BitMatrixParser(bitMatrix).readBytes();
        correctErrors(codewords, 0, 10, 10, 0);
        // For example, a first byte of 0x23 gives mode 3.
        int mode = codewords[0] & 15;
        if (mode == 2 || mode == 3 || mode == 4) {
            correctErrors(codewords, 20, 84, 40, 1);
            correctErrors(codewords, 20, 84, 40, 2);
            datawords = new byte[94];
        } else if (mode == 5) {
            correctErrors(codewords, 20, 68, 56, 1);
            correctErrors(codewords, 20, 68, 56, 2);
            datawords = new byte[78];
        } else {
            throw f_2.a();
        }
        // Check bytes 10 to 19 are skipped, so 94 = 10 + 84 and 78 = 10 + 68.
        System.arraycopy(codewords, 0, datawords, 0, 10);
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
        return DecodedBitStreamParser.decode(datawords, mode);
    }
}
