/*
 * Checks that NaturalOrdering puts null before any value, treats two nulls as equal, compares
 * numbers by value and sorts strings alphabetically through its comparator.
 */
package ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NaturalOrderingTest {

	@Test
	@SuppressWarnings("unchecked")
	public void comparesNaturallyWithNullFirst() {
		assertTrue(NaturalOrdering.compare(null, "a") < 0);
		assertTrue(NaturalOrdering.compare("a", null) > 0);
		assertEquals(0, NaturalOrdering.compare(null, null));
		// 2 comes before 10 by value; in string order "10" would come first.
		assertTrue(NaturalOrdering.compare(2, 10) < 0);

		List<String> names = new ArrayList<>(Arrays.asList("pear", "apple", "fig"));
		names.sort(NaturalOrdering.comparator());
		assertEquals(Arrays.asList("apple", "fig", "pear"), names);
	}
}
