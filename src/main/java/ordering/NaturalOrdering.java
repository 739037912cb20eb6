/*
 * Static entry point that compares Comparable values and returns a comparator, both through
 * OrderingSupport. The private constructor prevents instances.
 */
package ordering;

import java.util.Comparator;

public final class NaturalOrdering extends NaturalOrderingCore {
	private NaturalOrdering() {}

	public static int compare(Comparable first, Comparable second) {
		return OrderingSupport.compareValues(first, second);
	}

	public static Comparator comparator() {
		return OrderingSupport.naturalComparator();
	}

}
