/*
 * Tests how PatternBuilder.build turns a list of ExpandedPair values into a BitArray. The pairs
 * carry 12-bit character values, and twelveBits reads each slot back in order.
 */
package barcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.DataCharacter;

import org.junit.Test;

import java.util.Arrays;

public class PatternBuilderTest {

	/**
	 * A null side gives a pair without that character; the second DataCharacter argument is 0 in
	 * every pair built here.
	 */
	private static ExpandedPair pair(Integer left, Integer right) {
		return new ExpandedPair(left == null ? null : new DataCharacter(left, 0),
				right == null ? null : new DataCharacter(right, 0), null, false);
	}

	private static int twelveBits(BitArray bits, int index) {
		int value = 0;
		for (int i = 0; i < 12; i++) {
			// Bits are read most significant first, so for 0xABC the first four bits read are
			// 1,0,1,0.
			value = (value << 1) | (bits.get(index * 12 + i) ? 1 : 0);
		}
		return value;
	}

	@Test
	public void writesEachCharacterAsTwelveBitsMostSignificantFirst() {
		// the first pair's left is the check character and is not written
		BitArray bits = PatternBuilder.build(Arrays.asList(pair(7, 0xABC), pair(0x123, 0x800), pair(0x001, null)));

		// Three pairs hold five character slots, but the first left character is skipped and the
		// last right one is null. That leaves four 12-bit values, 48 bits in all.
		assertEquals(48, bits.getSize());
		assertEquals(0xABC, twelveBits(bits, 0));
		assertEquals(0x123, twelveBits(bits, 1));
		assertEquals(0x800, twelveBits(bits, 2));
		assertEquals(0x001, twelveBits(bits, 3));
	}

	@Test
	public void aFullLastPairAddsItsRightCharacter() {
		BitArray bits = PatternBuilder.build(Arrays.asList(pair(7, 0x0F0), pair(0x00F, 0xF00)));
		// Two full pairs, minus the skipped first left character, leave three values, which is 36
		// bits; the last right character 0xF00 takes the final slot.
		assertEquals(36, bits.getSize());
		assertEquals(0xF00, twelveBits(bits, 2));
	}
}
