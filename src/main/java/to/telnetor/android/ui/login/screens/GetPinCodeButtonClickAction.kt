package to.telnetor.android.ui.login.screens

import eventtracking.EventTracking
import java.util.LinkedHashMap
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

/**
 * Action for get pin code button click.
 *
 * This action is executed when the user clicks on the get pin code button.
 * It logs the click and the impression of the code input page, then requests the pin code.
 */
private class GetPinCodeButtonClickAction(
    private val viewModel: LoginPhoneViewModel,
) : () -> Unit {
    override fun invoke() {
        // LinkedHashMap keeps the parameters in insertion order.
        val clickParams: MutableMap<String, Any> = LinkedHashMap()
        clickParams["ui_type"] = "get_a_code_button"
        clickParams["page_type"] = "auth_reg_phone_page"
        // With no tracker set, the event is dropped silently and the flow continues.
        val clickTracker = EventTracking.tracker
        if (clickTracker != null) {
            clickTracker.client.logEvent(clickTracker.application, "click", clickParams)
        }
        // The impression for the code input page is logged here, before requestPinCode. It is sent
        // even if that request later fails.
        val page = PageType.auth_reg_phone_sms_code_input
        val impressionParams: MutableMap<String, Any> = LinkedHashMap()
        impressionParams["ui_type"] = page.name
        val impressionTracker = EventTracking.tracker
        if (impressionTracker != null) {
            impressionTracker.client.logEvent(impressionTracker.application, "page_impression", impressionParams)
        }
        // The pin code is requested whether or not either event was logged.
        viewModel.requestPinCode()
    }
}
