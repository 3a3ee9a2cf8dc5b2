/*
 * Callback holding two fixed strings whose kind code picks its job. Kind 0 expects an
 * InitializerScope argument and returns a DonatPaymentViewModel built from the strings. Any other
 * kind shows them joined with a comma through the ToastSink argument and returns Unit.
 */
package payment

import app.semantics.ToastPresenter
import app.semantics.ToastSink
import to.telnetor.android.ui.donatpayment.screen.DonatPaymentViewModel
import viewmodel.InitializerScope

class DonatPaymentHandler(
    private val first: String,
    private val second: String,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0X00 -> {
                p1 as InitializerScope
                return DonatPaymentViewModel(first, second)
            }

            else -> {
                ToastPresenter.showMessage(
                    p1 as ToastSink,
                    "${first}, $second"
                )
                return Unit
            }
        }
    }
}
