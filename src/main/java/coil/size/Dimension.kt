/*
 * Holds one axis of an image size: a positive pixel count, or Undefined when the axis has no fixed
 * size.
 */
package coil.size

/**
 * Dimensions represent a single axis of an image's size.
 */
sealed class Dimension private constructor() {
    class Pixels(@JvmField val px: Int) : Dimension() {
        init {
            // Zero or negative counts throw, so px is always at least 1.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean =
            this === other || other is Pixels && px == other.px

        override fun hashCode() = px

        override fun toString() = "$px"
    }

    object Undefined : Dimension() {
        override fun toString() = "Dimension.Undefined"
    }
}
