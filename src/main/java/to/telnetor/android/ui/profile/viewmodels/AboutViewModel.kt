package to.telnetor.android.ui.profile.viewmodels

import about.CopyrightState
import helpers.getPromoInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.ui.BaseViewModel

class AboutViewModel : BaseViewModel() {
    val copyrightState = run {
        // Read once at construction, so later config changes aren't shown; the cast throws if the
        // current config is not OnlineConfigV1.
        val items = (getPromoInteractor().onlineConfig.value as OnlineConfigV1).copyright

        MutableStateFlow(CopyrightState(items)).asStateFlow()
    }
}
