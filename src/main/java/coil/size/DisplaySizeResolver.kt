/*
 * Resolves a square size from the display, and resolvers with the same context compare equal.
 */
package coil.size

import android.content.Context

internal class DisplaySizeResolver(
    private val context: Context,
) : SizeResolver {

    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics
        // Both axes take the larger screen side, so a 1080×2400 display gives 2400×2400.
        val maxDimension = Dimension(maxOf(metrics.widthPixels, metrics.heightPixels))
        return Size(maxDimension, maxDimension)
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is DisplaySizeResolver &&
            context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
