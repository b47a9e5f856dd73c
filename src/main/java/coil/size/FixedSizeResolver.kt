/*
 * Returns the same Size on every call, and equality and hash follow that size, so resolvers
 * wrapping equal sizes match.
 */
package coil.size

internal class FixedSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size() = size

    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is FixedSizeResolver &&
            size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
