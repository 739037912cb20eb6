/*
 * Identifies a fragment by its name, nesting level and root view hash. Two instances are equal
 * only when all three fields match, which makes it usable as a set element or map key.
 */
package sdk.pendo.io.focus

internal  class FragmentInfo(
    val fragmentName: String,
    val fragmentLevel: Int,
    val rootViewHashCode: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragmentInfo) return false
        if (fragmentName != other.fragmentName) return false
        if (fragmentLevel != other.fragmentLevel) return false
        if (rootViewHashCode != other.rootViewHashCode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fragmentName.hashCode()
        // The 31-multiplier combination makes field order matter, so swapped values usually hash
        // differently.
        result = 31 * result + fragmentLevel.hashCode()
        result = 31 * result + rootViewHashCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "FragmentInfo(fragmentName=$fragmentName, fragmentLevel=$fragmentLevel, rootViewHashCode=$rootViewHashCode)"
    }
}
