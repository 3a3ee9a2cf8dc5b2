/*
 * Coroutine body that reacts to a FeedbackResult by hiding the sheet held in RateAdapterHolder and
 * then launching RemindLater for the view model. create copies the four fields into a new instance
 * for each run, and invoke builds that instance and runs its body at once.
 */
package app.rate2

import ac.B_2
import ac.E_2
import android.content.Context
import androidx.lifecycle.b0_2
import app.feedback.FeedbackResult
import app.feedback.FeedbackTarget
import app.rate.RemindLater
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

class RateEffectCoroutine(
    @JvmField val result: FeedbackResult,
    @JvmField val holder: RateAdapterHolder,
    @JvmField val context: Context,
    @JvmField val viewModel: RateViewModel,
    continuation: oa.c_2?
) : qa.i_2(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Returns a fresh instance bound to the new continuation; the incoming argument o is ignored.
     */
    override fun create(o: Any?, c_: oa.c_2): oa.c_2 {
        return RateEffectCoroutine(result, holder, context, viewModel, c_)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as B_2, o1 as oa.c_2) as RateEffectCoroutine).invokeSuspend(Unit)
    }

    // Hides the sheet for the chosen result, then launches RemindLater in the view model scope.
    override fun invokeSuspend(o: Any?): Any? {
        O5.e_2.Y(o)
        val result = this.result
        // SECOND ends at once: the sheet is not hidden and RemindLater is not launched.
        if (result == FeedbackTarget.SECOND) {
            return Unit
        }
        if (result == FeedbackTarget.FIRST) {
            holder.adapter.hide()
        } else {
            // Any result other than the three targets throws la.q_2.
            if (result != FeedbackTarget.THIRD) {
                throw la.q_2(0)
            }
            holder.adapter.hide()
            // Only THIRD also calls l0 with the context after hiding the sheet.
            com.bumptech.glide.c_2.l0(context)
        }
        val viewModel = this.viewModel
        E_2.y(b0_2.k(viewModel), null, null, RemindLater(viewModel, null), 3)
        return Unit
    }
}
