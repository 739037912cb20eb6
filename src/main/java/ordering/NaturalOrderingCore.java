/*
 * Adds nothing to NaturalOrderingBase; NaturalOrdering extends it.
 */
package ordering;

class NaturalOrderingCore extends NaturalOrderingBase {
	public NaturalOrderingCore() {
		super();
	}
}
