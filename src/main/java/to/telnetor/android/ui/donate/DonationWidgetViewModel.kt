/*
 * Shows the donation as a web widget: the page URL is requested from the widget interactor for the
 * "donate" path, with the input's amount, post, blog, currency and message passed as parameters.
 */
package to.telnetor.android.ui.donate

import app.donate.DonationSendInput
import helpers.getWebWidgetInteractor
import to.telnetor.android.domain.interactors.DonationParamsProvider
import to.telnetor.android.ui.webwidget.WebWidgetViewModel

class DonationWidgetViewModel(private val input: DonationSendInput) : WebWidgetViewModel() {

    override suspend fun loadPageUrl(): String {
        return getWebWidgetInteractor().requestWidget(
            path = "donate",
            params = DonationParamsProvider(
                amount = input.amount,
                postNumId = input.postNumId,
                blogServerId = input.blogServerId,
                currency = input.currency,
                message = input.message
            )
        )
    }
}
