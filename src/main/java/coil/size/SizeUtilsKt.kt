/*
 * True only when both axes are Undefined, which matches ORIGINAL by data class equality.
 */
package coil.size

inline val Size.isOriginal: Boolean get() = this == Size.ORIGINAL
