/*
 * Pairs a width and a height Dimension, and ORIGINAL leaves both axes Undefined.
 */
package coil.size

data class Size(val width: Dimension, val height: Dimension) {

    companion object {

        @JvmField
        val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
