/*
 * Adds nothing to OrderingSupport; its constructor only calls the superclass constructor.
 */
package ordering;

class NaturalOrderingBase extends OrderingSupport {
	public NaturalOrderingBase() {
		super();
	}
}
