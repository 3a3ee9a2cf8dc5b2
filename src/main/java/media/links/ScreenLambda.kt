/*
 * Implements a one-argument function whose behavior is chosen by the integer kind fixed at
 * construction, so one class can serve many call sites. Some kinds build fade transitions, some
 * record subscribe, resubscribe or unsubscribe button clicks, several apply settings to a
 * semantics receiver, and one sets a series of paired numbers and angles on its argument. The
 * argument's expected type depends on kind, and each branch casts it without checking, so a wrong
 * type throws ClassCastException. Kinds with no work, and any kind outside 0 to 28, return Unit.
 */
package media.links

import B.V_2
import X0.P_2
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.semantics.t_2
import app.semantics.w_2
import app.semantics.x_2
import app.core.y_2
import app.theme.tokens.z_2
import lambdas.FloatSupplierLambda
import subscription.SubscribeButtonState
import to.telnetor.android.analytics.models.UIType
import tracking.SubscriptionTracker

// Lambdas shared by several screens, the one to run is picked by kind
class ScreenLambda(val kind: Int) : (Any?) -> Any? {

    /**
     * Returns a transition for kinds 0 and 1, the argument itself for 11, true for 18, and Unit
     * for every other kind.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // tween(100) runs the fade over 100 milliseconds, the same as the fade-out in kind 1.
            0 -> fadeIn(tween(100))
            1 -> fadeOut(tween(100))
            2 -> {
                // Nullable cast, so a null argument is tracked with an empty text and an empty
                // subscription id instead of failing.
                val button = arg as SubscribeButtonState?
                val buttonText = button?.text ?: ""
                val subscriptionId = button?.subscriptionId ?: ""
                // Kinds 2, 3 and 5 pass the same false flag and differ only in the UIType they
                // report.
                SubscriptionTracker.trackButtonClick(UIType.resubscribe, false, buttonText, subscriptionId)
                Unit
            }
            3 -> {
                val button = arg as SubscribeButtonState?
                val buttonText = button?.text ?: ""
                val subscriptionId = button?.subscriptionId ?: ""
                SubscriptionTracker.trackButtonClick(UIType.subscribe, false, buttonText, subscriptionId)
                Unit
            }
            4 -> {
                x_2.a(arg as SemanticsPropertyReceiver)
                Unit
            }
            5 -> {
                val button = arg as SubscribeButtonState?
                val buttonText = button?.text ?: ""
                val subscriptionId = button?.subscriptionId ?: ""
                SubscriptionTracker.trackButtonClick(UIType.unsubscribe, false, buttonText, subscriptionId)
                Unit
            }
            6 -> {
                x_2.a(arg as SemanticsPropertyReceiver)
                Unit
            }
            7 -> {
                // Only the high half of the packed value matters: if its upper 32 bits hold 1080,
                // the first call receives 1080.0 whatever the lower bits are, and the second value
                // is fixed at 0.
                val anchors = arg as P_2
                // The upper 32 bits of the packed size hold the width
                anchors.c(y_2.f, (anchors.b().r() shr 32).toInt().toFloat())
                anchors.c(y_2.e, 0.0f)
                Unit
            }
            8 -> {
                w_2.h(arg as SemanticsPropertyReceiver, 0)
                Unit
            }
            9 -> {
                w_2.h(arg as SemanticsPropertyReceiver, 1)
                Unit
            }
            10 -> Unit
            11 -> arg
            12 -> {
                w_2.c(arg as SemanticsPropertyReceiver)
                Unit
            }
            13 -> {
                w_2.c(arg as SemanticsPropertyReceiver)
                Unit
            }
            14 -> Unit
            15 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // Both suppliers are FloatSupplierLambda of kind 19, and reverse scrolling is off.
                val range = ScrollAxisRange(FloatSupplierLambda(19), FloatSupplierLambda(19), false)
                t_2.t.a(receiver, range)
                Unit
            }
            16 -> Unit
            17 -> {
                w_2.k(arg as SemanticsPropertyReceiver)
                Unit
            }
            18 -> true
            19 -> {
                w_2.k(arg as SemanticsPropertyReceiver)
                Unit
            }
            20 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver[t_2.w] = Unit
                Unit
            }
            21 -> Unit
            22 -> Unit
            23 -> {
                val config = arg as V_2
                // The first value, 6000, equals the last point's 6000, and the points come in
                // pairs that share an angle: 90 at 300 and 1500, 180 at 1800 and 3000, 270 at 3300
                // and 4500, and 360 at 4800 and 6000.
                config.a = 6000
                val quarterTurn = 90.0f
                // Only the result of this first call gets b set to z_2.b; the results of the later
                // calls are left as returned.
                config.a(300, quarterTurn).b = z_2.b
                config.a(1500, quarterTurn)
                val halfTurn = 180.0f
                config.a(1800, halfTurn)
                config.a(3000, halfTurn)
                val threeQuarterTurn = 270.0f
                config.a(3300, threeQuarterTurn)
                config.a(4500, threeQuarterTurn)
                val fullTurn = 360.0f
                config.a(4800, fullTurn)
                config.a(6000, fullTurn)
                Unit
            }
            24 -> {
                w_2.h(arg as SemanticsPropertyReceiver, 3)
                Unit
            }
            25 -> {
                w_2.c(arg as SemanticsPropertyReceiver)
                Unit
            }
            26 -> Unit
            27 -> Unit
            28 -> Unit
            else -> Unit
        }
    }
}
