package to.telnetor.android.ui.donatpayment.screen

import to.telnetor.android.ui.webwidget.WebWidgetViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("DonatPaymentScreen")
class DonatPaymentViewModel(
    private val blogServerId: String,
    private val targetServerId: String
) : WebWidgetViewModel() {

    /**
     * Builds the page URL for the "donate" widget location and passes both server ids as its
     * parameters.
     */
    override suspend fun loadPageUrl() = payments.getDonatPageUrl(blogServerId, targetServerId)

}
