package to.telnetor.android.ui.trial

import to.telnetor.android.ui.webwidget.WebWidgetViewModel

class TrialViewModel(
    val blogUrl: String,
    val levelId: String,
    val promoId: String,
    val trialToken: String?,
) : WebWidgetViewModel() {

    /**
     * The widget page URL of "trial-activation" (PaymentsInteractor's form); a null trialToken is
     * left out.
     */
    override suspend fun loadPageUrl() = payments.buildWebViewUrl("trial-activation") {
        listOf("blog_url" to blogUrl, "level_id" to levelId, "promo_id" to promoId) +
            listOfNotNull(trialToken?.let { "link_id" to it })
    }
}
