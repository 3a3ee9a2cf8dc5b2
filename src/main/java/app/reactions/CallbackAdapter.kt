/*
 * Adapts a no-argument callback into a one-argument function whose behaviour is picked by kind on
 * every invoke. Depending on kind, it runs the callback and returns Unit, returns the callback's
 * result (raw, as a Color or as a Float), wraps the callback in a DisposeRunnable, or writes the
 * result into p1 as a layer alpha or a progress range.
 */
package app.reactions

import android.util.Log
import app.flow.DisposeRunnable
import geometry.Color
import graphics.GraphicsLayerScope
import ranges.FloatRange
import app.semantics.ProgressBarRangeInfo
import app.semantics.ToastPresenter
import app.semantics.ToastSink

// Function1 that runs the captured callback; kind selects what is done with the argument and the result.
class CallbackAdapter(@JvmField val kind: Int, @JvmField val callback: () -> Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                callback();
                return kotlin.Unit
            }
            1 -> {
                // Kind 1 catches any Exception from the callback and logs it at priority 6
                // (Log.ERROR) instead of letting it propagate, so Unit is returned either way.
                try {
                    callback();
                } catch (throwable: Exception) {
                    Log.println(6, "AppUi", "reaction popup close callback thrown $throwable")
                }
                return kotlin.Unit
            }
            2 -> {
                callback();
                return kotlin.Unit
            }
            3 -> return callback()
            // Kind 4 does not call the callback here; it returns it wrapped in a DisposeRunnable
            // built with kind 8.
            4 -> return DisposeRunnable(8, callback)
            5 -> return callback() as Color
            6 -> {
                (p1 as GraphicsLayerScope).setAlpha((callback() as Number).toFloat())
                return kotlin.Unit
            }
            7 -> {
                callback();
                return kotlin.Unit
            }
            8 -> {
                callback();
                return kotlin.Unit
            }
            9 -> {
                // A NaN result becomes 0, so NaN gives progress 0.0 within 0..1; this code leaves
                // other values unclamped.
                val progress = (callback() as Float).takeUnless { it.isNaN() } ?: 0.0f
                ToastPresenter.setProgressRange(p1 as ToastSink, ProgressBarRangeInfo(progress, FloatRange(0.0f, 1.0f)))
                return kotlin.Unit
            }
            10 -> {
                val progress = (callback() as Float).takeUnless { it.isNaN() } ?: 0.0f
                ToastPresenter.setProgressRange(p1 as ToastSink, ProgressBarRangeInfo(progress, FloatRange(0.0f, 1.0f)))
                return kotlin.Unit
            }
            // Kind 11 converts any Number to Float, so an Int 3 becomes 3.0f.
            11 -> return (callback() as Number).toFloat()
            else -> {
                callback();
                return kotlin.Unit
            }
        }
    }
}
