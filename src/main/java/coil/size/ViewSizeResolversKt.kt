/*
 * Measures a view through its provider. Each axis comes from the layout params and falls back to
 * the measured size, minus padding when subtractPadding is set. If either axis can't be resolved
 * yet, the caller suspends while a pre-draw listener retries before each frame; once both axes
 * resolve, it removes itself and resumes. Cancelling the wait also removes the listener.
 */
package coil.size

import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

@JvmSynthetic
internal suspend fun ViewSizeProvider.awaitSize() = awaitSizeOnPreDraw()

private fun ViewSizeProvider.computeWidth(): Dimension? {
    return resolveDimension(
        paramSize = view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
        viewSize = view.width,
        paddingSize = if (subtractPadding) view.paddingLeft + view.paddingRight else 0
    )
}

private fun ViewSizeProvider.computeHeight(): Dimension? {
    return resolveDimension(
        paramSize = view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
        viewSize = view.height,
        paddingSize = if (subtractPadding) view.paddingTop + view.paddingBottom else 0
    )
}

private fun ViewSizeProvider.computeSize(): Size? {
    // Null on either axis makes the whole size null, which sends awaitSizeOnPreDraw into waiting.
    val width = computeWidth() ?: return null
    val height = computeHeight() ?: return null
    return Size(width, height)
}

@JvmSynthetic
internal suspend fun ViewSizeProvider.awaitSizeOnPreDraw(): Size {
    // Returns at once when layout already gives both axes, so no listener is added.
    computeSize()?.let { return it }

    return suspendCancellableCoroutine { continuation ->
        val viewTreeObserver = view.viewTreeObserver
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {

            private var resumed = false

            override fun onPreDraw(): Boolean {
                val size = getSize()
                if (size != null) {
                    removePreDrawListenerSafely(viewTreeObserver, this)
                    // The flag lets the continuation resume only once, even if onPreDraw fires
                    // again.
                    if (!resumed) {
                        resumed = true
                        continuation.resume(size)
                    }
                }
                // Returning true lets the frame draw whether or not a size was found.
                return true
            }
        }
        viewTreeObserver.addOnPreDrawListener(preDrawListener)

        continuation.invokeOnCancellation {
            removePreDrawListenerSafely(viewTreeObserver, preDrawListener)
        }
    }
}

@JvmSynthetic
internal fun ViewSizeProvider.getSize() = computeSize()

private fun ViewSizeProvider.removePreDrawListenerSafely(
    viewTreeObserver: ViewTreeObserver,
    preDrawListener: ViewTreeObserver.OnPreDrawListener
) {
    // A dead observer can't be used, so the listener is removed through the view's current
    // observer instead.
    if (viewTreeObserver.isAlive) {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    } else {
        view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }
}

// Wrapped content has no fixed size; otherwise the layout size wins over the measured size.
private fun ViewSizeProvider.resolveDimension(paramSize: Int, viewSize: Int, paddingSize: Int): Dimension? {
    if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
        return Dimension.Undefined
    }
    // With params of 300 and padding of 20+20 the axis is 260; with MATCH_PARENT (-1) this goes
    // negative, so a measured 500 minus 40 gives 460.
    val insetParamSize = paramSize - paddingSize
    if (insetParamSize > 0) {
        return Dimension(insetParamSize)
    }
    val insetViewSize = viewSize - paddingSize
    if (insetViewSize > 0) {
        return Dimension(insetViewSize)
    }
    // Null when neither value is positive after padding, as before the first layout pass.
    return null
}
