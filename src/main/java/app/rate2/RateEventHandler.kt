/*
 * Turns one dialog callback into a single view model event per call: a tapped item becomes
 * SelectItem, a boolean becomes SendRate and text becomes ReportTextChange. The argument is cast
 * to the type that kind expects.
 */
package app.rate2

import app.feedback.RatingItem
import app.feedback.ReportTextChange
import app.feedback.SelectItem
import app.feedback.SendRate
import app.flow.DisposeRunnable
import m0.I_2
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

// Forwards rate dialog callbacks to the view model; kind selects the callback.
class RateEventHandler(@JvmField val viewModel: RateViewModel, @JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 ignores its argument after the cast and returns a DisposeRunnable built
                // with 23 and the view model.
                o as I_2
                return DisposeRunnable(23, viewModel)
            }
            1 -> {
                val ratingItem = o as RatingItem
                viewModel.handleEvent(SelectItem(ratingItem))
                return Unit
            }
            2 -> {
                val booleanValue = o as Boolean
                viewModel.handleEvent(SendRate(booleanValue))
                return Unit
            }
            else -> {
                // Every kind other than 0, 1 or 2 lands here, so its argument must be a String.
                val text = o as String
                viewModel.handleEvent(ReportTextChange(text))
                return Unit
            }
        }
    }
}
