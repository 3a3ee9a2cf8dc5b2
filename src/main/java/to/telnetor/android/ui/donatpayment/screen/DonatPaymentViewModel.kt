package to.telnetor.android.ui.donatpayment.screen

import app.ui.helpers.AppHelpers
import net.jalvovia.PairsSupplier
import to.telnetor.android.ui.webwidget.WebWidgetViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("DonatPaymentScreen")
class DonatPaymentViewModel(
    private val blogServerId: String,
    private val targetServerId: String
) : WebWidgetViewModel() {

    /**
     * Builds the page URL for the "donate" widget location and passes both server ids as named
     * parameters.
     */
    override suspend fun loadPageUrl() =
        AppHelpers.getWebWidgetInteractor().request(
            locationPath = "donate",
            paramsSupplier = PairsSupplier(
                "blogServerId" to blogServerId,
                "targetServerId" to targetServerId
            )
        )

}
