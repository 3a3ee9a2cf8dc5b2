/*
 * Holds a composable expandable panel plus small helpers for task logging, duration formatting and
 * touch points. drawExpandablePanel keeps a coroutine scope, a fraction value starting at 0.0f and
 * a dragging flag in composer slots, builds a GestureHandler from them for the outer box, then
 * emits a clickable background box fed the reveal fraction and a content box offset through a
 * GraphicsLayerFunction. The gesture handler, click lambda and offset lambda all receive that one
 * fraction object, so the reveal fraction and the offset both derive from it. logTask and
 * formatDuration build fixed-width text.
 */
package app.task

import B.ActionThunk
import Ej.GraphicsLayerFunction
import Ri.ActionRowContentLambda
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import java.util.logging.Logger
import app.shared2.Dimensions
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import m0.m_2
import m0.n
import app.ui6.GestureHandler
import y0.s_2

object TaskUtils {
    /**
     * Layers [content], offset by the animated fraction, over a clickable [backgroundContent]
     * that receives the reveal fraction clamped to 0..1.
     */
    @JvmStatic
    fun drawExpandablePanel(
        modifier: s_2,
        collapsedHeight: Float,
        backgroundContent: u0.b,
        onExpandChanged: Function0<*>?,
        content: u0.b,
        composer: n,
        changed: Int,
    ) {
        var height = collapsedHeight
        val composerImpl = composer as m0.s_2
        composerImpl.a0(-1501448856)
        val dirty = changed or (if (composerImpl.f(modifier)) 4 else 2) or 0x30 or (if (composerImpl.h(onExpandChanged)) 2048 else 1024)
        if ((dirty and 0x2493) == 9362 && composerImpl.B()) {
            composerImpl.S()
        } else {
            // The height is always 80 here, whatever was passed.
            height = 80f
            var scopeValue = composerImpl.M()
            val empty = m_2.a
            if (scopeValue === empty) {
                // Created only when the slot is empty and not keyed on any input, so the same
                // coroutine scope is kept on every later pass.
                scopeValue = m0.b.o(EmptyCoroutineContext, composerImpl)
                composerImpl.j0(scopeValue)
            }
            val coScope = scopeValue as ac.B_2
            val view = composerImpl.j(AndroidCompositionLocals_androidKt.f) as View
            composerImpl.Y(1849434622)
            var fractionValue = composerImpl.M()
            if (fractionValue === empty) {
                // Also created only once; it starts at 0.0f, so the first pass gives a
                // revealFraction of 0.
                fractionValue = B.f_2.a(0.0f)
                composerImpl.j0(fractionValue)
            }
            val expandedFraction = fractionValue as B.e_2
            composerImpl.q(false)
            val heightPx = Dimensions.toPx(height, composerImpl)
            composerImpl.Y(1849434622)
            var draggingValue = composerImpl.M()
            if (draggingValue === empty) {
                // Left out of the handler keys below, so every rebuilt GestureHandler receives
                // this same object.
                draggingValue = m0.b.w(false)
                composerImpl.j0(draggingValue)
            }
            val dragging = draggingValue as m0.Z_2
            composerImpl.q(false)
            composerImpl.Y(-1224400529)
            // heightPx goes through c() as a Float; a different heightPx rebuilds the handler so
            // it works with the new height.
            val handlerChanged = composerImpl.h(coScope) or composerImpl.h(expandedFraction) or composerImpl.c(heightPx) or composerImpl.h(view)
            var handlerValue = composerImpl.M()
            if (handlerChanged || handlerValue === empty) {
                handlerValue = GestureHandler(coScope, expandedFraction, heightPx, dragging, view)
                composerImpl.j0(handlerValue)
            }
            val handler = handlerValue as PointerInputEventHandler
            composerImpl.q(false)
            val pointerModifier = R0.E_2.b(modifier, Unit, handler)

            // Outer box node.
            val topStart = y0.c_2.a
            val outerPolicy = J.n.d(topStart, false)
            val outerHash = composerImpl.T.hashCode()
            val outerLocals = composerImpl.l()
            val outerModifier = y0.a_2.c(composerImpl, pointerModifier)
            val nodeFactory = X0.j_2.b
            composerImpl.c0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.m0()
            }
            val setMeasurePolicy = X0.j_2.g
            m0.b.A(outerPolicy, setMeasurePolicy, composerImpl)
            val setLocals = X0.j_2.f
            m0.b.A(outerLocals, setLocals, composerImpl)
            val setHash = X0.j_2.j
            if (composerImpl.S || composerImpl.M() != outerHash) {
                A.a_2.v(outerHash, composerImpl, outerHash, setHash)
            }
            val setModifier = X0.j_2.d
            m0.b.A(outerModifier, setModifier, composerImpl)

            // Example: with heightPx 200 and a fraction value of -50, abs(-0.25) gives 0.25; a
            // value of -300 gives 1.5, clamped to 1.0. Because of abs, the sign of the value does
            // not matter.
            val revealFraction = abs((expandedFraction.d() as Number).toFloat() / heightPx).coerceIn(0.0f, 1.0f)
            val center = y0.c_2.f
            val boxScope = androidx.compose.foundation.layout.b.a
            val companion = y0.p_2.a
            val backgroundModifier = boxScope.b(companion)
            // A null onExpandChanged disables the click, but the ActionThunk below is still built
            // with that null.
            val clickEnabled = onExpandChanged != null
            composerImpl.Y(-1224400529)
            // The masked term rebuilds the click lambda when the onExpandChanged bits of dirty
            // equal 2048; unlike the handler keys, heightPx is not one of these keys.
            val clickChanged = ((dirty and 0x1c00) == 2048) or (composerImpl.h(coScope) or composerImpl.h(expandedFraction) or composerImpl.h(view))
            var clickValue = composerImpl.M()
            if (clickChanged || clickValue === empty) {
                clickValue = ActionThunk(coScope, expandedFraction, view, onExpandChanged, 19)
                composerImpl.j0(clickValue)
            }
            val onClick = clickValue as Function0<*>
            composerImpl.q(false)
            val clickableModifier = androidx.compose.foundation.a_2.f(backgroundModifier, clickEnabled, null, null, onClick, 14)

            // Background box node.
            val backgroundPolicy = J.n.d(center, false)
            val backgroundHash = composerImpl.T.hashCode()
            val backgroundLocals = composerImpl.l()
            val backgroundNodeModifier = y0.a_2.c(composerImpl, clickableModifier)
            composerImpl.c0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.m0()
            }
            m0.b.A(backgroundPolicy, setMeasurePolicy, composerImpl)
            m0.b.A(backgroundLocals, setLocals, composerImpl)
            if (composerImpl.S || composerImpl.M() != backgroundHash) {
                A.a_2.v(backgroundHash, composerImpl, backgroundHash, setHash)
            }
            m0.b.A(backgroundNodeModifier, setModifier, composerImpl)
            backgroundContent.c(revealFraction, composerImpl, 48)
            composerImpl.q(true)

            composerImpl.Y(5004770)
            val offsetChanged = composerImpl.h(expandedFraction)
            var offsetValue = composerImpl.M()
            if (offsetChanged || offsetValue === empty) {
                offsetValue = GraphicsLayerFunction(expandedFraction, 4)
                composerImpl.j0(offsetValue)
            }
            val offset = offsetValue as Function1<*, *>
            composerImpl.q(false)
            val offsetModifier = androidx.compose.foundation.layout.a_2.i(companion, offset)

            // Content box node.
            val contentPolicy = J.n.d(topStart, false)
            val contentHash = composerImpl.T.hashCode()
            val contentLocals = composerImpl.l()
            val contentNodeModifier = y0.a_2.c(composerImpl, offsetModifier)
            composerImpl.c0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.m0()
            }
            m0.b.A(contentPolicy, setMeasurePolicy, composerImpl)
            m0.b.A(contentLocals, setLocals, composerImpl)
            if (composerImpl.S || composerImpl.M() != contentHash) {
                A.a_2.v(contentHash, composerImpl, contentHash, setHash)
            }
            m0.b.A(contentNodeModifier, setModifier, composerImpl)
            content.invoke(composerImpl, 6)
            composerImpl.q(true)
            composerImpl.q(true)
        }
        val scope = composerImpl.s()
        if (scope != null) {
            // height is 80 if the body ran and still collapsedHeight if it was skipped; changed is
            // passed as received, not dirty.
            scope.d = ActionRowContentLambda(modifier, height, backgroundContent, onExpandChanged, content, changed)
        }
    }

    /** Logs a task event at FINE level, padding the message to 22 characters. */
    @JvmStatic
    fun logTask(queue: Logger, instance: Task2, label: CastNameChangeEvent, msg: String) {
        // Example: msg "run" is left-aligned and padded with spaces to 22 characters, while longer
        // messages are kept whole. The result reads label, space, padded msg, ": ", task name.
        queue.fine(label.label + " " + "%-22s".format(msg) + ": " + instance.name)
    }

    /** Formats a duration in nanoseconds as a right-aligned string in s, ms or \u00b5s. */
    @JvmStatic
    fun formatDuration(time: Long): String {
        // Each branch adds or subtracts half a unit before integer division, which truncates
        // toward zero, so values round half away from zero. Units switch where rounding would
        // reach 1000: 999_499 gives "999 µs", 999_500 gives "1 ms", and 999_500_000 gives "1 s ".
        // Negatives mirror this: -1_500 gives "-2 µs", and 0 gives "0 µs".
        val duration = when {
            time <= -999_500_000 -> "${(time - 500_000_000) / 1_000_000_000} s "
            time <= -999_500 -> "${(time - 500_000) / 1_000_000} ms"
            time <= 0 -> "${(time - 500) / 1000} \u00b5s"
            time < 999_500 -> "${(time + 500) / 1000} \u00b5s"
            time < 999_500_000 -> "${(time + 500_000) / 1_000_000} ms"
            else -> "${(time + 500_000_000) / 1_000_000_000} s "
        }
        // Seconds strings end in a space so every unit fills two columns; %6s pads on the left to
        // six characters, as in "  1 ms", and leaves longer strings such as "1500 s " unpadded.
        return "%6s".format(duration)
    }

    /**
     * i is a pointer index into this event, not a pointer id; the PointF receives that pointer's x
     * and y.
     */
    @JvmStatic
    fun MotionEvent.getPointerPoint(i: Int): PointF =
        PointF(getX(i), getY(i))
}
