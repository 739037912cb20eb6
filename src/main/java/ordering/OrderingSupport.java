package ordering;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Null-safe natural comparison (null sorts first), handed on to Kotlin's comparisons.
 */
public class OrderingSupport {

	public OrderingSupport() {
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	static int compareValues(Comparable first, Comparable second) {
		return ComparisonsKt.compareValues(first, second);
	}

	@SuppressWarnings("rawtypes")
	static Comparator naturalComparator() {
		return ComparisonsKt.naturalOrder();
	}
}
