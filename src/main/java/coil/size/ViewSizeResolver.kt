/*
 * Resolves a size from a view, suspending until its layout yields one; equality and hash combine
 * the view and the padding flag, so resolvers for the same view and flag match.
 */
package coil.size

import android.view.View

internal class ViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean
) : ViewSizeProvider {

    override suspend fun size() = view.awaitSize()

    override fun equals(other: Any?): Boolean {
        return this === other || other is ViewSizeResolver<*> &&
            view == other.view && subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        return 31 * view.hashCode() + subtractPadding.hashCode()
    }
}
