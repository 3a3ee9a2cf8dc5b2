package to.telnetor.android.ui.profile.screens.support

import supportmrgs.SupportMrgsEvent
import to.telnetor.android.ui.profile.viewmodels.SupportMrgsViewModel

/** The support widget of a screen (rememberSupportMrgsState); SupportMrgs shows what it opens. */
class SupportMrgsState(val viewModel: SupportMrgsViewModel) {

    /** Opens the widget at the ticket page of [path] (its home page when null). */
    fun open(path: String?) {
        viewModel.handleEvent(SupportMrgsEvent.Open(path))
    }
}
