package to.telnetor.android.ui.trial

import requests.SubscriptionInteractorRequest
import services.AppHelpers
import to.telnetor.android.ui.webwidget.WebWidgetViewModel

class TrialViewModel(
    val blogUrl: String,
    val levelId: String,
    val promoId: String,
    val trialToken: String?,
) : WebWidgetViewModel() {

    /**
     * The widget page URL comes from the "trial-activation" request; a null trialToken is passed
     * through unchanged.
     */
    override suspend fun loadPageUrl() = AppHelpers.getWebWidgetInteractor().request(
        name = "trial-activation",
        args = SubscriptionInteractorRequest(
            blogUrl = blogUrl,
            levelId = levelId,
            promoId = promoId,
            trialToken = trialToken,
        ),
    )
}
