package app.browser

import to.telnetor.android.ui.browser.BrowserViewModel

class ShareLinkSender(private val viewModel: BrowserViewModel) {
    fun onClick() {
        // The link comes from the configuration, not from the view model.
        viewModel.interactor.share(browserConfig.apiConfig.shareLink)
    }
}
